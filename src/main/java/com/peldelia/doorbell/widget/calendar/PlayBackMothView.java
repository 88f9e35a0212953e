/*
 * Draws each day cell of the playback month grid. The calendar library calls the hooks below once
 * per cell, and they draw three things: a filled circle behind the selected day, a small coloured
 * dot at the bottom of days that carry a scheme, and the day number in a paint chosen by selection
 * and range. Sizes that depend on the cell are set in onPreviewHook, while the fixed colours and
 * the dot radius are set once in the constructor.
 */
package com.peldelia.doorbell.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PlayBackMothView extends MonthView {

    /**
     * Shared by every scheme dot; its colour is overwritten for each cell in onDrawScheme before
     * drawing.
     */
    private Paint mSchemeBasicPaint = new Paint();
    private float mSchemeRadius;
    /**
     * Text paint for days that fail the library's isInRange check; its size is copied from the
     * current-day paint in onPreviewHook.
     */
    private Paint mFutureTextPaint = new Paint();
    /**
     * Milliseconds at the start of today, or 0 when the date could not be obtained; written only
     * by getCurTimeMillis.
     */
    private long mCurTimeMillis;
    private float mSelectRadius;

    public PlayBackMothView(Context context) {
        super(context);
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xFF333333);
        mFutureTextPaint.setFakeBoldText(false);
        mFutureTextPaint.setAntiAlias(true);
        mFutureTextPaint.setTextAlign(Paint.Align.CENTER);
        mFutureTextPaint.setColor(ContextCompat.getColor(context, R.color.white_entry_p));
        // Half of 5 dp converted to pixels, so each scheme dot is about 5 dp across.
        mSchemeRadius = Utils.dip2px(getContext(), 5)/2;
        getCurTimeMillis();
    }

    @Override
    protected void onPreviewHook() {
        // Two fifths of the smaller cell side, e.g. a 100 by 120 px cell gives a 40 px radius; it
        // is set here because cell sizes are not yet known in the constructor.
        mSelectRadius = Math.min(mItemWidth, mItemHeight)/5*2;
        // Keeps out-of-range day numbers the same size as the other day numbers.
        mFutureTextPaint.setTextSize(mCurDayTextPaint.getTextSize());
        mSelectTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // x and y are the cell's top-left corner, so this centres the circle in the cell.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mSelectRadius, mSelectedPaint);
        // Returning true lets the library still draw the scheme dot on a selected day.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        // The centre sits one radius above the cell's bottom edge, so the dot's lower edge touches
        // it.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - mSchemeRadius, mSchemeRadius, mSchemeBasicPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float cx = x + mItemWidth / 2;
        // mTextBaseLine is the library's baseline offset inside a cell, added to the cell's top.
        final float cy = y + mTextBaseLine;
        boolean isInRange = isInRange(calendar);
        // Selection wins over everything else; otherwise an in-range day uses the today,
        // this-month or other-month paint, and an out-of-range day uses mFutureTextPaint.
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
            // The current time becomes a yyyy/MM/dd string and is parsed back, which drops the
            // time of day, leaving midnight at the start of today in the default time zone.
            Date curDate = format.parse(Utils.getYearTime(System.currentTimeMillis(), "yyyy/MM/dd"));
            // A null parse result and a ParseException both leave the value at 0.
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
