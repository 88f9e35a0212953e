/*
 * Reads whether location services are on and opens the system location settings screen, logging
 * each step.
 */
package com.landalia.base_utils.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

import com.raltara.loglibs.RaltaraLogUtils;

public class LocationUtils {

    private static final String TAG = "LocationUtils";

    /**
     * 判断定位服务是否打开
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The compat wrapper is used instead of a direct LocationManager call to read the enabled
        // state.
        boolean isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager);
        RaltaraLogUtils.i(TAG, "isLocationEnabled(), isLocationEnabled = " + isLocationEnabled);
        return isLocationEnabled;
    }

    /**
     * 去定位设置页面
     */
    public static void toLocationSourceSettings(Context context) {
        RaltaraLogUtils.i(TAG, "toLocationSourceSettings(context = " + context + "), before");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//系统定位设置界面
        // NEW_TASK lets this launch from a non-activity Context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // This log line appears only if startActivity did not throw.
        RaltaraLogUtils.i(TAG, "toLocationSourceSettings(context = " + context + "), after");
    }

}
