/*
 * Converts a reported battery value to a whole percentage.
 */
package com.peldelia.doorbell.blelock.util;

/**
 * 蓝牙门锁工具
 */
public class BleLockUtil {

    /**
     * 把锁上报的电量（soc, 0~1 的比例或 0~100 的百分数）换成保存用的电量百分比 0~100。
     * model 为门锁型号（目前只有 "1301"），各型号上报方式相同。
     */
    public static int encrypt(String model, Float soc) {
        if (soc == null) {
            return 0;
        }
        // Example: 0.456 becomes 45.6 and rounds to 46; 87.4 rounds to 87; 1 counts as a ratio and
        // gives 100; 130 is clamped to 100.
        float percent = soc <= 1f ? soc * 100f : soc;
        return Math.max(0, Math.min(100, Math.round(percent)));
    }
}
