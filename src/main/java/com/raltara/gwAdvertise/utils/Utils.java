/*
 * Helpers for the self-served ads: lenient JSON parsing, screen and status-bar sizes, and
 * launching view intents for ad links.
 */
package com.raltara.gwAdvertise.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.peldelia.liblog.LogUtils;

/**
 * 自建广告使用的工具方法
 */
public class Utils {
    private static final String TAG = "GwAdvUtils";

    /**
     * 解析失败或内容为空时返回null
     */
    public static <T> T JsonToEntity(String json, Class<T> clazz) {
        // Null or empty input, or any Gson failure, returns null instead of throwing.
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

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status-bar dimension by name. If the resource id is 0, meaning
        // not found, the result is 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 拉起浏览器打开链接
     */
    public static void openUrlInBrowse(Context context, String url) {
        startActivity(context, url, true);
    }

    /**
     * 通过应用的 scheme 链接拉起对应的应用
     */
    public static void openUrlWithApp(Context context, String url) {
        startActivity(context, url, false);
    }

    /**
     * Shared by both openers. Browsable mode adds CATEGORY_BROWSABLE so only activities that
     * accept links from a browser match. NEW_TASK is added because the context may not be an
     * activity. Any failure, such as a null url or no matching activity, is logged and the link is
     * not opened.
     */
    private static void startActivity(Context context, String url, boolean browsable) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (browsable) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "open url failure:" + e.getMessage());
        }
    }
}
