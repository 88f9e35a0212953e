/*
 * Draws a ring gauge: a light grey full circle with a blue arc over it whose sweep is the fraction
 * passed to setData. onSizeChanged caches the view size, and onDraw centres the canvas on it and
 * sizes the ring from the smaller side.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.utils.Utils;

public class CircleCapacityView extends View {
    public static final int TEXTSIZE1 = 13;
    private Paint paint;
    private Paint TextPaint = new Paint();
    private RectF rectF;
    private int w, h;
    float angle;

    public CircleCapacityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public CircleCapacityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleCapacityView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * The angle is currentPosition/totalDuration of a full turn, so 30 of 120 gives 90 degrees.
     * Float division means a zero total yields an infinite or NaN angle rather than an exception.
     * invalidate schedules a redraw with the new angle.
     */
    public void setData(float currentPosition, float totalDuration) {
        angle = (currentPosition / totalDuration) * 360;
        invalidate();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);//设置填满
        paint.setTextSize(30);
        paint.setAntiAlias(true);
        rectF = new RectF();
        TextPaint.setColor(getContext().getResources().getColor(R.color.c_1a1a1a));
        TextPaint.setFlags(Paint.ANTI_ALIAS_FLAG); // 设置抗锯齿
        TextPaint.setTextSize(Utils.sp2px(getContext(), TEXTSIZE1));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached because onDraw needs the size to centre and scale the ring.
        this.w = w;
        this.h = h;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(w / 2, h / 2);//canvas的位移
        // Subtracting the 15dp stroke width keeps the stroke, which is centred on the path, inside
        // the view, so its outer edge lands at min(w, h)/2.
        float radius = (Math.min(w, h) - Utils.dip2px(getContext(), 15)) / 2.0F;//饼状图的半径
        rectF.set(-radius, -radius, radius, radius);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.c_f2f2f2));// 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(Utils.dip2px(getContext(), 15)); // 设置圆环的宽度
        canvas.drawArc(rectF, 0, 360, false, paint);  // 画背景圆环
        paint.setColor(ContextCompat.getColor(getContext(), R.color.c_0c77f2));// 设置圆环的颜色
        // Canvas angles start at 3 o'clock and run clockwise, so starting at 270 - angle and
        // sweeping angle makes the arc end at 12 o'clock; with angle 90 it covers 9 o'clock to 12
        // o'clock.
        canvas.drawArc(rectF, 270 - angle, angle, false, paint);
    }
}
