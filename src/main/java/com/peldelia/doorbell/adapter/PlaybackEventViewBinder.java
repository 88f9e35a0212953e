/*
 * Binds one playback event row: start time, a name and icon chosen by video type, and a play icon
 * whose selected state marks the clip currently chosen. Selection is stored in this binder and
 * matched by start and end clock, so callers set it and then rebind the rows. Taps on the mask
 * view go to the listener with the item.
 */
package com.peldelia.doorbell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.PlaybackVideoData;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.utils.Utils;

/**
 * 回看事件列表条目
 */
public class PlaybackEventViewBinder extends BaseViewBinder<PlaybackVideoData, PlaybackEventViewBinder.ViewHolder, ImpViewBinder<PlaybackVideoData>> {
    /**
     * The clip shown as playing; null means no row is selected.
     */
    private PlaybackVideoData selectData;

    public void setSelectData(PlaybackVideoData selectData) {
        this.selectData = selectData;
    }

    public PlaybackVideoData getSelectData() {
        return selectData;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_rc_playback_event, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, PlaybackVideoData item) {
        // The start clock is formatted as hours and minutes in UTC.
        holder.txTime.setText(Utils.dateFormatUTCHHmm(item.getStartClock()));

        // Type 3 maps to guest call and type 4 to lingering; type 1 and every other value fall
        // back to the alarm name and icon.
        if (item.getVideoType()==1){
            holder.txEventName.setText(R.string.stay_alarting_title_qiang);
            holder.ivEventIcon.setImageResource(R.drawable.ic_event_alarm);
        } else if(item.getVideoType() == 3){
            holder.txEventName.setText(R.string.guest_call);
            holder.ivEventIcon.setImageResource(R.drawable.ic_event_calling);
        } else if(item.getVideoType() == 4){
            holder.txEventName.setText(R.string.some_people_stay);
            holder.ivEventIcon.setImageResource(R.drawable.ic_event_alarm_linger);
        }else{
            holder.txEventName.setText(R.string.stay_alarting_title_qiang);
            holder.ivEventIcon.setImageResource(R.drawable.ic_event_alarm);
        }

        // A new listener replaces the old one on each bind, so the captured item always matches
        // the row's current data.
        holder.ivMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListner().onItemClickListner(item);
            }
        });

        // Matching compares start and end clocks instead of object identity, so a fresh object for
        // the same clip still selects the row; e.g. equal start 100 and end 160 match even when
        // the objects differ.
        if (selectData != null && selectData.getStartClock() == item.getStartClock() && selectData.getEndClock() == item.getEndClock()) {//选中的视频跟当前视频是同一个
            holder.ivPlayIcon.setSelected(true);
        } else {
            holder.ivPlayIcon.setSelected(false);
        }
    }

    /**
     * Caches the row's time, name, icons and clickable mask.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txTime;//开始时间
        private TextView txEventName;//事件名称
        private ImageView ivEventIcon;//事件图标
        private ImageView ivPlayIcon;//播放图标
        private ImageView ivMask;

        public ViewHolder(View itemView) {
            super(itemView);
            txTime = itemView.findViewById(R.id.tv_time);
            txEventName = itemView.findViewById(R.id.tv_event_name);
            ivEventIcon = itemView.findViewById(R.id.iv_event_icon);
            ivPlayIcon = itemView.findViewById(R.id.iv_play_icon);
            ivMask = itemView.findViewById(R.id.iv_mask);
        }
    }
}
