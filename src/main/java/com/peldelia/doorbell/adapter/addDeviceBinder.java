/*
 * Binds addable device entries into list rows: an icon that Glide loads from the entry's head URL,
 * and a name. Tapping a row passes its entry to the listener.
 */
package com.peldelia.doorbell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.multitype.entity.MultDefaultEntity;

public class addDeviceBinder extends BaseViewBinder<MultDefaultEntity, addDeviceBinder.ViewHolder, ImpViewBinder<MultDefaultEntity>> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_rc_lr_device, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final MultDefaultEntity item) {
        // The same placeholder image covers loading and load failure, so a row still shows an icon
        // when the URL can't be loaded.
        RequestOptions options=new RequestOptions().placeholder(R.drawable.ic_not_support_device_head).error(R.drawable.ic_not_support_device_head);
        // Glide is bound to the row view's context, so the request follows that view's lifecycle.
        // Loading into the same ImageView replaces the request left by the row's previous item.
        Glide.with(holder.itemView.getContext()).load(item.getLeftHead()).apply(options).into(holder.ivIcon);
        holder.title.setText(item.getTextMiddle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the list work before a listener is attached; taps are then
                // ignored.
                if(getListner()!=null)
                    getListner().onItemClickListner(item);
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView ivIcon;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tx_device_name);
            ivIcon = itemView.findViewById(R.id.iv_device_icon);
        }
    }
}
