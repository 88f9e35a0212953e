/*
 * Carries a time value in seconds as a single 4-byte field: getTimeData returns the int's bytes,
 * and setTimeData reads the first 4 bytes back.
 */
package com.peldelia.doorbell.message.matchNetWorck;

import com.peldelia.doorbell.utils.Utils;

/**
 * 对设备进行时间设置的数据
 */
public class ApTcpTimeData {

    /**
     * 当前时间的（秒）
     */
    private int seconds;


    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * 获取指令数据的字节值
     */
    public byte[] getTimeData() {

        byte[] secondsBytes = Utils.intToBytes(seconds);


        byte[] airLinkData = new byte[secondsBytes.length];

        //  指令的数据

        System.arraycopy(secondsBytes, 0, airLinkData, 0, secondsBytes.length);


        return airLinkData;
    }

    /**
     * 设置指令数据的字节值
     */
    public void setTimeData(byte[] bytes) {
        // Copying into a zero-filled buffer means that null input, or fewer than 4 bytes, is read
        // as zero bytes rather than throwing.
        byte[] data = new byte[1024];

        if (bytes != null) {
            System.arraycopy(bytes, 0, data, 0, Math.min(bytes.length, data.length));
        }

        int point = 0;

        byte[] secondsBytes = new byte[4];
        System.arraycopy(data, point, secondsBytes, 0, secondsBytes.length);
        seconds = Utils.bytesToInt(secondsBytes, 0);

    }
}
