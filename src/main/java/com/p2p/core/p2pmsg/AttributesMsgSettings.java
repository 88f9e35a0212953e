/*
 * Holds a setting count and a buffer of concatenated setting entries, and converts them to and
 * from one byte array with the count ahead of the entries. Callers append encoded entries with
 * addCommonData, then serialize with getSettingData; the count is stored as given and never
 * checked against the buffer.
 */
package com.p2p.core.p2pmsg;

import com.p2p.core.utils.ByteUtils;

import java.util.Arrays;

/**
 * data:[数量 - 4字节 | 设置项...]
 */
public class AttributesMsgSettings {

    private int settingCnt;
    private byte[] data;

    public int getSettingCnt() {
        return settingCnt;
    }

    public void setSettingCnt(int settingCnt) {
        this.settingCnt = settingCnt;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RemoteMsgSetting{" +
                "settingCnt=" + settingCnt +
                ", data=" + ((data == null || data.length == 0) ? "" : Arrays.toString(data)) +
                '}';
    }

    public byte[] getSettingData() {
        byte[] settingCntBytes = ByteUtils.intToBytes(this.settingCnt);
        // A missing buffer is replaced with an empty one, so a count with no entries serializes to
        // just the count bytes.
        if (this.data == null) this.data = new byte[0];
        byte[] buff = new byte[settingCntBytes.length + this.data.length];
        System.arraycopy(settingCntBytes, 0, buff, 0, settingCntBytes.length);
        System.arraycopy(this.data, 0, buff, settingCntBytes.length, this.data.length);
        return buff;
    }

    public void setSettingData(byte[] buff) {
        // buff needs at least 4 bytes or the copy throws; the rest all becomes data, so a 10-byte
        // buffer leaves 6.
        byte[] pos = new byte[4];
        System.arraycopy(buff, 0, pos, 0, pos.length);
        this.settingCnt = ByteUtils.bytesToInt(pos, 0);

        byte[] data = new byte[buff.length - 4];
        System.arraycopy(buff, 4, data, 0, data.length);
        this.data = data;
    }

    public void addCommonData(byte[] data) {
        if (this.data == null || this.data.length == 0) {
            this.data = new byte[0];
        }

        byte[] buff = new byte[this.data.length + data.length];
        System.arraycopy(this.data, 0, buff, 0, this.data.length);
        System.arraycopy(data, 0, buff, this.data.length, data.length);
        this.data = buff;
    }

}
