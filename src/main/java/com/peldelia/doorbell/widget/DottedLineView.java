/*
 * Draws a single horizontal dashed line across the full width at the view's vertical middle, in
 * the gray_line resource color.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.utils.Utils;

public class DottedLineView extends View {

    private Paint mPaint;
    /**
     * initView replaces this GRAY default with the resource color.
     */
    private int LineColor = Color.GRAY;
    public DottedLineView(Context context) {
     this(context, null);
    }
    public DottedLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DottedLineView(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Puts the view in a software layer, so the line and its dash effect are drawn by the
        // software renderer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        LineColor = context.getResources().getColor(R.color.gray_line);
        mPaint.setColor(LineColor);
        // The stroke is 3 raw pixels whatever the screen density.
        mPaint.setStrokeWidth(3);
        // The dash and the gap both use Utils.dip2px(context, 4) with phase 0, so the pattern
        // starts with a dash at the left edge.
        mPaint.setPathEffect(new DashPathEffect(new float[]{Utils.dip2px(context,4),Utils.dip2px(context,4)},0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制线条
        drawLine(canvas);

    }

    private void drawLine(Canvas canvas) {
        float startX =0;
        float stopX  = getWidth();
        // getHeight()/2 is integer division, so a view 5 px tall draws its line at y = 2.
        float y = getHeight()/2;
        canvas.drawLine(startX,y,stopX,y,mPaint);
    }
}
