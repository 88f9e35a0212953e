/*
 * A singleton that forwards lifecycle calls (SDK init, destroy and clearing the user ID) to each
 * name in GwAdLoaderConstant.loaderNames, in array order. It looks up each loader through
 * GwAdManager and skips names that return null.
 */
package com.raltara.GWAdSDK;

import android.content.Context;

import com.raltara.GWAdSDK.listener.GwAdLoader;

public class GwAdLoaderConfig {
    private GwAdLoaderConfig() {
    }

    public static GwAdLoaderConfig getInstance() {
        return SingleHolder.instance;
    }

    /**
     * Uses the holder idiom: the JVM initializes the holder class once and thread-safely, on the
     * first getInstance() call, and that creates the instance.
     */
    private static class SingleHolder {
        private static GwAdLoaderConfig instance = new GwAdLoaderConfig();
    }

    /**
     * Passes the same context, user ID and callback to each available loader. Calling it again
     * calls initSDK on all of them again.
     */
    public void initLoader(Context mContext, String userId, GwAdSdkCallBack mBack){
        for (String loaderName : GwAdLoaderConstant.loaderNames) {
            GwAdLoader loader = GwAdManager.getInstance().getGwAdLoader(loaderName);
            if (loader != null) {
                loader.initSDK(mContext, userId, mBack);
            }
        }
    }

    public void destroyAdLoader() {
        for (String loaderName : GwAdLoaderConstant.loaderNames) {
            GwAdLoader loader = GwAdManager.getInstance().getGwAdLoader(loaderName);
            if (loader != null) {
                loader.onDestroyAdLoader();
            }
        }
    }

    public void clearAdLoadUserId() {
        for (String loaderName : GwAdLoaderConstant.loaderNames) {
            GwAdLoader loader = GwAdManager.getInstance().getGwAdLoader(loaderName);
            if (loader != null) {
                loader.clearUserId();
            }
        }
    }
}
