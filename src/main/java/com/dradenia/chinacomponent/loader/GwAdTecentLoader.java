/*
 * Loads ads from the com.qq.e SDK for one ad position and reports their life cycle to the caller's
 * GwAdStatisticsListener. loadGwAD picks a path by the position's ad type: self-rendered native
 * ads go through loadNativeUnifiedAD, initAd and renderAdUi, banners go through loadBannerAD, and
 * splash ads go through fetchSplashAD, while every other type is answered with ERROR_CODE_15. Each
 * path emits ON_START_LOAD before asking the SDK for an ad, then turns SDK callbacks into
 * statistics events via onStatisFeedback, into errors via onErrorFeedback, and into onAdLoad and
 * onAdShow calls on the same listener. The listener also supplies the ViewGroup the ad is drawn
 * into, and status listeners held by the GwAdSlot receive clicks, dismissals and splash countdown
 * ticks.
 */
package com.dradenia.chinacomponent.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.dradenia.chinacomponent.entity.GwAdTCLoadData;
import com.dradenia.chinacomponent.utils.ChinaUtils;
import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.R;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.Utils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves native, banner and splash positions through the com.qq.e ad SDK. There is only one
 * instance, so the banner view field below is shared by every load on every screen.
 */
public class GwAdTecentLoader implements GwAdLoader {

    /**
     * Log tag used by every log call in this loader.
     */
    private static final String TAG = "GwAdTecentLoader";
    /**
     * Holds the most recently created banner view, replaced on each loadBannerAD call.
     */
    private UnifiedBannerView bannerView;

    /**
     * Private so the only instance is the one created in LoaderHolder.
     */
    private GwAdTecentLoader() {
        LogUtils.i(TAG, "china ad sdk buildTime:04-04_11-12,isJenkins upload:true");
    }

    /**
     * Holder-class idiom: the JVM initializes LoaderHolder, and so builds the instance, on the
     * first getInstance call, and class initialization makes that creation happen once even across
     * threads.
     */
    private static class LoaderHolder {
        private static final GwAdLoader INSTANCE_HOLDER = new GwAdTecentLoader();
    }

    public static GwAdLoader getInstance() {
        return GwAdTecentLoader.LoaderHolder.INSTANCE_HOLDER;
    }

    @Override
    public void initSDK(Context context, String userId, GwAdSdkCallBack callBack) {

    }

    @Override
    public void clearUserId() {

    }

