/*
 * Groups the body types for the privacy-status report; the outer class has no state of its own and
 * only nests Device.
 */
package com.callavex.http;

/**
 * 隐私协议状态反馈的请求体，每个设备一项
 */
public class PrivacyRequest {

    /**
     * One device entry: three plain strings, deviceId, hwDeviceId and role, each with a getter and
     * setter and no checks.
     */
    public static class Device {
        private String deviceId;
        private String hwDeviceId;
        private String role;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getHwDeviceId() {
            return hwDeviceId;
        }

        public void setHwDeviceId(String hwDeviceId) {
            this.hwDeviceId = hwDeviceId;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}
