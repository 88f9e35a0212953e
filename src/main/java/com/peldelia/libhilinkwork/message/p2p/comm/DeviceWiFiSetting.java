/*
 * Builds and reads the device Wi-Fi setting block: a leading int from Utils.intToBytes, then a
 * 64-byte SSID field and a 64-byte password field, each zero-padded. The string-based encoder
 * truncates each text to 64 bytes, while the second encoder takes ready-made byte arrays. The
 * decoder reads fixed offsets 0, 4 and 68 and ends each text field at its first zero byte.
 */
package com.peldelia.libhilinkwork.message.p2p.comm;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.utils.Utils;

//设备端WiFi设置
public class DeviceWiFiSetting {

    //WiFi的加密方式
    private int wifiEncType;
    //WiFi的SSID号
    private String wifiSsid;
    //WiFi密码
    private String wifiPswd;

    public DeviceWiFiSetting() {

    }

    public DeviceWiFiSetting(byte[] msg) {
        setWiFiSettingData(msg);
    }

    /**
     * Parameter order is encryption type, SSID, password.
     */
    public DeviceWiFiSetting(int wifiencType, String wifiSsid, String wifipswd) {
        this.wifiEncType = wifiencType;
        this.wifiSsid = wifiSsid;
        this.wifiPswd = wifipswd;
    }

    public int getWifiEncType() {
        return wifiEncType;
    }

    public void setWifiEncType(int wifiencType) {
        this.wifiEncType = wifiencType;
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

    public void setWifiPswd(String wifipswd) {
        this.wifiPswd = wifipswd;
    }

    @Override
    public String toString() {
        return "DeviceWiFiSetting{" +
                "wifiEncType=" + wifiEncType +
                ", wifiSsid='" + wifiSsid + '\'' +
                ", wifiPswd='" + wifiPswd + '\'' +
                '}';
    }

    /**
     * 组包
     */
    public byte[] getWiFiSettingData(){
        byte[] enType = Utils.intToBytes(this.wifiEncType);
        byte[] wifiName = new byte[64];
        byte[] wifipsw = new byte[64];

        //对wifi名称进行处理，为防止数组越界
        if(!TextUtils.isEmpty(this.wifiSsid)){
            // getBytes uses the platform default charset, so the byte count, not the character
            // count, decides truncation at 64.
            if(this.wifiSsid.getBytes().length > 64)
                System.arraycopy(this.wifiSsid.getBytes(),0,wifiName,0,64);
            else
                System.arraycopy(this.wifiSsid.getBytes(),0,wifiName,0,this.wifiSsid.getBytes().length);
        }

        //对密码进行处理，为防止数组越界
        if(!TextUtils.isEmpty(this.wifiPswd)){
            //最多取前64个字节的内容
            if(this.wifiPswd.getBytes().length > 64)
                System.arraycopy(this.wifiPswd.getBytes(),0,wifipsw,0,64);
            else
                System.arraycopy(this.wifiPswd.getBytes(),0,wifipsw,0,this.wifiPswd.getBytes().length);
        }

        // Fields are copied whole, so unused tail bytes stay zero; the decoder relies on this to
        // find the end of each string.
        byte[] setting = new byte[enType.length + 64 + 64];
        System.arraycopy(enType,0,setting,0,enType.length);
        System.arraycopy(wifiName,0,setting,enType.length,64);
        System.arraycopy(wifipsw,0,setting,enType.length + 64,64);

        return setting;
    }

    /**
     * 组包
     */
    public byte[] getWiFiSettingData(int messLen, byte[] wifiName, byte[] pswd){
        // messLen is written into the leading int field, where the other encoder puts the
        // encryption type.
        byte[] enType = Utils.intToBytes(messLen);
        byte[] wifiname = new byte[64];
        byte[] wifipsw= new byte[64];

        // Each array must be at most 64 bytes, or System.arraycopy throws
        // IndexOutOfBoundsException; a null array leaves its field all zeros.
        if(wifiName != null){
            System.arraycopy(wifiName,0,wifiname,0,wifiName.length);
        }

        if(pswd != null){
            System.arraycopy(pswd,0,wifipsw,0,pswd.length);
        }


        byte[] setting = new byte[enType.length + 64 + 64];
        System.arraycopy(enType,0,setting,0,enType.length);
        System.arraycopy(wifiname,0,setting,enType.length,64);
        System.arraycopy(wifipsw,0,setting,enType.length + 64,64);

        return setting;
    }

    /**
     * 解包
     */
    public void setWiFiSettingData(byte[] data){
        //处理WiFi加密模式
        byte[] data1 = new byte[4];
        // Input must hold at least 132 bytes (4 + 64 + 64), or one of these copies throws.
        System.arraycopy(data,0,data1,0,data1.length);
        this.wifiEncType = Utils.bytesToInt(data,0);

        //处理wifi名称
        data1 = new byte[64];
        System.arraycopy(data,4,data1,0,data1.length);
        // A name such as "home", stored as 4 bytes plus 60 zeros, decodes back to the 4-byte
        // string.
        this.wifiSsid = new String(data1, 0, validLength(data1));

        //处理密码的设置
        data1 = new byte[64];
        System.arraycopy(data,68,data1,0,data1.length);
        this.wifiPswd = new String(data1, 0, validLength(data1));
    }

    /**
     * Counts bytes up to the first zero; with no zero, the whole array length (64 here) is used.
     */
    private static int validLength(byte[] b) {
        int len = 0;
        while (len < b.length && b[len] != 0) {
            len++;
        }
        return len;
    }
}
