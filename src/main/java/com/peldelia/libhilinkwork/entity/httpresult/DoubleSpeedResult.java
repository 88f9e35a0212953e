/*
 * Response with a string code and a DataBean pairing a playback url with its session id; every
 * value is read-only here.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

/**
 * 倍速回放地址，sessionid用于通知服务器停止上一次倍速播放
 */
public class DoubleSpeedResult {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private String sessionid;

        public String getUrl() {
            return url;
        }

        public String getSessionid() {
            return sessionid;
        }
    }
}
