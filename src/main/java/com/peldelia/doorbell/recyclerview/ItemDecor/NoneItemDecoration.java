/*
 * Pads every item equally, with spacePixLeft on both sides and spacePixTop above and below, so
 * neighbouring items sit twice those amounts apart. The constructor converts the spacings once
 * through Utils.dip2px.
 */
package com.peldelia.doorbell.recyclerview.ItemDecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.utils.Utils;

public class NoneItemDecoration extends RecyclerView.ItemDecoration {


    private int spacePixLeft;
    private int spacePixTop;

    private int SpaceLeft;
    private int SpaceTop;

    public NoneItemDecoration(Context context, int orientation, int SpaceLeft, int SpaceTop) {
        this.SpaceLeft=SpaceLeft;
        this.SpaceTop = SpaceTop;
        spacePixLeft= Utils.dip2px(context,SpaceLeft);
        spacePixTop= Utils.dip2px(context,SpaceTop);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // There is no position check, so the first and last items also get the full inset against
        // the list edges.
        outRect.set(spacePixLeft,spacePixTop,spacePixLeft,spacePixTop);
    }

    public int getSpacePixLeft() {
        return spacePixLeft;
    }

    /**
     * A value set here bypasses dip2px and takes effect at the next layout.
     */
    public void setSpacePixLeft(int spacePixLeft) {
        this.spacePixLeft = spacePixLeft;
    }

    public int getSpacePixTop() {
        return spacePixTop;
    }

    public void setSpacePixTop(int spacePixTop) {
        this.spacePixTop = spacePixTop;
    }

}
