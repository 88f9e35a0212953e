/*
 * Holds the stream parameters that IP2PCallListener.onReceiveAvHeader delivers: frame width and
 * height plus audio sample rate and bit width, as plain mutable ints with getters and setters, all
 * 0 until set.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

public class AvHeader {

    private int videoWidth;//: 视频宽
    private int videoHeight;//: 视频高
    private int audioSampleRate;//: 音频采样率
    private int audioBitWidth;//: 音频位宽

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public int getAudioBitWidth() {
        return audioBitWidth;
    }

    public void setAudioBitWidth(int audioBitWidth) {
        this.audioBitWidth = audioBitWidth;
    }

    @Override
    public String toString() {
        // Prints all four fields on one line for logging.
        return "AvHeader{" +
                "videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", audioSampleRate=" + audioSampleRate +
                ", audioBitWidth=" + audioBitWidth +
                '}';
    }
}
