/*
 * Collects numeric codes for the message layer in nested holders: general message types, URL media
 * kinds, alarm kinds, call state notifications and device state kinds. Every member is a static
 * final constant; nothing here has behaviour.
 */
package com.peldelia.doorbell.message.group;

public class GroupMsgConstants {
    /**
     * The values are not contiguous: 0 through 6, then 80, 81 and 128, with MAX at 255. A dense
     * array indexed by type would therefore leave most slots empty.
     */
    public static class MsgType{
        public static final int NONE=0;
        /*文本消息*/
        public static final int TEXT=1;
        /*图片、音频、视频消息*/
        public static final int URL_MESG=2;
        /*告警消息，低电量、防拆、低电量、语音提示*/
        public static final int ALAMR=3;
        /*来电推动消息*/
        public static final int CALLING_PUSH=4;
        /*通话状态机切换通知*/
        public static final int CALL_STA_NOTIFY=5;
        /*设备状态,电量、信号强度，距离等*/
        public static final int DEVICE_STATE=6;
        /*关系变更*/
        public static final int RELATION_MODIFY=81;
        /*系统消息：来电、信号异常告警等 */
        public static final int SYSTEM_MSG=80;
        /*自定义透传消息*/
        public static final int RAWDATA_TRANS=128;
        /**
         * 255 is the largest unsigned byte value, so every type code here fits in one byte.
         */
        public static final int MAX=255;

    }

    /**
     * Declared short, matching the short mediaType field that UrlMediaMsgData reads from the first
     * two bytes of its buffer.
     */
    public static class UrlMsgType{
        public static final short PICTURE=0;
        public static final short AUDIO=1;
        public static final short VIDEO=2;
    }

    /**
     * Alarm codes run from 0 to 10 with no gaps.
     */
    public static class AlarmMsgType{
        public static final int LOW_VOL=0;
        public static final int LINGER_ALARM=1;
        public static final int TAMPER_ALARM=2;
        public static final int CALLING=3;
        public static final int LEAVE_MESG=4;
        public static final int SMOKE_DETECTED=5;
        public static final int SMOKE_DETECTER_FALUT=6;
        public static final int SMOKE_TEST=7;
        public static final int SMOKE_ALARM_SILENT=8;
        public static final int NET_FAULT=9;
        public static final int MOTION_DETECT = 10;
    }

    public static class CallStateNotifyMsg {
        /*推送来电通知消息--通话开始*/
        public static final int START=0;/*通话开始*/
        /*推送挂断通知消息--通话结束*/
        public static final int FINISHI=1;/*通话结束*/
        /*接听、拒接--->Enter、Leave*/
        public static final int ENTER_LEAVE=2;/*通话进入或退出*/
        /*取消*/
        public static final int CALL_CANCLE=3;/*通话取消*/
    }

    public static class DeviceStateType {
        /*电池信息*/
        public static final int POWER_STATE=0;/*电量信息*/
    }
}
