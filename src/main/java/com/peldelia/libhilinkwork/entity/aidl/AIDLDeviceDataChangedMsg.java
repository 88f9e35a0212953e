/*
 * Describes a device data change passed back to the caller: device id, base-32 vendor id, the kind
 * of data changed, and room and device names. The decimal id is converted from the vendor id on
 * each call, and toString masks both ids.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import com.peldelia.libhilinkwork.utils.Utils;

/**
 * <p>
 * 回调给调用方的设备数据变动对象
 * </p>
 **/
public class AIDLDeviceDataChangedMsg extends AIDLClientBaseMsg {
    private String deviceId;
    private String vendorDeviceId;
    private String deviceDataType;
    private String roomName;
    private String deviceName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVendorDeviceId() {
        return vendorDeviceId;
    }

    public void setVendorDeviceId(String vendorDeviceId) {
        this.vendorDeviceId = vendorDeviceId;
    }

    public String getDeviceDataType() {
        return deviceDataType;
    }

    /**
     * Converts the current vendorDeviceId through Utils.deviceId32ToDec each time; nothing is
     * stored.
     */
    public String getDecimalRaltaraId(){
        return Utils.deviceId32ToDec(vendorDeviceId);
    }

    public void setDeviceDataType(String deviceDataType) {
        this.deviceDataType = deviceDataType;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        // deviceId and vendorDeviceId are masked through Utils.getPrivateMsg; the type and names
        // are printed as they are.
        return "AIDLDeviceDataChangedMsg{" +
                "deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                ", vendorDeviceId='" + Utils.getPrivateMsg(vendorDeviceId) + '\'' +
                ", deviceDataType='" + deviceDataType + '\'' +
                ", roomName='" + roomName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
