/*
 * Contract for rotating a device with a direction, speed and step.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

public interface IRotateDevice {
    void rotateDevice(int mDeviceRotateDirection, int mDeviceRotateSpeed, int mDeviceRotateStep);
}
