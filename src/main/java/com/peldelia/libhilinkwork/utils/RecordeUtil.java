/*
 * Records microphone audio to a file with MediaRecorder and reports a coarse volume level to a
 * caller-supplied Handler. startRecorder first stops any earlier recorder and builds a new one. It
 * uses a THREE_GPP container on vivo and OPPO and AMR_NB elsewhere, with the AMR_NB encoder in
 * both cases, then prepares and starts it. stopRecorder stops and releases the recorder.
 * updateMicState is meant to run from the posted Runnable: each call re-posts that Runnable after
 * refreshRate ms and sends a message whose what value is the level.
 */
package com.peldelia.libhilinkwork.utils;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;

import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.io.IOException;

public class RecordeUtil {

    /**
     * Divisor for getMaxAmplitude before the decibel conversion; amplitudes below twice this value
     * report level 0.
     */
    private static final int DB_BASE = 512;
    private final String TAG = RecordeUtil.class.getName();

    private Handler handler;
    private Runnable runnable;
    private MediaRecorder recorder;

    private boolean isRecord = false;
    /**
     *  设置拿取录音音量的回调句柄，用于更新UI
     * @param handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 设置拿取录音音量的回调线程，用于更新UI
     * @param runnable
     */
    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * The output path is dirPath + fileName with no separator added, so dirPath must end with one.
     */
    public void startRecorder(String dirPath, String fileName) throws IOException {
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Releasing any earlier recorder here leaves recorder null, which initRecorder needs
            // in order to build and configure a fresh one.
            if (recorder != null) {
                stopRecorder();
            }
            boolean differentForOppoAndVivo = Build.BRAND.equals("vivo") || Build.BRAND.equals("OPPO");
            if (differentForOppoAndVivo) {
                initRecorder(MediaRecorder.OutputFormat.THREE_GPP);
            } else {
                initRecorder(MediaRecorder.OutputFormat.AMR_NB);
            }
            File toFile = new File(dirPath + fileName);
            if (toFile.exists()) {
                // An existing file of that name is deleted, so each start overwrites the previous
                // recording.
                toFile.delete();
            }
            recorder.setOutputFile(toFile.getPath());

            recorder.prepare();
            recorder.start();
            isRecord = true;
        } catch (IOException e) {
            // On a prepare or setup failure the recorder is released before the exception is
            // rethrown, leaving the object ready for another start.
            this.stopRecorder();
            throw e;
        }
    }

    private void initRecorder(int outputFormat) {
        // Configuration runs only when no recorder exists; a non-null recorder is kept as is and
        // its output format is not changed.
        if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioSamplingRate(8);
        }
    }

    /**
     * 停止录音，需要开发者在外部注意启动录音相关的线程是不是也在这里停止了
     */
    public void stopRecorder() {
        if (recorder != null) {
            try {
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                recorder.setPreviewDisplay(null);
                recorder.stop();
            } catch (IllegalStateException e) {
                LogUtils.i(TAG, "Recorder release has been closed");
            } catch (RuntimeException e) {
                LogUtils.i(TAG, "Recorder release has stop error");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i(TAG, e.getMessage());
            } finally {
                // Released and nulled even when stop throws (stopped before any audio was
                // captured, or after prepare failed), so the mic is freed and a later start never
                // reuses a half-released recorder.
                recorder.release();
                recorder = null;
                isRecord = false;
            }
        }
    }

    /**
     * 释放相关的资源
     */
    public void gcHandler() {
        this.handler = null;
        this.runnable = null;
    }

    /**
     *
     * @param signalLevelWeight 音量图标信号强度的值的范围（1~ value）
     * @param refreshRate 刷新率，单位为：ms
     */
    public void updateMicState(int signalLevelWeight, int refreshRate) {

        // A weight below 2, or a missing recorder, handler or runnable, returns without re-posting
        // the Runnable, so polling stops. After gcHandler or stopRecorder the loop ends on its
        // next call.
        if (recorder == null || runnable == null || handler == null || signalLevelWeight < 2) {
            return;
        }
        // The division is done in int before widening, e.g. an amplitude of 1023 gives ratio 1 and
        // level 0, and 5120 gives ratio 10.
        double ratio = recorder.getMaxAmplitude() / DB_BASE;
        int db = 0;// 分贝

        if (ratio > 1) {
            db = (int) (20 * Math.log10(ratio));
            handler.postDelayed(runnable, refreshRate);
            // Example: ratio 10 gives db 20, and with signalLevelWeight 5 the message what is
            // 20/5+1 = 5. Levels therefore start at 1, and 0 means silence.
            handler.sendEmptyMessage((db / signalLevelWeight) + 1);
        } else {
            handler.postDelayed(runnable, refreshRate);
            handler.sendEmptyMessage(0);
        }
    }
}
