/*
 * Horizontal time ruler whose centre line marks currentTime in seconds. Drags, flings and pinches
 * are handled by GestureDetector, OverScroller and ScaleGestureDetector; drag and fling steps turn
 * pixels into seconds using the current seconds-per-dp value. Every time change passes through
 * updateTime, so the listener gets onTimeChanged with a day offset. The moving flag is set by the
 * first drag step and cleared by finishMove or a cancel, which send onScrollFinished or
 * onScrollCancel. onDraw works out the visible time window around currentTime, then paints the
 * recording segments, the ticks with labels, and the centre line on top.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.peldelia.libhilinkwork.entity.PlaybackVideoData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 回放时间尺：中线为当前时间（秒，已按设备时区换算，故按 UTC 显示），可拖动、惯性滑动、
 * 双指缩放（缩放级别 0 最粗，getMaxScaleLevel 最细），录像段按类型着色。
 */
public class TimeRuleView extends View {

    /**
     * Used to turn second values into day numbers.
     */
    private static final long DAY_SECONDS = 24 * 3600;

    /** 每个缩放级别每 dp 对应的秒数 */
    private static final float[] SECONDS_PER_DP = {90, 45, 20, 8, 3};

    /** 长刻度的可选间隔（秒） */
    private static final int[] STEPS = {60, 300, 600, 1800, 3600, 7200};

    /**
     * 可拖动到的最大时间
     */
    public enum LimitMaxTimeStrategy {
        /** 不超过今天结束 */
        LIMIT_TODAY_END_TIME
    }

    public interface OnTimeChangedListener {
        /**
         * @param currentTime 当前时间（秒）
         * @param dayOffset   与上次回调相比跨过的天数，没跨天为0
         */
        void onTimeChanged(int currentTime, int dayOffset);

        /**
         * @param currentTime 停止时的时间（秒）
         * @param videoType   该时间的录像类型，0 表示没有录像
         * @param isMoveRight 是否往后（时间增加）拖动
         */
        void onScrollFinished(int currentTime, int videoType, boolean isMoveRight);

        /**
         * Sent once, on the first drag step of a gesture.
         */
        void onScrollStart();

        /**
         * Sent instead of onScrollFinished when a drag is cancelled with no fling running.
         */
        void onScrollCancel();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Times are already shifted to the device's local clock, so formatting in UTC (set in the
     * constructor) shows them unchanged.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final OverScroller scroller;
    private final float density;

