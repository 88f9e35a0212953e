/*
 * Maps a platform code from Constant.AdPlatFormType to the loader that GwAdManager holds under the
 * matching name from GwAdLoaderConstant.
 */
package com.raltara.GWAdSDK;

import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.peldelia.liblog.LogUtils;

public class GwAdLoaderFactory {
    private static final String TAG = "GwAdLoaderFactory";
    /**
     * Returns null in two cases: the code has no case, or GwAdManager holds no loader for the
     * mapped name. GwAdLoaderManager reports both as ERROR_CODE_17. For example, 2 selects
     * TT_LOCAL_LOADER_NAME and 6 selects TT_GOOGLE_LOADER_NAME, so these codes reach two different
     * classes that share the simple name GwAdTTLoader.
     */
    public static GwAdLoader createLoader(int thirdPlatform){
        GwAdLoader mGwAdLoader = null;
        switch (thirdPlatform){
            case Constant.AdPlatFormType.TENCENT_AD:
                mGwAdLoader = GwAdManager.getInstance().getGwAdLoader(GwAdLoaderConstant.TC_LOADER_NAME);
                break;
            case Constant.AdPlatFormType.TT_AD:
                mGwAdLoader = GwAdManager.getInstance().getGwAdLoader(GwAdLoaderConstant.TT_LOCAL_LOADER_NAME);
                break;
            case Constant.AdPlatFormType.GOOGLE_AD:
                mGwAdLoader = GwAdManager.getInstance().getGwAdLoader(GwAdLoaderConstant.GG_LOADER_NAME);
                break;
            case Constant.AdPlatFormType.RALTARA_AD:
                mGwAdLoader = GwAdManager.getInstance().getGwAdLoader(GwAdLoaderConstant.GW_LOADER_NAME);
                break;
            case Constant.AdPlatFormType.TOPON_AD:
                mGwAdLoader = GwAdManager.getInstance().getGwAdLoader(GwAdLoaderConstant.TO_LOADER_NAME);
                break;
            case Constant.AdPlatFormType.TT_AD_OVERSEA:
                mGwAdLoader = GwAdManager.getInstance().getGwAdLoader(GwAdLoaderConstant.TT_GOOGLE_LOADER_NAME);
                break;
            case Constant.AdPlatFormType.FUSION_AD_SDK:
                mGwAdLoader = GwAdManager.getInstance().getGwAdLoader(GwAdLoaderConstant.FUSION_LOADER_NAME);
                break;
            case Constant.AdPlatFormType.SINA_AD:
                mGwAdLoader = GwAdManager.getInstance().getGwAdLoader(GwAdLoaderConstant.WB_LOADER_NAME);
                break;
            default:
                // Only an unknown code logs a warning; a known name with no registered loader
                // returns null silently.
                LogUtils.w(TAG, "loadAd thirdPlatform not exist");
                break;
        }

        return mGwAdLoader;
    }
}
