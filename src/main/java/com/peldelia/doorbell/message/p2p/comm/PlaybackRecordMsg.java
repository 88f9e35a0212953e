/*
 * Builds a request body for a date range as six ints: start year, month and day, then end year,
 * month and day. The fields come either straight from the six-int constructor or from two Dates
 * broken down in UTC. getSettingData writes them in that order, each at a multiple of four from
 * offset 0 to 20, giving a 24-byte body.
 */
package com.peldelia.doorbell.message.p2p.comm;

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

    public PlaybackRecordMsg(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public PlaybackRecordMsg(Date start, Date end) {
        Calendar calendar = Calendar.getInstance();
        // Dates are split in UTC rather than the default zone, so a Date near midnight can fall on
        // a different day than a local calendar shows.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(start);
        startYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January yields 0 and is stored as 1.
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(end);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The parts are joined with no separators, so month 1 with day 12 logs the same as month
        // 11 with day 2.
        LogUtils.e("PlaybackRecordMsg", "start from " + startYear + startMonth + startDay + " to " + endYear + endMonth + endDay);
    }

    public byte[] getSettingData() {
        byte[] startYear = MyUtils.intToBytes(this.startYear);
        byte[] startMonth = MyUtils.intToBytes(this.startMonth);
        byte[] startDay = MyUtils.intToBytes(this.startDay);
        byte[] endYear = MyUtils.intToBytes(this.endYear);
        byte[] endMonth = MyUtils.intToBytes(this.endMonth);
        byte[] endDay = MyUtils.intToBytes(this.endDay);
        // The copies below use fixed offsets 0, 4, ..., 20, so this layout relies on each
        // intToBytes result being four bytes long.
        byte[] body = new byte[startYear.length + startMonth.length + startDay.length+endYear.length + endMonth.length + endDay.length ];
        System.arraycopy(startYear, 0, body, 0, startYear.length);
        System.arraycopy(startMonth, 0, body, 4, startMonth.length);
        System.arraycopy(startDay, 0, body, 8, startDay.length);
        System.arraycopy(endYear, 0, body, 12, endYear.length);
        System.arraycopy(endMonth, 0, body, 16, endMonth.length);
        System.arraycopy(endDay, 0, body, 20, endDay.length);

        return body;
    }

}
