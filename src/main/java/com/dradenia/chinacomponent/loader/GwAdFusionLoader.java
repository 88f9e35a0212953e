/*
 * Singleton GwAdLoader that initializes the Fusion ad SDK and loads splash and banner ads through
 * it. initSDK resolves an Application from the given Context, initializes FusionAdSDK for an app
 * id, and records success in isInited and initedAppId. loadGwAD initializes lazily when needed,
 * then routes by the position's ad type to loadSplashAD or loadBannerAD. Both loaders report
 * ON_START_LOAD before requesting, and their SDK callbacks are mapped onto adListener calls,
 * statistics events, and the slot's splash status listener.
 */
package com.dradenia.chinacomponent.loader;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.Utils;
import com.leyou.fusionsdk.FusionAdSDK;
import com.leyou.fusionsdk.ads.banner.BannerAd;
import com.leyou.fusionsdk.ads.banner.BannerAdListener;
import com.leyou.fusionsdk.ads.splash.SplashAd2;
import com.leyou.fusionsdk.ads.splash.SplashAd2Listener;
import com.leyou.fusionsdk.model.AdCode;
import com.leyou.fusionsdk.model.FusionConfig;
import com.peldelia.liblog.LogUtils;

public class GwAdFusionLoader implements GwAdLoader {
    private static final String TAG = "GwAdFusionLoader";
    /**
     * Set after the first successful init. Afterwards, neither onInitSuccessful nor onInitFailure
     * is sent again.
     */
    private boolean isInited = false;
    /**
     * The app id of the last successful init. A repeat call with the same id returns early; a
     * different id re-initializes the SDK.
     */
    private String initedAppId = null;

    private GwAdFusionLoader() {
        LogUtils.i(TAG, "china ad sdk buildTime:04-04_11-12,isJenkins upload:true");
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class LoaderHolder{
        private static final GwAdFusionLoader INSTANCE_HOLDER = new GwAdFusionLoader();
    }

    public static GwAdLoader getInstance() {
        return LoaderHolder.INSTANCE_HOLDER;
    }

    @Override
    public void onDestroyAdLoader() {

    }

    @Override
    public void initSDK(Context context, String userId, GwAdSdkCallBack gwAdSdkCallBack) {
        // The app id is looked up from GwAdManager rather than supplied by the caller, and an
        // empty result makes the private initSDK return without any callback.
        String appId = GwAdManager.getInstance().getAppId(7);
        LogUtils.i(TAG, "initSDK:" + appId);
        initSDK(context, appId,userId, gwAdSdkCallBack);
    }

    private void initSDK(Context context, String appId, String userId, GwAdSdkCallBack gwAdSdkCallBack) {
        LogUtils.i(TAG, "initSDK appId:" + appId + ", userId:" + userId + ", isInited:" + isInited);
        if (TextUtils.isEmpty(appId)) {
            LogUtils.e(TAG, "initSDK failure:appId is null");
            return;
        }
        // Example: after a successful init with "A", a second init with "A" stops here. An init
        // with "B" re-runs FusionAdSDK.init but sends no callback, because isInited is already
        // true.
        if(appId.equals(initedAppId)) {
            LogUtils.e(TAG, "repeat init");
            return;
        }

        // Only Application, Activity or Service contexts yield an Application. Any other Context
        // type leaves app null and is treated as a failure.
        Application app = null;
        if (context instanceof Application) {
            app = (Application) context;
        } else if (context instanceof Activity) {
            Activity ac = (Activity) context;
            app = ac.getApplication();
        } else if (context instanceof Service) {
            Service ac = (Service) context;
            app = ac.getApplication();
        }
        if(null != app) {
            FusionAdSDK.init(app, new FusionConfig.Builder().appId(appId).build());
            FusionAdSDK.setUserId(userId);


            if(gwAdSdkCallBack != null && !isInited) {
                gwAdSdkCallBack.onInitSuccessful();
            }
            initedAppId = appId;
            isInited = true;
        } else if(gwAdSdkCallBack != null && !isInited){
            gwAdSdkCallBack.onInitFailure(GwAdErrorCode.ERROR_CODE_26.errorCode, GwAdErrorCode.ERROR_CODE_26.errorReason);
        }

        LogUtils.e(TAG, "initSDK ret, isInited:" + isInited);
    }

    @Override
    public void loadGwAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {

        // Null inputs are only logged; adListener is not told about the failure.
        if(positionInfo == null || mAdSlot == null) {
            LogUtils.e(TAG, "loadGwAD failure, positionInfo is null:"
                    + (positionInfo == null) + "; slot is null:" + (mAdSlot == null));
            return ;
        }

        if(!isInited) {
            // The lazy init uses the position's own app id, with no user id and no callback. The
            // load proceeds even if this init fails.
            initSDK(activity, positionInfo.getAppId(), null, null);
        }

        // 47: splash ad, 43: banner ad
        switch (positionInfo.getAdType()) {
            case GwAdSlot.AdType.FUSION_SPLASH:
                loadSplashAD(activity, positionInfo, mAdSlot, adListener);
                break;

            case GwAdSlot.AdType.FUSION_BANNER:
                loadBannerAD(activity, positionInfo, mAdSlot, adListener);
                break;
            // Any other ad type reports ERROR_CODE_15 to adListener without contacting the SDK.
            default:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, adListener);
                break;
        }
    }

