/*
 * Response with a string code and a string data value, both read-only.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

/**
 * 添加预置点结果，data为新预置点的id
 */
public class AddPresetPointResult {

    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
