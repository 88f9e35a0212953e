// Stand-in for Tencent GDT (YLH) ad SDK, which no public registry serves. It links no ad network:
// a loaded native ad; NativeUnifiedAD never loads one, so no instance exists.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

/**
 * Declares what a loaded native ad offers: text and image fields, app-download details, binding to
 * views, and video control.
 */
public interface NativeUnifiedADData {
    String getCTAText();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getAdPatternType();

    boolean isAppAd();

    boolean isWeChatCanvasAd();

    int getAppStatus();

    int getProgress();

    long getDownloadCount();

    int getAppScore();

    double getAppPrice();

    int getVideoDuration();

    int getPictureWidth();

    int getPictureHeight();

    int getECPM();

    String getECPMLevel();

    Map<String, Object> getExtraInfo();

    void setNativeAdEventListener(NativeADEventListener listener);

    void negativeFeedback();

    boolean equalsAdData(NativeUnifiedADData adData);

    boolean isValid();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams layoutParams, List<View> clickViews);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams layoutParams, List<View> clickViews, List<View> customClickViews);

    void bindImageViews(List<ImageView> imageViews, byte[] defaultImage);

    void bindImageViews(List<ImageView> imageViews, int placeholder);

    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener);

    void bindCTAViews(List<View> ctaViews);

    void resume();

    void destroy();

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void setVideoMute(boolean mute);

    int getVideoCurrentPosition();

    void pauseAppDownload();

    void resumeAppDownload();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    String getButtonText();
}
