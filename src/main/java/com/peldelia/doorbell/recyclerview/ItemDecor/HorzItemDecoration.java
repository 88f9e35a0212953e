/*
 * Spreads horizontal spacing over rows of Count columns and leaves the outer edge of each row's
 * first and last column with no inset.
 */
package com.peldelia.doorbell.recyclerview.ItemDecor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.utils.Utils;

public class HorzItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    /**
     * The number of columns per row. It must not be zero, because getItemOffsets takes positions
     * modulo it.
     */
    private int Count = 4;

    public HorzItemDecoration(int dp) {
        space = dp;
    }

    public HorzItemDecoration(int dp, int Count) {
        this(dp);
        this.Count = Count;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spacePix = Utils.dip2px(parent.getContext(), space);
        // With Count 4, positions 0 and 4 get only a right inset, 3 and 7 only a left inset, and 1
        // and 2 both. With Count 1 every item takes this first branch.
        if (parent.getChildLayoutPosition(view) % Count == 0) {
            outRect.set(0, 0, spacePix, 0);
        } else if (parent.getChildLayoutPosition(view) % Count == (Count - 1)) {
            outRect.set(spacePix, 0, 0, 0);
        } else {
            outRect.set(spacePix, 0, spacePix, 0);
        }
    }
}
