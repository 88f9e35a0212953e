package com.landalia.base_utils.time;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.raltara.loglibs.RaltaraLogUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Static date and time helpers. Unless a method sets a zone itself, formatting and Calendar use
 * the device's default zone and locale.
 */
@SuppressLint("SimpleDateFormat")
public class GwTimeUtils {

    private static final String TAG = "GwTimeUtils";

    public final static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public final static String DEFAULT_DATE_FORMAT_TWO = "yyyy/MM/dd HH:mm:ss";
    public final static String DEFAULT_DATE_FORMAT_HHMMSS = "HH:mm:ss";
    public final static String DEFAULT_DATE_FORMAT_YMD = "yyyy-MM-dd";

    public final static String DEFAULT_DATE_FORMAT_YYMMDD_HHMM = "yyyy/MM/dd HH:mm";
    public static final long MILLSECONDS_OF_ONE_SEC = 1000;
    public static final long MILLSECONDS_OF_ONE_MIN = 60 * MILLSECONDS_OF_ONE_SEC;
    public static final long MILLSECONDS_OF_ONE_HOUR = 60 * MILLSECONDS_OF_ONE_MIN;
    public static final long MILLSECONDS_OF_ONE_DAY = 24 * MILLSECONDS_OF_ONE_HOUR;

