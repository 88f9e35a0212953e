/*
 * Offsets list items: 62 above the first item, and 10 below and to the right of every item, each
 * value passed through Utils.dip2px.
 */
package com.peldelia.doorbell.recyclerview.ItemDecor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.utils.Utils;

public class MineFilesItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //第一个
        if (parent.getChildLayoutPosition(view) == 0){
            outRect.top = Utils.dip2px(parent.getContext(), 62);
        }
        // Left stays 0 because RecyclerView clears outRect before each call.
        outRect.bottom = Utils.dip2px(parent.getContext(), 10);
        outRect.right = Utils.dip2px(parent.getContext(), 10);


    }
}
