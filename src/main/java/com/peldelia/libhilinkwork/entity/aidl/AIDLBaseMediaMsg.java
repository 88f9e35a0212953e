/*
 * Carries the device identity and call details of a media request: function name, access id,
 * device id, a third-party id in base-32 form, role and cloud setting type. toDeviceInfo copies
 * these into a HiLinkDeviceInfo, turning the base-32 id into a decimal uid through
 * Utils.deviceId32ToDec. isLegalDev applies the same conversion to judge whether that id is
 * usable.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.utils.Utils;

import java.io.Serializable;

public class AIDLBaseMediaMsg implements Serializable {
    private static final String TAG = "AIDLBaseMediaMsg";
    private String functionName;
    private String accessId; //设备 accessID
    private String deviceId; //设备id
    private String thirdPartyDeviceId; //第三方设备id(32进制)
    private String role;
    private String cloudSettingType;

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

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

    /**
     * Prints only functionName, role and cloudSettingType; none of the ids appear.
     */
    @Override
    public String toString() {
        return "AIDLBaseMediaMsg{" +
                "functionName='" + functionName + '\'' +
                ", role='" + role + '\'' +
                ", cloudSettingType='" + cloudSettingType + '\'' +
                '}';
    }

    /**
     * Only uid, role, deviceId and accessId are set; functionName and cloudSettingType are not
     * carried over.
     */
    public HiLinkDeviceInfo toDeviceInfo() {
        HiLinkDeviceInfo info = new HiLinkDeviceInfo();
        info.setUid(Utils.deviceId32ToDec(thirdPartyDeviceId)); //转成UID
        info.setRole(role);
        info.setDeviceId(deviceId);
        info.setAccessId(accessId);
        return info;
    }

    /**
     * False when the base-32 id is empty, when its conversion comes back empty, or when the
     * converted text starts with '-', as a negative number would; true otherwise.
     */
    public boolean isLegalDev(){
        if (TextUtils.isEmpty(thirdPartyDeviceId)) {
            return false;
        }
        String decimalRaltaraId = Utils.deviceId32ToDec(thirdPartyDeviceId);

        if (TextUtils.isEmpty(decimalRaltaraId)) {
                return false;
        }

        return !TextUtils.isEmpty(decimalRaltaraId) && !decimalRaltaraId.startsWith("-");
    }
}
