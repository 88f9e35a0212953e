/*
 * Single-method callback through which an implementer receives one Calendar day.
 */
package com.peldelia.libhilinkwork.widget.calendar;

import java.util.Calendar;

/**
 * 确认选择的日期
 */
public interface OnDaySelectedResult {

    void onConfirmDay(Calendar calendar);
}
