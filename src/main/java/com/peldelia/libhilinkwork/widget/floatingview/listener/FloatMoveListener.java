/*
 * Single-method callback contract that receives a FloatRootView.
 */
package com.peldelia.libhilinkwork.widget.floatingview.listener;

import com.peldelia.libhilinkwork.widget.floatingview.FloatRootView;

public interface FloatMoveListener {
    void onMove(FloatRootView floatView);
}
