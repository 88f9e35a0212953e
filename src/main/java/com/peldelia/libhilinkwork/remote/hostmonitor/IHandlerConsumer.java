/*
 * Callback that WeakHandler forwards each received Message to while the consumer is still
 * reachable.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

import android.os.Message;

/**
 * Handler消息监听
 */
public interface IHandlerConsumer {
    void receiveHandlerMessage(Message msg);
}
