/*
 * Groups the integer codes used in device network configuration. APSettingsCMD lists command
 * numbers from 0 to 7 plus an end marker, and MatchNetWay lists three configuration methods
 * numbered 1 to 3.
 */
package com.peldelia.doorbell.message.matchNetWorck;

/**
 * 配网信息
 */
public class MatchNetConstants {

    /**
     * These are plain int constants rather than an enum, so nothing stops a field from holding
     * other values. LAN_COMMU_END is -1, outside the 0–7 run of the other codes.
     */
    public static class APSettingsCMD {
        /**
         * 保留
         */
        public static final int LAN_COMMU_RESERVE = 0;
        /**
         * 设备发送UDP广播给应用（广播包中包含设备唯一标识等）。
         */
        public static final int LAN_COMMU_NETCONFIG_AP_BROADCAST_DONE = 1;
        /**
         * 获取设备数据
         */
        public static final int LAN_COMMU_NETCONFIG_GET_DEVICE_DATA = 2;
        /**
         * 下发WIFI信息
         */
        public static final int LAN_COMMU_NETCONFIG_SET_WIFI_INFO = 3;
        /**
         * 蓝牙配网状态通知
         */
        public static final int LAN_COMMU_NETCONFIG_BT_NOTIFY_STATUS = 4;
        /**
         * 蓝牙配网状态通知的应答
         */
        public static final int LAN_COMMU_NETCONFIG_BT_ACK_NOTIFY_STATUS = 5;
        /**
         * 设置时区
         */
        public static final int LAN_COMMU_NETCONFIG_TIMEZONE = 6;
        /**
         * 设置语言
         */
        public static final int LAN_COMMU_NETCONFIG_LANGUAGE = 7;
        /**
         * 结束
         */
        public static final int LAN_COMMU_END = -1;
    }

    /**
     * 配网方式
     */
    public static class MatchNetWay {
        /**
         * AP配网
         */
        public static final int MATCH_AP = 1;
        /**
         * 蓝牙配网
         */
        public static final int MATCH_BLUETOOTH = 2;
        /**
         * 二维码配网
         */
        public static final int MATCH_QR_CODE = 3;
    }

}
