/*
 * Shows short or long messages as a custom toast built from one inflated layout, with a single
 * toast shown at a time. Every overload ends in show(Context, CharSequence, int). That method
 * inflates the layout once into a static view, cancels any previous toast, and builds a new one
 * around that view placed at the bottom.
 */
package com.raltara.GWAdSDK.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raltara.GWAdSDK.R;
import com.peldelia.liblog.LogUtils;

public class T {
    /**
     * Static state shared by all callers: the current toast, so the next call can cancel it, and
     * the layout view reused by every toast.
     */
    private static Toast toast;
    private static final String TAG = "TUtils";
    private static View mContentView;

    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int message) {
        show(context, message, Toast.LENGTH_LONG);
    }


    public static void show(Context context, int message, int duration) {
        show(context, context.getString(message), duration);
    }

    public static void show(Context context, CharSequence message, int duration) {
        if (mContentView == null) {
            // The layout is inflated from the application context, so the static field keeps no
            // Activity alive, and this one view is handed to each later toast.
            mContentView = LayoutInflater.from(context.getApplicationContext())
                    .inflate(R.layout.layout_custom_toast, null);
            LogUtils.i(TAG, "set toast content view");
        }
        if (mContentView == null) {
            LogUtils.e(TAG, "content view is null");
            return;
        }
        try {
            if (toast == null) {
                LogUtils.i(TAG, "null == toast,message:" + message);
                toast = new Toast(context);
                toast.setDuration(duration);
                TextView toast_content = mContentView.findViewById(R.id.tv_toast_content);
                toast_content.setText(message);
                toast.setView(mContentView);
            } else {
                LogUtils.i(TAG, "null != toast,message:" + message);
                // Cancelling before replacing makes a new message hide the old one instead of
                // waiting behind it.
                toast.cancel();
                toast = new Toast(context);
                toast.setDuration(duration);
                TextView toast_content = mContentView.findViewById(R.id.tv_toast_content);
                toast_content.setText(message);
                toast.setView(mContentView);
            }
            // 显示底部
            toast.setGravity(Gravity.BOTTOM, 0, Utils.dip2px(context,64));
            toast.show();
        } catch (Exception e) {
            // Exceptions from building or showing the toast are printed and logged, not passed on
            // to the caller.
            e.printStackTrace();
            LogUtils.i(TAG, "exception,message:" + e.getMessage());
        }
    }
}
