/*
 * Adapts an RxJava Observer to a DHSubscriberListener, forwarding results and errors, and retries
 * once when a result carries one particular code. onSubscribe stores the Disposable, and onNext,
 * onError and onComplete each first call closeSubscriber to dispose it. onNext reads the code from
 * a JsonObject or DHBaseResult. If the code matches, no retry has happened yet and a retry
 * listener is set, it calls onRetry instead of forwarding the result.
 */
package com.callavex.http;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class DHProgressSubscriber<T> implements Observer<T> {

    private static final String TAG = "ProgressSubscriber";
    private DHSubscriberListener subscriberListener;
    private DHProgressHandler handler;
    private Disposable disposable;
    /**
     * Set once the retry path is taken, so a second matching result is forwarded instead of being
     * retried again.
     */
    private boolean hasRetry;//是否已经重试过
    private OnRetryListener onRetryListener;

    public DHProgressSubscriber(DHSubscriberListener subscriberListener, boolean handlerEnable) {
        this.subscriberListener = subscriberListener;
        this.hasRetry = false;
        // Without the flag no handler exists, and onSubscriberStart does nothing.
        if (handlerEnable) {
            handler = new DHProgressHandler(subscriberListener);
        }
    }

    public void closeSubscriber() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
            // Handler cleanup happens only in this branch, after a live Disposable is disposed.
            // Pending start messages are dropped, and later onSubscriberStart calls become no-ops.
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
        }
    }

    public void onSubscriberStart(Disposable disposable) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(DHProgressHandler.SUBSCRIBER_ON_START);
            msg.obj = disposable;
            msg.sendToTarget();
        }
    }

    @Override
    public void onComplete() {
        this.closeSubscriber();
    }

    @Override
    public void onError(Throwable t) {
        this.closeSubscriber();
        if (this.subscriberListener != null) {
            this.subscriberListener.onError(t);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onNext(T jsonObject) {
        this.closeSubscriber();
        String resultCode = "";
        // A missing "code" field throws here and leaves resultCode empty, so the result is
        // forwarded normally.
        try {
            if (jsonObject instanceof JsonObject) {
                resultCode = ((JsonObject) jsonObject).get("code").getAsString();
            } else if (jsonObject instanceof DHBaseResult) {
                DHBaseResult bean = (DHBaseResult) jsonObject;
                resultCode = bean.getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(resultCode) && "801001001".equals(resultCode) && !hasRetry){
            //需要再次重试
            if (this.onRetryListener != null){
                hasRetry = true;
                try {
                    this.onRetryListener.onRetry();
                } catch (Exception e) {
                    // If onRetry throws, the current result still reaches the listener. In either
                    // case the method returns without the normal forward below.
                    if (this.subscriberListener != null) {
                        this.subscriberListener.onNext(jsonObject);
                    }
                }
                return;
            }
        }

        if (this.subscriberListener != null) {
            this.subscriberListener.onNext(jsonObject);
        }
    }

    public void setOnRetryListener(OnRetryListener listener){
        this.onRetryListener = listener;
    }

    public interface OnRetryListener{
        void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException;
    }

}
