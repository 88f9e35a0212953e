/*
 * Lists the languages a device can use, one row per DeviceLanguageItem with its name and a check
 * icon on the chosen one. Taps go to the binder's own ItemOnClickedListener, set through
 * setItemOnClickedListener, and not to the base binder's listener.
 */
package com.peldelia.doorbell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.DeviceLanguageItem;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;

public class DeviceLanguageViewBinder extends BaseViewBinder<DeviceLanguageItem,
        DeviceLanguageViewBinder.ViewHolder, ImpViewBinder<DeviceLanguageItem>> {
    /**
     * Stays null until setItemOnClickedListener is called, and while it is null, taps are ignored.
     */
    private ItemOnClickedListener itemOnClickedListener;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_device_language, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final DeviceLanguageItem item) {
        holder.txLanguageName.setText(item.getLanguageName());
        // Both cases set visibility because rows are recycled. GONE, unlike INVISIBLE, also
        // removes the icon's space from the layout.
        if (item.isChoose()) {
            holder.ivChoose.setVisibility(View.VISIBLE);
        } else {
            holder.ivChoose.setVisibility(View.GONE);
        }
        // The click target is the LinearLayout row, and the listener captures this bind's item, so
        // a rebind replaces it with a listener for the new item.
        holder.llChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemOnClickedListener) {
                    itemOnClickedListener.onClicked(item);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llChangeLanguage;
        TextView txLanguageName;

        ImageView ivChoose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llChangeLanguage = itemView.findViewById(R.id.ll_change_language);
            txLanguageName = itemView.findViewById(R.id.tx_language_name);
            ivChoose = itemView.findViewById(R.id.iv_choose);
        }
    }

    public void setItemOnClickedListener(ItemOnClickedListener itemOnClickedListener) {
        this.itemOnClickedListener = itemOnClickedListener;
    }
    /**
     * Called from the row's click handler with the tapped item.
     */
    public interface ItemOnClickedListener {
        void onClicked(DeviceLanguageItem deviceLanguageItem);
    }
}
