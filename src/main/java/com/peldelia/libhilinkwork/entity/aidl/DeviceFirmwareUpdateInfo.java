/*
 * Holds a version and a change log and joins them into one display string.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import android.content.Context;
import android.text.TextUtils;

/**
 * 宿主返回的设备固件升级信息（getDeviceFirmwareUpdateInfo）
 */
public class DeviceFirmwareUpdateInfo {

    private String version;
    private String changeLog;

    /**
     * 升级提示文字：新版本号和更新说明，都为空时返回空
     */
    public String getUpdateInfo(Context context) {
        // E.g. "2.0" and "fixes" give "2.0\nfixes"; with an empty version, changeLog is returned
        // as is, even if null.
        if (TextUtils.isEmpty(version)) {
            return changeLog;
        }
        return TextUtils.isEmpty(changeLog) ? version : version + "\n" + changeLog;
    }
}
