/*
 * Server result wrapping the owner nickname of a shared device in a nested data object; either
 * level is null when the response leaves it out.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

/**
 * 被分享设备的主人昵称
 */
public class GetOwnerNickResult extends DHBaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ownerNick;

        public String getOwnerNick() {
            return ownerNick;
        }
    }
}
