/*
 * Forwards messages posted to this Handler to a SubscriberListener on the handler's own thread. A
 * message whose what equals SUBSCRIBER_ON_START calls onStart; other codes and a null listener are
 * ignored.
 */
package com.obdero.http;

import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler {
    public static final int SUBSCRIBER_ON_START = 1;


    private SubscriberListener subscriberListener;

    public ProgressHandler(SubscriberListener subscriberListener) {
        this.subscriberListener = subscriberListener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SUBSCRIBER_ON_START:
                if (subscriberListener != null) {
                    subscriberListener.onStart();
                }
                break;
            default:
                break;
        }
    }
}
