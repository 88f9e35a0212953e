/*
 * Binds a row showing a middle text and an optional left icon. The row is inflated from a layout,
 * and its views are cached in the holder.
 */
package com.peldelia.doorbell.blelock.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.multitype.entity.MultDefaultEntity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 图标加文字的一行（如分享列表的表头: 锁的图标和锁名）
 */
public class DefaultEntityBinder extends ItemViewBinder<MultDefaultEntity, DefaultEntityBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_rc_lr_device, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MultDefaultEntity item) {
        holder.title.setText(item.getTextMiddle());
        // A resource id of 0 counts as no icon and leaves the ImageView unchanged; only a non-zero
        // id replaces the image.
        if (item.getLeftIv() != 0) {
            holder.ivIcon.setImageResource(item.getLeftIv());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView ivIcon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tx_device_name);
            ivIcon = itemView.findViewById(R.id.iv_device_icon);
        }
    }
}
