/*
 * Places a single draggable FloatView over an activity's content. layout stores the resource id,
 * add inflates that layout and attaches the view to the content frame at the bottom end corner,
 * and remove detaches it. Each call returns the manager, so calls can be chained. layout must come
 * before add, because add reads layoutId when it inflates.
 */
package com.peldelia.libhilinkwork.widget.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peldelia.libhilinkwork.widget.floatingview.listener.IFloatingView;

/**
 * 页面内悬浮窗：先 layout 指定内容布局，add 加到页面右下角，可拖动、显示/隐藏、移除
 */
public class FloatingManager implements IFloatingView {

    private final Activity activity;
    private int layoutId;
    private FloatView floatView;

    public FloatingManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public FloatingManager layout(int id) {
        this.layoutId = id;
        return this;
    }

    @Override
    public FloatView getView() {
        return floatView;
    }

    @Override
    public FloatingManager add() {
        return add(0);
    }

    /**
     * @param bottomMargin 悬浮窗底部距页面底部的距离（像素）
     */
    public FloatingManager add(int bottomMargin) {
        // Only one view exists at a time; a second add is ignored until remove clears floatView.
        if (floatView != null || activity == null) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return this;
        }
        floatView = new FloatView(activity, layoutId);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // Negative margins are clamped to 0, so add(-20) behaves like add().
        params.bottomMargin = Math.max(0, bottomMargin);
        content.addView(floatView, params);
        return this;
    }

    @Override
    public FloatingManager remove() {
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // Cleared even when the view had no parent, so the next add builds a fresh view.
        floatView = null;
        return this;
    }

    @Override
    public boolean isVisibility() {
        return floatView != null && floatView.getVisibility() == View.VISIBLE;
    }

    @Override
    public FloatingManager switchVisibility() {
        if (floatView != null) {
            // INVISIBLE does not count as visible, so it also switches to VISIBLE; with no view
            // this does nothing.
            floatView.setVisibility(isVisibility() ? View.GONE : View.VISIBLE);
        }
        return this;
    }
}
