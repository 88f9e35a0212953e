/*
 * Displays a video surface, forwards its lifecycle to OnSurfaceListener, and turns touches into
 * pan, pinch-zoom, double-tap and single-tap callbacks. Each touch event first passes through the
 * NONE/DRAG/ZOOM state machine in handleMode. Events it does not claim go to the p2p
 * GestureDetector, while claimed ones cancel that detector's long press. Single-pointer events are
 * also passed to MediaPlayer._OnGesture. A drag is sent to OnVideoTouchListener.onMove only when
 * one step is at least 15 px and the border flags from the same listener allow that direction. A
 * double tap requests a scale computed from the listener's attributes.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import com.p2p.core.GestureDetector;
import com.p2p.core.MediaPlayer;
import com.peldelia.libhilinkwork.remote.hostmonitor.OnVideoTouchListener;
import com.peldelia.liblog.LogUtils;

import java.io.IOException;
import java.util.Arrays;

public class GestureTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "GestureTextureView";

    /**
     * Being true, this selects the four-direction classifier getMoveDirect2, so isCanMovePicture
     * only ever sees directions 1 to 4.
     */
    private static final boolean IS_FRAG_FOUR_DIRECTION = true;
    private static final int MIN_EFFECTIVE_MOVE_DISTANCE = 15;
    /**
     * These static flags are shared by every instance. Setting SUPPORT_ZOOM_FOCUS stops pinch
     * scaling from being reported and routes pointer-up to onTouchPointerUp.
     */
    public static boolean SUPPORT_ZOOM = true;
    public static boolean SUPPORT_ZOOM_FOCUS = false;

    private OnVideoTouchListener mVideoTouchListener;
    private OnViewClickListener mViewClickListener;
    protected GestureDetector mGestureDetector;
    private OnSurfaceListener mOnSurfaceListener;
    /**
     * Set to 1 on ACTION_UP. During a later drag, a move with zero delta consumes it by sending
     * onMove(0, 0) once.
     */
    private int iTouchUp = 0;
    private MODE mode = MODE.NONE;
    private int start_x;
    private int start_y;
    private int current_x;
    private int current_y;
    /**
     * The finger distance at the last reported zoom step, so each reported scale is relative to
     * the previous step and not to the pinch start.
     */
    private float beforeLength;

    public GestureTextureView(Context context) {
        this(context, null);
    }

    public GestureTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextureView();
    }

    private void initTextureView() {
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
        setSurfaceTextureListener(this);
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mOnSurfaceListener != null) {
            mOnSurfaceListener.onSurfaceCreate(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mOnSurfaceListener != null) {
            mOnSurfaceListener.onSurfaceSizeChange(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mOnSurfaceListener != null) {
            mOnSurfaceListener.onSurfaceDestroy();
        }

        // Returning false leaves the SurfaceTexture unreleased by the view, so whoever holds the
        // surface is responsible for releasing it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Always returns true so the view keeps receiving the rest of the gesture stream.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!handleMode(event)) {
            if (mGestureDetector != null) {
                mGestureDetector.setOnZoomInListener(zoomInListener);
                mGestureDetector.onTouchEvent(event);
            }
        } else {
            if (mGestureDetector != null) {
                mGestureDetector.cancelLongPress(event);
            }
        }

        // The raw action, which can include pointer-index bits, is passed through unchanged, but
        // only while exactly one finger is down.
        if (event.getPointerCount() == 1) {
            onGesture(1, event.getAction(), event.getX(0),
                    event.getY(0));
        }
        return true;
    }

    /**
     * When the detector reports a zoom-in, the view switches to ZOOM and also gives the event to
     * TextureView's default handling.
     */
    public GestureDetector.OnZoomInListener zoomInListener = event -> {
        mode = MODE.ZOOM;
        GestureTextureView.super.onTouchEvent(event);
    };

    /**
     * Only ACTION_MOVE can return true. Any exception is logged, and the event is then treated as
     * unclaimed so the detector still sees it.
     */
    private boolean handleMode(MotionEvent event) {
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                    mode = MODE.NONE;
                    iTouchUp = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    return onTouchMove(event);
                case MotionEvent.ACTION_POINTER_DOWN:
                    onPointerDown(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one finger of a pinch resets to NONE, so the remaining finger does
                    // not drag until a new ACTION_DOWN.
                    mode = MODE.NONE;
                    if (SUPPORT_ZOOM_FOCUS) {
                        onTouchPointerUp(event);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "handleMode error : " + e.getMessage());
        }

        return false;
    }

    void onTouchPointerUp(MotionEvent event) {
    }

    private void onGesture(int index, int type, float x, float y) {
        try {

            MediaPlayer.getInstance()._OnGesture(index, type, x, y);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Raw screen coordinates keep the deltas independent of this view's position or transform.
     */
    void onTouchDown(MotionEvent event) {
        this.mode = MODE.DRAG;
        this.current_x = (int) event.getRawX();
        this.current_y = (int) event.getRawY();
        this.start_x = (int) event.getRawX();
        this.start_y = (int) event.getRawY();

    }

    void onPointerDown(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            this.mode = MODE.ZOOM;
            this.beforeLength = this.getDistance(event);
        }

    }

    /**
     * Drag deltas are measured from the previous move event, not from the press point. Small steps
     * are therefore dropped rather than added up: a finger moving 10 px per event never pans. In
     * NONE mode nothing happens, but the event is still reported as handled.
     */
    boolean onTouchMove(MotionEvent event) {
        if (this.mode == MODE.DRAG) {
            this.current_x = (int) event.getRawX();
            this.current_y = (int) event.getRawY();
            int deltaX = this.current_x - this.start_x;
            int deltaY = this.current_y - this.start_y;
            this.start_x = this.current_x;
            this.start_y = this.current_y;
            if (deltaX != 0 || deltaY != 0) {
                return this.movePicture(deltaX, deltaY);
            }

            if (this.iTouchUp == 1) {
                if (this.mVideoTouchListener != null) {
                    this.mVideoTouchListener.onMove(0, 0);
                }
                this.iTouchUp = 0;
                return false;
            }
        } else if (this.mode == MODE.ZOOM) {
            float distance = this.getDistance(event);
            // Movements of 5 px or less are ignored. For example, going from 200 to 220 px reports
            // a scale of 1.1 around the midpoint of the two fingers.
            if (Math.abs(distance - this.beforeLength) > 5.0F) {
                float scale = distance / this.beforeLength;
                int sx = this.getCenterX(event);
                int sy = this.getCenterY(event);
                this.beforeLength = distance;
                if (SUPPORT_ZOOM && !SUPPORT_ZOOM_FOCUS && this.mVideoTouchListener != null) {
                    this.mVideoTouchListener.onVideoScale(sx, sy, scale);
                }
            }
        }

        return true;
    }

    /**
     * Returns false for a step under 15 px so the detector still gets the event, and true
     * otherwise even when a border blocks the move. The vertical delta is negated, so an upward
     * finger motion reports a positive value.
     */
    private boolean movePicture(int moveLeft, int moveTop) {
        if (!this.isEffectiveMove(moveLeft, moveTop)) {
            LogUtils.i(TAG, "the valure of moving is not effective");
            return false;
        } else if (!this.isCanMovePicture(moveLeft, moveTop)) {
            LogUtils.i(TAG, "could't move picture");
            return true;
        } else {
            if (this.mVideoTouchListener != null) {
                this.mVideoTouchListener.onMove(moveLeft, 0 - moveTop);
            }

            return true;
        }
    }

    /**
     * Uses the listener's border flags, where a non-zero value blocks motion toward that side.
     * Left checks index 1, right index 0, up index 3 and down index 2; a diagonal is blocked only
     * when both of its sides are set. For example, a step of (-20, 5) classifies as left and is
     * refused if flag 1 is non-zero.
     */
    private boolean isCanMovePicture(int moveLeft, int moveTop) {
        boolean isCanMove = true;
        if (this.mVideoTouchListener == null) {
            LogUtils.e(TAG, "mVideoTouchListener is null");
            return false;
        } else {


            int[] borderFlag = this.mVideoTouchListener.getVideoAreaBorder();
            // Missing or short border data refuses the move instead of guessing.
            if (borderFlag != null && borderFlag.length >= 4) {

                int directiron = IS_FRAG_FOUR_DIRECTION ? this.getMoveDirect2(moveLeft, moveTop) : this.getMoveDirect(moveLeft, moveTop);
                switch (directiron) {
                    case -1:
                        isCanMove = false;
                        break;
                    case 1:
                        if (borderFlag[1] != 0) {
                            isCanMove = false;
                        }
                        break;
                    case 2:
                        if (borderFlag[0] != 0) {
                            isCanMove = false;
                        }
                        break;
                    case 3:
                        if (borderFlag[3] != 0) {
                            isCanMove = false;
                        }
                        break;
                    case 4:
                        if (borderFlag[2] != 0) {
                            isCanMove = false;
                        }
                        break;
                    case 5:
                        if (borderFlag[1] != 0 && borderFlag[3] != 0) {
                            isCanMove = false;
                        }
                        break;
                    case 6:
                        if (borderFlag[1] != 0 && borderFlag[2] != 0) {
                            isCanMove = false;
                        }
                        break;
                    case 7:
                        if (borderFlag[0] != 0 && borderFlag[3] != 0) {
                            isCanMove = false;
                        }
                        break;
                    case 8:
                        if (borderFlag[0] != 0 && borderFlag[2] != 0) {
                            isCanMove = false;
                        }
                        break;
                    default:
                        break;
                }

                LogUtils.d(TAG, "area border:" + Arrays.toString(borderFlag) + "; left:" + moveLeft + "; top:" + moveTop + "; directiron:" + directiron + "; isCanMove:" + isCanMove);
                return isCanMove;
            } else {
                LogUtils.e(TAG, "borderFlag is invalid borderFlag \uff1a " + borderFlag);
                return false;
            }
        }
    }

    private boolean isEffectiveMove(int moveLeft, int moveTop) {
        return Math.abs(moveLeft) >= 15 || Math.abs(moveTop) >= 15;
    }

    /**
     * Eight-way classification with the same 1 to 4 codes for pure axes, 5 to 8 for diagonals, and
     * -1 when there is no movement.
     */
    private int getMoveDirect(int moveLeft, int moveTop) {
        return moveLeft < 0 ? (moveTop < 0 ? 5 : (moveTop > 0 ? 6 : 1)) : (moveLeft > 0 ? (moveTop < 0 ? 7 : (moveTop > 0 ? 8 : 2)) : (moveTop < 0 ? 3 : (moveTop > 0 ? 4 : -1)));
    }

    /**
     * Picks the dominant axis, with ties going horizontal. For example, (-15, 15) gives 1 (left)
     * and (3, -20) gives 3 (up).
     */
    private int getMoveDirect2(int moveLeft, int moveTop) {
        return Math.abs(moveLeft) >= Math.abs(moveTop) ? (moveLeft < 0 ? 1 : 2) : (moveTop < 0 ? 3 : 4);
    }

    public void onDoubleClick(int x, int y) {
        if (this.mVideoTouchListener == null) {
            return;
        }

        // attribute indices: 10 current scale, 7 min scale, 8 default scale, 9 max scale, 3 origin width, 5 origin height
        float currentScale = this.mVideoTouchListener.getAttr(10);
        float minScale = this.mVideoTouchListener.getAttr(7);
        float defaultScale = this.mVideoTouchListener.getAttr(8);
        int orginWidth = (int) this.mVideoTouchListener.getAttr(3);
        int orginHeight = (int) this.mVideoTouchListener.getAttr(5);
        // At the default scale it targets height × min / width, and otherwise height × default /
        // width. For example, 1920×1080 with min 1 and default 1.5, currently at 1.5, gives 1080 ×
        // 1 / 1920 = 0.5625.
        float needScale = currentScale == defaultScale ? (float) orginHeight * minScale / (float) orginWidth : (float) orginHeight * defaultScale / (float) orginWidth;
        LogUtils.i(TAG, "minScale:" + minScale + "; maxScale:" + this.mVideoTouchListener.getAttr(9) + "; defaultScale:" + defaultScale + "; currentScale:" + currentScale + "; needScale:" + needScale);

        this.mVideoTouchListener.onVideoScale(x, y, needScale);
    }

    /**
     * If reading the second pointer throws IllegalArgumentException, the components not yet
     * computed stay 0, so the distance can come out as 0.
     */
    float getDistance(MotionEvent event) {
        float dx = 0.0F;
        float dy = 0.0F;

        try {
            dx = event.getX(0) - event.getX(1);
            dy = event.getY(0) - event.getY(1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Midpoint of the first two pointers; unlike getDistance, it does not catch a missing second
     * pointer.
     */
    int getCenterX(MotionEvent event) {
        return (int) ((event.getX(0) + event.getX(1)) / 2.0F);
    }

    int getCenterY(MotionEvent event) {
        return (int) ((event.getY(0) + event.getY(1)) / 2.0F);
    }


    /**
     * This overloads View.setOnTouchListener with a different parameter type rather than replacing
     * it.
     */
    public void setOnTouchListener(OnVideoTouchListener videoTouchListener) {
        this.mVideoTouchListener = videoTouchListener;
    }

    public void setOnSurfaceListener(OnSurfaceListener surfaceListener) {
        this.mOnSurfaceListener = surfaceListener;
    }

    public void setOnViewClickListener(OnViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

    public enum MODE {
        NONE,
        DRAG,
        ZOOM
    }

    public interface OnSurfaceListener {
        void onSurfaceCreate(Surface surface);

        void onSurfaceSizeChange(int width, int height);

        void onSurfaceDestroy();
    }

    public interface OnViewClickListener {
        void onSingleTapConfirmed();
    }

    /**
     * Bridges the detector's double-tap and confirmed single-tap events to onDoubleClick and
     * OnViewClickListener.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            GestureTextureView.this.onDoubleClick(x, y);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (GestureTextureView.this.mViewClickListener != null) {
                GestureTextureView.this.mViewClickListener.onSingleTapConfirmed();
            }

            return super.onSingleTapConfirmed(e);
        }
    }
}
