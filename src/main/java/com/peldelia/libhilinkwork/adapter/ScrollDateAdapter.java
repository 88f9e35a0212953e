/*
 * Shows one row per day, position 0 being minDay and the last position today, labelled as
 * month/day and tinted when it is the selected position. Day counts and positions are worked out
 * in local wall-clock time by adding each instant's time-zone offset before dividing by the
 * 86,400,000 ms of a day. getDateByPosition and getPositionByTime convert between rows and dates,
 * and taps are passed to a DateClickListener with the row position.
 */
package com.peldelia.libhilinkwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.utils.DateUtils;
import com.peldelia.liblog.LogUtils;

import java.util.Calendar;
import java.util.Date;

/*
 * @desc:A scrolling list of days, one item per day, from the minimum date up to today.
 */
public class ScrollDateAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ScrollDateAdapter";
    Context mContext;
    LayoutInflater inflater;
    /**
     * Fixed at construction together with todayCalendar, so the range does not grow past midnight
     * while the adapter lives.
     */
    private int itemCount;
    //Date today
    Calendar todayCalendar;
    //Minimum Scrolling Date
    Calendar minDay;
    //Default selected date index
    private int selectedPosition;

    /**
     * Without a given minimum the range starts at midnight on 1 January 1970; Calendar months are
     * 0-based, so MONTH 0 is January.
     */
    public ScrollDateAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        todayCalendar = Calendar.getInstance();
        minDay = Calendar.getInstance();
        minDay.set(Calendar.YEAR, 1970);
        minDay.set(Calendar.MONTH, 0);
        minDay.set(Calendar.DAY_OF_MONTH, 1);

        //Remove the specific time of the date
        minDay.set(Calendar.HOUR_OF_DAY, 0);
        minDay.set(Calendar.MINUTE, 0);
        minDay.set(Calendar.SECOND, 0);

        itemCount = calculateItemCount();
    }

    /**
     * A null minDate falls back to the same 1 January 1970 start; a given calendar is kept by
     * reference with whatever time of day it holds.
     */
    public ScrollDateAdapter(Context context, Calendar minDate) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        todayCalendar = Calendar.getInstance();
        if (null == minDate) {
            this.minDay = Calendar.getInstance();
            minDay.set(Calendar.YEAR, 1970);
            minDay.set(Calendar.MONTH, 0);
            minDay.set(Calendar.DAY_OF_MONTH, 1);

            //Remove the specific time of the date
            minDay.set(Calendar.HOUR_OF_DAY, 0);
            minDay.set(Calendar.MINUTE, 0);
            minDay.set(Calendar.SECOND, 0);
        } else {
            this.minDay = minDate;
        }
        itemCount = calculateItemCount();
    }

    DateClickListener dateListener;

    public DateClickListener getEventListener() {
        return dateListener;
    }

    public void setEventListener(DateClickListener listener) {
        this.dateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.plugin_item_recyler_scroll_date, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The click listener captures the position bound here, and the colour depends on
        // selectedPosition, which is why setSelectedPosition rebinds every row.
        ViewHolder itemView = (ViewHolder) holder;
        Calendar dateCalendar = getDateByPosition(position);
        itemView.tvDate.setText(getDateText(dateCalendar));
        itemView.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != dateListener) {
                    dateListener.onDateClick(position, itemView.tvDate);
                }
            }
        });
        if (selectedPosition == position) {
            itemView.tvDate.setTextColor(mContext.getResources().getColor(R.color.c_ff007dff));
        } else {
            itemView.tvDate.setTextColor(mContext.getResources().getColor(R.color.c_ff000000));
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
        LogUtils.i(TAG, "setSelectedPosition selectedIndex = " + selectedPosition + "; " + DateUtils.getDateTime(getSelectedDate().getTimeInMillis()));
    }

    /**
     * Calculate the number of days to display, from the minimum date up to today.
     */
    private int calculateItemCount() {
        Calendar temp = Calendar.getInstance();
        // Today is taken at local midnight plus 999 ms. Example: minDay 1 January at midnight and
        // today 3 January differ by 2 days and under a second, which divides to 2, plus 1 for
        // today gives 3 rows.
        temp.set(Calendar.HOUR_OF_DAY, 0);
        temp.set(Calendar.MINUTE, 0);
        temp.set(Calendar.SECOND, 0);
        temp.set(Calendar.MILLISECOND, 999);
        // Adding each instant's own offset turns UTC millis into local wall-clock millis, so day
        // boundaries fall at local midnight even when the two dates have different daylight-saving
        // offsets.
        long tempLocal = temp.getTimeInMillis() + temp.getTimeZone().getOffset(temp.getTimeInMillis());
        long minLocal = minDay.getTimeInMillis() + minDay.getTimeZone().getOffset(minDay.getTimeInMillis());
        return (int) ((tempLocal - minLocal) / 86400000L) + 1;
    }

    /**
     * Gets the date corresponding to the corresponding item on.
     */
    public Calendar getDateByPosition(int position) {
        Calendar dateCalendar = Calendar.getInstance();
        // Steps back whole 24-hour periods from the today instant captured at construction,
        // keeping its time of day. Example: with 3 rows, position 0 is 2 days back and position 2
        // is today.
        long days = itemCount - 1 - position;
        dateCalendar.setTimeInMillis(todayCalendar.getTimeInMillis() - days * 86400000L);
        return dateCalendar;
    }

    /**
     * Show based on the date value of the date.
     *
     * @param calendar
     * @return M/D
     */
    private String getDateText(Calendar calendar) {
        // Calendar.MONTH is 0-based, hence the +1; 5 March gives "3/5".
        int month = calendar.get(Calendar.MONTH) + 1;
        return month + "/" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Get the Calendar object corresponding to the selected item.
     */
    public Calendar getSelectedDate() {
        return getDateByPosition(selectedPosition);
    }

    public int getCalendarPosition(Calendar calendar) {
        if (null == calendar) {
            return -1;
        }
        return getPositionByTime(calendar.getTimeInMillis());
    }

    /**
     * Get the position of the Item corresponding to the timestamp based on the timestamp passed in.
     */
    public int getPositionByTime(long timeInMillis) {
        // 0 is treated as no time and gives -1; a time after now clamps to the last row, today.
        if (0 == timeInMillis) {
            return -1;
        }
        long currentTime = new Date().getTime();
        if (currentTime < timeInMillis) {
            return getItemCount() - 1;
        } else {
            // Counts whole local days since minDay: 15:00 on 3 January against a 1 January
            // midnight minimum is 2 days 15 hours, truncated to 2. Times before minDay truncate
            // toward zero, giving 0 or a negative index.
            long timeLocal = timeInMillis + minDay.getTimeZone().getOffset(timeInMillis);
            long minLocal = minDay.getTimeInMillis() + minDay.getTimeZone().getOffset(minDay.getTimeInMillis());
            return (int) ((timeLocal - minLocal) / 86400000L);
        }

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    public interface DateClickListener {
        void onDateClick(int position, View view);
    }
}
