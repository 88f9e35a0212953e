/*
 * Immutable ACK event with contact id, message id and result code, all exposed by getters, so a
 * subscriber can match msgId against the message it sent.
 */
package com.peldelia.libhilinkwork.eventbus.action;

/**
 * 设备对远程设置消息的ACK
 */
public class RemoteMsgAckEvent {

    private String contactId;

    private int msgId;

    private int result;

    public RemoteMsgAckEvent(String contactId, int msgId, int result) {
        this.contactId = contactId;
        this.msgId = msgId;
        this.result = result;
    }

    public String getContactId() {
        return contactId;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getResult() {
        return result;
    }
}
