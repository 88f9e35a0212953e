/*
 * Nests three callback interfaces: a base set of view actions, and two extensions that each
 * inherit all of it. An implementer of either extension must supply the nine base methods plus its
 * own.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

/**
 * StateViewListener
 */
public interface StateViewListener {
    /**
     * Only onNetPlay, onVideoAreaClick and onDownloadPicture take arguments: a boolean flag, or a
     * String local picture address.
     */
    interface BaseStateViewListener {
        /**
         * CallBack change url，onNetPlay
         */
        void onNetPlay(boolean isSupportNetPlay);

        /**
         * onVideoAreaClick
         */
        void onVideoAreaClick(boolean isFullScreen);

        /**
         * onVoiceStateChange
         */
        void onVoiceStateChange();

        /**
         * onScreenShot
         */
        void onScreenShot();

        /**
         * onFullScreen
         */
        void onFullScreen();

        /**
         * onPausePlay
         */
        void onPausePlay();

        /**
         * onRestartPlay
         */
        void onRestartPlay();

        /**
         * onDownloadPicture
         *
         * @param uri 图片本地地址
         */
        void onDownloadPicture(String uri);

        /**
         * onFailureRetry
         */
        void onFailureRetry();

    }

    /**
     * Adds two methods to the base set, one of which takes an int speed.
     */
    interface VipStateViewListener extends BaseStateViewListener {
        /**
         * onRecordClick
         */
        void onRecordClick();

        /**
         * onDoubleSpeedPlay
         *
         * @param speed 倍速
         */
        void onDoubleSpeedPlay(int speed);
    }

    /**
     * Adds three methods. Unlike its sibling's speed callback, onFreeDoubleSpeed carries no speed
     * value, and goToOpenCloudService takes an int cloud type.
     */
    interface FreeStateViewListener extends BaseStateViewListener {
        /**
         * onDownloadEvent
         */
        void onDownloadEvent();

        /**
         * onFreeDoubleSpeed
         */
        void onFreeDoubleSpeed();

        /**
         * goToOpenCloudService
         *
         * @param cloudType 云服务类型
         */
        void goToOpenCloudService(int cloudType);
    }
}
