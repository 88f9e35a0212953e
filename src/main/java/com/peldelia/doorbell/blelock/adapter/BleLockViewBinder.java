/*
 * Renders each scanned lock as one row in a multi-type RecyclerView list. onCreateViewHolder
 * inflates the row layout once per holder. onBindViewHolder fills in the lock's Bluetooth name and
 * attaches a row click handler. The listener sits in a field and is read only at click time, so it
 * can be set or replaced after the adapter is built.
 */
package com.peldelia.doorbell.blelock.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.bean.event.BleLockBindInfo;
import com.peldelia.doorbell.multitype.ItemClickBinder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 扫描到的蓝牙门锁, 一行一把锁, 显示锁的蓝牙名, 点击整行回调 onItemClick(item)
 */
public class BleLockViewBinder extends ItemViewBinder<BleLockBindInfo, BleLockViewBinder.ViewHolder> {

    /**
     * May stay null, in which case row clicks do nothing.
     */
    private ItemClickBinder<BleLockBindInfo> onItemClickListener;

    public void setOnItemClickListener(ItemClickBinder<BleLockBindInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_rc_ble_device, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final BleLockBindInfo item) {
        holder.txName.setText(item.getBluetoothName());
        // A new listener is set on every bind because holders are recycled. The closure captures
        // this bind's item, so a click reports the lock currently shown, not one bound earlier to
        // the same holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so that binding does not repeat findViewById for every
            // row.
            txName = itemView.findViewById(R.id.tx_ble_lockname);
        }
    }
}
