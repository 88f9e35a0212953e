/*
 * Holds one device's identity, role, capability mask and auth details for multi-screen use,
 * exposed through getters and setters. toString passes vendorDevId and deviceId through
 * Utils.getPrivateMsg before printing them. toString leaves out p2pToken, accessToken and
 * terminalId. compareTo orders by role so that sorting places a family device after an owner
 * device.
 */
package com.peldelia.libhilinkwork.entity;

import com.peldelia.libhilinkwork.utils.Utils;

public class MultiScreenDeviceInfo implements Comparable<MultiScreenDeviceInfo> {

    public String vendorDevId;//设备的厂商自定义ID
    public String role;//owner，主设备；family，家庭成员设备
    public String deviceName;//    设备名称。
    public String deviceId;

    private String p2pToken;//  当前设备的 p2p token

    public long functionMask;//  当前设备的 functionMask

    private boolean isAuthSuccess;//     该设备是否认证成功

    private String accessToken; // 访问服务相关的鉴权信息
    private String terminalId; // 终端id


    public String getVendorDevId() {
        return vendorDevId;
    }

    public void setVendorDevId(String vendorDevId) {
        this.vendorDevId = vendorDevId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getP2pToken() {
        return p2pToken;
    }

    public void setP2pToken(String p2pToken) {
        this.p2pToken = p2pToken;
    }

    public boolean isAuthSuccess() {
        return isAuthSuccess;
    }

    public void setAuthSuccess(boolean authSuccess) {
        isAuthSuccess = authSuccess;
    }

    public long getFunctionMask() {
        return functionMask;
    }

    public void setFunctionMask(long functionMask) {
        this.functionMask = functionMask;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        // Only vendorDevId and deviceId go through Utils.getPrivateMsg, while role, deviceName,
        // functionMask and isAuthSuccess print as stored; none of the three token or terminal
        // fields appear.
        return "MultiScreenDeviceInfo{" +
                "vendorDevId='" + Utils.getPrivateMsg(vendorDevId) + '\'' +
                ", role='" + role + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                ", functionMask='" + functionMask + '\'' +
                ", isAuthSuccess='" + isAuthSuccess + '\'' +
                '}';
    }

    /**
     * Returns 0 only when the other role is non-null and equal to this one. A family device
     * compared with an owner gets 1. Every other pair gets -1, including owner against family, so
     * owners sort first. Example: two null roles give -1 both ways, because neither branch
     * matches.
     */
    @Override
    public int compareTo(MultiScreenDeviceInfo o) {
        if (o.role != null && o.role.equals(role)) {
            return 0;
        } else if ("family".equals(role) && "owner".equals(o.role)) {
            return 1;
        } else {
            return -1;
        }
    }
}
