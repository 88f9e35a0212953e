/*
 * Contract for the cloud playback fragment. The Presenter loads dates and events, filters,
 * deletes, downloads, takes screenshots and tracks play state and orientation. The View controls
 * the player (URL, play, pause, seek, volume, speed), recording, sharing, delete dialogs and
 * sub-fragments. The nested listener interfaces carry asynchronous results: event lists through
 * LoadEventDataListener, video and preload data through LoadVideoDataListener, and speed changes
 * through DoubleSpeedListener.
 */
package com.peldelia.libhilinkwork.contract;

import android.os.Bundle;
import android.view.ViewGroup;

import com.peldelia.libhilinkwork.adapter.RecentMsgListAdapter;
import com.peldelia.libhilinkwork.adapter.ScrollDateAdapter;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.exception.CloudLoadException;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.cloudplayer.CloudPlayStateView;
import com.peldelia.libhilinkwork.widget.cloudplayer.OnVideoPlayerTouchListener;
import com.peldelia.libhilinkwork.widget.cloudplayer.VideoPlayListener;

import java.util.Calendar;
import java.util.List;

public interface CloudFragmentContract {

    /**
     * Extends the base fragment View. Its presenter type T is bounded by this contract's own
     * Presenter.
     */
    public interface View<T extends Presenter> extends BaseFragmentContract.View{

        void showTipMaxLookVideoDaysHint();

        /**
         * Returns an int for the given mode and reports to BaseActivity.SavingFileListener, the
         * activity-side counterpart of the call contract's version.
         */
        int checkPermissionSavingFile(BaseActivity.SavingFileListener savingFileListener, int pMode);

        void closeDeleteLoadingDialog();

        /**
         * Exposes the host activity as a KeepHouseHistoryContract.View so the fragment can reach
         * activity-level behavior.
         */
        KeepHouseHistoryContract.View getActivityView();

        /**
         * Returns the visible sub-fragment as a CloudFragmentBaseContract.View.
         * removeCurrentSubFragment and showSubFragment(tag) change which one that is.
         */
        CloudFragmentBaseContract.View getCurrentSubFragment();

        int getPlayState();

        SharePictureView.onMenuItemClickListener getShareViewClickListener();

        ViewGroup.LayoutParams getVideoPlayerLayoutParams();

        /**
         * Returns the player position on screen as an int array, read together with
         * getVideoPlayerLayoutParams.
         */
        int[] getVideoPlayerLocationInScreen();

        void goToBugCloudService(int type);

        boolean isPlayingVideo();

        /**
         * Passes a player event code with a Bundle of extras through to the view.
         */
        void notifyPlayerEvent(int event, Bundle bundle);

        void pauseVideo();

        void playVideo();

        void removeCurrentSubFragment();

        /**
         * The seek target is in milliseconds.
         */
        void seekTo(long millisecond);

        void setLoadStateViewState(int state);

        void setPlayerStateView(CloudPlayStateView stateView);

        /**
         * Sets the state view's state together with an extra int. setLoadStateViewState takes only
         * the state.
         */
        void setPlayerStateViewState(int state, int extra);

        void setPlayerTouchListener(OnVideoPlayerTouchListener listener);

        void setPlayerUrl(String url);

        void setSelectedDoubleSpeed(int index);

        void setVideoPlayListener(VideoPlayListener listener);

        /**
         * Takes separate left and right channel volumes as floats.
         */
        void setVolume(float leftVolume, float rightVolume);

        void showConfirmDeleteDialog(DeviceEventMsgEntity deviceEventMsgEntity);

        /**
         * Shows the delete dialog for the given events together with a count.
         */
        void showDeleteEventDialog(List<DeviceEventMsgEntity> deleteEvents, int count);

        void showDeleteLoadingDialog();

        void showSharePopWindow(String backUpEventPath, AlbumPictureBean.RecordFileType image);

        void showStopRecordView();

        void showSubFragment(String tag);

        /**
         * Returns a boolean for whether recording started. The two String arguments are the event
         * title and a replacement text.
         */
        boolean startRecord(String eventTileStr, String replace);

