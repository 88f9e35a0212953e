/*
 * Ad entry holding one express ad object, which destroyAd releases after the base class cleanup.
 */
package com.dradenia.chinacomponent.entity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.peldelia.liblog.LogUtils;

/**
 * 穿山甲广告实体类
 */
public class GwAdTTLoadData extends GwAdLoadData {
    private final String TAG = "GwAdTTLoadData";
    /**
     * Stays null until setExpressAd is called, and destroyAd skips it then.
     */
    TTNativeExpressAd expressAd;

    public GwAdTTLoadData() {
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    @Override
    public void resumeAd() {
        super.resumeAd();
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (expressAd != null) {
            // Exceptions from destroy are caught and logged along with the ad object, so they do
            // not escape destroyAd.
            try {
                expressAd.destroy();
            } catch (Exception e) {
                LogUtils.e(TAG, "destroyAd Exception errorMSg = " + e.getMessage());
                LogUtils.i(TAG, "destroyAd方法调用发生了error, 当时 expressAd = " + expressAd);
            }
        }
    }
}
