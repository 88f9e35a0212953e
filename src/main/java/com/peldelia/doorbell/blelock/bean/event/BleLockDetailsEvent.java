/*
 * Event with the lock-details query result. When the send fails, the callback posts -1 with null
 * data, so data must be null-checked before unboxing.
 */
package com.peldelia.doorbell.blelock.bean.event;

/**
 * 查询门锁详情的结果, result 0 为成功, data 为电量
 */
public class BleLockDetailsEvent {
    private int result;
    private Float data;

    public BleLockDetailsEvent(int result, Float data) {
        this.result = result;
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public Float getData() {
        return data;
    }
}
