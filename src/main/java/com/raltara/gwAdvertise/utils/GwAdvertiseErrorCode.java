/*
 * Fixed table of numeric error codes, each with a reason text; formatErrorReason can rewrite a
 * constant's text and returns the constant for chaining.
 */
package com.raltara.gwAdvertise.utils;

import android.text.TextUtils;

public enum GwAdvertiseErrorCode {
    SUCCESS_CODE_0(0,""),

    ERROR_CODE_1000(1000,"appId 异常"),
    ERROR_CODE_1001(1001,"ViewGroup为空"),
    ERROR_CODE_1002(1002,"Context 为空"),
    ERROR_CODE_1003(1003,"广告位信息为空"),
    ERROR_CODE_1004(1004,"网络异常"),
    ERROR_CODE_1005(1005,"没有广告"),
    ERROR_CODE_1006(1006,"广告位ID或者APPID非法"),
    ERROR_CODE_1007(1007,"当前使用的广告位ID不是开屏广告位ID"),
    ERROR_CODE_1008(1008,"不支持的广告文件类型"),
    ERROR_CODE_1009(1009,"不支持的广告文件格式"),
    ERROR_CODE_1010(1010,"拉去广告数据失败"),
    ERROR_CODE_1011(1011,"频繁在刷新，上一次的加载还未结束"),
    ERROR_CODE_1012(1012,"当前使用的广告位ID不是Banner或者个人中心广告位ID"),
    ERROR_CODE_1013(1013,"当前使用的广告位ID不是Floating ID"),

    ERROR_CODE_2000(2000,"广告加载失败"),
    ;

    /**
     * Public and non-final, and each enum constant exists once per process, so a change made here
     * or by formatErrorReason is seen by every later user of that code.
     */
    public int errorCode;
    public String errorReason;

    GwAdvertiseErrorCode(int code, String reason) {
        errorCode = code;
        errorReason = reason;
    }

    public int getErrorCode() {
        return errorCode;
    }
    public String getErrorReason() {
        return errorReason;
    }

    /**
     * String.format fills a %s placeholder in the reason, and reasons without one come back
     * unchanged. The result replaces the stored reason only when it is not all digits.
     */
    public GwAdvertiseErrorCode formatErrorReason(String errorReasonFormat){
        String format = null;
        try {
            format = String.format(errorReason, errorReasonFormat);
        }catch (Exception e){
        }
        if(!TextUtils.isDigitsOnly(format)){
            errorReason = format;
        }
        return this;
    }
    @Override
    public String toString() {
        return "gwErrorCode=" + errorCode +
                "; gwErrorReason='" + errorReason ;
    }
}
