/*
 * Reacts to connectivity broadcasts by logging whether the phone is on mobile data, on Wi-Fi, or
 * without a connection; it changes no state.
 */
package com.peldelia.doorbell.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peldelia.doorbell.util.LogUtil;

/**
 * 监听网络变化
 */
public class NetworkStatusReceiver extends BroadcastReceiver {
    private static final String logTag = NetworkStatusReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(logTag, "Intent Action : " + intent.getAction());
        // Any other action is ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo gprsInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (gprsInfo != null && wifiInfo != null) {
                if (gprsInfo.isConnected() || wifiInfo.isConnected()) {
                    // Mobile is logged only when mobile is connected and Wi-Fi is not; when both
                    // are connected, Wi-Fi is logged.
                    if (gprsInfo.isConnected() && !wifiInfo.isConnected()) {
                        LogUtil.d(logTag, "当前:移动网络");
                    } else {
                        LogUtil.d(logTag, "当前:WIFI网络");
                    }
                } else {
                    LogUtil.d(logTag, "网络异常 没有流量数据");
                }
            } else {
                // Reached when either network type returns no info object, so connection state is
                // not checked at all.
                LogUtil.d(logTag, "网络异常 未获取到网络信息");
            }
        }
    }
}
