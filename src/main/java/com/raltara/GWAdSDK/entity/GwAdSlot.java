/*
 * Describes one ad request: a render code from AdType, an accepted image size, the placement enum,
 * a load timeout, a banner rotation interval and listeners for splash, banner, click and reward
 * events. Instances come from Builder. It holds defaults of 300 by 640 size, a 10000 ms timeout
 * and a 30000 banner interval, and copies them into the private constructor on build. Setters
 * allow later changes. notifyAdDismissed fans a dismissal out to the finish listener and the
 * splash listener.
 */
package com.raltara.GWAdSDK.entity;

import android.widget.TextView;

import com.raltara.GWAdSDK.RaltaraAdType;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;

public class GwAdSlot {
    /**
     * 广告渲染类型
     */
    private int mAdType;
    /**
     * 广告接受尺寸，
     */
    private int imageSizeWidth;
    /**
     * Paired with imageSizeWidth. No unit or range is enforced here.
     */
    private int imageSizeHeight;
    /**
     * gw广告类型
     */
    private RaltaraAdType mRaltaraAdType;

    private OnADShowFinishedListener adShowFinishedListener;
    private GwAdSdkListener.SplashAdStatusLister splashAdStatusLister = null;
    private GwAdSdkListener.BannerAdStatusLister bannerAdStatusLister = null;

    /**
     * Optional view supplied for splash ads. The slot only stores and returns it.
     */
    private TextView splashSkipView;

    private GwAdSdkListener.GwAdClickIntentListener clickIntentListener = null;

    private GwAdSdkListener.GwRewardAdListener rewardAdListener = null;

    // 广告加载超时时间，单位：ms
    private long maxTimeOut = 10 * 1000;
    /**
     * Defaults to 0 on the field, but build always passes the Builder's value, so built slots
     * start at 30000 unless that is changed.
     */
    private int bannerLoopInterval;

    /**
     * Render codes for mAdType, grouped by ad network. The numbering has gaps: 19, 20, 22, the
     * even values from 24 to 38, and 49 are not assigned, so a code lookup must treat them as
     * unknown.
     */
    public static class AdType {

        public static final int TC_ORIGINAL_TEMPLAT = 1;
        public static final int TC_ORIGINAL_SELF_RENDER = 2;
        /**
         * banner
         */
        public static final int TC_BANNER = 3;
        /**
         * 开屏
         */
        public static final int TC_SPLASH = 4;

        /**
         * 插屏
         */
        public static final int TC_INTERSTITIAL = 5;

        /**
         * 激励视频
         */
        public static final int TC_REWARD_VIDEO = 6;

        /**
         * 穿山甲文章信息流
         */
        public static final int TT_CONTENT = 7;
        /**
         * 穿山甲横幅
         */
        public static final int TT_BANNER = 8;
        /**
         * 穿山甲插屏
         */
        public static final int TT_INTERSTITIAL = 9;
        /**
         * 穿山甲开屏
         */
        public static final int TT_SPLASH = 10;
        /**
         * 穿山甲激励视频
         */
        public static final int TT_REWARD_VIDEO = 11;

        /**
         * 谷歌横幅
         */
        public static final int GG_BANNER = 12;
        /**
         * 谷歌插屏
         */
        public static final int GG_INTERSTITIAL = 13;
        /**
         * 谷歌激励视频
         */
        public static final int GG_REWARD_VIDEO = 14;

        /**
         * 谷歌原生广告
         */
        public static final int GG_ORIGINAL_ADVANCED = 15;


        /**
         * Gw开屏广告
         */
        public static final int GW_SPLASH = 16;

        /**
         * Gw横幅广告
         */
        public static final int GW_BANNER = 17;

        /**
         * 悬浮广告
         */
        public static final int GW_FLOATING_BANNER = 18;

        /**
         * 广点通原生
         */
        public static final int TO_ORIGINAL = 21;
        /**
         * 广点通横幅
         */
        public static final int TO_BANNER = 23;
        /**
         * 广点通插屏
         */
        public static final int TO_INTERSTITIAL = 25;
        /**
         * 广点通激励视频
         */
        public static final int TO_REWARD_VIDEO = 27;
        /**
         * 广点通开屏
         */
        public static final int TO_SPLASH = 29;


        /**
         * 穿山甲文章信息流(海外)
         */
        public static final int TT_CONTENT_OVERSEA = 31;
        /**
         * 穿山甲横幅(海外)
         */
        public static final int TT_BANNER_OVERSEA = 33;

