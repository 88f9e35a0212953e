/*
 * Base for one row of TreeRecyclerAdapter: subclasses give the layout and binding, and may
 * override the span, offset and decoration hooks that the adapter calls with the row's flattened
 * position.
 */
package com.peldelia.doorbell.widget.treeview.item;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.widget.treeview.adpater.TreeRecyclerAdapter;
import com.peldelia.doorbell.widget.treeview.base.ViewHolder;

/**
 * 树形列表的一项：布局、绑定、所占列数和自己的分割线。
 */
public abstract class TreeItem<D> {

    protected D data;
    private TreeItemGroup parentItem;
    /**
     * Package-visible so TreeItemGroup can reach the manager; set by ItemManager when the item
     * enters the adapter's list, null before that.
     */
    TreeRecyclerAdapter.ItemManager itemManager;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    public void setItemManager(TreeRecyclerAdapter.ItemManager itemManager) {
        this.itemManager = itemManager;
    }

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(ViewHolder holder);

    /**
     * @param maxSpan 表格布局的总列数，默认占满一行
     */
    public int getSpanSize(int maxSpan) {
        // Full row by default; only used when the RecyclerView has a GridLayoutManager.
        return maxSpan;
    }

    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }

    public void onDrawDecoration(Rect parent, Rect child, Canvas canvas, int position) {
    }
}
