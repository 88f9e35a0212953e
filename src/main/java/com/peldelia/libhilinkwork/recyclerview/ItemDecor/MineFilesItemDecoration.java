/*
 * Spaces a RecyclerView's items with fixed dp offsets: 62 dp above the first item only, and 10 dp
 * below and 10 dp to the right of every item, with the left offset left at 0.
 */
package com.peldelia.libhilinkwork.recyclerview.ItemDecor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.utils.Utils;

public class MineFilesItemDecoration extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {

        int position=parent.getChildLayoutPosition(view);
        if(position==0) {
            outRect.top=Utils.dip2px(parent.getContext(),62);
        }
        outRect.bottom=Utils.dip2px(parent.getContext(),10);
        outRect.right=Utils.dip2px(parent.getContext(),10);
    }
}
