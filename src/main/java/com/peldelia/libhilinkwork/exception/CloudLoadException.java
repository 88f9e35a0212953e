/*
 * Checked exception carrying an int code and a reason, with both joined by a colon as its message.
 */
package com.peldelia.libhilinkwork.exception;

/**
 * 云存储数据加载失败：errorCode为加载阶段的错误码，errorReason为原因
 */
public class CloudLoadException extends Exception {

    private int errorCode;

    private String errorReason;

    public CloudLoadException(int errorCode, String errorReason) {
        super(errorCode + ":" + errorReason);
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    /**
     * Builds the same text as the constructor's message, e.g. 3 and "timeout" give "3:timeout"; a
     * null reason gives "3:null".
     */
    public static String combineErrorCodeAndReason(int errorCode, String errorReason) {
        return errorCode + ":" + errorReason;
    }
}
