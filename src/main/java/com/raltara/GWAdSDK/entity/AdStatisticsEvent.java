package com.raltara.GWAdSDK.entity;

/**
 * 通用广告统计事件
 * 1.开始请求广告
 * 2.请求广告失败
 * 3.请求广告成功
 * 4.广告曝光
 * 5.广告点击
 */
public enum AdStatisticsEvent {
    /**
     * 开始加载广告
     */
    ON_START_LOAD,
    /**
     * 广告加载失败
     */
    ON_LOAD_ERROR,
    /**
     * 广告加载成功
     */
    ON_LOAD_SUCCESS,
    /**
     * 广告显示
     */
    ON_SHOW_AD,
    /**
     * 广告点击
     */
    ON_CLICK_AD;


}
