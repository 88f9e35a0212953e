/*
 * Reads device identity from android.os.Build and system properties, probes for su binaries, and
 * gathers these values into one cached string map. getDeviceInfo is the main path. On its first
 * call it collects root status, API level, OS version, the joined ABI list, manufacturer, brand,
 * model and fingerprint under a lock. It then publishes the map through a volatile field, so later
 * calls return that same instance. The vendor checks and plain getters are independent and can be
 * called in any order, while fixFinalizerThreadTimeoutException wraps the process-wide default
 * uncaught exception handler.
 */
package com.landalia.base_utils.device;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.landalia.base_utils.byte_utils.ByteUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * 设备工具类
 */
public class DeviceUtils {

    /**
     * 将uuid转为did
     *
     * @return
     */
    public static String uuid2Did(String uuid) {

        // A null uuid gives null rather than an exception.
        if (uuid == null) {
            return null;
        }

        // Dashes are removed first so the 16-character prefix counts hex digits only; a standard
        // 36-character UUID leaves 32 hex characters here.
        uuid = uuid.replace("-", "");

        // Fewer than 16 hex digits cannot fill 64 bits, so the result is null.
        if (uuid.length() < 16) {
            return null;
        }

        // Only the first 16 hex digits (64 bits) go through ByteUtils.hexString2Long, and the long
        // is rendered in decimal; the remaining digits are dropped.
        return String.valueOf(ByteUtils.hexString2Long(uuid.substring(0, 16)));
    }

    /**
     * 判断手机厂家是否是魅族
     *
     * @return
     */
    public static boolean isMeiZu() {
        return (Build.MANUFACTURER).equalsIgnoreCase("Meizu");
    }

    /**
     * 判断手机厂家是否是小米
     *
     * @return
     */
    public static boolean isXiaoMi() {
        return (Build.MANUFACTURER).equalsIgnoreCase("XIAOMI");
    }

    /**
     * 判断手机厂家是否是华为
     *
     * @return
     */
    public static boolean isHuaWei() {
        return (Build.MANUFACTURER).equalsIgnoreCase("HUAWEI");
    }

    /**
     * 判断手机厂家是否是 360
     *
     * @return
     */
    public static boolean is360() {
        // Either of two manufacturer strings is accepted.
        return (Build.MANUFACTURER).equalsIgnoreCase("QIKU") || (Build.MANUFACTURER).equalsIgnoreCase("360");
    }

    /**
     * 判断手机厂家是否是Oppo
     *
     * @return
     */
    public static boolean isOppo() {
        // Unlike the other vendor checks, a match on Build.BRAND alone also returns true.
        return (Build.MANUFACTURER).equalsIgnoreCase("OPPO") || (Build.BRAND).equalsIgnoreCase("OPPO");
    }


    /**
     * 获取厂商（例如 Samsung）
     *
     * @return
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备型号（例如 SM-G900）
     *
     * @return
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取品牌 (例如 samsung)
     *
     * @return
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备指纹
     *
     * @return
     */
    public static String getDeviceFingerPrint() {
        return Build.FINGERPRINT;
    }


    /**
     * 判断 是否特定的设备
     *
     * @param sbrand
     * @param sModel
     * @return
     */
    public static boolean isSpecificBrand(String sbrand, String sModel) {
        String brand = getDeviceBrand();
        String model = getDeviceModel();

        // The match is exact and case-sensitive, unlike the vendor checks; a null sbrand or sModel
        // simply yields false.
        if (brand.equals(sbrand) && model.equals(sModel)) {
            return true;
        }
        return false;
    }


