/*
 * Receives a request's start Disposable (possibly null), its result, or its error.
 */
package com.obdero.http;

import io.reactivex.disposables.Disposable;

public interface DHSubscriberListener<T> {

    void onStart(Disposable disposable);

    void onNext(T t);

    void onError(Throwable throwable);
}
