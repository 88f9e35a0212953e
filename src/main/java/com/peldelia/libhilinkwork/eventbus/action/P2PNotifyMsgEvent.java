/*
 * Immutable notification event filled in one constructor call; subscribers read msgId, topic and
 * payload through getters, while payloadType is stored alongside them.
 */
package com.peldelia.libhilinkwork.eventbus.action;

/**
 * P2P单条通知消息（小U推送）：msgId为消息时间，payload为json
 */
public class P2PNotifyMsgEvent {

    private long msgId;

    private String topic;

    private int payloadType;

    /**
     * The payload stays raw text; nothing here parses it.
     */
    private String payload;

    public P2PNotifyMsgEvent(long msgId, String topic, int payloadType, String payload) {
        this.msgId = msgId;
        this.topic = topic;
        this.payloadType = payloadType;
        this.payload = payload;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTopic() {
        return topic;
    }

    public String getPayload() {
        return payload;
    }
}
