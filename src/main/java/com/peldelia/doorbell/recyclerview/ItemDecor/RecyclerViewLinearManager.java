/*
 * The one-argument form lays out vertically and not reversed. The other passes orientation and
 * reverseLayout to LinearLayoutManager unchanged.
 */
package com.peldelia.doorbell.recyclerview.ItemDecor;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表的LayoutManager（默认竖直）
 */
public class RecyclerViewLinearManager extends LinearLayoutManager {

    public RecyclerViewLinearManager(Context context) {
        super(context);
    }

    public RecyclerViewLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
