/*
 * Drives the main monitor screen. It takes the launch intent and, on releases below API 30, asks
 * for storage permission first. It then runs authentication through HiLinkAuthManger. After a
 * successful auth it persists the auth data, starts monitoring through the base call presenter and
 * routes to the page named by the invoke value parsed from the intent. PluginFlavorsManager checks
 * split the behaviour between the HiLink and XT flavors throughout. Device info is read back from
 * the FList singleton rather than kept here, while the handler, three RxJava disposables and the
 * ready-to-call flag are this presenter's own state. It listens on the default EventBus for share
 * removal, AIDL alarm and firmware messages, push messages and P2P notify payloads, so
 * onDestroyPresentor must be called to unregister.
 */
package com.peldelia.libhilinkwork.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.p2p.core.P2PHandler;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.BaseCallActivity;
import com.peldelia.libhilinkwork.activity.DeviceBoundActivity;
import com.peldelia.libhilinkwork.activity.DeviceSetActivity;
import com.peldelia.libhilinkwork.activity.HousekeepingActivity;
import com.peldelia.libhilinkwork.activity.KeepHouseHistoryActivity;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.base.BaseCoreActivity;
import com.peldelia.libhilinkwork.contract.BaseCallContract;
import com.peldelia.libhilinkwork.contract.MainMonitorActivityContract;
import com.peldelia.libhilinkwork.contract.PortFragmentContract;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.DeviceSettings;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.P2PNotifyPayLoadEntity;
import com.peldelia.libhilinkwork.entity.P2PPayLoadBean;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.entity.User;
import com.peldelia.libhilinkwork.entity.aidl.AIDLCheckNewFirmwareMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLClientBaseMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLNotifyAlarmMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLVOIPCallMsg;
import com.peldelia.libhilinkwork.entity.httpresult.QueryDeviceInfoResult;
import com.peldelia.libhilinkwork.eventbus.action.ExistPluginNotifyEvent;
import com.peldelia.libhilinkwork.eventbus.action.P2PNotifyMsgEvent;
import com.peldelia.libhilinkwork.eventbus.action.PushMsgEvent;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.global.UserPersist;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.mode.HiLinkAuthManger;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.service.MainService;
import com.peldelia.libhilinkwork.utils.ActivityCollector;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;
import com.peldelia.libhilinkwork.utils.HiLinkUtils;
import com.peldelia.libhilinkwork.utils.HwBIEventManager;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.utils.PermissionUtils;
import com.peldelia.libhilinkwork.utils.PluginAIDLManager;
import com.peldelia.libhilinkwork.utils.PreAuthManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves one monitor screen. The constructor registers it on EventBus, so every
 * instance needs a matching onDestroyPresentor call, which unregisters only when the HiLink or XT
 * flavor is active.
 */
public class MainMonitorActivityPresenter extends BaseActivityPresenter implements MainMonitorActivityContract.Presenter<MainMonitorActivityContract.View> {
    private static final String TAG = "MainMonitorActivityPresenter";
    /**
     * Must be the activity hosting the view: it is cast to FragmentActivity for permission checks
     * and to Activity for startActivityForResult.
     */
    private Context mContext;
    private MainMonitorActivityContract.View contentView;
    /**
     * Launch intent saved by loadData. startInitData parses device info from it, possibly after
     * the permission dialog has returned, and getPullIntent hands it back out.
     */
    private Intent pullUpIntent;
    /**
     * Handles for the close-all, device-info and push-switch requests. Each is captured in its
     * listener's onStart so that XT teardown can cancel a request still in flight.
     */
    private Disposable closeAllStateDisp;
    private Disposable updateDeviceDisposable;
    /**
     * Cleared at the start of loadData. It is set to true by startMonitor(), goToLookCloudMsg,
     * goToKeepHouseSetting and goToDevSetting, and read through isReadyToCall.
     */
    private boolean mIsReadyToCall;
    /**
     * 0-5-推送关闭 ; 1-6-推送开启
     */
    private int msgPushStatus;
    private Disposable getPushSwitchStateDisp;

    /**
     * Owns connection state and the monitor stream. Many paths null-check it, but startMonitor()
     * and the offline branches call it directly, so it must be set before monitoring starts.
     */
    private BaseCallContract.Presenter mBasePresenter;

    /**
     * Registration happens here, before loadData has stored any device info. The subscribers
     * therefore look device info up in FList when an event is delivered, rather than relying on
     * fields set later.
     */
    public MainMonitorActivityPresenter(Context context, MainMonitorActivityContract.View view,BaseCallContract.Presenter baseCallPresenter) {
        this.mContext = context;
        this.contentView = view;
        this.mBasePresenter = baseCallPresenter;
        EventBus.getDefault().register(this);
        LogUtils.i(TAG, "plugin version:100174;\t\trelease time:2025-07-29 17:57:12");
    }

    @Override
    public void loadData(Intent pullUpIntent) {
        LogUtils.i("testTimeConsume", "type:plugin start up time:" + new Date().getTime());
        setIsReadyToCall(false);
        this.pullUpIntent = pullUpIntent;
        //Android 11以下需要存储权限
        if (!PermissionUtils.hasPermissions((FragmentActivity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < 30) {
            LogUtils.i(TAG, "MainMonitorActivityPresenter is loadData:apply permission");
            applyIndispensablePermision();
            return;
        }
        LogUtils.i(TAG, "MainMonitorActivityPresenter is loadData:had permission");
        startInitData();
    }

    @Override
    public void agreeUserProtol(boolean isAgree, boolean isFixAgree) {
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            if (!isAgree) {
                LogUtils.i(TAG, "user refuse protocol and quit");
                contentView.finisContentView();
                return;
            }
            LogUtils.i(TAG, "agreeUserProtol isAgree = " + isAgree + " isFixAgree = " + isFixAgree);
            contentView.showAuthDialog(true);
            List<PrivacyBean> privacyList = new ArrayList<>();
            if (isAgree) {
                privacyList.add(new PrivacyBean(1, "1"));
            } else {
                privacyList.add(new PrivacyBean(1, "0"));
            }
            if (isFixAgree) {
                privacyList.add(new PrivacyBean(2, "1"));
            } else {
                privacyList.add(new PrivacyBean(2, "0"));
            }
            FList.getInstance().getHilinkAuthResult().setPrivacy(privacyList);
            HiLinkAuthManger.getInstance().setPrivacyProtocolState(isAgree, isFixAgree);
        }
    }

    @Override
    public void onDestroyPresentor() {
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            EventBus.getDefault().unregister(this);
            HiLinkAuthManger.getInstance().release();
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            EventBus.getDefault().unregister(this);
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
            if (closeAllStateDisp != null && !closeAllStateDisp.isDisposed()) {
                LogUtils.i(TAG, "main monitor activity onDestroy:closeAllStateDisp");
                closeAllStateDisp.dispose();
            }
            if (updateDeviceDisposable != null && !updateDeviceDisposable.isDisposed()) {
                LogUtils.i(TAG, "main monitor activity onDestroy:updateDeviceDisp");
                updateDeviceDisposable.dispose();
            }
            if (getPushSwitchStateDisp != null && !getPushSwitchStateDisp.isDisposed()) {
                LogUtils.i(TAG, "main monitor activity onDestroy:getPushSwitchStateDisp");
                getPushSwitchStateDisp.dispose();
            }
            LogUtils.i(TAG, "onDestroyPresentor is excuted");
        }
    }

