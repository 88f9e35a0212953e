package com.dradenia.chinacomponent.listener;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltara.GWAdSDK.listener.GwADEventListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Method set mirrors NativeUnifiedADData one to one, so an implementation can delegate each call
 * directly. equalsAdData and several parameter types use the SDK's own classes, which ties this
 * interface to that SDK.
 */
public interface GwUnifiedAdData {

    /**
     * 广告事件回调标识
     * 1 已曝光 AD_EXPOSED
     * 2 已点击 AD_CLICKED
     * 3 ad error AD_ERROR
     * 4 ad Status Changed AD_STATUS_CHANGED
     * 5 Media video init
     * 6 Media video loading
     * 7 Media video ready
     * 8 Media video loaded
     * 9 Media video start
     * 10 Media video pause
     * 11 Media video resume
     * 12 Media video completed
     * 13 Media video error
     * 14 Media video stop
     * 15 Media video clicked
     */
    public static final int AD_EXPOSED = 1;
    /**
     * Event codes are fixed integers from 1 (AD_EXPOSED) to 15 (MEDIA_CLICKED). Anything that
     * stores or sends them depends on these exact values, so renumbering breaks existing
     * receivers. New codes should take unused numbers.
     */
    public static final int AD_CLICKED = 2;
    public static final int AD_ERROR = 3;
    public static final int AD_STATUS_CHANGED = 4;
    /**
     * Codes 5 to 15 describe video playback in the media view; codes 1 to 4 match the ad event
     * listener callbacks.
     */
    public static final int MEDIA_INIT = 5;
    public static final int MEDIA_LOADING = 6;
    public static final int MEDIA_READY = 7;
    public static final int MEDIA_LOADED = 8;
    public static final int MEDIA_START = 9;
    public static final int MEDIA_PAUSE = 10;
    public static final int MEDIA_RESUME = 11;
    public static final int MEDIA_COMPLETED = 12;
    public static final int MEDIA_ERROR = 13;
    public static final int MEDIA_STOP = 14;
    public static final int MEDIA_CLICKED = 15;

    /**
     * CTA 文案控制，详细介绍请参考{@link NativeUnifiedADData#getCTAText()}
     */
    public String getCTAText();
    /**
     * 标题
     */
    public String getTitle();
    /**
     * 描述
     */
    public String getDesc();
    /**
     * Icon 地址
     */
    public String getIconUrl();
    /**
     * 大图地址（无论视频还是图片，都通过该方法返回）
     */
    public String getImgUrl();
    /**
     * 全景大图地址集合
     */
    public List<String> getImgList();
    /**
     * 根据视频的align，视频内容的长，可能返回
     *  NativeUnifiedADData.AD_PATTERN_VERTICAL
     *  NativeUnifiedADData.AD_PATTERN_HORIZONTAL
     */
    public int getAdPatternType();
    /**
     * 广告是不是应用广告（可参考 {@link NativeUnifiedADData#isAppAd()}）
     */
    public boolean isAppAd();
    /**
     * 是否为微信卡片广告（可参考 {@link NativeUnifiedADData#isWeChatCanvasAd()}
     */
    public boolean isWeChatCanvasAd();
    /**
     * 获取APP状态
     */
    public int getAppStatus();
    /**
     * 当前APP下载进度，取值范围为0~100 ，可用于进度条渲染
     */
    public int getProgress();
    /**
     * 广告是 App 应用，有效返回应用的下载量
     */
    public long getDownloadCount();
    /**
     * 广告是 App 应用，有效返回应用评分
     */
    public int getAppScore();
    /**
     * 广告是 App 应用，有效返回应用花费
     */
    public double getAppPrice();
    /**
     * 视频时长
     */
    public int getVideoDuration();
    /**
     * 图片的宽度
     */
    public int getPictureWidth();
    /**
     * 图片的高度
     */
    public int getPictureHeight();
    /**
     * Use this method to get the ECPM from the mediation platform that contains the main promotion information
     */
    public int getECPM();
    /**
     * Use this method to get the ECPMLevel from the mediation platform that contains the main promotion information, it can only be used in mediation platform.
     */
    public String getECPMLevel();
    /**
     * 扩展信息
     */
    public Map<String, String> ext = new HashMap<>();
    /**
     * Use this method to get extra information about the ad from the platform that contains the main promotion information
     */
    public Map<String, Object> getExtraInfo();
    /**
     * set ad event listener
     */
    public void setNativeAdEventListener(GwADEventListener gwADEventListener);
    /**
     * 负反馈接口，详细介绍请参考{@link NativeUnifiedADData#negativeFeedback()}
     */
    public void negativeFeedback();
    /**
     * 判断是否为同一条广告数据
     */
    public boolean equalsAdData(NativeUnifiedADData adData);
    /**
     * AD valid
     */
    public boolean isValid();

