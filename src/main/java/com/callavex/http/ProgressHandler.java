/*
 * Android Handler that calls the listener's onStart when it receives SUBSCRIBER_ON_START, on the
 * thread of the handler's Looper.
 */
package com.callavex.http;

import android.os.Handler;
import android.os.Message;

/**
 * 将开始事件转发给SubscriberListener
 */
public class ProgressHandler extends Handler {
    private SubscriberListener subscriberListener;

    public static final int SUBSCRIBER_ON_START = 1;

    public ProgressHandler(SubscriberListener listener) {
        this.subscriberListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes, and a null listener, are ignored.
        if (msg.what == SUBSCRIBER_ON_START) {
            if (subscriberListener != null) {
                subscriberListener.onStart();
            }
        }
    }
}
