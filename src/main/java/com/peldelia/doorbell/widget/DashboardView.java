/*
 * Draws a fan-shaped dial for picking a playback time in seconds: tick marks and HH:mm labels
 * sweep across a fixed 60-degree window, and filled wedges show recorded video segments. mMiddle
 * is the time under the fixed pointer, and resetMinAndMaxValue derives the visible range
 * mMin..mMax from it and the zoom fields SECTION, PORTION and PRECISION, all of which onDraw
 * reads. A one-finger drag becomes an angle change, then seconds, which ValueAnimators apply to
 * mMiddle while reporting to an OnAngleChangedListener. A pinch rescales the zoom fields.
 * mIsDrawing makes animation and pinch updates wait until the pending redraw has run.
 */
package com.peldelia.doorbell.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.PlaybackVideoData;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 回放时间轴仪表盘，通过旋转扇形刻度盘选择时间
 */
public class DashboardView extends View {

    private static final String TAG = "DashboardView";

    /**
     * Scratch path shared by drawIndicatorLine and drawText, reset before each use.
     */
    private Path mPath;
    private Path mWarningPath; //告警视频段
    private Path mNonePath;  //普通视频段
    /**
     * Bounds of the outer dial circle, set in onMeasure and used for the background wedge, the
     * segment wedges and the pointer tip.
     */
    private RectF mRectFArc;
    /**
     * Inset from the outer bounds by the short tick length, 24dp and the label height, so labels
     * drawn on this arc sit inside the ticks.
     */
    private RectF mRectFInnerArc;
    /**
     * Set to 180 + (180 - 60) / 2 = 240 degrees, the left edge of a 60-degree window centred on
     * 270 degrees, which is straight up in canvas angles.
     */
    private int mStartAngle;
    private int mStrokeWidth;
    /**
     * Chosen in onMeasure so the 60-degree sector spans the view's width.
     */
    private float mRadius;
    private float mCenterX;
    private float mCenterY;
    // 短刻度线长度
    private int mShortScaleLength;
    // 长刻度线长度
    private int mLongScaleLength;
    /**
     * One paint shared by every draw method; each sets the style, color and width it needs before
     * drawing.
     */
    private Paint mPaint;
    // 每秒钟 所占度数
    private double mAnglePerSecond;
    // 可见范围最大值（秒）
    private int mMax;
    // 可见范围最小值（秒）
    private int mMin;
    // 中间值，当前指向的时间（秒）
    private int mMiddle;
    /**
     * These four are changed by ScaleGestureListener. The visible span is SECTION * PRECISION
     * seconds; the default is 3.5 * 1800 = 6300 s. A fractional SECTION leaves a partial section
     * visible.
     */
    private float SECTION = 3.5f;//可见区段数
    private int PORTION = 6; //每个区段内的刻度等分数
    private int PRECISION = 1800; //每个区段对应的秒数
    /**
     * Also sets the swing range of the pointer animation and the background wedge's centring.
     */
    private int SWEEP_ANGLE = 60; //扇形角度
    // 记录按下的X坐标
    private float mDownX = 0;
    /**
     * Drag reference point, moved to the latest applied position after each move step.
     */
    private float mDownY = 0;
    // 记录按下或者抬起时的毫秒数
    private long mDownTime = 0;
    private long mCurrentTime = 0;
    // 二者 位移量
    private int mDisplacement = 0;
    // 动画运行时间
    private int mAnimDuration = 0;
    // 动画
    private ValueAnimator mAnim;
    // 是否是多点触摸（多于1个手指触摸，禁止滑动）
    private boolean mIsMultiTouch = false;
    // 是否可以执行touch的相关操作
    private boolean mTouchEnable = false;
    // 是否正在画图
    private boolean mIsDrawing;
    // 指示线动画
    private ValueAnimator mRotateAnim;
    /**
     * Pointer rotation in degrees, driven by mRotateAnim; 0 is upright.
     */
    private int mIndicatorLineAngle = 0;
    /**
     * Upper bound for mMiddle: setAnimation clamps every target to it, and forward drags and
     * flings stop once mMiddle reaches it. The default Integer.MAX_VALUE means no limit.
     */
    private int mMaxTimeStamp = Integer.MAX_VALUE;
    // 用于控制监听器通信回调
    private OnAngleChangedListener mListener;
    private boolean mIsEnableVague = false;//是否迷雾处理

