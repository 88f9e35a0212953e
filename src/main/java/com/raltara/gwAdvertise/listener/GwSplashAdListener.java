package com.raltara.gwAdvertise.listener;

/**
 * 开屏广告回调接口
 */
public interface GwSplashAdListener extends GwAdListener {

    /**
     * 开屏广告中时间回调
     *
     * @param remaining
     */
    void onRemainingTime(int remaining);

    /**
     * 跳过开屏广告回调
     */
    void onSkipClick();

    /**
     * 开屏广告显示完毕回调接口
     */
    void onAdFinished();

}
