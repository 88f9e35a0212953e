/*
 * Holds one device entry for the token refresh request; deviceId can be read back, but role can
 * only be set.
 */
package com.peldelia.libhilinkwork.entity;

/**
 * 刷新P2P token请求中的一个设备
 */
public class FreshTokenDevInfo {

    private String deviceId;
    private String role;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
