/*
 * Binds a list of MonthItemBean day cells to a grid and turns taps into a single-day selection.
 * getView shows each day number and dims days outside the year and month set through setYear and
 * setMonth. It also shows a dot for marked days, fills the selected day with a circle and rings
 * today. A tap that the listener's isNeedFilter does not veto moves the selection, reports the
 * page position and date through onMonthDayClick, and redraws. The click handler,
 * cancelSelectedDay and setTodaySelected keep selectedIndex and the items' selected flags in step.
 */
package com.peldelia.libhilinkwork.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldelia.libhilinkwork.R;
import com.peldelia.liblog.LogUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 月份GridViewAdapter
 */

public class MonthGridViewAdapter extends BaseAdapter {

    /**
     * Day cells in grid order, held by reference; their selected flags are changed in place.
     * getView leaves a null entry unbound, and tapping it does nothing.
     */
    List<MonthItemBean> monthData;
    Context mContext;
    /**
     * Handed back with every onMonthDayClick so the listener can tell which pager page the tap
     * came from.
     */
    int viewPagerPosition;

    private static final String TAG = "MonthGridViewAdapter";

    /**
     * Set once in the constructor, so the today ring, isTodayMonth and setTodaySelected all
     * compare against the same day for the adapter's whole life.
     */
    Calendar todayCalendar;

    OnMonthViewListener viewListener;

    /**
     * Together with month, names the month this grid shows. month uses Calendar.MONTH numbering,
     * where January is 0. Only days matching both get the dark text color; all other days get the
     * dimmed one.
     */
    int year;
    int month;

    // 当前选中的位置
    int selectedIndex = -1;

    public MonthGridViewAdapter(Context context, List<MonthItemBean> dateData,
                                int viewPagerPosition) {
        todayCalendar = Calendar.getInstance();
        this.mContext = context;
        this.monthData = dateData;
        this.viewPagerPosition = viewPagerPosition;
    }

    @Override
    public int getCount() {
        return monthData.size();
    }

    @Override
    public Object getItem(int position) {
        return monthData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MonthDayItemView holder = null;

        // View-holder pattern: a new cell is inflated once and its child views are cached in the
        // tag, so a recycled convertView skips the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.plugin_item_gridview_calendar, parent, false);

            holder = new MonthDayItemView();
            holder.ivMark = (ImageView) convertView.findViewById(R.id.iv_mark_point);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_month_day);
            holder.rlContentView = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            convertView.setTag(holder);
        } else {
            holder = (MonthDayItemView) convertView.getTag();
        }
        final MonthItemBean item = monthData.get(position);
        if (item != null) {
            String value = String.valueOf(item.getDate().get(Calendar.DAY_OF_MONTH));
            // Single-digit days get a space on each side, so day 5 shows as " 5 " while day 12
            // stays "12".
            if (1 == value.length()) {
                value = String.format(" %s ", value);
            }
            holder.tvDate.setText(value);
            // The text color is set in layers and the last call wins. Month match picks dark or
            // dimmed, then selection turns it white, or, when the day is not selected, being today
            // turns it blue.
            if (year == item.getDate()
                    .get(Calendar.YEAR) && month == item.getDate().get(Calendar.MONTH)) {
                holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.c_1a1a1a));
            } else {
                holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.c_4b000000));
            }
            if (item.isMark()) {
                holder.ivMark.setVisibility(View.VISIBLE);
            } else {
                holder.ivMark.setVisibility(View.INVISIBLE);
            }
            if (item.isSelected()) {
                holder.rlContentView.setBackground(
                        ContextCompat.getDrawable(mContext, R.drawable.plugin_bg_blue_circle));
                holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                if (isSameDay(todayCalendar, item.getDate())) {
                    holder.rlContentView.setBackground(
                            ContextCompat.getDrawable(mContext,
                                    R.drawable.plugin_bg_blue_stroke_white_solid_circle));
                    holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.c_ff007dff));
                } else {
                    // A recycled cell may still carry a circle from an earlier day, so every cell
                    // that is neither selected nor today is reset to transparent.
                    holder.rlContentView.setBackgroundColor(
                            ContextCompat.getColor(mContext, R.color.transparent));
                }
            }
        }

        // The listener is set again on each bind because it captures this position. A tap does
        // nothing without a listener, on a null item, or when isNeedFilter returns true for the
        // item's mark flag. Tapping the selected cell again clears it, sets it again and fires the
        // callback once more.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {

                    if (monthData.get(position) == null
                            || viewListener.isNeedFilter(monthData.get(position).isMark())) return;

                    // Clearing the old flag first keeps at most one item selected.
                    if (-1 != selectedIndex) {
                        monthData.get(selectedIndex).setSelected(false);
                    }
                    selectedIndex = position;
                    monthData.get(selectedIndex).setSelected(true);
                    viewListener.onMonthDayClick(viewPagerPosition, monthData.get(selectedIndex).getDate());
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * Swaps the list without redrawing and without touching selectedIndex, which then points at
     * the same position in the new list.
     */
    public void setMonthData(List<MonthItemBean> monthData) {
        this.monthData = monthData;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setViewListener(OnMonthViewListener listener) {
        viewListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 取消选中日期
     */
    public void cancelSelectedDay()
    {
        // Does nothing when no day is selected. Otherwise it clears the flag and the index and
        // redraws, without calling the listener.
        if(selectedIndex >= 0)
        {
            monthData.get(selectedIndex).setSelected(false);
            selectedIndex = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * 是否为今天所在的月份
     * @return 中间一项与今天同年同月时为true
     */
    public boolean isTodayMonth()
    {
        if(monthData.size() <= 0) return false;

        // The middle cell stands for the displayed month, since cells at either end may hold days
        // of neighbouring months; with 42 cells that is index 21.
        MonthItemBean item = monthData.get(monthData.size()/2);

        if(item == null) return false;

        if(todayCalendar.get(Calendar.YEAR) == item.getDate().get(Calendar.YEAR)
                && todayCalendar.get(Calendar.MONTH) == item.getDate().get(Calendar.MONTH))
        {
            return true;
        }

        return false;
    }

    /**
     * Selects the cell dated today and reports it through onMonthDayClick as a tap would, but
     * without asking isNeedFilter. A false flag does nothing.
     */
    public void setTodaySelected(boolean flag)
    {
        if(!flag) return;

        if(-1 != selectedIndex)
        {
            monthData.get(selectedIndex).setSelected(false);
        }
        for(int i=0; i<monthData.size(); i++)
        {
            // Takes the first cell with today's year, month and day. If none matches,
            // selectedIndex keeps its earlier value.
            if(isSameDay(monthData.get(i).getDate(), todayCalendar))
            {
                selectedIndex = i;
                break;
            }
        }

        LogUtils.i(TAG, "selectedIndex:" + selectedIndex + "; year:" + todayCalendar.get(Calendar.YEAR)
         + "; month:" + todayCalendar.get(Calendar.MONTH) + "; day:" + todayCalendar.get(Calendar.DAY_OF_MONTH));

        if (-1 == selectedIndex) return;

        monthData.get(selectedIndex).setSelected(true);
        notifyDataSetChanged();

        if(viewListener != null)
        {
            viewListener.onMonthDayClick(viewPagerPosition, monthData.get(selectedIndex).getDate());
        }
    }

    public int getViewPagerPosition() {
        return viewPagerPosition;
    }

    private boolean isSameDay(Calendar calendar1, Calendar calendar2)
    {
        // Compares only year, month and day of month, so the time of day is ignored; a null
        // argument gives false.
        if(null == calendar1 || null == calendar2) return false;

        if(calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
        && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
        && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
