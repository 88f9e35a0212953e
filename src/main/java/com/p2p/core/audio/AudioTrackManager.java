/*
 * Plays received audio through one AudioTrack per device id, from a single shared instance, with
 * an optional per-device listener told about each write. initAudioTrack creates or reuses the
 * track for an id; play, pause, setMute, writeData and getPlaybackHeadPosition then look it up by
 * id and do nothing, or return -1, when none is stored. stop tears down one track and release
 * tears down all of them and drops every listener. The isInit flag ties play to stop and release
 * so the audio thread priority is raised once per session.
 */
package com.p2p.core.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.text.TextUtils;

import com.p2p.core.utils.MyUtils;
import com.peldelia.liblog.LogUtils;

import java.util.HashMap;

public class AudioTrackManager {

    private static final String TAG = "AudioTrackManage";
    private static AudioTrackManager mAudioTackManger;

    /**
     * Cleared by stop and release, so the next play sets the thread priority again.
     */
    private boolean isInit = false;//确保执行一次

    private HashMap<String, OnAudioWriteListener> mAudioWriteListenerMap = new HashMap<>();
    /**
     * Tracks keyed by device id; an entry exists only for a track that was created successfully.
     */
    private HashMap<String, AudioTrack> mAudioTrackMap = new HashMap<>();

    public static synchronized AudioTrackManager getInstance() {
        if (mAudioTackManger == null) {
            mAudioTackManger = new AudioTrackManager();
        }
        return mAudioTackManger;
    }

    private AudioTrackManager() {

    }

