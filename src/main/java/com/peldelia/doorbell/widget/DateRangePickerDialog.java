/*
 * Wraps the ChooseTimeFilterDialog date wheels and hands the chosen start and end to a
 * DateRangeListener, after shifting the end back to the start of its own day.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;

import com.peldelia.doorbell.widget.dialog.ChooseTimeFilterDialog;

/**
 * 选择起止日期的对话框（沿用 ChooseTimeFilterDialog 的滚轮界面）。回调的两个时间都是所选日期当天
 * 0 点（本地时区）的毫秒数；确认后对话框不自动关闭，由调用者 dismiss。
 */
public class DateRangePickerDialog extends ChooseTimeFilterDialog {

    public interface DateRangeListener {
        void onDateRangeSelected(long starTime, long endTime);
    }

    public DateRangePickerDialog(Context context) {
        super(context);
    }

    public void setListener(final DateRangeListener listener) {
        setItemOnClickListener(new ItemOnClickListener() {
            // Worked example: an end of day D 23:59:50 plus 10 000 ms is D+1 00:00, and minus 86
            // 400 000 ms is D 00:00; start_time is passed on unchanged.
            @Override
            public void onSearchClick(long start_time, long end_time) {
                // getEndTime 给出的是当天 23:59:50，换回当天 0 点
                listener.onDateRangeSelected(start_time, end_time + 10 * 1000 - 24 * 60 * 60 * 1000);
            }
        });
    }

    /**
     * @param start yyyy/MM/dd
     * @param end   yyyy/MM/dd
     */
    public void setDateRange(String start, String end) {
        startEndTime(start, end);
    }
}
