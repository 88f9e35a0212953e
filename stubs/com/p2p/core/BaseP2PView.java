// Stand-in for the closed P2P SDK's video view base (com.p2p.core.BaseP2PView): a GLSurfaceView
// that turns touches into the hooks P2PView implements (pinch -> setVideoScale, drag ->
// MovePicture/StopMoving, every one-finger touch -> onGesture) and feeds the gesture detector.
package com.p2p.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseP2PView extends GLSurfaceView {
    private GestureDetector gestureDetector;
    private boolean floatingWindowMode;
    private float lastX;
    private float lastY;
    private float lastSpacing;

    public BaseP2PView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    // In the floating window the window itself is dragged, so the view leaves touches alone.
    public void setFloatingWindowMode(boolean floatingWindowMode) {
        this.floatingWindowMode = floatingWindowMode;
    }

    protected int getCurrentWidth() {
        return getWidth();
    }

    protected int getCurrentHeight() {
        return getHeight();
    }

    protected void onGesture(int gestureType, int touchType, float needScale, float scrollFactor) {
    }

    protected void setVideoScale(int x, int y, float scale) {
    }

    protected boolean MovePicture(int x, int y) {
        return false;
    }

    protected void StopMoving() {
    }

    private static float spacing(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (floatingWindowMode) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float spacing = spacing(event);
                    if (lastSpacing > 0) {
                        setVideoScale((int) ((event.getX(0) + event.getX(1)) / 2),
                                (int) ((event.getY(0) + event.getY(1)) / 2), spacing / lastSpacing);
                    }
                    lastSpacing = spacing;
                } else if (MovePicture((int) (event.getX() - lastX), (int) (event.getY() - lastY))) {
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastSpacing = 0;
                StopMoving();
                break;
            default:
                break;
        }
        if (event.getPointerCount() == 1) {
            onGesture(1, event.getAction(), event.getX(0), event.getY(0));
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
