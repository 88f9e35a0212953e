/*
 * Formats a millisecond timestamp as a 24-hour clock time in the device's default time zone.
 */
package com.peldelia.libhilinkwork.widget.ruler.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间尺的时间文字
 */
public class DateUtils {

    /**
     * 毫秒时间转为 HH:mm:ss
     */
    public static String getTime(long millis) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
