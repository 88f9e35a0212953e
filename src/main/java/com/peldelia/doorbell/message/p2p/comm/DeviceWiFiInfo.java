/*
 * Represents one Wi-Fi access point entry: a selection flag, encryption type, signal strength,
 * SSID length and SSID bytes. It also converts the entry to and from a 4-byte header followed by
 * the SSID. flag and selectMark mirror each other: the setters map a flag of 0 to mark 0 and any
 * other flag to mark 1. The offset-based parser returns where the record ends, so consecutive
 * entries can be read from one buffer.
 */
package com.peldelia.doorbell.message.p2p.comm;

import com.peldelia.liblog.LogUtils;

public class DeviceWiFiInfo {
    private byte flag;       //Wi-Fi接入点的选定标志（bit0）
    private byte encType;    //Wi-Fi加密方式
    private byte rssi;       //信号强度
    private byte ssidLen;    //SSID（热点名字）长度
    private byte[] ssid;     //SSID（热点名字）
    private int selectMark;

    public DeviceWiFiInfo() {
    }

    public DeviceWiFiInfo(byte[] bytes) {

    }

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
        // Any nonzero flag counts as selected, not just bit 0.
        if(flag == (byte)0x00) {
            this.selectMark = 0;
        } else {
            this.selectMark = 1;
        }
    }

    public byte getEncType() {
        return encType;
    }

    public void setEncType(byte encType) {
        this.encType = encType;
    }

    public byte getRssi() {
        return rssi;
    }

    public void setRssi(byte rssi) {
        this.rssi = rssi;
    }

    public byte getSsidLen() {
        return ssidLen;
    }

    public void setSsidLen(byte ssidLen) {
        this.ssidLen = ssidLen;
    }

    public byte[] getSsid() {
        return ssid;
    }

    public void setSsid(byte[] ssid) {
        // Updates ssidLen from the array so the encoded header matches. The cast truncates lengths
        // above 127.
        this.ssid = ssid;
        if(ssid == null) {
            ssidLen = 0x00;
        } else {
            this.ssidLen = (byte) ssid.length;
        }
    }

    public int getSelectMark() {
        return this.selectMark;
    }

    public void setSelectMark(int selectMark) {
        this.selectMark = selectMark;
        if(selectMark == 0) {
            this.flag = 0x00;
        } else {
            this.flag = (byte) 0x01;
        }
    }


    public byte[] getWiFiInfoData() {
        // The buffer is sized from ssidLen but the whole ssid is copied, so ssid must be non-null
        // and its length must equal ssidLen.
        byte[] result = new byte[4 + ssidLen];
        result[0] = flag;
        result[1] = encType;
        result[2] = rssi;
        result[3] = ssidLen;
        System.arraycopy(ssid, 0, result, 4, ssid.length);
        return result;
    }


    public void setWiFiInfoData(byte[] value) {
        flag = value[0];
        // selectMark is only raised here. Any other flag value leaves the previous mark in place.
        if(flag == (byte)0x01) {
            selectMark = 1;
        }
        encType = value[1];
        rssi = value[2];
        int len = value[3];
        ssidLen = (byte) len;
        if(len < 0) {
            len = 127 - len;
        }
        ssid = new byte[len];
        System.arraycopy(value, 4, ssid, 0, ssid.length);
    }

    public int setWiFiInfoData(byte[] value, int startIndex) {
        LogUtils.e("DeviceWiFiInfo", "dataLength:" + value.length);
        LogUtils.e("DeviceWiFiInfo", "startIndex:" + startIndex);
        flag = value[startIndex];
        if(flag == (byte)0x01) {
            selectMark = 1;
        }
        encType = value[startIndex + 1];
        rssi = value[startIndex + 2];

        int len = value[startIndex + 3];
        ssidLen = (byte) len;
        if(len < 0) {
            len = 127 - len;
        }
        LogUtils.e("DeviceWiFiInfo", "ssidLen:" + len);
        ssid = new byte[len];
        System.arraycopy(value, startIndex + 4, ssid, 0, ssid.length);
        LogUtils.e("DeviceWiFiInfo", "ssid:" + new String(ssid));
        // Returns the offset just past this record. For example, startIndex 0 with a 5-byte SSID
        // returns 9, which is where the next entry starts.
        return startIndex + 4 + ssid.length;
    }
}
