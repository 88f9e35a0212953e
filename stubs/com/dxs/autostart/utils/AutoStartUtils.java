/*
 * Stand-in for the outside auto-start helper library (com.dxs.autostart), which no registry serves: opens the
 * system screen where the user lets the app start by itself. Phones of each maker have their own screen; this
 * opens the app's own details page in the system settings, which every Android has.
 */
package com.dxs.autostart.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AutoStartUtils {
    private final Context context;

    private AutoStartUtils(Context context) {
        this.context = context;
    }

    public static AutoStartUtils newInstance(Context context) {
        return new AutoStartUtils(context);
    }

    public void toTargetActivity() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
