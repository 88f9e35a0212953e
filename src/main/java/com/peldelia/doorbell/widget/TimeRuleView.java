/*
 * Maps seconds to horizontal pixels around a centre line: currentTime sits at the view's middle
 * and secondsPerPixel sets the zoom. Drags and flings from GestureDetector move currentTime,
 * pinches from ScaleGestureDetector change secondsPerPixel, and each move reports onTimeChanged
 * with the video type found in timePartList. The moving flag spans a whole gesture, including any
 * fling, from onScrollStart to one onScrollFinished, and blocks setCurrentTime meanwhile; scaling
 * likewise spans from pinch start to the final finger lift.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.peldelia.doorbell.entity.PlaybackVideoData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 回放时间尺：中线为当前时间（秒，已按设备时区换算，故按 UTC 显示），可拖动、惯性滑动、双指缩放，
 * 录像段按类型着色。
 */
public class TimeRuleView extends View {

    /**
     * Candidate major-tick spacings in seconds, smallest first; onDraw takes the first wide enough
     * on screen, else 7200.
     */
    private static final int[] STEPS = {60, 300, 600, 1800, 3600, 7200};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final OverScroller scroller;
    private final float density;

    private List<PlaybackVideoData> timePartList = new ArrayList<>();
    private OnTimeChangedListener listener;
    private float secondsPerPixel = 20;
    private float currentTime;
    private boolean moving;
    private boolean scaling;
    private int lastFlingX;

    public interface OnTimeChangedListener {
        void onTimeChanged(int currentTime, int videoType);

        void onScaleBegin();

        void onScaleEnd();

        void onScrollStart();

        void onScrollFinished(int currentTime, int videoType);
    }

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
                // Stops any fling; the scroller then reports finished, so unless this touch starts
                // a new fling its ACTION_UP ends the move through finishMove.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While a pinch is active one-finger movement is ignored; the first accepted
                // scroll of a gesture sets moving and fires onScrollStart once.
                if (scaling) {
                    return false;
                }
                if (!moving) {
                    moving = true;
                    if (listener != null) {
                        listener.onScrollStart();
                    }
                }
                // distanceX is positive when the finger moves left, which brings later times under
                // the centre line: 10 px left at 20 s/px adds 200 s.
                moveTo(currentTime + distanceX * secondsPerPixel);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (scaling || !moving) {
                    return false;
                }
                lastFlingX = 0;
                // Velocity is negated so the fling's x runs in the same direction as distanceX in
                // onScroll; x has no bounds.
                scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                if (listener != null) {
                    listener.onScaleBegin();
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Dividing by the scale factor zooms in when the fingers spread: a factor of 1.25
                // turns 20 s/px into 16, and the result is clamped to 1 to 200.
                secondsPerPixel = Math.max(1, Math.min(200, secondsPerPixel / detector.getScaleFactor()));
                invalidate();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (listener != null) {
                    listener.onScaleEnd();
                }
            }
        });
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    public void setTimePartList(List<PlaybackVideoData> list) {
        timePartList = list == null ? new ArrayList<PlaybackVideoData>() : new ArrayList<>(list);
        invalidate();
    }

    /** 拖动中（手指按住或惯性滑动）不接受外部设置的时间 */
    public void setCurrentTime(int time) {
        if (moving) {
            return;
        }
        currentTime = time;
        invalidate();
        if (listener != null) {
            listener.onTimeChanged(time, getVideoType(time));
        }
    }

    public int getCurrentTime() {
        return (int) currentTime;
    }

    public boolean isMoving() {
        return moving;
    }

    private void moveTo(float time) {
        currentTime = time;
        invalidate();
        if (listener != null) {
            listener.onTimeChanged((int) time, getVideoType((int) time));
        }
    }

    private int getVideoType(int time) {
        for (PlaybackVideoData data : timePartList) {
            if (data.getStartClock() <= time && time < data.getEndClock()) {
                return data.getVideoType();
            }
        }
        return PlaybackVideoData.VIDEO_TYPE_NONE;
    }

    private void finishMove() {
        // The guard makes onScrollFinished fire once per gesture, whichever of onTouchEvent or
        // computeScroll reaches it first.
        if (!moving) {
            return;
        }
        moving = false;
        if (listener != null) {
            int time = (int) currentTime;
            listener.onScrollFinished(time, getVideoType(time));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        // The scale detector sees each event first so scaling is already set when the gesture
        // detector's onScroll runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scaling = false;
            // On the final lift the gesture detector has already had its chance to start a fling;
            // if it did not, the move ends now, otherwise computeScroll ends it when the fling
            // stops.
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
            // Each frame converts the new pixel distance at the current zoom: moving from x = 300
            // to 340 at 20 s/px adds 800 s.
            moveTo(currentTime + (x - lastFlingX) * secondsPerPixel);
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
        // Time range visible on screen: width 1080 at 20 s/px spans 10 800 s either side of
        // currentTime.
        float left = currentTime - center * secondsPerPixel;
        float right = currentTime + center * secondsPerPixel;
        // 录像段：报警录像红色，普通录像蓝色
        paint.setStyle(Paint.Style.FILL);
        for (PlaybackVideoData data : timePartList) {
            if (data.getEndClock() < left || data.getStartClock() > right || data.getVideoType() == PlaybackVideoData.VIDEO_TYPE_NONE) {
                continue;
            }
            paint.setColor(data.getVideoType() == 1 ? 0x80FF5A5A : 0x803D7EFF);
            // Segment edges map to x = center + (clock − currentTime) / secondsPerPixel;
            // rectangles may extend past the view edges, where the canvas clips them.
            canvas.drawRect(center + (data.getStartClock() - currentTime) / secondsPerPixel, 0,
                    center + (data.getEndClock() - currentTime) / secondsPerPixel, h, paint);
        }
        // 刻度与时间文字：选取使两条长刻度间隔不小于 80dp 的步长
        int step = STEPS[STEPS.length - 1];
        // Worked example at 20 s/px and density 2 (threshold 160 px): 1800 s spans 90 px, 3600 s
        // spans 180 px, so step is 3600 and minor ticks fall every 720 s.
        for (int s : STEPS) {
            if (s / secondsPerPixel >= 80 * density) {
                step = s;
                break;
            }
        }
        int small = step / 5;
        paint.setColor(0xFF999999);
        paint.setStrokeWidth(density);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // floor aligns the first tick to a multiple of small at or left of the screen edge, which
        // also holds for negative times.
        long first = (long) Math.floor(left / small) * small;
        for (long t = first; t <= right; t += small) {
            float x = center + (t - currentTime) / secondsPerPixel;
            // Every STEPS value divides by 5 exactly, so each fifth minor tick is a long one
            // carrying an HH:mm label.
            boolean big = t % step == 0;
            canvas.drawLine(x, 0, x, big ? h / 3 : h / 6, paint);
            if (big) {
                canvas.drawText(format.format(new Date(t * 1000L)), x, h / 3 + 12 * density, paint);
            }
        }
        // 中线
        paint.setColor(0xFF3D7EFF);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(center, 0, center, h, paint);
    }
}
