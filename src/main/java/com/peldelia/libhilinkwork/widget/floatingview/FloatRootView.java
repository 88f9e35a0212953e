/*
 * Makes a view group draggable inside its parent while still letting taps reach its children. Each
 * gesture starts by recording the finger's screen position and the view's own position. A move
 * past the touch slop turns the gesture into a drag: onInterceptTouchEvent takes the gesture from
 * the children, and onTouchEvent then moves the view. On lift the listener gets onViewMoved after
 * a drag, or onClick for a tap.
 */
package com.peldelia.libhilinkwork.widget.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.peldelia.libhilinkwork.widget.floatingview.listener.FloatClickListener;

/**
 * 可拖动的悬浮控件：手指拖动时跟随移动（不超出父布局），轻点时回调 FloatClickListener.onClick
 */
public class FloatRootView extends FrameLayout {

    /**
     * Distance in pixels a finger may wander before a press counts as a drag; it depends on the
     * device.
     */
    private final int touchSlop;
    private FloatClickListener floatClickListener;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean isDragging;

    public FloatRootView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFloatClickListener(FloatClickListener listener) {
        this.floatClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 子控件（如关闭按钮）只收到点击，拖动由本控件处理
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            recordDown(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Returning true once the slop is exceeded takes the rest of the gesture away from the
            // child, so a child sees taps but never drags.
            return isDragMove(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragMove(event)) {
                    // Raw screen coordinates are used because event coordinates are relative to
                    // this view, which itself moves under the finger.
                    moveTo(downX + event.getRawX() - downRawX, downY + event.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (floatClickListener != null) {
                    if (isDragging) {
                        floatClickListener.onViewMoved();
                    } else {
                        floatClickListener.onClick(this);
                    }
                }
                isDragging = false;
                return true;
            default:
                // Cancel and other actions end the gesture without notifying the listener.
                isDragging = false;
                return true;
        }
    }

    private void recordDown(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downX = getX();
        downY = getY();
        isDragging = false;
    }

    private boolean isDragMove(MotionEvent event) {
        if (!isDragging && (Math.abs(event.getRawX() - downRawX) > touchSlop
                || Math.abs(event.getRawY() - downRawY) > touchSlop)) {
            isDragging = true;
        }
        return isDragging;
    }

    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            // Keeps the view fully inside the parent: with parent width 1080 and view width 200,
            // x=950 becomes 880 and x=-30 becomes 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
