/*
 * Server result with one long time value, 0 when the response does not set it.
 */
package com.peldelia.doorbell.blelock.http.result;

import com.callavex.http.DHBaseResult;

/**
 * 服务器当前时间（毫秒）
 */
public class ServerTime extends DHBaseResult {
    private long serverTime;

    public long getServerTime() {
        return serverTime;
    }
}
