/*
 * Draws a round directional pad and turns touches into direction codes for a listener. onMeasure
 * makes the view square and derives the centre, outer radius and inner radius, which onDraw,
 * drawArc and the hit tests all share. On ACTION_DOWN, onTouchEvent maps the touch to a direction,
 * stores it in mDirectionPressed and redraws, so onDraw highlights that sector. ACTION_UP or
 * ACTION_CANCEL reports the stored direction and clears it. isSupportTopDown switches drawing and
 * hit testing together between four sectors (top, right, bottom, left) and two halves (left,
 * right).
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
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

import com.peldelia.libhilinkwork.R;
import com.peldelia.liblog.LogUtils;

/**
 *  方向控制View
 *使用方法:
 *  方向控制按压事件: OnDirectionPressListener()
 */
public class DirectionControlView  extends View {

    private static final String TAG = "DirectionControlView";

    /**
     * Direction codes passed to the listener and kept in mDirectionPressed. The values 0 to 3
     * double as loop indexes in onDraw, where each step turns the canvas 90 degrees clockwise, so
     * their order top, right, bottom, left must stay as it is.
     */
    public static final int DIRECTION_INVALID = -1;
    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_BOTTOM = 2;
    public static final int DIRECTION_LEFT = 3;

    /**
     * Fallback colors that init uses when the layout gives no matching attribute.
     */
    private final int defDirectionPointColor = 0xFF888888;
    private final int defPressStartColor = 0x5EF9B572;
    private final int defPressEndColor = 0xFFFF7f00;
    private final int defSmallCircleStrokeColor = 0x808A8A8A;
    private final int defBaseFillColor = 0xFFF2F1F2;
    private final int defArcFillColor = 0xFFF2F1F2;
    int directionPointColor, pressStartColor, pressEndColor, smallCircleStrokeColor, baseFillColor;
    /**
     * frameStrokeSize, in pixels, is the gap onMeasure leaves between the outer circle and the
     * view edge; zero or less selects the proportional radius instead.
     */
    int arcFillColor, frameStrokeSize = 0;
    /**
     * True gives four sectors hit-tested by oldDirectionPressed; false gives left and right halves
     * hit-tested by directionPressed.
     */
    private boolean isSupportTopDown = true;
    /**
     * onMeasure recomputes both radii, so the dp value of mSmallRadius only holds until the first
     * measure pass.
     */
    private int mRadius, mSmallRadius = dp2px(16.F);
    private Paint mPaint;
    private Path mPath;

    private float mCoordinateX, mCoordinateY;
    private float mCenterX, mCenterY;
    /**
     * These place each direction dot a fixed distance from the top edge of the rotated canvas, not
     * relative to mRadius; mPointSize becomes the stroke width and so the dot's diameter.
     */
    private int mTriangleMarginTop = dp2px(20.f);
    private int mTriangleLength = dp2px(8.f);
    private int mPointSize = dp2px(4.35f);
    /**
     * Set on ACTION_DOWN and reset on ACTION_UP or ACTION_CANCEL; onDraw highlights the sector
     * whose loop index equals it.
     */
    private int mDirectionPressed = DIRECTION_INVALID;
    private boolean isLandScreenMode = false;
    /**
     * Separate from View.isEnabled; setTouchEnable sets it and only onTouchEvent reads it.
     */
    private boolean mIsEnable;
    private Context mContext;
    private RectF mRectFArc,mRectFCircle;
    private OnDirectionPressListener mOnDirectionPressListener;

    public DirectionControlView(Context context) {
        this(context, null);
    }

