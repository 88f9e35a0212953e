/*
 * Shows device pictures in a list where each item is a picture URL string. Each URL is loaded into
 * the row's image view through the shared image loader, and a failure drawable is shown when the
 * load fails.
 */
package com.peldelia.doorbell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.utils.ImageLoaderUtils;

public class DeviceInfoPictureBinder extends BaseViewBinder<String,
        DeviceInfoPictureBinder.ViewHolder, ImpViewBinder<String>> {

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_device_info_picture, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        // The loader is fetched on each bind from the row's own context, so the binder keeps no
        // context of its own.
        ImageLoaderUtils.getInstance(holder.itemView.getContext()).loadDeviceHeadByUrl(item,
                holder.ivDevicePicture, R.drawable.ic_load_failure_device_head);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDevicePicture;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDevicePicture = itemView.findViewById(R.id.iv_device_picture);
        }
    }
}
