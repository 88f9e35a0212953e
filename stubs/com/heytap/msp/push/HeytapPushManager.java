// Stand-in for the OPPO (HeyTap) push SDK, which no public registry serves.
// Push is supported on OPPO, OnePlus and realme phones (Build.BRAND). register generates a register id
// (random, UUID-based; kept in preferences per app key until unRegister) and reports it through
// ICallBackResultService.onRegister on the main thread. There is no HeyTap server.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static SharedPreferences prefs;
    private static String registeredKey;
    private static ICallBackResultService callback;

    public static boolean isSupportPush(Context context) {
        String brand = Build.BRAND;
        return "OPPO".equalsIgnoreCase(brand) || "OnePlus".equalsIgnoreCase(brand) || "realme".equalsIgnoreCase(brand);
    }

    public static void init(Context context, boolean debug) {
        prefs = context.getApplicationContext().getSharedPreferences("heytap_push_register_id", Context.MODE_PRIVATE);
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        registeredKey = appKey;
        String registerId = prefs.getString(appKey, null);
        if (registerId == null) {
            registerId = "OP" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(appKey, registerId).apply();
        }
        final String id = registerId;
        new Handler(Looper.getMainLooper()).post(() -> resultService.onRegister(0, id));
    }

    public static void unRegister() {
        if (registeredKey == null) {
            return;
        }
        prefs.edit().remove(registeredKey).apply();
        registeredKey = null;
        final ICallBackResultService resultService = callback;
        new Handler(Looper.getMainLooper()).post(() -> resultService.onUnRegister(0));
    }
}
