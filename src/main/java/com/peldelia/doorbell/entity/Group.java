/*
 * A result holding totalcount and a queuelist of ChatGroup entries on top of DHBaseResult.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.util.ArrayList;
import java.util.List;

public class Group extends DHBaseResult {
    private int totalcount;
    private List<ChatGroup> queuelist;

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    /**
     * A null list comes back as a new empty list, so callers can iterate without a null check.
     */
    public List<ChatGroup> getQueuelist() {
        if (queuelist == null) {
            return new ArrayList<>();
        }

        return queuelist;
    }

    public void setQueuelist(List<ChatGroup> queuelist) {
        this.queuelist = queuelist;
    }


}
