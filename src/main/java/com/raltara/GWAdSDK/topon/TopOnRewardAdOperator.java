/*
 * Loads one rewarded video for a position and shows it as soon as the load succeeds. Load and
 * click results are reported to the statistics listener. Playback, reward and close events are
 * forwarded to the slot's reward listener when one is set.
 */
package com.raltara.GWAdSDK.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;
import com.raltara.GWAdSDK.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class TopOnRewardAdOperator {

    private final static String TAG = "TopOnRewardAdOperator";

    /**
     * Returns right after starting the request; all later results arrive through the callbacks
     * registered below.
     */
    public static void load(final Activity activity, final GwAdPositionInfo positionInfo, final GwAdSlot mAdSlot, final GwAdStatisticsListener adListener) {
        LogUtils.i(TAG, "TopOn RewardAd start load:" + positionInfo.getPositionId());

        // Without a statistics listener the load is not started at all.
        if (adListener == null) {
            LogUtils.e(TAG, "TonOn RewardAd adListener null");
            return;
        }
        // May be null; each callback checks it before forwarding.
        GwAdSdkListener.GwRewardAdListener rewardAdListener = mAdSlot.getRewardAdListener();
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);

        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(activity, positionInfo.getPositionId());
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Reports success and `onAdShow`, then shows the video at once, so loading and
                // playing are one step.
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                adListener.onAdShow();
                mRewardVideoAd.show(activity);
                LogUtils.i(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                // Reports the failure both as an error feedback event and through `onError`. Both
                // use the same formatted error built from code 25, the library's error code and
                // its description.
                LoadFeedbackUtil.onErrorFeedback(Utils.getFormatTOErrorInfo(GwAdErrorCode.ERROR_CODE_25, adError.getCode(), adError.getDesc()), adListener);
                LogUtils.i(TAG, "onRewardedVideoAdFailed error:" + adError.getFullErrorInfo());
                GwAdErrorCode errorCode = Utils.getFormatTOErrorInfo(GwAdErrorCode.ERROR_CODE_25, adError.getCode(), adError.getDesc());
                adListener.onError(errorCode.getErrorCode(), adError.getDesc());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                LogUtils.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
                // `onAdLoad` is sent only when playback starts, with an empty `GwAdLoadData`, not
                // when the video is loaded.
                adListener.onAdLoad(new GwAdLoadData(), null, positionInfo);
                if (rewardAdListener != null) {
                    rewardAdListener.rewardPlayStart();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                LogUtils.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
                if (rewardAdListener != null) {
                    rewardAdListener.rewardPlayEnd();
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                // A playback failure is logged and forwarded only to the reward listener;
                // `adListener` gets no error here.
                LogUtils.i(TAG, "onRewardedVideoAdPlayFailed error:" + errorCode.printStackTrace());
                if (rewardAdListener != null) {
                    rewardAdListener.rewardPlayFailed();
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                LogUtils.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
                if (rewardAdListener != null) {
                    rewardAdListener.rewardAdClosed();
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                LogUtils.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                if (rewardAdListener != null) {
                    rewardAdListener.rewardClicked();
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                //You can give rewards to your users here.
                LogUtils.e(TAG, "onReward:\n" + entity.toString());
                // The reward is forwarded without checks; whether to grant it is left to the
                // slot's reward listener.
                if (rewardAdListener != null) {
                    rewardAdListener.onReward();
                }
            }
        });
        // The source status listener is attached right after `load` is called.
        mRewardVideoAd.load(activity);

        addAdSourceStatusListener(mRewardVideoAd);
    }
    
    /**
     * Attaches a listener that only writes log lines for each ad source's bidding and load
     * attempts; it changes no state and reports nothing to the listeners.
     */
    private static void addAdSourceStatusListener(ATRewardVideoAd mRewardVideoAd) {
        mRewardVideoAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                //有平台（adSource）参与bidding
                LogUtils.i(TAG, "onAdSourceBiddingAttempt:" + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(final ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onAdSourceBiddingFilled:" + atAdInfo.toString());
                //该平台bidding成功
            }

            // Per-source bidding failures are not logged or reported. An overall failure still
            // arrives through `onRewardedVideoAdFailed`.
            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                //该平台bidding失败
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onAdSourceAttempt:" + atAdInfo.toString());
                //有平台（adSource）开始请求
            }

            @Override
            public void onAdSourceLoadFilled(final ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onAdSourceLoadFilled:" + atAdInfo.toString());
                //有平台（adSource）请求填充
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                //某平台（adSource）请求失败
            }
        });
    }
}
