/*
 * Base type for server replies, read through getters; isSuccess is its only logic.
 */
package com.callavex.http;

import java.io.Serializable;

/**
 * 服务器返回结果的基类：code 为 "0" 表示成功，msg 为说明
 */
public class DHBaseResult implements Serializable {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A null code counts as failure rather than throwing.
     */
    public boolean isSuccess() {
        return "0".equals(code);
    }
}
