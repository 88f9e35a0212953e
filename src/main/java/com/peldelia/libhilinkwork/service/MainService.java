/*
 * Whenever the service is started, it opens a P2P connection using the stored auth result. A
 * background thread then polls until the link reports OK or 12 seconds of sleep have added up. The
 * result goes to one static callback by posting onto a static Handler, so the callback runs on
 * that handler's looper thread. In pre-connect mode, success is reported only once auth has also
 * succeeded, and raltaraAuthSuccessfulAtPreConnect covers auth that finishes after the link is up.
 * Destroying the service disconnects P2P and tears down AEC.
 */
package com.peldelia.libhilinkwork.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.p2p.core.P2PHandler;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

public class MainService extends Service {

    private static final String TAG = "MainService";
    public static final int P2P_DISCONNECTED = -100;
    private static final int P2P_LINK_TIME_OUT = 12000; //P2P连接超时设置12S
    /**
     * Created when the class loads, so it posts to the looper of the thread that first touched
     * MainService, not to the poll thread.
     */
    private static Handler mHandler = new Handler();
    /**
     * The poll thread writes this flag and onStartCommand reads it, so at most one poller is
     * started per overlapping request.
     */
    private boolean checkThreadIsRunning = false;
    private Context context;

    /**
     * Static and single-slot, so it is shared by all service instances, and a later
     * setInitCallback replaces the earlier listener.
     */
    private static P2PInitCallback initCallback;

    /**
     * Polls getP2PLinkOK every 50 ms, so the 12000 ms limit allows at most 240 checks before the
     * timeout result is sent.
     */
    class CheckP2PLinkStateThread extends Thread implements Runnable {

        /**
         * Only sleep intervals are added here, so the real wait is longer than 12 s when the link
         * query or logging take time.
         */
        private int costCheckTime = 0;

        private final int SLEEP_INTERVAL = 50;

        private boolean isLinkOk = false;

