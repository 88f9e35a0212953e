/*
 * Week-row page for the com.haibin.calendarview library that draws the same selection circle,
 * scheme dot and day-number paints as the month page. The library passes only an x offset, so
 * every shape is placed against the row's own top. onPreviewHook sets the sizes, and the
 * constructor stores the current day in mCurTimeMillis.
 */
package com.peldelia.libhilinkwork.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 周历样式
 */
public class PlayBackWeekView extends WeekView {

    private Paint mSchemeBasicPaint = new Paint();
    private Paint mFutureTextPaint = new Paint();

    /**
     * Set in onPreviewHook to two fifths of the shorter cell side; a 90 by 80 cell gives 80 / 5 *
     * 2 = 32.
     */
    private float mSelectRadius;

    private long mCurTimeMillis;
    /**
     * Half of 5 dp in pixels, used as the scheme dot radius.
     */
    private float mSchemeRadius;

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

        mSchemeRadius = Utils.dip2px(getContext(), 5)/2;

        getCurTimeMillis();
    }

    @Override
    protected void onPreviewHook() {
        mSelectRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Out-of-range day numbers take the current-day text size.
        mFutureTextPaint.setTextSize(mCurDayTextPaint.getTextSize());
        mSelectTextPaint.setFakeBoldText(false); // 不加粗
        mCurDayTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Centered at half the row height; no y offset is passed in or added.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mSelectRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        // The dot's center sits one radius above the row bottom, so its lower edge touches it.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - mSchemeRadius, mSchemeRadius,
                mSchemeBasicPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                              boolean isSelected) {
        float cx = x + mItemWidth / 2;
        // The baseline is mTextBaseLine alone, since this hook gets no y offset.
        float top = mTextBaseLine;
        // The selected day uses mSelectTextPaint. Days the inherited isInRange rejects use
        // mFutureTextPaint. Other days use today's, the current-month or the other-month paint, in
        // that order.
        boolean isInRange = isInRange(calendar);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                    mSelectTextPaint);
        } else {
            if(isInRange) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                        calendar.isCurrentDay() ? mCurDayTextPaint :
                                calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            }else{
                canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                        mFutureTextPaint);
            }
        }
    }

    /**
     * Round-trips the current time through a yyyy/MM/dd string from Utils.getYearTime to drop the
     * time of day. A null parse or a ParseException stores 0.
     */
    private void  getCurTimeMillis()
    {
        SimpleDateFormat formatter= new SimpleDateFormat ("yyyy/MM/dd", Locale.getDefault());

        try {
            Date curDate = formatter.parse(Utils.getYearTime(System.currentTimeMillis(), "yyyy/MM/dd"));

            if(null == curDate) mCurTimeMillis = 0;
            else  mCurTimeMillis = curDate.getTime();

        } catch (ParseException e) {
            mCurTimeMillis = 0;
        }
    }
}
