// Stand-in for haibin CalendarView's WeekView (com.haibin:calendarview), not served by any registry this
// build uses: draws one week (the one holding the selected day, else the current day) in a single row;
// subclasses draw each day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    void buildItems() {
        if (mDelegate == null) {
            return;
        }
        Calendar shown = mDelegate.mSelected != null ? mDelegate.mSelected : mDelegate.mCurrentDay;
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(shown.getYear(), shown.getMonth() - 1, shown.getDay());
        addWeeks(day, day, shown.getMonth());
    }

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = hasScheme;
        if (isSelected) {
            drawScheme = onDrawSelected(canvas, calendar, x, hasScheme) && hasScheme;
        }
        if (drawScheme) {
            onDrawScheme(canvas, calendar, x);
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    /** Draws the selected background; returning true still lets the scheme be drawn. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
