/*
 * Adjusts an Activity window's status bar: its colour, whether content is laid out underneath it,
 * and whether its icons are dark. setTranslucentForImageView and setTransparentForImageView make
 * the window paint the bar itself, let content run under it, and push a given header view down by
 * the status bar height from getStatusBarHeight. setColor darkens a colour before applying it.
 * setStatusBarDark toggles only the light-status-bar flag.
 */
package com.peldelia.doorbell.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：沉浸式（内容延伸到状态栏下，标题栏下移状态栏高度）、颜色和深色图标
 */
public class StatusBarUtil {

    /**
     * 状态栏设为 color 并让内容延伸到状态栏下；needOffsetView（标题栏）顶部留出状态栏高度
     */
    public static void setTranslucentForImageView(Activity activity, int color, View needOffsetView) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, so the
        // window paints the bar in the colour passed to setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decorView = window.getDecorView();
        // The existing visibility flags are kept and the two layout flags are ORed in, so content
        // starts at the top of the screen under the bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null) {
            // The height is added to the current top padding, so calling this twice on the same
            // view offsets it twice.
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(), needOffsetView.getPaddingTop() + getStatusBarHeight(activity),
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }

    /**
     * 全透明状态栏
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, Color.TRANSPARENT, needOffsetView);
    }

    /**
     * 状态栏颜色，statusBarAlpha 为叠加的黑色透明度（0-255）
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // a is the share of each channel that is kept. statusBarAlpha 0 keeps the colour and 255
        // gives black. For example, alpha 51 gives a = 0.8, so red 200 becomes (int)(160 + 0.5) =
        // 160.
        float a = 1 - statusBarAlpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.rgb(red, green, blue));
    }

    /**
     * 状态栏图标：true 深色（浅色背景用），false 浅色
     */
    public static void setStatusBarDark(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform dimension is not found.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
