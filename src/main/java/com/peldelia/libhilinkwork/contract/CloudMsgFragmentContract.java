package com.peldelia.libhilinkwork.contract;

import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.widget.cloudplayer.PlayerStateEnum;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;

import java.util.Date;
import java.util.List;

/**
 * Contract for the cloud message fragment. The Presenter handles day selection, filtering,
 * playback state, speed play, recording, screenshots, downloads and load states. The View handles
 * the ruler, the player, the event list and date adapters, loading and state views, dialogs and
 * orientation. The ruler time runs both ways: the Presenter reports video time and pts, and the
 * View exposes and sets getCurrentRulerTime and setCurrentRulerTime.
 */
public interface CloudMsgFragmentContract {

    /**
     * Extends the base fragment View, with T bounded by this contract's Presenter.
     */
    public interface View<T extends Presenter> extends BaseFragmentContract.View{

        void showTipMaxLookVideoDaysHint();

        /**
         * The dialog reports confirmation through the ConfirmOrCancelDialog.onClickListener passed
         * in.
         */
        void showStopConversationDialog(ConfirmOrCancelDialog.onClickListener confirmClick);

        void filterEventResult(int clickView, boolean isShowNoEventHint);

        /**
         * Returns an int for the total time that spans the screen width of the ruler.
         */
        int getScreenWidthTotalTime();

        void setDownLoadEventFilePath(String path);

        void showSharePopWindow(String backUpEventPath, AlbumPictureBean.RecordFileType image);

        boolean startRecord(String eventTileStr, String replace);

        void showStopRecordView();

        void showRecordFailureView();

        boolean stopRecord();

        void startPlayVideo();

        long getCurrentRulerTime();

        void setCurrentRulerTime(long currentRulerTime);

        void updateRecordingTimer(int recordingTime);

        void updateRulerProgressText(long currentRulerTime);

        /**
         * The boolean argument keeps its own name and switches whether the ruler may scroll.
         */
        void setRulerViewCouldScroll(boolean pB);

        void stopPlayVideo();

        void pausePlayVideo();

        void resumePlay();

        /**
         * The event list uses a BaseAdapter, while setScrollViewAdapter takes a
         * RecyclerView.Adapter for the dates.
         */
        void setEventListAdapter(BaseAdapter pEventAdapter);

        void scrollDateToCenter(int year);

        void setScrollViewAdapter(RecyclerView.Adapter adapter);

        void setM3u8Path(String timeStampToYMD);

        void setDoubleSpeedStr(int valueAt);

        void restartPlay();

        void setDoubleSpeedVisible(int visible);

        void setEventSelection(int currentEventFilter);

        /**
         * Shows a Constants.CloudMsgLoadState together with a data phase int.
         */
        void showCloudMsgStateView(Constants.CloudMsgLoadState displayState, int dataPhase);

        void onComebackClick();

        void closeDeleteEventDialog();

        void setDownLoadEventDialogState(int pEventLoadState);

        void showDeleteEventDialog(List<DeviceEventMsgEntity> pCacheSeletced);

        void setVideoTimeSlot(List<PlaybackVideoData> entityList);

        void showEventPicture(DeviceEventMsgEntity deviceEventMsgEntity);

        void hideEventPictureView();

        void closeLoadingView();

        void showLoadingView();

        void initPlayer();

        void initViewByCloudMode(String eventMode);

        boolean isOpenAI();

        void onInitPlayerTimeOut();

        void switchScreenOriention(int currentOrientationMode);

        void switchToForeground();

        void stopRefreshCloud();

        /**
         * Same permission check as in CloudFragmentContract: an int return and a
         * BaseActivity.SavingFileListener callback.
         */
        int checkPermissionSavingFile(BaseActivity.SavingFileListener savingFileListener, int pMode);

        void restoreNoEventHint();

        void showEventNoSelectedView();

        boolean activityIsActivite();

        void dismissSharePictureView();

        boolean contentIsVisible();

