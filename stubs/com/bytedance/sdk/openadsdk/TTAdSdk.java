// Stand-in for the Pangle (CSJ) ad SDK, which no public registry serves. It links no ad network:
// init keeps the config and reports success on the main thread; every ad request fails.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager adManager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adConfig.getAppId() == null || adConfig.getAppId().isEmpty()) {
                callback.fail(4000, "appId is empty");
                return;
            }
            config = adConfig;
            callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
