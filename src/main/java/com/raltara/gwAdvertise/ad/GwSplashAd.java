/*
 * Fetches a splash ad description for an app and position pair, checks it and shows picture ads in
 * a container the caller supplies, reporting each stage to a listener. loadAd checks its inputs,
 * starts a load timeout and requests the ad info. The response goes through displayAdData, which
 * checks ad type, URL and file format, and then loadPictureAd, which loads the image into a new
 * ImageView with Glide. When the image is ready, the timeout is cancelled and a countdown starts;
 * its ticks update the skip label and end the ad at zero. The isLoadingFinished flag ties these
 * paths together: it blocks a second load while one is running and makes late image callbacks
 * after a timeout or error do nothing.
 */
package com.raltara.gwAdvertise.ad;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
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
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;
import com.raltara.gwAdvertise.listener.GwSplashAdListener;
import com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode;
import com.raltara.gwAdvertise.utils.GwCountdownUtils;
import com.raltara.gwAdvertise.utils.TimeOutUtil;
import com.raltara.gwAdvertise.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * Receives its own timeout and countdown callbacks. When the host is an AppCompatActivity it also
 * observes the activity's lifecycle, so a pending request is disposed on destroy.
 */
public final class GwSplashAd implements TimeOutUtil.OnTimeOutCallback, GwCountdownUtils.CountdownLister, LifecycleObserver {
    private static final String TAG = "GwSplashAd";

    /**
     * May stay null; every callback below is guarded by a null check, so events are then just
     * dropped.
     */
    private GwSplashAdListener adListener = null;

    private Activity activity;
    private ViewGroup adContainner;
    private String positionId;
    private String appId;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this object; both the timeout and the countdown run through it.
     */
    private Handler mHandler;
    private TimeOutUtil timeOutUtil;
    /**
     * Set when the request starts so onTimeOut and onActivitOnDestroy can cancel it.
     */
    private Disposable uploadAdInfoDisposable;
    /**
     * True when idle. It becomes false when a load starts and turns true again on an error, a
     * timeout or the countdown reaching zero, not on a successful image load.
     */
    private boolean isLoadingFinished;
    private GwCountdownUtils gwCountdownUtils;
    private TextView skipView;
    /**
     * Set only once the image is ready; the container's click handler reports clicks to the
     * listener only after that.
     */
    private boolean loadedSuccessful;
    /**
     * Kept after it passes validation so picture loading and the click handler can read its data.
     */
    private GwAdInfoEntity gwAdInfo;
    private FrameLayout contentVeiw;

    /**
     * @param context       activity or context
     * @param appId         app id
     * @param positionId    positionId
     * @param containner    ad container
     * @param skipView      skipView
     * @param loadTimeOut   load ad data time out , when loadTimeOut <=0,will be the default value 5000ms
     * @param showMaxTime   the time exposure duration of an ad , when showMaxTime <=0,will be the default value 3000ms
     */
    public GwSplashAd(Activity context, String appId, String positionId, ViewGroup containner, TextView skipView, int loadTimeOut, int showMaxTime) {
        this.activity = context;
        this.appId = appId;
        this.positionId = positionId;
        this.adContainner = containner;
        this.skipView = skipView;
        this.mHandler = new Handler();

        // Non-positive values fall back to defaults; for example, passing 0 and -1 gives a 5000 ms
        // load timeout and a 3000 ms display time.
        if (loadTimeOut <= 0) {
            loadTimeOut = 5*1000;
        }
        if (showMaxTime <= 0) {
            showMaxTime = 3 * 1000;
        }
        this.timeOutUtil = new TimeOutUtil(mHandler, loadTimeOut);
        this.gwCountdownUtils = new GwCountdownUtils(showMaxTime);

        this.timeOutUtil.setCallback(this);
        this.gwCountdownUtils.setmUiHandler(mHandler);
        this.gwCountdownUtils.setLister(this);

        loadedSuccessful = false;
        // Starts true so the first loadAd call passes the busy check.
        isLoadingFinished = true;
    }

