/*
 * Implemented by the caller. Only the error callback carries data: a numeric code and a message.
 */
package com.raltara.GWAdSDK.listener;

/**
 * 自渲染广告的交互事件回调
 */
public interface GwADEventListener {

    void onADExposed();

    void onADClicked();

    void onADError(int errorCode, String errorMsg);

    void onADStatusChanged();
}
