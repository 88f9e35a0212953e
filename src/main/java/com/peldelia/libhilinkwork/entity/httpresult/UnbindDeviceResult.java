/*
 * Response with a string code and a DataBean holding one token string; both are read-only here.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

/**
 * 解绑设备结果，data.token用于让设备复位
 */
public class UnbindDeviceResult {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
