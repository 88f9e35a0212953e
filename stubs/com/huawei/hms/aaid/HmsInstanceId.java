// Stand-in for Huawei HMS Push Kit, which no public registry serves (Huawei keeps it in its own repository).
// getToken hands back a push token generated on the phone (random, UUID-based) and kept in preferences
// per app id and scope until deleteToken; there is no HMS server.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HmsInstanceId {
    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hms_push_token", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public synchronized String getToken(String appId, String scope) {
        String key = appId + "/" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = "HW" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    public synchronized void deleteToken(String appId, String scope) {
        prefs.edit().remove(appId + "/" + scope).apply();
    }
}
