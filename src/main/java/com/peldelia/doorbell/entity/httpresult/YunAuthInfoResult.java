/*
 * Holds a reply with temporary cloud storage credentials: one DataBean per bucket, holding its
 * endpoint, key pair, security token and expiry.
 */
package com.peldelia.doorbell.entity.httpresult;

import com.callavex.http.DHBaseResult;

import java.util.List;

/**
 * 云存储临时授权（STS），每个存储桶一条
 */
public class YunAuthInfoResult extends DHBaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bucketName;
        private String endpoint;
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * Seconds, while System.currentTimeMillis() is in milliseconds, so divide the clock by
         * 1000 before comparing: 999000 ms is 999 s, which is still before an expiration of 1000.
         */
        private long expiration;//过期时间（秒）

        public String getBucketName() {
            return bucketName;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public long getExpiration() {
            return expiration;
        }
    }
}
