/*
 * Checks whether a device has newer firmware and runs the upgrade popup from the device settings
 * screen. The constructor registers this object on EventBus and quietly queries the latest
 * version. The reply fills upgradeData, and updateUpgradeView turns the new-version marker on
 * rlUpgrade on or off. A click on upgrade() shows DeviceUpgradePopWindow, or first re-queries and
 * then shows it. The popup's listener sends the upgrade command and starts a 60-second watchdog,
 * which EventBus stage messages reset. release() must be called when the host is done, so that the
 * bus, the query subscription and the pending ticks are let go.
 */
package com.peldelia.libhilinkwork.widget.popwindow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.callavex.http.DHSubscriberListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.p2p.core.global.P2PConstants;
import com.p2p.core.httpproxy.HttpResponse;
import com.p2p.core.httpproxy.HttpUtils;
import com.p2p.core.httpproxy.P2PHttpProxy;
import com.p2p.core.httpproxy.P2PHttpProxyRxObservable;
import com.p2p.core.httpproxy.SubscriberListener;
import com.p2p.core.httpproxy.entity.QueryVersion;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.Device;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.ProductConfigResult;
import com.peldelia.libhilinkwork.entity.httpresult.DeviceLatestVersionResult;
import com.peldelia.libhilinkwork.eventbus.action.RemoteMsgAckEvent;
import com.peldelia.libhilinkwork.eventbus.action.RemoteMsgEvent;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.utils.DeviceUtils;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.widget.WaitDialog;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeHelper {

    private static final String TAG = "UpgradeHelper";

    /**
     * Set only in the constructor and updateUpgradeView, and read by upgrade() to choose between
     * the popup and the already-latest toast.
     */
    private boolean isNeedUpgrade;
    private DeviceUpgradePopWindow upgradePopWindow;
    private DeviceUpgradePopWindow.UpgradeListener upgradeListener;

    private LinearLayout llMain;
    private Device device;
    private JumpSettingView rlUpgrade;

    /**
     * Seconds counted by the timeout runnable since the last start or the last stage message;
     * reaching 60 triggers the timeout.
     */
    private int upgradeTime;

    private WaitDialog waitDialog;
    private ProductConfigResult.Product product;
    /**
     * Stays null until a query returns code 0 with data, and is set back to null after a
     * successful upgrade, which hides the marker.
     */
    private DeviceLatestVersionResult.DataBean upgradeData;

    private Handler upgradeHandler;

    /**
     * Holds only the version-query subscription, so release() can cancel it; the detect request is
     * not tracked here.
     */
    private Disposable disposable;

    /**
     * Held weakly so this helper does not keep a closed activity alive; every use calls get() at
     * that moment.
     */
    private WeakReference<Activity> activityRef;

    public UpgradeHelper(Activity activity, Device device, JumpSettingView rlUpgrade, LinearLayout llMain) {
        activityRef = new WeakReference<>(activity);
        this.rlUpgrade = rlUpgrade;
        this.llMain = llMain;
        this.device = device;

        isNeedUpgrade = false;
        rlUpgrade.showNewMsg(false);

        // The product entry, looked up by model, supplies the avatar and power type the popup and
        // upgrade path need.
        product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The first query runs without a dialog or popup, so opening the screen only sets the
        // marker.
        getDeviceLatestVersion(false);
    }


    /**
     * 点击固件升级控件
     */
    public void upgrade() {
        // When a newer version was seen but upgradeData is missing, the query runs again with the
        // popup requested.
        if (isNeedUpgrade) {
            if (upgradeData == null) {
                getDeviceLatestVersion(true);
            } else {
                showDeviceUpgradePopWindow(device);
            }
        } else {
            T.showShort(activityRef.get(), R.string.device_system_latested_version);
        }
    }

    /**
     * 获取设备的最新版本
     *
     * @param isShowPopWindow true 表示获取成功后立即显示固件升级PopupWindow
     */
    private void getDeviceLatestVersion(boolean isShowPopWindow) {
        // With no device id there is nothing to query, so the marker keeps the state it already
        // has.
        if (TextUtils.isEmpty(device.getRaltaraDeviceid())) {
            LogUtils.e(TAG, "get Device upgrade Data error: Device is null or Device ID is empty");
            return;
        }

        // The returned msgId ties the reply to this subscription, so only the answer to this
        // request reaches onNext.
        int msgId = P2PHttpProxy.getDeviceLatestVersion(device.getRaltaraDeviceid(), device.getFversionno(), device.getPid());
        LogUtils.i(TAG, "getDeviceLatestVersion msgId = " + msgId);

        P2PHttpProxyRxObservable.getInstance().toSubscribe(new SubscriberListener<String>() {
            @Override
            public void onStart(Disposable disposable) {
                UpgradeHelper.this.disposable = disposable;
                if (isShowPopWindow) {
                    showWaitDialog();
                }
            }

            @Override
            public void onNext(String json) {
                LogUtils.i(TAG, "ota json = " + json);
                dismissWaitDialog();
                try {
                    Gson gson = new Gson();
                    HttpResponse<QueryVersion> httpResponse = gson.fromJson(json,
                            new TypeToken<HttpResponse<QueryVersion>>(){}.getType());
                    // Only a reply with code 0 and data fills upgradeData; any other reply leaves
                    // it unchanged, so it can stay null.
                    if (httpResponse != null && httpResponse.getData() != null && httpResponse.getCode() == 0) {
                        if (upgradeData == null) {
                            upgradeData = new DeviceLatestVersionResult.DataBean();
                        }
                        // The current version comes from the local Device, not from the server,
                        // and is later compared against the server's version.
                        upgradeData.setDeviceVersion(device.getFversionno());
                        upgradeData.setLatestVersion(httpResponse.getData().getVersion());
                        upgradeData.setIntroduce(httpResponse.getData().getUpgDescs());
                    }
                    // Runs even when the reply was rejected, so the marker reflects whatever
                    // upgradeData holds. A parse exception skips it.
                    updateUpgradeView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A user-triggered query with no version data ends in the already-latest toast
                // instead of an empty popup.
                if (isShowPopWindow) {
                    if (upgradeData == null) {
                        T.showShort(activityRef.get(), R.string.device_system_latested_version);
                    } else {
                        showDeviceUpgradePopWindow(device);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "Get Device Latest Version Error:" + e.getMessage());
            }
        }, msgId);
    }

    /**
     * 初始化固件升级监听操作
     */
    private void initUpgradeListener(final String latestVersion) {
        // A new listener is built for each popup and captures that popup's latestVersion, which
        // success() writes to the cache.
        upgradeListener = new DeviceUpgradePopWindow.UpgradeListener() {
            @Override
            public void cancel() {
                upgradePopWindow.dismiss();
            }

            @Override
            public void upgrade() {
                LogUtils.i(TAG, "power type:" + product.getPowerType());
                // Battery-powered products first send a detect request and send the upgrade
                // command only after its reply; other products send the command at once.
                if (product.getPowerType().equals("battery")) {
                    detectAndUpgrade();
                } else {
                    MessageSenter.getInstance().setDeviceUpgrade(device.getRaltaraDeviceid());
                    startUpgradeTimeOutHandler();
                }
            }

            @Override
            public void retry() {
                MessageSenter.getInstance().setDeviceUpgrade(device.getRaltaraDeviceid());
                startUpgradeTimeOutHandler();
            }

            @Override
            public void failure() {
                stopUpgradeTimeOutHandler();
            }

            @Override
            public void success() {
                stopUpgradeTimeOutHandler();
                LogUtils.i(TAG, "XT Firmware Upgrade success, version:" + latestVersion);
                // Clearing upgradeData makes updateUpgradeView set isNeedUpgrade to false, so a
                // later upgrade() click shows the already-latest toast.
                upgradeData = null;
                updateUpgradeView();
                // 更新本地缓存中设备的版本信息
                try {
                    // The cached HiLinkDeviceInfo gets the new version as well. If FList throws
                    // InvalidDeviceException, the cache is left as it was and only the stack trace
                    // is printed.
                    HiLinkDeviceInfo hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                    hiLinkDeviceInfo.setVersionNo(latestVersion);
                    FList.getInstance().setHiLinkDeviceInfo(hiLinkDeviceInfo);
                } catch (FList.InvalidDeviceException e) {
                    e.printStackTrace();
                }

                if (device != null) {
                    device.setFversionno(latestVersion);
                }
            }

            @Override
            public void dismiss(int progress) {

            }
        };
    }

    /**
     * 监测设备状态并且升级
     */
    private void detectAndUpgrade() {
        // The message id links the detect reply to this subscription; the wait dialog covers the
        // time until it arrives.
        int messageId = MessageSenter.getInstance().setDetectResponse(device.getRaltaraDeviceid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                // The reply is handed over directly, not through the Disposable, so a reply after
                // release is dropped here.
                if (device == null) {
                    return;
                }
                dismissWaitDialog();
                LogUtils.e(TAG, "detectAndUpgrade onNext");
                MessageSenter.getInstance().setDeviceUpgrade(device.getRaltaraDeviceid());
                startUpgradeTimeOutHandler();
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "detectAndUpgrade onError");
                stopUpgradeTimeOutHandler();
                // A failed detect request is shown to the user as an upgrade timeout in the popup.
                upgradePopWindow.upgradeTimeOut();
            }
        }, messageId);
    }

    /**
     * 显示设备固件升级PopupWindow
     */
    private void showDeviceUpgradePopWindow(Device device) {
        // Needs non-null upgradeData and product; both callers reach this only after checking
        // upgradeData.
        upgradePopWindow = new DeviceUpgradePopWindow(activityRef.get(), product.getAvatar(),
                upgradeData.getLatestVersion(), upgradeData.getDeviceVersion(), 5, upgradeData.getIntroduce()
                , product.getPowerType(), device);
        initUpgradeListener(upgradeData.getLatestVersion());
        upgradePopWindow.setUpgradeListener(upgradeListener);
        // Not focusable and not dismissed by outside touches, so the popup stays up during the
        // upgrade until its own buttons or the listener close it.
        upgradePopWindow.setFocusable(false);
        upgradePopWindow.setOutsideTouchable(false);
        upgradePopWindow.showAtLocation(llMain, Gravity.BOTTOM, 0, 0);
    }

    private void updateUpgradeView() {
        if (device == null) {
            LogUtils.e(TAG, "null == device");
            return;
        }
        if (upgradeData == null) {
            isNeedUpgrade = false;
            rlUpgrade.showNewMsg(false);
        } else {
            LogUtils.i(TAG, "device version:" + device.getFversionno() + ",web version:"
                    + upgradeData.getDeviceVersion() + ",latest version:" + upgradeData.getLatestVersion());
            // The marker shows only when HttpUtils.isUpgrade returns true for the stored device
            // version and latest version.
            if (HttpUtils.isUpgrade(upgradeData.getDeviceVersion(), upgradeData.getLatestVersion())) {
                isNeedUpgrade = true;
                rlUpgrade.showNewMsg(true);
            } else {
                isNeedUpgrade = false;
                rlUpgrade.showNewMsg(false);
            }
        }
    }

    /**
     * 展示加载的动画Dialog
     */
    private void showWaitDialog() {
        // Created once and reused, and shown only if it is not already visible, so repeated calls
        // do not stack dialogs.
        if (null == waitDialog) {
            waitDialog = new WaitDialog(activityRef.get());
        }

        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    /**
     * 隐藏加载的动画Dialog
     */
    private void dismissWaitDialog() {
        // Does nothing once the activity is finishing, so no dialog is touched on a closing
        // window.
        if (activityRef.get().isFinishing()) {
            return;
        }

        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * 启动升级超时的检测任务
     */
    private void startUpgradeTimeOutHandler() {
        if (upgradeHandler == null) {
            // Bound to the main looper, so the ticks run on the UI thread together with the popup
            // calls and the EventBus MAIN handlers.
            upgradeHandler = new Handler(Looper.getMainLooper());
        }
        // Each start resets the counter. With ticks every 1000 ms, 60 ticks with no stage message
        // come to about 60 seconds before upgradeTimeOut.
        upgradeTime = 0;
        upgradeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upgradeTime++;
                if (upgradeTime == 60) {
                    // If the popup is not showing at tick 60, no timeout is reported and the
                    // runnable is not posted again, so the chain ends quietly.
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

    /**
     * 停止升级超时的检测任务
     */
    private void stopUpgradeTimeOutHandler() {
        if (upgradeHandler != null) {
            // A null token removes every pending callback on this handler, which cancels the
            // timeout chain whatever tick it has reached.
            upgradeHandler.removeCallbacksAndMessages(null);
        }
    }

    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (disposable!= null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        stopUpgradeTimeOutHandler();
        upgradeHandler = null;
        // With device set to null, a late detect reply is dropped and updateUpgradeView returns
        // early.
        device = null;
        rlUpgrade = null;
        llMain = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteEvent(RemoteMsgEvent remoteEvent) {
        RemoteMsgData remoteMsgData = remoteEvent.getRemoteMsgData();
        if (remoteMsgData == null) {
            return;
        }
        LogUtils.i(TAG, "remoteEvent,cmd id:" + remoteMsgData.getCmd());
        // Only command 65554 counts as upgrade progress. It goes to the popup and resets
        // upgradeTime, so the timeout counts from the latest stage message.
        if (remoteMsgData.getCmd() == 65554) {
            if (upgradePopWindow != null && upgradePopWindow.isShowing()) {
                upgradeTime = 0;
                upgradePopWindow.setUpgradeStageData(remoteMsgData, remoteEvent.getDeviceId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteAckEvent(RemoteMsgAckEvent ackEvent) {
        // Acks from other contacts are ignored, so only this device's replies can end the upgrade.
        if (!TextUtils.equals(ackEvent.getContactId(), device.getRaltaraDeviceid())) {
            return;
        }
        // Accepts message ids from MESG_SET_DEVICE_FIRMWARE_UPGRADE minus 999 up to the constant
        // itself. For a constant C, ids C-999 through C pass and C+1 or C-1000 are dropped.
        if (ackEvent.getMsgId() > P2PConstants.MsgSection.MESG_SET_DEVICE_FIRMWARE_UPGRADE
                || ackEvent.getMsgId() <= P2PConstants.MsgSection.MESG_SET_DEVICE_FIRMWARE_UPGRADE - 1000) {
            return;
        }

        LogUtils.e(TAG, "upgrade ack result:" + ackEvent.getResult());
        // 设备返回这两种结果时按升级超时处理
        if (ackEvent.getResult() == 6 ||
            ackEvent.getResult() == 2) {
            // The watchdog is stopped first so that its tick cannot call upgradeTimeOut a second
            // time.
            stopUpgradeTimeOutHandler();
            upgradePopWindow.upgradeTimeOut();
        }
    }

    /**
     * True only when a popup has been created and is on screen at the time of the call.
     */
    public boolean popWindowIsShow() {
        return upgradePopWindow != null && upgradePopWindow.isShowing();
    }
}
