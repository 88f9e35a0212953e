/*
 * Holds one scheduled time window and converts it to and from a fixed 12-byte record. The
 * byte-array constructor calls parseData, which splits the record into start time, end time, a
 * weekday bitmask and a push interval, then derives selectMode from the weekday pattern.
 * createData goes the other way: it first forces pushDate from selectMode, then packs everything
 * back into a new 12-byte array. Because of that, for modes 0 to 2 selectMode decides the days,
 * and only mode 3 keeps pushDate as set.
 */
package com.peldelia.libhilinkwork.entity;

import com.peldelia.libhilinkwork.utils.Utils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * @description: 守家时间段实体类
 */
public class RemoteMsgKeepHouseTime implements Serializable {
    // 开始时刻
    private int startTime;

    // 结束时刻
    private int endTime;

    //选中的星期
    private byte[] pushDate = new byte[7];

    //推送间隔
    private int pushInterval;

    //模式（0：工作日模式 1：周末模式 2：每天 3：自定义模式）
    private int selectMode;

    /**
     * Raw bytes passed to the byte-array constructor, kept only so toString can print them;
     * createData builds its own local array and never updates this field.
     */
    private byte[] data;

    public RemoteMsgKeepHouseTime() {
    }

    /**
     * Parses at once; a null array or any length other than 12 leaves every field at its default:
     * zero times, zero interval, an all-zero pushDate and selectMode 0.
     */
    public RemoteMsgKeepHouseTime(byte[] data) {
        this.data = data;
        parseData();
    }

    private void parseData() {
        if (null == data || 0 == data.length || 3 * 4 != data.length) {
            return;
        }
        // Record layout: bytes 0-3 start time, 4-7 end time, byte 8 weekday mask, bytes 9-11 push
        // interval.
        byte[] startTimeBytes = new byte[4];
        byte[] endTimeBytes = new byte[4];
        byte[] pushDateBytes = new byte[1];
        byte[] pushIntervalBytes = new byte[3];
        System.arraycopy(data, 0, startTimeBytes, 0, 4);
        System.arraycopy(data, 4, endTimeBytes, 0, 4);
        System.arraycopy(data, 8, pushDateBytes, 0, 1);
        System.arraycopy(data, 9, pushIntervalBytes, 0, 3);
        startTime = Utils.bytesToInt(startTimeBytes, 0);
        endTime = Utils.bytesToInt(endTimeBytes, 0);
        // The interval has only three bytes on the wire, so it goes into the first three slots of
        // a zeroed four-byte buffer before Utils.bytesToInt reads it; slot 3 is always zero.
        byte[] pushIntervalsBytes = new byte[4];
        Arrays.fill(pushIntervalsBytes, (byte) 0);
        System.arraycopy(pushIntervalBytes, 0, pushIntervalsBytes, 0, 3);
        pushInterval = Utils.bytesToInt(pushIntervalsBytes, 0);
        // Bit i+1 of the mask becomes pushDate[i], so bit 0 is ignored; e.g. 0x3E (00111110) sets
        // bits 1-5 and yields {1,1,1,1,1,0,0}.
        int dec = 0xff & pushDateBytes[0];
        for (int i = 0; i < pushDate.length; i++) {
            pushDate[i] = (byte) ((dec >> (i + 1)) & 0x01);
        }
        // Modes are matched by exact pattern: first five days only gives 0, last two only gives 1,
        // all seven gives 2, and any other pattern, including all zero, gives 3.
        if (Arrays.equals(pushDate, new byte[]{0x01, 0x01, 0x01, 0x01, 0x01, 0x00, 0x00})) {
            selectMode = 0;
        } else if (Arrays.equals(pushDate, new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x01})) {
            selectMode = 1;
        } else if (Arrays.equals(pushDate, new byte[]{0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01})) {
            selectMode = 2;
        } else {
            selectMode = 3;
        }
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getPushInterval() {
        return pushInterval;
    }

    public void setPushInterval(int pushInterval) {
        this.pushInterval = pushInterval;
    }

    public byte[] getPushDate() {
        return pushDate;
    }

    public void setPushDate(byte[] pushDate) {
        this.pushDate = pushDate;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Output is the same layout parseData reads; only the first three bytes of
     * Utils.intToBytes(pushInterval) are kept, and the fourth is lost.
     */
    public byte[] createData() {
        byte[] data = new byte[3 * 4];
        byte[] startTimeData = Utils.intToBytes(startTime);
        byte[] endTimeData = Utils.intToBytes(endTime);
        byte[] pushIntervalData =new byte[3];
        byte[] bytes = Utils.intToBytes(pushInterval);
        System.arraycopy(bytes, 0, pushIntervalData, 0, pushIntervalData.length);
        // These assignments replace the pushDate array held by the object, so after this call
        // getPushDate reflects selectMode; for mode 3 the current array is used unchanged.
        if (selectMode == 0) {
            pushDate = new byte[]{0x01, 0x01, 0x01, 0x01, 0x01, 0x00, 0x00};
        } else if (1 == selectMode) {
            pushDate = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x01};
        } else if (2 == selectMode) {
            pushDate = new byte[]{0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01};
        }
        // Digits are appended from pushDate[6] down to pushDate[0], then a trailing 0 for the
        // unused bit 0; mode 0 gives "00111110" = 62, which parseData maps back to mode 0. Each
        // entry must be 0 or 1, or parseInt throws.
        StringBuilder builder = new StringBuilder();
        for (int i = pushDate.length - 1; i >= 0; i--) {
            builder.append(pushDate[i]);
        }
        builder.append(0);
        String binaryString = builder.toString();
        int pushDateType = Integer.parseInt(binaryString, 2);
        byte[] pushDataData = new byte[]{(byte) (pushDateType & 0xff)};
        System.arraycopy(startTimeData, 0, data, 0, startTimeData.length);
        System.arraycopy(endTimeData, 0, data, startTimeData.length, endTimeData.length);
        System.arraycopy(pushDataData, 0, data, startTimeData.length + endTimeData.length, pushDataData.length);
        System.arraycopy(pushIntervalData, 0, data, startTimeData.length + endTimeData.length+pushDataData.length, pushIntervalData.length);
        return data;
    }


    @Override
    public String toString() {
        return "RemoteMsgKeepHouseTime{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", pushDate=" + Arrays.toString(pushDate) +
                ", pushInterval=" + pushInterval +
                ",data=" + Arrays.toString(data) +
                '}';
    }
}
