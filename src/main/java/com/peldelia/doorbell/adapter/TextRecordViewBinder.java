/*
 * Binds text-only doorbell records into list rows: an alarm icon and a message looked up from the
 * record's type code and value, plus the hour and minute of its time.
 */
package com.peldelia.doorbell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.DoorbellRecord;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.utils.Utils;

public class TextRecordViewBinder extends BaseViewBinder<DoorbellRecord,TextRecordViewBinder.ViewHolder,ImpViewBinder<DoorbellRecord>>{

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_rc_text_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final DoorbellRecord item) {
        // ftype is a numeric string, and Integer.valueOf throws NumberFormatException on
        // non-numeric text. With a null type, the icon and message views keep their previous
        // state.
        if(item.getFtype()!=null) {
            int type = Integer.valueOf(item.getFtype());
            // getAlarmIconByCode returns -1 when the code has no icon, and the icon view is then
            // hidden. Otherwise the returned drawable is set as the view's background.
            if(Utils.getAlarmIconByCode(type, item.getFvalue())==-1){
                holder.ivIcon.setVisibility(View.GONE);
            }else {
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.ivIcon.setBackgroundResource(Utils.getAlarmIconByCode(type, item.getFvalue()));
            }
            holder.txMsg.setText(Utils.getAlarmTextByCode(MyApp.app,type, item.getFvalue()));
        }
        // ftime is in seconds and is converted to milliseconds in long arithmetic before
        // formatting.
        holder.txTime.setText(Utils.getHourAndMin(item.getFtime()*1000L));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public TextView txMsg,txTime;
        public ImageView ivExpired;

        public ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_record_icon);
            txMsg = view.findViewById(R.id.tx_record_name);
            txTime = view.findViewById(R.id.tx_record_time);
            ivExpired=view.findViewById(R.id.iv_expired);
        }
    }
}
