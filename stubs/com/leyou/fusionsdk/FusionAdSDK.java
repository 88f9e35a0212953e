// Stand-in for the Leyou FusionSDK ad SDK, which no public registry serves. It links no ad network:
// init keeps the config and user id; every ad request reports onError on the main thread.
package com.leyou.fusionsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.leyou.fusionsdk.ads.banner.BannerAdListener;
import com.leyou.fusionsdk.ads.splash.SplashAd2Listener;
import com.leyou.fusionsdk.model.AdCode;
import com.leyou.fusionsdk.model.FusionConfig;

public class FusionAdSDK {
    /** Error type and code every request of this stand-in reports (no ad filled). */
    private static final int TYPE_LOAD = 1;
    private static final int NO_AD = 40020;

    private static FusionConfig config;
    private static String userId;

    public static void init(Application application, FusionConfig fusionConfig) {
        config = fusionConfig;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    private static String noAd(AdCode adCode) {
        return "no ad: the FusionSDK stand-in has no ad network, appId " + (config == null ? null : config.getAppId())
                + ", codeId " + adCode.getCodeId() + ", user " + userId;
    }

    public static void loadSplashAd2(Activity activity, AdCode adCode, SplashAd2Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(TYPE_LOAD, NO_AD, noAd(adCode)));
    }

    public static void loadBannerAd(Activity activity, AdCode adCode, ViewGroup container, BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(TYPE_LOAD, NO_AD, noAd(adCode)));
    }
}
