/*
 * Authenticates a device and then settles whether the user has agreed to its privacy protocol,
 * either from a cached local flag or by asking the server for device info. The server reply is
 * parsed into QueryDeviceInfoResult. Only strCode "0" with non-null data counts as success. In
 * that case the first privacy entry's status is cached as 1 (agreed) or 2 (not agreed), auth info
 * is optionally saved, and onAuthSuccess receives the functionMask. Every other outcome ends in
 * onAuthFail. Both the device query and the platform auth are given Schedulers.io() and
 * Schedulers.trampoline().
 */
package com.peldelia.libhilinkwork.utils;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.entity.httpresult.QueryDeviceInfoResult;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.mode.AuthDeviceTask;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 协议状态查询任务
 */
public class QueryProtocolStateTask extends AuthDeviceTask {

    private static final String TAG = "QueryProtocolStateTask";

    /**
     * Device info, auth code and callback are stored by AuthDeviceTask; this class reads them back
     * as mDeviceInfo and mAuthCallBack.
     */
    public QueryProtocolStateTask(HiLinkDeviceInfo hiLinkDeviceInfo, String authCode, AuthCallBack authCallBack) {
        super(hiLinkDeviceInfo, authCode, authCallBack);
    }

    @Override
    protected void queryDeviceInfoFromServer(HilinkAuthResult hilinkAuthResult) {
        // The cached value uses 1 for agreed and 2 for not agreed, as written further down after a
        // successful server query.
        int isPrivacyAgreed = SharedPreferencesManager.getInstance().getPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(), mDeviceInfo.getUid());
        LogUtils.i(TAG, "queryDeviceInfoFromServer start,local privacy status:" + isPrivacyAgreed + "; isNeedQueryDeviceInfo:" + isNeedQueryDeviceInfo);
        // The server is skipped only when the cache already says agreed and isNeedQueryDeviceInfo
        // is false. Success is then reported as agreed with functionMask -1, because no server
        // data is available.
        if (1 == isPrivacyAgreed && !isNeedQueryDeviceInfo) {
            LogUtils.i(TAG, "queryDeviceInfoFromServer ret from local");
            if (mAuthCallBack != null) {
                mAuthCallBack.onAuthSuccess(hilinkAuthResult, true, -1);
            }
            return;
        }

        LogUtils.i(TAG, "queryDeviceInfoFromServer start");
        DHSender.getInstance().queryDeviceInfo(mDeviceInfo.getUid(), mDeviceInfo.getRole(), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                // onStart only logs; the Disposable is not kept, so this task does not cancel the
                // query.
                LogUtils.i(TAG, "queryDeviceInfoFromServer");
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // A null reply body is treated as a failure, the same as a network error.
                if (jsonObject == null) {
                    LogUtils.i(TAG, "null == jsonObject");
                    if (mAuthCallBack != null) {
                        mAuthCallBack.onAuthFail();
                    }
                    return;
                }
                // Parsing goes through the JSON string; a parse that yields null also ends in
                // onAuthFail.
                QueryDeviceInfoResult queryDeviceInfoResult = Utils.JsonToEntity(jsonObject.toString(), QueryDeviceInfoResult.class);
                LogUtils.i(TAG, "queryDeviceInfoFromServer：" + jsonObject.toString());
                if (queryDeviceInfoResult == null) {
                    LogUtils.SensitiveInfo(TAG, "queryDeviceInfoFromServer：null == infoResult");
                    if (mAuthCallBack != null) {
                        mAuthCallBack.onAuthFail();
                    }
                    return;
                }
                // Only the string code "0" is success; any other code falls into default and
                // fails.
                switch (queryDeviceInfoResult.getStrCode()) {
                    case "0":
                        if (queryDeviceInfoResult.getData() != null) {
                            int functionMask = queryDeviceInfoResult.getData().getFunctionMask();
                            boolean isAgreePrivacy = false;
                            List<PrivacyBean> list = queryDeviceInfoResult.getData().getPrivacy();
                            // Only the first privacy entry is consulted. With a null or empty
                            // list, agreement stays false and 2 is cached.
                            if (list != null && queryDeviceInfoResult.getData().getPrivacy().size() > 0) {
                                isAgreePrivacy = "1".equals(queryDeviceInfoResult.getData().getPrivacy().get(0).getStatus());
                            }
                            // The cache is written before the callback, so a later run with
                            // isNeedQueryDeviceInfo false can take the local path if the status is
                            // 1.
                            SharedPreferencesManager.getInstance().setPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(),mDeviceInfo.getUid(),isAgreePrivacy ? 1 : 2);
                            // needSaveAuthInfo is inherited from AuthDeviceTask; auth info is
                            // saved only after the device query succeeds.
                            if (needSaveAuthInfo) {
                                PreAuthManager.getInstance().insertSingleDeviceAuthInfo(PluginManager.getInstance().getAppContext(), hilinkAuthResult, mDeviceInfo.getUid(), mDeviceInfo.getDeviceId());
                                LogUtils.i(TAG, "save auth info after query dev info");
                            }

                            if (mAuthCallBack != null) {
                                mAuthCallBack.onAuthSuccess(hilinkAuthResult, isAgreePrivacy, functionMask);
                            }
                            LogUtils.i(TAG, "queryDeviceInfoFromServer successful,isAgreePrivacy:" + isAgreePrivacy + "; functionMask:" + functionMask);
                        } else {
                            if (mAuthCallBack != null) {
                                mAuthCallBack.onAuthFail();
                            }
                            LogUtils.e(TAG, "null == infoResult.getData()");
                        }
                        break;
                    default:
                        LogUtils.i(TAG, "get user info error:" + queryDeviceInfoResult.getCode());
                        LogUtils.SensitiveInfo(TAG, "queryDeviceInfoFromServer errorcode：" + queryDeviceInfoResult.getCode());
                        if (mAuthCallBack != null) {
                            mAuthCallBack.onAuthFail();
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Request errors are logged by message and reported as a plain auth failure
                // without the throwable.
                LogUtils.i(TAG, "queryDeviceInfoFromServer,onError:" + throwable.getMessage());
                if (mAuthCallBack != null) {
                    mAuthCallBack.onAuthFail();
                }
            }
        },false, Schedulers.io(), Schedulers.trampoline());
    }

    @Override
    protected void raltaraPlatformAuth(String authCode) {
        raltaraPlatformAuth(authCode, Schedulers.io(), Schedulers.trampoline());
    }
}
