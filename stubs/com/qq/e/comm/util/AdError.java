// Stand-in for Tencent GDT (YLH) ad SDK, which no public registry serves. It links no ad network:
// every request ends in "no ad", reported through the app's onNoAD callback.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The error every request of this stand-in reports. */
    public static AdError noAd(String posId) {
        return new AdError(5004, "no ad: the GDT stand-in has no ad network, posId " + posId);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
