/*
 * Shows the user's doorbells as cards. Each card has the device name, a shared badge when the user
 * is not the owner, a model picture, the do-not-disturb state and a selection mark. currentDevice
 * holds the selected doorbell. A tap makes the tapped device current and then reports it to the
 * base binder's listener, which can also read the selection through getCurrentDevice.
 */
package com.peldelia.doorbell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.widget.DeviceCardView;

public class DoorBellCardViewBinder extends BaseViewBinder<Device, DoorBellCardViewBinder.ViewHolder, ImpViewBinder<Device>> {
    private Device currentDevice;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_rc_device_card, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Device item) {
        holder.deviceCardView.setDeviceName(item.getFbellname());
        if (DeviceUtils.isOwner(item)) {
            holder.deviceCardView.setShared(false);
        } else {
            holder.deviceCardView.setShared(true);
        }
        holder.deviceCardView.showDeviceImage(item.getFmodel());
        // The mark compares the item with currentDevice using Device.equals, so a null
        // currentDevice leaves every card unmarked.
        holder.deviceCardView.setShowSelect(item.equals(currentDevice));
        // Do-not-disturb shows as on only when the field is exactly the string "1"; null or any
        // other value shows it as off.
        holder.deviceCardView.setNoDisturb("1".equals(item.getFdevnodisturb()));
        holder.deviceCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentDevice(item);
                if (null != getListner()) {
                    getListner().onItemClickListner(currentDevice);
                }
            }
        });
    }

    public Device getCurrentDevice() {
        return currentDevice;
    }

    /**
     * Passing null falls back to the first adapter item when the list is not empty and that item
     * is a Device; otherwise currentDevice becomes null. Only the null case calls getAdapter, so
     * by then the binder must be attached to an adapter.
     */
    public void setCurrentDevice(Device currentDevice) {
        if (null == currentDevice && getAdapter().getItems().size() > 0) {
            Object object = getAdapter().getItems().get(0);
            if (object instanceof Device) {
                currentDevice = (Device) object;
            }
        }
        this.currentDevice = currentDevice;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private DeviceCardView deviceCardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_bg);
            deviceCardView = itemView.findViewById(R.id.v_devicecard);
        }
    }

}
