/*
 * Presenter behind a device settings screen. It reads the current device from the FList singleton
 * and sends setting commands through MessageSenter, then waits for each reply on
 * P2PSettingRxObservable by command number. Account-side actions such as rename, unbind and delete
 * go through DHSender or PluginAIDLManager. Most actions branch on PluginFlavorsManager, taking
 * one path when isHiLink() is true and another when isXT() is true, and results flow back to the
 * ContentView as toasts, switch states and labels. Tracked subscriptions and the EventBus
 * registration made in the constructor are released only by onContentViewDestroy, so the view must
 * call it when it goes away.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.AboutActivity;
import com.peldelia.libhilinkwork.activity.DeviceInfoActivity;
import com.peldelia.libhilinkwork.activity.DeviceNetworkInfoActivity;
import com.peldelia.libhilinkwork.activity.FeedbackActivity;
import com.peldelia.libhilinkwork.activity.ServiceAndProtocolActivity;
import com.peldelia.libhilinkwork.activity.ShareUserManageActivity;
import com.peldelia.libhilinkwork.activity.WebPageActivity;
import com.peldelia.libhilinkwork.contract.DeviceSetActivityContract;
import com.peldelia.libhilinkwork.entity.DeviceSettings;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.entity.aidl.AIDLDeviceDataChangedMsg;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventMinorInfoResult;
import com.peldelia.libhilinkwork.entity.httpresult.UnbindDeviceResult;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.utils.ActivityCollector;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.utils.PluginAIDLManager;
import com.peldelia.libhilinkwork.utils.PrivacyExtend;
import com.peldelia.libhilinkwork.utils.RamCacheManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's ContentPresenter for one view. Besides the view, context and handler,
 * it holds only a cached time zone, the last LED status, the subscription list and the self-check
 * throttle timestamp.
 */
public class DeviceSetActivityPresenter extends BaseActivityPresenter implements DeviceSetActivityContract.ContentPresenter {
    private final String TAG = "DeviceSetActivityPresenter";
    DeviceSetActivityContract.ContentView mContentView;
    Context mContext;
    /**
     * Handler tied to the Looper of the thread that runs the constructor. AIDL callbacks post
     * their view updates through it, so those updates run on that thread and not on the callback's
     * thread.
     */
    private Handler mHandler;
    /**
     * Time zone last reported by the device in getSettingHomeAttr, or last accepted by it in
     * setDeviceTimeZone, where it is stored as seconds. It is null until one of these succeeds.
     */
    private String deviceTimeZone;
    /**
     * Raw LED status string from the last getSettingHomeAttr reply that carried one.
     */
    private String ledStatus;
    /**
     * Disposables handed over in onStart by most listeners built here. Entries are never removed,
     * and onContentViewDestroy disposes each one still live. Listeners passed in by callers
     * (turnOn, agreeProtocol), the XT rename listener and the one in resetDevice do not register
     * here.
     */
    private List<Disposable> disposableList;

