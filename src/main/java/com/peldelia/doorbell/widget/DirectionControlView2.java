/*
 * Draws a square direction pad of four separated quarter-ring keys with drop shadows, and reports
 * the key touched when a gesture starts. onMeasure derives every size from the side length, so the
 * dp values set in init only hold until the first measure. ACTION_DOWN stores the hit direction,
 * calls the listener and redraws with that key highlighted. Hit testing works by the angle from
 * the center, as in DirectionControlView.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peldelia.doorbell.R;

/**
 * 带间隙和阴影的方向键View，另见 {@link DirectionControlView}
 */
public class DirectionControlView2 extends View {

    private Paint mPaint;
    private int mRadius, mRootWidth, mEdgeWidth;
    private int mSmallRadius;
    private RectF mRectFArc;
    private RectF mRectFCircle;
    /**
     * The sweep of each key's outer arc; the remaining 90 - mDegree degrees (3° here) form the gap
     * between neighboring keys.
     */
    private float mDegree;
    private Path mPath;
    private int mTriangleMarginTop, mTriangleLength;
    private float mCenterX;
    private float mCenterY;
    private int mDirectionPressed;
    private OnDirectionPressListener mOnDirectionPressListener;

    public static final int DIRECTION_INVALID = -1;
    public static final int DIRECTION_TOP     = 0;
    public static final int DIRECTION_RIGHT   = 1;
    public static final int DIRECTION_BOTTOM  = 2;
    public static final int DIRECTION_LEFT    = 3;


