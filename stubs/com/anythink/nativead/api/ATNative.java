// Stand-in for the TopOn (AnyThink) ad SDK, which no public registry serves. It links no ad network:
// makeAdRequest reports onNativeAdLoadFail on the main thread and getNativeAd stays null.
package com.anythink.nativead.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;

    public ATNative(Activity activity, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoadFail(AdError.noFill(placementId + " " + localExtra)));
    }

    /** No native ad is ever filled. */
    public NativeAd getNativeAd() {
        return null;
    }
}
