/*
 * Slides the child view of a CoordinatorLayout out of sight while a nested vertical scroll
 * consumes downward movement, and slides it back when the scroll consumes upward movement.
 * Accepting vertical scrolls in onStartNestedScroll is what makes onNestedScroll receive
 * dyConsumed. The shown flag keeps hide from re-running on every downward event, while show runs
 * on every upward one.
 */
package com.peldelia.doorbell.widget.behavior;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.view.ViewCompat;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class FabBehavier extends CoordinatorLayout.Behavior {
    private boolean shown = true;

    public FabBehavier() {

    }

    public FabBehavier(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Returning true for the vertical axis subscribes this behavior to the rest of the scroll,
        // so onNestedScroll is called.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // A positive dyConsumed means the content moved down its list; zero, for example a pure
        // horizontal scroll, changes nothing.
        if (dyConsumed > 0) {
            // hide
            if (shown) {
                shown = false;
                hide(child);
            }
        } else if (dyConsumed < 0) {
            // show
            shown = true;
            show(child);
        }
    }

    public void hide(View v) {
        if (v instanceof Toolbar) {
            // A Toolbar moves up by twice its height, e.g. 56 px tall gives -112; a
            // FloatingActionButton moves down by the same amount, and other view types are left in
            // place.
            ViewCompat.animate(v).translationY(-v.getHeight() * 2).setInterpolator(new AccelerateInterpolator(3));
        } else if (v instanceof FloatingActionButton) {
            ViewCompat.animate(v).translationY(v.getHeight() * 2).setInterpolator(new AccelerateInterpolator(3));
        }
    }

    public void show(View v) {
        // Resetting translationY to 0 returns either view type to its laid-out position.
        ViewCompat.animate(v).translationY(0).setInterpolator(new DecelerateInterpolator(3));
    }
}
