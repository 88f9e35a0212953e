/*
 * Shows a P2P video stream on a GLSurfaceView by driving a native renderer through the handle
 * created when the view is built, and turns drags, pinches and double taps into native zoom and
 * move calls. The GL thread calls onSurfaceCreated, then onSurfaceChanged, which sets the aspect
 * ratio, passes the new size and screen mode to native code and restores any saved zoom. After
 * that it calls onDrawFrame, which only draws while connected. onStateChanged sets the connection
 * flag and the call id and resumes or pauses the GL thread. Frame timestamps are posted to the UI
 * thread to fire the started and timestamp listeners. onActivityDestroy ends it all by destroying
 * the native surface and renderer.
 */
package com.p2p.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.peldelia.liblog.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class P2PView extends BaseP2PView implements GLSurfaceView.Renderer {
    private static final String TAG = "P2PView";
    // 分片视频支持4方向拖动
    private static final boolean IS_FRAG_FOUR_DIRECTION = true;

    /**
     * Runs as a field initializer, before the constructor body, so the handle is already set when
     * it is logged. Every native call below takes this handle.
     */
    private long mNativeRender = nCreateNativeRender();
    /**
     * Stays at 16:9 unless setSurfaceScale picks another ratio because type is 1.
     */
    private float SurfaceScale = 16f / 9;

    private static final boolean ENABLE_BACKUP_SURFACE_ATTR = true;
    private static final boolean ENABLE_RENDERMODE_WHEN_DIRTY = false;

    // render fps
    public static final int MAX_FRAME_RATE = 35;
    /**
     * forceRender uses this as its minimum spacing: 1000 / 60 = 16 ms in integer division.
     */
    public static final int SCREEN_FRESH_RATE = 60;
    // the surface ration give to the SDK
    public static int type;

    /**
     * With type 1, 0 selects 4:3, 1 selects 16:9 and any other value selects 1:1.
     */
    public static int scale;
    //支持缩放
    public static boolean SUPPORT_ZOOM = true;
    public static boolean SUPPORT_ZOOM_FOCUS = false;

    private SurfaceDestroyedListener surfaceDestroyedListener;

    public P2PView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LogUtils.i(TAG, "mNativeRender = " + mNativeRender);
        // GLSurfaceView needs the client version set before setRenderer, so this order must stay.
        setEGLContextClientVersion(2);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWindowWidth = dm.widthPixels;
        mWindowHeight = dm.heightPixels;

        // Starts the GL thread with this view as its own renderer; the surface callbacks below run
        // on that thread.
        this.setRenderer(this);
    }

    public P2PView(Context context) {
        this(context, null);
    }

    public void setSurfaceDestroyedListener(SurfaceDestroyedListener surfaceDestroyedListener) {
        this.surfaceDestroyedListener = surfaceDestroyedListener;
    }

    @Override
    protected int getCurrentWidth() {
        return mWindowWidth;
    }

    @Override
    protected int getCurrentHeight() {
        return mWindowHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.i(TAG, "render mode = " + getRenderMode());
    }

    /**
     * In portrait (false) this also calls onStateChanged(false), which clears the connection flag
     * and pauses the view again, so nothing draws until onStateChanged(true).
     */
    public void onResume(boolean isLandScap) {
        super.onResume();
        if (!isLandScap) {
            onStateChanged(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any non-visible value, INVISIBLE or GONE, fires the listener, and it fires again on each
        // such call even if the view was already hidden.
        if (visibility != VISIBLE) {
            if (surfaceDestroyedListener != null) {
                surfaceDestroyedListener.onDestroyed();
            }
        }
    }

    /**
     * Read on the GL thread by onDrawFrame and by the render thread loop, and written by
     * onStateChanged and onActivityDestroy.
     */
    private boolean mIsConnected;
    /**
     * Saved zoom ratio and bottom-left offset for mode 0 and mode 1. Mode 2 has no slot, so its
     * zoom is neither saved nor restored.
     */
    private SurfaceAttr mPortSurfaceAttr;
    private SurfaceAttr mLandSurfaceAttr;

    public void fullScreen() {
        LogUtils.i(TAG, "fullScreen");
        // Backup runs before fgFullScreen changes, so it saves the zoom of the mode being left.
        // The restore comes later from vSetWindow, once the surface reports its new size.
        backupPreviousSurfaceAttr();
        fgFullScreen = 1;
    }

    public void halfScreen() {
        LogUtils.i(TAG, "halfScreen");
        backupPreviousSurfaceAttr();
        fgFullScreen = 0;
    }

    public void multiScreen() {
        LogUtils.i(TAG, "multiScreen");
        backupPreviousSurfaceAttr();
        fgFullScreen = 2;
    }

    private int SurfaceW;
    private int SurfaceH;

    // surface窗口改变
    private void vSetWindow() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWindowWidth = dm.widthPixels;
        mWindowHeight = dm.heightPixels;
        // 设置surface 比例
        setSurfaceScale();
        // Native code must learn the new size and mode before the restore below, because the
        // restore reads the recalculated current width and height.
        nSurfaceChanged(mNativeRender, SurfaceW, SurfaceH, fgFullScreen);

        restorePreviousSurfaceAttr();
    }

    // 0: 竖屏, 1: 全屏, 2: 多画面
    private int fgFullScreen = 0;

    public void changeWindow() {
    }

    private int mWindowWidth;
    private int mWindowHeight;

    @Override
    protected void onGesture(int gestureType, int touchType, float needScale, float scrollFactor) {
        super.onGesture(gestureType, touchType, needScale, scrollFactor);
        try {
            // Always passes 1 as the gesture type, whatever gestureType is. An IOException is only
            // printed.
            MediaPlayer.getInstance()._OnGesture(1, touchType, needScale, scrollFactor);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * setVideoScale ignores every zoom request until initSurface has set this.
     */
    private boolean isInitScreen = false;

    public void initSurface() {
        if (!isInitScreen) {
            isInitScreen = true;
            // Runs only once. SurfaceW and SurfaceH stay 0 until onSurfaceChanged has run, so an
            // earlier call passes zero sizes and is not repeated.
            MediaPlayer.getInstance().init(SurfaceW, SurfaceH, mWindowWidth);
        }
    }

    /**
     * 设置缩放 需要传入点击点的x和y坐标
     */
    @Override
    protected void setVideoScale(int x, int y, float s) {
        if (!isInitScreen) {
            return;
        }
        // mSupportZoom defaults to false, so nothing zooms until setSupportZoom(true) is called.
        if (this.mSupportZoom) {
            nZoom(mNativeRender, x, y, s);
        }
    }

    private static final int MIN_EFFECTIVE_MOVE_DISTANCE = 15;

    private boolean isEffectiveMove(int left, int top) {
        boolean isMove = false;
        // Either axis is enough. (10, -20) counts because |-20| >= 15, while (14, 14) does not.
        if (Math.abs(left) >= MIN_EFFECTIVE_MOVE_DISTANCE ||
                Math.abs(top) >= MIN_EFFECTIVE_MOVE_DISTANCE) {
            isMove = true;
        }
        return isMove;
    }

    /**
     * 有效移动像素时才发送画面的移动
     */
    @Override
    protected boolean MovePicture(int x, int y) {
        // Moves that are too small return false, so the caller sees them as not handled. A move
        // blocked at a border returns true: it is consumed but never reaches native code.
        if (!isEffectiveMove(x, y)) {
            LogUtils.i(TAG, "the valure of moving is not effective");
            return false;
        } else if (!isCanMovePicture(x, y)) {
            LogUtils.i(TAG, "could't move picture");
            return true;
        }
        // The vertical offset is passed with its sign inverted.
        nMove(mNativeRender, x, 0 - y);
        return true;
    }

    /**
     * 停止移动
     */
    @Override
    protected void StopMoving() {
        // A zero offset tells the native renderer to stop the current drag.
        nMove(mNativeRender, 0, 0);
    }

    /**
     * 设置surface的比例
     */
    private void setSurfaceScale() {
        if (type == 1) {
            if (scale == 0) {
                SurfaceScale = 4f / 3;
            } else if (scale == 1) {
                SurfaceScale = 16f / 9;
            } else {
                SurfaceScale = 1.0f;
            }
        }
        // The chosen ratio goes both to the native default video scale and to MediaPlayer's static
        // render scale.
        nSetDefaultVideoScale(mNativeRender, SurfaceScale);
        MediaPlayer.setRenderScaleType(SurfaceScale);
    }
    private boolean mSupportZoom;

    public void setSupportZoom(boolean zoom) {
        this.mSupportZoom = zoom;

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        LogUtils.e(TAG, "onSurfaceCreated");
        nSurfaceCreated(mNativeRender);

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        LogUtils.e(TAG, "onSurfaceChanged width = " + width + " height = " + height);
        // The size is stored before vSetWindow, which passes it to native code. initSurface also
        // reads it.
        SurfaceW = width;
        SurfaceH = height;
        vSetWindow();
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        if (!mIsConnected) return;

        if (mIsConnected) {
            long now = System.currentTimeMillis();

            boolean forceRefresh = false;
            //强刷 当小于28的时候丢帧显示
            if (now - mLastTimeRender < (1000 / 35)) {
                forceRefresh = true;
            }
            // 更新上一次渲染时间
            if (!forceRefresh) {
                mLastTimeRender = now;
            }

            int time = nDrawFrame(mNativeRender, mCallId, forceRefresh);
            // A negative value means no timestamp, so listeners are told nothing.
            if (time >= 0) {
                onVideoTimeStampChanged(time);
            }
        }
    }

    public void onVideoDoubleClick(int x, int y) {
        float mNeedScale;
        float currentScale = getCurrentScale();
        float minScale = getMinScale();
        float defaultScale = getDefaultScale();
        int currentGLESWidth = getCurrentGLESWidth();
        int originWidth = getOriginGLESWidth();
        float afterScaleGLESWidth;
        // Toggles between default and minimum zoom. With origin width 1000, default 1.0, minimum
        // 0.5 and current width 1000 (at default), the target is 500 and needScale is 500 / 1000 =
        // 0.5. nZoom takes this relative factor, not an absolute scale.
        if (isDefaultScale(currentScale, defaultScale)) {
            afterScaleGLESWidth = originWidth * minScale;
        } else {
            afterScaleGLESWidth = originWidth * defaultScale;
        }
        LogUtils.i(TAG, "CurrentGLESWidth:" + currentGLESWidth + "; OriginGLESWidth:" + originWidth + "; afterScaleGLESWidth:" + afterScaleGLESWidth);

        mNeedScale = afterScaleGLESWidth / currentGLESWidth;
        LogUtils.i(TAG, "minScale:" + getMinScale() + "; maxScale:" + getMaxScale() + "; defaultScale:" + getDefaultScale() + "; currentScale:" + getCurrentScale() + "; needScale:" + mNeedScale);
        setVideoScale(x, y, mNeedScale);
    }

    private boolean isDefaultScale(float currentScale, float defaultScale) {
        // With a tolerance of 0.1, a current scale of 1.05 against a default of 1.0 counts as the
        // default.
        return Math.abs(defaultScale - currentScale) <= SCALE_ERROR_OFFSET;
    }

    public void setDefaulZoom() {
        float defaulScale = getDefaultScale();
        int currentGLESWidth = getCurrentGLESWidth();
        int originWidth = getOriginGLESWidth();
        float afterScaleGLESWidth;
        afterScaleGLESWidth = originWidth * defaulScale;
        // The same relative factor as in a double tap, but it always aims for the default width
        // and is anchored at (0, 0).
        float mNeedScale = afterScaleGLESWidth / currentGLESWidth;
        LogUtils.i(TAG, "setDefaulScale " +
                "minScale:" + getMinScale() +
                "; maxScale:" + getMaxScale()
                + "; defaultScale:" + getDefaultScale()
                + "; currentScale:" + getCurrentScale()
                + "; needScale:" + mNeedScale);
        setVideoScale(0, 0, mNeedScale);
    }

    public int getLeftBottomX() {
        // nGetAttr ids 1 to 10 select, in order, bottom-left x and y, current width and height,
        // origin width and height, and min, default, max and current scale. The integer getters
        // truncate the float.
        return (int) nGetAttr(mNativeRender, 1);
    }

    public int getLeftBottomY() {
        return (int) nGetAttr(mNativeRender, 2);
    }

    public int getCurrentGLESWidth() {
        return (int) nGetAttr(mNativeRender, 3);
    }

    public int getCurrentGLESHeight() {
        return (int) nGetAttr(mNativeRender, 4);
    }

    public int getOriginGLESWidth() {
        return (int) nGetAttr(mNativeRender, 5);
    }

    public int getOriginGLESHeight() {
        return (int) nGetAttr(mNativeRender, 6);
    }

    public float getMinScale() {
        return nGetAttr(mNativeRender, 7);
    }

    public float getDefaultScale() {
        return nGetAttr(mNativeRender, 8);
    }

    public float getMaxScale() {
        return nGetAttr(mNativeRender, 9);
    }

    public float getCurrentScale() {
        return nGetAttr(mNativeRender, 10);
    }

    /**
     * Set on each connect and passed to every native draw and frame update.
     */
    private int mCallId;
    /**
     * Shared by onDrawFrame pacing and forceRender throttling.
     */
    private long mLastTimeRender;
    /**
     * -1 means no frame timestamp has arrived yet. It is reset to -1 on each connect, and
     * onVideoTimeStampChanged advances it.
     */
    private int mCurrentTimePosition = -1;

    public void onStateChanged(boolean isConnected) {
        LogUtils.i(TAG, "onStateChanged " + isConnected);

        if (isConnected) {
            // The call id is fetched before the flag is raised, because draws only happen once the
            // flag is true.
            mCallId = P2PHandler.getInstance().getCallId();
            LogUtils.i(TAG, "call id = " + mCallId);
        }

        mIsConnected = isConnected;

        // Connecting resumes the GL thread and disconnecting pauses it, so the view does no GL
        // work while disconnected.
        if (mIsConnected) {
            onResume();
        } else {
            onPause();
        }

        if (mIsConnected) {
            mCurrentTimePosition = -1;
        }
    }

    public void shotScreen(final String path, final String fileName, final ShotScreenListener
            listener) {

        // Only the latest subscription is kept here; a second call replaces the field, and
        // onActivityDestroy can cancel only that one.
        mShotScreenDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                File dir = new File(path);
                // An existing directory is reused. If it is missing and mkdirs fails, false is
                // reported without calling native code.
                boolean isDirCreated = dir.exists() || dir.mkdirs();
                if (!isDirCreated) {
                    LogUtils.e(TAG, "can not create file path");
                    emitter.onNext(false);
                    return;
                }
                String filePath = path + File.separator + fileName;
                LogUtils.i(TAG, "start shot screen:" + filePath);
                int nRet = nShotScreen(mNativeRender, filePath);
                // The native capture reports success as 1; any other value reaches the listener as
                // false.
                emitter.onNext(nRet == 1);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean success) throws Exception {
                        LogUtils.i(TAG, "shot screen success " + success);
                        if (listener != null) {
                            listener.onShotScreenFinished(success);
                        }
                    }
                });
    }

    public synchronized void onActivityDestroy() {
        // Cleared first so the render loop stops. The surface is destroyed before the renderer
        // itself.
        mIsConnected = false;
        if (mShotScreenDisposable != null && !mShotScreenDisposable.isDisposed()) {
            mShotScreenDisposable.dispose();
        }
        nSurfaceDestroyed(mNativeRender);
        nDestroyNativeRender(mNativeRender);
    }

    private P2PRenderThread mP2PRenderThread;
    private VideoStartedListener mVideoStartedListener;
    private VideoTimeStampListener mVideoTimeStampListener;

    public void setVideoStartedListener(VideoStartedListener mVideoStartedListener) {
        this.mVideoStartedListener = mVideoStartedListener;
    }

    public void setVideoTimeStampListener(VideoTimeStampListener videoTimeStampListener) {
        this.mVideoTimeStampListener = videoTimeStampListener;
    }

    public interface VideoTimeStampListener {

        void onVideoTimeStampChanged(int time);
    }

    public interface VideoStartedListener {

        void onVideoStarted();
    }

    public interface SurfaceDestroyedListener {

        void onDestroyed();
    }

    public interface ShotScreenListener {

        void onShotScreenFinished(boolean success);
    }

    /**
     * Polls native code for a new frame about every 1000 / 35 = 28 ms and requests a render when
     * one arrives. It exits once mIsConnected is false.
     */
    private class P2PRenderThread extends Thread {
        @Override
        public void run() {
            LogUtils.i(TAG, "enter P2PRenderThread");
            while (mIsConnected) {
                updateFrame();
                try {
                    Thread.sleep(1000 / MAX_FRAME_RATE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.i(TAG, "quit P2PRenderThread");
        }
    }

    private void updateFrame() {
        // A non-negative result is a new frame's timestamp and triggers both a render request and
        // a timestamp report.
        int time = nUpdateVideoFrame(mNativeRender, mCallId);
        if (time >= 0) {
            requestRender();
            onVideoTimeStampChanged(time);
        }
    }

    private void forceRender() {
        long now = System.currentTimeMillis();
        // Allows at most one render request per 16 ms. A skipped call leaves mLastTimeRender
        // unchanged.
        if (now - mLastTimeRender >= (1000 / SCREEN_FRESH_RATE)) {
            mLastTimeRender = now;
            requestRender();
        }
    }

    private void backupPreviousSurfaceAttr() {
        if (!mSupportZoom) {
            return;
        }

        int currentWidth = getCurrentGLESWidth();
        int originWidth = getOriginGLESWidth();

        // A zero width means no video is laid out yet, so nothing is saved. With current width
        // 2000 and origin 1000 the saved ratio is 2.0, together with the bottom-left offset.
        if (currentWidth > 0 && originWidth > 0) {
            int x = getLeftBottomX();
            int y = getLeftBottomY();
            SurfaceAttr surfaceAttr = new SurfaceAttr(currentWidth * 1.0f / originWidth, x, y);
            if (fgFullScreen == 0) {
                mPortSurfaceAttr = surfaceAttr;
                LogUtils.i(TAG, "backupPreviousSurfaceAttr port " + surfaceAttr.toString());
            } else if (fgFullScreen == 1) {
                mLandSurfaceAttr = surfaceAttr;
                LogUtils.i(TAG, "backupPreviousSurfaceAttr land " + surfaceAttr.toString());
            }
        }
    }

    private void restorePreviousSurfaceAttr() {
        if (!mSupportZoom) {
            return;
        }

        int currentWidth = getCurrentGLESWidth();
        int currentHeight = getCurrentGLESHeight();
        int originWidth = getOriginGLESWidth();

        if (currentWidth > 0 && currentHeight > 0) {
            int x = getLeftBottomX();
            int y = getLeftBottomY();
            if (fgFullScreen == 0 && mPortSurfaceAttr != null) {
                // The saved ratio is turned back into a relative factor around the surface centre.
                // A saved 2.0 with origin 1000 and current 1000 gives 2.0 * 1000 / 1000 = 2.0.
                nZoom(mNativeRender, currentWidth / 2, currentHeight / 2, mPortSurfaceAttr.scale * originWidth / currentWidth);
                // Shifts by the difference between the saved offset and the one read before the
                // zoom. For example, saved 50 and current 20 moves by 30.
                nMove(mNativeRender, mPortSurfaceAttr.x - x, mPortSurfaceAttr.y - y);
                LogUtils.i(TAG, "restorePreviousSurfaceAttr port " + mPortSurfaceAttr.toString());
            } else if (fgFullScreen == 1 && mLandSurfaceAttr != null) {
                nZoom(mNativeRender, currentWidth / 2, currentHeight / 2, mLandSurfaceAttr.scale * originWidth / currentWidth);
                nMove(mNativeRender, mLandSurfaceAttr.x - x, mLandSurfaceAttr.y - y);
                LogUtils.i(TAG, "restorePreviousSurfaceAttr land " + mLandSurfaceAttr.toString());
            }

        } else {
            LogUtils.e(TAG, "currentWidth:" + currentWidth + "; currentHeight:" + currentHeight);
        }
    }

    /**
     * Snapshot of zoom ratio (current width over origin width) and bottom-left offset for one
     * screen mode.
     */
    private class SurfaceAttr {
        private float scale;
        private int x;
        private int y;

        private SurfaceAttr(float scale, int x, int y) {
            this.scale = scale;
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return "SurfaceAttr{" +
                    "scale=" + scale +
                    ", x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    private Disposable mShotScreenDisposable;

    /**
     * Each native method except this one takes the handle it returns.
     */
    private native long nCreateNativeRender();

    private native void nDestroyNativeRender(long nativeRender);

    private native void nSurfaceCreated(long nativeRender);

    private native void nSurfaceChanged(long nativeRender, int width, int height, int fullScreen);

    private native void nSetDefaultVideoScale(long nativeRender, float scale);

    private native int nDrawFrame(long nativeRender, int CallId, boolean forceRefresh);

    private native int nUpdateVideoFrame(long nativeRender, int CallId);

    private native void nMove(long nativeRender, int offsetX, int offsetY);

    private native void nSurfaceDestroyed(long nativeRender);

    private native void nZoom(long nativeRender, int x, int y, float scale);

    private native int nShotScreen(long nativeRender, String path);

    private native float nGetAttr(long nativeRender, int attr);

    private native int[] nVideoAreaBorder(long nativeRender);

    /**
     * 拖动方向: 1 左, 2 右, 3 上, 4 下, 5 左上, 6 左下, 7 右上, 8 右下
     */
    private boolean isCanMovePicture(int left, int top) {
        boolean canMovePicture = true;
        // getMoveDirect2 returns only 1 to 4.
        int direction = getMoveDirect2(left, top);
        // A direction is blocked when its element is nonzero: left (1) checks index 1, right (2)
        // index 0, up (3) index 3 and down (4) index 2. Diagonals are blocked only when both of
        // their elements are nonzero.
        int[] areaBorder = nVideoAreaBorder(mNativeRender);
        switch (direction) {
            case 1:
                if (areaBorder[1] != 0) {
                    canMovePicture = false;
                }
                break;
            case 2:
                if (areaBorder[0] != 0) {
                    canMovePicture = false;
                }
                break;
            case 3:
                if (areaBorder[3] != 0) {
                    canMovePicture = false;
                }
                break;
            case 4:
                if (areaBorder[2] != 0) {
                    canMovePicture = false;
                }
                break;
            case 5:
                if (areaBorder[1] != 0 && areaBorder[3] != 0) {
                    canMovePicture = false;
                }
                break;
            case 6:
                if (areaBorder[1] != 0 && areaBorder[2] != 0) {
                    canMovePicture = false;
                }
                break;
            case 7:
                if (areaBorder[0] != 0 && areaBorder[3] != 0) {
                    canMovePicture = false;
                }
                break;
            case 8:
                if (areaBorder[0] != 0 && areaBorder[2] != 0) {
                    canMovePicture = false;
                }
                break;
            default:
                canMovePicture = true;
        }
        // 视频到达边界，通知拖动边界监听
        if (direction != -1 && !canMovePicture) {
            long now = new Date().getTime();
            if (dragVideoBorderListener != null && (now - lastSendDragCmdTime >= MIN_SEND_DRAG_CMD_INTERVAL)) {
                LogUtils.i(TAG, "drag video border");
                lastSendDragCmdTime = now;
                dragVideoBorderListener.onVieoBorderDrag(direction);
            }
        }

        LogUtils.d(TAG, "area border:" + Arrays.toString(areaBorder) + "; left:" + left + "; top:" + top + "; directiron:" + direction + "; isCanMove:" + canMovePicture);

        return canMovePicture;
    }

    /**
     * Sign-based eight directions, with -1 for a zero move. For example (-5, 3) gives 6 and (0,
     * -4) gives 3.
     */
    private int getMoveDirect(int left, int top) {
        int moveDirect = -1;
        if (left < 0) {
            if (top < 0) {
                moveDirect = 5;
            } else if (top > 0) {
                moveDirect = 6;
            } else {
                moveDirect = 1;
            }
        } else if (left > 0) {
            if (top < 0) {
                moveDirect = 7;
            } else if (top > 0) {
                moveDirect = 8;
            } else {
                moveDirect = 2;
            }
        } else {
            if (top < 0) {
                moveDirect = 3;
            } else if (top > 0) {
                moveDirect = 4;
            }
        }
        return moveDirect;
    }

    // top, bottom, left, right拖动
    private int getMoveDirect2(int left, int top) {
        // The dominant axis wins, and a tie counts as horizontal. (-20, 10) gives 1, (5, -30)
        // gives 3, and (0, 0) gives 2.
        if (Math.abs(left) >= Math.abs(top)) {
            return left < 0 ? 1 : 2;
        } else {
            return top < 0 ? 3 : 4;
        }
    }

    /**
     * Tolerance used when checking whether the current scale equals the default.
     */
    private static final float SCALE_ERROR_OFFSET = 0.1f;

    /**
     * Milliseconds between border-drag notices.
     */
    private static final int MIN_SEND_DRAG_CMD_INTERVAL = 500;

    private long lastSendDragCmdTime = 0L;

    public void setDragVideoBorderListener(DragVideoBorderListener dragVideoBorderListener) {
        this.dragVideoBorderListener = dragVideoBorderListener;
    }

    private DragVideoBorderListener dragVideoBorderListener;

    public interface DragVideoBorderListener {
        void onVieoBorderDrag(int direction);
    }

    public float getSurfaceScale() {
        return SurfaceScale;
    }

    private void onVideoTimeStampChanged(int time) {
        // Called from the GL or render thread, so the listeners are posted to run on the view's UI
        // thread.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The first timestamp after a connect is dropped and only moves the position from
                // -1 to 0. With times 0, 0, 5: the first is dropped; the second fires started,
                // sets the position to 1 and reports 0 because 0 != 1; the third reports 5 and
                // stores it.
                if (mCurrentTimePosition < 0) {
                    mCurrentTimePosition++;
                    return;
                }

                if (mCurrentTimePosition == 0) {
                    if (mVideoStartedListener != null) {
                        mVideoStartedListener.onVideoStarted();
                    }
                    mCurrentTimePosition++;
                }

                if (mCurrentTimePosition != time) {
                    if (mVideoTimeStampListener != null) {
                        mVideoTimeStampListener.onVideoTimeStampChanged(time);
                    }

                    // Zero or negative times are reported but not stored.
                    if (time > 0) {
                        mCurrentTimePosition = time;
                    }
                }
            }
        });
    }

    /**
     * True once at least one timestamp has been handled on the UI thread since the last connect.
     */
    public boolean hasRecieveFirstFrame() {
        return mCurrentTimePosition >= 0;
    }
}
