package com.peldelia.doorbell.entity.qr;

/**
 * Data of an Appqr with cmd 1: the group to join.
 */
public class JoinGroup {

    private String groupid;

    public JoinGroup(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupid() {
        return groupid;
    }
}
