package com.lannerix.service;

/**
 * Connection callbacks. Implementations reach the client through BluetoothResponsesListener, which
 * BluetoothService.startLeScan registers.
 */
public interface BluetoothLibListener {
    /**
     * connect 连接到设备
     *
     * @param deviceId     设备id
     * @param serialNumber 设备序列号
     */
    void connectListener(String deviceId, String serialNumber);

    /**
     * leScanListener 扫描到设备
     *
     * @param deviceId     设备id
     * @param serialNumber 设备序列号
     */
    void leScanListener(String deviceId, String serialNumber);

    /**
     * deviceClose 设备与手机断开连接
     *
     * @param deviceId     设备id
     * @param serialNumber 设备序列号
     */
    void deviceClose(String deviceId, String serialNumber);

    /**
     * connectFailListener 未能连接上设备
     *
     * @param type     类型
     * @param deviceId 设备id
     */
    void connectFailListener(int type, String deviceId);

    /**
     * 与设备断开连接
     *
     * @param deviceId     设备id
     * @param serialNumber 设备序列号
     */
    void disconnectListener(String deviceId, String serialNumber);

    /**
     * Reports whether sending a command succeeded; type tells which command.
     */
    void onSendCmdState(int type, boolean isSuccess);

}
