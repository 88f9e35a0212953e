/*
 * Holds one setting entry as an id, a length and a value, encoded as the id field, the length
 * field and the value bytes in that order. getSettingData writes that record and setSettingData
 * parses one.
 */
package com.peldelia.libhilinkwork.message.p2p.attributes;

import com.peldelia.libhilinkwork.utils.Utils;

import java.util.Arrays;

public class AttributesMsgSettingsComm {

    private int settingId; //属性id
    private int len; //属性值长度
    private byte[] value; //属性值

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

    /**
     * Keeps len in step with the value. A null value throws NullPointerException.
     */
    public void setValue(byte[] value) {
        this.value = value;
        this.len = value.length;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("AttributesMsgSettingsComm{")
                .append("settingId=").append(settingId)
                .append(", len=").append(len)
                .append(", value=").append((value != null && value.length != 0) ? Arrays.toString(value) : "")
                .append('}').toString();
    }

    /**
     * The length field is len as stored, while the copied body is value.length bytes, so they
     * match only when len equals value.length. value must be non-null.
     */
    public byte[] getSettingData() {
        byte[] settingId = Utils.intToBytes(this.settingId);
        byte[] len = Utils.intToBytes(this.len);
        byte[] result = new byte[settingId.length + len.length + value.length];
        System.arraycopy(settingId, 0, result, 0, settingId.length);
        System.arraycopy(len, 0, result, settingId.length, len.length);
        System.arraycopy(value, 0, result, settingId.length + len.length, value.length);
        return result;
    }

    /**
     * Takes the id from bytes 0 to 3 and the length from 4 to 7, then copies that many bytes from
     * offset 8 and ignores anything after. An input with length field 3 needs at least 11 bytes,
     * and its value is bytes 8 to 10. A negative length throws NegativeArraySizeException.
     */
    public void setSettingData(byte[] data) {
        byte[] settingId = new byte[4];
        System.arraycopy(data, 0, settingId, 0, 4);
        this.settingId = Utils.bytesToInt(settingId, 0);

        byte[] len = new byte[4];
        System.arraycopy(data, 4, len, 0, 4);
        this.len = Utils.bytesToInt(len, 0);

        value = new byte[this.len];
        System.arraycopy(data, 8, value, 0, value.length);
    }
}
