/*
 * Wraps one NativeUnifiedADData ad object so it can be used through the GwUnifiedAdData interface,
 * and forwards each call to that object with the same arguments. The only real translation is in
 * setNativeAdEventListener, which adapts a GwADEventListener to the SDK's NativeADEventListener
 * and splits each AdError into its code and message. The wrapper keeps no state of its own. Call
 * order (bind, resume, video control, destroy) is therefore whatever the wrapped object requires.
 */
package com.dradenia.chinacomponent.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dradenia.chinacomponent.listener.GwUnifiedAdData;
import com.raltara.GWAdSDK.listener.GwADEventListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

public class GwTCSelfRenderAdData implements GwUnifiedAdData {
    /**
     * The wrapped SDK ad. It is only set in the constructor and is never null-checked, so every
     * forwarding method throws NullPointerException if the constructor received null.
     */
    private NativeUnifiedADData mNativeUnifiedADData;

    /**
     * Keeps the reference as passed, with no validation.
     */
    public GwTCSelfRenderAdData(NativeUnifiedADData nativeUnifiedADData) {
        this.mNativeUnifiedADData = nativeUnifiedADData;
    }

    @Override
    public String getCTAText() {
        return mNativeUnifiedADData.getCTAText();
    }

    @Override
    public String getTitle() {
        return mNativeUnifiedADData.getTitle();
    }

    @Override
    public String getDesc() {
        return mNativeUnifiedADData.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeUnifiedADData.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return mNativeUnifiedADData.getImgUrl();
    }

    @Override
    public List<String> getImgList() {
        return mNativeUnifiedADData.getImgList();
    }

    @Override
    public int getAdPatternType() {
        // Passes the SDK's pattern constant through unchanged, so callers compare it against
        // NativeUnifiedADData's AD_PATTERN_* values.
        return mNativeUnifiedADData.getAdPatternType();
    }

    @Override
    public boolean isAppAd() {
        return mNativeUnifiedADData.isAppAd();
    }

    @Override
    public boolean isWeChatCanvasAd() {
        return mNativeUnifiedADData.isWeChatCanvasAd();
    }

    @Override
    public int getAppStatus() {
        return mNativeUnifiedADData.getAppStatus();
    }

    /**
     * Forwarded as-is. The interface documents a 0 to 100 range for progress-bar use.
     */
    @Override
    public int getProgress() {
        return mNativeUnifiedADData.getProgress();
    }

    @Override
    public long getDownloadCount() {
        return mNativeUnifiedADData.getDownloadCount();
    }

    @Override
    public int getAppScore() {
        return mNativeUnifiedADData.getAppScore();
    }

    @Override
    public double getAppPrice() {
        return mNativeUnifiedADData.getAppPrice();
    }

    @Override
    public int getVideoDuration() {
        return mNativeUnifiedADData.getVideoDuration();
    }

    @Override
    public int getPictureWidth() {
        return mNativeUnifiedADData.getPictureWidth();
    }

    @Override
    public int getPictureHeight() {
        return mNativeUnifiedADData.getPictureHeight();
    }

    @Override
    public int getECPM() {
        return mNativeUnifiedADData.getECPM();
    }

    @Override
    public String getECPMLevel() {
        return mNativeUnifiedADData.getECPMLevel();
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return mNativeUnifiedADData.getExtraInfo();
    }

    @Override
    public void setNativeAdEventListener(GwADEventListener gwADEventListener) {
        // Each call registers a new anonymous adapter that captures gwADEventListener. Because
        // every callback null-checks that listener, passing null registers an adapter that
        // silently drops all four events.
        mNativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (null != gwADEventListener) {
                    gwADEventListener.onADExposed();
                }
            }

            @Override
            public void onADClicked() {
                if (null != gwADEventListener) {
                    gwADEventListener.onADClicked();
                }
            }

            @Override
            public void onADError(AdError adError) {
                if (null != gwADEventListener) {
                    // Only the error code and message reach the GW listener; the AdError object
                    // itself is read without a null check.
                    gwADEventListener.onADError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADStatusChanged() {
                if (null != gwADEventListener) {
                    gwADEventListener.onADStatusChanged();
                }
            }
        });
    }

    @Override
    public void negativeFeedback() {
        mNativeUnifiedADData.negativeFeedback();
    }

    /**
     * Compares the wrapped ad against a raw SDK ad object, not against another
     * GwTCSelfRenderAdData. The field is private with no getter, so a caller holding only wrappers
     * has nothing to pass here.
     */
    @Override
    public boolean equalsAdData(NativeUnifiedADData adData) {
        return mNativeUnifiedADData.equalsAdData(adData);
    }

    @Override
    public boolean isValid() {
        return mNativeUnifiedADData.isValid();
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list) {
        // Forwarded unchanged. The interface notes that the container must not be null, while the
        // layout params may be.
        mNativeUnifiedADData.bindAdToView(context, nativeAdContainer, layoutParams, list);
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list, List<View> customViews) {
        // Same as the four-argument overload, plus customViews, which are bound but do not respond
        // to clicks.
        mNativeUnifiedADData.bindAdToView(context, nativeAdContainer, layoutParams, list, customViews);
    }

    @Override
    public void bindImageViews(List<ImageView> list, byte[] bytes) {
        // The byte array is handed to the SDK untouched; this class does not read it.
        mNativeUnifiedADData.bindImageViews(list, bytes);
    }

    @Override
    public void bindImageViews(List<ImageView> list, int placeholder) {
        // The int is forwarded as-is.
        mNativeUnifiedADData.bindImageViews(list, placeholder);
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener nativeADMediaListener) {
        // The media listener goes straight to the SDK. Unlike the event listener, it is not
        // adapted to a GW type, so callers receive raw SDK video callbacks.
        mNativeUnifiedADData.bindMediaView(mediaView, videoOption, nativeADMediaListener);
    }

    @Override
    public void resume() {
        mNativeUnifiedADData.resume();
    }

    @Override
    public void bindCTAViews(List<View> list) {
        mNativeUnifiedADData.bindCTAViews(list);
    }

    @Override
    public void destroy() {
        // Releases the SDK ad. The wrapper still holds the reference afterwards, so later calls
        // reach an already destroyed ad.
        mNativeUnifiedADData.destroy();
    }

    @Override
    public void startVideo() {
        mNativeUnifiedADData.startVideo();
    }

    @Override
    public void pauseVideo() {
        mNativeUnifiedADData.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        mNativeUnifiedADData.resumeVideo();
    }

    @Override
    public void stopVideo() {
        mNativeUnifiedADData.stopVideo();
    }

    @Override
    public void setVideoMute(boolean mute) {
        mNativeUnifiedADData.setVideoMute(mute);
    }

    @Override
    public int getVideoCurrentPosition() {
        // Returns the wrapped ad's current playback position unchanged.
        return mNativeUnifiedADData.getVideoCurrentPosition();
    }

    @Override
    public void pauseAppDownload() {
        mNativeUnifiedADData.pauseAppDownload();
    }

    @Override
    public void preloadVideo(VideoPreloadListener videoPreloadListener) {
    }

    @Override
    public void resumeAppDownload() {
        mNativeUnifiedADData.resumeAppDownload();
    }

    @Override
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return mNativeUnifiedADData.getAppMiitInfo();
    }

    @Override
    public String getButtonText() {
        return mNativeUnifiedADData.getButtonText();
    }
}
