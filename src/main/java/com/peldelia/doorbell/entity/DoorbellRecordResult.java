/*
 * Wraps a server response listing doorbell records, and logList is returned as stored, so it may
 * be null.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.util.List;

public class DoorbellRecordResult extends DHBaseResult {

    private List<DoorbellRecord> logList;

    public List<DoorbellRecord> getLogList() {
        return logList;
    }

    public void setLogList(List<DoorbellRecord> logList) {
        this.logList = logList;
    }
}