    public DirectionControlView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DirectionControlView2(Context context) {
        this(context, null);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectFArc = new RectF();
        mRectFCircle = new RectF();
        mPath = new Path();
        mRootWidth = 0;
        mEdgeWidth = dp2px(8);
        mSmallRadius = dp2px(16);
        mDegree = 87f;
        mTriangleMarginTop = dp2px(20) ;
        mTriangleLength = dp2px(8);
        mDirectionPressed = DIRECTION_INVALID;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSize > heightSize) {
            mRootWidth = widthSize;
        } else {
            mRootWidth = heightSize;
        }
        setMeasuredDimension(mRootWidth, mRootWidth);
        // Example: a 300 px side gives mEdgeWidth 10, mRadius 140, mSmallRadius 35, and a center
        // at 150.
        mEdgeWidth = (int) (mRootWidth * 0.033333335f);
        mRadius = (int) (mRootWidth * 0.46666667f);
        mSmallRadius = (int) (0.11666667f * mRootWidth);
        mCenterX  = mRootWidth / 2;
        mCenterY = mRootWidth / 2;
        mRectFCircle.set(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 整个圆形背景
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white_90));
        // A start of 180° and a sweep of 180°, drawn without the center, fill only the upper half
        // disc behind the keys.
        canvas.drawArc(mRectFCircle, 180, 180, false, mPaint);

        // 4个点击区
        canvas.save();
        // Uses the same rotation scheme as DirectionControlView, so sector i ends up centered on
        // direction i.
        canvas.rotate(-45, mCenterX, mCenterY);
        for (int i = 0; i < 4; i++) {
            boolean isSelected = mDirectionPressed == i;
            drawArc(canvas, isSelected);
            canvas.rotate(90, mCenterX, mCenterY);
        }

        canvas.restore();

        // 4个三角箭头
        canvas.save();
        for (int i = 0; i < 4; i++) {

            drawTriangle(canvas);

            canvas.rotate(90, mCenterX, mCenterY);
        }

        canvas.restore();
    }

    /**
     * Shrinks the outer radius by mEdgeWidth and trims both straight edges of the key so each one
     * runs parallel to the key's boundary axis at a distance y. This makes the gap between
     * neighbors a constant 2·y wide instead of a widening wedge.
     */
    private void drawArc(Canvas canvas, boolean isSelected) {
        // 两个点击区之间间隙半角的正弦
        double sinX = Math.sin(Math.toRadians((90 - mDegree) / 2));
        // 计算大园弧结束点的Y
        float y = (float) ((mRadius - mEdgeWidth) * sinX);
        // 计算小园弧的角度
        double asinX = Math.toDegrees(Math.asin(y / mSmallRadius));
        // 小园弧的x坐标
        float x = (float) (mSmallRadius * Math.cos(Math.toRadians(asinX)));


        mPath.reset();
        mRectFArc.set(mCenterX - (mRadius - mEdgeWidth), mCenterY - (mRadius - mEdgeWidth), mCenterX + (mRadius - mEdgeWidth), mCenterY + (mRadius - mEdgeWidth));
        // Example with the sizes above: the outer radius is 130, y = 130 × sin 1.5° ≈ 3.40, asinX
        // = asin(3.40 / 35) ≈ 5.58°, and x ≈ 34.83. The outer arc runs from 271.5° to 358.5°, and
        // the inner arc runs from 354.42° through -78.84° to 275.58°.
        mPath.addArc(mRectFArc, 270 + (90 - mDegree) / 2, mDegree);
        mPath.lineTo(mCenterX + x, mCenterY - y);
        mRectFArc.set(mCenterX - mSmallRadius, mCenterY - mSmallRadius, mCenterX + mSmallRadius, mCenterY + mSmallRadius);
        mPath.arcTo(mRectFArc, (float) (360 - asinX), (float) (2 * asinX - 90));
        mPath.close();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1F);
        if (isSelected) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.alpha));
        } else {
            mPaint.setColor(0xffffffff);
        }
        setLayerType(LAYER_TYPE_NONE, mPaint);
        // The shadow stays set on the shared paint after this call until drawTriangle clears it.
        mPaint.setShadowLayer(5.0F, 0.0F, 0.0F, ContextCompat.getColor(getContext(), R.color.black_10));
        canvas.drawPath(mPath, mPaint);
    }

    private void drawTriangle(Canvas canvas) {


        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1F);
        mPaint.setColor(0xff888888);
        // A zero radius removes the shadow layer, so the arrows draw without one. Because the
        // arrows come last, the next frame's background also starts without a shadow.
        mPaint.setShadowLayer(0.0F, 0.0F, 0.0F, R.color.black_10);

        mPath.reset();
        // The same equilateral, upward-pointing arrow as in DirectionControlView, turned into
        // place by onDraw's rotations.
        mPath.moveTo(mCenterX, mTriangleMarginTop);
        mPath.lineTo(mCenterX - 0.5f * mTriangleLength, mTriangleMarginTop + 0.866f * mTriangleLength);
        mPath.lineTo(mCenterX + 0.5f * mTriangleLength, mTriangleMarginTop + 0.866f * mTriangleLength);
        mPath.close();

        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        if (MotionEvent.ACTION_DOWN == action) {

            // A touch outside the outer circle gives DIRECTION_INVALID (-1), and that value is
            // still passed to the listener.
            mDirectionPressed = directionPressed(x, y);
            if (null != mOnDirectionPressListener)
                mOnDirectionPressListener.onDirectionPressed(mDirectionPressed, (int) x, (int) y);
            invalidate();
            return true;
        } else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
            // UP or CANCEL only clears the highlight and sends no callback.
            mDirectionPressed = DIRECTION_INVALID;
            postInvalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * |atan(dy/dx)| up to 45° gives right or left by the sign of dx, and above 45° gives bottom or
     * top by the sign of dy. A dy of 0 gives DIRECTION_INVALID.
     */
    private int directionPressed(float x, float y) {

        if(!isCirclePressed(x, y)) {
            return DIRECTION_INVALID;
        }

        double atan = Math.toDegrees(Math.atan((y - mCenterY) / (x - mCenterX)));
        double abs = Math.abs(atan);

        if (abs > 0 && abs <= 45) {
            if (x > mCenterX) return DIRECTION_RIGHT;
            return DIRECTION_LEFT;
        } else if (abs > 45 && abs <= 90) {
            if (y > mCenterY) return DIRECTION_BOTTOM;
            return DIRECTION_TOP;
        }

        return DIRECTION_INVALID;
    }

    /**
     * The test uses mRadius, not the drawn key radius mRadius - mEdgeWidth, so the edge band and
     * the inner circle both count as hits.
     */
    private boolean isCirclePressed(float x, float y) {

        double radius = Math.sqrt(Math.pow(x - mCenterX, 2) + Math.pow(y - mCenterY, 2));
        return radius < mRadius;
    }

    private int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, Resources.getSystem().getDisplayMetrics());
    }

    public void setOnDirectionPressListener(OnDirectionPressListener onDirectionPressListener) {
        mOnDirectionPressListener = onDirectionPressListener;
    }

    /**
     * Called only on ACTION_DOWN, with view-relative coordinates truncated to int.
     */
    public interface OnDirectionPressListener {
        void onDirectionPressed(int direction, int positionX, int positionY);
    }
}