    private List<PlaybackVideoData> timePartList = new ArrayList<>();
    private OnTimeChangedListener listener;
    private TouchProcessor touchProcessor;
    private LimitMaxTimeStrategy limitMaxTimeStrategy;
    private int scaleLevel = 0;
    /**
     * Continuous zoom value that pinches change; scaleLevel is only the nearest table step to it.
     */
    private float scaleDpSeconds = SECONDS_PER_DP[0];
    /**
     * Kept as a double so that sub-second drag steps add up instead of being lost.
     */
    private double currentTime;
    /**
     * Time at which the current scroll began, used for the direction passed to onScrollFinished.
     */
    private long scrollStartTime;
    private boolean allowScroll = true;
    /**
     * True from the first drag step until finishMove or a cancel; while it is set, setCurrentTime
     * is ignored.
     */
    private boolean moving;
    private boolean scaling;
    /**
     * Scroller position already applied, so each computeScroll moves only by the new delta.
     */
    private int lastFlingX;

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored during a pinch, so the two gestures do not fight.
                if (scaling) {
                    return false;
                }
                if (!moving) {
                    moving = true;
                    scrollStartTime = (long) currentTime;
                    if (listener != null) {
                        listener.onScrollStart();
                    }
                }
                // distanceX is the previous x minus the new x, so moving the finger left gives a
                // positive value and moves time forward; at 30 s/px, a 10px drag is 300 seconds.
                moveTo(currentTime + distanceX * secondsPerPixel());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling is only accepted after a drag has set moving.
                if (scaling || !moving) {
                    return false;
                }
                lastFlingX = 0;
                // The fling runs in pixels from 0 with unbounded x limits; the velocity is negated
                // so that a leftward swipe gives rising x and later times, as in onScroll.
                scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Spreading the fingers gives a factor above 1 and so fewer seconds per dp
                // (finer); the result is clamped between the last and first table values, 3 and
                // 90.
                scaleDpSeconds = Math.max(SECONDS_PER_DP[getMaxScaleLevel()],
                        Math.min(SECONDS_PER_DP[0], scaleDpSeconds / detector.getScaleFactor()));
                // 缩放级别取最接近的一级
                int level = 0;
                for (int i = 0; i < SECONDS_PER_DP.length; i++) {
                    // The strict comparison keeps the lower level on a tie; a value of 30 lands on
                    // level 2, since 20 is 10 away and 45 is 15 away.
                    if (Math.abs(SECONDS_PER_DP[i] - scaleDpSeconds) < Math.abs(SECONDS_PER_DP[level] - scaleDpSeconds)) {
                        level = i;
                    }
                }
                scaleLevel = level;
                invalidate();
                return true;
            }
        });
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    public void setLimitMaxTimeStrategy(LimitMaxTimeStrategy strategy) {
        this.limitMaxTimeStrategy = strategy;
    }

    /**
     * 单击、双击回调（双击用来切换缩放级别）
     */
    public void setRulerViewClickListener(TouchProcessor.TouchProcessorListener clickListener) {
        // Passing null removes single- and double-tap handling.
        touchProcessor = clickListener == null ? null : new TouchProcessor(clickListener);
    }

    public void setTimePartList(List<PlaybackVideoData> list) {
        // Copied so that later changes by the caller do not alter the drawn segments.
        timePartList = list == null ? new ArrayList<PlaybackVideoData>() : new ArrayList<>(list);
        invalidate();
    }

    public void setAllowScroll(boolean allowScroll) {
        // When false, touches are still consumed and passed to the tap processor, but no drag,
        // fling or pinch happens.
        this.allowScroll = allowScroll;
    }

    public int getScaleLevel() {
        return scaleLevel;
    }

    public int getMaxScaleLevel() {
        return SECONDS_PER_DP.length - 1;
    }

    public void setScaleLevel(int level) {
        // Clamped to 0..4, and snaps the zoom exactly to that table value, unlike a pinch.
        scaleLevel = Math.max(0, Math.min(getMaxScaleLevel(), level));
        scaleDpSeconds = SECONDS_PER_DP[scaleLevel];
        invalidate();
    }

    /**
     * 整个控件宽度对应的时长（秒）
     */
    public int getScreenWidthTotalTime() {
        // At level 0 on a density-3 screen, 90 s/dp is 30 s/px, so a 1080px view spans 32400
        // seconds, nine hours.
        return (int) (getWidth() * secondsPerPixel());
    }

    /** 拖动中（手指按住或惯性滑动）不接受外部设置的时间 */
    public void setCurrentTime(int time) {
        if (moving) {
            return;
        }
        // The time is applied without the day-end limit and still triggers onTimeChanged.
        updateTime(time);
    }

    public int getCurrentTime() {
        return (int) currentTime;
    }

    public void setCurrentMillisTime(long millis) {
        // Milliseconds are truncated to whole seconds.
        setCurrentTime((int) (millis / 1000));
    }

    public long getCurrentMillisTime() {
        // Drops any fractional second before converting to milliseconds.
        return (long) currentTime * 1000L;
    }

    private float secondsPerPixel() {
        return scaleDpSeconds / density;
    }

    private void moveTo(double time) {
        // With the today-end limit, user movement is capped at the last second of the current
        // local day: if the local clock reads 100000 seconds (day 1), the cap is 2*86400-1 =
        // 172799.
        if (limitMaxTimeStrategy == LimitMaxTimeStrategy.LIMIT_TODAY_END_TIME) {
            long now = System.currentTimeMillis();
            // Adding the zone offset turns the UTC clock into local seconds, the same scale the
            // ruler displays.
            long localNow = (now + TimeZone.getDefault().getOffset(now)) / 1000;
            time = Math.min(time, (localNow / DAY_SECONDS + 1) * DAY_SECONDS - 1);
        }
        updateTime(time);
    }

    private void updateTime(double time) {
        // Day numbers use floor, so negative times fall on day -1 rather than day 0.
        long oldDay = (long) Math.floor(currentTime / DAY_SECONDS);
        currentTime = time;
        invalidate();
        if (listener != null) {
            // Crossing midnight forward, from 86390 to 86410, gives a dayOffset of 1; the same
            // change backward gives -1.
            int dayOffset = (int) ((long) Math.floor(time / DAY_SECONDS) - oldDay);
            listener.onTimeChanged((int) time, dayOffset);
        }
    }

    private int getVideoType(int time) {
        for (PlaybackVideoData data : timePartList) {
            // The first segment whose start is at or before the time and whose end is after it
            // wins; null entries are skipped.
            if (data != null && data.getStartClock() <= time && time < data.getEndClock()) {
                return data.getVideoType();
            }
        }
        return PlaybackVideoData.VIDEO_TYPE_NONE;
    }

    private void finishMove() {
        if (!moving) {
            return;
        }
        moving = false;
        if (listener != null) {
            int time = (int) currentTime;
            // isMoveRight compares whole seconds, so a scroll that ends on its start second counts
            // as not moving right.
            listener.onScrollFinished(time, getVideoType(time), time > scrollStartTime);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (touchProcessor != null) {
            // Every event goes to the tap processor first, even when scrolling is disabled.
            touchProcessor.notifyTouchUp(event);
        }
        if (!allowScroll) {
            return true;
        }
        // Keeps a scrolling parent from taking over horizontal drags and pinches.
        getParent().requestDisallowInterceptTouchEvent(true);
        // The scale detector runs first, so scaling is already set when the gesture detector's
        // onScroll checks it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A cancel ends the scroll without onScrollFinished, but only when no fling is running; a
        // running fling ends through computeScroll instead.
        if (action == MotionEvent.ACTION_CANCEL && moving && scroller.isFinished()) {
            moving = false;
            if (listener != null) {
                listener.onScrollCancel();
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // For this UP, onFling has already run inside gestureDetector, so a scroll that became
            // a fling is left for computeScroll to finish.
            scaling = false;
            if (scroller.isFinished()) {
                finishMove();
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            // Each animation step turns the new pixel delta into seconds and passes it through
            // moveTo, so the day-end limit also caps flings.
            moveTo(currentTime + (x - lastFlingX) * secondsPerPixel());
            lastFlingX = x;
            if (scroller.isFinished()) {
                finishMove();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (60 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float center = w / 2;
        float spp = secondsPerPixel();
        // left and right are the times at the view's edges, used to skip segments and ticks that
        // fall outside.
        double left = currentTime - center * spp;
        double right = currentTime + center * spp;
        // 录像段：报警录像红色，普通录像蓝色
        paint.setStyle(Paint.Style.FILL);
        for (PlaybackVideoData data : timePartList) {
            if (data == null || data.getVideoType() == PlaybackVideoData.VIDEO_TYPE_NONE
                    || data.getEndClock() < left || data.getStartClock() > right) {
                continue;
            }
            paint.setColor(data.getVideoType() == PlaybackVideoData.VIDEO_TYPE_ALARM ? 0x80FF5A5A : 0x80007DFF);
            // Each edge becomes an x position by offsetting its time from currentTime and dividing
            // by seconds per pixel; the canvas clips the parts outside the view.
            canvas.drawRect((float) (center + (data.getStartClock() - currentTime) / spp), 0,
                    (float) (center + (data.getEndClock() - currentTime) / spp), h, paint);
        }
        // 刻度与时间文字：选取使两条长刻度间隔不小于 80dp 的步长
        int step = STEPS[STEPS.length - 1];
        for (int s : STEPS) {
            // s/spp is the long-tick spacing in pixels: at level 0 on density 3 (30 s/px), only
            // 7200 reaches the 240px needed for 80dp, while at level 4 (1 s/px) 300 is the first
            // to reach it; if none does, 7200 is kept.
            if (s / spp >= 80 * density) {
                step = s;
                break;
            }
        }
        // Four short ticks sit between long ones: a 7200 s step gives minor ticks every 1440 s.
        int small = step / 5;
        paint.setColor(0xFF999999);
        paint.setStrokeWidth(density);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Floor keeps the first tick on a multiple of the minor step, for negative times too.
        long first = (long) Math.floor(left / small) * small;
        for (long t = first; t <= right; t += small) {
            float x = (float) (center + (t - currentTime) / spp);
            // Long ticks sit on multiples of the step, so labels land on round clock times such as
            // 02:00 and 04:00.
            boolean big = t % step == 0;
            canvas.drawLine(x, 0, x, big ? h / 3 : h / 6, paint);
            if (big) {
                canvas.drawText(format.format(new Date(t * 1000L)), x, h / 3 + 12 * density, paint);
            }
        }
        // 中线
        paint.setColor(0xFF007DFF);
        paint.setStrokeWidth(2 * density);
        // Drawn last, so it stays on top of the segments and ticks.
        canvas.drawLine(center, 0, center, h, paint);
    }
}
