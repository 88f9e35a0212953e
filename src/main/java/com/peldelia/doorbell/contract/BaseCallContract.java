/*
 * Declares the shared presenter and view interfaces for a device call screen. The Presenter has
 * setters and getters for call state (device, connection status, call id, reject code, definition,
 * mute, speaker, recording) and takes the user's actions. The View is told about connection,
 * timers, button visibility and results. One Presenter can be wired to three views of the same
 * View type: the activity and the portrait and landscape fragments. Many features come as a pair,
 * such as muteClicked with showMuteStatus and recordVideoClicked with showRecordingVideo, so the
 * presenter takes the action and the view shows the state.
 */
package com.peldelia.doorbell.contract;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.peldelia.doorbell.activity.BaseCallActivity;
import com.peldelia.doorbell.entity.Device;

public interface BaseCallContract {
    /**
     * setRejectCode takes a call id with the code, the same pair that View.onP2pAccepted receives,
     * so a reject code can be matched to the call it belongs to.
     */
    interface Presenter {
        /** 设置设备信息 */
        void setDevice(Device device);

        /** 获取设备信息 */
        Device getDevice();

        /** 获取用户Id */
        String getUserId();

        /** 是否支持视频直播对讲 */
        boolean isSupportVideoLiveTalk();

        /** 设备是否支持云台控制 */
        boolean isSupportDirectionControl();

        /** 设置是否按下说话 */
        void setOnTouchSpeak(boolean isOnTouchSpeak);

        /** 设置连接等待时间 */
        void setConnectingWaitTime(int time);

        // region P2P定义参数

        /** 设置Activity的view */
        void setActivityView(View view);

        /** 设置竖屏Fragment的view */
        void setPortFragmentView(View view);

        /** 设置横屏Fragment的view */
        void setLandFragmentView(View view);

        /** 获取拒绝原因代码 */
        int getRejectReasonCode();

        /** 通过错误代码获取提示文字 */
        String getRejectTextByCode();

        /** 获取视频宽度 */
        int getVideoWidth();

        /** 获取视频高度 */
        int getVideoHeight();

        /** 设置分辨率 */
        void definitionClicked(int definition);

        /** 获取当前的分辨率 */
        int getDefinition();

        /** 初始化OperateTimer */
        void initOperateTimer(int time);

        /**
         * 资源释放
         */
        void release();

        /**
         * 呼叫设备
         *
         * @param device   设备
         * @param callType 呼叫类型
         */
        void callDevice(Device device, int callType);

        /**
         * Returned as a plain int, so the unit and meaning are fixed by the implementing class.
         */
        int getAudioSampleRate();

        /**
         * Read together with getAudioSampleRate to describe the current call's audio setup.
         */
        int getAudioBitWidth();

        /** 界面恢复 */
        void onViewResume();
        // endregion

        // region 音频定义
        /** 免提设置 */
        void handFree(boolean isHandsFree);

        /** 设置静音 */
        void muteClicked(boolean isMute);

        /** 是否处于静音模式 */
        boolean isMuted();

        /** 返回是否开启了免提 */
        boolean isHandFree();

        /** 开启扩音 */
        void speakerClicked(boolean isOpen);

        /** 扬声器状态 */
        int getSpeakerStatus();

        /** 录音（按下对讲） */
        void micSilent(boolean isSilent);

        /** 对讲状态 */
        boolean isMicSilent();

        /** 是否可以切换静音 */
        boolean isMuteChangeEnable();
        // endregion

        //region 录屏及截屏定义参数

        /** 开启录屏 */
        void recordVideoClicked(boolean record, boolean toShowFlowWarning);

        /** 是否正在录屏 */
        boolean isRecordingVideo();

        /** 获取当前录屏时间 */
        int getRecordingTime();

        /** 截屏 */
        void shotScreenClicked();

        /**
         * Takes no argument, so the implementation must keep track of which screenshot file to
         * open after shotScreenClicked.
         */
        void openScreenShotFile();
        //endregion

        //region 音频焦点
        /** 丢失音频焦点 */
        void lossAudioFocus();

        /** 请求音频焦点 */
        void requestAudioFocus();
        //endregion

        //region 通话状态设置
        /** 是否已接通视频传输 */
        boolean hasFirstFrame();

        /** 是否正在通话 */
        boolean isCalling();

        /** 是否确认对方是否接受了通话请求 */
        boolean isConnected();

        /** 设置连接状态 */
        void setConnectionStatus(int status);

        /** 获取连接状态 */
        int getConnectionStatus();

        /** 设置呼叫Id */
        void setCurrentCallId(int currentCallId);

        /** 获取呼叫Id */
        int getCurrentCallId();

        /** 设置拒绝代码 */
        void setRejectCode(int rejectCode, int callId);

        /** 显示toast */
        void showToast(Context context, int resId);

        /**
         * Overload of showToast with an explicit duration; the two-argument form leaves the
         * duration to the implementation.
         */
        void showToast(Context context, int resId, int duration);

        /** 隐藏Toast */
        void hideToast();

        /** 是否屏蔽麦克风 */
        void simplexMute(boolean micMute);

        /** 返回键监听 */
        void onBackPressed();

        /** 用于显示状态栏上的时间 */
        void showClock(boolean show, int recordingTime, int speakingTime);

        //endregion
    }

    /**
     * T is the presenter type passed in through setPresenter. Presenter.showClock passes raw
     * recording and speaking times, but showClock here takes a time string and a text resource id,
     * so the view gets text that is ready to display.
     */
    interface View<T> {


        /** 设置Presenter */
        void setPresenter(T presenter);

        /** 连接成功显示按钮点击状态 */
        void onP2pReady();

        /** 连接失败显示按钮点击状态 */
        void onP2pAccepted(int rejectCode, int callId);

        /** 通话状态栏显示 */
        void showClock(boolean isShow, String time, int textId);

        /** 显示功能按钮区域 */
        void showFunctionButtons();

        /** 隐藏功能按钮区域根据状态不同部分区域显示不同按钮 */
        void hideFunctionButtons();

        /** 管理静音状态 */
        void showMuteStatus(boolean mute);

        /** 管理扬声器状态 */
        void showSpeakerStatus(int status);

        /** 管理录制状态 */
        void showRecordingVideo(boolean recording);

        /** 返回是否收到首帧 */
        boolean getRecieveFirstFrame();

        /** 通话结束 */
        void finishCall();

        /** 请求权限 */
        void showRequestPermission(String permission, boolean showDenyReason, String denyString,
                                   BaseCallActivity.PermissionListener listener);

        /** 是否使用移动网络提示 */
        void showUsingDataTip(boolean required);

        /** 设备图标 */
        void onReceiveDevicePhoto(Drawable drawable);

        /** 显示连接状态 */
        void showConnectStatus(int connectStatus);

        /**
         * The speaking, recording and connecting timer updates each take only a text resource id,
         * not a time value.
         */
        void updateSpeakingTimer(int textId);

        void updateRecordingTimer(int textId);

        void updateConnectingTimer(int textId);

        /** 显示录屏结果 */
        void onRecordVideoResult(String path);

        /** 设置分辨率改变后更新设置界面 */
        void onDefinitionChanged(int definition);

        /** 申请截屏 */
        void captureScreen();

        /** 返回 */
        void onActivityBack();

        /** 音量大小检测 */
        void onMediaVolumeChanged(boolean isNormal);
    }
}
