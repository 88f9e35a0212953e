/*
 * Handler that holds its target only through a WeakReference, so queued messages do not keep it
 * alive; handleMessage defers to Handler.
 */
package com.peldelia.libhilinkwork.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler<T> extends Handler
{
    WeakReference<T> mReference;

    public WeakHandler(T t)
    {
        mReference = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

    }
}
