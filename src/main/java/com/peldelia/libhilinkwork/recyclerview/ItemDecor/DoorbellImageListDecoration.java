/*
 * Adds vertical spacing to a RecyclerView list: the first item gets topSpace above it and every
 * item gets bottomSpace below it, both given in dp and converted to pixels by Utils.dip2px on each
 * call.
 */
package com.peldelia.libhilinkwork.recyclerview.ItemDecor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.utils.Utils;

public class DoorbellImageListDecoration extends RecyclerView.ItemDecoration {
   private int topSpace;
   private int bottomSpace;

    public DoorbellImageListDecoration(int topSpace,int bottomSpace) {
        this.topSpace=topSpace;
        this.bottomSpace=bottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {

        int position=parent.getChildLayoutPosition(view);
        // Only position 0 gets a top offset, so the gap between neighbours is bottomSpace alone.
        if(position==0) {
            outRect.top=Utils.dip2px(parent.getContext(),topSpace);
        }
        outRect.bottom=Utils.dip2px(parent.getContext(),bottomSpace);
    }
}
