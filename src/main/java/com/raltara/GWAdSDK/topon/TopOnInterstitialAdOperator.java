/*
 * Loads a TopOn interstitial for a position and shows it once loaded. Start, load success, load
 * error, click and show statistics go to the supplied listener, and click and dismissal go to the
 * slot's status listener. The listener's container is cleared and given a close control, but the
 * interstitial itself is never added to it. If the SDK already has an ad ready, it is shown at
 * once instead of loading.
 */
package com.raltara.GWAdSDK.topon;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.CloseViewUtil;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;
import com.raltara.GWAdSDK.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class TopOnInterstitialAdOperator {
    private static final String TAG = "TopOnInterstitialAdOperator";

    public static void load(final Activity activity, final GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, final GwAdStatisticsListener adListener) {
        LogUtils.i(TAG, "TonOn InterstitialAd start load:" + positionInfo.getPositionId());
        if (adListener == null) {
            LogUtils.e(TAG, "TonOn InterstitialAd adListener null");
            return;
        }
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        // The interstitial reuses the slot's banner status listener type for its click and
        // dismissal reports.
        GwAdSdkListener.BannerAdStatusLister lister = mAdSlot.getBannerAdStatusLister();
        ATInterstitial mInterstitialAd = new ATInterstitial(activity, positionInfo.getPositionId());
        ViewGroup mInterstitialContainer = adListener.setAdContainer();
        // Unlike the banner path, a null container is tolerated; in that case no close control is
        // shown.
        if (mInterstitialContainer != null) {
            mInterstitialContainer.removeAllViews();
            // This close action only reports dismissal and does not close or destroy the
            // interstitial.
            CloseViewUtil.showCloseView(activity, mInterstitialContainer, () -> {
                if (lister != null) {
                    lister.onADDismissed();
                }
            });
        }
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                // A plain GwAdLoadData is reported, because there is no TopOn wrapper to hold the
                // interstitial. show is called right after the caller has been told of the load.
                adListener.onAdLoad(new GwAdLoadData(), null, positionInfo);
                mInterstitialAd.show(activity);
                LogUtils.i(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // A failed load reports code 25 combined with the SDK's code and description, as
                // the banner does, and nothing is shown.
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                LoadFeedbackUtil.onErrorFeedback(Utils.getFormatTOErrorInfo(GwAdErrorCode.ERROR_CODE_25,
                        adError.getCode(), adError.getDesc()), adListener);
                LogUtils.i(TAG, "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                LogUtils.i(TAG, "onInterstitialAdClicked:\n" + entity.toString());
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                if (lister != null) {
                    lister.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                // The show statistic is raised before the listener's onAdShow, matching the banner
                // order.
                adListener.onAdShow();
                LogUtils.i(TAG, "onInterstitialAdShow:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Closing reports dismissal; no statistic is reported here.
                LogUtils.i(TAG, "onInterstitialAdClose:\n" + entity.toString());
                if (lister != null) {
                    lister.onADDismissed();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                // The three video callbacks only log and report nothing.
                LogUtils.i(TAG, "onInterstitialAdVideoStart:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                LogUtils.i(TAG, "onInterstitialAdVideoEnd:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                LogUtils.i(TAG, "onInterstitialAdVideoError:\n" + adError.printStackTrace());
            }
        });

        // A ready ad is shown without a new load. The load-success statistic and onAdLoad are
        // raised only in onInterstitialAdLoaded, which this branch does not call.
        if (!mInterstitialAd.isAdReady()) {
            mInterstitialAd.load();
        } else {
            mInterstitialAd.show(activity);
        }

        // The logging-only source listener is attached after load or show has already been called.
        addAdSourceStatusListener(mInterstitialAd);

    }

    /**
     * Logs each bidding and load attempt or fill per ad source, as the banner operator does; the
     * two failure callbacks are empty.
     */
    private static void addAdSourceStatusListener(ATInterstitial mInterstitialAd) {
        mInterstitialAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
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
}
