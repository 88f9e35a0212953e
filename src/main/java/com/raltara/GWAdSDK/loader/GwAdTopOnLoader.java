/*
 * Adapts the TopOn SDK (com.anythink) to the GwAdLoader interface as a single shared instance.
 * initSDK looks up the app id from GwAdManager, then configures and starts ATSDK. loadGwAD
 * dispatches on the config's ad type to one of five TopOn operator classes, each reporting through
 * the given statistics listener. Banner, native and splash loads hand their ad objects back
 * through callbacks so onDestroyAdLoader can release them later. Because the instance is shared,
 * those held objects belong to whichever load set them last.
 */
package com.raltara.GWAdSDK.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.NetTrafficeCallback;
import com.anythink.nativead.api.NativeAd;
import com.anythink.splashad.api.ATSplashAd;
import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.topon.TopOnBannerAdOperator;
import com.raltara.GWAdSDK.topon.TopOnInterstitialAdOperator;
import com.raltara.GWAdSDK.topon.TopOnOriginAdOperator;
import com.raltara.GWAdSDK.topon.TopOnRewardAdOperator;
import com.raltara.GWAdSDK.topon.TopOnSplashAdOperator;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GwAdTopOnLoader implements GwAdLoader {

    private static final String TAG = "GwAdTopOnLoader";

    private GwAdTopOnLoader() {

    }

    /**
     * Holder idiom: the JVM initializes this class, and so INSTANCE_HOLDER, only when getInstance
     * first touches it, and class initialization runs once, so every caller shares one loader.
     */
    private static class LoaderHolder {
        private static final GwAdTopOnLoader INSTANCE_HOLDER = new GwAdTopOnLoader();
    }

    public static GwAdLoader getInstance() {
        return LoaderHolder.INSTANCE_HOLDER;
    }

    @Override
    public void initSDK(Context mContext, String useId, GwAdSdkCallBack gwAdSdkCallBack) {

        String appId = GwAdManager.getInstance().getAppId(5);
        LogUtils.i(TAG,"initTopOnSDK:" + appId);
        // TextUtils.isEmpty is true for null as well, so ATSDK.init always receives a non-empty
        // id.
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_TOPON_APP_ID";
        }
        String topOnAddId = appId;
        Log.i(TAG, "topOnAddId: " + topOnAddId);

        initSDK(mContext, topOnAddId, "YOUR_TOPON_APP_KEY");
    }

    @Override
    public void clearUserId() {

    }

    /**
     * Kept so onDestroyAdLoader can destroy it; the banner operator's callback sets it, and the
     * next banner load on this shared instance overwrites it.
     */
    private ATBannerView mBannerView;

    private NativeAd mNativeAd;

    /**
     * Set by onLoadAck and shown by onLoaded into the container the operator hands over.
     */
    private ATSplashAd mSplashAd;

    /**
     * 加载TopOn SDK 广告接口
     *
     * @param mActivity         页面activity引用
     * @param positionInfo      服务端下发的广告位配置信息
     * @param mGwAdSlot         广告信息 例如广告容器 配置广告类型等
     * @param adListener        加载对应三方广告回调
     */

    @Override
    public void loadGwAD(final Activity mActivity, GwAdPositionInfo positionInfo, GwAdSlot mGwAdSlot,
                         GwAdStatisticsListener adListener) {
        // A null position info or null listener returns without any callback, so the caller hears
        // nothing from this loader.
        if (positionInfo == null) {
            LogUtils.e(TAG, "loadGwAD positionInfo is null");
            return;
        }

        LogUtils.i(TAG, "loadGwAD, positionInfo:" + positionInfo);

        final int adType = positionInfo.getAdType();
        if (adListener == null) {
            LogUtils.e(TAG, "GwAdStatisticsListener is NULL adType:" + adType);
            return;
        }

        LogUtils.i(TAG, "adType：" + adType);
        // The interstitial and reward operators get no callback here, so this loader keeps no
        // reference to those ads and onDestroyAdLoader has nothing of theirs to release.
        switch (adType) {
            case GwAdSlot.AdType.TO_BANNER: // 横幅
                TopOnBannerAdOperator.load(mActivity, positionInfo, mGwAdSlot, adListener,
                        bannerView -> mBannerView = bannerView);
                break;
            case GwAdSlot.AdType.TO_ORIGINAL: // 原生
                TopOnOriginAdOperator.load(mActivity, positionInfo, mGwAdSlot, adListener,
                        nativeAd -> mNativeAd = nativeAd);

                break;
            case GwAdSlot.AdType.TO_INTERSTITIAL: // 插屏
                TopOnInterstitialAdOperator.load(mActivity, positionInfo, mGwAdSlot, adListener);
                break;
            case GwAdSlot.AdType.TO_REWARD_VIDEO: // 激励视频
                TopOnRewardAdOperator.load(mActivity, positionInfo, mGwAdSlot, adListener);
                break;
            case GwAdSlot.AdType.TO_SPLASH: // 开屏
                TopOnSplashAdOperator.load(mActivity, positionInfo, mGwAdSlot, adListener,
                        new TopOnSplashAdOperator.OnLoadSplashAdListener() {
                            @Override
                            public void onLoadAck(ATSplashAd atSplashAd) {
                                mSplashAd = atSplashAd;
                            }

                            @Override
                            public void onLoaded(ViewGroup viewGroup) {
                                // Skips the show when no ad was acknowledged or onDestroyAdLoader
                                // has already cleared it, so a splash that finishes loading after
                                // destruction is not shown.
                                if (mSplashAd == null) {
                                    return;
                                }
                                mSplashAd.show(mActivity, viewGroup);
                            }
                        });
                break;
            // Any ad type outside the five TopOn cases is reported to the listener as
            // ERROR_CODE_15 instead of being dropped silently.
            default:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, adListener);
        }
    }

    @Override
    public void onDestroyAdLoader() {
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        if (mNativeAd != null) {
            mNativeAd.destory();
        }

        if (mSplashAd != null) {
            mSplashAd.onDestory();
            mSplashAd.setAdListener(null);
        }

        mBannerView = null;
        mNativeAd = null;
        mSplashAd = null;

    }

    /**
     * Does nothing when either argument is null.
     */
    private void onErrorFeedback(GwAdErrorCode gwAdErrorCode, GwAdStatisticsListener gwAdStatisticsListener) {
        if (gwAdStatisticsListener == null || gwAdErrorCode == null) {
            return;
        }

        gwAdStatisticsListener.onError(gwAdErrorCode.errorCode, gwAdErrorCode.errorReason);
    }


    /**
     * Every configuration call except the EU result handling runs before ATSDK.init, which comes last.
     */
    private void initSDK(final Context context, String appid, String appKey) {

        // Network logging and the integration check run on every call, before the EU check is
        // requested.
        ATSDK.setNetworkLogDebug(true);

        ATSDK.integrationChecking(context);

        ATSDK.checkIsEuTraffic(context, new NetTrafficeCallback() {
            @Override
            public void onResultCallback(boolean isEU) {

                // Three outcomes: EU traffic at data level 2 shows the consent dialog, non-EU
                // traffic sets the upload level to 0, and EU traffic at any other level changes
                // nothing here. A failed check only logs.
                if (isEU && ATSDK.getGDPRDataLevel(context) == 2) {
                    ATSDK.showGdprAuth(context);
                } else if (!isEU) {
                    ATSDK.setGDPRUploadDataLevel(context, 0);
                }

                LogUtils.i(TAG, "onResultCallback:" + isEU);
            }

            @Override
            public void onErrorCallback(String errorMsg) {
                LogUtils.i(TAG, "onErrorCallback:" + errorMsg);
            }
        });

        // These package names are passed to ATSDK.setExcludePackageList as a fresh list on each
        // init.
        List<String> packages = new ArrayList<>();
        packages.add("com.exclude.myoffer1");
        packages.add("com.exclude.myoffer2");


        ATSDK.setExcludePackageList(packages);


        LogUtils.i(TAG, "isChinaSDK:" + ATSDK.isCnSDK());
        LogUtils.i(TAG, "SDKVersionName:" + ATSDK.getSDKVersionName());

        // Custom key/value pairs are registered twice: app-wide through initCustomMap and for one
        // placement id through initPlacementCustomMap, with the same keys holding different
        // values.
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("key1", "initCustomMap1");
        customMap.put("key2", "initCustomMap2");

        ATSDK.initCustomMap(customMap);

        Map<String, Object> customMapPlacement = new HashMap<>();
        customMapPlacement.put("key1", "initPlacementCustomMap1");
        customMapPlacement.put("key2", "initPlacementCustomMap2");

        ATSDK.initPlacementCustomMap("YOUR_TOPON_PLACEMENT_ID", customMapPlacement);

        ATSDK.setChannel("testChannle");
        ATSDK.setSubChannel("testSubChannle");

        ATSDK.init(context, appid, appKey);
    }
}