    /**
     * Requests both storage permissions together. Acceptance resumes the normal startInitData
     * path. Denial reports code 7 through showConnectFailure, which hides the auth dialog, shows
     * the failure dialog and clears the auth flag, and then shows the denial dialog.
     */
    private void applyIndispensablePermision() {
        PermissionUtils.getPermissionCombined(((FragmentActivity) mContext),
                (requestCode, type) -> {
                    if (PermissionUtils.PermissionResultType.ACCEPT == type) {
                        startInitData();
                    } else {
                        showConnectFailure(7);
                        LogUtils.e(TAG, "User declined phone status permission");
                        //申请权限被拒绝的提示弹窗
                        contentView.showDeniedDialog();
                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * Parses device info from the saved intent and publishes it to FList so later methods can read
     * it back. It then shows the loading status and starts authentication. The callback runs for
     * both outcomes. Failure only hides the auth dialog. On XT a successful auth still finishes
     * the screen when the host app is not logged in. Only after both checks does monitoring start
     * with the parsed info.
     */
    private void startInitData() {
        LogUtils.i(TAG, "MainMonitorActivityPresenter startInitData");
        contentView.showAuthDialog(true);
        HiLinkDeviceInfo deviceInfo = HiLinkUtils.getIntentDataString(pullUpIntent);

        FList.getInstance().setHiLinkDeviceInfo(deviceInfo);
        contentView.getBaseContentView().showConnectStatus(BaseCallActivity.STATUS_DEVICE_LOADING_DATA);
        // This presenter, the call presenter, the view and timerHandler all go to the auth
        // manager. The handler below reacts to message 3 on the HiLink flavor.
        HiLinkAuthManger.getInstance().initAuth(deviceInfo, this, mBasePresenter, contentView, timerHandler, (isAuthSuccessful, authMsg) -> {
            //鉴权结果成功或失败均会回调
            if (!isAuthSuccessful) {
                LogUtils.e(TAG, "startInitData error:auth is not successful");
                contentView.showAuthDialog(false);
                return;
            }
            if (PluginFlavorsManager.getInstance().isXT() && !PluginManager.getInstance().getXtModuleCallBack().isLogin()) {
                //判断用户登录状态
                LogUtils.e(TAG, "startInitData error:app is not login");
                if (contentView != null) {
                    contentView.finisContentView();
                }
                return;
            }
            startMonitor(deviceInfo);
        });
    }


    /**
     * Runs after a successful auth. It stores the server type, passes the name and info to the
     * call presenter, shows any pending reward notice and marks auth successful. It then switches
     * on the invoke string. An invoke value that matches no case leaves the screen authenticated
     * but with neither monitoring nor navigation.
     */
    private void startMonitor(HiLinkDeviceInfo deviceInfo) {
        SharedPreferencesManager.getInstance().putServerType(mContext, deviceInfo.getServerType());

        if (mBasePresenter != null) {
            mBasePresenter.setDeviceName(deviceInfo.getDeviceName());
            mBasePresenter.onDeviceInfoParseSuccessful(deviceInfo);
        }

        //显示h5的打赏信息
        showHistoryDiscount();
        // Runs before the invoke switch, so the auth flag, call presenter and switch-state fetch
        // are handled for every invoke value.
        initData(true);
        LogUtils.i(TAG, "deviceInfo:" + deviceInfo.toString());
        String invokeEventStr = deviceInfo.getInvoke();
        switch (invokeEventStr) {
            // The optional dialog and the online check for this case both happen inside
            // executeVoIPCallInvoke.
            case "open_viop_call"://监测页响应呼叫请求推送
                //2.停留报警普通拨号
                executeVoIPCallInvoke(deviceInfo);
                break;
            case "open_dev_setting"://监测页响应我的预警事件

                goToDevSetting();
                break;
            // Plain launches. On HiLink, an online value of "0" in the auth result sets
            // STATUS_OFFLINE and skips monitoring. Any other value, and every XT launch, starts
            // monitoring.
            case "add_psp"://从系统入口进入插件
            case "defalut"://默认从桌面进入插件
                //;现在进入插件都开始鉴权，所以需要等到鉴权成功后才可以开始monitor
                //只有华为渠道的离线设备才必须处理离线状态
                if (PluginFlavorsManager.getInstance().isHiLink()) {
                    if ("0".equals(FList.getInstance().getHilinkAuthResult().getOnline())) {
                        LogUtils.e(TAG, "device is offline");
                        //处理设备离线状态
                        mBasePresenter.setConnectionStatus(BaseCallActivity.STATUS_OFFLINE);
                        break;
                    } else {
                        LogUtils.e(TAG, "device is online");
                    }
                }

                startMonitor();
                break;
            // Shared users (role "family") fall back to plain monitoring here and in the alarm
            // case instead of opening these pages. Return and break behave the same, since nothing
            // follows the switch.
            case "invoke_ai_control"://监测页响应保姆设置事件
                if ("family".equals(deviceInfo.getRole())) {
                    LogUtils.i(TAG, "keep house setting:current user is share");
                    startMonitor();
                    return;
                }
                goToKeepHouseSetting();
                break;
            case "invoke_alarm_msg"://监测页响应停留报警事件
                if ("family".equals(deviceInfo.getRole())) {
                    LogUtils.i(TAG, "current user is share");
                    startMonitor();
                    return;
                }
                deviceInfo.setInvoke("invoke_alarm_msg");
                // alarmId comes from the launch data. goToLookCloudMsg either opens the alarm page
                // now or, on XT, parks the id in the call presenter.
                goToLookCloudMsg(deviceInfo.getAlarmId());
                break;
        }

    }

    /**
     * 1.停留报警留守模式一键拨号
     * 2.停留报警普通拨号
     * @param deviceInfo
     */
    public void executeVoIPCallInvoke(HiLinkDeviceInfo deviceInfo) {
        // Shows the "no hint today" dialog without waiting for it. The online check and the
        // monitoring start run straight away. The dialog's right button only forwards to
        // onSetNoHintStayAlarm, and the left button does nothing. An online value of "0" marks the
        // device offline instead of monitoring.
        if (deviceInfo == null) {
            LogUtils.i(TAG, "executeVoIPCallInvoke failure:device info is null");
            return;
        }
        LogUtils.i(TAG, "executeVoIPCallInvoke isShowToadyNoHint:" + deviceInfo.getIsShowToadyNoHint());
        if (deviceInfo.getIsShowToadyNoHint()) { //旧停留报警不显示 “今日不再提示”
            ((BaseCallActivity) contentView.getBaseContentView()).showConfirmOrCancelDialog("",
                    mContext.getString(R.string.stay_alarm_today_no_hint_description), 0, new ConfirmOrCancelDialog.OnClickComeBackDataListener() {
                        @Override
                        public void onRightClick(View view, Bundle bundle) {
                            if (mBasePresenter != null) {
                                mBasePresenter.onSetNoHintStayAlarm();
                            }
                        }

                        @Override
                        public void onLeftClick(View view, Bundle bundle) {

                        }
                    });
        }
        if ("0".equals(FList.getInstance().getHilinkAuthResult().getOnline())) {
            LogUtils.e(TAG, "device is offline");
            //处理设备离线状态
            mBasePresenter.setConnectionStatus(BaseCallActivity.STATUS_OFFLINE);
        } else {
            LogUtils.e(TAG, "device is online");
            startMonitor();
        }
    }

    /**
     * Light variant used from startMonitor(deviceInfo). It stores the auth outcome in
     * PluginManager before notifying the call presenter, hides the auth dialog and fetches the
     * cloud switch state. It does not touch the P2P codes or the firmware check.
     */
    private void initData(boolean isAuthSuccessful) {
        LogUtils.i(TAG, "---initData---");
        //【修改设计】普通版本为鉴权后，跳转；华为版本为跳转后，鉴权；都先保存，后续进行判断
        PluginManager.getInstance().setAuthSuccessful(isAuthSuccessful);
        //【修改设计】普通版本为鉴权后，跳转；华为版本为跳转后，鉴权；都先保存，后续进行判断
        if (mBasePresenter != null) {
            mBasePresenter.onAuthSuccessful();
        }
        contentView.showAuthDialog(false);
        //获取云端开关状态
        getCloudPushSwitchState();
    }

    /**
     * 搬移到监测页的请求数据
     *
     * @param authResult
     */
    public void initData(HilinkAuthResult authResult, boolean isAuthSuccessful) {
        // Full variant that takes the auth result. It persists the codes and user through
        // parseCreateDevice, hides the dialog, checks firmware only when the stored role is
        // "owner" and fetches the switch state. It then logs the "home" BI event, starts two
        // duration timers and writes the auth result to file. A missing device in FList only skips
        // the firmware check.
        LogUtils.i(TAG, "---initData---");
        parseCreateDevice(authResult, isAuthSuccessful);
        //关闭鉴权dialog
        contentView.showAuthDialog(false);
        //检查固件升级情况,只有设备主控帐号才检查;
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (null != deviceInfo && "owner".equals(deviceInfo.getRole())) {
            checkDeviceForware();
        }
        //获取云端开关状态
        getCloudPushSwitchState();

        HwBIEventManager.getInstance().pluginBIEvent("home");

        HwBIEventManager.getInstance().consumingEventStart("plugin_duration");
        HwBIEventManager.getInstance().consumingEventStart("monitor_page");


        Utils.saveAuthInfo2File(authResult);
    }

    /**
     * Does nothing unless the auth result and a device uid are both present. It saves vcode1,
     * vcode2 and the terminal id for the uid and builds the User. An earlier pre-connect is kept
     * only when pre-connect was flagged and all three values equal those in the auth result FList
     * already holds. Example: matching vcode1 and vcode2 with a different terminal id make
     * preConnectResult false, so the P2P link is dropped and the main service restarted.
     */
    private void parseCreateDevice(HilinkAuthResult infoResult, boolean isAuthSuccessful) {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (infoResult != null) {
            //保存鉴权结果和推送信息
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getUid())) {
                String deviceId = deviceInfo.getUid();
                String vcode1 = infoResult.getVcode1();
                String vcode2 = infoResult.getVcode2();
                SharedPreferencesManager.getInstance().putP2PConnectAuthCode(mContext, deviceId, vcode1, vcode2,
                        infoResult.getTerminalId());
                User user = UserPersist.getInstance().getUser(PluginManager.getInstance().getAppContext(),
                        deviceId, infoResult);
                LogUtils.d(TAG,"available deviceId:"+Utils.getPrivateMsg(deviceId));
                boolean preConnectResult = false;
                // The auth result already held by FList is the baseline for both pre-connect
                // comparisons below.
                HilinkAuthResult lastAuthResult = FList.getInstance().getHilinkAuthResult();
                if (PluginManager.getInstance().isSetPreConnect() && null != lastAuthResult &&
                        vcode1.equals(lastAuthResult.getVcode1()) && vcode2.equals(lastAuthResult.getVcode2())
                        && infoResult.getTerminalId().equals(lastAuthResult.getTerminalId())) {
                    preConnectResult = true;
                }
                PluginManager.setUser(user);
                //【修改设计】普通版本为鉴权后，跳转；华为版本为跳转后，鉴权；都先保存，后续进行判断
                PluginManager.getInstance().setAuthSuccessful(isAuthSuccessful);
                //【修改设计】普通版本为鉴权后，跳转；华为版本为跳转后，鉴权；都先保存，后续进行判断
                if (mBasePresenter != null) {
                    mBasePresenter.onAuthSuccessful();
                }
                if (PluginManager.getInstance().isSetPreConnect()&&null != lastAuthResult) {
                    //判断预连接后鉴权成功的结果

                    if (preConnectResult) {
                        LogUtils.i(TAG, "has successful pre connect");
                        //上报p2p在线状态
                        MainService.raltaraAuthSuccessfulAtPreConnect();
                    } else {
                        LogUtils.i(TAG, "Pre-link invalid");
                        P2PHandler.getInstance().p2pDisconnect(PluginManager.P2PDisconnectType);
                        //开启后台服务
                        HiLinkAuthManger.getInstance().startMainService();
                    }
                } else {//开启后台服务
                    HiLinkAuthManger.getInstance().startMainService();
                }
                // Cleared after the decision, so the next auth takes the plain startMainService
                // path unless pre-connect is flagged again.
                PluginManager.getInstance().setSetPreConnect(false);


                //保存呼叫鉴权信息
                //; 插件拉起app其实就是鉴权入口,鉴权数据要保存
                PreAuthManager.getInstance().insertSingleDeviceAuthInfo(mContext, infoResult,
                        deviceId, deviceInfo.getDeviceId());
            }
        }
    }


    /**
     * Shorthand that always shows the failure dialog.
     */
    public void showConnectFailure(final int errCode) {
        showConnectFailure(errCode, true);

    }

    /**
     * Hides the auth dialog and optionally shows the failure dialog. It hands the code to the view
     * as both int and text, so 7 becomes "7". It then resets the shared auth flag so later checks
     * see an unauthenticated plugin.
     */
    public void showConnectFailure(final int errCode, boolean isShowFailDialog) {
        LogUtils.e(TAG, "connect failure reason:" + errCode + "; isShowFailDialog:" + isShowFailDialog);
        //【修改设计】普通版本为鉴权后，跳转；华为版本为跳转后，鉴权；都先保存，后续进行判断
        contentView.showAuthDialog(false);
        //平台方提出不需要显示弹框
        if (isShowFailDialog) {
            contentView.showAuthFailDialog();
        }
        contentView.authHilinkFailure(errCode, "" + errCode);
        //【修改设计】普通版本为鉴权后，跳转；华为版本为跳转后，鉴权；都先保存，后续进行判断
        PluginManager.getInstance().setAuthSuccessful(false);

    }


    private HilinkAuthResult getTempData() {
        HilinkAuthResult authResult = new HilinkAuthResult();
        authResult.setTerminalId("21472013192749731");
        authResult.setUserId("-2147201302");
        authResult.setLogo("http://res.vendor.example/pic/default.png");
        authResult.setVcode1("VCODE1_PLACEHOLDER");
        authResult.setVcode2("VCODE2_PLACEHOLDER");
        return authResult;
    }

    /**
     * Opens the alarm detail through the port fragment presenter when one exists. On XT a missing
     * presenter parks the alarm id in the call presenter; when the presenter exists, any parked id
     * is cleared first. On HiLink a missing presenter simply drops the request. In every case the
     * ready flag ends up true.
     */
    public void goToLookCloudMsg(String alarmId) {
        LogUtils.i(TAG, "---goToLookCloudMsg----");
        if (PluginFlavorsManager.getInstance().isXT()) {
            if (contentView.getPortFragmentPresenter() != null) {
                if (mBasePresenter != null) {
                    mBasePresenter.setNofityAlarmId(null);
                }
                DeviceEventMsgEntity leaveMessageEntity = new DeviceEventMsgEntity();
                leaveMessageEntity.setAlarmId(alarmId);
                leaveMessageEntity.setStarttime("");
                contentView.getPortFragmentPresenter().goToKeepHouse(leaveMessageEntity);
            } else {
                if (mBasePresenter != null) {
                    mBasePresenter.setNofityAlarmId(alarmId);
                }
            }
        } else if (PluginFlavorsManager.getInstance().isHiLink()) {
            LogUtils.i(TAG, "---goToLookCloudMsg----");
            if (contentView.getPortFragmentPresenter() != null) {
                DeviceEventMsgEntity leaveMessageEntity = new DeviceEventMsgEntity();
                leaveMessageEntity.setAlarmId(alarmId);
                leaveMessageEntity.setStarttime("");
                contentView.getPortFragmentPresenter().goToKeepHouse(leaveMessageEntity);
            }
        }


        setIsReadyToCall(true);
    }

    /**
     * Passes the error text under "bound_account_flag" and starts the binding screen for a result
     * with request code 1. mContext must be an Activity for the cast.
     */
    private void goToDeviceBoundView(String error) {
        LogUtils.i(TAG, "goToDeviceBoundView , error msg:" + error);
        Intent intent = new Intent(mContext, DeviceBoundActivity.class);
        intent.putExtra("bound_account_flag", error);
        ((Activity) mContext).startActivityForResult(intent, 1);
    }


    /**
     * Sets the ready flag and opens HousekeepingActivity. Monitoring is not started on this path.
     */
    public void goToKeepHouseSetting() {
        setIsReadyToCall(true);
        LogUtils.i(TAG, "goToKeepHouseSetting");
        Intent it = new Intent(mContext, HousekeepingActivity.class);
        mContext.startActivity(it);
    }

    /**
     * Same pattern as goToKeepHouseSetting, but opening DeviceSetActivity.
     */
    private void goToDevSetting() {
        setIsReadyToCall(true);
        LogUtils.i(TAG, "goToDevSetting");
        Intent it = new Intent(mContext, DeviceSetActivity.class);
        mContext.startActivity(it);
    }

/*************************** 响应eventBus消息Start************************************/
    /**
     * 华为收到取消分享的消息后的处理
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveExistMsg(ExistPluginNotifyEvent msg) {
        LogUtils.i(TAG, "onRecieveExistMsg:" + msg.getExitType());
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "onRecieveExistMsg:device info is null");
            return;
        }
        boolean isCurrentDeviceDeleted = isContainDevice(deviceInfo.getUid(), msg.getRaltaraDeviceIds());
        LogUtils.i(TAG, "isCurrentDeviceDeleted:" + isCurrentDeviceDeleted);
        if (isCurrentDeviceDeleted) {
            //显示底部alertView自动消失的弹框,获取当前显示的activity，弹框显示
            Activity displayActivity = ActivityCollector.getInstance().getCurrentActivity();
            if (null == displayActivity || displayActivity.isFinishing()) {
                LogUtils.e(TAG, "cancel share null == displayActivity || displayActivity.isFinishing()");
                return;
            }
            if (displayActivity instanceof BaseCoreActivity) {
                ((BaseCoreActivity) displayActivity).showShareCancelDialog(msg.getExitType());
            } else if (displayActivity instanceof MainMonitorActivity) {
                contentView.deviceCancelShare(isCurrentDeviceDeleted, false, msg.getExitType());
            }
            //主设备删除分享了，关闭通话页面
            if (mBasePresenter != null && mBasePresenter.isConnected()) {
                LogUtils.i(TAG, "current device is deleted");
                contentView.getBaseContentView().finishCall();
            }
            //如果四屏有一个设备被删除分享了，则关闭四屏
            if(mBasePresenter != null && mBasePresenter.isMultiScreenMode()){
                LogUtils.i(TAG,"finish multi call when delete main device ");
                mBasePresenter.multiFinishCall();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveAidlMsg(AIDLClientBaseMsg clientBaseMsg) {
        LogUtils.i(TAG, "onRecieveAidlMsg:" + (null == clientBaseMsg ? null : clientBaseMsg.getFunctionName()));
        if (null == clientBaseMsg) {
            return;
        }
        LogUtils.i(TAG, "recive cancel share device msg at AIDLClientBaseMsg");
        LogUtils.d(TAG, clientBaseMsg.toString());
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        switch (clientBaseMsg.getFunctionName()) {
            case "notifyAlarmMessage":
            case "notifyPluginAlarmMessage":
                // Alarm taps need a known current device. An alarm for another uid relaunches the
                // monitor for that device instead. Shared ("family") users are stopped before any
                // navigation.
                if (null == deviceInfo || TextUtils.isEmpty(deviceInfo.getUid())) {
                    LogUtils.e(TAG, "port fragment presenter current device info is null");
                    return;
                }
                //关闭悬浮窗，best practice-开场关
                if (mBasePresenter != null && mBasePresenter.isFloatingWindowMode()) {
                    LogUtils.i(TAG, "close floating window");
                    mBasePresenter.closeFloatingWindow();
                }
                AIDLNotifyAlarmMsg notifyAlarmMessage = (AIDLNotifyAlarmMsg) clientBaseMsg;
                // The alarm uuid is converted with deviceId32ToDec before being compared with the
                // uid stored for the current device.
                String alarmDeviceId = Utils.deviceId32ToDec(notifyAlarmMessage.getUuid());
                String alarmEventId = notifyAlarmMessage.getAlarmId();
                LogUtils.i(TAG, "alarmDeviceId:" + Utils.getPrivateMsg(alarmDeviceId) +
                        "; alarmEventId:" + Utils.getPrivateMsg(alarmEventId));
                if (!deviceInfo.getUid().equals(alarmDeviceId)) {
                    LogUtils.e(TAG, "port fragment presenter current device is != alarm device id");
                    // Resolves to the AIDLNotifyAlarmMsg overload, because Java picks the most
                    // specific parameter type at compile time.
                    authAgainWithAnotherDevice(notifyAlarmMessage);
                    return;
                }
                //分享者只能看到电子栅栏报警这一类的我设置的预警信息
                if ("family".equals(notifyAlarmMessage.getRole())) {
                    LogUtils.i(TAG, "alarm msg click,Permission denied:family role");
                    return;
                }
                LogUtils.i(TAG, "alarm msg custom data,null == VoIpCustomData:" + (null == notifyAlarmMessage.getVoIPCustomData()));
                //点击通知栏其他类型报警消息，将云端报警消息详情页面重置为当前推送的报警消息{设备相同，其他不同}
                if (ActivityCollector.getInstance().activityIsForground(KeepHouseHistoryActivity.class)) {
                    Activity displayActivity = ActivityCollector.getInstance().getCurrentActivity();
                    //结束前台的云端报警消息详情
                    if (null != displayActivity) {
                        displayActivity.finish();
                    }
                    LogUtils.i(TAG, "FUNCTION_NAME_NOTIFY_ALARM_MESSAGE: keep house is foreground,and kill this activity");
                }
                //跳转到通用定制页，需要报警eventid办理预定
                goToLookCloudMsg(notifyAlarmMessage.getAlarmId());
                break;
            case "checkNewFirmwareData":
                // Firmware notices are filtered by decimal device id. An update for another
                // device, or no device at all, breaks out without showing the upgrade dialog.
                AIDLCheckNewFirmwareMsg checkNewFirmwareMsg = (AIDLCheckNewFirmwareMsg) clientBaseMsg;
                //需要根据设备id，取出对应的设备，然后再比较status的值
                if (null != deviceInfo && deviceInfo.getUid().equals(checkNewFirmwareMsg.getDecimalDeviceId())) {
                    LogUtils.i(TAG, "current device:" + Utils.getPrivateMsg(checkNewFirmwareMsg.getDecimalDeviceId()));
                } else {
                    LogUtils.i(TAG, "other device:" + Utils.getPrivateMsg(checkNewFirmwareMsg.getDecimalDeviceId()));
                    break;
                }
                contentView.showSmallSysUpgradeDialog(
                        Utils.getUpdateInfo(mContext, checkNewFirmwareMsg.getVersion(), checkNewFirmwareMsg.getUpdateIntroduction()));

                break;
        }
    }

    /**
     * 接受通用定制推送过来的响应eventbus的取消分享的消息
     *
     * @param pushMsgEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePushMsg(PushMsgEvent pushMsgEvent) {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "onRecieveExistMsg:device info is null");
            return;
        }
        Activity displayActivity = ActivityCollector.getInstance().getCurrentActivity();
        //取消分享type=4
        if (pushMsgEvent.getType() == 4) {
            if (deviceInfo.getDeviceId().equals(pushMsgEvent.getDeviceId())) {//主设备的推送
                if (null == displayActivity || displayActivity.isFinishing()) {
                    LogUtils.e(TAG, "cancel share null == displayActivity || displayActivity.isFinishing()");
                    return;
                }
                if (displayActivity instanceof BaseCoreActivity) {
                    ((BaseCoreActivity) displayActivity).showShareCancelDialog("existTypeCancelShare");
                } else if (displayActivity instanceof MainMonitorActivity) {
                    contentView.deviceCancelShare(true, false, "existTypeCancelShare");
                }
                //主设备删除分享了，关闭通话页面
                if (mBasePresenter != null && mBasePresenter.isConnected()) {
                    LogUtils.i(TAG, "current device is deleted");
                    contentView.getBaseContentView().finishCall();
                }
                //如果四屏有一个设备被删除分享了，则关闭四屏
                if(mBasePresenter != null && mBasePresenter.isMultiScreenMode()){
                    LogUtils.i(TAG,"finish multi call when delete main device ");
                    mBasePresenter.multiFinishCall();
                }
            } else {//辅设备的推送
                mBasePresenter.onDeleteShareDevice(pushMsgEvent.getDeviceId());
            }
        }

    }

    /**
     * Ends any call in progress after flagging an app-side rejection. It then relaunches
     * MainMonitorActivity with the message data spliced into the intent. CLEAR_TOP plus SINGLE_TOP
     * removes activities above an existing instance and delivers the intent to it rather than
     * creating a new one. Messages that are neither alarm nor VoIP call get no extra data.
     */
    private void authAgainWithAnotherDevice(AIDLClientBaseMsg msg) {
        LogUtils.i(TAG, "------authAgainWithAnotherDevice-----");
        if (null == msg) {
            LogUtils.i(TAG, "------null == msg-----");
            return;
        }
        if (mBasePresenter != null && mBasePresenter.isCalling()
                ) {
            try {
                // Set before finishCall. Exceptions from either step are logged, and the relaunch
                // still goes ahead.
                mBasePresenter.setIsAppRejectMonitorConnect(true);
                contentView.getBaseContentView().finishCall();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "authAgainWithAnotherDevice reject monitor happen exception");
            }
        }
        LogUtils.i(TAG, "restart MainMonitorActivity by click alarm:" + msg.getFunctionName());
        LogUtils.i(TAG, "jump to MainMonitorActivity");
        Intent finalmIntent = new Intent(mContext, MainMonitorActivity.class);
        finalmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finalmIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (msg instanceof AIDLNotifyAlarmMsg) {
            HiLinkUtils.spliceIntentData(finalmIntent, (AIDLNotifyAlarmMsg) msg);
        } else if (msg instanceof AIDLVOIPCallMsg) {
            HiLinkUtils.spliceIntentData(finalmIntent, (AIDLVOIPCallMsg) msg);
        }
        mContext.startActivity(finalmIntent);
    }
    /**
     * Alarm-only overload with the same steps, which always splices alarm data into the intent.
     */
    private void authAgainWithAnotherDevice(AIDLNotifyAlarmMsg msg) {
        LogUtils.i(TAG, "------authAgainWithAnotherDevice-----");
        if (null == msg) {
            LogUtils.i(TAG, "------null == msg-----");
            return;
        }
        if (mBasePresenter != null && mBasePresenter.isCalling()
                ) {
            try {
                mBasePresenter.setIsAppRejectMonitorConnect(true);
                contentView.getBaseContentView().finishCall();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "authAgainWithAnotherDevice reject monitor happen exception");
            }
        }
        LogUtils.i(TAG, "restart MainMonitorActivity by click alarm:" + msg.getFunctionName());
        LogUtils.i(TAG, "jump to MainMonitorActivity");
        Intent finalmIntent = new Intent(mContext, MainMonitorActivity.class);
        finalmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finalmIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        HiLinkUtils.spliceIntentData(finalmIntent, msg);

        mContext.startActivity(finalmIntent);
    }
    /*************************** 响应eventBus消息End************************************/

