/*
 * Holds a device's descriptive and status values (names, model, firmware and MCU versions, ID,
 * battery level, picture address, Bluetooth name, power state and Wi-Fi signal level) as a plain
 * Serializable bean. Values come in through the eight-argument constructor or the setters and are
 * read back unchanged through the getters. No method checks, converts or links them.
 */
package com.peldelia.doorbell.entity;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    private String productName; //产品名称
    private String equipmentModel; //设备型号
    private String firmwareVersion; //固件版本
    private String deviceID;  //设备ID
    private int electricity;  //电量
    private String promotionalPicture; //宣传图片网址
    private String mcuVersion;      //mcu版本
    private String bluetoothName;  //蓝牙名称
    private int powerState; // 电源状态

    private int wifiSignalLevel;

    /**
     * Leaves every String field null and every int field 0 until the setters fill them.
     */
    public DeviceInfo() {
    }

    /**
     * Sets eight of the nine fields: bluetoothName stays null and powerState stays 0, so those
     * need setBluetoothName and setPowerState. Several String parameters sit side by side, so
     * swapping two of them positionally, such as firmwareVersion and deviceID, still compiles and
     * stores the values in the wrong fields.
     */
    public DeviceInfo(String productName, String equipmentModel, String firmwareVersion, String deviceID, int electricity, String promotionalPicture, String mcuVersion, int wifiSignalLevel) {
        this.productName = productName;
        this.equipmentModel = equipmentModel;
        this.firmwareVersion = firmwareVersion;
        this.deviceID = deviceID;
        this.electricity = electricity;
        this.promotionalPicture = promotionalPicture;
        this.mcuVersion = mcuVersion;
        this.wifiSignalLevel = wifiSignalLevel;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getEquipmentModel() {
        return equipmentModel;
    }

    public void setEquipmentModel(String equipmentModel) {
        this.equipmentModel = equipmentModel;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public int getElectricity() {
        return electricity;
    }

    /**
     * Stores the value as given, since nothing here clamps or validates the range.
     */
    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public String getPromotionalPicture() {
        return promotionalPicture;
    }

    public void setPromotionalPicture(String promotionalPicture) {
        this.promotionalPicture = promotionalPicture;
    }


    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getMcuVersion() {
        return mcuVersion;
    }

    public void setMcuVersion(String mcuVersion) {
        this.mcuVersion = mcuVersion;
    }

    public int getPowerState() {
        return powerState;
    }

    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    public int getWifiSignalLevel() {
        return wifiSignalLevel;
    }

    public void setWifiSignalLevel(int wifiSignalLevel) {
        this.wifiSignalLevel = wifiSignalLevel;
    }
}
