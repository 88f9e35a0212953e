/*
 * Holds one notification's type, size and raw bytes, all set in the constructor; only the type can
 * be read back.
 */
package com.peldelia.libhilinkwork.message.p2p.notify;

/**
 * P2P层的通知消息（SettingListener.vRecvNotifyMessage）：类型、长度和原始数据
 */
public class RecvNotifyMessage {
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
}
