// Stand-in for the TopOn (AnyThink) ad SDK, which no public registry serves. It links no ad network:
// ATSDK keeps the settings the app gives it and loads nothing.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static boolean networkLogDebug;
    private static int gdprDataLevel;
    private static List<String> excludePackages;
    private static Map<String, Object> customMap;
    private static final Map<String, Map<String, Object>> placementCustomMaps = new HashMap<>();
    private static String channel;
    private static String subChannel;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /** Logs what the app handed over; there is no ad network to check. */
    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking: stand-in SDK, no ad network integrated, app " + context.getPackageName());
    }

    /** There is no server to ask, so the check always fails, asynchronously on the main thread. */
    public static void checkIsEuTraffic(Context context, NetTrafficeCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onErrorCallback("EU traffic check unavailable: TopOn stand-in has no server"));
    }

    public static int getGDPRDataLevel(Context context) {
        return gdprDataLevel;
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        gdprDataLevel = level;
    }

    public static void showGdprAuth(Context context) {
        Log.i(TAG, "showGdprAuth: no consent page in the stand-in");
    }

    public static void setExcludePackageList(List<String> packages) {
        excludePackages = packages;
    }

    public static boolean isCnSDK() {
        return false;
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> map) {
        placementCustomMaps.put(placementId, map);
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setSubChannel(String value) {
        subChannel = value;
    }

    public static void init(Context context, String id, String key) {
        if (networkLogDebug) {
            Log.i(TAG, "init appId=" + id + ", channel=" + channel + "/" + subChannel + ", exclude=" + excludePackages + ", custom=" + customMap);
        }
    }
}
