/*
 * Wraps a native render context whose handle is created in the constructor and passed to every
 * native call. Surface setup, view sizing, teardown, zoom, move and final release are posted to a
 * VideoRenderThread. That thread calls onUpdateFrame to draw each frame. Frames are drawn only
 * while rendering is on and isInit is set, and isInit is set only after a native surface exists
 * and a positive view size has been applied. The listener hears onStartRender at the first decoded
 * frame after startRender, and onStopRender from stopRender.
 */
package com.peldelia.plugin.remote.hostmonitor;

import android.view.Surface;

import com.peldelia.libhilinkwork.remote.hostmonitor.SurfaceRenderListener;
import com.peldelia.libhilinkwork.remote.hostmonitor.VideoRenderThread;
import com.peldelia.liblog.LogUtils;

import java.util.Locale;

public class SurfaceRender implements VideoRenderThread.VideoRenderListener {

    private static final String TAG = "SurfaceRender";
    /**
     * Attribute type ids for getAttr, passed unchanged to nGetAttr.
     */
    public static final int GLES_ATTR_LEFT_BOTTOM_X = 1;
    public static final int GLES_ATTR_LEFT_BOTTOM_Y = 2;
    public static final int GLES_ATTR_CURRENT_WIDTH = 3;
    public static final int GLES_ATTR_CURRENT_HEIGHT = 4;
    public static final int GLES_ATTR_ORIGIN_WIDTH = 5;
    public static final int GLES_ATTR_ORIGIN_HEIGHT = 6;
    public static final int GLES_ATTR_MIN_ZOOM_SCALE = 7;
    public static final int GLES_ATTR_DEFAULT_ZOOM_SCALE = 8;
    public static final int GLES_ATTR_MAX_ZOOM_SCALE = 9;
    public static final int GLES_ATTR_CURRENT_ZOOM_SCALE = 10;
    private SurfaceRenderListener mRenderListener;

    /**
     * Set only in initViewSize and cleared whenever the native surface is torn down; onUpdateFrame
     * refuses to draw while it is false.
     */
    private boolean isInit = false;
    private int mCallId = -1;
    private long mNativeRenderContext = -1;
    private VideoRenderThread mRenderThread;

    private boolean isRendering = false;
    /**
     * Default view size, used when setSurface runs before any onSurfaceChange.
     */
    private int mViewWidth = 640;
    private int mViewHeight = 360;
    private int mFgFullScreen;
    private Surface mSurface;
    /**
     * Makes onStartRender fire once per startRender, on the first decoded frame.
     */
    private boolean hasReceiveVideoFrame = false;
    private boolean nativeSurfaceIsInited = false;

    public SurfaceRender() {
        mNativeRenderContext = nCreatedSurfaceRender();
        mRenderThread = new VideoRenderThread();
        mRenderThread.setRenderListener(this);
        nativeSurfaceIsInited = false;
        LogUtils.i(TAG, "onSurfaceRenderCreated address:0x" + Long.toHexString(mNativeRenderContext));
    }

    public void setSurface(Surface surface) {
        LogUtils.i(TAG, "setSurface start");
        if (surface == null || !surface.isValid()) {
            LogUtils.e(TAG, "setSurface failure:surface is invalid");
            return;
        }
        // Any existing native surface is destroyed before the new one is initialised, so at most
        // one is bound to the context at a time.
        mRenderThread.doInRenderThread(() -> {
            isInit = false;
            if (nativeSurfaceIsInited && mSurface != null) {
                LogUtils.i(TAG, "destroy current surface before init");
                nativeSurfaceIsInited = false;
                nDestroySurface(mNativeRenderContext);
            }
            if (surface != null) {
                //初始化native层渲染
                LogUtils.i(TAG, String.format(Locale.getDefault(),
                        "doInRenderThread init native render,init thread id:%d, mViewWidth:%d; mViewHeight:%d",
                        android.os.Process.myTid(), mViewWidth, mViewHeight));
                nInitSurface(mNativeRenderContext, surface);
                nativeSurfaceIsInited = true;
                mSurface = surface;
                // The stored view size is applied now, which sets isInit if that size is positive.
                initViewSize();
                LogUtils.i(TAG, "onRenderThreadStart render end， init ret：" + isInit);
            }
        });
    }

    /**
     * Sizes are stored on the caller's thread and applied on the render thread. If no native
     * surface exists yet, initViewSize returns early and the size is applied later by setSurface.
     */
    public void onSurfaceChange(int viewWidth, int viewHeight, int isFullScreen) {
        LogUtils.i(TAG, String.format(Locale.getDefault(),
                "onSurfaceChange, viewWidth:%d, viewHeight:%d, isInit:%b",
                viewWidth, viewHeight, isInit));
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mFgFullScreen = isFullScreen;
        mRenderThread.doInRenderThread(this::initViewSize);
    }


    public void setPlayerCallId(int callId) {
        mCallId = callId;
        nSetCallId(mNativeRenderContext, callId);
    }

    /**
     * 开始渲染
     */
    public void startRender() {
        LogUtils.i(TAG, "startRender thread id:" + Thread.currentThread().getId());
        mRenderThread.startRender();
        isRendering = true;
        // Clearing this lets the next decoded frame fire onStartRender again.
        hasReceiveVideoFrame = false;
    }

