/*
 * Groups the SDK's callback interfaces for init results, ad loading, click and dismiss status,
 * splash progress, reward playback and click intents.
 */
package com.raltara.GWAdSDK.listener;

import android.view.ViewGroup;

import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;

public interface GwAdSdkListener {

    interface GwAdGlobalListener {
        void onInitSuccessful();

        void onInitFailure(int code, String error);
    }

    /**
     * 广告加载的回调
     */
    interface AdLoadListener extends GwAdBaseListener {
        /**
         * Despite its name this returns a value; the decorators here pass the wrapped listener's
         * ViewGroup straight through.
         */
        ViewGroup setAdContainer();

        void onError(int errorCode, String errorReason);

        /**
         * AdLoadDecorator and NoUploadLoadDecorator may post this to the UI handler once the
         * slot's max timeout passes, even when no error arrived.
         */
        void onTimeout();

        void onAdLoad(GwAdLoadData splashAd, GwAdInfoEntity infoEntity, GwAdPositionInfo positionInfo);

        void onAdShow();
    }

    /**
     * 不包含广告加载的listener，广告被点击或关闭时回调
     */
    interface AdStatusLister extends GwAdBaseListener {
        void onAdClicked();

        /**
         * AdLoadDecorator also calls this on a splash slot's listener when its ten-second cap
         * expires.
         */
        void onADDismissed();
    }

    interface BannerAdStatusLister extends AdStatusLister {
    }

    interface SplashAdStatusLister extends AdStatusLister {
        /**
         * @param microSecondsUntilFinish 距离开屏结束的时间
         */
        void onAdTimeLeft(long microSecondsUntilFinish);

        /**
         * 开屏广告显示结束
         */
        void onAdShowFinished();
    }

    /**
     * Reward ad status listener
     */
    interface GwRewardAdListener {
        void rewardPlayFailed();

        void rewardPlayStart();

        void rewardClicked();

        void rewardPlayEnd();

        void rewardAdClosed();

        void onReward();
    }

    interface GwAdClickIntentListener {
        /**
         * 广告展示
         */
        void onGwAdShow(String adId);

        void onReceiveIntent(String jumpUrl, int platformId);
    }
}
