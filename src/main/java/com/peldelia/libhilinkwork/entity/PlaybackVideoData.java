/*
 * Describes one playback segment as start and end times in whole seconds, plus a video type.
 * eventType starts at -1 until set. Constructors and setters accept either seconds or
 * milliseconds; milliseconds are divided by 1000 and truncated, and the millisecond getters
 * multiply back, so sub-second parts are lost. toString formats both times with
 * Utils.dateFormatUTC and names the type. clone gives a field-by-field copy, and since every field
 * is primitive that copy is independent.
 */
package com.peldelia.libhilinkwork.entity;

import com.peldelia.libhilinkwork.utils.Utils;

public class PlaybackVideoData implements Cloneable {
    /** 无录像 */
    public static final int VIDEO_TYPE_NONE = 0;
    /** 报警录像 */
    public static final int VIDEO_TYPE_ALARM = 1;
    /** 普通录像 */
    public static final int VIDEO_TYPE_COMMON = 2;

    private int eventType = -1;
    private int startClock;//开播时间
    private int endClock;//结束时间
    private int videoType;//录像类型,VIDEO_TYPE_NONE 表示没有录像

    /**
     * Overloads are chosen by argument type. int arguments land here and are taken as seconds,
     * while long arguments go to the millisecond constructor. An int holding milliseconds would
     * therefore be stored unscaled.
     */
    public PlaybackVideoData(int startClock, int endClock, int videoType) {
        this.startClock = startClock;
        this.endClock = endClock;
        this.videoType = videoType;
    }

    /**
     * Example: startTime 1500 ms gives startClock 1, and 1999 ms also gives 1; any quotient beyond
     * the int range wraps on the cast.
     */
    public PlaybackVideoData(long startTime, long endTime, int videoType) {
        this.startClock = (int) (startTime / 1000);
        this.endClock = (int) (endTime / 1000);
        this.videoType = videoType;
    }

    public int getStartClock() {
        return startClock;
    }

    public void setStartClock(int startClock) {
        this.startClock = startClock;
    }

    public int getEndClock() {
        return endClock;
    }

    public void setEndClock(int endClock) {
        this.endClock = endClock;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setStartMillisClock(long startTime) {
        this.startClock = (int) (startTime / 1000);
    }

    public void setEndMillisClock(long endTime) {
        this.endClock = (int) (endTime / 1000);
    }

    /**
     * Multiplies by 1000L so the product is computed as a long. An int multiply would overflow for
     * clocks above 2147483 seconds.
     */
    public long getStartMillisClock() {
        return this.startClock * 1000L;
    }

    public long getEndMillisClock() {
        return this.endClock * 1000L;
    }

    @Override
    public String toString() {
        return Utils.dateFormatUTC(startClock) + " " + Utils.dateFormatUTC(endClock) + " " + getVideoTypeString(videoType);
    }

    /**
     * Any value other than the three constants maps to an empty string instead of failing.
     */
    private String getVideoTypeString(int videoType) {
        if (videoType == VIDEO_TYPE_NONE) {
            return "none";
        } else if (videoType == VIDEO_TYPE_ALARM) {
            return "alarm";
        } else if (videoType == VIDEO_TYPE_COMMON) {
            return "common";
        }
        return "";
    }

    @Override
    public PlaybackVideoData clone() {
        try {
            // super.clone succeeds because the class implements Cloneable; the catch only wraps
            // the checked exception.
            return (PlaybackVideoData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e); // should not happen
        }
    }
}
