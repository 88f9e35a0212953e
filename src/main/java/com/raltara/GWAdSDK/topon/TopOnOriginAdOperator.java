/*
 * Loads one native ad for a banner-style slot into the container the statistics listener supplies,
 * then renders it about 2.5 seconds later whether or not the load callback has fired. `load`
 * creates a hidden `ATNativeAdView`, the request and a close button. A one-shot timer then reads
 * the ad on the main thread and renders it either as an express ad or into an inflated layout
 * filled by `bindSelfRenderView`. The load callbacks, the close paths and the timer share the
 * `TopOnOriginAdData` holder and two one-element arrays. The error text and the timed-out flag
 * live in those arrays, so success and failure are each reported once per attempt.
 */
package com.raltara.GWAdSDK.topon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.raltara.GWAdSDK.R;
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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static helpers; each `load` call builds its own request, views and shared state, so
 * calls for different slots share nothing.
 */
public class TopOnOriginAdOperator {

    private final static String TAG = "TopOnOriginAdOperator";

    /**
     * Starts one load and returns at once. Success, failure, impressions, clicks and dismissal all
     * arrive later through `adListener`, the slot's banner listener and `loadOriginAdListener`.
     * The caller must pass a non-null `positionInfo` and `mAdSlot`, since both are read before any
     * check. `activity` is used later on the main thread to inflate and render.
     */
    public static void load(final Activity activity, final GwAdPositionInfo positionInfo, final GwAdSlot mAdSlot, final GwAdStatisticsListener adListener, final OnLoadOriginAdListener loadOriginAdListener) {
        LogUtils.i(TAG, "TopOn OriginAd start load:" + positionInfo.getPositionId());

        // With no listener there is no container to draw into, so nothing is reported, created or
        // requested.
        if (adListener == null) {
            LogUtils.e(TAG, "TonOn OriginAd adListener null");
            return;
        }
        // May be null; every use below checks it first.
        GwAdSdkListener.BannerAdStatusLister bannerAdStatusLister = mAdSlot.getBannerAdStatusLister();
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        // Created before the request so that the timed render step and the close paths all refer
        // to this same view.
        ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(activity);
        //注意：在banner/feed信息流/开屏全屏视频广告中，请确保添加关闭按钮的显示
        //点击关闭按钮以后一定要Remove ATNativeAdView的视图，及在Remove以后要销毁Native Ad
        final ViewGroup mAdContainer = adListener.setAdContainer();
        // Clears whatever an earlier load left in the container before this attempt adds its own
        // views.
        mAdContainer.removeAllViews();
        // Shared holder for the `ATNative` request. Every close, dislike and failure path calls
        // `destroyAd` on it.
        TopOnOriginAdData adLoadData = new TopOnOriginAdData();
        final ATNative atNative;
        // One-element array so the load-failure callback can store the library's error text and
        // the timed check can read it later.
        final String[] errorMsg = new String[1];
        // Set once the timed check has reported an error and destroyed the ad; a later load is
        // then ignored.
        final boolean[] loadTimedOut = new boolean[1];
        atNative = new ATNative(activity, positionInfo.getPositionId(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtils.i(TAG, "onNativeAdLoaded");
                // The timed check may already have reported an error for this attempt. In that
                // case a late success is dropped, so the listener never gets both outcomes.
                if (loadTimedOut[0]) {
                    return;
                }
                // Reports load success with a fresh `TopOnOriginAdData`; rendering is still left
                // to the timed check below.
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                adListener.onAdLoad(adLoadData, null, positionInfo);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtils.i(TAG, "onNativeAdLoadFail error:" + adError.getFullErrorInfo());
                // The failure is only recorded here. The timed check reports it when it finds no
                // ad, under error code 25 with this text.
                errorMsg[0] = adError.getFullErrorInfo();
                adLoadData.destroyAd();
            }
        });
        // Must be set before any path calls `destroyAd`, so the holder knows which request to
        // destroy.
        adLoadData.setATNative(atNative);
        // The close button tells the banner listener the ad was dismissed and destroys the
        // request.
        CloseViewUtil.showCloseView(activity, mAdContainer, () -> {
            if (bannerAdStatusLister != null) {
                bannerAdStatusLister.onADDismissed();
            }
            LogUtils.i(TAG, "showCloseView 在消失的时候销毁atNativeAd");
            adLoadData.destroyAd();
        });
        // size hints passed to the ad networks
        Map<String, Object> localMap = new HashMap<>();
        // The slot's image width is the only slot value passed on to the networks; the two height
        // keys get fixed values.
        int width = mAdSlot.getImageSizeWidth();
        mAdSlot.getImageSizeHeight();
        localMap.put("key_width", width);
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", -2);

