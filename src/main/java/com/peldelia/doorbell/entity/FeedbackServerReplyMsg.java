/*
 * Message object for a feedback reply push. source tells which channel the feedback came from, and
 * title and content carry the text.
 */
package com.peldelia.doorbell.entity;

/**
 * 客服回复反馈的推送：source 0 为 App 反馈，1 为 HiLink 插件反馈
 */
public class FeedbackServerReplyMsg {

    private int cmd;
    private int source;
    private String title;
    private String content;

    /**
     * cmd can be set, but this class offers no getter for it.
     */
    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
