/*
 * Holds one device's status fields (access id, device id, base-32 third-party id, role and cloud
 * setting type) and maps them to a HiLinkDeviceInfo. Every field starts as an empty string, so a
 * getter returns "" rather than null until a setter runs, unless a setter is given null.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.utils.Utils;

public class AIDLDeviceStatus extends AIDLClientBaseMsg {
    private String accessId = "";
    private String deviceId = "";
    private String thirdPartyDeviceId = "";
    private String role = "";
    private String cloudSettingType = "";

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

    @Override
    public String toString() {
        // Leaves out all three ids; functionName is a field of the base message class.
        return "AIDLDeviceStatus{" +
                ", role='" + role + '\'' +
                ", cloudSettingType='" + cloudSettingType + '\'' +
                ", functionName='" + functionName + '\'' +
                '}';
    }

    /**
     * Same mapping as in AIDLBaseMediaMsg: the base-32 third-party id becomes the decimal uid, and
     * cloudSettingType is not copied.
     */
    public HiLinkDeviceInfo toDeviceInfo(){
        HiLinkDeviceInfo info = new HiLinkDeviceInfo();
        info.setUid(Utils.deviceId32ToDec(thirdPartyDeviceId)); //转成UID
        info.setRole(role);
        info.setDeviceId(deviceId);
        info.setAccessId(accessId);
        return info;
    }
}
