/*
 * Observer that passes one HTTP proxy result to a SubscriberListener, and posts an onStart notice
 * through a Handler when isShow is true. onNext, onError and onComplete each first dispose the
 * subscription and clear any pending start message. onNext reads the JSON "code" field and, once
 * per instance, sends a 10003 reply to an OnRetryListener instead of to the listener.
 */
package com.p2p.core.httpproxy;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * 在Http请求开始时，通过onStart通知调用者
 * 在Http请求结束时，取消订阅
 * 调用者自己对请求数据进行处理
 */
public class ProgressSubscriber<T> implements Observer<T> {
    private static final String TAG = "ProgressSubscriber";
    private final SubscriberListener<T> subscriberListener;
    /**
     * Null when isShow is false. closeSubscriber also nulls it, so a start message not yet handled
     * is dropped.
     */
    private ProgressHandler<T> handler;
    private Disposable disposable;
    private OnRetryListener onRetryListener;
    /**
     * Allows at most one session retry per subscriber instance.
     */
    private boolean hasRetry;

    public ProgressSubscriber(SubscriberListener<T> mSubscriberListener,boolean isShow) {
        this.subscriberListener = mSubscriberListener;
        hasRetry = false;
        if (isShow) {
            this.handler = new ProgressHandler<>(mSubscriberListener);
        }
    }

    /**
     * 关闭订阅，取消订阅，移除待处理的消息
     */
    public void closeSubscriber() {
        // The handler is cleared only when a disposable exists and is not yet disposed; otherwise
        // the call does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    /**
     * 订阅开始，将开始消息发送到main thread，
     *
     * @param d Disposable
     */
    public void onSubscriberStart(Disposable d) {
        // With isShow false nothing is posted, and the listener's onStart is never called.
        if (handler != null) {
            Message startMessage = handler.obtainMessage(ProgressHandler.SUBSCRIBER_ON_START);
            startMessage.obj = d;
            startMessage.sendToTarget();
        }
    }


    /**
     * 请求完成
     */
    @Override
    public void onComplete() {
        closeSubscriber();
    }

    /**
     * 请求错误
     *
     * @param e Throwable
     */
    @Override
    public void onError(Throwable e) {
        closeSubscriber();
        if (subscriberListener != null) {
            subscriberListener.onError(e);
        }
    }

    /**
     * 订阅
     *
     * @param d Disposable
     */
    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    /**
     * 请求成功
     *
     * @param data data
     */
    @Override
    public void onNext(T data) {
        closeSubscriber();
        // Stays -1 when data is neither a JsonObject nor a String, is not a JSON object, or has no
        // numeric code. In that case the data goes to the listener unchanged.
        int responseCode = -1;
        try {
            if (data instanceof JsonObject) {
                responseCode = ((JsonObject) data).get("code").getAsInt();
            } else if (data instanceof String) {
                responseCode = new JsonParser().parse((String) data).getAsJsonObject().get("code").getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: the first reply with code 10003 and a retry listener set runs onRetry, and the
        // listener gets nothing from that reply. A second 10003 on the same instance goes to
        // onNext. If onRetry throws, the original data is delivered instead.
        if (P2PHttpErrorCode.ERROR_10003 == responseCode && !hasRetry && onRetryListener != null) {
            hasRetry = true;
            try {
                onRetryListener.onRetry();
            } catch (Exception e) {
                subscriberListener.onNext(data);
                return;
            }

        } else {
            subscriberListener.onNext(data);
        }
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    public interface OnRetryListener {
        void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException;
    }

    public static class ProgressHandler<T> extends Handler {
        public static final int SUBSCRIBER_ON_START = 1;
        private final SubscriberListener<T> subscriberListener;

        /**
         * The implicit no-arg Handler constructor binds to the looper of the constructing thread,
         * so that thread must have one.
         */
        public ProgressHandler(SubscriberListener<T> mSubscriberListener) {
            this.subscriberListener = mSubscriberListener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only SUBSCRIBER_ON_START is handled; if obj is not a Disposable, onStart receives
            // null.
            switch (msg.what) {
                case SUBSCRIBER_ON_START:
                    Disposable d = null;
                    if (msg.obj instanceof Disposable) {
                        d = (Disposable) msg.obj;
                    }
                    subscriberListener.onStart(d);
                    break;
                default:
                    break;
            }
        }
    }
}
