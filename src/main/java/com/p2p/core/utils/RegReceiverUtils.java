/*
 * Registers broadcast receivers on a context, using the registerReceiver overload that takes an
 * exported or not-exported flag on Android 13 (TIRAMISU) and above. One method ties registration
 * to a Lifecycle: an observer registers on ON_CREATE, then unregisters and detaches itself on
 * ON_DESTROY. The other registers once as not exported and leaves unregistering to the caller.
 */
package com.p2p.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class RegReceiverUtils {
    /**
     * 当组件开启时自动注册广播，当组件销毁时自动反注册广播
     * @param exported - 是否暴露给系统其他APP，如果是，需要给Context.RECEIVER_EXPORTED
     *                   如果不是，需要给Context.RECEIVER_NOT_EXPORTED
     */
    public static void autoRegisterDestroyBroadcastReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean exported, Lifecycle lifecycle) {
        // The observer is added when this is called; if the lifecycle has already passed CREATED,
        // addObserver still dispatches the missed ON_CREATE, so the receiver is registered.
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            int flag = exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED;
                            context.registerReceiver(receiver, filter, flag);
                        } else {
                            context.registerReceiver(receiver, filter);
                        }
                        break;
                    case ON_DESTROY:
                        // This pairs with the ON_CREATE registration; removing the observer
                        // afterwards stops the lifecycle from holding the captured context and
                        // receiver.
                        context.unregisterReceiver(receiver);
                        lifecycle.removeObserver(this);
                        break;
                }
            }
        });
    }

    /**
     * 注册一个不对其他APP暴露的广播（一般用于动态注册）
     */
    public static void regBroadcastReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below Android 13 the two-argument overload is used, which takes no export flag.
            context.registerReceiver(receiver, filter);
        }
    }
}
