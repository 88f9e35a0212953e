/*
 * Mutable holder of player configuration options. The constructor fixes the defaults. Each option
 * is then read and written through its own getter and setter pair, which stores and returns the
 * value exactly as given, with no validation. No setter touches any other option, so options can
 * be set in any order.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

/**
 * Player setting bean
 */
public class PlayerSetting {
    // 播放视频源地址
    private String dataSource;
    // 使用 MediaCodec 解码，默认 false
    private boolean isUseMediaCodec;
    // MediaCodec 自动旋转，默认 false
    private boolean isUseMediaCodecAutoRotate;
    // MediaCodec 处理分辨率变化，默认 false
    private boolean isHandleResolutionChange;
    // 使用 OpenGLES 渲染，默认 false
    private boolean isUsingOpenGLES;
    // 像素格式，为null表示使用默认格式。
    private String pixelFormat;
    // 可回收的TextureView，默认false
    private boolean isEnableDetachedSurfaceTextureView;
    // PlayerView 类型，默认 3
    private int playerViewType;
    // 使用自定义dataSource(MediaDataSource)
    private boolean isUsingMediaDataSource;
    // 是否需要更新位置状态
    private boolean isNeedUpdatePosition;

    /**
     * Every boolean option starts false except the position-update flag, which starts true. The
     * data source starts as an empty string rather than null. pixelFormat is never assigned here,
     * so it stays null until setPixelFormat is called.
     */
    public PlayerSetting() {
        this.isUseMediaCodec = false;
        this.isUseMediaCodecAutoRotate = false;
        this.isHandleResolutionChange = false;
        this.isUsingOpenGLES = false;
        this.isEnableDetachedSurfaceTextureView = false;
        this.playerViewType = 3;
        this.dataSource = "";
        this.isUsingMediaDataSource = false;
        this.isNeedUpdatePosition = true;
    }

    public boolean isUseMediaCodec() {
        return isUseMediaCodec;
    }

    public void setUseMediaCodec(boolean useMediaCodec) {
        isUseMediaCodec = useMediaCodec;
    }

    /**
     * The getter and setter names differ from the field's name, but both act on
     * isUseMediaCodecAutoRotate.
     */
    public boolean getUsingMediaCodecAutoRotate() {
        return isUseMediaCodecAutoRotate;
    }

    public void setUsingMediaCodecAutoRotate(boolean usingMediaCodecAutoRotate) {
        isUseMediaCodecAutoRotate = usingMediaCodecAutoRotate;
    }

    public boolean getMediaCodecHandleResolutionChange() {
        return isHandleResolutionChange;
    }

    public void setMediaCodecHandleResolutionChange(boolean mediaCodecHandleResolutionChange) {
        isHandleResolutionChange = mediaCodecHandleResolutionChange;
    }

    public boolean isUsingOpenGLES() {
        return isUsingOpenGLES;
    }

    public void setUsingOpenGLES(boolean usingOpenGLES) {
        isUsingOpenGLES = usingOpenGLES;
    }

    public String getPixelFormat() {
        return pixelFormat;
    }

    /**
     * Passing null brings back the unset state the constructor leaves, since this field has no
     * other default.
     */
    public void setPixelFormat(String pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    public boolean isEnableDetachedSurfaceTextureView() {
        return isEnableDetachedSurfaceTextureView;
    }

    public void setEnableDetachedSurfaceTextureView(boolean enableDetachedSurfaceTextureView) {
        isEnableDetachedSurfaceTextureView = enableDetachedSurfaceTextureView;
    }

    public int getPlayerViewType() {
        return playerViewType;
    }

    /**
     * The value is stored with no range check, so any int replaces the default of 3.
     */
    public void setPlayerViewType(int playerViewType) {
        this.playerViewType = playerViewType;
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * A null argument is stored as is and replaces the empty-string default, so getDataSource may
     * return null after this runs.
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public boolean isUsingMediaDataSource() {
        return isUsingMediaDataSource;
    }

    public void setUsingMediaDataSource(boolean usingMediaDataSource) {
        isUsingMediaDataSource = usingMediaDataSource;
    }

    public boolean isNeedUpdatePosition() {
        return isNeedUpdatePosition;
    }

    /**
     * Calling this with false is the only way to clear this flag, since it is the one boolean the
     * constructor sets to true.
     */
    public void setNeedUpdatePosition(boolean needUpdatePosition) {
        isNeedUpdatePosition = needUpdatePosition;
    }
}
