// Stand-in for SmartRefreshLayout 1.x's BallPulseFooter, not served by any registry. A small drawn
// footer: three balls, pulsing while loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * Draws three gray balls across the middle of the view, pulsing between half and full size while
 * the layout is in Loading, and draws nothing after setNoMoreData(true).
 */
public class BallPulseFooter extends InternalAbstract implements RefreshFooter {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mLoading;
    private boolean mNoMoreData;

    public BallPulseFooter(Context context) {
        super(context, null, 0);
        setWillNotDraw(false);
        setMinimumHeight(SmartUtil.dp2px(60));
        mPaint.setColor(Color.GRAY);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mLoading = newState == RefreshState.Loading;
        invalidate();
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        invalidate();
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNoMoreData) {
            return;
        }
        float radius = SmartUtil.dp2px(4);
        float gap = radius * 3;
        float cy = getHeight() / 2f;
        long now = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (mLoading) {
                // each ball pulses with a 120 ms phase shift
                scale = 0.5f + 0.5f * (float) Math.abs(Math.sin((now + i * 120) / 240.0));
            }
            canvas.drawCircle(getWidth() / 2f + (i - 1) * gap, cy, radius * scale, mPaint);
        }
        if (mLoading) {
            postInvalidateOnAnimation();
        }
    }
}
