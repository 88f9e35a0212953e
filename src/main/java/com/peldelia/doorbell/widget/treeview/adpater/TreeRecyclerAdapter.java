/*
 * Holds the tree as one flat list, datas, that every adapter callback, span lookup and decoration
 * indexes by position. ItemManager, an inner class sharing that list, rebuilds it in
 * replaceAllItem, and expandGroup and collapseGroup splice a group's visible children in or out
 * with matching notify calls. Each item placed in the list gets the manager, which is how
 * TreeItemGroup.setExpand reaches back into the adapter.
 */
package com.peldelia.doorbell.widget.treeview.adpater;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.widget.treeview.base.ViewHolder;
import com.peldelia.doorbell.widget.treeview.item.ItemHelperFactory;
import com.peldelia.doorbell.widget.treeview.item.TreeItem;
import com.peldelia.doorbell.widget.treeview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表 Adapter：把树按 TreeRecyclerType 展平显示；每项决定自己的布局、列数和分割线。
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final TreeRecyclerType type;
    private final List<TreeItem> datas = new ArrayList<>();
    private final ItemManager itemManager = new ItemManager();

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's layout resource id doubles as the view type, so onCreateViewHolder can
        // inflate it directly and items with equal layouts share recycled holders.
        return datas.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        datas.get(position).onBindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only under a GridLayoutManager does each item choose its width in columns, from the
        // manager's span count.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return datas.get(position).getSpanSize(manager.getSpanCount());
                }
            });
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final Rect parentRect = new Rect();
            private final Rect childRect = new Rect();

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Positions can be NO_POSITION (−1) for views being removed, so the range check
                // keeps datas.get from failing.
                int position = parent.getChildAdapterPosition(view);
                if (position >= 0 && position < datas.size()) {
                    datas.get(position).getItemOffsets(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), position);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each item gets its own bounds and the whole RecyclerView's bounds, so it can
                // draw its decoration relative to either.
                parentRect.set(0, 0, parent.getWidth(), parent.getHeight());
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    if (position >= 0 && position < datas.size()) {
                        childRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                        datas.get(position).onDrawDecoration(parentRect, childRect, c, position);
                    }
                }
            }
        });
    }

    /**
     * 管理展平后的列表数据。
     */
    public class ItemManager {

        public void replaceAllItem(List<TreeItem> items) {
            datas.clear();
            // A null list leaves the adapter empty; otherwise the tree is flattened for this
            // adapter's TreeRecyclerType.
            if (items != null) {
                datas.addAll(ItemHelperFactory.getChildItemsWithType(items, type));
            }
            // Every item now in the list gets the manager, so any group among them can expand or
            // collapse itself.
            for (TreeItem item : datas) {
                item.setItemManager(this);
            }
            notifyDataSetChanged();
        }

        public void expandGroup(TreeItemGroup group) {
            // indexOf uses equals; a group not in the list is ignored.
            int position = datas.indexOf(group);
            if (position < 0) {
                return;
            }
            List<TreeItem> children = group.getExpandChild();
            for (TreeItem item : children) {
                item.setItemManager(this);
            }
            // Children go right after the group: a group at 3 with four expanded children fills 4
            // to 7, then the group row is rebound and range (4, 4) reported as inserted.
            datas.addAll(position + 1, children);
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, children.size());
        }

        public void collapseGroup(TreeItemGroup group) {
            int position = datas.indexOf(group);
            if (position < 0) {
                return;
            }
            // The removal assumes the rows right after the group are exactly its current
            // getExpandChild() items; the count is read before any rows are cleared.
            int count = group.getExpandChild().size();
            datas.subList(position + 1, position + 1 + count).clear();
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        }
    }
}
