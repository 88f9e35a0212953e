// Stand-in for the vivo push SDK, which no public registry serves.
// The error PushClient reports by throwing.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    private final int code;

    public VivoPushException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
