/*
 * A RecyclerView that installs its own horizontal LinearLayoutManager, whose scrolling can be
 * switched off. setScrollEnabled sets a flag that the manager checks in both canScroll methods,
 * and getLayoutManager returns that manager.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalScrollDateView extends RecyclerView {

    private static String TAG = "HorizontalScrollDateView";

    private Context context;
    HorizontalLinearLayoutManager layoutManager;

    /**
     * Skips init, so layoutManager stays null: setScrollEnabled does nothing and getLayoutManager
     * returns null.
     */
    public HorizontalScrollDateView(Context context) {
        super(context);
    }

    public HorizontalScrollDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        // Lays items out left to right, not reversed.
        layoutManager = new HorizontalLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);

    }

    /**
     * 滑动禁用
     */
    public void setScrollEnabled(boolean flag) {
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(flag);
        }
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    static class HorizontalLinearLayoutManager extends LinearLayoutManager {

        public HorizontalLinearLayoutManager(Context context) {
            super(context);
        }

        public HorizontalLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public HorizontalLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Starts true, so the list scrolls until setScrollEnabled(false) is called.
         */
        private boolean isScrollEnabled = true;

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            //判断Y轴
            return isScrollEnabled && super.canScrollVertically();
        }

        @Override
        public boolean canScrollHorizontally() {
            //判断X轴
            return isScrollEnabled && super.canScrollHorizontally();
        }

    }
}
