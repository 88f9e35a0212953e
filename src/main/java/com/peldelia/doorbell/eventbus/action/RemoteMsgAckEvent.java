/*
 * Immutable event reporting a device's reply to one remote message; contactId together with msgId
 * names the message being acknowledged.
 */
package com.peldelia.doorbell.eventbus.action;

/**
 * 设备对远程消息的ACK：contactId 设备id，msgId 消息序号，result 结果（0成功，2超时，6设备离线）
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

    @Override
    public String toString() {
        // Prints, for example, RemoteMsgAckEvent{contactId='1', msgId=5, result=0} for a
        // successful ack.
        return "RemoteMsgAckEvent{contactId='" + contactId + "', msgId=" + msgId + ", result=" + result + "}";
    }
}
