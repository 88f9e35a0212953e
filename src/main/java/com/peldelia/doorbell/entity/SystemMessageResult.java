/*
 * Holds the reply carrying the user's system messages in queuelist, which is null until assigned.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.util.List;

/**
 * 用户的系统消息列表
 */
public class SystemMessageResult extends DHBaseResult {

    private List<SystemMessage> queuelist;

    public List<SystemMessage> getQueuelist() {
        return queuelist;
    }
}
