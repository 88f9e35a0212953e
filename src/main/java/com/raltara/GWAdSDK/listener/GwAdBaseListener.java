package com.raltara.GWAdSDK.listener;

/**
 * 广告回调的基础接口，AdLoadListener 与 AdStatusLister 都继承它
 */
public interface GwAdBaseListener {
}