        void showEventFilterView(int currentEventFilter);

        void showDownloadEventDialog(String filePath);

        /**
         * Returns a boolean for the screenshot saved to the given backup path.
         */
        boolean videoScreenShot(String backUpCapturePath);
    }

    /**
     * Presenter holding the playback, drag, recording, filter, orientation and speed state that
     * the View reads back.
     */
    public interface Presenter<V extends View> extends BaseFragmentContract.Presenter{

        void filterEvent(int clickView);

        int getFilterEventType();

        void onDeleteEventSuccessful(List<DeviceEventMsgEntity> deleteEvents);

        /**
         * Moves the selected day backward and returns a boolean result. setNextDaySelected moves
         * it forward.
         */
        boolean setLastDaySelected();

        int getCurrentSelectedDayIndex();

        void updateVideoPts(long currentTimePts);

        String getPlayUrl();

        void comebackFromCloudService();

        boolean setNextDaySelected();

        /**
         * Overload that tells the move whether the ruler is being dragged.
         */
        boolean setNextDaySelected(boolean dragging);

        long getCurrentVideoTime();

        void setLoadState(Constants.CloudMsgLoadState displayState);

        /**
         * Overload that also passes a pts or data length. Both forms carry a CloudMsgLoadState
         * like the View's showCloudMsgStateView.
         */
        void setLoadState(Constants.CloudMsgLoadState displayState, int ptsOrDataLength);

        String getViewDaysHint();

        /**
         * Seeks to a millisecond time. isDrag separates a ruler drag from other seeks, alongside
         * setIsDragRulerView.
         */
        void onScaleSeekTo(long millisecond, boolean isDrag);

        void doFinishTask();

        void onStartInitPlayer();

        int getCanViewDaysByMode();

        void setLastVideoFramePts(long videoFramePtsTime);

        void setIsRefreshByHand(boolean isRefreshByHand);

        PlayerStateEnum getVideoPlayState();

        /**
         * Stores the PlayerStateEnum that getVideoPlayState returns.
         */
        void setVideoPlayState(PlayerStateEnum playStateEnum);

        void updateVideoM3u8();

        void setIsDragRulerView(boolean isStartDrag);

        boolean isDragRulerView();

        void restoreOneDoubleSpeedPlay();

        /**
         * Takes a speed unit and a reverse flag. restoreOneDoubleSpeedPlay restores normal speed.
         */
        void startSpeedPlay(int speedUnit, boolean isReverse);

        /**
         * Returns an int result. Unlike the View's boolean startRecord, it takes no arguments.
         */
        int startRecord();

        void onScreenShotClick();

        /**
         * backUpEvent chooses whether the recorded event is backed up when recording stops.
         */
        void stopRecord(boolean backUpEvent);

        boolean isOneDayFreeMode();

        boolean isDoubleSpeedMode();

        void startPlayAlarmEvent(int playAlarmEventIndex);

        boolean videoIsMute();

        void setVideoMute(boolean isMute);

        void startDownloadEvent();

        void downloadEventPicture();

        void loadData();

        boolean isRecording();

        /**
         * Receives whether player setup succeeded, after onStartInitPlayer and alongside the
         * View's onInitPlayerTimeOut.
         */
        void onInitPlayerFinisher(boolean pIsSuccessful);

        void playNotifyAlarmEvent();

        void setCurrentScreenOrientation(int currentScreenOrientation);

        int getCurrentScreenOrientation();

        void onAlarmEventLoadSuccessful();

        void onEventFilterClick();

        void onEventLongClick();

        boolean isClickAlarmNotify();

        String getCloudServiceType();

        int getDeviceZone();

        String getEventTileStr();

        /**
         * Returns the selected day as a java.util.Date.
         */
        Date getSelectedDay();

        void onViewDestroy();

        void refreshCloudMsg();

        /**
         * Takes no arguments and returns nothing, so any result must come back through other View
         * calls.
         */
        void queryMonirInfo();
    }
}
