/*
 * Hosts the signed-in home screen. onCreate first sends the user to standalone mode, the link page
 * or login when one of those applies. Otherwise it shows the device list fragment, registers a
 * broadcast receiver and EventBus, and forwards any call, alarm or push payload in the launch
 * intent to the matching activity. Later notification taps arrive through onNewIntent. A firmware
 * upgrade started from the bottom popup is tracked through shared fields: upgradeDevice,
 * upgradePopWindow and a one-second Handler tick counted in upgradeTime, which EventBus progress
 * and ack events reset or end. onResume restarts the P2P service and may reopen a call the user
 * barely saw, and onDestroy tears the shared state down.
 */
package com.peldelia.doorbell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.p2p.core.MediaPlayer;
import com.p2p.core.global.P2PConstants;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.eventbus.action.RemoteMsgAckEvent;
import com.peldelia.doorbell.eventbus.action.RemoteMsgEvent;
import com.peldelia.doorbell.fragment.DeviceAllFragment;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.P2PMsgConstants;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.message.p2p.comm.ShareMessage;
import com.peldelia.doorbell.message.p2p.comm.UpgradeReportInfo;
import com.peldelia.doorbell.message.p2p.notify.RecvNotifyMessage;
import com.peldelia.doorbell.thread.MainThread;
import com.peldelia.doorbell.utils.Android10Helper;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.PushMessageManager;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.utils.WifiUtils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.doorbell.widget.dialog.SelfStartingHelpDialog;
import com.peldelia.doorbell.widget.popwindow.DeviceUpgradePopWindow;
import com.peldelia.libhilinkwork.utils.PermissionUtils;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */

public class MainActivity extends BaseActivity {
    /**
     * Set to this in onCreate before any other use; the dialogs, receiver and launch intents built
     * here use it as their context.
     */
    private Context mainContext;
    private static String TAG = MainActivity.class.getSimpleName();
    private DeviceAllFragment deviceAllFragment; // 设备列表
    public static final String DEVICEALL_TAG = "deviceAllFragment";

    private RelativeLayout rlMain;
    private RelativeLayout fragContainer;
    /**
     * Tag of the last shown child screen. It starts as "fragment", is written to the saved state
     * and read back on restore, and skipMainChildInterface compares against it.
     */
    private String oldFragTag = "fragment";
    private ConfirmOrCancelDialog updateDialog; // 是否进行更新的对话框
    private DeviceUpgradePopWindow upgradePopWindow; // 设备升级的窗口
    /**
     * Device whose upgrade the popup is tracking. It is set when the popup is requested and
     * cleared in the listener's dismiss, and while it is null every RemoteMsgAckEvent is ignored.
     */
    private Device upgradeDevice;
    /**
     * Seconds counted by the timeout tick since the upgrade was sent or since the last progress
     * message; the tick stops waiting at 60.
     */
    private int upgradeTime;
    private Handler upgradeHandler;
    private DeviceUpgradePopWindow.UpgradeListener upgradeListener;