    /**
     * @param context       activity or context
     * @param appId         app id
     * @param positionId    positionId
     * @param containner    ad container
     * @param skipView      skipView
     *
     */
    public GwSplashAd(Activity context, String appId, String positionId, ViewGroup containner, TextView skipView) {
        this(context, appId, positionId, containner, skipView, 0, 0);
    }

    /**
     * load ad data
     */
    public void loadSplashAd(){
        // Keeps whatever listener was set before, possibly none.
        loadAd();
    }

    /**
     * @param gwSplashAdListener ad  listener
     * load ad data
     */
    public void loadSplashAd(GwSplashAdListener gwSplashAdListener){
        this.adListener = gwSplashAdListener;
        loadAd();
    }

    /**
     **@param gwSplashAdListener ad  listener
     *set listener
     */
    public void setAdListener(GwSplashAdListener gwSplashAdListener){
        this.adListener = gwSplashAdListener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onActivitOnCreated(){
        LogUtils.i(TAG, "onActivitOnCreated");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onActivitOnResume(){
        LogUtils.i(TAG, "onActivitOnResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onActivitOnPaused(){
        LogUtils.i(TAG, "onActivitOnPaused");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onActivitOnStop(){
        LogUtils.i(TAG, "onActivitOnStop");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onActivitOnDestroy(){
        LogUtils.i(TAG, "onActivitOnDestroy");
        if (null != uploadAdInfoDisposable && !uploadAdInfoDisposable.isDisposed()) {
            uploadAdInfoDisposable.dispose();
        }
    }

    private void loadAd(){
        // Checks run in this order and the first failure wins; with both appId and positionId
        // empty, only 1000 is reported.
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
        if (!isLoadingFinished) {
            LogUtils.e(TAG, "isLoadingFinished:"+isLoadingFinished);
            // Passes false so a rejected second call neither marks the running load finished nor
            // cancels its timeout.
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1011,false);
            return;
        }

        // Only AppCompatActivity hosts get destroy-time cleanup; a plain Activity registers
        // nothing.
        if(activity instanceof AppCompatActivity) {
            LogUtils.i(TAG, "register lifecycle");
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }

        // Cleared before the timer starts and the request is sent, so a repeat call made meanwhile
        // is rejected with 1011.
        isLoadingFinished = false;
        timeOutUtil.startTiming();
        DHSender.getInstance().getSelfAdvInfo(appId, positionId, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                uploadAdInfoDisposable = disposable;
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.i(TAG,"jsonObject:"+jsonObject);
                // A null body and an unparseable body both map to 1005, which onLoadError reports
                // as onNoAd rather than onError.
                if (null == jsonObject) {
                    LogUtils.i(TAG,"null == jsonObject");
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
                    return;
                }
                GwAdInfoEntity adInfoEntity = Utils.JsonToEntity(jsonObject.toString(), GwAdInfoEntity.class);
                if (null == adInfoEntity) {
                    LogUtils.i(TAG,"null == adInfoEntity");
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
                    return;
                }
                // A nonzero server code means failure (1006); only code 0 goes on to display.
                if (0 != adInfoEntity.getCode()) {
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1006);
                } else {
                    displayAdData(adInfoEntity);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.i(TAG,"throwable:"+throwable.getMessage());
                // Any request failure is reported as 1004, whatever the throwable was.
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1004);
            }
        },true);
    }

    private void onLoadError(GwAdvertiseErrorCode gwAdvertiseErrorCode) {
        // The usual path: ends the load and cancels its timeout.
        onLoadError(gwAdvertiseErrorCode,true);
    }

    private void onLoadError(GwAdvertiseErrorCode gwAdvertiseErrorCode,boolean isReviseFinishedFlag) {
        // When false (the busy case), neither the flag nor the timer is touched, so the load
        // already running continues.
        if (isReviseFinishedFlag) {
            isLoadingFinished = true;
        }
        if (null != gwAdvertiseErrorCode && null != adListener) {
            // 1005 is treated as "no ad", not an error; every other code goes to onError with its
            // code and reason.
            if (GwAdvertiseErrorCode.ERROR_CODE_1005.equals(gwAdvertiseErrorCode)) {
                adListener.onNoAd();
            }else {
                adListener.onError(gwAdvertiseErrorCode.errorCode, gwAdvertiseErrorCode.errorReason);
            }
        }

        if (isReviseFinishedFlag) {
            timeOutUtil.cancelTask();
        }
    }

    @Override
    public void onTimeOut() {
        LogUtils.i(TAG, "onTimeOut");
        // Marks the load finished so a Glide callback arriving later returns early, and disposes
        // the request so its result is not delivered.
        isLoadingFinished = true;
        if (null != uploadAdInfoDisposable && !uploadAdInfoDisposable.isDisposed()) {
            uploadAdInfoDisposable.dispose();
        }
        if (null != adListener) {
            adListener.onTimeOut();
        }
    }

    /**
     *@param adInfoEntity ad info
     **/
    private void displayAdData(GwAdInfoEntity adInfoEntity) {
        // Checks data presence (1005), splash type (1007) and a non-empty media URL (1010), in
        // that order.
        if (null == adInfoEntity.getData()) {
            LogUtils.i(TAG, "null == adInfoEntity.getData()");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
            return;
        }
        // 1 is the splash ad type
        if (1 != adInfoEntity.getData().getAdvType()) {
            LogUtils.i(TAG, "current position is not splash position id");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1007);
            return;
        }
        if (TextUtils.isEmpty(adInfoEntity.getData().getUrl())) {
            LogUtils.i(TAG, "the url of ad is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1010);
            return;
        }
        if (null != adListener) {
            // Fires before the media is loaded or its file type checked, so onAdLoad can be
            // followed by a 1008 or 1009 error.
            adListener.onAdLoad(adInfoEntity);
        }
        gwAdInfo = adInfoEntity;
        // file type 2 is video, 1 is picture
        if (2 == adInfoEntity.getData().getFileType()) {
            loadVideoAd();
        }else if(1 == adInfoEntity.getData().getFileType()){
            if (TextUtils.isEmpty(adInfoEntity.getData().getExtendName())) {
                LogUtils.i(TAG, "file format is null :"+adInfoEntity.getData().getExtendName());
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1009);
                return;
            }
            // Extensions must include the dot and are compared ignoring case: ".JPG" passes, while
            // "jpg" fails with 1009.
            if (!".png".equalsIgnoreCase(adInfoEntity.getData().getExtendName())
                    && !".jpg".equalsIgnoreCase(adInfoEntity.getData().getExtendName())
                    && !".gif".equalsIgnoreCase(adInfoEntity.getData().getExtendName())) {
                LogUtils.i(TAG, "don't support file format :"+adInfoEntity.getData().getExtendName());
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1009);
                return;
            }
            loadPictureAd();
        }else {
            LogUtils.i(TAG, "don't support file type:"+adInfoEntity.getData().getFileType());
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1008);
            return;
        }
    }

    private void setContentView(View showView) {
        // Any previous content is removed; a fresh wrapper fills the container and the ad view
        // fills the wrapper, so the skip view can sit on top.
        adContainner.removeAllViews();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentVeiw = new FrameLayout(activity);
        adContainner.addView(contentVeiw, lp);

        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentVeiw.addView(showView, lp1);
        // The listener hears a click only after a successful load, but a link with open-way type 2
        // is opened in the browser whenever ad info is present.
        contentVeiw.setOnClickListener(view -> {
            LogUtils.i(TAG, "onAdClick,loadedSuccessful:"+loadedSuccessful);

            if (null != adListener && loadedSuccessful) {
                adListener.onAdClick(null != gwAdInfo? gwAdInfo.getData().getLinkUrl():null,
                        gwAdInfo.getData().getOpenWayType());
            }

            if (null != gwAdInfo && 2 == gwAdInfo.getData().getOpenWayType()) {
                LogUtils.i(TAG, "onAdClick,open link in browse");
                Utils.openUrlInBrowse(activity, gwAdInfo.getData().getLinkUrl());
            }
        });

        // A built-in skip view is made only when the caller passed none. It is added hidden in the
        // top-end corner, 73x32 dp, with a top margin of 6 dp plus the status bar height so it
        // clears the status bar. A caller's own view is not added to the layout here; it only gets
        // the click handler.
        if (null == skipView) {
            skipView = new TextView(activity);
            skipView.setText(activity.getString(R.string.skip_view_text));
            skipView.setGravity(Gravity.CENTER);
            skipView.setTextColor(activity.getResources().getColor(R.color.white));
            skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            skipView.setBackgroundResource(R.drawable.shape_bg_dialog_btn);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.END | Gravity.TOP;
            lp2.rightMargin = com.raltara.GWAdSDK.utils.Utils.dip2px(activity, 16);
            lp2.topMargin = com.raltara.GWAdSDK.utils.Utils.dip2px(activity, 6) +
                    Utils.getStatusBarHeight(activity);
            lp2.width = com.raltara.GWAdSDK.utils.Utils.dip2px(activity, 73);
            lp2.height = com.raltara.GWAdSDK.utils.Utils.dip2px(activity, 32);
            contentVeiw.addView(skipView, lp2);
            skipView.setVisibility(View.GONE);
        }
        // Skip clicks only notify the listener; the countdown keeps running.
        skipView.setOnClickListener(view -> {
            if (null != adListener) {
                adListener.onSkipClick();
            }
        });
    }

    private void loadVideoAd() {
        LogUtils.i(TAG, "loadVideoAd");
    }

    private void loadPictureAd() {
        LogUtils.i(TAG, "loadPictureAd,fileFormat:"+gwAdInfo.getData().getExtendName());

        String fileUrl = gwAdInfo.getData().getUrl();
        String linkUrl = gwAdInfo.getData().getLinkUrl();
        boolean isGif = ".gif".equalsIgnoreCase(
                gwAdInfo.getData().getExtendName());
        ImageView imageview = new ImageView(activity);
        // FIT_XY stretches the image to fill the container, ignoring its aspect ratio.
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        // The view is attached before loading starts so Glide has a target already on screen.
        setContentView(imageview);

        RequestListener listener = new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // A failure with no exception is not reported. Returning false lets Glide carry on
                // with its default failure handling.
                if (null != e) {
                    e.printStackTrace();
                    onLoadAdDataFailed(e.getMessage());
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide set the resource on the ImageView itself.
                onLoadAdDataSuccessful(linkUrl);
                return false;
            }
        };

        // A signature built from the current time gives each load its own cache key, so an earlier
        // cached copy is not reused.
        Glide.with(activity).load(fileUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .listener(listener).into(imageview);
    }

    @Override
    public void onExecuteProgress(int progress) {
        // Progress is in milliseconds and integer division truncates, so 2999 shows as "2".
        int time = progress / 1000;
        if(null != skipView) {
            skipView.setText(String.format(activity.getString(R.string.skip_view_text), "" + time));
        }

        if (null != adListener) {
            adListener.onRemainingTime(progress);
        }

        // At zero the countdown stops, the load is marked finished so a new one may start, and the
        // listener is told the ad ended.
        if (progress == 0) {
            gwCountdownUtils.stopCountdown();
            isLoadingFinished = true;

            if (null != adListener) {
                adListener.onAdFinished();
            }
        }
    }

    private void onLoadAdDataFailed(String reason) {
        LogUtils.i(TAG, "onLoadAdDataFailed,reason:"+reason+"; isLoadingFinished:"+isLoadingFinished);
        /// exception to terminate
        if (isLoadingFinished) {
            return;
        }
        onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1010);
    }

    private void onLoadAdDataSuccessful(String linkUrl) {
        LogUtils.i(TAG, "onLoadAdDataSuccessful, isLoadingFinished:"+isLoadingFinished);
        /// exception to terminate
        if (isLoadingFinished) {
            return;
        }
        if(null != skipView) {
            skipView.setVisibility(View.VISIBLE);
        }
        loadedSuccessful = true;
        // The timeout is cancelled before the countdown starts so onTimeOut cannot fire while the
        // ad is on screen.
        timeOutUtil.cancelTask();
        gwCountdownUtils.startCountdown();

        if (null != adListener) {
            adListener.onAdShowed(linkUrl);
        }
    }
}
