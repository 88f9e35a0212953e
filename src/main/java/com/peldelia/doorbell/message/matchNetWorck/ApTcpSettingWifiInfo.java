/*
 * Holds a router's encryption type, SSID and password, and converts them to and from a fixed
 * 129-byte block. Byte 0 is the encryption type, bytes 1–64 are the SSID and bytes 65–128 are the
 * password, with each string zero-padded in its 64-byte slot. Both methods hard-code these
 * offsets, so changing a slot size means changing both.
 */
package com.peldelia.doorbell.message.matchNetWorck;

import android.text.TextUtils;

/**
 * 用户路由器的 WIFI 信息：加密方式、ssid 以及密码
 */
public class ApTcpSettingWifiInfo {

    /**
     * 加密方式
     */
    private byte encType;
    /**
     * 用户路由器的 ssid
     */
    private String ssid;
    /**
     * 用户路由器的密码
     */
    private String password;

    public byte getEncType() {
        return encType;
    }

    public void setEncType(byte encType) {
        this.encType = encType;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "ApTcpSettingWifiInfo{" +
                "encType=" + encType +
                ", ssid='" + ssid + '\'' +
                ", password='" + password + '\'' +
                '}';
    }

    /**
     * 获取指令数据的字节值
     */
    public byte[] getWifiInfoData() {

        byte[] ssidBytes;
        // A null or empty SSID or password yields 64 zero bytes. A non-empty one is encoded with
        // the default charset and must fit in 64 bytes, because longer SSID bytes would run into
        // the password slot.
        if (TextUtils.isEmpty(ssid)) {
            ssidBytes = new byte[64];
        } else {
            ssidBytes = ssid.getBytes();
        }
        byte[] passwordBytes;
        if (TextUtils.isEmpty(password)) {
            passwordBytes = new byte[64];
        } else {
            passwordBytes = password.getBytes();
        }

        // The 129 bytes are 1 byte for the encryption type plus two 64-byte slots.
        byte[] airLinkData = new byte[129];

        //  指令的数据

        airLinkData[0] = encType;
        System.arraycopy(ssidBytes, 0, airLinkData, 1, ssidBytes.length);
        System.arraycopy(passwordBytes, 0, airLinkData, 65, passwordBytes.length);


        return airLinkData;
    }

    /**
     * 设置指令数据的字节值
     */
    public void setWifiInfoData(byte[] bytes) {
        // Needs at least 129 input bytes. Each string is built from its full 64-byte slot, so the
        // zero padding stays in ssid and password.
        encType = bytes[0];
        byte[] ssidBytes = new byte[64];
        System.arraycopy(bytes, 1, ssidBytes, 0, ssidBytes.length);
        ssid = new String(ssidBytes);

        byte[] passwordBytes = new byte[64];
        System.arraycopy(bytes, 65, passwordBytes, 0, passwordBytes.length);
        password = new String(passwordBytes);

    }
}
