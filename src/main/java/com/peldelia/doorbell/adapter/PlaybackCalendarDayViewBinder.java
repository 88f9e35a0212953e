/*
 * Draws one day cell of a playback calendar grid, choosing the mark and text color from the
 * selected day and a "today" cutoff held in this binder. Callers set the selection and cutoff,
 * then rebind the rows; days after the cutoff are greyed and ignore taps. An alarm dot appears on
 * days whose scheme color matches one fixed value.
 */
package com.peldelia.doorbell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;

public class PlaybackCalendarDayViewBinder extends BaseViewBinder<Calendar, PlaybackCalendarDayViewBinder.ViewHolder, ImpViewBinder<Calendar>> {

    /**
     * Stays null until a caller selects a day; while null, day 1 is highlighted instead.
     */
    private Calendar selectCalenDar;
    /**
     * Days greater than this are treated as future. The default 32 exceeds any day of a month, so
     * until it is set no day is greyed and every day accepts taps.
     */
    private int todayDate = 32;

    /**
     * Only stores the value; cells change on screen only when the adapter binds them again.
     */
    public void setSelectCalendar(Calendar selectCalenDar) {
        this.selectCalenDar = selectCalenDar;
    }

    public void setTodayDate(int todayDate) {
        this.todayDate = todayDate;
    }

    public Calendar getSelectCalendar() {
        return selectCalenDar;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_rc_playback_calendar_day, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Calendar item) {
        // Each branch sets both the mark visibility and the text color, so a recycled cell never
        // keeps the previous day's look.
        if (selectCalenDar == null) {
            //初始状态，未选择状态
            if (item.getDay() == 1) {
                holder.vDayMark.setVisibility(View.VISIBLE);
                holder.txDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.cd_circle_down));
            } else if (item.getDay() > todayDate) {
                holder.vDayMark.setVisibility(View.GONE);
                holder.txDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_tx));
            } else {
                holder.vDayMark.setVisibility(View.GONE);
                holder.txDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white_entry_p));
            }
        } else {
            // Relies on the calendar library's equals to match the tapped day; once a selection
            // exists, day 1 is no longer highlighted by default.
            if (selectCalenDar.equals(item)) {
                //当前单击状态
                holder.vDayMark.setVisibility(View.VISIBLE);
                holder.txDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.cd_circle_down));
            } else if (item.getDay() > todayDate) {
                holder.vDayMark.setVisibility(View.GONE);
                holder.txDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_tx));
            } else {
                //其他状态
                holder.vDayMark.setVisibility(View.GONE);
                holder.txDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white_entry_p));
            }
        }
        holder.txDay.setText(String.valueOf(item.getDay()));
        // Only this exact color value shows the alarm dot; every other value, including no scheme,
        // hides it.
        if (item.getSchemeColor() == -33024) {//带标记的日期显示告警标记
            holder.vAlarmMark.setVisibility(View.VISIBLE);
        } else {
            holder.vAlarmMark.setVisibility(View.GONE);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on days after todayDate are dropped; e.g. with todayDate 15, days 16 to 31
                // do nothing.
                if (item.getDay() <= todayDate) {
                    getListner().onItemClickListner(item);
                }
            }
        });
    }

    /**
     * Holds the cell's root, selection mark, day text and alarm dot.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootView;
        private View vDayMark;
        private TextView txDay;
        private View vAlarmMark;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            vDayMark = itemView.findViewById(R.id.v_day_mark);
            txDay = itemView.findViewById(R.id.tx_day);
            vAlarmMark = itemView.findViewById(R.id.v_alarm_mark);
        }
    }
}
