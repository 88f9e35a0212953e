/*
 * Holds three ints, feedbackId, source and cmd, each 0 until set. toString prints them as
 * name=value pairs, for example NewModeOfflinePusMsg{feedbackId=0, source=0, cmd=0} for a fresh
 * instance.
 */
package com.peldelia.doorbell.entity;

public class NewModeOfflinePusMsg {
    private int feedbackId;
    private int source;
    private int cmd;

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public int getSource() {
        return source;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    @Override
    public String toString() {
        return "NewModeOfflinePusMsg{" +
                "feedbackId=" + feedbackId +
                ", source=" + source +
                ", cmd=" + cmd +
                '}';
    }
}
