/*
 * Lock actions passed to BluetoothService.openDoor to choose open, long open or close.
 */
package com.lannerix.service;

/**
 * 门锁操作
 */
public enum OperationLock {
    OPEN, LONG_OPEN, CLOSE
}
