/*
 * Draws each day of a one-row week strip for the playback calendar, with the same look as the
 * month grid: a circle behind the selected day, a coloured dot for days that carry a scheme, and a
 * day number whose paint depends on selection and range. The library calls the hooks once per day,
 * passing only the horizontal offset because the strip has a single row. Cell-dependent sizes are
 * set in onPreviewHook, and the fixed colours and dot radius are set in the constructor.
 */
package com.peldelia.doorbell.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PlayBackWeekView extends WeekView {
    /**
     * Reused for every scheme dot, with its colour replaced for each day before drawing.
     */
    private Paint mSchemeBasicPaint = new Paint();
    private float mSchemeRadius;
    /**
     * Paint for day numbers outside the library's allowed range.
     */
    private Paint mFutureTextPaint = new Paint();
    /**
     * Start of today in milliseconds, or 0 if the date could not be obtained.
     */
    private long mCurTimeMillis;
    private float mSelectRadius;

    public PlayBackWeekView(Context context) {
        super(context);
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xFF333333);
        mFutureTextPaint.setFakeBoldText(false);
        mFutureTextPaint.setAntiAlias(true);
        mFutureTextPaint.setTextAlign(Paint.Align.CENTER);
        mFutureTextPaint.setColor(ContextCompat.getColor(context, R.color.white_entry_p));
        // Radius is half of 5 dp in pixels, giving a dot about 5 dp wide.
        mSchemeRadius = Utils.dip2px(getContext(), 5)/2;
        getCurTimeMillis();
    }

    @Override
    protected void onPreviewHook() {
        // Two fifths of the smaller cell side, e.g. 90 by 110 px gives 36 px; it waits for this
        // hook because cell sizes are unknown at construction.
        mSelectRadius = Math.min(mItemWidth, mItemHeight)/5*2;
        // Matches the size of out-of-range numbers to the current-day text.
        mFutureTextPaint.setTextSize(mCurDayTextPaint.getTextSize());
        mSelectTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // With only one row, the vertical centre is simply half the item height, measured from the
        // top of the view.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mSelectRadius, mSelectedPaint);
        // True keeps the scheme dot drawn even when the day is selected.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        // Placed one radius above the bottom edge so the dot rests on it.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - mSchemeRadius, mSchemeRadius, mSchemeBasicPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final float cx = x + mItemWidth / 2;
        // The baseline is used directly, with no row offset, since every day shares the single
        // row.
        final float cy = mTextBaseLine;
        boolean isInRange = isInRange(calendar);
        // Selected text first, then an in-range day by today, current month or other month, and
        // otherwise the out-of-range paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, mSelectTextPaint);
        } else {
            if(isInRange){
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy,
                        calendar.isCurrentDay() ? mCurDayTextPaint :
                                calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy,mFutureTextPaint);
            }
        }
    }

    private void getCurTimeMillis() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        try {
            // Formatting now as yyyy/MM/dd and parsing it back strips the time, giving local
            // midnight of today.
            Date curDate = format.parse(Utils.getYearTime(System.currentTimeMillis(), "yyyy/MM/dd"));
            // A null date or a parse failure both store 0.
            if (curDate == null) {
                mCurTimeMillis = 0;
            } else {
                mCurTimeMillis = curDate.getTime();
            }
        } catch (ParseException e) {
            mCurTimeMillis = 0;
        }
    }
}
