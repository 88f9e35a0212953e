/*
 * Drives video frame rendering on a dedicated HandlerThread through a self-rescheduling message.
 * Each message calls the listener's onUpdateFrame, and the next message is sent at once if that
 * returns true, or after 1000/videoRate ms if not. startRender sets isPlaying and seeds one
 * message, stopRender clears the flag and drops pending messages, and release also quits the
 * looper. The handler reaches this object through WeakHandler, and doInRenderThread runs other
 * work on the same thread.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

import android.os.HandlerThread;
import android.os.Message;

import com.peldelia.liblog.LogUtils;

public class VideoRenderThread implements IHandlerConsumer {

    private static final String TAG = "VideoRenderThread";

    private static final String THREAD_NAME = "videoRenderT";

    private static final int MSG_ID_RENDER_VIDEO_FRAME = 1;

    private HandlerThread mRenderThread;

    private WeakHandler mRenderHandler;

    private VideoRenderListener listener;

    private int videoRate = 30;

    //是否渲染
    private boolean isPlaying = false;

    private boolean renderIsActive = false;

    public VideoRenderThread() {
        mRenderThread = new HandlerThread(THREAD_NAME);
        mRenderThread.start();
        // The handler is bound to the new thread's looper, so receiveHandlerMessage and
        // renderFrame run on that thread, not the caller's.
        mRenderHandler = new WeakHandler<>(this, mRenderThread.getLooper());
    }

    @Override
    public void receiveHandlerMessage(Message msg) {

        if (msg.what == MSG_ID_RENDER_VIDEO_FRAME) {
            renderFrame();
        }
    }

    /**
     * Must be positive because it divides 1000 when a frame reports no update.
     */
    public void setVideoRate(int videoRate) {
        this.videoRate = videoRate;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
        LogUtils.i(TAG, "setPlaying isPlaying:" + isPlaying);
    }

    public void setRenderListener(VideoRenderListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setThreadActive(boolean value) {
        renderIsActive = value;
    }

    public void startRender() {
        LogUtils.i(TAG, "---startRender---");
        isPlaying = true;
        // Removing pending frame messages first stops repeated calls from starting a second
        // self-rescheduling chain.
        mRenderHandler.removeMessages(MSG_ID_RENDER_VIDEO_FRAME);
        mRenderHandler.sendEmptyMessage(MSG_ID_RENDER_VIDEO_FRAME);
    }

    public void stopRender() {
        LogUtils.i(TAG, "---stopRender---");
        isPlaying = false;
        // A null token removes every pending message and posted runnable, including work queued
        // through doInRenderThread.
        mRenderHandler.removeCallbacksAndMessages(null);
    }

    public void release() {
        LogUtils.i(TAG, "---release---");
        stopRender();
        if (mRenderThread != null) {
            // quitSafely lets messages already due run before the looper stops; nulling the fields
            // then turns renderFrame and doInRenderThread into no-ops.
            mRenderThread.quitSafely();
            mRenderThread = null;
        }

        if (mRenderHandler != null) {
            mRenderHandler.removeCallbacksAndMessages(null);
            mRenderHandler = null;
        }
    }

    public void doInRenderThread(Runnable runnable) {
        // After release the handler is null and the runnable is dropped without notice.
        if (mRenderHandler != null) {
            mRenderHandler.post(runnable);
        }
    }

    private void renderFrame() {
        // Copied to a local so a concurrent release that nulls the field cannot cause a null
        // dereference between the check and the send.
        WeakHandler handler = mRenderHandler;
        if (listener != null && isPlaying && handler != null) {
            // True means a frame was produced, so the next one is requested at once; false waits
            // one frame period, for example 1000 / 30 = 33 ms at the default rate.
            if (listener.onUpdateFrame()) {
                handler.sendEmptyMessage(MSG_ID_RENDER_VIDEO_FRAME);
            } else {
                handler.sendEmptyMessageDelayed(MSG_ID_RENDER_VIDEO_FRAME, 1000 / videoRate);
            }
        }
    }


    public interface VideoRenderListener {

        /**
         * Returns whether a new frame was drawn; renderFrame uses it to choose the pacing.
         */
        boolean onUpdateFrame();
    }

}
