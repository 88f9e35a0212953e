/*
 * Reports the default time zone's current offset in hours, seconds or minutes, and shifts a Date
 * by the difference between two zones' standard offsets. The hour value comes from
 * GwTimeUtils.getTzSec, which returns milliseconds including daylight saving.
 */
package com.landalia.base_utils.time;

import java.util.Date;
import java.util.TimeZone;

public class TimeZoneUtils {

    /**
     * obtain the current time zone in hours
     */
    public static Float getCurrentTimeZone() {
        // Dividing milliseconds by 3,600,000 keeps fractional zones, e.g. 19,800,000 gives 5.5.
        float tz = ((float) GwTimeUtils.getTzSec()) / 3600000f;
        return tz;
    }

    /**
     * get current timezone
     * @return
     */
    public static TimeZone getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz;
    }

    /**
     * get offset in seconds
     * @return
     */
    public static String getOffset() {
        int timeZoneOffset = getTimeZone().getOffset(System.currentTimeMillis()) / 1000;
        return String.valueOf(timeZoneOffset);
    }

    /**
     * get offset in minutes
     * @return
     */
    public static String getOffsetMin() {
        int timeZoneOffset = getTimeZone().getOffset(System.currentTimeMillis()) / (60 * 1000);
        return String.valueOf(timeZoneOffset);
    }

    /**
     * 将日期从一个时区转换到另一个时区
     */
    public static Date changeTimeZone(Date date, TimeZone srcTimeZone, TimeZone dstTimeZone) {
        Date ret = null;
        if (date != null) {
            int srcOffset = srcTimeZone.getRawOffset();
            int dstOffset = dstTimeZone.getRawOffset();
            // Raw offsets ignore daylight saving; from UTC+8 to UTC the instant moves 8 hours
            // earlier, so formatting it in the source zone shows the destination's wall clock. A
            // null date returns null.
            int offset = srcOffset - dstOffset;
            long newTime = date.getTime() - offset;
            ret = new Date(newTime);
        }
        return ret;
    }



}
