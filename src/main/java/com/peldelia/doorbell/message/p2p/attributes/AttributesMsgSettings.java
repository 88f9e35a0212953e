/*
 * Wraps a setting count together with an opaque payload, and converts it to and from a 4-byte
 * count followed by the payload bytes. getSettingData and setSettingData are inverse layouts, and
 * neither one interprets the contents of data.
 */
package com.peldelia.doorbell.message.p2p.attributes;

import com.peldelia.doorbell.utils.Utils;

import java.util.Arrays;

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
        byte[] cntBuffer = Utils.intToBytes(settingCnt);
        // A null payload is replaced in the field itself by an empty array, so a count-only
        // message serializes to 4 bytes.
        if(data == null) {
            data = new byte[0];
        }
        byte[] result = new byte[cntBuffer.length + data.length];
        System.arraycopy(cntBuffer, 0, result, 0, cntBuffer.length);
        System.arraycopy(data, 0, result, cntBuffer.length, data.length);
        return result;
    }

    /**
     * Everything after the first 4 bytes becomes data, so the input must be at least 4 bytes long.
     * For example, 10 bytes give a 6-byte payload.
     */
    public void setSettingData(byte[] value) {
        byte[] tempBuffer = new byte[4];
        System.arraycopy(value, 0, tempBuffer, 0, tempBuffer.length);
        settingCnt = Utils.bytesToInt(tempBuffer, 0);
        data = new byte[value.length - 4];
        System.arraycopy(value, 4, data, 0, data.length);
    }
}
