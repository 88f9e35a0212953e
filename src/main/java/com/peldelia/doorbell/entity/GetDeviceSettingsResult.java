/*
 * Server result with the device's do-not-disturb flag, kept as a string rather than a boolean.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

/**
 * 用户对设备的设置（免打扰）
 */
public class GetDeviceSettingsResult extends DHBaseResult {

    private String noDisturbFlag;

    public String getNoDisturbFlag() {
        return noDisturbFlag;
    }
}
