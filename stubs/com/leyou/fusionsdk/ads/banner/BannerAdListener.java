// Stand-in for the Leyou FusionSDK ad SDK, which no public registry serves. It links no ad network:
// a banner request ends in onError.
package com.leyou.fusionsdk.ads.banner;

import android.view.View;

public interface BannerAdListener {
    void onError(int type, int code, String msg);

    void onBannerAdLoad(BannerAd bannerAd);

    void onAdClicked(View view);

    void onAdShow();

    void onAdClosed();
}
