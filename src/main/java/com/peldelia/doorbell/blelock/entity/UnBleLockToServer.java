/*
 * Gson payload that sends the record list under the JSON key "log"; with an Expose-only Gson, each
 * record contributes just its exposed fields.
 */
package com.peldelia.doorbell.blelock.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnBleLockToServer {
    @Expose
    @SerializedName("log")
    public List<UnBleLockRecord> records;

    public List<UnBleLockRecord> getRecords() {
        return records;
    }

    public void setRecords(List<UnBleLockRecord> records) {
        this.records = records;
    }

}
