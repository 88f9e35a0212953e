/*
 * Callback contract for a call's start, each T result, and coded errors.
 */
package com.obdero.http;

public interface SubscriberListener<T> {
    void onError(String code, Throwable e);

    void onNext(T t);

    void onStart();
}
