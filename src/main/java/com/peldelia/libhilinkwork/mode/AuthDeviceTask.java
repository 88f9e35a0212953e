/*
 * Authenticates one device and reports the outcome through AuthCallBack. checkAndAuthDevice first
 * tries stored pre-auth data for the device from the current plugin mode. If that data cannot be
 * combined into an auth result, it asks the plugin mode for an HMS code, which raltaraPlatformAuth
 * sends to the platform with the uuid, uid and device id. When isNeedQueryDeviceInfo is set, a
 * successful auth is followed by queryDeviceInfoFromServer, which supplies the privacy status and
 * function mask for the final callback. The two setters return this for chaining and must be
 * called before checkAndAuthDevice, because their flags are read while the flow runs.
 */
package com.peldelia.libhilinkwork.mode;

import android.content.Context;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.entity.httpresult.PreAuthResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryDeviceInfoResult;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.PreAuthManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 进行设备认证的任务
 */
public class AuthDeviceTask {

    private static final String TAG = "AuthDeviceTask";

    /**
     * Supplies the accessId, uid, device id and role for every request; it is dereferenced without
     * null checks, so it must be non-null.
     */
    protected HiLinkDeviceInfo mDeviceInfo;

    /**
     * May be null: every call site checks it first, so with a null callback the task still runs
     * its requests and stores, but reports nothing.
     */
    protected AuthCallBack mAuthCallBack;

    /**
     * Sent only as part of the platform auth request in both raltaraPlatformAuth overloads.
     */
    protected String mUuid;

    /**
     * 是否需要获取设备再平台上的信息,默认不需要
     */
    protected boolean isNeedQueryDeviceInfo = false;

    /**
     * Read only by the scheduler overload of raltaraPlatformAuth and, for the HiLink flavor, after a
     * successful device query.
     */
    protected boolean needSaveAuthInfo = false;

    /**
     * functionMask is -1 whenever no device-info query ran; otherwise it is the value from the
     * server's data. isAgreePrivacy is hard-coded true on the pre-auth path and in the plain
     * raltaraPlatformAuth overload.
     */
    public interface AuthCallBack{
        void onAuthSuccess(HilinkAuthResult authResult, boolean isAgreePrivacy, int functionMask);
        void onAuthFail();
    }

    public AuthDeviceTask(HiLinkDeviceInfo deviceInfo, String uuid, AuthCallBack authCallBack) {
        mDeviceInfo = deviceInfo;
        mAuthCallBack = authCallBack;
        mUuid = uuid;
    }

    /**
     * Uses the application context held by PluginManager and code type 1.
     */
    public void checkAndAuthDevice() {
        checkAndAuthDevice(PluginManager.getInstance().getAppContext());
    }

    /**
     * Read at the branch points in the pre-auth path, in both auth overloads, and nowhere else, so
     * it has no effect after the flow has passed them.
     */
    public AuthDeviceTask setNeedQueryDeviceInfo(boolean needQueryDeviceInfo) {
        isNeedQueryDeviceInfo = needQueryDeviceInfo;
        return this;
    }


    /**
     * Defaults the code type to 1, which is forwarded unchanged to the plugin mode's getHMSCode.
     */
    public void checkAndAuthDevice(Context context) {
        checkAndAuthDevice(context,1);
    }


    public AuthDeviceTask needSaveAuthInfo(boolean val){
        needSaveAuthInfo = val;
        return this;
    }

