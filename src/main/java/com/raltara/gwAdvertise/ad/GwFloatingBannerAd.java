/*
 * Loads one floating banner ad for an ad position. It validates its inputs, asks DHSender for the
 * ad description and checks the returned entity. It then inflates a banner layout into the
 * caller's container and has Glide load the image into it. Progress and outcome go to an optional
 * GwFloatingBannerAdListener through onAdLoad, onAdShowed, onNoAd, onError, onTimeOut and
 * onAdClick. The isLoadingFinished flag is shared by every step: loadAd refuses to start while it
 * is false, and the timeout, success and finishing-error paths set it back to true, after which
 * late Glide callbacks are ignored. A TimeOutUtil started by each load ends the attempt if no
 * image arrives in time.
 */
package com.raltara.gwAdvertise.ad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.JsonObject;
import com.obdero.http.DHSender;
import com.obdero.http.DHSubscriberListener;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;
import com.raltara.gwAdvertise.listener.GwFloatingBannerAdListener;
import com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode;
import com.raltara.gwAdvertise.utils.TimeOutUtil;
import com.raltara.gwAdvertise.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * 悬浮并中间广告实现类
 *
 */
public class GwFloatingBannerAd implements TimeOutUtil.OnTimeOutCallback, LifecycleObserver {
    private static final String TAG = "GwFloatingBannerAd";
    private Activity activity = null;
    private String appId = null;
    private String positionId = null;
    /**
     * Created in the constructor and shared with TimeOutUtil, so timeout callbacks arrive through
     * this Handler.
     */
    private Handler mHandler = null;
    private ViewGroup adContainner = null;
    /**
     * Drives the load deadline; its callback is this object's onTimeOut.
     */
    private TimeOutUtil timeOutUtil = null;
    private View contentView = null;
    private TextView mClose = null;
    private ImageView mIvDisplayView = null;
    /**
     * Captured in onStart so that onTimeOut and the ON_DESTROY handler can cancel the in-flight
     * ad-info request.
     */
    private Disposable uploadAdInfoDisposable = null;
    /**
     * Set true only when Glide delivers the image; the click handler reports onAdClick only while
     * it is true.
     */
    private boolean loadedSuccessful = false;
    /**
     * True while idle and false from the moment a load starts until it succeeds, times out or ends
     * with a finishing error. It starts true so that the first loadAd may proceed.
     */
    private boolean isLoadingFinished = true;
    private GwFloatingBannerAdListener adListener = null;
    private GwAdInfoEntity gwAdInfo = null;
    private int contentWidth = 0;//contentWidth<=0时，使用adContainner测量的宽度
    private int contentHeight = 0;//contentHeight<=0时，使用adContainner测量的高度

    /**
     * 构造函数
     *
     * @param activity    当前activity
     * @param appId       应用ID
     * @param positionId  广告位ID
     * @param containner  广告容器
     * @param loadTimeOut 加载超时时间
     */
    public GwFloatingBannerAd(Activity activity, String appId, String positionId, ViewGroup containner, int loadTimeOut, int contentWidth, int contentHeight) {
        this.activity = activity;
        this.appId = appId;
        this.positionId = positionId;
        this.adContainner = containner;
        this.mHandler = new Handler();
        // Non-positive timeouts fall back to 5000; for example, the four-argument constructor
        // passes 0 and gets 5000.
        loadTimeOut = loadTimeOut <= 0 ? 5000 : loadTimeOut;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        timeOutUtil = new TimeOutUtil(mHandler, loadTimeOut);
        timeOutUtil.setCallback(this);
        loadedSuccessful = false;
        isLoadingFinished = true;
    }

    /**
     * Passes zeros, so the timeout becomes the default and the banner size is measured from the
     * container.
     */
    public GwFloatingBannerAd(Activity activity, String appId, String positionId, ViewGroup containner) {
        this(activity, appId, positionId, containner, 0, 0, 0);
    }

    /**
     * Takes effect at the next setContentView; a value of zero or less makes it measure the
     * container again.
     */
    public void setContentWH(int w, int h) {
        this.contentWidth = w;
        this.contentHeight = h;
    }

    /**
     * 加载悬浮广告
     */
    public void loadFloatingBannerAd() {
        // Uses whatever listener was set earlier; with none, results are only logged.
        loadAd();
    }

