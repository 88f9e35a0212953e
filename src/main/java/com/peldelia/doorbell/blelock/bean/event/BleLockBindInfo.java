/*
 * Value for a found or lost lock, posted by the scan callback and also shown as a row in the scan
 * list. Several getters are aliases: the address and device accessors return the serial number,
 * and the MAC accessor returns the Bluetooth name.
 */
package com.peldelia.doorbell.blelock.bean.event;

import java.io.Serializable;

/**
 * 扫描到（type 1）或丢失（type 3）的蓝牙门锁。bluetoothName 为锁的广播名（deviceId），
 * serialNumber 为连接和绑定用的序列号。同一序列号视为同一把锁。
 */
public class BleLockBindInfo implements Serializable {
    public static final int TYPE_FOUND = 1;
    public static final int TYPE_LOST = 3;

    private int type;
    private int state;//0 未连接, 2 已连接
    private String bluetoothName;
    private String serialNumber;

    public BleLockBindInfo(int type, int state, String bluetoothName, String serialNumber) {
        this.type = type;
        this.state = state;
        this.bluetoothName = bluetoothName;
        this.serialNumber = serialNumber;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * 连接用的地址, 即序列号
     */
    public String getAddress() {
        return serialNumber;
    }

    public String getDevice() {
        return serialNumber;
    }

    public String getMacAddress() {
        return bluetoothName;
    }

    /**
     * Equality uses only serialNumber, so a found event and a later lost event for the same lock
     * compare equal and can be matched in lists and sets. Type, state and name are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BleLockBindInfo)) return false;
        String other = ((BleLockBindInfo) o).serialNumber;
        return serialNumber == null ? other == null : serialNumber.equals(other);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null serial number hashes to 0, and two null serial numbers
        // compare equal.
        return serialNumber == null ? 0 : serialNumber.hashCode();
    }
}
