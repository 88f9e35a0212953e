/*
 * Gives every RecyclerView item the same inset on the left and right and another inset on the top
 * and bottom, with a separate rule for position 0. The constructor passes both spacings through
 * Utils.dip2px once, and getItemOffsets reads only those cached pixel fields each time items are
 * laid out.
 */
package com.peldelia.doorbell.recyclerview.ItemDecor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.utils.Utils;

/**
 * 设置 RecyclerView Item 间距, 首尾间距
 */
public class BaseItemDecoration extends DividerItemDecoration {


    /**
     * getItemOffsets reads these pixel values. The setters overwrite them directly, and
     * RecyclerView applies a change only on its next layout pass.
     */
    public int spacePixLeft;
    public int spacePixTop;

    public int SpaceLeft;
    public int SpaceTop;

    public BaseItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public BaseItemDecoration(Context context, int orientation, int SpaceLeft, int SpaceTop) {
        this(context, orientation);
        this.SpaceLeft=SpaceLeft;
        this.SpaceTop = SpaceTop;
        spacePixLeft= Utils.dip2px(context,SpaceLeft);
        spacePixTop= Utils.dip2px(context,SpaceTop);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0){
            outRect.set(spacePixLeft,spacePixLeft,spacePixLeft,spacePixTop);
        }else {
            outRect.set(spacePixLeft,spacePixTop,spacePixLeft,spacePixTop);
        }
    }

    public int getSpacePixLeft() {
        return spacePixLeft;
    }

    public void setSpacePixLeft(int spacePixLeft) {
        this.spacePixLeft = spacePixLeft;
    }

    public int getSpacePixTop() {
        return spacePixTop;
    }

    public void setSpacePixTop(int spacePixTop) {
        this.spacePixTop = spacePixTop;
    }

    /**
     * Left empty so that the inherited divider drawing never runs and this class only adds
     * spacing.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }
}
