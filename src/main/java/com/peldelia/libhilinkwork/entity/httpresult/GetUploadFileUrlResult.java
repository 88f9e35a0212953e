/*
 * Read-only response of a string code and a string data value.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

/**
 * 文件上传地址，data为地址
 */
public class GetUploadFileUrlResult {

    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
