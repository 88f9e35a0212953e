/*
 * Holds lists of devices, each entry written as vendor#model, that pick out phones needing some
 * audio processing switched off, and reads the vendor and model from android.os.Build.
 */
package com.p2p.core.utils;

import android.os.Build;

public class PhoneInfoUtils {
    /**
     * 需要关闭ｓｙｓ音效的机型
     */
    public static final String[] CLOSE_SYS_AUDIO_SQE_MODEL_LIST = {
            "nubia#NX531J"
    };
    /**
     * 需要关闭agc（自动微调）的机型
     */
    public static final String[] CLOSE_AUDIO_AGC_MODEL_LIST = {
            "huawei#lld-al00", "huawei#mha-al00", "meizu#m2 note"
    };
    /**
     * 需要关闭腾讯音效的机型
     */
    public static final String[] CLOSE_TECENT_AUDIO_SQE_MODEL_LIST = {
            "oppo#oppo r9sk"
    };
    /**
     * 获取手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机厂商
     */
    public static String getPhoneVendor() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneInfo() {
        // Joins vendor and model with '#', the same separator the entries in the lists above use.
        return getPhoneVendor() + "#" + getPhoneModel();
    }
}
