/*
 * Decides whether mobile data may be used. It combines a persisted "always allow" flag, stored in
 * SharedPreferences per user id and device id, with a temporary flag held only in memory. The
 * no-deviceId methods take the device uid and user id from FList's current device; in the HiLink
 * flavor they take the user id from the current auth result instead. The overloads with an
 * explicit deviceId always take the user id from the auth result. Readers return true when the
 * device or auth result is missing but false when the context or an id is missing, while setters
 * just return without writing.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.text.TextUtils;

import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

/**
 * 环境缓存数据管理
 */
public class RamCacheManager {
    private static final String TAG = "RamCacheManager";
    /**
     * Process-wide and never persisted: it starts as false and lasts only while the process lives.
     */
    private static boolean mIsAgreeUseMobileNetTemporary = false;

    /**
     * 是否本次已经设置或者长期都允许使用流量
     */
    public static boolean isAgreeUseMobileNet(Context context) {
        // Example: persisted flag false and temporary flag true gives true; the persisted lookup
        // runs first even when the temporary flag is set.
        return isAlwaysAgreeUseMobileNet(context) || mIsAgreeUseMobileNetTemporary;
    }

    /**
     * 是否总是允许使用流量
     * @param context context
     */
    public static boolean isAlwaysAgreeUseMobileNet(Context context) {
        HiLinkDeviceInfo deviceInfo;
        String deviceId;
        String userId;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            userId = deviceInfo.getUserId();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            // With no valid current device, mobile data counts as allowed.
            return true;
        }
        // In the HiLink flavor the device's user id is replaced by the auth result's. A missing
        // auth result again counts as allowed.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            HilinkAuthResult result = FList.getInstance().getHilinkAuthResult();
            if (result != null) {
                userId = result.getUserId();
            } else {
                LogUtils.i(TAG, "isAlwaysAgreeUseMobileNet user object is null");
                return true;
            }

        }
        deviceId = deviceInfo.getUid();
        // Context is checked only after the FList lookups, so a null context still returns true in
        // the two missing-data cases above.
        if (context == null) {
            LogUtils.i(TAG, "isAlwaysAgreeUseMobileNet context is null");
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            LogUtils.i(TAG, "isAlwaysAgreeUseMobileNet userId is null");
            return false;
        }
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.i(TAG, "isAlwaysAgreeUseMobileNet deviceId is null");
            return false;
        }
        // Reads the flag stored under this user id and device uid pair, the same key that
        // setAgreeUseMobileNet writes.
        return SharedPreferencesManager.getInstance().getAutoUsingMobileData(context, userId, deviceId);
    }

    /**
     * 设置是否总是允许使用流量
     * @param context context
     * @param isAlwaysAgree isAlwaysAgree
     */
    public static void setAgreeUseMobileNet(Context context, boolean isAlwaysAgree) {
        HiLinkDeviceInfo deviceInfo;
        String deviceId;
        String userId;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            userId = deviceInfo.getUserId();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            HilinkAuthResult result = FList.getInstance().getHilinkAuthResult();
            if (result != null) {
                userId = result.getUserId();
            } else {
                LogUtils.i(TAG, "isAlwaysAgreeUseMobileNet user object is null");
                return;
            }
        }

        deviceId = deviceInfo.getUid();
        if (context == null) {
            LogUtils.i(TAG, "setAgreeUseMobileNet context is null");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            LogUtils.i(TAG, "setAgreeUseMobileNet userId is null");
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.i(TAG, "isAgreeUseMobileNet deviceId is null");
            return;
        }
        LogUtils.i(TAG, "setAgreeUseMobileNet " + isAlwaysAgree);
        SharedPreferencesManager.getInstance().putAutoUsingMobileData(context, userId, deviceId, isAlwaysAgree);
    }

    /**
     * 设置是否总是允许使用流量
     * @param context context
     * @param isAlwaysAgree isAlwaysAgree
     * @param deviceId deviceId
     */
    public static void setAgreeUseMobileNet(Context context, boolean isAlwaysAgree, String deviceId) {
        // Unlike the no-deviceId setter, this one uses the auth result's user id whatever the
        // flavor; without an auth result nothing is written.
        HilinkAuthResult result = FList.getInstance().getHilinkAuthResult();
        String userId;
        if (result != null) {
            userId = result.getUserId();
        } else {
            LogUtils.i(TAG, "setAgreeUseMobileNet user object is null");
            return;
        }
        if (context == null) {
            LogUtils.i(TAG, "setAgreeUseMobileNet context is null");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            LogUtils.i(TAG, "setAgreeUseMobileNet userId is null");
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.i(TAG, "isAgreeUseMobileNet deviceId is null");
            return;
        }
        LogUtils.i(TAG, "setAgreeUseMobileNet " + isAlwaysAgree);
        SharedPreferencesManager.getInstance().putAutoUsingMobileData(context, userId, deviceId, isAlwaysAgree);
    }

    /**
     * 是否总是允许使用流量
     * @param context context
     * @return ret
     */
    public static boolean isAlwaysAgreeUseMobileNet(Context context,String deviceId) {
        // Pairs with the three-argument setter: the user id comes from the auth result and the
        // device id is supplied by the caller.
        String userId;
        HilinkAuthResult result = FList.getInstance().getHilinkAuthResult();
        if (result != null) {
            userId = result.getUserId();
        } else {
            LogUtils.i(TAG, "isAlwaysAgreeUseMobileNet user object is null");
            // A missing auth result yields true, but an empty user id from a present auth result
            // yields false.
            return true;
        }
        if (context == null) {
            LogUtils.i(TAG, "isAlwaysAgreeUseMobileNet context is null");
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            LogUtils.i(TAG, "isAlwaysAgreeUseMobileNet userId is null");
            return false;
        }
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.i(TAG, "isAlwaysAgreeUseMobileNet deviceId is null");
            return false;
        }
        return SharedPreferencesManager.getInstance().getAutoUsingMobileData(context, userId, deviceId);
    }

    /**
     * 设置本次允许使用流量
     * @param isAgreeTemorary isAgreeTemorary
     */
    public static void setAgreeUseMobileNetTemporary(boolean isAgreeTemorary) {
        LogUtils.i(TAG, "setAgreeUseMobileNetTemporary " + isAgreeTemorary);
        // Only affects isAgreeUseMobileNet; the persisted per-device flag is left untouched.
        mIsAgreeUseMobileNetTemporary = isAgreeTemorary;
    }
}
