/*
 * Turns a cloud event type into a display title, a notification title or an icon resource. The
 * type is a bit mask: string inputs are parsed to int, and int inputs are wrapped in a
 * BitValueParser. The parser overloads test higher bits first, so the highest matching bit
 * decides; type 6, with bits 1 and 2, gets the bit-2 title. getP2PAlarmEventTitle is the
 * exception: its alarmType is a plain value from 0 to 3, not a mask.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;

import com.peldelia.libhilinkwork.R;
import com.peldelia.liblog.LogUtils;

/**
 * 云录制事件帮助类
 */
public class CloudEventUtils {

    private static final String TAG = "CloudEventUtils";

    /**
     * 获取云录制事件标题名称
     * @param context
     * @param eventTypeStr
     * @return
     */
    public static String getEventTitle(Context context , String eventTypeStr){
        // A null or non-numeric string makes parseInt throw NumberFormatException, caught here.
        // That leaves -1, which the int overload rejects with null.
        int eventType = -1;
        try {
            eventType = Integer.parseInt(eventTypeStr);
        }catch (Exception e){
            LogUtils.e(TAG , "CloudEventUtils exception:" + e.getMessage());
        }
        return CloudEventUtils.getEventTitle(context , eventType);
    }

    /**
     * 获取通知栏云录制事件标题名称
     * @param context
     * @param eventTypeStr
     * @return
     */
    public static String getEventNotifyBarTitle(Context context , String eventTypeStr){
        int eventType = -1;
        try {
            eventType = Integer.parseInt(eventTypeStr);
        }catch (Exception e){
            LogUtils.e(TAG , "CloudEventUtils exception:" + e.getMessage());
        }
        return CloudEventUtils.getEventNotifyBarTitle(context , eventType);
    }

    /**
     * 云录制事件标题获取
     * @param context
     * @param eventType
     * @return
     */
    public static String getEventTitle(Context context , int eventType){
        // Zero and negative types return null. A positive type with none of bits 1 to 5 set, such
        // as 1 or 64, returns an empty string from the parser overload.
        if (context == null || eventType <= 0){
            LogUtils.e(TAG , "getEventTitle failure: context is null or event type is invalid");
            return null;
        }
        BitValueParser bitValueParser = new BitValueParser(eventType);
        return CloudEventUtils.getEventTitle(context , bitValueParser);
    }

    /**
     * 通知栏云录制事件标题获取
     * @param context
     * @param eventType
     * @return
     */
    public static String getEventNotifyBarTitle(Context context , int eventType){
        // As for titles, types of 0 or below give null before any bit testing.
        if (context == null || eventType <= 0){
            LogUtils.e(TAG , "getEventTitle failure: context is null or event type is invalid");
            return null;
        }
        BitValueParser bitValueParser = new BitValueParser(eventType);
        return CloudEventUtils.getEventNotifyBarTitle(context , bitValueParser);
    }

    public static String getEventTitle(Context context , BitValueParser bitValueParser){
        if (context == null || bitValueParser == null){
            LogUtils.e(TAG , "getEventTitle failure: context is null or bitValueParser is null");
            return null;
        }
        // Bit 5 (value 32) outranks all others: type 48 has bits 4 and 5 and gets this title, not
        // the bit-4 one.
        if (bitValueParser.isSupportByBitIndex(5)){
            //空巢老人
            return context.getString(R.string.no_person_alarm);
        }

        if (bitValueParser.isSupportByBitIndex(4)){
            //有人停留
            return context.getString(R.string.stay_alarm);
        }

        if (bitValueParser.isSupportByBitIndex(3)){
            //留影
            return context.getString(R.string.alarm_type_msg_device_iftt);

        }

        if (bitValueParser.isSupportByBitIndex(2)){
            //人形
            return context.getString(R.string.alarm_type_msg_people_move);
        }

        if (bitValueParser.isSupportByBitIndex(1)){
            //物体
            return context.getString(R.string.alarm_type_msg_obeject);
        }
        // Reached when none of bits 1 to 5 is set; bit 0 and bits above 5 have no title, so type 1
        // or 64 lands here.
        return "";
    }

