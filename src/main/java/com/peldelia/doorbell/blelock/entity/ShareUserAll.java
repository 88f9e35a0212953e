/*
 * Server result holding a lock's shared users; the list is null when the response does not set it.
 */
package com.peldelia.doorbell.blelock.entity;

import com.callavex.http.DHBaseResult;

import java.util.List;

/**
 * 门锁的分享用户列表
 */
public class ShareUserAll extends DHBaseResult {
    private List<ShareUser> users;

    public List<ShareUser> getUsers() {
        return users;
    }
}
