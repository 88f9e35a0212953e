/*
 * Page indicator that draws a centred row of dots with the current page's dot filled, or an orange
 * "page/total" label once there are maxDots or more pages. Sizes come from onMeasure and are
 * cached for onDraw. Colours and sizes come from the XCircleIndicator styleable, and every setter
 * invalidates so the view redraws.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.peldelia.doorbell.R;

public class XCircleIndicator extends View {

    private int viewWidth;
    private int viewHeight;

    /**
     * Pixel default used when the layout gives no radius attribute.
     */
    private int dotRadius = 4;



    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);


    private int offsetX = 0;
    private int offsetY = 0;


    private int pageCount = 1;
    private int currentPage = 0;

    /**
     * Fields initialise in order, so this starts as 4, the value of dotRadius at this point.
     */
    private int dotSpacing = dotRadius;
    /**
     * At 10 or more pages the text label replaces the dots.
     */
    private int maxDots = 10;

    private float density;

    public XCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XCircleIndicator);
        // Indices are positions in R.styleable.XCircleIndicator; changing that array's order
        // changes which attribute is read.
        int fillColor = a.getColor(1, Color.WHITE);
        int strokeColor = a.getColor(3, Color.WHITE);
        // The radius is read before the spacing because the spacing's default is this styled
        // radius.
        dotRadius = (int) a.getDimension(2, dotRadius);
        dotSpacing = (int) a.getDimension(0, dotRadius);
        a.recycle();
        initPaints(fillColor, strokeColor);
    }

    private void initPaints(int fillColor, int strokeColor) {
        // Both dot paints fill, so unselected dots are solid discs in the stroke colour and the
        // current dot is painted over one of them.
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(strokeColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        textPaint.setColor(Color.parseColor("#FF7F00"));
        // Text size scales with density, e.g. 36 px at density 2.
        textPaint.setTextSize(18*density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentPage(int currentPage) {
        // Negative pages are ignored, but there is no upper bound; a page at or past pageCount
        // draws no filled dot.
        if(currentPage<0)return;
        this.currentPage = currentPage;
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(pageCount < maxDots) {
            int circleWidth = dotRadius * 2;
            // With radius 4, spacing 4 and 3 pages, circleWidth is 8 and totalWidth is 8·3 + 4·2 =
            // 32.
            int totalWidth = circleWidth * pageCount + dotSpacing * (pageCount - 1);
            // Integer division happens before the float conversion: width 100 gives x = 34, not
            // 34.0 from a float split.
            float x = (viewWidth - totalWidth) / 2;
            for (int i = 0; i < pageCount; i++) {
                // x is the first dot's centre and each next centre moves by spacing plus diameter,
                // e.g. 34, 46, 58.
                canvas.drawCircle((dotSpacing + circleWidth) * i + x, viewHeight / 2, dotRadius, strokePaint);
            }
            if(currentPage<pageCount)
                canvas.drawCircle(x + (dotSpacing + circleWidth) * currentPage, viewHeight / 2, dotRadius, fillPaint);
        }else{

            // Shows the page 1-based; the baseline is moved down by half the text size so the
            // label sits near the vertical centre.
            canvas.drawText((currentPage+1)+"/"+pageCount,viewWidth/2,viewHeight/2+18*density/2, textPaint);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cached here because onDraw centres with these values, not with getWidth or getHeight.
        viewWidth = measureWidth(widthMeasureSpec);
        viewHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private int measureWidth(int measureSpec) {
         int widthMode = MeasureSpec.getMode(measureSpec);
        int resultWidth = 0;
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
            default:
                // Every mode, AT_MOST included, takes the spec's full size.
                resultWidth = MeasureSpec.getSize(measureSpec);
                break;
        }
        return resultWidth;
    }

    private int measureHeight(int measureSpec) {
        int heightMode = MeasureSpec.getMode(measureSpec);
        int resultHeight = 0;
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                resultHeight = MeasureSpec.getSize(measureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                // UNSPECIFIED leaves height 0.
                break;
            case MeasureSpec.AT_MOST:
            default:
                // Text size plus 2 px, capped by the space offered, e.g. 38 px at density 2.
                resultHeight = (int) (18 * density + 2);
                resultHeight = Math.min(resultHeight, MeasureSpec.getSize(measureSpec));
                break;
        }
        return resultHeight;
    }

    public void setFillColor(int fillColor) {
        this.fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokePaint.setColor(strokeColor);
        invalidate();
    }

}
