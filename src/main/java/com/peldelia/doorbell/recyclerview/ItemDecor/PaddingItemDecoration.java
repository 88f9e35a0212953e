/*
 * Draws a line from its own drawable resource under each visible child, inset dirverPadding pixels
 * from both sides. onDraw always calls drawVertical, so the lines go under rows whatever
 * orientation was passed. Spacing comes from the inherited getItemOffsets.
 */
package com.peldelia.doorbell.recyclerview.ItemDecor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;

public class PaddingItemDecoration extends DividerItemDecoration {

    private static final int[] ATTRS;

    static {
        ATTRS = new int[]{android.R.attr.listDivider};
    }

    private Drawable mDivider;
    private int dirverPadding;
    /**
     * Reused on every draw pass to hold each child's decorated bounds without allocating a new
     * Rect.
     */
    private final Rect mBounds = new Rect();


    public PaddingItemDecoration(final Context context, final int orientation, int dirverPadding) {
        super(context, orientation);
        this.dirverPadding = dirverPadding;

        mDivider = context.getResources().getDrawable(
                R.drawable.bg_gray_dividing_line_padding);

        setOrientation(orientation);
    }

    public PaddingItemDecoration(final Context context, final int orientation) {
        this(context, orientation, 0);

    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        drawVertical(canvas, parent);

    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The matching restore at the end undoes the clip, so later drawing on the canvas is not
        // affected.
        c.save();
        final int left;
        final int right;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + dirverPadding;
            right = parent.getWidth() - parent.getPaddingRight() - dirverPadding;
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = dirverPadding;
            right = parent.getWidth() - dirverPadding;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding the rounded translation makes the lines follow items while they animate. Each
            // line ends at the bottom of the decorated bounds and rises by its intrinsic height.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }


}
