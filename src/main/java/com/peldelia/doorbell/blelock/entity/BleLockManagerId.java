package com.peldelia.doorbell.blelock.entity;

import com.callavex.http.DHBaseResult;
import com.peldelia.doorbell.util.ManageIdDecoder;

/**
 * 服务器返回的门锁管理员ID（加密），用法同 BindResult
 */
public class BleLockManagerId extends DHBaseResult {
    private String manageid;

    /**
     * Returns manageid run through ManageIdDecoder, or null when manageid is unset.
     */
    public String getDecryptManagerid() {
        if (null != manageid) {
            return ManageIdDecoder.decode(manageid);
        }
        return null;
    }
}
