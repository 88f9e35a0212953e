/*
 * Answers whether a device supports a feature by testing single bits of a 64-bit function mask.
 * The constructor turns the mask into a binary string and reverses it, so character i is bit i
 * counted from the least significant end. isSupportByBitIndex then reads that character, and
 * FunctionMaskBitValue names the bit positions, 0 to 18, to pass in.
 */
package com.peldelia.libhilinkwork.utils;

import android.text.TextUtils;

import com.peldelia.liblog.LogUtils;

/***
 * hilink设备支持功能点判断工具类；
 * 使用Long.toBinaryString将功能点集合转为二进制字符串，反转后按位判断；
 ***/
public class FunctionMaskUtils {
    private static final String TAG = "FunctionMaskUtils";

    private long functionMask;
    /**
     * Bits stored least significant first; for example, mask 6 (binary 110) is stored as "011".
     */
    private String maskBinaryStr;

    public FunctionMaskUtils(long functionMask) {
        this.functionMask = functionMask;

        // Long.toBinaryString writes no leading zeros, gives "0" for a zero mask, and gives all 64
        // two's-complement digits for a negative mask, so bit 63 is then set.
        this.maskBinaryStr = Long.toBinaryString(functionMask);
        if (!TextUtils.isEmpty(maskBinaryStr) && maskBinaryStr.length() > 0) {
            // Reversal puts bit 0 at index 0, so charAt(i) matches (functionMask >> i) & 1.
            this.maskBinaryStr = new StringBuilder(maskBinaryStr)
                    .reverse()
                    .toString();
        }
        LogUtils.i(TAG, "maskBinaryStr:" + maskBinaryStr);
    }

    /**
     * 判断某个支持位在对应的二进制字符串中是否表示为1，对应为支持；
     *
     * @param bitIndex 对应的二进制中的位置；
     */
    public boolean isSupportByBitIndex(int bitIndex) {
        if (TextUtils.isEmpty(maskBinaryStr)) {
            return false;
        }
        // 如果maskBinaryStr的长度比bitIndex小，表示其余全部都为0，对应为不支持；
        if (maskBinaryStr.length() <= bitIndex) {
            // An index at or past the string length lies above the highest set bit, so it counts
            // as unsupported; bitIndex must not be negative, since charAt throws for that.
            return false;
        }
        // Example with mask 6 ("011"): index 0 gives false, indexes 1 and 2 give true, and index 3
        // gives false through the length check.
        return '1' == maskBinaryStr.charAt(bitIndex) ? true : false;
    }

    /**
     * 表示二进制中对应功能的位置；
     */
    public static class FunctionMaskBitValue {
        /**
         * 保活。
         */
        public static final byte BIT_INDEX_KEEP_ACTIVE = 0;

        /**
         * 升级。
         */
        public static final byte BIT_INDEX_UPDATE = 1;

        /**
         * 语言设置。
         */
        public static final byte BIT_INDEX_SETTING_LANGUAGE = 2;

        /**
         * 夏令时设置。
         */
        public static final byte BIT_INDEX_SUMMER_TIME = 3;

        /**
         * 灯光设置。
         */
        public static final byte BIT_INDEX_LIGHT = 4;

        /**
         * 防闪烁设置。
         */
        public static final byte BIT_INDEX_ANTI_FLICKER = 5;

        /**
         * 镜头翻转设置。
         */
        public static final byte BIT_INDEX_VIDEO_FLIP = 6;

        /**
         * 录像类型设置。
         */
        public static final byte BIT_INDEX_RECORD_TYPE = 7;

        /**
         * 单工广播音功能。
         */
        public static final byte BIT_INDEX_SINGLE_SPEAK = 8;

        /**
         * SD卡倍速下载。
         */
        public static final byte BIT_INDEX_SD_DOUBLE_SPEED = 9;

        /**
         * dvikit设置。
         */
        public static final byte BIT_INDEX_DVIKIT_SETTING = 10;

        /**
         * 军政设备。
         */
        public static final byte BIT_INDEX_JUN_ZHENG_DEVICE = 11;

        /**
         * 此设备支持重启。
         */
        public static final byte BIT_INDEX_REBOOT_DEVICE = 12;

        /**
         * 留守报警。
         */
        public static final byte BIT_INDEX_STAY_ALARM = 13;

        /**
         * 无人在家报警。
         */
        public static final byte BIT_INDEX_NO_PERSON_AT_HOME_ALARM = 14;

        /**
         * 灯光报警。
         */
        public static final byte BIT_INDEX_LIGHT_ALARM = 15;

        /**
         * 声音报警。
         */
        public static final byte BIT_INDEX_SOUND_ALARM = 16;

        /**
         * 摄像机支持上下移动。
         */
        public static final byte BIT_INDEX_SUPPORT_UP_DOWN = 17;

        /**
         * 设备支持彩光功能
         */
        public static final byte BIT_INDEX_SUPPORT_COLOR_WITH_LIGHT = 18;
    }

}
