/*
 * Holds a device's current and latest firmware versions and its upgrade notes in the nested
 * DataBean. The outer class has no fields of its own and, unlike the other replies here, does not
 * extend DHBaseResult.
 */
package com.peldelia.doorbell.entity.httpresult;

/**
 * 设备固件版本：当前版本、最新版本和升级说明
 */
public class DeviceLatestVersionResult {

    /**
     * Static, so it can be created and filled through its setters without an outer instance.
     */
    public static class DataBean {

        private String deviceVersion;
        private String latestVersion;
        private String introduce;

        public String getDeviceVersion() {
            return deviceVersion;
        }

        public void setDeviceVersion(String deviceVersion) {
            this.deviceVersion = deviceVersion;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }
}
