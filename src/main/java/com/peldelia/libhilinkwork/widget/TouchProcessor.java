/*
 * Turns raw touch events into separate single-click and double-click callbacks, ignoring a third
 * fast tap. The public notifyTouchUp(MotionEvent) tracks how many fingers and how far the gesture
 * moved, and only a one-finger release that stayed within MAX_VALID_MOVE_GAP counts as a tap for
 * the private state machine. A first tap moves READY to GOING_TO_DOUBLE and arms a timeout; a
 * second tap before it fires reports a double click and enters SLEEP. If the timeout fires first,
 * a single click is reported and SLEEP follows. SLEEP swallows taps until its own timeout returns
 * the state to READY, and all timeouts share one Runnable on a main-looper Handler.
 */
package com.peldelia.libhilinkwork.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.peldelia.liblog.LogUtils;

/**
 * 用于处理快速连续点击，快速连续点击大于2次不会响应
 *
 * <p>1、单擊回調 2、雙擊回調 兩個都是單獨回調出去
 * <p>雙擊包含快速的兩次單擊
 */
public class TouchProcessor {
    private static final String TAG = "TouchProcessor";

    /** 默认的单击超时时间，超过此时间，没有下一次单击则为单击 */
    public static final long DEFAULT_DOUBLE_TAP_TIME_MS = 800;
    /**
     * Pixel distance on either axis from the ACTION_DOWN point beyond which the gesture counts as
     * a move; for example, down at (100,100) and move to (131,100) gives 31 > 30, so it is moving.
     */
    public static final long MAX_VALID_MOVE_GAP = 30;

    /** 初始状态 */
    public static final int STATUS_READY = 0;
    /** 准备双击状态，有单次点击后，设为准备双击状态 */
    public static final int STATUS_GOING_TO_DOUBLE = 1;
    /** 冻结状态(会屏蔽点击事件) */
    public static final int STATUS_SLEEP = 2;

    /**
     * 双击冻结状态的时间，冻结状态时第三次点击不会回调
     * */
    private long mTimeMsOfSleep = 250;
    /**
     * 单击超时时间，超过此时间，为单击
     *  */
    private long mTimeMsOfDoubleTap = DEFAULT_DOUBLE_TAP_TIME_MS;

    /**
     * Cycles READY -> GOING_TO_DOUBLE -> SLEEP -> READY, changed only by tap handling and the
     * shared timeout callback.
     */
    private int mStatus = STATUS_READY;
    private Handler mHandler;

    private View mLastTouchedView;
    private Object mExtraObject;
    /**
     * Largest pointer count seen in the current gesture; starts at 1 and is reset to 0 on
     * ACTION_UP, then raised back to 1 by the next event because getPointerCount() is at least 1.
     */
    private int fingerCount = 1;
    private float fingerDownX;
    private float fingerDownY;
    /**
     * Reflects only the latest ACTION_MOVE, so a finger that drifts past the gap and comes back
     * within 30 pixels is a tap again.
     */
    private boolean isMoving = false;

    /**
     * Always returns true, which, when returned from a touch listener, keeps the rest of the
     * gesture's events coming.
     */
    public boolean notifyTouchUp(MotionEvent event) {
       int pointerCount = event.getPointerCount();
        // Also sees ACTION_POINTER_DOWN events, which the switch ignores, so a second finger at
        // any point blocks the tap on release.
        if (pointerCount > fingerCount) {
            fingerCount = pointerCount;
        }
        int action = event.getActionMasked();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                fingerDownX = event.getX();
                fingerDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean currIsMoving = (Math.abs(event.getX() - fingerDownX) > MAX_VALID_MOVE_GAP) || (Math.abs(event.getY() - fingerDownY) > MAX_VALID_MOVE_GAP);
                isMoving = currIsMoving;
                break;
            case MotionEvent.ACTION_UP:
                // Timeline example: taps at 0 ms and 300 ms give a double click and SLEEP until
                // 550 ms; a tap at 400 ms is ignored.
                if (!isMoving && 1 == fingerCount) {
                    notifyTouchUp();
                }
                fingerCount = 0;
                break;
        }
        return true;
    }

    /**
     * 通知触点抬起
     */
    private void notifyTouchUp() {
        LogUtils.i(TAG,"notifyTouchUp");
        switch (mStatus) {
            case STATUS_READY:
                mStatus = STATUS_GOING_TO_DOUBLE;
                setTimer(mTimeMsOfDoubleTap);
                break;
            case STATUS_GOING_TO_DOUBLE:
                mStatus = STATUS_SLEEP;
                setTimer(mTimeMsOfSleep);
                // The double click is reported with null view and null extra info; mTouchListener
                // must be set before the second tap.
                mTouchListener.onDoubleClick(null, null);
                break;
            // Taps in SLEEP neither call back nor restart the sleep timer.
            case STATUS_SLEEP:
                break;
            default:
                break;
        }
    }

    private Runnable mTimeoutCallback = new Runnable() {
        @Override
        public void run() {
            notifyTimeout();
        }
    };
    /**
     * Runs on the main thread via mHandler; each branch ends with either a new timer or none
     * pending.
     */
    private void notifyTimeout() {
        switch (mStatus) {
            case STATUS_READY:
                cancelTimer();
                break;
            case STATUS_GOING_TO_DOUBLE:
                // No second tap arrived within mTimeMsOfDoubleTap (800 ms by default), so this is
                // a single click, followed by a 250 ms sleep.
                mTouchListener.onSingleClick(mLastTouchedView, mExtraObject);
                setTimer(mTimeMsOfSleep);
                mStatus = STATUS_SLEEP;
                break;
            case STATUS_SLEEP:
                cancelTimer();
                mStatus = STATUS_READY;
                break;
            default:
                break;
        }
    }

    /**
     * Removing first keeps at most one pending timeout, so a new delay replaces the old deadline
     * instead of adding a second one.
     */
    private void setTimer(long delayMs) {
        mHandler.removeCallbacks(mTimeoutCallback);
        mHandler.postDelayed(mTimeoutCallback, delayMs);
    }

    private void cancelTimer() {
        mHandler.removeCallbacks(mTimeoutCallback);
    }

    /**
     * The Handler uses the main looper, so timeouts and single-click callbacks run on the main
     * thread whichever thread builds this object.
     */
    public TouchProcessor(TouchProcessorListener touchListener, long timeMsOfDoubleTap) {
        mTimeMsOfDoubleTap = timeMsOfDoubleTap;
        mTouchListener = touchListener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public TouchProcessor(TouchProcessorListener touchListener) {
        this(touchListener, DEFAULT_DOUBLE_TAP_TIME_MS);
    }

    private TouchProcessorListener mTouchListener;

    public interface TouchProcessorListener {
        void onSingleClick(View view, Object extraInfo);
        void onDoubleClick(View view, Object extraInfo);
    }

    public void setTouchListener(TouchProcessorListener touchListener) {
        mTouchListener = touchListener;
    }

}
