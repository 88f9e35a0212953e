/*
 * Process-wide singleton that holds the ad SDK's initialization config. It loads the config from a
 * SharedPreferences cache or fetches it from the server through DHSender, then parses it into a
 * per-platform app id map and a per-space-type version map. The parsed config is used to pick the
 * next ad source for an ad type, rotating from the last one shown, or to list every source for
 * that type. It also uploads locally recorded ad shows and refreshes the config when the
 * server-given intervals have passed. init must run first because it sets the context and config
 * that every other step reads, and the hasInitSDK flag set during parsing gates the lookups.
 */
package com.raltara.GWAdSDK;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.obdero.http.DHSender;
import com.obdero.http.DHSubscriberListener;
import com.obdero.http.utils.Constant;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.httpresult.AdInitInfoResult;
import com.raltara.GWAdSDK.httpresult.BaseWebResult;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.SharedPreferencesManager;
import com.raltara.GWAdSDK.utils.Utils;
import com.raltara.gwAdvertise.utils.GwAdvUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GwAdManager {
    private static final String TAG = "GwAdManager";
    /**
     * Maps platform code to the first non-null third-party app id found across all spaces. It is
     * rebuilt on every parse.
     */
    private Map<Integer, String> appIdList;
    /**
     * Maps each space type to the version of its first entry in the list. A fresh server config
     * compares these versions against the cached config's to decide which rotations to reset.
     */
    private Map<Integer, Integer> advStrategyVersion;
    /**
     * Currently active config. It is null until a parse succeeds, and after clearAdConfig with
     * isClearAllAD true.
     */
    private AdInitInfoResult initInfoResult;
    private Context mContext;
    private GwAdConfig adConfig;

    /**
     * Only setInitFlag(true) writes this, so once set it stays true, even after clearAdConfig
     * drops the config.
     */
    private boolean hasInitSDK = false;
    /**
     * Allows only one upload at a time. It is set before the request and cleared first thing in
     * both callbacks.
     */
    private boolean isUploadingData = false;
    /**
     * 30 minutes in milliseconds, that is 1,800,000.
     */
    private static final long TIME_30_MIN = 1000 * 60 * 30;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private GwAdManager() {

    }

    /**
     * The holder class is initialized by the JVM on first access, so the instance is created
     * lazily and only once.
     */
    public static GwAdManager getInstance() {
        return GwAdManager.InstanceHolder.INSTANCEHOLDER;
    }

    /**
     * 外层初始化接口，从adconfig中获取数据
     */
    protected void init(Context context, GwAdConfig adConfig) {
        // These are stored before any other step because the network callbacks and later lookups
        // read them.
        this.adConfig = adConfig;
        this.mContext = context;
        //此处理主要在于控制用户本地记录清理
        String lastWebUrl = SharedPreferencesManager.getInstance().getLastWebUrl(mContext);
        // adConfig.getWebUrl() must not be null, since equals is called on it. When the URL
        // changes, show records, last shown positions and the cached config are all wiped, so the
        // branch below starts from an empty cache.
        if (!adConfig.getWebUrl().equals(lastWebUrl)) {
            LogUtils.i(TAG, "user switch web url,need clear local cache");
            SharedPreferencesManager.getInstance().setLastWebUrl(mContext, adConfig.getWebUrl());
            Utils.clearShowedAdInfo(context);
            Utils.clearLastAllTypeShowPositionInfo(context);
            SharedPreferencesManager.getInstance().saveSDKInitInfo(context, "");
        }
        LogUtils.i(TAG, "current url is release:" + Constant.BASE_AD_URL.equals(adConfig.getWebUrl()));
        // 从本地读取历史初始化请求信息
        String historyInitInfo = SharedPreferencesManager.getInstance().getSDKInitInfo(context);
        long clearAdConfigTime = SharedPreferencesManager.getInstance().getClearAdConfigTime(context);
        // Milliseconds since the last clearAdConfig call. For example, a clear done 10 minutes ago
        // gives 600,000, which is below TIME_30_MIN.
        long moreThanClear = System.currentTimeMillis() - clearAdConfigTime;

        LogUtils.i(TAG, "saveClearTime:" + clearAdConfigTime + ",intervalTime:" + moreThanClear);
        // The server is asked directly only when nothing is cached and the last clearAdConfig was
        // at least 30 minutes ago. Otherwise the cached string is parsed, and a failed parse of a
        // cached string still falls through to a server request.
        if (TextUtils.isEmpty(historyInitInfo) && moreThanClear >= TIME_30_MIN) {
            LogUtils.i(TAG, "historyInitInfo is null");
            updateInitInfoFromServer(adConfig.getmSdkCallBack());
        } else {
            // 读取本地历史初始化信息
            AdInitInfoResult historyInitInfoResult = Utils.JsonToEntity(historyInitInfo, AdInitInfoResult.class);
            if (null != historyInitInfoResult && null != historyInitInfoResult.getData()) {
                // false keeps the cached config from being written back. updateAdInfo then
                // refreshes from the server if the cached requestTime is older than
                // requestSplitTime.
                parseAdInitInfo(historyInitInfoResult, false);
                updateAdInfo();
            } else {
                LogUtils.i(TAG, "historyInitInfo transfer entity failure");
                // Blanks the unreadable cache so the next init does not try to parse it again.
                SharedPreferencesManager.getInstance().saveSDKInitInfo(context, "");
                // 从服务器请求广告初始化信息
                if (!TextUtils.isEmpty(historyInitInfo) || moreThanClear >= TIME_30_MIN) {
                    updateInitInfoFromServer(adConfig.getmSdkCallBack());
                }
            }
        }
    }

    // 清除广告相关缓存，true-清除全部广告缓存
    public void clearAdConfig(long clearTime, boolean isClearAllAD) {
        // Stays null when everything is cleared, so null is what gets saved as the cached config.
        String sdkInitInfo = null;
        LogUtils.i(TAG, "clearAdConfig:" + clearTime);
        if (!isClearAllAD) {
            // The in-memory config and the cache both take whatever GwAdvUtils.getGwAdResult
            // returns for the current config and argument 4.
            AdInitInfoResult resultTem = GwAdvUtils.getGwAdResult(initInfoResult, 4);
            LogUtils.i(TAG, "result = " + resultTem);
            initInfoResult = resultTem;
            sdkInitInfo = Utils.entityToString(resultTem);
        } else {
            // hasInitSDK stays true here, but getPositionId and getAdSourceByAdType still return
            // null through their initInfoResult checks.
            initInfoResult = null;
            GwAdLoaderConfig.getInstance().clearAdLoadUserId();
        }
        SharedPreferencesManager.getInstance().saveSDKInitInfo(mContext, sdkInitInfo);
        // init compares this time against TIME_30_MIN to hold back server requests while the cache
        // is empty.
        SharedPreferencesManager.getInstance().saveClearAdConfigTime(mContext, clearTime);
    }

    /**
     * sdkCallBack may be null, as in background refreshes from updateAdInfo, so failures are
     * reported only when it is non-null. Success is reported through adConfig's callback in
     * thirdAdSdk, not through this parameter.
     */
    private void updateInitInfoFromServer(final GwAdSdkCallBack sdkCallBack) {
        DHSender.getInstance().getAdSdkInitInfo(new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.i(TAG, "jsonObject:" + jsonObject.toString());
                if (jsonObject == null) {
                    if (sdkCallBack != null) {
                        sdkCallBack.onInitFailure(GwAdErrorCode.ERROR_CODE_1.errorCode,
                                "init failure");
                    }
                    LogUtils.i(TAG, "jsonObject == null");
                    return;
                }
                AdInitInfoResult result = Utils.JsonToEntity(jsonObject.toString(), AdInitInfoResult.class);
                if (result == null) {
                    if (sdkCallBack != null) {
                        sdkCallBack.onInitFailure(GwAdErrorCode.ERROR_CODE_2.errorCode,
                                "json to entity:failure");
                    }
                    LogUtils.i(TAG, "json to entity:failure");
                    return;
                }
                // Only code 0 counts as success. Any other code is passed to onInitFailure as it
                // is.
                if (result.getCode() == GwAdErrorCode.ERROR_CODE_0.getErrorCode()) {
                    if (null != result.getData()) {
                        // Stamps the local fetch time. It is saved inside the cached string and
                        // later compared with requestSplitTime by uploadAdData and updateAdInfo.
                        result.getData().setRequestTime(new Date().getTime());
                    }
                    parseAdInitInfo(result, true);
                } else {
                    if (sdkCallBack != null) {
                        sdkCallBack.onInitFailure(result.getCode(),
                                "Server authentication restrictionse");
                    }
                    LogUtils.i(TAG, "initInfoResult code:" + result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i(TAG, "init " + e.getMessage());
                if (sdkCallBack != null) {
                    sdkCallBack.onInitFailure(GwAdErrorCode.ERROR_CODE_1.errorCode,
                            "init failure");
                }
            }
        }, false);
    }

    /**
     * isFromGwServer true means a fresh server result. That result is persisted, and its versions
     * are checked against the previously cached config. Cached results are only applied to memory.
     */
    private void parseAdInitInfo(AdInitInfoResult result, boolean isFromGwServer) {
        LogUtils.i(TAG, "isFromGwServer:" + isFromGwServer + "; parseAdInitInfo:" + result);
        // This path reports failure through adConfig's callback, not through the parameter of
        // updateInitInfoFromServer.
        if (result.getData() == null) { //广告数据为空
            errorFeedback(GwAdErrorCode.ERROR_CODE_7);
            return;
        }
        initInfoResult = result;
        if (null != appIdList) {
            appIdList.clear();
        } else {
            appIdList = new HashMap<>();
        }

        if (null != advStrategyVersion) {
            advStrategyVersion.clear();
        } else {
            advStrategyVersion = new HashMap<>();
        }
        if (result.getData().getAdvSpaceSourceList() != null
                && result.getData().getAdvSpaceSourceList().size() > 0) {
            for (AdInitInfoResult.DataBean.AdvSpaceSourceListBean spaceItem : result.getData().getAdvSpaceSourceList()) {
                if (spaceItem == null) {
                    continue;
                }
                // Only the first entry of a space type sets its version, so later duplicates of
                // the same type are ignored.
                if (!advStrategyVersion.containsKey(spaceItem.getAdvSpaceType())) {
                    advStrategyVersion.put(spaceItem.getAdvSpaceType(), spaceItem.getVersion());
                }
                for (AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean sourceItemBean : spaceItem.getAdvSourceList()) {
                    if (sourceItemBean == null) {
                        continue;
                    }

                    // The first non-null app id per platform wins. For platform 2 with sources
                    // holding null, "x" and "y": null is stored first, "x" replaces it, and "y" is
                    // ignored.
                    if (!appIdList.containsKey(sourceItemBean.getPlatform())
                            || appIdList.get(sourceItemBean.getPlatform()) == null) {
                        appIdList.put(sourceItemBean.getPlatform(), sourceItemBean.getThirdAppId());
                    }
                }
            }

            // The flag is set before thirdAdSdk, so onInitSuccessful already sees hasInitSDK true.
            setInitFlag(true);
            if (isFromGwServer) {
                // 比较历史初始化信息与新配置信息，
                //相同typeId，一致化广告信息更新时上报版本
                AdInitInfoResult historyResult = Utils.JsonToEntity(SharedPreferencesManager.getInstance().getSDKInitInfo(mContext), AdInitInfoResult.class);
                if (null != historyResult && null != historyResult.getData()) {
                    LogUtils.i(TAG, "historyInitInfo transfer entity successful");
                    Map<Integer, Integer> historyAdvStrategyVersion = new HashMap<>();
                    for (AdInitInfoResult.DataBean.AdvSpaceSourceListBean spaceItem : historyResult.getData().getAdvSpaceSourceList()) {
                        if (spaceItem == null) {
                            continue;
                        }
                        if (!historyAdvStrategyVersion.containsKey(spaceItem.getAdvSpaceType())) {
                            historyAdvStrategyVersion.put(spaceItem.getAdvSpaceType(), spaceItem.getVersion());
                        }
                    }

                    // A space type whose new version is strictly greater than the cached one has
                    // its last shown position reset, so rotation restarts from the first source.
                    // For example, cached 3 and new 4 resets; 4 and 4 keeps. Types missing from
                    // the cached config are left untouched.
                    for (int value : advStrategyVersion.keySet()) {
                        if (null != historyAdvStrategyVersion.get(value)
                                && advStrategyVersion.get(value) > historyAdvStrategyVersion.get(value)) {
                            Utils.saveLastShowPositionInfo(mContext, RaltaraAdType.getAdType(value), "");
                        }
                    }
                }
                String sdkInitInfo = Utils.entityToString(result);
                LogUtils.i(TAG, "sdkInitInfo:" + sdkInitInfo);
                SharedPreferencesManager.getInstance().saveSDKInitInfo(mContext, sdkInitInfo);
            }
            thirdAdSdk();
        } else {
            LogUtils.i(TAG, "ad data is null");
            // An empty source list still counts as initialized. For a server result, every last
            // shown position is cleared, because no rotation can continue.
            setInitFlag(true);
            if (isFromGwServer) {
                String sdkInitInfo = Utils.entityToString(result);
                LogUtils.i(TAG, "sdkInitInfo:" + sdkInitInfo);
                Utils.clearLastAllTypeShowPositionInfo(mContext);
                SharedPreferencesManager.getInstance().saveSDKInitInfo(mContext, sdkInitInfo);
            }
            thirdAdSdk();
        }
    }

    /**
     * Reports through the global config's callback, because this path has no explicit callback.
     */
    private void errorFeedback(GwAdErrorCode errorCode) {
        LogUtils.i(TAG, errorCode.toString());
        if (adConfig != null && adConfig.getmSdkCallBack() != null) {
            adConfig.getmSdkCallBack().onInitFailure(errorCode.errorCode, errorCode.errorReason);
        }
    }

    public boolean isUploadingData() {
        return isUploadingData;
    }

    /**
     * 上报广告缓存信息，上报成功后清除
     */
    public void uploadAdData() {
        // Without a parsed config, neither interval below can be computed.
        if (null == initInfoResult || null == initInfoResult.getData()) {
            LogUtils.e(TAG, "null == initInfoResult || null == initInfoResult.getData()");
            return;
        }
        boolean isUploadAdData;
        // Seconds since the last successful upload, as a float. A gap of 90,000 ms gives 90.0,
        // which is then compared with uploadSplitTime.
        float uploadSplitTime = (float) (new Date().getTime() - SharedPreferencesManager.getInstance().getLastUploadAdDataTime(mContext)) / 1000;
        long lastInitTime = initInfoResult.getData().getRequestTime();
        // Config age in seconds. A config fetched 600,000 ms ago gives 600.0, which needs a
        // refresh if requestSplitTime is 300.
        boolean isUpdateAdInfo = (float) (new Date().getTime() - lastInitTime) / 1000 > initInfoResult.getData().getRequestSplitTime();
        if (uploadSplitTime > initInfoResult.getData().getUploadSplitTime()) { // 上传时间满足
            isUploadAdData = true;
        } else {
            isUploadAdData = false;
        }
        LogUtils.e(TAG, "uploadAdData " + "needAdLoadData:" + isUploadAdData + "; needUpdateAdInfo:" + isUpdateAdInfo);
        // Either interval passing is enough to continue. When there are no records, the method
        // returns below before updateAdInfo, so a stale config is not refreshed from here.
        if (!isUploadAdData && !isUpdateAdInfo) {
            LogUtils.e(TAG, "Did not exceed the upload interval");
            return;
        }
        List uploadData = Utils.getAllLocalShowedAdInfo(mContext);
        if (null == uploadData || uploadData.size() <= 0) {
            LogUtils.e(TAG, "No data to upload");
            return;
        }
        // The guard is checked only after the local records are read. The flag is set just before
        // the request starts.
        if (isUploadingData) {
            LogUtils.i(TAG, "is uploading data");
            return;
        }
        isUploadingData = true;
        LogUtils.i(TAG, "uploadData:" + uploadData);
        DHSender.getInstance().uploadAdvShowData(uploadData, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.i(TAG, "uploadAdvShowData jsonObject:" + jsonObject);
                isUploadingData = false;
                if (null == jsonObject) {
                    LogUtils.e(TAG, "null == jsonObject");
                    // Even an empty or unreadable response still triggers the config refresh
                    // check.
                    updateAdInfo();
                    return;
                }
                BaseWebResult result = Utils.JsonToEntity(jsonObject.toString(), BaseWebResult.class);
                if (null == result) {
                    LogUtils.e(TAG, "null == result");
                    updateAdInfo();
                    return;
                }
                if (result.getCode() == GwAdErrorCode.ERROR_CODE_0.getErrorCode()) {
                    LogUtils.e(TAG, "upload ad data successful");
                    // Only on code 0 is the upload time saved and the local records cleared. On
                    // failure the records stay and are sent at the next attempt.
                    SharedPreferencesManager.getInstance().saveLastUploadAdDataTime(mContext, new Date().getTime());
                    Utils.clearShowedAdInfo(mContext);
                } else {
                    LogUtils.e(TAG, "upload ad data failure");
                }
                updateAdInfo();
            }

            @Override
            public void onError(Throwable e) {
                isUploadingData = false;
                LogUtils.i(TAG, "uploadAdvShowData onError:" + e.getMessage());
                updateAdInfo();
            }
        }, false);
    }

    /**
     * Each call returns a new loader bound to the given activity.
     */
    public GwAdLoaderManager createAdLoader(Activity activity) {
        return new GwAdLoaderManager(activity);
    }

    private void setInitFlag(boolean isInit) {
        hasInitSDK = isInit;
    }

    public boolean hasInitSDK() {
        return hasInitSDK;
    }

    /**
     * This runs after every parse, including background refreshes, so onInitSuccessful can fire
     * more than once per init.
     */
    private void thirdAdSdk() {
        if (adConfig == null) {
            LogUtils.e(TAG, "GwAdManager adConfig null");
            return;
        }
        // The loader config receives the context stored by init together with the user id and
        // callback from the global config.
        GwAdLoaderConfig.getInstance().initLoader(mContext, adConfig.getmUserId(), adConfig.getmSdkCallBack());
        if (adConfig.getmSdkCallBack() != null) {
            LogUtils.i(TAG, "init raltara ad sdk successful");
            adConfig.getmSdkCallBack().onInitSuccessful();
        }
    }

    /**
     * Returns null when no config has been parsed, the map is empty, or the platform has no entry.
     */
    public String getAppId(int adPlatformType) {
        if (null == appIdList || appIdList.size() <= 0) {
            return null;
        }
        return appIdList.get(adPlatformType);
    }

    /**
     * Picks the source after the last one shown for this type. With sources [A,B,C] and B last
     * shown, it returns C at index 2; with C last shown, (2+1)%3 gives 0, so A. With no saved
     * position, it takes the first non-null source.
     */
    protected GwAdPositionInfo getPositionId(RaltaraAdType raltaraAdType) {
        if (raltaraAdType == null) {
            return null;
        }
        if (!hasInitSDK()) {
            return null;
        }
        if (null == initInfoResult) {
            return null;
        }
        if (null == appIdList || appIdList.size() <= 0) {
            return null;
        }

        GwAdPositionInfo appIdInfo = new GwAdPositionInfo();
        appIdInfo.setRaltaraAdType(raltaraAdType);
        GwAdPositionInfo lastShowPositionInfo = Utils.getLastShowPositionInfo(mContext, raltaraAdType);
        LogUtils.i(TAG, "lastShowPositionInfo:" + lastShowPositionInfo);
        for (AdInitInfoResult.DataBean.AdvSpaceSourceListBean spaceItem : initInfoResult.getData().getAdvSpaceSourceList()) {
            LogUtils.d(TAG, "spaceItem：" + spaceItem);
            if (spaceItem == null) continue;
            if (raltaraAdType.value == spaceItem.getAdvSpaceType()) {
                for (int i = 0; i < spaceItem.getAdvSourceList().size(); i++) {
                    AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean sourceItemBean = spaceItem.getAdvSourceList().get(i);
                    LogUtils.d(TAG, "sourceItemBean = " + sourceItemBean);
                    if (sourceItemBean == null) continue;
                    if (null == lastShowPositionInfo) {
                        appIdInfo.setGwAdId(spaceItem.getAdvSpaceId());
                        appIdInfo.setAdSourceId(sourceItemBean.getAdvSourceId());
                        appIdInfo.setAdvSourceNick(sourceItemBean.getAdvSourceNick());
                        appIdInfo.setAppId(sourceItemBean.getThirdAppId());
                        appIdInfo.setPositionId(sourceItemBean.getThirdAdvId());
                        appIdInfo.setThirdPlatForm(sourceItemBean.getPlatform());
                        appIdInfo.setAdType(sourceItemBean.getAdvSourceId());
                        appIdInfo.setListIndex(i);
                    } else {
                        // Skips sources until it reaches the one last shown. If that source is no
                        // longer listed, the loop ends with nothing set and the fallback below
                        // picks one by index.
                        if (lastShowPositionInfo.getAdSourceId() != sourceItemBean.getAdvSourceId()) {
                            continue;
                        }
                        // 取上一次展示的下一个广告源
                        int nextIndex = (i + 1) % spaceItem.getAdvSourceList().size();
                        AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean itemBean = spaceItem.getAdvSourceList().get(nextIndex);
                        appIdInfo.setGwAdId(spaceItem.getAdvSpaceId());
                        appIdInfo.setAdSourceId(itemBean.getAdvSourceId());
                        appIdInfo.setAdvSourceNick(itemBean.getAdvSourceNick());
                        appIdInfo.setAppId(itemBean.getThirdAppId());
                        appIdInfo.setPositionId(itemBean.getThirdAdvId());
                        appIdInfo.setThirdPlatForm(itemBean.getPlatform());
                        appIdInfo.setAdType(itemBean.getAdvSourceId());
                        appIdInfo.setListIndex(nextIndex);
                    }
                    break;
                }

                LogUtils.i(TAG, "for finish:" + appIdInfo);
                // If both position id and app id were filled, the choice stands. Otherwise the
                // source is chosen again by the saved list index.
                if (!TextUtils.isEmpty(appIdInfo.getPositionId())
                        && !TextUtils.isEmpty(appIdInfo.getAppId())) {
                    break;
                }
                if (spaceItem.getAdvSourceList() == null || spaceItem.getAdvSourceList().isEmpty()) {
                    LogUtils.e(TAG, "getAdvSourceList is null or is empty");
                    return null;
                }

                int index = 0; //存在本地的上一次展示
                // A saved index that is out of range for the current list, for example 3 when only
                // 2 sources remain, falls back to 0.
                if (lastShowPositionInfo != null
                        && lastShowPositionInfo.getListIndex() < spaceItem.getAdvSourceList().size()) {
                    index = lastShowPositionInfo.getListIndex();
                }

                LogUtils.i(TAG, "null == positionInfo:" + index);
                AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean sourceItem = spaceItem.getAdvSourceList().get(index);
                appIdInfo.setGwAdId(spaceItem.getAdvSpaceId());
                appIdInfo.setAppId(sourceItem.getThirdAppId());
                appIdInfo.setAdSourceId(sourceItem.getAdvSourceId());
                appIdInfo.setAdvSourceNick(sourceItem.getAdvSourceNick());
                appIdInfo.setPositionId(sourceItem.getThirdAdvId());
                appIdInfo.setThirdPlatForm(sourceItem.getPlatform());
                appIdInfo.setAdType(sourceItem.getAdvSourceId());
                appIdInfo.setListIndex(index);
                break;
            }
        }

        // Also returns null when no space matches the type, because the app id was never set.
        if (TextUtils.isEmpty(appIdInfo.getAppId())) {
            return null;
        }
        return appIdInfo;
    }

    /*
     * 根据广告类型获取对应的全部广告源信息
     * */
    protected List<GwAdPositionInfo> getAdSourceByAdType(RaltaraAdType raltaraAdType) {
        List<GwAdPositionInfo> positionInfoList = new ArrayList<>();
        if (raltaraAdType == null) {
            return null;
        }
        if (!hasInitSDK()) {
            return null;
        }
        if (null == initInfoResult) {
            return null;
        }
        if (null == appIdList || appIdList.size() <= 0) {
            return null;
        }

        for (AdInitInfoResult.DataBean.AdvSpaceSourceListBean spaceItem : initInfoResult.getData().getAdvSpaceSourceList()) {
            LogUtils.d(TAG, "spaceItem = " + spaceItem);
            if (null == spaceItem) continue;
            if (raltaraAdType.value == spaceItem.getAdvSpaceType()) {
                for (int i = 0; i < spaceItem.getAdvSourceList().size(); i++) {
                    AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean sourceItemBean = spaceItem.getAdvSourceList().get(i);
                    LogUtils.d(TAG, "sourceItemBean = " + sourceItemBean);
                    if (sourceItemBean == null) continue;
                    GwAdPositionInfo appIdInfo = new GwAdPositionInfo();
                    appIdInfo.setRaltaraAdType(raltaraAdType);
                    appIdInfo.setGwAdId(spaceItem.getAdvSpaceId());
                    appIdInfo.setAdSourceId(sourceItemBean.getAdvSourceId());
                    appIdInfo.setAdvSourceNick(sourceItemBean.getAdvSourceNick());
                    appIdInfo.setAppId(sourceItemBean.getThirdAppId());
                    appIdInfo.setPositionId(sourceItemBean.getThirdAdvId());
                    appIdInfo.setThirdPlatForm(sourceItemBean.getPlatform());
                    appIdInfo.setAdType(sourceItemBean.getAdvSourceId());
                    appIdInfo.setListIndex(i);
                    positionInfoList.add(appIdInfo);
                }

            }
        }

        return positionInfoList;

    }

    public GwAdConfig getAdGlobalConfig() {
        return adConfig;
    }

    public Context getAdGlobalContext() {
        return mContext;
    }

    public Handler getUIHandler() {
        return mHandler;
    }

    /**
     * Loads the named class by reflection and calls its public no-argument getInstance through
     * invoke with a null target, so that method must be static. Returns null if the class or
     * method is missing, the result is not a GwAdLoader, or the call throws one of the caught
     * exceptions, which are only printed.
     */
    public GwAdLoader getGwAdLoader(String className) {
        GwAdLoader gwAdLoader = null;
        try {
            Class mClass = Class.forName(className);
            Method m = mClass.getMethod("getInstance");
            Object obj = m.invoke(null);
            if (null != obj && obj instanceof GwAdLoader) {
                gwAdLoader = (GwAdLoader) obj;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return gwAdLoader;
    }

    // 用于控制是否显示h5广告
    public boolean isShowH5Ad() {
        LogUtils.i(TAG, "isShowH5Ad:" + initInfoResult);
        if (null == initInfoResult || null == initInfoResult.getData()) {
            return false;
        }
        // Only a tabShowFlag of exactly 1 enables the H5 ad. Any other value, or no config, gives
        // false.
        return 1 == initInfoResult.getData().getTabShowFlag();
    }

    /**
     * Triggers a background refresh with a null callback, so its failures are logged but not
     * reported. A config 600 seconds old with requestSplitTime 300 is refetched.
     */
    private void updateAdInfo() {
        if (null == initInfoResult) {
            LogUtils.i(TAG, "updateAdInfo null == initInfoResult");
            return;
        }
        long lastInitTime = initInfoResult.getData().getRequestTime();
        boolean isUpdateAdInfo = (float) (new Date().getTime() - lastInitTime) / 1000 > initInfoResult.getData().getRequestSplitTime();
        LogUtils.i(TAG, "updateAdInfo needUpdateAdInfo:" + isUpdateAdInfo);
        if (isUpdateAdInfo) {
            LogUtils.i(TAG, "updateAdInfo Request exceeds time limit, main Handler is null:" + (mHandler == null));
            updateInitInfoFromServer(null);

        }
    }

    // 返回初始化信息中的eliminateAdv值，未初始化时返回-1
    public int getEliminateAdv() {
        // -1 marks that no config is available.
        if (!hasInitSDK()) {
            return -1;
        } else if (null == initInfoResult || null == initInfoResult.getData()) {
            return -1;
        }
        return initInfoResult.getData().getEliminateAdv();
    }

    /**
     * 返回初始化信息中的权益url
     */
    public String getPrivilegeUrl() {
        if (!hasInitSDK()) {
            return null;
        } else if (null == initInfoResult || null == initInfoResult.getData()) {
            return null;
        }
        return initInfoResult.getData().getPrivilegeUrl();
    }

    /**
     * 单例模式 --- 使用holder方式
     */
    private static final class InstanceHolder {
        /**
         * Built once, when InstanceHolder is first loaded by getInstance.
         */
        private static final GwAdManager INSTANCEHOLDER = new GwAdManager();
    }
}
