/*
 * Carries a firmware check result for one device: its base-32 vendor id, the update notes and the
 * version. The decimal device id is converted from the vendor id on each call rather than stored.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import com.peldelia.libhilinkwork.utils.Utils;

/**
 * <p>
 * 升级相关的对象
 * </p>
 **/
public class AIDLCheckNewFirmwareMsg extends AIDLClientBaseMsg {
    private String vendorDeviceId;
    private String updateIntroduction;
    private String version;

    /**
     * The getter and setter are named VendorDevId but read and write the field vendorDeviceId.
     */
    public String getVendorDevId() {
        return vendorDeviceId;
    }

    public void setVendorDevId(String vendorDevId) {
        this.vendorDeviceId = vendorDevId;
    }

    public String getUpdateIntroduction() {
        return updateIntroduction;
    }

    public String getVersion() {
        return version;
    }

    public void setUpdateIntroduction(String updateIntroduction) {
        this.updateIntroduction = updateIntroduction;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDecimalDeviceId() {
        return Utils.deviceId32ToDec(vendorDeviceId);
    }

    @Override
    public String toString() {
        // The vendor id goes through Utils.getPrivateMsg before printing, while the notes and
        // version are printed as they are.
        return "AIDLCheckNewFirmwareMsg{" +
                "vendorDeviceId='" + Utils.getPrivateMsg(vendorDeviceId) + '\'' +
                ", updateIntroduction='" + updateIntroduction + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
