// Stand-in for Huawei HMS Push Kit, which no public registry serves (Huawei keeps it in its own repository).
// The error of an upstream message send; the stand-in sends none.
package com.huawei.hms.push;

public class SendException extends Exception {
    private final int errorCode;

    public SendException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
