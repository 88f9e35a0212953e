/*
 * Answers connectivity questions for an Android context: whether an active network is connected,
 * whether it is Wi-Fi, and which cellular generation it uses, all built from ConnectivityManager
 * and TelephonyManager queries. getNetworkType builds on hasNetWorkConnection and
 * hasConnectedWifi. hasConnectedWifi goes through getNetWorkStatus, which calls getNetWorkClass
 * for mobile links. Separately, checkNetIsAvailable tests real reachability by running a ping
 * process on a new thread and reporting the outcome through NetCheckCallback.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.liblog.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetStateUtils {

    private static final String TAG = "NetStateUtils";

    /**
     * Shared by getNetWorkClass and getNetWorkStatus for an unlisted cellular type and also for no
     * connection or a link that is neither Wi-Fi nor mobile, so 0 alone does not mean offline.
     */
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    /**
     * WiFi connected
     */
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_CLASS_2_G = 2;
    public static final int NETWORK_CLASS_3_G = 3;
    public static final int NETWORK_CLASS_4_G = 4;
    public static final int NETWORK_CLASS_5_G = 5;

    //判断是否有网络连接
    public static boolean hasNetWorkConnection(Context context) {
        boolean isConnection = false;
        //连接管理对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //网络信息对象
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            isConnection = true;
        }
        // The null check above guards this short-circuit: with no active network isConnection
        // stays false and info.isConnected() is never called.
        return isConnection && info.isConnected();
    }

    /**
     * Maps TelephonyManager.getNetworkType() onto the generation constants above; any type not
     * listed, including NETWORK_TYPE_UNKNOWN, gives NETWORK_CLASS_UNKNOWN.
     */
    public static int getNetWorkClass(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        try {
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return NETWORK_CLASS_2_G;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return NETWORK_CLASS_3_G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NETWORK_CLASS_4_G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NETWORK_CLASS_5_G;
                default:
                    return NETWORK_CLASS_UNKNOWN;
            }
        } catch (Exception e) {
            // Any exception while reading the network type yields 4G, not NETWORK_CLASS_UNKNOWN.
            return NETWORK_CLASS_4_G;
        }
    }

    public static int getNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取NetworkInfo对象
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Returns NETWORK_WIFI for Wi-Fi and a generation class for mobile. It returns
        // NETWORK_CLASS_UNKNOWN when nothing is connected or the link is of any other type, such
        // as Ethernet.
        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                return getNetWorkClass(context);
            }
        }
        return NETWORK_CLASS_UNKNOWN;
    }

    /**
     * 判断wifi是否连接
     *
     * @param context
     * @return true if wifi connected and false if not
     */
    public static boolean hasConnectedWifi(Context context) {

        return NETWORK_WIFI == getNetWorkStatus(context);
    }

    /**
     * 获取当前网络情况
     *
     * @param context
     * @return -1--->无网络，2--->wifi有网络，1--->其他网络
     */
    public static int getNetworkType(Context context) {
        if (!hasNetWorkConnection(context)) {
            return Constants.MobileNetType.NETWORK_UNAVAILABLE;
        }
        // A connected network that is not Wi-Fi, such as Ethernet, falls through to
        // MOBILE_NETWORK, since only Wi-Fi is singled out.
        if (hasConnectedWifi(context)) {
            return Constants.MobileNetType.WIFI_NETWORK;
        } else {
            return Constants.MobileNetType.MOBILE_NETWORK;
        }
    }

    /**
     * 检查当前网络是否可用
     */
    private static boolean isNetworkOnline() {
        Runtime runtime = Runtime.getRuntime();
        Process ipProcess = null;
        try {
            // Sends five echo requests with a four-second overall deadline, so this call can block
            // its thread for about four seconds.
            ipProcess = runtime.exec("ping -c 5 -w 4 203.0.113.40");
            InputStream inputStream = ipProcess.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // All output is drained before waitFor so the child process cannot stall on a full
            // output pipe.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            int exitValue = ipProcess.waitFor();
            LogUtils.i(TAG, "exitValue:" + exitValue);
            LogUtils.i(TAG, "stringBuffer:" + stringBuffer.toString());

            // Exit code 0 counts as online and 2 counts as offline. Any other code falls
            // back to scanning the output.
            if (0 == exitValue) {
                return true;
            } else if (2 == exitValue) {
                return false;
            } else {
                // Example: exit code 1 with output containing "100% packet loss" gives false, exit
                // 1 with "40% packet loss" gives true, and empty output gives false.
                if (TextUtils.isEmpty(stringBuffer.toString())) {
                    LogUtils.i(TAG, "ping output is null");
                    return false;
                }

                int packetsLost = stringBuffer.indexOf("100% packet loss");
                if (-1 != packetsLost) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including exceptions, so the ping process is destroyed whenever
            // it was started; a failed exec or an interrupt ends at the false below.
            if (null != ipProcess) {
                ipProcess.destroy();
            }
            runtime.gc();
        }
        return false;
    }

    /**
     * Starts a new thread per call and invokes the callback on that background thread, so callers
     * must switch threads before touching views; with a null callback no ping is run.
     */
    public static void checkNetIsAvailable(NetCheckCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "checkNetIsAvailable");
                if (null != callback) {
                    callback.onCheckCallback(isNetworkOnline());
                }
            }
        }).start();
    }

    public interface NetCheckCallback {
        void onCheckCallback(boolean isAvailable);
    }
}
