// Stand-in for the TopOn (AnyThink) ad SDK, which no public registry serves. It links no ad network:
// every load ends in "no fill", reported through the app's own failure callback.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The error every load of this stand-in reports. */
    public static AdError noFill(String placementId) {
        return new AdError("4001", "No fill: the TopOn stand-in has no ad network, placement " + placementId);
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }

    public String printStackTrace() {
        return getFullErrorInfo();
    }
}
