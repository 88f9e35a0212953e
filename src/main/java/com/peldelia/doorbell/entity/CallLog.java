/*
 * Holds a mutable record of one call for a device: the times it was received, shown and dismissed,
 * and whether it was accepted or hung up. Its getters, setters and toString expose each field
 * without checks.
 */
package com.peldelia.doorbell.entity;

public class CallLog {

    private String deviceId;
    /**
     * The three times are plain longs, and nothing here fixes their unit or checks that they come
     * in order.
     */
    private long receiveTime;
    private long showTime;
    private long dismissTime;
    /**
     * Both flags start false and are set independently, so nothing prevents both from being true.
     */
    private boolean isAccepted;
    private boolean isHangup;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getDismissTime() {
        return dismissTime;
    }

    public void setDismissTime(long dismissTime) {
        this.dismissTime = dismissTime;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public void setAccepted(boolean accepted) {
        isAccepted = accepted;
    }

    public boolean isHangup() {
        return isHangup;
    }

    public void setHangup(boolean hangup) {
        isHangup = hangup;
    }

    @Override
    public String toString() {
        // The output lists all six fields, with deviceId in single quotes.
        return "CallLog{" +
                "deviceId='" + deviceId + '\'' +
                ", receiveTime=" + receiveTime +
                ", showTime=" + showTime +
                ", dismissTime=" + dismissTime +
                ", isAccepted=" + isAccepted +
                ", isHangup=" + isHangup +
                '}';
    }
}
