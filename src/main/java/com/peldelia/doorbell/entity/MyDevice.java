/*
 * Holds a list of Device entries on top of DHBaseResult, and is marked Serializable.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyDevice extends DHBaseResult implements Serializable {

    private List<Device> bellList;

    /**
     * Returns a fresh empty ArrayList when bellList is null, so callers never see null. Items
     * added to that empty list are not kept.
     */
    public List<Device> getQueuelist() {
        return bellList == null ? new ArrayList<Device>() : bellList;
    }

    public void setQueuelist(List<Device> queuelist) {
        this.bellList = queuelist;
    }
}
