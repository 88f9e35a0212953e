/*
 * Unpacks four status bytes (battery percentage, battery type, full-charge flag and power-use
 * mode) from a raw byte array into fields, and lets each be read or overwritten on its own.
 */
package com.peldelia.doorbell.entity;

/**
 * 设备剩余电量
 */
public class DeviceRemainPower {
    private byte powerPercent;          /*电池百分比*/
    private byte powerType;             /*电池类型*/
    private byte powerFull;            /*是否充满电*/
    private byte powerUseMode;         /*电池供电模式*/
    private int reserv;

    public DeviceRemainPower(byte[] data) {
        setPowerData(data);
    }

    /**
     * Reads indices 0 to 3 in that order, so data must hold at least four bytes, and any later
     * bytes are ignored. Values stay signed Java bytes, so a raw 0xC8 reads back from
     * getPowerPercent as -56.
     */
    public void setPowerData(byte[] data) {
        powerPercent = data[0];
        powerType = data[1];
        powerFull = data[2];
        powerUseMode = data[3];
    }

    public byte getPowerPercent() {
        return powerPercent;
    }

    public void setPowerPercent(byte powerPercent) {
        this.powerPercent = powerPercent;
    }

    public byte getPowerType() {
        return powerType;
    }

    public void setPowerType(byte powerType) {
        this.powerType = powerType;
    }

    public byte getPowerFull() {
        return powerFull;
    }

    public void setPowerFull(byte powerFull) {
        this.powerFull = powerFull;
    }

    public byte getPowerUseMode() {
        return powerUseMode;
    }

    public void setPowerUseMode(byte powerUseMode) {
        this.powerUseMode = powerUseMode;
    }

    @Override
    public String toString() {
        return "DeviceRemainPower{" +
                "powerPercent=" + powerPercent +
                ", powerType=" + powerType +
                ", powerFull=" + powerFull +
                ", powerUseMode=" + powerUseMode +
                '}';
    }
}
