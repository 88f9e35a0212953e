/*
 * Registers broadcast receivers using the exported or not-exported flag that Android 13 (TIRAMISU)
 * and later accept, and the plain two-argument call on older releases. One helper ties the
 * registration to a Lifecycle so that unregistering happens automatically.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class RegReceiverUtils {

    /**
     * Registers on ON_CREATE and unregisters on ON_DESTROY, then detaches the observer. An
     * observer added to an already-created lifecycle is still replayed ON_CREATE by the lifecycle,
     * so the receiver gets registered.
     */
    public static void autoRegisterDestroyBroadcastReceiver(final Context context, final BroadcastReceiver receiver, final IntentFilter filter, final boolean makeItExported, final Lifecycle lifecycle) {
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // makeItExported picks between RECEIVER_EXPORTED and
                            // RECEIVER_NOT_EXPORTED; it has no effect before TIRAMISU.
                            int receiverFlag = makeItExported ? Context.RECEIVER_EXPORTED: Context.RECEIVER_NOT_EXPORTED;
                            context.registerReceiver(receiver, filter, receiverFlag);
                        } else {
                            context.registerReceiver(receiver, filter);
                        }
                        break;
                    case ON_DESTROY:
                        context.unregisterReceiver(receiver);
                        lifecycle.removeObserver(this);
                        break;
                }
            }
        });
    }

    /**
     * Registers the receiver not exported on TIRAMISU and later; the caller must unregister it.
     */
    public static void regBroadcastReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
