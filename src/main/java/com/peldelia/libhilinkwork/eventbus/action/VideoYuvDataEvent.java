/*
 * Carries video data as three plane arrays, Y, U and V. Each plane has its own size value, and the
 * event also holds an integer device ID.
 */
package com.peldelia.libhilinkwork.eventbus.action;

/**
 * 设备视频数据
 */
public class VideoYuvDataEvent {
    private byte[] dataY;
    private byte[] dataU;
    private byte[] dataV;
    /**
     * The sizes are kept apart from the arrays, and nothing here checks them against the array
     * lengths.
     */
    private int ySize;
    private int uSize;
    private int vSize;

    /**
     * An int, unlike the String deviceId in PushMsgEvent and RemoteMsgEvent.
     */
    private int deviceID;

    /**
     * Stores the array references as passed, without copying, so sender and receiver share the
     * same buffers and a later write by either is visible to the other.
     */
    public VideoYuvDataEvent(byte[] dataY, byte[] dataU, byte[] dataV, int ySize, int uSize, int vSize, int deviceID) {
        this.dataY = dataY;
        this.dataU = dataU;
        this.dataV = dataV;
        this.ySize = ySize;
        this.uSize = uSize;
        this.vSize = vSize;
        this.deviceID = deviceID;
    }

    public byte[] getDataY() {
        return dataY;
    }

    public void setDataY(byte[] dataY) {
        this.dataY = dataY;
    }

    public byte[] getDataU() {
        return dataU;
    }

    public void setDataU(byte[] dataU) {
        this.dataU = dataU;
    }

    public byte[] getDataV() {
        return dataV;
    }

    public void setDataV(byte[] dataV) {
        this.dataV = dataV;
    }

    public int getySize() {
        return ySize;
    }

    public void setySize(int ySize) {
        this.ySize = ySize;
    }

    public int getuSize() {
        return uSize;
    }

    public void setuSize(int uSize) {
        this.uSize = uSize;
    }

    public int getvSize() {
        return vSize;
    }

    public void setvSize(int vSize) {
        this.vSize = vSize;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }
}
