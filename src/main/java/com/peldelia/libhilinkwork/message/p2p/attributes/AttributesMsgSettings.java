/*
 * Holds a settings count and a block of raw bytes, encoded as the count field followed by the
 * bytes. Callers can build the block by appending pieces with addCommnData and then take the whole
 * message from getSettingData. A received message is decoded with setSettingData.
 */
package com.peldelia.libhilinkwork.message.p2p.attributes;

import com.peldelia.libhilinkwork.utils.Utils;

import java.util.Arrays;

public class AttributesMsgSettings {

    private int settingCnt; //属性个数
    private byte[] data; //属性值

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
        return new StringBuilder().append("RemoteMsgSetting{")
                .append("settingCnt=").append(settingCnt)
                .append(", data=").append((data != null && data.length != 0) ? Arrays.toString(data) : "")
                .append('}').toString();
    }

    /**
     * Replaces a null data with an empty array as a side effect, so an unfilled object encodes as
     * just the count.
     */
    public byte[] getSettingData() {
        byte[] settingCnt = Utils.intToBytes(this.settingCnt);
        if(this.data == null) this.data = new byte[0];
        byte[] result = new byte[settingCnt.length + this.data.length];
        System.arraycopy(settingCnt, 0, result, 0, settingCnt.length);
        System.arraycopy(data, 0, result, settingCnt.length, data.length);
        return result;
    }

    /**
     * Takes the count from bytes 0 to 3 and makes everything from offset 4 the data, so 10 bytes
     * in leave 6 bytes of data. Input shorter than 4 bytes throws.
     */
    public void setSettingData(byte[] data) {
        byte[] settingCnt = new byte[4];
        System.arraycopy(data, 0, settingCnt, 0, 4);
        this.settingCnt = Utils.bytesToInt(settingCnt, 0);

        this.data = new byte[data.length - 4];
        System.arraycopy(data, 4, this.data, 0, this.data.length);
    }

    /**
     * Appends by copying into a new array on each call. settingCnt is not changed here, so the
     * caller must keep the count in step with the pieces added; a null commData throws
     * NullPointerException.
     */
    public void addCommnData(byte[] commData) {
        if(this.data == null || this.data.length == 0) {
            this.data = new byte[0];
        }
        byte[] newData = new byte[this.data.length + commData.length];
        System.arraycopy(this.data, 0, newData, 0, this.data.length);
        System.arraycopy(commData, 0, newData, this.data.length, commData.length);
        this.data = newData;
    }
}
