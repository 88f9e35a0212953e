/*
 * Loads the SDK's own banner, floating banner and splash ads, picking one by the position's ad
 * type, and passes each ad object's callbacks on to three receivers: the caller's statistics
 * listener, the slot's status listener and the slot's click intent listener. Each load method
 * builds the ad with the position's app and position ids and a container that the statistics
 * listener supplies. It then registers an anonymous listener, reports ON_START_LOAD and only then
 * starts the load; the banner kinds set their content size just before loading. Ad errors are
 * wrapped with ERROR_CODE_23, "no ad" becomes ERROR_CODE_24 and an unknown type becomes
 * ERROR_CODE_15. The loader keeps no state between calls, so separate loads share only what their
 * own arguments carry.
 */
package com.raltara.GWAdSDK.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.Utils;
import com.raltara.gwAdvertise.ad.GwBannerAd;
import com.raltara.gwAdvertise.ad.GwFloatingBannerAd;
import com.raltara.gwAdvertise.ad.GwSplashAd;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;
import com.raltara.gwAdvertise.listener.GwBannerAdListener;
import com.raltara.gwAdvertise.listener.GwFloatingBannerAdListener;
import com.raltara.gwAdvertise.listener.GwSplashAdListener;
import com.peldelia.liblog.LogUtils;

public class GwSelfAdLoader implements GwAdLoader {

    private static final String TAG = "GwSelfAdLoader";
    /**
     * Private so that the holder below creates the only instance.
     */
    private GwSelfAdLoader(){}

    /**
     * The JVM initializes this holder class once, on the first call to getInstance, so the
     * singleton is created lazily and only once even when threads race.
     */
    private static class LoaderHolder {
        private final static GwAdLoader INSTANCE_HOLDER = new GwSelfAdLoader();
    }

    public static GwAdLoader getInstance(){
        return LoaderHolder.INSTANCE_HOLDER;
    }

    /**
     * Left empty; the load methods read no state from here, so loading does not depend on this
     * being called first.
     */
    @Override
    public void initSDK(Context context, String userId, GwAdSdkCallBack gwAdSdkCallBack) {

    }

    @Override
    public void clearUserId() {

    }

    @Override
    public void onDestroyAdLoader() {

    }

