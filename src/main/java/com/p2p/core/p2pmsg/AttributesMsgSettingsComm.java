/*
 * Encodes one setting entry as an id, a value length and the value bytes, and decodes the same
 * layout back. setValue keeps len equal to the value's length, so a value must be set before
 * getSettingData, which reads value directly.
 */
package com.p2p.core.p2pmsg;

import com.p2p.core.utils.ByteUtils;

import java.util.Arrays;

/**
 * data:[设置项id - 4字节 | 长度 - 4字节 | 数据...]
 */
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
        this.value = value;
        // Calling setLen afterwards can make len disagree with value, and the encoder writes len
        // as given.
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
        byte[] settingIdBytes = ByteUtils.intToBytes(this.settingId);
        byte[] number = ByteUtils.intToBytes(this.len);
        byte[] buff = new byte[settingIdBytes.length + number.length + this.value.length];
        System.arraycopy(settingIdBytes, 0, buff, 0, settingIdBytes.length);
        System.arraycopy(number, 0, buff, settingIdBytes.length, number.length);
        System.arraycopy(this.value, 0, buff, settingIdBytes.length + number.length, this.value.length);
        return buff;
    }

    public void setSettingData(byte[] buff) {
        // buff needs at least 8 bytes, or a copy throws before the length check.
        byte[] pos = new byte[4];
        System.arraycopy(buff, 0, pos, 0, pos.length);
        this.settingId = ByteUtils.bytesToInt(pos, 0);
        pos = new byte[4];
        System.arraycopy(buff, 4, pos, 0, pos.length);
        int valueLen = ByteUtils.bytesToInt(pos, 0);
        // The declared length must fit in what follows the 8 header bytes: an 11-byte buffer
        // allows up to 3, so 4 throws; bytes past the value are ignored.
        if (valueLen < 0 || valueLen > buff.length - 8) {
            throw new IllegalArgumentException("invalid setting length: " + valueLen);
        }
        this.len = valueLen;
        pos = new byte[this.len];
        System.arraycopy(buff, 8, pos, 0, pos.length);
        this.value = pos;
    }
}
