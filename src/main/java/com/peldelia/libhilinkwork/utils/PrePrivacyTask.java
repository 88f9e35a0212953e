/*
 * Handles a pre-agree-privacy request: it batch-authenticates the given devices and replies
 * through an AIDL IRemoteControlCallback. AuthDeviceBatchTask runs with auth info saving enabled,
 * and its results are paired with the devices by index. Devices whose result does not show
 * agreement are sent to the server as "AGREE" for "1,2". On a "0" reply each one is marked in
 * SharedPreferences and in the pre-auth cache through PreAuthManager. The callback gets 200 when
 * nothing is left to agree or the server accepts, and -1000 otherwise.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.os.RemoteException;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSubscriberListener;
import com.callavex.http.PrivacyRequest;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.mode.AuthDeviceBatchTask;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于AIDL的预同意隐私政策，根据具体情况进行鉴权，并执行授权，最终通过AIDL回调返回执行结果
 */
public class PrePrivacyTask {

    private static final String TAG = "PrePrivacyTask";
    /**
     * Both fields are fixed by the constructor; startTask only checks them for null.
     */
    private final Context mContext;
    private final List<HiLinkDeviceInfo> mDeviceList;

    public PrePrivacyTask(Context context, List<HiLinkDeviceInfo> deviceList) {
        mContext = context;
        mDeviceList = deviceList;
    }

    /**
     * A null context or device list returns before any callback is made, so the remote caller gets
     * no reply.
     */
    public void startTask(IRemoteControlCallback callback) {
        if (null == mContext || null == mDeviceList) {
            LogUtils.e(TAG, "startTask param is null");
            return;
        }
        new AuthDeviceBatchTask(mDeviceList, Utils.getPhoneUuid(mContext), new AuthDeviceBatchTask.AuthCallBack() {
            @Override
            public void onAuthSuccess(List<HilinkAuthResult> authResults, List<HiLinkDeviceInfo> authDevices) {
                LogUtils.i(TAG, "onReceivePreAgreePrivacyMsg auth success "
                        + " authResults:" + authResults
                        + " \n authDevices:" + authDevices);
                // Results and devices are matched by position, so the two lists must be the same
                // size; otherwise the request fails with -1000.
                if (null == authDevices || null == authResults || authDevices.size() != authResults.size()) {
                    LogUtils.e(TAG, "onReceivePreAgreePrivacyMsg authResults is error");
                    onAIDLExecuteFailed(-1000, "", callback);
                } else {
                    List<PrivacyRequest.Device> newAgreeDevices = new ArrayList<>();
                    for (int i = 0; i < authDevices.size(); i++) {
                        HilinkAuthResult authResult = authResults.get(i);
                        // Result i belongs to device i; only devices not yet agreed are collected.
                        if (!DeviceUtils.isAgreePrivacy(authResult)) {
                            HiLinkDeviceInfo info = authDevices.get(i);
                            PrivacyRequest.Device device = new PrivacyRequest.Device();
                            // The device uid goes into deviceId and the device's deviceId into
                            // hwDeviceId, the same pairing the pre-auth cache uses.
                            device.setDeviceId(info.getUid());
                            device.setRole(info.getRole());
                            device.setHwDeviceId(info.getDeviceId());
                            newAgreeDevices.add(device);
                        }
                    }
                    LogUtils.i(TAG, "disagreeDevices : " + newAgreeDevices);
                    // When every device has already agreed, success is reported with no server
                    // call.
                    if (newAgreeDevices.isEmpty()) {//证明都同意了之后
                        onAIDLExecuteSuccessful(200, callback);
                    } else {
                        setPrivacyProtocolState(newAgreeDevices, callback);
                    }
                }
            }

            @Override
            public void onAuthFailed() {
                LogUtils.e(TAG, "auth failed");
                onAIDLExecuteFailed(-1000, "auth failed", callback);
            }
        }).needSaveAuthInfo(true).startAuth(0);
    }

    /**
     * 自动设置隐私协议同意成功
     *
     * @param devices 需要设置的设备列表
     */
    private void setPrivacyProtocolState(List<PrivacyRequest.Device> devices, IRemoteControlCallback callback) {
        if (null == devices) {
            return;
        }
        // Two entries, with values 1 and 2, each paired with "1". After the server accepts, they
        // are stored for every device as its privacy list, matching the "1,2" list sent below.
        List<PrivacyBean> templateProtocolBeans = new ArrayList<>();
        templateProtocolBeans.add(new PrivacyBean(1, "1"));
        templateProtocolBeans.add(new PrivacyBean(2, "1"));
        PrivacyExtend.getInstance().sendPrivacyStatus(mContext, devices, "AGREE", "1,2", new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                LogUtils.i(TAG, "setPrivacyProtocolState onStart");
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.i(TAG, "setPrivacyProtocolState onNext:" + dhBaseResult.getCode());
                if ("0".equals(dhBaseResult.getCode())) {
                    LogUtils.i(TAG, "setPrivacyProtocolState success");
                    // Every device in the request is updated in both stores before the single
                    // success callback.
                    for (PrivacyRequest.Device device : devices) {
                        SharedPreferencesManager.getInstance().setPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(), device.getDeviceId(), 1);
                        PreAuthManager.getInstance().updateDeviceAuthPrivacyInfo(mContext, device.getDeviceId(), templateProtocolBeans);
                    }
                    onAIDLExecuteSuccessful(200, callback);
                } else {
                    LogUtils.e(TAG, "setPrivacyProtocolState error code:" + dhBaseResult.getCode());
                    // A non-"0" code leaves both stores unchanged and reports -1000.
                    onAIDLExecuteFailed(-1000, "setPrivacyProtocolState failed", callback);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setPrivacyProtocolState error " + LogUtils.getIpPrivateMsg(e.getMessage()));
                onAIDLExecuteFailed(-1000, "setPrivacyProtocolState failed", callback);
            }
        }, true);
    }

    /**
     * A null callback is skipped; a RemoteException from the remote side is logged and not
     * rethrown.
     */
    private void onAIDLExecuteSuccessful(int code, IRemoteControlCallback callback) {
        LogUtils.i(TAG, "onAIDLExecuteSuccessful" + ",code:" + code);
        if (null == callback) {
            return;
        }
        try {
            callback.onSuccess(code, "", "");
        } catch (RemoteException e) {
            LogUtils.i(TAG, "onAIDLExecuteSuccessful RemoteException:" + e.getMessage());
        }
    }

    /**
     * Same handling as the success path, but a null callback is logged as an error.
     */
    private void onAIDLExecuteFailed(int errorCode, String errorMsg, IRemoteControlCallback callback) {
        LogUtils.i(TAG, "onAIDLExecuteFailed" + ",errorCode:" + errorCode + " errorMsg:" + errorMsg);
        if (null == callback) {
            LogUtils.e(TAG, "onAIDLExecuteFailed callback is null");
            return;
        }
        try {
            callback.onFailure(errorCode, errorMsg, "");
        } catch (RemoteException e) {
            LogUtils.i(TAG, "onAIDLExecuteSuccessful RemoteException:" + e.getMessage());
        }
    }
}