        public void run() {

            while (costCheckTime < P2P_LINK_TIME_OUT) {
                // Set inside the loop rather than before start, so the flag only turns true once
                // the thread actually runs.
                checkThreadIsRunning = true;
                // A positive value means the link is up; zero or negative keeps polling.
                if (P2PHandler.getInstance().getP2PLinkOK() > 0) {
                    LogUtils.i(TAG, "p2p init successful");
                    isLinkOk = true;
                    onP2PLinkSuccessful();
                    break;
                } else {
                    try {
                        costCheckTime += SLEEP_INTERVAL;
                        LogUtils.i(TAG, "costCheckTime:" + costCheckTime);
                        Thread.sleep(SLEEP_INTERVAL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // Reached only when the loop ran out without a positive link state, so exactly one of
            // success or timeout is reported per poller.
            if (!isLinkOk) {
                LogUtils.i(TAG, "p2p link failure:" + isLinkOk);
                isLinkOk = true;
                onP2PLinkTimeOut();
            }
            checkThreadIsRunning = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LogUtils.i(TAG, "onCreate");
    }

    private void startForegroundService() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LogUtils.e(TAG, "SDK_INT < 26");
            return;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "MainService");
        builder.setContentTitle(context.getString(R.string.save_successful));
        builder.setContentText(context.getString(R.string.add_current_location_preset_point));
        builder.setSmallIcon(R.drawable.push_small);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);
        startForeground(Integer.MAX_VALUE, builder.build());
    }

    /**
     * 取消在前台启动服务的通知
     */
    private void cancelStartServiceNotify() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(Integer.MAX_VALUE);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i(TAG, "onStartCommand");
        int mFlags = 2;
        try {
            // With no auth result there is no connection attempt and no result message, so the
            // callback never fires for this start.
            final HilinkAuthResult hilinkAuthResult = FList.getInstance().getHilinkAuthResult();
            if (hilinkAuthResult != null) {
                // Long parsing then an int cast keeps the low 32 bits: "4294967297" parses to
                // 4294967297 and becomes 1. Null or non-numeric codes throw into the outer catch,
                // and nothing is reported.
                int codeStr1 = (int) Long.parseLong(hilinkAuthResult.getVcode1());
                int codeStr2 = (int) Long.parseLong(hilinkAuthResult.getVcode2());
                LogUtils.e(TAG, "codeStr1=" + Utils.getPrivateMsg(hilinkAuthResult.getVcode1()) + ", codeStr2=" + Utils.getPrivateMsg(hilinkAuthResult.getVcode2()) +
                        ", account.terminal id=" + Utils.getPrivateMsg(hilinkAuthResult.getTerminalId()));
                // If neither the HiLink nor the XT flavor is active, this stays false and failure
                // is reported below.
                boolean p2pConnectResult = false;
                // The HiLink flavor passes the current P2P port as an extra argument; the XT
                // flavor uses the overload without it.
                if (PluginFlavorsManager.getInstance().isHiLink()) {
                    p2pConnectResult = P2PHandler.getInstance().p2pConnect(hilinkAuthResult.getTerminalId(), 0, 0, codeStr1, codeStr2,
                            SharedPreferencesManager.getInstance().getSingleMsgNotifyID(PluginManager.getInstance().getAppContext()), 100174L, Utils.getCurrentP2PPort());
                } else if (PluginFlavorsManager.getInstance().isXT()) {
                    // Both branches make the same call; the release check only selects the log
                    // text.
                    if (Utils.isReleaseServer(this)) {//正式
                        LogUtils.i(TAG, "p2p connect to release url");
                        p2pConnectResult = P2PHandler.getInstance().p2pConnect(hilinkAuthResult.getTerminalId(), 0, 0, codeStr1, codeStr2,
                                SharedPreferencesManager.getInstance().getSingleMsgNotifyID(PluginManager.getInstance().getAppContext()), 100174L);
                    } else {//测试
                        LogUtils.i(TAG, "p2p connect to develop url");
                        p2pConnectResult = P2PHandler.getInstance().p2pConnect(hilinkAuthResult.getTerminalId(), 0, 0, codeStr1, codeStr2,
                                SharedPreferencesManager.getInstance().getSingleMsgNotifyID(PluginManager.getInstance().getAppContext()), 100174L);
                    }
                }
                // A true return does not mean the link is up, which is why the real state is then
                // polled through getP2PLinkOK.
                if (p2pConnectResult == true) {
                    LogUtils.i(TAG, "p2pConnect Success,exeService=" + checkThreadIsRunning);
                    // When a poller from an earlier start is still running, it reports the outcome
                    // for this request too.
                    if (!checkThreadIsRunning) {
                        LogUtils.i(TAG, "check state thread start");
                        new CheckP2PLinkStateThread().start();
                        LogUtils.i(TAG, "check state thread execute");
                    } else {
                        LogUtils.i(TAG, "check state thread is running");
                    }
                } else {
                    LogUtils.e(TAG, "p2pConnect failure:30402002");
                    // A rejected connect is reported at once, without polling.
                    sendP2PInitResultMsg(false);
                }
            } else {
                LogUtils.e(TAG, "user info is null not to start p2p");
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "MainService Error:" + ex.getMessage());
        }
        return super.onStartCommand(intent, mFlags, startId);
    }

