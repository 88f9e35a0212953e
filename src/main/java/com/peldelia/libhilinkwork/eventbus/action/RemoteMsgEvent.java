/*
 * Pairs a device ID string with a RemoteMsgData payload.
 */
package com.peldelia.libhilinkwork.eventbus.action;

import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;

/**
 * p2p获取的状态消息
 */
public class RemoteMsgEvent {

    private RemoteMsgData remoteMsgData;

    private String deviceId;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public RemoteMsgEvent() {

    }

    /**
     * Takes the device ID first and the payload second, the reverse of the field order.
     */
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
