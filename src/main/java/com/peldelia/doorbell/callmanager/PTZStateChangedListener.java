/*
 * Told by CallManager after a call has handled a PTZ reply.
 */
package com.peldelia.doorbell.callmanager;

/**
 * 云台
 */
public interface PTZStateChangedListener {

    void devicePTZStateChanged(Call call);
}
