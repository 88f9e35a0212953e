/*
 * A lazily created singleton that maps each device id to one IPluginMediaCallback, with add,
 * remove and lookup by id.
 */
package com.peldelia.libhilinkwork.remote;

import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.HashMap;

/**
 * Keeps the media callbacks registered per device
 */
public class PrivacyStatusCallBackManager {
    private static final String TAG = "PrivacyStatusCallBackManager";
    /**
     * One callback per device id; a HashMap also accepts a null id as a key.
     */
    private HashMap<String, IPluginMediaCallback> mCallbackMap = new HashMap<>();

    private PrivacyStatusCallBackManager() {
    }

    public static PrivacyStatusCallBackManager getInstance() {
        // The Holder class is initialised on the first getInstance call, and class initialisation
        // creates exactly one instance.
        return Holder.HOLDER_INSTANCE;
    }

    private static class Holder {
        private static final PrivacyStatusCallBackManager HOLDER_INSTANCE =
                new PrivacyStatusCallBackManager();
    }

    /**
     * 添加回调callback
     */
    public void addCallBack(String devId, IPluginMediaCallback callback) {
        LogUtils.i(TAG, "addCallBack " + Utils.getPrivateMsg(devId));
        // The first registration wins: adding again for the same id keeps the old callback until
        // removeCallBack clears it.
        if (!mCallbackMap.containsKey(devId)) {
            mCallbackMap.put(devId, callback);
        }
    }

    /**
     * 移除回调callback
     */
    public void removeCallBack(String devId) {
        LogUtils.i(TAG, "removeCallBack " + Utils.getPrivateMsg(devId));
        mCallbackMap.remove(devId);
    }

    /**
     * 获取回调callback
     */
    public IPluginMediaCallback getCallback(String source) {
        // Returns null when no callback is registered; source is looked up as a device id.
        return mCallbackMap.get(source);
    }
}
