package com.peldelia.doorbell.global;

/**
 * 崩溃日志（崩溃由 xCrash 捕获，写到 AppConfig.Relese.CRASHPATH）；这里只有日志标签
 */
public class CrashHandler {
    public static final String TAG = "CrashHandler";
}
