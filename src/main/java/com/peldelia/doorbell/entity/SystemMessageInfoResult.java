/*
 * Wraps one SystemMessage as the result's data field on top of DHBaseResult; data stays null until
 * it is set.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

/**
 *Description:  系统信息的详情
 */
public class SystemMessageInfoResult extends DHBaseResult {
    private SystemMessage data;

    public SystemMessage getData() {
        return data;
    }

    public void setData(SystemMessage data) {
        this.data = data;
    }
}
