/*
 * Holds a surface-available message: access id, device id, third-party device id, role, cloud
 * setting type, view index and view size. Every string starts as "" and both dimensions start at
 * 0, so getters return these defaults rather than null until a setter changes them. toDeviceInfo
 * copies the identity fields into a new HiLinkDeviceInfo and converts the third-party id with
 * Utils.deviceId32ToDec to fill the uid. toString prints the label "AIDLSurfaceChanged", so log
 * lines for this class show that name.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.utils.Utils;

public class AIDLSurfaceAvailableMsg extends AIDLClientBaseMsg {
    /**
     * An empty default keeps the string getters and toDeviceInfo free of null fields unless a
     * caller passes null to a setter.
     */
    private String accessId = "";
    private String deviceId = "";
    private String thirdPartyDeviceId = "";
    private String role = "";
    private String cloudSettingType = "";
    private String viewIndex = "";
    private int viewWidth = 0;
    private int viewHeight = 0;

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

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    @Override
    public String toString() {
        // accessId and deviceId go through getPrivateMsg; thirdPartyDeviceId and the other fields
        // print unchanged, and functionName comes from the parent class.
        return "AIDLSurfaceChanged{" +
                "accessId='" + Utils.getPrivateMsg(accessId) + '\'' +
                ", deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                ", thirdPartyDeviceId='" + thirdPartyDeviceId + '\'' +
                ", role='" + role + '\'' +
                ", cloudSettingType='" + cloudSettingType + '\'' +
                ", viewIndex='" + viewIndex + '\'' +
                ", viewWidth=" + viewWidth +
                ", viewHeight=" + viewHeight +
                ", functionName='" + functionName + '\'' +
                '}';
    }

    /**
     * Builds a new HiLinkDeviceInfo on each call, with uid set to the converted
     * thirdPartyDeviceId, and role, deviceId and accessId copied as they are; cloudSettingType,
     * viewIndex and the view size are not carried over.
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
