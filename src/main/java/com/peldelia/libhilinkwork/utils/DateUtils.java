/*
 * Time helpers that work in the device's default time zone and locale. Each call builds its own
 * SimpleDateFormat or Calendar, so no state is shared between calls.
 */
package com.peldelia.libhilinkwork.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具（毫秒时间戳，按手机时区）
 */
public class DateUtils {

    /**
     * 毫秒时间转为 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 毫秒时间转为文件名可用的 yyyyMMddHHmmss
     */
    public static String getTimeString(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(millis));
    }

    public static boolean isSameDay(long millis1, long millis2) {
        // The two times are on the same calendar day in the default zone only when both year and
        // day-of-year match, so 23:59 and 00:01 of the next day count as different days.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 现在到今天结束（24点）还有多少秒
     */
    public static int getDurationDistanceDayEnd() {
        // The end of today is found by zeroing the time fields on a copy of now and adding one
        // day. For example, at 23:59:30 the result is 30, and because integer division drops
        // partial seconds, 23:59:59.5 gives 0.
        Calendar now = Calendar.getInstance();
        Calendar end = (Calendar) now.clone();
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        end.add(Calendar.DAY_OF_MONTH, 1);
        return (int) ((end.getTimeInMillis() - now.getTimeInMillis()) / 1000);
    }
}
