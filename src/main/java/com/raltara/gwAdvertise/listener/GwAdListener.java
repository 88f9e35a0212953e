package com.raltara.gwAdvertise.listener;

import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;

/**
 * Callbacks for one ad request. onAdLoad, onError, onTimeOut and onNoAd report the load outcome;
 * onAdShowed and onAdClick carry the ad location ID.
 */
public interface GwAdListener {
    /**
     * 广告加载完成回调接口
     *
     * @param adInfo
     */
    public void onAdLoad(GwAdInfoEntity adInfo);


    /**
     * 广告加载失败的回调接口
     *
     * @param errorCode
     * @param errorReason
     */
    void onError(int errorCode, String errorReason);

    /**
     * 广告请求超时回调接口
     */
    void onTimeOut();

    /**
     * 广告展示成功回调接口
     *
     * @param adLocationId
     */
    void onAdShowed(String adLocationId);

    /**
     * 广告被点击回调接口
     *
     * @param adLocationId
     * @param type         点击区域标识
     */
    void onAdClick(String adLocationId, int type);

    /**
     * 没有返回广告
     */
    void onNoAd();

}
