/*
 * Fetches one banner ad's description from the server for an app id and position id, checks it,
 * then inflates a banner view into the caller's container and loads the image with Glide,
 * reporting each stage to a GwBannerAdListener. A load runs from loadAd through the network
 * callback to displayAdData, then loadPictureAd and setContentView, and ends in
 * onLoadAdDataSuccessful, onLoadError or onTimeOut. These paths share the isLoadingFinished flag,
 * the TimeOutUtil timer and the request Disposable: the path that ends a load sets the flag and
 * stops the timer or request, and later callbacks see the flag and return. The constructor creates
 * a Handler, so it must run on a thread with a Looper.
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
import com.raltara.GWAdSDK.R;
import com.raltara.gwAdvertise.GwAdConstant;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;
import com.raltara.gwAdvertise.listener.GwBannerAdListener;
import com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode;
import com.raltara.gwAdvertise.utils.TimeOutUtil;
import com.raltara.gwAdvertise.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import static com.raltara.gwAdvertise.GwAdvertiseManager.DEFAULT_BANNER_W_SCALE_H;
import static com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode.ERROR_CODE_1000;
import static com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode.ERROR_CODE_1001;
import static com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode.ERROR_CODE_1002;
import static com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode.ERROR_CODE_1003;
import static com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode.ERROR_CODE_1004;
import static com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode.ERROR_CODE_1005;
import static com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode.ERROR_CODE_1006;
import static com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode.ERROR_CODE_1008;
import static com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode.ERROR_CODE_1009;
import static com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode.ERROR_CODE_1010;
import static com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode.ERROR_CODE_1011;
import static com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode.ERROR_CODE_1012;

/**
 * Describe:个人中心小广告、设备列表小广告
 */

public class GwBannerAd implements TimeOutUtil.OnTimeOutCallback, LifecycleObserver {

    /**
     * isLoadingFinished false means a load is in progress; the success, error and timeout paths set
     * it back to true.
     */
    private static final String TAG = "GwBannerAd";

    /**
     * Used for lifecycle registration, view inflation, screen width and opening the browser; if it
     * is null, loadAd fails with 1002.
     */
    private Activity activity;
    /**
     * May stay null; every callback site checks it first, so a load without a listener still shows
     * the banner.
     */
    private GwBannerAdListener adListener = null;
    private ViewGroup adContainner;//当前广告的父容器
    private View contentVeiw;//当前内容View,已添加到adContainner中
    private String appId;//App Id
    private String positionId;//广告位标识
    private boolean isLoadingFinished;//加载过程是否结束;开启加载到向用户下发了加载结果回调属于加载过程
    private TextView mClose;//关闭按钮
    private ImageView mIvDisplayView;//展示ImageView
    private GwAdInfoEntity gwAdInfo;//广告信息
    /**
     * Gates the close and click callbacks; it is set to true only in onLoadAdDataSuccessful and is
     * never reset afterwards.
     */
    private boolean loadedSuccessful;//是否已经成功加载到了广告数据并展示到了界面上来
    /**
     * Bound to the Looper of the thread that built this object, so timeout callbacks arrive on
     * that thread.
     */
    private Handler mHandler;//维护超时的handler
    private TimeOutUtil timeOutUtil;
    /**
     * Size in px; a value of 0 or less in either dimension makes setContentView derive the size
     * from the container and write it back here, so later loads reuse it.
     */
    private int contentWidth;
    private int contentHeight;

