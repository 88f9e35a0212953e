/*
 * Mutable record for one entry of a synced device list, whose getters tidy stored values before
 * they are read. An empty secret key reads as "0", a modifyTime of "null" or "NULL" reads as "0",
 * and the remark name comes back with every "|" and "," removed. Version, group and permission
 * start at "0" and dropFlag at "1" whichever constructor is used.
 */
package com.cydara.entity;

import android.text.TextUtils;

public class DeviceSync {
    private String deviceID;
    private String deviceInfoVersion = "0";
    private String groupID = "0";
    private String permission = "0";
    private String secretKey = "";

    private String modifyTime;
    private String remarkName;
    private String dropFlag = "1";

    /**
     * deviceID stays null here; the other string fields get non-null defaults.
     */
    public DeviceSync() {
        this.secretKey = "";
        this.modifyTime = "";
        this.remarkName = "";
        this.dropFlag = "1";
    }

    // 设备列表同步的 实体类
    public DeviceSync(String deviceID, String secretKey, String modifyTime, String remarkName) {
        // modifyTime is stored exactly as given, so the string "null" only becomes "0" when read
        // through getModifyTime.
        this.deviceID = deviceID;
        this.secretKey = secretKey;
        this.modifyTime = modifyTime;
        this.remarkName = remarkName;
    }


    public String getDropFlag() {
        return dropFlag;
    }

    public void setDropFlag(String dropFlag) {
        this.dropFlag = dropFlag;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceInfoVersion() {
        return deviceInfoVersion;
    }

    public void setDeviceInfoVersion(String deviceInfoVersion) {
        this.deviceInfoVersion = deviceInfoVersion;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getSecretKey() {
        // isEmpty covers both null and "", so the "" default reads as "0".
        if (TextUtils.isEmpty(secretKey)) {
            return "0";
        } else {
            return secretKey;
        }
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getModifyTime() {
        // Both spellings are checked here because the constructor stores modifyTime without going
        // through the setter; any other value, null included, passes through unchanged.
        if ("null".equals(this.modifyTime) || "NULL".equals(this.modifyTime)) {
            return "0";
        } else {
            return modifyTime;
        }
    }

    public void setModifyTime(String modifyTime) {
        // Normalizes at write time: "NULL" stores "0", while "Null" or null is stored as given.
        if (!"null".equals(modifyTime) && !"NULL".equals(modifyTime)) {
            this.modifyTime = modifyTime;
        } else {
            this.modifyTime = "0";
        }
    }

    public String getRemarkName() {
        // Removes separators, for example "Living|Room,1" returns "LivingRoom1"; remarkName must
        // not be null here.
        return remarkName.replace("|", "").replace(",", "");
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    @Override
    public String toString() {
        // Prints the raw stored fields, not the normalized getter results, under the label
        // SyncDeviceManger.
        return "SyncDeviceManger{" +
                "deviceID='" + deviceID + '\'' +
                ", deviceInfoVersion='" + deviceInfoVersion + '\'' +
                ", groupID='" + groupID + '\'' +
                ", permission='" + permission + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", dropFlag='" + dropFlag + '\'' +
                '}';
    }
}
