/*
 * Drives one call's native media pipeline. Capability flags fixed at construction decide which
 * native stages start and stop, and every native method here is keyed by the call id. Set the call
 * id, and for receiving also the call type, before startPlaying or startSending, because both read
 * those fields at call time. Playing starts the receive/decode stage before audio playback, and
 * sending starts encode/send before audio recording. stopEncAndDec stops the audio stages before
 * the shared ones.
 */
package com.peldelia.libhilinkwork.callmanager;

import com.p2p.core.MediaPlayer;

/**
 * 媒体控制中心
 */
class CallMediaControl {

    /**
     * Zero until setCallId runs; passed to every native start/stop method and to
     * MediaPlayer.setMute.
     */
    private int mCallId;
    private int mCallType;
    private int mFrameRate;//刷新率
    private boolean mSupportVideoPlaying;//支持视频播放
    private boolean mSupportAudioPlaying;//支持音频播放
    private boolean mSupportVideoRecording;//支持视频录制
    private boolean mSupportAudioRecording;//支持音频录制

    /**
     * The argument order puts video recording before audio playing, unlike the field order; e.g.
     * (15, true, false, true, true) plays video and audio and records audio only.
     */
    CallMediaControl(int frameRate, boolean supportVideoPlaying, boolean supportVideoRecording, boolean
            supportAudioPlaying, boolean supportAudioRecording) {
        this.mFrameRate = frameRate;
        this.mSupportVideoPlaying = supportVideoPlaying;
        this.mSupportVideoRecording = supportVideoRecording;
        this.mSupportAudioPlaying = supportAudioPlaying;
        this.mSupportAudioRecording = supportAudioRecording;
    }

    void setCallId(int callId) {
        this.mCallId = callId;
    }

    void setCallType(int callType) {
        this.mCallType = callType;
    }


    //打开喇叭
    void openAudioTrack() {
        MediaPlayer.openAudioTrack();
    }

    //是否打开麦克风/MediaPlayer.setMute
    void setMute(boolean isMute) {
        MediaPlayer.setMute(isMute, mCallId);
    }

    //是否打开扬声器/MediaPlayer.closeSpeaker
    void closeSpeaker(boolean isOpen) {
        // Unlike setMute, the speaker switch is not keyed by call id.
        MediaPlayer.closeSpeaker(isOpen);
    }

    /**
     * 开始播放
     */
    void startPlaying() {
        if (mSupportVideoPlaying || mSupportAudioPlaying) {
            // 启动数据接收线程，调用底层函数
            nStartRecvAndDec(mCallType, mCallId);
        }

        if (mSupportAudioPlaying) {
            // 启动音频播放，调用底层函数
            nStartAudioPlaying(mCallId);
        }
    }

    /**
     * 开启发送
     */
    void startSending(boolean videoCallInviter) {
        if (mSupportVideoRecording || mSupportAudioRecording) {
            // 视频编码以及数据发送，调用底层函数
            nStartAVEncAndSend(videoCallInviter, mFrameRate, mCallId);
        }

        if (mSupportAudioRecording) {
            // 启动录音，调用底层函数
            nStartAudioRecording(mCallId);
        }
    }

    /**
     * 停止编解码
     */
    void stopEncAndDec() {
        if (mSupportAudioPlaying) {
            // 停止音频播放
            nStopAudioPlaying(mCallId);
        }
        if (mSupportAudioRecording) {
            // 停止录音，调用底层函数
            nStopAudioRecording(mCallId);
        }
        if (mSupportVideoRecording || mSupportAudioRecording) {
            // 停止视频编码以及数据发送，调用底层函数
            nStopAVEncAndSend(mCallId);
        }
        // Receive/decode is stopped last, mirroring startPlaying where it is started first.
        if (mSupportVideoPlaying || mSupportAudioPlaying) {
            // 停止数据接收线程，调用底层函数
            nStopRecvAndDec(mCallId);
        }
    }

    private native void nStartRecvAndDec(int callType, int callId);

    private native void nStopRecvAndDec(int callId);

    private native void nStartAVEncAndSend(boolean videoCallInviter, int fps, int callId);

    private native void nStopAVEncAndSend(int callId);

    private native void nStartAudioRecording(int callId);

    private native void nStopAudioRecording(int callId);

    private native void nStartAudioPlaying(int callId);

    private native void nStopAudioPlaying(int callId);
}
