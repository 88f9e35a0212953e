/*
 * Draws a square, circular direction pad split into four quarter-ring sectors and reports which
 * sector a finger lands on. onMeasure sets the radii and center, and both onDraw and the hit test
 * read them, so both need a measure pass to have run first. On ACTION_DOWN the touched direction
 * is stored in mDirectionPressed, the listener's down callback fires, and the redraw highlights
 * that sector. On ACTION_UP or ACTION_CANCEL the up callback gets that same stored direction
 * before it is cleared.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆形方向控制View，按下和抬起时分别回调所按的方向。
 * 另见 {@link DirectionControlView2}
 */
public class DirectionControlView extends View {

    private Paint mPaint;
    private int mRadius;
    /**
     * onMeasure replaces this with a fraction of mRadius, so this dp value only holds until the
     * first measure.
     */
    private int mSmallRadius = dp2px(16);
    private RectF mRectFArc;
    private RectF mRectFCircle;
    private Path mPath;
    /**
     * The y of the arrow tip, measured from the view's top edge rather than from the circle's rim,
     * before rotation.
     */
    private int mTriangleMarginTop = dp2px(20) ;
    private int mTriangleLength = dp2px(8);
    private float mCenterX;
    private float mCenterY;
    private float mCoordinateX;
    private float mCoordinateY;
    /**
     * Holds one of the DIRECTION_ constants, which double as sector indexes in onDraw;
     * DIRECTION_INVALID means no sector is highlighted.
     */
    private int mDirectionPressed = DIRECTION_INVALID;
    private OnDirectionPressListener mOnDirectionPressListener;
    /**
     * The field starts false and is set true by the two-argument constructor, which the
     * one-argument constructor also runs.
     */
    private boolean mIsEnable;

    public static final int DIRECTION_INVALID = -1;
    public static final int DIRECTION_TOP     = 0;
    public static final int DIRECTION_RIGHT   = 1;
    public static final int DIRECTION_BOTTOM  = 2;
    public static final int DIRECTION_LEFT    = 3;


