/*
 * Shows toasts that use a custom layout. Every showShort/showLong overload and the resource-id
 * show() route into show(Context, CharSequence, int). That method inflates the layout once with
 * the application context and keeps it for the process. It cancels any earlier toast and builds a
 * new Toast carrying the text in tv_toast_content, placed at the bottom and raised by 64 dp
 * converted with Utils.dip2px.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelia.libhilinkwork.R;
import com.peldelia.liblog.LogUtils;

public class T {
    private static final String TAG = "TUtils";
    /**
     * One toast and one inflated view are kept for the process. The view is inflated with the
     * first caller's application context and reused by every later toast.
     */
    private static Toast toast;
    private static View mContentView;

    public static void showShort(Context activity, CharSequence noticeId) {
        show(activity, noticeId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context activity, int resourceId) {
        show(activity, resourceId, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context activity, CharSequence noticeId) {
        show(activity, noticeId, Toast.LENGTH_LONG);
    }

    public static void showLong(Context activity, int resourceId) {
        show(activity, resourceId, Toast.LENGTH_LONG);
    }

    public static void show(Context activity, int resourceId, int duration) {
        // The resource is resolved with the caller's context before being shown as text.
        show(activity, activity.getString(resourceId), duration);
    }

    public static void show(Context context, CharSequence noticeId, int duration) {
        if (mContentView == null) {
            mContentView = LayoutInflater.from(context.getApplicationContext())
                    .inflate(R.layout.plugin_layout_custom_toast, null);
            LogUtils.i(TAG, "set toast content view");
        }
        // Guards the later findViewById call in case inflation produced no view.
        if (mContentView == null) {
            LogUtils.e(TAG, "content view is null");
            return;
        }
        try {
            // Both branches build a new toast in the same way; the only difference is that the
            // else branch first cancels the previous toast.
            if (null == toast) {
                LogUtils.i(TAG, "null == toast,message:" + noticeId);
                toast = new Toast(context);
                toast.setDuration(duration);
                TextView textView = (TextView) (mContentView.findViewById(R.id.tv_toast_content));
                textView.setText(noticeId);
                toast.setView(mContentView);
            } else {
                LogUtils.i(TAG, "null != toast,message:" + noticeId);
                // Cancelling first makes a quick new message replace the one on screen instead of
                // waiting behind it.
                toast.cancel();
                toast = new Toast(context);
                toast.setDuration(duration);
                TextView textView = (TextView) (mContentView.findViewById(R.id.tv_toast_content));
                textView.setText(noticeId);
                toast.setView(mContentView);
            }
            // The toast sits 64 dp above the bottom edge, converted to pixels for this context's
            // density.
            toast.setGravity(Gravity.BOTTOM,0, Utils.dip2px(context, 64));
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "exception,message:" + e.getMessage());
        }
    }
}
