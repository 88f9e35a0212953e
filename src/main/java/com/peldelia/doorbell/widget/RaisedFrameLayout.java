/*
 * A FrameLayout that grows its height so a later child can overlap the bottom of its first child.
 * After the normal measure it sets its height to the first child's height plus half a later
 * child's height plus that child's top margin, then adds top padding to the first child.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RaisedFrameLayout extends FrameLayout {

    private int mFirstViewHeight;
    private int mFirstViewWidth;
    private int mSecondViewHeight;
    private int mSecondViewWidth;
    private int mSecondViewTopMargin;

    public RaisedFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RaisedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With fewer than two children the normal FrameLayout measurement stands.
        if (getChildCount() < 2) {
            return;
        }
        View firstView = getChildAt(0);
        mFirstViewHeight = firstView.getMeasuredHeight(); // 获得第一个View的高度
        mFirstViewWidth = firstView.getMeasuredWidth();
        // Each visible child after the first overwrites the stored values, so the last visible one
        // decides the result.
        for (int i = 1; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() == View.VISIBLE) {
                mSecondViewHeight = childAt.getMeasuredHeight(); // 第二个View的高度
                mSecondViewWidth = childAt.getMeasuredWidth();
                LayoutParams secondViewLp = (LayoutParams) childAt.getLayoutParams();
                mSecondViewTopMargin = secondViewLp.topMargin;
            }
        }

        // With a first child 200 tall, a second 80 tall and a top margin of 10, the height becomes
        // 200 + 40 + 10 = 250.
        setMeasuredDimension(widthMeasureSpec, mFirstViewHeight + mSecondViewHeight / 2 + mSecondViewTopMargin); //重新设置自身的高度  第一个View的高度+第二个View的一半高度+第二个View的上边距

        // Skipped when the stored second height is 0. With the same numbers, the first child's top
        // padding becomes (200 - 40) / 2 = 80.
        if (mSecondViewHeight != 0) {
            //设置第一个View的顶部内边距 (第一个View的高度-第二个View的一半高度)/2
            firstView.setPadding(0, (mFirstViewHeight - mSecondViewHeight / 2) / 2, 0, 0);
        }
    }
}
