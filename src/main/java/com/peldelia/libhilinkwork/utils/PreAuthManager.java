/*
 * Runs pre-authentication on a background thread and caches its result. startPreAuth checks the
 * context and a global in-progress flag, then stores the init message and context. A worker thread
 * gets a token through the plugin mode's getHMSCode and posts the device list to the cloud with
 * DHSender.preAuthentication. A "0" reply goes to saveAuthInfo, which saves the pre-auth JSON,
 * refreshes the current device's tokens, updates the HTTP token and starts P2P if it is not
 * linked. After the flag is set, the branches end in setAuthResult, which posts the outcome and
 * clears the flag; the other public methods edit the cached JSON in place.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.text.TextUtils;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PSpecial.P2PConnectInfo;
import com.p2p.core.P2PSpecial.P2PSpecial;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.entity.aidl.AIDLInitMsg;
import com.peldelia.libhilinkwork.entity.httpresult.PreAuthResult;
import com.peldelia.libhilinkwork.eventbus.action.PreAuthEvent;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreAuthManager {

    private static final String TAG = "PreAuthManager";
    /**
     * Set by startPreAuth and read later by the worker thread and the network callbacks, for the
     * phone UUID, the server check and the pre-auth cache.
     */
    private Context mContext;
    /**
     * 保存最后一个传进来的结果
     */
    private AIDLInitMsg aidlInitMsg = null;


    /**
     * Private so that instances come only from InstanceHolder.
     */
    private PreAuthManager() {
        LogUtils.i(TAG, "PreAuthService Create");
    }


    /**
     * The JVM initializes InstanceHolder on the first call, so the single instance is created
     * lazily and once, with no explicit locking.
     */
    public static PreAuthManager getInstance() {
        return InstanceHolder.preAuthService;
    }

    /**
     * 开启鉴权或者更新鉴权信息
     *
     * @param context     Context
     * @param aidlInitMsg AIDLInitMsg
     */
    public void startPreAuth(Context context, AIDLInitMsg aidlInitMsg) {
        // Nothing is flagged yet, so this return posts no event and leaves the in-progress flag as
        // it was.
        if (null == PluginManager.getInstance().getAppContext()) {
            LogUtils.e(TAG, "null == HilinkPluginManager.getInstance().getAppContext()");
            return;
        }
        // Overlapping runs are refused by the flag kept in PluginManager; a refused call posts no
        // event and does not store its init message.
        if (PluginManager.getInstance().isPreAuthing()) {
            LogUtils.i(TAG, "is preauthing");
            return;
        }
        // From this point every exit must go through setAuthResult, which clears the flag; an exit
        // that skipped it would make every later call return at the check above.
        PluginManager.getInstance().setIsPreAuthing(true);
        if (PluginManager.getInstance().getAppContext() == null) {
            LogUtils.i(TAG, PluginManager.getInstance().getAppContext() == null ? "my app is null" : "is preauthing");
            setAuthResult(false);
            return;
        }

        // A null context ends the run with a false result and frees the flag for the next call.
        if (context == null) {
            LogUtils.i(TAG, "null == context");
            setAuthResult(false);
            return;
        }
        // Shared with the worker thread and callbacks; they are only replaced by a call that gets
        // past the flag check.
        mContext = context;
        this.aidlInitMsg = aidlInitMsg;
        // The network steps run on a new thread, so the caller returns at once and learns the
        // outcome only through the PreAuthEvent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "start preauth in thread");
                startPreAuth();
            }
        }).start();
    }

    /**
     * Selects the server for the message's cloud type before any request, so the token and
     * pre-auth calls both go to that cloud.
     */
    private void startPreAuth() {
        if (null != aidlInitMsg) {
            LogUtils.i(TAG, "startPreAuth");
            PluginManager.getInstance().switchServer(aidlInitMsg.getCloudType());

            // Without an access id no token can be requested, so the run fails here.
            if (TextUtils.isEmpty(aidlInitMsg.getAccessId())) {
                LogUtils.i(TAG, "assess id is null");
                setAuthResult(false);
                return;
            }

            /**
             * 获取租户token
             */
            StrategyContext.INSTANCE.getPluginMode().getHMSCode(aidlInitMsg.getAccessId(), 1, new IPluginAIDLResultCallback() {
                // The returned data is the access token handed to the pre-auth request; plugin
                // event "1004" is reported with 0 here and with 1 on failure.
                @Override
                public void onSuccess(int code, String data, String msg) {
                    LogUtils.i(TAG, "code:" + code + "; response:" + msg);
                    authDeviceList(data);
                    StrategyContext.INSTANCE.getPluginMode().pluginEvent("1004", 0);
                }

                // Writes an empty pre-auth string, so later readers such as
                // insertSingleDeviceAuthInfo find no cache and build a fresh one.
                @Override
                public void onFailure(int code, String errMsg, String msg) {
                    LogUtils.i(TAG, "errcode:" + code + "; errMsg:" + errMsg + "; response:" + msg);
                    /**
                     * HMS获取失败,清除本地预鉴权信息
                     */
                    Utils.savePreAuthInfo(mContext, "");
                    setAuthResult(false);
                    StrategyContext.INSTANCE.getPluginMode().pluginEvent("1004", 1);
                }
            });
        } else {
            LogUtils.i(TAG, "preauth is failure");
            setAuthResult(false);
        }
    }

    /**
     * 进行预鉴权
     */
    private void authDeviceList(String accessToken) {
        // Sends the token, the phone UUID and the device list JSON from the init message; the
        // response arrives in onNext or onError.
        LogUtils.i(TAG, "authDeviceList");
        String deviceJson = aidlInitMsg.getDeviceListJson();
        DHSender.getInstance().preAuthentication(accessToken, Utils.getPhoneUuid(mContext), deviceJson, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // A null body or one that cannot be parsed into PreAuthResult is a failure; the
                // cached info is left unchanged.
                if (jsonObject == null) {
                    LogUtils.i(TAG, "null == jsonObject");
                    setAuthResult(false);
                    return;
                }
                PreAuthResult preAuthResult = Utils.JsonToEntity(jsonObject.toString(), PreAuthResult.class);
                if (null == preAuthResult) {
                    LogUtils.e(TAG, "Authentication return information parsing failed:" + jsonObject.toString());
                    setAuthResult(false);
                    return;
                }
                // Only the code string "0" counts as success; any other code reports false without
                // touching the cache.
                switch (preAuthResult.getCode()) {
                    case "0": {
                        saveAuthInfo(preAuthResult);
                    }
                    break;
                    default: {
                        LogUtils.e(TAG, "auth failure:" + preAuthResult.getCode());
                        setAuthResult(false);
                    }
                    break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network or request error ends the run with a false result.
                LogUtils.i(TAG, "onError:" + e.getMessage());
                /**
                 * 预鉴权失败
                 */
                setAuthResult(false);
            }
        }, false);
    }

    /**
     * 发送鉴权结果
     *
     * @param result result
     */
    private void setAuthResult(boolean result) {
        // The event is posted only while the main activity is not finished, but the flag is
        // cleared either way so the next run is allowed.
        LogUtils.i(TAG, "setAuthResult:" + result);
        if (!FList.getInstance().isMainActivityIsFinished()) {
            LogUtils.i(TAG, "post preauth result");
            EventBus.getDefault().post(new PreAuthEvent(result));
        }
        PluginManager.getInstance().setIsPreAuthing(false);
    }

    /**
     * 保存预鉴权到本地
     *
     * @param authResult PreAuthResult
     */
    private void saveAuthInfo(PreAuthResult authResult) {
        // Runs only after a "0" reply; each branch ends in setAuthResult.
        LogUtils.i(TAG, "saveAuthInfo:" + authResult.toString());
        if (PluginManager.getInstance().getAppContext() == null) {
            setAuthResult(false);
            LogUtils.i(TAG, "preauth failure :application is null");
            return;
        }

        /**
         * 设置预鉴权返回集合的设备id
         */
        if (null != authResult.getDevList() && authResult.getDevList().size() > 0 && null != authResult && null != authResult.getDevList() && authResult.getDevList().size() > 0) {
            LogUtils.i(TAG, "set hwDevice id");
            for (PreAuthResult.Model model : authResult.getDevList()) {
                if (model == null) {
                    continue;
                }
                for (AIDLInitMsg.CamerasBean bean : aidlInitMsg.getCameras()) {
                    if (bean == null) {
                        continue;
                    }
                    if (model.getDeviceId().equals(bean.getDecDeviceId())) {
                        model.setHwDeviceId(bean.getDeviceId());
                        break;
                    }
                }
            }
        }
        // An empty JSON clears the cache and fails the run; nothing after this point runs.
        String preAutnInfo = authResult.getObjectJson();
        if (TextUtils.isEmpty(preAutnInfo)) {
            LogUtils.e(TAG, "preAuth info is null");
            Utils.savePreAuthInfo(mContext, "");
            setAuthResult(false);
            return;
        }
        LogUtils.e(TAG, "save preAuth info to local file");
        Utils.savePreAuthInfo(mContext, preAutnInfo);
        PreAuthResult.Model authModel = null;
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        // When FList has no current device, hiLinkDeviceInfo stays null and only the steps that do
        // not need a device run.
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        // Finds the returned model for the device now open in the plugin, whose per-device access
        // token is copied below.
        if (null != hiLinkDeviceInfo && null != authResult.getDevList()) {
            LogUtils.i(TAG, "plugin is use");
            for (PreAuthResult.Model model : authResult.getDevList()) {
                if (model != null && model.getDeviceId().equals(hiLinkDeviceInfo.getUid())) {
                    authModel = model;
                    break;
                }
            }
        } else {
            LogUtils.i(TAG, "plugin is not use");
        }

        LogUtils.i(TAG, "preAuth time:" + authResult.getTimestamp());

        /**
         * 以预鉴权时间判断是否更新正在使用的设备登陆信息
         */
        if (null != FList.getInstance().getHilinkAuthResult() && authResult.getTimestamp() >= FList.getInstance().getHilinkAuthResult().getTimestamp()) {
            if (!TextUtils.isEmpty(authResult.getToken())) {
                LogUtils.i(TAG, "current plugin is active:update token");
                FList.getInstance().getHilinkAuthResult().setToken(authResult.getToken());
            }
            if (null != hiLinkDeviceInfo && null != authModel) {
                LogUtils.i(TAG, "current plugin is active:update access token");
                FList.getInstance().getHilinkAuthResult().setAccessToken(authModel.getAccessToken());
            }
            Utils.saveAuthInfo2File(FList.getInstance().getHilinkAuthResult());
        }


        // The HTTP token is updated with its timestamp only when one was returned.
        if (!TextUtils.isEmpty(authResult.getToken())) {
            LogUtils.i(TAG, "preauth set http token:true");
            Utils.updateHttpToken(authResult.getToken(), authResult.getTimestamp());
        } else {
            LogUtils.i(TAG, "preauth set http token:is null");
        }

        // The HiLink flavor fills the shared P2PSpecial connect info and calls connectP2P. The XT
        // flavor calls p2pConnect with the codes parsed as ints. Other flavors skip P2P.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            try {
                // A status of zero or below counts as not linked; a positive status skips
                // connecting.
                int status = P2PHandler.getInstance().getP2PLinkOK();
                /*
                 * 如果已经连接就不再连接了
                 */
                //未连接才去进行连接
                if (status <= 0) {
                    // connectP2P takes no arguments, so the terminal id, auth codes, port and last
                    // single-message id must be set on the connect info first.
                    P2PConnectInfo connectInfo = P2PSpecial.getInstance().getConnectInfo();
                    connectInfo.setAppVersion(100174);
                    connectInfo.setLastReceiveP2PSingleMsgId(SharedPreferencesManager.getInstance().getSingleMsgNotifyID(PluginManager.getInstance().getAppContext()));
                    connectInfo.setAuthCode1(authResult.getVcode1());
                    connectInfo.setAuthCode2(authResult.getVcode2());
                    connectInfo.setTerminalId(authResult.getTerminalId());
                    connectInfo.setP2pPort(Utils.getCurrentP2PPort());
                    /**
                     * 连接P2P
                     */
                    P2PSpecial.getInstance().connectP2P();
                    LogUtils.i(TAG, "connect p2p in preAuth");
                } else {
                    LogUtils.i(TAG, "p2p had inited");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "saveAuthInfo exception:" + e.getMessage());
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            try {
                int status = P2PHandler.getInstance().getP2PLinkOK();
                /*
                 * 如果已经连接就不再连接了
                 */
                //未连接才去进行连接
                if (status <= 0) {
                    String terminalId = authResult.getTerminalId();
                    // A non-numeric vcode throws NumberFormatException here; it is caught below,
                    // no connection is tried, and the run still ends with a true result.
                    int codeStr1 = Integer.valueOf(authResult.getVcode1());
                    int codeStr2 = Integer.valueOf(authResult.getVcode2());
                    LogUtils.i(TAG, "terminalId:" + Utils.getPrivateMsg(terminalId) + "; codeStr1:" + Utils.getPrivateMsg("" + codeStr1) + "; codeStr2:" + Utils.getPrivateMsg("" + codeStr2));
                    /**
                     * 连接p2p
                     */
                    boolean success;
                    // Both branches pass the same terminal id and codes. They differ only in which
                    // context reads the single-message notify id.
                    if (Utils.isReleaseServer(mContext)) {
                        LogUtils.i(TAG, "p2p connect to release url");
                        success = P2PHandler.getInstance().p2pConnect(authResult.getTerminalId(), 0, 0, codeStr1, codeStr2, SharedPreferencesManager.getInstance().getSingleMsgNotifyID(mContext), 100174L);
                    } else {
                        LogUtils.i(TAG, "p2p connect to develop url");
                        success = P2PHandler.getInstance().p2pConnect(terminalId, 0, 0, codeStr1, codeStr2, SharedPreferencesManager.getInstance().getSingleMsgNotifyID(PluginManager.getInstance().getAppContext()), 100174L);
                    }

                    LogUtils.i(TAG, "preAuth init:" + success);
                } else {
                    LogUtils.i(TAG, "p2p had inited");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "e:" + e.getMessage());
            }
        }
        // Reached whether or not the P2P step connected or threw, so the result reflects the saved
        // pre-auth data, not the P2P link.
        setAuthResult(true);
    }

    /**
     * 支持不完整的授权信息插入到预鉴权结果本地缓存
     * 需要保证authResult的userId和terminalId与本地缓存的预鉴权信息userId和terminalId一致
     * 否则操作无效
     *
     * @param context     上下文
     * @param authResult  鉴权返回的结果
     * @param deviceId    插入的设备id
     * @param hwDeviceId  插入的设备的华为设备id
     */
    public void insertSingleDeviceAuthInfo(Context context, HilinkAuthResult authResult,
                                           String deviceId, String hwDeviceId) {
        // Requires all four arguments; otherwise the call does nothing.
        if (null != context && null != authResult && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(hwDeviceId)) {

            LogUtils.i(TAG, "insertSingleDeviceAuthInfo deviceId = " + Utils.getPrivateMsg(deviceId) + " authResult = " + authResult.toString());
            // A cache that is empty or cannot be parsed leaves oldPreAuthResult null, which
            // selects the rebuild branch.
            String oldPreAuthInfo = Utils.getPreAuthInfo(context);
            PreAuthResult oldPreAuthResult = null;
            PreAuthResult newPreAuthResult = null;

            if (!TextUtils.isEmpty(oldPreAuthInfo)) {
                LogUtils.i(TAG, "preAuthInfo is not null");
                oldPreAuthResult = Utils.JsonToEntity(oldPreAuthInfo, PreAuthResult.class);
            }

            // Merges only when the cached userId and terminalId are non-empty and equal those of
            // authResult. It then copies the token, timestamp and vcodes and adds a model for the
            // device. Otherwise the cache is replaced by one built only from this auth result.
            if (null != oldPreAuthResult && !TextUtils.isEmpty(oldPreAuthResult.getUserId()) && !TextUtils.isEmpty(oldPreAuthResult.getTerminalId()) && oldPreAuthResult.getUserId().equals(authResult.getUserId()) && oldPreAuthResult.getTerminalId().equals(authResult.getTerminalId())) {
                /**
                 * 更新非设备级信息
                 */
                oldPreAuthResult.setToken(authResult.getToken());
                oldPreAuthResult.setTimestamp(authResult.getTimestamp());
                oldPreAuthResult.setVcode1(authResult.getVcode1());
                oldPreAuthResult.setVcode2(authResult.getVcode2());
                oldPreAuthResult.insertNewModel(deviceId, hwDeviceId, authResult.getRole(), Integer.parseInt("1"), authResult.getAccessToken());

                newPreAuthResult = oldPreAuthResult;
                LogUtils.i(TAG, "insertSingleDeviceAuthInfo update local info success");
            } else {
                LogUtils.i(TAG, "null == oldPreAuthResult:" + (null == oldPreAuthResult));
                /**
                 * 新建一个预鉴权信息
                 */
                newPreAuthResult = new PreAuthResult();
                newPreAuthResult.createInstanceFromAuthResult(authResult, deviceId, hwDeviceId);
            }
            // The merged or new result replaces the whole cached string.
            Utils.savePreAuthInfo(context, newPreAuthResult.getObjectJson());
            // The access token is updated only on a strictly newer timestamp. Unlike saveAuthInfo,
            // an equal timestamp leaves it as it is.
            if (null != FList.getInstance().getHilinkAuthResult() && authResult.getTimestamp() > FList.getInstance().getHilinkAuthResult().getTimestamp()) {
                LogUtils.i(TAG, "update flist auth info p2p token");
                FList.getInstance().getHilinkAuthResult().setAccessToken(authResult.getAccessToken());
            }
            LogUtils.i(TAG, "update access token from insert auth info");
            // The HTTP token is updated after every accepted insert, whatever the timestamps.
            Utils.updateHttpToken(authResult.getToken(), authResult.getTimestamp());
        }
    }

    /**
     * 更新单个设备的隐私协议状态
     */
    public void updateDeviceAuthPrivacyInfo(Context context, String deviceId, List<PrivacyBean> privacyProtocolBeans) {

        // Needs a device id and a privacy list, and an existing cache; otherwise the cache is not
        // touched.
        if (!TextUtils.isEmpty(deviceId) && null != privacyProtocolBeans) {
            String oldPreAuthInfo = Utils.getPreAuthInfo(context);
            if (TextUtils.isEmpty(oldPreAuthInfo)) {
                LogUtils.e(TAG, "updateDeviceAuthPrivacyInfo preAuthInfo is null");
                return;
            }
            PreAuthResult preAuthResult = Utils.JsonToEntity(oldPreAuthInfo, PreAuthResult.class);
            List<PreAuthResult.Model> models = preAuthResult.getDevList();
            if (null == models) {
                LogUtils.e(TAG, "updateDeviceAuthPrivacyInfo devList is null");
                return;
            }
            LogUtils.i(TAG, "updateDeviceAuthPrivacyInfo deviceId : " + Utils.getPrivateMsg(deviceId) + " privacy : " + privacyProtocolBeans);
            // Only the first model whose deviceId matches gets the new privacy list. If none
            // match, the cache is written back with its content unchanged.
            for (PreAuthResult.Model model : models) {
                if (TextUtils.equals(deviceId, model.getDeviceId())) {
                    model.setPrivacys(privacyProtocolBeans);
                    LogUtils.i(TAG, "updateDeviceAuthPrivacyInfo update success");
                    break;
                }
            }
            // The whole parsed result is serialized and written back over the previous cache.
            Utils.savePreAuthInfo(context, preAuthResult.getObjectJson());
        }
    }

    /**
     * 静态内部类实现单例
     */
    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, which happens on the first getInstance call.
         */
        private static PreAuthManager preAuthService = new PreAuthManager();
    }
}
