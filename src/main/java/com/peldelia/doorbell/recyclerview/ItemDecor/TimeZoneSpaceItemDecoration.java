/*
 * Puts space below every item and the same space above the first item only, passing it through
 * Utils.dip2px on each call, so items sit one space apart.
 */
package com.peldelia.doorbell.recyclerview.ItemDecor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.utils.Utils;

public class TimeZoneSpaceItemDecoration extends RecyclerView.ItemDecoration {

    //Item间距
    private int space;

    public TimeZoneSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = Utils.dip2px(parent.getContext(), space);

        // The other items keep a top of 0 because RecyclerView clears outRect before this call.
        if (parent.getChildLayoutPosition(view) == 0){
            outRect.top = Utils.dip2px(parent.getContext(), space);
        }

    }
}
