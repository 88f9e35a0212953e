// Stand-in for haibin CalendarView's MonthView (com.haibin:calendarview), not served by any registry this
// build uses: draws the month CalendarView shows, one row per week; subclasses draw each day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    void buildItems() {
        if (mDelegate == null) {
            return;
        }
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mDelegate.mShowYear, mDelegate.mShowMonth - 1, 1);
        java.util.Calendar last = (java.util.Calendar) first.clone();
        last.set(java.util.Calendar.DAY_OF_MONTH, first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        addWeeks(first, last, mDelegate.mShowMonth);
    }

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = hasScheme;
        if (isSelected) {
            drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme) && hasScheme;
        }
        if (drawScheme) {
            onDrawScheme(canvas, calendar, x, y);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /** Draws the selected background; returning true still lets the scheme be drawn. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
