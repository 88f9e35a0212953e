/*
 * Load result for a banner ad that also holds the WbBannerView showing it, so destroying the
 * result also tears down that view.
 */
package com.dradenia.chinacomponent.entity

import com.dradenia.chinacomponent.widget.WbBannerView
import com.raltara.GWAdSDK.entity.GwAdLoadData

/**
 * GW AD Sina Load entity
 */
class GwAdWbLoadData : GwAdLoadData() {
    private var bannerView: WbBannerView? = null

    fun setWbBannerView(view: WbBannerView) {
        this.bannerView = view
    }

    override fun resumeAd() {
        super.resumeAd()
    }

    /**
     * The reference is dropped after the view is destroyed, so a second destroyAd does not reach
     * the view again.
     */
    override fun destroyAd() {
        super.destroyAd()
        if (null != bannerView) {
            bannerView!!.onDestroyView()
            bannerView = null
        }
    }

    companion object {
        private const val TAG = "GwAdWbLoadData"
    }
}
