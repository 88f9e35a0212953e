/*
 * Represents a message made of a command byte, a reserved byte, a 16-bit length and a payload,
 * plus a time and a user id that are kept but are not part of the byte form. getShareMessage packs
 * cmd, reserve, the two length bytes and the payload. setShareMessage reads the same layout back,
 * taking the payload as everything after byte 4. Being Serializable lets the whole object, time
 * and user id included, be stored or passed as one value.
 */
package com.peldelia.doorbell.message.p2p.comm;

import com.peldelia.doorbell.utils.Utils;

import java.io.Serializable;
import java.util.Arrays;

public class ShareMessage implements Serializable {
    private byte cmd;
    private byte reserve;
    private short dataLen;
    private byte[] data;
    private long msgTime;
    private String userId;

    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public byte getReserve() {
        return reserve;
    }

    public void setReserve(byte reserve) {
        this.reserve = reserve;
    }

    public short getDataLen() {
        return dataLen;
    }

    public void setDataLen(short dataLen) {
        this.dataLen = dataLen;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        // Setting data also sets dataLen from its length, cast to short, so a payload over 32767
        // bytes gives a negative length. A null payload keeps the previous dataLen.
        this.data = data;
        if (data != null)
            this.dataLen = (short)this.data.length;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public byte[] getShareMessage() {
        byte[] dataLen = Utils.shortToByte2(this.dataLen);
        // A null payload becomes an empty array, so the result is then only the four header bytes.
        if (data == null)
            data = new byte[0];

        byte[] body = new byte[2 + dataLen.length + data.length];
        body[0] = cmd;
        body[1] = reserve;

        System.arraycopy(dataLen, 0, body, 2, dataLen.length);
        // The payload goes at fixed offset 4, which relies on shortToByte2 returning two bytes.
        System.arraycopy(data, 0, body, 4, data.length);

        return body;
    }

    public void setShareMessage(byte[] buf) {
        this.cmd = buf[0];
        this.reserve = buf[1];
        // dataLen comes from the header, but data is sized from the buffer length, so the two can
        // disagree: a 10-byte buffer always yields a six-byte payload.
        this.dataLen = Utils.byte2ToShort(buf, 2);
        data = new byte[buf.length - 4];
        System.arraycopy(buf, 4, data, 0, data.length);
    }

    @Override
    public String toString() {
        return "ShareMessage{" +
                "cmd=" + cmd +
                ", reserve=" + reserve +
                ", dataLen=" + dataLen +
                ", data=" + Arrays.toString(data) +
                ", msgTime=" + msgTime +
                ", userId='" + userId + '\'' +
                '}';
    }
}
