/*
 * Connects the TTAdSdk ad library to the GwAdLoader interface. A lazily created singleton
 * initializes the library with an app id, and loadGwAD then sends each request by ad type to a
 * splash, banner or content-feed loader. Each loader builds an AdSlot from the position id and
 * slot sizes. It reports progress through onStatisFeedback and errors through onErrorFeedback to
 * the caller's GwAdStatisticsListener, and places views into the container that listener returns
 * from setAdContainer. Banner and feed ads share bindAdListener, while the splash path runs its
 * own fixed-length countdown. The shared fields hasInit and hasInitedAppId decide whether loadGwAD
 * must initialize again first.
 */
package com.dradenia.chinacomponent.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dradenia.chinacomponent.entity.GwAdTTLoadData;
import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.CloseViewUtil;
import com.raltara.GWAdSDK.utils.CountdownUtils;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.List;

public class GwAdTTLoader implements GwAdLoader {
    private static final String TAG = "GwAdTTLoader";
    /**
     * Set right after TTAdSdk.init is issued, before either InitCallback method runs. loadGwAD
     * compares hasInitedAppId with each position's app id, so a request for a different id
     * triggers a fresh init.
     */
    private boolean hasInit = false;
    private String hasInitedAppId = null;

    /**
     * Display length handed to CountdownUtils for every splash. The library's own countdown is
     * switched off, so this value decides when the splash ends.
     */
    private static final int SPLASH_AD_SHOW_TIME = 3000;

    private GwAdTTLoader(){
        LogUtils.i(TAG,"china ad sdk buildTime:04-04_11-12,isJenkins upload:true");
    }

    /**
     * Holder idiom: the JVM loads LoaderHolder, and so builds the single instance, only on the
     * first getInstance call. Class initialization makes that creation thread-safe.
     */
    private static class LoaderHolder {
        private static final GwAdLoader INSTANCE_HOLDER = new GwAdTTLoader();
    }
    public static GwAdLoader getInstance() {
        return LoaderHolder.INSTANCE_HOLDER;
    }