    @Override
    public void loadGwAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        // Calling toString here means a null positionInfo throws before any ad type is checked.
        LogUtils.i(TAG,"loadGwAD, positionInfo:" + positionInfo.toString());
        switch (positionInfo.getAdType()){
            case GwAdSlot.AdType.GW_BANNER: // banner
                loadBannerAD(activity, positionInfo, mAdSlot, adListener);
                break;
            case GwAdSlot.AdType.GW_FLOATING_BANNER: // floating banner
                loadFloatingBannerAD(activity, positionInfo, mAdSlot, adListener);
                break;
            case GwAdSlot.AdType.GW_SPLASH: // splash
                fetchSplashAD(activity, positionInfo, mAdSlot, adListener);
                break;
            // Any other type reports ERROR_CODE_15 and returns, with no ON_START_LOAD or other
            // statistics event.
            default:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15,adListener);
        }
    }

    private void fetchSplashAD(Activity activity, GwAdPositionInfo positionInfo,
                               GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        // Stays null when the slot has no skip view, and GwSplashAd is then given null for it.
        TextView timeView = null;
        if (mAdSlot.getSplashSkipView() != null) {
            timeView = mAdSlot.getSplashSkipView();
        }
        // The container comes from the statistics listener, so adListener must be non-null here,
        // even though some callbacks below still test it for null.
        ViewGroup container = adListener.setAdContainer();
        LogUtils.i(TAG, "timeView:" + (timeView == null) + "; skipView:" + (timeView == null));
        GwSplashAd gwSplashAd = new GwSplashAd(activity, positionInfo.getAppId(), positionInfo.getPositionId(),
                container, timeView);
        gwSplashAd.setAdListener(new GwSplashAdListener() {

            @Override
            public void onSkipClick() {
                LogUtils.e(TAG, "onSkipClick");
                // A skip notifies the slot only when a status listener is registered; with none
                // set, the skip is just logged.
                if(mAdSlot.getSplashAdStatusLister() != null){
                    mAdSlot.notifyAdDismissed();
                }
            }

            @Override
            public void onAdFinished() {
                LogUtils.e(TAG, "onAdFinished");
                // Dismissal is notified before onAdShowFinished, so the status listener hears the
                // ad is gone before it hears the showing ended.
                if(mAdSlot.getSplashAdStatusLister() != null){
                    mAdSlot.notifyAdDismissed();
                    mAdSlot.getSplashAdStatusLister().onAdShowFinished();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.e(TAG, "onError ,errorCode:" + errorCode + "; errorMsg:" + errorMsg);
                // The SDK's raw code and message are folded into ERROR_CODE_23. For splash the
                // error is reported before the ON_LOAD_ERROR event, while both banner kinds report
                // the event first.
                onErrorFeedback(Utils.getFormatGwErrorInfo(GwAdErrorCode.ERROR_CODE_23, errorCode, errorMsg), adListener);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

            @Override
            public void onTimeOut() {
                LogUtils.i(TAG, "onTimeOut");
                // Called without a null check, unlike onAdShow below; the timeout is counted as
                // ON_LOAD_ERROR.
                adListener.onTimeout();
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

            @Override
            public void onNoAd() {
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_24,adListener);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                LogUtils.i(TAG, "onNoAd");
            }

            // A shown ad implies the load succeeded, so ON_LOAD_SUCCESS and then ON_SHOW_AD are
            // both sent here. The shown intent is then forwarded, and onAdShow comes last.
            @Override
            public void onAdShowed(String intent) {
                LogUtils.e(TAG, "onAdShowed");
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                sendShowIntent(mAdSlot.getClickIntentListener(), intent);
                if(adListener != null){
                    adListener.onAdShow();
                }
            }

            @Override
            public void onAdClick(String clickIntent, int openWay) {
                LogUtils.i(TAG, "onADClicked");
                if(mAdSlot.getSplashAdStatusLister() != null){
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                }
                onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                sendClickIntent(mAdSlot.getClickIntentListener(), clickIntent, openWay);
            }

            @Override
            public void onRemainingTime(int remainingTime) {
                LogUtils.e(TAG, "onRemainingTime");
                if(mAdSlot.getSplashAdStatusLister() != null){
                    mAdSlot.getSplashAdStatusLister().onAdTimeLeft(remainingTime);
                }
            }

            // An empty GwAdLoadData is passed along with the SDK's entity and this call's position
            // info.
            @Override
            public void onAdLoad(GwAdInfoEntity gwAdInfoEntity) {
                GwAdLoadData gwAdLoadData = new GwAdLoadData();

                adListener.onAdLoad(gwAdLoadData,gwAdInfoEntity,positionInfo);
            }

        });
        // The listener is already attached, so callbacks fired during loadSplashAd are delivered.
        // ON_START_LOAD is sent before the load starts, so it comes before every event the load
        // triggers.
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        gwSplashAd.loadSplashAd();
    }

    /**
     * A null listener or a null code makes this only log, so no error reaches the caller.
     */
    private void onErrorFeedback(GwAdErrorCode gwAdErrorCode, GwAdStatisticsListener adListener) {
        LogUtils.i(TAG, "onErrorFeedback,errorCode:" + gwAdErrorCode);
        if (adListener != null && gwAdErrorCode != null) {
            adListener.onError(gwAdErrorCode.errorCode, gwAdErrorCode.errorReason);
        }
    }

    /**
     * Same null handling as onErrorFeedback: the event is logged and dropped when either argument
     * is null.
     */
    private void onStatisFeedback(AdStatisticsEvent statisticsEvent, GwAdStatisticsListener adListener) {
        LogUtils.i(TAG, "onStatisFeedback,AdStatisticsEvent:" + statisticsEvent);
        if (adListener != null && statisticsEvent != null) {
            adListener.onAdStatisticsEvent(statisticsEvent);
        }
    }

    private void loadFloatingBannerAD(Activity activity, GwAdPositionInfo positionInfo,
                                      GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        // Uses the same container source as the other two ad kinds, so the statistics listener
        // decides where the floating banner is attached.
        GwFloatingBannerAd gwFloatingBannerAd =
                new GwFloatingBannerAd(activity, positionInfo.getAppId(), positionInfo.getPositionId(), adListener.setAdContainer());
        gwFloatingBannerAd.setAdListener(new GwFloatingBannerAdListener() {
            @Override
            public void onAdClick(String clickIntent, int openWay) {
                LogUtils.i(TAG, "click intent:" + clickIntent);
                // Floating banner clicks are also sent to the slot's splash status listener, if
                // one is set.
                if(mAdSlot.getSplashAdStatusLister() != null){
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                }
                onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                sendClickIntent(mAdSlot.getClickIntentListener(), clickIntent, openWay);
                LogUtils.i(TAG, "onADClicked");
            }

            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.e(TAG, "onError ,errorCode:" + errorCode + "; errorMsg:" + msg);
                // Here ON_LOAD_ERROR precedes the wrapped ERROR_CODE_23 error; a timeout likewise
                // sends the event before onTimeout.
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                onErrorFeedback(Utils.getFormatGwErrorInfo(GwAdErrorCode.ERROR_CODE_23, errorCode, msg), adListener);
            }

            @Override
            public void onTimeOut() {
                LogUtils.i(TAG, "onTimeOut");
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                adListener.onTimeout();
            }

            @Override
            public void onNoAd() {
                LogUtils.i(TAG, "onNoAd");
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_24, adListener);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

            @Override
            public void onAdShowed(String intent) {
                // Unlike the splash path, no show intent is forwarded to the click intent listener
                // for this ad kind.
                LogUtils.e(TAG, "onAdShowed");
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                if(adListener != null){
                    adListener.onAdShow();
                }
            }

            @Override
            public void onAdLoad(GwAdInfoEntity gwAdInfoEntity) {
                GwAdLoadData gwAdLoadData = new GwAdLoadData();

                adListener.onAdLoad(gwAdLoadData,gwAdInfoEntity,positionInfo);
            }


        });
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        // The slot's image width and height are set after the listener and before the load, so the
        // ad is laid out at the slot's size.
        gwFloatingBannerAd.setContentWH(mAdSlot.getImageSizeWidth(),mAdSlot.getImageSizeHeight());
        gwFloatingBannerAd.loadFloatingBannerAd();
    }

    private void loadBannerAD(Activity activity, GwAdPositionInfo positionInfo,
                              GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        GwBannerAd gwBannerAd = new GwBannerAd(activity, positionInfo.getAppId(), positionInfo.getPositionId(), adListener.setAdContainer());
        gwBannerAd.setAdListener(new GwBannerAdListener() {
            @Override
            public void onAdClick(String clickIntent, int openWay) {
                LogUtils.i(TAG, "onADClicked  intent: = " + clickIntent);
                if(mAdSlot.getSplashAdStatusLister() != null){
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                }
                onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                sendClickIntent(mAdSlot.getClickIntentListener(), clickIntent, openWay);
            }

            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.e(TAG, "onError ,errorCode:" + errorCode + "; errorMsg:" + msg);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                onErrorFeedback(Utils.getFormatGwErrorInfo(GwAdErrorCode.ERROR_CODE_23, errorCode, msg), adListener);
            }

            @Override
            public void onTimeOut() {
                LogUtils.i(TAG, "onTimeOut");
                // The banner reports the timeout before the ON_LOAD_ERROR event, in the same order
                // as splash.
                adListener.onTimeout();
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

            @Override
            public void onNoAd() {
                LogUtils.i(TAG, "onNoAd");
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_24, adListener);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
            }

            // Uses the same success sequence as the floating banner: ON_LOAD_SUCCESS, ON_SHOW_AD,
            // then onAdShow, with no show intent forwarded.
            @Override
            public void onAdShowed(String intent) {
                LogUtils.e(TAG, "onAdShowed");
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                if(adListener != null){
                    adListener.onAdShow();
                }
            }

            // Closing a banner calls onADDismissed on the status listener directly rather than
            // going through the slot's notifyAdDismissed as splash does.
            @Override
            public void onCloseClick() {
                LogUtils.e(TAG, "onCloseClick");
                if (mAdSlot.getSplashAdStatusLister() != null) {
                    mAdSlot.getSplashAdStatusLister().onADDismissed();
                }
            }

            @Override
            public void onAdLoad(GwAdInfoEntity gwAdInfoEntity) {
                GwAdLoadData gwAdLoadData = new GwAdLoadData();

                adListener.onAdLoad(gwAdLoadData,gwAdInfoEntity,positionInfo);
            }

        });
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        gwBannerAd.setContentWH(mAdSlot.getImageSizeWidth(), mAdSlot.getImageSizeHeight());
        gwBannerAd.loadBannerAd();
    }

    /**
     * Without a click intent listener the click is only logged; otherwise the intent and openWay
     * are passed through unchanged.
     */
    private void sendClickIntent(GwAdSdkListener.GwAdClickIntentListener clickIntentListener, String intent, int openWay) {
        if(null == clickIntentListener){
            LogUtils.i(TAG,"null == clickIntentListener");
            return;
        }
        LogUtils.i(TAG,"clickIntent:" + intent + "; openWay:" + openWay);
        clickIntentListener.onReceiveIntent(intent, openWay);
    }

    /**
     * Only the splash path calls this; it hands the shown ad's intent to onGwAdShow, or just logs
     * if no listener is set.
     */
    private void sendShowIntent(GwAdSdkListener.GwAdClickIntentListener clickIntentListener, String intent){
        if(null == clickIntentListener){
            LogUtils.i(TAG,"null == clickIntentListener");
            return;
        }
        LogUtils.i(TAG,"clickIntent:" + intent);
        clickIntentListener.onGwAdShow(intent);
    }

}
