package com.peldelia.libhilinkwork.widget.calendar;

public interface CalendarMonthChangeListener {

    /**
     * month is 1 to 12, matching the values RaltaraCalendar passes.
     */
    void onMonthChange(int year, int month);

}
