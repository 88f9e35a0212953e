/*
 * Callback contract that receives a FloatRootView on click and a no-argument notice after a move.
 */
package com.peldelia.libhilinkwork.widget.floatingview.listener;

import com.peldelia.libhilinkwork.widget.floatingview.FloatRootView;

public interface FloatClickListener {
    void onClick(FloatRootView floatView);

    void onViewMoved();
}
