/*
 * Lists the class-name strings of the ad loaders. GwAdLoaderFactory and GwAdLoaderConfig use them
 * as lookup keys into GwAdManager.
 */
package com.raltara.GWAdSDK;

public class GwAdLoaderConstant {
    protected static final String TC_LOADER_NAME = "com.dradenia.chinacomponent.loader.GwAdTecentLoader";
    protected static final String GG_LOADER_NAME = "com.dradenia.overseacomponent.loader.GwAdGoogleLoader";
    protected static final String GW_LOADER_NAME = "com.raltara.GWAdSDK.loader.GwSelfAdLoader";
    protected static final String TT_GOOGLE_LOADER_NAME = "com.dradenia.overseacomponent.loader.GwAdTTLoader";
    protected static final String TT_LOCAL_LOADER_NAME = "com.dradenia.chinacomponent.loader.GwAdTTLoader";
    protected static final String TO_LOADER_NAME = "com.raltara.GWAdSDK.loader.GwAdTopOnLoader";
    protected static final String FUSION_LOADER_NAME = "com.dradenia.chinacomponent.loader.GwAdFusionLoader";
    protected static final String WB_LOADER_NAME = "com.dradenia.chinacomponent.loader.GwAdSinaLoader";
    /**
     * This array sets the iteration order for GwAdLoaderConfig's forwarded calls. A new loader
     * must be added both here and as a case in GwAdLoaderFactory.
     */
    public static String[] loaderNames = {TC_LOADER_NAME, GG_LOADER_NAME, GW_LOADER_NAME, TT_GOOGLE_LOADER_NAME, TT_LOCAL_LOADER_NAME, TO_LOADER_NAME, FUSION_LOADER_NAME, WB_LOADER_NAME};
}
