package com.peldelia.libhilinkwork.contract;

import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.widget.cloudplayer.OnVideoPlayerTouchListener;

import java.util.Calendar;
import java.util.List;

/**
 * Holds the presenter and view contracts shared by the VIP cloud fragments. The landscape and
 * portrait View interfaces both extend the View declared here.
 */
public class CloudVipFragmentBaseContract {

    /**
     * The type parameter ties the presenter to this file's View, and it also inherits
     * CloudFragmentBaseContract.Presenter, so an implementation must satisfy both.
     */
    public interface Presenter<V extends View> extends CloudFragmentBaseContract.Presenter {

        /**
         * 初始化滚动轴的上方控件
         * @param containerView
         */
        void setContentView(View containerView);

        /**
         * 停止轴上方的页面刷新
         */
        void onViewDestroy();

        /**
         * 刷新数据
         * @param isRefreshData
         */
        void onRefreshData(boolean isRefreshData);

        /**
         * 设置事件类型
         * @param timeType
         */
        void filterEvent(int timeType);

        /**
         * 开启倍速
         * @param playTime
         * @param playSpeed
         */
        void startSpeedPlay(long playTime, int playSpeed);

        /**
         * 开启倍速播放
         * @param playTime
         * @param playSpeed
         * @param doubleSpeedListener
         */
        void startSpeedPlay(long playTime, int playSpeed, CloudFragmentContract.DoubleSpeedListener doubleSpeedListener);

        /**
         * 保存当前滚动轴的时间
         * @param currentTime
         */
        void saveCurrentRulerTime(long currentTime);

        /**
         * 获取视频时间
         * @param currentTime
         * @return
         */
        long getVideoTime(long currentTime);

        /**
         * 获取监听
         * @return
         */
        CloudFragmentContract.LoadVideoDataListener getLoadVideoDataListener();

        /**
         * 开始录像
         * @return
         */
        int startRecord();

        /**
         * 结束录像
         * @param hasPermission
         */
        void stopRecord(boolean hasPermission);

        /**
         *  加载
         * @param startTime
         * @param startCalendar
         * @param endCalendar
         * @param loadVideoDataListener
         */
        void loadVideoData(long startTime, Calendar startCalendar, Calendar endCalendar, CloudFragmentContract.LoadVideoDataListener loadVideoDataListener);

        /**
         * 当前的时间
         * @return
         */
        long getCurrentRulerTime();

        /**
         * 播放结束
         * @param sessionId
         */
        void onPlayComplete(long sessionId);

        /**
         * 加载数据
         */
        void onStartLoadData();

        /**
         * 没有事件
         */
        void onNoExistEventList();

        /**
         * 是否有视频的
         * @param selectTimeS
         * @param rulerRenderData
         * @return
         */
        boolean haveVideoAtTime(long selectTimeS, List<PlaybackVideoData> rulerRenderData);

        /**
         * 重新加载
         */
        void onReloadEventDada();

        /**
         * 是否需要刷新
         */
        void checkIsNeedRefreshData();

        /**
         * 获取滚动轴数据
         */
        List<PlaybackVideoData> getRulerRenderData();

        /**
         * 获取手势
         */
        OnVideoPlayerTouchListener getPlayerTouchListener();

        /**
         * 是否拖得滚动轴
         * @return
         */
        boolean isDraggingRulerView();

        /**
         * 是否是倍速模式
         * @return
         */
        boolean isDoubleSpeedMode();

        /**
         * 获取播放的速度
         * @return
         */
        int getPlaySpeed();

        /**
         * 控制滚动轴
         * @param time
         * @param playTime
         * @param isPlayMode
         */
        void scrollRuler(long time, boolean playTime, boolean isPlayMode);

        /**
         * 是否录像
         * @return
         */
        boolean isRecording();

        /**
         * Takes a long time value, the same type as playTime in startSpeedPlay and the ruler times
         * in this contract.
         */
        void setSpeedPlayStartTime(long time);

        /**
         * 设置是否正在拖动滚动轴
         * @param isDrag
         */
        void setIsDragRulerView(boolean isDrag);

        /**
         * 设置播放的速度
         * @param playSpeed
         */
        void setPlaySpeed(int playSpeed);

        /**
         * 获取上次倍速播放的会话id
         * @return
         */
        long getLastSpeedSessionId();

        /**
         * 设置上次倍速播放的会话id
         * @param sessionId
         */
        void setLastSpeedSessionId(long sessionId);
    }

    /**
     * T is bound to this file's Presenter, but setBaseVipPresenter and getBaseVipPresenter use the
     * raw Presenter type, so those two calls do not enforce T.
     */
    public interface View<T extends Presenter> extends CloudFragmentBaseContract.View {

        /**
         * 更新滚动轴时间
         * @param time
         */
        void updateRulerTime(long time);

        /**
         * The load state is a plain int, and this signature does not restrict which values are
         * valid.
         */
        void setLoadViewState(int loadState);

        void setBaseVipPresenter(Presenter vipBaseEventFgPresenter);

        Presenter getBaseVipPresenter();

        void stopRefreshData();

        void setRulerViewAllowScroll(boolean isAllowScroll);

        /**
         * Takes the same PlaybackVideoData list type that the presenter returns from
         * getRulerRenderData.
         */
        void setRulerVideoRender(List<PlaybackVideoData> playbackVideoDataList);

        void dismissSharePictureView();
    }
}
