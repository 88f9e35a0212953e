/*
 * Packs the two custom values of a VoIP call message into a string of name=value pairs joined by
 * '#', and reads such a string back. getObjFormatStr builds the string by reflection over the
 * declared fields, while parseObjFormatData and setFieldValue only recognise the two field names
 * written in code. A field added to the class is therefore written out but ignored when parsed,
 * unless setFieldValue is extended as well.
 */
package com.peldelia.libhilinkwork.entity;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.entity.aidl.AIDLVOIPCallMsg;
import com.peldelia.liblog.LogUtils;

import java.lang.reflect.Field;

/**
 * <p>
 * VoIPCallMsg内的data字段自定义数据封装实体类
 * </p>
 */
public class VoIPCustomData {
    private static final String TAG = "VoIPCustomData";
    /**
     * Defaults to false, which is also what parsing yields when the value is anything but "true"
     * in any letter case.
     */
    private boolean isClickTodayNoHint = false;//是否点击今日不再提示（默认未点击）
    private int mNotifyId = 0;

    /**
     * 从{@link AIDLVOIPCallMsg } 对象中解析填充数据
     *
     * @param voipCallMsg AIDLVOIPCallMsg对象
     */
    public void parseDataFromVoIPMsg(AIDLVOIPCallMsg voipCallMsg) {
        // A null message leaves both fields unchanged.
        if (null == voipCallMsg) {
            LogUtils.e(TAG, "parseDataFromVoIPMsg failure:null == callMsg");
            return;
        }
        setClickTodayNoHint(voipCallMsg.isClickTodayNoHint());
        setNotifyId(voipCallMsg.getNotifyId());
    }

    public boolean isClickTodayNoHint() {
        return isClickTodayNoHint;
    }

    public void setClickTodayNoHint(boolean clickTodayNoHint) {
        isClickTodayNoHint = clickTodayNoHint;
    }

    public int getNotifyId() {
        return mNotifyId;
    }

    public void setNotifyId(int notifyId) {
        this.mNotifyId = notifyId;
    }



    /**
     * 将类中的属性字段转换为特定格式的字符串(类似json)来填充AIDL中data字段
     *
     * @return 特定格式的字符串
     */
    public String getObjFormatStr() {
        StringBuilder formatStr = new StringBuilder();
        // Every declared field is written except the one named TAG, e.g.
        // "isClickTodayNoHint=false#mNotifyId=0"; the pair order is whatever getDeclaredFields
        // returns.
        Field[] fields = this.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                if (TAG.equals(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                formatStr.append(field.getName()).append("=").append(field.get(this)).append("#");
            }
            // Removes only the last '#', the separator after the final pair; with no fields
            // written there is none and the string stays empty.
            int sourceInt = formatStr.lastIndexOf("#");
            if (sourceInt >= 0) {
                formatStr.replace(sourceInt, sourceInt + 1, "");
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "getObjJsonStr exception:" + e.getMessage());
        }
        return formatStr.toString();
    }


    /**
     * 从特定格式的字符串(类似json字符串)中解析得到{@link VoIPCustomData } 对象
     *
     * @param serializeStr 特定格式的字符串
     * @return {@link VoIPCustomData } 对象
     */
    public static VoIPCustomData parseObjFormatData(String serializeStr) {
        // Null or empty input returns null rather than an object holding defaults.
        if (TextUtils.isEmpty(serializeStr)) {
            LogUtils.e(TAG, "parseObjFormatData src data is null");
            return null;
        }
        String[] strings;
        if (serializeStr.contains("#")) {
            strings = serializeStr.split("#");
        } else {
            strings = new String[]{serializeStr};
        }
        VoIPCustomData customData = new VoIPCustomData();
        for (String str : strings) {
            // A pair whose value itself holds '=' splits into more than two parts and is skipped;
            // so is a part with no '='.
            if (!TextUtils.isEmpty(str) && str.contains("=")) {
                String[] vars = str.split("=");
                if (2 != vars.length) {
                    continue;
                }
                setFieldValue(customData, vars[0], vars[1]);
            }
        }
        return customData;
    }

    private static void setFieldValue(VoIPCustomData customData, String fieldName, String value) {
        if ("isClickTodayNoHint".equals(fieldName)) {
            customData.setClickTodayNoHint(Boolean.valueOf(value));
        } else if ("mNotifyId".endsWith(fieldName) && TextUtils.isDigitsOnly(value)) {
            customData.setNotifyId(Integer.valueOf(value));
        }
    }


}
