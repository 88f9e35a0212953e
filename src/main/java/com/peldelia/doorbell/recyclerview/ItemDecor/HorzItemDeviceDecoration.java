/*
 * Spaces items in either a LinearLayoutManager list or a GridLayoutManager grid. The constructor
 * passes the default sizes through MyUtils.dip2px and derives the grid gaps from
 * MyApp.SCREENWIGHT. getItemOffsets then picks the list rule or the grid rule by the layout
 * manager's class name.
 */
package com.peldelia.doorbell.recyclerview.ItemDecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.p2p.core.utils.MyUtils;
import com.peldelia.doorbell.global.MyApp;

public class HorzItemDeviceDecoration extends RecyclerView.ItemDecoration {

    private int left_first_ll = 16;
    private int space_ll = 6;
    private int space_top = 14;
    private int space_bottom = 36;
    private int left_right = 24;
    private int top_bottom = 15;
    private int middle = 6;
    private int itemW = 100;
    private int itemCount = 3;

    public HorzItemDeviceDecoration(Context context) {
        this.initData(context);
    }

    private void initData(Context context) {
        itemW = MyUtils.dip2px(context, itemW);
        left_first_ll = MyUtils.dip2px(context, left_first_ll);
        space_ll = MyUtils.dip2px(context, space_ll);
        space_top = MyUtils.dip2px(context, space_top);
        space_bottom = MyUtils.dip2px(context, space_bottom);

        // itemW must already be converted at this point. The width left over after itemCount items
        // is split into itemCount + 3 shares and then halved. For example, SCREENWIGHT 1080 and
        // itemW 300 give (1080 - 900) / 6 / 2 = 15, so left_right is 60.
        middle = (MyApp.SCREENWIGHT - itemW * itemCount) / (itemCount + 3) / 2;
        left_right = middle * 4;

        top_bottom = MyUtils.dip2px(context, top_bottom);
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // The check compares simple names, so only an exact LinearLayoutManager takes this branch.
        // A GridLayoutManager falls through to the grid branch, and any other manager must be a
        // GridLayoutManager or the cast fails.
        if (layoutManager.getClass().getSimpleName().equals(LinearLayoutManager.class.getSimpleName())) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.set(left_first_ll, space_top, space_ll, space_bottom);
            } else {
                outRect.set(space_ll, space_top, space_ll, space_bottom);
            }
        } else {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // The first column gets left_right on its left, the last column gets it on its right,
            // and inner columns get middle * 2 on the left and middle on the right.
            if (parent.getChildLayoutPosition(view) % spanCount == 0) {
                outRect.set(left_right, top_bottom, middle, top_bottom);
            } else if (parent.getChildLayoutPosition(view) % spanCount == spanCount - 1) {
                outRect.set(0, top_bottom, left_right, top_bottom);
            } else {
                outRect.set(middle * 2, top_bottom, middle, top_bottom);
            }
        }
    }
}
