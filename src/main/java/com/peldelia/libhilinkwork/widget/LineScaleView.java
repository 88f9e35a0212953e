/*
 * Draws a gray line along the view's top edge. When selected, it also draws a primary-colored line
 * centered on it whose length is the fraction degree of the width. setSelect(true) starts the
 * lazily built animation, whose listener writes each reported rate into degree and requests a
 * redraw. onDraw then reads isSelect and degree. Stroke widths are recomputed from the view height
 * whenever measuring or resizing happens.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.peldelia.libhilinkwork.R;
import com.peldelia.doorbell.animation.ArcAnimal;
import com.peldelia.libhilinkwork.utils.Utils;

public class LineScaleView extends View {
    private boolean isSelect;

    /**
     * Fraction of the measured width covered by the focus line: 1 spans the full width and 0 draws
     * nothing visible.
     */
    private float degree;

    private RectF rectF;

    private Paint paintBack;
    private Paint paintFouces;

    private Context mContext;

    /**
     * Created on first selection and reused by later selections.
     */
    private ArcAnimal animal;

    public LineScaleView(Context context) {
        this(context, null);
    }

    public LineScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    private void initData (Context context) {
        this.mContext = context;

        paintFouces = new Paint();
        paintFouces.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        paintFouces.setAntiAlias(true);

        paintBack = new Paint();
        paintBack.setColor(ContextCompat.getColor(context, R.color.gray_line));
        paintBack.setAntiAlias(true);

        rectF = new RectF(0, 0, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Called from both onMeasure and onSizeChanged, so the rect and stroke widths follow the
        // latest size from either pass.
        resetRecF(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        resetRecF(w, h);
    }

    private void resetRecF(int w, int h) {
        rectF.right = w;
        rectF.bottom = h;
        // The height is passed through dip2px, so it is treated as a dp value when setting the
        // stroke width.
        paintBack.setStrokeWidth(Utils.dip2px(mContext, h));
        paintFouces.setStrokeWidth(Utils.dip2px(mContext, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBack(rectF, canvas);
        if(isSelect) {
            drawFouces(rectF, canvas);
        }
    }

    private void drawBack(RectF rectF, Canvas canvas) {
        // Drawn at y = 0, so the stroke is centered on the top edge.
        canvas.drawLine(0, 0, getMeasuredWidth(), 0, paintBack);
    }

    private void drawFouces(RectF rectF, Canvas canvas) {
        // For a width of 200 and degree 0.5: endX = 100, startX = (200 - 100) / 2 = 50, so the
        // line runs from 50 to 150. With degree 1 it runs from 0 to 200.
        float endX = degree * getMeasuredWidth();
        float startX = (getMeasuredWidth() - endX) / 2f;
        canvas.drawLine(startX, 0, startX + endX, 0, paintFouces);
    }

    private ArcAnimal.ArcAnimalListener animalListener = new ArcAnimal.ArcAnimalListener() {
        @Override
        public void transformation(float rate) {
            degree = rate;
            // postInvalidate queues the redraw, whatever thread this callback runs on.
            postInvalidate();
        }
    };

    /**
     * The animation lasts 300 ms with a decelerating curve.
     */
    private ArcAnimal getAnimal() {
        if(animal == null) {
            animal = new ArcAnimal();
            animal.setInterpolator(new DecelerateInterpolator());
            animal.setDuration(300);
            animal.setArcAnimalListener(animalListener);
        }
        return animal;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        if(isSelect) {
            // Selecting restarts the grow animation through View.startAnimation. Deselecting only
            // redraws, so just the gray line remains. The last degree is kept but not drawn.
            startAnimation(getAnimal());
        }else {
            invalidate();
        }
    }
}
