/*
 * Binds one day cell of a playback calendar list. It shows the day number, marks the highlighted
 * day, greys days after todayDate and shows an alarm dot for days with one particular scheme
 * color. The highlighted day is the stored selectCalenDar, or day 1 while none is set. Clicks on
 * days up to todayDate are passed to the item listener from the base binder, and later days ignore
 * clicks.
 */
package com.peldelia.libhilinkwork.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.multitype.BaseViewBinder;
import com.peldelia.libhilinkwork.multitype.ImpViewBinder;

public class PlaybackCalendarDayViewBinder extends BaseViewBinder<Calendar, PlaybackCalendarDayViewBinder.ViewHolder, ImpViewBinder<Calendar>> {

    private Calendar selectCalenDar;
    /**
     * Day of the month up to which days count as past or current. The default 32 is above every
     * real day number, so until setTodayDate is called no day is greyed or blocked.
     */
    private int todayDate=32;

    public void setSelectCalenDar(Calendar selectCalenDar){
        this.selectCalenDar=selectCalenDar;

    }

    public void setTodayDate(int todayDate){
        this.todayDate=todayDate;
    }

    public Calendar getSelectCalenDar(){
        return  selectCalenDar;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootView;
        private View vDayMark;
        private TextView txDay;
        private View vAlarmMark;

        public ViewHolder(View view) {
            super(view);
            rootView=(LinearLayout)view.findViewById(R.id.root_view);
            vDayMark = view.findViewById(R.id.v_day_mark);
            txDay = (TextView) view.findViewById(R.id.tx_day);
            vAlarmMark = view.findViewById(R.id.v_alarm_mark);
        }
    }


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.plugin_item_rc_playback_calendar_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final Calendar item) {

        // The highlight is checked first, so a selected or first day keeps the mark and white text
        // even if it lies after todayDate.
        if(selectCalenDar==null) {
            if (item.getDay() == 1) {
                holder.vDayMark.setVisibility(View.VISIBLE);
                holder.txDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white) );
            } else if(item.getDay() > todayDate){
                holder.vDayMark.setVisibility(View.GONE);
                holder.txDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_tx) );
            }else{
                holder.vDayMark.setVisibility(View.GONE);
                holder.txDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white_entry_p) );
            }

        } else {
            if (selectCalenDar.equals(item)) {
                holder.vDayMark.setVisibility(View.VISIBLE);
                holder.txDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            }else if(item.getDay() > todayDate){
                holder.vDayMark.setVisibility(View.GONE);
                holder.txDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_tx) );
            } else{
                holder.vDayMark.setVisibility(View.GONE);
                holder.txDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white_entry_p) );
            }
        }


        holder.txDay.setText(String.valueOf(item.getDay()));

        // Only an exact match with this color value shows the alarm dot. Any other value hides it,
        // so a recycled cell does not keep a stale dot.
        if (item.getSchemeColor() == 0xFFFF7F00) {
            holder.vAlarmMark.setVisibility(View.VISIBLE);
        } else {
            holder.vAlarmMark.setVisibility(View.GONE);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same bound as the grey styling above, so greyed days never reach the
                // listener.
                if(item.getDay() <= todayDate) {
                    getListner().onItemClickListner(item);
                }

            }
        });

    }

}
