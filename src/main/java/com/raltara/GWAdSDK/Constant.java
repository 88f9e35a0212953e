/*
 * Groups the integer and string constants used across the SDK: platform codes that
 * GwAdLoaderFactory maps to loaders, ad type codes grouped by name prefix, and fixed ID strings
 * for particular ad placements.
 */
package com.raltara.GWAdSDK;

public class Constant {

    /**
     * Platform codes run from 1 to 8, and GwAdLoaderFactory.createLoader has one case for each. A
     * new code also needs a case there; otherwise it falls to the default branch and gets no
     * loader.
     */
    public static class AdPlatFormType {
        public static final int TENCENT_AD = 1;
        public static final int TT_AD = 2;
        public static final int GOOGLE_AD = 3;

        public static final int RALTARA_AD = 4;
        public static final int TOPON_AD = 5;
        public static final int TT_AD_OVERSEA = 6;
        public static final int FUSION_AD_SDK = 7;
        public static final int SINA_AD = 8;
    }


    public static class QiaoAnAd {
        public static final String QIAOAN_APP_ID = "YOUR_QIAOAN_APP_ID";
        public static final String QIAOAN_TECENT_POSITION_AD = "6020068513142688";
    }

    /**
     * Ad type codes run from 1 to 18 with no gaps, in blocks that share a name prefix. A code can
     * be stored on a GwAdPositionInfo through setAdType.
     */
    public static class AdType {
        public static final int TC_ORIGINAL_TEMPLAT = 1;
        public static final int TC_ORIGINAL_SELF_RENDER = 2;
        public static final int TC_BANNER = 3;
        public static final int TC_SPLASH = 4;
        public static final int TC_INTERSTITIAL = 5;
        public static final int TC_REWARD_VIDEO = 6;

        public static final int TT_CONTENT = 7;
        public static final int TT_BANNER = 8;
        public static final int TT_INTERSTITIAL = 9;
        public static final int TT_SPLASH = 10;
        public static final int TT_REWARD_VIDEO = 11;

        public static final int GG_BANNER = 12;
        public static final int GG_INTERSTITIAL = 13;
        public static final int GG_REWARD_VIDEO = 14;
        public static final int GG_ORIGINAL_ADVANCED = 15;

        public static final int GW_SPLASH = 16;
        public static final int GW_BANNER = 17;
        public static final int GW_FLOATING_BANNER = 18;
    }

    public static class RewardVideoAd {
        public static final String LOCAL_APP_ID = "YOUR_LOCAL_APP_ID";
        public static final String LOCAL_REWARD_VIDEO_POSITION_ID = "b61b33107ed292";
        public static final String GOOGLE_APP_ID = "YOUR_GOOGLE_APP_ID";

    }

}
