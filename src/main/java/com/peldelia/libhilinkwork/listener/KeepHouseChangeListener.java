/*
 * Observer for volume, network, back-click and screen orientation changes.
 */
package com.peldelia.libhilinkwork.listener;

public interface KeepHouseChangeListener {

    void onSystemVolumeChange(int streamVolume);

    void onNetStateChange();

    void onComebackClick();

    void onScrientOrientationChange();
}
