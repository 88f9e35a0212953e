/*
 * Shows a list of strings as single-choice rows, each with a selected or unselected icon. Tapping
 * a row stores its position in selectPosition and redraws the whole list, so only that row shows
 * the selected icon. getSelectPosition returns the choice, with -1 meaning no row has been tapped.
 */
package com.peldelia.libhilinkwork.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.R;

import java.util.List;

public class DialogChooseeAdapter extends RecyclerView.Adapter<DialogChooseeAdapter.ChooseeHoler> {
    private Context context;
    private List<String> list;
    /**
     * Starts at -1, so no row is drawn selected until the first tap. It holds a position, so it
     * points to the same string only while the list stays unchanged.
     */
    private int selectPosition = -1;

    public DialogChooseeAdapter(Context context, List<String> list) {
        this.context = context;
        // The list is held, not copied. getItemCount calls size() on it, so it must not be null.
        this.list = list;
    }

    @Override
    public ChooseeHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.plugin_list_dialog_choose_item, parent, false);
        ChooseeHoler holler = new ChooseeHoler(view);
        return holler;
    }

    @Override
    public void onBindViewHolder(ChooseeHoler holer, final int position) {
        if (selectPosition == position) {
            holer.ivSelect.setImageResource(R.drawable.plugin_icon_select);
        } else {
            holer.ivSelect.setImageResource(R.drawable.plugin_icon_unselect);
        }
        // A null or empty string leaves the label as it was, whether that is the layout's text or
        // a previous bind's.
        if (!TextUtils.isEmpty(list.get(position))) {
            holer.txName.setText(list.get(position));
        }
        holer.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = position;
                // The whole list is redrawn because both the old and the new selected rows need
                // their icons changed.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ChooseeHoler extends RecyclerView.ViewHolder {
        private View view;
        private TextView txName;
        private ImageView ivSelect;

        public ChooseeHoler(View inflate) {
            super(inflate);
            view = inflate;
            txName = view.findViewById(R.id.tx_name);
            ivSelect = view.findViewById(R.id.iv_select);
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
