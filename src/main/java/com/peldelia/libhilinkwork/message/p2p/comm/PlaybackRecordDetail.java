/*
 * Immutable record of one playback segment: a label plus start and end stamps, with a
 * UTC-formatted text form and a raw numeric form.
 */
package com.peldelia.libhilinkwork.message.p2p.comm;

import com.peldelia.libhilinkwork.utils.Utils;

public class PlaybackRecordDetail {
    private int recordLable;
    private int startStamp;
    private int endStamp;

    /**
     * Argument order is label, start, end.
     */
    public PlaybackRecordDetail(int recordLable, int startTimestamp, int endTimestamp) {
        this.recordLable = recordLable;
        this.startStamp = startTimestamp;
        this.endStamp = endTimestamp;
    }

    public int getRecordLable() {
        return recordLable;
    }

    public int getStartStamp() {
        return startStamp;
    }

    public int getEndStamp() {
        return endStamp;
    }

    @Override
    public String toString() {
        // Stamps pass through Utils.dateFormatUTC, whereas toSrcString prints the raw ints.
        return recordLable + " " + Utils.dateFormatUTC(startStamp) + " " + Utils.dateFormatUTC(endStamp);
    }

    public String toSrcString() {
        return "recordLable" + ":" + recordLable + "; startStamp" + ":" + startStamp + "; endStamp" + ":" + endStamp;
    }
}
