/*
 * Draws a recording-playback timeline as a 60-degree fan cut from the top of a large circle, and
 * lets the user scroll and zoom it. mMiddle holds the centre time in local seconds,
 * resetMinAndMaxValue derives the visible window mMin..mMax from it, and mAnglePerSecond converts
 * seconds to degrees. onDraw paints a background wedge, then the recorded segments given through
 * setDataList, then the orange indicator. It then rotates the canvas so ticks and time labels land
 * on whole multiples of PRECISION. Drags and flings turn angular finger movement into seconds and
 * animate mMiddle with a ValueAnimator, reporting through OnAngleChangedListener, while pinches
 * rewrite SECTION, PORTION and PRECISION. The shared mIsDrawing flag is set whenever a redraw is
 * requested and cleared at the end of onDraw, so animation and zoom updates that arrive before the
 * pending frame is drawn are dropped.
 */
package com.peldelia.libhilinkwork.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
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

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 录像回放时间轴
 */
public class DashboardView extends View {

    /**
     * One paint is shared by every drawing step, so each step sets the style, colour and width it
     * relies on before drawing.
     */
    private Paint mPaint;
    private int mShortScaleLength;
    private int mStartAngle;
    /**
     * Seconds since the epoch shifted into local time. Every writer calls resetMinAndMaxValue
     * afterwards, because mMin and mMax are derived from it.
     */
    private int mMiddle;//当前时间戳
    private Path mPath, mNonePath ,mWarningPath;//扇形区域
    private Rect mRectText;
    private RectF mRectFArc;
    private RectF mRectFInnerArc;
    /**
     * Number of labelled intervals across the sweep; the visible span is SECTION * PRECISION
     * seconds, 3.5 * 1800 = 6300 by default. Pinch zoom rewrites this together with PORTION and
     * PRECISION.
     */
    private float SECTION = 3.5F;//一个时间轴
    private int PORTION = 6;//一个时间轴等份的份数
    private int PRECISION = 1800;//一分的时间戳，用于设置指针指向刻度时盛放时间戳
    private int mMin, mMax, mLongScaleLength;//当前表盘显示的最大值最小值
    private int mOrientation;//屏幕方向
    private Context mContext;
    /**
     * Degrees covered by the visible span; tick spacing, label spacing, radius and the
     * seconds-to-degrees factor are all derived from it.
     */
    private int SWEEP_ANGLE = 60;
    private float mDownX = 0f, mDownY = 0f, mCenterX, mCenterY, mRadius;
    private long mDownTime = 0L, mCurrentTime = 0L;
    private int mDisplacement = 0;
    private int mAnimDuration = 0; //滑动动画时长
    private boolean mIsMultiTouch = false;
    private boolean mTouchEnable = false;
    private int mIndicatorLineAngle = 0;//指示线的角度
    /**
     * Upper bound applied to the target of every drag or fling animation in setAnimation.
     */
    private int mMaxTimeStamp = Integer.MAX_VALUE; //最大可设置时间戳
    private boolean mIsEnableVague = false;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Must be recomputed whenever SECTION or PRECISION change, as init and onScale do; with the
     * defaults it is 60 / 6300, about 0.00952 degrees per second.
     */
    private double mAnglePerSecond;//每一秒所占的角度
    private AngleDataManager mAngleDataManager;
    private static final String TAG = "DashboardView";

    /**
     * Read by onMeasure and onDraw; no relayout is requested here, so a new value applies from the
     * next measure pass.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Marks a frame as pending, so animation and zoom updates are ignored until it is drawn.
     */
    public void setClock(int clock) {
        mMiddle = clock;
        resetMinAndMaxValue();
        mIsDrawing = true;
        invalidate();
    }

