/*
 * Static helpers for the ad SDK, with no instance state. Gson does the JSON work, and the lenient
 * parser returns null instead of throwing, which the storage helpers depend on. Unuploaded display
 * records and the last-shown position per ad type are kept as JSON strings through
 * SharedPreferencesManager. Writing an empty string is how both kinds of record get cleared,
 * because that value parses back to nothing.
 */
package com.raltara.GWAdSDK.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdero.http.requestentity.AdvLoadTimesModel;
import com.raltara.GWAdSDK.RaltaraAdType;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.LocalShowedAdInfo;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告SDK的工具方法：json转换、尺寸换算、应用信息、错误信息格式化，以及本地保存的广告展示记录
 */
public class Utils {
    private static final String TAG = "Utils";

    /**
     * 解析失败或内容为空时返回null
     */
    public static <T> T JsonToEntity(String json, Class<T> clazz) {
        // Null or empty input returns null without calling Gson. Any parse exception also returns
        // null, so callers cannot tell missing data from malformed data.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.e(TAG, "JsonToEntity error:" + e.getMessage());
            return null;
        }
    }

    public static String entityToString(Object entity) {
        return new Gson().toJson(entity);
    }

    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 100 px at density 3.0 gives 33.33 + 0.5 = 33.83, which truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isMainThread() {
        // A thread with no looper gets null here and so reads as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests no extra package details. If the package is not found, both version
            // getters fall back to their defaults: null for the name and 0 for the code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 自建广告的错误码和错误信息填入 errorCode 的描述中
     */
    public static GwAdErrorCode getFormatGwErrorInfo(GwAdErrorCode errorCode, int gwErrorCode, String gwErrorMsg) {
        // For example, code 40001 with message "timeout" gives "gwErrorCode:40001;
        // gwErrorMsg:timeout". A null message appears as "null".
        return errorCode.formatErrorReason("gwErrorCode:" + gwErrorCode + "; gwErrorMsg:" + gwErrorMsg);
    }

    /**
     * 穿山甲（融合广告同样使用）的错误码和错误信息填入 errorCode 的描述中
     */
    public static GwAdErrorCode getFormatTTErrorInfo(GwAdErrorCode errorCode, int ttErrorCode, String ttErrorMsg) {
        return errorCode.formatErrorReason("ttErrorCode:" + ttErrorCode + "; ttErrorMsg:" + ttErrorMsg);
    }

    /**
     * TopOn 的错误码和错误信息填入 errorCode 的描述中
     */
    public static GwAdErrorCode getFormatTOErrorInfo(GwAdErrorCode errorCode, String toErrorCode, String toErrorMsg) {
        // Same as the other two formatters, except this one takes a string error code.
        return errorCode.formatErrorReason("topOnErrorCode:" + toErrorCode + "; topOnErrorMsg:" + toErrorMsg);
    }

    /**
     * 追加一条未上传的广告展示记录
     */
    public static synchronized void addShowedAdInfo(Context context, AdvLoadTimesModel model) {
        // Loads the whole list, appends one record and writes the whole list back. The class-level
        // lock keeps two concurrent adds from losing a record.
        List<AdvLoadTimesModel> list = getAllLocalShowedAdInfo(context);
        list.add(model);
        LocalShowedAdInfo info = new LocalShowedAdInfo();
        info.setAllNoUploadAdData(list);
        SharedPreferencesManager.getInstance().saveShowedAdInfo(context, entityToString(info));
    }

    /**
     * 全部未上传的广告展示记录，没有时返回空列表
     */
    public static synchronized List<AdvLoadTimesModel> getAllLocalShowedAdInfo(Context context) {
        // An empty value (after clearShowedAdInfo) or malformed stored data parses to null, so the
        // caller gets a new empty list.
        LocalShowedAdInfo info = JsonToEntity(SharedPreferencesManager.getInstance().getShowedAdInfo(context), LocalShowedAdInfo.class);
        if (info == null || info.getAllNoUploadAdData() == null) {
            return new ArrayList<>();
        }
        return info.getAllNoUploadAdData();
    }

    public static synchronized void clearShowedAdInfo(Context context) {
        // The empty string is read back as no data, so the next read returns an empty list.
        SharedPreferencesManager.getInstance().saveShowedAdInfo(context, "");
    }

    /**
     * 保存该广告类型上一次展示的广告位（GwAdPositionInfo 的 json），悬浮广告不记录
     */
    public static void saveLastShowPositionInfo(Context context, RaltaraAdType adType, String positionInfo) {
        // A null type is ignored. Types without a case below are not stored either.
        if (adType == null) {
            return;
        }
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        switch (adType) {
            case TYPE_SPLASH:
                sp.saveLastShowSplashInfo(context, positionInfo);
                break;
            case TYPE_DEVICES_LIST_BANNER:
                sp.saveLastDLBannerInfo(context, positionInfo);
                break;
            case TYPE_PERSON_CENTER_BANNER:
                sp.savePersonalBannerInfo(context, positionInfo);
                break;
            case TYPE_INTEGRAL_BANNER:
                sp.saveIntegralBannerInfo(context, positionInfo);
                break;
            default:
                break;
        }
    }

    public static GwAdPositionInfo getLastShowPositionInfo(Context context, RaltaraAdType adType) {
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        // Types without a storage slot leave info null, so this returns null. An empty string left
        // by a clear also parses to null.
        String info = null;
        switch (adType) {
            case TYPE_SPLASH:
                info = sp.getLastShowSplashInfo(context);
                break;
            case TYPE_DEVICES_LIST_BANNER:
                info = sp.getLastDLBannerInfo(context);
                break;
            case TYPE_PERSON_CENTER_BANNER:
                info = sp.getPersonalBannerInfo(context);
                break;
            case TYPE_INTEGRAL_BANNER:
                info = sp.getIntegralBannerInfo(context);
                break;
            default:
                break;
        }
        return JsonToEntity(info, GwAdPositionInfo.class);
    }

    public static void clearLastAllTypeShowPositionInfo(Context context) {
        // Writes an empty string for every type. Types without a slot fall through to default and
        // nothing is written for them.
        for (RaltaraAdType adType : RaltaraAdType.values()) {
            saveLastShowPositionInfo(context, adType, "");
        }
    }
}
