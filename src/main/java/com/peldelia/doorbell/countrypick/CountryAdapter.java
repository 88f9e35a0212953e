/*
 * Binds each Country in a MultiTypeAdapter list to a row that shows its name and its code with a
 * plus sign. When a row is tapped, its Country is passed to the listener set on the binder.
 */
package com.peldelia.doorbell.countrypick;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;

public class CountryAdapter  extends BaseViewBinder<Country, CountryAdapter.ViewHolder,ImpViewBinder<Country>> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        View view = inflater.inflate(R.layout.item_rc_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final Country item) {
        //绑定数据
        holder.countryName.setText(item.name);
        holder.countryCode.setText(item.getShowCode());

        // The listener is set again on every bind and captures this item, so a recycled row always
        // reports the Country it is showing now; without a registered listener a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListner() != null){
                    getListner().onItemClickListner(item);
                }
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Row views are looked up once per holder, not on every bind.
         */
        private final TextView countryName,countryCode;

        public ViewHolder(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.id.tx_country);
            countryCode = itemView.findViewById(R.id.tx_country_code);
        }
    }


}
