/*
 * Builds TreeItem lists from raw data and flattens a group's descendants into one depth-first
 * list. The createItems overloads all reach the three-argument form, which calls createTreeItem
 * for each element. createTreeItem instantiates the given class reflectively, so with no class it
 * returns null and that element is dropped. getChildItemsWithType walks nested groups recursively,
 * entering every group or only expanded ones depending on the show type.
 */
package com.peldelia.doorbell.widget.treeview.item;

import com.peldelia.doorbell.widget.treeview.adpater.TreeRecyclerType;

import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {
    //生成整个树的数据
    public static List<TreeItem> createItems(List dataList) {
        return createItems(dataList, null);
    }

    public static List<TreeItem> createItems(List dataList, TreeItemGroup parent) {
        return createItems(dataList, null, parent);
    }

    public static List<TreeItem> createItems(List dataList, Class<? extends TreeItem> tItem, TreeItemGroup parent) {
        // A null list yields null, whereas a non-null list always yields a list, possibly empty.
        if (dataList == null) return null;
        List<TreeItem> list = new ArrayList<>();
        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            TreeItem tree = ItemHelperFactory.createTreeItem(dataList.get(i), tItem, parent);
            if (tree != null) list.add(tree);
        }
        return list;
    }

  
    public static TreeItem createTreeItem(Object dataItem) {
        return createTreeItem(dataItem, null);
    }


    //生成一个数类item
    public static TreeItem createTreeItem(Object dataItem, TreeItemGroup parent) {
        return createTreeItem(dataItem, null, parent);
    }

    //生成一个数类item,未指定item类时返回null
    public static TreeItem createTreeItem(Object dataItem, Class tItem, TreeItemGroup parent) {
        TreeItem item = null;
        if (tItem != null) {
            try {
                // The class needs an accessible no-argument constructor; if construction fails the
                // item stays null, but if setData throws, a partly set item is still returned.
                item = (TreeItem) tItem.newInstance();
                item.setData(dataItem);
                item.setParentItem(parent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;

    }

    public static ArrayList<TreeItem> getChildItemsWithType(TreeItemGroup parent, TreeRecyclerType showType) {
        // A null parent gives an empty list, not null.
        if (parent == null) return new ArrayList<>();
        return getChildItemsWithType(parent.getChild(), showType);
    }

    public static ArrayList<TreeItem> getChildItemsWithType(List<TreeItem> child, TreeRecyclerType showType) {
        ArrayList<TreeItem> list = new ArrayList<>();
        if (child == null) return list;
        int count = child.size();
        for (int i = 0; i < count; i++) {
            TreeItem treeItem = child.get(i);
            // Each item precedes its descendants: expanded group A holding b, followed by c, gives
            // A, b, c; if A is collapsed under SHOW_EXPAND it gives A, c.
            list.add(treeItem);
            if (treeItem instanceof TreeItemGroup) {
                List cList = null;
                // Show types other than these two leave cList null, so groups contribute no
                // descendants.
                switch (showType) {
                    case SHOW_ALL:
                        cList = getChildItemsWithType((TreeItemGroup) treeItem, showType);
                        break;
                    case SHOW_EXPAND:
                        if (((TreeItemGroup) treeItem).isExpand()) {
                            cList = getChildItemsWithType((TreeItemGroup) treeItem, showType);
                        }
                        break;
                }
                if (cList != null && cList.size() > 0) list.addAll(cList);
            }
        }
        return list;
    }
}
