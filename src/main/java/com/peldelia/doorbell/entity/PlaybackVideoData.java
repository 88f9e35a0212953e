/*
 * Describes one span of the playback timeline by its start and end second and a video type. A span
 * whose type is VIDEO_TYPE_NONE marks a stretch with nothing to play.
 */
package com.peldelia.doorbell.entity;

/**
 * 回放时间轴上的一段录像区间（时间单位：秒）
 */
public class PlaybackVideoData {
    /** 无录像 */
    public static final int VIDEO_TYPE_NONE = 0;

    private int startClock;//开播时间
    private int endClock;//结束时间
    private int videoType;//录像类型,VIDEO_TYPE_NONE 表示没有录像

    public PlaybackVideoData(int startClock, int endClock, int videoType) {
        this.startClock = startClock;
        this.endClock = endClock;
        this.videoType = videoType;
    }

    public int getStartClock() {
        return startClock;
    }

    public int getEndClock() {
        return endClock;
    }

    /**
     * Only the end can change after construction, which lets a span be lengthened in place; for
     * example, setting endClock from 3600 to 7200 adds an hour.
     */
    public void setEndClock(int endClock) {
        this.endClock = endClock;
    }

    public int getVideoType() {
        return videoType;
    }

    /**
     * 该录像类型是否有录像可播
     */
    public static boolean isVideoVaild(int videoType) {
        return videoType != VIDEO_TYPE_NONE;
    }
}
