/*
 * Event with records read from a lock plus a status type. The records list can be null, for
 * example when the send itself fails, so type should be checked before records are used.
 */
package com.peldelia.doorbell.blelock.bean.event;

import com.lannerix.bean.UnlockRecord;

import java.util.List;

/**
 * 从锁中读出的开锁记录: type 1 读取成功, 0 读取失败
 */
public class UnlockRecordEvent {
    private int type;
    private List<UnlockRecord> records;

    public UnlockRecordEvent(int type, List<UnlockRecord> records) {
        this.type = type;
        this.records = records;
    }

    public int getType() {
        return type;
    }

    public List<UnlockRecord> getRecords() {
        return records;
    }
}