    public static int getEventLogoResId(Context context , BitValueParser bitValueParser , boolean isPressedState){
        // -1 is returned for null arguments and for masks without bits 1 to 5, so callers need to
        // test for -1 before using the result as a resource.
        int result = -1;
        if (context == null || bitValueParser == null){
            LogUtils.e(TAG , "getEventLogoResId failure: context is null or bitValueParser is null");
            return result;
        }
        // Uses the same bit order as getEventTitle, so for one parser the icon and the title come
        // from the same bit; isPressedState only picks between the pressed and normal drawable.
        if (bitValueParser.isSupportByBitIndex(5)){
            //空巢老人
            result = isPressedState ? R.drawable.ic_empty_nest_guard_press : R.drawable.ic_empty_nest_guard_normal;

            return result;
        }

        if (bitValueParser.isSupportByBitIndex(4)){
            //有人停留
            result = isPressedState ? R.drawable.ic_stay_alarm_press : R.drawable.ic_stay_alarm_normal;

            return result;
        }

        if (bitValueParser.isSupportByBitIndex(3)){
            //留影
            result = isPressedState ? R.drawable.ic_relationing_pressed : R.drawable.ic_relation_normal;
            return result;
        }

        if (bitValueParser.isSupportByBitIndex(2)){
            //人形
            result = isPressedState ? R.drawable.ic_walking_pressed : R.drawable.ic_walk_normal;
            return result;
        }

        if (bitValueParser.isSupportByBitIndex(1)){
            //物体
            result = isPressedState ? R.drawable.icon_moveing_pressed : R.drawable.icon_move_normal;
            return result;
        }
        return result;
    }

    /**
     * 获取通知栏标题
     * @param context
     * @param bitValueParser
     * @return
     */
    public static String getEventNotifyBarTitle(Context context , BitValueParser bitValueParser){
        if (context == null || bitValueParser == null){
            LogUtils.e(TAG , "getEventTitle failure: context is null or bitValueParser is null");
            return null;
        }
        // Only bits 5 and 4 produce a notification title. Every other mask, including ones with
        // only bits 1 to 3, yields an empty string rather than null.
        String title = "";
        if (bitValueParser.isSupportByBitIndex(5)){
            //空巢老人
            title = context.getString(R.string.empty_nest_guard);

        } else if (bitValueParser.isSupportByBitIndex(4)){
            //有人停留
            title = context.getString(R.string.find_human_stay);
        }
        
        LogUtils.i(TAG , "getEventNotifyBarTitle title:" + title);
        
        return title;
    }

    public static boolean isNeedShowTodayNoHint(Context context , String eventType){
        int eventTypeInt = -1;
        try {
            eventTypeInt = Integer.parseInt(eventType);
        }catch (Exception e){
            LogUtils.e(TAG , "isNeedShowTodayNoHint exception:" + e.getMessage());
        }
        // Zero passes this check but has no bit 4, so it still gives false. Only types with bit 4
        // (value 16) set, such as 16 or 48, give true.
        if (eventTypeInt < 0){
            return false;
        }

        BitValueParser bitValueParser = new BitValueParser(eventTypeInt);
        if (bitValueParser.isSupportByBitIndex(4)){
            //有人停留
            return true;
        }
        return false;
    }

    /**
     * 获取中转报警动态消息标题
     * @param context
     * @param alarmType
     * @return
     */
    public static String getP2PAlarmEventTitle(Context context ,int alarmType){
        if (context == null){
            return null;
        }
        String title = "";
        // alarmType is a plain index here, not a mask. 2 gives the same string as bit 4 in
        // getEventNotifyBarTitle, and 3 the same as bit 5; any other value leaves the empty title.
        switch (alarmType){
            case 0:
                //物体
                title = context.getString(R.string.alarm_type_msg_obeject);
                break;
            case 1:
                //人形
                title = context.getString(R.string.alarm_type_msg_people_move);
                break;
            case 2:
                //有人停留
                title = context.getString(R.string.find_human_stay);
                break;
            case 3:
                //空巢老人
                title = context.getString(R.string.empty_nest_guard);
                break;
        }

        return title;
    }
}
