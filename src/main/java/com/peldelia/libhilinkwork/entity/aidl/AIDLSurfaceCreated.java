/*
 * Holds a surface-created message with an access id, device id, third-party device id, role, cloud
 * setting type and view index, each starting as "". toDeviceInfo copies the identity fields into a
 * new HiLinkDeviceInfo and fills the uid by converting the third-party id with
 * Utils.deviceId32ToDec. toString prints the label "AIDLSurfaceDestroyed", so log lines for this
 * class show that name.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.utils.Utils;

public class AIDLSurfaceCreated extends AIDLClientBaseMsg {
    /**
     * Empty defaults mean the getters return "" instead of null until a setter changes them.
     */
    private String accessId = "";
    private String deviceId = "";
    private String thirdPartyDeviceId = "";
    private String role = "";
    private String cloudSettingType = "";
    private String viewIndex = "";

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getThirdPartyDeviceId() {
        return thirdPartyDeviceId;
    }

    public void setThirdPartyDeviceId(String thirdPartyDeviceId) {
        this.thirdPartyDeviceId = thirdPartyDeviceId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCloudSettingType() {
        return cloudSettingType;
    }

    public void setCloudSettingType(String cloudSettingType) {
        this.cloudSettingType = cloudSettingType;
    }

    public String getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(String viewIndex) {
        this.viewIndex = viewIndex;
    }

    @Override
    public String toString() {
        // accessId and deviceId go through getPrivateMsg; the remaining fields print unchanged,
        // and functionName comes from the parent class.
        return "AIDLSurfaceDestroyed{" +
                "accessId='" + Utils.getPrivateMsg(accessId) + '\'' +
                ", deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                ", thirdPartyDeviceId='" + thirdPartyDeviceId + '\'' +
                ", role='" + role + '\'' +
                ", cloudSettingType='" + cloudSettingType + '\'' +
                ", viewIndex='" + viewIndex + '\'' +
                ", functionName='" + functionName + '\'' +
                '}';
    }

    /**
     * Returns a fresh object on each call, with uid from the converted thirdPartyDeviceId and
     * role, deviceId and accessId copied; cloudSettingType and viewIndex are left out.
     */
    public HiLinkDeviceInfo toDeviceInfo() {
        HiLinkDeviceInfo hiLinkDeviceInfo = new HiLinkDeviceInfo();
        hiLinkDeviceInfo.setUid(Utils.deviceId32ToDec(thirdPartyDeviceId));
        hiLinkDeviceInfo.setRole(role);
        hiLinkDeviceInfo.setDeviceId(deviceId);
        hiLinkDeviceInfo.setAccessId(accessId);
        return hiLinkDeviceInfo;
    }
}
