/*
 * Wraps a single BleLockJyd as data beside the inherited DHBaseResult fields; data stays null
 * until setData runs.
 */
package com.peldelia.doorbell.blelock.entity;

import com.callavex.http.DHBaseResult;

import java.io.Serializable;

public class BleLockJydResult extends DHBaseResult implements Serializable{
    private BleLockJyd data;

    public BleLockJyd getData() {
        return data;
    }

    public void setData(BleLockJyd data) {
        this.data = data;
    }
}
