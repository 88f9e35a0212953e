// Stand-in for haibin CalendarView (com.haibin:calendarview), not served by any registry this build uses.
// A small working month calendar: a weekday bar above one month grid drawn by the MonthView class named
// in the layout's app:month_view attribute. The shown month pages with scrollToPre/scrollToNext inside
// the range set with setRange; tapping a day in range selects it and tells the select listener.
// Layout attributes read (when the app declares them): month_view, selected_theme_color,
// selected_text_color, current_day_text_color, current_month_text_color, other_month_text_color,
// scheme_text_color, day_text_size, calendar_height.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.Map;

/**
 * Unlike the library, which pages months, weeks and years in swipeable pagers, this stub shows one
 * month grid with no swiping, week view or year view; the month changes only through scrollToPre,
 * scrollToNext or a tap on a day.
 */
public class CalendarView extends LinearLayout {

    int mCurMonthTextColor;
    int mOtherMonthTextColor;
    int mCurDayTextColor;
    int mSelectedTextColor;
    int mSchemeTextColor;
    int mSelectedThemeColor;
    float mDayTextSize;
    int mItemHeight;

    Map<String, Calendar> mSchemeDates;
    Calendar mCurrentDay;
    Calendar mSelected;
    int mShowYear;
    int mShowMonth;

    private final Calendar mToday;
    private Calendar mMinRange = day(1900, 1, 1);
    private Calendar mMaxRange = day(2099, 12, 31);
    private final MonthView mMonthView;
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarSelectListener mCalendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mCurMonthTextColor = color(attrs, "current_month_text_color", 0xFF111111);
        mOtherMonthTextColor = color(attrs, "other_month_text_color", 0xFFE1E1E1);
        mCurDayTextColor = color(attrs, "current_day_text_color", 0xFFFF0000);
        mSelectedTextColor = color(attrs, "selected_text_color", 0xFF111111);
        mSchemeTextColor = color(attrs, "scheme_text_color", 0xFF111111);
        mSelectedThemeColor = color(attrs, "selected_theme_color", 0x50CFCFCF);
        mDayTextSize = dimension(attrs, "day_text_size", TypedValue.COMPLEX_UNIT_SP, 16);
        mItemHeight = (int) dimension(attrs, "calendar_height", TypedValue.COMPLEX_UNIT_DIP, 56);

        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mToday.setCurrentDay(true);
        mCurrentDay = mToday;
        mShowYear = mToday.getYear();
        mShowMonth = mToday.getMonth();

        addView(new WeekBar(context, mDayTextSize * 0.8f, mCurMonthTextColor),
                new LayoutParams(LayoutParams.MATCH_PARENT, (int) (mDayTextSize * 2)));
        String monthViewClass = string(attrs, "month_view");
        MonthView monthView;
        try {
            monthView = monthViewClass == null ? new DefaultMonthView(context)
                    : (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create month_view " + monthViewClass, e);
        }
        mMonthView = monthView;
        mMonthView.setup(this);
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TypedArray attr(AttributeSet attrs, String name) {
        // Attributes are looked up by name at run time and only the ones named in the header are
        // read, so others the library supports, such as week_view, have no effect here.
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        return attrs == null || id == 0 ? null : getContext().obtainStyledAttributes(attrs, new int[]{id});
    }

    private int color(AttributeSet attrs, String name, int def) {
        TypedArray a = attr(attrs, name);
        if (a == null) {
            return def;
        }
        int value = a.getColor(0, def);
        a.recycle();
        return value;
    }

    private float dimension(AttributeSet attrs, String name, int unit, float def) {
        float value = TypedValue.applyDimension(unit, def, getResources().getDisplayMetrics());
        TypedArray a = attr(attrs, name);
        if (a != null) {
            value = a.getDimension(0, value);
            a.recycle();
        }
        return value;
    }

    private String string(AttributeSet attrs, String name) {
        TypedArray a = attr(attrs, name);
        if (a == null) {
            return null;
        }
        String value = a.getString(0);
        a.recycle();
        return value;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private static int number(Calendar calendar) {
        return (calendar.getYear() * 100 + calendar.getMonth()) * 100 + calendar.getDay();
    }

    boolean isInRange(Calendar calendar) {
        int n = number(calendar);
        return n >= number(mMinRange) && n <= number(mMaxRange);
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    /** Only single-day selection is offered, so this keeps that mode. */
    public void setSelectSingleMode() {
        // Only clears the selection and redraws; the library's range and multi selection modes do
        // not exist in this stub.
        mSelected = null;
        mMonthView.invalidate();
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMinRange = day(minYear, minYearMonth, minYearDay);
        mMaxRange = day(maxYear, maxYearMonth, maxYearDay);
        mMonthView.invalidate();
    }

    public Calendar getMinRangeCalendar() {
        return mMinRange;
    }

    public Calendar getMaxRangeCalendar() {
        return mMaxRange;
    }

    /** Marks the given day as the current day (drawn with the current-day colour). */
    public void setCurrentDay(Calendar calendar) {
        mCurrentDay = calendar;
        mMonthView.invalidate();
    }

    /** Scheme marks keyed by Calendar.toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates = schemeDates;
        mMonthView.invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    public void scrollToNext() {
        showMonth(mShowYear * 12 + mShowMonth);
    }

    public void scrollToPre() {
        showMonth(mShowYear * 12 + mShowMonth - 2);
    }

    /** Shows the month with index year*12 + (month-1), if the range reaches it. */
    private void showMonth(int index) {
        int year = index / 12;
        int month = index % 12 + 1;
        if (year * 100 + month < mMinRange.getYear() * 100 + mMinRange.getMonth()
                || year * 100 + month > mMaxRange.getYear() * 100 + mMaxRange.getMonth()
                || (year == mShowYear && month == mShowMonth)) {
            return;
        }
        mShowYear = year;
        mShowMonth = month;
        mMonthView.requestLayout();
        mMonthView.invalidate();
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    void onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        mSelected = calendar;
        showMonth(calendar.getYear() * 12 + calendar.getMonth() - 1);
        mMonthView.invalidate();
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** The short weekday names, Sunday first. */
    private static final class WeekBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String[] mNames = DateFormatSymbols.getInstance().getShortWeekdays();

        WeekBar(Context context, float textSize, int color) {
            super(context);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(textSize);
            mPaint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            float baseline = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
            for (int i = 0; i < 7; i++) {
                canvas.drawText(mNames[java.util.Calendar.SUNDAY + i], cellWidth * i + cellWidth / 2, baseline, mPaint);
            }
        }
    }

    /** Month grid used when the layout names no month_view: a filled circle marks the selected day. */
    private static final class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            mSchemeTextPaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemeTextPaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            Paint paint = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                    : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
        }
    }
}
