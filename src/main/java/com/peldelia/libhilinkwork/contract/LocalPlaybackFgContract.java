/*
 * Declares the fragment-level contract for local playback. The view handles the screen: first
 * frame, visibility, permissions, orientation, recording, speed and connection status display. The
 * presenter holds playback state: selected date and time, ruler drag, P2P connection and error
 * reason, mute, audio focus, recording, double speed, call state and an SD card flag. The
 * landscape and portrait contracts reach this fragment through setFragmentView, and this view
 * exposes the activity view through getActivityView and the current sub-view through
 * getCurrentDisplayView. Connection status has setters on the presenter and display methods on the
 * view, each overloaded with and without an int code.
 */
package com.peldelia.libhilinkwork.contract;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.utils.PlaybackStatus;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;

import java.util.Calendar;
import java.util.List;

public interface LocalPlaybackFgContract {
    /**
     * checkPermissionSavingFile returns an int and is handed a SavingFileListener along with the
     * file type.
     */
    interface ContentView extends BaseFragmentContract.View {

        /**
         * 是否已收到首帧
         * @return
         */
        boolean hasRecieveFirstFrame();

        /**
         * 页面是否可见
         * @return
         */
        boolean isFragmentVisible();

        /**
         * 检测保存文件权限
         * @param listener
         * @param fileType
         * @return
         */
        int checkPermissionSavingFile(BaseActivity.SavingFileListener listener, int fileType);
        /**
         * 视频播放返回
         */
        void onComebackClick();

        /**
         * 切换横屏
         * @param orientation
         */
        void switchScreenOriention(int orientation);
        /**
         * 刷新工具栏显示
         */
        void freshToolsVisible();
        /**
         * 播放失败提示
         */
        void showStopView();

        /**
         * 结束通话
         */
        void finishCall();

        /**
         * 停止播放
         */
        void stopPlayback();

        /**
         * 返回播放的Activity
         */
        Activity getCurrentActivity();

        /**
         * 获取当前展示视图
         * @return
         */
        BaseLocalPlaybackContract.View getCurrentDisplayView();

        /**
         * Returns the speed label as text, while the presenter reports speeds as ints.
         */
        String getDoubleSpeedStr();

        /**
         * Counterpart to stopPlayback above; the presenter has its own restartPlayback.
         */
        void startPlayback();

        /**
         * 展示录像
         * @param startRecord
         */
        void showRecordingVideo(boolean startRecord);

        /**
         * 录制时间
         * @param recordingTime
         */
        void updateRecordingTimer(int recordingTime);

        /**
         * Recording end notice; onRecordVideoResult below carries a local path for the recorded
         * file.
         */
        void onVideoRecordEnd();

        /**
         * 设置双倍速
         * @param currentDoubleSpeed
         */
        void onSetDoubleSpeedResult(int currentDoubleSpeed);

        /**
         * 连接状态
         * @param connectStatus
         * @param code
         */
        void showConnectStatus(PlaybackStatus.PlaybackConnectStatus connectStatus, int code);

        /**
         * 连接状态
         * @param connectStatus
         */
        void showConnectStatus(PlaybackStatus.PlaybackConnectStatus connectStatus);

        /**
         * No-argument form on the view; the presenter's sendPlaybackSeekCtl takes the time as an
         * int.
         */
        void sendPlaybackSeekCtl();

        /**
         * 截屏内容view是否添加
         * @return
         */
        boolean contentViewIsAdd();

        /**
         * Screen capture request; the presenter's onCaptionResult takes a success flag and a local
         * image path for the result.
         */
        void captureScreen();

        void setPortFGLoadFinished();

        /**
         * Returns the hosting activity view, the same type the landscape and portrait presenters
         * get through setActiviyView.
         */
        KeepHouseHistoryContract.View getActivityView();

        /**
         * Returns this contract's ContentPresenter.
         */
        ContentPresenter getFragmentPresenter();

        /**
         * Gets the clicked speed TextView itself.
         */
        void onDoudbleSpeedClick(TextView doubleSpeedView);

        /**
         * Overload of freshToolsVisible that takes the connection status to base visibility on.
         */
        void freshToolsVisible(PlaybackStatus.PlaybackConnectStatus isPlaybackConnected);

        /**
         * The user's answer comes back through the listener passed in.
         */
        void showStopConversationDialog(ConfirmOrCancelDialog.onClickListener onCheckEndListener);

        /**
         * Receives the local path of the recorded video.
         */
        void onRecordVideoResult(String localPath);

        /**
         * 播放被拒绝
         */
        void onPlaybackDenied();

        /**
         * 回放接收
         * @param channel
         * @param sessionId
         */
        void onP2pAccepted(int channel, int sessionId);

        /**
         * 回放准备完毕
         */
        void onP2pReady();

        /**
         * P2p拒绝
         */
        void onP2pReject();

