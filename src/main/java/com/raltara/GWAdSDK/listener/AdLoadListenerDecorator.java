/*
 * Forwards every load callback unchanged to the wrapped listener. Subclasses use it as a base,
 * overriding a callback to add behaviour and then calling super to keep the chain going.
 */
package com.raltara.GWAdSDK.listener;

import android.view.ViewGroup;

import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;

/**
 * 装潢类，广告加载回调的一个中间层
 */
public abstract class AdLoadListenerDecorator implements GwAdSdkListener.AdLoadListener {
    /**
     * Not checked for null; a null listener makes the first forwarded call throw
     * NullPointerException.
     */
    private GwAdSdkListener.AdLoadListener loadListener;

    public AdLoadListenerDecorator(GwAdSdkListener.AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public ViewGroup setAdContainer() {
        return loadListener.setAdContainer();
    }

    @Override
    public void onError(int errorCode, String errorReason) {
        loadListener.onError(errorCode, errorReason);
    }

    @Override
    public void onTimeout() {
        loadListener.onTimeout();
    }

    @Override
    public void onAdLoad(GwAdLoadData splashAd, GwAdInfoEntity infoEntity, GwAdPositionInfo positionInfo) {
        loadListener.onAdLoad(splashAd, infoEntity, positionInfo);
    }

    @Override
    public void onAdShow() {
        loadListener.onAdShow();
    }
}
