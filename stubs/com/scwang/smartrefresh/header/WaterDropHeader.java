// Stand-in for SmartRefreshHeader 1.x's WaterDropHeader (com.scwang.smartrefresh:SmartRefreshHeader), not
// served by any registry. A small drawn header: a drop that swells as the content is pulled down, and
// a spinning arc while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * While refreshing it draws a 270-degree arc that turns once a second. Otherwise it draws a dot
 * that grows to 12 dp at a full pull and gains a half-size dot below once pulled further. Unlike
 * the library's header it has only a Context constructor, so a layout file cannot declare it.
 */
public class WaterDropHeader extends InternalAbstract implements RefreshHeader {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();
    private float mPercent;
    private boolean mRefreshing;

    public WaterDropHeader(Context context) {
        super(context, null, 0);
        setWillNotDraw(false);
        setMinimumHeight(SmartUtil.dp2px(60));
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(SmartUtil.dp2px(2));
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height) {
        mPercent = Math.min(percent, 1.5f);
        invalidate();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mRefreshing = newState == RefreshState.Refreshing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = SmartUtil.dp2px(12);
        if (mRefreshing) {
            mPaint.setStyle(Paint.Style.STROKE);
            mArc.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float start = (System.currentTimeMillis() % 1000) * 0.36f;
            canvas.drawArc(mArc, start, 270, false, mPaint);
            postInvalidateOnAnimation();
        } else if (mPercent > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            float r = radius * Math.min(mPercent, 1f);
            // the drop stretches downwards once pulled past the header height
            float stretch = Math.max(0, mPercent - 1f) * getHeight();
            canvas.drawCircle(cx, cy - stretch / 2, r, mPaint);
            if (stretch > 0) {
                canvas.drawCircle(cx, cy + stretch / 2, r / 2, mPaint);
            }
        }
    }
}
