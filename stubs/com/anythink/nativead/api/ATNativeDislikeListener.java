// Stand-in for the TopOn (AnyThink) ad SDK, which no public registry serves. It links no ad network:
// no native ad is ever filled, so this is never called.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity);
}
