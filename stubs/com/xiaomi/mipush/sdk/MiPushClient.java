// Stand-in for the Xiaomi MiPush SDK, which no public registry serves.
// registerPush generates a reg id (random, UUID-based; kept in preferences per app id) and broadcasts
// the "register" result to the app's PushMessageReceiver. There is no MiPush server.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String COMMAND_REGISTER = "register";
    static final String KEY_COMMAND = "key_command";

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("mipush_reg_id", Context.MODE_PRIVATE);
        String regId = prefs.getString(appId, null);
        if (regId == null) {
            regId = "MI" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(appId, regId).apply();
        }
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L, null);
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName()).putExtra(KEY_COMMAND, result));
    }
}
