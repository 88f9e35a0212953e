/*
 * Selects how ItemHelperFactory flattens a tree for TreeRecyclerAdapter.
 */
package com.peldelia.doorbell.widget.treeview.adpater;

/**
 * 树形列表的显示方式：SHOW_ALL 展开全部子项，SHOW_EXPAND 只显示已展开分组的子项。
 */
public enum TreeRecyclerType {
    SHOW_ALL,
    SHOW_EXPAND
}
