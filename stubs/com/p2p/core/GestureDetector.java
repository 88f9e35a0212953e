// Stand-in for the closed P2P SDK's gesture detector (com.p2p.core.GestureDetector): the platform
// android.view.GestureDetector plus a hook for a second finger going down (zoom start).
package com.p2p.core;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

public class GestureDetector {
    private final android.view.GestureDetector detector;
    private OnZoomInListener onZoomInListener;

    public GestureDetector(Context context, SimpleOnGestureListener listener) {
        detector = new android.view.GestureDetector(context, listener);
    }

    public GestureDetector(Context context, SimpleOnGestureListener listener, Handler handler, boolean unused) {
        detector = new android.view.GestureDetector(context, listener, handler);
    }

    public void setOnZoomInListener(OnZoomInListener listener) {
        onZoomInListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && onZoomInListener != null) {
            onZoomInListener.onZoomIn(event);
        }
        return detector.onTouchEvent(event);
    }

    // Drops the pending long press (and taps) of the current gesture.
    public void cancelLongPress(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        detector.onTouchEvent(cancel);
        cancel.recycle();
    }

    public interface OnZoomInListener {
        void onZoomIn(MotionEvent event);
    }

    public static class SimpleOnGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    }
}
