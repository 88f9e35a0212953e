/*
 * Holds the SDK-wide settings: app and user identity, a result callback, a debug-log flag, a load
 * timeout, a web URL, a region, a secret ID and key pair, a listener and a flag for cycled
 * device-ad loading. Instances come only from Builder, which collects values through chained calls
 * and copies them in build(). Afterwards, the web URL, secret ID, secret key and listener can
 * still be changed through setters.
 */
package com.raltara.GWAdSDK;

import com.raltara.GWAdSDK.listener.GwAdSAListener;

public class GwAdConfig {
    private String mAppId;
    private String mUserId;
    private String mAppName;
    private String mAppVersion;
    private GwAdSdkCallBack mSdkCallBack;
    private boolean mOpenDedugLog = false;
    /**
     * The constructor always overwrites this initializer, so the effective default is the
     * Builder's 3000.
     */
    private long loadAdTimeOut = 3000;//广告加载超时
    private String webUrl = null;
    private String region;
    private String baseSecretId;
    private String baseSecretKey;
    private GwAdSAListener listener;
    /**
     * Stays false unless Builder.isDevAdCycLoad(true) was called, because the Builder field has no
     * initializer.
     */
    private boolean isDevAdCycLoad;//设备广告是否轮询加载
    /**
     * Private, so only Builder.build() creates a config. It copies each builder field once, so
     * later calls on the same builder do not change a config that is already built.
     */
    private GwAdConfig(Builder mDataBuilder) {
        mAppId = mDataBuilder.appId;
        mUserId = mDataBuilder.userId;
        mAppName = mDataBuilder.appName;
        mAppVersion = mDataBuilder.appVersion;
        mSdkCallBack = mDataBuilder.mSdkCallBack;
        mOpenDedugLog = mDataBuilder.openDedugLog;
        loadAdTimeOut = mDataBuilder.loadAdTimeOut;
        webUrl = mDataBuilder.webUrl;
        region = mDataBuilder.region;
        baseSecretId = mDataBuilder.baseSecretId;
        baseSecretKey = mDataBuilder.baseSecretKey;
        listener = mDataBuilder.listener;
        isDevAdCycLoad = mDataBuilder.isDevAdCycLoad;
    }

    public String getmAppId() {
        return mAppId;
    }

    public String getmUserId() {
        return mUserId;
    }

    public String getmAppName() {
        return mAppName;
    }

    public String getmAppVersion() {
        return mAppVersion;
    }

    public GwAdSdkCallBack getmSdkCallBack() {
        return mSdkCallBack;
    }

    public boolean ismOpenDedugLog() {
        return mOpenDedugLog;
    }

    public long getLoadAdTimeOut() {
        return loadAdTimeOut;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getRegion() {
        return region;
    }

    public String getBaseSecretId() {
        return baseSecretId;
    }

    public void setBaseSecretId(String baseSecretId) {
        this.baseSecretId = baseSecretId;
    }

    public String getBaseSecretKey() {
        return baseSecretKey;
    }

    public void setBaseSecretKey(String baseSecretKey) {
        this.baseSecretKey = baseSecretKey;
    }

    /**
     * The getter name differs from its setter, setListener, but both act on the same field. The
     * field stays null if the builder never received a listener.
     */
    public GwAdSAListener getGwAdSAListener() { return listener; }

    public void setListener(GwAdSAListener listener) {
        this.listener = listener;
    }

    public boolean isDevAdCycLoad() {
        return isDevAdCycLoad;
    }

    /**
     * Collects settings through chained calls, each of which returns the same builder. No method
     * checks its argument, so nulls and a zero or negative timeout are stored as given.
     */
    public static class Builder {

        private String userId;
        private String appId;
        private String appName;
        private String appVersion;
        private GwAdSdkCallBack mSdkCallBack;
        private boolean openDedugLog = false;
        private long loadAdTimeOut = 3000;
        private String webUrl = null;
        private String region;
        private String baseSecretId;
        private String baseSecretKey;
        private GwAdSAListener listener;
        private boolean isDevAdCycLoad;

        /**
         * Private, so a builder is obtained only through newBuilder().
         */
        private Builder() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder sdkResultCallBack(GwAdSdkCallBack sdkCallBack) {
            this.mSdkCallBack = sdkCallBack;
            return this;
        }

        public Builder openDebugLog(boolean isOpen) {
            this.openDedugLog = isOpen;
            return this;
        }

        public Builder loadAdTimeOut(long timeOut) {
            this.loadAdTimeOut = timeOut;
            return this;
        }

        public Builder webUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder baseSecretId(String baseSecretId) {
            this.baseSecretId = baseSecretId;
            return this;
        }

        public Builder baseSecretKey(String baseSecretKey) {
            this.baseSecretKey = baseSecretKey;
            return this;
        }

        public Builder gwAdSAListener(GwAdSAListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder isDevAdCycLoad(boolean isDevAdCycLoad) {
            this.isDevAdCycLoad = isDevAdCycLoad;
            return this;
        }

        /**
         * Each call returns a new config with a snapshot of the builder's values. No field is
         * required, so unset strings stay null and the timeout stays 3000.
         */
        public GwAdConfig build() {
            return new GwAdConfig(this);
        }
    }
}
