/*
 * Ad entry that holds a banner view and a list of native ad data objects from the imported ad
 * library, and ties them to the base class lifecycle. resumeAd and destroyAd each run the base
 * step first, then act on the held objects.
 */
package com.dradenia.chinacomponent.entity;

import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.peldelia.liblog.LogUtils;

import java.util.List;

/**
 * 腾讯，广告实体类
 */
public class GwAdTCLoadData extends GwAdLoadData {
    private static final String TAG = "GwAdTCLoadData";
    List<NativeUnifiedADData> mAdDataList;
    private UnifiedBannerView bannerView;

    public GwAdTCLoadData() {
    }

    public UnifiedBannerView getBannerView() {
        return bannerView;
    }

    public void setBannerView(UnifiedBannerView bannerView) {
        this.bannerView = bannerView;
    }

    public List<NativeUnifiedADData> getmAdData() {
        return mAdDataList;
    }


    public void setmAdData(List<NativeUnifiedADData> mAdData) {
        this.mAdDataList = mAdData;
    }

    @Override
    public void resumeAd() {
        super.resumeAd();
        // Only the first non-null entry in the list is resumed; the loop stops after it.
        if (mAdDataList != null && mAdDataList.size() > 0) {
            for (int index = 0; index < mAdDataList.size(); index++) {
                if (mAdDataList.get(index) != null) {
                    mAdDataList.get(index).resume();
                    break;
                }
            }
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        LogUtils.i(TAG, "destoryAd,bannerView is null:" + (bannerView == null) + "; mAdDataList is null:" + (mAdDataList == null));
        // A null banner or list is skipped, so destroyAd works whether one, both or neither was
        // set.
        if (bannerView != null) {
            LogUtils.i(TAG, "destoryAd,bannerView hascode:" + bannerView.hashCode());
            bannerView.destroy();
        }

        if (mAdDataList != null) {
            LogUtils.i(TAG, "destoryAd,mAdData hascode:" + mAdDataList.hashCode());
            // As with resume, only the first non-null entry is destroyed.
            for (int index = 0; index < mAdDataList.size(); index++) {
                if (mAdDataList.get(index) != null) {
                    mAdDataList.get(index).destroy();
                    break;
                }
            }
        }
    }
}
