/*
 * Banner load callbacks extended with click and dismiss notifications.
 */
package com.dradenia.chinacomponent.listener;

import com.raltara.GWAdSDK.listener.GwAdSdkListener;

public interface WbBannerAdListener extends GwAdSdkListener.AdLoadListener {

    void onAdClicked();
    void onADDismissed();
}
