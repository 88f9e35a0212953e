/*
 * Binds each scanned Bluetooth LE device to a list row showing its advertised name, a product
 * picture and an add icon, and passes a tap on the row, with that BleDevice, to the base binder's
 * listener. The product given to the constructor is shared by every row, so all rows load the
 * picture for the same model.
 */
package com.peldelia.doorbell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.utils.ImageLoaderUtils;

public class BleDeviceViewBinder extends BaseViewBinder<BleDevice,
        BleDeviceViewBinder.ViewHolder, ImpViewBinder<BleDevice>> {
    private ProductConfigResult.Product mProduct;

    /**
     * product must be non-null, because its model is read on every bind.
     */
    public BleDeviceViewBinder(ProductConfigResult.Product product) {
        mProduct = product;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_rc_ble_device, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final BleDevice item) {
        holder.name.setText(item.getName());
        // The default head picture is set first so that a recycled row does not keep the previous
        // device's picture while the loader resolves the model. The loader gets one drawable for a
        // failed load and another for an unsupported model.
        holder.ivDevice.setImageResource(R.drawable.ic_doorbell_video_head);
        ImageLoaderUtils.getInstance(holder.itemView.getContext()).loadDeviceHead(mProduct.getModel(),
                holder.ivDevice, R.drawable.ic_load_failure_device_head, R.drawable.ic_not_support_device_head);
        holder.ivAdd.setImageResource(R.drawable.selector_ic_add);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListner() != null) {
                    getListner().onItemClickListner(item);
                }
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivDevice;
        private final ImageView ivAdd;
        private final TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDevice = itemView.findViewById(R.id.iv_device_icon);
            ivAdd = itemView.findViewById(R.id.iv_add);
            name = itemView.findViewById(R.id.tx_ble_lockname);
        }
    }
}