    /**
     * 加载悬浮广告
     */
    public void loadFloatingBannerAd(GwFloatingBannerAdListener adListener) {
        this.adListener = adListener;
        loadAd();
    }

    /**
     * 设置广告监听
     */
    public void setAdListener(GwFloatingBannerAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * These lifecycle methods run only after loadAd has registered this object on an
     * AppCompatActivity; all but ON_DESTROY just log.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onActivitOnCreated() {
        LogUtils.i(TAG, "onActivitOnCreated");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onActivitOnResume() {
        LogUtils.i(TAG, "onActivitOnResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onActivitOnPaused() {
        LogUtils.i(TAG, "onActivitOnPaused");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onActivitOnStop() {
        LogUtils.i(TAG, "onActivitOnStop");
    }

    /**
     * On destroy, the only cleanup is disposing the ad-info request captured in onStart.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onActivitOnDestroy() {
        LogUtils.i(TAG, "onActivitOnDestroy");
        if (null != uploadAdInfoDisposable && !uploadAdInfoDisposable.isDisposed()) {
            uploadAdInfoDisposable.dispose();
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins, each ending the load: no activity
     * gives 1002, an empty appId 1000, an empty positionId 1003 and no container 1001.
     */
    private void loadAd() {
        if (null == activity) {
            LogUtils.e(TAG, "null == activity");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1002);
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            LogUtils.e(TAG, "app id is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1000);
            return;
        }

        if (TextUtils.isEmpty(positionId)) {
            LogUtils.e(TAG, "positionId is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1003);
            return;
        }

        if (null == adContainner) {
            LogUtils.e(TAG, "adContainner is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1001);
            return;
        }

        // Passing false reports 1011 but leaves the running load's flag and timer alone, so the
        // earlier attempt still completes or times out.
        if (!isLoadingFinished) {
            LogUtils.e(TAG, "isLoadingFinished:" + isLoadingFinished);
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1011, false);
            return;
        }

        // Plain Activity hosts are never observed, so the ON_DESTROY cleanup applies only to
        // AppCompatActivity.
        if (activity instanceof AppCompatActivity) {
            LogUtils.i(TAG, "register lifecycle");
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }

        // Set before the request goes out, so a second loadAd made while it is pending hits the
        // 1011 branch.
        isLoadingFinished = false;

        //开始计时
        timeOutUtil.startTiming();

        //上传请求获取广告信息
        DHSender.getInstance().getSelfAdvInfo(appId, positionId, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                // Kept so the request can be disposed on timeout or activity destroy.
                uploadAdInfoDisposable = d;
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // A null body and an unparseable body both map to 1005, which reaches the listener
                // as onNoAd rather than onError.
                LogUtils.i(TAG, "jsonObject:" + jsonObject);

                //获取同步信息失败
                if (null == jsonObject) {
                    LogUtils.i(TAG, "null == jsonObject");
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
                    return;
                }

                //解析信息
                GwAdInfoEntity adInfoEntity = Utils.JsonToEntity(jsonObject.toString(), GwAdInfoEntity.class);


                //解析信息失败
                if (null == adInfoEntity) {
                    LogUtils.i(TAG, "null == adInfoEntity");
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
                    return;
                }


                //code不为0,表示请求取消息失败
                if (0 != adInfoEntity.getCode()) {
                    // Only code 0 goes on to displayAdData; any other code in a parsed reply ends
                    // the load with 1006.
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1006);
                } else {
                    displayAdData(adInfoEntity);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.i(TAG, "throwable:" + throwable.getMessage());
                // Request failures end the load with 1004; the throwable itself is only logged.
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1004);
            }
        }, true);

    }

    /**
     * The default overload ends the current load.
     */
    private void onLoadError(GwAdvertiseErrorCode errorCode) {
        onLoadError(errorCode, true);
    }

    /**
     * When isReviseFinishedFlag is true, the current load ends and a new one may start.
     * ERROR_CODE_1005 is reported as onNoAd, and every other code goes to onError. The timeout
     * task is cancelled only when isReviseFinishedFlag is true.
     */
    private void onLoadError(GwAdvertiseErrorCode errorCode, boolean isReviseFinishedFlag) {
        // The flag is cleared before the listener runs, and the timer is cancelled after it.
        if (isReviseFinishedFlag) {
            isLoadingFinished = true;
        }

        // If the error code or the listener is null, the load still finishes but nobody is told.
        if (null != errorCode && null != adListener) {
            if (GwAdvertiseErrorCode.ERROR_CODE_1005.equals(errorCode)) {
                adListener.onNoAd();
            } else {
                adListener.onError(errorCode.errorCode, errorCode.errorReason);
            }
        }
        if (isReviseFinishedFlag) {
            timeOutUtil.cancelTask();
        }
    }

    @Override
    public void onTimeOut() {
        LogUtils.i(TAG, "onTimeOut");
        isLoadingFinished = true;
        if (null != uploadAdInfoDisposable && !uploadAdInfoDisposable.isDisposed()) {
            uploadAdInfoDisposable.dispose();
        }

        if (null != adListener) {
            adListener.onTimeOut();
        }
    }

    /**
     * Validation order: missing data gives 1005 (onNoAd), any advType other than 4 gives 1013 and
     * an empty url gives 1010. Only after these checks is onAdLoad fired, so a listener can still
     * get an error or a timeout after onAdLoad.
     */
    private void displayAdData(GwAdInfoEntity adInfoEntity) {

        if (null == adInfoEntity.getData()) {
            LogUtils.i(TAG, "null == adInfoEntity.getData()");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
            return;
        }

        if (4 != adInfoEntity.getData().getAdvType()) {
            LogUtils.i(TAG, "current position is not splash position id");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1013);
            return;
        }

        if (TextUtils.isEmpty(adInfoEntity.getData().getUrl())) {
            LogUtils.i(TAG, "the url of ad is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1010);
            return;
        }

        if (null != adListener) {
            adListener.onAdLoad(adInfoEntity);
        }

        // Stored for loadPictureAd and the click handler. The extension is overwritten with ".jpg"
        // before the checks below, so for fileType 1 both the empty check and the format check see
        // ".jpg".
        gwAdInfo = adInfoEntity;
        adInfoEntity.getData().setExtendName(".jpg"); //设置扩展名
        //广告类型
        if (2 == adInfoEntity.getData().getFileType()) {
            loadVideoAd();
        } else if (1 == adInfoEntity.getData().getFileType()) {
            if (TextUtils.isEmpty(adInfoEntity.getData().getExtendName())) {
                LogUtils.i(TAG, "file format is null :" + adInfoEntity.getData().getExtendName());
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1009);
                return;
            }

            // Matching is case-insensitive through toLowerCase, so ".JPG" would match; any value
            // other than png, jpg or gif ends with 1009.
            if (!".png".equals(adInfoEntity.getData().getExtendName().toLowerCase())
                    && !".jpg".equals(adInfoEntity.getData().getExtendName().toLowerCase())
                    && !".gif".equals(adInfoEntity.getData().getExtendName().toLowerCase())) {
                LogUtils.i(TAG, "don't support file format :" + adInfoEntity.getData().getExtendName());
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1009);
                return;
            }

            loadPictureAd();
        } else {
            // Any fileType other than 1 or 2 ends the load with 1008.
            LogUtils.i(TAG, "don't support file type:" + adInfoEntity.getData().getFileType());
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1008);
        }
    }

    /**
     * Clears the container and builds a fresh banner on each picture load, so the views and the
     * click listener are recreated every time.
     */
    private void setContentView() {
        //移除原有的View
        adContainner.removeAllViews();

        // Example: with contentWidth 0 and the container measured at 720x400, the size is 720x400.
        // Measured at 720x0, the height falls back to the width, giving 720x720. Measured at 0x0,
        // before layout, it is 300x300. The results are written back into the fields, so later
        // loads reuse them instead of measuring again.
        if (contentWidth <= 0 || contentHeight <= 0) {
            contentWidth = adContainner.getMeasuredWidth();
            contentHeight = adContainner.getMeasuredHeight();
            contentWidth = contentWidth > 0 ? contentWidth : 300;
            contentHeight = contentHeight > 0 ? contentHeight : contentWidth;
        }
        LogUtils.i(TAG, "contentWidth:" + contentWidth + "; contentHeight:" + contentHeight);
        //设置界面显示的宽高
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(contentWidth, contentHeight);
        //创建View
        contentView = LayoutInflater.from(activity).inflate(com.raltara.GWAdSDK.R.layout.layout_gw_banner, null);

        //添加View
        adContainner.addView(contentView, lp);

        mClose = (TextView) contentView.findViewById(com.raltara.GWAdSDK.R.id.tv_close);
        mIvDisplayView = (ImageView) contentView.findViewById(com.raltara.GWAdSDK.R.id.iv_content);


        // onAdClick is reported only after the image has shown, but opening the link in the
        // browser for openWayType 2 depends only on gwAdInfo.
        mIvDisplayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.i(TAG, "onAdClick,loadedSuccessful:" + loadedSuccessful);
                if (null != adListener && loadedSuccessful) {
                    adListener.onAdClick(null != gwAdInfo ? gwAdInfo.getData().getLinkUrl() : null, gwAdInfo.getData().getOpenWayType());
                }

                if (null != gwAdInfo && 2 == gwAdInfo.getData().getOpenWayType()) {
                    LogUtils.i(TAG, "onAdClick,open link in browse");
                    Utils.openUrlInBrowse(activity, gwAdInfo.getData().getLinkUrl());
                }

            }
        });
        // FIT_XY scales each axis on its own, so the image fills the exact size computed above
        // without keeping its aspect ratio.
        mClose.setVisibility(View.GONE);
        mIvDisplayView.setScaleType(ImageView.ScaleType.FIT_XY);

    }

    /**
     * 加载视频广告
     */
    private void loadVideoAd() {
        LogUtils.i(TAG, "loadVideoAd");
        //暂不支持
    }

    /**
     * 加载图片广告
     */
    private void loadPictureAd() {
        // linkUrl is captured now, so onAdShowed reports the link belonging to this load.
        String pictureUrl = gwAdInfo.getData().getUrl();
        String linkUrl = gwAdInfo.getData().getLinkUrl();
        LogUtils.i(TAG, "loadPictureAd,fileFormat:" + gwAdInfo.getData().getExtendName());
        ".gif".equals(gwAdInfo.getData().getExtendName().toLowerCase());

        // The banner view must exist before Glide targets mIvDisplayView.
        setContentView();

        // Both callbacks return false, so Glide still applies the image or error handling to the
        // ImageView itself.
        RequestListener pictureListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (null != e) {
                    e.printStackTrace();
                    onLoadAdDataFailed(e.getMessage());
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                onLoadAdDataSuccessful(linkUrl);
                return false;
            }
        };


        LogUtils.d(TAG, "loadPictureAd pictureUrl:" + pictureUrl);

        // Using the application context means the Glide request is tied to the application's
        // lifecycle rather than the activity's.
        RequestBuilder<Drawable> mRequest = Glide.with(activity.getApplicationContext())
                .load(pictureUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        // A signature taken from the current time gives every request its own cache key, so an
        // entry cached by an earlier load of the same URL is not matched.
        mRequest.signature(new ObjectKey(System.currentTimeMillis()))
                .listener(pictureListener)
                .into(mIvDisplayView);
    }

    /**
     * If the load already finished, for example by timeout, a late failure is dropped; otherwise
     * the load ends with 1010, the same code used for an empty URL.
     */
    private void onLoadAdDataFailed(String reason) {
        LogUtils.i(TAG, "onLoadAdDataFailed,reason:" + reason + "; isLoadingFinished:" + isLoadingFinished);
        if (isLoadingFinished) {
            return;
        }
        onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1010);
    }

    /**
     * Sets loadedSuccessful to enable click reporting, finishes the load and cancels the timer
     * before firing onAdShowed. The guard drops an image that arrives after the load has ended.
     */
    private void onLoadAdDataSuccessful(String linkUrl) {
        LogUtils.i(TAG, "onLoadAdDataSuccessful, isLoadingFinished:" + isLoadingFinished);
        if (isLoadingFinished) {
            return;
        }
        loadedSuccessful = true;
        isLoadingFinished = true;
        timeOutUtil.cancelTask();
        if (null != adListener) {
            adListener.onAdShowed(linkUrl);
        }

    }


}
