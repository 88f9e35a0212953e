package com.peldelia.doorbell.message.p2p.notify;

import java.io.Serializable;

/**
 * Notify message from the P2P layer (SettingListener.vRecvNotifyMessage): its type, length and raw
 * bytes. The bytes are a downlink frame, read through RecvNotifyMsgSub.
 */
public class RecvNotifyMessage implements Serializable {
    private int type;
    private int size;
    private byte[] message;

    public RecvNotifyMessage(int type, int size, byte[] message) {
        this.type = type;
        this.size = size;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public byte[] getMessage() {
        return message;
    }

    public RecvNotifyMsgSub getSub() {
        return message == null ? null : new RecvNotifyMsgSub(message);
    }
}
