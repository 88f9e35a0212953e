// Stand-in for the closed P2P SDK (com.p2p.core.audio.AudioRecordConfig): microphone settings of
// AudioRecordManager (sample rate, channel config, encoding, source).
package com.p2p.core.audio;

public class AudioRecordConfig {
    private int sampleRate;
    private int channelConfig;
    private int audioFormat;
    private int audioSource;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }
}
