/*
 * Describes a request that cancels device sharing: an access id plus a list of device entries,
 * each holding a base-32 vendor id, a role and a device id. The decimal uid of an entry is
 * converted from its vendor id on demand through Utils.deviceId32ToDec.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import com.peldelia.libhilinkwork.utils.Utils;

import java.util.List;

public class AIDLDeleteShareMsg extends AIDLClientBaseMsg {
    private String accessId;
    private List<DeviceIdsBean> deviceIds;

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public List<DeviceIdsBean> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<DeviceIdsBean> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public static class DeviceIdsBean {
        private String vendorDevId;
        private String role;
        private String deviceId;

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

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Not stored; each call converts the current vendorDevId, so it follows any later
         * setVendorDevId.
         */
        public String getDecimalId(){ //由32进制ID转换得到UID
            return  Utils.deviceId32ToDec(vendorDevId);
        }

        @Override
        public String toString() {
            // Both ids are masked through Utils.getPrivateMsg and only the role is printed as it
            // is.
            return "DeviceIdsBean{" +
                    "vendorDevId='" + Utils.getPrivateMsg(vendorDevId) + '\'' +
                    ", role='" + role + '\'' +
                    ", deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                    '}';
        }
    }
}
