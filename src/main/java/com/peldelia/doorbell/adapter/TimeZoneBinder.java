/*
 * Binds time zone choices into radio-button rows with a label built from the zone's hour offset
 * and a description. The description is the Chinese text when Utils.isZh says so, otherwise the
 * getDescriptionEs text. The check state comes from the item on each bind. Tapping either the row
 * or the radio button reports the item and its adapter position to the listener.
 */
package com.peldelia.doorbell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.multitype.entity.MultTimeZone;
import com.peldelia.doorbell.utils.Utils;

public class TimeZoneBinder extends BaseViewBinder<MultTimeZone,TimeZoneBinder.ViewHodler, ImpViewBinder<MultTimeZone>> {

    @Override
    protected ViewHodler onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_time_zone, parent, false);
        return new ViewHodler(view);
    }

    @Override
    protected void onBindViewHolder(ViewHodler holder, final MultTimeZone item) {
        holder.rbTimeZone.setText(timeZoneToString(item.getTimeZone()));
        if(Utils.isZh(holder.itemView.getContext())){
            holder.txTimeZoneDescription.setText(item.getDescriptionZh());
        }else {
            holder.txTimeZoneDescription.setText(item.getDescriptionEs());
        }
        holder.rbTimeZone.setChecked(item.isChoose());
        holder.llTimeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getListner() is called without a null check, so a listener must be set before
                // any row is tapped.
                getListner().onItemClickListner(item,holder.getAdapterPosition());
            }
        });
        holder.rbTimeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListner().onItemClickListner(item,holder.getAdapterPosition());
            }
        });

    }

    /**
     * Builds the label from String.valueOf(double). For example, 8.0 splits into "8" and "0" and
     * gives UTC+8; -5.0 gives "UTC -5", with a space before the minus; 5.5 keeps its fraction as
     * UTC+5.5. Only a fraction of exactly "5" is kept, so 5.75 becomes UTC+5 because the int cast
     * truncates toward zero.
     */
    private String timeZoneToString(double time){
        String timeZone = String.valueOf(time);
        String[] items = timeZone.split("\\.");
        if(items.length>1){
            if(!items[1].equals("5")){
                //整点不带小数点
                if(time>=0){
                    timeZone="UTC+"+(int)time;
                }else {
                    timeZone="UTC "+(int)time;
                }
            }else {
                if(time>=0){
                    timeZone="UTC+"+time;
                }else {
                    timeZone="UTC "+time;
                }
            }
        }
        return timeZone;
    }

    static class ViewHodler extends RecyclerView.ViewHolder {
        private LinearLayout llTimeZone;
        private RadioButton rbTimeZone;
        private TextView txTimeZoneDescription;

        public ViewHodler(View view) {
            super(view);
            llTimeZone=view.findViewById(R.id.ll_time_zone);
            rbTimeZone=view.findViewById(R.id.rb_time_zone);
            txTimeZoneDescription=view.findViewById(R.id.tx_time_zone_description);
        }
    }
}
