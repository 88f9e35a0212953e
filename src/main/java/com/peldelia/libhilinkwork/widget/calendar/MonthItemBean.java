/*
 * Holds one grid cell's state: its date, a mark flag (shown as a dot and passed to isNeedFilter)
 * and a selected flag. Both flags start false.
 */
package com.peldelia.libhilinkwork.widget.calendar;

import java.util.Calendar;

/**
 * 月份GridView项
 */

public class MonthItemBean {
    private Calendar date;
    private boolean isMark = false;
    private boolean isSelected = false;

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
