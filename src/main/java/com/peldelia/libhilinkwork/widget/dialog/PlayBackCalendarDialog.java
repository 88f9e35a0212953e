/*
 * Shows a month calendar for picking a playback day, limited to dates from the start of 1970 up to
 * the current day, with a year-month heading and previous and next page arrows. The constructor
 * binds the views and the range in initView before setSelectDay marks the day passed in. Each
 * month change reported by CalendarView reaches onMonthChange, which refreshes the heading, hides
 * an arrow at either end of the range and tells PlayBackCalendarListener. Picking a day sends its
 * time in milliseconds to the listener and closes the dialog when the pick came from a tap.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.Date;
import java.util.Map;

/**
 * @description: 回放日历弹框
 */
public class PlayBackCalendarDialog extends BaseDialog implements View.OnClickListener,
        CalendarView.OnMonthChangeListener, CalendarView.OnCalendarSelectListener {

    private ImageView ivCalendarPreviousPage;
    private ImageView ivCalendarNextPage;
    private TextView txYearMonth;
    private CalendarView mCalendarView;

    private Date mSelectedDay;

    private PlayBackCalendarListener playBackCalendarListener;

    private static final String YEAR_MONTH_FORMAT = "yyyy/MMM";

    public PlayBackCalendarDialog(Context context, int year, int month, int day) {
        // Passes theme id 0 to the themed constructor, so both constructors share one setup path.
        this(context, 0, year, month, day);
    }

    public PlayBackCalendarDialog(Context context, int themeResId, int year, int month, int day) {
        super(context, themeResId);
        setContentView(R.layout.plugin_dialog_calendar);
        // initView must run before setSelectDay, which needs mCalendarView already bound.
        initView();

        setSelectDay(year, month, day);
    }

    public void setPlayBackCalendarListener(PlayBackCalendarListener playBackCalendarListener) {
        this.playBackCalendarListener = playBackCalendarListener;
    }

    private void initView() {
        ivCalendarPreviousPage = findViewById(R.id.iv_calendar_previous_page);
        ivCalendarNextPage = findViewById(R.id.iv_calendar_next_page);
        txYearMonth = findViewById(R.id.tx_year_month);
        mCalendarView = findViewById(R.id.calendarView);
        mCalendarView.setSelectSingleMode();
        //仅支持查看小于等于今日的日期, 最小选择时间为1970-01-01
        mCalendarView.setRange(1970, 1, 1, mCalendarView.getCurYear(),
                mCalendarView.getCurMonth(), mCalendarView.getCurDay());

        // The heading starts from today's year and month; after that, onMonthChange keeps it in
        // step with the page shown.
        changeYearMonthText(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
        //日历上一月
        ivCalendarPreviousPage.setOnClickListener(this);
        //日历下一月
        ivCalendarNextPage.setOnClickListener(this);
        //日历月份改变监听
        mCalendarView.setOnMonthChangeListener(this);
        //日历号选择监听
        mCalendarView.setOnCalendarSelectListener(this);
    }

    /**
     * The day only completes the date for getTimeInMillis; onMonthChange passes 1 because the
     * heading shows only the year and month.
     */
    private void changeYearMonthText(int year, int month, int day) {
        long timeInMillis = getTimeInMillis(year, month, day);
        String yearTime = Utils.getYearTime(timeInMillis, YEAR_MONTH_FORMAT);
        txYearMonth.setText(yearTime);
    }

    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    private long getTimeInMillis(int year, int month, int day) {
        // getInstance starts from the current moment, so the hour, minutes and seconds of the
        // result are those of the call, not midnight. The month is shifted because the calendar
        // view counts months from 1 and java.util.Calendar counts from 0: month 3 becomes MONTH 2,
        // which is March.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.YEAR, year);
        calendar.set(java.util.Calendar.MONTH, month - 1);
        calendar.set(java.util.Calendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis();
    }

    public void setSelectDay(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentDay(true);
        // The day is handed to the calendar view flagged as its current day; mSelectedDay keeps a
        // Date built from the same three numbers for getSelectedDay.
        mCalendarView.setCurrentDay(calendar);
        mSelectedDay = new Date(year, month, day);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_calendar_previous_page) {
            // The resulting month change comes back through onMonthChange, which updates the
            // heading and the arrows.
            mCalendarView.scrollToPre();
        } else if (id == R.id.iv_calendar_next_page) {
            mCalendarView.scrollToNext();
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        changeYearMonthText(year, month, 1);
        //控制日历前后翻页
        checkCalendarRangeMax(year, month);
        checkCalendarRangeMin(year, month);

        if (playBackCalendarListener != null) {
            playBackCalendarListener.onMonthChange(year, month);
        }
    }

    /**
     * Hides the next arrow on the last page of the range. If today's month, say month 6, is the
     * maximum, a page in that year showing month 6 hides it and month 5 shows it; any earlier year
     * shows it, and a later year hides it.
     */
    private void checkCalendarRangeMax(int year, int month) {
        Calendar maxRangeCalendar = mCalendarView.getMaxRangeCalendar();
        if (year > maxRangeCalendar.getYear()) {
            //当前选中的为不可滑动的日历页
            ivCalendarNextPage.setVisibility(View.INVISIBLE);
        } else if (year == maxRangeCalendar.getYear()) {
            if (month >= maxRangeCalendar.getMonth()) {
                //当前选中的为不可滑动的日历页
                ivCalendarNextPage.setVisibility(View.INVISIBLE);
            } else {
                //当前选中的为可滑动的日历页，此时肯定存在下一日历页面，确保下一页按钮显示
                ivCalendarNextPage.setVisibility(View.VISIBLE);
            }
        } else {
            //当前选中日期未超过最大可滑动日历页，确保下一页按钮显示
            if (ivCalendarNextPage.getVisibility() == View.INVISIBLE) {
                ivCalendarNextPage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirror of checkCalendarRangeMax for the previous arrow: a page in 1970, the minimum year, at
     * month 1 hides it, while month 2 or any later year shows it.
     */
    private void checkCalendarRangeMin(int year, int month) {
        Calendar minRangeCalendar = mCalendarView.getMinRangeCalendar();
        if (year < minRangeCalendar.getYear()) {
            //当前选中的为不可滑动的日历页
            ivCalendarPreviousPage.setVisibility(View.INVISIBLE);
        } else if (year == minRangeCalendar.getYear()) {
            if (month <= minRangeCalendar.getMonth()) {
                //当前选中的为不可滑动的日历页
                ivCalendarPreviousPage.setVisibility(View.INVISIBLE);
            } else {
                //当前选中的为可滑动的日历页，此时肯定存在上一日历页面，确保上一页按钮显示
                ivCalendarPreviousPage.setVisibility(View.VISIBLE);
            }
        } else {
            //当前选中日期未低于最小可滑动日历页，确保上一页按钮显示
            if (ivCalendarPreviousPage.getVisibility() == View.INVISIBLE) {
                ivCalendarPreviousPage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCalendarSelect(Calendar calendarInfo, boolean isClick) {
        LogUtils.e("calendarDialog", "calendarInfo:"+calendarInfo.toString()+",isClick:"+isClick);
        // The listener gets the picked day as milliseconds from getTimeInMillis, so its time of
        // day is the moment of selection, not midnight; selections where isClick is false are
        // reported but leave the dialog open.
        if (playBackCalendarListener != null) {
            playBackCalendarListener.onCalendarSelect(getTimeInMillis(calendarInfo.getYear(), calendarInfo.getMonth(),
                    calendarInfo.getDay()), isClick);
        }
        if (isClick) { //点击时关闭日历弹框
            dismiss();
        }
    }

    /**
     * 当日历超出范围时，回调此函数
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * 设置需要标记的日历
     */
    public void setSchemeDate(Map<String, Calendar> map) {
        mCalendarView.setSchemeDate(map);
    }

    /**
     * Returns the Date built in setSelectDay; picking a day on the calendar does not change it.
     */
    public Date getSelectedDay() {
        return mSelectedDay;
    }

    public interface PlayBackCalendarListener {
        void onMonthChange(int year, int month);

        void onCalendarSelect(long timeInMillis, boolean isClick);
    }
}
