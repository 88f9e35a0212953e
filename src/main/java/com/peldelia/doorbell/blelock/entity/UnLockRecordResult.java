/*
 * Carries a list of UnBleLockRecord in logList beside the inherited DHBaseResult fields; the list
 * is null until set.
 */
package com.peldelia.doorbell.blelock.entity;

import com.callavex.http.DHBaseResult;

import java.util.List;

public class UnLockRecordResult extends DHBaseResult{
    public List<UnBleLockRecord> logList;

    public List<UnBleLockRecord> getLogList() {
        return logList;
    }

    public void setLogList(List<UnBleLockRecord> logList) {
        this.logList = logList;
    }
}
