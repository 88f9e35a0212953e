/*
 * Turns touch input on a GLSurfaceView into gesture callbacks while rendering only on request.
 * Single-pointer events go to a GestureDetector, which reports scrolls as moves (only when the
 * gesture began with one finger), single-tap releases and double-tap releases. Two-pointer events
 * are handled here as a pinch, reporting the ratio of successive finger distances as a zoom around
 * their midpoint. The pointer count at the latest down event is kept, so a finger left over from a
 * pinch does not start a pan.
 */
package com.peldelia.libhilinkwork.widget.glviews;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.peldelia.liblog.LogUtils;

public class GLFrameSurface extends GLSurfaceView {

    private static final String TAG = "GLFrameSurface";

    private int mCurrentGesture;
    private float mZoomCenterX;
    private float mZoomCenterY;
    private float mLastPointerDistance;

    private GestureDetector mGestureDetector;
    private GestureListener mGestureListener;

    private DoubleTapUpListener mDoubleTapUpListener;
    private SingleTapUpListener mSingleTapUpListener;

    public GLFrameSurface(Context context) {
        super(context);
        initGestureDetector();
    }

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    private void initGestureDetector() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // mCurrentGesture stays 2 after one finger of a pinch lifts, until the next down
                // event, so the remaining finger does not pan.
                if (mGestureListener != null && mCurrentGesture == 1) {
                    mGestureListener.onMove(distanceX, distanceY);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (mSingleTapUpListener != null) {
                    mSingleTapUpListener.onSingleTapUp(event);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // Only the release of the second tap fires the callback; with no listener the case
                // falls through to return false.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (mDoubleTapUpListener != null) {
                            mDoubleTapUpListener.onDoubleTapUp(e);
                            return true;
                        }
                }

                return false;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        LogUtils.d(TAG, "surface onAttachedToWindow()");
        super.onAttachedToWindow();
        // Frames are then drawn only when requestRender is called, as GLFrameRenderer.update does
        // for each frame.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        LogUtils.d(TAG, "surface setRenderMode RENDERMODE_WHEN_DIRTY");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction keeps the pointer index bits, so each POINTER constant matches a down of one
        // pointer index (0, 1 or 2), alongside the first finger's ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN
                || event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN
                || event.getAction() == MotionEvent.ACTION_POINTER_3_DOWN
                || event.getAction() == MotionEvent.ACTION_DOWN) {
            // With two pointers, the starting finger distance becomes the baseline for the pinch
            // ratio.
            mCurrentGesture = event.getPointerCount();
            if (mCurrentGesture == 2) {
                mLastPointerDistance = getDistance(event);
            }
        }

        if (event.getPointerCount() == 1) {
            // Only single-pointer events reach the detector; two-pointer events are handled below,
            // and three or more go to the default handling.
            mGestureDetector.onTouchEvent(event);
            return true;
        } else if (event.getPointerCount() == 2) {
            mZoomCenterX = (event.getX(0) + event.getX(1)) / 2;
            mZoomCenterY = (event.getY(0) + event.getY(1)) / 2;
            float distance = getDistance(event);

            // A change of 5 pixels or less is ignored and keeps the baseline, so jitter does not
            // zoom; going from 200 to 210 pixels reports a ratio of 1.05 and makes 210 the new
            // baseline.
            if (Math.abs(distance - mLastPointerDistance) > 5) {
                float scale = distance / mLastPointerDistance;
                mLastPointerDistance = distance;
                if (mGestureListener != null) {
                    mGestureListener.onZoom(mZoomCenterX, mZoomCenterY, scale);
                }
            }

            return true;
        }

        return super.onTouchEvent(event);
    }

    private float getDistance(MotionEvent event) {
        float x = 0;
        float y = 0;
        try {
            // If the event has no second pointer, getX(1) throws IllegalArgumentException before
            // either assignment; the exception is caught, so the returned distance is 0.
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    public void setGestureListener(GestureListener listener) {
        this.mGestureListener = listener;
    }

    public void setSingleTapUpListener(SingleTapUpListener mSingleTapUpListener) {
        this.mSingleTapUpListener = mSingleTapUpListener;
    }

    public void setmDoubleTapUpListener(DoubleTapUpListener mDoubleTapUpListener) {
        this.mDoubleTapUpListener = mDoubleTapUpListener;
    }

    public interface GestureListener {
        void onZoom(float x, float y, float ratio);

        void onMove(float x, float y);
    }

    public interface DoubleTapUpListener {
        void onDoubleTapUp(MotionEvent event);
    }

    public interface SingleTapUpListener {
        void onSingleTapUp(MotionEvent event);
    }
}
