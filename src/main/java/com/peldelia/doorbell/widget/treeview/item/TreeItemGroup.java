/*
 * Adds an expanded flag and a child list to TreeItem; setData rebuilds the children through
 * initChildList, and setExpand asks the adapter's ItemManager to insert or remove the visible
 * descendants.
 */
package com.peldelia.doorbell.widget.treeview.item;

import com.peldelia.doorbell.widget.treeview.adpater.TreeRecyclerType;

import java.util.List;

/**
 * 可展开的分组：设置数据时由 initChildList 生成子项，展开/收起时通知列表插入或移除子项。
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {

    private boolean isExpand;
    private List<TreeItem> child;

    @Override
    public void setData(D data) {
        super.setData(data);
        child = initChildList(data);
    }

    public abstract List<TreeItem> initChildList(D data);

    public List<TreeItem> getChild() {
        return child;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        // A repeated call with the same value inserts or removes nothing; without a manager only
        // the flag changes.
        if (isExpand == expand) {
            return;
        }
        isExpand = expand;
        if (itemManager != null) {
            if (expand) {
                itemManager.expandGroup(this);
            } else {
                itemManager.collapseGroup(this);
            }
        }
    }

    /**
     * 展开后显示在本组下面的全部子项（含已展开的下级分组的子项）。
     */
    public List<TreeItem> getExpandChild() {
        return ItemHelperFactory.getChildItemsWithType(this, TreeRecyclerType.SHOW_EXPAND);
    }
}
