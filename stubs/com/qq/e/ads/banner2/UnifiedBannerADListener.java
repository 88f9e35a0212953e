// Stand-in for Tencent GDT (YLH) ad SDK, which no public registry serves. It links no ad network:
// a load ends in onNoAD.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
