package com.peldelia.libhilinkwork.remote.hostmonitor;

/**
 * 呼叫错误监听
 */
public interface ICallErrorListener {

    /**
     * 实时流建链失败
     * @param error 错误码
     */
    void onError(int error);
}
