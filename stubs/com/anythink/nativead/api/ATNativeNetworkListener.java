// Stand-in for the TopOn (AnyThink) ad SDK, which no public registry serves. It links no ad network:
// a native ad request ends in onNativeAdLoadFail.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
