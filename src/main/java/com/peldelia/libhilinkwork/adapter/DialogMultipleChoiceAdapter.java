/*
 * Shows a checkable list of ChooseeInfo rows in a dialog and flips each row's selected flag on
 * click. It writes straight into the list the caller passed in, and getList returns that same
 * reference. Rows marked necessary ignore clicks and are drawn at half opacity. An optional cap
 * set through setMaxSelectedSize blocks new selections once it is reached, and reports the current
 * count to OnMaxSelectedListener instead.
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
import com.peldelia.libhilinkwork.entity.ChooseeInfo;

import java.util.ArrayList;
import java.util.List;

public class DialogMultipleChoiceAdapter extends RecyclerView.Adapter<DialogMultipleChoiceAdapter.MultipleChoiceHolder> {

   private Context context;
    /**
     * Held by reference, not copied, so selection changes made by clicks are visible to whoever
     * owns this list.
     */
    List<ChooseeInfo> list;


    private OnMaxSelectedListener mOnMaxSelectedListener;

    /**
     * Zero (the default) or any negative value means no cap, because the check in the click
     * handler only applies when this is above 0.
     */
    private int mMaxSelectedSize;

    public DialogMultipleChoiceAdapter(Context context,List<ChooseeInfo> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MultipleChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.plugin_list_dialog_choose_item, parent, false);
        return new MultipleChoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(MultipleChoiceHolder holder, int position) {
        // A null entry returns early, so none of the text, icon or click handler below is set for
        // that row in this pass.
        final ChooseeInfo chooseeInfo = list.get(position);
        if(chooseeInfo==null){
            return;
        }
        holder.txName.setText(chooseeInfo.getStr());

        if(chooseeInfo.isNecessary()){
            holder.ivSelect.setAlpha(0.5f);
        }
        if(chooseeInfo.isSelect()){
            holder.ivSelect.setImageResource(R.drawable.ic_select);
        }else{
            holder.ivSelect.setImageResource(R.drawable.ic_unselect);
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chooseeInfo.isNecessary()){
                    return ;
                }
                // Only a new selection is capped, while deselecting is always allowed. The
                // selected rows are counted by scanning the whole list on each such click.
                if(!chooseeInfo.isSelect()){
                    ArrayList<ChooseeInfo> selected = new ArrayList<>();
                    for(ChooseeInfo info : list){
                        if(info.isSelect()){
                            selected.add(info);
                        }
                    }
                    // 判断是否已达到最大选择数
                    if (mMaxSelectedSize > 0 && selected.size() >= mMaxSelectedSize) {
                        // With a cap of 3 and three rows already selected, the listener gets
                        // onMaxSelected(3) and the clicked row stays unselected.
                        if (mOnMaxSelectedListener != null) {
                            mOnMaxSelectedListener.onMaxSelected(selected.size());
                        }
                        return;
                    }
                    chooseeInfo.setSelect(true);
                }else{
                    chooseeInfo.setSelect(false);
                }
                // Rebinds all rows so the clicked row's icon reflects its new flag.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MultipleChoiceHolder extends RecyclerView.ViewHolder {
        private TextView txName;
        private ImageView ivSelect;
        private View view;

        public MultipleChoiceHolder(View view) {
            super(view);
            this.view = view;
            txName = (TextView) view.findViewById(R.id.tx_name);
            ivSelect = (ImageView) this.view.findViewById(R.id.iv_select);
        }
    }


    /**
     * 最大选择监听
     */
    public interface OnMaxSelectedListener {
        void onMaxSelected(int size);
    }

    public void setMaxSelectedSize(int maxSelectedSize) {
        this.mMaxSelectedSize = maxSelectedSize;
    }

    /**
     * 设置最大选择监听
     */
    public void setOnMaxSelectedListener(OnMaxSelectedListener onMaxSelectedListener) {
        mOnMaxSelectedListener = onMaxSelectedListener;
    }

    public List<ChooseeInfo> getList(){
        return list;
    }

}
