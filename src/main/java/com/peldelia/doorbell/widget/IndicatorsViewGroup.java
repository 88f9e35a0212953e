/*
 * Draws a two-segment chevron that flattens as setShowProgress moves from 0 to 1; each call clamps
 * the value and invalidates, and onDraw derives every size from the current view bounds.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 上拉面板的把手：收起时（进度 0）是向上的箭头，展开时（进度 1）变成一条横线。
 */
public class IndicatorsViewGroup extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float showProgress;

    public IndicatorsViewGroup(Context context) {
        this(context, null);
    }

    public IndicatorsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFCCCCCC);
    }

    public void setShowProgress(float showProgress) {
        this.showProgress = Math.max(0, Math.min(1, showProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        paint.setStrokeWidth(Math.max(2, h / 4));
        float cx = w / 2, cy = h / 2;
        // Pulls the ends in by one stroke width so the round caps stay inside the view.
        float half = w / 2 - paint.getStrokeWidth();
        // 箭头两侧的高度随进度收成一条线
        float dy = (h / 2 - paint.getStrokeWidth() / 2) * (1 - showProgress);
        // With h = 40 at progress 0: stroke 10, dy = 15, so the ends sit 15 px below centre and
        // the tip 15 px above; at progress 1 both segments lie on the centre line.
        canvas.drawLine(cx - half, cy + dy, cx, cy - dy, paint);
        canvas.drawLine(cx, cy - dy, cx + half, cy + dy, paint);
    }
}
