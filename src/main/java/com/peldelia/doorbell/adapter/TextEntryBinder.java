/*
 * Binds a name and content text pair, with an optional icon to the left of the content, into a
 * list row.
 */
package com.peldelia.doorbell.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.multitype.entity.MultTextEntry;

public class TextEntryBinder extends BaseViewBinder<MultTextEntry,TextEntryBinder.ViewHolder, ImpViewBinder<MultTextEntry>>{

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_text_entry, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final MultTextEntry multTextEntry) {
        // An empty name or content leaves its text view untouched, so a recycled row shows the
        // text of the item it last held.
        if(!TextUtils.isEmpty(multTextEntry.getEntryName())) {
            holder.txEntryName.setText(multTextEntry.getEntryName());
        }
        if(!TextUtils.isEmpty(multTextEntry.getEntryContent())) {
            holder.txEntryContent.setText(multTextEntry.getEntryContent());
        }
        // setCompoundDrawables needs bounds set first, and using the drawable's minimum size draws
        // it at its natural size. The bounds are set on the entry's own drawable object. With no
        // icon, the text view keeps whatever compound drawable it already had.
        if(multTextEntry.getEntryContentIcon()!=null) {
            multTextEntry.getEntryContentIcon().setBounds(0, 0, multTextEntry.getEntryContentIcon().getMinimumWidth(),  multTextEntry.getEntryContentIcon().getMinimumHeight());
            holder.txEntryContent.setCompoundDrawables(multTextEntry.getEntryContentIcon(), null, null, null);
            // The padding is 16 pixels, not density-scaled units.
            holder.txEntryContent.setCompoundDrawablePadding(16);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txEntryName,txEntryContent;

        public ViewHolder(View view) {
            super(view);
            txEntryName=view.findViewById(R.id.tx_entry_name);
            txEntryContent=view.findViewById(R.id.tx_entry_content);
        }
    }
}
