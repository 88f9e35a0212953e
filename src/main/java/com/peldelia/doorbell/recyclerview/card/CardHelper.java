/*
 * Turns a horizontal RecyclerView into a one-card-at-a-time pager. It also records which card is
 * snapped in place, so a caller can return to it with scrollToCurrentPos. attachToRecyclerView
 * must run first; until then scrollToCurrentPos does nothing.
 */
package com.peldelia.doorbell.recyclerview.card;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向卡片列表：一次停在一张卡片上（居中），两侧留出 cardPadding 像素露出相邻卡片，并记录当前卡片位置
 */
public class CardHelper {

    private RecyclerView recyclerView;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int currentItemPos;

    public void attachToRecyclerView(RecyclerView recyclerView, int cardPadding) {
        this.recyclerView = recyclerView;
        // Sets equal side padding and keeps top and bottom. Because clipping to padding is turned
        // off, the next cards draw into that padding and show at the edges.
        recyclerView.setPadding(cardPadding, recyclerView.getPaddingTop(), cardPadding, recyclerView.getPaddingBottom());
        recyclerView.setClipToPadding(false);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // The position changes only once scrolling settles, so during a scroll it still
                // holds the last settled card.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getLayoutManager() != null) {
                    View snapView = snapHelper.findSnapView(rv.getLayoutManager());
                    if (snapView != null) {
                        currentItemPos = rv.getLayoutManager().getPosition(snapView);
                    }
                }
            }
        });
    }

    public void setCurrentItemPos(int currentItemPos) {
        this.currentItemPos = currentItemPos;
    }

    public void scrollToCurrentPos() {
        // A negative position, such as -1 passed to setCurrentItemPos, is ignored.
        if (recyclerView != null && currentItemPos >= 0) {
            recyclerView.smoothScrollToPosition(currentItemPos);
        }
    }
}
