/*
 * Flags a call as a fast repeat when it comes less than 1000 ms after the previous call.
 */
package com.landalia.base_utils.ui;

/**
 * 去除重复点击
 */
public class ViewClickUtils {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // This is updated on every call, fast ones included, so taps 700 ms apart all return true.
        lastClickTime = time;
        if (timeD < 1000) {
            return true;
        }
        return false;
    }

}
