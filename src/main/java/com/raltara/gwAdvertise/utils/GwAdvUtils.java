/*
 * Filters an ad-config result in place so that each ad space keeps only the sources of one
 * platform.
 */
package com.raltara.gwAdvertise.utils;

import com.raltara.GWAdSDK.httpresult.AdInitInfoResult;

import java.util.Iterator;

public class GwAdvUtils {
    private static final String TAG = "GwAdvUtils";

    /**
     * A null result, data or space list yields null; otherwise the same object comes back trimmed.
     * Null sources and sources of other platforms are removed, e.g. platforms 1, 2, 3 with
     * currentPlatform 2 leave only 2.
     */
    public static AdInitInfoResult getGwAdResult(AdInitInfoResult adResult, int currentPlatform) {
        if (adResult == null || adResult.getData() == null || adResult.getData().getAdvSpaceSourceList() == null) {
            return null;
        }
        for (AdInitInfoResult.DataBean.AdvSpaceSourceListBean bean : adResult.getData().getAdvSpaceSourceList()) {
            if (bean == null) continue;
            for (Iterator<AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean> it = bean.getAdvSourceList().iterator(); it.hasNext(); ) {
                AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean sourceBean = it.next();
                if(sourceBean != null && sourceBean.getPlatform() == currentPlatform) continue;
                it.remove();
            }
        }
        return adResult;
    }

}
