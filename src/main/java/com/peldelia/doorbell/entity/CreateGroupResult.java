/*
 * Server result for creating a group, exposing the new group's id and name as read-only strings.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

/**
 * 新建群组的结果：群 id 和群名
 */
public class CreateGroupResult extends DHBaseResult {

    private String fgroupid;
    private String fname;

    public String getFgroupid() {
        return fgroupid;
    }

    public String getFname() {
        return fname;
    }
}
