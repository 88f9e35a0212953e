/*
 * Singleton that sets up the plugin process and holds its session state. init stores the
 * application context, then for the HiLink flavor sets the WebView data directory, starts file
 * logging and the crash handler, creates the notification channel, sets up the HTTP registrant and
 * P2P core, installs an RxJava error handler and resets night mode and resource configuration; for
 * the XT flavor it only turns night mode off. Later calls read shared state from here: the static
 * app context, the auth and pre-connect flags, the user and audio focus. switchServer and
 * setCurrentPluginName re-point or rebuild the network setup after init.
 */
package com.peldelia.libhilinkwork.global;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.callavex.http.DHRegistrant;
import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PSpecial.P2PSpecial;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.ProductConfigResult;
import com.peldelia.libhilinkwork.entity.User;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.utils.VOIPCallMsgManager;
import com.peldelia.liblog.LogUtils;
import com.peldelia.plugin.P2PListener;
import com.peldelia.plugin.SettingListener;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PluginManager {

    private static String TAG = "PluginManager";

    /**
     * p2p 断开类型
     **/
    public static final int P2P_DISCONNECTED = -100;
    public static int P2PDisconnectType;
    public static int monitorCallType = 1;
    /**
     * Static application context, null until setAppContext runs; getAppContext and every init step
     * below read it, so it must be set first.
     */
    public static Context app;

    /**
     * Kept static and set through the static setUser; clearAllData nulls it.
     */
    private static User user;
    /**
     * Only one input of isAuthSuccessful(), which also requires device info from FList and, for
     * HiLink, an auth result.
     */
    private boolean isAuthSuccessful = false;
    /**
     * 是否启动了日志服务
     **/
    private boolean logServiceIsRunning = false;
    /**
     * 是否已经发送过预连接通知
     **/
    private boolean isSetPreConnect = false;
    /**
     * 预连接后是否已经返回了鉴权结果
     **/
    private boolean isPreAuthing = false;
    /**
     * 当前设备是否已经预鉴权过
     **/
    private boolean hasPreAuthedAtCurrentDev = false;
    /**
     * Starts empty, so the first setCurrentPluginName call only records the name and never re-runs
     * initBaseEnvironment.
     */
    private String currentPluginName = "";
    private FList fList;
    private String userId;
    private XTModuleCallBack xtModuleCallBack;
    /**
     * app版本号
     **/
    private String appVersion = null;
    /**
     * 云端服务列表
     **/
    public static List<ProductConfigResult.Product> productList = new ArrayList<>();
    // 屏幕分辨率相关信息
    public static int SCREENWIGHT, SCREENHIGHT;

    /**
     * 标识当前是否正在来电拨打或监听拨打中
     **/
    public static boolean IS_TELEPHONY_CALLING = false;
    private AudioManager mAudioManager;

    /**
     * 服务器时间和客户端时间差值(单位ms)
     */
    public static long deviationTime = 0L;
    private int mLastNotifyId;

    /**
     * Holder idiom: the JVM builds INSTANCE when this class is first loaded, on the first
     * getInstance call, and class loading makes that creation thread-safe without locks.
     */
    private static class HolderInstance {
        private static final PluginManager INSTANCE = new PluginManager();
    }

    private PluginManager() {}

    public static PluginManager getInstance() {
        return HolderInstance.INSTANCE;
    }

    public void init(Context context) {
        String processName = Utils.getProcessName(context);
        // Stored first because initFileLog, the crash handler, MediaPlayer.mAppContext and
        // initBaseEnvironment all read the context through getAppContext or app.
        setAppContext(context);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            Log.i(TAG, "current progress init Application:" + processName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // setAppContext has already called webviewSetPath with the no-argument process
                // name; this call passes the name read from the context, and a call the platform
                // rejects is caught and logged inside webviewSetPath.
                webviewSetPath(processName);
            }

            fList = FList.getInstance();
            // Logging starts before the remaining steps so their LogUtils output is captured; it
            // also installs the crash handler.
            initFileLog();
            // MediaPlayer gets the context before initBaseEnvironment, whose initHttpWeb reads
            // MediaPlayer.getXORCryptoKey and whose initP2P starts the P2P core.
            MediaPlayer.mAppContext = getAppContext();
            createNotificationChannel();
            initBaseEnvironment();
            setRxJavaExceptionHandler();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            // Applies a fresh Configuration reset by setToDefaults to the app Resources, keeping
            // the current display metrics.
            Resources resources = getAppContext().getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            //设置为默认主题模式 不自动兼容 深色模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

    }

    public void setAppContext(Context application) {
        app = application;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            webviewSetPath(Utils.getProcessName());
        }
    }

    public Context getAppContext() {
        return app;
    }

    /**
     * 初始化日志记录功能
     */
    private void initFileLog() {
        LogUtils.initLog(true, false, getAppContext());
        LogUtils.i(TAG, "plugin version:100174;\t\trelease time:2025-07-29 17:57:12");
        //初始化捕获Crash的信息
        startErrorLogHandler();
    }

    /**
     * WebView.setDataDirectorySuffix gives each process its own WebView data directory; it must
     * run before any WebView is created in the process and throws otherwise, so the failure is
     * logged and not rethrown.
     */
    public void webviewSetPath(String processName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WebView.setDataDirectorySuffix(processName);
            } catch (Exception e) {
                LogUtils.e(TAG, "setDataDirectorySuffix error : " + e.getMessage());

            }
        }
    }

    /**
     * Order: HTTP registrant first, then the P2P log backup only when READ_EXTERNAL_STORAGE is
     * granted, then the P2P core. setCurrentPluginName also re-runs this when the plugin changes.
     */
    public void initBaseEnvironment() {
        initHttpWeb();
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            backUpP2PFile();
        }
        //如果有集成 那么获取到 P2P SDK 版本号
        initP2P();

    }

    private void initP2P() {
        // P2PSpecial is initialized and given the current host list before p2pInit starts the core
        // with its listeners.
        P2PSpecial.getInstance().init(getAppContext());
        P2PSpecial.getInstance().setP2PHostList(Utils.getCurrentP2PUrl());
        LogUtils.e(TAG, "P2P CORE VERSION : " + MediaPlayer.iGetSDKVersion());
        P2PHandler.getInstance().p2pInit(getAppContext(), new P2PListener(), new SettingListener());
    }


    /**
     * 切换服务器
     *
     * @param severType
     */
    public void switchServer(String severType) {
        // Saves the server type, then pushes the current web, playback and P2P addresses to
        // DHRegistrant and P2PSpecial; unlike initBaseEnvironment it does not call
        // DHRegistrant.init or p2pInit again.
        LogUtils.i(TAG, "switchServer:" + severType);
        SharedPreferencesManager.getInstance().putServerType(getAppContext(), severType);
        DHRegistrant.getInstance().initSever(Utils.getCurrentWebUrl(), Utils.getCurrentSpeedPlaybackUrl());
        P2PSpecial.getInstance().setP2PHostList(Utils.getCurrentP2PUrl());
    }

    /**
     * 初始化http 网络接口
     */
    private void initHttpWeb() {
        LogUtils.i(TAG, "initHttpWeb--->" + Constants.getPackageName());
        // init registers the app version, package name and MediaPlayer XOR key; initSever then
        // sets the web and speed playback base URLs.
        DHRegistrant.getInstance().init(getAppContext(), Utils.getVersionName(getAppContext()), Constants.getPackageName(), MediaPlayer.getXORCryptoKey());
        DHRegistrant.getInstance().initSever(Utils.getCurrentWebUrl(), Utils.getCurrentSpeedPlaybackUrl());
    }

    /**
     * 如果有P2P的log 且SD卡存在的话则备份p2p
     */
    private void backUpP2PFile() {
        if (!Utils.isSdcardExit()) {
            return;
        }
        //如果超过5M则创建新目录备份p2p.log 并清空p2p.log
        long size = Utils.getFileSize(AppConfig.Relese.P2P_LOG_PATH + "p2p.log");
        if (size > (5l * 1024 * 1024)) {
            Utils.copyFileToNewPath(AppConfig.Relese.P2P_LOG_PATH + "p2p.log", AppConfig.Relese.P2P_LOG_PATH
                    + Utils.getYearTime(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss") + "-p2p.log");
            try {
                File file = new File(AppConfig.Relese.P2P_LOG_PATH + "p2p.log");
                if (file.exists()) {
                    file.delete();
                }

            } catch (Exception e) {
                LogUtils.e(TAG, "Delete P2P File Error:" + e);
            }
        }
    }

    /**
     * 创建通知通道
     */
    private void createNotificationChannel() {
        // Notification channels exist only from API 26 (O); below that the method logs and
        // returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LogUtils.e(TAG, "SDK_INT < 26");
            return;
        }
        try {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            NotificationManager notificationManager = (NotificationManager) getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // 通知渠道的id
            String id = "MainService";
            // 用户可以看到的通知渠道的名字.
            String name = "MainService";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Once a channel with this id exists, creating it again does not change its sound,
            // vibration or importance, so edits to these settings only take effect where the
            // channel is new.
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            //桌面launcher的消息角标
            mChannel.setShowBadge(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            long[] vibrate = VOIPCallMsgManager.NOTIFY_VIBRATE_PATTERN;
            mChannel.setVibrationPattern(vibrate);
            mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            // 最后在notificationManager中创建该通知渠道
            notificationManager.createNotificationChannel(mChannel);
        } catch (Exception e) {
            LogUtils.e(TAG, "Create Notification Channel Error:" + e.getMessage());
        }

    }

    /**
     * A FList.InvalidDeviceException leaves deviceInfo null, which makes the result false. HiLink
     * needs the flag, an auth result and device info; XT needs the flag and device info; any other
     * flavor returns false.
     */
    public boolean isAuthSuccessful() {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            LogUtils.i(TAG, "InvalidDeviceException -->" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        HilinkAuthResult hilinkAuthResult = FList.getInstance().getHilinkAuthResult();
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            return isAuthSuccessful && hilinkAuthResult != null && deviceInfo != null;
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            LogUtils.i(TAG, "isAuthSuccessful : " + isAuthSuccessful + " deviceInfo is null : " + (deviceInfo != null));
            return isAuthSuccessful && deviceInfo != null;
        }
        return false;
    }

    public void setAuthSuccessful(boolean authSuccessful) {
        LogUtils.e(TAG, "setAuthSuccessful " + authSuccessful);

        isAuthSuccessful = authSuccessful;
    }

    public static void setUser(User usr) {
        if (usr != null) {
            LogUtils.e(TAG, "setUser = " + usr.toString());
        }
        user = usr;
    }

    public boolean isLogServiceIsRunning() {
        return logServiceIsRunning;
    }

    public void setLogServiceIsRunning(boolean logServiceIsRunning) {
        LogUtils.i(TAG, "setLogServiceIsRunning:" + logServiceIsRunning);
        this.logServiceIsRunning = logServiceIsRunning;
    }

    public boolean isSetPreConnect() {
        return isSetPreConnect;
    }

    public void setSetPreConnect(boolean setPreConnect) {
        isSetPreConnect = setPreConnect;
    }

    public boolean isPreAuthing() {
        return isPreAuthing;
    }

    public void setIsPreAuthing(boolean isPreAuthing) {
        this.isPreAuthing = isPreAuthing;
    }

    public boolean hasPreAuthedAtCurrentDev() {
        return hasPreAuthedAtCurrentDev;
    }

    public void setHasPreAuthedAtCurrentDev(boolean hasPreAuthedAtCurrentDev) {
        this.hasPreAuthedAtCurrentDev = hasPreAuthedAtCurrentDev;
    }

    public void onFirstActivityCreated() {
        LogUtils.i(TAG, "myApp onFirstActivityCreated");
    }

    /**
     * Resets only the pre-connect flag, the auth flag and the user; isPreAuthing,
     * hasPreAuthedAtCurrentDev, userId and currentPluginName keep their values.
     */
    public void clearAllData() {
        setSetPreConnect(false);
        setAuthSuccessful(false);
        user = null;
        LogUtils.i(TAG, "myApp release resources");

    }

    public void stopAllService() {



    }

    public void requestAudioFocus() {
        LogUtils.i(TAG, "requestAudioFocus");
        // The AudioManager is fetched lazily on the first request and reused afterwards.
        if (null == mAudioManager) {
            mAudioManager = (AudioManager) PluginManager.getInstance().getAppContext().getSystemService(Context.AUDIO_SERVICE);
            LogUtils.i(TAG, "null == mAudioManager");
        }
        // Asks for transient focus on the music stream with a null listener, so no focus-change
        // callbacks arrive.
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void lossAudioFocus() {
        LogUtils.i(TAG, "lossAudioFocus");
        // If focus was never requested there is no AudioManager yet, so nothing is abandoned.
        if (null == mAudioManager) {
            LogUtils.i(TAG, "null == mAudioManager");
            return;
        }
        mAudioManager.abandonAudioFocus(null);
    }

    public void setCurrentPluginName(String name) {
        LogUtils.i(TAG, "setCurrentPluginName,  oldPluginName:" + currentPluginName + " ;newPluginName:" + name);
        // Re-initializes only when both the old and the new name are non-empty and differ: "" to
        // "A" just stores A, "A" to "B" re-runs initBaseEnvironment, and "A" to "" stores the
        // empty name without re-init.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(currentPluginName) && !currentPluginName.equals(name)) {
            initBaseEnvironment();
        }
        currentPluginName = name;
    }

    /**
     * 拦截rxjava处理过程中的exception
     * rx默认处理 如果RxJavaPlugins.setErrorHandler没有设置，框架会用自己默认的handler来处理异常，会抛出异常，从而引起app crash。
     * 设置后可以统一处理异常
     */
    private void setRxJavaExceptionHandler() {
        // Only the message is logged; the error's stack trace is dropped.
        RxJavaPlugins.setErrorHandler(it -> {
            LogUtils.e(TAG, "RxJava happen exception:" + it.getMessage());
        });
    }

    private void startErrorLogHandler() {
        // 使用application初始化崩溃管理器
        CrashHandler.getInstance().init(app);
    }

    public void setPluginServeType(Context context, String serverType) {
        // Only stores the type; unlike switchServer it does not push new addresses to DHRegistrant
        // or P2PSpecial.
        SharedPreferencesManager.getInstance().putServerType(context, serverType);
    }

    public void setUserId(String userId) {
        LogUtils.i(TAG, "setUserId:" + userId);
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public XTModuleCallBack getXtModuleCallBack() {
        return xtModuleCallBack;
    }

    public void setXtModuleCallBack(XTModuleCallBack xtModuleCallBack) {
        this.xtModuleCallBack = xtModuleCallBack;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * 更新设备功能的第三方标识
     *
     * @param deviceId              设备id
     * @param deviceFuncMetaDataObj 功能掩码
     */
    public void updateDeviceFunctionMask(String deviceId, long deviceFuncMetaDataObj) {
        // Updates the mask only when deviceId equals the uid of the device FList currently holds;
        // an empty id, missing device info or another device's id is logged and ignored.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.e(TAG, "updateDeviceFunctionMask failure:device id is null");
            return;
        }
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (null == deviceInfo) {
            LogUtils.e(TAG, "updateDeviceFunctionMask failure:device info obj is null");
            return;
        }
        //如果是插件当前的设备，修改插件内设备的第三方标识
        if (deviceId.equals(deviceInfo.getUid())) {
            deviceInfo.setFunctionMask(deviceFuncMetaDataObj);
        } else {
            LogUtils.e(TAG, "updateDeviceFunctionMask failure:device id is not current device");
        }
    }

    public HiLinkDeviceInfo getPluginDeviceInfo() {
        HiLinkDeviceInfo info = null;
        // An InvalidDeviceException is swallowed and null is returned, so callers must handle a
        // null result.
        try {
            info = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {

        }
        return info;
    }

    public int getLastNotifyId() {
        // Only stored here; it stays 0 until setLastNotifyId is called.
        return mLastNotifyId;
    }

    public void setLastNotifyId(int mLastNotifyId) {
        this.mLastNotifyId = mLastNotifyId;
    }
}
