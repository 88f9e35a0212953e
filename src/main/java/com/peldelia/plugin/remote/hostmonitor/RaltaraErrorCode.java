/*
 * Integer codes for why a device call failed, plus codes the client defines itself. They fall in
 * three ranges: 1 to 16, 48 to 54, and 100 to 101. The class only holds constants; no method here
 * maps them to text or actions.
 */
package com.peldelia.plugin.remote.hostmonitor;

public final class RaltaraErrorCode {

    /**
     * Codes 1 to 13 are numbered in a single sequence from 1.
     */
    public static final int ERROR_CODE_CALL_ERROR_DESID_NOT_ENABLE = 1;
    public static final int ERROR_CODE_CALL_ERROR_DESID_OVERDATE = 2;
    public static final int ERROR_CODE_CALL_ERROR_DESID_NOT_ACTIVE = 3;
    public static final int ERROR_CODE_CALL_ERROR_DESID_OFFLINE = 4;
    public static final int ERROR_CODE_CALL_ERROR_DESID_BUSY = 5;
    public static final int ERROR_CODE_CALL_ERROR_DESID_POWERDOWN = 6;
    public static final int ERROR_CODE_CALL_ERROR_NO_HELPER = 7;
    public static final int ERROR_CODE_CALL_ERROR_HANGUP = 8;
    public static final int ERROR_CODE_CALL_ERROR_TIMEOUT = 9;
    public static final int ERROR_CODE_CALL_ERROR_INTER_ERROR = 10;
    public static final int ERROR_CODE_CALL_ERROR_RING_TIMEOUT = 11;
    public static final int ERROR_CODE_CALL_ERROR_PW_WRONG = 12;
    public static final int ERROR_CODE_CALL_ERROR_CONN_FAIL = 13;

    /**
     * These four fill 48 to 51, and 52 to 54 follow further down.
     */
    public static final int ERROR_CODE_CALL_ERROR_STANDBY = 48;
    public static final int ERROR_CODE_CALL_ERROR_TOKEN_ERROR = 49;
    public static final int ERROR_CODE_CALL_ERROR_TOKEN_TIMEOUT = 50;
    public static final int ERROR_CODE_CALL_ERROR_ALL_CHN_BUSY = 51;

    /**
     * These three continue the low range from 14 to 16.
     */
    public static final int ERROR_CODE_CALL_ERROR_NOT_SUPPORT = 14; //不支持的功能
    public static final int ERROR_CODE_CALL_ERROR_HANGUP_AU_LEV = 15; //用户等级权限不够
    public static final int ERROR_CODE_CALL_ERROR_SELF_HANGUP = 16; //用户主动挂断
    public static final int ERROR_CODE_CALL_ERROR_ERROR_RELATION = 52;
    public static final int ERROR_CODE_CALL_ERROR_PLAY_BACK_BUSY = 53;
    public static final int ERROR_CODE_CALL_ERROR_DVKIT_MODE = 54;

    /**
     * This name shares the value 15 with ERROR_CODE_CALL_ERROR_HANGUP_AU_LEV.
     */
    public static final int ERROR_CODE_CALL_ERROR_PERMISSION_DENIED = 15;


    /**
     * <h1>客户端自定义错误码</h1>
     */
    //呼叫中呼叫相同机构
    public static final int ERROR_CODE_REPEAT_CALL = 100;
    //禁止拨打音视频
    public static final int ERROR_CODE_REPEAT_REJECT = 101;


}