        atNative.setLocalExtra(localMap);
        // Kept hidden until the ad has been rendered, so only the close button shows while the
        // request runs.
        anyThinkNativeAdView.setVisibility(View.GONE);
        // The view was just created, so it has no parent yet and is always added here, sized by
        // `getUnifiedBannerLayoutParams`.
        if (anyThinkNativeAdView.getParent() == null) {
            mAdContainer.addView(anyThinkNativeAdView, getUnifiedBannerLayoutParams(activity, mAdSlot));
        }
        // The request starts only after the view is in the container. The fixed 2500 ms timer
        // below then decides the outcome, instead of the load callbacks.
        atNative.makeAdRequest();

        // give the request time to complete, then render whatever ad is available
        Observable.timer(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Checks for a ready ad exactly once with no retry. An ad that arrives
                        // after this moment is never rendered.
                        Single
                                .create((SingleOnSubscribe<NativeAd>) emitter -> {
                                    NativeAd nativeAd = atNative.getNativeAd();
                                    if (nativeAd != null) {
                                        emitter.onSuccess(nativeAd);
                                    } else {
                                        emitter.onError(new Throwable("native ad is null"));
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<NativeAd>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onSuccess(NativeAd nativeAd) {
                                        // Hands the ad to the caller before its listeners are
                                        // attached and before it is rendered.
                                        if (loadOriginAdListener != null) {
                                            loadOriginAdListener.onLoadAck(nativeAd);
                                        }
                                        nativeAd.setNativeEventListener(new ATNativeEventListener() {
                                            @Override
                                            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                                                // An impression is counted only when the library
                                                // reports one, not when the view is made visible.
                                                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                                                adListener.onAdShow();
                                                LogUtils.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                                            }

                                            @Override
                                            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                                                LogUtils.i(TAG, "native ad onAdClicked:\n" + entity.toString());
                                                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                                                if (bannerAdStatusLister != null) {
                                                    bannerAdStatusLister.onAdClicked();
                                                }
                                            }

                                            @Override
                                            public void onAdVideoStart(ATNativeAdView view) {
                                                LogUtils.i(TAG, "native ad onAdVideoStart");
                                            }

                                            @Override
                                            public void onAdVideoEnd(ATNativeAdView view) {
                                                LogUtils.i(TAG, "native ad onAdVideoEnd");
                                            }

                                            @Override
                                            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                                                LogUtils.i(TAG, "native ad onAdVideoProgress:" + progress);
                                            }
                                        });
                                        // The close button inside the ad removes the ad view from
                                        // its parent, tells the banner listener it was dismissed
                                        // and destroys the request.
                                        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                                            @Override
                                            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                                                LogUtils.i(TAG, "native ad onAdCloseButtonClick:");
                                                if (view.getParent() != null) {
                                                    ((ViewGroup) view.getParent()).removeView(view);
                                                }
                                                if (bannerAdStatusLister != null) {
                                                    bannerAdStatusLister.onADDismissed();
                                                }
                                                adLoadData.destroyAd();
                                            }
                                        });
                                        // Rendering errors are only logged. The view is still made
                                        // visible afterwards, and no error reaches `adListener`.
                                        try {
                                            LogUtils.i(TAG, "nativeAd.isNativeExpress():" + nativeAd.isNativeExpress());
                                            // Express ads bring their own layout and need no
                                            // prepare info. Self-rendered ads are built from the
                                            // ad's material into the local layout.
                                            if (nativeAd.isNativeExpress()) {
                                                LogUtils.i(TAG, "topOn express ad");
                                                nativeAd.renderAdContainer(anyThinkNativeAdView, null);
                                                nativeAd.prepare(anyThinkNativeAdView, null);
                                            } else {
                                                ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();
                                                // Inflated with no parent, so `renderAdContainer`
                                                // can place it inside `anyThinkNativeAdView`.
                                                View view = LayoutInflater.from(activity).inflate(R.layout.native_ad_item, null);
                                                bindSelfRenderView(activity, nativeAd.getAdMaterial(), view, nativePrepareInfo);
                                                nativeAd.renderAdContainer(anyThinkNativeAdView, view);
                                                nativeAd.prepare(anyThinkNativeAdView, nativePrepareInfo);
                                                LogUtils.i(TAG, "topOn not express ad");
                                            }
                                        } catch (Exception e) {
                                            LogUtils.i(TAG, "e:" + e.getMessage());
                                        }
                                        // Shows the view even when rendering failed, so the
                                        // container may show an empty area above the close button.
                                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Set first so that a late `onNativeAdLoaded` for this
                                        // attempt reports nothing.
                                        loadTimedOut[0] = true;
                                        mAdContainer.removeAllViews();
                                        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                                        // If the load failed, error code 25 is reported with the
                                        // library's message. Otherwise the load had not finished
                                        // in time, and -1 is reported with the message "native ad
                                        // is null".
                                        if (errorMsg[0] != null) {
                                            LogUtils.d(TAG, "onError: errorCode = " + GwAdErrorCode.ERROR_CODE_25.getErrorCode() + "; errorReason = " + errorMsg[0]);
                                            adListener.onError(GwAdErrorCode.ERROR_CODE_25.getErrorCode(), errorMsg[0]);
                                        } else {
                                            adListener.onError(-1, e.getMessage());
                                        }
                                        // Destroys the request so that a load still running cannot
                                        // be shown later.
                                        adLoadData.destroyAd();
                                    }

                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        mAdContainer.removeAllViews();
                        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                        if (errorMsg[0] != null) {
                            LogUtils.d(TAG, "onError: errorCode = " + GwAdErrorCode.ERROR_CODE_25.getErrorCode() + "; errorReason = " + errorMsg[0]);
                            adListener.onError(GwAdErrorCode.ERROR_CODE_25.getErrorCode(), errorMsg[0]);
                        } else {
                            adListener.onError(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 自渲染的代码
     *
     * @param context             使用activity
     * @param adMaterial          广告素材
     * @param selfRenderView      要渲染到页面的View
     * @param nativePrepareInfo   填充的Info信息
     */
    private static void bindSelfRenderView(Context context, ATNativeMaterial adMaterial, View selfRenderView, ATNativePrepareInfo nativePrepareInfo) {
        // The 5 dp padding on each side is why `maxWidth` below subtracts 10 dp from the screen
        // width.
        int margin = Utils.dip2px(context, 5);
        selfRenderView.setPadding(margin, margin, margin, margin);
        TextView titleView = (TextView) selfRenderView.findViewById(R.id.native_ad_title);
        TextView descView = (TextView) selfRenderView.findViewById(R.id.native_ad_desc);
        TextView ctaView = (TextView) selfRenderView.findViewById(R.id.native_ad_install_btn);
        TextView noticeView = (TextView) selfRenderView.findViewById(R.id.native_ad_from);
        FrameLayout iconImageContainer = (FrameLayout) selfRenderView.findViewById(R.id.native_ad_image);
        FrameLayout mainImageContainer = (FrameLayout) selfRenderView.findViewById(R.id.native_ad_content_image_area);
        ATNativeImageView logoImageView = (ATNativeImageView) selfRenderView.findViewById(R.id.native_ad_logo);
        View closeView = selfRenderView.findViewById(R.id.native_ad_close);

        // Collects only the views that actually got content. Hidden parts are left out, so they
        // are never registered as click targets.
        List<View> clickViewList = new ArrayList<>();
        // title
        String title = adMaterial.getTitle();
        // Each text field follows the same rule: if it has content, it is shown and registered
        // with the prepare info; if it is empty, it becomes GONE and is not registered.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            nativePrepareInfo.setTitleView(titleView);
            clickViewList.add(titleView);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // desc
        String mainText = adMaterial.getDescriptionText();
        if (!TextUtils.isEmpty(mainText)) {
            descView.setText(mainText);
            nativePrepareInfo.setDescView(descView);
            clickViewList.add(descView);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        // iconImage
        View adIconView = adMaterial.getAdIconView();
        String iconImageUrl = adMaterial.getIconImageUrl();
        iconImageContainer.removeAllViews();
        ATNativeImageView iconImage = new ATNativeImageView(context);

        // A view supplied by the network wins over an icon URL. INVISIBLE is used when neither
        // exists, so the icon keeps its space in the layout.
        if (adIconView != null) {
            iconImageContainer.addView(adIconView);
            nativePrepareInfo.setIconView(adIconView);
            clickViewList.add(adIconView);
            iconImageContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(iconImageUrl)) {
            iconImageContainer.addView(iconImage);
            iconImage.setImage(iconImageUrl);
            nativePrepareInfo.setIconView(iconImage);
            clickViewList.add(iconImage);
            iconImageContainer.setVisibility(View.VISIBLE);
        } else {
            iconImageContainer.setVisibility(View.INVISIBLE);
        }

        // cta
        String ctaText = adMaterial.getCallToActionText();
        if (!TextUtils.isEmpty(ctaText)) {
            ctaView.setText(ctaText);
            nativePrepareInfo.setCtaView(ctaView);
            clickViewList.add(ctaView);
            ctaView.setVisibility(View.VISIBLE);
        } else {
            ctaView.setVisibility(View.GONE);
        }

        View videoView = adMaterial.getAdMediaView(mainImageContainer);
        int mainImageHeight = adMaterial.getMainImageHeight();
        int mainImageWidth = adMaterial.getMainImageWidth();
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(context, 10);//减去margin
        FrameLayout.LayoutParams params;
        // Only landscape images are scaled to the screen width. For example, a 1280×720 image with
        // `maxWidth` 1060 gives a height of 720*1060/1280 = 596.
        if (mainImageWidth > 0 && mainImageHeight > 0 && mainImageWidth > mainImageHeight) {
            int height = mainImageHeight * maxWidth / mainImageWidth;
            params = new FrameLayout.LayoutParams(maxWidth, height);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int height = maxWidth * 600 / 1024;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
        }

        // Clears the container before the media view or image is added, so views from an earlier
        // render do not pile up.
        mainImageContainer.removeAllViews();

        if (videoView != null) {
            // A view can have only one parent on Android, so the media view is detached from any
            // earlier parent before it is added here.
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            // The media view is centred and registered as clickable, but it is not passed to the
            // prepare info as the main image view.
            params.gravity = Gravity.CENTER;
            videoView.setLayoutParams(params);
            mainImageContainer.addView(videoView, params);
            clickViewList.add(videoView);
            mainImageContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(adMaterial.getMainImageUrl())) {
            ATNativeImageView mainImage = new ATNativeImageView(context);
            mainImage.setImage(adMaterial.getMainImageUrl());
            mainImage.setLayoutParams(params);
            mainImageContainer.addView(mainImage, params);
            nativePrepareInfo.setMainImageView(mainImage);
            clickViewList.add(mainImage);
            mainImageContainer.setVisibility(View.VISIBLE);
        } else {
            mainImageContainer.removeAllViews();
            mainImageContainer.setVisibility(View.GONE);
        }

        String choiceImageUrl = adMaterial.getAdChoiceIconUrl();
        Bitmap adLogoBitmap = adMaterial.getAdLogo();
        // An AdChoices URL wins over the logo bitmap. Only the URL case registers `logoImageView`
        // with the prepare info.
        if (!TextUtils.isEmpty(choiceImageUrl)) {
            logoImageView.setImage(choiceImageUrl);
            nativePrepareInfo.setAdLogoView(logoImageView);
            logoImageView.setVisibility(View.VISIBLE);
        } else if (adLogoBitmap != null) {
            logoImageView.setImageBitmap(adLogoBitmap);
            logoImageView.setVisibility(View.VISIBLE);
        } else {
            logoImageView.setImageBitmap(null);
            logoImageView.setVisibility(View.GONE);
        }

        // ad source label
        String textNotice = adMaterial.getAdFrom();
        if (!TextUtils.isEmpty(textNotice)) {
            noticeView.setText(textNotice);
            noticeView.setVisibility(View.VISIBLE);
        } else {
            noticeView.setVisibility(View.GONE);
        }
        // Registered even when hidden, unlike the other text views.
        nativePrepareInfo.setAdFromView(noticeView);
        // The choice icon is placed in a 40×10 dp box in the bottom-right corner.
        FrameLayout.LayoutParams choiceParams = new FrameLayout.LayoutParams(Utils.dip2px(context, 40), Utils.dip2px(context, 10));
        choiceParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        nativePrepareInfo.setChoiceViewLayoutParams(choiceParams);

        // The layout's own close view is handed to the library, which reports taps on it through
        // the dislike listener set in `load`.
        nativePrepareInfo.setCloseView(closeView);
        nativePrepareInfo.setClickViewList(clickViewList);
        if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
            List<View> ctaViewList = new ArrayList<>();
            ctaViewList.add(ctaView);
            ((ATNativePrepareExInfo) nativePrepareInfo).setCreativeClickViewList(ctaViewList);
        }
    }

    /**
     * Gives the ad view the slot's image width as its layout width and lets its height wrap the
     * content; the screen size read here is not used in the result.
     */
    private static ViewGroup.LayoutParams getUnifiedBannerLayoutParams(Activity activity, final GwAdSlot mAdSlot) {
        WindowManager systemService = activity.getWindowManager();
        Point outSize = new Point();
        systemService.getDefaultDisplay().getSize(outSize);
        int widthInDp = mAdSlot.getImageSizeWidth();
        LogUtils.i(TAG, "banner containViewer, width:" + widthInDp + "; height:" + mAdSlot.getImageSizeHeight());
        return new ViewGroup.LayoutParams(widthInDp, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lets the caller receive the ad object on the main thread as soon as the timed check finds
     * it.
     */
    public interface OnLoadOriginAdListener {
        /**
         * Called at most once per load, and only when an ad was ready when the timer fired.
         */
        void onLoadAck(NativeAd nativeAd);
    }
}
