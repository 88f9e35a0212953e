/*
 * Decodes one fixed-layout binary record into device attributes as soon as it is constructed,
 * reading the numeric fields through the Utils byte helpers. The setters only overwrite the
 * decoded values afterwards.
 */
package com.peldelia.doorbell.entity;

import com.peldelia.doorbell.utils.Utils;

public class DeviceAttributeInfo {

    private long  deviceId ; // 唯一id
    private int deviceMainType ; // 设备主类型
    private int deviceSubType ; // 设备子类型
    private String modelName ; // 设备型号名称
    private long supportFuncMask ; // 设备支持的功能
    private int videoResRatio ;
    private byte wifiEncType ; // wifi加密类型

    /**
     * setData reads up to index 44, so the buffer needs at least 45 bytes; a shorter one fails
     * with an exception partway through decoding.
     */
    public DeviceAttributeInfo(byte[] b) {
        setData(b);
    }

    private void setData(byte[] b) {
        // Layout by offset: a long at 0, ints at 8 and 12, a 16-byte model name at 16, a long at
        // 32, an int at 40 and a single byte at 44. The byte order is whatever the Utils helpers
        // use.
        this.deviceId = Utils.bytesTolong(b, 0);
        this.deviceMainType = Utils.bytesToInt(b,8);
        this.deviceSubType = Utils.bytesToInt(b,12);
        byte[] temp = new byte[16] ;
        System.arraycopy(b,16,temp,0,16);
        // The name bytes are decoded with the platform default charset. trim strips every leading
        // and trailing character up to U+0020, which also removes zero-byte padding.
        this.modelName = new String(temp).trim() ;
        this.supportFuncMask = Utils.bytesTolong(b,32);
        this.videoResRatio =  Utils.bytesToInt(b,40);
        this.wifiEncType = b[44] ;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceMainType() {
        return deviceMainType;
    }

    public void setDeviceMainType(int deviceMainType) {
        this.deviceMainType = deviceMainType;
    }

    public int getDeviceSubType() {
        return deviceSubType;
    }

    public void setDeviceSubType(int deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public long getSupportFuncMask() {
        return supportFuncMask;
    }

    public void setSupportFuncMask(long supportFuncMask) {
        this.supportFuncMask = supportFuncMask;
    }

    public int getVideoResRatio() {
        return videoResRatio;
    }

    public void setVideoResRatio(int videoResRatio) {
        this.videoResRatio = videoResRatio;
    }

    public byte getWifiEncType() {
        return wifiEncType;
    }

    public void setWifiEncType(byte wifiEncType) {
        this.wifiEncType = wifiEncType;
    }

    @Override
    public String toString() {
        return "DeviceAttributeInfo{" +
                "deviceId=" + deviceId +
                ", deviceMainType=" + deviceMainType +
                ", deviceSubType=" + deviceSubType +
                ", modelName='" + modelName + '\'' +
                ", supportFuncMask=" + supportFuncMask +
                ", videoResRatio=" + videoResRatio +
                ", wifiEncType=" + wifiEncType +
                '}';
    }
}
