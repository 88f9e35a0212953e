package com.raltara.gwAdvertise.listener;

/**
 * 浮动广告回调接口
 */
public interface GwFloatingBannerAdListener extends GwAdListener {
}
