/*
 * Brings up the P2P layer each time the service is started. Unless the app is in stand-alone mode,
 * it first runs MainThread's goMain. It then initialises P2PHandler and connects, either with the
 * logged-in user's id and codes or, when there is no user, with an id derived from the local Wi-Fi
 * address. The outcome goes once to a static callback, which must be registered through
 * setInitCallback before the start. onDestroy stops MainThread, releases AEC, then disconnects on
 * a background thread and broadcasts a disconnect action inside the app's own package.
 */
package com.peldelia.doorbell.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.IBinder;

import com.p2p.core.P2PHandler;
import com.peldelia.doorbell.P2PListener;
import com.peldelia.doorbell.SettingListener;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.thread.MainThread;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.utils.WifiUtils;
import com.peldelia.libhilinkwork.service.MainService.P2PInitCallback;
import com.peldelia.liblog.LogUtils;

/**
 * 主业务服务
 */
public class MainService extends Service {

    /**
     * Set in onCreate and used later by the disconnect thread in onDestroy to send the broadcast.
     */
    private Context context;
    private static final String TAG = "MainService";

    /**
     * Static, so a callback registered before the service instance exists can still be reached. It
     * holds at most one pending callback, which is cleared after the first result.
     */
    private static P2PInitCallback initCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "onCreate");
        context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start and stop this service.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Stand-alone mode skips goMain, but the P2P init and connect below still run.
        if (!(MyApp.IS_IN_STAND_ALONE_MODE)) {
            MainThread.getInstance().goMain();
            LogUtils.i(TAG, "onStartCommand: start getMyDevice() one");
        }
        try {
            long clientVersion;
            if (null != MyApp.mUserBean) {
                // The codes are parsed as long and cast to int, so only the low 32 bits are kept.
                // A null or non-numeric code throws and is caught below, so the connect is skipped
                // and a failed result is sent to the callback.
                int codeStr1 = (int) Long.parseLong(MyApp.mUserBean.getFvcode1());
                int codeStr2 = (int) Long.parseLong(MyApp.mUserBean.getFvcode2());
                clientVersion = Utils.getAppVersion();
                LogUtils.e(TAG,"codeStr1=" + codeStr1 + "---------codeStr2=" + codeStr2 + "--------appVersion=" + clientVersion +
                    "---------account.three_number=" + MyApp.mUserBean.getFuserid()+" msg_id = "+
                    SharedPreferencesManager.getInstance().getSingleMsgNotifyID(MyApp.app));
                // p2pInit has to run before p2pConnect; both branches keep that order.
                P2PHandler.getInstance().p2pInit(MyApp.app, new P2PListener(), new SettingListener());
                boolean p2pConnect = P2PHandler.getInstance().p2pConnect(MyApp.mUserBean.getFuserid(),
                        0, 0, codeStr1, codeStr2,
                        SharedPreferencesManager.getInstance().getSingleMsgNotifyID(MyApp.app), clientVersion);
                if (p2pConnect) {
                    LogUtils.e(TAG,"onStartCommand: p2pConnect Success");
                    // The device version is updated only after a successful connect.
                    FList.getInstance().setP2PDeviceVersion();
                } else {
                    // 错误码
                    LogUtils.e(TAG,"onStartCommand: MainService Error:30402002");
                }
                sendP2PInitResultMsg(p2pConnect);
            } else {
                clientVersion = Utils.getAppVersion();//软件版本
                P2PHandler.getInstance().p2pInit(MyApp.app, new P2PListener(), new SettingListener());
                String ipEnd = "-20000";//-20000 减去本机IP地址的最后一段
                if (WifiUtils.getInstance().getIsWifiOpen()){
                    WifiInfo wifiInfo = WifiUtils.getInstance().getConnectWifiInfo();
                    if (wifiInfo != null) {
                        int ipAddress = wifiInfo.getIpAddress();
                        LogUtils.e(TAG,"onStartCommand: ipAddress = "+WifiUtils.intIPToStringIP(ipAddress));
                        ipEnd = String.valueOf(-20000 - (ipAddress >> 24 & 0xFF));
                    }
                }
                LogUtils.e(TAG,"onStartCommand: ipEnd = "+ipEnd);
                // In stand-alone mode every code and id argument is zero; only the IP-derived id
                // and the app version are passed.
                boolean p2pConnect = P2PHandler.getInstance().p2pConnect(ipEnd, 0, 0, 0, 0, 0, clientVersion);
                if (p2pConnect) {
                    LogUtils.e(TAG,"onStartCommand: p2pConnect Success for stand alone mode");
                } else {
                    // 错误码
                    LogUtils.e(TAG,"onStartCommand: p2pConnect Error for stand alone mode 30402002");
                }
                sendP2PInitResultMsg(p2pConnect);
            }
        } catch (Exception e) {
            // Any exception, such as a non-numeric code or a P2P failure, is reported as a failed
            // init, so a registered callback still gets an answer.
            LogUtils.e(TAG,"onStartCommand: MainService Error:" + e.getMessage());
            sendP2PInitResultMsg(false);
        }


        // Returns the base class's default start mode instead of choosing one here.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy: onDestroy is start");
        // MainThread is stopped and AEC released on the calling thread, before the disconnect work
        // is handed to a background thread.
        MainThread.getInstance().kill();
        P2PHandler.getInstance().unInitAEC();
        LogUtils.e(TAG, "Main Service Disconnect");
        // p2pDisconnect runs off the main thread and uses MyApp.P2PDisconnectType, which
        // startMainService resets to 0. The broadcast is sent only after the disconnect call
        // returns.
        new Thread() {
            @Override
            public void run() {
                P2PHandler.getInstance().p2pDisconnect(MyApp.P2PDisconnectType);
                Intent intent = new Intent();
                intent.setAction("com.peldelia.doorbell.MAINSERVICE_DISCONNECT");
                // Setting the package limits delivery to receivers inside this app.
                intent.setPackage(MyApp.app.getPackageName());
                context.sendBroadcast(intent);
            }
        }.start();
    }

    /**
     * Static, so any code can report a result. A registered callback is invoked once with an empty
     * message and then dropped, and later results without a new callback are only logged.
     */
    public static void sendP2PInitResultMsg(boolean isInitSuccess) {
        LogUtils.i(TAG, "sendP2PInitResultMsg:" + isInitSuccess);
        if (initCallback != null) {
            LogUtils.i(TAG, "callback is not null");
            initCallback.onInitResult(isInitSuccess, "");
            initCallback = null;
        } else {
            LogUtils.i(TAG, "callback is null");
        }
    }

    /**
     * Replaces any callback still waiting. It must be called before the start for the result to
     * reach it.
     */
    public static void setInitCallback(P2PInitCallback callback) {
        MainService.initCallback = callback;
    }
}
