/*
 * Event with a single flag telling subscribers whether connecting to a lock succeeded.
 */
package com.peldelia.doorbell.blelock.bean.event;

/**
 * 蓝牙门锁连接结果
 */
public class BleConnectEvent {
    private boolean success;

    public BleConnectEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
