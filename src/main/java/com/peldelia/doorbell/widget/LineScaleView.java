/*
 * Draws a horizontal line: a gray background line across the full width and, while selected, a red
 * line centered on it whose length follows an animated fraction. setSelect starts a lazily built
 * ArcAnimal, whose listener stores each reported fraction in degree and requests a redraw that
 * onDraw then uses. Size changes keep rectF and both stroke widths tied to the view's height.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.animation.ArcAnimal;
import com.peldelia.doorbell.utils.Utils;

public class LineScaleView extends View {

    private Context mContext;

    private Paint paintFouces; //点中时的线

    private Paint paintBack;  //背景线

    /**
     * Fraction of the width covered by the focus line, written only by the animation listener.
     */
    private float degree;

    private RectF rectF;

    private boolean isSelect;

    private ArcAnimal animal;

    public LineScaleView(Context context) {
        this(context, null);
    }

    public LineScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineScaleView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    private void initData(Context ct) {
        mContext = ct;

        paintFouces = new Paint();
        paintFouces.setColor(ContextCompat.getColor(ct, R.color.c_E54335));
        paintFouces.setAntiAlias(true);

        paintBack = new Paint();
        paintBack.setColor(ContextCompat.getColor(ct, R.color.gray_line));
        paintBack.setAntiAlias(true);

        rectF = new RectF(0, 0, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both onMeasure and onSizeChanged call this, so the stroke widths follow the latest
        // height from either pass.
        resetRecF(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetRecF(w, h);
    }

    /**
     * 重置RecF
     *
     * @param widthSize  宽度大小
     * @param heightSize 高度大小
     */
    private void resetRecF(int widthSize, int heightSize) {
        rectF.right = widthSize;
        rectF.bottom = heightSize;
        // Both paints get the same width: the pixel height passed through Utils.dip2px.
        paintBack.setStrokeWidth(Utils.dip2px(mContext, heightSize));
        paintFouces.setStrokeWidth(Utils.dip2px(mContext, heightSize));

    }

    @Override
    protected void onDraw(Canvas canvas) {

        drawBack(rectF, canvas);
        // The focus line is drawn over the background only while selected; deselecting leaves
        // degree at its last value.
        if (isSelect) {
            drawFouces(rectF, canvas);
        }
    }

    /**
     * 画背景线
     */
    private void drawBack(RectF rectf, Canvas canvas) {
        canvas.drawLine(0, 0, getMeasuredWidth(), 0, paintBack);
    }

    /**
     * 画焦点线
     */
    private void drawFouces(RectF rectf, Canvas canvas) {
        // Centers the focus line: with width 200 and degree 0.5, the line is 100 long and runs
        // from 50 to 150.
        float degreeTotalWidth = degree * getMeasuredWidth();
        float start = (getMeasuredWidth() - degreeTotalWidth) / 2;
        float end = degreeTotalWidth + start;
        canvas.drawLine(start, 0, end, 0, paintFouces);
    }

    /**
     * 获取动画
     */
    private ArcAnimal getAnimal() {

        // Built once and reused, so each later selection replays the same 300 ms decelerating
        // animation with the same listener.
        if (animal == null) {
            animal = new ArcAnimal();
            animal.setInterpolator(new DecelerateInterpolator());
            animal.setDuration(300);
            animal.setArcAnimalListener(animalListener);
        }

        return animal;
    }

    /**
     * 设置是否选中
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        if (isSelect) {
            // ArcAnimal goes to View.startAnimation, so it runs as a view animation; progress
            // reaches the drawing through animalListener, not through a redraw here.
            this.startAnimation(getAnimal());
        } else {
            this.invalidate();
        }
    }

    /**
     * 回调接口
     */
    private ArcAnimal.ArcAnimalListener animalListener = new ArcAnimal.ArcAnimalListener() {
        @Override
        public void transformation(float degree) {
            LineScaleView.this.degree = degree;
            // postInvalidate requests the redraw in a way that also works off the UI thread.
            LineScaleView.this.postInvalidate();
        }

    };

}
