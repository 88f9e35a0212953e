/*
 * Runs device authentication for the monitor screen as one shared instance. initAuth stores the
 * screen's presenters, view, handler and callback, then starts a plugin mode that reports back
 * through onGetCodeResult or onPreAuthResult. The full path checks the device, may start a P2P
 * pre-connect from stored codes, and calls raltaraPlatformAuth. On success, that call stores the
 * token and auth result in FList, queries device info, and either initializes data or asks for
 * privacy consent. The pre-auth path lets the device-info query decide privacy, or else clears the
 * pre-auth and reloads. onInitP2PCallback hands the access token to P2PHandler, and release tears
 * everything down.
 */
package com.peldelia.libhilinkwork.mode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.p2p.core.P2PHandler;
import com.peldelia.libhilinkwork.contract.BaseCallContract;
import com.peldelia.libhilinkwork.contract.MainMonitorActivityContract;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.entity.httpresult.PreAuthResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryDeviceInfoResult;
import com.peldelia.libhilinkwork.eventbus.action.DeviceActivateTimeEvent;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.global.UserPersist;
import com.peldelia.libhilinkwork.presenter.MainMonitorActivityPresenter;
import com.peldelia.libhilinkwork.service.MainService;
import com.peldelia.libhilinkwork.utils.CloudDataCacheManager;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.HwBIEventManager;
import com.peldelia.libhilinkwork.utils.PrivacyExtend;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.dialog.WebViewDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The plugin mode calls onGetCodeResult and onPreAuthResult on this instance, because it is passed
 * in as the GetInfoCallBack. Device info and auth results live in FList, not in fields here, so
 * every step re-reads them from there.
 */
public class HiLinkAuthManger implements AbstractPluginMode.GetInfoCallBack {

    private static final String TAG = "AuthManger";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static HiLinkAuthManger hiLinkAuthManger;

    public static final int AUTHENTICATE_TIME_OUT = 8000;
    public static final int AUTHENTICATE_TIME_OUT_MSG_ID = 1;
    public static final int START_MONITOR_DEVICE_MSG_ID = 2;
    /**
     * START_DEVICE_BOUND_VIEW_MSG_ID is sent to timerHandler when platform auth fails and the
     * response asks for an error page. The handler's owner reacts to it by its what value.
     */
    public static final int START_DEVICE_BOUND_VIEW_MSG_ID = 3;

    public static final boolean CLOSE_PRE_CONNECT = false;
    /**
     * Guard for onInitP2PCallback: once set, later init callbacks return at once. It is reset to
     * false by each new auth result and by startMainService.
     */
    private boolean p2pHasInit = false;
    public static final int WAIT_P2P_CONNECT_DURATION = 300;

    /**
     * Captured from PluginManager in the constructor, so PluginManager must already hold the app
     * context when getInstance first runs.
     */
    private Context mContext;

    //两次网关认证间隔不超过MIN_RALTARA_AUTH_TIME_DURATION时拦截认证请求
    private long lastRaltaraAuthTime;
    /**
     * Overwritten on every raltaraPlatformAuth call, including dropped ones, and read back in
     * onNext to time the request.
     */
    private long startRaltaraAuthTime;
    /**
     * Throttle window in milliseconds, compared with a less-or-equal test in raltaraPlatformAuth.
     */
    public static final int MIN_RALTARA_AUTH_TIME_DURATION = 500;

    /**
     * Together with endHiLinkAuthTime, used only for the timing log in onGetCodeResult.
     */
    private Date startHiLinKAuthTime;
    private Date endHiLinkAuthTime;
    /**
     * Receives the final true result, either from the XT branch of initAuth or after P2P init
     * succeeds with a token in onInitP2PCallback.
     */
    private MainService.P2PInitCallback initCallback;
    private MainMonitorActivityContract.View contentView;
    private BaseCallContract.Presenter mBasePresenter;
    private MainMonitorActivityPresenter mainMonitorActivityPresenter;
    private AbstractPluginMode mAbstractPluginMode;
    /**
     * The disposables are kept so that release can cancel any request still in flight.
     */
    private Disposable setPrivacyProtocolDisp;
    private Disposable authDisposable;
    private Disposable updateDeviceDisposable;
    private Disposable unbindDeviceDisposable;
    /**
     * Supplied by the screen in initAuth and set to null by release. A null value tells late
     * callbacks that the screen is gone.
     */
    private Handler timerHandler;

