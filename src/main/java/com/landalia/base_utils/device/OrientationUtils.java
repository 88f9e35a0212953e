/*
 * Two static orientation helpers: one reads the system auto-rotate setting, and the other maps a
 * rotation angle in degrees to an ActivityInfo orientation constant.
 */
package com.landalia.base_utils.device;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

public class OrientationUtils {

    /**
     * 判断手机是否开启了“自动旋转屏幕”
     * @param context
     * @return
     */
    public static boolean isAutoRotation(Context context) {

        boolean isAutoRotation = false;
        try {
            // ACCELEROMETER_ROTATION is 1 when auto-rotate is on; if the setting is missing, the
            // exception is printed and false is returned.
            isAutoRotation = (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isAutoRotation;
    }


    /**
     * 根据 横竖屏而锁定并获取屏幕方向
     *
     * @param rotation
     */
    public static int getOrientationByRotation(int rotation) {
        // Portrait is also the result for angles no branch covers, i.e. negative values.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The ranges are 90-degree sectors centred on 0, 90, 180 and 270. For example, 100 falls
        // in (45,135] and gives REVERSE_LANDSCAPE, and 300 gives LANDSCAPE. Any value above 315,
        // including 360 and beyond, maps to portrait.
        if ((rotation >= 0 && rotation <= 45) || (rotation > 315)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (rotation > 45 && rotation <= 135) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (rotation > 135 && rotation <= 225) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (rotation > 225 && rotation <= 315) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return orientation;
    }
}
