/*
 * Renders the fixed add-device card in a RecyclerView list and forwards a tap on it, with the
 * bound MultTextWithPicture item, to the listener held by the base binder.
 */
package com.peldelia.doorbell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.multitype.entity.MultTextWithPicture;

public class AddDeviceViewBinder extends BaseViewBinder<MultTextWithPicture, AddDeviceViewBinder.ViewHolder,
        ImpViewBinder<MultTextWithPicture>> {

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_rc_device_card_add, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MultTextWithPicture item) {
        // The listener is read when the tap happens, not at bind time, so a listener set after
        // binding still gets the tap; with none set the tap is ignored.
        holder.cardView.setOnClickListener(v -> {
            if (null != getListner()) {
                getListner().onItemClickListner(item);
            }
        });
    }

    /**
     * Holds only the card view, which is the one clickable part of the row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_bg);
        }
    }
}
