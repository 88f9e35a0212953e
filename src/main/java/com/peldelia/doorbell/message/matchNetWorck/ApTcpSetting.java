/*
 * Packs the app's user ID, a netSetId int and an opaque Wi-Fi block into one command payload and
 * parses it back. The layout is fixed: bytes 0–31 hold the ID, the next four hold netSetId, and
 * all remaining bytes are wifiInfo, so the Wi-Fi block's length is whatever is left after 36
 * bytes. Encoding and decoding must keep these same offsets.
 */
package com.peldelia.doorbell.message.matchNetWorck;

import android.text.TextUtils;

import com.peldelia.doorbell.utils.Utils;

import java.util.Arrays;

/**
 * 编码手机应用的 APP ID
 * 手机应用为校验设备是否合法
 */
public class ApTcpSetting {
    /**
     * 手机应用的 APPID
     */
    private String appUserId;
    /**
     * 标记信息
     */
    private int netSetId;
    /**
     * 用户路由器的 ssid 以及密码信息
     */
    private byte[] wifiInfo;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public int getNetSetId() {
        return netSetId;
    }

    public void setNetSetId(int netSetId) {
        this.netSetId = netSetId;
    }

    public byte[] getWifiInfo() {
        return wifiInfo;
    }

    public void setWifiInfo(byte[] wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override
    public String toString() {
        return "ApTcpSetting{" +
                "appUserId='" + appUserId + '\'' +
                ", netSetId=" + netSetId +
                ", wifiInfo=" + ((wifiInfo == null || wifiInfo.length == 0) ? "" : Arrays.toString(wifiInfo)) +
                '}';
    }

    /**
     * 获取指令数据的字节值
     */
    public byte[] getApTcpSettingData() {

        byte[] netSetIdBytes = Utils.intToBytes(netSetId);
        byte[] appUserIdBytes;
        // A null or empty ID becomes 32 zero bytes. A non-empty ID is encoded with the platform
        // default charset and must fit in 32 bytes, and a shorter one leaves zero padding before
        // netSetId.
        if (TextUtils.isEmpty(appUserId)) {
            appUserIdBytes = new byte[32];
        } else {
            appUserIdBytes = appUserId.getBytes();
        }
        // A null wifiInfo field is replaced with an empty array, which stays stored afterwards, so
        // the payload then ends right after netSetId.
        if (wifiInfo == null) {
            wifiInfo = new byte[0];
        }


        // APPID 固定占 32 字节
        byte[] airLinkData = new byte[32 + netSetIdBytes.length + wifiInfo.length];

        //  指令的数据

        System.arraycopy(appUserIdBytes, 0, airLinkData, 0, appUserIdBytes.length);
        System.arraycopy(netSetIdBytes, 0, airLinkData, 32, netSetIdBytes.length);
        System.arraycopy(wifiInfo, 0, airLinkData, 32 + netSetIdBytes.length, wifiInfo.length);


        return airLinkData;
    }

    /**
     * 设置指令数据的字节值
     */
    public void setApTcpSettingData(byte[] bytes) {
        int point = 0;

        byte[] appUserIdBytes = new byte[32];
        System.arraycopy(bytes, point, appUserIdBytes, 0, appUserIdBytes.length);
        // All 32 bytes are decoded, so the zero padding after a short ID stays in the resulting
        // string.
        appUserId = new String(appUserIdBytes);
        point += appUserIdBytes.length;

        byte[] netSetIdBytes = new byte[4];
        System.arraycopy(bytes, point, netSetIdBytes, 0, netSetIdBytes.length);
        netSetId = Utils.bytesToInt(netSetIdBytes, 0);
        point += netSetIdBytes.length;

        // The input must hold at least 36 bytes, or the copies above throw. Exactly 36 bytes gives
        // an empty wifiInfo, and a 165-byte input gives 129 bytes.
        wifiInfo = new byte[bytes.length - point];
        System.arraycopy(bytes, point, wifiInfo, 0, wifiInfo.length);
    }
}
