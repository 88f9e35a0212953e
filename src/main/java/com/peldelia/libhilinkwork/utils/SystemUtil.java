/*
 * Window helpers for an Activity: on Android 9 and later the window may draw into the display
 * cutout, the root content view gets bottom padding equal to the navigation bar inset each time
 * insets are applied, and the device brand is read from Build.
 */
package com.peldelia.libhilinkwork.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 系统相关：全面屏（edge-to-edge）设置和手机品牌
 */
public class SystemUtil {

    /**
     * 内容延伸到刘海区域，和EdgeToEdge.enable一起在super.onCreate之前调用
     */
    public static void setEdgeToEdge(Activity activity) {
        // The cutout mode field exists only from API 28, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 页面内容底部留出导航栏的高度，避免被导航栏遮住
     */
    public static void autoInsetBottomView(Activity activity) {
        final View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // The starting padding is captured once, outside the listener, so each inset pass sets
        // start plus inset instead of adding to the last result; with 16px padding and a 48px bar
        // the bottom stays 64px however often insets arrive.
        final int paddingBottom = content.getPaddingBottom();
        content.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                int bottom = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? insets.getInsets(WindowInsets.Type.navigationBars()).bottom
                        : insets.getSystemWindowInsetBottom();
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), paddingBottom + bottom);
                // Insets are returned unconsumed, so child views still receive them.
                return insets;
            }
        });
        // Asks for an inset pass now, so the padding is set without waiting for the next system
        // change.
        content.requestApplyInsets();
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
