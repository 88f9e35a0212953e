/*
 * ViewPager that catches IllegalArgumentException thrown from its own touch handling and treats
 * that event as unhandled, so one bad multi-pointer event is dropped instead of crashing.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 看大图的 ViewPager。页面里的 PhotoView 缩放时多指事件会让 ViewPager 抛出
 * IllegalArgumentException（pointerIndex out of range），这里吃掉该异常。
 */
public class PicturePager extends ViewPager {

    public PicturePager(Context context) {
        super(context);
    }

    public PicturePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child, so the zooming page keeps the
            // gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
