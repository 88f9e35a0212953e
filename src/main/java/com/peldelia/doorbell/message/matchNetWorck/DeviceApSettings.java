/*
 * Frames a configuration message made of a text header, four int fields, two reserve bytes, a
 * 2-byte length and a payload. getSettingData serialises them in that order and setSettingData
 * parses them back. The parser uses fixed offsets: header at 0, cmd at 4, option at 8, mesgId at
 * 12, retCode at 16, reserve at 20, dataLen at 22 and payload at 24. The encoder's output matches
 * these only when head encodes to 4 bytes and reserve stays 2 bytes. setData keeps dataLen in step
 * with the payload, but calling setDataLen alone can make them differ.
 */
package com.peldelia.doorbell.message.matchNetWorck;

import com.peldelia.doorbell.utils.Utils;

import java.util.Arrays;

/**
 * 对设备配网的设置数据
 */
public class DeviceApSettings {

    /**
     * 包头
     */
    private String head;

    /**
     * 指令
     */
    private int cmd;

    /**
     * 选项
     */

    private int option;
    /**
     * 消息序号
     */
    private int mesgId;
    /**
     * 错误代码
     */
    private int retCode;

    /**
     * 保留
     */
    private byte[] reserve;
    /**
     * 数据长度，接着数据长度后就是具体的数据
     */
    private short dataLen;
    /**
     * 设置数据
     */
    private byte[] data;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getMesgId() {
        return mesgId;
    }

    public void setMesgId(int mesgId) {
        this.mesgId = mesgId;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public void setReserve(byte[] reserve) {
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

    /**
     * Setting data also overwrites dataLen with the payload length cast to short, so a payload
     * longer than 32767 bytes wraps to a negative length. A null payload leaves dataLen unchanged.
     */
    public void setData(byte[] data) {
        this.data = data;
        if (data != null) {
            setDataLen((short) data.length);
        }
    }

    @Override
    public String toString() {
        return "RemoteMsgData{" +
                "head='" + head + '\'' +
                ", cmd=" + cmd +
                ", option=" + option +
                ", mesgId=" + mesgId +
                ", retCode=" + retCode +
                ", reserve=" + ((reserve == null || reserve.length == 0) ? "" : Arrays.toString(reserve)) +
                ", dataLen=" + dataLen +
                ", data=" + ((data == null || data.length == 0) ? "" : Arrays.toString(data)) +
                '}';
    }

    /**
     * 获取设置数据的字节值
     */
    public byte[] getSettingData() {

        // head must be non-null here, and its default-charset bytes are written as they are, so
        // any length other than 4 shifts every later field away from the offsets setSettingData
        // expects.
        byte[] headBytes = head.getBytes();
        byte[] cmdBytes = Utils.intToBytes(cmd);
        byte[] optionBytes = Utils.intToBytes(option);
        byte[] mesgIdBytes = Utils.intToBytes(mesgId);
        byte[] retCodeBytes = Utils.intToBytes(retCode);

        // A null reserve is replaced with 2 zero bytes and a null data with an empty array, and
        // these replacements stay stored in the fields.
        if (reserve == null) {
            reserve = new byte[2];
        }
        // dataLen is written as stored, not recomputed from data, so it matches the payload only
        // if data went through setData or the length was kept in step by hand.
        byte[] dataLenBytes = Utils.shortToByte2(dataLen);
        if (data == null) {
            data = new byte[0];
        }


        // Example: with a 4-byte head and a 10-byte payload, the message is 4 + 16 + 2 + 2 + 10 =
        // 34 bytes, and the payload starts at offset 24.
        byte[] settingData = new byte[headBytes.length + cmdBytes.length + optionBytes.length + mesgIdBytes.length + retCodeBytes.length + reserve.length + dataLenBytes.length + data.length];

        //  设置的数据

        System.arraycopy(headBytes, 0, settingData, 0, headBytes.length);
        System.arraycopy(cmdBytes, 0, settingData, headBytes.length, cmdBytes.length);
        System.arraycopy(optionBytes, 0, settingData, headBytes.length + cmdBytes.length, optionBytes.length);
        System.arraycopy(mesgIdBytes, 0, settingData, headBytes.length + cmdBytes.length + optionBytes.length, mesgIdBytes.length);
        System.arraycopy(retCodeBytes, 0, settingData, headBytes.length + cmdBytes.length + optionBytes.length + mesgIdBytes.length, retCodeBytes.length);
        System.arraycopy(reserve, 0, settingData, headBytes.length + cmdBytes.length + optionBytes.length + mesgIdBytes.length + retCodeBytes.length, reserve.length);
        System.arraycopy(dataLenBytes, 0, settingData, headBytes.length + cmdBytes.length + optionBytes.length + mesgIdBytes.length + retCodeBytes.length + reserve.length, dataLenBytes.length);
        System.arraycopy(data, 0, settingData, headBytes.length + cmdBytes.length + optionBytes.length + mesgIdBytes.length + retCodeBytes.length + reserve.length + dataLenBytes.length, data.length);


        return settingData;
    }

    /**
     * 设置设置数据的字节值
     */
    public void setSettingData(byte[] bytes) {

        // The input must hold at least 24 bytes, or the fixed-offset copies below throw.
        byte[] headBytes = new byte[4];
        System.arraycopy(bytes, 0, headBytes, 0, headBytes.length);
        head = new String(headBytes);

        byte[] cmdBytes = new byte[4];
        System.arraycopy(bytes, 4, cmdBytes, 0, cmdBytes.length);
        cmd = Utils.bytesToInt(cmdBytes, 0);

        byte[] optionBytes = new byte[4];
        System.arraycopy(bytes, 8, optionBytes, 0, optionBytes.length);
        option = Utils.bytesToInt(optionBytes, 0);

        byte[] mesgIdBytes = new byte[4];
        System.arraycopy(bytes, 12, mesgIdBytes, 0, mesgIdBytes.length);
        mesgId = Utils.bytesToInt(mesgIdBytes, 0);

        byte[] retCodeBytes = new byte[4];
        System.arraycopy(bytes, 16, retCodeBytes, 0, retCodeBytes.length);
        retCode = Utils.bytesToInt(retCodeBytes, 0);

        byte[] reserveBytes = new byte[2];
        reserve = reserveBytes;
        System.arraycopy(bytes, 20, reserve, 0, reserve.length);

        byte[] dataLenBytes = new byte[2];
        System.arraycopy(bytes, 20 + reserve.length, dataLenBytes, 0, dataLenBytes.length);
        dataLen = Utils.byte2ToShort(dataLenBytes, 0);

        // The payload length is dataLen clamped to the bytes actually present. A 30-byte input
        // that claims a dataLen of 10 yields 6 payload bytes, and a negative dataLen yields an
        // empty payload.
        int dataOffset = 22 + reserve.length;
        int available = Math.max(0, bytes.length - dataOffset);
        int length = Math.max(0, Math.min(dataLen, available));
        byte[] dataBytes = new byte[length];
        data = dataBytes;
        System.arraycopy(bytes, dataOffset, data, 0, data.length);

    }
}