    public DirectionControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mIsEnable = true;
    }

    public DirectionControlView(Context context) {
        this(context, null);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectFArc = new RectF();
        mRectFCircle = new RectF();
        mPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int rootWidth;
        // The larger of the two spec sizes becomes both the width and the height, so the measured
        // view is square.
        if (widthSize > heightSize) {
            rootWidth = widthSize;
        } else {
            rootWidth = heightSize;
        }
        setMeasuredDimension(rootWidth, rootWidth);
        // Example: a 300 px side gives mRadius 140, mSmallRadius (int)(0.3888889 × 140) = 54, and
        // a center at 150.
        mRadius = (int) (rootWidth * 0.46666667f);
        mSmallRadius = (int) (0.3888889f * mRadius);
        mCenterX = rootWidth / 2;
        mCenterY = rootWidth / 2;
        mRectFCircle.set(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 整个圆形背景
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xfff2f1f2);
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);

        // 4个点击区
        canvas.save();
        // Rotating by -45° first turns drawArc's 270°–360° sector into one centered on straight
        // up. Each later quarter turn then gives right, bottom and left, so sector i is direction
        // i.
        canvas.rotate(-45, mCenterX, mCenterY);
        for (int i = 0; i < 4; i++) {
            boolean isSelected = mDirectionPressed == i;
            drawArc(canvas, isSelected);
            canvas.rotate(90, mCenterX, mCenterY);
        }
        canvas.restore();

        // 4个三角箭头
        canvas.save();
        // drawTriangle always draws the arrow at the top; the 90° rotations that build up here
        // carry it to the right, bottom and left in turn.
        for (int i = 0; i < 4; i++) {

            drawTriangle(canvas);
            canvas.rotate(90, mCenterX, mCenterY);
        }
        canvas.restore();

        // 圆环描线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0x808a8a8a);
        mPaint.setStrokeWidth(1);
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
        canvas.drawCircle(mCenterX, mCenterY, mSmallRadius, mPaint);
    }

    /**
     * Builds one quarter ring in unrotated coordinates. The outer arc runs clockwise from the top
     * (270°) to the right (0°), a line goes in to the inner circle, the inner arc runs back
     * counter-clockwise to its top, and the path then closes.
     */
    private void drawArc(Canvas canvas, boolean isSelected) {

        mPath.reset();
        mRectFArc.set(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
        mPath.addArc(mRectFArc, 270, 90);
        mPath.lineTo(mCenterX + mSmallRadius, mCenterY);
        mRectFArc.set(mCenterX - mSmallRadius, mCenterY - mSmallRadius, mCenterX + mSmallRadius, mCenterY + mSmallRadius);
        mPath.arcTo(mRectFArc, 360, -90);
        mPath.close();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1F);
        if (isSelected) {
            // The gradient is nearly transparent white out to 80% of mRadius, then turns orange,
            // reaching half opacity at the rim.
            RadialGradient shader = new RadialGradient(mCenterX, mCenterY, mRadius,
                    new int[]{0x1affffff, 0x1affffff, 0x33ff7f00, 0x80ff7f00},
                    new float[]{0.1f, 0.8f, 0.9f, 1.0f}, Shader.TileMode.MIRROR);
            mPaint.setShader(shader);
        } else {
            mPaint.setColor(0xfff2f1f2);
        }
        canvas.drawPath(mPath, mPaint);
        // The paint is shared, so the shader must be cleared here or it would override the plain
        // colors used for later sectors, the arrows and the rings.
        mPaint.setShader(null);
    }

    private void drawTriangle(Canvas canvas) {


        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1F);
        mPaint.setColor(0xff8a8a8a);

        mPath.reset();
        // The tip points up, and the base sits 0.866 (√3/2) × length lower with a half length on
        // each side, which makes an equilateral triangle.
        mPath.moveTo(mCenterX, mTriangleMarginTop);
        mPath.lineTo(mCenterX - 0.5f * mTriangleLength, mTriangleMarginTop + 0.866f * mTriangleLength);
        mPath.lineTo(mCenterX + 0.5f * mTriangleLength, mTriangleMarginTop + 0.866f * mTriangleLength);
        mPath.close();

        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, every event is consumed with no highlight and no callback.
        if(!mIsEnable){
            return true;
        }
        int action = event.getAction();
        mCoordinateX = event.getX();
        mCoordinateY = event.getY();
        if (MotionEvent.ACTION_DOWN == action) {

            // A touch outside the circle gives DIRECTION_INVALID (-1), and the listener is still
            // called with that value.
            mDirectionPressed = directionPressed(mCoordinateX, mCoordinateY);
            if (null != mOnDirectionPressListener && mIsEnable)
                mOnDirectionPressListener.onLongPressedDown(mDirectionPressed, (int) mCoordinateX, (int) mCoordinateY);
            invalidate();
            return true;
        } else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
            // The up callback gets the direction chosen on DOWN but the coordinates of this UP or
            // CANCEL event.
            if (null != mOnDirectionPressListener && mIsEnable)
                mOnDirectionPressListener.onLongPressedUp(mDirectionPressed, (int) mCoordinateX, (int) mCoordinateY);
            mDirectionPressed = DIRECTION_INVALID;
            postInvalidate();
            return true;
        }
        // MOVE goes to super and leaves mDirectionPressed unchanged.
        return super.onTouchEvent(event);
    }

    /**
     * Picks the side by the angle from the center: |atan(dy/dx)| up to 45° is horizontal and above
     * 45° is vertical, and the sign of dx or dy picks the side. Example with the center at
     * (150,150): a touch at (160,40) gives atan(-11) ≈ -84.8°, and y above the center gives
     * DIRECTION_TOP.
     */
    private int directionPressed(float x, float y) {

        if(!isCirclePressed(x, y)) {
            return DIRECTION_INVALID;
        }

        // When dx is 0 the division gives an infinity, atan returns ±90°, and the touch counts as
        // vertical. When dy is 0, abs is 0 and neither branch takes it.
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
     * Only the outer radius is checked, so touches inside the inner circle still count as a
     * sector.
     */
    private boolean isCirclePressed(float x, float y) {

        double radius = Math.sqrt(Math.pow(x - mCenterX, 2) + Math.pow(y - mCenterY, 2));
        return radius < mRadius;
    }

    private int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 设置是否可使用的
     */
    public void setTouchEnable(boolean enable){
        mIsEnable = enable;
    }

    /**
     * 设置点击回调
     */
    public void setOnDirectionPressListener(OnDirectionPressListener onDirectionPressListener) {
        mOnDirectionPressListener = onDirectionPressListener;
    }

    public interface OnDirectionPressListener {
        void onLongPressedDown(int direction, int positionX, int positionY);
        void onLongPressedUp(int direction, int positionX, int positionY);
    }
}
