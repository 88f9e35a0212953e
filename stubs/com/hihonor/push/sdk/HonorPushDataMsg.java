// Stand-in for the Honor Push SDK, which no public registry serves.
// A data message; the stand-in never receives one.
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
