/*
 * Nested holders of integer codes for group message types, URL media kinds, alarm kinds,
 * call-state notices and device-state kinds.
 */
package com.peldelia.libhilinkwork.message.group;

public class GroupMsgConstants {

    public static class MsgType {
        public final static int NONE = 0;
        public final static int TEXT = 1;
        public final static int URL_MESG = 2;
        public final static int ALAMR = 3;
        public final static int CALLING_PUSH = 4;
        public final static int CALL_STA_NOTIFY = 5;
        public final static int DEVICE_STATE = 6;
        /**
         * Codes are not contiguous: SYSTEM_MSG 80, RELATION_MODIFY 81 and RAWDATA_TRANS 128 sit
         * between DEVICE_STATE 6 and MAX 255.
         */
        public final static int MAX = 255;
        public static final int RAWDATA_TRANS = 128;

        public final static int SYSTEM_MSG = 80;
        public final static int RELATION_MODIFY = 81;
    }


    public static class UrlMsgType {
        /**
         * These codes are short, unlike the int codes of the other holders, so comparisons against
         * int values rely on widening.
         */
        public final static short PICTURE = 0;
        public final static short AUDIO = 1;
        public final static short VIDEO = 2;
    }


    /**
     * 报警消息类型
     */
    public static class AlarmMsgType {
        /**
         * Alarm codes run consecutively from 0 to 10 with no gaps.
         */
        public final static int LOW_VOL = 0;//低电量
        public final static int LINGER_ALARM = 1;//徘徊报警
        public final static int TAMPER_ALARM = 2;// 入拆报警
        public final static int CALLING = 3;//呼叫
        public final static int LEAVE_MESG = 4;//留言
        public final static int SMOKE_DETECTED = 5;//检测到有烟雾
        public final static int SMOKE_DETECTER_FALUT = 6;//传感器故障
        public final static int SMOKE_TEST = 7;//烟雾测试
        public final static int SMOKE_ALARM_SILENT = 8;
        public final static int NET_FAULT = 9;//网络故障
        public final static int MOTION_DETECT = 10;//移动侦测

    }


    /**
     * 通话状态通知
     */
    public static class CallStateNotifyMsg {
        /**
         * Four call-state codes run 0 to 3.
         */
        public final static int START = 0;
        public final static int FINISHI = 1;
        public final static int ENTER_LEAVE = 2;
        public final static int CALL_CANCLE = 3;
    }


    public static class DeviceStateType {
        /**
         * Only one device state kind is defined.
         */
        public final static int POWER_STATE = 0;
    }





}
