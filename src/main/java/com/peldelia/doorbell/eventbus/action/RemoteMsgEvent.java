/*
 * An event object that pairs a device id with a RemoteMsgData payload, so the message and its
 * source travel together.
 */
package com.peldelia.doorbell.eventbus.action;

import com.peldelia.doorbell.message.p2p.RemoteMsgData;

public class RemoteMsgEvent {
    private RemoteMsgData remoteMsgData;

    private String deviceId;


    /**
     * The no-argument constructor leaves both fields null until the setters fill them.
     */
    public RemoteMsgEvent() {

    }

    public RemoteMsgEvent(String deviceId, RemoteMsgData remoteMsgData) {
        this.deviceId = deviceId;
        this.remoteMsgData = remoteMsgData;
    }

    public RemoteMsgData getRemoteMsgData() {
        return remoteMsgData;
    }

    public void setRemoteMsgData(RemoteMsgData remoteMsgData) {
        this.remoteMsgData = remoteMsgData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
