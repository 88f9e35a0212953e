/*
 * Builds a playback record query for a date range as six 4-byte ints: start year, month and day,
 * then end year, month and day. The Date constructor reads the calendar fields in UTC, not the
 * default time zone, so the same instant gives the same day wherever it runs.
 */
package com.peldelia.libhilinkwork.message.p2p.comm;

import com.p2p.core.utils.MyUtils;
import com.peldelia.liblog.LogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class PlaybackRecordMsg {
    int startYear;
    int startMonth;
    int startDay;
    int endYear;
    int endMonth;
    int endDay;

    /**
     * Months here are 1-based, matching what the Date constructor stores.
     */
    public PlaybackRecordMsg(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public PlaybackRecordMsg(Date startDate, Date endDate) {
        Calendar calendar = Calendar.getInstance();
        // Because of UTC, an instant just after local midnight can fall on the previous or next
        // day in these fields.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(startDate);

        startYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reads as 0 and is stored as 1.
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTime(endDate);

        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        LogUtils.e("PlaybackRecordMsg", "start from " + startYear + startMonth + startDay + " to " + endYear + endMonth + endDay);
    }

    /**
     * 组包
     */
    public byte[] getSettingData() {
        byte[] startYear = MyUtils.intToBytes(this.startYear);
        byte[] startMonth = MyUtils.intToBytes(this.startMonth);
        byte[] startDay = MyUtils.intToBytes(this.startDay);
        byte[] endYear = MyUtils.intToBytes(this.endYear);
        byte[] endMonth = MyUtils.intToBytes(this.endMonth);
        byte[] endDay = MyUtils.intToBytes(this.endDay);
        byte[] data = new byte[startYear.length + startMonth.length + startDay.length + endYear.length + endMonth.length + endDay.length];

        System.arraycopy(startYear, 0, data, 0, startYear.length);
        // Offsets are fixed multiples of 4, so MyUtils.intToBytes must yield 4 bytes; the result
        // is then 24 bytes, with the end day at offset 20.
        System.arraycopy(startMonth, 0, data, 1 * 4, startMonth.length);
        System.arraycopy(startDay, 0, data, 2 * 4, startDay.length);
        System.arraycopy(endYear, 0, data, 3 * 4, endYear.length);
        System.arraycopy(endMonth, 0, data, 4 * 4, endMonth.length);
        System.arraycopy(endDay, 0, data, 5 * 4, endDay.length);

        return data;
    }
}
