/*
 * Declares the callbacks through which playback reports audio and video rendering, start,
 * completion, errors and position updates.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

/**
 * 播放状态事件通知
 */
public interface VideoPlayListener {

    void onAudioRendering();

    void onStartPlay(long startTs);

    void onVideoRendering();

    void onPlayError(int rsp, int type);

    void onPlayComplete(long ts);

    void updateVideoPosition(long dur, long pos, long durBuffered, long posBuffered);
}