    /**
     * Captured in onStart of the request; disposing it on timeout or on Activity destroy keeps the
     * response from reaching onNext.
     */
    private Disposable uploadAdInfoDisposable;

//========================================Lifecyle begin=======================================================
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    private void onActivitOnCreated(){
        LogUtils.i(TAG,"onActivitOnCreated");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    private void onActivitOnResume(){
        LogUtils.i(TAG,"onActivitOnResume");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    private void onActivitOnPaused(){
        LogUtils.i(TAG,"onActivitOnPaused");
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    private void onActivitOnStop(){
        LogUtils.i(TAG,"onActivitOnStop");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    private void onActivitOnDestroy(){
        LogUtils.i(TAG,"onActivitOnDestroy");
        // Drops a request that is still pending so its callbacks do not touch the views of a
        // destroyed Activity.
        if(uploadAdInfoDisposable!=null&&!uploadAdInfoDisposable.isDisposed()){
            uploadAdInfoDisposable.dispose();
        }
    }
//========================================Lifecyle end=======================================================

    /**
     * @param appId       AppId
     * @param positionId  广告位标识
     * @param containner  当前广告的父容器
     * @param loadTimeOut 广告加载获取时间限制;大于0则直接使用;否则使用默认值5S
     */
    public GwBannerAd(Activity context, String appId, String positionId, ViewGroup containner, int loadTimeOut, int contentWidth, int contentHeight) {
        activity = context;
        this.appId = appId;
        this.positionId = positionId;
        adContainner = containner;
        mHandler = new Handler();
        //超时时间设置
        loadTimeOut = loadTimeOut > 0 ? loadTimeOut : 1000 * 5;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        // One timer serves every load; loadAd restarts it with startTiming and each ending path
        // cancels it.
        timeOutUtil = new TimeOutUtil(mHandler, loadTimeOut);
        timeOutUtil.setCallback(this);

        loadedSuccessful = false;
        // Starts as true so the first loadAd passes the in-progress check.
        isLoadingFinished = true;
    }


    /**
     * 使用默认超时时间和自适应广告大小
     */
    public GwBannerAd(Activity context,String appId, String positionId, ViewGroup containner) {
        // Zeros select the 5000 ms default timeout and a size derived from the container.
        this(context,appId, positionId, containner, 0, 0, 0);
    }

    /**
     * 设置广告大小，单位为px
     */
    public void setContentWH(int width, int height) {
        // Applies at the next setContentView; a value of 0 or less in either dimension brings back
        // container-based sizing.
        this.contentWidth = width;
        this.contentHeight = height;
    }

    /**
     * 加载广告
     */
    public void loadBannerAd() {
        loadAd();
    }

    /**
     * 加载广告
     *
     * @param adListener 广告加载监听器
     */
    public void loadBannerAd(GwBannerAdListener adListener) {
        this.adListener = adListener;
        loadAd();
    }

    /**
     * 设置广告监听器,可能一些情况下需要重新设置监听器
     *
     * @param adListener 广告监听器
     */
    public void setAdListener(GwBannerAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The checks run in this order and the first one that fails reports its code and stops; none
     * of them starts the timer or the request.
     */
    private void loadAd() {
        if (null == activity) {
            LogUtils.e(TAG, "null == activity");
            onLoadError(ERROR_CODE_1002);
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            LogUtils.e(TAG, "app id is null");
            onLoadError(ERROR_CODE_1000);
            return;
        }

        if (TextUtils.isEmpty(positionId)) {
            LogUtils.e(TAG, "positionId is null");
            onLoadError(ERROR_CODE_1003);
            return;
        }

        if (null == adContainner) {
            LogUtils.e(TAG, "adContainner is null");
            onLoadError(ERROR_CODE_1001);
            return;
        }

        // A second call during a load reports 1011 but passes false, so the flag stays false and
        // the timer keeps running for the first load.
        if (!isLoadingFinished) {
            LogUtils.e(TAG, "isLoadingFinished:" + isLoadingFinished);
            onLoadError(ERROR_CODE_1011,false);
            return;
        }

        // Registration is what lets onActivitOnDestroy dispose the request; for a plain Activity
        // nothing is registered.
        if(activity instanceof AppCompatActivity){
            LogUtils.i(TAG,"register lifecycle");
            ((AppCompatActivity)activity).getLifecycle().addObserver(this);
        }

        // The flag is cleared before the timer and the request start, so callbacks from either of
        // them see a load in progress.
        isLoadingFinished = false;
        //开启超时监听
        timeOutUtil.startTiming();
        //获取广告信息
        DHSender.getInstance().getSelfAdvInfo(appId, positionId, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                uploadAdInfoDisposable = d;
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.i(TAG, "jsonObject:" + jsonObject);
                // An empty body and a body that does not parse both map to 1005, which onLoadError
                // reports as onNoAd rather than onError.
                if (null == jsonObject) {
                    LogUtils.i(TAG, "null == jsonObject");
                    onLoadError(ERROR_CODE_1005);
                    return;
                }

                GwAdInfoEntity adInfoEntity = Utils.JsonToEntity(jsonObject.toString(), GwAdInfoEntity.class);
                if (null==adInfoEntity) {
                    LogUtils.i(TAG, "null == adInfoEntity");
                    onLoadError(ERROR_CODE_1005);
                    return;
                }

                // The server signals success with code 0; any other code becomes 1006.
                if (0!=adInfoEntity.getCode()) {
                    onLoadError(ERROR_CODE_1006);
                } else {
                    displayAdData(adInfoEntity);
                }
            }
            @Override
            public void onError(Throwable e) {
                LogUtils.i(TAG, "throwable:" + e.getMessage());
                // Any failure of the request itself is reported as 1004.
                onLoadError(ERROR_CODE_1004);
            }
        },true);
    }

    /**
     * Ends the load: sets the flag, notifies the listener and cancels the timer.
     */
    private void onLoadError(GwAdvertiseErrorCode errorCode) {
        onLoadError(errorCode,true);
    }

    private void onLoadError(GwAdvertiseErrorCode errorCode, boolean isReviseFinishedFlag) {
        // When false, the running load keeps its state; only its caller receives the error.
        if (isReviseFinishedFlag) {
            isLoadingFinished = true;
        }
        if (null != errorCode && null != adListener) {
            // 1005 means the server returned no usable ad, so it goes to onNoAd; every other code
            // passes its number and reason to onError.
            if (ERROR_CODE_1005.equals(errorCode)) {
                adListener.onNoAd();
            } else {
                adListener.onError(errorCode.errorCode, errorCode.errorReason);
            }
        }
        // Every error path that ends the load stops the timer, so onTimeOut cannot follow an error
        // that was already reported.
        if (isReviseFinishedFlag) {
            timeOutUtil.cancelTask();
        }
    }

    @Override
    public void onTimeOut() {
        // Setting the flag makes onLoadAdDataSuccessful and onLoadAdDataFailed ignore a Glide
        // result that arrives later; views already added to the container stay.
        LogUtils.i(TAG, "onTimeOut");
        isLoadingFinished = true;
        if(uploadAdInfoDisposable!=null&&!uploadAdInfoDisposable.isDisposed()){
            uploadAdInfoDisposable.dispose();
        }
        if (null != adListener) {
            adListener.onTimeOut();
        }
    }

    /**
     * Checks run in order: no data gives 1005, an ad type other than 2 or 3 gives 1012, an empty
     * url gives 1010, and only then is the ad treated as loaded.
     */
    private void displayAdData(GwAdInfoEntity adInfoEntity) {

        if (null == adInfoEntity.getData()) {
            LogUtils.i(TAG, "null == adInfoEntity.getData()");
            onLoadError(ERROR_CODE_1005);
            return;
        }

        if ((GwAdConstant.GwAdType.DEVICE_LIST_BANNER_AD_TYPE != adInfoEntity.getData().getAdvType())
                && (GwAdConstant.GwAdType.PERSONAL_BANNER_AD_TYPE != adInfoEntity.getData().getAdvType())) {

            LogUtils.i(TAG, "current position is not splash position id");
            onLoadError(ERROR_CODE_1012);
            return;
        }

        if (TextUtils.isEmpty(adInfoEntity.getData().getUrl())) {
            LogUtils.i(TAG, "the url of ad is null");
            onLoadError(ERROR_CODE_1010);
            return;
        }
        //广告加载成功了
        if (null != adListener) {
            adListener.onAdLoad(adInfoEntity);
        }
        //保存广告信息
        gwAdInfo = adInfoEntity;

        // The extension is set to .jpg before the format checks, so a picture ad always passes
        // them and reaches loadPictureAd.
        adInfoEntity.getData().setExtendName(GwAdConstant.GwAdFileFormat.FILE_FORMAT_JPG);

        // File type 2 goes to loadVideoAd, type 1 to the format checks, and any other value fails
        // with 1008.
        if (GwAdConstant.GwAdFileType.FILE_TYPE_VIDEO == adInfoEntity.getData().getFileType()) {
            loadVideoAd();
        } else if (GwAdConstant.GwAdFileType.FILE_TYPE_PICTURE == adInfoEntity.getData().getFileType()) {
            if (TextUtils.isEmpty(adInfoEntity.getData().getExtendName())) {
                LogUtils.i(TAG, "file format is null :" + adInfoEntity.getData().getExtendName());
                onLoadError(ERROR_CODE_1009);
                return;
            }
            if (GwAdConstant.GwAdFileFormat.FILE_FORMAT_PNG.equalsIgnoreCase(adInfoEntity.getData().getExtendName()) ||
                    GwAdConstant.GwAdFileFormat.FILE_FORMAT_JPG.equalsIgnoreCase(adInfoEntity.getData().getExtendName()) ||
                    GwAdConstant.GwAdFileFormat.FILE_FORMAT_GIF.equalsIgnoreCase(adInfoEntity.getData().getExtendName())) {
                loadPictureAd();
            } else {
                LogUtils.i(TAG, "don't support file format :" + adInfoEntity.getData().getExtendName());
                onLoadError(ERROR_CODE_1009);
            }
        } else {
            LogUtils.i(TAG, "don't support file type:" + adInfoEntity.getData().getFileType());
            onLoadError(ERROR_CODE_1008);
        }
    }

    private void setContentView() {
        // Clears the previous banner so repeated loads do not stack views.
        adContainner.removeAllViews();
        // Example: with no size set and a container measured at 1080 px, the banner becomes 1080 x
        // 180; if the container is not measured yet, width is MATCH_PARENT and height is screen
        // width / 6, e.g. 720 / 6 = 120.
        if (contentWidth <= 0 || contentHeight <= 0) {
            contentWidth = adContainner.getMeasuredWidth();
            LogUtils.d(TAG, "contentWidth : adContainner = " + adContainner.getMeasuredWidth());
            if (contentWidth <= 0) {
                contentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                contentHeight = Utils.getScreenWidth(activity) / DEFAULT_BANNER_W_SCALE_H;
            } else {
                contentHeight = contentWidth / DEFAULT_BANNER_W_SCALE_H;
            }
        }
        LogUtils.i(TAG, "contentWidth:" + contentWidth + "; contentHeight:" + contentHeight);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(contentWidth, contentHeight);
        // Inflated without a parent; the size comes from the layoutParams passed to addView.
        contentVeiw = LayoutInflater.from(activity).inflate(R.layout.layout_gw_banner, null);
        adContainner.addView(contentVeiw, layoutParams);//把生成的adview直接放入容器中
        mClose = contentVeiw.findViewById(R.id.tv_close);
        mIvDisplayView = contentVeiw.findViewById(R.id.iv_content);
        // Closing removes the whole banner; the listener hears about it only if the image was
        // shown, and the load state is not changed.
        mClose.setOnClickListener((v) -> {
            LogUtils.i(TAG, "onAdClick,loadedSuccessful:" + loadedSuccessful);
            if (null != adListener && loadedSuccessful) {
                adListener.onCloseClick();
            }
            mClose.setVisibility(View.GONE);
            if (null != adContainner) {
                adContainner.removeAllViews();
            }
        });
        // The listener receives the link and open way only after a successful show; the browser
        // opens for open way 2 whether or not the image has shown, while in-app opening is left to
        // the listener.
        mIvDisplayView.setOnClickListener((v) -> {
            LogUtils.i(TAG, "onAdClick,loadedSuccessful:" + loadedSuccessful);
            if (null != adListener && loadedSuccessful) {
                adListener.onAdClick(gwAdInfo != null ? gwAdInfo.getData().getLinkUrl() : null,gwAdInfo.getData().getOpenWayType());
            }
            if (null != gwAdInfo && GwAdConstant.GwAdOpenWay.OPEN_IN_BROWSE == gwAdInfo.getData().getOpenWayType()) {
                LogUtils.i(TAG, "onAdClick,open link in browse");
                Utils.openUrlInBrowse(activity,gwAdInfo.getData().getLinkUrl());//打开链接
            }
        });
        // The close button stays hidden until onLoadAdDataSuccessful makes it visible.
        mClose.setVisibility(View.GONE);
        mIvDisplayView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void loadVideoAd() {
        LogUtils.i(TAG, "loadVideoAd");
    }

    private void loadPictureAd() {
        LogUtils.i(TAG, "loadPictureAd,fileFormat:" + gwAdInfo.getData().getExtendName());
        String url = gwAdInfo.getData().getUrl();
        final String linkUrl = gwAdInfo.getData().getLinkUrl();
        boolean isGif = GwAdConstant.GwAdFileFormat.FILE_FORMAT_GIF.equals(gwAdInfo.getData().getExtendName().toLowerCase());
        // The view must exist before the Glide request because mIvDisplayView is its target.
        setContentView();
        // Both callbacks return false, so Glide still handles the result itself, setting the
        // drawable into the ImageView on success.
        RequestListener requestListener = new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                if (e != null) {
                    onLoadAdDataFailed(e.getMessage());
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                onLoadAdDataSuccessful(linkUrl);
                return false;
            }
        };
        LogUtils.d(TAG,"loadPictureAd pictureUrl:" + url);
        // A new timestamp signature per call gives each load a fresh cache key, so an image cached
        // by an earlier load is not reused.
        RequestBuilder<Drawable> builder = Glide.with(activity.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(System.currentTimeMillis()));

        builder.listener(requestListener)
                .into(mIvDisplayView);
    }

    private void onLoadAdDataFailed(String reason) {
        LogUtils.i(TAG, "onLoadAdDataFailed,reason:" + reason + "; isLoadingFinished:" + isLoadingFinished);
        // The load may already have ended through onTimeOut, so a late failure is dropped.
        if (isLoadingFinished) {//加载过程已结束不再重复处理
            return;
        }
        onLoadError(ERROR_CODE_1010);
    }

    private void onLoadAdDataSuccessful(String linkUrl) {
        LogUtils.i(TAG, "onLoadAdDataSuccessful, isLoadingFinished:" + isLoadingFinished);
        // After a timeout the image can still appear in the view, but no success is reported and
        // the close button stays hidden.
        if (isLoadingFinished) {
            return;
        }
        if (null != mClose) {
            mClose.setVisibility(View.VISIBLE);
        }
        loadedSuccessful = true;
        // Ends the load and cancels the timer so onTimeOut does not fire after a successful show.
        isLoadingFinished = true;
        timeOutUtil.cancelTask();
        if (null != adListener) {
            adListener.onAdShowed(linkUrl);
        }
    }

}
