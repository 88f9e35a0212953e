/*
 * Grid layout manager with only the context-and-span-count constructor, so it always lays out
 * vertically, as GridLayoutManager does by default.
 */
package com.peldelia.doorbell.recyclerview.ItemDecor;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格的LayoutManager，spanCount 为每行列数
 */
public class RecyclerViewGrildManager extends GridLayoutManager {

    public RecyclerViewGrildManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
