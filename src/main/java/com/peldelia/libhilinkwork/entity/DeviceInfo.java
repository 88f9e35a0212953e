/*
 * Holds one device's descriptive data (product name, model, firmware and MCU versions, device
 * number, battery level, promotional picture, Bluetooth name and power state) as a plain
 * Serializable bean. Callers read and write it only through getters and setters, which store
 * whatever they are given without validation.
 */
package com.peldelia.libhilinkwork.entity;

import java.io.Serializable;

/**
 * @description 设备信息实体类
 */
public class DeviceInfo implements Serializable {
    /**
     * 激活产品名称
     */
    private String productName;
    /**
     * 激活设备型号
     */
    private String equipmentModel;
    /**
     * 软件版本
     */
    private String firmwareVersion;
    /**
     * 设备号
     */
    private String deviceID;
    /**
     * 设备电量
     */
    private int electricity;
    /**
     * 推广图片
     */
    private String promotionalPicture;
    /**
     * 无线设备蓝牙名
     */
    private String bluetoothName;
    /**
     * MCU版本号
     */
    private String mcuVersion;
    /**
     * 电源状态
     */
    private int powerState;

    /**
     * Leaves every field at its default: null for the strings and 0 for electricity and
     * powerState, so callers fill it in afterwards through the setters.
     */
    public DeviceInfo() {

    }

    /**
     * Sets seven of the nine fields. bluetoothName stays null and powerState stays 0 until their
     * own setters are called.
     */
    public DeviceInfo(String productName, String equipmentModel, String firmwareVersion, String deviceID, int electricity, String promotionalPicture, String mcuVersion) {
        this.productName = productName;
        this.equipmentModel = equipmentModel;
        this.firmwareVersion = firmwareVersion;
        this.deviceID = deviceID;
        this.electricity = electricity;
        this.promotionalPicture = promotionalPicture;
        this.mcuVersion = mcuVersion;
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
     * Stores the value as given, with no range enforced, so any int is kept, including a negative
     * one.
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

    /**
     * Kept as a raw int with no check, like electricity; its meaning is left to the caller.
     */
    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }
}
