/*
 * Wraps a TopOn native loader so the shared ad-data type can release the native ad it currently
 * holds. destroyAd destroys that ad through the SDK's destory method when there is one, logs
 * instead of throwing, and drops the loader.
 */
package com.raltara.GWAdSDK.topon;

import com.anythink.nativead.api.ATNative;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.peldelia.liblog.LogUtils;

/**
 * @description: TopOn 原生广告数据实体
 */
public class TopOnOriginAdData extends GwAdLoadData {
    private static final String TAG = "TopOnOriginAdData";
    private ATNative mAtNative;

    public TopOnOriginAdData() {
    }

    public void setATNative(ATNative atNative) {
        this.mAtNative = atNative;
    }

    @Override
    public void destroyAd() {
        LogUtils.i(TAG, "destroyAd mAtNative is null?=" + (mAtNative == null));
        if (mAtNative != null) {
            // A loader without an ad is skipped. getNativeAd is called again for the destroy
            // instead of reusing this result.
            if (mAtNative.getNativeAd() != null) {
                try {
                    mAtNative.getNativeAd().destory();
                } catch (Exception e) {
                    LogUtils.e(TAG, "destroyAd Exception errorMSg = " + e.getMessage());
                    LogUtils.i(TAG, "destroyAd方法调用发生了error, 当时 mAtNative = " + mAtNative + ", getNativeAd = " + (mAtNative == null ? null : mAtNative.getNativeAd()));
                }
            }
        }
        // Cleared in every case, so later destroyAd calls only log.
        mAtNative = null;
    }
}
