/*
 * Filters double clicks through one shared timestamp guarded by a class lock.
 */
package com.peldelia.libhilinkwork.tools;

public class ClickTools {
    private static long mLastClickTime;

    /**
     * 判断两次点击的间隔，如果小于设置值，则返回true,否则返回false
     */
    public static boolean isFastClick() {
        synchronized (ClickTools.class) {
            long time = System.currentTimeMillis();
            long difSence = time - mLastClickTime;
            // Example: with the last accepted click at 1000 ms, a call at 1250 returns true and
            // keeps 1000.
            if (0 < difSence && difSence < 300L) {
                return true;
            }
            mLastClickTime = time;
            return false;
        }
    }
}
