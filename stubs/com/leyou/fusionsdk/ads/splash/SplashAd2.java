// Stand-in for the Leyou FusionSDK ad SDK, which no public registry serves. It links no ad network:
// a loaded splash ad; no request ever loads one, so no instance exists.
package com.leyou.fusionsdk.ads.splash;

import android.view.ViewGroup;

public interface SplashAd2 {
    void showAd(ViewGroup container);
}
