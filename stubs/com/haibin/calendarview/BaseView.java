// Stand-in for haibin CalendarView (com.haibin:calendarview), not served by any registry this build
// uses: the common part of MonthView and WeekView. It lays days out in rows of seven (week starting on
// Sunday), keeps the paints the subclasses draw with, and turns a tap on a day into a selection.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    CalendarView mDelegate;
    /** The days shown, seven per row. */
    final List<Calendar> mItems = new ArrayList<>();

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseView(Context context) {
        super(context);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint,
                mSelectTextPaint, mSchemeTextPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setFakeBoldText(true);
        }
        mSelectedPaint.setStyle(Paint.Style.FILL);
    }

    /** Called by CalendarView once the view is created, with colours and sizes from its attributes. */
    void setup(CalendarView delegate) {
        mDelegate = delegate;
        mCurMonthTextPaint.setColor(delegate.mCurMonthTextColor);
        mOtherMonthTextPaint.setColor(delegate.mOtherMonthTextColor);
        mCurDayTextPaint.setColor(delegate.mCurDayTextColor);
        mSelectTextPaint.setColor(delegate.mSelectedTextColor);
        mSchemeTextPaint.setColor(delegate.mSchemeTextColor);
        mSelectedPaint.setColor(delegate.mSelectedThemeColor);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint,
                mSelectTextPaint, mSchemeTextPaint}) {
            p.setTextSize(delegate.mDayTextSize);
        }
        mItemHeight = delegate.mItemHeight;
    }

    /** Fills mItems with the days this view shows. */
    abstract void buildItems();

    /** Draws one day at cell (x, y). */
    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** Hook before drawing, once cell sizes are known. */
    protected void onPreviewHook() {
    }

    protected boolean isInRange(Calendar calendar) {
        return mDelegate == null || mDelegate.isInRange(calendar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        buildItems();
        int rows = Math.max(1, mItems.size() / 7);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDelegate == null) {
            return;
        }
        buildItems();
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar day = mItems.get(i);
            Calendar mark = mDelegate.mSchemeDates == null ? null : mDelegate.mSchemeDates.get(day.toString());
            day.setSchemeColor(mark == null ? 0 : mark.getSchemeColor());
            day.setScheme(mark == null ? null : mark.getScheme());
            day.setCurrentDay(day.equals(mDelegate.mCurrentDay));
            drawDay(canvas, day, (i % 7) * mItemWidth, (i / 7) * mItemHeight, mark != null, day.equals(mDelegate.mSelected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
            if (index >= 0 && index < mItems.size()) {
                mDelegate.onDayClicked(mItems.get(index));
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Adds the days from first onwards, a whole number of weeks, until past last. */
    void addWeeks(java.util.Calendar first, java.util.Calendar last, int month) {
        mItems.clear();
        java.util.Calendar c = (java.util.Calendar) first.clone();
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        while (!c.after(last) || mItems.size() % 7 != 0) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getMonth() == month);
            mItems.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }
}