    /**
     * Looks up the app id that GwAdManager holds under key 2 and delegates to the private
     * overload.
     */
    @Override
    public void initSDK(Context conext, String userId, GwAdSdkCallBack callBack) {
        String appId = GwAdManager.getInstance().getAppId(2);
        LogUtils.i(TAG,"initTTAdSdk:"+appId);
        initSDK(conext,appId,userId,callBack);
    }
    /**
     * Returns early when appId is null or empty, leaving hasInit and hasInitedAppId unchanged.
     * Otherwise it configures the library from GwAdManager's global config (app name, debug
     * logging) plus fixed options such as TextureView playback and multi-process support. It then
     * records appId and hasInit at once, without waiting for the callback.
     */
    private void initSDK(Context conext, String appId, String userId, GwAdSdkCallBack callBack){
        if(TextUtils.isEmpty(appId)){
            LogUtils.i(TAG,"init tt failure:appId is null");
            return;
        }
        LogUtils.i(TAG,"appId of tt:"+ LogUtils.getPrivateMsg(appId));
        TTAdSdk.init(conext, new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(GwAdManager.getInstance().getAdGlobalConfig().getmAppName())
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(GwAdManager.getInstance().getAdGlobalConfig().ismOpenDedugLog()) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .supportMultiProcess(true)//是否支持多进程，true支持
                .needClearTaskReset()
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                LogUtils.d(TAG, "TTAdSdk init success");
            }

            @Override
            public void fail(int code, String msg) {
                LogUtils.d(TAG, "TTAdSdk init failed:" + code);
            }
        });
        hasInitedAppId = appId;
        hasInit = true;
    }

    @Override
    public void loadGwAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        // Reinitializes when nothing has been initialized yet or when this position belongs to
        // another app id. For example, after init with id A, a position with id B calls initSDK
        // with B, and hasInitedAppId becomes B. A position with an empty app id still enters this
        // branch, but initSDK returns without changes.
        if(!hasInit || TextUtils.isEmpty(hasInitedAppId) || !hasInitedAppId.equals(positionInfo.getAppId())){
            LogUtils.i(TAG,"init sdk when loadGwAD ," +
                    "hasInit:"+ hasInit +
                    "; hasInitedAppId:"+ TextUtils.isEmpty(hasInitedAppId));
            initSDK(activity,positionInfo.getAppId(),null,null);
        }
        // Overseas and domestic variants of each type go to the same loader. Any other type is
        // reported as ERROR_CODE_15 and nothing is loaded.
        switch (positionInfo.getAdType()){
            case GwAdSlot.AdType.TT_BANNER:
            case GwAdSlot.AdType.TT_BANNER_OVERSEA:
                loadBannerAd(activity,positionInfo,mAdSlot,adListener);
                break;
            case GwAdSlot.AdType.TT_SPLASH:
            case GwAdSlot.AdType.TT_SPLASH_OVERSEA:
                loadSplashAd(activity,positionInfo,mAdSlot,adListener);
                break;
            case GwAdSlot.AdType.TT_CONTENT:
            case GwAdSlot.AdType.TT_CONTENT_OVERSEA:
                loadInfoFlowAd(activity,positionInfo,mAdSlot,adListener);
                break;
            default:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15,adListener);
                break;

        }
    }

    /**
     * Forwards a GwAdErrorCode's numeric code and reason to the listener. With a null listener or
     * a null code the call is only logged.
     */
    private void onErrorFeedback(GwAdErrorCode errorCode, GwAdStatisticsListener adListener){
        LogUtils.i(TAG,"onErrorFeedback,errorCode:"+errorCode);
        if(adListener != null && errorCode != null){
            adListener.onError(errorCode.errorCode,errorCode.errorReason);
        }
    }

    /**
     * The loader keeps no user-specific state, so clearing has nothing to reset.
     */
    @Override
    public void clearUserId() {
    }

    @Override
    public void onDestroyAdLoader() {

    }

    /**
     * Loads one splash ad sized to the slot's image size, or to the full screen when either
     * dimension is 0 (for example, 720x0 becomes screen width by screen height). On load it swaps
     * the splash view into the listener's container, starts a local countdown and reports onAdLoad
     * with an empty GwAdTTLoadData. Unlike the banner path, adListener must be non-null here
     * because it is dereferenced directly.
     */
    private void loadSplashAd(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener){
        final int imageWidth;
        final int imageHeight;
        if(mAdSlot.getImageSizeHeight() == 0 || mAdSlot.getImageSizeWidth() == 0){
            imageWidth = Utils.getScreenWidth(activity);
            imageHeight = Utils.getScreenHeight(activity);
        }else {
            imageWidth = mAdSlot.getImageSizeWidth();
            imageHeight = mAdSlot.getImageSizeHeight();
        }
        LogUtils.i(TAG,"imageWidth:"+imageWidth+"; imageHeight:"+imageHeight);
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot =  new AdSlot.Builder().setCodeId(positionInfo.getPositionId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageWidth,imageHeight)
                .build();
        LogUtils.i(TAG,"codeId:"+adSlot.getCodeId());
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD,adListener);
        // The container is fetched once, before loading, and captured by the callback. If it is
        // null, the splash view is never attached, yet the load statistics, the countdown and
        // onAdLoad still proceed.
        ViewGroup adContainer = adListener.setAdContainer();
        // A one-element array, so the skip-view lambda below, created before any load result, can
        // reach the countdown made later inside onSplashAdLoad. It stays null until a splash
        // loads.
        final CountdownUtils[] countdownHolder = new CountdownUtils[1];
        LogUtils.i(TAG,"status listener is null:"+(mAdSlot.getSplashAdStatusLister() == null));
        ttan.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int errorCode, String errorReason) {
                LogUtils.i(TAG,"errorCode:"+errorCode+"; errorReason:"+errorReason);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR,adListener);
                adListener.onError(errorCode,errorReason);
            }

            @Override
            public void onTimeout() {
                LogUtils.i(TAG,"onTimeout");
                // A load timeout is counted under the same ON_LOAD_ERROR statistic as a load
                // error.
                adListener.onTimeout();
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR,adListener);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS,adListener);
                if(adContainer != null){
                    //把SplashView 添加到ViewGroup中
                    adContainer.removeAllViews();
                    adContainer.addView(splashAd.getSplashView());
                }
                // the countdown is driven locally instead of by the SDK
                splashAd.setNotAllowSdkCountdown();
                CountdownUtils countdownUtils = new CountdownUtils(SPLASH_AD_SHOW_TIME);
                countdownHolder[0] = countdownUtils;
                countdownUtils.setmUiHandler(GwAdManager.getInstance().getUIHandler());
                // Each tick forwards the remaining time to the slot's splash status listener. When
                // it reaches 0 or below, the slot is told of the dismissal and onAdShowFinished
                // follows. Without a status listener the ticks are only logged.
                countdownUtils.setLister(timeLeft -> {
                    LogUtils.i(TAG,"onExecuteProgress:"+timeLeft);
                    if (mAdSlot.getSplashAdStatusLister() != null){
                        mAdSlot.getSplashAdStatusLister().onAdTimeLeft(timeLeft);
                        if(timeLeft <= 0){
                            mAdSlot.notifyAdDismissed();
                            mAdSlot.getSplashAdStatusLister().onAdShowFinished();
                        }
                    }
                });
                countdownUtils.startCountdown();
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (mAdSlot.getSplashAdStatusLister() != null){
                            mAdSlot.getSplashAdStatusLister().onAdClicked();
                        }
                        onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD,adListener);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        adListener.onAdShow();
                        onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD,adListener);
                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping stops the local countdown, so its ticks end. notifyAdDismissed
                        // is sent only when a status listener exists.
                        countdownUtils.stopCountdown();
                        if (mAdSlot.getSplashAdStatusLister() != null){
                            mAdSlot.notifyAdDismissed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.i(TAG,"onAdTimeOver");
                        // The library's own time-over is stopped locally as well and reported to
                        // adListener as a timeout.
                        countdownUtils.stopCountdown();
                        adListener.onTimeout();
                    }
                });
                // Splash load data carries no express ad, since the splash view has already been
                // placed in the container.
                GwAdTTLoadData data = new GwAdTTLoadData();
                adListener.onAdLoad(data,null, positionInfo);
            }
        });
        // The skip view listener is attached right away, before any load result arrives. It only
        // stops the countdown, once one has started, and reports onADDismissed.
        if (mAdSlot.getSplashSkipView() != null){
            // Unlike countdown expiry and onAdSkip, this path calls onADDismissed on the status
            // listener directly rather than going through mAdSlot.notifyAdDismissed.
            mAdSlot.getSplashSkipView().setOnClickListener((v -> {
                if (countdownHolder[0] != null){
                    countdownHolder[0].stopCountdown();
                }
                if (mAdSlot.getSplashAdStatusLister() != null){
                    mAdSlot.getSplashAdStatusLister().onADDismissed();
                }
            }));
        }
    }
    /**
     * Loads one template banner. The slot's pixel size is passed as the express view size,
     * converted to dp with Utils.px2dp, and also as the accepted image size in pixels. Statistics
     * go through onStatisFeedback, which tolerates a null listener, but the callbacks still call
     * setAdContainer on adListener directly.
     */
    private void loadBannerAd(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener){
        LogUtils.i(TAG,"ImageSizeWidth:" + mAdSlot.getImageSizeWidth()
                + "; ImageSizeHeight:" + mAdSlot.getImageSizeHeight());
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD,adListener);
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot  adSlot = new AdSlot.Builder().setCodeId(positionInfo.getPositionId())
                .setSupportDeepLink(true)// 是否支持DeepLink
                .setAdCount(1)
                .setExpressViewAcceptedSize(Utils.px2dp(activity,mAdSlot.getImageSizeWidth()),
                        Utils.px2dp(activity,mAdSlot.getImageSizeHeight())) // 期望模板渲染的view尺寸(高度单位为dp)
                .setImageAcceptedSize(mAdSlot.getImageSizeWidth(),mAdSlot.getImageSizeHeight())
                .build();
        LogUtils.i(TAG,"codeId:"+adSlot.getCodeId());
        ttan.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.e(TAG, "loadBannerAd error:" + errorCode + ",errorMsg:" + errorMsg);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR,adListener);
                // The library's code and message are wrapped by Utils.getFormatTTErrorInfo with
                // ERROR_CODE_13 as the base before reaching the listener. Any content already in
                // the container is then cleared.
                onErrorFeedback(Utils.getFormatTTErrorInfo(GwAdErrorCode.ERROR_CODE_13, errorCode, errorMsg),
                        adListener);
                ViewGroup container = adListener.setAdContainer();
                if (container != null){
                    container.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is only counted as ON_LOAD_ERROR and no onError reaches the
                // listener, whereas the feed path reports ERROR_CODE_22 in this case.
                if (ads== null || ads.size() == 0){
                    onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR,adListener);
                    return;
                }
                LogUtils.i(TAG,"LoopInterval:" + mAdSlot.getBannerLoopInterval());
                TTNativeExpressAd ad = ads.get(0);
                // Applies the slot's loop interval to the banner before binding and rendering.
                ad.setSlideIntervalTime(mAdSlot.getBannerLoopInterval());
                // Listeners are bound before render, so onRenderSuccess, which inserts the view,
                // is in place when rendering completes. onAdLoad then hands the ad to the caller
                // inside GwAdTTLoadData.
                bindAdListener(activity,ad,adListener.setAdContainer(),adListener,mAdSlot.getBannerAdStatusLister());
                ad.render();
                GwAdTTLoadData data = new GwAdTTLoadData();
                data.setExpressAd(ad);
                adListener.onAdLoad(data,null, positionInfo);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS,adListener);
            }
        });
    }

    /**
     * Wires one express ad to its container. It shows a close view that reports onADDismissed,
     * moves the rendered view into the container on render success, and forwards click and show
     * events. It also clears the container when a dislike reason is picked. With a null container
     * it logs and returns before attaching any listener.
     */
    private void bindAdListener(Activity activity, final TTNativeExpressAd ad, ViewGroup mExpressContainer,
                                GwAdStatisticsListener adListener, GwAdSdkListener.BannerAdStatusLister adStatusLister) {
        if (mExpressContainer == null){
            LogUtils.e(TAG,"bindAdListener Container is null");
            return;
        }
        // The close view's callback only notifies the status listener and touches neither the
        // container nor the ad.
        CloseViewUtil.showCloseView(activity,mExpressContainer,() -> {
            if (adStatusLister != null) {
                adStatusLister.onADDismissed();
            }
        });
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogUtils.i(TAG, "onAdDismiss");
                if (ad != null){
                    // When the library dismisses the ad, the ad is destroyed and the container
                    // emptied.
                    ad.destroy();
                }
                if (mExpressContainer != null){
                    mExpressContainer.removeAllViews();
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                if (adStatusLister != null) {
                    adStatusLister.onAdClicked();
                }
                onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD,adListener);
                LogUtils.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                adListener.onAdShow();
                LogUtils.i(TAG, "onAdShow");
                onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD,adListener);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.i(TAG, "onRenderFail");
                // Render failures are reported as ERROR_CODE_18, and the library's message and
                // code are not passed on.
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_18,adListener);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                mExpressContainer.removeAllViews();
                // Replaces whatever the container held, so a re-render shows only the newest view.
                mExpressContainer.addView(view);
                LogUtils.i(TAG, "onRenderSuccess");
            }
        });
        //dislike设置
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Picking any dislike reason clears the container and reports a dismissal, the
                // same outcome the close view gives the status listener.
                mExpressContainer.removeAllViews();
                if (adStatusLister != null) {
                    adStatusLister.onADDismissed();
                }

            }

            @Override
            public void onCancel() {
            }
        });
        ad.getInteractionType();
    }

    /**
     * Loads one content-feed express ad with the same sizing rules as the banner path. It reuses
     * bindAdListener and passes the slot's banner status listener for click and dismiss callbacks.
     * It differs by calling loadNativeExpressAd, setting no loop interval, and reporting an empty
     * result as ERROR_CODE_22.
     */
    private void loadInfoFlowAd(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        LogUtils.i(TAG,"loadInfoLowAd ImageSizeWidth:" + mAdSlot.getImageSizeWidth() +
                "; ImageSizeHeight:" + mAdSlot.getImageSizeHeight());
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD,adListener);
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot =  new AdSlot.Builder().setCodeId(positionInfo.getPositionId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Utils.px2dp(activity,mAdSlot.getImageSizeWidth()),
                        Utils.px2dp(activity,mAdSlot.getImageSizeHeight())) //期望模板广告的宽和高 单位dp
                .setImageAcceptedSize(mAdSlot.getImageSizeWidth(),mAdSlot.getImageSizeHeight())
                .build();
        LogUtils.i(TAG,"codeId:"+adSlot.getCodeId());
        ttan.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.e(TAG, "loadInfoFlowAd");
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR,adListener);
                onErrorFeedback(Utils.getFormatTTErrorInfo(GwAdErrorCode.ERROR_CODE_13, errorCode, errorMsg),
                        adListener);
                ViewGroup container = adListener.setAdContainer();
                if (container != null){
                    container.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if(ads == null || ads.size() == 0){
                    onErrorFeedback(GwAdErrorCode.ERROR_CODE_22,adListener);
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                bindAdListener(activity,ad,adListener.setAdContainer(),adListener,mAdSlot.getBannerAdStatusLister());
                ad.render();
                GwAdTTLoadData data = new GwAdTTLoadData();
                data.setExpressAd(ad);
                adListener.onAdLoad(data,null, positionInfo);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS,adListener);
            }
        });
    }

    /**
     * Mirrors onErrorFeedback for statistics: the event reaches the listener only when both
     * listener and event are non-null. Otherwise it is just logged.
     */
    private void onStatisFeedback(AdStatisticsEvent statisticsEvent, GwAdStatisticsListener adListener){
        LogUtils.i(TAG,"onStatisFeedback,AdStatisticsEvent:"+statisticsEvent);
        if (adListener != null && statisticsEvent != null){
            adListener.onAdStatisticsEvent(statisticsEvent);
        }
    }
}