    /**
     * Double-checked locking: the lock is only taken while no instance exists yet, and the second
     * null check stops two threads from both creating one.
     */
    public static HiLinkAuthManger getInstance() {
        if (null == hiLinkAuthManger) {
            synchronized (HiLinkAuthManger.class) {
                if (null == hiLinkAuthManger) {
                    hiLinkAuthManger = new HiLinkAuthManger();
                }
            }
        }
        return hiLinkAuthManger;
    }


    private HiLinkAuthManger() {
        mContext = PluginManager.getInstance().getAppContext();
    }


    /**
     * Must run before any auth callback, because the callbacks use the view, presenters and
     * handler stored here.
     */
    public void initAuth(final HiLinkDeviceInfo hiLinkDeviceInfo,
                         MainMonitorActivityPresenter mainMonitorActivityPresenter, BaseCallContract.Presenter basePresenter,
                         MainMonitorActivityContract.View mcontentView, Handler timerHandler, MainService.P2PInitCallback initCallback) {

        // In the XT flavor, authentication is skipped. Success is reported at once, and none of
        // the fields below are stored.
        if (PluginFlavorsManager.getInstance().isXT()) {
            initCallback.onInitResult(true, "initAuth xt not auth");
            return;
        }

        this.timerHandler = timerHandler;
        this.contentView = mcontentView;
        this.mBasePresenter = basePresenter;
        this.mainMonitorActivityPresenter = mainMonitorActivityPresenter;
        // Start point for the consumption time logged in onGetCodeResult.
        startHiLinKAuthTime = new Date();
        // The mode gets this instance as its callback, so the result of startUp arrives in
        // onGetCodeResult or onPreAuthResult.
        mAbstractPluginMode = StrategyContext.INSTANCE.getPluginMode(hiLinkDeviceInfo, this);
        mAbstractPluginMode.startUp();
        this.initCallback = initCallback;
        // The presenter gets the parsed device info now, before any auth result exists.
        basePresenter.onDeviceInfoParseSuccessful(hiLinkDeviceInfo);
    }

    /**
     * Drops the result if the screen was released or the auth-failure dialog is up. Otherwise it
     * handles the result on timerHandler. Error 0 with a device continues to auth, and 0 without a
     * device shows failure 20. Errors 1, 2 and 3 show failures with the same number. Any other
     * code is only logged.
     */
    @Override
    public void onGetCodeResult(final HiLinkDeviceInfo deviceInfo, final int error) {
        // Detaching the callback keeps this mode from delivering another result here.
        if (mAbstractPluginMode != null)
            mAbstractPluginMode.setCallBack(null);
        // Elapsed time is end minus start. For example, a start at 1000 and an end at 1850 logs
        // 850 ms.
        endHiLinkAuthTime = new Date();
        LogUtils.i("testTimeConsume", "type:app hilink Authentication ;start time:"+startHiLinKAuthTime.getTime()+" ;end time:"+endHiLinkAuthTime.getTime()+" ;time consuming(ms):"+(endHiLinkAuthTime.getTime()-startHiLinKAuthTime.getTime()));
        LogUtils.i(TAG, "MainMonitorActivityPresenter onInfoResult:" + error);
        LogUtils.i(TAG, "plugin versionCode：10.0.100174");

        // release sets timerHandler to null, so null here means the screen was destroyed and
        // nothing should be shown.
        if (timerHandler == null) {
            LogUtils.i(TAG, "MainMonitorActivityPresenter null == timerHandler ," + "main presenter is destroyed");
            return;
        }

        if (contentView.isAuthFailedDialogShowing()) {
            LogUtils.i(TAG, "onGetCodeResult：auth failure dialog is show");
            return;
        }
        // Posting moves the handling onto the handler's thread, where the presenter and view are
        // touched.
        timerHandler.post(() -> {
            LogUtils.e(TAG, "onInfoResult errorCode = " + error + ", deviceInfo = " + (null != deviceInfo ? deviceInfo.toString() : "null"));
            if (error == 0) {
                if (null != deviceInfo) {
                    // A fresh result re-arms the P2P init guard, so the next init callback is
                    // processed.
                    p2pHasInit = false;
                    // The device is stored in FList before the UID check, so later FList lookups
                    // see it even when the check fails.
                    FList.getInstance().setHiLinkDeviceInfo(deviceInfo);
                    // A non-numeric UID shows failure 6 and stops before the server switch,
                    // pre-connect and auth.
                    if (!Utils.isNumeric(deviceInfo.getUid())) {
                        mainMonitorActivityPresenter.showConnectFailure(6);
                        LogUtils.e(TAG, "Device ID is illegal");
                        return;
                    }
                    // The server follows the device's server type before pre-connect and platform
                    // auth begin.
                    PluginManager.getInstance().switchServer(deviceInfo.getServerType());
                    // May start the P2P service from stored codes. Platform auth below runs
                    // whatever happens here.
                    isNeedPreConnect(deviceInfo);
                    authHilinkDevice(deviceInfo);
                } else {
                    LogUtils.e(TAG, "Device info is null");
                    mainMonitorActivityPresenter.showConnectFailure(20);
                }
            } else if (error == 2) {
                LogUtils.e(TAG, "bind huawei aidl service failure");
                mainMonitorActivityPresenter.showConnectFailure(2);
            } else if (error == 3) {
                LogUtils.e(TAG, "get hilink code failure");
                mainMonitorActivityPresenter.showConnectFailure(3);
            } else if (error == 1) {
                LogUtils.e(TAG, "parse intent params failure");
                mainMonitorActivityPresenter.showConnectFailure(1);
            }
        });
    }