    @Override
    public void loadGwAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        // positionInfo is dereferenced here before any null check, so a null position throws
        // NullPointerException.
        LogUtils.i(TAG,"loadGwAD, positionInfo:" + positionInfo.toString());
        // Only the self-render, banner and splash types start a load; template, interstitial,
        // reward video and unknown types all report ERROR_CODE_15 without contacting the SDK.
        switch (positionInfo.getAdType()) {
            case GwAdSlot.AdType.TC_ORIGINAL_TEMPLAT:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15,adListener);
                break;
            case GwAdSlot.AdType.TC_ORIGINAL_SELF_RENDER:
                loadNativeUnifiedAD(activity,positionInfo,mAdSlot,adListener);
                break;
            case GwAdSlot.AdType.TC_BANNER:
                loadBannerAD(activity,positionInfo,mAdSlot,adListener);
                break;
            case GwAdSlot.AdType.TC_SPLASH:
                fetchSplashAD(activity,positionInfo,mAdSlot,adListener);
                break;
            case GwAdSlot.AdType.TC_INTERSTITIAL:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15,adListener);
                break;
            case GwAdSlot.AdType.TC_REWARD_VIDEO:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15,adListener);
                break;
            default:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15,adListener);
        }
    }

    /**
     * Creates a SplashAD for the position and has it fetch and show itself in the listener's
     * container; results come back only through the SplashADListener callbacks below.
     */
    private void fetchSplashAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener listener) {

        TextView skipView = null;
        if(mAdSlot.getSplashSkipView() !=null ) {
            skipView= mAdSlot.getSplashSkipView();
        }

        // The listener, not the slot, provides the ViewGroup the splash is shown in.
        ViewGroup viewGroup = listener.setAdContainer();

        LogUtils.i(TAG,  "timeView:" + (skipView ==null) + "; skipView:" + (skipView ==null));

        SplashAD mSplashAD = new SplashAD(activity,
                positionInfo.getPositionId(),
                new SplashADListener() {

                    @Override
                    public void onADDismissed() {
                        LogUtils.e(TAG,  "onADDismissed");
                        // Dismissal is passed to the slot, which may also have been notified
                        // already from onADTick when the countdown reached zero.
                        mAdSlot.notifyAdDismissed();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtils.e(TAG, "onNoAD ,errorCode:" + adError.getErrorCode() + "; errorMsg:" + adError.getErrorMsg());
                        // On failure the statistic ON_LOAD_ERROR is sent first, then onError with
                        // the SDK's error folded into ERROR_CODE_12.
                        onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR,listener);
                        onErrorFeedback(ChinaUtils.getFormatTCErrorInfo(GwAdErrorCode.ERROR_CODE_12,adError),listener);
                    }

                    @Override
                    public void onADPresent() {
                        LogUtils.i(TAG,"onADPresent");
                        listener.onAdShow();
                        onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD,listener);
                    }

                    @Override
                    public void onADClicked() {
                        if (mAdSlot.getSplashAdStatusLister() != null) {
                            mAdSlot.getSplashAdStatusLister().onAdClicked();
                        }
                        onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD,listener);
                        LogUtils.i(TAG,"onADClicked");
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                        LogUtils.i(TAG,  "onADTick:" + millisUntilFinished);
                        if (mAdSlot.getSplashAdStatusLister() != null) {
                            mAdSlot.getSplashAdStatusLister().onAdTimeLeft(millisUntilFinished);
                            // Rounds milliseconds to the nearest whole second, for example 400 ms
                            // gives (int)0.9 = 0 and ends the splash, while 600 ms gives (int)1.1
                            // = 1 and keeps it running.
                            int timeLeft = (int) (millisUntilFinished / 1000f + 0.5);
                            if (timeLeft <= 0) {
                                mAdSlot.notifyAdDismissed();
                                mAdSlot.getSplashAdStatusLister().onAdShowFinished();
                            }
                        }
                    }

                    @Override
                    public void onADExposure() {
                        LogUtils.i(TAG,"onADExposure");
                    }

                    @Override
                    public void onADLoaded(long expireTimestamp) {
                        LogUtils.e(TAG,"onADLoaded:" + expireTimestamp);
                        // Splash success carries an empty GwAdTCLoadData and a null second
                        // argument, since the splash draws itself into the container.
                        listener.onAdLoad(new GwAdTCLoadData(),null,positionInfo);
                        onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS,listener);
                    }
                }
        );
        // Sent before fetchAndShowIn so ON_START_LOAD precedes any callback-driven event.
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD,listener);
        mSplashAD.fetchAndShowIn(viewGroup);
    }

    /**
     * Common error path: logs the code and forwards its numeric code and reason to the listener; a
     * null listener or null code is ignored.
     */
    private void onErrorFeedback(GwAdErrorCode errorCode, GwAdStatisticsListener adListener) {
        LogUtils.i(TAG, "onErrorFeedback,errorCode:" + errorCode);

        if (adListener != null && errorCode != null) {
            adListener.onError(errorCode.errorCode,errorCode.errorReason);
        }
    }

    /**
     * Requests native ads and, on success, reports the load and then renders the first returned ad
     * into the listener's container through initAd.
     */
    private void loadNativeUnifiedAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD,adListener);

        NativeUnifiedAD mNativeUnifiedAd = new NativeUnifiedAD(activity, positionInfo.getPositionId(),
                new NativeADUnifiedListener() {

                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> list) {
                        onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS,adListener);

                        GwAdTCLoadData loadData = new GwAdTCLoadData();
                        loadData.setmAdData(list);
                        // The whole list is handed to the caller, but only the first entry is
                        // rendered below; an empty list would make list.get(0) throw.
                        adListener.onAdLoad(loadData,null,positionInfo);

                        // The banner status listener from the slot is reused as the native ad's
                        // click and close listener.
                        initAd(activity,mAdSlot,list.get(0),adListener.setAdContainer(),adListener,mAdSlot.getBannerAdStatusLister());
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtils.e(TAG, "onNoAD ,errorCode:" + adError.getErrorCode() + "; errorMsg:" + adError.getErrorMsg());
                        onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR,adListener);
                        onErrorFeedback(ChinaUtils.getFormatTCErrorInfo(GwAdErrorCode.ERROR_CODE_12,adError),adListener);
                    }

                });
        // The load is asynchronous, so onADLoaded or onNoAD fires later.
        mNativeUnifiedAd.loadData(1);
    }

    /**
     * Replaces whatever is in the listener's container with a new banner view, starts its load and
     * reports onAdLoad at once with that view; ON_LOAD_SUCCESS arrives later from onADReceive, and
     * a failed load still reaches onNoAD after onAdLoad was called.
     */
    private void loadBannerAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        LogUtils.i(TAG, "loadBannerAD");

        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD,adListener);
        // Emptying the container first keeps repeated loads into the same container from stacking
        // banners.
        adListener.setAdContainer().removeAllViews();

        bannerView = new UnifiedBannerView(
                activity,
                positionInfo.getPositionId(),
                new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtils.i(TAG,  "onNoAD errorCode:" + adError.getErrorCode() + "; errorReason:" + adError.getErrorMsg());
                        onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR,adListener);
                        onErrorFeedback(ChinaUtils.getFormatTCErrorInfo(GwAdErrorCode.ERROR_CODE_12,adError),adListener);
                        if (bannerView != null) {
                            bannerView.destroy();
                        }
                    }

                    @Override
                    public void onADReceive() {
                        LogUtils.i(TAG,  "onADReceive");
                        onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS,adListener);
                    }

                    @Override
                    public void onADExposure() {
                        LogUtils.i(TAG,  "onADExposure");
                        adListener.onAdShow();
                        onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD,adListener);
                    }

                    @Override
                    public void onADClosed() {
                        LogUtils.i(TAG,  "onADClosed");
                        if (mAdSlot.getBannerAdStatusLister() != null) {
                            mAdSlot.getBannerAdStatusLister().onADDismissed();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        LogUtils.i(TAG, "onADClicked");
                        if (mAdSlot.getBannerAdStatusLister() != null) {
                            mAdSlot.getBannerAdStatusLister().onAdClicked();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                        LogUtils.i(TAG, "onADLeftApplication");
                    }
                });

        // The banner is attached with a fixed size from getUnifiedBannerLayoutParams before loadAD
        // is called.
        adListener.setAdContainer().addView(bannerView, getUnifiedBannerLayoutParams(activity,mAdSlot));

        bannerView.loadAD();

        GwAdTCLoadData loadData = new GwAdTCLoadData();
        loadData.setBannerView(bannerView);
        // The load data carries the live banner view, so the caller gets it before the SDK has
        // confirmed an ad.
        adListener.onAdLoad(loadData,null,positionInfo);
        LogUtils.i(TAG, "loadBannerAD, bannerView:" + bannerView.hashCode());
    }

    /**
     * Sizes the banner from the slot's configured width, with height width / 6.4 rounded, for
     * example width 720 gives 112.5, which rounds to 113; the screen size and 40dp value are only
     * logged.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity, GwAdSlot mAdSlot) {

        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int settingWidth = mAdSlot.getImageSizeWidth();

        LogUtils.i(TAG, "banner containViewer, screenWidth:" + screenSize.x +
                "; settingWidth:" + settingWidth + "; 40dpSize:" + Utils.dip2px(activity, 40));
        return new FrameLayout.LayoutParams(
                settingWidth,
                Math.round(settingWidth/6.4f)
        );
    }

    /**
     * Inflates the native ad layout into the container and binds the ad data to it.
     */
    private void initAd(Context mContext, GwAdSlot mAdSlot, NativeUnifiedADData ad, ViewGroup mViewContainer, GwAdStatisticsListener adListener, GwAdSdkListener.BannerAdStatusLister adStatusLister) {

        // The layout is inflated for each native ad, so ads shown at the same time keep their own
        // views and the singleton holds no view.
        View inflateView = LayoutInflater.from(mContext).inflate(R.layout.item_render_layout, null);
        // NativeAdContainer is the view the SDK binds the ad to, and the button and media view are
        // updated later by updateAdAction and bindMediaView.
        NativeAdContainer mContainer = inflateView.findViewById(R.id.native_ad_container);
        Button mDownloadButton = inflateView.findViewById(R.id.btn_download);
        MediaView mMediaView = inflateView.findViewById(R.id.gdt_media_view);

        // Clears the target container before the view is attached to it.
        mViewContainer.removeAllViews();
        // A View can have only one parent, and addView throws IllegalStateException otherwise. So
        // the view is detached from any container it is already in.
        if (inflateView.getParent() != null && inflateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) inflateView.getParent()).removeView(inflateView);
            LogUtils.i(TAG,"had remove history parent");
        }
        mViewContainer.addView(inflateView);

        LinearLayout mediaViewll = inflateView.findViewById(R.id.mediaViewll);
        // The cast needs mediaViewll's parent in the layout to be a FrameLayout, otherwise it
        // throws ClassCastException.
        FrameLayout.LayoutParams mediaViewllParams = (FrameLayout.LayoutParams) mediaViewll.getLayoutParams();
        mediaViewllParams.width = mAdSlot.getImageSizeWidth();
        // Integer arithmetic, for example width 900 with a 1280x720 picture gives 900*720/(1280*3)
        // = 648000/3840 = 168; a picture width of 0 throws ArithmeticException.
        mediaViewllParams.height =  mAdSlot.getImageSizeWidth() * ad.getPictureHeight() / (ad.getPictureWidth() * 3);
        mediaViewll.setLayoutParams(mediaViewllParams);

        // renderAdUi searches the container, which now holds the inflated layout, so it must run
        // after addView.
        renderAdUi(mViewContainer,ad,adStatusLister);

        // Only the media area is registered as a click target; taps elsewhere, including the
        // download button, are not passed to the ad.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(mediaViewll);

        ad.bindAdToView(mContext, mContainer, null, clickViews);
        // Exposure reports onAdShow plus ON_SHOW_AD, clicks report ON_CLICK_AD and the status
        // listener, errors go straight to onError with ERROR_CODE_12 formatting, and status
        // changes refresh the button text.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                LogUtils.i(TAG, "onADExposed");

                adListener.onAdShow();
                onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD,adListener);
            }

            @Override
            public void onADClicked() {
                LogUtils.i(TAG, "onADClicked");
                onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD,adListener);
                if (adStatusLister != null) {
                    adStatusLister.onAdClicked();
                }
            }

            @Override
            public void onADError(AdError error) {
                LogUtils.i(TAG, "onADError");
                adListener.onError(ChinaUtils.getFormatTCErrorInfo(GwAdErrorCode.ERROR_CODE_12,error).errorCode,ChinaUtils.getFormatTCErrorInfo(GwAdErrorCode.ERROR_CODE_12,error).errorReason);
            }

            @Override
            public void onADStatusChanged() {
                LogUtils.i(TAG, "onADError");

                updateAdAction(mDownloadButton, ad);
            }
        });

        // Video ads play in the media view
        if (ad.getAdPatternType() == 2) {
            // The media listener only logs; playback events are not forwarded to the caller.
            ad.bindMediaView(mMediaView, getVideoOption(),new NativeADMediaListener() {
                @Override public void onVideoInit() {
                    LogUtils.d(TAG, "onVideoInit: ");
                }
                @Override public void onVideoLoading() {
                    LogUtils.d(TAG, "onVideoLoading: ");
                }
                @Override public void onVideoReady() {
                }
                @Override public void onVideoLoaded(int videoDuration) {
                    LogUtils.d(TAG, "onVideoLoaded: ");
                }
                @Override public void onVideoStart() {
                }
                @Override public void onVideoPause() {
                    LogUtils.d(TAG, "onVideoPause: ");
                }
                @Override public void onVideoResume() {
                    LogUtils.d(TAG, "onVideoResume: ");
                }
                @Override public void onVideoCompleted() {
                    LogUtils.d(TAG, "onVideoCompleted: ");
                }
                @Override public void onVideoError(AdError error) {
                    LogUtils.d(TAG, "onVideoError errorMsg=" + error.getErrorMsg()  + ",errorCode=" + error.getErrorCode());
                }

                @Override
                public void onVideoStop() {
                    LogUtils.d(TAG,"onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    LogUtils.d(TAG,"onVideoClicked");

                }
            });
        }

        // Sets the initial button text at bind time; later changes come from onADStatusChanged.
        updateAdAction(mDownloadButton, ad);
    }

    /**
     * Sets the action button text from the ad's app status.
     *
     * @param button
     * @param ad
     */
    public static void updateAdAction(Button button, NativeUnifiedADData ad) {
        // Non-app ads always get the same label, and app ads are labeled by the status value
        // below.
        if (!ad.isAppAd()) {
            button.setText("\u6d4f\u89c8");
            return;
        }
        switch (ad.getAppStatus()) {
            case 0:
                button.setText("\u4e0b\u8f7d");
                break;
            case 1:
                button.setText("\u542f\u52a8");
                break;
            case 2:
                button.setText("\u66f4\u65b0");
                break;
            case 4:
                // Shows the download progress as a percentage, for example a progress of 37 gives
                // "37%".
                button.setText(ad.getProgress() + "%");
                break;
            case 8:
                button.setText("\u5b89\u88c5");
                break;
            case 16:
                button.setText("\u4e0b\u8f7d\u5931\u8d25\uff0c\u91cd\u65b0\u4e0b\u8f7d");
                break;
            default:
                // Unlisted status values fall back to the same label as non-app ads.
                button.setText("\u6d4f\u89c8");
                break;
        }
    }

    /**
     * Fills the title, description and poster of the inflated layout by ad pattern type and wires
     * the close button.
     */
    private void renderAdUi(ViewGroup viewGroup,final NativeUnifiedADData ad,GwAdSdkListener.BannerAdStatusLister statusLister) {

        // AQuery is rooted at the layout's root view inside the container, so each id below is
        // looked up there.
        AQuery mAQuery = new AQuery(viewGroup.findViewById(R.id.root));
        final int patternType = ad.getAdPatternType();
        // Types 1 and 2 load the poster image, and type 4 clears it. Other pattern types leave the
        // poster, title and description exactly as the layout defines them.
        if (patternType == 1 || patternType == 2) {
            // The arguments skip the memory cache, use the file cache, and give no target width
            // and no fallback image; the callback sets the bitmap only if the poster is still
            // visible when it arrives.
            mAQuery.id(R.id.img_poster).image(ad.getImgUrl(), false, true, 0, 0, new BitmapAjaxCallback() {
                @Override
                protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                    if (iv.getVisibility() == View.VISIBLE) {
                        iv.setImageBitmap(bm);
                    }
                }
            });
            mAQuery.id(R.id.text_title).text(ad.getTitle());
            mAQuery.id(R.id.text_desc).text(ad.getDesc());
        } else if (patternType == 4) {
            mAQuery.id(R.id.img_poster).clear();
            mAQuery.id(R.id.text_title).text(ad.getTitle());
            mAQuery.id(R.id.text_desc).text(ad.getDesc());
        }

        // Closing destroys the ad, empties the whole container, then notifies the status listener,
        // in that order.
        mAQuery.id(R.id.close_iv).clicked(view->{
            if(ad!=null) {
                ad.destroy();
            }

            if(viewGroup!=null) {
                viewGroup.removeAllViews();
            }

            if(statusLister != null) {
                statusLister.onADDismissed();
            }
        });
    }

    /**
     * Builds the playback options for native video ads.
     *
     * @return
     */
    public static VideoOption getVideoOption() {
        // A new VideoOption is built on each call: autoplay muted, with cover image, progress bar
        // and detail page, and without user playback controls.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(0);
        builder.setAutoPlayMuted(true);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);
        return builder.build();
    }

    @Override
    public void onDestroyAdLoader() {
    }

    /**
     * Common statistics path: logs the event and forwards it only when both the listener and the
     * event are non-null.
     */
    private void onStatisFeedback(AdStatisticsEvent statisticsEvent, GwAdStatisticsListener adListener) {
        LogUtils.i(TAG, "onStatisFeedback,AdStatisticsEvent:" + statisticsEvent);

        if(adListener !=null && statisticsEvent!=null) {
            adListener.onAdStatisticsEvent(statisticsEvent);
        }
    }
}
