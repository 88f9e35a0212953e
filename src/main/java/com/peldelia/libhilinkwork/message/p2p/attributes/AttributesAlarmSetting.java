/*
 * Holds one attribute setting as an id, a length and a raw value, and converts it to and from a
 * flat byte record. The record is the id field, then the length field, then the value bytes.
 * getSettingData builds that record from the fields, and setSettingData fills the fields from a
 * received record.
 */
package com.peldelia.libhilinkwork.message.p2p.attributes;

import com.peldelia.libhilinkwork.utils.Utils;

import java.util.Arrays;

//设备数据属性设置
public class AttributesAlarmSetting {

    private int subType; //属性id
    private int len; //属性值长度
    private byte[] value; //属性值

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
     * Keeps len equal to value.length. A null value throws NullPointerException here, and setLen
     * alone leaves value untouched.
     */
    public void setValue(byte[] value) {
        this.value = value;
        this.len = value.length;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("AttributesAlarmSetting{")
                .append("subType=").append(subType)
                .append(", len=").append(len)
                .append(", value=").append((value != null && value.length != 0) ? Arrays.toString(value) : "")
                .append('}').toString();
    }

    /**
     * The length field written is len as stored, but the body copied is always value.length bytes,
     * so the two match only when len equals value.length. value must be non-null.
     */
    public byte[] getSettingData() {
        byte[] subType = Utils.intToBytes(this.subType);
        byte[] len = Utils.intToBytes(this.len);
        byte[] result = new byte[subType.length + len.length + value.length];
        System.arraycopy(subType, 0, result, 0, subType.length);
        System.arraycopy(len, 0, result, subType.length, len.length);
        System.arraycopy(value, 0, result, subType.length + len.length, value.length);
        return result;
    }

    /**
     * Reads the id from bytes 0 to 3 and the length from bytes 4 to 7, then copies that many bytes
     * from offset 8. For a 14-byte input whose length field is 4, value is bytes 8 to 11 and the
     * last two bytes are ignored. A negative length throws NegativeArraySizeException.
     */
    public void setSettingData(byte[] data) {
        byte[] subType = new byte[4];
        System.arraycopy(data, 0, subType, 0, 4);
        this.subType = Utils.bytesToInt(subType, 0);

        byte[] len = new byte[4];
        System.arraycopy(data, 4, len, 0, 4);
        this.len = Utils.bytesToInt(len, 0);

        value = new byte[this.len];
        System.arraycopy(data, 8, value, 0, value.length);
    }
}
