/*
 * Bridges a device plugin to its host app. Most overrides look up the current HiLinkDeviceInfo and
 * forward the request to the PluginAIDLManager singleton, passing the access ID, the device ID and
 * the application context from PluginManager; results come back through IPluginAIDLResultCallback.
 * startUp either reuses a stored pre-authorization or requests a fresh code, and reports the
 * outcome through the GetInfoCallBack inherited from PluginModeAdapter. Instances are normally
 * created and shared by StrategyContext, which may replace deviceInfo and callBack on the same
 * object between calls.
 */
package com.peldelia.libhilinkwork.mode;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.httpresult.PreAuthResult;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.PluginAIDLManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class PluginModelImpl extends PluginModeAdapter {
    public static final String TAG = "PluginModelImpl";

    private StrategyContext mStrategyContext;

    /**
     * 构造器
     */
    public PluginModelImpl(HiLinkDeviceInfo deviceInfo, GetInfoCallBack callBack, StrategyContext abstractStrategy) {
        super(deviceInfo, callBack);
        this.mStrategyContext = abstractStrategy;
        LogUtils.i(TAG, "create PluginModelImpl object");
    }

    /**
     * Passes no device info or callback to the base class. StrategyContext.getPluginMode() builds
     * instances this way, and a later getPluginMode(deviceInfo, callBack) on the same
     * StrategyContext assigns both fields on that object.
     */
    public PluginModelImpl() {
        super();
    }

    @Override
    public void startUp() {
        // Status 1 goes to onGetCodeResult when there is no device info or its access ID is empty,
        // and no host call is made. In the null case the callback receives null as its device
        // argument.
        if (null == deviceInfo || TextUtils.isEmpty(deviceInfo.getAccessId())) {
            LogUtils.e(TAG, "deviceinfo--------is null -----------");
            if (null != callBack) {
                callBack.onGetCodeResult(deviceInfo, 1);
            }
        } else {
            LogUtils.i(TAG, "initData = " + deviceInfo.toString());
            // A stored pre-authorization skips the code request. If it combines with deviceInfo
            // into a HilinkAuthResult, the callback gets onPreAuthResult and getHMSCode is never
            // called. If there is none, or combining yields null, the flow requests a fresh code
            // with type 0, and that result later arrives as onGetCodeResult.
            PreAuthResult preAuthResult = getPreAuthInfo(deviceInfo);
            if (null != preAuthResult) {
                LogUtils.i(TAG, "has preauth");
                HilinkAuthResult hilinkAuthResult = Utils.getAuthResultEntity(preAuthResult, deviceInfo);
                if (null == hilinkAuthResult) {
                    LogUtils.i(TAG, "combine authresult failure");
                    getHMSCode(deviceInfo, 0);
                } else {
                    if (null != callBack) {
                        callBack.onPreAuthResult(hilinkAuthResult, deviceInfo);
                    }
                    LogUtils.i(TAG, "combine authresult successful");
                }
            } else {
                LogUtils.i(TAG, "has not preauth");
                getHMSCode(deviceInfo, 0);
            }

        }
    }

    /**
     * 获取hmsCode
     *
     * @param context     上下文
     * @param accessId    接入标识
     * @param authType    授权类型
     * @param dataPullCbk 回调
     */
    @Override
    public void getHMSCode(Context context, String accessId, int authType, IPluginAIDLResultCallback dataPullCbk) {
        // The app ID and redirect address are fixed here and must match those in the private
        // getHMSCode below. The caller supplies the context, and the result goes straight to
        // dataPullCbk.
        PluginAIDLManager.getInstance().getHmsCode(accessId, "YOUR_HMS_APP_ID", "https://smarthome.com/auth/smarthome/devices", authType, context, dataPullCbk);
    }

    /**
     * 获取hmsCode
     *
     * @param accessId    接入标识
     * @param authType    授权类型
     * @param dataPullCbk 回调
     */
    @Override
    public void getHMSCode(String accessId, int authType, IPluginAIDLResultCallback dataPullCbk) {
        // Runs the base-class handling first, then takes the application context from
        // PluginManager and delegates to the overload that accepts a context.
        super.getHMSCode(accessId, authType, dataPullCbk);
        Context context = PluginManager.getInstance().getAppContext();
        getHMSCode(context, accessId, authType, dataPullCbk);
    }

    /**
     * 插件通用事件监控，无data
     *
     * @param type 事件类型
     * @param code 状态码
     */
    @Override
    public void pluginEvent(String type, int code) {
        // All three pluginEvent overloads drop the event silently when no device info is found or
        // its access ID is empty. None of them takes a callback, so the caller never learns
        // whether the event was sent.
        HiLinkDeviceInfo deviceInfo = getHiLinkDeviceInfo("pluginEvent");
        if (null == deviceInfo) {
            return;
        }
        if (!TextUtils.isEmpty(deviceInfo.getAccessId())) {
            PluginAIDLManager.getInstance().pluginEvent(deviceInfo.getAccessId(), type, code, PluginManager.getInstance().getAppContext());
        }
    }

    /**
     * 插件通用事件监控
     *
     * @param eventType 事件类型
     * @param code      状态码
     */
    @Override
    public void pluginEvent(String eventType, int code, long duration, String serviceId) {
        // The base-class version runs before the device check, so it still sees the event even
        // when nothing is forwarded to the host.
        super.pluginEvent(eventType, code, duration, serviceId);
        HiLinkDeviceInfo deviceInfo = getHiLinkDeviceInfo("pluginEvent");
        if (null == deviceInfo) {
            return;
        }
        if (!TextUtils.isEmpty(deviceInfo.getAccessId())) {
            PluginAIDLManager.getInstance().pluginEvent(deviceInfo.getAccessId(), eventType, code, duration, serviceId, PluginManager.getInstance().getAppContext());
        }
    }

    /**
     * 插件通用事件监控
     *
     * @param type 事件类型
     * @param code 状态码
     */
    @Override
    public void pluginEvent(String type, int code, String id) {
        super.pluginEvent(type, code, id);
        HiLinkDeviceInfo deviceInfo = getHiLinkDeviceInfo("pluginEvent");
        if (null == deviceInfo) {
            return;
        }
        if (!TextUtils.isEmpty(deviceInfo.getAccessId())) {
            PluginAIDLManager.getInstance().pluginEvent(deviceInfo.getAccessId(), type, code, id, PluginManager.getInstance().getAppContext());
        }
    }

    @Override
    public void initPluginBIData() {
        HiLinkDeviceInfo deviceInfo = getHiLinkDeviceInfo("initPluginBIData");
        if (null == deviceInfo) {
            return;
        }
        // Unlike pluginEvent, this call does not check the access ID for emptiness. The package
        // name comes from Constants.
        PluginAIDLManager.getInstance().initPluginBIData(deviceInfo.getAccessId(), deviceInfo.getDeviceId(), Constants.getPackageName(), PluginManager.getInstance().getAppContext());
    }

    @Override
    public void getCameraList(IPluginAIDLResultCallback iPluginAIDLResultCallback) {
        super.getCameraList(iPluginAIDLResultCallback);
        HiLinkDeviceInfo deviceInfo = getHiLinkDeviceInfo("getCameraList");
        // A missing device is reported as onFailure(-1) with an empty message and response, so a
        // caller waiting on the callback still gets an answer. deletePresetPoint and
        // getDeviceUpgradeStatus instead return without calling their callback.
        if (null == deviceInfo) {
            if (null != iPluginAIDLResultCallback) {
                iPluginAIDLResultCallback.onFailure(-1, "", "");
            }
            return;
        }
        PluginAIDLManager.getInstance().getCameraList(deviceInfo.getAccessId(), deviceInfo.getDeviceId(), PluginManager.getInstance().getAppContext(), iPluginAIDLResultCallback);
    }

    @Override
    public void getDeviceCurrentSystemType(Context context, IPluginAIDLResultCallback iPluginAIDLResultCallback) {
        super.getDeviceCurrentSystemType(context, iPluginAIDLResultCallback);
        HiLinkDeviceInfo deviceInfo = getHiLinkDeviceInfo("getDeviceCurrentSystemType");
        if (null == deviceInfo) {
            if (null != iPluginAIDLResultCallback) {
                iPluginAIDLResultCallback.onFailure(-1, "", "");
            }
            return;
        }
        // Uses the caller's context, not the application context that the other host calls take
        // from PluginManager.
        PluginAIDLManager.getInstance().getDeviceCurrentSystemType(deviceInfo.getAccessId(), deviceInfo.getDeviceId(), context, iPluginAIDLResultCallback);
    }

    @Override
    public void setHuweiPushSwitchState(Context context, boolean open) {
        super.setHuweiPushSwitchState(context, open);
        HiLinkDeviceInfo deviceInfo = getHiLinkDeviceInfo("setHuweiPushSwitchState");
        if (null == deviceInfo) {
            return;
        }
        // The outcome is only logged, so the caller is not told whether the switch change took
        // effect. The response goes through getPrivateResponse before it is written to the log.
        PluginAIDLManager.getInstance().setNotification(deviceInfo.getAccessId(), deviceInfo.getDeviceId(), open, context, new IPluginAIDLResultCallback() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                LogUtils.i(TAG, "setNotification onSuccess,code:" + code + " ;msg:" + msg + " ;response:" + PluginAIDLManager.getPrivateResponse(response));
            }

            @Override
            public void onFailure(int errcode, String errMsg, String response) {
                LogUtils.i(TAG, "setNotification onFailure,errcode:" + errcode + " ;errMsg:" + errMsg + " ;response:" + PluginAIDLManager.getPrivateResponse(response));
            }
        });
    }

    /**
     * 删除预设点
     */
    @Override
    public void deletePresetPoint(String point, IPluginAIDLResultCallback iPluginAIDLResultCallback) {
        super.deletePresetPoint(point, iPluginAIDLResultCallback);
        HiLinkDeviceInfo deviceInfo = getHiLinkDeviceInfo("deletePresetPoint");
        if (null == deviceInfo) {
            return;
        }
        PluginAIDLManager.getInstance().deleteVisitPoint(deviceInfo.getAccessId(), deviceInfo.getDeviceId(), point, PluginManager.getInstance().getAppContext(),
                iPluginAIDLResultCallback);
    }

    @Override
    public void checkSmallSystemInfo() {
        super.checkSmallSystemInfo();
        HiLinkDeviceInfo deviceInfo = getHiLinkDeviceInfo("checkSmallSystemInfo");
        if (null == deviceInfo) {
            return;
        }
        // The result is logged with the raw response and is not returned to any caller.
        PluginAIDLManager.getInstance().checkSmallSystemInfo(deviceInfo.getAccessId(), deviceInfo.getDeviceId(), PluginManager.getInstance().getAppContext(),
                new IPluginAIDLResultCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String response) {
                        LogUtils.i(TAG, "checkSmallSystemInfo onSuccess,code:" + code + "; msg:" + msg + "; response:" + response);
                    }

                    @Override
                    public void onFailure(int errcode, String errMsg, String response) {
                        LogUtils.i(TAG, "checkSmallSystemInfo onFailure,errcode:" + errcode + "; errMsg:" + errMsg + "; response:" + response);
                    }
                });
    }

    @Override
    public void getDeviceUpgradeStatus(IPluginAIDLResultCallback iPluginAIDLResultCallback) {
        super.getDeviceUpgradeStatus(iPluginAIDLResultCallback);
        HiLinkDeviceInfo deviceInfo = getHiLinkDeviceInfo("getDeviceUpgradeStatus");
        if (null == deviceInfo) {
            return;
        }
        PluginAIDLManager.getInstance().getDeviceUpgradeStatus(deviceInfo.getAccessId(), deviceInfo.getDeviceId(),
                PluginManager.getInstance().getAppContext(), iPluginAIDLResultCallback);
    }

    @Override
    public void openHostViewPage(int viewPageType, String viewPageParam, IPluginAIDLResultCallback iPluginAIDLResultCallback) {
        super.openHostViewPage(viewPageType, viewPageParam, iPluginAIDLResultCallback);
        // Delegates with an empty extra parameter, so two base-class hooks run: this overload's
        // and the four-argument one's.
        openHostViewPage(viewPageType, viewPageParam, "", iPluginAIDLResultCallback);
    }

    @Override
    public void openHostViewPage(int viewPageType, String viewPageParam, String viewPageExtraParam,
                                 IPluginAIDLResultCallback iPluginAIDLResultCallback) {
        super.openHostViewPage(viewPageType, viewPageParam, viewPageExtraParam, iPluginAIDLResultCallback);
        HiLinkDeviceInfo deviceInfo = getHiLinkDeviceInfo("openHostViewPage");
        if (null == deviceInfo) {
            if (null != iPluginAIDLResultCallback) {
                iPluginAIDLResultCallback.onFailure(-1, "", "");
            }
            return;
        }
        // 这两种页面未传参数时默认使用设备ID
        if (TextUtils.isEmpty(viewPageParam) && (10002 == viewPageType
                || 10003 == viewPageType)) {
            viewPageParam = deviceInfo.getDeviceId();
        }
        // A logging callback replaces a null one, so openHostView always receives a callback and
        // its result still appears in the log.
        if (null == iPluginAIDLResultCallback) {
            LogUtils.i(TAG, "callback is null,create default callback");
            iPluginAIDLResultCallback = new IPluginAIDLResultCallback() {
                @Override
                public void onSuccess(int code, String msg, String response) {
                    LogUtils.i(TAG, "default callback ,onSuccess ,code:" + code + "; msg:" + msg + "; response:" + response);
                }

                @Override
                public void onFailure(int errcode, String errMsg, String response) {
                    LogUtils.i(TAG, "default callback ,onFailure ,errcode:" + errcode + "; errMsg:" + errMsg + "; response:" + response);
                }
            };
        }
        // For example, type 10002 with an empty viewPageParam and device ID d1 is sent as
        // openHostView(accessId, 10002, "d1", viewPageExtraParam, appContext, callback).
        PluginAIDLManager.getInstance().openHostView(deviceInfo.getAccessId(), viewPageType, viewPageParam, viewPageExtraParam, PluginManager.getInstance().getAppContext(), iPluginAIDLResultCallback);
    }

    @Override
    public void getResourceIdFromHostBatch(String type, JSONArray names, Context context, IPluginAIDLResultCallback iPluginAIDLResultCallback) {
        super.getResourceIdFromHostBatch(type, names, context, iPluginAIDLResultCallback);
        // An empty type ends the call without invoking the callback, so the caller gets no answer.
        // Unlike most calls here, this one uses the caller's context and needs no device info.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        PluginAIDLManager.getInstance().getResourceIdFromHostBatch(type, names, context, iPluginAIDLResultCallback);
    }

    /**
     * Used by both startUp fallback paths, with type forwarded as the auth type. deviceInfo must
     * be non-null because its access ID is read at once.
     */
    private void getHMSCode(final HiLinkDeviceInfo deviceInfo, int type) {
        PluginAIDLManager.getInstance().getHmsCode(deviceInfo.getAccessId(), "YOUR_HMS_APP_ID",
                "https://smarthome.com/auth/smarthome/devices", type, PluginManager.getInstance().getAppContext(), new IPluginAIDLResultCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String response) {
                        // The code arrives in msg, not response. It is stored on deviceInfo before
                        // the callback so onGetCodeResult can read it. An empty code is only
                        // logged and is still reported as status 0.
                        deviceInfo.setCode(msg);
                        if (TextUtils.isEmpty(msg)) {
                            LogUtils.e(TAG, "getHmsCode onSuccess code is null");
                        }
                        if (null != callBack) {
                            callBack.onGetCodeResult(deviceInfo, 0);
                        }
                        // Reports event 1004 with code 0 on success and 1 on failure. This goes
                        // through getHiLinkDeviceInfo, not the captured deviceInfo, and is dropped
                        // if that lookup finds nothing.
                        pluginEvent("1004", 0);
                        LogUtils.i(TAG, "getHmsCode onSuccess i:" + code + " ;s1:" + PluginAIDLManager.getPrivateResponse(response));
                    }

                    @Override
                    public void onFailure(int errcode, String errMsg, String response) {
                        if (null != callBack) {
                            // Failure reports status 3, which is distinct from the 1 that startUp
                            // sends for missing device info. deviceInfo keeps whatever code it
                            // already had.
                            callBack.onGetCodeResult(deviceInfo, 3);
                        }
                        pluginEvent("1004", 1);
                        LogUtils.d(TAG, "getHmsCode onFailure i:" + errcode + " ;s:" + errMsg + " ;s1:" + response);

                    }
                });
    }
}
