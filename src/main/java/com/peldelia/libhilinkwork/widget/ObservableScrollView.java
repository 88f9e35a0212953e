/*
 * ScrollView that tells an optional listener when a vertical scroll change lands at the top, or at
 * the bottom of its single child.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滑到顶部、滑到底部的ScrollView
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
        void onScrollToTop();

        void onScrollToBottom();
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Nothing is reported without a listener, or when only the horizontal position changed.
        if (scrollViewListener == null || t == oldt) {
            return;
        }
        if (t <= 0) {
            scrollViewListener.onScrollToTop();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            scrollViewListener.onScrollToBottom();
        }
    }
}
