/*
 * Backs a single-choice dialog list by copying the caller's strings into private DataItem rows,
 * each carrying its original index and a selected flag. selectPosition remembers which row was
 * last chosen. A row click moves the selection, rebinds the list and reports the chosen index to
 * the RadioDialog listener. setListData replaces all rows and resets the choice to the first one,
 * and a divider can be drawn under every row except the last.
 */
package com.peldelia.libhilinkwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.dialog.RadioDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.util.ArrayList;
import java.util.List;

public class DialogRadioAdapter extends RecyclerView.Adapter<DialogRadioAdapter.RadioHolder> {
    private static final String TAG = "DialogRadioAdapter";
    private Context context;
    private List<DataItem> list;
    private RadioDialog.onClickListener listener;
    /**
     * Index of the current row. It may lie outside the list, for example -1, in which case no row
     * starts selected.
     */
    private int selectPosition;
    private boolean needBottomLine; //是否需要显示底部分割线

    public DialogRadioAdapter(Context context, List<String> list, int selectPosition){
        this(context, list, selectPosition, true);
    }

    public DialogRadioAdapter(Context context, List<String> list, int selectPosition, boolean needBottomLine) {
        this.needBottomLine = needBottomLine;
        this.context = context;
        this.selectPosition = selectPosition;
        // The strings are wrapped into new rows rather than stored, so later changes to the
        // caller's list do not reach the adapter.
        this.list = new ArrayList<DataItem>();

        LogUtils.e(TAG, "DialogRadioAdapter " + list);
        this.list.clear();
        for(int i = 0; i < list.size(); i++){
            // Only the row whose index equals selectPosition starts selected. With selectPosition
            // 2 and four strings, just the third item is checked.
            this.list.add(new DataItem(list.get(i), i, selectPosition == i));
        }
        LogUtils.e(TAG, "DialogRadioAdapter " + this.list);
    }

    @Override
    public RadioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.plugin_list_dialog_radio, parent, false);
        return new RadioHolder(view);
    }

    @Override
    public void onBindViewHolder(RadioHolder holder, int position) {
        DataItem dataItem = list.get(position);

        holder.txName.setText(dataItem.name);

        if(dataItem.isSelected){
            holder.ivSelect.setImageResource(R.drawable.ic_choose_check);
        }else{
            holder.ivSelect.setImageResource(R.drawable.ic_choose_uncheck);
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(TAG, "onClick--" + dataItem.index);
                // On HiLink and XT the previous row is cleared only when selectPosition is in
                // range.
                if (PluginFlavorsManager.getInstance().isHiLink()){
                    // The bounds check keeps a negative or out-of-range selectPosition from
                    // throwing.
                    if(selectPosition >= 0 && selectPosition < DialogRadioAdapter.this.list.size()){
                        DialogRadioAdapter.this.list.get(selectPosition).isSelected = false;
                    }
                } else if (PluginFlavorsManager.getInstance().isXT()){
                    if(selectPosition >= 0 && selectPosition < DialogRadioAdapter.this.list.size()){
                        DialogRadioAdapter.this.list.get(selectPosition).isSelected = false;
                    }
                }
                // The row's stored index, not the holder position, becomes the new selection. The
                // row is then marked and all rows rebound before the listener hears of it.
                selectPosition = dataItem.index;
                dataItem.isSelected = true;
                notifyDataSetChanged();
                if(listener != null){
                    listener.onItemClick(dataItem.index);
                }
            }
        });

        // When the divider is not needed, its visibility is left as the layout inflated it.
        if(needBottomLine){
            if(position == list.size() - 1){
                // 隐藏分隔线
                holder.horizontalLine.setVisibility(View.GONE);
            } else {
                holder.horizontalLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RadioHolder extends RecyclerView.ViewHolder {
        private TextView txName;
        private ImageView ivSelect;
        private View view;
        private View horizontalLine;

        public RadioHolder(View view) {
            super(view);
            this.view = view;
            txName = (TextView) view.findViewById(R.id.tx_name);
            ivSelect = (ImageView) this.view.findViewById(R.id.iv_select);
            horizontalLine = view.findViewById(R.id.line);
        }
    }

    public void setListener(RadioDialog.onClickListener listener) {
        this.listener = listener;
    }

    public void setListData(List<String> data) {
        // A null list is ignored, and the current rows and selection stay as they were.
        if (data == null) {
            return;
        }
        // The choice is reset to the first row, and the listener is told index 0 so it matches the
        // rebuilt list.
        selectPosition = 0;
        list.clear();
        for(int i = 0; i < data.size(); i++){
            list.add(new DataItem(data.get(i), i, selectPosition == i));
        }
        if (listener != null) {
            listener.onItemClick(selectPosition);
        }
        notifyDataSetChanged();
    }

    public void setBottomLineVisible(boolean needBottomLine) {
        this.needBottomLine = needBottomLine;
        // Rebinds all rows because the divider visibility is only applied in onBindViewHolder.
        notifyDataSetChanged();
    }

    private static class DataItem{
        String name;
        /**
         * Position of the string in the list the row was built from; clicks report this value.
         */
        int index;
        boolean isSelected;

        DataItem(String name, int index, boolean isSelected){
            this.name = name;
            this.index = index;
            this.isSelected = isSelected;
        }

        @Override
        public String toString() {
            return "DataItem{" +
                    "name='" + name + '\'' +
                    ", index=" + index +
                    ", isSelected=" + isSelected +
                    '}';
        }
    }
}
