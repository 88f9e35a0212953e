/*
 * ViewPager that, in portrait, sizes itself to six calendar rows, scaled from the measured height
 * of the first CalendarGridView child. In landscape it measures as a normal ViewPager.
 */
package com.peldelia.libhilinkwork.widget.calendar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.peldelia.libhilinkwork.utils.Utils;

public class CalendarViewPager extends ViewPager {


    public CalendarViewPager(Context context) {
        super(context);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;

        int screenOrientation = Utils.getScreenOrientation();


        if(screenOrientation == Configuration.ORIENTATION_PORTRAIT)
        {
            //记录当前认为呈现的月历的总行数
            int totalRow = 0;


            // Each child is measured with unlimited height; the loop stops at the first grid, and
            // if there is no grid the last child's height is used.
            for(int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();

                // Example: 35 cells gives 5 rows; a measured height of 500 px is 100 px per row,
                // so the pager gets 600 px.
                if(child instanceof CalendarGridView) {

                    //获取月历数据源当前的总个数
                    int dataCount = ((CalendarGridView) child).getAdapter().getCount();

                    //得到当前月历所呈现的行数
                    totalRow = dataCount / 7;

                    //确定当前月历面板最终高度（按6行计算）
                    height = (int) (height / (totalRow * 1.0f) * 6);
                    break;
                }
            }

            // With no children, height stays 0 and the pager is measured at exactly 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }


}
