/*
 * Holds one record entry as a label with start and end stamps, built by PlaybackRecordDetailList
 * from twelve bytes of a reply. toString renders both stamps through Utils.dateFormat2, joined by
 * "--" after the label and "#".
 */
package com.peldelia.doorbell.message.p2p.comm;

import com.peldelia.doorbell.utils.Utils;

public class PlaybackRecordDetail {
    private int recordLable;
    private int startStamp;
    private int endStamp;

    public PlaybackRecordDetail(int recordLable, int startStamp, int endStamp) {
        this.recordLable = recordLable;
        this.startStamp = startStamp;
        this.endStamp = endStamp;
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
        return recordLable + "#" + Utils.dateFormat2(startStamp) + "--" + Utils.dateFormat2(endStamp);
    }
}
