/*
 * Maps each letter to the span its run of items occupies in an already-ordered list, then uses
 * that map to scroll a RecyclerView to a letter's first row and to keep a floating letter header
 * matched to the first visible row. sortDatas must be called first, and it does not reorder
 * anything: it only groups consecutive items that share a letter. Every method returns without
 * effect unless the RecyclerView uses a LinearLayoutManager.
 */
package com.peldelia.doorbell.countrypick;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仅适用于RecyclerView
 */

public class SortUtil<T extends SortByContry> {
    /**
     * Lets the header be reset only when the first visible row changes, not on every scroll pixel.
     */
    private int lastFirstVisibleItem = -1;
    private List<T> datas;
    /**
     * Each value is {first position, start of the next group}, where the second is -1 for the last
     * group.
     */
    private Map<String, int[]> letterMap;

    public void onScrolled(RecyclerView recyclerView, View viewFloat, TextView tvLetter) {
        if (recyclerView == null || viewFloat == null || tvLetter == null)
            return;
        if (letterMap == null || datas == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager))
            return;
        LinearLayoutManager layout = (LinearLayoutManager) layoutManager;
        int firstVisibleItem = layout.findFirstVisibleItemPosition();
        if (firstVisibleItem == RecyclerView.NO_POSITION) return;
        // nextIndex is where the following group begins.
        int[] indexs = letterMap.get(datas.get(firstVisibleItem).getLetter());
        int nextIndex = -1;
        if (indexs != null) {
            nextIndex = indexs[1];
        }
        // When a new row becomes first, the header snaps back to the top and shows that row's
        // letter.
        if (firstVisibleItem != lastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewFloat
                    .getLayoutParams();
            layoutParams.topMargin = 0;
            viewFloat.setLayoutParams(layoutParams);
            tvLetter.setText(datas.get(firstVisibleItem).getLetter());
        }
        // If the row right after the first visible one opens a new group, the header is pushed up
        // by the overlap; for example, with a 40px header and a first row bottom of 25, topMargin
        // becomes -15.
        if (nextIndex == firstVisibleItem + 1) {
            View childView = recyclerView.getChildAt(0);
            if (childView != null) {
                int seation = viewFloat.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewFloat
                        .getLayoutParams();
                if (bottom < seation) {
                    float pushedDistance = bottom - seation;
                    layoutParams.topMargin = (int) pushedDistance;
                    viewFloat.setLayoutParams(layoutParams);
                } else {
                    if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0;
                        viewFloat.setLayoutParams(layoutParams);
                    }
                }
            }
        }
        lastFirstVisibleItem = firstVisibleItem;
    }

    /**
     * Position 0 always scrolls to the very top; any other position scrolls the group for s to the
     * top, and a letter with no group does nothing.
     */
    public void onChange(int position, String s, RecyclerView recyclerView) {
        if (recyclerView == null) return;
        if (letterMap == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        if (position == 0) {
            lm.scrollToPositionWithOffset(0, 0);
        } else {
            int[] letterIndex = letterMap.get(s);
            if (letterIndex != null) {
                lm.scrollToPositionWithOffset(letterIndex[0], 0);
            }
        }
    }

    /**
     * A missing letter or an unbuilt map also yields 0, the same result as a group starting at row
     * 0.
     */
    public int getLetterIndex(String s) {
        if (letterMap != null && letterMap.containsKey(s)) {
            return letterMap.get(s)[0];
        }
        return 0;
    }

    public Map<String, int[]> sortDatas(List<T> datas) {
        letterMap = new HashMap<>();
        // Null or empty input gives an empty map and leaves the stored list as it was.
        if (datas == null || datas.size() <= 0) return letterMap;
        this.datas = datas;
        String key = null;
        int[] indexs = null;
        // For example, letters A, A, B, D give A:{0,2}, B:{2,3}, D:{3,-1}.
        for (int i = 0; i < this.datas.size(); i++) {
            T data = datas.get(i);
            // key starts null, so the first item opens a group unless its own letter is null.
            if (!TextUtils.equals(key, data.getLetter())) {
                key = data.getLetter();
                if (indexs != null) {
                    indexs[1] = i;
                }
                indexs = new int[]{i, -1};
                // If a letter reappears after another group, its later run replaces the earlier
                // entry.
                letterMap.put(key, indexs);
            }
        }
        return letterMap;
    }
}