    private int mStrokeWidth;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        mContext = context;
    }

    public void setMaxTimeStamp(int maxTimeStamp) {
        mMaxTimeStamp = maxTimeStamp;
    }

    private void init() {
        // mShortScaleLength is 2dp longer than mLongScaleLength and is used only to inset the
        // labels; the ticks themselves use mLongScaleLength.
        mStrokeWidth = dp2px(1);
        mLongScaleLength = dp2px(8) + mStrokeWidth;
        mShortScaleLength = dp2px(2) + mLongScaleLength;
        // 180 + 60 = 240 degrees. Canvas angles run clockwise from three o'clock, so the sweep
        // covers 240 to 300, centred on the top at 270.
        mStartAngle = 180 + (180 - SWEEP_ANGLE) / 2;
        // Adds the zone's raw offset to UTC milliseconds, so dateFormat's modulo 86400 gives local
        // clock time.
        mMiddle = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000); //拿到当前本地时区的时间
        resetMinAndMaxValue();
        mAnglePerSecond = SWEEP_ANGLE / (SECTION * PRECISION);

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
        // Bounds of a sample label at 10sp, used to size the label ring and to centre each label
        // on its tick.
        mPaint.getTextBounds("00:00", 0, 5, mRectText);
        mAngleDataManager = new AngleDataManager();
        mIsDrawing = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling super first fills getMeasuredWidth and getMeasuredHeight with the
        // parent-resolved size used below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewHeight, viewWidth;
        // Portrait makes the view 5/12 as wide as it is tall and draws rotated; landscape keeps
        // the width and sets the height to 5/12 of it. For example, a 1200 px wide landscape view
        // becomes 500 px plus padding tall.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setMeasuredDimension(getMeasuredHeight() * 5 / 12 + getPaddingLeft() + getPaddingRight(), getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
            viewHeight = viewWidth = getMeasuredHeight();
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 5 / 12 + getPaddingTop() + getPaddingBottom());
            viewHeight = viewWidth = getMeasuredWidth();
        }
        // Half the long side divided by sin 30 degrees equals the long side, so the 60-degree
        // chord spans the whole view; two strokes are then taken off.
        mRadius = (float) (viewHeight / 2 / Math.sin(Math.toRadians(SWEEP_ANGLE / 2)) - mStrokeWidth * 2);
        mCenterX = viewWidth / 2F;
        // Puts the centre about one radius below the top, so only the upper cap of the circle
        // falls inside the view.
        mCenterY = (getPaddingTop() - getPaddingBottom() + mRadius * 2) / 2F;
        mRectFArc.set(mCenterX - mRadius + getPaddingLeft() + mStrokeWidth,
                mCenterY - mRadius + getPaddingTop() + mStrokeWidth,
                mCenterX + mRadius - getPaddingRight() - mStrokeWidth,
                mCenterY + mRadius - getPaddingBottom() - mStrokeWidth);
        // Label ring: the outer arc rect inset by the label offset, 24dp and one text height, so
        // drawTextOnPath writes inside the ticks.
        mRectFInnerArc.set(mCenterX - mRadius + getPaddingLeft() + (mShortScaleLength + dp2px(24)) + mRectText.height(),
                mCenterY - mRadius + getPaddingTop() + (mShortScaleLength + dp2px(24)) + mRectText.height(),
                mCenterX + mRadius - getPaddingRight() - (mShortScaleLength + dp2px(24)) - mRectText.height(),
                mCenterY + mRadius - getPaddingBottom() - (mShortScaleLength + dp2px(24)) - mRectText.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Portrait layouts draw the landscape picture turned a quarter turn.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //旋转后，坐标系也会旋转（只是画出来的东西旋转了），所以要旋转旋转后的坐标原点
            canvas.rotate(-90f, getMeasuredWidth() + getMeasuredHeight() / 12, getMeasuredHeight() / 2);
        }
        drawArc(canvas);
        // Painted after the background wedge so recorded segments cover it; the indicator goes on
        // top of both.
        drawArcByData(canvas, mAngleDataManager);
        drawIndicatorLine(canvas);
        //根据时间戳旋转画布
        canvas.rotate(SWEEP_ANGLE * (mMin % PRECISION) * 1.0F / (-PRECISION * SECTION), mCenterX, mCenterY);
        drawScale(canvas);
        drawText(canvas);
        // Clearing the flag here lets animation and zoom updates request the next frame.
        mIsDrawing = false;
    }

    private void drawArc(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(), mAngleDataManager.getColor(2)));
        // Background wedge from 230 to 310 degrees, 20 degrees wider than the scale on each side,
        // in the colour for no recording; drawArcByData paints segments over the same 80 degrees.
        canvas.drawArc(mRectFArc, 230f, 80f, true, mPaint);
    }

    private void drawArc(Canvas canvas, float startAngle, float sweepAngle, int videoType) {
        // Type 2 means no recording, which the background wedge already shows.
        if (videoType == 2) {
            return;
        }
        mPaint.setColor(ContextCompat.getColor(getContext(), mAngleDataManager.getColor(videoType)));
        canvas.drawArc(mRectFArc, startAngle, sweepAngle, true, mPaint);
    }

    /**
     * The paths are reset before the empty check, so an empty list draws no segments.
     */
    private void drawArcByData(Canvas canvas, AngleDataManager angleDataManager) {
        mWarningPath.reset();
        mNonePath.reset();
        if (angleDataManager.dataList.isEmpty()) {
            return;
        }
        // Seconds covered by 40 degrees, half the 80-degree background wedge: 40 / 0.00952 = 4200
        // with the defaults. That gives a window of mMiddle ± 4200 that starts at angle 230.
        double secondsToDraw = 40 / mAnglePerSecond;
        int startClock = (int) (mMiddle - secondsToDraw);//startClock的值是左侧不画的时间线
        int endClock = (int) (mMiddle + secondsToDraw);///endClock的值是右侧不画的时间线
        // getIndexByValue maps a time inside a gap to a neighbouring segment, so startClock and
        // endClock need not fall inside a recording.
        int startClockIndex = angleDataManager.getIndexByValue(startClock);
        int endClockIndex = angleDataManager.getIndexByValue(endClock);
        float drawStartAngle = 230f;
        PlaybackVideoData data = angleDataManager.dataList.get(startClockIndex);
        // The first segment is drawn from 230 degrees either to its own end or, if it runs past
        // the window, to endClock.
        float drawSweepAngle = (float) (data.getEndClock() < endClock ? (data.getEndClock() - startClock) * mAnglePerSecond : (endClock - startClock) * mAnglePerSecond);
        addArcToPath(data.getVideoType(), drawStartAngle, drawSweepAngle);
        drawStartAngle += drawSweepAngle;
        // Each segment starts at the angle of its own start clock; dataList must be sorted by
        // start clock for the binary search to line up.
        for (int i = startClockIndex + 1; i < endClockIndex; i++) {
            data = angleDataManager.dataList.get(i);
            drawStartAngle = (float) (230f + (data.getStartClock() - startClock) * mAnglePerSecond);
            drawSweepAngle = (float) ((data.getEndClock() - data.getStartClock()) * mAnglePerSecond);
            addArcToPath(data.getVideoType(), drawStartAngle, drawSweepAngle);
            drawStartAngle += drawSweepAngle;
        }
        // The last segment is cut at endClock; when both window edges fall in one segment, the
        // first-segment step above has already covered it.
        if (endClockIndex > startClockIndex) {
            data = angleDataManager.dataList.get(endClockIndex);
            drawStartAngle = (float) (230f + (data.getStartClock() - startClock) * mAnglePerSecond);
            drawSweepAngle = (float) ((endClock - data.getStartClock()) * mAnglePerSecond);
            addArcToPath(data.getVideoType(), drawStartAngle, drawSweepAngle);
        }
        //在drawSweepAngle中包含了不画的时间段的角度
        mWarningPath.close();
        mNonePath.close();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mStrokeWidth);
        // Warning segments are filled first and normal ones second, so normal recording covers
        // warning recording where they overlap.
        mPaint.setColor(ContextCompat.getColor(getContext(), angleDataManager.getColor(1)));
        canvas.drawPath(mWarningPath, mPaint);

        mPaint.setColor(ContextCompat.getColor(getContext(), angleDataManager.getColor(0)));
        canvas.drawPath(mNonePath, mPaint);
    }

    /**
     * The move point lies within one pixel of the centre because cos and sin stay within ±1. arcTo
     * then joins it to the arc and lineTo returns to the centre, so each sub-path is a pie wedge.
     * Types other than 0 and 1 add nothing.
     */
    private void addArcToPath(int videoType, float startAngle, float sweepAngle) {
        double drawStartAngle = 270f - startAngle;
        float dStartX = (float) (mCenterX - Math.cos(drawStartAngle));
        float dStartY = (float) (mCenterY - Math.sin(drawStartAngle));
        if (videoType == 1) {
            mWarningPath.moveTo(dStartX, dStartY);
            mWarningPath.arcTo(mRectFArc, startAngle, sweepAngle);
            mWarningPath.lineTo(mCenterX, mCenterY);
        } else if (videoType == 0) {
            mNonePath.moveTo(dStartX, dStartY);
            mNonePath.arcTo(mRectFArc, startAngle, sweepAngle);
            mNonePath.lineTo(mCenterX, mCenterY);
        }
    }

    private void drawIndicatorLine(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange));
        // save and restore keep the indicator's sweep rotation from affecting the fixed pointer
        // tip drawn afterwards.
        canvas.save();

        // Turns the triangle by mIndicatorLineAngle about a point 60 px below the bottom centre;
        // getRotateAnim drives this angle between -60 and 60.
        canvas.rotate(mIndicatorLineAngle, getMeasuredWidth() / 2, getMeasuredHeight() + 60);
        mPath.reset();
        mPath.moveTo(mCenterX, dp2px(70));
        mPath.lineTo(mCenterX + 15f, getMeasuredHeight());
        mPath.lineTo(mCenterX - 15f, getMeasuredHeight());
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        canvas.restore();

        mPath.reset();
        // Two-degree sliver of the outer arc around the top, joined to a point 12dp from the top
        // to form the fixed pointer tip.
        mPath.addArc(mRectFArc, 269f, 2f);
        mPath.lineTo(mCenterX, dp2px(12));
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    private void drawScale(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white_50));
        mPaint.setStrokeWidth(dp2px(3));
        double cosStart = Math.cos(Math.toRadians(mStartAngle - 180));
        double sinStart = Math.sin(Math.toRadians(mStartAngle - 180));
        // Endpoints of one long tick at the starting edge; every other tick is this segment
        // rotated about the centre.
        float startX = (float) (mStrokeWidth + (dp2px(20) + mStrokeWidth) * cosStart);
        float startY = (float) (mStrokeWidth + mRadius - (mRadius - (dp2px(20) + mStrokeWidth)) * sinStart);
        float endX = (float) (mStrokeWidth + (mLongScaleLength + dp2px(20) + mStrokeWidth) * cosStart);
        float endY = (float) (mStrokeWidth + mRadius - (mRadius - (mLongScaleLength + dp2px(20) + mStrokeWidth)) * sinStart);

        // Degrees between long ticks: 60 / 3.5, about 17.14 with the defaults.
        float portionSection = SWEEP_ANGLE * 1f / SECTION;//将一个SECTION等分
        canvas.save();
        //每个SECTION都有一个刻度值
        canvas.drawLine(startX, startY, endX, endY, mPaint);
        // i runs while below the float SECTION, so 3.5 gives four turns and five long ticks, the
        // last one past the sweep. That extra tick fills the gap left by the offset rotation in
        // onDraw.
        for (int i = 0; i < SECTION; i++) {
            canvas.rotate(portionSection, mCenterX, mCenterY);
            canvas.drawLine(startX, startY, endX, endY, mPaint);
        }
        canvas.restore();
        canvas.save();

        endX = (float) (mStrokeWidth + (dp2px(20) + mStrokeWidth + mLongScaleLength / 2F) * cosStart);
        endY = (float) (mStrokeWidth + mRadius - (mRadius - (mLongScaleLength / 2F + dp2px(20) + mStrokeWidth)) * sinStart);
        // Degrees per minor tick: 60 / (6 * 3.5), about 2.86.
        float angle = SWEEP_ANGLE * 1f / (PORTION * SECTION);
        int startIndex = 1;
        int endIndex = (int) (PORTION * SECTION);
        // With a positive mMin, one extra section of minor ticks is drawn past the right end.
        // Otherwise indices from 1 - PORTION draw PORTION - 1 extra ticks leftwards from the start
        // edge.
        if (mMin > 0) {//最小可显示的时间戳不能是负数，
            endIndex = (int) ((SECTION + 1) * PORTION);
        } else {
            startIndex = 1 - PORTION;
        }
        for (int i = startIndex; i <= endIndex; i++) {
            // Negative indices step backwards from the start edge. Index 0 restores the saved
            // state to return there, and positive indices step forwards.
            if (i < 0) {
                canvas.rotate(-angle, mCenterX, mCenterY);
            } else if (i == 0) {
                canvas.restore();
                canvas.save();
            } else {
                canvas.rotate(angle, mCenterX, mCenterY);
            }
            // Positions at multiples of PORTION already carry a long tick.
            if (i % PORTION != 0) { //刻度不画在表盘的整数值处
                canvas.drawLine(startX, startY, endX, endY, mPaint);
            }
        }
        canvas.restore();
    }

    private void drawText(Canvas canvas) {
        // Truncated, so 3.5 gives five labels, one more than the whole sections shown, to cover
        // the offset rotation.
        int textCount = (int) (SECTION + 2);
        // Floors mMin to a PRECISION multiple. For example, 36900 becomes 36000, giving labels
        // 10:00, 10:30, 11:00, 11:30 and 12:00.
        int textStartAngle = mMin / PRECISION * PRECISION;
        mPaint.setTextSize(sp2px(10));
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < textCount; i++) {
            //计算一个字符所占的角度（近似值）
            float centerAngle = (float) (180 * (mRectText.width() / 2) / (Math.PI * (mRadius - mShortScaleLength - mRectText.height()))) + 0.3F;
            mPath.reset();
            mPath.addArc(mRectFInnerArc, mStartAngle + i * (1F * SWEEP_ANGLE / SECTION) - centerAngle, SWEEP_ANGLE);
            // drawTextOnPath writes from the start of the arc, so starting the arc centerAngle
            // early centres the text on the tick.
            canvas.drawTextOnPath(dateFormat(textStartAngle + i * PRECISION), mPath, 0F, 0F, mPaint);
        }
    }

    private int dp2px(int dpVal) {
        // Uses the system display metrics rather than this view's resources and truncates to whole
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, Resources.getSystem().getDisplayMetrics());
    }

    private int sp2px(int spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while touch is disabled lets the event pass to other views.
        if (!mTouchEnable) return false;
        try {
            switch (event.getActionMasked()) {
                // Cancelling stops any fling at its current value. The anchor point and time are
                // then reset, because each move measures only from the previous step.
                case MotionEvent.ACTION_DOWN:
                    if (mAnim != null && mAnim.isRunning()) {
                        mAnim.cancel();
                    }
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mDownTime = System.currentTimeMillis();
                    mDisplacement = 0;
                    mAnimDuration = 0;
                    return true;

                // A second finger switches to zoom: later moves and the next up go to the scale
                // detector instead of scrolling.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (mAnim != null && mAnim.isRunning()) {
                        mAnim.end();
                    }
                    mIsMultiTouch = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (mListener != null && mTouchEnable) {
                        mListener.onScaleEnd();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The multi-touch flag is cleared only on the final ACTION_UP, so after a
                    // pinch, single-finger moves keep zooming until all fingers lift.
                    if (mIsMultiTouch) return mScaleGestureDetector.onTouchEvent(event);

                    mCurrentTime = System.currentTimeMillis();
                    float currentX = event.getX();
                    float currentY = event.getY();
                    // Angle moved since the last step, converted to seconds; with the defaults a
                    // 6-degree drag gives 630 seconds.
                    mDisplacement = (int) getTimeFromArc(mDownX, mDownY, currentX, currentY, mCenterX, mCenterY);

                    if (Math.abs(mDisplacement) > 0) {
                        if (mAnim != null && mAnim.isRunning()) {
                            mAnim.end();
                        }
                        // Each step animates over the time elapsed since the previous one, so the
                        // timeline follows the finger's pace.
                        mAnimDuration = (int) (mCurrentTime - mDownTime);
                        setAnimation(mMiddle, mMiddle + mDisplacement, mAnimDuration, 2);
                        mAnim.start();
                        // Moving the anchor makes the next move measure only the new increment.
                        mDownX = currentX;
                        mDownY = currentY;
                        mDownTime = mCurrentTime;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (mIsMultiTouch) {
                        mIsMultiTouch = false;
                        return mScaleGestureDetector.onTouchEvent(event);
                    }

                    // Fling: speed is seconds of timeline per millisecond of the last drag step,
                    // the duration is 20 times its size capped at 500 ms, and the distance is
                    // speed times duration. For example, 60 seconds in 30 ms gives speed 2, 40 ms
                    // and 80 seconds.
                    float currentSpeed = mDisplacement / (mAnimDuration * 1.0F);
                    mAnimDuration = (int) Math.abs(20 * currentSpeed);
                    if (mAnimDuration > 500) {
                        mAnimDuration = 500;
                    }
                    mDisplacement = (int) (currentSpeed * mAnimDuration);
                    // Limits a fling to one visible span in either direction.
                    if (mDisplacement > mMax - mMin) {
                        mDisplacement = mMax - mMin;
                    } else if (mDisplacement < mMin - mMax) {
                        mDisplacement = mMin - mMax;
                    }
                    if (mAnim != null && mAnim.isRunning()) {
                        mAnim.end();
                    }
                    // Only a positive fling animates. Otherwise the final position and its
                    // recording type are reported at once.
                    if (mDisplacement > 0) {
                        setAnimation(mMiddle, mMiddle + mDisplacement, mAnimDuration, 1);
                        mAnim.start();
                    } else {
                        if (mListener != null && mTouchEnable) {
                            mListener.onScrollEnd(mMiddle, mAngleDataManager.getVideoType(mMiddle));
                        }
                    }
                    return true;
                default:
                    return mScaleGestureDetector.onTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException is logged and the event still goes to the scale detector
            // below.
            LogUtils.d(TAG, e.getMessage());
        }
        return mScaleGestureDetector.onTouchEvent(event);
    }

    private ValueAnimator mAnim, mRotateAnim;

    /**
     * action 1 is a fling that reports onScrollEnd on arrival; any other value is a drag step that
     * reports onAngleChanged on each update.
     */
    private void setAnimation(int startX, int endX, long duration, int action) {
        LogUtils.d(TAG, "startX = " + startX + " endX = " + endX);
        // Targets beyond mMaxTimeStamp are clamped, and onAngleChanged then reports isMax.
        if (endX > mMaxTimeStamp) {
            endX = mMaxTimeStamp;
        }
        mAnim = ValueAnimator.ofInt(startX, endX);
        mAnim.setInterpolator(new DecelerateInterpolator());
        mAnim.setDuration(duration);
        mAnim.setRepeatCount(0);
        final int finalEndX = endX;
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = (int) valueAnimator.getAnimatedValue();
                // Updates that arrive while a frame is still pending are skipped.
                if (mMiddle != currentValue && !mIsDrawing) {
                    mMiddle = currentValue;
                    resetMinAndMaxValue();
                    mIsDrawing = true;
                    invalidate();
                    if (mListener != null && mTouchEnable) {
                        if (action != 1) {
                            // direction is 0 when moving towards later times and 1 otherwise.
                            mListener.onAngleChanged(mMiddle, finalEndX > startX ? 0 : 1, finalEndX == mMaxTimeStamp);
                        } else {
                            // onScrollEnd fires only when an accepted update lands exactly on the
                            // target.
                            if (mMiddle == finalEndX) {
                                mListener.onScrollEnd(mMiddle, mAngleDataManager.getVideoType(mMiddle));
                            }
                        }
                    }
                }
            }
        });
    }

    private ValueAnimator getRotateAnim() {
        // Swings the indicator from -60 to 60 degrees and back to 0 over 1.5 seconds, redrawing
        // only when the whole-degree value changes.
        ValueAnimator anim = ValueAnimator.ofInt(-SWEEP_ANGLE, SWEEP_ANGLE, 0);
        anim.setDuration(1500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = (int) valueAnimator.getAnimatedValue();
                if (mIndicatorLineAngle != currentValue) {
                    mIndicatorLineAngle = currentValue;
                    invalidate();
                }
            }
        });
        return anim;
    }

    /**
     * 获取起点到终点的时间戳
     */
    private double getTimeFromArc(float x1, float y1, float x2, float y2, float cX, float cY) {
        // atan of dx/dy gives each point's angle from the vertical through the centre. Their
        // difference in degrees is scaled by span / 60 into seconds, so a drag from left to right
        // above the centre gives a negative value.
        double a1 = Math.atan((x1 - cX) / (y1 - cY));
        double a2 = Math.atan((x2 - cX) / (y2 - cY));
        double angle = Math.toDegrees(a2) - Math.toDegrees(a1);
        double result = angle / SWEEP_ANGLE * PRECISION * SECTION;
        return result;
    }

    private OnAngleChangedListener mListener;
    /**
     * Set when a redraw is requested and cleared at the end of onDraw.
     */
    private boolean mIsDrawing;

    public void setOnAngleChangedListener(OnAngleChangedListener listener) {
        mListener = listener;
    }

    public interface OnAngleChangedListener {
        /**
         * angle carries the new centre time in seconds, not degrees.
         */
        void onAngleChanged(int angle, int direction, boolean isMax);

        /**
         * 缩放结束
         */
        void onScaleEnd();

        /**
         * 拖动结束
         */
        void onScrollEnd(int clock, int type);
    }

    private String dateFormat(int timeStamp) {
        // Keeps only the seconds within the day. For example, 45000 gives 12 hours and 30 minutes,
        // shown as 12:30.
        timeStamp %= 86400;
        int h = timeStamp / 3600;
        int min = (timeStamp - h * 3600) / 60;
        String hourStr = ((h < 10) ? "0" + h : h) + "";
        String minStr = (min < 10) ? "0" + min : min + "";
        return hourStr + ":" + minStr;
    }

    private void resetMinAndMaxValue() {
        // Half the visible span on each side of the centre. For example, with mMiddle 36000 and
        // the defaults, mMin is 32850 and mMax is 39150.
        double value = SECTION * PRECISION / 2.D;
        mMin = (int) (mMiddle - value);
        mMax = (int) (mMiddle + value);
    }

    public void setDataList(List<PlaybackVideoData> list) {
        // The list is stored as given and no redraw is requested here. drawArcByData's binary
        // search needs it sorted by start clock.
        mAngleDataManager.setDataList(list);
    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Starts at 3.5 and is kept roughly between 0.33 and 8. In every branch below, SECTION *
         * PRECISION equals currentSection * 1800, so the span runs from about 600 to 14400
         * seconds.
         */
        private float currentSection = SECTION;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mIsDrawing) return false;
            // Softens the factor to a third: a factor of 0.9, a pinch inwards, gives 1.033 and
            // widens the span, while 1.1 gives 0.967 and narrows it.
            float speed = 1 + (2 - detector.getScaleFactor() - 1) / 3;//让缩放慢一点
            if (2 - detector.getScaleFactor() > 1.03f) {
                if (currentSection * speed <= 8) {
                    currentSection *= speed;
                }
            } else if (2 - detector.getScaleFactor() < 0.97f) {
                if (currentSection * speed >= 0.33F) {
                    currentSection *= speed;
                }
            } else {
                // Returning false for changes within 3 percent keeps the detector measuring from
                // the earlier event, so small movements add up until they cross the threshold.
                return false;
            }
            // Chooses the label step: half-hour labels between 1.3 and 2, hourly labels from 2 up,
            // and 5-minute labels with one-minute ticks at 1.3 and below.
            if (currentSection <= 2 && currentSection > 1.3f) {
                SECTION = currentSection;
                PORTION = 6;
                PRECISION = 1800;
            } else if (currentSection >= 2) {
                SECTION = currentSection / 2;
                PORTION = 6;
                PRECISION = 3600;
            } else if (currentSection <= 1.3f) {
                SECTION = currentSection * 6;
                PORTION = 5;
                PRECISION = 300;
            } else {
                SECTION = currentSection;
                PORTION = 6;
                PRECISION = 1800;
            }
            resetMinAndMaxValue();
            // Derived values are refreshed before the redraw so drawing and drag conversion use
            // the new scale.
            mAnglePerSecond = SWEEP_ANGLE / (SECTION * PRECISION);
            mIsDrawing = true;
            invalidate();
            // Returning true makes the detector measure the next factor from this event.
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true accepts every pinch.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    private class AngleDataManager {
        private List<PlaybackVideoData> dataList = new ArrayList<>();

        private void setDataList(List<PlaybackVideoData> list) {
            dataList = list;
        }

        private int getColor(int index) {
            int color;
            switch (index) {
                // Maps a recording type to a colour resource; any unknown type gets the
                // no-recording colour.
                case 0://普通录像
                    color = R.color.black_80;
                    break;
                case 1://告警录像
                    color = R.color.orange_50;
                    break;
                case 2://无录像
                    color = R.color.c_6e9fff_30;
                    break;
                default:
                    color = R.color.c_6e9fff_30;
            }
            return color;
        }

        /**
         * Linear scan returning the type of the first segment with start < value <= end, or 2 for
         * no recording when none matches.
         */
        private int getVideoType(int value) {
            for (int i = 0; i < dataList.size(); i++) {
                if (value > dataList.get(i).getStartClock() && value <= dataList.get(i).getEndClock()) {
                    return dataList.get(i).getVideoType();
                }
            }
            return 2;
        }

        /**
         * Binary search over segments sorted by start clock. It stops once the bounds are
         * adjacent, then returns startIndex if the value lies in that segment and endIndex
         * otherwise. For example, with [100,200), [300,400) and [500,600), the value 250 resolves
         * to index 1.
         */
        private int getIndexByValue(int value) {
            int startIndex = 0;
            int endIndex = dataList.size() - 1;
            while (endIndex - startIndex != 1) {
                int currentIndex = (startIndex + endIndex) / 2;//取中间值
                PlaybackVideoData currentData = dataList.get(currentIndex);
                if (currentData == null) {
                    return -1;
                }
                // The startIndex >= endIndex test ends the loop for a one-element list, where the
                // bounds start equal and never become adjacent.
                if ((value >= currentData.getStartClock() && value < currentData.getEndClock()) || startIndex >= endIndex) {
                    return currentIndex;//找到当前时间戳的所在索引
                } else if (value >= currentData.getEndClock()) {
                    startIndex = currentIndex;
                } else {
                    endIndex = currentIndex;
                }
            }
            PlaybackVideoData currentData = dataList.get(startIndex);
            if (value >= currentData.getStartClock() && value < currentData.getEndClock()) {
                return startIndex;//找到当前时间戳的所在索引
            }
            return endIndex;
        }
    }

    public void startRotateIndicatorLineAnim() {
        // A new animator is built on each call.
        mRotateAnim = getRotateAnim();
        mRotateAnim.start();
    }

    public void stopRotateIndicatorLineAnim() {
        if (mRotateAnim != null && mRotateAnim.isRunning()) {
            // Stops the swing and puts the indicator back at zero degrees.
            mRotateAnim.cancel();
            mRotateAnim = null;
        }
        mIndicatorLineAngle = 0;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        // Until this is set to true, onTouchEvent ignores every gesture and the listener gets no
        // scroll or zoom callbacks.
        mTouchEnable = touchEnable;
    }
}