    /**
     * Pre-auth path. The server is aligned and the token stored before the device-info query runs
     * with afterRaltaraAuth false, and that query decides privacy state or falls back to a reload.
     */
    @Override
    public void onPreAuthResult(HilinkAuthResult hilinkAuthResult, HiLinkDeviceInfo info) {
        // Detaches the mode's callback, as onGetCodeResult does, so a result is delivered here
        // only once.
        if (mAbstractPluginMode != null)
            mAbstractPluginMode.setCallBack(null);
        LogUtils.i(TAG, "---onPreAuthResult----");
        // Re-arms the P2P init guard for this device.
        p2pHasInit = false;

        //预认证时校准server
        LogUtils.i(TAG, "serverType:" + info.getServerType());
        PluginManager.getInstance().switchServer(info.getServerType());
        // The token gets the phone's current time as its timestamp, while the full auth path uses
        // the server timestamp.
        Utils.updateHttpToken(hilinkAuthResult.getToken(), new Date().getTime());
        PluginManager.getInstance().setHasPreAuthedAtCurrentDev(true);
        contentView.showAuthDialog(false);

        FList.getInstance().setHiLinkDeviceInfo(info);
        // Runs after the device info is in FList. getPluginMode with no arguments is the mode
        // selected in initAuth.
        StrategyContext.INSTANCE.getPluginMode().initPluginBIData();
        // Must be stored before the query, because on this path parseDeviceInfo reads the auth
        // result from FList and shows failure 10 when it is null.
        FList.getInstance().setHilinkAuthResult(hilinkAuthResult);
        updateDeviceInfoFromServer(info, false);
    }

    /**
     * Pushes the device name to the base presenter, starts BI data, and sends platform auth with
     * the phone UUID.
     */
    private void authHilinkDevice(HiLinkDeviceInfo deviceInfo) {
        if (mBasePresenter != null) {
            mBasePresenter.setDeviceName(deviceInfo.getDeviceName());
        }
        LogUtils.i(TAG, "auth device");
        StrategyContext.INSTANCE.getPluginMode().initPluginBIData();
        String uuid = Utils.getPhoneUuid(mContext);
        // Only the masked form of the UUID from getPrivateMsg is logged.
        LogUtils.i(TAG, "device uuid:" + Utils.getPrivateMsg(uuid));
        raltaraPlatformAuth(deviceInfo, uuid);
    }

