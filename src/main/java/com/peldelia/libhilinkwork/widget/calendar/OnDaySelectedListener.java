/*
 * Single-method callback that hands its implementer one Calendar day.
 */
package com.peldelia.libhilinkwork.widget.calendar;

import java.util.Calendar;

/**
 * 选中日期
 */
public interface OnDaySelectedListener {

    void onSelectedDay(Calendar calendar);
}