    public DirectionControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // init reads mContext, so the assignment above must come first.
        init(attrs);
        mIsEnable = true;
    }

    /**
     * Reads the styled attributes, then creates the paint, rects and path that every draw reuses.
     */
    private void init(AttributeSet ta) {
        // 处理皮肤属性
        TypedArray a = mContext.obtainStyledAttributes(ta, R.styleable.DirectionControlViewAttr);
        directionPointColor = a.getColor(R.styleable.DirectionControlViewAttr_directionPointColor,
                defDirectionPointColor);
        pressStartColor = a.getColor(R.styleable.DirectionControlViewAttr_pressStartColor, defPressStartColor);
        pressEndColor = a.getColor(R.styleable.DirectionControlViewAttr_pressEndColor, defPressEndColor);
        smallCircleStrokeColor = a.getColor(R.styleable.DirectionControlViewAttr_smallCircleStrokeColor,
                defSmallCircleStrokeColor);
        baseFillColor = a.getColor(R.styleable.DirectionControlViewAttr_baseFillColor, defBaseFillColor);
        arcFillColor = a.getColor(R.styleable.DirectionControlViewAttr_arcBaseFillColor, defArcFillColor);
        isLandScreenMode = a.getBoolean(R.styleable.DirectionControlViewAttr_isLandMode, false);
        frameStrokeSize = a.getDimensionPixelSize(R.styleable.DirectionControlViewAttr_frameStrokeSize, 0);
        // The TypedArray must be recycled after the last read.
        a.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The round cap makes drawPoint draw a round dot whose diameter is the stroke width,
        // rather than a square.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectFArc = new RectF();
        mRectFCircle = new RectF();
        mPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Both sides take the smaller spec size, so the view is always square; a 400 by 300 spec
        // measures as 300 by 300.
        int min = width < height ? width : height;
        setMeasuredDimension(min, min);

        // Without a frame stroke the radius is 0.4667 of the side: min = 300 gives 139, because
        // the cast truncates 139.99…. With frameStrokeSize = 6 and min = 300 the radius is 150 - 6
        // = 144.
        if (frameStrokeSize<=0){
            mRadius = (int) (0.46666666666f * min);
        }else {
            mRadius = (int) (0.5f * min - frameStrokeSize);
        }

        // The inner circle scales with the outer one: a radius of 144 gives 0.3889 × 144 ≈ 56.
        mSmallRadius = (int) (0.3888888889f * mRadius);
        // min / 2 is integer division, so a side of 301 puts the centre at 150.
        mCenterY = mCenterX = min / 2;
        mRectFCircle.set(mCenterX - mRadius,mCenterY - mRadius,mCenterX + mRadius,mCenterY + mRadius);
    }

    public void changeSupportTopDown(boolean isSupportTopDown){
        LogUtils.i(TAG,"changeSupportTopDown, isSupportTopDown:"+isSupportTopDown);
        this.isSupportTopDown = isSupportTopDown;
        // postInvalidate lets callers switch the layout from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw Base Circle
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(baseFillColor);
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);

        if (isSupportTopDown){
            canvas.save();
            // Draw the pressed arc
            canvas.rotate(-45, mCenterX, mCenterY);// rotate -45
            for (int i = 0; i < 4; i++) {
                if (mDirectionPressed == i) {
                    drawArc(canvas, true);
                }
                canvas.rotate(90, mCenterX, mCenterY);// rotate 90
            }
            // restore undoes every rotation made in the loop, so later drawing uses the unrotated
            // canvas.
            canvas.restore();

            // Draw directional points
            canvas.save();
            for (int i = 0; i < 4; i++) {
                // Each dot is drawn near the top edge; the 90-degree turn after it places the next
                // one at the right, bottom and left.
                drawCirclePoint(canvas, directionPointColor);
                //旋转画纸，画出四个方向的圆点
                canvas.rotate(90, mCenterX, mCenterY);// rotate90
            }
            canvas.restore();
        }else {
            // Draw the pressed arc
            canvas.save();
            // In this mode drawArc builds the top half. Turned back 90 degrees it becomes the left
            // half for index 0, and after a 180-degree turn it becomes the right half for index 1.
            // Index 0 also lights for DIRECTION_LEFT, the code directionPressed returns for the
            // left half, while DIRECTION_RIGHT (1) matches index 1.
            canvas.rotate(-90, mCenterX, mCenterY);
            for (int i = 0; i < 2; i++) {
                if (mDirectionPressed == i || (mDirectionPressed == DIRECTION_LEFT && i == 0)) {
                    drawArc(canvas, true);
                }
                canvas.rotate(180, mCenterX, mCenterY);
            }
            canvas.restore();

            // Draw directional point
            canvas.save();
            // The same -90 start puts one dot at the left and, after a 180-degree turn, one at the
            // right.
            canvas.rotate(-90, mCenterX, mCenterY);
            for (int i=0;i<2;i++){
                drawCirclePoint(canvas, directionPointColor);
                canvas.rotate(180, mCenterX, mCenterY);// rotate180
            }
            canvas.restore();
        }

        // draw a small circle
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(smallCircleStrokeColor);
        // A 0.5 dp hairline, used for the inner ring and the divider lines.
        int smallCircleStrokeWidth = dp2px(0.5f);
        mPaint.setStrokeWidth(smallCircleStrokeWidth);
        canvas.drawCircle(mCenterX, mCenterY, mSmallRadius, mPaint);

        // Two-half mode adds vertical lines above and below the inner ring, out to the rim,
        // marking the border between the left and right halves.
        if (!isSupportTopDown){
            //绘制垂直方向的直线
            //向上的直线
            float startX = mCenterX;
            float startY = mCenterY - mSmallRadius;
            float stopX = mCenterX;
            float stopY = mCenterY - mRadius;
            mPaint.setStrokeWidth(smallCircleStrokeWidth);
            canvas.drawLine(startX,startY,stopX,stopY,mPaint);

            //向下的直线
            float startX2 = mCenterX;
            float startY2 = mCenterY + mSmallRadius;
            float stopX2 = mCenterX;
            float stopY2 = mCenterY + mRadius;
            mPaint.setStrokeWidth(smallCircleStrokeWidth);
            canvas.drawLine(startX2,startY2,stopX2,stopY2,mPaint);
        }
    }

    /**
     * Builds mPath for one sector in its unrotated position and fills it; the caller rotates the
     * canvas first to place it. isLongPress chooses a radial gradient over the flat arcFillColor.
     */
    private void drawArc(Canvas canvas, boolean isLongPress) {
        if (isSupportTopDown){
            mPath.reset();
            mRectFArc.set(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
            // Four-way outline: the outer arc runs clockwise from the top point to the right
            // point, a line goes in to the inner ring, the inner arc runs back counter-clockwise
            // to its top, and the path closes into a quarter ring.
            mPath.addArc(mRectFArc, 270, 90);
            mPath.lineTo(mCenterX + mSmallRadius, mCenterY);
            mRectFArc.set(mCenterX - mSmallRadius, mCenterY - mSmallRadius, mCenterX + mSmallRadius, mCenterY + mSmallRadius);
            mPath.arcTo(mRectFArc, 360, -90);
            mPath.close();
        }else {
            mPath.reset();
            float top = mCenterY;
            // bottom and right both hold the radius, so the rect is the outer circle's bounds
            // around the centre.
            float bottom = mRadius ;
            float left = mCenterX ;
            float right = mRadius;
            mRectFArc.set(left-right,top-bottom, left+right, top+bottom);
            // Two-way outline: the outer top half runs from the left point to the right point, and
            // the inner top half is traced back. arcTo joins the two with a straight line, so the
            // path is a half ring.
            mPath.addArc(mRectFArc, 180, 180);

            mRectFArc.set(mCenterX - mSmallRadius, mCenterY - mSmallRadius, mCenterX + mSmallRadius, mCenterY + mSmallRadius);
            mPath.arcTo(mRectFArc, 360, -180);
            mPath.close();
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        if (isLongPress) {
            Shader mShader;
            // Both gradients run from the view centre out to mRadius, with stops at 10%, 70% and
            // the rim; isLandScreenMode only chooses which color set is used.
            if (isLandScreenMode){
                int[] colors = new int[]{520109436, 2130722172, -16761476};
                float[] positions = new float[]{0.1f, 0.7f, 1.0f};
                mShader = new RadialGradient(mCenterX, mCenterY, mRadius, colors, positions, Shader.TileMode.MIRROR);
            }else {
                int[] colors = new int[]{526425569, 1281400289, 2137038305};
                float[] positions = new float[]{0.1f, 0.7f, 1.0f};
                mShader = new RadialGradient(mCenterX, mCenterY, mRadius, colors, positions, Shader.TileMode.MIRROR);
            }
            mPaint.setShader(mShader);
        } else {
            mPaint.setColor(arcFillColor);
        }

        canvas.drawPath(mPath, mPaint);
        // Clearing the shader keeps later draws with mPaint, such as the dots and the inner ring,
        // on their flat colors.
        mPaint.setShader(null);//重置shader
    }

    /**
     * Draws one dot on the vertical centre line at a fixed y from the top edge; at density 1 that
     * is 20 + 8 × 0.866 / 2 ≈ 23.46 px. The caller's canvas rotation moves it to the other
     * directions.
     */
    private void drawCirclePoint(Canvas canvas, int color) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mPointSize);
        mPaint.setColor(color);
        float centerY = mTriangleMarginTop + mTriangleLength * 0.866f / 2;
        canvas.drawPoint(mCenterX, centerY, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // View-local pixels with the origin at the top-left; they are also passed on to the
        // listener.
        mCoordinateX = event.getX();
        mCoordinateY = event.getY();
        if (MotionEvent.ACTION_DOWN == action) {
            // While touch is disabled the down is still consumed, so the view keeps the gesture,
            // but no direction is stored or reported.
            if(!mIsEnable){
                return true;
            }

            int direction;
            if (isSupportTopDown){
                direction = oldDirectionPressed(mCoordinateX, mCoordinateY);
            }else {
                direction = directionPressed(mCoordinateX, mCoordinateY);
            }
            // Stored before notifying, so the matching up or cancel reports this same direction
            // even if the finger has left the sector.
            mDirectionPressed = direction;

            if (mOnDirectionPressListener != null && mIsEnable){
                mOnDirectionPressListener.onLongPressedDown(direction, (int) mCoordinateX, (int) mCoordinateY);
            }

            invalidate();
            return true;
        } else if (MotionEvent.ACTION_UP == action) {
            // Reports the direction chosen at down together with the coordinates of the up event,
            // then clears the highlight.
            if (mOnDirectionPressListener != null && mIsEnable){
                mOnDirectionPressListener.onLongPressedUp(mDirectionPressed, (int) mCoordinateX, (int) mCoordinateY);
            }

            mDirectionPressed = DIRECTION_INVALID;
            postInvalidate();
            return true;
        } else if (MotionEvent.ACTION_CANCEL == action) {
            // Cancel mirrors up for the listener and the state, but it does not return here, so it
            // falls through to the superclass.
            if (mOnDirectionPressListener != null && mIsEnable){
                mOnDirectionPressListener.onLongPressedUp(mDirectionPressed, (int) mCoordinateX, (int) mCoordinateY);
            }
            mDirectionPressed = DIRECTION_INVALID;
            postInvalidate();
        }
        // Move and any other actions reach the superclass unchanged and leave the direction alone.
        return super.onTouchEvent(event);
    }

    /**
     * 手指的方向映射，根据手指所在位置判断
     */
    private int directionPressed(float x, float y){
        if (!isCirclePressed(x, y)){
            return DIRECTION_INVALID;
        }
        // atan gives the touch's angle from the horizontal through the centre, and abs folds it
        // into 0 to 90 degrees. With centre 150,150 and touch 250,130, atan(-0.2) ≈ -11.3, so the
        // angle is 11.3 degrees. A touch exactly on the vertical line makes the ratio infinite and
        // the angle 90; a touch on the centre gives NaN, which fails every test.
        double degrees = Math.toDegrees(Math.atan((y - mCenterY) / (x - mCenterX)));
        degrees = Math.abs(degrees);
        // Only the side of the centre decides the result, so both branches split the disc into
        // left and right halves; the example above gives DIRECTION_RIGHT. An angle of 0, or a
        // touch exactly on the vertical line, matches no case and returns DIRECTION_INVALID.
        if (0 < degrees && degrees <= 45){
            if (x > mCenterX){
                return DIRECTION_RIGHT;
            }else {
                return DIRECTION_LEFT;
            }
        }else if(45< degrees && degrees<= 90){
            if (y>mCenterY && x < mCenterX){
                return DIRECTION_LEFT;
            }else if (y>mCenterY && x >mCenterX){
                return DIRECTION_RIGHT;
            }else if (y<mCenterY && x>mCenterX){
                return DIRECTION_RIGHT;
            }else if (y<mCenterY && x<mCenterX){
                return DIRECTION_LEFT;
            }
        }

        return DIRECTION_INVALID;
    }

    /**
     * Splits the disc along its diagonals. Up to 45 degrees from the horizontal, the x side picks
     * RIGHT or LEFT; steeper angles pick BOTTOM or TOP by the y side, since y grows downward. With
     * centre 150,150 and touch 170,40, atan(-5.5) ≈ -79.7, giving 79.7 degrees and DIRECTION_TOP.
     * Exactly 45 degrees counts as horizontal, and a touch on the horizontal line gives an angle
     * of 0 and DIRECTION_INVALID.
     */
    private int oldDirectionPressed(float x, float y) {
        if (!isCirclePressed(x, y)){
            return DIRECTION_INVALID;
        }

        double degrees = Math.toDegrees(Math.atan((y - mCenterY) / (x - mCenterX)));
        degrees = Math.abs(degrees);
        if (0 < degrees && degrees <= 45){
            if (x > mCenterX){
                return DIRECTION_RIGHT;
            }
            return DIRECTION_LEFT;
        }else if(45< degrees && degrees<= 90){
            if (y>mCenterY){
                return DIRECTION_BOTTOM;
            }
            return DIRECTION_TOP;
        }

        return DIRECTION_INVALID;
    }

    /**
     * True only strictly inside the outer circle, so the rim and the square's corners give
     * DIRECTION_INVALID.
     */
    private boolean isCirclePressed(float x,float y){
        if (Math.sqrt(Math.pow(x - mCenterX, 2) + Math.pow(y - mCenterY, 2))< mRadius){
            return true;
        }
        return false;
    }

    private int dp2px(float dpVal) {
        // Uses the system display metrics, not the view's own resources; the cast truncates, so
        // 4.35 dp at density 2 gives 8 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, Resources.getSystem().getDisplayMetrics());
    }

    public void setOnDirectionPressListener(OnDirectionPressListener listener) {
        mOnDirectionPressListener = listener;
    }

    /**
     * Unlike View.setEnabled, this only gates onTouchEvent: while false, a down stores no
     * direction and the listener gets no calls.
     */
    public void setTouchEnable(boolean isEnable) {
        mIsEnable = isEnable;
    }

    /**
     * Called from onTouchEvent. onLongPressedUp also fires on ACTION_CANCEL and carries the
     * direction stored at down, which can be DIRECTION_INVALID.
     */
    public interface OnDirectionPressListener {
        /**
         * @param direction 按下的方向，0: 上; 1: 右; 2: 下: 3: 左; -1:无效值；
         * @param x 手指按下的点的横坐标(相对左上角坐标系0坐标).
         * @param y 手指按下的点的纵坐标(相对左上角坐标系0坐标).
         */
        void onLongPressedDown(int direction, int x, int y);

        /**
         * @param direction 释放的方向, 0: 上; 1: 右; 2: 下: 3: 左; -1:无效值；
         * @param x 手指按下的点的横坐标(相对左上角坐标系0坐标).
         * @param y 手指按下的点的纵坐标(相对左上角坐标系0坐标).
         */
        void onLongPressedUp(int direction, int x, int y);
    }
}