    /**
     * 判断是否已经预鉴权,再去鉴权
     */
    public void checkAndAuthDevice(Context context, int codeType) {
        // A null result means no pre-auth data is stored for this device, and the flow falls
        // through to requesting a fresh HMS code.
        PreAuthResult preAuthInfo = StrategyContext.INSTANCE.getPluginMode().getPreAuthInfo(mDeviceInfo);

        if(preAuthInfo != null ){
            LogUtils.i(TAG,"has preauth");
            // A null combined result is treated the same as having no pre-auth data.
            HilinkAuthResult hilinkAuthResultEntity = Utils.getAuthResultEntity(preAuthInfo, mDeviceInfo);

            if (hilinkAuthResultEntity == null) {
                LogUtils.i(TAG,"combine authresult failure");
                getHMSCode(context, codeType);
            }else {
                // Status 1 means agreed and 2 means not agreed, as written elsewhere in this
                // class. For example, status 2, or no stored value, with isNeedQueryDeviceInfo
                // false still goes to queryDeviceInfoFromServer. Only status 1 with no query
                // required skips the network.
                int status = SharedPreferencesManager.getInstance().getPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(), mDeviceInfo.getUid());
                LogUtils.i(TAG,"combine authresult successful,local privacy status:"+status
                            +"; isNeedQueryDeviceInfo:"+isNeedQueryDeviceInfo);

                //如果同意了隐私协议,并且不需要再次获取设备信息,则直接变为已登录状态
                if(1 == status && !isNeedQueryDeviceInfo){
                    if(mAuthCallBack != null) {
                        //获取到设备信息,回调给展示层页面
                        mAuthCallBack.onAuthSuccess(hilinkAuthResultEntity,true,-1);
                    }
                }else{
                    //处理必须要查询设备的信息:
                    queryDeviceInfoFromServer(hilinkAuthResultEntity);
                }
            }

        }else{
            // Without pre-auth data, the device must go through the full HMS code and platform
            // auth sequence.
            LogUtils.i(TAG,"has not preauth");
            getHMSCode(context, codeType);
        }

    }

    /**
     * The result handler runs first. Only then is event "1004" reported to the plugin mode, with 0
     * for success and 1 for failure.
     */
    private void getHMSCode(Context context, int codeType) {
        LogUtils.i(TAG, "getHMSCode accessId :" + mDeviceInfo.getAccessId());
        // The callback runs wherever the plugin mode invokes it. For example, LocalModelImpl calls
        // onSuccess synchronously, so the whole auth request starts inside this call.
        StrategyContext.INSTANCE.getPluginMode().getHMSCode(context, mDeviceInfo.getAccessId(), codeType, new IPluginAIDLResultCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                onGetHMSCodeSuccess(code, msg, data);
                StrategyContext.INSTANCE.getPluginMode().pluginEvent("1004", 0);
            }

            @Override
            public void onFailure(int error, String msg, String data) {
                onGetHMSCodeFailure(error, msg, data);
                StrategyContext.INSTANCE.getPluginMode().pluginEvent("1004", 1);
            }

        });
    }

    /**
     * The HMS code arrives in msg, not in data. The code and data arguments are ignored.
     */
    private void onGetHMSCodeSuccess(int code, String msg, String data) {
        LogUtils.i(TAG, "onGetHMSCodeSuccess");
        raltaraPlatformAuth(msg);
    }

    /**
     * The error details are neither logged nor forwarded; the caller only sees onAuthFail.
     */
    private void onGetHMSCodeFailure(int error, String msg, String data) {
        LogUtils.i(TAG, "onGetHMSCodeFailure");
        if (mAuthCallBack != null) {
            mAuthCallBack.onAuthFail();
        }
    }

    /**
     * 用HMS code向平台请求鉴权信息
     */
    protected void raltaraPlatformAuth(String hmsCode) {
        // Uses DHSender's default scheduling. On code "0" this overload does none of the
        // following: cache the token, persist privacy status, or save auth info. The scheduler
        // overload below does all three.
        DHSender.getInstance().getHinLinkAuthInfo(hmsCode, mUuid, mDeviceInfo.getUid(), mDeviceInfo.getDeviceId(), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // The exception message goes through getIpPrivateMsg before it is logged.
                LogUtils.e(TAG, "auth exception:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                if (mAuthCallBack != null) {
                    mAuthCallBack.onAuthFail();
                }
            }

            @Override
            public void onNext(JsonObject val) {
                // An empty response body counts as an auth failure.
                if (val == null) {
                    LogUtils.e(TAG, "Authentication return information is empty");
                    if (mAuthCallBack != null) {
                        mAuthCallBack.onAuthFail();
                    }
                } else {
                    // A parse result of null means the body did not match HilinkAuthResult, which
                    // is also a failure.
                    HilinkAuthResult authInfo = Utils.JsonToEntity(val.toString(), HilinkAuthResult.class);
                    if (authInfo == null) {
                        LogUtils.e(TAG, "Authentication return information parsing failed:" + val.toString());
                        if (mAuthCallBack != null) {
                            mAuthCallBack.onAuthFail();
                        }
                    } else {
                        LogUtils.i(TAG, "raltaraPlatformAuth authInfo:" + authInfo.toString());
                        // Only the string code "0" is treated as success. Every other code,
                        // including the one handled separately below, ends in onAuthFail.
                        switch (authInfo.getCode()){
                            case "0":
                                LogUtils.i(TAG, "auth is successful");
                                if(!isNeedQueryDeviceInfo){
                                    if(mAuthCallBack != null) {
                                        //获取到设备信息,回调给展示层页面
                                        mAuthCallBack.onAuthSuccess(authInfo,true,-1);
                                    }
                                }else{
                                    //处理必须要查询设备的信息:
                                    queryDeviceInfoFromServer(authInfo);
                                }
                                break;
                            // The log marks this code as the device being bound by another
                            // account. The caller cannot tell it apart from other failures,
                            // because it gets the same onAuthFail.
                            case "801003003":
                                LogUtils.e(TAG, "Device has been bound by others");
                                if (mAuthCallBack != null) {
                                    mAuthCallBack.onAuthFail();
                                }
                                break;
                            default:
                                LogUtils.e(TAG, "auth failure:" + authInfo.getCode());
                                if (mAuthCallBack != null) {
                                    mAuthCallBack.onAuthFail();
                                }
                                break;

                        }

                    }
                }
            }
        },false);
    }

    /**
     * 用HMS code向平台请求鉴权信息,可指定调度线程
     */
    protected void raltaraPlatformAuth(String hmsCode, Scheduler subscribeScheduler, Scheduler observerScheduler) {
        // Same shape as the overload above, but the caller picks the subscribe and observe
        // schedulers. On success it also updates the HTTP token and timestamp before any callback.
        DHSender.getInstance().getHinLinkAuthInfo(hmsCode, mUuid, mDeviceInfo.getUid(), mDeviceInfo.getDeviceId(),subscribeScheduler,observerScheduler, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "auth exception:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                if (mAuthCallBack != null) {
                    mAuthCallBack.onAuthFail();
                }
            }

            @Override
            public void onNext(JsonObject val) {
                if (val == null) {
                    LogUtils.e(TAG, "Authentication return information is empty");
                    if (mAuthCallBack != null) {
                        mAuthCallBack.onAuthFail();
                    }
                } else {
                    HilinkAuthResult authInfo = Utils.JsonToEntity(val.toString(), HilinkAuthResult.class);
                    if (authInfo == null) {
                        LogUtils.e(TAG, "Authentication return information parsing failed:" + val.toString());
                        if (mAuthCallBack != null) {
                            mAuthCallBack.onAuthFail();
                        }
                    } else {
                        LogUtils.i(TAG, "raltaraPlatformAuth authInfo:" + authInfo.toString());
                        switch (authInfo.getCode()){
                            case "0":
                                LogUtils.i(TAG, "auth is successful");
                                //缓存信息
                                Utils.updateHttpToken(authInfo.getToken(), authInfo.getTimestamp());

                                // The result is stored as 1 or 2 per uid before branching. A later
                                // checkAndAuthDevice reads it on the pre-auth path, so if it is 1
                                // and no query is needed, that run succeeds without a network
                                // call.
                                boolean isAgreePrivacy = isAgreePrivacy(authInfo);

                                //保存隐私协议同意状态
                                SharedPreferencesManager.getInstance().setPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(), mDeviceInfo.getUid(), isAgreePrivacy ? 1 : 2);

                                // When a query follows, saving the auth info moves into
                                // queryDeviceInfoFromServer, which saves only for the HiLink
                                // flavor.
                                if(!isNeedQueryDeviceInfo){
                                    //保存鉴权信息
                                    if(needSaveAuthInfo) {
                                        // Stores the auth result under this uid and device id, so
                                        // later runs can find it as pre-auth data.
                                        PreAuthManager.getInstance().insertSingleDeviceAuthInfo(PluginManager.getInstance().getAppContext(), authInfo, mDeviceInfo.getUid(), mDeviceInfo.getDeviceId());
                                        LogUtils.i(TAG,"save auth info after auth");
                                    }
                                    if(mAuthCallBack != null) {
                                        //获取到设备信息,回调给展示层页面
                                        mAuthCallBack.onAuthSuccess(authInfo,isAgreePrivacy,-1);
                                    }
                                }else{
                                    //处理必须要查询设备的信息:
                                    queryDeviceInfoFromServer(authInfo);
                                }

                                break;
                            case "801003003":
                                LogUtils.e(TAG, "Device has been bound by others");
                                if (mAuthCallBack != null) {
                                    mAuthCallBack.onAuthFail();
                                }
                                break;
                            default:
                                LogUtils.e(TAG, "auth failure:" + authInfo.getCode());
                                if (mAuthCallBack != null) {
                                    mAuthCallBack.onAuthFail();
                                }
                                break;

                        }

                    }
                }
            }
        },false);
    }

    /**
     * 设备鉴权成功后,获取该设备的信息
     */
    protected void queryDeviceInfoFromServer(HilinkAuthResult authResult) {
        // The query uses the device uid and role. The final argument is the plugin flavor's isXT
        // flag.
        LogUtils.i(TAG, "queryDeviceInfoFromServer start");

        DHSender.getInstance().queryDeviceInfo(mDeviceInfo.getUid(), mDeviceInfo.getRole(),
                new DHSubscriberListener<JsonObject>() {

                    @Override
                    public void onStart(Disposable d) {
                        LogUtils.i(TAG, "queryDeviceInfoFromServer");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // A null body fails the whole auth, even though the platform auth already
                        // succeeded.
                        if (null == jsonObject) {
                            LogUtils.i(TAG, "null == jsonObject");
                            if(mAuthCallBack != null) {
                                mAuthCallBack.onAuthFail();
                            }
                            return;
                        }

                        // The raw response is logged in full before the parse result is checked.
                        QueryDeviceInfoResult infoResult = Utils.JsonToEntity(jsonObject.toString(), QueryDeviceInfoResult.class);
                        LogUtils.i(TAG, "queryDeviceInfoFromServer："+jsonObject.toString());
                        if (null == infoResult) {
                            LogUtils.SensitiveInfo(TAG, "queryDeviceInfoFromServer："+"null == infoResult");
                            if(mAuthCallBack != null) {
                                mAuthCallBack.onAuthFail();
                            }
                            return;
                        }
                        // The branch uses getStrCode, while the failure log prints getCode.
                        switch (infoResult.getStrCode()) {
                            case "0":
                                // A success code without data still counts as a failure.
                                if (null != infoResult.getData()) {
                                    int functionMask = infoResult.getData().getFunctionMask();
                                    List<PrivacyBean> privacyList = infoResult.getData().getPrivacy();
                                    boolean isAgreePrivacy = false;
                                    // Only the first privacy entry decides. For example, [status
                                    // "1", status "0"] gives true, while an empty or missing list
                                    // gives false.
                                    if(null != privacyList && infoResult.getData().getPrivacy().size() > 0){
                                        String status = infoResult.getData().getPrivacy().get(0).getStatus();
                                        isAgreePrivacy = "1".equals(status);
                                    }

                                    //回调是否同意隐私协议,hilink下按uid单独保存到本地
                                    if(mAuthCallBack != null) {
                                        //获取到设备信息,回调给展示层页面
                                        mAuthCallBack.onAuthSuccess(authResult,isAgreePrivacy,functionMask);
                                    }

                                    // The status and the auth info are stored after the callback
                                    // has fired, and only for the HiLink flavor. Other flavors
                                    // store neither here, whatever needSaveAuthInfo is set to.
                                    if(PluginFlavorsManager.getInstance().isHiLink()) {
                                        SharedPreferencesManager.getInstance().setPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(),
                                                mDeviceInfo.getUid(), isAgreePrivacy ? 1 : 2);

                                        if(needSaveAuthInfo) {
                                            // Saves the auth result passed in from the earlier
                                            // auth step, not anything from the query response.
                                            PreAuthManager.getInstance().insertSingleDeviceAuthInfo(PluginManager.getInstance().getAppContext(), authResult, mDeviceInfo.getUid(), mDeviceInfo.getDeviceId());
                                            LogUtils.i(TAG,"save auth info after query dev info");
                                        }
                                    }
                                    LogUtils.e(TAG,"queryDeviceInfoFromServer successful,isAgreePrivacy:"+isAgreePrivacy+"; functionMask:"+functionMask);
                                } else {
                                    if(mAuthCallBack != null) {
                                        mAuthCallBack.onAuthFail();
                                    }
                                    LogUtils.e(TAG, "null == infoResult.getData()");
                                }
                                break;
                            default:
                                LogUtils.i(TAG, "get user info error:" + infoResult.getCode());
                                LogUtils.SensitiveInfo(TAG, "queryDeviceInfoFromServer errorcode："+ infoResult.getCode());
                                if(mAuthCallBack != null) {
                                    mAuthCallBack.onAuthFail();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors from DHSender fail the auth with no retry.
                        LogUtils.i(TAG, "queryDeviceInfoFromServer,onError:" + e.getMessage());
                        if(mAuthCallBack != null) {
                            mAuthCallBack.onAuthFail();
                        }
                    }
                }, PluginFlavorsManager.getInstance().isXT());

    }


    /**
     * Null-safe. A null result, a missing privacy list or an empty privacy list gives false;
     * otherwise only the first entry's status "1" gives true.
     */
    public boolean isAgreePrivacy(HilinkAuthResult authResult){
        PrivacyBean privacy = null;
        if(null != authResult && null != authResult.getPrivacy() && authResult.getPrivacy().size() > 0){
            privacy = authResult.getPrivacy().get(0);
        }

        //同意隐私协议
        return privacy != null && "1".equals(privacy.getStatus());
    }
}
