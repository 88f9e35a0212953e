/*
 * Server result with a list of users, each with an id, a nickname and an avatar URL.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.util.List;

/**
 * 设备分享的用户列表（已分享的用户，或按账号查到的待分享用户）
 */
public class GetDeviceShareListResult extends DHBaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String nick;
        private String headUrl;

        public String getUserId() {
            return userId;
        }

        public String getNick() {
            return nick;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        /**
         * Wraps each string in single quotes, so an empty nick prints as nick='' and a null one as
         * nick='null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "userId='" + userId + '\'' +
                    ", nick='" + nick + '\'' +
                    ", headUrl='" + headUrl + '\'' +
                    '}';
        }
    }
}
