// Stand-in for the Honor Push SDK, which no public registry serves.
// Honor push is supported on Honor phones (Build.BRAND). init with auto-init generates a push token
// (random, UUID-based; kept in preferences until deletePushToken) and hands it, on the main thread, to
// onNewToken of the HonorMessageService the app declares in its manifest. There is no Honor server.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public class HonorPushClient {
    private static final String TAG = "HonorPushClient";
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private SharedPreferences prefs;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return "HONOR".equalsIgnoreCase(Build.BRAND);
    }

    public void init(Context context, boolean autoInitToken) {
        prefs = context.getApplicationContext().getSharedPreferences("honor_push_token", Context.MODE_PRIVATE);
        if (!autoInitToken) {
            return;
        }
        String token = prefs.getString("token", null);
        if (token == null) {
            token = "HN" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        final String pushToken = token;
        Intent intent = new Intent(HonorMessageService.ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ResolveInfo info : services) {
                try {
                    Object service = Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                    ((HonorMessageService) service).onNewToken(pushToken);
                } catch (ReflectiveOperationException | ClassCastException e) {
                    Log.e(TAG, "cannot hand the token to " + info.serviceInfo.name, e);
                }
            }
        });
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        if (prefs != null) {
            prefs.edit().remove("token").apply();
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(null));
    }
}
