package com.peldelia.libhilinkwork.widget.calendar;

import java.util.Calendar;

/**
 * 月份视图回调接口
 */
public interface OnMonthViewListener {

    /**
     * 点击日期回调
     */
    void onMonthDayClick(int viewPagerPosition, Calendar calendar);


    /**
     * 是否需要过滤处理
     * @param isMark 该日期是否有标记
     * @return true:过滤处理
     */
    boolean isNeedFilter(boolean isMark);
}
