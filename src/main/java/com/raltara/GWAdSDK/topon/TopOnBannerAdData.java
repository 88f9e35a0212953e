/*
 * Wraps a TopOn banner view so the shared ad-data type can release it. The operator stores the
 * view through the setter, and destroyAd destroys it, logging any exception instead of throwing,
 * then drops the reference.
 */
package com.raltara.GWAdSDK.topon;

import com.anythink.banner.api.ATBannerView;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.peldelia.liblog.LogUtils;

/**
 * @description: TopOn banner广告数据实体
 */
public class TopOnBannerAdData extends GwAdLoadData {
    private static final String TAG = "TopOnBannerAdData";
    private ATBannerView mBannerView;

    public TopOnBannerAdData() {
    }

    public void setBannerView(ATBannerView bannerView) {
        this.mBannerView = bannerView;
    }

    @Override
    public void destroyAd() {
        LogUtils.i(TAG, "destroyAd mBannerView is null?=" + (mBannerView == null));
        if (mBannerView != null) {
            try {
                mBannerView.destroy();
            } catch (Exception e) {
                LogUtils.e(TAG, "destroyAd Exception errorMSg = " + e.getMessage());
                LogUtils.i(TAG, "destroyAd方法调用发生了error, 当时 mBannerView = " + mBannerView);
            }
        }
        // Cleared even when destroy threw, so a second destroyAd call only logs and skips the
        // view.
        mBannerView = null;
    }
}