    public DeviceSetActivityPresenter(Context context, DeviceSetActivityContract.ContentView contentView) {
        this.mContentView = contentView;
        this.mContext = context;
        // Handler() with no Looper argument uses the current thread's Looper, so the presenter
        // must be constructed on a thread that has one, normally the UI thread.
        mHandler = new Handler();
        disposableList = new ArrayList<>();
        // Registers onRecieveDeviceDataChangeMsg. It must be balanced by onContentViewDestroy,
        // which unregisters, or the bus keeps a reference to this presenter and its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (null != deviceInfo) {
            String deviceName = deviceInfo.getDeviceName();
            String roomName = deviceInfo.getRoomName();
            mContentView.setDeviceName(deviceName);
            mContentView.setRoomName(roomName);
            FunctionMaskUtils maskUtils = new FunctionMaskUtils(deviceInfo.getFunctionMask());
            // The reboot entry is shown only when the user owns the device and bit 12 of its
            // function mask is set.
            mContentView.setRebootViewVisibility(deviceInfo.isOwner() && maskUtils.isSupportByBitIndex(12));
        }
        // Both calls only start requests. Their replies update the time zone, LED, Dvkit and
        // turn-on switches later, in whatever order they arrive.
        getSettingHomeAttr();
        getCloseAllState();
        mContentView.setAppVersionInfo(getAppVersionInfo());
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            HilinkAuthResult authResult = FList.getInstance().getHilinkAuthResult();
            boolean isOpenServer = false;
            // HiLink: the plan state comes from the first privacy entry whose protocol type is 2,
            // and status "1" means on. For example, entries [type 1, type 2 with status "0"] give
            // false. If authResult or its privacy list is null, setUserPlanState is not called at
            // all. If no entry has type 2, it is called with false.
            if (authResult != null && authResult.getPrivacy() != null) {
                for (int i = 0; i < authResult.getPrivacy().size(); i++) {
                    PrivacyBean privacyBean = authResult.getPrivacy().get(i);
                    LogUtils.i(TAG, "protocol " + i + " is " + privacyBean.toString());
                    if (privacyBean.getProtoType() == Integer.valueOf("2")) {
                        isOpenServer = "1".equals(privacyBean.getStatus());
                        break;
                    }
                }
                mContentView.setUserPlanState(isOpenServer);
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            // XT: the plan switch is on only when the cached cloud service type is exactly "2".
            mContentView.setUserPlanState("2".equals(FList.getInstance().getCloudServiceType()));
        }
        // Reads back the flag that setAutoUsingMobileData stores through RamCacheManager.
        mContentView.setAutoUsingMobileDataState(RamCacheManager.isAlwaysAgreeUseMobileNet(mContext));
    }

    /**
     * Minimum gap, in milliseconds, between two self-check commands.
     */
    private final int SAME_CMD_SEND_TIME_INTERVAL = 300;
    /**
     * Time of the last self-check that passed the throttle. The initial 0 lets the first call
     * through.
     */
    private long lastSendCheckSelfCMDTime = 0;

    @Override
    public void devicePTZCheckedSelf() {
        long currentTime = System.currentTimeMillis();
        // Throttle: with the last send at 1000 ms, a call at 1200 ms (gap 200) is dropped and one
        // at 1300 ms (gap 300) goes out. The timestamp is updated before the device lookup, so a
        // call that then fails the lookup still starts a new 300 ms window.
        if ((currentTime - lastSendCheckSelfCMDTime) < SAME_CMD_SEND_TIME_INTERVAL) {
            return;
        }
        lastSendCheckSelfCMDTime = currentTime;
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        // The returned command number is passed to toSubscribe so the listener below is tied to
        // the reply for this command.
        int cmdNo = MessageSenter.getInstance().setPTZCheckSelf(deviceInfo.getUid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                // Tracked so onContentViewDestroy can cancel the wait if the screen closes first.
                disposableList.add(d);
                LogUtils.e(TAG, "-----setPTZCheckSelf start------------");
            }

            @Override
            public void onNext(RemoteMsgData data) {
                // The parsed settings are only logged. Success is judged by the reply's retCode
                // alone, with 0 meaning success.
                DeviceSettings settings = new DeviceSettings(data.getData());
                LogUtils.e(TAG, "setPTZCheckSelf get device info:" + settings.toString());
                if (data.getRetCode() == 0) {
                    mContentView.showShortToast(R.string.device_setting_successful);
                } else {
                    mContentView.showShortToast(R.string.device_setting_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setPTZCheckSelf get device info:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.showShortToast(R.string.device_setting_failure);
            }
        }, cmdNo);
    }

    @Override
    public void deleteCurrentDevice() {

        if (PluginFlavorsManager.getInstance().isXT()) {
            LogUtils.i(TAG, "deleteCurrentDevice");
            HiLinkDeviceInfo deviceInfo = null;
            try {
                deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
            }
            if (null == deviceInfo) {
                LogUtils.i(TAG, "null == deviceInfo");
                mContentView.showShortToast(R.string.device_setting_failure);
                return;
            }
        }

        unbindDevice();

        if (PluginFlavorsManager.getInstance().isHiLink()) {
            deleteDeviceFromHilink();
        }

    }

    @Override
    public void setDeviceTimeZone(double zone) {
        int timeZone = doubleToIntTimeZone(zone);
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        // timeZone is effectively final, which lets onNext below read the value that was actually
        // sent.
        int cmdNo = MessageSenter.getInstance().setDeviceTimeZone(deviceInfo.getUid(), timeZone);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                disposableList.add(d);
                LogUtils.i(TAG, "---------set device time zone start------------");
            }

            @Override
            public void onNext(RemoteMsgData data) {
                DeviceSettings settings = new DeviceSettings(data.getData());
                LogUtils.i(TAG, "get device time zone info:" + settings.toString());
                if (data.getRetCode() == 0) {
                    deviceTimeZone = String.valueOf(timeZone);
                    mContentView.setDeviceTimeZone(deviceTimeZone);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "device time zone info:" + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, cmdNo);
    }

    /**
     * Unbinds the current device on the server and needs a device with a non-empty uid, otherwise
     * it shows the failure toast. The HiLink branch only reports failures and leaves local cleanup
     * to deleteDeviceFromHilink. On code "0", the XT branch resets the device if a token came
     * back, broadcasts DEVICE_UNBIND, and then wipes data and closes activities through
     * onDeleteSuccess.
     */
    private void unbindDevice() {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (null == deviceInfo) {
            LogUtils.e(TAG, "unbind device failure due to invalid device");
            mContentView.showShortToast(R.string.device_setting_failure);
            return;
        }
        if (TextUtils.isEmpty(deviceInfo.getUid())) {
            LogUtils.e(TAG, "unbind device failure due to invalid device uid");
            mContentView.showShortToast(R.string.device_setting_failure);
            return;
        }
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            DHSender.getInstance().unbindHiLinkDevice(deviceInfo.getUid(), deviceInfo.getRole(), new DHSubscriberListener<DHBaseResult>() {

                @Override
                public void onStart(Disposable d) {
                    disposableList.add(d);
                    LogUtils.i(TAG, "--------unbind device start-----------");
                }

                @Override
                public void onNext(DHBaseResult deviceResult) {
                    // Success needs a non-null result whose code is the string "0". Nothing is
                    // cleared or closed here on success.
                    if (deviceResult != null && "0".equals(deviceResult.getCode())) {
                        LogUtils.d(TAG, "unbind device successful");
                    } else {
                        LogUtils.d(TAG, "unbind device failure:" + deviceResult.getCode());
                        mContentView.showShortToast(R.string.device_setting_failure);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.d(TAG, "unbind device exception:" + e.getMessage());
                    mContentView.showShortToast(R.string.device_setting_failure);
                }
            }, true);
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            // Copied into a final local so the anonymous listener can pass it to resetDevice.
            final HiLinkDeviceInfo finalDeviceInfo = deviceInfo;
            DHSender.getInstance().unbindDevice(deviceInfo.getUid(), deviceInfo.getRole(), new DHSubscriberListener<JsonObject>() {

                @Override
                public void onStart(Disposable d) {
                    disposableList.add(d);
                    LogUtils.i(TAG, "--------unbind device start-----------");
                }

                @Override
                public void onNext(JsonObject value) {

                    if (value == null) {
                        LogUtils.e(TAG, "unbindDevice failure:null == result");
                        mContentView.showShortToast(R.string.device_setting_failure);
                        return;
                    }

                    // The raw JSON is converted to UnbindDeviceResult. A null from the conversion
                    // is handled as a failure just below.
                    UnbindDeviceResult deviceResult = Utils.JsonToEntity(value.toString(), UnbindDeviceResult.class);
                    if (deviceResult == null) {
                        mContentView.showShortToast(R.string.device_setting_failure);
                        LogUtils.e(TAG, "unbindDevice failure:null == deviceResult");
                        return;
                    }
                    if (deviceResult != null && "0".equals(deviceResult.getCode())) {
                        LogUtils.i(TAG, "unbind device successful");
                        // The token is optional. When data or its token is missing or empty, the
                        // reset step is skipped and the unbind still completes locally.
                        String unbindToken = deviceResult.getData() != null ? deviceResult.getData().getToken() : null;
                        LogUtils.i(TAG, "unbind token is null:" + TextUtils.isEmpty(unbindToken));
                        if (!TextUtils.isEmpty(unbindToken)) {
                            // The reset request goes out before the broadcast and before
                            // onDeleteSuccess clears local data and closes the activities.
                            resetDevice(finalDeviceInfo, unbindToken);
                        }
                        Intent intent = new Intent();
                        intent.setAction(Constants.Action.DEVICE_UNBIND);
                        // setPackage limits delivery of the broadcast to receivers in this app's
                        // own package.
                        intent.setPackage(mContext.getPackageName());
                        mContext.sendBroadcast(intent);

                        onDeleteSuccess();
                    } else {
                        LogUtils.d(TAG, "unbind device failure:" + deviceResult.getCode());
                        mContentView.showShortToast(R.string.device_setting_failure);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.d(TAG, "unbind device exception:" + e.getMessage());
                    mContentView.showShortToast(R.string.device_setting_failure);
                }
            }, true);
        }
    }

    /**
     * Asks the host, through PluginAIDLManager, to delete the device by access id and device id.
     * Success and failure end the same way: a post to mHandler that wipes local data and closes
     * every collected activity. Only the toast differs between them. With no device it returns
     * silently.
     */
    private void deleteDeviceFromHilink() {
        LogUtils.i(TAG, "deleteDeviceFromHilink");
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (null == deviceInfo) {
            return;
        }
        LogUtils.i(TAG, "deleteDeviceFromHilink start");
        PluginAIDLManager.getInstance().deleteDevice(deviceInfo.getAccessId(), deviceInfo.getDeviceId(), mContext, new IPluginAIDLResultCallback() {

            @Override
            public void onSuccess(int errcode, String msg, String response) {
                // Posted to mHandler so the toast and activity teardown run on the presenter's
                // handler thread.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        LogUtils.i(TAG, "deleteDeviceFromHilink successful");
                        mContentView.showShortToast(R.string.device_setting_successful);
                        clearAllUserData();
                        ActivityCollector.getInstance().removeAllActivity();
                    }
                });
            }

            @Override
            public void onFailure(int errcode, String errMsg, String response) {
                LogUtils.e(TAG, "setting deleteDevice,errcode:" + errcode + "; errMsg:" + errMsg + "; response:" + response);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Even on failure, local data is wiped and the activities are closed, so
                        // the screen is left in every case.
                        mContentView.showShortToast(R.string.device_setting_failure);
                        clearAllUserData();
                        ActivityCollector.getInstance().removeAllActivity();
                    }
                });
            }
        });
    }

    /**
     * Only the owner sends the reset notice carrying the unbind token; a shared user's unbind
     * sends nothing to the device. The reply is only logged, and its Disposable is not kept, so
     * onContentViewDestroy does not cancel it.
     */
    private void resetDevice(HiLinkDeviceInfo deviceInfo, String unbindToken) {
        LogUtils.i(TAG, "----resetDevice----is owner:" + deviceInfo.isOwner() + " deviceId:" + Utils.getPrivateMsg(deviceInfo.getUid()));
        if (deviceInfo.isOwner()) {
            int cmdNo = MessageSenter.getInstance().notifyHilinkDeviceRest(deviceInfo.getUid(), unbindToken);
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

                @Override
                public void onStart(Disposable d) {
                }

                @Override
                public void onNext(RemoteMsgData data) {
                    LogUtils.i(TAG, "onNext,device reset recode:" + data.getRetCode());
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "reset device failure:" + e.getMessage());
                }
            }, cmdNo);
        }
    }

    /**
     * Shows the toast first, then wipes data and closes all activities. The try/catch keeps any
     * exception from these steps inside, where it is only logged, so it does not escape the
     * caller's onNext.
     */
    private void onDeleteSuccess() {
        LogUtils.i(TAG, "onDeleteSuccess start");
        mContentView.showShortToast(R.string.device_setting_successful);
        try {
            clearAllUserData();
            ActivityCollector.getInstance().removeAllActivity();
        } catch (Exception e) {
            LogUtils.e(TAG, "onDeleteSuccess:" + e.getMessage());
        }
    }

    @Override
    public void loadTermsService() {
        Intent intent = new Intent(mContext, ServiceAndProtocolActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void loadPrivacyPolicy() {
        Intent intent = new Intent(mContext, WebPageActivity.class);
        if (Utils.isReleaseServer(mContext)) {
            intent.putExtra("webUrl", "https://api.service.example/pages/protocol/purchase_1.html");
        } else {
            intent.putExtra("webUrl", "https://api-test.service.example:8443/pages/protocol/purchase_1.html");
        }
        intent.putExtra("title", mContext.getString(R.string.privacy_policy));
        mContext.startActivity(intent);
    }

    @Override
    public void onRefuseService() {
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            PrivacyExtend.getInstance().sendPrivacyStatus(mContext, deviceInfo, "REFUSE", "1", new DHSubscriberListener<DHBaseResult>() {
                @Override
                public void onStart(Disposable d) {
                    disposableList.add(d);
                    LogUtils.d(TAG, "--------refuse service start------");
                }

                @Override
                public void onNext(DHBaseResult baseResult) {
                    LogUtils.d(TAG, "Refuse Service result:" + baseResult.toString());
                    if (!"0".equals(baseResult.getCode())) {
                        LogUtils.e(TAG, "Refuse Service failure:" + baseResult.getCode());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "refuse service onError" + LogUtils.getIpPrivateMsg(e.getMessage()));
                }
            }, true);
            // Runs right after the status request starts, not after its reply, so deletion goes
            // ahead even if the refusal fails to reach the server.
            deleteDeviceFromHilink();
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            DHSender.getInstance().setPrivacyProtocolState(deviceInfo.getUid(), deviceInfo.getRole(), "REFUSE", "1", new DHSubscriberListener<DHBaseResult>() {

                @Override
                public void onStart(Disposable d) {
                    disposableList.add(d);
                    LogUtils.d(TAG, "--------refuse service start------");
                }

                @Override
                public void onNext(DHBaseResult baseResult) {
                    LogUtils.d(TAG, "Refuse Service result:" + baseResult.toString());
                    // Only code "0" leads to deleteCurrentDevice, which runs the XT unbind path.
                    // Any other code or an error shows the failure toast and keeps the device.
                    if ("0".equals(baseResult.getCode())) {
                        deleteCurrentDevice();
                    } else {
                        LogUtils.e(TAG, "Refuse Service failure:" + baseResult.getCode());
                        mContentView.showShortToast(R.string.device_setting_failure);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "refuse service onError" + LogUtils.getIpPrivateMsg(e.getMessage()));
                    mContentView.showShortToast(R.string.device_setting_failure);
                }
            }, true);
        }
    }

    @Override
    public void goToInstructionsPage() {
        Intent intent = new Intent(mContext, WebPageActivity.class);
        if (Utils.isReleaseServer(mContext)) {
            intent.putExtra("webUrl", "https://api.service.example/pages/spec/index.html");
        } else {
            intent.putExtra("webUrl", "https://api-test.service.example:8443/pages/spec/index.html");
        }
        intent.putExtra("title", mContext.getString(R.string.instructions));
        mContext.startActivity(intent);
    }

    @Override
    public void onReviseDeviceNameClick() {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (null == deviceInfo) {
            return;
        }
        final String deviceName = deviceInfo.getDeviceName();
        mContentView.showDeviceNameDialog(deviceName);
    }

    @Override
    public void onReviseRoomNameClick() {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (null == deviceInfo) {
            mContentView.showShortToast(R.string.no_more_room_hint);
            return;
        }
        final String roomName = deviceInfo.getRoomName();
        List<String> roomList = deviceInfo.getRoomList();
        if (null != roomList && 0 < roomList.size()) {
            int currentRoomPosition = roomList.indexOf(roomName);
            if (0 <= currentRoomPosition) {
                mContentView.showRoomNameDialog(roomList, currentRoomPosition);
                return;
            }
        }
        mContentView.showShortToast(R.string.no_more_room_hint);
    }

    @Override
    public void setDeviceName(final String newDeviceName) {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (null == deviceInfo) {
            mContentView.showShortToast(R.string.device_setting_failure);
            LogUtils.d(TAG, "set deivice name failure ,deviceinfo is null ");
            return;
        }
        if (newDeviceName.equals(deviceInfo.getDeviceName())) {
            return;
        }
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            // HiLink shows the saving dialog before the AIDL call, while XT shows it from onStart.
            // Each outcome path below closes it.
            mContentView.showSavingDialog();
            final HiLinkDeviceInfo finalDeviceInfo = deviceInfo;
            PluginAIDLManager.getInstance().setDeviceName(deviceInfo.getAccessId(), deviceInfo.getDeviceId(), newDeviceName, mContext, new IPluginAIDLResultCallback() {

                @Override
                public void onSuccess(int errcode, String msg, String response) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            finalDeviceInfo.setDeviceName(newDeviceName);
                            mContentView.setDeviceName(newDeviceName);
                            mContentView.showShortToast(R.string.device_setting_successful);
                            mContentView.closeSavingDialog();
                        }
                    });
                }

                @Override
                public void onFailure(int errcode, String msg, String response) {
                    LogUtils.d(TAG, "set deivice name failure ,errorcode:" + errcode + " ;errMsg:" + msg + " ;response:" + response);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            mContentView.showShortToast(R.string.device_setting_failure);
                            mContentView.closeSavingDialog();
                        }
                    });
                }
            });
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            final HiLinkDeviceInfo finalDeviceInfo = deviceInfo;
            // XT passes null as the third argument, so only the name is sent.
            DHSender.getInstance().updateDeviceInfo(deviceInfo.getUid(), newDeviceName, null, new DHSubscriberListener<DHBaseResult>() {

                @Override
                public void onStart(Disposable d) {
                    // This listener's Disposable is not added to disposableList, so
                    // onContentViewDestroy cannot cancel it.
                    mContentView.showSavingDialog();
                }

                @Override
                public void onNext(DHBaseResult value) {
                    // A null result and any code other than "0" are both treated as failure.
                    if (value == null || !"0".equals(value.getCode())) {
                        LogUtils.d(TAG, "set deivice name failure:" + (value == null ? null : value.getCode()));
                        mContentView.showShortToast(R.string.device_setting_failure);
                        mContentView.closeSavingDialog();
                        return;
                    }
                    finalDeviceInfo.setDeviceName(newDeviceName);
                    mContentView.setDeviceName(newDeviceName);
                    mContentView.showShortToast(R.string.device_setting_successful);
                    mContentView.closeSavingDialog();
                    // Only the XT path announces the rename to the rest of the app, and the
                    // broadcast is restricted to this package.
                    Intent intent = new Intent();
                    intent.setAction(Constants.Action.DEVICE_NAME_UPDATE);
                    intent.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(intent);
                }

                @Override
                public void onError(Throwable e) {
                    mContentView.showShortToast(R.string.device_setting_failure);
                    mContentView.closeSavingDialog();
                }
            }, true);
        }
    }

    @Override
    public void reviseRoomName(int selectedPosition) {
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            HiLinkDeviceInfo deviceInfo = null;
            try {
                deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
            }
            if (null == deviceInfo) {
                mContentView.showShortToast(R.string.device_setting_failure);
                LogUtils.e(TAG, "set room name null == deviceInfo");
                return;
            }
            List<String> roomList = deviceInfo.getRoomList();
            if (null == roomList || 0 == roomList.size()) {
                mContentView.showShortToast(R.string.device_setting_failure);
                LogUtils.e(TAG, "set room name null == roomList || 0 == roomList.size()");
                return;
            }
            if (selectedPosition >= roomList.size() || 0 > selectedPosition) {
                mContentView.showShortToast(R.string.device_setting_failure);
                LogUtils.e(TAG, "set room name selectedPosition >= roomList.size() || 0 > selectedPosition");
                return;
            }
            final String newRoomName = roomList.get(selectedPosition);
            if (newRoomName.equals(deviceInfo.getRoomName())) {
                return;
            }
            mContentView.showSavingDialog();
            PluginAIDLManager.getInstance().setDeviceRoomName(deviceInfo.getAccessId(), deviceInfo.getDeviceId(), newRoomName, mContext, new IPluginAIDLResultCallback() {

                @Override
                public void onSuccess(int errcode, String msg, String response) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // Re-reads the device from FList rather than using the earlier
                                // local. If the device is no longer valid, the runnable returns
                                // before touching the view.
                                FList.getInstance().getHiLinkDeviceInfo().setRoomName(newRoomName);
                            } catch (FList.InvalidDeviceException e) {
                                e.printStackTrace();
                                return;
                            }
                            mContentView.setRoomName(newRoomName);
                            mContentView.showShortToast(R.string.device_setting_successful);
                            mContentView.closeSavingDialog();
                        }
                    });
                }

                @Override
                public void onFailure(int errcode, String msg, String response) {
                    LogUtils.d(TAG, "set room name failure ,errorcode:" + errcode + " ;errMsg:" + msg + " ;response:" + response);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            mContentView.showShortToast(R.string.device_setting_failure);
                            mContentView.closeSavingDialog();
                        }
                    });
                }
            });
        }
    }

    @Override
    public String getDeviceTimeZone() {
        return this.deviceTimeZone;
    }

    @Override
    public void switchLedStatus(final SwitchView.SwitchViewStatus oldStatus, final SwitchView.SwitchViewStatus newStatus) {
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        // newStatus.switchStatus is sent as is, so the SwitchView status value is also the value
        // the device receives.
        int cmdNo = MessageSenter.getInstance().setDeviceLedStatus(deviceInfo.getUid(), newStatus.switchStatus);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                disposableList.add(d);
                mContentView.setLedStatus(SwitchView.SwitchViewStatus.SWITCH_LOADING.switchStatus);
            }

            @Override
            public void onNext(RemoteMsgData data) {
                DeviceSettings settings = new DeviceSettings(data.getData());
                LogUtils.i(TAG, "get device info:" + settings.toString());
                if (data.getRetCode() == 0) {
                    mContentView.setLedStatus(newStatus.switchStatus);
                } else {
                    mContentView.setLedStatus(oldStatus.switchStatus);
                    LogUtils.d(TAG, "switch led status failure:" + data.getRetCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                mContentView.setLedStatus(oldStatus.switchStatus);
                LogUtils.e(TAG, "switch led status error:" + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, cmdNo);
    }

    @Override
    public void onDeviceInfoClick() {
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            StrategyContext.INSTANCE.getPluginMode()
                    .openHostViewPage(10002, "", new IPluginAIDLResultCallback() {
                        @Override
                        public void onSuccess(int errcode, String msg, String response) {
                        }

                        @Override
                        public void onFailure(int errcode, String errMsg, String response) {
                            LogUtils.d(TAG, "go to device info failure ,errorcode:" + errcode + " ;errMsg:" + errMsg + " ;response:" + response);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mContentView.showShortToast(R.string.device_setting_failure);
                                }
                            });
                        }
                    });
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            Intent intent = new Intent(mContext, DeviceInfoActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onDeviceNetInfoClick() {
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            StrategyContext.INSTANCE.getPluginMode().openHostViewPage(10003, "", new IPluginAIDLResultCallback() {

                @Override
                public void onSuccess(int errcode, String msg, String response) {
                }

                @Override
                public void onFailure(int errcode, String errMsg, String response) {
                    LogUtils.d(TAG, "go to device net info failure ,errorcode:" + errcode + " ;errMsg:" + errMsg + " ;response:" + response);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            mContentView.showShortToast(R.string.device_setting_failure);
                        }
                    });
                }
            });
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            Intent intent = new Intent(mContext, DeviceNetworkInfoActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onVoiceControlClick() {
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        StrategyContext.INSTANCE.getPluginMode()
                .openHostViewPage(10004, deviceInfo.getDeviceId(),
                        new IPluginAIDLResultCallback() {

                            @Override
                            public void onSuccess(int errcode, String msg, String response) {
                            }

                            @Override
                            public void onFailure(int errcode, String errMsg, String response) {
                                LogUtils.d(TAG, "go to voice control failure ,errorcode:" + errcode + " ;errMsg:" + errMsg + " ;response:" + response);
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        mContentView.showShortToast(R.string.device_setting_failure);
                                    }
                                });
                            }
                        });
    }

    @Override
    public String getAppVersionInfo() {
        return Utils.getAppVersionInfo(mContext);
    }

    @Override
    public void loadAboutUs() {
        Intent intent = new Intent(mContext, AboutActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void turnOn(boolean isClose, DHSubscriberListener<RemoteMsgData> listener) {
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        int cmdNo = MessageSenter.getInstance().setCloseAllState(deviceInfo.getUid(), isClose);
        P2PSettingRxObservable.getInstance().toSubscribe(listener, cmdNo);
    }

    @Override
    public void agreeProtocol(String type, String state, DHSubscriberListener<DHBaseResult> listener) {
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            try {
                PrivacyExtend.getInstance().sendPrivacyStatus(mContext, FList.getInstance().getHiLinkDeviceInfo(), type, state,
                        listener, true);
            } catch (FList.InvalidDeviceException e) {
                LogUtils.e(TAG, "agreeProtocol deviceInfo invalid");
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            try {
                DHSender.getInstance().setPrivacyProtocolState(FList.getInstance().getHiLinkDeviceInfo().getUid(), FList.getInstance()
                        .getHiLinkDeviceInfo().getRole(), type, state, listener, true);
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void goToCloudService() {
        Intent intent = new Intent(mContext, WebPageActivity.class);
        if (Utils.isReleaseServer(mContext)) {
            intent.putExtra("webUrl", "https://api.service.example/index.html");
        } else {
            intent.putExtra("webUrl", "https://api-test.service.example:8443/index.html");
        }
        intent.putExtra("from_page", 100);
        intent.putExtra("title", mContext.getString(R.string.cloud_service_title));
        mContext.startActivity(intent);
    }

    @Override
    public void queryCloudMonirInfo() {
        String deviceId;
        try {
            deviceId = FList.getInstance().getHiLinkDeviceInfo().getUid();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        DHSender.getInstance().queryCloudEventMinorInfo(deviceId, new DHSubscriberListener<JsonObject>() {

            @Override
            public void onStart(Disposable d) {
                disposableList.add(d);
            }

            @Override
            public void onNext(JsonObject value) {
                if (value == null) {
                    LogUtils.e(TAG, "device setting queryCloudMonirInfo result is null");
                    mContentView.setCloudServiceState("");
                    return;
                }
                QueryCloudEventMinorInfoResult queryCloudEventResult = Utils.JsonToEntity(value.toString(), QueryCloudEventMinorInfoResult.class);
                if (queryCloudEventResult == null) {
                    LogUtils.e(TAG, "device setting queryCloudMonirInfo result parse error:" + value.toString());
                    mContentView.setCloudServiceState("");
                    return;
                }
                LogUtils.i(TAG, "queryCloudMonirInfo onNext:" + queryCloudEventResult.toString());
                switch (queryCloudEventResult.getCodeStr()) {
                    case "0":
                        parseMonirInfoResult(queryCloudEventResult);
                        break;
                    default:
                        mContentView.setCloudServiceState("");
                        LogUtils.e(TAG, "device setting queryCloudMonirInfo result load failure:" + queryCloudEventResult.getCode());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "device setting queryCloudMonirInfo result load exception:" + e.getMessage());
                mContentView.setCloudServiceState("");
            }
        }, true);
    }

    @Override
    public void getSettingHomeAttr() {
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        String deviceId = deviceInfo.getUid();
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.i(TAG, "deviceId is null");
            return;
        }
        boolean flag = isSupportDvikit();
        int cmdNo = MessageSenter.getInstance().getSettingHomeAttr(deviceId, flag);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                disposableList.add(d);
                LogUtils.e(TAG, "----------getSettingHomeAttr---onStart--------------");
            }

            @Override
            public void onNext(RemoteMsgData data) {
                DeviceSettings settings = new DeviceSettings(data.getData());
                LogUtils.i(TAG, "getSettingHomeAttr get device info:" + settings.toString());
                // Empty time zone or LED fields leave the current view values untouched, but the
                // Dvkit status is always forwarded.
                if (!TextUtils.isEmpty(settings.getFtimezone())) {
                    deviceTimeZone = settings.getFtimezone();
                    mContentView.setDeviceTimeZone(deviceTimeZone);
                }
                if (!TextUtils.isEmpty(settings.getLedStatus())) {
                    ledStatus = settings.getLedStatus();
                    mContentView.setLedStatus(Integer.valueOf(ledStatus));
                }
                mContentView.setDvikitStatus(settings.getDvikitStatus());
            }

            // On error, both the LED and Dvkit switches show SWITCH_LOAD_FAILURE, while the shown
            // time zone is left as it was.
            @Override
            public void onError(Throwable e) {
                LogUtils.i(TAG, "getSettingHomeAttr get device info:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setLedStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
                mContentView.setDvikitStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
            }
        }, cmdNo, 8000, true);
    }

    @Override
    public void getCloseAllState() {
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        int cmdNo = MessageSenter.getInstance().getCloseAllState(deviceInfo.getUid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                disposableList.add(d);
                LogUtils.i(TAG, "getCloseAllState start");
            }

            @Override
            public void onNext(RemoteMsgData data) {
                LogUtils.i(TAG, "getCloseAllState " + data.toString());
                DeviceSettings settings = new DeviceSettings(data.getData());
                mContentView.setTurnOnState(settings.getCloseAll() == 1 ? SwitchView.SwitchViewStatus.SWITCH_OFF.switchStatus : SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "getCloseAllState " + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setTurnOnState(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
            }
        }, cmdNo, 8000, true);
    }

    @Override
    public void onContentViewDestroy() {
        for (int i = 0; i < disposableList.size(); i++) {
            Disposable disposable = disposableList.get(i);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setAutoUsingMobileData(boolean isClose) {
        RamCacheManager.setAgreeUseMobileNet(mContext, isClose);
        mContentView.setAutoUsingMobileDataState(isClose);
    }

    @Override
    public void goToHelpFeedbackPage() {
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            Intent intent = new Intent(mContext, WebPageActivity.class);
            if (Utils.isReleaseServer(mContext)) {
                intent.putExtra("webUrl", "https://help.service.example/help/app.html");
            } else {
                intent.putExtra("webUrl", "https://help-test.service.example/help/app.html");
            }
            intent.putExtra("isNeedToken", true);
            intent.putExtra("title", mContext.getString(R.string.help_and_feedback));
            mContext.startActivity(intent);
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            try {
                HiLinkDeviceInfo deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                if (Utils.isReleaseServer(mContext)) {
                    intent.putExtra("webUrl", "https://help.service.example/help/app.html");
                } else {
                    intent.putExtra("webUrl", "https://help-test.service.example/help/app.html");
                }
                intent.putExtra("http_session_id_flag", deviceInfo.getHttpToken());
                intent.putExtra(FeedbackActivity.HTTP_USER_ID_FLAG, deviceInfo.getUserId());
                intent.putExtra("isNeedToken", true);
                intent.putExtra("title", mContext.getString(R.string.help_and_feedback));
                mContext.startActivity(intent);
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                LogUtils.i(TAG, "goToHelpFeedbackPage exception");
            }
        }
    }

    @Override
    public void onShareUserManagerClick() {
        Intent intent = new Intent(mContext, ShareUserManageActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void setDvkitStatus(final SwitchView.SwitchViewStatus oldStatus, final SwitchView.SwitchViewStatus newStatus) {
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        int cmdNo = MessageSenter.getInstance().setDvkitStatus(deviceInfo.getUid(), newStatus.switchStatus);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                disposableList.add(d);
                mContentView.setDvikitStatus(SwitchView.SwitchViewStatus.SWITCH_LOADING.switchStatus);
            }

            @Override
            public void onNext(RemoteMsgData data) {
                DeviceSettings settings = new DeviceSettings(data.getData());
                LogUtils.i(TAG, "get device info:" + settings.toString());
                if (data.getRetCode() == 0) {
                    mContentView.setDvikitStatus(newStatus.switchStatus);
                } else {
                    mContentView.setDvikitStatus(oldStatus.switchStatus);
                    LogUtils.d(TAG, "switch dvkit status failure:" + data.getRetCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                mContentView.setDvikitStatus(oldStatus.switchStatus);
                LogUtils.e(TAG, "switch dvkit status error:" + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, cmdNo);
    }


    @Override
    public boolean isSupportDvikit() {
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return false;
        }
        FunctionMaskUtils functionMaskUtils = new FunctionMaskUtils(deviceInfo.getFunctionMask());
        return functionMaskUtils.isSupportByBitIndex(10);
    }

    @Override
    public void rebootDevice() {
        LogUtils.i(TAG, "rebootDevice start");
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "rebootDevice failure:device info is null");
            return;
        }
        int cmd = MessageSenter.getInstance().rebootDevice(deviceInfo.getUid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                disposableList.add(d);

            }

            @Override
            public void onNext(RemoteMsgData data) {
                LogUtils.i(TAG, "rebootDevice resultCode:" + data.getRetCode());
                if (data.getRetCode() == 0) {
                    mContentView.showShortToast(R.string.device_setting_successful);
                } else {
                    mContentView.showShortToast(R.string.device_setting_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
                mContentView.showShortToast(R.string.device_setting_failure);
                LogUtils.e(TAG, "rebootDevice onError:" + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, cmd);
    }

    /**
     * Called only for code "0", and it expects getData() to be non-null. A null service is still
     * shown with the cloud_service_is_open label and skips the cache update below. Service types
     * "1", "2" and "3" are examined further using serviceIsOpen, and any other type shows
     * cloud_service_is_not_open.
     */
    private void parseMonirInfoResult(QueryCloudEventMinorInfoResult queryCloudEventResult) {
        if (queryCloudEventResult.getData().getService() == null) {
            LogUtils.e(TAG, "device setting:cloud service servicebear is null:");
            mContentView.setCloudServiceState(mContext.getString(R.string.cloud_service_is_open));
            return;
        }
        final String CLOUD_SERVICE_TYPE_DAY = "1";
        final String CLOUD_SERVICE_TYPE_SECOND_FLOW = "2";
        final String CLOUD_SERVICE_TYPE_MONTH_FLOW = "3";
        String serviceType = queryCloudEventResult.getData().getService().getServiceType();
        LogUtils.i(TAG, "device setting:cloud service type:" + serviceType);
        if (CLOUD_SERVICE_TYPE_DAY.equals(serviceType) || CLOUD_SERVICE_TYPE_SECOND_FLOW.equals(serviceType) || CLOUD_SERVICE_TYPE_MONTH_FLOW.equals(serviceType)) {
            if (queryCloudEventResult.getData().getService().serviceIsOpen()) {
                if (CLOUD_SERVICE_TYPE_DAY.equals(serviceType)) {
                    mContentView.setCloudServiceState(mContext.getString(R.string.cloud_service_is_not_open));
                } else {
                    mContentView.setCloudServiceState(mContext.getString(R.string.cloud_service_is_open));
                }
            } else {
                LogUtils.i(TAG, "device setting:cloud service is not open:" + queryCloudEventResult.getData().getService().serviceIsOpen());
                mContentView.setCloudServiceState(mContext.getString(R.string.cloud_storage_is_open));
            }
        } else {
            LogUtils.i(TAG, "device setting:Unopened cloud service");
            mContentView.setCloudServiceState(mContext.getString(R.string.cloud_service_is_not_open));
        }
        // Reached only when the service was non-null, since the null case returned above. The
        // cached HiLink auth result's service takes this reply's type and enable flag, so later
        // readers of FList see the same values.
        if (PluginFlavorsManager.getInstance().isHiLink() && FList.getInstance().getHilinkAuthResult() != null) {
            HilinkAuthResult.ServiceBean service = FList.getInstance().getHilinkAuthResult().getService();
            if (service != null) {
                service.setServiceType(queryCloudEventResult.getData().getService().getServiceType());
                service.setEnable(queryCloudEventResult.getData().getService().getEnable());
            }
        }
    }

    /**
     * Converts hours to seconds, and the cast truncates toward zero. For example, 8.0 gives 28800,
     * 5.5 gives 19800 and -3.5 gives -12600.
     */
    private int doubleToIntTimeZone(double zone) {
        return (int) (zone * 60 * 60);
    }

    /**
     * Wipes local app data with FileUtils.clearAllData and only logs the outcome. Every caller
     * closes all activities afterwards whether or not the wipe worked.
     */
    private void clearAllUserData() {
        boolean isClear = FileUtils.clearAllData(mContext);
        if (isClear) {
            LogUtils.i(TAG, "clearAllUserData successfully");
        } else {
            LogUtils.i(TAG, "clearAllUserData fail");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveDeviceDataChangeMsg(AIDLDeviceDataChangedMsg aidlMsg) {
        LogUtils.i(TAG, "onRecieveDeviceDataChangeMsg");
        if (null == aidlMsg) {
            LogUtils.i(TAG, "onRecieveDeviceDataChangeMsg:null == aidlMsg");
            return;
        }
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "onRecieveDeviceDataChangeMsg:null == deviceInfo");
            return;
        }
        final String deviceId = deviceInfo.getDeviceId();
        // Compares the current device's deviceId, not its uid, with the id carried in the message.
        if (!deviceId.equals(aidlMsg.getDeviceId())) {
            LogUtils.i(TAG, "onRecieveDeviceDataChangeMsg:is not current device id");
            return;
        }
        String deviceDataType = aidlMsg.getDeviceDataType();
        switch (deviceDataType) {
            case "deviceMoved":
                LogUtils.i(TAG, "location is changed:" + aidlMsg.getRoomName());
                String roomName = aidlMsg.getRoomName();
                deviceInfo.setRoomName(roomName);
                mContentView.setRoomName(roomName);
                break;
            case "deviceNameUpdated":
                LogUtils.i(TAG, "the name of device is changed:" + aidlMsg.getDeviceName());
                String deviceName = aidlMsg.getDeviceName();
                deviceInfo.setDeviceName(deviceName);
                mContentView.setDeviceName(deviceName);
                break;
            default:
                break;
        }
    }


}