    /**
     * Bounds of "00:00" at 10sp, measured once in init and used as the size of every label.
     */
    private Rect mRectText;

    /**
     * Read by onMeasure and onDraw; 1 measures along the height and rotates the drawing by -90
     * degrees.
     */
    private int mOrientation;//0-横，1-竖

    private Context mContext;

    /**
     * Does not request a new layout, so call it before the view is measured.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Turns a pinch into a continuous zoom level, currentSection, then maps it onto one of three
     * tick spacings.
     */
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Accumulates across gestures. It starts from SECTION's value when the listener is built
         * in the constructor, which is 3.5.
         */
        private float currentSection = SECTION;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            if(mIsDrawing){
                return false;
            }

            // Inverts the pinch: spreading fingers (scale > 1) gives a factor below 1, fewer
            // seconds and a closer view. The change is then damped to a third; for example, scale
            // 0.91 gives factor 1.09 and tempScale 1.03.
            float factor = 2 - detector.getScaleFactor();
            float tempScale = (factor - 1)/3 + 1;
            // Factors between 0.97 and 1.03 are ignored. Otherwise the level is kept within
            // 0.33..8, and a step that would leave that range is dropped.
            if(factor > 1.03f){
                if(currentSection*tempScale <= 8){
                    currentSection *= tempScale;
                }

            }else if(factor < 0.97f){
                if(currentSection*tempScale >= 0.33f){
                    currentSection *= tempScale;
                }
            }else {
                // Returning false here keeps the detector measuring the scale factor against the
                // last handled span.
                return false;
            }
            // Visible seconds stay at currentSection * 1800 in every band, so the span changes
            // smoothly while the tick spacing switches. For example, 4 gives 2 hourly sections =
            // 7200 s, and 1 gives 6 five-minute sections with one-minute ticks = 1800 s.
            if(currentSection <= 2 && currentSection > 1.3){
                SECTION = currentSection;
                PORTION = 6;
                PRECISION = 1800;
            }else if(currentSection >= 2){
                SECTION = currentSection/2;
                PORTION = 6;
                PRECISION = 3600;
            }else if(currentSection <= 1.3){
                SECTION = currentSection*6;
                PORTION = 5;
                PRECISION = 300;
            }else {
                SECTION = currentSection;
                PORTION = 6;
                PRECISION = 1800;
            }

            resetMinAndMaxValue();

