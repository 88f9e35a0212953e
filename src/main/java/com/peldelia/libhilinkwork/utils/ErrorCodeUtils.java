/*
 * Builds a connection-failure hint from a description and a three-part code. The int overload pads
 * the reason code, the Context overload supplies the description, and the String overload formats
 * the result.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;

import com.peldelia.libhilinkwork.R;

import java.util.Locale;

/**
 * 连接失败提示：说明文字后面带上错误码，错误码 = 类型-场景-原因码
 * type：1 连接失败，2 设备拒绝；scene：1 实时监控，3 云回放，4 本地回放
 */
public class ErrorCodeUtils {

    public static String getErrorCodeHint(Context context, int type, int scene, int reasonCode) {
        // The reason code is padded to two digits with Locale.US, so type 1, scene 3 and reason 5
        // end in "(1-3-05)" after the description.
        return getErrorCodeHint(context, type, scene, String.format(Locale.US, "%02d", reasonCode));
    }

    public static String getErrorCodeHint(Context context, int type, int scene, String errorCode) {
        // Without a context the description is empty, and only the bracketed code remains.
        if (context == null) {
            return getErrorCodeHint("", type, scene, errorCode);
        }
        return getErrorCodeHint(context.getString(R.string.plugin_refresh_net_error), type, scene, errorCode);
    }

    public static String getErrorCodeHint(String description, int type, int scene, String errorCode) {
        return description + "(" + type + "-" + scene + "-" + errorCode + ")";
    }
}
