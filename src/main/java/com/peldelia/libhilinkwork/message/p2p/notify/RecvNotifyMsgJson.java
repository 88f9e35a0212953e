/*
 * Holds a notification's command number and display text. RecvNotifyMsgSub.getMsgJson produces it
 * by decoding a notification payload as JSON. It is Serializable, and toString prints both fields.
 */
package com.peldelia.libhilinkwork.message.p2p.notify;

import java.io.Serializable;

/**
 * ClassName: RecvNotifyMsgJson 通知消息体
 */
public class RecvNotifyMsgJson implements Serializable {
    /**消息命令号**/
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
