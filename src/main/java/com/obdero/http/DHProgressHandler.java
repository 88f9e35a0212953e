/*
 * Android Handler that turns a SUBSCRIBER_ON_START message into a call to the listener's onStart
 * on the handler's Looper. DHProgressSubscriber posts these messages when a request is subscribed.
 */
package com.obdero.http;

import android.os.Handler;
import android.os.Message;

import io.reactivex.disposables.Disposable;

public class DHProgressHandler extends Handler {

    public static final int SUBSCRIBER_ON_START = 1;

    private DHSubscriberListener subscriberListener;

    public DHProgressHandler(DHSubscriberListener subscriberListener) {
        this.subscriberListener = subscriberListener;
    }

    /**
     * Other message codes are ignored. A message object that is not a Disposable reaches onStart
     * as null, and a null listener drops the event.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SUBSCRIBER_ON_START:
                if (subscriberListener != null) {
                    Disposable disposable = null;
                    if (msg.obj != null && msg.obj instanceof Disposable) {
                        disposable = (Disposable) msg.obj;
                    }
                    subscriberListener.onStart(disposable);
                }
                break;
        }
    }
}