    /**
     * Throttle: a call within 500 ms of the last accepted call, inclusive, is dropped with no
     * failure shown. For example, if one call is accepted at 10000 and another arrives at 10400,
     * the gap of 400 is at most 500, so it is dropped; a call at 10501 passes. lastRaltaraAuthTime
     * starts at 0, so the first call always passes. startRaltaraAuthTime is overwritten even for a
     * dropped call, so the timing logged in onNext counts from the latest attempt.
     */
    private void raltaraPlatformAuth(final HiLinkDeviceInfo deviceInfo, String uuid) {
        startRaltaraAuthTime = new Date().getTime();
        LogUtils.i(TAG, "raltaraPlatformAuth, startRaltaraAuthTime:" + startRaltaraAuthTime);
        if (startRaltaraAuthTime - lastRaltaraAuthTime <= MIN_RALTARA_AUTH_TIME_DURATION) {
            LogUtils.e(TAG, "Frequent authentication");
            return;
        }
        // Only accepted calls move the throttle mark, so a burst of calls every 300 ms from 10000
        // passes the first call and then one at 10600.
        lastRaltaraAuthTime = startRaltaraAuthTime;
        DHSender.getInstance().getHinLinkAuthInfo(deviceInfo.getCode(), uuid, deviceInfo.getUid(), deviceInfo.getDeviceId(),
                new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable dp) {
                        // Saved so that release can cancel this auth request.
                        authDisposable = dp;
                        LogUtils.i(TAG, "start time:" + System.currentTimeMillis());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        long endTime = new Date().getTime();
                        // Measured from the latest attempt. For example, a start at 10000 and a
                        // response at 10750 logs 750.
                        long intervalTime = endTime-startRaltaraAuthTime;
                        LogUtils.d(TAG, "interval time(ms):" + intervalTime);
                        LogUtils.i("testTimeConsume", "type:app raltara Authentication ;start time:"+startRaltaraAuthTime+" ;end time:"+endTime+" ;time consuming(ms):"+intervalTime);

                        // An empty or unparsable response shows failure 5, as a network error
                        // does.
                        if (null == jsonObject) {
                            LogUtils.e(TAG, "Authentication return information is empty");
                            mainMonitorActivityPresenter.showConnectFailure(5);
                            return;
                        }
                        HilinkAuthResult authInfo = Utils.JsonToEntity(jsonObject.toString(), HilinkAuthResult.class);
                        if (null == authInfo) {
                            LogUtils.e(TAG, "Authentication return information parsing failed:" +
                                    "" + jsonObject.toString());
                            mainMonitorActivityPresenter.showConnectFailure(5);
                            return;
                        }
                        LogUtils.i(TAG, "authInfo:" + authInfo.toString());

                        // With the failure dialog showing, the response is dropped before any
                        // token or auth result is stored.
                        if (contentView.isAuthFailedDialogShowing()) {
                            LogUtils.i(TAG, "onGetCodeResult：auth failure dialog is show");
                            return;
                        }

                        // Any code other than "0" takes the default branch, although default is
                        // written first.
                        switch (authInfo.getCode()) {
                            default:
                                LogUtils.e(TAG, "Device has been bound by others,error code:" + authInfo.getCode());
                                // An error page needs both the response flag and a live handler.
                                // hasMessages stops a second bound-view message from being queued
                                // while one is pending. Without both, failure 5 is shown instead.
                                if (authInfo.isNeedShowErrorPage() && timerHandler != null) {
                                    if (!timerHandler.hasMessages(START_DEVICE_BOUND_VIEW_MSG_ID)) {
                                        Message message = timerHandler.obtainMessage();
                                        message.what = START_DEVICE_BOUND_VIEW_MSG_ID;
                                        message.obj = authInfo.getMsg();
                                        timerHandler.sendMessage(message);
                                    }
                                } else {
                                    LogUtils.e(TAG, "auth failure:" + authInfo.getCode());
                                    mainMonitorActivityPresenter.showConnectFailure(5);
                                }
                                break;

                            case "0":
                                // A missing privacy list becomes empty, so the size check below
                                // can run. An empty list counts as not agreed.
                                if (null == authInfo.getPrivacy()) {
                                    authInfo.setPrivacy(new ArrayList<>());
                                    LogUtils.d(TAG, "add default info:" + authInfo.toString());
                                }
                                LogUtils.i(TAG, "auth is successful");
                                FList.getInstance().setHilinkAuthResult(authInfo);
                                // The session token is saved with the server's timestamp.
                                // updatePreAuthToken then compares that timestamp with the stored
                                // pre-auth.
                                Utils.updateHttpToken(authInfo.getToken(), authInfo.getTimestamp());
                                PrivacyBean privacyBean = null;
                                // Only the first privacy entry decides consent.
                                if (authInfo.getPrivacy().size() > 0) {
                                    privacyBean = authInfo.getPrivacy().get(0);
                                }

                                //更新preAuth时间戳
                                updatePreAuthToken(authInfo);
                                // Runs with afterRaltaraAuth true, so privacy is decided here from
                                // the auth response and not from the query.
                                updateDeviceInfoFromServer(deviceInfo, true);
                                // Status "1" means agreed and goes straight to initData. Anything
                                // else, including no entry, records status 2 for this UID and
                                // opens the protocol dialog.
                                if (null != privacyBean && "1".equals(privacyBean.getStatus())) {
                                    mainMonitorActivityPresenter.initData(authInfo, true);
                                } else {
                                    SharedPreferencesManager.getInstance().setPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(), deviceInfo.getUid(), 2);
                                    contentView.showAuthDialog(false);
                                    requestUserAgreeProtol();
                                }
                                break;

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "auth exception:" + e.toString());
                        // Any transport error shows the same failure 5 as a bad response.
                        mainMonitorActivityPresenter.showConnectFailure(5);
                    }
                }, true);
    }

    /**
     * On the right button, the user continues only if the first box is checked, and the second box
     * is passed along as the optional consent. Checking only the second box, or pressing the left
     * button, closes the screen.
     */
    private void requestUserAgreeProtol() {
        contentView.showProtolDialog(new WebViewDialog.onClickListener() {
            @Override
            public void onRightClick(View view, boolean isCheckOne, boolean isCheckTwo) {
                LogUtils.i(TAG, "requestUserAgreeProtol onRightClick isAgree = " + isCheckOne + ", isFixAgree = " + isCheckTwo);
                if (isCheckOne) {
                    mainMonitorActivityPresenter.agreeUserProtol(true, isCheckTwo);
                } else {
                    contentView.finisContentView();
                }
            }

            @Override
            public void onLeftClick(View view) {
                LogUtils.i(TAG, "requestUserAgreeProtol onLeftClick");
                contentView.finisContentView();
            }
        });
    }


    //本地保存了完整的P2P连接认证码时，先走预连接
    private void isNeedPreConnect(HiLinkDeviceInfo deviceInfo) {
        // Pre-connect needs a stored code array of exactly three non-empty entries: vcode1, vcode2
        // and terminalId. In that case it sets the pre-connect user, stores a partial auth result
        // holding just those codes, and starts the P2P service. Otherwise it does nothing.
        LogUtils.i(TAG, "isNeedPreConnect CLOSE_PRE_CONNECT:" + CLOSE_PRE_CONNECT);
        if (deviceInfo == null)
            return;

        if (!TextUtils.isEmpty(deviceInfo.getUid())) {
            String[] codes = SharedPreferencesManager.getInstance().getP2PConnectAuthCode(PluginManager.getInstance().getAppContext(), deviceInfo.getUid());
            // An array of any other length, for example two or four entries, skips pre-connect.
            if (codes != null && 3 == codes.length) {
                String vcode1 = codes[0];
                String vcode2 = codes[1];
                String terminalId = codes[2];
                if (!TextUtils.isEmpty(vcode1) && !TextUtils.isEmpty(vcode2) && !TextUtils.isEmpty(terminalId)) {
                    LogUtils.i(TAG, "isNeedPreConnect " + deviceInfo.toString());
                    PluginManager.setUser(UserPersist.getInstance().getPreConnectUser(deviceInfo.getUid(), vcode1, vcode2, terminalId));

                    HilinkAuthResult authResult = new HilinkAuthResult();
                    authResult.setVcode1(vcode1);
                    authResult.setVcode2(vcode2);
                    authResult.setTerminalId(terminalId);
                    // This partial result is replaced by the full one when platform auth succeeds.
                    FList.getInstance().setHilinkAuthResult(authResult);

                    PluginManager.getInstance().setSetPreConnect(true);
                    if (PluginManager.getInstance().isSetPreConnect()) {
                        LogUtils.i(TAG, "start preconnect");
                        startMainService();
                    }
                }
            }
        }
    }


    /**
     * Registers onInitP2PCallback as the service's init callback and re-arms the guard before the
     * service starts, so the first init report after this call is handled.
     */
    public void startMainService() {
        LogUtils.i(TAG, "startMainService");

        MainService.setInitCallback(this::onInitP2PCallback);
        p2pHasInit = false;
        PluginFlavorsManager.getInstance().getP2PHelper().startMainService(PluginManager.getInstance().getAppContext());
    }

    /**
     * A failed init shows failure 9. Until PluginManager reports auth success, it returns without
     * arming the guard, so a later report can still continue. After that, it needs device info and
     * a non-empty access token, sets the P2P token for the UID, and signals initCallback unless
     * the failure dialog is showing.
     */
    private void onInitP2PCallback(boolean ret, String msg) {
        LogUtils.i(TAG, "onP2PInitResult");
        if (p2pHasInit) {
            LogUtils.i(TAG, "p2pHasInit:" + p2pHasInit);
            return;
        }

        if (!ret) {
            LogUtils.i(TAG, "p2p init failure:" + ret + ";    msg:" + msg);
            mainMonitorActivityPresenter.showConnectFailure(9, false);
            return;
        }


        // Returning before the guard is set leaves the next init callback free to retry once auth
        // has succeeded.
        if (!PluginManager.getInstance().isAuthSuccessful()) {
            LogUtils.i(TAG, "auth is successful");
            return;
        }

        // Set before the token checks, so a missing token also blocks further callbacks until the
        // guard is reset.
        p2pHasInit = true;

        boolean isAccessTokenNul = false;
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        // An InvalidDeviceException leaves the device null, which the check below treats as a
        // missing token.
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        // A missing FList, auth result or device, or an empty access token, all count as no token.
        if (FList.getInstance() == null || FList.getInstance().getHilinkAuthResult() == null || hiLinkDeviceInfo == null || TextUtils.isEmpty(FList.getInstance().getHilinkAuthResult().getAccessToken())) {
            isAccessTokenNul = true;
        }

        if (isAccessTokenNul) {
            LogUtils.i(TAG, "access token is null：" + (FList.getInstance() == null) + " "
                    + (FList.getInstance().getHilinkAuthResult() == null) + " " + (hiLinkDeviceInfo == null) + " "
                    + (FList.getInstance().getHilinkAuthResult() == null ? "null"
                    : Utils.getPrivateMsg(FList.getInstance().getHilinkAuthResult().getAccessToken())));
            mainMonitorActivityPresenter.showConnectFailure(9, false);
            return;
        }

        String accessToken = FList.getInstance().getHilinkAuthResult().getAccessToken();
        String id = hiLinkDeviceInfo.getUid();
        LogUtils.i(TAG, "set connect p2p token:" + Utils.getPrivateMsg(accessToken));
        // The token is handed to P2PHandler before the dialog check, so it is in place even when
        // initCallback is not reached.
        P2PHandler.getInstance().setP2PToken(id, accessToken);

        if (contentView.isAuthFailedDialogShowing()) {
            LogUtils.i(TAG, "auth failure dialog is show");
            return;
        }

        LogUtils.i(TAG, "onInitP2PCallback invoke:" + hiLinkDeviceInfo.getInvoke());
        mainMonitorActivityPresenter.showHistoryDiscount();
        // initCallback is reached only here and in the XT branch of initAuth.
        initCallback.onInitResult(true, "p2p success");
    }

    //从服务器查询设备信息（功能掩码、隐私协议状态、激活时间）
    private void updateDeviceInfoFromServer(HiLinkDeviceInfo deviceInfo, boolean afterRaltaraAuth) {
        // With afterRaltaraAuth true, platform auth has already decided privacy, so this query only
        // refreshes the function mask and activation time, and its failures stay silent. With
        // false, which is the pre-auth path, a null or unparsable response or an error shows
        // failure 10, and a non-zero code invalidates the stored pre-auth.
        LogUtils.i(TAG, "updateDeviceInfoFromServer, afterRaltaraAuth:" + afterRaltaraAuth);
        // Looks up the device by UID and role.
        DHSender.getInstance().queryDeviceInfo(deviceInfo.getUid(), deviceInfo.getRole(), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.i(TAG, "queryDeviceInfo");
                // Saved so that release can cancel the query.
                updateDeviceDisposable = disposable;
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if (null == jsonObject && !afterRaltaraAuth) {
                    LogUtils.i(TAG, "null == jsonObject");
                    mainMonitorActivityPresenter.showConnectFailure(10);
                    return;
                }
                QueryDeviceInfoResult infoResult = Utils.JsonToEntity(jsonObject.toString(), QueryDeviceInfoResult.class);
                LogUtils.i(TAG, "updateDeviceInfoFromServer：" + jsonObject.toString());
                if (null == infoResult) {
                    LogUtils.SensitiveInfo(TAG, "updateDeviceInfoFromServer：null == infoResult");
                    if (!afterRaltaraAuth) {
                        mainMonitorActivityPresenter.showConnectFailure(10);
                    }
                    return;
                }


                // Only "0" refreshes the function mask, privacy and activation time.
                switch (infoResult.getStrCode()) {
                    case "0":
                        parseDeviceInfo(infoResult, afterRaltaraAuth);

                        if (infoResult.getData() != null) {
                            // The activation time arrives as a string and is saved as a long, so
                            // "3600" is stored as 3600. DeviceActivateTimeEvent is then posted so
                            // subscribers can re-read it.
                            String timeDiff = infoResult.getData().getActiveTime();
                            if (timeDiff != null) {
                                SharedPreferencesManager.getInstance().saveDeviceActivateTime(mContext, Long.parseLong(timeDiff));
                                EventBus.getDefault().post(new DeviceActivateTimeEvent());
                            }
                        }

                        break;
                    // A non-zero code on the pre-auth path discards the pre-auth and reloads. On
                    // the auth path it is only logged.
                    default:
                        LogUtils.i(TAG, "get user info error:" + infoResult.getCode());
                        if (!afterRaltaraAuth) {
                            lastPreAuthIsInvalid();
                        }
                        LogUtils.SensitiveInfo(TAG, "updateDeviceInfoFromServer errorcode：" + infoResult.getCode());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i(TAG, "queryDeviceInfo,onError:" + e.getMessage());
                if (!afterRaltaraAuth) {
                    mainMonitorActivityPresenter.showConnectFailure(10);
                }
            }
        }, true);
    }

    /**
     * The function mask is refreshed on both paths. Privacy status is only reconciled when
     * afterRaltaraAuth is false.
     */
    private void parseDeviceInfo(QueryDeviceInfoResult infoResult, boolean afterRaltaraAuth) {
        LogUtils.i(TAG, "parseDeviceInfo");

        // Without data, nothing can be refreshed. Failure 10 is shown only on the pre-auth path.
        if (null == infoResult.getData()) {
            LogUtils.i(TAG, "infoResult data is null");
            if (!afterRaltaraAuth) {
                mainMonitorActivityPresenter.showConnectFailure(10);
            }
            return;
        }

        // On the pre-auth path, this is the result stored in onPreAuthResult.
        HilinkAuthResult authInfo = FList.getInstance().getHilinkAuthResult();
        if (null == authInfo && !afterRaltaraAuth) {
            LogUtils.i(TAG, "auth result is null");
            mainMonitorActivityPresenter.showConnectFailure(10);
            return;
        }

        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        // The function mask is written into the device object held by FList, then the base
        // presenter is told it is loaded.
        if (null != hiLinkDeviceInfo) {
            hiLinkDeviceInfo.setFunctionMask(infoResult.getData().getFunctionMask());
            if (null != mBasePresenter) {
                mBasePresenter.onLoadFunctionMaskSuccessful();
            }
        }

        if (afterRaltaraAuth) {
            LogUtils.i(TAG, "parseDeviceInfo, afterRaltaraAuth:" + afterRaltaraAuth);
            return;
        }

        // A privacy list in the response rebuilds the stored one. With no list, the pre-auth is
        // treated as invalid.
        if (null != infoResult.getData().getPrivacy()) {
            // An existing list is cleared and refilled in place, so it holds only the server's
            // entries.
            List<PrivacyBean> privacyBeans = authInfo.getPrivacy();
            if (null == privacyBeans) {
                privacyBeans = new ArrayList<>();
            } else {
                privacyBeans.clear();
            }
            for (PrivacyBean pb : infoResult.getData().getPrivacy()) {
                if (null == pb)
                    continue;
                // Each non-null entry is copied with its protoType converted by Integer.valueOf.
                // For example, the entries [{1,"1"}, null] give one bean.
                privacyBeans.add(new PrivacyBean(Integer.valueOf(pb.getProtoType()), pb.getStatus()));
            }
            authInfo.setPrivacy(privacyBeans);
            PrivacyBean privacyBean = null;
            if (authInfo.getPrivacy().size() > 0) {
                privacyBean = authInfo.getPrivacy().get(0);
            }
            // Only the first entry counts, and only status "1" is agreement. An empty list counts
            // as refusal.
            final boolean isAgree = (privacyBean != null && "1".equals(privacyBean.getStatus()));
            // The stored status is 1 for agreed and 2 for not agreed, keyed by the device UID.
            SharedPreferencesManager.getInstance().setPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(), hiLinkDeviceInfo.getUid(), isAgree ? 1 : 2);//是否同意隐私协议
            if (!isAgree) { // 查询下来 未同意隐私协议的，作预认证无效处理
                LogUtils.i(TAG, "disagree privacy");
                lastPreAuthIsInvalid();
            } else { // 查询下来，同意隐私协议的
                LogUtils.i(TAG, "user has agree protocol");
                mainMonitorActivityPresenter.initData(authInfo, true);
            }
        } else {
            LogUtils.i(TAG, "parseDeviceInfo privacy is null");
            lastPreAuthIsInvalid();
        }
    }

    /**
     * Clears the stored pre-auth for the current device, then restarts loading from the
     * presenter's pull intent. With no intent it shows failure 6.
     */
    private void lastPreAuthIsInvalid() {
        LogUtils.i(TAG, "lastPreAuthIsInvalid");
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (hiLinkDeviceInfo != null) {
            LogUtils.i(TAG, "clear last preAuth info");
            FileUtils.clearDevicePreAuthInfo(mContext, hiLinkDeviceInfo.getUid());
        }

        Intent intent = mainMonitorActivityPresenter.getPullIntent();
        if (null == intent) {
            LogUtils.i(TAG, "intent is null");
            mainMonitorActivityPresenter.showConnectFailure(6);
            return;
        }

        mainMonitorActivityPresenter.loadData(intent);
    }

    /**
     * Expects initAuth to have stored a handler. Clearing its messages drops any pending
     * bound-view message, and setting it to null makes late auth callbacks return early. Each
     * request still in flight is then disposed, and the cloud cache is cleared.
     */
    public void release() {
        HwBIEventManager.getInstance().consumingEventEnd("plugin_duration");

        EventBus.getDefault().unregister(this);
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler = null;
        LogUtils.i(TAG, "onDestroyPresentor is excuted");
        if (null != authDisposable && !authDisposable.isDisposed()) {
            LogUtils.i(TAG, "main monitor activity onDestroy:authDisposable");
            authDisposable.dispose();
        }

        if (null != unbindDeviceDisposable && !unbindDeviceDisposable.isDisposed()) {
            LogUtils.i(TAG, "main monitor activity onDestroy:unbindDeviceDisposable");
            unbindDeviceDisposable.dispose();
        }

        if (null != setPrivacyProtocolDisp && !setPrivacyProtocolDisp.isDisposed()) {
            LogUtils.i(TAG, "main monitor activity onDestroy:setPrivacyProtocolDisp");
            setPrivacyProtocolDisp.dispose();
        }

        if (null != updateDeviceDisposable && !updateDeviceDisposable.isDisposed()) {
            LogUtils.i(TAG, "main monitor activity onDestroy:updateDeviceDisp");
            updateDeviceDisposable.dispose();
        }
        CloudDataCacheManager.getInstance().clearCacheData();
    }

    /**
     * Fails quietly if FList has no valid device. Whether or not the report to the server
     * succeeds, initData runs with the stored auth result, so the screen always goes on.
     */
    public void setPrivacyProtocolState(boolean isCheckOne, boolean isCheckTwo) {
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "setPrivacyProtocolState: deviceinfo is null");
            return;
        }

        String operateType;
        String protocolType;
        //同意/拒绝 以及 所勾选的协议类型
        if (isCheckOne || isCheckTwo) operateType = "AGREE";
        else operateType = "REFUSE";

        if (isCheckOne && isCheckTwo) protocolType = "1,2";
        else if (isCheckOne) protocolType = "1";
        else if (isCheckTwo) protocolType = "2";
        else protocolType = "";

        String uid = hiLinkDeviceInfo.getUid();
        String role = hiLinkDeviceInfo.getRole();
        LogUtils.i(TAG, "operateType:" + operateType + "; role:" + role + "; protocolType:" + protocolType);
        PrivacyExtend.getInstance().sendPrivacyStatus(mContext, hiLinkDeviceInfo, operateType, protocolType, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                setPrivacyProtocolDisp = disposable;
            }

            @Override
            public void onNext(DHBaseResult o) {
                if ("0".equals(o.getCode())) {
                    LogUtils.e(TAG, "setPrivacyProtocolState success");
                    // The local agreement status becomes 1 only on a "0" reply. A failed reply
                    // leaves the stored status as it was.
                    SharedPreferencesManager.getInstance().setPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(), uid, 1);
                } else {
                    LogUtils.e(TAG, "setPrivacyProtocolState fail:" + o.getCode());
                }
                mainMonitorActivityPresenter.initData(FList.getInstance().getHilinkAuthResult(), true);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setPrivacyProtocolState error " + LogUtils.getIpPrivateMsg(e.getMessage()));
                mainMonitorActivityPresenter.initData(FList.getInstance().getHilinkAuthResult(), true);
            }
        }, true);
    }

    /**
     * Refreshes the stored pre-auth record only when the new auth is strictly newer. With a stored
     * timestamp of 1000, a new 1200 replaces the token and timestamp and saves them, while an
     * equal 1000 keeps the old record. An empty or unparsable record is left alone.
     */
    private void updatePreAuthToken(HilinkAuthResult hilinkAuthResult) {
        LogUtils.i(TAG, "updatePreAuthToken");
        String preInfo = Utils.getPreAuthInfo(mContext);

        if (TextUtils.isEmpty(preInfo)) {
            LogUtils.i(TAG, "preAuth is null");
            return;
        }

        PreAuthResult preAuthResult = Utils.JsonToEntity(preInfo, PreAuthResult.class);
        if (null == preAuthResult) {
            LogUtils.i(TAG, "null == preAuthResult");
            return;
        }

        if (hilinkAuthResult.getTimestamp() > preAuthResult.getTimestamp()) {
            LogUtils.i(TAG, "update preAuth info");
            preAuthResult.setTimestamp(hilinkAuthResult.getTimestamp());
            preAuthResult.setToken(hilinkAuthResult.getToken());
            Utils.savePreAuthInfo(mContext, preAuthResult.getObjectJson());
        } else {
            LogUtils.i(TAG, "auth time < preauth time");
        }
    }
}
