/*
 * Serializable holder for a notification's cmd code and display text. RecvNotifyMsgSub.getMsgJson
 * builds it by passing a received payload's JSON text to Utils.JsonToEntity, and the setters can
 * replace either field afterwards.
 */
package com.peldelia.doorbell.message.p2p.notify;

import java.io.Serializable;

public class RecvNotifyMsgJson implements Serializable {
    private int cmd;
    private String display;

    public RecvNotifyMsgJson(int cmd, String display) {
        this.cmd = cmd;
        this.display = display;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    @Override
    public String toString() {
        return "RecvNotifyMsgJson{" +
                "cmd=" + cmd +
                ", Display='" + display + '\'' +
                '}';
    }
}