        /**
         * 穿山甲插屏(海外)
         */
        public static final int TT_INTERSTITIAL_OVERSEA = 35;
        /**
         * 穿山甲开屏(海外)
         */
        public static final int TT_SPLASH_OVERSEA = 37;
        /**
         * 穿山甲激励视频(海外)
         */
        public static final int TT_REWARD_VIDEO_OVERSEA = 39;

        /**
         * 统一集成
         */
        public static final int FUSION_NATIVE_SELF_RENDERING = 40;
        /**
         * The unified-integration group continues without gaps from 40 through 48.
         */
        public static final int FUSION_DRAW_VIDEO_INFO = 41;
        public static final int FUSION_FULLSCREEN_VIDEO = 42;
        public static final int FUSION_BANNER = 43;
        public static final int FUSION_NOTICE_AD = 44;
        public static final int FUSION_INTERSTITIAL = 45;
        public static final int FUSION_NATIVE_EXPRESS = 46;
        public static final int FUSION_SPLASH = 47;
        public static final int FUSION_REWARD_VIDEO = 48;


        /**
         * 微博横幅
         */
        public static final int WB_BANNER = 50;

    }

    /**
     * Private, so instances come only from Builder.build. The argument order is height before
     * width, the reverse of setImageAcceptedSize.
     */
    private GwAdSlot(int mAdType, int height, int width, RaltaraAdType type) {

        this.mAdType = mAdType;
        this.imageSizeHeight = height;
        this.imageSizeWidth = width;
        this.mRaltaraAdType = type;
    }

    /**
     * This setter on the built slot is the only way to attach the finish listener, because Builder
     * has none for it.
     */
    public void setAdShowFinishedListener(OnADShowFinishedListener adShowFinishedListener) {
        this.adShowFinishedListener = adShowFinishedListener;
    }

    public int getmAdType() {
        return mAdType;
    }

    public int getImageSizeHeight() {
        return imageSizeHeight;
    }

    public int getImageSizeWidth() {
        return imageSizeWidth;
    }

    public RaltaraAdType getmRaltaraAdType() {
        return mRaltaraAdType;
    }

    public void setmAdType(int mAdType) {
        this.mAdType = mAdType;
    }

    public void setImageSizeHeight(int imageSizeHeight) {
        this.imageSizeHeight = imageSizeHeight;
    }

    public void setImageSizeWidth(int imageSizeWidth) {
        this.imageSizeWidth = imageSizeWidth;
    }

    public void setmRaltaraAdType(RaltaraAdType mRaltaraAdType) {
        this.mRaltaraAdType = mRaltaraAdType;
    }

    /**
     * 广告展示结束后回调
     */
    public interface OnADShowFinishedListener {
        /**
         * Called from notifyAdDismissed before the splash listener's onADDismissed.
         */
        void onFinished();
    }


    public GwAdSdkListener.SplashAdStatusLister getSplashAdStatusLister() {
        return splashAdStatusLister;
    }

    public void setSplashAdStatusLister(GwAdSdkListener.SplashAdStatusLister splashAdStatusLister) {
        this.splashAdStatusLister = splashAdStatusLister;
    }

    public TextView getSplashSkipView() {
        return splashSkipView;
    }

    public void setSplashSkipView(TextView splashSkipView) {
        this.splashSkipView = splashSkipView;
    }

    public GwAdSdkListener.BannerAdStatusLister getBannerAdStatusLister() {
        return bannerAdStatusLister;
    }

    public void setBannerAdStatusLister(GwAdSdkListener.BannerAdStatusLister bannerAdStatusLister) {
        this.bannerAdStatusLister = bannerAdStatusLister;
    }

    public long getMaxTimeOut() {
        return maxTimeOut;
    }

    /**
     * Stored as given in ms, with no lower bound, so 0 or a negative value passes through.
     */
    public void setMaxTimeOut(long maxTimeOut) {
        this.maxTimeOut = maxTimeOut;
    }

    public int getBannerLoopInterval() {
        return bannerLoopInterval;
    }

    public void setBannerLoopInterval(int bannerLoopInterval) {
        this.bannerLoopInterval = bannerLoopInterval;
    }

    public GwAdSdkListener.GwAdClickIntentListener getClickIntentListener() {
        return clickIntentListener;
    }

    public void setClickIntentListener(GwAdSdkListener.GwAdClickIntentListener clickIntentListener) {
        this.clickIntentListener = clickIntentListener;
    }

