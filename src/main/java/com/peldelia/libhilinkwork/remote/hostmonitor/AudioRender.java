/*
 * Runs a dedicated audio-priority thread that, while rendering is on, repeatedly pulls byte
 * buffers from the registered AudioSourceProducer and hands non-empty ones to the registered
 * AudioPlayer. The thread starts in the constructor and parks in wait() until startRender sets
 * isRendering and notifies it under the thread's monitor. stopRender only clears the flag, so the
 * loop parks again on its next pass. When there is no data, producer or player, the loop sleeps
 * one frame period of 1000/audioRate ms. release clears renderIsActive so the loop ends.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

import android.os.Process;

import com.peldelia.liblog.LogUtils;

/**
 * 音频播放处理
 */
public class AudioRender {

    private static final String TAG = "AudioRender";

    private static final String THREAD_NAME = "GwAudioRenderThread";

    /**
     * Started once in the constructor, and also used as the monitor for the wait/notify handshake
     * between the control methods and the loop.
     */
    private AudioRenderThread mRenderThread;

    /**
     * 音频源
     */
    private AudioSourceProducer mAudioSourceProducer = null;

    /**
     * 音频播放器
     */
    private AudioPlayer mAudioPlayer;

    // 音频帧率，每帧间隔 1000/60 ms
    private int audioRate = 60;

    //渲染线程状态
    private volatile boolean renderIsActive = true;

    //是否渲染
    private volatile boolean isRendering = false;

    /**
     * 设置播放器
     */
    public void setAudioPlayer(AudioPlayer player) {
        mAudioPlayer = player;
    }

    /**
     * Producer and player may be set before or after startRender; the loop reads these fields on
     * every pass and skips playback while either is null.
     */
    public void setAudioSourceProducer(AudioSourceProducer producer) {
        mAudioSourceProducer = producer;
    }

    public AudioRender() {
        mRenderThread = new AudioRenderThread();
        mRenderThread.setName(THREAD_NAME);
        mRenderThread.start();
    }

    /**
     * 开始渲染
     */
    public void startRender() {
        // The flag is set before notify so the woken loop, which rechecks isRendering inside the
        // synchronized block, does not go back to waiting.
        isRendering = true;
        synchronized (mRenderThread) {
            mRenderThread.notify();
            if (mAudioPlayer != null) {
                mAudioPlayer.startPlay();
            }
        }
    }

    /**
     * Does not notify or interrupt the thread; the loop sees the cleared flag at its next check
     * and then waits.
     */
    public void stopRender() {
        isRendering = false;
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
        }
    }

    /**
     * Rendering stops first, then renderIsActive is cleared and the thread woken so the loop exits at its next check,
     * and the player is released last.
     */
    public void release() {
        LogUtils.i(TAG, "---release audio render---");
        stopRender();
        synchronized (mRenderThread) {
            renderIsActive = false;
            mRenderThread.notify();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
    }

    class AudioRenderThread extends Thread {
        @Override
        public void run() {
            LogUtils.i(TAG, "AudioRenderThread thread id:" + Process.myTid());
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
            while (renderIsActive) {
                if (!isRendering) {
                    synchronized (this) {
                        try {
                            // Rechecked under the lock so a startRender or release that ran
                            // between the outer check and entering the monitor is not missed;
                            // otherwise that notify would come before wait and the thread would
                            // block.
                            if (!isRendering && renderIsActive) {
                                wait();
                            }
                        } catch (InterruptedException e) {
                            LogUtils.e(TAG, "audio render wait interrupt");
                        }
                    }
                } else {
                    if (mAudioSourceProducer != null) {
                        final byte[] decodeAudio = mAudioSourceProducer.pullAudioData();
                        // A null or zero-length buffer counts as no data and costs one frame
                        // period of sleep instead of a play call.
                        if (updateAudioData(decodeAudio) && mAudioPlayer != null) {
                            mAudioPlayer.play(decodeAudio);
                        } else {
                            try {
                                // With audioRate 60, integer division gives 1000 / 60 = 16 ms of
                                // pause.
                                Thread.sleep(1000 / audioRate);
                            } catch (InterruptedException e) {
                                LogUtils.e(TAG, "audio render sleep interrupt");
                            }
                        }
                    } else {
                        try {
                            Thread.sleep(1000 / audioRate);
                        } catch (InterruptedException e) {
                            LogUtils.e(TAG, "audio render sleep interrupt");
                        }
                    }
                }
            }
            LogUtils.i(TAG, "exist audio render thread");
        }
    }

    // 拉取音频数据回调
    public interface AudioSourceProducer {
        // 返回音频数据。如果返回null，则暂停音频播放一帧周期
        byte[] pullAudioData();
    }

    /**
     * True only for a non-null array holding at least one byte.
     */
    private boolean updateAudioData(byte[] data) {
        return data != null && data.length > 0;
    }

    public interface AudioPlayer {
        // 播放
        void play(byte[] data);

        void startPlay();

        void pause();

        void release();
    }
}
