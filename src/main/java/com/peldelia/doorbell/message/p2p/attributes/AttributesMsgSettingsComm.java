/*
 * Encodes one generic setting as a 4-byte id, a 4-byte length and the value bytes, and decodes the
 * same layout. The len field is kept in step with the value only through setValue, and the encoded
 * length is whatever len holds.
 */
package com.peldelia.doorbell.message.p2p.attributes;

import com.peldelia.doorbell.utils.Utils;

import java.util.Arrays;

public class AttributesMsgSettingsComm {
    private int settingId;
    private int len;
    private byte[] value;

    public int getSettingId() {
        return settingId;
    }

    public void setSettingId(int settingId) {
        this.settingId = settingId;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        // Derives len from the array so the encoded length matches. The argument must not be null.
        // Calling setLen afterwards can make the two disagree.
        this.value = value;
        this.len = value.length;
    }

    @Override
    public String toString() {
        return "AttributesMsgSettingsComm{" +
                "settingId=" + settingId +
                ", len=" + len +
                ", value=" + ((value == null || value.length == 0) ? "" : Arrays.toString(value)) +
                '}';
    }

    public byte[] getSettingData() {
        byte[] settingIdBuff = Utils.intToBytes(settingId);
        byte[] lenBuff = Utils.intToBytes(len);
        // For example, id 3 with a 2-byte value produces 4+4+2 = 10 bytes. The whole value is
        // copied regardless of len.
        byte[] result = new byte[settingIdBuff.length + lenBuff.length + value.length];
        System.arraycopy(settingIdBuff, 0, result, 0, settingIdBuff.length);
        System.arraycopy(lenBuff, 0, result, settingIdBuff.length, lenBuff.length);
        System.arraycopy(value, 0, result, settingIdBuff.length + lenBuff.length, value.length);
        return result;
    }

    public void setSettingData(byte[] value) {
        byte[] tempIntBuffer = new byte[4];
        System.arraycopy(value, 0, tempIntBuffer, 0, tempIntBuffer.length);
        settingId = Utils.bytesToInt(tempIntBuffer, 0);
        System.arraycopy(value, 4, tempIntBuffer, 0, tempIntBuffer.length);
        len = Utils.bytesToInt(tempIntBuffer, 0);
        // Exactly len bytes are taken from offset 8 and any extra input is ignored. If the input
        // holds fewer than 8+len bytes, arraycopy throws, and a negative len fails when the array
        // is allocated.
        this.value = new byte[len];
        System.arraycopy(value, 8, this.value, 0, this.value.length);
    }
}
