/*
 * Broadcast receiver that only writes log lines. It always logs two banner lines, and it adds a
 * message between them when the action is boot completed.
 */
package com.peldelia.libhilinkwork.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldelia.liblog.LogUtils;

public class AutoStartReceiver extends BroadcastReceiver {

    private static final String TAG = "AutoStartReceiver";
    private static final String action_boot="android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e(TAG,"************************************************");
        // Other actions produce only the banner lines; nothing else is started.
        if (intent.getAction().equals(action_boot)){

            LogUtils.e(TAG,"MainService 开机自启动了");

        }
        LogUtils.e(TAG,"************************************************");

    }
}
