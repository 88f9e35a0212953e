/*
 * Shows a month calendar for picking a playback day, using the com.haibin CalendarView in
 * single-selection mode. Selection is limited to the range from year 1970, month 1, day 1 up to
 * the current day. Months change through the arrow buttons or the view itself. Each change
 * rewrites the year/month header, hides an arrow at the range edge and forwards the year and month
 * to the PlayBackCalendarListener. Selecting a day forwards it as epoch milliseconds, and the
 * dialog closes only when the selection came from a click. Callers can mark days through
 * setSchemeDate.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.Date;
import java.util.Map;

public class PlayBackCalendarDialog extends BaseDialog implements View.OnClickListener, CalendarView.OnMonthChangeListener,
		CalendarView.OnCalendarSelectListener {
	/**
	 * Header pattern handed to Utils.getYearTime together with the millisecond value.
	 */
	private static final String YEAR_MONTH_FORMAT = "yyyy/MMM";

	private PlayBackCalendarListener playBackCalendarListener;

	private ImageView ivCalendarPreviousPage;
	private ImageView ivCalendarNextPage;
	private TextView txYearMonth;
	private CalendarView mCalendarView;
	/**
	 * Set only by setSelectDay from its raw arguments; getSelectedDay returns it unchanged.
	 */
	private Date mSelectedDay;

	public PlayBackCalendarDialog(Context context, int year, int month, int day) {
		this(context, 0, year, month, day);
	}

	public PlayBackCalendarDialog(Context context, int themeResId, int year, int month, int day) {
		super(context, themeResId);
		setContentView(R.layout.dialog_calendar);
		initView();
		// initView must run first, because setSelectDay uses mCalendarView.
		setSelectDay(year, month, day);
	}

	public void setPlayBackCalendarListener(PlayBackCalendarListener playBackCalendarListener) {
		this.playBackCalendarListener = playBackCalendarListener;
	}

	private void initView() {
		ivCalendarPreviousPage = (ImageView) findViewById(R.id.iv_calendar_previous_page);
		ivCalendarNextPage = (ImageView) findViewById(R.id.iv_calendar_next_page);
		txYearMonth = (TextView) findViewById(R.id.tx_year_month);
		mCalendarView = (CalendarView) findViewById(R.id.calendarView);

		mCalendarView.setSelectSingleMode();
		// The upper bound is read once at construction, so an open dialog keeps the day it was
		// built as its last selectable day.
		mCalendarView.setRange(1970, 1, 1, mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
		// The header starts on today's month; later updates come from onMonthChange.
		changeYearMonthText(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());

		ivCalendarPreviousPage.setOnClickListener(this);
		ivCalendarNextPage.setOnClickListener(this);
		mCalendarView.setOnMonthChangeListener(this);
		mCalendarView.setOnCalendarSelectListener(this);
	}

	private void changeYearMonthText(int year, int month, int day) {
		long time = getTimeInMillis(year, month, day);
		String formatText = Utils.getYearTime(time, YEAR_MONTH_FORMAT);
		txYearMonth.setText(formatText);
	}

	/**
	 * 将所需要标记的日期模拟成Calendar的格式
	 *
	 * @param year  年
	 * @param month 月
	 * @param day   日
	 * @return 返回模拟的Calendar
	 */
	private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
		Calendar calendar = new Calendar(); // 实例化Calendar
		calendar.setYear(year); // 设置年
		calendar.setMonth(month); // 设置月
		calendar.setDay(day); // 设置天
		calendar.setSchemeColor(color); // 设置标记的颜色
		calendar.setScheme(text); // 设置标记的内容
		return calendar;
	}

	/**
	 * Converts the calendar library's 1-based month to the 0-based java.util.Calendar field, so
	 * month 3 becomes MONTH 2, which is March. Hour, minute, second and millisecond keep the
	 * current time of day, so two calls for the same day return different values.
	 */
	private long getTimeInMillis(int year, int month, int day) {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.set(java.util.Calendar.YEAR, year);
		calendar.set(java.util.Calendar.MONTH, month - 1);
		calendar.set(java.util.Calendar.DAY_OF_MONTH, day);
		long milli = calendar.getTimeInMillis();
		return milli;
	}

	/**
	 * Marks the given 1-based day as the view's current day through setCurrentDay.
	 */
	public void setSelectDay(int year, int month, int day) {
		Calendar calendar = new Calendar();
		calendar.setYear(year);
		calendar.setMonth(month);
		calendar.setDay(day);
		calendar.setCurrentDay(true);
		mCalendarView.setCurrentDay(calendar);

		mSelectedDay = new Date(year, month, day);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_calendar_next_page: {
				mCalendarView.scrollToNext();
			}
			break;

			case R.id.iv_calendar_previous_page: {
				mCalendarView.scrollToPre();
			}
			break;
		}
	}

	/**
	 * Hides the next arrow once the shown month reaches the end of the range. With the range
	 * ending in month 6 of year Y, month 6 hides it and month 5 shows it; any earlier year only
	 * re-shows it.
	 */
	private void checkCalendarRangeMax(int year, int month) {
		Calendar maxRangeCalendar = mCalendarView.getMaxRangeCalendar();
		if (year > maxRangeCalendar.getYear()) {
			ivCalendarNextPage.setVisibility(View.INVISIBLE);
		} else if (year == maxRangeCalendar.getYear()) {
			if (month >= maxRangeCalendar.getMonth()) {
				ivCalendarNextPage.setVisibility(View.INVISIBLE);
			} else {
				ivCalendarNextPage.setVisibility(View.VISIBLE);
			}
		} else {
			if (ivCalendarNextPage.getVisibility() == View.INVISIBLE) {
				ivCalendarNextPage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Mirrors the check above for the previous arrow against the start of the range, so month 1 of
	 * 1970 hides it.
	 */
	private void checkCalendarRangeMin(int year, int month) {
		Calendar minRangeCalendar = mCalendarView.getMinRangeCalendar();
		if (year < minRangeCalendar.getYear()) {
			ivCalendarPreviousPage.setVisibility(View.INVISIBLE);
		} else if (year == minRangeCalendar.getYear()) {
			if (month <= minRangeCalendar.getMonth()) {
				ivCalendarPreviousPage.setVisibility(View.INVISIBLE);
			} else {
				ivCalendarPreviousPage.setVisibility(View.VISIBLE);
			}
		} else {
			if (ivCalendarPreviousPage.getVisibility() == View.INVISIBLE) {
				ivCalendarPreviousPage.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onMonthChange(int year, int month) {
		// Day 1 is enough here, because the header shows only the year and month.
		changeYearMonthText(year, month, 1);

		checkCalendarRangeMax(year, month);
		checkCalendarRangeMin(year, month);
		if (playBackCalendarListener != null) {
			playBackCalendarListener.onMonthChange(year, month);
		}
	}

	@Override
	public void onCalendarSelect(Calendar calendar, boolean isClick) {
		// Logged at error level for every selection, clicked or not.
		LogUtils.e("calendarDialog", "calendarInfo:" + calendar.toString() + ",isClick:" + isClick);

		if (playBackCalendarListener != null) {
			// The listener gets epoch milliseconds for the picked day at the current time of day,
			// computed by getTimeInMillis.
			playBackCalendarListener.onCalendarSelect(getTimeInMillis(calendar.getYear(), calendar.getMonth(), calendar.getDay()), isClick);
		}
		// Only user clicks close the dialog; selections made without a click leave it open.
		if (isClick) {
			dismiss();
		}
	}

	/**
	 * Taps on days outside the range are ignored.
	 */
	@Override
	public void onCalendarOutOfRange(Calendar calendar) {

	}

	/**
	 * Passes the marked days straight to the CalendarView.
	 */
	public void setSchemeDate(Map<String, Calendar> map) {
		mCalendarView.setSchemeDate(map);
	}

	public Date getSelectedDay() {
		return mSelectedDay;
	}

	public interface PlayBackCalendarListener {
		void onCalendarSelect(long timeInMillis, boolean isClick);

		void onMonthChange(int year, int month);
	}
}
