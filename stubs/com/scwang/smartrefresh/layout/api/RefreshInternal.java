// Stand-in for SmartRefreshLayout 1.x: what the layout asks of a header or footer view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** The pull distance changed: percent is offset / view height. */
    void onMoving(boolean isDragging, float percent, int offset, int height);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Returns how many milliseconds the finished state stays shown before the view closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
