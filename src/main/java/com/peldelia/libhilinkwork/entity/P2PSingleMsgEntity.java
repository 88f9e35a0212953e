/*
 * Carries one message as raw fields: a message id, a source id, a topic byte array with its
 * length, a payload type, and a payload byte array with its length. All fields are filled by the
 * constructor and can be replaced through setters.
 */
package com.peldelia.libhilinkwork.entity;

public class P2PSingleMsgEntity {

    private long msgID;
    private long dwSrcID;
    private byte[] pTopic;
    private int bTopicLen;
    private int bPayloadType;
    private byte[] payload;
    private int wPayloadLen;

    /**
     * Stores both arrays as given, without copying. It does not compare bTopicLen or wPayloadLen
     * with the array lengths, so the caller must keep each length consistent with its array.
     */
    public P2PSingleMsgEntity(long msgID, long dwSrcID, byte[] pTopic, int bTopicLen, int bPayloadType, byte[] payload, int wPayloadLen) {
        this.msgID = msgID;
        this.dwSrcID = dwSrcID;
        this.pTopic = pTopic;
        this.bTopicLen = bTopicLen;
        this.bPayloadType = bPayloadType;
        this.payload = payload;
        this.wPayloadLen = wPayloadLen;
    }

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public long getDwSrcID() {
        return dwSrcID;
    }

    public void setDwSrcID(long dwSrcID) {
        this.dwSrcID = dwSrcID;
    }

    /**
     * Returns the stored array itself, so writes into it change this entity's topic.
     */
    public byte[] getpTopic() {
        return pTopic;
    }

    public void setpTopic(byte[] pTopic) {
        this.pTopic = pTopic;
    }

    public int getbTopicLen() {
        return bTopicLen;
    }

    public void setbTopicLen(int bTopicLen) {
        this.bTopicLen = bTopicLen;
    }

    public int getbPayloadType() {
        return bPayloadType;
    }

    public void setbPayloadType(int bPayloadType) {
        this.bPayloadType = bPayloadType;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public int getwPayloadLen() {
        return wPayloadLen;
    }

    public void setwPayloadLen(int wPayloadLen) {
        this.wPayloadLen = wPayloadLen;
    }
}
