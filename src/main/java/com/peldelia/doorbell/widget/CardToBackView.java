package com.peldelia.doorbell.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.util.JsonUtil;

/**
 * Card strip: the lower half is filled with the circle colour, and a ringed circle holding the QR
 * image sits at the centre. A row of dots runs along the middle line and stops short of the
 * circle.
 */
public class CardToBackView extends View {

    private Paint paint;
    private int measuredWidth;
    private int measuredHeight;

    private Context context;

    private float dotRadius;
    private float dotSpacing;
    private float ringWidth;
    private int bigCircleColor;
    private int dotColor;
    private int backgroundColor;

    private Bitmap qrCode;
    private Bitmap scaledQrCode;
    // 中间大圆的半径
    private int bigCircleRadius;

    public CardToBackView(Context context) {
        this(context, null);
    }

    public CardToBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardToBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Sizes are given in dp and converted to pixels. At density 3, the dot radius is 12 px,
        // the spacing 15 px and the ring 9 px.
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 4 * density;
        dotSpacing = 5 * density;
        ringWidth = 3 * density;
        bigCircleColor = ContextCompat.getColor(context, R.color.card1_positive);
        dotColor = ContextCompat.getColor(context, R.color.gray_frag_bg);
        backgroundColor = ContextCompat.getColor(context, R.color.white);

        qrCode = BitmapFactory.decodeResource(getResources(), R.drawable.ic_qr_code);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public void setBigCircleColor(int color) {
        bigCircleColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureWidth(int measureSpec) {
        // 宽度测量类型不影响结果
        MeasureSpec.getMode(measureSpec);
        // 获得宽度的数值
        int specSize = MeasureSpec.getSize(measureSpec);

        return specSize;
    }

    private int measureHeight(int measureSpec) {
        int result;
        // 获得高度的测试类型
        int specMode = MeasureSpec.getMode(measureSpec);
        // 获得高度的数值
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // 非EXACTLY时使用默认高度52dp
            result = JsonUtil.dip2px(context, 52);
            if (specMode == MeasureSpec.AT_MOST) {
                // 当specMode为AT_MOST时，控件的最终尺寸不超过specSize长度
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);

        paint.setColor(bigCircleColor);
        paint.setStyle(Paint.Style.FILL);
        // Only the lower half is filled, so the colour boundary passes through the circle centre.
        canvas.drawRect(0, measuredHeight / 2, measuredWidth, measuredHeight, paint);

        // The cast truncates before the integer halving. At width 1080, 1080 * 0.17 = 183.6
        // becomes 183, and 183 / 2 gives a radius of 91.
        bigCircleRadius = (int) (measuredWidth * 0.17) / 2;
        paint.setColor(backgroundColor);
        canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, bigCircleRadius, paint);
        // The inner disc is drawn over the background-coloured one, which leaves a ring exactly
        // ringWidth thick.
        float smallBigCircleRadius = bigCircleRadius - ringWidth;
        // 画环中心
        paint.setColor(bigCircleColor);
        canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, smallBigCircleRadius, paint);
        if (qrCode != null) {
            // The bitmap is scaled only on the first draw with a QR image; every later draw reuses
            // it.
            if (scaledQrCode == null) {
                scaledQrCode = JsonUtil.scaleBitmap(qrCode, smallBigCircleRadius, smallBigCircleRadius);
            }
            // The image is offset by half of the requested size so that it sits centred in the
            // circle.
            canvas.drawBitmap(scaledQrCode,
                    measuredWidth / 2 - smallBigCircleRadius / 2,
                    measuredHeight / 2 - smallBigCircleRadius / 2, paint);
        }

        paint.setShader(null);
        paint.setColor(dotColor);

        // 间隙个数
        final float count = measuredWidth / (dotRadius * 2 + dotSpacing);
        // 平均间隙
        float average = measuredWidth / count;
        for (int i = 1; i <= count; i++) {
            float centerX = i * average - dotSpacing / 2;
            // Dots whose centre falls within radius + ring of the middle are skipped, so the row
            // leaves a gap around the circle.
            if (centerX <= measuredWidth / 2 - bigCircleRadius - ringWidth
                    || centerX >= measuredWidth / 2 + bigCircleRadius + ringWidth) {
                canvas.drawCircle(centerX, measuredHeight / 2, dotRadius, paint);
            }
        }
    }
}