    private void loadSplashAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        LogUtils.d(TAG, "loadSplashAD start, positionId:" + positionInfo.getPositionId());

        AdCode.Builder builder = new AdCode.Builder();
        builder.setCodeId(positionInfo.getPositionId());
        // Sizes are applied only when both are positive. With a 0 width or height, the SDK's
        // defaults are used.
        if(mAdSlot.getImageSizeWidth() > 0 && mAdSlot.getImageSizeHeight() > 0) {
            LogUtils.i(TAG, "loadSplashAD ad width:" + mAdSlot.getImageSizeWidth() + "; height:" + mAdSlot.getImageSizeHeight());
            builder.setImgAcceptedSize(mAdSlot.getImageSizeWidth(), mAdSlot.getImageSizeHeight());
            builder.setExpressViewAcceptedSize(mAdSlot.getImageSizeWidth(), mAdSlot.getImageSizeHeight());
        }

        onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        FusionAdSDK.loadSplashAd2(activity, builder.build(), new SplashAd2Listener() {
            @Override
            public void onError(int type, int code, String msg) {
                LogUtils.e(TAG, "loadSplashAD type:" + type + "; code:" + code + "; msg:" + msg);
                // The raw SDK code and message go to adListener directly, unlike the banner path,
                // which formats them through Utils with ERROR_CODE_26.
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                if(null != adListener) {
                    adListener.onError(code, msg);
                }
            }

            @Override
            public void onSplashAdLoad(SplashAd2 splashAd2) {
                LogUtils.i(TAG, "loadSplashAD onSplashAdLoad:" + splashAd2.toString());
                if(null != adListener) {
                    // The ad is shown in the container supplied by adListener before onAdLoad is
                    // called. With a null adListener, the loaded splash is never shown, although
                    // ON_LOAD_SUCCESS is still attempted and then dropped by onStaticsFeedback.
                    splashAd2.showAd(adListener.setAdContainer());
                    adListener.onAdLoad(new GwAdLoadData(), null, positionInfo);
                }

                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
            }

            @Override
            public void onAdClicked() {
                LogUtils.i(TAG, "loadSplashAD onAdClicked");
                // Clicks and closes go to the slot's splash status listener; the click statistic
                // still goes through adListener.
                if(null != mAdSlot.getSplashAdStatusLister()) {
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                }
                onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
            }

            @Override
            public void onAdShow() {
                LogUtils.i(TAG, "loadSplashAD onAdShow");
                if(null != adListener) {
                    adListener.onAdShow();
                }
                onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
            }

            @Override
            public void onAdClosed() {
                LogUtils.i(TAG, "loadSplashAD onAdClosed");
                if(null != mAdSlot.getSplashAdStatusLister()) {
                    mAdSlot.getSplashAdStatusLister().onADDismissed();
                }
            }
        });

