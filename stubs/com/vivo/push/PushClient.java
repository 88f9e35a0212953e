// Stand-in for the vivo push SDK, which no public registry serves.
// turnOnPush generates a reg id (random, UUID-based; kept in preferences) and reports state 0 on the main thread; getRegId
// returns it. There is no vivo server.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final SharedPreferences prefs;
    private boolean initialized;

    private PushClient(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_push_reg_id", Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    /** The stand-in needs no manifest entries, so there is nothing to find missing. */
    public void checkManifest() throws VivoPushException {
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(1002));
            return;
        }
        if (prefs.getString("regId", null) == null) {
            prefs.edit().putString("regId", "VV" + UUID.randomUUID().toString().replace("-", "")).apply();
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(0));
    }

    public String getRegId() {
        return prefs.getString("regId", null);
    }
}
