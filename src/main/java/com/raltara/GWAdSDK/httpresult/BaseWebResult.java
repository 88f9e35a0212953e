/*
 * Holds the result code and message that ad-server response entities share when parsed from JSON.
 */
package com.raltara.GWAdSDK.httpresult;

/**
 * 广告服务器返回数据的基类，code 为 0 表示成功
 */
public class BaseWebResult {

    protected int code;
    protected String msg;

    public int getCode() {
        return code;
    }
}
