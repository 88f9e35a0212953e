/*
 * Spaces items vertically, passing space through Utils.dip2px each time the offsets are queried.
 */
package com.peldelia.doorbell.recyclerview.ItemDecor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.utils.Utils;

public class ChatMsgSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ChatMsgSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each item takes half the space above and below it, so neighbours end up a full space
        // apart, and only the first item gets a full space on top. Integer halving drops odd
        // remainders: space 7 gives 3 + 3 = 6 between items.
        if (parent.getChildLayoutPosition(view) == 0){
            outRect.top = Utils.dip2px(parent.getContext(),space);
            outRect.bottom = Utils.dip2px(parent.getContext(),space/2);
        }else {
            outRect.top = Utils.dip2px(parent.getContext(),space/2);
            outRect.bottom = Utils.dip2px(parent.getContext(),space/2);
        }
    }
}
