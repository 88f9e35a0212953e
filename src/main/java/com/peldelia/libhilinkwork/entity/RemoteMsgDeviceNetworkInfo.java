/*
 * Parses a device network-status payload: two 4-byte integers for signal intensity and RSSI,
 * stored as decimal strings, then a count byte and length-prefixed entries for Wi-Fi name, BSSID
 * and IP address. Parsing runs once, from the constructor, and the class exposes only getters.
 */
package com.peldelia.libhilinkwork.entity;

import com.peldelia.libhilinkwork.utils.Utils;

import java.io.Serializable;

/**
 * @Description: 设备网络信息
 */
public class RemoteMsgDeviceNetworkInfo implements Serializable {

    private String wifiName; //wifi名称
    private String wifiIntensity; //wifi信号强度
    private String rssi; //db
    private String ipAddress;//ip地址
    private String bssid; // bssid

    public RemoteMsgDeviceNetworkInfo(byte[] data) {
        parseData(data);
    }

    private void parseData(byte[] data) {

        // A payload shorter than the two 4-byte integers leaves every field null.
        if (data == null || data.length < 8) {
            return;
        }
        byte[] b_intensity = new byte[4];
        byte[] b_rssi = new byte[4];
        System.arraycopy(data, 0, b_intensity, 0, 4);//信号强度占4字节
        System.arraycopy(data, 4, b_rssi, 0, 4);
        try {
            wifiIntensity = String.valueOf(Utils.bytesToInt(b_intensity, 0));
            rssi = String.valueOf(Utils.bytesToInt(b_rssi, 0));
            int offset = 8;
            // Byte 8 holds the entry count. With an exactly 8-byte payload, this read throws and
            // is caught, so only wifiIntensity and rssi are set.
            byte num = data[offset++];
            byte[] value;
            byte lenth;
            // Entry 0 is wifiName, entry 1 is bssid and entry 2 is ipAddress, each a length byte
            // followed by content. Later entries set nothing. The offset is not advanced after
            // ipAddress because it is the last entry mapped.
            for (int i = 0; i < num; i++) {
                lenth = data[offset++];
                switch (i) {
                    case 0:
                        value = new byte[lenth];
                        System.arraycopy(data, offset, value, 0, lenth);
                        offset+=lenth;
                        wifiName = Utils.byteToString(value);
                        break;
                    case 1:
                        value = new byte[lenth];
                        System.arraycopy(data, offset, value, 0, lenth);
                        offset+=lenth;
                        bssid = Utils.byteToString(value);
                        break;

                    case 2:
                        value = new byte[lenth];
                        System.arraycopy(data, offset, value, 0, lenth);
                        ipAddress = Utils.byteToString(value);
                        break;

                }
            }

        } catch (Exception e) {
            // A truncated entry or a negative length ends parsing here; fields decoded before the
            // failure keep their values.
            e.printStackTrace();
        }
    }

    public String getWifiName() {
        return wifiName;
    }


    public String getWifiIntensity() {
        return wifiIntensity;
    }

    public String getRssi() {
        return rssi;
    }

    public String getIpAddress() {
        return ipAddress;
    }


    public String getBssid() {
        return bssid;
    }

    @Override
    public String toString() {
        return "RemoteMsgDeviceNetworkInfo{" +
                "wifiName='" + wifiName + '\'' +
                ", wifiIntensity='" + wifiIntensity + '\'' +
                ", rssi='" + rssi + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", bssid='" + bssid + '\'' +
                '}';
    }
}
