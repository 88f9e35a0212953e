/*
 * Callback contract for one proxy request: a start notice, a result or a failure.
 */
package com.p2p.core.httpproxy;

import io.reactivex.disposables.Disposable;

public interface SubscriberListener<T> {
    void onError(Throwable e);

    void onNext(T t);

    void onStart(Disposable d);
}
