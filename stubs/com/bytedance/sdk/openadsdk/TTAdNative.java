// Stand-in for the Pangle (CSJ) ad SDK, which no public registry serves. It links no ad network:
// every request reports onError on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    /** The error code every request of this stand-in reports (no ad filled). */
    private static final int NO_AD = 20001;

    public interface SplashAdListener {
        void onError(int errorCode, String errorReason);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd splashAd);
    }

    public interface NativeExpressAdListener {
        void onError(int errorCode, String errorMsg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private static String noAd(AdSlot adSlot) {
        return "no ad: the Pangle stand-in has no ad network, codeId " + adSlot.getCodeId();
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, noAd(adSlot)));
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, noAd(adSlot)));
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, noAd(adSlot)));
    }
}
