/*
 * Month page for the com.haibin.calendarview library, which calls these hooks for each day cell.
 * For each cell it draws a filled circle behind the selected day, a dot at the bottom of days with
 * a scheme, and the day number in a paint chosen by selection, range and month. Sizes that depend
 * on the cell dimensions are set in onPreviewHook. The constructor also stores the current day,
 * read back from its yyyy/MM/dd text, in mCurTimeMillis.
 */
package com.peldelia.libhilinkwork.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 月历样式
 */
public class PlayBackMothView extends MonthView {

    private Paint mSchemeBasicPaint = new Paint();
    private Paint mFutureTextPaint = new Paint();

    /**
     * Two fifths of the shorter cell side, set in onPreviewHook; a 100 by 120 cell gives 100 / 5 *
     * 2 = 40.
     */
    private float mSelectRadius;

    private long mCurTimeMillis;
    /**
     * Half of 5 dp in pixels, used as the radius of the scheme dot.
     */
    private float mSchemeRadius;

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

        mSchemeRadius = Utils.dip2px(getContext(), 5)/2;

        getCurTimeMillis();
    }

    @Override
    protected void onPreviewHook() {
        mSelectRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Out-of-range days copy the current-day text size, so all day numbers share one size.
        mFutureTextPaint.setTextSize(mCurDayTextPaint.getTextSize());
        mSelectTextPaint.setFakeBoldText(false); // 不加粗
        mCurDayTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                                     boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mSelectRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        // Placing the dot's center one radius above the cell bottom puts its lower edge on the
        // cell's bottom line.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - mSchemeRadius, mSchemeRadius,
                mSchemeBasicPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                              boolean isSelected) {
        float cx = x + mItemWidth / 2;
        float top = y + mTextBaseLine;
        // Paint choice: the selected day comes first. Among the others, days in range use today's
        // paint, then the current-month paint, then the other-month paint. Days the inherited
        // isInRange rejects get mFutureTextPaint.
        boolean isInRange = isInRange(calendar);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                    mSelectTextPaint);
        } else {

            if(isInRange)
            {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                        calendar.isCurrentDay() ? mCurDayTextPaint :
                                calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            }else
            {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                        mFutureTextPaint);
            }
        }
    }

    /**
     * Formats the current time as yyyy/MM/dd with Utils.getYearTime and parses it back, which
     * drops the time of day. A null result or a ParseException leaves 0.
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
