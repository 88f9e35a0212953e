/*
 * Binds a list of one data type to ViewHolder rows: subclasses supply the layout per view type and
 * bind each row, while the base class inflates holders and routes row clicks to one listener.
 */
package com.peldelia.doorbell.widget.treeview.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一数据类型的列表 Adapter：子类给出布局和绑定，整行点击回调 OnItemClickListener。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected List<T> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onBindViewHolder(ViewHolder holder, T data, int position);

    public void setDatas(List<T> datas) {
        // Stores the caller's list itself rather than a copy; null becomes an empty list.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(viewType), parent, false));
        // One click listener per holder, set at creation; it reads the position at click time, so
        // recycled or moved rows report where they are now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION appears while a row is being removed or before layout, and such
                // clicks are dropped.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindViewHolder(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