    /**
     * 将广告和原生广告容器绑定，绑定后，可用性扩大，曝光更准确，易于检测作弊行为，强烈建议使用此接口
     * 如开发者仅能提供 clickableViews 参数，可以将 clickableViews 内所有的 View 都放入 customViews 里，并将customClickListener置空，来兼容该接口
     * 注意：注册之后将会覆盖之前注册事件监听器和点击接口（renderWidget/bindSwipeView/bindShakeView/startClickAd接口将会失效）
     * @param context                   上下文对象
     * @param adContainer               原生广告的容器, 请传入最终 add 到 Activity 中的 ViewGroup 容器，不能为空
     * @param viewParams                原生广告的容器的 ViewGroup.LayoutParams，可以为空
     * @param clickableViews            需要响应点击时间的 view 的集合
     */
    public void bindAdToView(Context context, NativeAdContainer adContainer, FrameLayout.LayoutParams viewParams, List<View> clickableViews);

    /**
     * 同上，增加不可点击的 CustomViews
     * @param context                   上下文对象
     * @param adContainer               原生广告的容器，请传入最终 add 到 Activity 中的 ViewGroup 容器，不能为空
     * @param viewParams                原生广告的容器的 ViewGroup.LayoutParams，可以为空
     * @param clickableViews            需要响应点击时间的 view 的集合
     * @param customViews               不需要响应点击的 view 的集合，此集合内的 View 不会响应点击事件
     */
    public void bindAdToView(Context context, NativeAdContainer adContainer, FrameLayout.LayoutParams viewParams, List<View> clickableViews, List<View> customViews);

    /**
     * 将图片数据绑定至指定 ImageView，可防盗链（相对的获取图片接口为 {@link #getImgUrl()}）
     * 详细介绍请参考 {@link NativeUnifiedADData#bindImageViews(List, int)}
     * @param imageView
     * @param ttlSecond
     */
    public void bindImageViews(List<ImageView> imageView, byte[] ttlSecond);

    /**
     * 将图片数据绑定至指定 ImageView，失败后替换的背景图，可防盗链（相对的获取图片接口为 {@link #getImgUrl()}）
     * 详细介绍请参考 {@link NativeUnifiedADData#bindImageViews(List, int)}
     * @param imageView
     * @param ttlSecond
     */
    public void bindImageViews(List<ImageView> imageView, int ttlSecond);

    /**
     * Video events go to the SDK listener passed here, not to the listener set through
     * setNativeAdEventListener.
     */
    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener nativeADMediaListener);

    /**
     * Views passed here act as the call-to-action button for the bound ad.
     */
    public void bindCTAViews(List<View> ctaViews);

    /**
     * Called when the hosting screen comes back to the foreground so the bound ad can refresh its
     * state.
     */
    public void resume();

    /**
     * Releases the ad; it should be the last call made on this instance.
     */
    public void destroy();

    public void startVideo();

    public void pauseVideo();

    public void resumeVideo();

    public void stopVideo();

    /**
     * Changes the mute state of video that is already bound.
     */
    public void setVideoMute(boolean mute);

    public int getVideoCurrentPosition();

    void preloadVideo(VideoPreloadListener videoPreloadListener);

    public void pauseAppDownload();

    public void resumeAppDownload();

    public NativeUnifiedADAppMiitInfo getAppMiitInfo();

    public String getButtonText();
}
