/*
 * Adds one callback, which receives an AdStatisticsEvent, to the load listener it extends.
 */
package com.raltara.GWAdSDK.listener;

import com.raltara.GWAdSDK.entity.AdStatisticsEvent;

/**
 * 广告加载回调加上统计事件：各平台加载器通过它上报开始加载、加载成功、展示、点击等事件
 */
public interface GwAdStatisticsListener extends GwAdSdkListener.AdLoadListener {

    void onAdStatisticsEvent(AdStatisticsEvent statisticsEvent);
}
