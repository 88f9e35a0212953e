/*
 * Loads and shows a TopOn splash ad into a container supplied by the statistics listener, and
 * passes its lifecycle on to that listener and to the slot's splash status listener. load builds
 * one ATSplashAd whose callbacks drive two static countdowns. After onAdLoaded, a 7000 ms deadline
 * reports onTimeout unless onAdShow arrives first. onAdShow then starts a 5000 ms display
 * countdown that reports the time left and ends the splash at zero. The ad and both countdowns are
 * static, so one splash is tracked at a time; clearSplashData, reached on dismissal, failure,
 * timeout or destroyAd, stops and drops all three, and the next load recreates them.
 */
package com.raltara.GWAdSDK.topon;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.CountdownUtils;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;
import com.raltara.GWAdSDK.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class TopOnSplashAdOperator {

    private static final String TAG = "TopOnSplashAdOperator";
    //开屏广告显示时长毫秒
    private static final int SPLASH_AD_SHOW_TIME = 5 * 1000;
    //开屏广告加载超时毫秒
    private static final int OUT_TIME = 5 * 1000;

    /**
     * The splash ad shared by load and clearSplashData; null before the first load and after
     * cleanup.
     */
    private static ATSplashAd splashAd;
    //开屏广告展示倒计时
    private static CountdownUtils countdownUtils = new CountdownUtils(SPLASH_AD_SHOW_TIME);
    //开屏广告加载倒计时
    private static CountdownUtils loadTime = new CountdownUtils(OUT_TIME + 2000);

    /**
     * @param activity      Activity环境
     * @param mAdSlot       广告配置参数类
     * @param mAdStatistics 广告事件监听
     * @curLoad             TopOn开屏广告加载响应接口
     */
    public static void load(Activity activity, GwAdPositionInfo info, GwAdSlot mAdSlot, GwAdStatisticsListener mAdStatistics,OnLoadSplashAdListener curLoad) {
        // info must be non-null, since its position id is read before any check.
        LogUtils.i(TAG, "TonOn SplashAd start load:" + info.getPositionId());
        // Without the statistics listener there is no container and no way to report anything, so
        // load stops before any event is sent.
        if (mAdStatistics == null) {
            LogUtils.e(TAG, "TonOn SplashAd adListener null");
            return;
        }
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, mAdStatistics);
        if (mAdSlot != null) {
            mAdSlot.getSplashSkipView();
        }
        // The caller supplies the container through the listener; a null container ends load after
        // ON_START_LOAD has already been reported.
        ViewGroup container = mAdStatistics.setAdContainer();
        if (container == null) {
            LogUtils.e(TAG, "TonOn SplashAd container null");
            return;
        }
        // Removes any views left from an earlier load before the new ad uses the container.
        container.removeAllViews();
        // Both countdowns may have been nulled by clearSplashData after a previous splash, and
        // fresh instances start again from their full time.
        if (countdownUtils == null) {
            countdownUtils = new CountdownUtils(SPLASH_AD_SHOW_TIME);
        }

        if (loadTime == null) {
            loadTime = new CountdownUtils(OUT_TIME + 2000);
        }
        // The listener captures container, info, mAdSlot, mAdStatistics and curLoad from this
        // call; OUT_TIME is passed as the load timeout.
        splashAd = new ATSplashAd(activity, info.getPositionId(), new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, mAdStatistics);
                if(curLoad != null){
                    // onAdLoaded does not show the ad itself; it only hands the container to
                    // curLoad.
                    curLoad.onLoaded(container);
                }
                if (loadTime != null) {
                    loadTime.setmUiHandler(GwAdManager.getInstance().getUIHandler());
                    // Progress arrives in milliseconds. Only the final 0 tick counts, so onTimeout
                    // fires about seven seconds after loading unless onAdShow stops this countdown
                    // first.
                    loadTime.setLister(timeOut -> {
                        if (timeOut <= 0 && mAdStatistics != null) {
                            mAdStatistics.onTimeout();
                        }
                    });
                    loadTime.startCountdown();
                }
                // destroyAd lets the listener tear down the splash later, through the same cleanup
                // that dismissal uses.
                GwAdLoadData gwAdLoadData = new GwAdLoadData() {
                    @Override
                    public void destroyAd() {
                        LogUtils.i(TAG,"destroyAd");
                        clearSplashData(container);
                    }
                };
                mAdStatistics.onAdLoad(gwAdLoadData, null, info);
                LogUtils.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdLoadTimeout() {
                LogUtils.e(TAG, "onAdLoadTimeout");
                if (mAdStatistics != null) {
                    mAdStatistics.onTimeout();
                }
                // Each failure path ends in clearSplashData, so the static ad and countdowns are
                // empty for the next load.
                clearSplashData(container);
            }

            @Override
            public void onNoAdError(AdError adError) {
                LogUtils.i(TAG, "onNoAdError:" + adError.getFullErrorInfo());
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, mAdStatistics);
                // Reported as ERROR_CODE_25, with TopOn's own code and description passed to
                // Utils.getFormatTOErrorInfo.
                LoadFeedbackUtil.onErrorFeedback(Utils.getFormatTOErrorInfo(GwAdErrorCode.ERROR_CODE_25, adError.getCode(), adError.getDesc()), mAdStatistics);
                clearSplashData(container);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, mAdStatistics);
                //开屏广告显示 停止 加载倒计时
                if (loadTime != null) {
                    // Stopping it here keeps the 7000 ms deadline from reporting onTimeout for an
                    // ad that did show.
                    loadTime.stopCountdown();
                }
                mAdStatistics.onAdShow();
                if (countdownUtils != null) {
                    countdownUtils.setmUiHandler(GwAdManager.getInstance().getUIHandler());
                    // Progress is the remaining time in milliseconds, not seconds. With 5000 ms,
                    // onAdTimeLeft sees 5000, 4000, 3000, 2000 and 1000 a second apart, then 0, at
                    // which point the slot is told the ad was dismissed and its display finished.
                    countdownUtils.setLister(progress -> {
                        LogUtils.i(TAG, "onExecuteProgress:" + progress);
                        if (mAdSlot != null && mAdSlot.getSplashAdStatusLister() != null) {
                            mAdSlot.getSplashAdStatusLister().onAdTimeLeft(progress);
                            if (progress <= 0) {
                                mAdSlot.notifyAdDismissed();
                                mAdSlot.getSplashAdStatusLister().onAdShowFinished();
                            }
                        }
                    });
                    countdownUtils.startCountdown();
                }
                LogUtils.i(TAG, "onAdShow");
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onAdClick");
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, mAdStatistics);
                if (mAdSlot != null && mAdSlot.getSplashAdStatusLister() != null) {
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                LogUtils.i(TAG, "onAdDismiss");
                if (mAdSlot != null && mAdSlot.getSplashAdStatusLister() != null) {
                    // The slot is notified only when a status listener is set, but cleanup runs
                    // either way.
                    mAdSlot.notifyAdDismissed();
                }
                clearSplashData(container);
            }
        }, OUT_TIME, null);

        if(curLoad != null){
            // Gives the caller the ATSplashAd before loading or showing starts.
            curLoad.onLoadAck(splashAd);
        }

        // A ready ad is shown directly into the container. Otherwise loadAd starts a fetch, and
        // the result arrives through onAdLoaded or one of the failure callbacks.
        if (splashAd.isAdReady()) {
            splashAd.show(activity, container);
        } else {
            splashAd.loadAd();
        }

        addAdSourceStatusListener(splashAd);
    }

    /**
     * Attaches a per-source listener that only logs bidding and load progress for this ad.
     */
    private static void addAdSourceStatusListener(ATSplashAd splashAd) {

        splashAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onAdSourceBiddingAttempt:" + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onAdSourceBiddingFilled:" + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {

            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onAdSourceAttempt:" + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onAdSourceLoadFilled:" + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {

            }
        });

    }

    /**
     * Calling this again only logs, because every step checks for null first.
     */
    private static void clearSplashData(ViewGroup container) {
        LogUtils.i(TAG,"clearSplashData, splashAd is null? = " + (splashAd == null));
        if (countdownUtils != null) {
            countdownUtils.stopCountdown();
            countdownUtils = null;
        }
        if (loadTime != null) {
            loadTime.stopCountdown();
            loadTime = null;
        }
        // The container is emptied only when an ad is held. Teardown exceptions are logged, and
        // the reference is still cleared.
        if (splashAd != null) {
            try {
                container.removeAllViews();
                splashAd.setAdListener(null);
                splashAd.onDestory();
            }catch (Exception e) {
                LogUtils.e(TAG,"destroyAd Exception errorMSg = " + e.getMessage());
                LogUtils.i(TAG,"destroyAd方法调用发生了error, 当时 splashAd = " + splashAd);
            }
            splashAd = null;
        }

    }

    /**
     * Gives the caller the ad object right after it is created, and the container once the ad has
     * loaded.
     */
    public interface OnLoadSplashAdListener {
        void onLoadAck(ATSplashAd topOnSplashAd);
        void onLoaded(ViewGroup container);
    }
}
