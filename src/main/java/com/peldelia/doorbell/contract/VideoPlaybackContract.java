/*
 * Declares the presenter and view for playing back recorded device video. The presenter sets up a
 * call to the device, loads playback records by month, finds videos at a given time and sends
 * pause and seek commands. The view is told about connection status, playback status, time stamps
 * and record results. The presenter works with a BaseCallContract.Presenter given through
 * setBasePresenter, and its time lookups return VideoPlaybackPresenter.TimeInfo, so this contract
 * refers to one concrete presenter class.
 */
package com.peldelia.doorbell.contract;

import com.haibin.calendarview.Calendar;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.PlaybackVideoData;
import com.peldelia.doorbell.presenter.VideoPlaybackPresenter;

import java.util.List;
import java.util.Map;

public interface VideoPlaybackContract {

    interface Presenter {
        void setActivityView(View view);

        void setPortFragmentView(View view);

        void setLandFragmentView(View view);

        /**
         * 初始化呼叫设备
         * @param device 设备
         */
        void initCall(Device device);

        /**
         * 初始化数据
         *
         * @param device 设备
         */
        void initData(Device device);

        void setBasePresenter(BaseCallContract.Presenter presenter);


        void callDevice(Device device);


        /**
         * 根据当前时间获取视频信息(上次搜索的Date)
         * @param currentTime 当前时间
         */
        VideoPlaybackPresenter.TimeInfo findVideoOfTime(int currentTime);

        /**
         * 查找当天第一个录像
         *
         * @param progress 进度
         */
        VideoPlaybackPresenter.TimeInfo findFirstVideoOfDay(int progress);

        void loadMoreData();

        List<PlaybackVideoData> getPlaybackVideoData();

        void setPlaybackStatus(int playbackStatus);

        int getPlaybackStatus();

        void setPlaybackTime(int playbackTime);

        int getPlaybackTime();

        boolean isPause();

        /**
         * One form of the pause command takes an index; the no-argument form must rely on state
         * the presenter already holds.
         */
        void sendPlaybackPauseCtl(int index);

        void sendPlaybackPauseCtl();

        /**
         * The seek command takes a progress value here; the no-argument form must use a position
         * the presenter already holds.
         */
        void sendPlaybackSeekCtl(int progress);

        void sendPlaybackSeekCtl();

        void refreshData();

        /**
         * isFirst marks the first request; year and month choose which records are asked for.
         */
        void getPlaybackEventVideoData(boolean isFirst,int year, int month);

        void updatePlaybackRecord(int month);

        void release();

        /** 显示功能按钮区域 */
        void showFunctionButtons();

        void onVideoTimeStampChanged(int timeStamp);
    }

    interface View<T>{
        void setPlaybackPresenter(T presenter);

        void onConnectionStatusChanged(int connectingStatus);

        void showPlaybackStatus(int playbackStatus);

        void onTimeStampChanged(int timeStamp);

        void onFinishActivity();

        void onPlayStatusChange();

        void onVideoRecordingEnd();

        void onPlaybackRecordDetailChanged(boolean getRecordDetailFromDb,String msg);

        void hideFunctionButtons();

        void showFunctionButtons();

        void updatePlaybackConnectingTimer(int textId);

        /**
         * recordTotal and showRecord are separate counts, so the view can compare how many records
         * exist with how many are shown.
         */
        void onGetRecordDetailResult(boolean isSuccess, int recordTotal,int showRecord,List<PlaybackVideoData> data);

        void onPlaybackExistRecordChanged(String dateStr, Map<String, Calendar> calendarMap);

        void onGetRecordDetailLoading();
    }
}
