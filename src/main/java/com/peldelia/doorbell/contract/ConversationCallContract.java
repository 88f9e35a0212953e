/*
 * Declares the presenter and view for a device conversation. The Presenter is given a
 * BaseCallContract.Presenter through setBasePresenter along with the device, and offers answer,
 * voice-only answer and hangup actions. The View is told whether the call was answered, whether it
 * was hung up, when a smoke alarm message arrives and when the call timer changes.
 */
package com.peldelia.doorbell.contract;

import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.message.p2p.comm.ShareMessage;

public interface ConversationCallContract {
    /**
     * Three views can be attached, for the activity, portrait and landscape, all of this file's
     * View type.
     */
    interface Presenter {

        /** 设置BasePresenter */
        void setBasePresenter(BaseCallContract.Presenter presenter);

        /** 设置device */
        void setDevice(Device device);

        /** 设置是否支持视频通话 */
        void setIsSupportVideoCall(boolean isSupportVideoCall);

        /** 是否支持视频通话 */
        boolean isSupportVideoCall();

        /** 是否在通话 */
        boolean isOnCall();

        /** 返回通话计时 */
        int getConnectedTime();

        /** 释放资源 */
        void release();

        /** 启动定时器 */
        void startTimer();

        /** 以语音方式应答视频通话 */
        void answerVideoAsVoiceCall();

        /** 应答通话 */
        void answerCall();

        /** 挂断通话 */
        void hangup();

        /** Activity的view */
        void setActivityView(View view);

        /** 竖屏的view */
        void setPortView(View view);

        /** 横屏的view */
        void setLandView(View view);
    }

    interface View<T>{

        /** 设置presenter */
        void setConversationPresenter(T presenter);

        /** 对方是否接听 */
        void onCallAnswered(boolean connected);

        /** 对方取消通话 */
        void onCallHangup();

        /** 烟雾报警 */
        void onReceivedSmokeAlarm(ShareMessage message);

        /** 显示通话计时 */
        void onConnectedTimeChanged(String time,int timerId);
    }

}
