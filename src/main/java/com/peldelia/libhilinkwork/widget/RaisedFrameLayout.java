/*
 * Sizes a FrameLayout so that a later child overlaps the bottom of the first child by half its own
 * height. After the normal measure pass it reads the first child's size and the size of the last
 * visible child after it. It sets its own height to the first height plus half that child's height
 * plus its top margin, and pads the first child's top to push its content down. With fewer than
 * two children it measures like a plain FrameLayout.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 凸起的布局：使第二个子布局的一半高度凸出第一个子布局
 */
public class RaisedFrameLayout extends FrameLayout
{
    /**
     * Cached from the most recent measure pass.
     */
    private int mSecondViewHeight;

    private int mFirstViewHeight;

    private int mFirstViewWidth;

    private int mSecondViewWidth;

    private int mSecondViewTopMargin;

    public RaisedFrameLayout(Context context)
    {
        this(context, null);
    }

    public RaisedFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() >= 2)
        {
            View firstView = getChildAt(0);
            mFirstViewHeight = firstView.getMeasuredHeight();
            mFirstViewWidth = firstView.getMeasuredWidth();

            // Every visible child from index 1 onward overwrites these values, so the last visible
            // one wins.
            for (int i = 1; i < getChildCount(); i++)
            {
                View secondView = getChildAt(i);
                if (secondView.getVisibility() == View.VISIBLE)
                {
                    mSecondViewHeight = secondView.getMeasuredHeight();
                    mSecondViewWidth = secondView.getMeasuredWidth();
                    FrameLayout.LayoutParams secondParm = (FrameLayout.LayoutParams) secondView.getLayoutParams();
                    mSecondViewTopMargin = secondParm.topMargin;
                }
            }

            // For example, a 200 px first child and a 100 px child with a 10 px top margin give
            // 200 + 50 + 10 = 260 px.
            setMeasuredDimension(widthMeasureSpec, mFirstViewHeight + mSecondViewHeight / 2 + mSecondViewTopMargin);

            if (mSecondViewHeight != 0)
            {
                // Top padding is half of the first height minus half the other height: (200 - 50)
                // / 2 = 75 px. Left, right and bottom padding are set to 0.
                int padding = (mFirstViewHeight - mSecondViewHeight / 2);
                firstView.setPadding(0, padding/2, 0, 0);
            }

        }
    }
}
