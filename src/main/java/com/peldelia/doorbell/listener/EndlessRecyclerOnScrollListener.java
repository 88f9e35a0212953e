/*
 * Calls onLoadNextPage when scrolling stops with the last item in view. A subclass overrides it to
 * fetch more, and the base version does nothing. Only LinearLayoutManager and its subclasses, such
 * as GridLayoutManager, are checked, so other layout managers never trigger a load.
 */
package com.peldelia.doorbell.listener;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滑到底部并停下时回调 onLoadNextPage 加载下一页
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // With 20 items, this loads once the last visible position is 19. The child-count check
        // keeps an empty list from firing: there, itemCount - 1 is -1, which the -1 "no position"
        // result would meet.
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    public void onLoadNextPage(View view) {
    }
}
