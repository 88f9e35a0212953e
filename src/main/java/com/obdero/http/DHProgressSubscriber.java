/*
 * RxJava Observer that relays one network result to a DHSubscriberListener and disposes the
 * subscription once a value, error or completion arrives. onSubscribe stores the Disposable, and
 * onSubscriberStart optionally posts a start message through a DHProgressHandler. onNext reads a
 * result code from a JsonObject or DHBaseResult and then either forwards the value or triggers one
 * retry through OnRetryListener. hasRetry survives the retry, so a second hit of the same code is
 * forwarded instead.
 */
package com.obdero.http;

import android.os.Message;
import android.text.TextUtils;

import com.callavex.http.DHBaseResult;
import com.google.gson.JsonObject;
import com.peldelia.liblog.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class DHProgressSubscriber<T> implements Observer<T> {

    private static final String TAG = "ProgressSubscriber";

    private DHSubscriberListener subscriberListener;

    private Disposable disposable;

    /**
     * Set once the retry listener has been invoked and never reset, so each subscriber retries at
     * most once.
     */
    private boolean hasRetry;

    /**
     * Null unless needHandler was true; cleared again when closeSubscriber disposes.
     */
    private DHProgressHandler handler;

    private OnRetryListener onRetryListener;

    /**
     * Re-issues the request. DHSender supplies a lambda that subscribes this same subscriber to
     * the same Observable again.
     */
    public interface OnRetryListener {
        void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException;
    }

    public void setOnRetryListener(OnRetryListener retryListener) {
        this.onRetryListener = retryListener;
    }

    public DHProgressSubscriber(DHSubscriberListener subscriberListener, boolean needHandler) {
        this.subscriberListener = subscriberListener;
        hasRetry = false;
        if (needHandler) {
            handler = new DHProgressHandler(subscriberListener);
        }
    }

    /**
     * Returns early when no Disposable was received or it is already disposed, which makes
     * repeated calls harmless; in that case the handler stays in place. Otherwise it disposes and
     * drops any pending start message.
     */
    public void closeSubscriber() {
        if (disposable == null || disposable.isDisposed()) {
            return;
        }

        disposable.dispose();
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * DHSender hooks this into doOnSubscribe, and the message hop delivers onStart on the
     * handler's Looper. Without a handler, the listener's onStart is never called.
     */
    public void onSubscriberStart(Disposable disposable) {
        if (handler != null) {
            Message msg = handler.obtainMessage(DHProgressHandler.SUBSCRIBER_ON_START);
            msg.obj = disposable;
            msg.sendToTarget();
        }
    }

    public void onComplete() {
        closeSubscriber();
    }

    public void onError(Throwable e) {
        closeSubscriber();

        if (subscriberListener != null) {
            subscriberListener.onError(e);
        }
    }

    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    /**
     * Disposes before handling the value, so the first onNext is treated as the only result.
     */
    public void onNext(T t) {
        closeSubscriber();

        // Stays empty when the value is neither type, or when reading the code field throws. An
        // empty code skips the retry check, and the value is forwarded.
        String resultCode = "";
        try{
            if(t instanceof JsonObject){
                resultCode = ((JsonObject)t).get("code").getAsString();
            }else if(t instanceof DHBaseResult){
                resultCode = ((DHBaseResult) t).getCode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(resultCode)) {
            LogUtils.i(TAG, "resultCode:"+resultCode+"; hasRetry:"+hasRetry);
            // The request is retried only once for this result code
            if ("801001001".equals(resultCode) && !hasRetry && onRetryListener!=null) {
                hasRetry = true;
                try{
                    LogUtils.i(TAG, "retry http");
                    onRetryListener.onRetry();
                }catch (Exception e){
                    LogUtils.i(TAG, "e:"+e.getMessage());
                    if (subscriberListener != null) {
                        subscriberListener.onNext(t);
                    }
                }
                // After a successful retry call the current value is not forwarded; the
                // resubscribed request delivers the result instead.
                return;
            }
        }
        if (subscriberListener != null) {
            subscriberListener.onNext(t);
        }
    }
}