        // Tapping the slot's skip view reports onADDismissed directly, independently of the SDK's
        // onAdClosed, so a dismissal can reach the status listener by either path.
        if(null != mAdSlot.getSplashSkipView()) {
            mAdSlot.getSplashSkipView().setOnClickListener(view -> {
                if(null != mAdSlot.getSplashAdStatusLister()) {
                    mAdSlot.getSplashAdStatusLister().onADDismissed();
                }
            });
        }

    }

    private void loadBannerAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        LogUtils.i(TAG, "loadBannerAD positionId:" + positionInfo.getPositionId());
        // No size is set on the banner AdCode; the container's layout params are resized instead.
        AdCode adCode = new AdCode.Builder().setCodeId(positionInfo.getPositionId()).build();
        onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);

        // adListener is dereferenced here without a null check, and the container must already
        // have layout params. setAdContainer() is called once per use, so the resize only reaches
        // the view given to the SDK if it returns the same container each time.
        ViewGroup.LayoutParams params = adListener.setAdContainer().getLayoutParams();
        // Slot sizes are written straight into the layout params. A slot width of -1 or -2
        // therefore means MATCH_PARENT or WRAP_CONTENT, and 0 gives a zero-size container.
        params.width = mAdSlot.getImageSizeWidth();
        params.height = mAdSlot.getImageSizeHeight();
        adListener.setAdContainer().setLayoutParams(params);

        FusionAdSDK.loadBannerAd(activity, adCode, adListener.setAdContainer(), new BannerAdListener() {
            @Override
            public void onError(int type, int code, String msg) {
                LogUtils.e(TAG, "onError, type:" + type + "; code:" + code + "; msg:" + msg);
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                // Combines ERROR_CODE_26 with the SDK's code and message via Utils before passing
                // the result to adListener.
                onErrorFeedback(Utils.getFormatTTErrorInfo(GwAdErrorCode.ERROR_CODE_26, code, msg), adListener);
            }

            @Override
            public void onBannerAdLoad(BannerAd bannerAd) {
                LogUtils.i(TAG, "onBannerAdLoad");
                if(null != adListener) {
                    adListener.onAdLoad(new GwAdLoadData(), null, positionInfo);
                }
                onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
            }

            @Override
            public void onAdClicked(View view) {
                LogUtils.i(TAG, "onAdClicked");
                onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                // Banner clicks and closes reuse the slot's splash status listener.
                if(null != mAdSlot.getSplashAdStatusLister()) {
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.i(TAG, "onAdShow");
                if(null != adListener) {
                    adListener.onAdShow();
                }
                onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
            }

            @Override
            public void onAdClosed() {
                LogUtils.i(TAG, "onAdClosed");
                if(null != mAdSlot.getSplashAdStatusLister()) {
                    mAdSlot.getSplashAdStatusLister().onADDismissed();
                }
            }
        });
    }

    @Override
    public void clearUserId() {
        LogUtils.i(TAG, "clearUserId");
        // Only the SDK user id is cleared; isInited and initedAppId stay as they are.
        FusionAdSDK.setUserId(null);
    }

    private void onErrorFeedback(GwAdErrorCode errorCode, GwAdStatisticsListener adListener) {
        LogUtils.i(TAG, "onErrorFeedback,errorCode:" + errorCode);
        // Does nothing when either the listener or the code is null.
        if(null != adListener && null != errorCode) {
            adListener.onError(errorCode.errorCode, errorCode.errorReason);
        }
    }

    private void onStaticsFeedback(AdStatisticsEvent statisticsEvent, GwAdStatisticsListener adListener) {
        LogUtils.i(TAG, "onStaticsFeedback,AdStatisticsEvent:" + statisticsEvent);
        // Does nothing when the listener or the event is null, so statistics calls with a null
        // adListener are safe no-ops.
        if(null != adListener && null != statisticsEvent) {
            adListener.onAdStatisticsEvent(statisticsEvent);
        }
    }
}
