/*
 * Groups the integer codes used in peer-to-peer device messages into nested holder classes, one
 * per kind of value: Wi-Fi encryption type, firmware upgrade stage, lock type, remote alarm type
 * and remote setting ID. Nothing is computed here. All values are compile-time constants that
 * callers compare against numbers read from messages.
 */
package com.peldelia.libhilinkwork.message.p2p;

public class P2PMsgConstants {
    /**
     * Encryption kinds count up from 0, so a value of 0 means an open network.
     */
    public static class WiFiEncType {
        public static final int WIFI_ENC_TYPE_OPEN = 0x00000000;
        public static final int WIFI_ENC_TYPE_WEP = 0x00000001;
        public static final int WIFI_ENC_TYPE_WPA = 0x00000002;
    }

    /**
     * Upgrade stages are shorts, not ints, so a value held as an int must be compared by value or
     * narrowed. The stages run from 0 to 4 in the order listed, from no upgrade to install
     * finished.
     */
    public static class UpgradeState {
        public static final short STAGE_NONE = 0x0000;
        public static final short STAGE_READY = 0x0001;
        public static final short STAGE_FW_DOWNLOADING = 0x0002;
        public static final short STAGE_FW_INSTALLING = 0x0003;
        public static final short STAGE_FW_INSTALL_FINISH = 0x0004;
    }

    /**
     * There are two lock kinds, 0 and 1.
     */
    public static class LockType {
        public static final int BLUE_BLOCK = 0x00;
        public static final int ROLL_CODE_BLOCK = 0x01;
    }

    /**
     * Stored in an int, 0xffffffff is -1. The end-of-alarm marker therefore compares equal to -1
     * and sorts below the other alarm types, which start at 0.
     */
    public static class RemoteAlarmTypeID {
        public static final int MESG_XTDB_ALARM_TYPE_END = 0xffffffff;  // 报警结束
        public static final int MESG_XTDB_ALARM_TYPE_LINGER = 0x00000000; // 流浪猫狗
        public static final int MESG_XTDB_ALARM_TYPE_LOW_BAT = 0x00000001;  // 门铃电量低
        public static final int MESG_XTDB_ALARM_TYPE_TAMPER = 0x00000002;   // 防拆报警
    }

    /**
     * Setting IDs form one block from 0x00001000 to 0x00001024, and each value appears once.
     * Declaration order does not follow value order: the human-move ID (0x1014) follows video-move
     * (0x1015), and the sound and light alarm IDs (0x101f, 0x1020) come last.
     */
    public static class RemoteMesgSettingID {
        /**
         * From here through the device-language ID, the values rise in steps of one, from 0x1000
         * to 0x100f.
         */
        public static final int MESG_XTDB_OUT_VOLUME = 0x00001000;
        public static final int MESG_XTDB_IN_VOLUME = 0x00001001;
        public static final int MESG_XTDB_IN_PLAY_NO = 0x00001002;
        public static final int MESG_XTDB_WAKEUP_PERIOD = 0x00001003;
        public static final int MESG_XTDB_CALLING_WAIT_TIME = 0x00001004;
        public static final int MESG_XTDB_END_LEAVE_MSG_WAIT_TIME = 0x00001005;
        public static final int MESG_XTDB_FUCTION_TEST = 0x00001006;
        public static final int MESG_XTDB_POWER_REMAIN = 0x00001007;
        public static final int MESG_XTDB_TIME = 0x00001008;
        public static final int MESG_XTDB_TIMEZONE = 0x00001009;
        public static final int MESG_XTDB_DST = 0x0000100a;
        public static final int MESG_XTDB_ALARM = 0x0000100b;
        public static final int MESG_XTDB_VIDEO_FORMAT = 0x0000100c;
        public static final int MESG_XTDB_WATCH_HOME = 0x0000100d;
        public static final int MESG_XTDB_STANDBY_MODE = 0x0000100e;
        public static final int MESG_XTDB_SETTING_ID_DEVICE_LANGUAGE = 0x0000100f;
        /* 图像左右翻转设置项 */
        public static final int MESG_XTDB_SETTING_ID_IMAGE_ROLLOVER = 0x00001010;
        /* 状态灯使能设置项 */
        public static final int MESG_XTDB_SETTING_ID_STATE_LED_EN = 0x00001011;
        /* 查询设备信息 */
        public static final int MESG_XTDB_SETTING_ID_DEVICE_INFO = 0x00001012;
        /* 查询设备联网信息 */
        public static final int MESG_XTDB_SETTING_ID_NETWORK_INFO = 0x00001013;
        /* 视频移动使能设置项 */
        public static final int MESG_XTDB_SETTING_ID_VIDEO_MOVE_EN = 0x00001015;
        /* 人体移动使能设置项 */
        public static final int MESG_XTDB_SETTING_ID_HUMAN_MOVE_EN = 0x00001014;
        /* 婴儿哭声使能设置项 */
        public static final int MESG_XTDB_SETTING_ID_BABY_CRY_EN = 0x00001016;
        /* 移动跟踪使能设置项 */
        public static final int MESG_XTDB_SETTING_ID_MOVE_TRACK_EN = 0x00001017;
        /* 云端消息推送间隔设置项 */
        public static final int MESG_XTDB_SETTING_ID_CLOUD_PUSH_TIME = 0x00001018;
        /* 消息推送使能 */
        public static final int MESG_XTDB_SETTING_ID_MSG_PUSH_EN = 0x00001019;
        /* 红外补光设置，只读类型 */
        public static final int MESG_XTDB_SETTING_ID_IR_CTL = 0x0000101a;
        /* IPC视频录制使能设置项 */
        public static final int MESG_XTDB_SETTING_ID_RECORD_EN = 0x0000101b;
        /* IPC视频质量设置项 */
        public static final int MESG_XTDB_SETTING_ID_VIDEO_CLARITY = 0x0000101c;
        /* 星空模式使能设置项 */
        public static final int MESG_XTDB_SETTING_ID_STAR_MODE_EN = 0x0000101d;
        /* 关闭一切使能设置项 */
        public static final int MESG_XTDB_SETTING_ID_CLOSE_ALL_MONITOR_EN = 0x0000101e;
        // 开发者套件模式开关
        public static final int MESG_XTDB_SETTING_ID_DVKIT_EN = 0x00001021;
        // 停留报警使能设置项
        public static final int MESG_XTDB_SETTING_ID_STAY_ALARM_EN = 0x00001022;
        // 空巢守护使能设置项
        public static final int MESG_XTDB_SETTING_ID_EMPTY_NEST_PROTECT_EN = 0x00001023;
        // 停留屏蔽时间使能设置项
        public static final int MESG_XTDB_SETTING_ID_STAY_ALARM_SHIELD_TIME = 0x00001024;
        // 声音报警使能
        public static final int PROT_REMOTE_SETTING_ID_SOUND_ALARM_EN = 0x0000101f;
        // 灯光报警使能
        public static final int PROT_REMOTE_SETTING_ID_LIGHT_ALARM_EN = 0x00001020;

        /**
         * Stored in an int, 0xffffffff is -1, the same value as the end-of-alarm marker. A signed
         * comparison ranks it below every setting ID above, while an unsigned comparison ranks it
         * above them.
         */
        public static final int MESG_STTING_ID_MAX = 0xffffffff;

    }
}