        /**
         * Returns a boolean result, like startRecord and videoScreenShot.
         */
        boolean stopRecord();

        void stopVideo();

        void switchScreenOriention(int currentOrientationMode);

        void updateRecordingTimer(long recordingTime);

        /**
         * Writes the screenshot to the given backup path and returns a boolean result.
         */
        boolean videoScreenShot(String backUpCapturePath);

        boolean viewIsVisible();

    }

    /**
     * Presenter that keeps the filter type, default play event, last refresh time, mute flag,
     * orientation and the play state saved before the fragment paused.
     */
    public interface Presenter<V extends View> extends BaseFragmentContract.Presenter{

        void downloadEvent(int position);

        /**
         * The events passed here match those later reported to onDeleteEventSuccessful(List).
         */
        void executeDeleteEvent(List<DeviceEventMsgEntity> deleteEvents);

        void filterEvent(int eventFilter);

        DeviceEventMsgEntity getDefaultPlayEvent();

        ScrollDateAdapter getDateAdapter();

        RecentMsgListAdapter getEventListAdapter();

        int getFilterEventType();

        int getPlayStateBeforeFragmentPause();

        String getServiceType();

        boolean isCanRefreshData();

        boolean isOneDayFreeMode();

        void loadData();

        /**
         * Loads events between the two Calendar bounds. isRefresh marks a refresh, and results
         * return through LoadEventDataListener.
         */
        void loadEventData(Calendar startTime, Calendar endTime, boolean isRefresh, LoadEventDataListener listener);

        void onDeleteEventSuccessful(List<DeviceEventMsgEntity> deleteEvents);

        void onFragmentHide(boolean hidden);

        void onScreenShotClick();

        void onSelectedDayChanged(int position);

        /**
         * Returns a boolean for a single-event delete tap at the given list position.
         */
        boolean onSingleDeleteEventClick(int position);

        /**
         * Toggles the event at the position in the delete selection and returns a boolean result.
         */
        boolean selectDeleteEvent(int position);

        void setDefaultPlayEvent(DeviceEventMsgEntity deviceEventMsgEntity);

        void setLastRefreshTime(long currentTimeMillis);

        /**
         * Pairs with getPlayStateBeforeFragmentPause to save and restore player state across a
         * fragment pause.
         */
        void setPlayStateBeforeFragmentPause(int playState);

        void setVideoMute(boolean isMute);

        boolean videoIsMute();

        int getCurrentScreenOrientation();

        void setCurrentScreenOrientation(int screenOrientation);

        void reloadCloudServiceInfo();
    }

    /**
     * Callback for a playback speed change: failure with an error code and message, or success.
     */
    public interface DoubleSpeedListener {

        void onDoubleSpeedFailure(int errorCode, String msg);

        void onDoubleSpeedSuccessful();
    }

    /**
     * Event-list callback. Success delivers the list, failure delivers a CloudLoadException, and
     * onEventListShow reports that the list is shown.
     */
    public interface LoadEventDataListener {

        void onEventListShow();

        void onLoadDataFailure(CloudLoadException exception);

        void onLoadEventListSuccessful(List<DeviceEventMsgEntity> eventList);
    }

    /**
     * Video-data callback: load success with a path, render start (flagged if preload), rendered
     * slot lists, preload results for a given day, and the start time of a TS list pull.
     */
    public interface LoadVideoDataListener {

        void onLoadDataFailure(int errorCode, String msg);

        void onLoadDataSuccessful(String path);

        /**
         * isPreload separates a preload render start from a normal one.
         * onReceivePreloadVideoRender then carries the preloaded day and its slots.
         */
        void onLoadVideoRenderStart(boolean isPreload);

        void onLoadVideoRenderSuccessful(List<PlaybackVideoData> entityList);

        void onPreLoadDataFailure(int errorCode, String msg);

        void onReceivePreloadVideoRender(Calendar day, List<PlaybackVideoData> entityList);

        void onStartPullTsList(long startTime);
    }
}
