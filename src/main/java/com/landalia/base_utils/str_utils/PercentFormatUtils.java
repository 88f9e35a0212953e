/*
 * Formats a fraction as a locale-dependent percentage with n decimal places.
 */
package com.landalia.base_utils.str_utils;

import java.text.NumberFormat;

public class PercentFormatUtils {
    private static final String TAG = "PercentFormatUtils";

    /**
     * 百分比格式化，保留几位小数
     * @param n 小数位数
     * @param percent 百分比小数
     */
    public static String format(final int n, final float percent) {
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        // Also lifts the maximum to n, so format(1, 0.1234f) gives "12.3%".
        numberFormat.setMinimumFractionDigits(n);
        return numberFormat.format(percent);
    }
}
