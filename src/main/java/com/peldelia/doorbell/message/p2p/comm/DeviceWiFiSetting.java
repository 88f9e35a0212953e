/*
 * Carries the Wi-Fi credentials sent to a device and converts them to and from a fixed 132-byte
 * layout. The layout is a 4-byte encryption type followed by 64-byte SSID and password fields.
 * Text is zero-padded on the way out and read up to the first zero byte on the way in. One
 * overload serializes the object's own fields, and the other serializes caller-supplied raw bytes.
 */
package com.peldelia.doorbell.message.p2p.comm;

import android.text.TextUtils;

import com.peldelia.doorbell.utils.Utils;

public class DeviceWiFiSetting {
    private int wifiEncType;    //Wi-Fi加密方式
    private String wifiSsid;//SSID（热点名字）
    private String wifiPswd;//Wi-Fi密码

    public DeviceWiFiSetting() {
    }

    public DeviceWiFiSetting(byte[] value) {
        setWiFiSettingData(value);
    }

    public DeviceWiFiSetting(int wifiEncType, String wifiSsid, String wifiPswd) {
        this.wifiEncType = wifiEncType;
        this.wifiSsid = wifiSsid;
        this.wifiPswd = wifiPswd;
    }

    public int getWifiEncType() {
        return wifiEncType;
    }

    public void setWifiEncType(int wifiEncType) {
        this.wifiEncType = wifiEncType;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiPswd() {
        return wifiPswd;
    }

    public void setWifiPswd(String wifiPswd) {
        this.wifiPswd = wifiPswd;
    }

    @Override
    public String toString() {
        return "DeviceWiFiSetting{" +
                "wifiEncType=" + wifiEncType +
                ", wifiSsid='" + wifiSsid + '\'' +
                ", wifiPswd='" + wifiPswd + '\'' +
                '}';
    }

    public byte[] getWiFiSettingData() {
        byte[] wifiEncTypeBytes = Utils.intToBytes(wifiEncType);
        byte[] wifiSsidBytes = new byte[64];
        if (!TextUtils.isEmpty(wifiSsid)) {
            // Strings longer than 64 bytes in the platform default charset are cut at 64 bytes.
            // Shorter ones leave zero padding after them. An empty or null SSID leaves the whole
            // field zero.
            if (wifiSsid.getBytes().length > wifiSsidBytes.length) {
                System.arraycopy(wifiSsid.getBytes(), 0, wifiSsidBytes, 0, wifiSsidBytes.length);
            } else {
                System.arraycopy(wifiSsid.getBytes(), 0, wifiSsidBytes, 0, wifiSsid.getBytes().length);
            }
        }
        byte[] wifiPswdBytes = new byte[64];
        if (!TextUtils.isEmpty(wifiPswd)) {
            if (wifiPswd.getBytes().length > wifiPswdBytes.length) {
                System.arraycopy(wifiPswd.getBytes(), 0, wifiPswdBytes, 0, wifiPswdBytes.length);
            } else {
                System.arraycopy(wifiPswd.getBytes(), 0, wifiPswdBytes, 0, wifiPswd.getBytes().length);
            }
        }


        // The total is 4 + 64*2 = 132 bytes, with the SSID at offset 4 and the password at offset
        // 68.
        byte[] result = new byte[wifiEncTypeBytes.length + 64 * 2];
        System.arraycopy(wifiEncTypeBytes, 0, result, 0, wifiEncTypeBytes.length);
        System.arraycopy(wifiSsidBytes, 0, result, wifiEncTypeBytes.length, wifiSsidBytes.length);
        System.arraycopy(wifiPswdBytes, 0, result, wifiEncTypeBytes.length + 64, wifiPswdBytes.length);
        return result;
    }

    /**
     * Ignores the object's fields and encodes the arguments. Unlike the string version there is no
     * truncation, so each array must be at most 64 bytes or arraycopy throws.
     */
    public byte[] getWiFiSettingData(int wifiEncType, byte[] wifiSsid, byte[] wifiPswd) {
        byte[] wifiEncTypeBytes = Utils.intToBytes(wifiEncType);
        byte[] wifiSsidBytes = new byte[64];
        if (wifiSsid != null) {
            System.arraycopy(wifiSsid, 0, wifiSsidBytes, 0, wifiSsid.length);
        }
        byte[] wifiPswdBytes = new byte[64];
        if (wifiPswd != null) {
            System.arraycopy(wifiPswd, 0, wifiPswdBytes, 0, wifiPswd.length);
        }

        byte[] result = new byte[wifiEncTypeBytes.length + 64 * 2];
        System.arraycopy(wifiEncTypeBytes, 0, result, 0, wifiEncTypeBytes.length);
        System.arraycopy(wifiSsidBytes, 0, result, wifiEncTypeBytes.length, wifiSsidBytes.length);
        System.arraycopy(wifiPswdBytes, 0, result, wifiEncTypeBytes.length + 64, wifiPswdBytes.length);
        return result;
    }

    public void setWiFiSettingData(byte[] value) {
        byte[] tmepBytes = new byte[4];
        System.arraycopy(value, 0, tmepBytes, 0, tmepBytes.length);
        // The type is decoded straight from offset 0 of the input, and the input must hold at
        // least 132 bytes.
        wifiEncType = Utils.bytesToInt(value, 0);

        byte[] tmepBytes1 = new byte[64];
        System.arraycopy(value, 4, tmepBytes1, 0, 64);
        // The decoded SSID ends at the first zero byte. A field with no zero gives all 64 bytes.
        wifiSsid = new String(tmepBytes1, 0, nulTerminatedLength(tmepBytes1));

        byte[] tmepBytes2 = new byte[64];
        System.arraycopy(value, 4 + 64, tmepBytes2, 0, 64);
        wifiPswd = new String(tmepBytes2, 0, nulTerminatedLength(tmepBytes2));
    }

    /**
     * Counts bytes before the first zero. For example, the bytes 'a', 'b', 0, 'c' give 2, and an
     * array with no zero gives its full length.
     */
    private static int nulTerminatedLength(byte[] bytes) {
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return length;
    }
}
