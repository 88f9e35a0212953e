/*
 * Captures microphone audio on a background thread and hands each frame to listeners registered
 * per device id, from a single shared instance. Call setConfig first, then initRecord, which
 * builds the AudioRecord; initAECManager is optional and, once it succeeds, AEC decides the frame
 * size and can process each frame. startRecord starts AudioRecordThread, which starts the
 * recorder, reads frames in a loop while mIsRecording holds and sends each one to a copy of the
 * listener list. stopRecord removes one listener and halts capture only when none remain, and
 * releaseRecord frees the recorder and clears every listener.
 */
package com.p2p.core.audio;

import android.media.AudioRecord;
import android.text.TextUtils;

import com.p2p.core.AECManager;
import com.tencent.txtraevoip.txTraeVoip;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    /**
     * Single shared instance, created on first use by the synchronized getInstance.
     */
    private static AudioRecordManager audioRecordManager;

    private AudioRecord mAudioRecord;
    private AudioRecordThread mRecordThread;
    private AudioRecordConfig mConfig;
    private AECManager mAECManager;

    /**
     * Set by startRecord and cleared by stopRecord, releaseRecord or the thread when starting
     * fails; the read loop runs only while it is true.
     */
    private boolean mIsRecording = false;
    private boolean mIsInit;

    /**
     * Listeners keyed by device id; every access synchronizes on the map itself, because the
     * record thread reads it while callers add or remove entries.
     */
    private HashMap<String, OnRecordListener> mRecordListenerMap = new HashMap<>();

    public static synchronized AudioRecordManager getInstance() {
        if (audioRecordManager == null) {
            audioRecordManager = new AudioRecordManager();
        }
        return audioRecordManager;
    }

    private AudioRecordManager() {

    }

    /**
     * 设置录音配置
     */
    public void setConfig(AudioRecordConfig config) {
        LogUtils.i(TAG, "setConfig : " + config);
        this.mConfig = config;
    }

    /***
     * 初始化回音消除
     */
    public void initAECManager(txTraeVoip devTarceVoip) {
        // setConfig must come first, since the VoIP engine is initialized with the configured
        // sample rate and channel mask.
        if (mConfig == null) {
            LogUtils.e(TAG, "config is null");
            return;
        }

        if (devTarceVoip == null) {
            LogUtils.e(TAG, "txTraeVoip is null");
            return;
        }

        // The AEC manager is built at most once; later calls do nothing even with a different
        // engine, and nothing in this class clears it.
        if (mAECManager == null) {
            if (!devTarceVoip.isVoipInit()) {
                if (devTarceVoip.initVoip(mConfig.getSampleRate(), mConfig.getChannelConfig(), true)) {
                    mAECManager = new AECManager(devTarceVoip);
                    mAECManager.initAEC();
                } else {
                    LogUtils.e(TAG, "txTraeVoip initVoip error");
                }
            } else {
                mAECManager = new AECManager(devTarceVoip);
                mAECManager.initAEC();
            }
        }
    }

    /**
     * 初始化录音
     */
    public void initRecord() {
        if (mConfig == null) {
            LogUtils.e(TAG, "initRecorder config is null");
            return;
        }

        LogUtils.i(TAG, "initRecord : " + mConfig);

        int samplerate = mConfig.getSampleRate(); // 录音采样率
        int channelconfig = mConfig.getChannelConfig(); // 录音通道
        int encodingBitrate = mConfig.getAudioFormat(); // 录音精度
        int source = mConfig.getAudioSource(); // 录音音源

        // Uses the smallest buffer the platform reports for these settings; mIsInit is set without
        // checking the recorder state, which the record thread checks before reading.
        int mAudioRecordBufferSize = AudioRecord.getMinBufferSize(samplerate, channelconfig, encodingBitrate);
        mAudioRecord = new AudioRecord(source, samplerate, channelconfig, encodingBitrate, mAudioRecordBufferSize);
        mIsInit = true;
    }

    public boolean isInit() {
        return mIsInit;
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        LogUtils.i(TAG, "startRecord");
        // Does nothing before initRecord or while already recording, so repeated calls start only
        // one thread.
        if (mIsInit && !mIsRecording) {
            // A Thread can be started only once, so a thread still in NEW is reused and any other
            // is replaced by a fresh one.
            if (mRecordThread == null || mRecordThread.getState() != Thread.State.NEW) {
                mRecordThread = new AudioRecordThread();
            }
            mRecordThread.start();
            mIsRecording = true;
        }
    }

    /**
     * 停止录音
     *
     */
    public void stopRecord(String deviceId) {
        LogUtils.i(TAG, "stopRecord");
        boolean isEmpty;
        // Removal and the emptiness check share one lock, so a listener added at the same moment
        // keeps capture running.
        synchronized (mRecordListenerMap) {
            OnRecordListener onRecordListener = mRecordListenerMap.get(deviceId);
            if (onRecordListener != null) {
                mRecordListenerMap.remove(deviceId);
            }
            isEmpty = mRecordListenerMap.isEmpty();
        }

        // Capture stops only when the last listener leaves: with two device ids registered,
        // stopping one leaves frames flowing to the other. Clearing mIsRecording ends the read
        // loop.
        if (isEmpty) {
            mIsRecording = false;
            if (mAudioRecord != null && AudioRecord.STATE_INITIALIZED == mAudioRecord.getState()) {
                if (AudioRecord.RECORDSTATE_RECORDING == mAudioRecord.getRecordingState()) {
                    try {
                        mAudioRecord.stop();
                    } catch (IllegalStateException e) {
                        LogUtils.e(TAG, "stop audioRecord error : " + e.getMessage());
                    }
                }
            }

            if (mRecordThread != null) {
                mRecordThread.interrupt();
                mRecordThread = null;
            }
        }
    }

    /**
     * 释放录音
     */
    public void releaseRecord() {
        LogUtils.i(TAG, "releaseRecord");
        if (mAudioRecord != null) {
            try {
                // 1 is AudioRecord.STATE_INITIALIZED.
                if (1 == mAudioRecord.getState() && AudioRecord.RECORDSTATE_RECORDING == mAudioRecord.getRecordingState()) {
                    mAudioRecord.stop();
                }
            } catch (IllegalStateException e) {
                LogUtils.e(TAG, "releaseRecord stop audioRecord error : " + e.getMessage());
            } finally {
                mIsRecording = false;
                mAudioRecord.release();
                mAudioRecord = null;
                mIsInit = false;
            }
        }

        synchronized (mRecordListenerMap) {
            if (!mRecordListenerMap.isEmpty()) {
                mRecordListenerMap.clear();
            }
        }
    }

    public void addOnRecordListener(String deviceId, OnRecordListener onRecordListener) {
        LogUtils.d(TAG, "addOnRecordListener");
        // Empty ids are ignored; a second listener for the same id replaces the first.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        synchronized (mRecordListenerMap) {
            if (mRecordListenerMap.get(deviceId) != null) {
                mRecordListenerMap.remove(deviceId);
            }
            mRecordListenerMap.put(deviceId, onRecordListener);
        }
    }

    private class AudioRecordThread extends Thread {

        @Override
        public void run() {
            super.run();
            if (!mIsInit) {
                mIsRecording = false;
                LogUtils.e(TAG, "audioRecord is uninitialized");
                return;
            }

            // 1 is STATE_INITIALIZED; an exception from stop or startRecording is reported to
            // listeners as RECORDER_EXCEPTION_OCCUR.
            if (1 == mAudioRecord.getState()) {
                try {
                    mAudioRecord.stop();
                    mAudioRecord.startRecording();
                } catch (Exception e) {
                    LogUtils.e(TAG, "start record error : " + e.getMessage());
                    mIsRecording = false;
                    onRecordError(RecorderErrorCode.RECORDER_EXCEPTION_OCCUR);
                }
            }

            //如果初始化成功状态还是STATE_INITIALIZED，则说明录音权限被拒绝,退出线程
            if (1 == mAudioRecord.getState() && 1 == mAudioRecord.getRecordingState()) {
                mIsRecording = false;
                onRecordError(RecorderErrorCode.RECORDER_PERMISSION_ERROR);
                return;
            }

            LogUtils.i(TAG, "start recording");
            while (mIsRecording) {
                int bufferSize;
                // With AEC present, each read is sized to the AEC manager's 20 ms length so
                // capture receives the frame it expects.
                if (mAECManager != null) {
                    bufferSize = mAECManager.get20msAudioLength();
                } else {
                    // Without AEC, a 10 ms frame of 16-bit samples, multiplied by the channel
                    // count of the mask: 16000 Hz gives 160 * 2 = 320 bytes before that multiplier.
                    bufferSize = mConfig.getSampleRate() / 100 * 2 * Integer.bitCount(mConfig.getChannelConfig());
                }

                // Local copy because releaseRecord on another thread can null the field; the loop
                // then exits instead of reading.
                AudioRecord audioRecord = mAudioRecord;
                if (audioRecord == null) {
                    break;
                }
                // A new array each pass, so a listener may keep a frame without the next read
                // overwriting it.
                byte[] audiodata = new byte[bufferSize];
                audioRecord.read(audiodata, 0, bufferSize);
                //回音消除
                if (mAECManager != null && mAECManager.aecIsOpen()) {
                    mAECManager.capture(audiodata);
                    mAECManager.get20msCaptureData(audiodata);
                }

                // Iterates a snapshot, so listeners can register or unregister during a callback;
                // entries may be null because addOnRecordListener stores whatever it is given.
                for (OnRecordListener onRecordListener : getRecordListeners()) {
                    if (onRecordListener != null) {
                        onRecordListener.onReadData(audiodata);
                    }
                }
            }
        }

        private void onRecordError(int errorCode) {
            for (OnRecordListener onRecordListener : getRecordListeners()) {
                if (onRecordListener != null) {
                    onRecordListener.onRecordError(errorCode);
                }
            }
        }

        /**
         * The copy is taken under the map lock, so it never sees the map halfway through a change.
         */
        private List<OnRecordListener> getRecordListeners() {
            synchronized (mRecordListenerMap) {
                return new ArrayList<>(mRecordListenerMap.values());
            }
        }
    }

    public interface RecorderErrorCode {
        int RECORDER_EXCEPTION_OCCUR = 0;
        int RECORDER_READ_ERROR = 1;
        int RECORDER_PERMISSION_ERROR = 2;
    }

    public interface OnRecordListener {
        void onReadData(byte[] data);

        void onRecordError(int errorCode);
    }

}
