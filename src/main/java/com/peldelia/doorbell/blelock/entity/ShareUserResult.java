/*
 * Wraps a single ShareUser as data beside the inherited DHBaseResult fields; data stays null until
 * setData runs.
 */
package com.peldelia.doorbell.blelock.entity;

import com.callavex.http.DHBaseResult;

import java.io.Serializable;

public class ShareUserResult extends DHBaseResult implements Serializable{
    private ShareUser data;

    public ShareUser getData() {
        return data;
    }

    public void setData(ShareUser data) {
        this.data = data;
    }
}
