/*
 * Authorizes a batch of devices, reusing cached pre-authentication where possible. startAuth
 * checks each device through the current plugin mode's getPreAuthInfo. Devices whose cached result
 * has an agreed first privacy entry go straight into the two result lists, and the rest are sent
 * for an HMS code and then to DHSender.preAuthentication as one JSON array. The reply becomes one
 * HilinkAuthResult per returned entry, privacy status (and optionally full auth info) is saved
 * locally, and AuthCallBack receives either both lists or a bare failure. The two lists are shared
 * by both paths, and nothing in the class clears them, so a second startAuth appends.
 */
package com.peldelia.libhilinkwork.mode;

import android.content.Context;
import android.text.TextUtils;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.entity.httpresult.PreAuthResult;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.PreAuthManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AuthDeviceBatchTask {
    private static final String TAG = "AuthDeviceBatchTask";
    /** 是否需要保存授权信息 */
    protected boolean needSaveAuthInfo = false;
    private String mUuid;
    /** 需要授权的设备 */
    private List<HiLinkDeviceInfo> mDeviceInfos = null;
    /** 授权结果 */
    private List<HilinkAuthResult> mHilinkAuthResults = new ArrayList<>();
    /** 授权成功后的设备 */
    private List<HiLinkDeviceInfo> mHilinkAuthDevices = new ArrayList<>();

    /**
     * May be null; every call on it is guarded, so a null callback just drops the outcome.
     */
    private AuthCallBack mAuthCallBack = null;

    public AuthDeviceBatchTask(List<HiLinkDeviceInfo> deviceInfos, String uid, AuthCallBack callBack) {
        this.mDeviceInfos = deviceInfos;
        this.mAuthCallBack = callBack;
        this.mUuid = uid;
    }
    /**
     * 设置是否需要保存授权信息到授权列表
     */
    public AuthDeviceBatchTask needSaveAuthInfo(boolean needSaveAuthInfo){
        // Returns this so the call can be chained after the constructor. When true,
        // saveAgreePrivacy also stores a full auth record per device through PreAuthManager.
        this.needSaveAuthInfo = needSaveAuthInfo;
        return this;
    }

    /**
     * 批量授权设备
     * @param requestType requestType
     */
    public void startAuth(int requestType) {
        // A null or empty list reports failure at once, without any network call.
        if (mDeviceInfos == null || mDeviceInfos.isEmpty()) {
            LogUtils.e(TAG, "device info is empty");
            if (mAuthCallBack != null) {
                mAuthCallBack.onAuthFailed();
            }
            return;
        }
        //先从缓存中查找是否已授权
        List<HiLinkDeviceInfo> needAuthDevices = new ArrayList<>();
        // Cached devices add their result and their device in the same step, keeping the two lists
        // index-paired.
        for (HiLinkDeviceInfo hiLinkDeviceInfo : mDeviceInfos) {
            HilinkAuthResult result = checkPreAuth(hiLinkDeviceInfo);
            if (result == null) {
                needAuthDevices.add(hiLinkDeviceInfo);
            } else {
                mHilinkAuthResults.add(result);
                mHilinkAuthDevices.add(hiLinkDeviceInfo);
            }
        }
        //有未授权过的, 获取授权码
        if (!needAuthDevices.isEmpty()) {
            // Only the uncached devices go to the network; the cached results already collected
            // are reported together with the network ones on success.
            getHMSCode(PluginManager.getInstance().getAppContext(), needAuthDevices, requestType);
        } else {
            // Every device was covered by the cache, so success is reported without any network
            // call.
            if (mAuthCallBack != null) {
                mAuthCallBack.onAuthSuccess(mHilinkAuthResults , mHilinkAuthDevices);
            }
        }
    }

    /**
     * 获取预授权信息
     */
    private HilinkAuthResult checkPreAuth(HiLinkDeviceInfo deviceInfo) {
        // Returns null when the device has no valid pre-auth, when combining the result fails, or
        // when its privacy status is not agreed. In any of those cases the device is authorized
        // again over the network.
        PreAuthResult result = StrategyContext.INSTANCE.getPluginMode().getPreAuthInfo(deviceInfo);
        if (result != null) {
            LogUtils.i(TAG, Utils.getPrivateMsg(deviceInfo.getUid()) + " has preauth");
            //组合preAuth的授权结果
            HilinkAuthResult authResult = Utils.getAuthResultEntity(result, deviceInfo);
            if (null == authResult) {
                LogUtils.i(TAG, "combine authresult failure");
                return null;
            }
            LogUtils.d(TAG, Utils.getPrivateMsg(deviceInfo.getUid()) + " authResult : " + authResult);
            //判断预认证后的设备是否同意隐私协议
            boolean isAgreePrivacy = isAgreePrivacy(authResult);
            LogUtils.i(TAG, "combine authresult successful,local privacy status:" + isAgreePrivacy);
            if (isAgreePrivacy) {
                return authResult;
            }
        } else {
            LogUtils.i(TAG, Utils.getPrivateMsg(deviceInfo.getUid())  + " has not preAuth");
        }
        return null;
    }

    /**
     * 获取HMS ID和签名信息
     * @param context   context  Context
     * @param requestType   requestType
     */
    private void getHMSCode(Context context, List<HiLinkDeviceInfo> hiLinkDeviceInfos, int requestType) {
        // Only the first device's access id is passed as the challenge argument; the list is
        // non-empty because startAuth calls this only then. The retData returned on success
        // becomes the challenge for raltaraPlatformAuth.
        StrategyContext.INSTANCE.getPluginMode().getHMSCode(context, hiLinkDeviceInfos.get(0).getAccessId(),
                requestType, new IPluginAIDLResultCallback() {
                    @Override
                    public void onSuccess(int ret, String retData, String message) {
                        raltaraPlatformAuth(retData, hiLinkDeviceInfos);
                    }

                    @Override
                    public void onFailure(int ret, String retData, String message) {
                        // An HMS failure fails the whole batch, including devices already
                        // satisfied from the cache.
                        LogUtils.e(TAG, "getHMSCode onFailure errCode : " + ret + " errMsg : " + retData);
                        if (mAuthCallBack != null) {
                            mAuthCallBack.onAuthFailed();
                        }
                    }
                });
    }

    /**
     * 给第三方平台预认证
     * @param challenge challenge
     */
    protected void raltaraPlatformAuth(String challenge, List<HiLinkDeviceInfo> hiLinkDeviceInfos) {
        // An empty list returns here without calling mAuthCallBack.
        if (hiLinkDeviceInfos == null || hiLinkDeviceInfos.isEmpty()) {
            LogUtils.e(TAG, "raltaraPlatformAuth deviceInfoList is null");
            return;
        }
        JsonArray authInfoArray = new JsonArray();
        // Each entry sends the device's uid as "deviceId" and its device id as "hwDevId", the same
        // cross mapping that getPreAuthInfo matches on.
        for (HiLinkDeviceInfo info : hiLinkDeviceInfos) {
            JsonObject authInfo = new JsonObject();
            authInfo.addProperty("deviceId", info.getUid());
            authInfo.addProperty("hwDevId", info.getDeviceId());
            authInfoArray.add(authInfo);
        }
        LogUtils.d(TAG, "raltaraPlatformAuth devList : " + authInfoArray.toString());
        DHSender.getInstance().preAuthentication(challenge, Utils.getPhoneUuid(PluginManager.getInstance().getAppContext()), authInfoArray.toString(),
                new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onNext(JsonObject response) {
                        // A null reply, a reply that fails to parse, and a non-success code all
                        // end with onAuthFailed.
                        if (response == null) {
                            LogUtils.e(TAG, "Authentication return information is empty");
                            if (mAuthCallBack != null) {
                                mAuthCallBack.onAuthFailed();
                            }
                            return;
                        }
                        PreAuthResult authInfo = Utils.JsonToEntity(response.toString(), PreAuthResult.class);
                        if (null == authInfo) {
                            LogUtils.e(TAG, "Authentication return information parsing failed:" + response.toString());
                            if (mAuthCallBack != null) {
                                mAuthCallBack.onAuthFailed();
                            }
                            return;
                        }
                        LogUtils.i(TAG, "raltaraPlatformAuth authInfo:" + authInfo.toString());
                        // The code is compared as a string; only "0" counts as success.
                        switch (authInfo.getCode()) {
                            case "0":
                                LogUtils.i(TAG, "auth is successful");
                                //保存预认证时间，预认证的结果
                                Utils.updateHttpToken(authInfo.getToken(), authInfo.getTimestamp());

                                //设备 预认证列表
                                List<PreAuthResult.Model> devList = authInfo.getDevList();
                                if (devList == null) {
                                    LogUtils.e(TAG, "auth is successful，authInfoDevList is empty");
                                    if (mAuthCallBack != null) {
                                        mAuthCallBack.onAuthFailed();
                                    }
                                    return;
                                }
                                // A result is added for every returned entry, but a device only
                                // when a requested uid equals the entry's deviceId. On a match,
                                // the entry's hwDeviceId is filled from that device.
                                for (PreAuthResult.Model model : devList) {
                                    HilinkAuthResult hilinkAuthResult = new HilinkAuthResult();
                                    hilinkAuthResult.setTerminalId(authInfo.getTerminalId());
                                    hilinkAuthResult.setPrivacy(model.getPrivacys());
                                    hilinkAuthResult.setAccessToken(model.getAccessToken());
                                    hilinkAuthResult.setRole(model.getRole());
                                    for (HiLinkDeviceInfo deviceInfo : hiLinkDeviceInfos) {
                                        if (TextUtils.equals(model.getDeviceId(), deviceInfo.getUid())) {
                                            model.setHwDeviceId(deviceInfo.getDeviceId());
                                            mHilinkAuthDevices.add(deviceInfo);
                                            break;
                                        }
                                    }
                                    mHilinkAuthResults.add(hilinkAuthResult);
                                }
                                LogUtils.d(TAG, "mHilinkAuthResults: " + mHilinkAuthResults + " mHilinkAuthDevices:" + mHilinkAuthDevices);
                                //保存每个设备的授权信息到本地和隐私同意情况
                                saveAgreePrivacy(authInfo);
                                // Success is reported only when both lists have equal length. For
                                // example, 3 entries with 2 matched devices give 3 results against
                                // 2 devices, and the failure callback is made instead.
                                if (mAuthCallBack != null && mHilinkAuthResults.size() == mHilinkAuthDevices.size()) {
                                    mAuthCallBack.onAuthSuccess(mHilinkAuthResults , mHilinkAuthDevices);
                                } else if (mAuthCallBack != null) {
                                    mAuthCallBack.onAuthFailed();
                                }
                                break;
                            // This code is handled the same way as the default branch; only the
                            // log text differs.
                            case "801003003":
                                LogUtils.e(TAG, "Device has been bound by others");
                                if (mAuthCallBack != null) {
                                    mAuthCallBack.onAuthFailed();
                                }
                                break;
                            default:
                                LogUtils.e(TAG, "auth failure:" + authInfo.getCode());
                                if (mAuthCallBack != null) {
                                    mAuthCallBack.onAuthFailed();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport or server error fails the whole batch; the message is logged
                        // through getIpPrivateMsg.
                        LogUtils.e(TAG, "auth exception:" + LogUtils.getIpPrivateMsg(t.getMessage()));
                        if (mAuthCallBack != null) {
                            mAuthCallBack.onAuthFailed();
                        }
                    }
                }, false);
    }

    /**
     * 保存每个设备的授权信息到本地和隐私同意情况
     */
    private void saveAgreePrivacy(PreAuthResult authInfo) {
        // getDevList is non-null here, because the only caller has already checked it. Status 1 is
        // stored for an agreed device and 2 otherwise, keyed by the entry's deviceId, which is the
        // device uid.
        for (PreAuthResult.Model model : authInfo.getDevList()) {
            SharedPreferencesManager.getInstance().setPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(), model.getDeviceId(),
                    isAgreePrivacy(model) ? 1 : 2);
            // The stored record holds more than the one passed to the callback: user id, token,
            // timestamp and both vcodes. It is saved under both the uid and the hwDeviceId.
            if (needSaveAuthInfo) {
                HilinkAuthResult hilinkAuthResult = new HilinkAuthResult();
                hilinkAuthResult.setUserId(authInfo.getUserId());
                hilinkAuthResult.setTerminalId(authInfo.getTerminalId());
                hilinkAuthResult.setRole(model.getRole());
                hilinkAuthResult.setToken(authInfo.getToken());
                hilinkAuthResult.setTimestamp(authInfo.getTimestamp());
                hilinkAuthResult.setVcode1(authInfo.getVcode1());
                hilinkAuthResult.setVcode2(authInfo.getVcode2());
                hilinkAuthResult.setAccessToken(model.getAccessToken());
                hilinkAuthResult.setPrivacy(model.getPrivacys());
                LogUtils.i(TAG, "save auth info : " + hilinkAuthResult.toString());
                PreAuthManager.getInstance().insertSingleDeviceAuthInfo(PluginManager.getInstance().getAppContext(), hilinkAuthResult, model.getDeviceId(),
                        model.getHwDeviceId());
            }
        }
    }

    /**
     * 判断此设备是否同意隐私协议
     * 目前默认只有一个
     */
    protected boolean isAgreePrivacy(PreAuthResult.Model deviceInfo) {
        // Only the first privacy entry counts, and it must have status "1". A null entry, or a
        // null or empty privacy list, gives false. For example, statuses "1","0" give true and
        // "0","1" give false.
        PrivacyBean mPrivacyBean = null;
        if (deviceInfo != null && deviceInfo.getPrivacys() != null && deviceInfo.getPrivacys().size() > 0) {
            mPrivacyBean = deviceInfo.getPrivacys().get(0);
        }
        return (mPrivacyBean != null && "1".equals(mPrivacyBean.getStatus()));
    }

    /**
     * 判断此设备是否同意隐私协议
     * 目前默认只有一个
     */
    protected boolean isAgreePrivacy(HilinkAuthResult authResult) {
        // Same rule as the overload above, applied to a combined cached result in checkPreAuth.
        PrivacyBean mPrivacyBean = null;
        if (authResult != null && authResult.getPrivacy() != null && authResult.getPrivacy().size() > 0) {
            mPrivacyBean = authResult.getPrivacy().get(0);
        }
        return (mPrivacyBean != null && "1".equals(mPrivacyBean.getStatus()));
    }


    /**
     * Exactly one of the two methods is called per run that reaches a result; an empty list passed
     * to raltaraPlatformAuth calls neither.
     */
    public interface AuthCallBack {

        /**
         * Receives the task's own lists, not copies. The cached entries come first, and the two
         * lists have equal length.
         */
        void onAuthSuccess(List<HilinkAuthResult> hilinkAuthResults , List<HiLinkDeviceInfo> hiLinkDeviceInfos);

        void onAuthFailed();

    }
}
