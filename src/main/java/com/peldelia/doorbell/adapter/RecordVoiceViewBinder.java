/*
 * Binds doorbell voice records into list rows that show alarm text, time, duration and an expired
 * marker, plus a voice animation that plays only on the row of the current record. The binder
 * keeps one current record and a playing flag. setRecordAnimateState updates both and asks the
 * adapter to redraw that record's row, and onBindViewHolder compares each item's uuid with the
 * current record to decide whether its VoiceView animates. Row taps go to the binder's listener
 * with the item, its view and its adapter position.
 */
package com.peldelia.doorbell.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.DoorbellRecord;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.VoiceView;

public class RecordVoiceViewBinder extends BaseViewBinder<DoorbellRecord, RecordVoiceViewBinder.ViewHolder, ImpViewBinder<DoorbellRecord>> {
    private DoorbellRecord currentRecord;
    private boolean isPlaying=false;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_rc_record_voice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final DoorbellRecord item) {
        // ftype is parsed as a number below, and Integer.valueOf throws on non-numeric text. Only
        // a null or empty type hides the name line.
        if(TextUtils.isEmpty(item.getFtype())){
            holder.txRecordName.setVisibility(View.GONE);
        }else {
            holder.txRecordName.setVisibility(View.VISIBLE);
            holder.txRecordName.setText(Utils.getAlarmTextByCode(MyApp.app, Integer.valueOf(item.getFtype()), item.getFvalue()));
        }
        // ftime is in seconds. Multiplying by 1000L uses long arithmetic, so the result in
        // milliseconds can't overflow an int.
        holder.txRecordTime.setText(Utils.getHourAndMin(item.getFtime()*1000L));
        if(TextUtils.isEmpty(item.getFduration())){
            // A missing duration shows as 0″. Otherwise the stored text gets the double-prime
            // mark, so "12" becomes 12″.
            holder.txVoiceDuration.setText(0+"\u2033");
        }else {
            holder.txVoiceDuration.setText(item.getFduration() + "\u2033");
        }
        if(item.getExpire()==1){
            holder.ivExpired.setVisibility(View.VISIBLE);
        }else {
            holder.ivExpired.setVisibility(View.GONE);
        }
        // Every branch sets the animation state explicitly because holders are recycled. Without
        // this, a reused row could keep animating for a different record.
        if(currentRecord!=null) {
            if (item.getUuid().equals(currentRecord.getUuid())) {
                holder.voiceView.startPlay(isPlaying);
            }else {
                holder.voiceView.startPlay(false);
            }
        }else {
            holder.voiceView.startPlay(false);
        }
        holder.rlRecordInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListner() != null) {
                    getListner().onItemClickListner(item, holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 设置被播放声音
     * @param record
     * @param playing
     */
    public void setRecordAnimateState(DoorbellRecord record, boolean playing){
        currentRecord=record;
        isPlaying=playing;
        // indexOf uses the record's equals, so the record must be in the adapter's items, either
        // as the same object or an equal one. A record that isn't found (-1) causes no redraw.
        if(currentRecord!=null) {
            int loc=getAdapter().getItems().indexOf(currentRecord);
            if (loc >= 0) {
                getAdapter().notifyItemChanged(loc);
            }
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlRecordInfo;
        public TextView txRecordName ,txRecordTime ,txVoiceDuration;
        public VoiceView voiceView;
        public TextView ivExpired;

        public ViewHolder(View view) {
            super(view);
            rlRecordInfo=view.findViewById(R.id.rl_record_info);
            txRecordName=view.findViewById(R.id.tx_record_name);
            txRecordTime=view.findViewById(R.id.tx_record_time);
            txVoiceDuration=view.findViewById(R.id.tx_voice_duration);
            voiceView=view.findViewById(R.id.v_voice);
            ivExpired=view.findViewById(R.id.iv_expired);
        }
    }
}
