/*
 * Binds a MultTimeZone item into a row with a radio button, an offset label and a description. The
 * description is chosen on every bind by Utils.isZh: the Chinese text if it returns true, the Es
 * text otherwise. Checking the radio button does not change the item. The click goes to the
 * listener from getListner() with the item and its current adapter position, so any change to the
 * choice has to be made there. timeZoneToString turns the numeric offset into the label.
 */
package com.peldelia.libhilinkwork.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.multitype.BaseViewBinder;
import com.peldelia.libhilinkwork.multitype.ImpViewBinder;
import com.peldelia.libhilinkwork.multitype.entity.MultTimeZone;
import com.peldelia.libhilinkwork.utils.Utils;

public class TimeZoneBinder extends BaseViewBinder<MultTimeZone, TimeZoneBinder.ViewHodler,
        ImpViewBinder<MultTimeZone>> {

    @Override
    protected ViewHodler onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.plugin_item_time_zone, parent, false);
        return new ViewHodler(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHodler holder, final MultTimeZone item) {
        holder.txUtc.setText(timeZoneToString(item.getTimeZone()));
        // Language is read from the row's context at each bind, so rows bound after a locale
        // change pick up the new description.
        boolean zh = Utils.isZh(holder.itemView.getContext());
        if (zh){
            holder.txTimeZoneDescription.setText(item.getDescriptionZh());
        }else{
            holder.txTimeZoneDescription.setText(item.getDescriptionEs());
        }
        holder.rbTimeZone.setChecked(item.isChoose());
        holder.rbTimeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the click happens rather than captured at bind
                // time, so the index stays right after moves; it is -1 (NO_POSITION) while the row
                // is being removed.
                getListner().onItemClickListner(item,holder.getAdapterPosition());
            }
        });
    }

    /**
     * String.valueOf of a double always has a dot here: 8.0 gives "8.0", split to ["8","0"],
     * giving "UTC+8"; 5.5 keeps its fraction as "UTC+5.5"; 5.75 has fraction "75", so the int cast
     * truncates it to "UTC+5".
     */
    private String timeZoneToString(double timeZone){
        String timeZoneStr = String.valueOf(timeZone);
        String[] split = timeZoneStr.split("\\.");
        if (split.length > 1) {
            if (!split[1].equals("5")) {
                if (timeZone >= 0) {
                    timeZoneStr = "UTC+" + (int) (timeZone);
                } else {
                    // No plus is added for negatives; the number supplies its own minus, so -3.0
                    // becomes "UTC -3" and -3.5 becomes "UTC -3.5".
                    timeZoneStr = "UTC " + (int) (timeZone);

                }
            } else {
                if (timeZone >= 0) {
                    timeZoneStr = "UTC+" + timeZone;
                } else {
                    timeZoneStr = "UTC " + timeZone;

                }
            }
        }
        return timeZoneStr;
    }


    static class ViewHodler extends RecyclerView.ViewHolder {

        private RadioButton rbTimeZone;
        private TextView txTimeZoneDescription,txUtc;
        public ViewHodler(View itemView) {
            super(itemView);
            rbTimeZone = itemView.findViewById(R.id.rb_time_zone);
            txTimeZoneDescription = itemView.findViewById(R.id.tx_time_zone_description);
            txUtc = itemView.findViewById(R.id.tx_utc);
        }
    }

}
