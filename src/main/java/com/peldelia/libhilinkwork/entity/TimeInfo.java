/*
 * Mutable value pairing a playback time with whether video exists at that time; the constructor
 * sets both, and the setters let one instance be updated in place.
 */
package com.peldelia.libhilinkwork.entity;

/**
 * 回放时间点：timeStamp为时间（秒），hasVideo为该时间是否有录像
 */
public class TimeInfo {

    private boolean hasVideo;
    private int timeStamp;

    public TimeInfo(boolean hasVideo, int timeStamp) {
        this.hasVideo = hasVideo;
        this.timeStamp = timeStamp;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }
}