        /**
         * Shows an int switch state, the same type the presenter's getLocalVideoSwitchState
         * returns.
         */
        void showLocalVideoSwitchState(int switchState);
    }

    /**
     * Holds playback and connection state for the fragment; several values come as setter and
     * getter pairs, such as playing state, P2P error reason, mute and SD card flag.
     */
    interface ContentPresenter extends BaseFragmentContract.Presenter {

        /**
         * Takes no input, unlike the Intent-driven initData of other screens.
         */
        void initData();

        /**
         * 检测Sd卡
         * @return
         */
        boolean hasSDCard();

        /**
         * 获取回放拒绝原因码
         * @return
         */
        int getRejectReasonCode();

        /**
         * Maps a list position to a date for the adapter returned by getDateViewAdapter.
         */
        Calendar getCalendarByPosition(int position);

        /**
         * 日期视图适配器
         */
        RecyclerView.Adapter getDateViewAdapter();

        /**
         * 是否拖拽Ruler
         * @return
         */
        boolean isDragRulerView();

        /**
         * Seeks to an int playback time, with forceSeek passed as a flag.
         */
        void startPlaybackSeek(int playbackTime, boolean forceSeek);

        Calendar getSelectedDate();

        void freshRulerVideoRange();

        boolean getIsPlaybackPlaying();

        /**
         * onDayChanged takes a day count, and onMonthChange below takes a month together with a
         * day count.
         */
        void onDayChanged(int dayCount);

        void onMonthChange(int month, int dayCount);

        /**
         * Read side of the setConnectionStatus overloads.
         */
        PlaybackStatus.PlaybackConnectStatus getPlaybackStatus();

        void restartPlayback();

        boolean isPauseByHand();

        void onPausePlaybackClick();

        boolean isConnectingOrConnected();

        void callFinish();

        void initCall();

        /**
         * setCurrentDoubleSpeed and startSpeedPlay both take an int speed, of the kind listed by
         * getAllDoubleSpeedMode and returned by getCurrentDoubleSpeed.
         */
        void setCurrentDoubleSpeed(int speed);

        void startSpeedPlay(int speed);

        boolean isSupportedDoubleSpeed();

        int[] getAllDoubleSpeedMode();

        int getCurrentDoubleSpeed();

        /**
         * 视频录制
         * @param hasPermission
         * @param isRecord
         * @param onRecordVideoResult
         * @return
         */
        int recordVideoClicked(boolean hasPermission, boolean isRecord, boolean onRecordVideoResult);

        boolean isRecordingVideo();

        /**
         * Gets a success flag and the local image path of a capture.
         */
        void onCaptionResult(boolean result, String localImagePath);

        /**
         * 截屏按钮
         */
        void shotScreenClicked();

        boolean isMute();

        /**
         * showToast lets a mute change be made with or without a message.
         */
        void setIsMute(boolean isMute, boolean showToast);

        void onVideoTimeStampChanged(int videoTimeStampe);

        void setSelectedTime(int selectedTime);

        void setRulerViewDragState(boolean dragState);

        /**
         * Setter for the flag that hasSDCard reads.
         */
        void setHasSDCard(boolean hasCard);

        void requestAudioFocus();

        boolean getIsPlaybackConnected();

        /**
         * Write side of getPlayBackP2PErrorCode.
         */
        void setPlayBackP2PErrorCode(PlaybackStatus.PlaybackP2PResultErrorReason playBackP2PErrorCode);

        PlaybackStatus.PlaybackP2PResultErrorReason getPlayBackP2PErrorCode();

        /**
         * Write side of getIsPlaybackPlaying.
         */
        void setIsPlayBackPlaying(boolean isPlayingL);

        List<PlaybackVideoData> getPlaybackData();

        /**
         * Counterpart to requestAudioFocus above.
         */
        void lossAudioFocus();

        /**
         * presenterIsDestroy below is the query that goes with this teardown.
         */
        void onDestroyPresentor();

        /**
         * onViewHide and onViewResume take no arguments, so the presenter must keep whatever it
         * needs to resume.
         */
        void onViewHide();

        void onViewResume();

        int getLocalVideoSwitchState();

        /**
         * 日历选择日期
         */
        void onCalendarDialogSelected(Calendar selectedDate);

        /**
         * 指定日期是否有视频
         * @param calendar
         * @return
         */
        boolean hasVideoAtDays(Calendar calendar);

        void updatePlaybackRecord(int positon);

        int getRecordingTime();

        boolean isCalling();

        int getPlaybackTime();

        boolean presenterIsDestroy();

        void sendPlaybackSeekCtl(int time);

        void setCloseAllState(boolean close);

        /**
         * Overload without the int code; the one below also takes the code, matching the two
         * showConnectStatus forms on the view.
         */
        void setConnectionStatus(PlaybackStatus.PlaybackConnectStatus connectStatus);

        void setConnectionStatus(PlaybackStatus.PlaybackConnectStatus connectStatus, int code);

        boolean deviceIsOffline();
    }
}