    /**
     * Runs on the poll thread. In pre-connect mode, true is sent only if auth already succeeded;
     * otherwise raltaraAuthSuccessfulAtPreConnect sends it later. In the other mode, true is always
     * sent, and the checks below only log.
     */
    private void onP2PLinkSuccessful() {
        LogUtils.i(TAG, "onP2PLinkSuccessful");
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        HilinkAuthResult hilinkAuthResult = FList.getInstance().getHilinkAuthResult();
        if (PluginManager.getInstance().isSetPreConnect()) {
            if (hiLinkDeviceInfo == null || TextUtils.isEmpty(hiLinkDeviceInfo.getUid())) {
                LogUtils.i(TAG, "user us null");
            } else {
                LogUtils.i(TAG, "pre connect p2p");
            }
            if (PluginManager.getInstance().isAuthSuccessful()) {
                LogUtils.i(TAG, "auth is successful");
                this.sendP2PInitResultMsg(true);
            } else {
                LogUtils.i(TAG, "auth is failure");
            }
        } else {
            if (hiLinkDeviceInfo == null || TextUtils.isEmpty(hiLinkDeviceInfo.getUid()) || hilinkAuthResult == null || TextUtils.isEmpty(hilinkAuthResult.getAccessToken())) {
                LogUtils.e(TAG, "set connect p2p token failure:token or deviceId is null");
            } else {
                LogUtils.i(TAG, "set connect p2p token:" + Utils.getPrivateMsg(hilinkAuthResult.getAccessToken()));
            }
            try {
                if (hilinkAuthResult == null || hiLinkDeviceInfo == null) {
                    LogUtils.i(TAG, "auth result is null or device info is null");
                } else {
                    String userId = hilinkAuthResult.getUserId();
                    String deviceId = hiLinkDeviceInfo.getUid();
                    // The first-pre-call flag is stored per user and device, so it is written on
                    // the first successful link only, and later links skip this.
                    if (!SharedPreferencesManager.getInstance().getHasFirstPreCall(PluginManager.getInstance().getAppContext(), userId, deviceId)) {
                        LogUtils.i(TAG, "first pre call");
                        try {
                            SharedPreferencesManager.getInstance().putHasFirstPreCall(PluginManager.getInstance().getAppContext(), userId, deviceId, true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            LogUtils.i(TAG, "e:" + ex.getMessage());
                        }
                    }
                }

            } catch (Exception ex) {
                ex.getMessage();
                LogUtils.i(TAG, "e:" + ex.getMessage());
            }
            // Sent whether or not the checks above passed or threw.
            this.sendP2PInitResultMsg(true);
            LogUtils.i(TAG, "send p2p init successul msg");
        }
    }

    private void onP2PLinkTimeOut() {
        LogUtils.i(TAG, "onP2PLinkTimeOut");
        this.sendP2PInitResultMsg(false);
        LogUtils.i(TAG, "send p2p init failure msg");
    }

    /**
     * 通知UI，p2p link 结果
     *
     * @param isSuccessful
     */
    public static void sendP2PInitResultMsg(final boolean isSuccessful) {
        // Static, so callers such as raltaraAuthSuccessfulAtPreConnect can report without a
        // service instance. initCallback is read when the runnable runs, not when it is posted.
        LogUtils.i(TAG, "sendP2PInitResultMsg:" + isSuccessful);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (initCallback != null) {
                    LogUtils.i(TAG, "callback is not null");
                    initCallback.onInitResult(isSuccessful, "");
                } else {
                    LogUtils.i(TAG, "callback is null");
                }
            }
        });

    }

    /**
     * 对于 hilink 预连接，授权完成之后，p2p连接结果为true
     * 此时需要发送P2P init结果消息
     */
    public static void raltaraAuthSuccessfulAtPreConnect() {
        LogUtils.i(TAG, "raltaraAuthSuccessfulAtPreConnect");
        // If the link is not up yet, nothing is sent here; the poll thread sends success later
        // because auth has now succeeded.
        if (P2PHandler.getInstance().getP2PLinkOK() > 0) {
            LogUtils.i(TAG, "raltaraAuthSuccessfulAtPreConnect is link ok ");
            sendP2PInitResultMsg(true);
        }

    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients must use startService.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "Main Service Disconnect");
        // Tears down the P2P link started in onStartCommand, then releases AEC.
        Utils.disconnectedP2P(context);
        P2PHandler.getInstance().unInitAEC();
    }

    public interface P2PInitCallback {
        /**
         * This class always passes an empty nick.
         */
        void onInitResult(boolean isSuccessful, String nick);
    }

    public static void setInitCallback(P2PInitCallback p2PInitCallback) {
        // Passing null makes later results log "callback is null" and get dropped.
        initCallback = p2PInitCallback;
    }
}
