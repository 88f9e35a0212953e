/*
 * Stand-in for the outside auto-start helper library (com.dxs.autostart), which no registry serves: opens the
 * system screen where the user lets the app run in the background (the battery-optimisation list).
 */
package com.dxs.autostart.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class BatteryJumpUtils {
    private final Context context;

    private BatteryJumpUtils(Context context) {
        this.context = context;
    }

    public static BatteryJumpUtils newInstance(Context context) {
        return new BatteryJumpUtils(context);
    }

    public void toTargetActivity() {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
