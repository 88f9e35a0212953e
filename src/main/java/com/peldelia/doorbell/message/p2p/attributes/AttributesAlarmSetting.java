/*
 * Models one alarm setting entry as a subtype, a length and raw value bytes. It converts the entry
 * to and from a flat array laid out as a 4-byte subType, a 4-byte len, then the value.
 */
package com.peldelia.doorbell.message.p2p.attributes;

import com.peldelia.doorbell.utils.Utils;

import java.util.Arrays;

public class AttributesAlarmSetting {

    private int subType;
    private int len;
    private byte[] value;

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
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

    /**
     * value must be non-null, because its length is read to keep len in step.
     */
    public void setValue(byte[] value) {
        this.value = value;
        this.len = value.length;
    }

    @Override
    public String toString() {
        return "AttributesAlarmSetting{" +
                "subType=" + subType +
                ", len=" + len +
                ", value=" + ((value == null || value.length == 0) ? "" : Arrays.toString(value)) +
                '}';
    }

    /**
     * The output is 8 + value.length bytes, e.g. 10 for a 2-byte value. The len written is the
     * stored field, which setValue keeps equal to value.length.
     */
    public byte[] getSettingData() {

        byte[] subTypeBuffer = Utils.intToBytes(subType);
        byte[] lenBuffer = Utils.intToBytes(len);
        byte[] valueBuffer = value;

        byte[] all = new byte[subTypeBuffer.length + lenBuffer.length + valueBuffer.length];
        System.arraycopy(subTypeBuffer, 0, all, 0, subTypeBuffer.length);
        System.arraycopy(lenBuffer, 0, all, subTypeBuffer.length, lenBuffer.length);
        System.arraycopy(valueBuffer, 0, all, subTypeBuffer.length + lenBuffer.length, valueBuffer.length);

        return all;
    }

    /**
     * No length checks are made. Input shorter than 8 + len bytes makes arraycopy throw, a
     * negative len throws when the array is created, and bytes after the value are ignored.
     */
    public void setSettingData(byte[] data) {

        // int - 4byte
        int startIndex = 0;

        // subType
        byte[] mSubType = new byte[4];
        System.arraycopy(data, startIndex, mSubType, 0, mSubType.length);
        subType = Utils.bytesToInt(mSubType, 0);

        // len
        startIndex += mSubType.length;
        byte[] mLen = new byte[4];
        System.arraycopy(data, startIndex, mLen, 0, mLen.length);
        len = Utils.bytesToInt(mLen, 0);

        // value
        startIndex += mLen.length;
        this.value = new byte[len];
        System.arraycopy(data, startIndex, this.value, 0, this.value.length);
    }
}
