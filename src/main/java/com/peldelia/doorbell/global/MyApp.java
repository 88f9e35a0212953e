/*
 * Application entry point that, only in the app's default process, sets up the plugin layer, file
 * logging, RxJava error handling, cache paths, notification channels, P2P log rotation, the P2P
 * core and optional SDKs, then tracks started activities. Most shared state lives in public static
 * fields that other code reads and writes directly. app holds this instance once onCreate has run
 * in the default process. The order in onCreate matters: app is set before helpers that
 * dereference it, and LOG_SWITCH is set before notification channels are created. The activity
 * counter and top-activity reference let isBackground and getTopActivity answer without asking the
 * system.
 */
package com.peldelia.doorbell.global;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PSpecial.P2PSpecial;
import com.p2p.core.utils.MyUtils;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.CallLog;
import com.peldelia.doorbell.entity.NotifyPushMessage;
import com.peldelia.doorbell.entity.P2PSingleMessage;
import com.peldelia.doorbell.entity.UpdateInfoResult;
import com.peldelia.doorbell.entity.User;
import com.peldelia.doorbell.service.MainServiceHelper;
import com.peldelia.doorbell.utils.InitOtherSdkUtils;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.AbstractP2PFactory;
import com.peldelia.xthilinkapi.P2PHelper;
import com.peldelia.xthilinkapi.PluginCommonManager;
import com.peldelia.xthilinkapi.PluginFlavors;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

public class MyApp extends Application {
    /**
     * Assigned only in onCreate of the default process; in any other process of the app it stays
     * null.
     */
    public static MyApp app;

    private static String TAG = "MyApp";

    public static int SCREENHIGHT;

    public static int SCREENWIGHT;

    /**
     * default adapted device id
     */
    public static String currentMonitorDevice;

    /**
     * the last addDeviceId
     */
    public static String addDeviceId;

    /**
     * 展示推送消息的实体类
     */
    public static P2PSingleMessage p2pSingleMessage;

    /**
     * app device time - server time
     */
    public static long deviationTime;

    /**
     * P2P call type
     */
    public static int monitorCallType = 1;

    public static boolean isRunMain;

    public static boolean IS_OLD_USER = true;

    public static User mUserBean;

    public static String productConfigPath;

    public static String audioPath;

    public static String userHeadPath;

    public static String doorMusicPath;

    public static String chatPicturePath;

    public static String recordAudioPath;

    public static String recordVideoPath;

    public static String recordThumbnailPath;

    /**
     * initLogSwitch forces this to true at startup, and createNotificationChannel reads it
     * afterwards to decide whether to create the LogService channel.
     */
    public static boolean LOG_SWITCH = true;

    public static boolean IS_IN_STAND_ALONE_MODE;

    public static boolean IS_IN_MATCH_NET_MODE;

    public static boolean FORCE_IN_STAND_ALONE_MODE;

    public static UpdateInfoResult updateInfo;

    public static boolean isStartDownUpdateApk;

    public static int smokeDetecterState;

    public static NotifyPushMessage notifyPushMessage;

    public static boolean isP2pCalling;

    public static int mDoorbellLeaveMessageWaitTime = 30;

    public static int SmokeAlertMsgWaitTime = 60;

    public static boolean isP2pCallUiShowing;

    /**
     * 保存远程呼叫信息
     */
    public static CallLog LastCallLog;

    /**
     * Gates background detection: until this is true, isBackground returns false and
     * onActivityStopped logs nothing, even with zero started activities.
     */
    public static boolean IS_APP_STARTED_COMPLETELY;

    public static boolean IS_TELEPHONY_CALLING;


    /**
     * indicate p2p disconnected type
     */
    public static int P2PDisconnectType;

    /**
     * Last activity that reached onActivityStarted; cleared only when that same activity stops.
     */
    private static Activity mTopActivity;

    /**
     * Count of activities between onActivityStarted and onActivityStopped; 0 means none is
     * started.
     */
    public static int ActivityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once per process, so the process name decides whether the
        // initialisation below runs at all.
        String curProcess = Utils.getProcessName();
        System.out.println("curProcess = " + curProcess);

