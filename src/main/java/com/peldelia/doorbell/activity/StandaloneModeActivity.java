/*
 * Runs the call screen for a doorbell whose own Wi-Fi network the phone is joined to, on top of
 * BaseCallActivity's call UI. onCreate builds the standalone presenter, adds a centred play/pause
 * button over the video container, starts the P2P main service, stops MainThread and calls
 * initStandaloneMode. That method points the P2P layer at the Wi-Fi gateway, asks for device info
 * 200 ms later and starts a one-minute battery poll. A connectivity receiver reruns this setup
 * when the Wi-Fi name changes, reconnects when the name stays the same, and tears the mode down
 * when the device network is gone, opening the quit screen at once or on the next resume. The
 * global MyApp.IS_IN_STAND_ALONE_MODE flag is set in onCreate and cleared in onDestroy or by the
 * exit event.
 */
package com.peldelia.doorbell.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.callavex.http.DHSubscriberListener;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PView;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.contract.StandaloneModeContract;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceAttributeInfo;
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.eventbus.action.ActionEvent;
import com.peldelia.doorbell.fragment.BaseCallFragment;
import com.peldelia.doorbell.fragment.StandaloneModeLandFragment;
import com.peldelia.doorbell.fragment.StandaloneModePortFragment;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.presenter.StandaloneModePresenter;
import com.peldelia.doorbell.thread.MainThread;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.utils.WifiUtils;
import com.peldelia.doorbell.widget.DoorbellImageView;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StandaloneModeActivity extends BaseCallActivity
        implements StandaloneModeContract.View<StandaloneModeContract.Presenter> {

    private static final String TAG = "StandaloneModeActivity";
    /**
     * Reschedules itself: each run asks the presenter for remaining power and posts itself again
     * 60000 ms later on mTimerHandler. It therefore repeats every minute until
     * destroyStandaloneMode removes it; initStandaloneMode removes and reposts it.
     */
    private Runnable mGetRemainingPowerRunnable;

    private StandaloneModeContract.Presenter mStandalonePresenter;
    /**
     * Set by the connectivity receiver when the device network is lost while the app is in the
     * background. onResume consumes it to open the quit screen and then resets it. The receiver
     * clears it when the device network is still present.
     */
    private boolean mShowQuitDialogWhenResume;

    private String mCurrentWifiName;
    private DeviceAttributeInfo mDeviceAttributeInfo;

    private DoorbellImageView mPlayImageView;
    private Runnable mHidePlayButtonRunnable;

    /**
     * Static, so it can be set without an instance. onStart consumes it once: it calls the device
     * only if the base presenter is not connected, then resets it to false whether or not a call
     * was started.
     */
    public static boolean mAutoStartMonitor;
    private ConfirmOrCancelDialog mToChangePasswordDialog;
    private WaitDialog mWaitDialog;

    /**
     * Set when the device reports an open Wi-Fi network while the activity is in the background.
     * onResume shows the password dialog and clears this flag, but only when no quit request is
     * pending, because the quit branch is checked first.
     */
    private boolean mShowChangePWDDialogWhenResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.e(TAG, "enter stand alone mode!");
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        initStandalonePresenter();

        setBottomContentHeight(Utils.dip2px(this, 140));
        setLoadingView("loading_video.json", 64, 64);
        // Must run before initStandaloneMode at the end of onCreate, because that method disables
        // mPlayImageView right away.
        addPlayButton();

        MyApp.IS_IN_STAND_ALONE_MODE = true;
        // Remembered so the receiver can tell a switch to a different device network (name
        // changed) from a reconnect to the same one.
        mCurrentWifiName = WifiUtils.getInstance().getConnectWifiName();

        PluginFlavorsManager.getInstance().getP2PHelper().startMainService(MyApp.app);
        // MainThread is stopped for the whole standalone session; existStandMode restarts it
        // through goMain on exit.
        MainThread.getInstance().kill();

        regFilter();
        // Posted 1000 ms after a tap during playback, so the pause button disappears again after a
        // short time.
        mHidePlayButtonRunnable = new Runnable() {
            @Override
            public void run() {
                if (mPlayImageView != null)
                    mPlayImageView.setVisibility(View.GONE);
            }
        };

        mGetRemainingPowerRunnable = new Runnable() {
            @Override
            public void run() {
                mStandalonePresenter.getDeviceRemainPower();
                mTimerHandler.postDelayed(this, 60000);
            }
        };

        initStandaloneMode();
    }

    @Override
    public void onDeviceBatteryChanged() {
    }

    private void initStandalonePresenter() {
        mStandalonePresenter = new StandaloneModePresenter(null, this);
        mStandalonePresenter.setActivityView(this);
        mStandalonePresenter.setDevice(getBasePresenter().getDevice());
    }

    @Override
    public void onBackPressed() {
        // In landscape, back is handed to skipListener instead of leaving the screen. In portrait,
        // a running recording first asks for confirmation, and stopRecordVideoConfirm then
        // continues to the home screen.
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            skipListener.skip(0, null);
        } else {
            if (mPresenter != null && mPresenter.isRecordingVideo()) {
                showStopRecordVideoDialog(true, null);
            } else {
                startWindow();
            }
        }
    }

    @Override
    protected void stopRecordVideoConfirm() {
        super.stopRecordVideoConfirm();
        // After the user confirms the stop, it continues to the home screen just as back would
        // have.
        startWindow();
    }

    /**
     * Sends the user to the launcher's home screen without finishing this activity, so the
     * standalone session and its receiver stay alive. It first calls recordVideoClicked(false,
     * false), the same call finishCall uses to end a running recording.
     */
    private void startWindow() {
        mPresenter.recordVideoClicked(false, false);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent");
        dismissWaitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The quit request takes priority over the password prompt, and the two are never both
        // handled on one resume.
        if (mShowQuitDialogWhenResume) {
            startQuitActivity();
            mShowQuitDialogWhenResume = false;
        } else if (mShowChangePWDDialogWhenResume) {
            showChangePasswordDialog();
            mShowChangePWDDialogWhenResume = false;
        }
        // Re-enables the button, which both the click handler and initStandaloneMode disable for a
        // while.
        mPlayImageView.setEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mAutoStartMonitor) {
            if (!getBasePresenter().isConnected()) {
                LogUtils.e(TAG, "auto restart call device");
                startCallDevice();
            }
            mAutoStartMonitor = false;
        }
    }

    @Override
    protected void displayFragment(int type) {
        super.displayFragment(type);
        // While disconnected and no screen mark is shown, the video surface gets its background
        // image instead of a stale frame.
        if (getBasePresenter().getConnectionStatus() == STATUS_DISCONNECTED && !mIsShowScreenMark) {
            setSurfaceBackGround();
        }
    }

    @Override
    protected BaseCallFragment initLandFragment() {
        BaseCallFragment landFragent = new StandaloneModeLandFragment();
        if (mStandalonePresenter == null) {
            initStandalonePresenter();
        }
        mStandalonePresenter.setLandView((StandaloneModeLandFragment) landFragent);
        ((StandaloneModeLandFragment) landFragent).setStandalonePresenter(mStandalonePresenter);
        return landFragent;
    }

    @Override
    protected BaseCallFragment initPortraitFragment() {
        BaseCallFragment portFragent = new StandaloneModePortFragment();
        if (mStandalonePresenter == null) {
            initStandalonePresenter();
        }
        mStandalonePresenter.setPortView((StandaloneModePortFragment) portFragent);
        ((StandaloneModePortFragment) portFragent).setStandalonePresenter(mStandalonePresenter);
        return portFragent;
    }

    @Override
    public void showConnectStatus(int status) {
        super.showConnectStatus(status);

        // In idle the button shows play and not selected, the status view is hidden and any
        // pending auto-hide is cancelled, so the button stays visible.
        if (status == STATUS_IDLE) {
            mPlayImageView.setSelected(false);
            mPlayImageView.setBackgroundResource(R.drawable.ic_monitor_play);
            mPlayImageView.setVisibility(View.VISIBLE);
            if (mCurrentConnectStatusView != null)
                mCurrentConnectStatusView.setVisibility(View.GONE);
            mTimerHandler.removeCallbacks(mHidePlayButtonRunnable);
        } else if (status == STATUS_PLAYING_VIDEO) {
            mPlayImageView.setSelected(true);
            mPlayImageView.setBackgroundResource(R.drawable.ic_monitor_pause);
        } else if (status == STATUS_DISCONNECTED) {
            // Only reject codes 16 and 8 bring the play button back so the user can start a new
            // call. Other disconnect codes leave its visibility unchanged.
            int code = getBasePresenter().getRejectReasonCode();
            if (code == 16 || code == 8) {
                if (mCurrentConnectStatusView != null)
                    mCurrentConnectStatusView.setVisibility(View.GONE);
                mPlayImageView.setSelected(false);
                mPlayImageView.setBackgroundResource(R.drawable.ic_monitor_play);
                mPlayImageView.setVisibility(View.VISIBLE);
                mTimerHandler.removeCallbacks(mHidePlayButtonRunnable);
            }
        } else {
            // Every other status, such as connecting, hides the button.
            mPlayImageView.setVisibility(View.GONE);
        }
        // Runs after every status change, so a button disabled by a click is re-enabled as soon as
        // the status moves.
        mPlayImageView.setEnabled(true);
    }

    @Override
    protected void onP2PViewSingleTap(MotionEvent e) {
        super.onP2PViewSingleTap(e);
        // During playback a tap shows the pause button and schedules it to hide again. Taps while
        // it is already visible are ignored.
        if (getBasePresenter().getConnectionStatus() == STATUS_PLAYING_VIDEO) {
            if (mPlayImageView.getVisibility() != View.VISIBLE) {
                mPlayImageView.setVisibility(View.VISIBLE);
                if (mCurrentConnectStatusView != null)
                    mCurrentConnectStatusView.setVisibility(View.GONE);
                // The pending hide is removed before reposting so that only one hide is ever
                // queued.
                mTimerHandler.removeCallbacks(mHidePlayButtonRunnable);
                mTimerHandler.postDelayed(mHidePlayButtonRunnable, 1000);
            }
        }
    }

    @Override
    protected void initP2PViewScale() {
        // These are static fields on P2PView, so they affect every P2PView, not only this
        // screen's.
        P2PView.type = 1;
        P2PView.scale = 1;
    }

    @Override
    public void finishCall() {
        // Stops a running recording and an opening or active speaker before ending the call, so
        // neither is left running after the session ends.
        log("-------------> finishCall");
        if (getBasePresenter() != null) {
            if (getBasePresenter().isRecordingVideo()) {
                getBasePresenter().recordVideoClicked(false, false);
            }
            if (getBasePresenter().getSpeakerStatus() == STATUS_OPENING_SPEAKER ||
                    getBasePresenter().getSpeakerStatus() == STATUS_SPEAKING) {
                getBasePresenter().speakerClicked(false);
            }
        }
        setAudioRecordingWithPermission(true);
        // Ends the P2P call identified by the base presenter's current call id.
        P2PHandler.getInstance().finish(getBasePresenter().getCurrentCallId());
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connMgr = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetwork = connMgr != null ? connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
                // The device counts as reachable only when a Wi-Fi NetworkInfo exists and the
                // current Wi-Fi name passes Utils.isInStandaloneMode.
                boolean isConnectedToDevice = wifiNetwork != null &&
                        Utils.isInStandaloneMode(WifiUtils.getInstance().getConnectWifiName());
                if (isConnectedToDevice) {
                    LogUtils.e(TAG, "still in standalone mode");
                    mShowQuitDialogWhenResume = false;
                    String newWifiName = WifiUtils.getInstance().getConnectWifiName();
                    // A different device network means a different device. Clearing sort, subtype
                    // and model makes isDeviceValid fail, so the next startCallDevice fetches
                    // fresh info before calling. initStandaloneMode then redoes the whole setup
                    // for the new name.
                    if (!mCurrentWifiName.equals(newWifiName)) {
                        getDevice().setFdeviceid("1");
                        getDevice().setFsort(null);
                        getDevice().setFsubType(null);
                        getDevice().setFmodel(null);
                        getDevice().setFfunctionmask(0L);
                        mCurrentWifiName = newWifiName;
                        initStandaloneMode();
                    } else {
                        LogUtils.i(TAG, "WiFi正确，设置本地IP");
                        // Same network again: it restores the gateway as the local IP, syncs the
                        // device time and calls the device unless the app is in the background.
                        P2PHandler.getInstance().setLocalAreaIp(WifiUtils.getInstance().getGateway());
                        mStandalonePresenter.setDeviceTime();
                        //开始连接设备
                        if (!MyApp.isBackground())
                            startCallDevice();
                    }
                } else {
                    // Device network lost: it ends the call, clears the local IP, stops the power
                    // poll and closes the password dialog. The quit screen is skipped when
                    // MyApp.FORCE_IN_STAND_ALONE_MODE is set.
                    finishCall();
                    LogUtils.e(TAG, "going to exist standalone mode " + MyApp.FORCE_IN_STAND_ALONE_MODE);
                    destroyStandaloneMode();
                    //启动quit界面
                    if (!MyApp.FORCE_IN_STAND_ALONE_MODE) {
                        // In the background, opening the quit screen is postponed to onResume
                        // through mShowQuitDialogWhenResume.
                        if (MyApp.isBackground()) {
                            mShowQuitDialogWhenResume = true;
                        } else {
                            startQuitActivity();
                        }
                    }
                }
            }
        }
    };

    private void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered together with the activity Lifecycle, and onDestroy does no
        // manual unregister.
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(this, mReceiver, filter, false, getLifecycle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");
        dismissWaitDialog();
        mWaitDialog = null;
        dismissChangePasswordDialog();
        mToChangePasswordDialog = null;
        // Clears the local IP set from the gateway and drops the P2P link, so the next screen
        // starts without the standalone connection.
        P2PHandler.getInstance().setLocalAreaIp(0);
        P2PHandler.getInstance().p2pDisconnect();
        mHidePlayButtonRunnable = null;
        // The presenter is released and the field nulled at the end of the activity.
        mStandalonePresenter.release();
        mStandalonePresenter = null;
        // Clears the global flag set in onCreate.
        MyApp.IS_IN_STAND_ALONE_MODE = false;
    }

    public boolean isServiceRunning(Context context, String ServiceName) {
        // An empty name or a missing ActivityManager gives false. Otherwise it returns true on the
        // first running service whose class name equals ServiceName exactly.
        if (TextUtils.isEmpty(ServiceName)) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (myManager == null) {
            return false;
        }
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }

    private void addPlayButton() {
        mPlayImageView = new DoorbellImageView(this);
        // Added to the container first: a view has no LayoutParams until it is attached, and once
        // added to the FrameLayout its params are FrameLayout.LayoutParams. Only then can they be
        // set to wrap content and centre.
        mVideoViewContainer.addView(mPlayImageView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPlayImageView.getLayoutParams();
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        mPlayImageView.setBackgroundResource(R.drawable.ic_monitor_play);

        mPlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once and re-enabled 2000 ms later (or earlier by
                // showConnectStatus/onResume), so rapid taps don't start and end calls twice.
                // Selected means playing, so a tap ends the call; otherwise it starts one.
                mPlayImageView.setEnabled(false);
                LogUtils.e(TAG, "play button clicked with selected " + mPlayImageView.isSelected());
                if (mPlayImageView.isSelected()) {
                    finishCall();
                } else {
                    startCallDevice();
                }
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPlayImageView.setEnabled(true);
                    }
                }, 2000);
            }
        });
    }

    private void initStandaloneMode() {
        // The wait dialog stays up until the info reply or error arrives. The play button stays
        // disabled until the delayed block runs 200 ms later.
        showWaitDialog();
        P2PHandler.getInstance().setLocalAreaIp(WifiUtils.getInstance().getGateway());
        mPlayImageView.setEnabled(false);
        mTimerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoInitCall is false here, so the reply only fills in the device fields and
                // checks Wi-Fi encryption. The user must press play to call.
                mStandalonePresenter.getDeviceInfo(new DHSubscriberListener<RemoteMsgData>() {
                    @Override
                    public void onStart(Disposable subscription) {
                    }

                    @Override
                    public void onNext(RemoteMsgData remoteMsgData) {
                        dismissWaitDialog();
                        LogUtils.e(TAG, "getDeviceInfo remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                        handleDeviceInfo(remoteMsgData, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitDialog();
                        LogUtils.e(TAG, "getDeviceInfo error " + e.toString());
                    }
                });
                // These run right after the request is issued, not after its reply: they sync the
                // time, read the power, set the status to idle and re-enable play.
                mStandalonePresenter.setDeviceTime();
                mStandalonePresenter.getDeviceRemainPower();
                getBasePresenter().setConnectionStatus(STATUS_IDLE);
                mPlayImageView.setEnabled(true);
            }
        }, 200);
        // Removed before posting so that repeated setups, such as those from the receiver, keep a
        // single poll chain instead of stacking several.
        mTimerHandler.removeCallbacks(mGetRemainingPowerRunnable);
        mTimerHandler.postDelayed(mGetRemainingPowerRunnable, 60000);
    }

    private void destroyStandaloneMode() {
        P2PHandler.getInstance().setLocalAreaIp(0);
        mTimerHandler.removeCallbacks(mGetRemainingPowerRunnable);
        dismissChangePasswordDialog();
    }

    private void startCallDevice() {
        setCallType(1);
        // With all cached identity fields present it calls at once. Otherwise it fetches device
        // info with autoInitCall true, so the call starts once the fields are filled in.
        if (isDeviceValid(getDevice())) {
            callDevice();
        } else {
            mStandalonePresenter.getDeviceInfo(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable subscription) {
                    showWaitDialog();
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    dismissWaitDialog();
                    LogUtils.e(TAG, "getDeviceInfo remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                    handleDeviceInfo(remoteMsgData, true);
                }

                @Override
                public void onError(Throwable e) {
                    dismissWaitDialog();
                    // On a failed fetch no call is attempted; a short network_anomaly message is
                    // shown instead.
                    T.showShort(StandaloneModeActivity.this, R.string.network_anomaly);
                }
            });
        }
    }

    private void handleDeviceInfo(RemoteMsgData remoteMsgData, boolean autoInitCall) {
        // Parses the raw reply bytes and copies the identity into Device as strings.
        // String.valueOf never yields an empty string, so even id 0 becomes "0" (and a null model
        // becomes "null"), and isDeviceValid passes afterwards.
        DeviceSettings settings = new DeviceSettings(remoteMsgData.getData());
        mDeviceAttributeInfo = settings.getDeviceAttributeInfo();
        LogUtils.e(TAG, "getDeviceInfo info:" + mDeviceAttributeInfo.toString());

        getDevice().setFdeviceid(String.valueOf(mDeviceAttributeInfo.getDeviceId()));
        getDevice().setFsort(String.valueOf(mDeviceAttributeInfo.getDeviceMainType()));
        getDevice().setFsubType(String.valueOf(mDeviceAttributeInfo.getDeviceSubType()));
        getDevice().setFmodel(String.valueOf(mDeviceAttributeInfo.getModelName()));
        getDevice().setFfunctionmask(mDeviceAttributeInfo.getSupportFuncMask());
        LogUtils.e(TAG, getDevice().toString());

        // The UI work is posted to mTimerHandler rather than run inline in the listener callback.
        mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
                setBackground();
                // 0: the device WiFi has no password
                if (mDeviceAttributeInfo.getWifiEncType() == 0) {
                    if (Utils.isBackground(StandaloneModeActivity.this)) {
                        mShowChangePWDDialogWhenResume = true;
                    } else {
                        showChangePasswordDialog();
                    }
                } else if (autoInitCall) {
                    callDevice();
                }
            }
        });
    }

    private boolean isDeviceValid(Device device) {
        // Valid only when the device exists and id, sort, subtype and model are all non-empty. The
        // receiver clears these fields to force a new fetch.
        return device != null &&
                !TextUtils.isEmpty(device.getFdeviceid()) &&
                !TextUtils.isEmpty(device.getFsort()) &&
                !TextUtils.isEmpty(device.getFsubType()) &&
                !TextUtils.isEmpty(device.getFmodel());
    }

    private void showChangePasswordDialog() {
        // Built once and reused. Cancel dismisses it; confirm opens PasswordSetActivity without
        // dismissing it here.
        if (mToChangePasswordDialog == null) {
            mToChangePasswordDialog = new ConfirmOrCancelDialog(this,
                    getString(R.string.please_set_wifi_password),
                    getString(R.string.ignore),
                    getString(R.string.to_setting));
            mToChangePasswordDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    startPasswordSetActivity();
                }

                @Override
                public void onCancel() {
                    mToChangePasswordDialog.dismiss();
                }
            });
        }
        if (!mToChangePasswordDialog.isShowing()) {
            mToChangePasswordDialog.show();
        }
    }

    private void dismissChangePasswordDialog() {
        // Skipped while finishing or destroyed, when the window may no longer be valid for
        // dismissing.
        if (isFinishing() || isDestroyed())
            return;
        if (mToChangePasswordDialog != null && mToChangePasswordDialog.isShowing()) {
            mToChangePasswordDialog.dismiss();
        }
    }

    private void startPasswordSetActivity() {
        Intent intent = new Intent(this, PasswordSetActivity.class);
        // Passes the current Device under the key "Device" for the password screen.
        intent.putExtra("Device", getDevice());
        startActivity(intent);
    }

    private void startQuitActivity() {
        // QuitStandaloneActivity.IS_SHOWING keeps a second quit screen from opening when both the
        // receiver and onResume ask for one.
        if (!QuitStandaloneActivity.IS_SHOWING) {
            LogUtils.e(TAG, "startQuitActivity");
            Intent intent = new Intent(this, QuitStandaloneActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 这个方法是运行在UI线程，运行一些涉及到UI的操作
     *
     * @param actionEvent 操作事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void existStandMode(ActionEvent actionEvent) {
        // Reacts only to the exit action string. It clears the global flag and restarts MainThread
        // only when MyApp.isRunMain is set and a user bean exists.
        if (actionEvent.getAction().equals("com.peldelia.doorbell.event_exits_standalone_mode")) {
            LogUtils.e(TAG, "exit standalone mode");
            MyApp.IS_IN_STAND_ALONE_MODE = false;
            if (MyApp.isRunMain && MyApp.mUserBean != null) {
                MainThread.getInstance().goMain();
            }
            startMainActivity();
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TOP brings MainActivity forward with isLogin false. The system Wi-Fi
        // settings then open on top, and this activity finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLogin", false);
        startActivity(intent);
        LogUtils.e(TAG, "start main activity");
        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        finish();
    }

    /**
     * The presenter is created and owned by this activity, so one passed in through the contract
     * is ignored.
     */
    @Override
    public void setStandalonePresenter(StandaloneModeContract.Presenter presenter) {
        //ignore
    }

    public void showWaitDialog() {
        // One WaitDialog is created lazily and reused. show is skipped when it is already visible,
        // so nested requests don't stack dialogs.
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(this);
        }

        if (!mWaitDialog.isShowing())
            mWaitDialog.show();
    }

    public void dismissWaitDialog() {
        // Skipped while finishing or destroyed, so late callbacks such as a delayed info reply
        // don't touch a dead window.
        if (isFinishing() || isDestroyed())
            return;
        if (mWaitDialog != null && mWaitDialog.isShowing())
            mWaitDialog.dismiss();
    }
}
