/*
 * Delivers start notifications to a DHSubscriberListener on the main thread. A message with what
 * set to SUBSCRIBER_ON_START is posted, and handleMessage unwraps its optional Disposable and
 * passes it to onStart.
 */
package com.callavex.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.disposables.Disposable;

public class DHProgressHandler extends Handler {

    private DHSubscriberListener subscriberListener;
    public static final int SUBSCRIBER_ON_START = 1;

    public DHProgressHandler(DHSubscriberListener subscriberListener) {
        // Bound to the main looper, so onStart runs on the UI thread whichever thread sent the
        // message.
        super(Looper.getMainLooper());
        this.subscriberListener = subscriberListener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SUBSCRIBER_ON_START:
                if (subscriberListener != null) {
                    Disposable mDisposable = null;
                    if (msg.obj != null && msg.obj instanceof Disposable) {
                        mDisposable = (Disposable) msg.obj;
                    }
                    subscriberListener.onStart(mDisposable);
                }
                break;
        }
    }

}
