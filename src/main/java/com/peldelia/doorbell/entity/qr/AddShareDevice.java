/*
 * Holds the fields of a device shared by QR code: device id, auth code, sharer name, device name
 * and type. All five are fixed by the constructor, since there are no setters.
 */
package com.peldelia.doorbell.entity.qr;

/**
 * Data of an Appqr with cmd 2: a device shared by QR code, bound with its one-time auth code.
 */
public class AddShareDevice {

    private String deviceid;
    private String authCode;
    private String userName;
    private String deviceName;
    /**
     * type has no getter; only toString shows it.
     */
    private String type;

    /**
     * Stores each argument as given; null is not rejected, so any getter may return null.
     */
    public AddShareDevice(String deviceid, String authCode, String userName, String deviceName, String type) {
        this.deviceid = deviceid;
        this.authCode = authCode;
        this.userName = userName;
        this.deviceName = deviceName;
        this.type = type;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String toString() {
        return "AddShareDevice{" +
                "deviceid='" + deviceid + '\'' +
                ", authCode='" + authCode + '\'' +
                ", userName='" + userName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
