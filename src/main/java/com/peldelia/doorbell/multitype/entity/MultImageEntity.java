/*
 * Holds one media file's path, extension, time, duration and a selection flag. Its natural order
 * puts larger times first, so sorting a list with Collections.sort gives newest first.
 */
package com.peldelia.doorbell.multitype.entity;

import java.io.Serializable;

/**
 * A local picture (jpg) or video (mp4) in "my files". Sorts newest first by time.
 */
public class MultImageEntity implements Serializable, Comparable<MultImageEntity> {
    private String path;
    private String fileType;//后缀 jpg/mp4
    private long time;//毫秒
    private long duration;//视频时长，毫秒
    /**
     * Selection state for the list only. It is not read from or written to the file.
     */
    private boolean select;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int compareTo(MultImageEntity o) {
        // Compares o against this, which reverses the order: times 200 and 100 sort as 200 first.
        // Long.compare avoids the overflow that subtracting the two longs could hit.
        return Long.compare(o.time, time);
    }
}