    public void setRewardAdListener(GwAdSdkListener.GwRewardAdListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    /**
     * Calls the finish listener first, then the splash listener's onADDismissed. Each is skipped
     * when null, and the banner, click and reward listeners are not told.
     */
    public void notifyAdDismissed() {
        if (adShowFinishedListener != null)
            adShowFinishedListener.onFinished();
        if (splashAdStatusLister != null)
            splashAdStatusLister.onADDismissed();
    }

    public GwAdSdkListener.GwRewardAdListener getRewardAdListener() {
        return rewardAdListener;
    }


    /**
     * Collects settings with defaults. Each build call creates a new slot, so one Builder can
     * produce several slots that share the same listener objects and skip view.
     */
    public static class Builder {
        /**
         * 广告渲染类型
         */
        private int mAdType;
        /**
         * 广告接受尺寸
         */
        private int imageSizeWidth = 300;
        /**
         * Without setImageAcceptedSize, the accepted size is 300 wide by 640 high.
         */
        private int imageSizeHeight = 640;
        /**
         * Gw广告类型
         */
        private RaltaraAdType mRaltaraAdType;
        private GwAdSdkListener.SplashAdStatusLister splashAdStatusLister = null;
        private GwAdSdkListener.BannerAdStatusLister bannerAdStatusLister = null;
        private TextView splashSkipView;
        private GwAdSdkListener.GwAdClickIntentListener clickIntentListener = null;
        private GwAdSdkListener.GwRewardAdListener rewardAdListener = null;
        // 广告加载超时时间，单位：ms
        private long MAX_TIME_OUT = 10 * 1000;
        /**
         * 30 * 1000 = 30000, copied into the slot by build.
         */
        private int bannerLoopInterval = 30 * 1000;

        /**
         * 广告接受尺寸
         *
         * @param width
         * @param height
         * @return
         */
        public Builder setImageAcceptedSize(int width, int height) {
            // Takes width first, then height; build swaps them into the constructor's
            // height-then-width order.
            this.imageSizeWidth = width;
            this.imageSizeHeight = height;
            return this;
        }

        /**
         * 广告渲染类型
         *
         * @param adType
         * @return
         */
        public Builder setLoaderAdType(int adType) {
            // Expects an AdType code. If never called, 0 is passed, and 0 matches no AdType
            // constant.
            this.mAdType = adType;
            return this;
        }

        /**
         * Left null if not called, and build passes the null through to the slot.
         */
        public Builder setRaltaraAdType(RaltaraAdType type) {
            this.mRaltaraAdType = type;
            return this;
        }

        public Builder setPositionId(String positionId) {
            return this;
        }

        public Builder setSplashAdStatusListener(GwAdSdkListener.SplashAdStatusLister splashAdStatusLister) {
            this.splashAdStatusLister = splashAdStatusLister;
            return this;
        }


        public Builder setSplashSkipView(TextView skipView) {
            this.splashSkipView = skipView;
            return this;
        }

        public Builder setBannerAdStatusListener(GwAdSdkListener.BannerAdStatusLister bannerAdStatusLister) {
            this.bannerAdStatusLister = bannerAdStatusLister;
            return this;
        }

        public Builder setGwAdClickListener(GwAdSdkListener.GwAdClickIntentListener clickIntentListener) {
            this.clickIntentListener = clickIntentListener;
            return this;
        }

        public Builder setRewardAdListener(GwAdSdkListener.GwRewardAdListener rewardAdListener) {
            this.rewardAdListener = rewardAdListener;
            return this;
        }

        /**
         * Kept in MAX_TIME_OUT, which build copies through setMaxTimeOut.
         */
        public Builder setMaxTimeOut(long maxTimeOut) {
            MAX_TIME_OUT = maxTimeOut;
            return this;
        }

        public Builder setBannerLoopInterval(int interval) {
            bannerLoopInterval = interval;
            return this;
        }

        /**
         * Builds through the private constructor, then applies the listeners, skip view, timeout
         * and interval with the slot's setters. The finish listener stays null.
         */
        public GwAdSlot build() {
            GwAdSlot gwAdSlot = new GwAdSlot(mAdType, imageSizeHeight, imageSizeWidth, mRaltaraAdType);
            gwAdSlot.setSplashAdStatusLister(splashAdStatusLister);
            gwAdSlot.setSplashSkipView(splashSkipView);
            gwAdSlot.setBannerAdStatusLister(bannerAdStatusLister);
            gwAdSlot.setMaxTimeOut(MAX_TIME_OUT);
            gwAdSlot.setBannerLoopInterval(bannerLoopInterval);
            gwAdSlot.setClickIntentListener(clickIntentListener);
            gwAdSlot.setRewardAdListener(rewardAdListener);
            return gwAdSlot;
        }
    }

}
