/*
 * Initializes the ad SDK from a GwAdConfig. Calls made off the main thread, or made without an app
 * id, are rejected through the config's callback. Otherwise blank app name, version and web URL
 * are filled with defaults, file logging is set up, and the resolved values go first to
 * DHRegistrant and then to GwAdManager. The class also resolves the log folder path and forwards
 * ad-config clearing to GwAdManager.
 */
package com.raltara.GWAdSDK;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obdero.http.DHRegistrant;
import com.obdero.http.utils.Constant;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.File;

public final class GwAdSdk {

    private final static String TAG = "GwAdSdk";

    /**
     * Each failure path returns before logging or registration is set up, so a rejected call
     * leaves both untouched. onInitFailure is sent only when the config carries a callback.
     */
    public static void init(Context mContext, GwAdConfig adConfig) {
        LogUtils.i(TAG, "-----start init---- buildTime:04-04_11-11,buildFlavor:local,isDebugaar:false");
        if (!Utils.isMainThread()) {
            LogUtils.i(TAG, "Must be initialized on the main line");
            if (adConfig.getmSdkCallBack() != null)
                adConfig.getmSdkCallBack().onInitFailure(GwAdErrorCode.ERROR_CODE_11.errorCode, GwAdErrorCode.ERROR_CODE_11.errorReason);
            return;
        }
        String appName = adConfig.getmAppName();
        String appVersionName = adConfig.getmAppVersion();
        String appId = adConfig.getmAppId();
        String raltaraAppUid = adConfig.getmUserId();
        String region = adConfig.getRegion();

        if (TextUtils.isEmpty(appName)) {
            appName = Utils.getAppName(mContext);
        }
        if (TextUtils.isEmpty(appVersionName)) {
            appVersionName = Utils.getVersionName(mContext);
        }

        // This is the second fallback. If the package version name is also empty, the numeric
        // version code is used as text, e.g. 12 becomes "12".
        if (TextUtils.isEmpty(appVersionName)) {
            appVersionName = Utils.getVersionCode(mContext) + "";
        }
        // TextUtils.isEmpty covers both null and "", so the registrant receives either a non-empty
        // id or null, never an empty string.
        if (TextUtils.isEmpty(raltaraAppUid)) {
            raltaraAppUid = null;
        }
        // The default URL is written back into adConfig rather than a local, so GwAdManager later
        // reads it too. This runs before the appId check, so it stays set even when init fails.
        if (TextUtils.isEmpty(adConfig.getWebUrl())) adConfig.setWebUrl(Constant.BASE_AD_URL);
        if (TextUtils.isEmpty(appId)) {
            LogUtils.e(TAG, "the appId of raltara is null");
            if (adConfig.getmSdkCallBack() != null)
                adConfig.getmSdkCallBack().onInitFailure(GwAdErrorCode.ERROR_CODE_9.errorCode, GwAdErrorCode.ERROR_CODE_9.errorReason);
            return;
        }
        // Logs go to files named gw_sdk_ad in the folder from getLogFolderPath, with a count limit
        // of 5. Logcat output follows the config's debug-log flag.
        LogUtils.initLog(LogUtils.Builder.newBuilder()
                .saveLogToFile(true)
                .logFileName("gw_sdk_ad")
                .maxFileCount(5)
                .logFolder(getLogFolderPath(mContext))
                .isPrintToLogcat(adConfig.ismOpenDedugLog())
                .build());
        // Registration runs before GwAdManager.init. "1.0.0" is passed as a fixed argument next to
        // the resolved app values, the region and the config's secret id and key.
        DHRegistrant.getInstance().init(mContext, appName, appVersionName, appId, raltaraAppUid, region, "1.0.0", adConfig.getWebUrl(), adConfig.getBaseSecretId(), adConfig.getBaseSecretKey());
        GwAdManager.getInstance().init(mContext, adConfig);
        LogUtils.i(TAG, "-----start end----");
    }

    /**
     * The app-specific external "Log" directory is preferred. When that returns null, the same
     * Android/data/<package>/files/Log path is built under external storage and created if absent.
     * If neither works, "" is returned, and init hands that to the logger as its folder.
     */
    public static String getLogFolderPath(Context context) {
        File logFile = context.getExternalFilesDir("Log");
        if (logFile != null) {
            return logFile.getAbsolutePath();
        } else {
            File file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/files/Log");
            if (file.exists() || file.mkdirs()) return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * Passes both arguments straight to GwAdManager without checking them.
     */
    public static void clearAdConfig(long clearTime, boolean clearAllAD) {
        GwAdManager.getInstance().clearAdConfig(clearTime, clearAllAD);
    }

}