    public void startMonitor() {
        LogUtils.i(TAG, "startMonitor");
        setIsReadyToCall(true);
        if (timerHandler == null) return;
        //开始监测前，重置连接状态,保证加载动画能正常显示
        mBasePresenter.setConnectionStatus(BaseCallActivity.STATUS_IDLE);
        mBasePresenter.startMonitor();
    }

    /**
     * 检查固件升级情况
     */
    private void checkDeviceForware() {
        // Asks the plugin mode for the device's current system type. The view update is posted
        // through timerHandler so that it runs on that handler's looper. Code 0 reports an
        // upgraded device and 1 shows the broken-system dialog. Other codes and failures are only
        // logged.
        StrategyContext.INSTANCE.getPluginMode().getDeviceCurrentSystemType(mContext, new IPluginAIDLResultCallback() {
            @Override
            public void onSuccess(final int code, String msg, String response) {
                LogUtils.i(TAG, "checkDeviceForware onSuccess code:" + code
                        + ";msg:" + msg
                        + ";response:" + PluginAIDLManager.getPrivateResponse(response));
                // A null handler means the XT presenter was destroyed, so the result is dropped.
                if (null == timerHandler) {
                    LogUtils.e(TAG, "checkDeviceForware,onSuccess:null == timerHandler");
                    return;
                }
                timerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (0 == code) {
                            contentView.deviceHasUpgrade();
                            LogUtils.i(TAG, "checkDeviceForware onSuccess :current is big system");
                        } else if (1 == code) {
                            LogUtils.i(TAG, "checkDeviceForware onSuccess :current is small system");
                            //处于危险状态，走小系统流程
                            contentView.showSystemBrokenTipDialog();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg, String response) {
                LogUtils.e(TAG, "checkDeviceForware onFailure errcode:" + errCode
                        + ";errMsg:" + errMsg
                        + ";response:" + response);
            }
        });
    }


    /**
     * Needs a device with a non-empty uid. Function-mask bits 13, 14, 16 and 15 become the human,
     * object, no-person-guard and stay-alarm flags. MessageSenter builds the request from them and
     * returns a group id, and the subscription listens for that group's reply.
     */
    private void getCloudPushSwitchState() {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        String deviceId = deviceInfo.getUid();
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        FunctionMaskUtils functionMaskUtils = new FunctionMaskUtils(deviceInfo.getFunctionMask());
        boolean hasHumanMonitor = functionMaskUtils.isSupportByBitIndex(13);
        boolean hasObjMonitor = functionMaskUtils.isSupportByBitIndex(14);
        boolean hasNoPerGuard = functionMaskUtils.isSupportByBitIndex(16);
        boolean hasStayAlarm = functionMaskUtils.isSupportByBitIndex(15);
        int groupId = MessageSenter.getInstance().getHouseKeepHomeAttr(deviceId, hasHumanMonitor, hasObjMonitor, hasNoPerGuard, hasStayAlarm);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                MainMonitorActivityPresenter.this.getPushSwitchStateDisp = disposable;
                LogUtils.i(TAG, "-----------get push switch state start--------");
            }

            @Override
            public void onNext(RemoteMsgData msgData) {
                // Replies that arrive after the view has finished are dropped before any state
                // changes.
                if (contentView.isViewFinished()) { //监测页面是否已经销毁
                    return;
                }
                DeviceSettings deviceSettings = new DeviceSettings(msgData.getData());
                LogUtils.e(TAG, "getHouseKeepHomeAttr:" + deviceSettings.toString());
                if (msgData.getRetCode() == 0) {//获取保姆，推送数据成功
                    // Only the exact value 1 turns the push switch on; 0 or any other value is
                    // passed on as off.
                    msgPushStatus = deviceSettings.getDeviceMsgPushStatus();
                    StrategyContext.INSTANCE.getPluginMode().setHuweiPushSwitchState(mContext, msgPushStatus == 1);
                    //华为Ai智能细分，需在获取设备保姆时设置
                    if (contentView.getPortFragmentPresenter() != null) {
                        LogUtils.e(TAG, "set port fragment presenter ai state");
                        PortFragmentContract.Presenter portFragmentPresenter = contentView.getPortFragmentPresenter();
                        // ORs the four feature statuses, and a positive result switches the AI
                        // state on. Example: object 0, human 1, guard 0 and stay 0 give 1, so AI
                        // is on; all four at 0 give 0, so it is off.
                        int hasAiFunction = deviceSettings.getObjectMoveStatus()
                                | deviceSettings.getHumanMoveStatus()
                                | deviceSettings.getNoPersonGuardStatus()
                                | deviceSettings.getStayAlarmStatus();
                        boolean isSupportAiFunction = hasAiFunction > 0;
                        portFragmentPresenter.setDeviceAIState(isSupportAiFunction);
                    } else {
                        LogUtils.e(TAG, "port fragment presenter is null");
                    }
                } else {
                    LogUtils.e(TAG, "get push switch state failure:" + msgData.getRetCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "get push switch state error:" + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, groupId);
    }

    @Override
    public void authBindRelationAndCall() {

    }


    public void setIsReadyToCall(boolean isReady) {
        LogUtils.i(TAG, "setIsReadyToCall " + isReady);
        this.mIsReadyToCall = isReady;
    }

    @Override
    public boolean isReadyToCall() {
        return mIsReadyToCall;
    }

    @Override
    public void onUpdateFirmwareClick(boolean canShowWindow) {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        MessageSenter.getInstance().setIsUpdateDevice(deviceInfo.getUid(), canShowWindow);
        //如果关闭提示关闭界面
        if (canShowWindow) {
            return;
        }
        //防止升级等耗时操作后，升级状态设置不生效导致
        timerHandler.postDelayed(() -> {
            LogUtils.i(TAG, "onUpdateFirmwareClick");
            contentView.finisContentView();// 点击去升级后，会出去升级页面，关闭自己
        }, 300);
    }

    @Override
    public void setCloseAllState(boolean isCloseAll) {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        int group = MessageSenter.getInstance().setCloseAllState(deviceInfo.getUid(), isCloseAll);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                MainMonitorActivityPresenter.this.closeAllStateDisp = disposable;
                LogUtils.e(TAG, "setCloseAllState start");
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                LogUtils.e(TAG, "setCloseAllState" + remoteMsgData.toString());
                startMonitor();
            }

            @Override
            public void onError(Throwable e) {// 关闭所有状态 设置失败 只显示4秒，会自动去连接
                LogUtils.e(TAG, "setCloseAllState " + LogUtils.getIpPrivateMsg(e.getMessage()));
                if (null != mBasePresenter) {// HiLink界面收不到回调接口
                    mBasePresenter.setConnectionStatus(BaseCallActivity.STATUS_DEVICE_OFF);
                } else {
                    LogUtils.e(TAG, "setCloseAllState base presenter is null");
                    contentView.showConnectStatus(BaseCallActivity.STATUS_DEVICE_OFF);
                }
            }
        }, group, 1000 * 4, true);//超时时间4s
    }

    /*************************** handler Start************************************/
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 3://通道绑定响应事件
                    if (!PluginFlavorsManager.getInstance().isHiLink()) {
                        return;
                    }
                    String err = "";
                    if (msg.obj != null) {
                        err = (String) msg.obj;
                    }
                    goToDeviceBoundView(err);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /*************************** handler End************************************/

    public Intent getPullIntent() {
        return pullUpIntent;
    }

    /**
     * Linear search that returns false for an empty id or a null or empty list and stops at the
     * first equal entry. The comparison is exact string equality.
     */
    private boolean isContainDevice(String owenerDeviceId, List<String> deleteDeviceIdList) {
        boolean isContainDevice = false;
        if (TextUtils.isEmpty(owenerDeviceId) || deleteDeviceIdList == null
                || deleteDeviceIdList.size() == 0) {
            return isContainDevice;
        }
        for (String itmeStr : deleteDeviceIdList) {
            LogUtils.i(TAG, "itmeStr:" + Utils.getPrivateMsg(itmeStr));
            if (owenerDeviceId.equals(itmeStr)) {
                isContainDevice = true;
                break;
            }
        }
        return isContainDevice;
    }


    @Override
    public boolean isPortScape() {
        return false;
    }

    /**
     * des:接受小U推送后的打赏信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveP2PNotifyMsg(P2PNotifyMsgEvent msgEventData) {
        LogUtils.i(TAG, "onRecieveP2PNotifyMsg,topic:" + msgEventData.getTopic());

        if (TextUtils.isEmpty(msgEventData.getPayload())) {
            LogUtils.i(TAG, "onRecieveP2PNotifyMsg,payload is null");
            return;
        }

        //判断是否是主账号
        if (FList.getInstance().isFamily()) {
            LogUtils.i(TAG, "onRecieveP2PNotifyMsg,is family");
            return;
        }
        P2PNotifyPayLoadEntity p2PNotifyPayLoadEntity = null;
        P2PPayLoadBean mPayLoadBean = null;
        String mCustomString = "";
        //解析自定义消息体
        try {
            //固定结构解析
            p2PNotifyPayLoadEntity = Utils.JsonToEntity(msgEventData.getPayload(), P2PNotifyPayLoadEntity.class);
            if (p2PNotifyPayLoadEntity == null) {
                LogUtils.i(TAG, "null == payLoadJson");
                return;
            }
            List<P2PNotifyPayLoadEntity.CustomBean> mCustom = p2PNotifyPayLoadEntity.getCustom();
            if (mCustom == null || mCustom.size() == 0) {
                LogUtils.i(TAG, "thi custom object is null");
                return;
            }
            if (mCustom.get(0) != null && !TextUtils.isEmpty(mCustom.get(0).getDophiGoBase())) {
                mCustomString = mCustom.get(0).getDophiGoBase();
                mPayLoadBean = Utils.JsonToEntity(new String(Base64.decode(mCustomString, Base64.NO_WRAP)),
                        P2PPayLoadBean.class);
            } else {
                LogUtils.i(TAG, "thi custom string data is null");
                return;
            }
        } catch (Exception e) {

        }
        // Any exception in the parsing above leaves mPayLoadBean null, so this check ends the
        // handler.
        if (null == mPayLoadBean) {
            LogUtils.i(TAG, "null == mPayLoadBean");
            return;
        }
        P2PPayLoadBean.DataBean realPayLoadData = mPayLoadBean.getData();
        if (null == mPayLoadBean.getData()) {
            LogUtils.i(TAG, "null == pay load data");
            return;
        }
        LogUtils.i(TAG, "nofity type:" + realPayLoadData.getCmdType());
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            if (14 == realPayLoadData.getCmdType()) {
                if (!showH5DisCount(mPayLoadBean)) {
                    try {
                        Utils.saveH5DiscountInfo(FList.getInstance().getHilinkAuthResult().getUserId(),
                                String.valueOf(msgEventData.getMsgId()), mCustomString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            HiLinkDeviceInfo deviceInfo = null;
            try {
                deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                return;
            }

            if (14 == realPayLoadData.getCmdType()) {
                if (!showH5DisCount(mPayLoadBean)) {
                    try {
                        Utils.saveH5DiscountInfo(deviceInfo.getUserId(),
                                String.valueOf(msgEventData.getMsgId()), mCustomString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * 打开监测页的时候
     */
    private boolean showH5DisCount(P2PPayLoadBean mPayLoadBean) {
        //获取当前显示的activity，弹框显示
        Activity displayActivity = ActivityCollector.getInstance().getCurrentActivity();
        // Returns false only when there is no current activity. Any other activity type is logged
        // but still counts as handled, so the caller does not store the payload.
        if (null == displayActivity) {
            LogUtils.i(TAG, "current activity is null");
            return false;
        }
        if (displayActivity instanceof BaseCoreActivity) {
            ((BaseCoreActivity) displayActivity).showH5NotifyDialog(mPayLoadBean);
        } else if (displayActivity instanceof MainMonitorActivity) {
            contentView.showH5NotifyDialog(mPayLoadBean);
        } else {
            LogUtils.i(TAG, "current activity is unlawful");
        }
        return true;
    }

    /**
     * 显示h5的打赏信息
     */
    public void showHistoryDiscount() {
        // Called from startMonitor(deviceInfo) before initData. It skips shared accounts and
        // missing devices and takes the first entry of the map returned by
        // getNewestH5DiscountInfo. It shows that entry, then writes an empty payload under the
        // same key for the device's user id.
        if (FList.getInstance().isFamily()) {
            LogUtils.i(TAG, "showHistoryDiscount:is family");
            return;
        }

        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        Map<String, Object> mLoadData = Utils.getNewestH5DiscountInfo();
        if (mLoadData != null && mLoadData.size() > 0) {
            LogUtils.i(TAG, "need show h5 dicount info");
            P2PPayLoadBean mLoadBean = null;
            String key = null;
            try {
                // Which entry comes first depends on the map's iteration order. A failed cast is
                // swallowed and reaches the null check below.
                key = mLoadData.keySet().iterator().next();
                mLoadBean = (P2PPayLoadBean) mLoadData.get(key);
            } catch (Exception e) {

            }

            if (mLoadBean != null) {
                showH5DisCount(mLoadBean);
                try {
                    Utils.saveH5DiscountInfo(deviceInfo.getUserId(),
                            key, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LogUtils.e(TAG, "null == mLoadBean");
            }
        }
    }

    /**
     * 重新获取设备信息
     */
    private void updateDeviceInfoFromServer(HiLinkDeviceInfo deviceInfo) {
        // Queries the server by uid and role and keeps the disposable for XT teardown. Only a
        // strCode of "0" is applied. Other codes are logged with getCode, and a body that does not
        // map to QueryDeviceInfoResult is ignored.
        LogUtils.i(TAG, "updateDeviceInfoFromServer start");
        DHSender.getInstance().queryDeviceInfo(deviceInfo.getUid(), deviceInfo.getRole(),
                new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        LogUtils.i(TAG, "updateDeviceInfoFromServer");
                        MainMonitorActivityPresenter.this.updateDeviceDisposable = disposable;
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        QueryDeviceInfoResult infoResult = Utils.JsonToEntity(jsonObject.toString(),
                                QueryDeviceInfoResult.class);
                        LogUtils.i(TAG, "updateDeviceInfoFromServer：" + jsonObject.toString());
                        if (null == infoResult) {
                            LogUtils.SensitiveInfo(TAG, "updateDeviceInfoFromServer：null == infoResult");
                            return;
                        }
                        switch (infoResult.getStrCode()) {
                            case "0":
                                parseDeviceInfo(infoResult);
                                break;
                            default:
                                LogUtils.i(TAG, "updateDeviceInfoFromServer failure, errorCode:" + infoResult.getCode());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.i(TAG, "updateDeviceInfoFromServer,onError:" + t.getMessage());
                    }
                }, true);
    }

    /**
     * Copies only the function mask from the reply onto the HiLinkDeviceInfo returned by FList;
     * getCloudPushSwitchState reads its feature bits from that mask. Nothing happens when the
     * reply has no data or FList has no device.
     */
    private void parseDeviceInfo(QueryDeviceInfoResult infoResult) {
        LogUtils.i(TAG, "parseDeviceInfo");
        if (infoResult.getData() == null) {
            LogUtils.i(TAG, "infoResult data is null");
            return;
        }
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }

        if (hiLinkDeviceInfo != null) {
            LogUtils.i(TAG, "parseDeviceInfo FunctionMask=" + infoResult.getData().getFunctionMask());
            hiLinkDeviceInfo.setFunctionMask(infoResult.getData().getFunctionMask());
        }else{
            LogUtils.e(TAG,"parseDeviceInfo failure:deviceInfo obj is null");
        }
    }
}
