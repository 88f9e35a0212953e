/*
 * Callback that receives an average byte-rate reading as an int.
 */
package com.peldelia.libhilinkwork.callmanager.CallListener;

public interface BitRateChangedListener {
    void onBitRateChange(int avrByteSec);
}
