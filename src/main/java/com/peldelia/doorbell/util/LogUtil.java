/*
 * Passes messages to LogUtils. d keeps the caller's tag, while debug and log use the fixed tag at
 * debug and info level.
 */
package com.peldelia.doorbell.util;

import com.peldelia.liblog.LogUtils;

/**
 * 旧版日志工具，写到 LogUtils
 */
public class LogUtil {
    private static final String TAG = "DoorbellApp";

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void debug(String msg) {
        LogUtils.d(TAG, msg);
    }

    public static void log(Object msg) {
        LogUtils.i(TAG, msg);
    }
}
