/*
 * Every method passes its arguments to T. The resId-only show, showToast and showMessage use the
 * short duration, warn always uses the long one, and the rest pass the caller's duration through.
 */
package com.peldelia.doorbell.util;

import android.content.Context;
import android.widget.Toast;

import com.peldelia.doorbell.utils.T;

/**
 * 旧版提示工具，用 T 显示
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text, int duration) {
        T.show(context, text, duration);
    }

    public static void show(Context context, int resId, int duration) {
        T.show(context, resId, duration);
    }

    public static void show(Context context, int resId) {
        T.showShort(context, resId);
    }

    /**
     * Same call as show(Context, int, int).
     */
    public static void showRes(Context context, int resId, int duration) {
        T.show(context, resId, duration);
    }

    public static void showToast(Context context, int resId) {
        T.showShort(context, resId);
    }

    public static void showMessage(Context context, CharSequence text) {
        T.showShort(context, text);
    }

    public static void warn(Context context, CharSequence text) {
        T.show(context, text, Toast.LENGTH_LONG);
    }
}
