/*
 * Holds only compile-time constants, grouped into nested classes, for the peer-to-peer messages:
 * setting identifiers, alarm type codes, lock types, firmware upgrade stages and Wi-Fi encryption
 * types. None of these classes has state or methods, so no call order matters. Changing a value
 * here changes what every user of that constant sends or matches.
 */
package com.peldelia.doorbell.message.p2p;

public class P2PMsgConstants {
    
    /**
     * Setting identifiers run consecutively from 0x1000, and each trailing idx note equals the
     * identifier minus 0x1000. For example, 0x100A - 0x1000 = 10, so keeping the sequence means
     * the next identifier would be 0x101D with idx 29.
     */
    public static class RemoteMesgSettingID {
        public static final int MESG_XTDB_OUT_VOLUME = 0x1000;//idx:0
        public static final int MESG_XTDB_IN_VOLUME = 0x1001;//idx:1
        public static final int MESG_XTDB_IN_PLAY_NO              =    0x1002;//idx:2
        public static final int MESG_XTDB_WAKEUP_PERIOD           =    0x1003;//idx:3
        public static final int MESG_XTDB_CALLING_WAIT_TIME       =    0x1004;//idx:4
        public static final int MESG_XTDB_END_LEAVE_MSG_WAIT_TIME =    0x1005;//idx:5
        public static final int MESG_XTDB_FUCTION_TEST            =    0x1006;//idx:6
        public static final int MESG_XTDB_POWER_REMAIN            =    0x1007;//idx:7
        public static final int MESG_XTDB_TIME                    =    0x1008;//idx:8
        public static final int MESG_XTDB_TIMEZONE                =    0x1009;//idx:9
        public static final int MESG_XTDB_DST                     =    0x100A;//idx:10
        public static final int MESG_XTDB_ALARM                   =    0x100B;//idx:11
        public static final int MESG_XTDB_VIDEO_FORMAT            =    0x100C;//idx:12
        public static final int MESG_XTDB_WATCH_HOME              =    0x100D;//idx:13
        public static final int MESG_XTDB_STANDBY_MODE            =    0x100E;//idx:14
        public static final int MESG_XTDB_SETTING_ID_DEVICE_LANGUAGE = 0x100F;//idx:15
        public static final int MESG_XTDB_SETTING_ID_IMAGE_ROLLOVER = 0x1010;//idx:16
        public static final int MESG_XTDB_SETTING_ID_LIGNER_ALARM = 0x1011;//idx:17
        public static final int MESG_XTDB_SETTING_ID_STATE_LED_EN = 0x1012;//idx:18
        public static final int MESG_XTDB_SETTING_ID_ALARM_SOUNDS_NO = 0x1013;//idx:19
        public static final int MESG_XTDB_SETTING_ID_FLOOD_LIGHT = 0x1014;//idx:20
        public static final int MESG_XTDB_SETTING_ID_SPEAKER_VOLUME = 0x1015;//idx:21
        public static final int MESG_XTDB_SETTING_ID_RECORD_ENABLE = 0x1016;//idx:22
        public static final int MESG_XTDB_SETTING_ID_GET_DEVICE_INFO = 0x1017;//idx:23
        public static final int MESG_XTDB_SETTING_ID_SET_AP_PASSWORD = 0x1018;//idx:24
        /**
         * These four use a PROT_ prefix instead of MESG_, but they continue the same numbering,
         * 0x1019 through 0x101C.
         */
        public static final int PROT_XTDB_SETTING_ID_ALARM_TRIGGER_INTERVAL = 0x1019;//idx:25
        public static final int PROT_XTDB_SETTING_ID_ALARM_RECORD_PERIOD = 0x101A;//idx:26
        public static final int PROT_XTDB_SETTING_ID_SDCARD_RECORD_TYPE = 0x101B;//idx:27
        public static final int PROT_XTDB_SETTING_ID_LIGHT_LED_CHOOSE = 0x101C;//idx:28
        
        /**
         * -1 lies outside the 0x1000 range, so this entry cannot equal any real identifier above;
         * its trailing note marks it as an invalid item.
         */
        public static final int MESG_STTING_ID_MAX            =   -1; //无效项
    }
    
    /*
     Remote alarm setting
     */
    public static class RemoteAlarmTypeID {
        /**
         * Alarm type codes count up from 0, and -1 is the closing entry after the last real type.
         */
        public static final int MESG_XTDB_ALARM_TYPE_LINGER         =  0;
        public static final int MESG_XTDB_ALARM_TYPE_LOW_BAT        =  1;
        public static final int MESG_XTDB_ALARM_TYPE_TAMPER         =  2;
        public static final int MESG_XTDB_ALARM_TYPE_END            = -1;
    }
    
    /*
     *  Type of lock supported
     */
    public static class LockType {
        /**
         * 0 and 1 are the only lock type codes defined in this class.
         */
        public static final int BLUE_BLOCK = 0;
        public static final int ROLL_CODE_BLOCK = 0x01;
    }

    /*
     Upgrade Stage
     */
    public static class UpgradeState {
        /**
         * Stages are shorts numbered 0 to 4 in the order listed: no upgrade, ready, downloading,
         * installing, then finished.
         */
        public static final short STAGE_NONE               = 0;
        public static final short STAGE_READY              = 1;
        public static final short STAGE_FW_DOWNLOADING     = 2;
        public static final short STAGE_FW_INSTALLING      = 3;
        public static final short STAGE_FW_INSTALL_FINISH  = 4;
    }

    public static class WiFiEncType
    {
        public static final int WIFI_ENC_TYPE_OPEN  =   0x00;
        public static final int WIFI_ENC_TYPE_WEP   =   0x01;
        public static final int WIFI_ENC_TYPE_WPA   =   0x02;
    }
}