        // Only the process named after the package runs the setup; an empty name or any other
        // process skips it all, leaving app and the static paths unset.
        if (!TextUtils.isEmpty(curProcess) && TextUtils.equals(curProcess, getPackageName())) {
            // Flavor and P2P factory are registered before initHiLinkPlugin and initP2P run.
            PluginFlavorsManager.getInstance().setPluginFlavors(new PluginFlavors() {
                @Override
                public String getPluginFlavors() {
                    return "PeldeLia";
                }
            });
            // Whenever the plugin layer calls createP2PHelper, this factory hands out a new
            // MainServiceHelper.
            PluginFlavorsManager.getInstance().setAbstractP2PFactory(new AbstractP2PFactory() {
                @Override
                protected P2PHelper createP2PHelper() {
                    return new MainServiceHelper();
                }
            });
            // Must precede setUser, backUpP2PFile and createNotificationChannel, which use app
            // directly.
            app = this;
            setUser();
            MyUtils.setContext(app);
            initFileLog();
            setRxJavaErrorHandler();
            initHiLinkPlugin();
            setFilePath();
            initLogSwitch();
            createNotificationChannel();
            // Needs read-storage permission already granted; without it the rotation waits for a
            // later launch.
            backUpP2PFile();
            initP2P();
            initOtherSdk();
            setActivityLifecycleCallbacks();
        }
    }

    private void initOtherSdk() {
        // A missing key reads as false, so on a fresh install the other SDKs are not started; this
        // check runs only during onCreate.
        boolean isAgree = SharedPreferencesManager.getInstance().getUserAgreePrivacyPolicy(app);
        if (isAgree) {
            InitOtherSdkUtils.init(app);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // be loaded during onCreate.
        MultiDex.install(this);
    }

    private void initLogSwitch() {
        // Set to true regardless of the user-open-log value kept in SharedPreferencesManager,
        // which is not read here.
        LOG_SWITCH = true;
    }

    private void setFilePath() {
        // Each path lies under the app-private cache directory and ends with a separator so
        // callers can append a file name; nothing is created on disk here. Example: cache dir C
        // gives audioPath C/audio/ and recordVideoPath C/deviceRecord/video/.
        String cachePath = this.getCacheDir().getPath();
        audioPath = cachePath + File.separator + "audio" + File.separator;
        userHeadPath = cachePath + File.separator + "head" + File.separator;
        doorMusicPath = cachePath + File.separator + "doorMusic" + File.separator;
        chatPicturePath = cachePath + File.separator + "chatPicture" + File.separator;
        recordVideoPath = cachePath + File.separator + "deviceRecord" + File.separator + "video" + File.separator;
        recordAudioPath = cachePath + File.separator + "deviceRecord" + File.separator + "audio" + File.separator;
        productConfigPath = cachePath + File.separator + "productConfig" + File.separator;
        recordThumbnailPath = cachePath + File.separator + "deviceRecord" + File.separator + "thumbnail" + File.separator;
    }

    private void initHiLinkPlugin() {
        PluginManager.getInstance().init(this);

        /*
         * 设置插件的Context
         */
        PluginManager.getInstance().setAppContext(this);

        /*
         * 设置插件的通知回调接口
         */
        HiLinkCallBackManager.getInstance().setContext(this);
        // The callback manager receives its context before being handed to the plugin manager as
        // the callback target.
        PluginManager.getInstance().setXtModuleCallBack(HiLinkCallBackManager.getInstance());

        /*
         * 设置插件服务类型
         */
        PluginManager.getInstance().setPluginServeType(this, "");

        /*
         * 设置APP版本号
         */
        PluginManager.getInstance().setAppVersion("3.22.6202");
    }

    private void setRxJavaErrorHandler() {
        // Without a global handler, RxJava 2 rethrows errors that cannot be delivered (for example
        // after disposal) and crashes the process; here they are only logged.
        Consumer<Throwable> errorHandler = throwable -> {
            LogUtils.e(TAG, "MyApp setRxJavaErrorHandler " + throwable.getMessage());
        };
        RxJavaPlugins.setErrorHandler(errorHandler);
    }

    private void initP2P() {
        P2PSpecial.getInstance().init(this);
        P2PSpecial.getInstance().setP2PHostList(HttpSeverConfig.SeverURL.P2P_LIST_URL, 51703);
        LogUtils.e(TAG, "P2P CORE VERSION : " + MediaPlayer.iGetSDKVersion());
    }

    private void backUpP2PFile() {
        // Uses MyApp.app, so app must already be assigned.
        if (ContextCompat.checkSelfPermission(MyApp.app,  Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!com.peldelia.doorbell.utils.Utils.isSdcardExit()) {
            return;
        }
        // Threshold is 5242880 bytes = 5 * 1024 * 1024. Example: a 6 MB p2p.log is copied to a
        // file named with the current yyyy-MM-dd-HH-mm-ss timestamp plus -p2p.log, then the
        // original is deleted.
        if (com.peldelia.doorbell.utils.Utils.getFileSize(AppConfig.Relese.P2P_LOG_PATH + "p2p.log") > 5242880L) {
            String yearTime = com.peldelia.doorbell.utils.Utils.getYearTime(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss");
            com.peldelia.doorbell.utils.Utils.copyFileToNewPath(AppConfig.Relese.P2P_LOG_PATH + "p2p.log", AppConfig.Relese.P2P_LOG_PATH + yearTime + "-" + "p2p.log", null);
            try {
                File p2pFile = new File(AppConfig.Relese.P2P_LOG_PATH + "p2p.log");
                if (p2pFile.exists()) {
                    p2pFile.delete();
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Delete P2P File Error:" + e);
            }
        }
    }

    /**
     * Android 8.0以上必须创建消息通道，否则无效
     */
    private void createNotificationChannel() {
        // Notification channels exist only from API 26; on older systems this does nothing.
        // Re-running on every launch does not create duplicate channels, since the ids stay the
        // same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Notifications must use the id MainService to post on this low-importance,
                // badge-less channel; its user-visible name comes from a string resource.
                NotificationChannel defaultChannel = new NotificationChannel("MainService",   //id
                        getString(R.string.other_msg_notification),                                                         //描述，用户可见
                        NotificationManager.IMPORTANCE_LOW);                                                        //优先级
                defaultChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                defaultChannel.setShowBadge(false);
                // All three channels use the same fixed android.resource sound URI built from the
                // package name.
                defaultChannel.setSound(Uri.parse("android.resource://" + app.getPackageName() + "/2131689477"), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationManager.createNotificationChannel(defaultChannel);

                // High importance, public lockscreen visibility, a badge and vibration make
                // GroupMessage notifications stand out, unlike MainService. In the pattern, the
                // first 200 is a delay in ms and the second is 200 ms of vibration.
                NotificationChannel groupMessageChannel = new NotificationChannel("GroupMessage",
                        getString(R.string.new_msg_notification),
                        NotificationManager.IMPORTANCE_HIGH);
                groupMessageChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                groupMessageChannel.setShowBadge(true);
                groupMessageChannel.enableVibration(true);
                groupMessageChannel.setVibrationPattern(new long[]{200, 200});
                groupMessageChannel.setSound(Uri.parse("android.resource://" + app.getPackageName() + "/2131689477"), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationManager.createNotificationChannel(groupMessageChannel);

                /*
                 * Log Service服务
                 */
                if (LOG_SWITCH) {
                    // Created only while LOG_SWITCH is true, which initLogSwitch has just set.
                    NotificationChannel logChannel = new NotificationChannel("LogService",
                            "LogService",
                            NotificationManager.IMPORTANCE_LOW);
                    logChannel.setShowBadge(false);
                    logChannel.setSound(Uri.parse("android.resource://" + app.getPackageName() + "/2131689477"), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    notificationManager.createNotificationChannel(logChannel);
                }
            } catch (Exception e) {
                // Any exception, such as a missing string resource, is logged and skips the
                // channels not yet created in this block.
                LogUtils.e(TAG, "Create Notification Channel Error:" + e.getMessage());
            }
        }
    }

    /**
     * 监听App切换到前台和后台的通知
     */
    private void setActivityLifecycleCallbacks() {
        // Counts started activities: up in onActivityStarted, down in onActivityStopped. Going
        // from 0 to 1 is logged as foreground, and back to 0 as background.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogUtils.i(TAG, "savedInstanceState " + savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Checked before incrementing, so only the first started activity logs the
                // foreground transition.
                if (ActivityCount == 0) {
                    LogUtils.e(TAG, "to foreground");
                }
                ActivityCount++;
                mTopActivity = activity;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityCount--;
                // Once IS_APP_STARTED_COMPLETELY is set, stops that bring the count to 0 are
                // logged; earlier ones are not.
                if (IS_APP_STARTED_COMPLETELY && ActivityCount == 0) {
                    LogUtils.e(TAG, "to background");
                }
                // Clears the reference only if the stopping activity is the recorded one. When B
                // starts before A stops, mTopActivity already points to B and is kept.
                if (mTopActivity == activity) {
                    mTopActivity = null;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Returns null when no activity is started, or when the last started one has stopped.
     */
    public static Activity getTopActivity() {
        return mTopActivity;
    }

    /**
     * True only when startup is flagged complete and the started-activity count is 0.
     */
    public static boolean isBackground() {
        if (IS_APP_STARTED_COMPLETELY) {
            if (ActivityCount == 0) {
                return true;
            }
        }
        return false;
    }

    private void initFileLog() {
        LogUtils.Builder builder = LogUtils.Builder.newBuilder();
        // The file count and size limits cap file logs at about 5 × 5 MB = 25 MB, stored in the
        // root files directory and also echoed to logcat.
        builder.saveLogToFile(true) //save log to file or not
                .logFileName("peldelia_doorbell") //file prefix name
                .maxFileCount(5) //max log file count
                .fileSize(5 * 1024 * 1024)//every file max size
                .logFolder(MyUtils.getRootFilesDir())//root log folder
                .isPrintToLogcat(true);

        LogUtils.initLog(builder.build());
    }

    /**
     * Stores the new user, restarts the push countdown in FList, then passes the user id to both
     * plugin managers.
     */
    public static void setUserBean(User user){
        mUserBean = user;
        FList.getInstance().countDownTimeForPush();
        initPlugin();
    }
    private void setUser(){
        // Restores the persisted user at startup; the result may be null.
        mUserBean = UserPersist.getInstance().getUser(app);
        initPlugin();
    }

    private static void initPlugin() {
        // With a null user, neither plugin manager is told a user id, so any earlier id there is
        // left unchanged.
        if(mUserBean != null) {
            PluginCommonManager.getInstance().setUser(mUserBean.getFuserid());
            PluginManager.getInstance().setUserId(mUserBean.getFuserid());
        }
    }
}
