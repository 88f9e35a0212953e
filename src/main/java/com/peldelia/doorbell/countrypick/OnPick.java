/*
 * Single-method callback that receives the Country the user picked.
 */
package com.peldelia.doorbell.countrypick;

public interface OnPick {

    void onPick(Country contry);

}
