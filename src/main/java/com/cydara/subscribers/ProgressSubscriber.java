/*
 * Adapts an RxJava Observer to a SubscriberListener. onSubscribe keeps the Disposable, and onNext,
 * onError and onComplete each dispose it before passing the result on. onNext clears every path
 * recorded in the ServiceHub of HttpMethods, while both error branches add one, so the hub's path
 * state follows how each request ended. Errors whose message parses as an integer reach the
 * listener as they are, and network exceptions go to an optional OnRetryListener.
 * onSubscriberStart lets a ProgressHandler, built from the same listener, react to the start of a
 * request.
 */
package com.cydara.subscribers;

import com.cydara.http.HttpMethods;
import com.peldelia.liblog.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.NoSuchAlgorithmException;

/**
 * 订阅者返回信息预处理
 */
public class ProgressSubscriber<T> implements Observer<T> {
    private static final String TAG = "ProgressSubscriber";

    /**
     * Set in onSubscribe and null until then, so closeSubscriber does nothing if it is called
     * before the stream subscribes.
     */
    private Disposable disposable;
    private SubscriberListener subscriberListener;
    private OnRetryListener onRetryListener;

    //声明handler实例，用于实现ui效果
    private ProgressHandler handler;

    /**
     * Callback that re-issues a request after a socket, timeout or connect failure; onError
     * catches and logs its checked exceptions.
     */
    public interface OnRetryListener {
        void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException;
    }

    public ProgressSubscriber(SubscriberListener subscriberListener) {
        this.subscriberListener = subscriberListener;
        handler = new ProgressHandler(subscriberListener);
    }

    /**
     * 关闭订阅
     */
    public void closeSubscriber() {
        // The isDisposed check makes a second call do nothing, for example onComplete after
        // onNext, so the log and the gc request run once per Disposable.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            LogUtils.e(TAG, "closeSubscriber: is gc");
            System.gc();
        }
    }

    //通知handler开始处理
    public void onSubscriberStart() {
        if (handler != null) {
            // Queues message 1 on the handler, so ProgressHandler deals with it on the handler's
            // own thread rather than on the caller's.
            handler.obtainMessage(1).sendToTarget();
        }
    }

    //请求完成
    @Override
    public void onComplete() {
        closeSubscriber();
    }

    //请求异常：数字错误码直接回调，网络异常时重试，其余按30401003回调
    @Override
    public void onError(Throwable e) {
        String bizInfo;
        closeSubscriber();
        try {
            // Used only as a test. A message such as "404" or "-1" parses and is forwarded as the
            // error string, while a null or non-numeric message throws NumberFormatException and
            // lands in the catch below.
            Integer.valueOf(e.getMessage());
            if (null != subscriberListener) {
                bizInfo = e.getMessage();
                subscriberListener.onError(bizInfo, e);
            }
        } catch (Exception t) {
            // Network failures go to onRetryListener when one is set; if none is set the
            // listener is told with 30401003.
            if (e instanceof SocketException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
                // Both failure branches record a run path in the hub, the counterpart of
                // clearAllPath in onNext.
                HttpMethods.getInstance().getServiceHub().addRunedPath();
                if (null != onRetryListener) {
                    try {
                        onRetryListener.onRetry();
                    } catch (Exception tt) {
                        LogUtils.e(TAG, "onError: Throwable:__onRetry" + e.toString());
                    }
                } else if (null != subscriberListener) {
                    subscriberListener.onError("30401003", e);
                }
            } else {
                LogUtils.e(TAG, "Throwable:" + e.toString());
                HttpMethods.getInstance().getServiceHub().addRunedPath();
                if (null != subscriberListener) subscriberListener.onError("30401003", e);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    //返回正常回调数据
    @Override
    public void onNext(T t) {
        closeSubscriber();
        // A successful item resets the hub's recorded paths before the listener sees the data.
        HttpMethods.getInstance().getServiceHub().clearAllPath();
        if (null != subscriberListener) {
            subscriberListener.onNext(t);
        }
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }
}
