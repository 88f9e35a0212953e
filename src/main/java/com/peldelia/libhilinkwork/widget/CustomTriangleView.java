/*
 * Draws an upward-pointing filled triangle whose apex is at the top centre and whose base spans
 * the full bottom edge of the view. The fill colour comes from the viewFillColor attribute and is
 * red by default. onMeasure takes the spec sizes, raises them to at least 8dp by 5dp, and stores
 * the size and centre that drawTriangle reads on each onDraw.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.peldelia.libhilinkwork.R;

/**
 * <p/>
 * 自定义view 三角形
 */
public class CustomTriangleView extends View {

    int fillColor;
    private final int defFillColor = Color.RED;
    /**
     * Minimum size, converted with the system display metrics; onMeasure never reports less than
     * this.
     */
    final int TRIANGLE_MIN_WIDTH = dp2px(8);
    final int TRIANGLE_MIN_HEIGHT = dp2px(5);
    private Paint mPaint;
    private Path mPath;
    float centerX, centerY; //中心点

    int triangeWidth = 0;//三角型宽
    int triangeHeight = 0;//三角型高


    Context context;

    public CustomTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTriangleViewAttr);
        fillColor = array.getColor(R.styleable.CustomTriangleViewAttr_viewFillColor, defFillColor);
        array.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(fillColor);

        //创建路径
        mPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec size is used whatever the mode. With wrap_content the view takes the full size
        // the parent offers, and an unspecified size of 0 falls back to the minimums.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);


        triangeWidth = width;
        triangeHeight = height;

        triangeWidth = Math.max(width, TRIANGLE_MIN_WIDTH);
        triangeHeight = Math.max(height, TRIANGLE_MIN_HEIGHT);
        
        setMeasuredDimension(triangeWidth, triangeHeight);
        

        // Integer division: a width of 25 px gives centerX 12.0 and a half-width of 12, so the
        // base runs from 0 to 24.
        centerX = triangeWidth / 2;
        centerY = triangeHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTriangle(canvas);

    }

    // 绘制三角形
    private void drawTriangle(Canvas c){
        // The path is reused across frames and so is reset on each draw; the apex sits on the top
        // edge and both base corners on the bottom edge.
        mPath.reset();
        mPath.moveTo(centerX, centerY - triangeHeight / 2);
        mPath.lineTo(centerX + triangeWidth / 2, centerY + triangeHeight / 2);
        mPath.lineTo(centerX - triangeWidth / 2, centerY + triangeHeight / 2);
        mPath.close(); // 封闭
        c.drawPath(mPath, mPaint); // 绘制三角形
    }

    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }
}
