/*
 * Lists the SDK's error codes with their Chinese reason texts, some of which are templates with
 * one %s slot. formatErrorReason fills that slot and stores the result on the constant, where
 * getErrorReason and toString read it.
 */
package com.raltara.GWAdSDK.utils;

import android.text.TextUtils;

public enum  GwAdErrorCode {

    ERROR_CODE_0(0,""),
    ERROR_CODE_1(1,"初始化信息获取失败"),
    ERROR_CODE_2(2,"服务器返回数据非法"),
    ERROR_CODE_3(3,"传入的广告位置参数为空"),
    ERROR_CODE_4(4,"广告位置类型参数为空"),
    ERROR_CODE_5(5,"广告信息为空"),
    ERROR_CODE_6(6,"广告位为空"),
    ERROR_CODE_7(7,"服务器返回数据为空"),
    ERROR_CODE_8(8,"初始化失败（没有可用的第三方的APPID）"),
    ERROR_CODE_9(9,"示例SDK APPID为空"),
    ERROR_CODE_10(10,"示例SDK 未初始化"),
    ERROR_CODE_11(11,"SDK没有在主线程初始化"),
    ERROR_CODE_12(12,"优量汇广告加载异常(%s)"),
    ERROR_CODE_13(13,"穿山甲广告加载异常(%s)"),
    ERROR_CODE_14(14,"Google广告加载异常(%s)"),
    ERROR_CODE_15(15,"不支持的广告源类型"),
    ERROR_CODE_16(16,"广告显示需要的ViewGroup为null"),
    ERROR_CODE_17(17,"当前版本不支持该类型的第三方广告SDK"),
    ERROR_CODE_18(18,"穿山甲banner广告渲染失败"),
    ERROR_CODE_19(19,"APPID 为空"),
    ERROR_CODE_20(20,"positionid为空"),
    ERROR_CODE_21(21,"加载广告发生异常"),
    ERROR_CODE_22(22,"从第三方平台下拉广告数据失败"),
    ERROR_CODE_23(23,"示例自建广告加载异常(%s)"),
    ERROR_CODE_24(24,"从平台未获取到广告数据"),
    ERROR_CODE_25(25,"TopOn广告加载异常(%s)"),
    ERROR_CODE_26(26,"融合广告加载异常(%s)"),
    ERROR_CODE_27(27,"初始化融合SDK失败"),
    ERROR_CODE_28(28,"微博广告加载异常(%s)"),
    ERROR_CODE_29(29,"当前广告加载失败，加载下一个广告"),
    ERROR_CODE_30(30,"当前广告加载失败，全部广告加载结束"),
    ERROR_CODE_31(31,"三方广告加载已经超时，加载超时以后的报错需要忽略掉"),

    ERROR_CODE_10027(10027,"解析参数失败"),
    ERROR_CODE_10028(10028,"请求已过期"),
    ERROR_CODE_10029(10029,"签名错误"),
    ERROR_CODE_10030(10030,"签名失败"),
    ERROR_CODE_10000(10000,"系统错误"),
    ERROR_CODE_10016(10016,"参数缺失"),
    ERROR_CODE_10017(10017,"参数 [参数名] 大小超出范围"),
    ERROR_CODE_10020(10020,"参数 [参数名] 不是数字"),
    ERROR_CODE_10031(10031,"请求头解析失败"),

    ;

    public  int  errorCode;
    public  String  errorReason;
    /**
     * Kept unchanged so that every formatErrorReason call starts from the original text, not an
     * earlier formatted one.
     */
    private final String errorTemplate;

    /**
     * The first argument is the numeric code and the second the reason text, which also becomes
     * the fixed template.
     */
    GwAdErrorCode(int errorReason, String error) {
        this.errorCode = errorReason;
        this.errorReason = error;
        this.errorTemplate = error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    /**
     * Fills %s with errorReason; for example, ERROR_CODE_25 with "timeout" gets "(timeout)" in
     * place of "(%s)". Templates without %s come back unchanged, since extra format arguments are
     * ignored. A format exception, or a result made only of digits, leaves the previous reason in
     * place. The change is stored on the shared enum constant, which is also returned, so every
     * later reader of that constant sees it.
     */
    public GwAdErrorCode formatErrorReason(String errorReason) {

        String result = null;
        try {
            result = String.format(this.errorTemplate, errorReason);
        } catch (Exception e) {
        }

        if (result != null && !TextUtils.isDigitsOnly(result)) {
            this.errorReason = result;
        }

        return this;
    }

    @Override
    public String toString() {
        return "errorCode=" + errorCode +
                "; errorReason='" + errorReason;
    }
}
