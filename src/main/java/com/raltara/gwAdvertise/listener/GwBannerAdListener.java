/*
 * Ad callbacks for banners, plus a notice when the user closes one.
 */
package com.raltara.gwAdvertise.listener;

public interface GwBannerAdListener extends GwAdListener {

    /**
     * 用户点击了banner上的关闭按钮
     */
    void onCloseClick();
}