    private boolean isRegFilter;

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_main;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_MAIN;
    }

    @Override
    protected void initView() {

        rlMain = (RelativeLayout) findViewById(R.id.rl_main);
        fragContainer = (RelativeLayout) findViewById(R.id.frag_container);

        Android10Helper.getSingleton().start();
        applyNotificationPermission();
    }

    private void applyNotificationPermission() {
        boolean isEnabled = Utils.isNotificationsEnabled(MainActivity.this);
        if (!isEnabled) {
            // POST_NOTIFICATIONS is a runtime permission from API 33 on, so older systems get no
            // request here; the callback only logs the outcome.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.getPermissionCombined(MainActivity.this, (requestCode, type) -> {
                    LogUtils.i(TAG, "request notify permission: " + type);
                }, new String[]{"android.permission.POST_NOTIFICATIONS"});
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainContext = this;
        // Screen size goes into MyApp globals before any routing branch, so it is set even when
        // this activity finishes at once.
        getHightAndWight();
        FList.getInstance().clearDataList();
        // Marked before the routing checks, so it is true even when one of the early exits below
        // finishes this activity.
        MyApp.IS_APP_STARTED_COMPLETELY = true;
        if (MyApp.IS_IN_STAND_ALONE_MODE) {
            finish();
            return;
        }
        final String wifiName = WifiUtils.getInstance().getConnectWifiName();
        // When Utils judges from the connected Wi-Fi name that the phone is on a device's own
        // network, standalone mode opens with a Device whose id is "1", and this activity
        // finishes.
        if (Utils.isInStandaloneMode(wifiName)) {
            Intent intent = new Intent(this, StandaloneModeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Device device = new Device();
            device.setFdeviceid("1");
            intent.putExtra("Device", device);
            intent.putExtra("standaloneMode", true);
            startActivity(intent);
            finish();
            return;
        }

        // With no user in memory, a stored first-launch value of 1 sends the user to login; any
        // other value sends them to the link page and marks them as not an old user.
        if (MyApp.mUserBean == null) {
            final int firstLaunch = SharedPreferencesManager.getInstance().getFirstLaunch(mainContext);
            Intent intent;
            if (firstLaunch != 1) {
                intent = new Intent(mainContext, LinkPageActivity.class);
                MyApp.IS_OLD_USER = false;
            } else {
                intent = new Intent(mainContext, LoginActivity.class);
            }
            startActivity(intent);
            finish();
        } else {
            LogUtils.e(TAG, "user = " + MyApp.mUserBean.toString());
            MyApp.isRunMain = true;
            // Everything from here on runs only for a signed-in user, which is why onDestroy
            // checks the EventBus registration instead of assuming it.
            regFilter();
            getSaveFragment(savedInstanceState);
            FList.getInstance().getUpdateInfoToShow(mainContext);
            showMesgSettingsGudeDialog();

            // Extras are only logged here; the isLogin flag starts the main service at once
            // instead of waiting for onResume.
            if (getIntent() != null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        LogUtils.d(TAG, "FCM Key: " + key + ", Value: " + extras.get(key));
                    }
                }
                if (getIntent().getBooleanExtra("isLogin", false)) {
                    PluginFlavorsManager.getInstance().getP2PHelper().startMainService(MyApp.app);
                }
            }

            // Launch-time payloads go through processNewMessage; payloads that arrive later
            // through onNewIntent go through the other handlers.
            processNewMessage(getIntent());
            PluginFlavorsManager.getInstance().getP2PHelper().starReapte(MyApp.app);

            EventBus.getDefault().register(this);
            // Runs after EventBus registration and only schedules a delayed jump, so the home
            // screen is set up first.
            pushJump();
        }
    }

    public static final String KEY_JUMP_CLASS = "JUMP_CLASS";

    private void pushJump() {
        Intent intent = getIntent();
        if (null == intent) {
            LogUtils.i(TAG, "pushJump intent is null .");
            return;
        }

        // Despite the key name, the extra is read as a device id; a missing or empty value ends
        // the jump.
        String deviceId = intent.getStringExtra(KEY_JUMP_CLASS);
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.i(TAG, "pushJump intent deviceId is null .");
            return;
        }

        // 延迟1秒后跳转到设备记录页面
        new Handler().postDelayed(() -> {
            // Runs 1000 ms later on the looper of the thread that created the Handler. The device
            // is looked up for the current user, and nothing opens if it is not in the database.
            Device device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), deviceId);
            if (device != null) {
                Intent intentRecord = new Intent(MainActivity.this, DeviceRecordActivity.class);
                intentRecord.putExtra("Device", device);
                startActivity(intentRecord);
            }
        }, 1000);
    }

    /**
     * 获取手机分辨率
     */
    private void getHightAndWight() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        MyApp.SCREENWIGHT = dm.widthPixels;
        MyApp.SCREENHIGHT = dm.heightPixels;
    }

    /**
     * 获取保存的界面
     */
    private void getSaveFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            oldFragTag = savedInstanceState.getString("oldFragTag", oldFragTag);
            LogUtils.e(TAG, "savedInstanceState not null ----> oldFragTag:" + oldFragTag);
            // 由于是新开的实例，之前fragment的实例会为空
            deviceAllFragment = (DeviceAllFragment) getSupportFragmentManager().findFragmentByTag(DEVICEALL_TAG);
            // Both branches end in showDeviceAllFragment; the switch only separates a restored
            // device-list tag from any other value.
            switch (oldFragTag) {
                case DEVICEALL_TAG:
                    showDeviceAllFragment();
                    break;
                default:
                    toShowFragment();
                    break;
            }
        } else {
            LogUtils.e(TAG, "savedInstanceState null ----> oldFragTag:" + oldFragTag);
            toShowFragment();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the upgrade popup shows, returning false drops every touch meant for the
        // activity's views. The popup is also made non-focusable and not outside-touchable when it
        // is shown.
        if (upgradePopWindow != null && upgradePopWindow.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    private void toShowFragment() {
        showDeviceAllFragment();
    }

    /**
     * 注册广播
     */
    private void regFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("com.peldelia.doorbell.ACTION_LOGOUT");
        intentFilter.addAction("com.peldelia.doorbell.ACTION_SESSIONID_ERROR");
        intentFilter.addAction("com.peldelia.doorbell.DOWNLOAD_APP_APK_RESULT");
        intentFilter.addAction("com.peldelia.doorbell.DEVICE_LIST_UPDATE");
        intentFilter.addAction("com.peldelia.doorbell.DEVICE_NAME_UPDATE");
        intentFilter.addAction("com.peldelia.doorbell.MAINSERVICE_DISCONNECT");
        // Registration is handed the activity lifecycle. The receiver listens for connectivity
        // changes and for the app's own logout, session, download, device-list and service
        // actions.
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, intentFilter, false, getLifecycle());
        isRegFilter = true;
    }

    /**
     * 显示设备列表界面
     */
    private void showDeviceAllFragment() {
        // Reuse order: first the field, then a fragment already in the manager under the tag, and
        // only then a new instance added to the container.
        if (null == deviceAllFragment) {
            // 先进行判断根据Tag 去获取界面
            deviceAllFragment = (DeviceAllFragment) getSupportFragmentManager().findFragmentByTag(DEVICEALL_TAG);
            if (null == deviceAllFragment) {
                deviceAllFragment = new DeviceAllFragment();
                getSupportFragmentManager().beginTransaction().add(fragContainer.getId(), deviceAllFragment, DEVICEALL_TAG).commit();
            }
        }
        // Also runs right after the add, so a fragment that was just added also goes through the
        // show step, in its own transaction.
        replaceFragment(deviceAllFragment, DEVICEALL_TAG);
    }

    /**
     * 设备界面切换
     */
    private void replaceFragment(Fragment fragment, String tag) {
        if (null == fragment) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Showing the device list hides nothing; any other tag hides the device list first if
            // it is visible.
            switch (tag) {
                case DEVICEALL_TAG:
                    break;
                default:
                    if (deviceAllFragment != null && !deviceAllFragment.isHidden()) {
                        ft.hide(deviceAllFragment);
                    }
                    break;
            }
            if (!fragment.isVisible()) {
                LogUtils.e(TAG, "show fragment tag:" + tag);
                ft.show(fragment);
            }
            // A commit after the state is saved throws IllegalStateException; the catch logs it
            // and the screen stays as it was.
            ft.commit();
        } catch (Exception e) {
            LogUtils.e(TAG, "replace fragment error:" + e.getMessage());
        }
    }

    /**
     * 是否更新
     */
    private void showIsToUpdate(final String apkPath) {
        // The dialog is built once, and its confirm listener keeps the apkPath from that first
        // call. Later calls only show it again if it is not already showing.
        if (null == updateDialog) {
            updateDialog = new ConfirmOrCancelDialog(mainContext, R.string.is_to_update_app, R.string.cancel, R.string.confirm);
            updateDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {

                @Override
                public void onConfirm() {
                    Utils.installApk(MainActivity.this, new File(apkPath));
                }

                @Override
                public void onCancel() {
                }
            });
            updateDialog.setCanceledOnTouchOutside(false);
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    private void toLogOut(boolean isSessionError) {
        // The popup is told about the logout and the timeout tick is stopped before Utils performs
        // the logout and this activity finishes.
        if (upgradePopWindow != null && upgradePopWindow.isShowing()) {
            upgradePopWindow.loginOut();
            stopUpgradeTimeOutHandler();
        }
        Utils.toLogOut(MainActivity.this, isSessionError);
        finish();
    }

    private void getNotifiyGroupIdToSkipChat(Intent intent) {
        if (intent == null) return;
        // Zero is the default when an extra is missing, so a zero id means that kind of
        // notification is absent. When both ids are present, both screens are started in this
        // order.
        long motionDetectionDeviceId = intent.getLongExtra("motionDetectionDeviceId", 0);
        long lingerAlarmDeviceId = intent.getLongExtra("lingerAlarmDeviceId", 0);
        LogUtils.i(TAG, "motionDetectionDeviceId:" + motionDetectionDeviceId + "; lingerAlarmDeviceId:" + lingerAlarmDeviceId);
        if (motionDetectionDeviceId != 0) {
            Device device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), String.valueOf(motionDetectionDeviceId));
            if (device != null) {
                // The device's latest-record count is set to 0 before its home-record screen
                // opens.
                DeviceUtils.setDeviceCountLatestRecord(device, 0);
                Intent intentHomeRecord = new Intent(mContext, LookHomeRecordActivity.class);
                intentHomeRecord.putExtra("Device", device);
                mContext.startActivity(intentHomeRecord);
            }
        }
        if (lingerAlarmDeviceId != 0) {
            Device device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), String.valueOf(lingerAlarmDeviceId));
            if (device != null) {
                Intent intentRecord = new Intent(mContext, DeviceRecordActivity.class);
                intentRecord.putExtra("Device", device);
                mContext.startActivity(intentRecord);
            }
        }
    }

    private void getNotifyToMessage(Intent intent) {
        if (intent == null) return;
        RecvNotifyMessage message = (RecvNotifyMessage) intent.getSerializableExtra("RecvNotifyMessage");
        if (message != null) {
            if (message.getSub() != null) {
                // Only a type 128 message whose inner JSON cmd is 1 or 2 reloads the device list;
                // every other message is ignored here.
                if (message.getType() == 128 && message.getSub().getMsgJson() != null) {
                    if (message.getSub().getMsgJson().getCmd() == 1 || message.getSub().getMsgJson().getCmd() == 2) {
                        FList.getInstance().getMyDevice();
                        LogUtils.i(TAG, "getNotifyToMessage: MainActivity is start getMyDevice()");
                    }
                }
            }
        }
    }

    private void showMesgSettingsGudeDialog() {
        // The guide is considered only when the user has at least one doorbell and both Utils
        // checks, for the self-start tip and for the phone brand, pass.
        List<Device> doorbellList = DbUtil.getDeviceService().getAllDoorbell(MyApp.mUserBean.getFuserid());
        if (doorbellList == null || doorbellList.size() <= 0) {
            LogUtils.e(TAG, "doorbellList is empty");
            return;
        }
        if (!(Utils.isNeedShowSelfStartTip(mainContext) && Utils.isNeedShowSelfStartDialogForBrand())) {
            return;
        }
        long lastShowTime = SharedPreferencesManager.getInstance().getShowMesgSettingsGuideTime(mainContext, MyApp.mUserBean.getFuserid());
        long currentTimeMillis = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, so the dialog shows only when more than a day has
        // passed since the stored time. A stored time 23 hours back shows nothing. The time is
        // read here, not written.
        if (currentTimeMillis - lastShowTime > 24 * 60 * 60 * 1000) {
            new SelfStartingHelpDialog(mainContext).show();
        }
    }

    private void processNewMessage(Intent intent) {
        if (intent != null) {
            ShareMessage shareMessage = (ShareMessage) intent.getSerializableExtra("ShareMessage");
            if (shareMessage != null) {
                // An alarm command opens the smoke detector alert; CALLING_PUSH and every other
                // command open the call screen.
                switch (shareMessage.getCmd()) {
                    case Constants.MesgType.ALAMR:// 消防报警请求
                        handleAlamrMsg(shareMessage);
                        break;
                    case Constants.MesgType.CALLING_PUSH:// 视频呼叫请求
                        getCallMessageToCalling(shareMessage);
                        break;
                    default:
                        getCallMessageToCalling(shareMessage);
                        break;
                }

            } else {
                // Without a ShareMessage, or without any intent, a pending offline push held in
                // MyApp is handed to PushMessageManager.
                if (MyApp.notifyPushMessage != null) {
                    PushMessageManager.handleOfflinePushMsg(this);
                }
            }
        } else {
            if (MyApp.notifyPushMessage != null) {
                PushMessageManager.handleOfflinePushMsg(this);
            }
        }
    }

    private void getCallMessageToCalling(ShareMessage message) {
        if (message != null) {
            Intent intent1 = new Intent();
            // NEW_TASK is set on each launch intent here, as they are started through the stored
            // context.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setClass(mainContext, CallActivity.class);
            intent1.putExtra("ShareMessage", message);
            mainContext.startActivity(intent1);
        }
    }

    private void handleAlamrMsg(ShareMessage message) {
        if (message != null) {
            Intent intent1 = new Intent();
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setClass(mainContext, SmokeDetectorAlertActivity.class);
            intent1.putExtra("ShareMessage", message);
            mainContext.startActivity(intent1);
        }
    }

    /**
     * Same launch as the ShareMessage overload, but it reads the message from the intent itself,
     * which must not be null.
     */
    private void getCallMessageToCalling(Intent intent) {
        ShareMessage message = (ShareMessage) intent.getSerializableExtra("ShareMessage");
        if (message != null) {
            Intent intent1 = new Intent();
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setClass(mainContext, CallActivity.class);
            intent1.putExtra("ShareMessage", message);
            mainContext.startActivity(intent1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainThread.getInstance().setOpenThread(true);
        // Notifications are cleared when the screen is unlocked or switched on; they are kept only
        // when it is both locked and off.
        boolean bAppOnForeground = Utils.isScreenOn(MainActivity.this);
        boolean bAppLocked = Utils.isScreenLocked(MainActivity.this);
        LogUtils.e(TAG, "isScreenOn = " + bAppOnForeground + " isScreenLocked = " + bAppLocked);
        // 屏幕未锁定 或 屏幕处于开启状态
        if (!bAppLocked || bAppOnForeground) {
            Utils.clearAllNotification();
        }
        // The main service start is repeated on every resume, so the P2P link is brought back
        // whenever the home screen returns.
        PluginFlavorsManager.getInstance().getP2PHelper().startMainService(MyApp.app);
        LogUtils.e(TAG, "start Main Service");
        checkAndCallBack();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a notification tap delivered to the running activity: device-record jumps first,
        // then a possible device-list reload, then a child-screen switch.
        getNotifiyGroupIdToSkipChat(intent);
        getNotifyToMessage(intent);
        skipMainChildInterface(intent);
    }

    private void skipMainChildInterface(Intent intent) {
        if (intent == null) return;
        String child_interface = intent.getStringExtra("childInterface");
        if (TextUtils.isEmpty(child_interface))
            return;
        switch (child_interface) {
            case DEVICEALL_TAG:
                // oldFragTag becomes the device-list tag only through restored state. With the
                // default value, a device-list request calls showDeviceAllFragment; otherwise the
                // request is only logged.
                if (!oldFragTag.equals(DEVICEALL_TAG)) {
                    showDeviceAllFragment();
                } else {
                    LogUtils.e(TAG, "not find child Interface");
                }
                break;
            default:
                LogUtils.e(TAG, "not find child Interface");
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        LogUtils.e(TAG, "onSaveInstanceState:" + oldFragTag);
        // Written before super, so the tag is part of the bundle that getSaveFragment reads on
        // recreation.
        outState.putString("oldFragTag", oldFragTag);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * 进行退出处理
     */
    @Override
    public void onBackPressed() {
        // Back never finishes this activity. With no upgrade popup it goes to the home screen and
        // the activity stays alive; while the popup shows, back is ignored.
        if (upgradePopWindow == null || !upgradePopWindow.isShowing()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    public void showDeviceUpgradePopWindow(final String newVersion, Device device) {
        // The device is stored before the product lookup, so upgradeDevice stays set even when the
        // model has no product config and no popup opens.
        upgradeDevice = device;
        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        if (product == null) {
            LogUtils.e(TAG, "show Device  upgrade pop window product is null");
            return;
        }
        // Each call replaces the popup field and rebuilds the listener, so success writes the
        // newVersion given in this call.
        upgradePopWindow = new DeviceUpgradePopWindow(mContext, product.getAvatar(), newVersion, product.getPowerType(), device);
        initUpgradeListener(newVersion);
        upgradePopWindow.setUpgradeListener(upgradeListener);
        upgradePopWindow.setFocusable(false);
        upgradePopWindow.setOutsideTouchable(false);
        upgradePopWindow.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);

    }

    private void initUpgradeListener(final String newVersion) {
        upgradeListener = new DeviceUpgradePopWindow.UpgradeListener() {
            @Override
            public void cancel() {
                // Cancel only closes the popup and records an analytics event; no upgrade command
                // is sent.
                upgradePopWindow.dismiss();
                BuriedPointUtils.trackCustomEvent(mainContext, "cancel_upgrade_dialog_after_device_added_cancel");
            }

            @Override
            public void upgrade() {
                // Sends the upgrade command for the tracked device and restarts the 60-second
                // wait; retry does the same without the analytics event.
                MessageSenter.getInstance().setDeviceUpgrade(upgradeDevice.getFdeviceid());
                startUpgradeTimeOutHandler();
                BuriedPointUtils.trackCustomEvent(mainContext, "upgrade_dialog_after_device_added_confirm");
            }

            @Override
            public void retry() {
                MessageSenter.getInstance().setDeviceUpgrade(upgradeDevice.getFdeviceid());
                startUpgradeTimeOutHandler();
            }

            @Override
            public void failure() {
                stopUpgradeTimeOutHandler();
            }

            @Override
            public void success() {
                if (upgradeDevice != null) {
                    // On success the new version is saved to the local device record before the
                    // timer stops.
                    upgradeDevice.setFversionno(newVersion);
                    DbUtil.getDeviceService().update(upgradeDevice);
                }
                stopUpgradeTimeOutHandler();
            }

            @Override
            public void dismiss(int mode) {

                // A non-zero mode asks the device list to show the self-start help dialog. Either
                // way the tracked device is cleared, which stops ack handling.
                if (mode != 0) {
                    //显示设备保活教程的对话框
                    deviceAllFragment.showSelfStartingHelpDialog();
                }

                upgradeDevice = null;
            }
        };
    }

    private void startUpgradeTimeOutHandler() {
        if (upgradeHandler == null) {
            upgradeHandler = new Handler();
        }
        // The counter restarts at 0 and the runnable re-posts itself every 1000 ms. At the 60th
        // tick, about 60 seconds, it marks a timeout if the popup still shows, and it does not
        // post again.
        upgradeTime = 0;
        upgradeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upgradeTime++;
                if (upgradeTime == 60) {
                    if (upgradePopWindow != null && upgradePopWindow.isShowing()) {
                        upgradePopWindow.upgradeTimeOut();
                        stopUpgradeTimeOutHandler();
                    }
                } else {
                    upgradeHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void stopUpgradeTimeOutHandler() {
        if (upgradeHandler != null) {
            // removeCallbacksAndMessages(null) drops every pending tick on this handler, which
            // ends the chain at whatever count it has reached.
            upgradeHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteEvent(RemoteMsgEvent event) {
        RemoteMsgData remoteMsgData = event.getRemoteMsgData();
        if (remoteMsgData == null) {
            return;
        }
        // Only firmware-upgrade messages are handled. With the popup open, each one resets the
        // counter, so the timeout measures the silence since the last progress report.
        switch (remoteMsgData.getCmd()) {
            case P2PConstants.RemoteMsg.RemoteMsgType.MESG_TYPE_UPGRADE_FIRMWARE:// 升级结果
                if (upgradePopWindow != null && upgradePopWindow.isShowing()) {
                    upgradeTime = 0;
                    upgradePopWindow.setUpgradeStageData(remoteMsgData, event.getDeviceId());
                } else {
                    showDeviceUpgradeResultNotify(remoteMsgData, event.getDeviceId());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteAckEvent(RemoteMsgAckEvent event) {
        if (upgradeDevice == null)
            return;
        // An ack counts when it comes from the tracked device and its id lies in the 1000 ids
        // ending at MESG_SET_DEVICE_FIRMWARE_UPGRADE. With the constant at C, ids C-999 through C
        // match and C-1000 does not.
        if (TextUtils.equals(event.getContactId(), upgradeDevice.getFdeviceid())
                && event.getMsgId() <= P2PConstants.MsgSection.MESG_SET_DEVICE_FIRMWARE_UPGRADE && event.getMsgId() > P2PConstants.MsgSection.MESG_SET_DEVICE_FIRMWARE_UPGRADE - 1000) {
            // Results 6 and 2 end the wait early and show the timeout state on the popup.
            if (event.getResult() == 6 || event.getResult() == 2) {
                if (upgradePopWindow != null && upgradePopWindow.isShowing()) {
                    stopUpgradeTimeOutHandler();
                    upgradePopWindow.upgradeTimeOut();
                }
            }
        }

    }

    private void showDeviceUpgradeResultNotify(RemoteMsgData remoteMsgData, String deviceId) {
        if (remoteMsgData == null) {
            return;
        }
        Device device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), deviceId);
        if (device == null) {
            return;
        }

        // A notification is raised only for a firmware-upgrade message while the app is in the
        // background. The DoorbellControlActivity intent built here is handed to the notification.
        if (remoteMsgData.getCmd() == P2PConstants.RemoteMsg.RemoteMsgType.MESG_TYPE_UPGRADE_FIRMWARE && Utils.isBackground(MyApp.app)) {
            Intent intent = new Intent();

            intent.setClass(MyApp.app, DoorbellControlActivity.class);
            intent.putExtra("Device", device);

            // An empty payload shows nothing. With retCode 0 the payload is parsed, and only the
            // install-finished stage notifies success; any non-zero retCode notifies failure.
            if (remoteMsgData.getData() == null || remoteMsgData.getData().length == 0) {
                return;
            }
            if (remoteMsgData.getRetCode() == 0) {
                UpgradeReportInfo upgradeReportInfo = new UpgradeReportInfo(remoteMsgData.getData());
                if (upgradeReportInfo.getStage() == P2PMsgConstants.UpgradeState.STAGE_FW_INSTALL_FINISH) {
                    // Success and failure pass the same id, 2147483645, to showNotification.
                    Utils.showNotification(device.getFbellname(), mContext.getString(R.string.system_update_success), BitmapFactory.decodeResource(MyApp.app.getResources(), R.mipmap.ic_launcher), intent, 2147483645);
                }
            } else {
                Utils.showNotification(device.getFbellname(), mContext.getString(R.string.system_update_failure), BitmapFactory.decodeResource(MyApp.app.getResources(), R.mipmap.ic_launcher), intent, 2147483645);
            }
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // 网络发生变化
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    ConnectivityManager con = (ConnectivityManager) mainContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // The P2P layer is reset on every connectivity change, before the network type
                    // is checked.
                    MediaPlayer.iSetP2PResetNetwork(); // 通知底层网络发生了变化，进行状态的设置
                    if (mobileInfo != null && wifiInfo != null) {
                        if (!mobileInfo.isConnected() && !wifiInfo.isConnected()) {
                            LogUtils.e(TAG, "网络异常 没有流量数据");
                        } else {
                            // Only mobile-without-Wi-Fi counts as mobile. Any case with Wi-Fi
                            // connected, including both connected, sends the Wi-Fi change
                            // broadcast.
                            if (mobileInfo.isConnected() && !wifiInfo.isConnected()) {
                                LogUtils.e(TAG, "当前:移动网络");
                            } else {
                                LogUtils.e(TAG, "当前:WIFI网络 " +
                                        WifiUtils.getInstance().getConnectWifiName());
                                Intent intent1 = new Intent();
                                intent1.setAction("com.peldelia.doorbell.CONNECTION_WIFI_CHANGE");
                                // setPackage limits the broadcast to receivers in this app's own
                                // package.
                                intent1.setPackage(MyApp.app.getPackageName());
                                mainContext.sendBroadcast(intent1);
                            }
                        }
                    } else {
                        LogUtils.e(TAG, "网络异常 未获取到网络信息");
                    }
                    break;
                // 登出
                case "com.peldelia.doorbell.ACTION_LOGOUT":
                    LogUtils.i(TAG, "ACTION_LOGOUT");
                    toLogOut(false);
                    break;
                // sessionid 错误
                case "com.peldelia.doorbell.ACTION_SESSIONID_ERROR":
                    LogUtils.i(TAG, "ACTION_SESSIONID_ERROR");
                    toLogOut(true);
                    break;
                // 下载新版本结果
                case "com.peldelia.doorbell.DOWNLOAD_APP_APK_RESULT":
                    boolean result = intent.getBooleanExtra("result", false);
                    if (result) {
                        // The file name is the pending update's version plus ".apk" in the update
                        // folder, so version 2.1.0 gives 2.1.0.apk. A missing file is reported as
                        // a failed download.
                        File file = new File(AppConfig.Relese.UPDATE_APK_PATH, MyApp.updateInfo.getFversionno() + ".apk");
                        if (file.exists()) {
                            showIsToUpdate(file.getPath());
                        } else {
                            T.showShort(mainContext, R.string.download_update_file_failed);
                        }
                    } else {
                        T.showShort(mainContext, R.string.download_update_file_failed);
                    }
                    break;
                // 设备列表更新
                case "com.peldelia.doorbell.DEVICE_LIST_UPDATE":
                    boolean isChange = intent.getBooleanExtra("isChange", false);
                    if (isChange) {
                        LogUtils.e(TAG, "device is changed!");
                        // Device status is refreshed only when the sender marks the list as
                        // changed.
                        FList.getInstance().getDevicesStatus();
                    }
                    break;
                // 设备名称更新
                case "com.peldelia.doorbell.DEVICE_NAME_UPDATE":
                    FList.getInstance().getMyDevice();
                    LogUtils.i(TAG, "onReceive: MainActivity is start getMyDevice()");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Registration happens only on the signed-in path of onCreate, so the check avoids
        // unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        MyApp.isRunMain = false;
        stopUpgradeTimeOutHandler();
        // The handler is dropped after its ticks are cleared; a later upgrade start creates a new
        // one.
        upgradeHandler = null;
        // A popup that is still showing is closed so its window does not outlive the activity.
        if (upgradePopWindow != null && upgradePopWindow.isShowing()) {
            upgradePopWindow.dismiss();
        }
        // Pairs with the setOpenThread(true) call in onResume.
        MainThread.getInstance().setOpenThread(false);
    }

    private void checkAndCallBack() {
        if (MyApp.LastCallLog == null) {
            return;
        }
        // A call is reopened only when it was neither accepted nor hung up, the Utils check on its
        // receive time passes, and it was dismissed less than 1000 ms after it showed. Shown at
        // 5,000 and dismissed at 5,400 gives 400 and reopens; dismissed at 6,200 gives 1,200 and
        // does not.
        LogUtils.e(TAG, "checkAndCallBack = " + MyApp.LastCallLog.toString());
        // 这个log 未被处理
        if (!MyApp.LastCallLog.isAccepted()) {
            // 未挂断
            if (!MyApp.LastCallLog.isHangup()) {
                // 没有过期
                if (Utils.deviationThirtySecondsToCall(MyApp.LastCallLog.getReceiveTime())) {
                    // 一闪而过
                    if ((MyApp.LastCallLog.getDismissTime() - MyApp.LastCallLog.getShowTime()) < 1000) {
                        Intent intent1 = new Intent();
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.setClass(MyApp.app, CallActivity.class);
                        // A fresh ShareMessage is built from the call log with the device id as
                        // user id, cmd 4 and the original receive time, then started from the
                        // application context with NEW_TASK. LastCallLog is not cleared here, so
                        // each resume checks it again.
                        ShareMessage shareMessage = new ShareMessage();
                        shareMessage.setUserId(MyApp.LastCallLog.getDeviceId());
                        shareMessage.setCmd((byte) 4);
                        shareMessage.setMsgTime(MyApp.LastCallLog.getReceiveTime());
                        intent1.putExtra("ShareMessage", shareMessage);
                        MyApp.app.startActivity(intent1);
                        LogUtils.e(TAG, "call back device");
                    }
                }
            }
        }
    }
}
