/*
 * Wraps a txTraeVoip echo canceller around 16-bit little-endian PCM. render feeds it the far-end
 * audio, capture feeds it the microphone audio, and get20msCaptureData pulls the processed frame
 * back out; each converts between bytes and shorts around its engine call. initAEC decides whether
 * processing is active from a switch and a device-model exclusion list, and render, capture and
 * get20msCaptureData do nothing while it is off. The engine, the timestamps and the last delay are
 * static, so every instance shares them, and a new instance replaces the engine for the others. A
 * timed check after each pulled frame resets the engine buffer when the delay grows too much or
 * the status goes out of range.
 */
package com.p2p.core;

import android.media.MediaRecorder;
import android.text.TextUtils;

import com.p2p.core.utils.FileIOUtils;
import com.p2p.core.utils.MyUtils;
import com.p2p.core.utils.PhoneInfoUtils;
import com.tencent.txtraevoip.txTraeVoip;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AECManager {
    private static final String TAG = "AECManager";
    private static txTraeVoip mTxTraeVoip = null;
    private static int mDeviceAudioFrameLength;
    private boolean aecIsOpen = false;    //是否开启AEC回音消除

    public static boolean AEC_SWITCH = true;

    private static boolean WRITE_PCM_FILE;
    private static final String PCM_FILE_PATH = MyUtils.getRootFilesDir() + File.separator + "pcm";
    private static final String DEVICE_AUDIO_FILE = "from_camera.pcm";
    private static final String BEFORE_AEC_FILE = "before_aec.pcm";
    private static final String AFTER_AEC_FILE = "after_aec.pcm";

    /**
     * Limits used by checkAndResetAEC: the status times four must stay within 0 to 2000, the delay
     * may grow by at most 50 between checks, and checks run at most once every 10,000 ms.
     */
    public static final int MAX_AEC_ERROR = 2000;
    public static final int CHECK_AEC_GAP = 10 * 1000;
    public static final int MAX_AEC_DELAY = 50;
    public static final int AUDIO_SAMPLE_RATE = 8000;

    /**
     * Static state shared by all instances: the delay seen at the last check, the time of that
     * check, and the time of the last render, which stays 0 until render has run.
     */
    private static int mLastAECDelay = 0;
    private static long mLastTimeCheckAECStatus = 0; //check status of aec buffer
    private static long mLastTimeRender = 0;


    public AECManager(txTraeVoip traeVoip) {
        // Bytes per 20 ms frame: 320 bytes are 160 16-bit samples, which at AUDIO_SAMPLE_RATE 8000
        // Hz last 20 ms.
        mDeviceAudioFrameLength = 320;
        setTxTraeVoip(traeVoip);
        LogUtils.e(TAG, "mDeviceAudioFrameLength = " + mDeviceAudioFrameLength);
    }

    public void setTxTraeVoip(txTraeVoip traeVoip) {
        AECManager.mTxTraeVoip = traeVoip;
    }

    /**
     * 初始化AEC，写pcm调试文件时先清理旧文件
     */
    public void initAEC() {
        if (WRITE_PCM_FILE) {
            mLastTimeRender = 0;
            File pcmDir = new File(PCM_FILE_PATH);
            if (!pcmDir.exists()) {
                WRITE_PCM_FILE &= pcmDir.mkdir();
            }
            File deviceFile = new File(PCM_FILE_PATH + File.separator + DEVICE_AUDIO_FILE);
            File beforeFile = new File(PCM_FILE_PATH + File.separator + BEFORE_AEC_FILE);
            File afterFile = new File(PCM_FILE_PATH + File.separator + AFTER_AEC_FILE);
            if (deviceFile.exists()) {
                WRITE_PCM_FILE &= deviceFile.delete();
            }
            if (beforeFile.exists()) {
                WRITE_PCM_FILE &= beforeFile.delete();
            }
            if (afterFile.exists()) {
                WRITE_PCM_FILE &= afterFile.delete();
            }
        }
        // Decided only here, so a change to AEC_SWITCH or to the model list takes effect at the
        // next initAEC.
        aecIsOpen = couldOpenAEC();
    }

    public void destroyAEC() {
        if (aecIsOpen) {
            // Touches the engine only if render has run. A positive delay is cleared first, and
            // the delay read afterwards becomes the baseline for later checks.
            if (mLastTimeRender > 0) {
                if (getAECDelay() > 0) {
                    resetAECBuffer();
                }
                mLastAECDelay = getAECDelay();
            }
            LogUtils.i(TAG, "destroyAEC: mLastAECDelay = " + mLastAECDelay + "; mLastTimeRender = " + mLastTimeRender);
        }
    }

    public int get20msAudioLength() {
        return mDeviceAudioFrameLength;
    }

    /**
     * pcm音频数据放入AEC中；
     *
     * @param data 16bit signed in little-endian format
     */

    public void render(byte[] data) {
        if (aecIsOpen) {
            if (data != null && data.length != 0) {
                if (WRITE_PCM_FILE) {
                    FileIOUtils.writeFileFromBytesByStream(PCM_FILE_PATH + File.separator + DEVICE_AUDIO_FILE, data, true);
                }
                // Two bytes make one sample and an odd final byte is dropped; the byte order
                // matches the documented little-endian input.
                short[] buffer = new short[data.length / 2];
                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buffer);
                long currentTime = System.currentTimeMillis();
                // A gap of more than 100 ms since the previous render, such as 150 ms after a
                // stall, clears the engine buffer so it starts empty instead of holding audio from
                // before the stall.
                if (mLastTimeRender > 0 && (currentTime - mLastTimeRender) > 100) {
                    //reset the buffer because long time no render
                    LogUtils.e(TAG, "long time to render, reset the buffer " + (currentTime - mLastTimeRender));
                    resetAECBuffer();
                }
                mLastTimeRender = System.currentTimeMillis();
                mTxTraeVoip.voipRender(buffer);
            }
        }
    }

    /**
     * 将AudioRecord获取到的pcm数据，放入AEC进行回音消除；
     *
     * @param data 16bit signed in little-endian format
     */
    public void capture(byte[] data) {
        if (aecIsOpen) {
            if (data != null && data.length != 0) {
                if (WRITE_PCM_FILE) {
                    FileIOUtils.writeFileFromBytesByStream(PCM_FILE_PATH + File.separator + BEFORE_AEC_FILE, data, true);
                }
                short[] buffer = new short[data.length / 2];
                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buffer);
                mTxTraeVoip.voipCapture(buffer);
                // The shorts are written back into the caller's array after voipCapture, so any
                // change the engine makes to them reaches data.
                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(buffer);
            }
        }
    }

    /**
     * 将AEC回音消除之后的pcm数据取出来；
     *
     * @param data
     */
    public void get20msCaptureData(byte[] data) {
        if (aecIsOpen) {
            boolean isTake20ms = false;
            // Loops until the engine returns a frame, so the call busy-waits while none is ready.
            // data must hold at least twice as many bytes as the returned sample count, or put
            // throws BufferOverflowException.
            while (!isTake20ms) {
                short[] buffer = mTxTraeVoip.get20msCaptureData();
                if (buffer != null) {
                    ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(buffer);
                    if (WRITE_PCM_FILE) {
                        FileIOUtils.writeFileFromBytesByStream(PCM_FILE_PATH + File.separator + AFTER_AEC_FILE, data, true);
                    }
                    isTake20ms = true;
                }
            }

            // Runs after each pulled frame, and the time gate inside limits the real work to once
            // per CHECK_AEC_GAP.
            checkAndResetAEC(MAX_AEC_DELAY);
        }
    }

    private int getAECStatus() {
        int aecStatus = 0;
        if (aecIsOpen) {
            aecStatus = mTxTraeVoip.voipGetStatus();
        }
        return aecStatus;
    }

    /**
     * Returns 0 when AEC is off, when no engine is set or when the engine throws, so callers read
     * 0 as no delay.
     */
    private int getAECDelay() {
        int aecDelay = 0;
        try {
            if (aecIsOpen && mTxTraeVoip != null) {
                aecDelay = mTxTraeVoip.voipGetAecDelay();
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "getAECDelay exception:" + e.getMessage());
        }
        return aecDelay;
    }

    private void resetAECBuffer() {
        if (aecIsOpen) {
            LogUtils.i(TAG, "resetAECBuffer: resetAECBuffer is start");
            mTxTraeVoip.voipResetEcBuff();
        }

    }

    private void checkAndResetAEC(int delayErrorLimit) {
        // mLastTimeCheckAECStatus starts at 0, so the first call after the class loads checks at
        // once.
        if (aecIsOpen && ((System.currentTimeMillis() - mLastTimeCheckAECStatus) > CHECK_AEC_GAP)) {
            int currentDelay = getAECDelay();
            // The status is scaled by four before the range test: a status of 600 gives 2400 and
            // forces a reset, and so does any negative value.
            int currentError = getAECStatus() * 4;
            LogUtils.i(TAG, "checkAndResetAEC: delay = " + currentDelay + ", last aec delay = " + mLastAECDelay + ", error = " + currentError);
            // The delay is judged against the last check. With a previous 20 and a current 80,
            // growth of 60 exceeds the limit of 50 and the buffer is reset. After a reset the
            // baseline is re-read from the engine rather than set to 80.
            if (((currentDelay - mLastAECDelay) > delayErrorLimit) || (currentError > MAX_AEC_ERROR || currentError < 0)) {
                LogUtils.i(TAG, "checkAndResetAEC: delay to long and need reset buffer");
                resetAECBuffer();
                mLastAECDelay = getAECDelay();
            } else {
                mLastAECDelay = currentDelay;
            }
            // Updated on both branches, so the next check waits a full gap either way.
            mLastTimeCheckAECStatus = System.currentTimeMillis();
        }
    }

    /**
     * 机型在关闭系统回音消除的列表中取 MIC，其它取 VOICE_COMMUNICATION；
     *
     * @return
     */
    public static int getAudioRecordType() {
        // Models are matched by case-insensitive prefix against a list. A match selects the plain
        // MIC source, while no model or no match selects VOICE_COMMUNICATION; blank list entries
        // are skipped.
        String currentModel = PhoneInfoUtils.getPhoneInfo();
        if (TextUtils.isEmpty(currentModel)) {
            return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        }
        currentModel = currentModel.toLowerCase();
        LogUtils.i(TAG, "currentModel:" + currentModel);
        boolean isNeedClosed = false;
        for (String body : PhoneInfoUtils.CLOSE_SYS_AUDIO_SQE_MODEL_LIST) {
            if (TextUtils.isEmpty(body)) {
                continue;
            }
            if (currentModel.startsWith(body.toLowerCase())) {
                isNeedClosed = true;
                break;
            }
        }
        LogUtils.i(TAG, "getAudioRecordType isNeedClosed:" + isNeedClosed);
        if (isNeedClosed) {
            return MediaRecorder.AudioSource.MIC;
        }
        return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    }

    public static boolean couldOpenAEC() {
        // 开关禁用
        if (!AEC_SWITCH) {
            return false;
        }
        // Same prefix match against a different list: an unknown model opens AEC, and a match
        // keeps it closed.
        String currentModel = PhoneInfoUtils.getPhoneInfo();
        if (TextUtils.isEmpty(currentModel)) {
            return true;
        }
        currentModel = currentModel.toLowerCase();
        LogUtils.i(TAG, "currentModel:" + currentModel);
        boolean isOpenAec = true;
        for (String body : PhoneInfoUtils.CLOSE_TECENT_AUDIO_SQE_MODEL_LIST) {
            if (TextUtils.isEmpty(body)) {
                continue;
            }
            if (currentModel.startsWith(body.toLowerCase())) {
                isOpenAec = false;
                break;
            }
        }
        LogUtils.i(TAG, "couldOpenAEC isOpenAec:" + isOpenAec);
        return isOpenAec;
    }

    public boolean aecIsOpen() {
        return aecIsOpen;
    }
}
