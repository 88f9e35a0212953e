/*
 * Connectivity helpers over ConnectivityManager and WifiManager, fetched from the application
 * context on every call. The per-transport checks read NetworkInfo for TYPE_WIFI or TYPE_MOBILE
 * and report true only when that network is both available and connected, logging which branch was
 * taken. getConnectWifiName and getConnectWifiInfo call isWifiConnected first and only then query
 * WifiManager, so their empty or null result covers both no Wi-Fi and missing info. The remaining
 * methods look at the active network or classify scan results by capability string and frequency.
 */
package com.landalia.base_utils.network_utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.raltara.loglibs.RaltaraLogUtils;

public class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    private static WifiManager getWifiManage(Context context) {
        WifiManager wifiManager;
        // Looked up from the application context on every call; nothing is cached.
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager;
    }

    private static ConnectivityManager getConnectivityManager(Context context) {

        ConnectivityManager connectivityManager;
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager;
    }

    /**
     * 判断wifi网络是否可用
     */
    public static boolean isWifiConnected(Context context) {

        ConnectivityManager connectivityManager = getConnectivityManager(context);
        // Null when the device reports no Wi-Fi network type, which counts as not connected.
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null != wifiInfo) {
            // Available alone is not enough; a network that is available but not connected yields
            // false through isConnected.
            if (wifiInfo.isAvailable()) {
                boolean isConnected = wifiInfo.isConnected();
                RaltaraLogUtils.i(TAG, "isWifiConnected(), networkInfo.isAvailable() == TRUE, networkInfo.isConnected() == " + isConnected);
                return isConnected;
            } else {
                RaltaraLogUtils.i(TAG, "isWifiConnected(), networkInfo.isAvailable() == FALSE");
                return false;
            }
        } else {
            RaltaraLogUtils.i(TAG, "isWifiConnected(), networkInfo == null");
            return false;
        }
    }

    /**
     * 判断数据网络是否可用
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        // Same three-way decision as isWifiConnected, applied to the mobile data transport.
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (null != mobileInfo) {
            if (mobileInfo.isAvailable()) {
                boolean isConnected = mobileInfo.isConnected();
                RaltaraLogUtils.i(TAG, "isMobileConnected(), networkInfo.isAvailable() == TRUE, networkInfo.isConnected() == " + isConnected);
                return isConnected;
            } else {
                RaltaraLogUtils.i(TAG, "isMobileConnected(), networkInfo.isAvailable() == FALSE");
                return false;
            }
        } else {
            RaltaraLogUtils.i(TAG, "isMobileConnected(), networkInfo == null");
            return false;
        }
    }

    public static String getConnectWifiName(Context context) {
        String wifiName = "";
        // Returns "" both when Wi-Fi is not connected and when no SSID can be read, so callers
        // cannot tell these cases apart.
        if (!isWifiConnected(context)) {
            RaltaraLogUtils.i(TAG, "getConnectWifiName(), isWifiConnected() == FALSE, so, return \"\"");
            return wifiName;
        }
        WifiManager wifiManager = getWifiManage(context);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null != wifiInfo) {
            // getSSID wraps names that decode as UTF-8 in double quotes, e.g. "HomeNet" including
            // the quotes.
            String ssid = wifiInfo.getSSID();
            if (ssid.length() > 0) {
                // Only the leading quote is tested, and the last character is removed with it, so
                // "HomeNet" becomes HomeNet; unquoted SSIDs are kept as they are.
                if (ssid.charAt(0) == '"') {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                wifiName = ssid;
                RaltaraLogUtils.i(TAG, "getConnectWifiName(), isWifiConnected() == TRUE, but wifiInfo != NULL, ssid == " + ssid);
            } else {
                RaltaraLogUtils.i(TAG, "getConnectWifiName(), isWifiConnected() == TRUE, but wifiInfo != NULL, ssid.length() <= 0");
            }
        } else {
            RaltaraLogUtils.i(TAG, "getConnectWifiName(), isWifiConnected() == TRUE, but wifiInfo == NULL");
        }
        return wifiName;
    }

    public static WifiInfo getConnectWifiInfo(Context context) {
        if (isWifiConnected(context)) {
            WifiManager wifiManager = getWifiManage(context);
            // Connection info is read only after isWifiConnected passes; otherwise null is
            // returned.
            return wifiManager.getConnectionInfo();
        } else {
            return null;
        }
    }

    /**
     * 判断网络是否已经连接
     */
    public static boolean isConnectNetwork(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        // A second lookup of the same system service; both references reach the same
        // ConnectivityManager.
        NetworkInfo activeNetwork = getConnectivityManager(context).getActiveNetworkInfo();
        boolean isConnectNetwork = false;
        if (activeNetwork != null) {
            // The value comes from the background data setting, not from the active network's
            // state; with no active network the result stays false.
            isConnectNetwork = connectivityManager.getBackgroundDataSetting();
        }
        return isConnectNetwork;
    }

    /**
     * 网络连接是否可用
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetwork = getConnectivityManager(context).getActiveNetworkInfo();
        // Tests availability rather than connection, so a network that is available but still
        // connecting counts as true.
        return activeNetwork != null && activeNetwork.isAvailable();
    }

    /**
     * 判断扫描出来的热点是否开放（未加密）
     */
    public static boolean isWifiOpen(ScanResult mScanResult) {
        // Open means the lowercased capability string contains neither wep nor wpa;
        // [WPA2-PSK-CCMP][ESS] counts as secured, while [ESS] alone counts as open.
        return !(mScanResult.capabilities.toLowerCase().contains("wep") || mScanResult.capabilities.toLowerCase().contains(
                "wpa"));
    }

    public static boolean is5GWifi(int ragment) {
        String fre = String.valueOf(ragment);
        // Checks only the leading digit of the frequency in MHz: 5180 gives true and 2437 gives
        // false.
        return fre.length() > 0 && fre.charAt(0) == '5';
    }

}