    /**
     * 停止渲染
     */
    public void stopRender() {
        LogUtils.i(TAG, "------stopRender------");
        // isRendering is cleared before the thread is stopped, so an onUpdateFrame already running
        // returns false instead of reporting a start.
        isRendering = false;
        hasReceiveVideoFrame = false;
        mRenderThread.stopRender();
        if (mRenderListener != null) {
            mRenderListener.onStopRender();
        }
    }


    /**
     * 开始释放资源
     */
    public void release() {
        LogUtils.i(TAG, "---release---");
        // Rendering is stopped first, then the native context and the thread are released on the
        // render thread, where the native calls are made.
        stopRender();
        if (mRenderThread != null) {
            mRenderThread.doInRenderThread(() -> {
                LogUtils.i(TAG, "releaseVideoRender: release native,init thread id:" + android.os.Process.myTid());
                nReleaseRender(mNativeRenderContext);
                mRenderThread.release();
            });
        }
    }


    public void destroySurface() {
        LogUtils.i(TAG, "destroySurface start");
        if (mSurface == null || !nativeSurfaceIsInited) {
            LogUtils.e(TAG, "destroySurface failure, surface is null:"
                    + (mSurface == null) + "; nativeSurfaceIsInited:" + nativeSurfaceIsInited);
            return;
        }

        if (mRenderThread != null) {
            mRenderThread.doInRenderThread(() -> {
                LogUtils.i(TAG, "destroySurface,init thread id:" + android.os.Process.myTid());
                // Clearing isInit stops onUpdateFrame from drawing to the destroyed surface until
                // setSurface and initViewSize run again.
                isInit = false;
                nativeSurfaceIsInited = false;
                nDestroySurface(mNativeRenderContext);
            });
        }
    }

    public void setRenderListener(SurfaceRenderListener renderListener) {
        mRenderListener = renderListener;
    }


    @Override
    public boolean onUpdateFrame() {
        if (!isRendering) {
            return false;
        }

        if (!isInit) {
            LogUtils.e(TAG, "onUpdateFrame failure:render is not inited");
            return false;
        }
        boolean isDecoded = nUpdateFrame(mNativeRenderContext);
        // Checked again because stopRender can clear the flag from another thread while the native
        // call runs; a frame decoded then is not reported.
        if (!isRendering) {
            return false;
        }

        if (!hasReceiveVideoFrame && isDecoded) {
            hasReceiveVideoFrame = true;
            if (mRenderListener != null) {
                mRenderListener.onStartRender();
            }
        }
        return isDecoded;
    }

    private void initViewSize() {
        LogUtils.i(TAG, "initViewSize start");
        // Needs a native surface and a positive size; for example, a height of 0 leaves isInit
        // false, so no frame is drawn.
        if (!nativeSurfaceIsInited || mViewWidth <= 0 || mViewHeight <= 0) {
            return;
        }
        LogUtils.i(TAG, "initViewSize set view size");
        nSurfaceViewSizeChange(mNativeRenderContext, mViewWidth, mViewHeight, mFgFullScreen);
        isInit = true;
    }

    public void setVideoScale(int areaCenterX, int areaCenterY, float scale) {
        if (!nativeSurfaceIsInited) {
            LogUtils.e(TAG, "zoom nativeSurfaceIsInited : " + nativeSurfaceIsInited);
            return;
        }
        if (mRenderThread != null) {
            // Zoom runs on the render thread, like the other native surface changes.
            mRenderThread.doInRenderThread(() -> nZoom(mNativeRenderContext, areaCenterX, areaCenterY, scale));
        }
    }


    public void move(int distanceX, int distanceY) {
        if (!nativeSurfaceIsInited) {
            LogUtils.e(TAG, "move nativeSurfaceIsInited : " + nativeSurfaceIsInited);
            return;
        }
        if (mRenderThread != null) {
            mRenderThread.doInRenderThread(() -> nMove(mNativeRenderContext, distanceX, distanceY));
        }
    }

    /**
     * Returns null before a native surface exists. Unlike zoom and move, the native call runs on
     * the caller's thread.
     */
    public int[] getVideoAreaBorder() {
        if (!nativeSurfaceIsInited) {
            LogUtils.e(TAG, "getVideoAreaBorder nativeSurfaceIsInited : " + nativeSurfaceIsInited);
            return null;
        }
        return nVideoAreaBorder(mNativeRenderContext);
    }

    /**
     * There is no surface check here; attrType is expected to be one of the GLES_ATTR constants.
     */
    public float getAttr(int attrType) {
        return nGetAttr(mNativeRenderContext, attrType);
    }

    // native method
    private native long nCreatedSurfaceRender();

    public native void nReleaseRender(long address);

    private native void nSetCallId(long address, int callId);

    public native float nGetAttr(long address, int type);

    private native void nZoom(long address, int deltaDistanceX, int deltaDistanceY, float scale);

    private native void nMove(long address, int distanceX, int distanceY);

    private native int[] nVideoAreaBorder(long address);

    private native void nSurfaceViewSizeChange(long address, int width, int height, int isFullscreen);

    public native boolean nUpdateFrame(long address);

    private native void nInitSurface(long address, Object mSurface);

    private native void nDestroySurface(long address);
}