    /**
     * Shared "HH:mm" formatter. Only getHourMinute uses it, and it formats in the default zone.
     * The other methods declare local formatters that shadow this one.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    public static String ConvertTimeByLong(long time){
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        Date d1 = new Date(time);
        String t1 = format.format(d1);
        return t1;
    }
    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default zone. Returns 0 when the string does not parse.
     */
    public static long ConvertLongByTime(String str){
        DateFormat format = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        long time = 0;
        try {
            Date date = format.parse(str);
            time = date.getTime();
        } catch (Exception e){
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same as ConvertLongByTime but ends at minutes, e.g. "2024-03-01 08:30". Returns 0 when
     * parsing fails.
     */
    public static long ConvertLongByTime2(String str){
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long time = 0;
        try {
            Date date = format.parse(str);
            time = date.getTime();
        } catch (Exception e){
            e.printStackTrace();
        }
        return time;
    }
    /**
     * Counts calendar days from startDate to endDate in the default zone. Only the text before
     * each string's last space is read, as yyyy-MM-dd. So "2024-03-01 23:59" and "2024-03-05
     * 00:10" give 4, and a later start gives a negative count.
     */
    public static int getGapCountDay(String startDate, String endDate) {

        int count;

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        Date fDate = null;

        Date oDate = null;

        try {
            fDate = df.parse(startDate.substring(0, startDate.lastIndexOf(" ")));
            oDate = df.parse(endDate.substring(0, endDate.lastIndexOf(" ")));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        Calendar aCalendar = Calendar.getInstance();

        aCalendar.setTime(fDate);

        // Clearing the time fields makes the difference depend only on the dates, not on the times
        // of day.
        aCalendar.set(Calendar.HOUR_OF_DAY, 0);
        aCalendar.set(Calendar.MINUTE, 0);
        aCalendar.set(Calendar.SECOND, 0);
        aCalendar.set(Calendar.MILLISECOND,0);

        Calendar bCalendar = Calendar.getInstance();

        bCalendar.setTime(oDate);

        bCalendar.set(Calendar.HOUR_OF_DAY, 0);
        bCalendar.set(Calendar.MINUTE, 0);
        bCalendar.set(Calendar.SECOND, 0);
        bCalendar.set(Calendar.MILLISECOND,0);

        long time1 =  aCalendar.getTime().getTime();
        long time2 =  bCalendar.getTime().getTime();

        // 86,400,000 ms per day. Rounding absorbs the hour gained or lost on daylight-saving days.
        count =  (int) Math.round((time2 - time1) / (86400.0 * 1000));
        return count;
    }
    /**
     * <pre>
     * Convert time (GMT time) according to the given format to the corresponding time string
     * Example
     *      timeInMillis = 0L,
     *      the return value format is "yyyy-MM-dd HH:mm:ss": 1970-01-01 00:00:00
     *      the return value format is "HH:mm:ss": 00:00:00
     * </pre>
     *
     * @param timeInMillis The number of milliseconds that have elapsed between the time and the zero time
     * @param format       Time format string
     */
    public static String ConvertTimeByString(long timeInMillis, String format) {
        if (null == format || format.equals("")) {
            return "";
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            // Formatting in UTC rather than the default zone is what makes 0L print as 1970-01-01
            // 00:00:00 on every device.
            SimpleTimeZone stz = new SimpleTimeZone(0, "UTC");

            Date date = new Date(0L);
            sdf.setTimeZone(stz);
            date.setTime(timeInMillis);

            String result = sdf.format(date);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds yyyy-MM-dd HH:mm from device fields. The year counts from 2000, so (24, 3, 5, 9, 7)
     * gives "2024-03-05 09:07".
     */
    public static String convertDeviceTime(int year, int month, int day,
                                           int hour, int minute) {
        StringBuilder builder = new StringBuilder();
        builder.append((year + 2000) + "-");
        if (month < 10)
            builder.append("0" + month + "-");
        else
            builder.append(month + "-");
        if (day < 10)
            builder.append("0" + day + " ");
        else
            builder.append(day + " ");
        if (hour < 10)
            builder.append("0" + hour + ":");
        else
            builder.append(hour + ":");
        if (minute < 10)
            builder.append("0" + minute);
        else
            builder.append(minute + "");

        return builder.toString();
    }

    /**
     * Layout is HH:MM-dd:mm, taken in argument order hour, month, day, minute. (8, 3, 5, 7) gives
     * "08:03-05:07".
     */
    public static String convertPlanTime(int hour, int month, int day,
                                         int minute) {
        StringBuilder builder = new StringBuilder();
        if (hour < 10)
            builder.append("0" + hour + ":");
        else
            builder.append(hour + ":");
        if (month < 10)
            builder.append("0" + month + "-");
        else
            builder.append(month + "-");
        if (day < 10)
            builder.append("0" + day + ":");
        else
            builder.append(day + ":");
        if (minute < 10)
            builder.append("0" + minute);
        else
            builder.append(minute + "");

        return builder.toString();
    }

    /**
     * Reads yyyy-MM-dd HH:mm as UTC and rewrites it in the default zone. In UTC+8, "2024-03-01
     * 20:30" gives "2024-03-02 04:30". Returns "" when parsing fails.
     */
    public static String utc2Local2(String utcTime) {
        SimpleDateFormat utcFormater = new  SimpleDateFormat("yyyy-MM-dd HH:mm");
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));//时区定义并进行时间获取
        try {
            Date gpsUTCDate = utcFormater.parse(utcTime);
            SimpleDateFormat localFormater = new  SimpleDateFormat("yyyy-MM-dd HH:mm");
            localFormater.setTimeZone(TimeZone.getDefault());
            Log.e("zxy","utc2Local2: "+TimeZone.getDefault().toString());
            String localTime = localFormater.format( gpsUTCDate.getTime() );
            Log.e("zxy","localTime: "+localTime);
            return localTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String ConvertTimeByLong2(long time){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(TimeZone.getDefault());
        Date d1 = new Date(time);
        String t1 = format.format(d1);
        return t1;
    }
    /**
     * Pattern uses underscores only, so the result holds no spaces or colons.
     */
    public static String ConvertTimeByLong3(long time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date d1 = new Date(time);
        String t1 = format.format(d1);
        return t1;
    }
    /**
     * Formats the instant in UTC, then utc2Local2 moves it back to the default zone. The net
     * result is local time with seconds dropped.
     */
    public static String ConvertTimeByLong4(long time){
        Log.e("zxy","ConvertTimeByLong4: "+time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String t1 = format.format(new Date(time));
        Log.e("zxy","ConvertTimeByLong4: "+t1);
        return utc2Local2(t1);
    }
    public static String ConvertDateByLong(long time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = new Date(time);
        String t1 = format.format(d1);
        return t1;
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
    }
    /**
     * Formats in the default zone. Returns null when dateFormat is null or not a valid pattern.
     */
    public static String timestamp2Local(long timestamp, String dateFormat) {
        String dateStr = null;
        try {
            SimpleDateFormat dateFormater = new SimpleDateFormat(dateFormat);
            dateStr = dateFormater.format(new Date(timestamp));
        } catch (Exception e) {
            RaltaraLogUtils.e(TAG, "timestamp2Local(timestamp = " + timestamp
                    + ", dateFormat = " + dateFormat + ")");
            return null;
        }
        return dateStr;
    }

    /**
     * Input uses slashes and output uses dashes. When parsing fails, the input string is returned
     * unchanged, whereas utc2Local2 returns "".
     */
    public static String utc2Local(String utcTime) {
        SimpleDateFormat utcFormater = new  SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));//时区定义并进行时间获取
        try {
            Date gpsUTCDate = utcFormater.parse(utcTime);
            SimpleDateFormat localFormater = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            localFormater.setTimeZone(TimeZone.getDefault());
            return localFormater.format( gpsUTCDate.getTime() );
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return utcTime;
    }

    /**
     * utc时间字符串转本地时间
     *
     * @param utcTime    utc时间字符串
     * @param utcFormatt 时间字符串格式
     * @return 本地字符串
     */
    public static String utcStr2Local(String utcTime, String utcFormatt,
                                      String localFormatt) {
        // A 0 from utcStr2Timestamp counts as a parse failure, so a string naming the epoch itself
        // also gives null.
        long ms = utcStr2Timestamp(utcTime, utcFormatt);
        if (ms == 0) {
            return null;
        }
        return timestamp2Local(ms, localFormatt);
    }

    /**
     * Parses utcTime as UTC with the given pattern. Returns 0 when the pattern or the text is
     * invalid.
     */
    public static long utcStr2Timestamp(String utcTime, String format) {
        try {
            SimpleDateFormat dateFormater = new SimpleDateFormat(format);
            dateFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utcDtae = dateFormater.parse(utcTime);
            return utcDtae.getTime();
        } catch (Exception e) {
            RaltaraLogUtils.e(TAG, "timestamp2Local(utcTimeStr = " + utcTime
                    + ", format = " + format + ")");
            return 0;
        }
    }

    /**
     * 获取指定年月的最大天数<br>
     *
     * @param year  年份
     * @param month 月份，1=1月，12=12月
     * @return
     */
    public static int getMaxDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // Day 1 is set first so that today's day, e.g. the 31st, cannot push a shorter month into
        // the next one. Rolling the date back by one then wraps to the month's last day without
        // changing the month, so (2024, 2) gives 29.
        cal.set(Calendar.DATE, 1);
        cal.roll(Calendar.DATE, -1);
        int maxDate = cal.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 将小于 10 的数字加个字符 0
     *
     * @param time
     * @return
     */
    public static String getTime(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    // =============== About the basic data operation

    /**
     * Convert milliseconds to date
     *
     * @param millis Unit of milliseconds
     * @return Date type of date data
     */
    public static Date getDate(long millis) {
        return new Date(millis);
    }

    /**
     * Parse the date data according to the specified format
     *
     * @param date   date
     * @param format format
     * @return Date type of date data
     */
    public static Date parseDate(String date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date result = null;
        try {
            result = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Get the current date like yyyy-MM-dd
     *
     * @return Returns the current date
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
    }

    /**
     * Get the current year
     *
     * @return Return the current year
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Get the current month
     *
     * @return Return the current month
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Get the current day of the month
     *
     * @return Return the current month of the month
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    // =============== Date and time conversion

    /**
     * Formats the time as a MM/dd date string in the default time zone
     *
     * @param currentTime
     * @return
     */
    public static String getDayMonthByCurrentTime(long currentTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
        return simpleDateFormat.format(currentTime);
    }

    /**
     * <pre>
     * Convert the date (yyyy-MM-dd, default time zone) to the time of 0 o'clock and the unit is milliseconds
     * Note: For formats that do not match the time data, this method will throw an exception
     * </pre>
     */
    public static long dateToStamp(String s) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT_YMD);
        return sdf.parse(s).getTime();
    }

    /**
     * Milliseconds are not cleared, so 12:34:56.789 gives 00:00:00.789 of the same day.
     */
    public static long getTodayStart_1(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timestamp));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Get the early morning time
     *
     * @return Return the time value of the early morning, accurate to milliseconds
     */
    public static Long getTimesmorning() {
        // Midnight of today in the default zone, with milliseconds cleared as well.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Parse date data (yyyy-MM-dd HH: mm: ss)
     * Returned as Date
     *
     * @param date
     * @return
     */
    public static Date parseDate(String date) {
        return parseDate(date, DEFAULT_DATE_FORMAT);
    }

    /**
     * Get the start time of a single day. The 0 time, the minute, the second is 0, for example: 2006-12-10 00:00:00
     *
     * @param timestamp Optional time
     * @return Returns 0 at 0:00 on time, accurate millisecond unit
     */
    public static long getTodayStart(long timestamp) {
        // Milliseconds are not cleared, so 12:34:56.789 gives 00:00:00.789 of the same day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timestamp));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Gets the hour of the day for the given time
     *
     * @param timestamp Optional time
     * @return The hour of day (0-23)
     */
    public static int getHour(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timestamp));
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timestamp));
        return cal.get(Calendar.MINUTE);
    }

    public static int getSecond(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timestamp));
        return cal.get(Calendar.SECOND);
    }

