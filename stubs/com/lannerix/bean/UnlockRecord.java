// Stand-in for the closed Lannerix BLE lock SDK (com.lannerix.bean), which no registry serves: one unlock
// record read from a lock.
package com.lannerix.bean;

public class UnlockRecord {
    private final String time;
    private final int operationType;
    private final String additionalMsg;

    /** time as yyMMddHHmm. */
    public UnlockRecord(String time, int operationType, String additionalMsg) {
        this.time = time;
        this.operationType = operationType;
        this.additionalMsg = additionalMsg;
    }

    public String getTime() {
        return time;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getAdditionalMsg() {
        return additionalMsg;
    }
}
