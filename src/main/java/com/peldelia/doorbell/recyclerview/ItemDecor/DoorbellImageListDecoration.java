/*
 * Adds vertical space to a list, with a top margin before the first item and a fixed bottom margin
 * under every item.
 */
package com.peldelia.doorbell.recyclerview.ItemDecor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.utils.Utils;

public class DoorbellImageListDecoration extends RecyclerView.ItemDecoration {

    private int topSpace;
    private int bottomSpace;

    public DoorbellImageListDecoration(int topSpace, int bottomSpace) {
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only position 0 sets top. RecyclerView clears outRect before each call, so the other
        // items get no top inset and the gap between items is bottomSpace alone.
        if (parent.getChildLayoutPosition(view) == 0){
            outRect.top = Utils.dip2px(parent.getContext(),topSpace);
        }
        outRect.bottom = Utils.dip2px(parent.getContext(),bottomSpace);

    }
}
