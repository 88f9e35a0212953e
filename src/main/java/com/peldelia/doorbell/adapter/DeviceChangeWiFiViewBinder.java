/*
 * Shows the Wi-Fi networks a device reports, one row per DeviceWiFiInfo, with a signal-level icon,
 * the network name, a lock icon for encrypted networks and a check mark on the selected one. Only
 * rows that are not selected pass taps to the base binder's listener.
 */
package com.peldelia.doorbell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.message.p2p.comm.DeviceWiFiInfo;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;

public class DeviceChangeWiFiViewBinder extends BaseViewBinder<DeviceWiFiInfo,
        DeviceChangeWiFiViewBinder.ViewHolder, ImpViewBinder<DeviceWiFiInfo>> {

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_rc_device_change_wifi, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final DeviceWiFiInfo item) {
        initWiFiSignalLevel(item.getRssi(), holder.ivWifiSignalLevel);
        // A null SSID shows as empty text; otherwise it is turned into text with new String.
        if (item.getSsid() == null) {
            holder.txWifiName.setText("");
        } else {
            holder.txWifiName.setText(new String(item.getSsid()));
        }
        // Both branches set visibility because rows are recycled: encType 0 hides the lock icon
        // and any other value shows it.
        if (item.getEncType() == 0) {
            holder.ivWifiLockState.setVisibility(View.GONE);
        } else {
            holder.ivWifiLockState.setVisibility(View.VISIBLE);
        }
        if (item.getSelectMark() == 1) {
            holder.ivSelect.setImageResource(R.drawable.ic_checked);
            // The listener must be cleared on recycled rows; otherwise a click handler left from
            // an earlier bind would still fire when the already selected network is tapped.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.ivSelect.setImageResource(R.drawable.ic_unchecked);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListner() != null) {
                        getListner().onItemClickListner(item);
                    }
                }
            });
        }
    }

    /**
     * Maps RSSI to one of four drawable levels, with thresholds at -85, -70 and -55. For example,
     * -60 is not below -85 or -70 but is below -55, so it gets level 2, while -55 itself gets
     * level 3.
     */
    private void initWiFiSignalLevel(int wifiSignalLevel, ImageView ivWifiSignalLevel) {
        if (wifiSignalLevel < -85) {
            ivWifiSignalLevel.setImageLevel(0);
        } else if (wifiSignalLevel < -70) {
            ivWifiSignalLevel.setImageLevel(1);
        } else if (wifiSignalLevel < -55) {
            ivWifiSignalLevel.setImageLevel(2);
        } else {
            ivWifiSignalLevel.setImageLevel(3);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivWifiLockState, ivWifiSignalLevel, ivSelect;
        private TextView txWifiName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivWifiSignalLevel = itemView.findViewById(R.id.iv_wifi_signal_level);
            txWifiName = itemView.findViewById(R.id.tx_wifi_name);
            ivWifiLockState = itemView.findViewById(R.id.iv_wifi_lock_state);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
