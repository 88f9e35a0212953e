/*
 * Loads a TopOn banner into a container supplied by the statistics listener and turns the SDK's
 * banner callbacks into the program's own statistics, load, show, click and dismissal reports.
 * load builds the view and hands it to an optional ack listener. It then places the view in the
 * cleared container at the slot's size, adds a close control, registers the callbacks and passes
 * the size as local extras before it starts the load. A TopOnBannerAdData wrapping the same view
 * is reported on success and destroyed on failure or close.
 */
package com.raltara.GWAdSDK.topon;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.CloseViewUtil;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;
import com.raltara.GWAdSDK.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class TopOnBannerAdOperator {

    private static final String TAG = "TopOnBannerAdOperator";
    private static final int HEIGHT_TOP_ON = 70;

    public static void load(final Activity activity, final GwAdPositionInfo positionInfo, final GwAdSlot mAdSlot,
                            final GwAdStatisticsListener adListener, OnLoadBannerAdListener loadBannerAdListener) {
        LogUtils.i(TAG, "TonOn Banner start load:" + positionInfo.getPositionId());
        // Without the statistics listener there is no container and nowhere to report, so no view
        // is created and nothing is reported.
        if (adListener == null) {
            LogUtils.e(TAG, "TonOn BannerAd adListener null");
            return;
        }
        GwAdSdkListener.BannerAdStatusLister lister = mAdSlot.getBannerAdStatusLister();
        ATBannerView mBannerView = new ATBannerView(activity);
        if (loadBannerAdListener != null) {
            // The view reaches the caller before the placement is set and before loading starts,
            // so the caller holds it even if the load later fails.
            loadBannerAdListener.onLoadAck(mBannerView);
        }
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        mBannerView.setPlacementId(positionInfo.getPositionId());
        ViewGroup mBannerContainer = adListener.setAdContainer();
        // Clearing drops any earlier ad left in the shared container before this banner is added.
        mBannerContainer.removeAllViews();
        FrameLayout.LayoutParams params = getUnifiedBannerLayoutParams(activity, mAdSlot);
        mBannerContainer.addView(mBannerView, params);
        // The close action destroys the view directly and reports dismissal when the slot has a
        // status listener. It does not go through bannerAdData, so the wrapper's reference stays
        // set.
        CloseViewUtil.showCloseView(activity, mBannerContainer, () -> {
            mBannerView.destroy();
            if (lister != null) {
                lister.onADDismissed();
            }
        });
        final TopOnBannerAdData bannerAdData = new TopOnBannerAdData();
        bannerAdData.setBannerView(mBannerView);
        // Registered before loadAd is called below, so results of that request reach these
        // callbacks.
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                LogUtils.i(TAG, "onBannerLoaded");
                adListener.onAdLoad(bannerAdData, null, positionInfo);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                LogUtils.i(TAG, "onBannerFailed：" + adError.getFullErrorInfo());
                // On failure the container is cleared again through a fresh setAdContainer call.
                // The load error is then reported, formatted from GwAdErrorCode.ERROR_CODE_25
                // together with the SDK's code and description, and the wrapper destroys the view.
                adListener.setAdContainer().removeAllViews();
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                LoadFeedbackUtil.onErrorFeedback(Utils.getFormatTOErrorInfo(GwAdErrorCode.ERROR_CODE_25,
                        adError.getCode(), adError.getDesc()), adListener);
                bannerAdData.destroyAd();
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                if (lister != null) {
                    lister.onAdClicked();
                }
                LogUtils.i(TAG, "onBannerClicked:" + entity.toString());
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                adListener.onAdShow();
                LogUtils.i(TAG, "onBannerShow:" + entity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                if (lister != null) {
                    lister.onADDismissed();
                }
                LogUtils.i(TAG, "onBannerClose:" + entity.toString());
                // A user close reports dismissal first; the wrapper then destroys the view and
                // clears its reference.
                bannerAdData.destroyAd();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                // Auto-refresh success and failure are only logged and raise no statistics or
                // listener calls.
                LogUtils.i(TAG, "onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                LogUtils.i(TAG, "onBannerAutoRefreshFail");
            }
        });

        // 按容器尺寸请求广告
        Map<String, Object> localExtra = new HashMap<>();
        // These are the same slot values used for the layout params. For example, a 600 by 150
        // slot both sizes the view in the container and requests a 600 by 150 ad.
        localExtra.put("key_width", params.width);
        localExtra.put("key_height", params.height);
        mBannerView.setLocalExtra(localExtra);

        mBannerView.loadAd();

        // The source-status listener is attached after loadAd has been called, and its callbacks
        // only log.
        addAdSourceStatusListener(mBannerView);
    }

    /**
     * Logs each bidding and load attempt or fill reported per ad source; both failure callbacks
     * are empty.
     */
    private static void addAdSourceStatusListener(ATBannerView mBannerView) {
        mBannerView.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onAdSourceBiddingAttempt:" + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onAdSourceBiddingFilled:" + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {

            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onAdSourceAttempt:" + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                LogUtils.i(TAG, "onAdSourceLoadFilled:" + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {

            }
        });
    }

    /**
     * 获取Banner容器宽高
     */
    private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(
            Activity activity, final GwAdSlot mAdSlot) {
        int imageSizeWidth = mAdSlot.getImageSizeWidth();
        int imageSizeHeight = mAdSlot.getImageSizeHeight();
        LogUtils.i(TAG, "getUnifiedBannerLayoutParams width:" + imageSizeWidth + ",height:" + imageSizeHeight);
        // The slot's image width and height become the banner's layout size unchanged, with no
        // scaling or range check.
        return new FrameLayout.LayoutParams(imageSizeWidth,
                imageSizeHeight);
    }

    /**
     * Receives the banner view as soon as it is created, before the placement is set or any load
     * starts.
     */
    public interface OnLoadBannerAdListener {
        void onLoadAck(ATBannerView bannerView);
    }
}
