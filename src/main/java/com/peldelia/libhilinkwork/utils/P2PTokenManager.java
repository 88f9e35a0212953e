/*
 * Keeps P2P access tokens fresh for a list of devices by asking the server for new tokens and
 * storing them. getP2PToken serialises the device list to JSON, sends it through DHSender, and
 * reports success only when the reply parses and its code is "0". startTimerFreshToken posts a
 * message that the handler turns into a freshToken call. Each reply, success or failure, posts the
 * same message again five minutes later, so the loop runs until stopTimerFreshToken removes
 * pending messages and empties the list. The device list is shared state, edited by the
 * synchronized set, add and remove methods.
 */
package com.peldelia.libhilinkwork.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.p2p.core.P2PHandler;
import com.peldelia.libhilinkwork.entity.FreshTokenDevInfo;
import com.peldelia.libhilinkwork.entity.httpresult.FreshTokenResult;
import com.peldelia.libhilinkwork.entity.httpresult.PreAuthResult;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class P2PTokenManager {

    private final String TAG = "P2PTokenManager";
    /**
     * Message code that the handler maps to one freshToken run; removing messages with this code
     * cancels the next cycle.
     */
    private final int START_FRESH_TOKEN_MSG_ID = 1;
    //五分钟刷新一次
    private long freshTimeInterval = 5 * 60 * 1000;

    private Gson gson;
    /**
     * Set true by startTimerFreshToken and false by stopTimerFreshToken, and read through
     * getIsFreshingToken; a failed refresh leaves it true because the loop keeps retrying.
     */
    private boolean isFreshingToken = false;

    /**
     * Built with no Looper argument, so it is bound to the Looper of the thread that first calls
     * getInstance, and freshToken always runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START_FRESH_TOKEN_MSG_ID) {
                freshToken();
            }
        }

    };

    /**
     * Devices whose tokens the timer refreshes; freshToken sends the whole list each cycle, and
     * stopTimerFreshToken empties it.
     */
    private List<FreshTokenDevInfo> timerDevInfos;

    private P2PTokenManager() {
        gson = new Gson();
        timerDevInfos = new ArrayList<>();
        LogUtils.i(TAG, "create p2pToken manager");
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialisation makes that happen once.
     */
    private static class HolderInstance {
        private static P2PTokenManager instance = new P2PTokenManager();
    }

    public static P2PTokenManager getInstance() {
        return HolderInstance.instance;
    }

    /**
     * Requests tokens for the given devices and reports through callback, which may be null. A
     * null or empty list, or a Gson failure, still sends the request with a null deviceJson.
     * Example: a reply with code "0" calls onSuccessful; a reply with code "1", an unmappable body
     * or a network error each call onFailure.
     */
    public void getP2PToken(List<FreshTokenDevInfo> deviceInfos, final GetP2PTokenResult callback) {
        String deviceJson = null;
        if (deviceInfos != null && deviceInfos.size() > 0) {
            try {
                deviceJson = gson.toJson(deviceInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DHSender.getInstance().getP2PToken(deviceJson, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.i(TAG, "getP2PToken:onStart");
            }

            @Override
            public void onNext(JsonObject timestamp) {
                if (null == timestamp) {
                    LogUtils.i(TAG, "null == jsonObject");
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }

                // Round-trips through the JSON string to map the reply onto FreshTokenResult; null
                // means the mapping failed.
                FreshTokenResult result = Utils.JsonToEntity(timestamp.toString(), FreshTokenResult.class);
                if (result == null) {
                   if (callback != null) {
                       callback.onFailure();
                   }
                    return;
                }
                LogUtils.i(TAG, "getP2PToken:" + result.toString());
                switch (result.getCode()) {
                    case "0":
                        if (callback != null) {
                            callback.onSuccessful(result);
                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onFailure();
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.i(TAG, "getP2PToken throwable:" + t.getMessage());
                if (callback != null) {
                    callback.onFailure();
                }
            }
        },true);
    }


    /**
     * Starts or restarts the refresh loop, with the first refresh right away. It does nothing in
     * the HiLink flavour or when no devices are registered, so devices must be added first. Any
     * pending message is removed before posting, so a restart does not stack a second delayed
     * refresh.
     */
    public void startTimerFreshToken() {
        if (PluginFlavorsManager.getInstance().isHiLink()){
            //不需要刷新token，退出不做处理
            LogUtils.i(TAG,"startTimerFreshToken IS_NEED_REFRESH_TOKEN : false");
            return;
        }
        LogUtils.i(TAG, "startTimerFreshToken");
        if (timerDevInfos == null || timerDevInfos.size() == 0) {
            LogUtils.i(TAG, "device list is null");
            return;
        }
        setIsFreshing(true);
        if (mHandler.hasMessages(START_FRESH_TOKEN_MSG_ID)) {
            mHandler.removeMessages(START_FRESH_TOKEN_MSG_ID);
        }
        mHandler.sendEmptyMessage(START_FRESH_TOKEN_MSG_ID);
    }

    /**
     * After this, a request already in flight can still reply and post a delayed message, but that
     * run of freshToken finds the list empty and does not reschedule.
     */
    public void stopTimerFreshToken() {
        LogUtils.i(TAG, "stopTimerFreshToken");
        setIsFreshing(false);
        if (timerDevInfos != null) {
            LogUtils.i(TAG, "clear device list");
            timerDevInfos.clear();
        }
        if (mHandler.hasMessages(START_FRESH_TOKEN_MSG_ID)) {
            mHandler.removeMessages(START_FRESH_TOKEN_MSG_ID);
        }
    }

    private synchronized void setIsFreshing(boolean isFreshing) {
        this.isFreshingToken = isFreshing;
    }

    /**
     * Stores the caller's list reference rather than building a new one, so later changes the
     * caller makes to it show up in the next refresh; null becomes an empty list.
     */
    public synchronized void setTimerDevInfos(List<FreshTokenDevInfo> timerDevInfos) {
        if (timerDevInfos == null) {
            this.timerDevInfos = new ArrayList<>();
        } else {
            this.timerDevInfos = timerDevInfos;
        }
        LogUtils.i(TAG, "setTimerDevInfos:" + this.timerDevInfos.size());
    }


    /**
     * Ignores null and any device whose id equals one already listed, so each device id is kept
     * once; null entries in the list are skipped during the check.
     */
    public synchronized void addFreshTokenDev(FreshTokenDevInfo deviceInfo) {
        if (deviceInfo == null){
            LogUtils.i(TAG,"add device fresh token:is null");
            return;
        }
        if (timerDevInfos == null){
            timerDevInfos = new ArrayList<>();
        }
        for (FreshTokenDevInfo e:timerDevInfos) {
            if (e != null){
                if (e.getDeviceId().equals(deviceInfo.getDeviceId())){
                    LogUtils.i(TAG,"device has exist");
                    return;
                }
            }
        }

        timerDevInfos.add(deviceInfo);
    }


    /**
     * Removes only the first entry with a matching id, and returns right after the remove, so the
     * loop never advances over the changed list.
     */
    public synchronized void removeFreshTokenDev(String deviceId) {
        LogUtils.i(TAG,"removeFreshTokenDev:"+ Utils.getPrivateMsg(deviceId));
        if (TextUtils.isEmpty(deviceId)){
            LogUtils.i(TAG,"remove deviceId fresh token:is null");
            return;
        }

        if (timerDevInfos == null){
            LogUtils.i(TAG,"current device list is null");
            return;
        }

        for (FreshTokenDevInfo e:timerDevInfos) {
            if (e != null) {
                if (e.getDeviceId().equals(deviceId)) {
                    timerDevInfos.remove(e);
                    LogUtils.i(TAG,"remove device");
                    return;
                }
            }
        }

    }


    /**
     * One refresh cycle. An empty list ends the loop with no reschedule; otherwise either callback
     * schedules the next run after freshTimeInterval, 5 × 60 × 1000 = 300000 ms.
     */
    private void freshToken() {
        LogUtils.i(TAG, "freshToken");
        if (timerDevInfos == null || timerDevInfos.size() == 0) {
            LogUtils.i(TAG, "device list is null");
            return;
        }
        getP2PToken(timerDevInfos, new GetP2PTokenResult() {
            @Override
            public void onFailure() {
                LogUtils.e(TAG, "onFailure");
                mHandler.sendEmptyMessageDelayed(START_FRESH_TOKEN_MSG_ID, freshTimeInterval);
            }

            @Override
            public void onSuccessful(FreshTokenResult listData) {
                LogUtils.e(TAG, "onSuccessful:" + listData.getCode());
                saveToken(listData);
                mHandler.sendEmptyMessageDelayed(START_FRESH_TOKEN_MSG_ID, freshTimeInterval);
            }
        });
    }

    /**
     * Applies each returned token to the P2P layer, to the in-memory auth result when its device
     * uid matches, and to the cached pre-auth device list. The cache is written back only if at
     * least one cached entry changed.
     */
    private void saveToken(FreshTokenResult result) {
        LogUtils.i(TAG, "saveToken");
        if (result.getData() == null) {
            LogUtils.i(TAG, "data is null");
            return;
        }
        if (result.getData().getAtList() == null) {
            LogUtils.i(TAG, "atlist is null");
            return;
        }
        LogUtils.i(TAG, "list size:" + result.getData().getAtList().size());
        // Read once before the loop and may be null, in which case only the P2P layer and the
        // memory copy get the new tokens.
        PreAuthResult authResult = Utils.JsonToEntity(Utils.getPreAuthInfo(PluginManager.getInstance().getAppContext()), PreAuthResult.class);

        boolean isUpdate = false;

        // An exception stops the loop partway through, but control still reaches the save below,
        // so cache entries already updated are written.
        try {
            for (FreshTokenResult.DataBean.AtListBean e : result.getData().getAtList()) {
                if (e == null) {
                    continue;
                }
                if (e != null) {
                    String uid = e.getDeviceId();
                    String p2pToken = e.getAccessToken();
                    P2PHandler.getInstance().setP2PToken(uid, p2pToken);
                }

                //修改当前hilink连接设备的p2pToken
                if (FList.getInstance().getHilinkAuthResult() != null && FList.getInstance().getHiLinkDeviceInfo() != null) {
                    if (e.getDeviceId().equals(FList.getInstance().getHiLinkDeviceInfo().getUid())) {
                        FList.getInstance().getHilinkAuthResult().setAccessToken(e.getAccessToken());
                        LogUtils.i(TAG, "update memory p2p token");
                    }
                }


                //刷新缓存
                if (authResult != null && authResult.getDevList() != null && authResult.getDevList().size() > 0) {
                    // Stops at the first cached device with the same id, so each token updates at
                    // most one cache entry.
                    for (PreAuthResult.Model model : authResult.getDevList()) {
                        if (model != null && model.getDeviceId().equals(e.getDeviceId())) {
                            model.setAccessToken(e.getAccessToken());
                            isUpdate = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "saveToken exception:" + e.getMessage());
        }

        //刷新缓存中的token
        if (isUpdate && authResult != null) {
            // An empty JSON string is not saved, so the old cache stays.
            String json = authResult.getObjectJson();
            if (!TextUtils.isEmpty(json)) {
                LogUtils.i(TAG, "update preAuth info");
                Utils.savePreAuthInfo(PluginManager.getInstance().getAppContext(), json);
            }
        }
    }

    public boolean getIsFreshingToken(){
        return isFreshingToken;
    }

    /**
     * Result of getP2PToken; freshToken reschedules from both methods.
     */
    public interface GetP2PTokenResult {
        void onFailure();

        void onSuccessful(FreshTokenResult listData);
    }

}
