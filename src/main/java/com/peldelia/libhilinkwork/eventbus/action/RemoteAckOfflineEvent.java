/*
 * Immutable event holding a device id and the ACK result code; subscribers read the device id
 * through its getter.
 */
package com.peldelia.libhilinkwork.eventbus.action;

/**
 * 远程消息ACK返回设备离线（result 6）
 */
public class RemoteAckOfflineEvent {

    private String deviceId;

    private int result;

    public RemoteAckOfflineEvent(String deviceId, int result) {
        this.deviceId = deviceId;
        this.result = result;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
