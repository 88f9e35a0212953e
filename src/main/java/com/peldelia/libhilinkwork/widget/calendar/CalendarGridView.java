/*
 * Month-day grid that, in portrait, measures tall enough to show every row instead of scrolling,
 * and reports seven columns to callers. In landscape it measures as a normal GridView.
 */
package com.peldelia.libhilinkwork.widget.calendar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.GridView;

import com.peldelia.libhilinkwork.utils.Utils;

public class CalendarGridView extends GridView {


    public CalendarGridView(Context context) {
        super(context);
    }

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int screenOrientation = Utils.getScreenOrientation();
        if(screenOrientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // 竖屏时展开全部内容高度
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);

            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }

    }


    @Override
    public int getNumColumns() {

        // Matches the divide by 7 that CalendarViewPager uses to count rows.
        return 7; //手动设置有7列


    }
}