    /**
     * 初始化AudioTrack
     *
     * @param deviceId         设备id
     * @param audioSampleRate  音频采样率
     * @param audioChannelMode 音频格式（位宽）
     */
    public void initAudioTrack(String deviceId, int audioSampleRate, int audioChannelMode) {
        LogUtils.i(TAG, "initAudioTrack deviceId : " + MyUtils.getPrivateMsg(deviceId) + " audioSampleRate : " + audioSampleRate + " audioBitWidth : " + audioChannelMode);
        if (TextUtils.isEmpty(deviceId)) return;

        AudioTrack atrack = mAudioTrackMap.get(deviceId);
        // A working track is reused when the sample rate and format are unchanged; an
        // uninitialized one is simply replaced.
        if (atrack != null && atrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            //音频采样率或精度变化时重新初始化播放
            if (audioSampleRate != atrack.getSampleRate() || audioChannelMode != atrack.getAudioFormat()) {
                // The old track is removed from the map before a new one is built for the changed
                // settings.
                try {
                    LogUtils.i(TAG, "destroy last AudioTrack");
                    atrack.flush();
                    atrack.stop();
                    atrack.release();
                    mAudioTrackMap.remove(deviceId);
                } catch (Exception e) {
                    LogUtils.e(TAG, "destroy last AudioTrack obj exception:" + e.getMessage());
                }
            } else {
                LogUtils.i(TAG, "AudioTrack obj had inited,don't init again");
                return;
            }
        }

        //音频缓冲区
        int bufferSizeInBytes = AudioTrack.getMinBufferSize(audioSampleRate, AudioFormat.CHANNEL_OUT_MONO, audioChannelMode);
        // Mono output in stream mode with twice the platform minimum buffer; audioChannelMode is
        // passed as the encoding, so a value the platform rejects ends in the
        // IllegalArgumentException branch.
        AudioTrack audioTrack = null;
        try {
            //HTC One X适配方法
            if (Build.MODEL.equals("HTC One X")) {
                audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, audioSampleRate, AudioFormat.CHANNEL_OUT_MONO,
                        audioChannelMode, bufferSizeInBytes * 2, AudioTrack.MODE_STREAM);
            } else {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, audioSampleRate, AudioFormat.CHANNEL_OUT_MONO,
                        audioChannelMode, bufferSizeInBytes * 2, AudioTrack.MODE_STREAM);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "create audioTrack error:" + e.getMessage());
            audioTrack = null;
        }

        // On failure no entry is stored, so later calls for this id find no track.
        if (audioTrack != null) {
            mAudioTrackMap.put(deviceId, audioTrack);
        } else {
            LogUtils.e(TAG, "init audioTrack failed");
        }
    }

    /**
     * 播放audioTrack
     *
     * @param deviceId 设备id
     */
    public void play(String deviceId) {
        LogUtils.i(TAG, "play deviceId : " + MyUtils.getPrivateMsg(deviceId));
        AudioTrack atrack = mAudioTrackMap.get(deviceId);
        if (atrack != null) {
            // Raises the priority only on the first play after construction, stop or release.
            if (!isInit) {
                try {
                    // The priority applies to the calling thread, not to the track.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                } catch (Exception e) {
                    LogUtils.e(TAG, "set thread priority error errorMsg : " + e.getMessage());
                }
                isInit = true;
            }
            // flush discards data queued while paused or before playback, so playback starts from
            // the next write.
            atrack.flush();
            atrack.play();
        }
    }

    /**
     * 暂停audioTrack
     *
     * @param deviceId 设备id
     */
    public void pause(String deviceId) {
        LogUtils.i(TAG, "pause deviceId : " + MyUtils.getPrivateMsg(deviceId));
        AudioTrack atrack = mAudioTrackMap.get(deviceId);
        if (atrack != null) {
            atrack.pause();
        }
    }

    /**
     * 停止audioTrack
     *
     * @param deviceId 设备id
     */
    public void stop(String deviceId) {
        LogUtils.i(TAG, "stop deviceId : " + MyUtils.getPrivateMsg(deviceId));
        AudioTrack atrack = mAudioTrackMap.get(deviceId);
        if (atrack != null) {
            // The track leaves the map before release, so later calls for this id find nothing
            // instead of a released track.
            isInit = false;
            mAudioTrackMap.remove(deviceId);
            atrack.flush();
            atrack.stop();
            atrack.release();
        }
    }

    /**
     * 释放audioTrack
     */
    public void release() {
        // Stops and frees every track, then clears both maps, so initAudioTrack is needed again
        // before play.
        for (String key : mAudioTrackMap.keySet()) {
            AudioTrack atrack = mAudioTrackMap.get(key);
            if (atrack != null) {
                isInit = false;
                atrack.flush();
                atrack.stop();
                atrack.release();
            }
        }
        mAudioTrackMap.clear();
        mAudioWriteListenerMap.clear();
    }

    /**
     * 设置静音
     */
    public void setMute(String deviceId, boolean mute) {
        AudioTrack atrack = mAudioTrackMap.get(deviceId);
        if (atrack != null) {
            LogUtils.i(TAG, "setMute : " + mute);
            // Volume 0 silences the track and 1 restores full gain.
            atrack.setVolume(mute ? 0 : 1);
        }
    }

    /**
     * 写音频数据
     *
     * @param deviceId  设备id
     * @param data      数据
     * @param length    长度
     * @param timeStamp 音频时间戳
     */
    public int writeData(String deviceId, byte[] data, int length, long timeStamp) {
        AudioTrack atrack = mAudioTrackMap.get(deviceId);
        // Returns -1 when no track exists for the id or data is null.
        if (atrack == null) return -1;
        int result = -1;
        if (data != null) {
            // Writes length bytes from offset 0, so data must hold at least that much; timeStamp
            // is not used.
            result = atrack.write(data, 0, length);
            // The listener receives the write result, bytes written or a negative error code, as
            // its second argument; its boolean return is ignored.
            OnAudioWriteListener onAudioWriteListener = mAudioWriteListenerMap.get(deviceId);
            if (onAudioWriteListener != null) {
                onAudioWriteListener.onWriteData(data, result);
            }
        }
        return result;
    }

    /**
     * 获取整数类型的音频播放头位置
     */
    public int getPlaybackHeadPosition(String deviceId) {
        AudioTrack atrack = mAudioTrackMap.get(deviceId);
        if (atrack != null) {
            try {
                // Returns the frame position reported by the track, or -1 when no track exists or
                // the call throws.
                return atrack.getPlaybackHeadPosition();
            } catch (Exception e) {
                LogUtils.e(TAG, "getPlaybackHeadPosition exception:" + e.getMessage());
            }
        }
        return -1;
    }

    public void addOnAudioWriteListener(String deviceId, OnAudioWriteListener onAudioWriteListener) {
        // Only one listener per device id; a new one replaces the old.
        if (mAudioWriteListenerMap.get(deviceId) != null) {
            mAudioWriteListenerMap.remove(deviceId);
        }
        mAudioWriteListenerMap.put(deviceId, onAudioWriteListener);
    }

    public interface OnAudioWriteListener {
        boolean onWriteData(byte[] audioData, long audioTimeStamp);
    }
}