    /**
     * Milliseconds since the start of the hour, from 0 to 3,599,999. 10:02:03.004 gives 123,004.
     */
    public static int getMinuteMillisecond(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timestamp));
        return cal.get(Calendar.MINUTE) * 60 * 1000
                + cal.get(Calendar.SECOND) * 1000
                + cal.get(Calendar.MILLISECOND);
    }

    public static int getMillisecond(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timestamp));
        return cal.get(Calendar.MILLISECOND);
    }

    /**
     * Get the end of the one-day time, such as: 2006-12-10 23:59:59
     *
     * @param timestamp
     * @return Accurate to milliseconds
     */
    public static long getTodayEnd(long timestamp) {
        // Adds 86,399,000 ms to the day start. The result keeps the millisecond part that
        // getTodayStart carries over.
        return getTodayStart(timestamp) + 24 * 3600 * 1000L - 1000L;
    }

    /**
     * Get year-month date
     *
     * @param currentTime
     * @return
     */
    public static String getDateByCurrentTime(long currentTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(currentTime);
    }

    /**
     * Formats the time as "yyyy-MM-dd HH:mm:ss" in the default time zone
     *
     * @param currentTime
     * @return
     */
    public static String getDateTime(long currentTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                DEFAULT_DATE_FORMAT);
        return simpleDateFormat.format(currentTime);
    }

    public static String getDateTime1(long currentTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(currentTime);
    }

    /**
     * Return the time of the day, such as: 10:26
     *
     * @return
     */
    public static String getHourMinute(int progress) {
        // Adds 57,600,000 ms (16 hours after the epoch) to progress minutes and formats the sum
        // with the shared HH:mm formatter in the default zone. In UTC, progress 90 gives "17:30".
        // The sum is int arithmetic and stays in range only while progress is below 34,832.
        String time = format.format(6 * 160 * 60 * 1000 + progress * 60 * 1000);
        return time;
    }

    /**
     * Formats the time as HH:mm:ss in the default time zone
     *
     * @return
     */
    public static String getTime(long currentTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT_HHMMSS);
        Date currentDate = new Date(currentTime);
        String dateString = simpleDateFormat.format(currentDate);
        return dateString;
    }

    /**
     * Get the particular time of the day, such as: 10:00
     *
     * @param seconds
     * @return
     */
    public static String getTimeByCurrentSecond(int seconds) {
        // Input is in seconds. Leftover seconds are dropped and hours wrap at 24, so 3,725 gives
        // "01:02" and 90,000 gives "01:00".
        int totalMinutes = seconds / 60;
        int minute = totalMinutes % 60;
        int hour = totalMinutes / 60;
        if (hour >= 24) {
            hour %= 24;
        }
        return (hour < 10 ? ("0" + hour) : hour) + ":"
                + (minute < 10 ? ("0" + minute) : minute);
    }

    /**
     * Get the particular time of the day, such as: 10:00
     *
     * @param tenSecondUnits
     * @return
     */
    public static String getTimeByCurrentHours(int tenSecondUnits) {
        // Each input unit counts as ten seconds. 372 gives 3,720 s, which is 62 minutes, shown as
        // "01:02". Hours wrap at 24.
        int totalMinutes = tenSecondUnits * 10 / 60;
        int minute = totalMinutes % 60;
        int hour = totalMinutes / 60;
        if (hour >= 24) {
            hour %= 24;
        }
        return (hour < 10 ? ("0" + hour) : hour) + ":"
                + (minute < 10 ? ("0" + minute) : minute);
    }

    /**
     * Get year from date
     *
     * @return
     */
    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Get month from date
     *
     * @return
     */
    public static String getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1 + "";
    }

    /**
     * Get day of month from date
     *
     * @return
     */
    public static int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Get the number of days in a month
     *
     * @return
     */
    public static int getDaysOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Get the time value for an arbitrary time value
     *
     * @param year
     * @return
     */
    public static long getMsOnDate(int year, int month, int day) {
        // month is zero-based as in Calendar.MONTH, unlike getMaxDayOfMonth. clear() zeroes the
        // time fields, so (2024, 0, 15) gives 2024-01-15 00:00:00.000 in the default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Formats a duration in milliseconds as HH:mm:ss, for example: 10752000 gives 02:59:12
     *
     * @param time Millisecond
     * @return
     */
    public static String getCurrentTime(long time) {
        // Hours are not wrapped at 24, so 90,000,000 gives "25:00:00".
        long hour = time / (1000 * 60 * 60);
        long minute = (time - hour * 1000 * 60 * 60) / (1000 * 60);
        long second = (time - hour * 1000 * 60 * 60 - minute * 1000 * 60) / 1000;
        String hourStr = hour + "";
        hourStr = (hourStr.length() == 1) ? "0" + hourStr : hourStr;
        String minuteStr = minute + "";
        minuteStr = (minuteStr.length() == 1) ? "0" + minuteStr : minuteStr;
        String secondStr = second + "";
        secondStr = (secondStr.length() == 1) ? "0" + secondStr : secondStr;
        return hourStr + ":" + minuteStr + ":" + secondStr;
    }

    /**
     * Obtain the Calendar object based on the date (yyyy-MM-dd)
     *
     * @param strDate
     * @return
     */
    public static Calendar getSelectedCalendar(String strDate) {
        // When parsing fails, the calendar keeps the current time.
        Calendar scalendar = Calendar.getInstance();
        DateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT_YMD);
        try {
            scalendar.setTime(sdf.parse(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return scalendar;
    }

    /**
     * Time comparison
     *
     * @param stime
     * @param day
     * @return
     */
    public static boolean comparedDateIsMore(long stime, int day) {
        // A non-positive start time always counts as old enough.
        if (stime <= 0)
            return true;
        long currentTime = System.currentTimeMillis();
        // 24L forces long arithmetic so large day counts do not overflow int. day 3 means
        // 259,200,000 ms.
        return (currentTime - stime) >= day * 24L * 60 * 60 * 1000;
    }

    /**
     * Get the current time zone offset in milliseconds
     */
    public static int getTzSec() {
        Date rightNow = new Date();
        Calendar cal = Calendar.getInstance();
        int tzSec = -(cal.get(Calendar.ZONE_OFFSET) / 3600000 + cal
                .get(Calendar.DST_OFFSET) / 3600000);
        cal.add(Calendar.MILLISECOND, tzSec);
        cal.add(Calendar.HOUR, tzSec);
        long time = rightNow.getTime();
        // The result is the default zone's offset at this moment, in milliseconds, with daylight
        // saving included. UTC+8 gives 28,800,000.
        int realOffset = TimeZone.getDefault().getOffset(time);
        return realOffset;
    }

    /**
     * Date timestamp format time convert to format time
     *
     * @param mss
     * @param formatSrc
     * @return
     */
    public static String dateFormatTime(long mss, String formatSrc) {
        SimpleDateFormat format = new SimpleDateFormat(formatSrc);
        return format.format(mss);
    }

    public static long dateToStamp(String time, String format) {
        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat(format);
            return timeFormat.parse(time).getTime();
        } catch (Exception e) {
        }
        return 0;
    }

    public static boolean isToday(long time) {
        Calendar c1 = getCalendar(System.currentTimeMillis());
        Calendar c2 = getCalendar(time);
        return (c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR)) &&
                (c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR)) == 0;
    }

    public static boolean isYesterday(long time) {
        Calendar c1 = getCalendar(System.currentTimeMillis());
        Calendar c2 = getCalendar(time);
        return (c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR)) &&
                (c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR)) == -1;
    }

    public static boolean isThisYear(long time) {
        Calendar c1 = getCalendar(System.currentTimeMillis());
        Calendar c2 = getCalendar(time);
        return c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR);
    }

    public static Calendar getCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(time);
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 上一个月的时间
     * @param date
     * @return
     */
    public static Calendar previousMonthTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int nowMonth = calendar.get(Calendar.MONTH);
        // Rolling MONTH alone would wrap January to December of the same year, so the year is
        // rolled back as well: 2024-01-15 gives 2023-12-15. Rolling also pins the day to the new
        // month's length, so 2024-03-31 gives 2024-02-29.
        if (nowMonth == Calendar.JANUARY) {
            calendar.roll(Calendar.YEAR,       false);
            calendar.roll(Calendar.MONTH,      false);
        } else {
            calendar.roll(Calendar.MONTH, false);
        }
        return calendar;
    }

    public static String formatTime(long time, String pattern){
        if(TextUtils.isEmpty(pattern))return "";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }


    /**
     * Splits a duration in ms into [days, hours, minutes, seconds], so 90,061,000 gives [1, 1, 1,
     * 1]. Leftover milliseconds are dropped, and negative input gives null.
     */
    public static long[] remainTime2Array(long remainTime){
        if (remainTime < 0){
            return null;
        }
        long[] times = new long[4];
        //天
        times[0] = remainTime / MILLSECONDS_OF_ONE_DAY;
        //小时
        times[1] = (remainTime - times[0] * MILLSECONDS_OF_ONE_DAY) / MILLSECONDS_OF_ONE_HOUR;
        //分钟
        times[2] = (remainTime - times[1] * MILLSECONDS_OF_ONE_HOUR - times[0] * MILLSECONDS_OF_ONE_DAY) / MILLSECONDS_OF_ONE_MIN;
        //秒
        times[3] = (remainTime - times[0] * MILLSECONDS_OF_ONE_DAY - times[1] * MILLSECONDS_OF_ONE_HOUR - times[2] * MILLSECONDS_OF_ONE_MIN) / MILLSECONDS_OF_ONE_SEC;
        return times;
    }

    /**
     * Days are left out of the text, so 90,061,000 gives "01:01:01". Negative input gives null.
     */
    public static String remainTime2HHmmss(long remainTime){
        long[] times = remainTime2Array(remainTime);
        if (times == null){
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if(times[1] < 10)stringBuilder.append("0" +times[1]+":");
        else stringBuilder.append(times[1]+":");
        if(times[2] < 10)stringBuilder.append("0" +times[2]+":");
        else stringBuilder.append(times[2]+":");
        if(times[3] < 10)stringBuilder.append("0" +times[3]);
        else stringBuilder.append(times[3]);
        return stringBuilder.toString();
    }

    /**
     * Takes seconds, not milliseconds. Minutes are not capped, so 3,725 gives "62:05".
     */
    public static String remainTime2mmss(long remainTime){
        long mm = remainTime / 60;
        long ss = remainTime % 60;
        String mms = (mm < 10 ? "0" + mm : String.valueOf(mm)) + ":" + (ss < 10 ? "0" + ss : String.valueOf(ss));
        return mms;
    }

    /**
     * 获取两个时间的差的月份
     * @param leftTime
     * @param rightTime
     * @return
     */
    public static int getDifferMonth(long leftTime,long rightTime) {
        Date date1 = new Date(leftTime);
        Date date2 = new Date(rightTime);
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        // Counts months forward from leftTime to rightTime, so an earlier leftTime gives a
        // positive count: 2024-01 to 2024-03 gives 2, and across years 2023-11 to 2024-02 gives
        // 0 + 1 + 2 = 3.
        if(year1 == year2){
            //月份相减
            return calendar2.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH);
        }else{
            //12*(两个时间相隔年数减一)+第一个时间到年底的月份+第二个时间从年初起的月份
            return 12 * (year2 - year1 - 1) + (12 - (calendar1.get(Calendar.MONTH) + 1)) + (calendar2.get(Calendar.MONTH) + 1);
        }

    }

    /**
     * 当前时间是否在 startTime endTime 之间
     * @param currentTime
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean isCurrentTimeArea(long currentTime,long startTime, long endTime) {
        // Both bounds are inclusive.
        if (currentTime < startTime) return false;
        if (currentTime > endTime) return false;
        return true;
    }

}
