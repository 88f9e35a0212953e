/*
 * Serves the WB_BANNER ad type for the GwAdLoader interface, with one shared instance reached
 * through getInstance. loadGwAD checks the requested type, and loadBannerAD builds a WbBannerView.
 * A listener on that view forwards each banner event to the caller's GwAdStatisticsListener along
 * with a matching statistics event. Clicks and dismissals also go to the slot's splash status
 * listener. Statistics and errors pass through onStatisFeedback and onErrorFeedback, which skip
 * null inputs.
 */
package com.dradenia.chinacomponent.loader

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.dradenia.chinacomponent.listener.WbBannerAdListener
import com.dradenia.chinacomponent.widget.WbBannerView
import com.raltara.GWAdSDK.GwAdSdkCallBack
import com.raltara.GWAdSDK.entity.AdStatisticsEvent
import com.raltara.GWAdSDK.entity.GwAdLoadData
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.entity.GwAdSlot
import com.raltara.GWAdSDK.listener.GwAdLoader
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener
import com.raltara.GWAdSDK.utils.GwAdErrorCode
import com.raltara.GWAdSDK.utils.Utils
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity
import com.peldelia.liblog.LogUtils

class GwAdSinaLoader : GwAdLoader {

    /**
     * Holds the most recently built banner. Each loadBannerAD call replaces it, and
     * onDestroyAdLoader destroys whichever banner is held.
     */
    private var bannerAd: WbBannerView? = null

    init {
        LogUtils.i(TAG, "china ad sdk buildTime:04-04_11-12,isJenkins upload:true")
    }

    /**
     * Does no work and never calls callBack.
     */
    override fun initSDK(context: Context, userId: String, callBack: GwAdSdkCallBack) {
    }

    override fun loadGwAD(
        activity: Activity, positionInfo: GwAdPositionInfo, mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        LogUtils.i(TAG, "loadGwAD, positionInfo:$positionInfo")
        // Only WB_BANNER is served. Any other type is answered at once with ERROR_CODE_15, and
        // nothing is loaded.
        if (positionInfo.adType == GwAdSlot.AdType.WB_BANNER) {
            loadBannerAD(activity, positionInfo, mAdSlot, adListener)
        } else {
            onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, adListener)
        }
    }

    override fun clearUserId() {
    }

    /**
     * Destroys the banner's view but keeps the reference, so a later call reaches the same banner
     * again.
     */
    override fun onDestroyAdLoader() {
        LogUtils.i(TAG, "onDestroyAdLoader")
        if (null != bannerAd)
            bannerAd!!.onDestroyView()
    }

    /**
     * load banner ad
     *
     * @param activity
     * @param positionInfo
     * @param mAdSlot
     * @param adListener
     */
    private fun loadBannerAD(
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        // The container is taken from adListener when the banner is built. The setAdContainer
        // override below asks adListener again on each call.
        bannerAd = WbBannerView(
            activity,
            positionInfo,
            9999,
            adListener.setAdContainer()
        )
        bannerAd!!.setAdListener(object : WbBannerAdListener {
            override fun setAdContainer(): ViewGroup {
                return adListener.setAdContainer()
            }

            // Reports ON_LOAD_ERROR first, then wraps the banner's own code and reason under
            // ERROR_CODE_28 before passing them to adListener.onError.
            override fun onError(errorCode: Int, errorReason: String?) {
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
                onErrorFeedback(
                    Utils.getFormatGwErrorInfo(GwAdErrorCode.ERROR_CODE_28, errorCode, errorReason),
                    adListener
                )
            }

            // A timeout reaches adListener.onTimeout and the ON_LOAD_ERROR statistic, but not
            // onError.
            override fun onTimeout() {
                adListener.onTimeout()
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener)
            }

            override fun onAdLoad(
                loadAdResult: GwAdLoadData,
                infoEntity: GwAdInfoEntity,
                positionInfo: GwAdPositionInfo
            ) {
                adListener.onAdLoad(loadAdResult, infoEntity, positionInfo)
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener)
            }

            override fun onAdShow() {
                adListener.onAdShow()
                onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener)
            }

            // Clicks also reach the slot's splash status listener when it is set. A dismissal
            // below goes only there and sends no statistics event.
            override fun onAdClicked() {
                onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener)
                if (mAdSlot.splashAdStatusLister != null) {
                    mAdSlot.splashAdStatusLister.onAdClicked()
                }
            }

            override fun onADDismissed() {
                if (mAdSlot.splashAdStatusLister != null) {
                    mAdSlot.splashAdStatusLister.onADDismissed()
                }
            }
        })
        // ON_START_LOAD is sent before loadAd, so it comes ahead of any result the banner reports
        // back through the listener above.
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD, adListener)
        bannerAd?.loadAd()
    }

    /**
     * GWAd statistics feedback
     */
    internal fun onStatisFeedback(
        statisticsEvent: AdStatisticsEvent?,
        adListener: GwAdStatisticsListener?
    ) {
        // Always logs, but forwards only when both the event and the listener are non-null.
        LogUtils.i(TAG, "onStatisFeedback,AdStatisticsEvent:$statisticsEvent")
        if (adListener != null && statisticsEvent != null) {
            adListener.onAdStatisticsEvent(statisticsEvent)
        }
    }

    /**
     * GWAd error report
     * @param errorCode
     * @param adListener
     */
    internal fun onErrorFeedback(errorCode: GwAdErrorCode?, adListener: GwAdStatisticsListener?) {
        // Passes the GwAdErrorCode's code and reason to the listener. A null code or listener is
        // only logged.
        LogUtils.i(TAG, "onErrorFeedback,errorCode:$errorCode")
        if (adListener != null && errorCode != null) {
            adListener.onError(errorCode.errorCode, errorCode.errorReason)
        }
    }

    /**
     * Created on first access to LoaderHolder, so every getInstance call returns this one loader
     * and its bannerAd.
     */
    object LoaderHolder {
        val INSTANCE_HOLDER = GwAdSinaLoader()
    }

    companion object {
        const val TAG = "GwAdSinaLoader"
        /**
         * JvmStatic lets Java callers use GwAdSinaLoader.getInstance() directly.
         */
        @JvmStatic
        fun getInstance(): GwAdSinaLoader {
            return LoaderHolder.INSTANCE_HOLDER
        }
    }
}
