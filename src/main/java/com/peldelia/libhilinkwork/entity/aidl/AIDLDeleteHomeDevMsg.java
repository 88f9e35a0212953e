/*
 * Describes a request that removes devices from a home: an access id plus a list of device
 * entries. Each DeviceIdsBean holds a device id and a base-32 vendor id, and converts the vendor
 * id to decimal on demand through Utils.deviceId32ToDec.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import com.peldelia.libhilinkwork.utils.Utils;

import java.util.List;

/**
 * <p>
 * 退出家庭功能的对象
 * </p>
 **/
public class AIDLDeleteHomeDevMsg extends AIDLClientBaseMsg{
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

    /**
     * Its accessors are named VendorDevicedId but map to the field vendorDeviceId.
     */
    public static class DeviceIdsBean {
        private String deviceId;
        private String vendorDeviceId;

        public String getDeviceId() {
            return deviceId;
        }

        public String getVendorDevicedId() {
            return vendorDeviceId;
        }

        public void setVendorDevicedId(String vendorDevicedId) {
            this.vendorDeviceId = vendorDevicedId;
        }


        /**
         * Converted on each call and not cached, so a later setVendorDevicedId takes effect at
         * once.
         */
        public String getDecimalDeviceId() {
            return Utils.deviceId32ToDec(vendorDeviceId);
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public String toString() {
            return "DeviceIdsBean{" +
                    "deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                    ", vendorDeviceId='" + Utils.getPrivateMsg(vendorDeviceId) + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints only the list, whose entries mask both ids through Utils.getPrivateMsg; accessId
        // is left out.
        return "AIDLDeleteHomeDevMsg{" +
                "deviceIds=" + deviceIds +
                '}';
    }
}
