/*
 * Validates a load request and hands it to a platform loader. The placement comes either from the
 * configured position for a RaltaraAdType or from explicit platform, app and position IDs.
 * Validation and lookup failures reach the caller's listener as a GwAdErrorCode. The loader gets
 * the listener wrapped in a decorator chosen by whether results are uploaded. For three banner
 * types, when the cycle-load flag is on, GwAdCycLoaderManager handles the request instead.
 */
package com.raltara.GWAdSDK;

import android.app.Activity;
import android.text.TextUtils;

import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.AdLoadDecorator;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.NoUploadLoadDecorator;
import com.raltara.GWAdSDK.loader.GwAdCycLoaderManager;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.peldelia.liblog.LogUtils;

/**
 * 真正进行加载广告的管理类
 */
public class GwAdLoaderManager {
    private static final String TAG = "GwAdLoaderManager";
    private final Activity activity;
    /**
     * The RaltaraAdType overload of loadAd sets these before validating, and its private helpers
     * read them. The explicit-ID overload neither sets nor reads them.
     */
    private GwAdSlot mAdSlot;
    private GwAdSdkListener.AdLoadListener adListener;

    protected GwAdLoaderManager(Activity context) {
        activity = context;
    }

    /**
     * Checks run in this order and stop at the first failure: null type (4), null slot (5), SDK
     * not initialized (10), null listener or container (16). The fields are assigned first, even
     * for a request that then fails.
     */
    public void loadAd(RaltaraAdType raltaraAdType, GwAdSlot mAdSlot, final GwAdSdkListener.AdLoadListener adListener) {
        this.mAdSlot = mAdSlot;
        this.adListener = adListener;
        LogUtils.i(TAG, "start loadAd: raltaraAdType = " + raltaraAdType + "; mAdSlot = " + mAdSlot + "; adListener = " + adListener);

        if (raltaraAdType == null) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_4, adListener);
            return;
        }

        if (mAdSlot == null) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_5, adListener);
            return;
        }

        if (!GwAdManager.getInstance().hasInitSDK()) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_10, adListener);
            return;
        }

        // The short-circuit stops setAdContainer() from being called on a null listener. In that
        // case feedbackListener logs the error but fires no callback.
        if (adListener == null || adListener.setAdContainer() == null) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_16, adListener);
            return;
        }

        boolean isOpenDevAdCycLoad = GwAdManager.getInstance().getAdGlobalConfig().isDevAdCycLoad();
        // Cycled loading is used only for the device-list, integral and person-center banner
        // types, and only when the flag is on. For example, the integral banner with the flag off
        // goes through loadNormalAds.
        if ((raltaraAdType == RaltaraAdType.TYPE_DEVICES_LIST_BANNER || raltaraAdType == RaltaraAdType.TYPE_INTEGRAL_BANNER
                || raltaraAdType == RaltaraAdType.TYPE_PERSON_CENTER_BANNER)
                && isOpenDevAdCycLoad) {
            loadDevBannerAd(raltaraAdType);
        } else {
            loadNormalAds(raltaraAdType);
        }
    }

    /**
     * A missing placement or an empty position ID gives 6, an unmapped platform gives 17, and an
     * exception thrown synchronously by loadGwAD gives 21. The AdLoadDecorator sits between the
     * loader and the caller's listener.
     */
    private void loadNormalAds(RaltaraAdType raltaraAdType) {
        GwAdPositionInfo positionInfo = GwAdManager.getInstance().getPositionId(raltaraAdType);
        LogUtils.i(TAG, "loadNormalAds: positionInfo = " + positionInfo);
        if (positionInfo == null || TextUtils.isEmpty(positionInfo.getPositionId())) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_6, adListener);
        } else {
            GwAdLoader mGwAdLoader = GwAdLoaderFactory.createLoader(positionInfo.getThirdPlatForm());
            if (mGwAdLoader != null) {
                try {
                    AdLoadDecorator decorator = new AdLoadDecorator(mAdSlot, positionInfo, adListener);
                    mGwAdLoader.loadGwAD(activity, positionInfo, mAdSlot, decorator);
                } catch (Exception e) {
                    e.printStackTrace();
                    feedbackListener(GwAdErrorCode.ERROR_CODE_21, adListener);
                }
            } else {
                feedbackListener(GwAdErrorCode.ERROR_CODE_17, adListener);
            }
        }
    }

    private void loadDevBannerAd(RaltaraAdType raltaraAdType) {
        // Builds a new cycling manager for each request and gives it the ad sources GwAdManager
        // holds for this type.
        GwAdCycLoaderManager devAdCycLoadManager = new GwAdCycLoaderManager(activity, mAdSlot, adListener);
        //设置轮询加载的多条广告信息
        devAdCycLoadManager.setInfoList(GwAdManager.getInstance().getAdSourceByAdType(raltaraAdType));
        devAdCycLoadManager.loadGwAD();
    }

    /**
     * 直接根据传入的平台和广告位加载广告，不上传后台统计
     */
    public void loadAd(int thirdPlatform, int adType, String appId, String positionId, GwAdSlot mAdSlot, final GwAdSdkListener.AdLoadListener adListener) {
        loadAd(thirdPlatform, adType, appId, positionId, mAdSlot, false, adListener);
    }

    /**
     * 直接根据传入的平台和广告位加载广告
     *
     * @param isUploadAdData 广告内容加载成功后，是否上传后台统计
     */
    public void loadAd(int thirdPlatform, int adType, String appId, String positionId, GwAdSlot mAdSlot, boolean isUploadAdData,
                       final GwAdSdkListener.AdLoadListener adListener) {
        // Checks stop at the first failure, in this order: null slot (5), empty app ID (19), empty
        // position ID (20), SDK not initialized (10), null listener or container (16). Platform
        // and ad type codes are not checked here, so an unknown platform shows up later as 17.
        LogUtils.i(TAG, "start loadAd,adType:" + adType + "isUploadAdData: " + isUploadAdData);
        if (mAdSlot == null) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_5, adListener);
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_19, adListener);
            return;
        }

        if (TextUtils.isEmpty(positionId)) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_20, adListener);
            return;
        }

        if (!GwAdManager.getInstance().hasInitSDK()) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_10, adListener);
            return;
        }

        if (adListener == null || adListener.setAdContainer() == null) {
            feedbackListener(GwAdErrorCode.ERROR_CODE_16, adListener);
            return;
        }

        // Builds the placement from the arguments alone, without using GwAdManager's configured
        // positions.
        GwAdPositionInfo positionInfo = new GwAdPositionInfo();
        positionInfo.setThirdPlatForm(thirdPlatform);
        positionInfo.setPositionId(positionId);
        positionInfo.setAppId(appId);
        positionInfo.setAdType(adType);
        LogUtils.i(TAG, "positionInfo:" + positionInfo);

        GwAdLoader mGwAdLoader = GwAdLoaderFactory.createLoader(positionInfo.getThirdPlatForm());
        if (mGwAdLoader != null) {
            try {
                // The choice of decorator is the only difference between the upload and no-upload
                // paths. Both decorators wrap the same slot, placement and listener.
                if (isUploadAdData) {
                    AdLoadDecorator decorator = new AdLoadDecorator(mAdSlot, positionInfo, adListener);
                    mGwAdLoader.loadGwAD(activity, positionInfo, mAdSlot, decorator);
                } else {
                    NoUploadLoadDecorator decorator = new NoUploadLoadDecorator(mAdSlot, positionInfo, adListener);
                    mGwAdLoader.loadGwAD(activity, positionInfo, mAdSlot, decorator);
                }

            } catch (Exception e) {
                e.printStackTrace();
                feedbackListener(GwAdErrorCode.ERROR_CODE_21, adListener);
            }
        } else {
            feedbackListener(GwAdErrorCode.ERROR_CODE_17, adListener);
        }
    }

    /**
     * A null code is only logged. A null listener means the error is logged but no callback fires.
     */
    private void feedbackListener(GwAdErrorCode errorCode, GwAdSdkListener.AdLoadListener listener) {
        if (errorCode == null) {
            LogUtils.e(TAG, "feedbackListener errorCode is NULL");
            return;
        }
        LogUtils.i(TAG, errorCode.toString());
        if (listener != null) {
            listener.onError(errorCode.errorCode, errorCode.errorReason);
        }
    }

    public void destroyAdLoader() {
        // Acts on every loader registered with GwAdManager, through GwAdLoaderConfig, not only on
        // loaders this manager used.
        GwAdLoaderConfig.getInstance().destroyAdLoader();
    }
}
