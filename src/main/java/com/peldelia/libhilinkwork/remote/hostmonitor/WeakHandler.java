/*
 * Android Handler that holds its IHandlerConsumer only through a WeakReference and forwards each
 * message to it, so queued messages do not keep the consumer alive; once the consumer is
 * collected, messages are dropped.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T extends IHandlerConsumer> extends Handler {

    private final WeakReference<T> mWeakHandler;

    /**
     * Without a looper argument the handler binds to the calling thread's looper.
     */
    public WeakHandler(T callback) {
        mWeakHandler = new WeakReference<>(callback);
    }

    public WeakHandler(T callback, Looper looper) {
        super(looper);
        mWeakHandler = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mWeakHandler.get() != null) {
            mWeakHandler.get().receiveHandlerMessage(msg);
        }
    }
}