            // Degrees per second over the window; the default is 60 / (3.5 * 1800), about 0.0095.
            mAnglePerSecond = (SWEEP_ANGLE) / ((SECTION) * (PRECISION));
            // Later onScale calls return false until onDraw clears this flag.
            mIsDrawing = true;
            DashboardView.this.invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            if (mContext != null) {
                BuriedPointUtils.trackCustomEvent(mContext, "ipc_playback_dashboardview_zoom");
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }

    }

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs first, so the zoom fields have their defaults when the gesture listener copies
     * SECTION.
     */
    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        mContext = context;
    }

    private void init() {

        // mShortScaleLength ends up 2dp longer than mLongScaleLength. drawScale uses
        // mLongScaleLength for section ticks and half of it for minor ticks, while
        // mShortScaleLength only insets the label arc.
        mStrokeWidth = dp2px(1);
        mLongScaleLength = mStrokeWidth + dp2px(8);
        mShortScaleLength = mLongScaleLength + dp2px(2);

        mStartAngle = 180 + (180 - SWEEP_ANGLE) / 2;

        // Wall-clock seconds shifted by the default zone's raw offset, so dateFormat's modulo
        // 86400 yields local standard time of day. Daylight saving is not included in the raw
        // offset.
        mMiddle = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000);
        resetMinAndMaxValue();
        mAnglePerSecond = (SWEEP_ANGLE) / ((SECTION) * (PRECISION));

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mRectFArc = new RectF();
        mPath = new Path();
        mWarningPath = new Path();
        mNonePath = new Path();
        mRectFInnerArc = new RectF();
        mRectText = new Rect();
        mPaint.setTextSize(sp2px(10));
        mPaint.getTextBounds("00:00", 0, 5, mRectText);

        // Starts with an empty list, so only the background wedge is drawn until setDataList is
        // called.
        mAngleDataManager = new AngleDataManager();
        mIsDrawing = false;

    }

    /**
     * Jumps straight to the given time without animation or listener callbacks, and without
     * checking mMaxTimeStamp.
     */
    public void setClock(int clock) {
        mMiddle = clock;
        resetMinAndMaxValue();
        mIsDrawing = true;
        invalidate();
    }

    public void setMaxTimeStamp(int maxTimeStamp) {
        mMaxTimeStamp = maxTimeStamp;
    }

    public void setTouchEnable(boolean touchEnable) {
        mTouchEnable = touchEnable;
    }

    /**
     * Builds a fresh swing animator on each call and keeps it in mRotateAnim so the stop method
     * can cancel it.
     */
    public void startRotateIndicatorLineAnim() {
        mRotateAnim = getRotateAnim();
        mRotateAnim.start();
    }

    /**
     * Resets the pointer to upright and redraws even when no swing is running.
     */
    public void stopRotateIndicatorLineAnim() {
        if (mRotateAnim != null && mRotateAnim.isRunning()) {
            mRotateAnim.cancel();
            mRotateAnim = null;
        }
        mIndicatorLineAngle = 0;
        invalidate();
    }

    /**
     * The height becomes 5/12 of the width (the width becomes 5/12 of the height when vertical),
     * plus padding. The radius is half the width over sin 30 degrees, i.e. the full width, minus
     * two strokes, so at density 1 a 1200 px width gives a 1198 px radius. The centre sits that
     * radius below the top, adjusted by half the top-minus-bottom padding, so only the circle's
     * top cap is visible.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = 0;
        if (mOrientation == 1) {
            setMeasuredDimension(getMeasuredHeight() * 5 / 12 + getPaddingLeft() + getPaddingRight(), getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
            measuredWidth = getMeasuredHeight();
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 5 / 12 + getPaddingTop() + getPaddingBottom());
            measuredWidth = getMeasuredWidth();
        }
        mRadius = (float) ((measuredWidth / 2) / Math.sin(Math.toRadians((SWEEP_ANGLE / 2))) - 2 * mStrokeWidth);
        mCenterX = measuredWidth / 2f;
        float dif = getPaddingTop() - getPaddingBottom();
        mCenterY = (dif + 2 * mRadius) / 2f;
        mRectFArc.set(mCenterX - mRadius + getPaddingLeft() + mStrokeWidth, mCenterY - mRadius + getPaddingTop() + mStrokeWidth, mCenterX + mRadius - getPaddingRight() - mStrokeWidth, mCenterY + mRadius - getPaddingBottom() - mStrokeWidth);
        // Inset by the short tick length plus 24dp plus the label height on each side.
        mRectFInnerArc.set(mCenterX - mRadius + getPaddingLeft() + (mShortScaleLength + dp2px(24)) + mRectText.height(), mCenterY - mRadius + getPaddingTop() + (mShortScaleLength + dp2px(24)) + mRectText.height(), mCenterX + mRadius - getPaddingRight() - (mShortScaleLength + dp2px(24)) - mRectText.height(), mCenterY + mRadius - getPaddingBottom() - (mShortScaleLength + dp2px(24)) - mRectText.height());
    }


    /**
     * The background and segment wedges and the pointer are drawn unrotated. The canvas is then
     * rotated for ticks and labels only, which are the last things drawn, so it is never restored.
     * Clearing mIsDrawing at the end lets the next animation or pinch update through.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mOrientation == 1) {
            canvas.rotate(-90, getMeasuredWidth() + getMeasuredHeight() / 12, getMeasuredHeight() / 2);
        }
        // 把扇形画到view上
        drawArc(canvas);
        drawArcByData(canvas, mAngleDataManager);
        drawIndicatorLine(canvas);
        // 按最小值在区段内的偏移旋转刻度表
        canvas.rotate(SWEEP_ANGLE * ((mMin % PRECISION) * 1.0f) / (-PRECISION * (SECTION)), mCenterX, mCenterY);
        drawScale(canvas);
        drawText(canvas);

        mIsDrawing = false;
    }

    /**
     * 绘制圆弧
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        // Fills an 80-degree pie from 230 to 310 degrees in the type-2 color, behind the segment
        // wedges, which span the same angles.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mStrokeWidth);
        int color = mAngleDataManager.getColor(2);
        mPaint.setColor(ContextCompat.getColor(getContext(), color));
        //仪表盘中部的彩色弧形
        canvas.drawArc(mRectFArc, 230.0f, 80.0f, true, mPaint);
    }

    private void drawArc(Canvas canvas, float startAngle, float sweepAngle, int type) {
        if (type == 2) {
            return;
        }
        int color = mAngleDataManager.getColor(type);
        mPaint.setColor(ContextCompat.getColor(getContext(), color));
        canvas.drawArc(mRectFArc, startAngle, sweepAngle, true, mPaint);
    }

    /**
     * 通过数据绘制圆弧
     *
     * @param canvas
     */
    private void drawArcByData(Canvas canvas, AngleDataManager dataManager) {
        // The paths are rebuilt every frame; an empty list leaves only the background.
        mWarningPath.reset();
        mNonePath.reset();
        if (dataManager.dataList.isEmpty()) {
            return;
        }

        // The window of ±40 degrees around the pointer is converted to seconds. With the defaults
        // that is 40 / 0.0095, about 4200 s, so minTime maps to 230 degrees, mMiddle to 270 and
        // maxTime to 310.
        int maxTime = (int) (mMiddle + 40 / mAnglePerSecond);
        int minTime = (int) (mMiddle - 40 / mAnglePerSecond);

        // Finds the segments at the window's edges; every segment between them is drawn.
        int minIndex = dataManager.getIndexByValue(minTime);
        int maxIndex = dataManager.getIndexByValue(maxTime);

        float currentAngle = 0.0f;
        //第一个数据
        PlaybackVideoData data = dataManager.dataList.get(minIndex);
        float sweep = 0;
        if (data.getEndClock() < maxTime) {
            sweep = (float) ((data.getEndClock() - minTime) * mAnglePerSecond);
        } else {
            sweep = (float) ((maxTime - minTime) * mAnglePerSecond);
        }
        addArcToPath(data.getVideoType(), 230.0f, sweep);
        currentAngle = 230.0f + sweep;
        //中间数据
        for (int i = minIndex + 1; i < maxIndex; i++) {
            data = dataManager.dataList.get(i);
            // Middle segments are placed by their start offset from minTime and swept over their
            // own length.
            currentAngle = (float) (230.0f + (data.getStartClock() - minTime) * mAnglePerSecond);
            sweep = (float) ((data.getEndClock() - data.getStartClock()) * mAnglePerSecond);
            addArcToPath(data.getVideoType(), currentAngle, sweep);
            currentAngle += sweep;
        }
        //最后一个数据
        if (maxIndex > minIndex) {
            data = dataManager.dataList.get(maxIndex);
            currentAngle = (float) (230.0f + (data.getStartClock() - minTime) * mAnglePerSecond);
            sweep = (float) ((maxTime - data.getStartClock()) * mAnglePerSecond);
            addArcToPath(data.getVideoType(), currentAngle, sweep);
        }

        // Warning wedges are filled first and normal wedges after, so where they overlap the
        // normal color shows.
        mWarningPath.close();
        mNonePath.close();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(), mAngleDataManager.getColor(1)));
        canvas.drawPath(mWarningPath, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), mAngleDataManager.getColor(0)));
        canvas.drawPath(mNonePath, mPaint);
    }

    /**
     * Type 1 goes to the warning path and type 0 to the normal path; any other type is not drawn.
     * The start point lies within one pixel of the centre, so arcTo's connecting line plus the
     * final lineTo to the centre outline a pie slice.
     */
    private void addArcToPath(int videoType, float startAngle, float sweepAngle) {
        float startX = (float) (mCenterX - Math.cos(270 - startAngle));
        float startY = (float) (mCenterY - Math.sin(270 - startAngle));
        if (videoType == 1) {
            mWarningPath.moveTo(startX, startY);
            mWarningPath.arcTo(mRectFArc, startAngle, sweepAngle);
            mWarningPath.lineTo(mCenterX, mCenterY);
        } else if (videoType == 0) {
            mNonePath.moveTo(startX, startY);
            mNonePath.arcTo(mRectFArc, startAngle, sweepAngle);
            mNonePath.lineTo(mCenterX, mCenterY);
        }
    }

    /**
     * 绘制指示线
     *
     * @param canvas
     */
    private void drawIndicatorLine(Canvas canvas) {
        // The pointer is a triangle from 70dp down to the bottom edge with a 30 px base, rotated
        // by mIndicatorLineAngle about a pivot 60 px below the bottom centre. save and restore
        // keep that rotation off the tip drawn next.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.cd_circle_down));
        canvas.save();
        canvas.rotate(mIndicatorLineAngle, getMeasuredWidth() / 2, getMeasuredHeight() + 60);
        mPath.reset();
        mPath.moveTo(mCenterX, dp2px(70));
        mPath.lineTo(mCenterX + 15.0f, getMeasuredHeight());
        mPath.lineTo(mCenterX - 15.0f, getMeasuredHeight());
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
        mPath.reset();
        // The tip is a 2-degree slice of the outer arc at the top centre, joined to a point 12dp
        // down.
        mPath.addArc(mRectFArc, 269.0f, 2.0f);
        mPath.lineTo(mCenterX, dp2px(12));
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 绘制刻度
     *
     * @param canvas:画布
     */
    private void drawScale(Canvas canvas) {

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white_50));
        mPaint.setStrokeWidth(dp2px(3));
        // 大刻度（即粗刻度）的起止坐标
        double cos = Math.cos(Math.toRadians(mStartAngle - 180));
        double sin = Math.sin(Math.toRadians(mStartAngle - 180));
        float offset = dp2px(20) + mStrokeWidth;
        float startX1 = (float) (mStrokeWidth + offset * cos);
        float startY1 = (float) (mStrokeWidth + mRadius - (mRadius - offset) * sin);
        float stopX1 = (float) (mStrokeWidth + (mLongScaleLength + offset) * cos);
        float stopY1 = (float) (mStrokeWidth + mRadius - (mRadius - (mLongScaleLength + offset)) * sin);

        canvas.save();
        canvas.drawLine(startX1, startY1, stopX1, stopY1, mPaint);
        // 按区段每段画一次，通过canvas.rotate控制位置
        float perSectionAngle = SWEEP_ANGLE * 1.0f / SECTION;
        for (int i = 0; i < SECTION; i++) {
            canvas.rotate(perSectionAngle, mCenterX, mCenterY);
            canvas.drawLine(startX1, startY1, stopX1, stopY1, mPaint);
        }
        canvas.restore();

        /*===============小刻度绘制 开始==================*/
        canvas.save();
        float stopX2 = (float) (mStrokeWidth + (mLongScaleLength / 2f + offset) * cos);
        float stopY2 = (float) (mStrokeWidth + mRadius - (mRadius - (offset + mLongScaleLength / 2f)) * sin);
        float perPortionAngle = (SWEEP_ANGLE * 1.0f) / (PORTION * (SECTION));
        // For positive mMin the minor ticks run forward over SECTION + 1 sections, e.g. i = 1..27
        // for 3.5 and 6. Otherwise, the first PORTION - 1 steps rotate backward to fill the area
        // left of the start, then i == 0 returns to the start angle. Multiples of PORTION are
        // skipped because section ticks already stand there.
        int portion = (int) (SECTION * PORTION);
        int i;
        if (mMin > 0) {
            i = 1;
            portion = (int) ((SECTION + 1) * PORTION);
        } else {
            i = 1 - PORTION;
        }
        for (; i <= portion; i++) {
            if (i < 0) {// 先反向旋转，补齐起点左侧的刻度
                canvas.rotate(-perPortionAngle, mCenterX, mCenterY);
            } else if (i == 0) {
                canvas.restore();
                canvas.save();
            } else {
                canvas.rotate(perPortionAngle, mCenterX, mCenterY);
            }
            if (i % PORTION != 0) {
                canvas.drawLine(startX1, startY1, stopX2, stopY2, mPaint);
            }
        }
        canvas.restore();
    }

    /**
     * 绘制时间文字
     *
     * @param canvas 画布
     */
    private void drawText(Canvas canvas) {

        // Draws SECTION + 2 labels, truncated (5 for 3.5), starting at mMin rounded down to a
        // section boundary. For example, mMin 37500 with PRECISION 1800 gives 36000, so the labels
        // read 10:00, 10:30, 11:00 and so on.
        int space = (int) (SECTION + 2);
        int start = mMin / PRECISION * PRECISION;
        mPaint.setTextSize(sp2px(10));

        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < space; i++) {


            // Half the label width converted to degrees of arc (180 · w/2 / (π · r)), plus 0.3
            // degrees, shifts each label left so it centres on its tick.
            float hOffset = (float) ((180 * (mRectText.width() / 2 / (Math.PI * (mRadius - mShortScaleLength - mRectText.height())))) + 0.3f);

            // 把文字画在圆弧上，通过path确定路线
            mPath.reset();
            mPath.addArc(mRectFInnerArc, mStartAngle + i * (1.0f * SWEEP_ANGLE / SECTION) - hOffset, SWEEP_ANGLE);
            canvas.drawTextOnPath(dateFormat(PRECISION * i + start), mPath, 0, 0, mPaint);
        }

    }

    /**
     * Uses the system display metrics and truncates the result to whole pixels.
     */
    private int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, Resources.getSystem().getDisplayMetrics());
    }

    private int sp2px(int spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, Resources.getSystem().getDisplayMetrics());
    }

    // 缩放手势检测器
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * When disabled, returns false, so no gestures are handled at all. DOWN and single-finger MOVE
     * and UP events return early, so the scale detector only sees the remaining events:
     * multi-touch moves, pointer down and up, the final UP after a pinch, and other actions.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 如果设置不可操作，则不执行滑动手势
        if (!mTouchEnable) {
            return false;
        }

        int action = event.getActionMasked();

        try {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // cancel stops a running fling where it is, so the finger takes over from the
                    // current time.
                    if (mAnim != null && mAnim.isRunning()) {
                        mAnim.cancel();
                    }
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mDownTime = System.currentTimeMillis();
                    mDisplacement = 0;
                    mAnimDuration = 0;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!mIsMultiTouch) {
                        mCurrentTime = System.currentTimeMillis();
                        float currentX = event.getX();
                        float currentY = event.getY();
                        // 获取位移量
                        mDisplacement = (int) getTimeFromArc(mDownX, mDownY, currentX, currentY, mCenterX, mCenterY);
                        if ((mDisplacement > 0 && mMiddle < mMaxTimeStamp) || mDisplacement < 0) {
                            if (mAnim != null && mAnim.isRunning()) {
                                // end completes the previous step instead of leaving it running
                                // alongside the new one.
                                mAnim.end();
                            }
                            mAnimDuration = (int) (mCurrentTime - mDownTime);
                            // 设置动画
                            setAnimation(mMiddle, (mMiddle + mDisplacement), mAnimDuration, 2);
                            mAnim.start();
                            mDownX = currentX;
                            mDownY = currentY;
                            mDownTime = mCurrentTime;
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!mIsMultiTouch) {
                        // 根据速度和位移量，惯性滚动
                        float velocity = ((float) mDisplacement) / ((float) (mAnimDuration));
                        mAnimDuration = (int) Math.abs(20 * velocity);
                        if (mAnimDuration > 500) {
                            mAnimDuration = 500;
                        }
                        mDisplacement = ((int) (velocity * mAnimDuration));

                        // 位移量不超过可见范围
                        if (mDisplacement > mMax - mMin) {
                            mDisplacement = mMax - mMin;

                        } else if (mDisplacement < mMin - mMax) {
                            mDisplacement = mMin - mMax;
                        }

                        if (mAnim != null && mAnim.isRunning()) {
                            mAnim.end();
                        }

                        // Only forward flings below the limit animate. Backward or zero flings
                        // report onScrollEnd immediately with the current time and its video type.
                        if (mDisplacement > 0 && (mMiddle < mMaxTimeStamp)) {
                            setAnimation(mMiddle, (mMiddle + mDisplacement), mAnimDuration, 1);
                            mAnim.start();
                        } else if (mListener != null && mTouchEnable) {
                            mListener.onScrollEnd(mMiddle, mAngleDataManager.getVideoType(mMiddle));
                        }
                        return true;
                    }
                    // After a pinch, the final UP only clears the flag, so the next drag starts
                    // from a fresh DOWN.
                    mIsMultiTouch = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (mAnim != null && mAnim.isRunning()) {
                        mAnim.end();
                    }
                    // Ends any running step and blocks single-finger dragging until the last
                    // finger lifts.
                    mIsMultiTouch = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Called on every pointer lift during a multi-touch gesture.
                    if (mListener != null && mTouchEnable) {
                        mListener.onScaleEnd();
                    }
                    break;
                default:
                    break;
            }
        } catch (IllegalArgumentException e) {
            LogUtils.d(TAG, e.getMessage());
        }

        return mScaleGestureDetector.onTouchEvent(event);
    }

    /**
     * 初始化动画
     *
     * @param start    开始值
     * @param end      结束值
     * @param duration 运行时间
     */
    private void setAnimation(int start, int end, long duration, final int action) {
        // Action 1 is a fling and 2 is a drag step. The target is clamped to mMaxTimeStamp.
        LogUtils.d(TAG, "startX = " + start + " endX = " + end);
        final int finalEndX = end > mMaxTimeStamp ? mMaxTimeStamp : end;

        mAnim = ValueAnimator.ofInt(start, finalEndX);
        mAnim.setInterpolator(new DecelerateInterpolator());
        mAnim.setDuration(duration);
        mAnim.setRepeatCount(0);

        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                // A value is applied only when it differs and no redraw is pending, so
                // intermediate values can be skipped. Drag steps report onAngleChanged with
                // direction 0 forward or 1 backward, and whether the clamped target equals the
                // limit. Fling steps report onScrollEnd only when the final value is applied.
                if (mMiddle != value && !mIsDrawing) {
                    mMiddle = value;
                    resetMinAndMaxValue();
                    mIsDrawing = true;
                    DashboardView.this.invalidate();

                    if (mListener != null && mTouchEnable) {
                        if (action == 1) {
                            if (mMiddle == finalEndX) {
                                mListener.onScrollEnd(mMiddle, mAngleDataManager.getVideoType(mMiddle));
                            }
                        } else {
                            mListener.onAngleChanged(mMiddle, finalEndX > start ? 0 : 1, finalEndX == mMaxTimeStamp);
                        }
                    }
                }
            }
        });

        // Logged once for each animation built, which means once per drag step or fling.
        if (mContext != null) {
            BuriedPointUtils.trackCustomEvent(mContext, "ipc_playback_dashboardview_rotate");
        }

    }

    /**
     * 指示线左右摆动的动画
     */
    private ValueAnimator getRotateAnim() {
        // Swings the pointer from -60 to 60 and back to 0 over 1.5 s, redrawing only when the
        // whole-degree angle changes.
        final ValueAnimator rotateAnimator = ValueAnimator.ofInt(-SWEEP_ANGLE, SWEEP_ANGLE, 0);
        rotateAnimator.setDuration(1500);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (mIndicatorLineAngle != value) {
                    mIndicatorLineAngle = value;
                    invalidate();
                }

            }
        });
        return rotateAnimator;
    }

    /**
     * 根据角度计算时间
     *
     * @param oldX     x
     * @param oldY     y
     * @param currentX x
     * @param currentY y
     * @param centerX  x
     * @param centerY  y
     * @return 返回时间
     */
    private double getTimeFromArc(float oldX, float oldY, float currentX, float currentY, float centerX, float centerY) {
        // Each point's angle from vertical about the centre is atan(dx/dy). Because the centre
        // lies below the touch points, dragging right gives a negative difference and an earlier
        // time. The difference maps to seconds by span / sweep; for example, 6 degrees with the
        // defaults is 6 / 60 · 1800 · 3.5 = 630 s.
        double degree = Math.atan((oldX - centerX) / (oldY - centerY));
        double currentDegree = Math.atan((currentX - centerX) / (currentY - centerY));
        double drawDegree = Math.toDegrees(currentDegree) - Math.toDegrees(degree);
        // 根据画多少，计算出多少秒
        double v = (drawDegree / SWEEP_ANGLE) * PRECISION * SECTION;
        return v;
    }


    public void setOnAngleChangedListener(OnAngleChangedListener listener) {
        mListener = listener;
    }

    /**
     * time is the pointer's time in seconds, direction is 0 forward or 1 backward, and type comes
     * from getVideoType, which returns 2 when no segment covers the time.
     */
    public interface OnAngleChangedListener {

        void onAngleChanged(int time, int direction, boolean isMaxLimit);

        void onScrollEnd(int time, int type);

        void onScaleEnd();
    }

    /**
     * 24小时制，格式为 HH:mm
     *
     * @param second 秒数
     */
    private String dateFormat(int second) {
        // Wraps to a day and formats the result, e.g. 37800 gives 10:30 and 90000 gives 01:00.
        int value = second % 86400;
        int hour = value / 3600;
        int minute = (value - hour * 3600) / 60;
        String time = "";
        time += hour < 10 ? "0" + hour : hour;
        time += ":";
        time += minute < 10 ? "0" + minute : minute;
        return time;
    }

    /**
     * 重新计算最大和最小值
     */
    private void resetMinAndMaxValue() {
        // Centres a window of SECTION · PRECISION seconds on mMiddle; for example, 36000 with the
        // defaults gives 32850..39150.
        double deta = PRECISION * SECTION / 2d;
        mMin = (int) (mMiddle - deta);
        mMax = (int) (mMiddle + deta);
    }

    private AngleDataManager mAngleDataManager;

    /**
     * Holds the segment list passed to setDataList. The binary search relies on the segments being
     * ordered by time.
     */
    private class AngleDataManager {

        private List<PlaybackVideoData> dataList = new ArrayList<>();

        private void setDataList(List<PlaybackVideoData> dataList) {
            this.dataList = dataList;
        }

        /**
         * A linear scan that matches a segment when its start < time <= its end; it returns 2 when
         * none does.
         */
        private int getVideoType(int timeStamp) {
            int index = 0;
            while (index < dataList.size()) {
                if (timeStamp > dataList.get(index).getStartClock() && timeStamp <= dataList.get(index).getEndClock()) {
                    return dataList.get(index).getVideoType();
                }
                index++;
            }
            return 2;
        }

        /**
         * 二分查找包含该时间的数据下标
         *
         * @param currentData 时间（秒）
         * @return 数据下标
         */
        private int getIndexByValue(int currentData) {

            // Narrows left..right until they are adjacent, returning mid as soon as it contains
            // the time. For segments [0,100), [200,300), [400,500), the time 250 returns 1 at
            // once. The time 150 narrows to 0..1, does not fit 0, and so returns the following
            // index, 1. A single-element list returns 0, and a null entry returns -1.
            int left = 0;
            int right = dataList.size() - 1;
            int mid;
            PlaybackVideoData temp;

            while (right - left != 1) {
                mid = (left + right) / 2;
                temp = dataList.get(mid);
                if (null == temp) {
                    return -1;
                }
                if ((currentData >= temp.getStartClock() && currentData < temp.getEndClock()) || left >= right) {
                    return mid;
                } else if (currentData >= temp.getEndClock()) {
                    left = mid;
                } else {
                    right = mid;
                }
            }

            temp = dataList.get(left);
            if (currentData >= temp.getStartClock() && currentData < temp.getEndClock()) {
                return left;
            }

            return right;
        }

        /**
         * Maps a video type to a color resource: 0 for normal, 1 for warning, anything else for
         * the background.
         */
        private int getColor(int type) {
            switch (type) {
                case 0:
                    return R.color.black_80;
                case 1:
                    return R.color.blue_50;
                default:
                    return R.color.c_6e9fff_30;
            }
        }
    }

    /**
     * Does not invalidate, so new data appears on the next redraw.
     */
    public void setDataList(List<PlaybackVideoData> dataList) {
        mAngleDataManager.setDataList(dataList);
    }

}
