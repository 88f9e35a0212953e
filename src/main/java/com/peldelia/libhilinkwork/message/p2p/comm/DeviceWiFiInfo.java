/*
 * Models one Wi-Fi entry as a four-byte header (flag, encryption type, signal strength, SSID
 * length) followed by the SSID bytes. flag and selectMark mirror each other through their setters,
 * so changing one updates the other. The decoder that takes an offset returns where the next entry
 * starts, so a caller can walk several entries packed back to back in one buffer.
 */
package com.peldelia.libhilinkwork.message.p2p.comm;

import com.peldelia.liblog.LogUtils;

public class DeviceWiFiInfo {
    private byte flag;
    private byte encType;
    private byte rssi;
    private byte ssidLen;
    private byte[] ssid;
    private int selectMark;

    public DeviceWiFiInfo(){

    }

    public DeviceWiFiInfo(byte[] data){

    }

    public byte getFlag() {
        return flag;
    }

    /**
     * Any nonzero flag maps to selectMark 1.
     */
    public void setFlag(byte flag) {
        this.flag = flag;
        if(flag == 0)
            this.selectMark = 0;
        else
            this.selectMark = 1;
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

    /**
     * ssidLen follows the array length, and null gives 0.
     */
    public void setSsid(byte[] ssid) {
        this.ssid = ssid;
        if(ssid == null){
            this.ssidLen = 0;
        }else {
            this.ssidLen = (byte) ssid.length;
        }
    }

    public int getSelectMark() {
        return selectMark;
    }

    public void setSelectMark(int selectMark) {
        this.selectMark = selectMark;
        if(selectMark == 0)
            this.flag = 0x0;
        else
            this.flag = 0x1;
    }

    /**
     * The output size comes from ssidLen, so ssid and ssidLen must agree, as setSsid ensures.
     */
    public byte[] getWiFiInfoData(){
        byte[] data = new byte[4 + ssidLen];
        data[0] = flag;
        data[1] = encType;
        data[2] = rssi;
        data[3] = ssidLen;

        System.arraycopy(ssid,0,data,4,ssid.length);

        return data;
    }

    public void setWiFiInfoData(byte[] data){
        if(data == null || data.length < 4){
            return;
        }
        this.flag = data[0];
        // selectMark only changes when flag is exactly 1; other values leave the previous
        // selectMark.
        if(flag == 1)
            selectMark = 1;
        this.encType = data[1];
        this.rssi = data[2];
        this.ssidLen = data[3];

        int tmpSsidLen = ssidLen;
        if(tmpSsidLen < 0){
            tmpSsidLen = 127 - tmpSsidLen;
        }
        // Clamps to the bytes actually present: ssidLen 10 with only 6 bytes after the header
        // yields a 6-byte ssid.
        tmpSsidLen = Math.min(tmpSsidLen, data.length - 4);
        this.ssid = new byte[tmpSsidLen];
        System.arraycopy(data,4,ssid,0,this.ssid.length);
    }

    public int setWiFiInfoData(byte[] data,int startIndex){
        LogUtils.e("wxy","dataLength:" + data.length);
        LogUtils.e("wxy","startIndex:" + startIndex);

        // An offset with fewer than four bytes left returns data.length, which lets a scanning
        // loop stop without reading.
        if(startIndex < 0 || startIndex > data.length - 4){
            return data.length;
        }

        this.flag = data[startIndex];
        if(flag == 1)
            selectMark = 1;
        this.encType = data[startIndex+1];
        this.rssi = data[startIndex+2];
        this.ssidLen = data[startIndex+3];

        int tmpSsidLen = ssidLen;
        if(tmpSsidLen < 0){
            tmpSsidLen = 127 - tmpSsidLen;
        }
        tmpSsidLen = Math.min(tmpSsidLen, data.length - startIndex - 4);

        LogUtils.e("wxy","ssidLen:" + tmpSsidLen);

        this.ssid = new byte[tmpSsidLen];
        // The return value is the start of the next entry: startIndex 0 and a 5-byte SSID return
        // 9.
        System.arraycopy(data,startIndex + 4,ssid,0,this.ssid.length);

        LogUtils.e("wxy","ssid:" + new String(this.ssid));
        //用于记录下一处待处理的数据位置
        return startIndex+4 + ssid.length;
    }
}
