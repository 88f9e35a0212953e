/*
 * A RecyclerView that caps the fling velocity on each axis before handing it to the superclass, so
 * a hard swipe flings no faster than the cap. The constructors only forward to RecyclerView.
 */
package com.peldelia.doorbell.recyclerview.card;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class CardRecyclerView extends RecyclerView {
    public CardRecyclerView(Context context) {
        super(context);
    }

    public CardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Each axis is clamped on its own, keeping its sign. For example, (6000, -5000) becomes
        // (4000, -4000), while (300, 0) passes through unchanged.
        return super.fling(clamp(velocityX), clamp(velocityY));
    }

    // Limits the fling velocity to the range [-4000, 4000]
    private int clamp(int v) {
        // Zero takes the else branch, where Math.max(0, -4000) returns 0, so a zero velocity is
        // left as is.
        if (v > 0) {
            return Math.min(v, 4000);
        } else {
            return Math.max(v, -4000);
        }
    }
}
