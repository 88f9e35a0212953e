/*
 * Keeps, per string key, one pending media callback and one device control message for a
 * recorded-audio permission flow, in a lazily created singleton. Callers store both with
 * addCallBack and addMsg; sendTalkMsg later looks them up by device id, hands them to
 * HostMonitorManager.onTalk and clears both, while sendErrorCallback reports a failure through the
 * stored callback without clearing it.
 */
package com.peldelia.plugin.remote;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;
import com.peldelia.libhilinkwork.entity.aidl.AIDLDeviceControlMsg;
import com.peldelia.libhilinkwork.remote.hostmonitor.RemoteMediaUtils;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.plugin.remote.hostmonitor.HostMonitorManager;

import java.util.HashMap;

/**
 * 录音权限回调管理
 */
public class RecordAudioPermissionCallBackManager {
    private static final String TAG = "PrivacyStatusCallBackManager";
    private HashMap<String, IPluginMediaCallback> mCallbackMap = new HashMap<>();
    private HashMap<String, AIDLDeviceControlMsg> mMsgMap = new HashMap<>();

    private RecordAudioPermissionCallBackManager() {
    }

    public static RecordAudioPermissionCallBackManager getInstance() {
        return RecordAudioPermissionCallBackManager.Holder.HOLDER_INSTANCE;
    }

    /**
     * A second add for a key already present is ignored, so removeCallBack must run before a new
     * callback can replace the old one.
     */
    public void addCallBack(String uid, IPluginMediaCallback iPluginMediaCallback) {
        LogUtils.i(TAG, "addCallBack " + Utils.getPrivateMsg(uid));
        if (!mCallbackMap.containsKey(uid)) {
            mCallbackMap.put(uid, iPluginMediaCallback);
        }
    }

    public void removeCallBack(String uid) {
        LogUtils.i(TAG, "removeCallBack " + Utils.getPrivateMsg(uid));
        mCallbackMap.remove(uid);
    }

    public IPluginMediaCallback getCallback(String uid) {
        return mCallbackMap.get(uid);
    }

    /**
     * Same first-wins rule as addCallBack: a message already stored under uid is kept.
     */
    public void addMsg(String uid, AIDLDeviceControlMsg aidlDeviceControlMsg) {
        LogUtils.i(TAG, "addMsg " + Utils.getPrivateMsg(uid));
        if (!mMsgMap.containsKey(uid)) {
            mMsgMap.put(uid, aidlDeviceControlMsg);
        }
    }

    public void removeMsg(String uid) {
        LogUtils.i(TAG, "removeMsg " + Utils.getPrivateMsg(uid));
        mMsgMap.remove(uid);
    }

    public AIDLDeviceControlMsg getMsg(String uid) {
        return mMsgMap.get(uid);
    }

    /**
     * Both entries are looked up by deviceId, so this only works when they were stored under that
     * same string; if either is missing nothing is sent and both stay stored.
     */
    public void sendTalkMsg(Context context, String deviceId) {
        LogUtils.i(TAG, "sendTalkMsg deviceId : " + Utils.getPrivateMsg(deviceId));
        IPluginMediaCallback callback = getCallback(deviceId);
        AIDLDeviceControlMsg msg = getMsg(deviceId);
        if (callback != null && msg != null) {
            HostMonitorManager.getInstance().onTalk(context, msg, callback);
            // Entries are dropped after onTalk, so the same device needs fresh add calls before it
            // can be sent again.
            removeCallBack(deviceId);
            removeMsg(deviceId);
        } else {
            LogUtils.e(TAG, "callback or msg is null");
        }
    }

    /**
     * The callback is found by uid, while deviceId only feeds the response payload; a
     * RemoteException is logged and the callback stays registered.
     */
    public void sendErrorCallback(String uid, String deviceId, int errorCode, String errorMsg) {
        LogUtils.i(TAG, String.format("sendErrorCallback uid : %s  " +
                        "deviceId : %s  errorCode:%d errorMsg:%s", Utils.getPrivateMsg(uid),
                Utils.getPrivateMsg(deviceId), errorCode, errorMsg));
        IPluginMediaCallback callback = getCallback(uid);
        if (callback != null) {
            try {
                callback.onFailure(errorCode, errorMsg, RemoteMediaUtils.getCallbackResponse(deviceId));
            } catch (RemoteException e) {
                LogUtils.e(TAG, "callback RemoteException :" + e.getMessage());
            }
        }
    }

    /**
     * Holder class initialization creates the single instance on the first getInstance call.
     */
    private static class Holder {
        private static final RecordAudioPermissionCallBackManager HOLDER_INSTANCE =
                new RecordAudioPermissionCallBackManager();
    }


}
