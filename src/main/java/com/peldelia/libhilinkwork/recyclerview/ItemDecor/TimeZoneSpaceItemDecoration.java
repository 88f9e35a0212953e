/*
 * Gives every item in a RecyclerView list the same space below it, in dp, and adds that space
 * above the first item too, so the top edge and every gap between items are equal.
 */
package com.peldelia.libhilinkwork.recyclerview.ItemDecor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.utils.Utils;

public class TimeZoneSpaceItemDecoration extends RecyclerView.ItemDecoration{
   private int space;
    
    public TimeZoneSpaceItemDecoration(int space) {
        this.space=space;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            
            int position=parent.getChildLayoutPosition(view);
            // space is in dp and is converted to pixels on every call.
            outRect.bottom=Utils.dip2px(parent.getContext(),space);
             if(position==0) {
                    outRect.top=Utils.dip2px(parent.getContext(),space);
             }
    }
}
