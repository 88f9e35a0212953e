/*
 * Adds window flags that keep the screen on and turn it on when the window is shown; the second
 * method also lets the window appear over the lock screen.
 */
package com.landalia.base_utils.ui;

import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕常亮显示工具类
 */
public class ScreenOnUtils {

    /**
     * 设置屏幕常亮
     */
    public static void setKeepScreenOn(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * 设置屏幕常亮并在锁屏上显示
     */
    public static void setKeepScreenOnAndShowLocked(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
}
