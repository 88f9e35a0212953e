/*
 * Handles a tap on an entry in the cloud event list and decides what to play for it. The event
 * comes from the parent presenter's list adapter, and its start time picks the day whose render
 * data is read from the CloudDataCacheManager singleton. From there it starts speed playback,
 * loads that day's cloud video through the content view's base presenter, or sends the parent view
 * a picture bundle when there is no usable recording. The lifecycle callbacks only log, and
 * onViewHideChanged restores the ruler after the screen is shown again.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.contract.CloudFragmentContract;
import com.peldelia.libhilinkwork.contract.CloudVipPortFragmentContract;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.utils.CloudDataCache;
import com.peldelia.libhilinkwork.utils.CloudDataCacheManager;
import com.peldelia.libhilinkwork.utils.DateUtils;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.Calendar;

public class PortVipCloudFgPresenter implements CloudVipPortFragmentContract.Presenter, LifecycleObserver {
    private static final String TAG="PortVipCloudFgPresenter";

    private Context mContext;
    private CloudVipPortFragmentContract.View mContentView;
    CloudFragmentContract.View       mParentView;
    CloudFragmentContract.Presenter mParentPresenter;

    public PortVipCloudFgPresenter(Context context, CloudVipPortFragmentContract.View contentView,
                                   CloudFragmentContract.View parentView, CloudFragmentContract.Presenter parentPresenter){
        this.mContext=context;
        this.mContentView = contentView;
        // Only a Fragment view registers this presenter as a lifecycle observer, so with any other
        // view type the annotated callbacks below never run.
        if(contentView instanceof Fragment){
            ((Fragment)contentView).getLifecycle().addObserver(this);
        }

        this.mParentView = parentView;
        mParentPresenter = parentPresenter;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onViewCreated(){
        LogUtils.i(TAG,"onContentViewCreated");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onViewResume(){
        LogUtils.i(TAG,"onContentViewResume");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onViewPaused(){
        LogUtils.i(TAG,"onContentViewPaused");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onViewStop(){
        LogUtils.i(TAG,"onContentViewStop");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onViewDestroy(){
    }

    @Override
    public void startPlayAlarmEvent(int position) {
        // Playback is paused before any check, so every early return below also leaves the video
        // paused.
        mParentView.pauseVideo();
        Calendar eventTime = Calendar.getInstance();

        DeviceEventMsgEntity eventMsgEntity = null;
        // A failure here is caught, including a bad index, a null adapter or a non-numeric start
        // time, and the event is then reported as invalid below.
        try {
            eventMsgEntity = (DeviceEventMsgEntity) mParentPresenter.getEventListAdapter().getItem(position);
            eventTime.setTimeInMillis(Long.parseLong(eventMsgEntity.getStarttime()));
        }catch (Exception e){
            LogUtils.i(TAG,"startPlayAlarmEvent exception:"+e.getMessage());
            eventTime = null;
        }
        if(eventMsgEntity == null || eventTime == null){//Handle unexpected situations
            LogUtils.e(TAG,"null == eventMsgEntity or event calendar is null");
            mContentView.showShortToast(R.string.invalid_event);
            return;
        }

        // The cache is keyed by the start of the event's day, so an event at 14:30 looks up that
        // day's 00:00 entry.
        Calendar rulerStartTime = Utils.getDayStartTime(eventTime);
        LogUtils.d(TAG, "haveVideoAtTime rulerStartTime:" + DateUtils.getDateTime(rulerStartTime.getTimeInMillis()));
        CloudDataCache.VideoRenderData rulerRenderData = CloudDataCacheManager.getInstance().getVideoRenderInCache(rulerStartTime);
        // When that day is not cached, the method returns silently, with no selection change and
        // no toast.
        if (rulerRenderData == null) {
            LogUtils.e(TAG, "render data is not exist");
            return;
        }
        if(position >= 0) {
            mContentView.setEventSelection(position);
        }

        long playStart = 0L;
        int playSpeed = 1;
        int eventType = 0;

        try {
            // This parse already succeeded at the earlier setTimeInMillis call, so playStart
            // equals the event's start time in milliseconds.
            playStart = Long.valueOf(eventMsgEntity.getStarttime());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        // In double speed mode, playback starts straight away at the event time. This skips the
        // event type check, the adapter selection update and the expiry checks below.
        if(mContentView.getBaseVipPresenter().isDoubleSpeedMode()){
            mContentView.getBaseVipPresenter().setSpeedPlayStartTime(playStart);
            playSpeed = mContentView.getBaseVipPresenter().getPlaySpeed();
            mContentView.getBaseVipPresenter().startSpeedPlay(playStart,playSpeed);
            return;
        }

        try {
            eventType = Integer.valueOf(eventMsgEntity.getEventType());
        }catch (Exception e){
            e.printStackTrace();
            mContentView.showShortToast(R.string.invalid_event);
            LogUtils.e(TAG,"event type transform failure,event type:"+eventMsgEntity.getEventType());
            return;
        }
        LogUtils.i(TAG,"event type transform successful,event type:"+eventType);
        // lowest bit of the event type marks a video event
        int isVideoEvent = eventType & 1;
        LogUtils.i(TAG,"event video type:"+isVideoEvent);
        if (mParentPresenter.getEventListAdapter() != null && position >= 0) {
            mParentPresenter.getEventListAdapter().setSelectedIndex(position);
            mParentPresenter.getEventListAdapter().notifyDataSetChanged();
        }
        // Non-video events, and days with no recorded time slots, show the event picture instead.
        // The expiry toast appears only when a video event has no slots.
        if(isVideoEvent == 0
                || rulerRenderData.getVideoTimeSlots() == null || rulerRenderData.getVideoTimeSlots().size() == 0){
            if(isVideoEvent != 0){
                mContentView.showShortToast(R.string.cloud_video_expired);
            }
            LogUtils.i(TAG,"video time slot is null");
            //没有录像，通知播放已经结束，可以换成是否还有云服务的标志位来选择不同的界面
            mContentView.updateRulerTime(playStart + CloudDataCacheManager.getInstance().getDeviceZone());
            mParentView.notifyPlayerEvent(8,createEventPictureData(eventMsgEntity));
            return;
        }else if(!mContentView.getBaseVipPresenter().haveVideoAtTime(playStart, rulerRenderData.getVideoTimeSlots())){
            LogUtils.i(TAG,"have not event at this time");
            eventMsgEntity.setExpire("0");
        }

        if(eventMsgEntity.isExpired()){
            LogUtils.e(TAG,"cloud event video is expired");
            mContentView.showShortToast(R.string.cloud_video_expired);
            mContentView.updateRulerTime(playStart + CloudDataCacheManager.getInstance().getDeviceZone());
            mParentView.notifyPlayerEvent(8,createEventPictureData(eventMsgEntity));
            return;
        }

        //需要播放云服务
        Calendar  rulerEndTime = Utils.getDayEndTime(rulerStartTime);
        // Loads the whole day, from its start to its end, and begins at playStart. The base
        // presenter's own listener receives the result.
        mContentView.getBaseVipPresenter().loadVideoData(playStart, rulerStartTime, rulerEndTime,
                mContentView.getBaseVipPresenter().getLoadVideoDataListener());
        return;
    }

    /**
     * 在视频正在播放的时候，如果隐藏云服务界面，在返回显示的时候会重新插入视频渲染，此处将播放进度更新一下
     */
    @Override
    public void onViewHideChanged(boolean hidden) {
        // Only the shown case does work: the render data is set on the ruler again, and the ruler
        // is moved only when a positive current time is known.
        if(!hidden) {
            mContentView.setRulerVideoRender(mContentView.getBaseVipPresenter().getRulerRenderData());
            if (mContentView.getBaseVipPresenter().getCurrentRulerTime() > 0) {
                mContentView.updateRulerTime(mContentView.getBaseVipPresenter().getCurrentRulerTime() + CloudDataCacheManager.getInstance().getDeviceZone());
            }
        }
    }

    /**
     * The show URL and the download URL both get the same image download URL.
     */
    private Bundle createEventPictureData(DeviceEventMsgEntity eventMsgEntity){
        Bundle bundle = new Bundle();
        bundle.putString("picture_show_url",eventMsgEntity.getImgDownloadUrl());
        bundle.putString("picture_down_url",eventMsgEntity.getImgDownloadUrl());
        bundle.putBoolean("is_video_event",eventMsgEntity.isVideoEvent());
        return  bundle;
    }

}
