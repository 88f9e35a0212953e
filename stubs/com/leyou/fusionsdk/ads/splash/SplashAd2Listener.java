// Stand-in for the Leyou FusionSDK ad SDK, which no public registry serves. It links no ad network:
// a splash request ends in onError.
package com.leyou.fusionsdk.ads.splash;

public interface SplashAd2Listener {
    void onError(int type, int code, String msg);

    void onSplashAdLoad(SplashAd2 splashAd2);

    void onAdClicked();

    void onAdShow();

    void onAdClosed();
}
