package com.callavex.http;

/**
 * In onError, msg is a Throwable and rspCode a string code.
 */
public interface SubscriberListener<T> {

     void onNext(T t);

    /**
     * 表示连接网络之前的一些准备工作
     */
     void onStart();

    /**
     * @param rspCode 错误码
     * @param msg 错误消息
     */
    void onError(String rspCode, Throwable msg);
}
