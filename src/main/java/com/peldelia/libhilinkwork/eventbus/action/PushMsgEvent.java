/*
 * Carries an integer message type and a device ID, both fixed at construction with no setters.
 */
package com.peldelia.libhilinkwork.eventbus.action;

public class PushMsgEvent {

    private int type;
    private String deviceId;

    public PushMsgEvent(int type, String deviceId) {
        this.type = type;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }
}
