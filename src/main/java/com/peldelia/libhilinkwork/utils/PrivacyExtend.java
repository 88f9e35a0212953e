/*
 * Sends a privacy-protocol state for one or more devices to the server through DHSender and relays
 * each server callback to the caller's listener. The single-device overload checks the device info
 * and wraps it in a one-element Device list, then hands off to the list overload, which makes the
 * request. A lazily created holder-class singleton provides the shared instance.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.text.TextUtils;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.callavex.http.PrivacyRequest;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PrivacyExtend {
    private static final String TAG = "PrivacyExtend";
    private PrivacyExtend(){}

    private static class PrivacyExtendHolder{
        private static final PrivacyExtend INSTANCE = new PrivacyExtend();
    }

    public static PrivacyExtend getInstance() {
        return PrivacyExtendHolder.INSTANCE;
    }

    public void sendPrivacyStatus(Context mContext, HiLinkDeviceInfo deviceInfo, String status, String scene, final DHSubscriberListener<DHBaseResult> subscriberListener, final boolean isEncrypt) {
        // A null device or empty uid returns at once without touching the listener, so the caller
        // gets no onStart, onNext or onError in that case.
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getUid())) {
            LogUtils.e(TAG, "sendPrivacyStatus deviceInfo invalid");
            return;
        }
        List<PrivacyRequest.Device> deviceList = new ArrayList<>();
        // The server-side device id comes from the uid, while the hardware id field takes
        // getDeviceId().
        PrivacyRequest.Device device = new PrivacyRequest.Device();
        device.setDeviceId(deviceInfo.getUid());
        device.setRole(deviceInfo.getRole());
        device.setHwDeviceId(deviceInfo.getDeviceId());
        deviceList.add(device);

        // The scene argument is passed on as the protocolType of the list overload.
        sendPrivacyStatus(mContext, deviceList, status, scene, subscriberListener, isEncrypt);
    }

    public void sendPrivacyStatus(Context mContext, final List<PrivacyRequest.Device> deviceList, String status, final String protocolType, final DHSubscriberListener<DHBaseResult> subscriberListener, final boolean isEncrypt) {
        LogUtils.i(TAG, "sendPrivacyStatus operateType:" + status);
        // Each callback of the inner listener logs and then calls the caller's listener directly,
        // so subscriberListener must be non-null.
        DHSender.getInstance().setPrivacyProtocolState(deviceList, status, protocolType, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.i(TAG, "sendPrivacyStatus start");
                subscriberListener.onStart(disposable);
            }

            @Override
            public void onNext(DHBaseResult baseResult) {
                LogUtils.i(TAG, "sendPrivacyStatus success");
                if (TextUtils.equals(protocolType,"1")||TextUtils.equals(protocolType,"1,2")) {
                    List<String> devices = new ArrayList<>();
                    for(PrivacyRequest.Device device:deviceList){
                        devices.add(device.getHwDeviceId());
                    }
                }
                // The result is forwarded to the caller for every protocolType, not only "1" or
                // "1,2".
                subscriberListener.onNext(baseResult);
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.i(TAG, "sendPrivacyStatus error");
                subscriberListener.onError(throwable);
            }
        }, isEncrypt);
    }
}
