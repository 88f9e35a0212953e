package com.peldelia.doorbell.blelock.entity;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

import java.util.List;

/**
 * Upload body for a list of records. The setter keeps the given list itself rather than a copy.
 */
public class UnBleLockToServer {
    @a_2
    @c_2(a="log")
    public List<UnBleLockRecord> records;

    public List<UnBleLockRecord> getRecords() {
        return records;
    }

    public void setRecords(List<UnBleLockRecord> records) {
        this.records = records;
    }

}
