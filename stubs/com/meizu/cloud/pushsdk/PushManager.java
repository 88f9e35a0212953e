// Stand-in for the Meizu Flyme push SDK, which no public registry serves.
// register generates a push id (random, UUID-based; kept in preferences until unRegister) and broadcasts
// the result to the app's MzPushMessageReceiver; clearNotification clears the app's notifications.
// There is no Flyme server.
package com.meizu.cloud.pushsdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    public static final String ACTION_REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("flyme_push_id", Context.MODE_PRIVATE);
    }

    public static void register(Context context, String appId, String appKey) {
        String pushId = prefs(context).getString("pushId", null);
        if (pushId == null) {
            pushId = "MZ" + UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("pushId", pushId).apply();
        }
        context.sendBroadcast(new Intent(ACTION_REGISTER_FEEDBACK).setPackage(context.getPackageName())
                .putExtra("code", "200").putExtra("message", "registered app " + appId).putExtra("pushId", pushId));
    }

    /** The registered push id, or "" when not registered. */
    public static String getPushId(Context context) {
        return prefs(context).getString("pushId", "");
    }

    public static void unRegister(Context context, String appId, String appKey) {
        prefs(context).edit().remove("pushId").apply();
    }

    public static void clearNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
