/*
 * Callback contract for request results. onStart(Disposable) defaults to the no-argument onStart,
 * which does nothing.
 */
package com.callavex.http;

import io.reactivex.disposables.Disposable;

public interface DHSubscriberListener<T> {

    void onError(Throwable t);

    void onNext(T t);

    default void onStart(Disposable disposable) {
        onStart();
    }

    default void onStart() {

    }
}