    /**
     * 忽略FinalizerWatchdogDaemon线程抛出的TimeoutException
     */
    public static void fixFinalizerThreadTimeoutException() {

        // The previous handler is captured before replacement so every exception other than the
        // one filtered below is still forwarded to it.
        final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // This sets the handler for all threads in the process; calling the method again wraps the
        // wrapper, and each layer forwards to the one before it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            // Only a TimeoutException on the thread named exactly FinalizerWatchdogDaemon is
            // dropped; the same type on another thread, or another type on that thread, is
            // forwarded.
            if (t.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException) {
                // 吞掉该异常
            } else {
                original.uncaughtException(t, e);
            }
        });
    }

    /**
     * Absolute locations probed for an su binary; isRoot returns true as soon as any one exists.
     */
    private static final String[] suPathname = {
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/system/xbin/su",
            "/system/bin/su",
            "/system/bin/.ext/su",
            "/system/bin/failsafe/su",
            "/system/sd/xbin/su",
            "/system/usr/we-need-root/su",
            "/sbin/su",
            "/su/bin/su"

    };

    /**
     * 判断是否root
     *
     * @return
     */
    @SuppressLint("SdCardPath")
    public static boolean isRoot() {
        // Any exception while probing, such as a SecurityException from File.exists, is swallowed,
        // and the result is then false.
        try {
            File file;
            for (String path : suPathname) {
                file = new File(path);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 获取设备所有支持的abi list
     *
     * @return
     */
    public static String getSupportedAbiList() {
        // Joins Build.SUPPORTED_ABIS with commas, keeping the platform's most-preferred-first
        // order, e.g. arm64-v8a,armeabi-v7a,armeabi.
        return TextUtils.join(",", getSupportedAbiArray());
    }

    /**
     * 获取设备所有支持的abi
     *
     * @return
     */
    public static String[] getSupportedAbiArray() {
        return Build.SUPPORTED_ABIS;
    }

    /**
     * 获取操作系统版本
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备android os api level
     *
     * @return
     */
    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    @SuppressLint("PrivateApi")
    public static String getMobileModel() {
        // Starts empty so that a reflection failure on the Rom.isMiui branch yields an empty
        // string.
        String model = "";
        if (Rom.isMiui()) {

            try {
                // SystemProperties is a hidden platform class reached by reflection; get(key,
                // default) is static, so the receiver passed to invoke is ignored.
                Class<?> build = Class.forName("android.os.SystemProperties");
                Method method = build.getDeclaredMethod("get", new Class[]{String.class, String.class});
                model = (String) method.invoke(build, new Object[]{"ro.product.marketname", ""});
                // Falls back to ro.product.model when the market-name property is unset, because
                // the "" default comes back in that case.
                if (TextUtils.isEmpty(model)) {
                    model = (String) method.invoke(build, new Object[]{"ro.product.model", ""});
                }
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {

            model = Build.MODEL;
        }
        return model != null ? model : "";
    }

    /**
     * 获取设备信息
     */
    private static volatile Map<String, String> sDeviceInfo = null;
    /**
     * Guards only the first build of sDeviceInfo; the field is volatile so threads that skip the
     * lock still see the fully filled map.
     */
    private static final Object sDeviceInfoLock = new Object();

    public static Map<String, String> getDeviceInfo() {
        // Double-checked locking: the outer test avoids locking once the map exists, and the inner
        // test stops a thread that waited on the lock from building it again.
        if (sDeviceInfo == null) {
            synchronized (sDeviceInfoLock) {
                if (sDeviceInfo == null) {
                    // Filled in a local variable and assigned only after all eight entries are in,
                    // so no reader sees a partly built map.
                    Map<String, String> deviceInfo = new HashMap<>(8);
                    deviceInfo.put("IS_ROOTED", String.valueOf(isRoot()));

                    deviceInfo.put("API_LEVEL", String.valueOf(Build.VERSION.SDK_INT));
                    deviceInfo.put("OS_VERSION", getOsVersion());
                    deviceInfo.put("ABI_LIST", getSupportedAbiList());
                    deviceInfo.put("MANUFACTURER", getDeviceManufacturer());
                    deviceInfo.put("BRAND", getDeviceBrand());
                    deviceInfo.put("MODEL", getMobileModel());
                    deviceInfo.put("FINGERPRINT", getDeviceFingerPrint());
                    sDeviceInfo = deviceInfo;
                }
            }
        }
        // Returns the shared HashMap itself, so a caller that modifies it changes what every later
        // caller receives.
        return sDeviceInfo;
    }
}
