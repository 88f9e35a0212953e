/*
 * Numeric reply codes checked on the response path: 0 marks success and 10003 triggers a one-time
 * retry.
 */
package com.p2p.core.httpproxy;

public class P2PHttpErrorCode {
    public static final int ERROR_0 = 0;//请求成功
    public static final int ERROR_10003 = 10003;//sessionId失效
    public static final int ERROR_10021 = 10021;
    public static final int ERROR_10023 = 10023;
}
