/*
 * Detects MIUI by reading one system property through reflection on the hidden SystemProperties
 * class.
 */
package com.landalia.base_utils.device;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 识别手机的定制系统
 */
public class Rom {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * MIUI 系统会设置 ro.miui.ui.version.name 属性
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp(KEY_MIUI_VERSION_NAME));
    }

    private static String getProp(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // get is static, so the receiver is null; any reflection failure returns null, which
            // isMiui treats the same as an empty value.
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
