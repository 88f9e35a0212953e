/*
 * Shows one unlock record per row: the person's nickname and the clock time of the unlock. The
 * holder caches both text views. Binding turns the record's time from seconds into a Date and
 * formats only hours and minutes.
 */
package com.peldelia.doorbell.blelock.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.entity.UnBleLockRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 一条开锁记录: 开锁人（getCompareNick）和开锁时间（HH:mm, ftime 为秒）, 日期由分组头显示
 */
public class UnLockRecordViewBinder extends ItemViewBinder<UnBleLockRecord, UnLockRecordViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_rc_text_record, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UnBleLockRecord item) {
        holder.txName.setText(item.getCompareNick());
        // ftime is in seconds while Date takes milliseconds, hence the 1000L. The long literal
        // makes the multiply happen in long, so large second values cannot overflow int. Example:
        // ftime 3600 becomes 3 600 000 ms, one hour after the epoch, formatted in the device's
        // default time zone.
        holder.txTime.setText(new SimpleDateFormat("HH:mm").format(new Date(item.getFtime() * 1000L)));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txName;
        private final TextView txTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            txName = itemView.findViewById(R.id.tx_record_name);
            txTime = itemView.findViewById(R.id.tx_record_time);
        }
    }
}
