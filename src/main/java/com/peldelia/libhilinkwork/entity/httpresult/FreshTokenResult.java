/*
 * Response with a string code and a DataBean whose atList holds AtListBean entries, each pairing a
 * deviceId with an accessToken. Finding a device's token means scanning the list by deviceId, as
 * nothing here indexes or deduplicates it.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

import java.util.List;

/**
 * 刷新P2P token结果：每个设备一个accessToken
 */
public class FreshTokenResult {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AtListBean> atList;

        public List<AtListBean> getAtList() {
            return atList;
        }

        public static class AtListBean {

            private String deviceId;
            private String accessToken;

            public String getDeviceId() {
                return deviceId;
            }

            public String getAccessToken() {
                return accessToken;
            }
        }
    }
}
