/*
 * Drives playback of a device's SD-card recordings over a P2P channel. It loads the days that have
 * recordings and the per-time video segments into a VideoPlaybackCache shared per device, picks a
 * time with video, then opens or seeks the playback channel and follows the results. State changes
 * go through setConnectionStatus, which stores mPlaybackStatus and its reason code, arms or clears
 * timeouts on the main-thread TimerHandler and updates the view. Results arrive through EventBus
 * subscribers, through Rx listeners for the XT flavor and through a connectivity broadcast. The
 * expected order is constructor, initData, initCall, then user actions, with onDestroyPresentor
 * last; it nulls the cache and the handler.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callavex.http.DHSubscriberListener;
import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PHandler;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.ScrollDateAdapter;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.LocalPlaybackFgContract;
import com.peldelia.libhilinkwork.entity.DeviceSettings;
import com.peldelia.libhilinkwork.entity.FreshTokenDevInfo;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.entity.TimeInfo;
import com.peldelia.libhilinkwork.entity.httpresult.FreshTokenResult;
import com.peldelia.libhilinkwork.eventbus.action.ActionEvent;
import com.peldelia.libhilinkwork.eventbus.action.RemoteAckOfflineEvent;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.service.MainService.P2PInitCallback;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.message.p2p.comm.PlaybackExistRecordList;
import com.peldelia.libhilinkwork.message.p2p.comm.PlaybackRecordDetailList;
import com.peldelia.libhilinkwork.message.p2p.userdata.PlaybackCtlMsgResult;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;
import com.peldelia.libhilinkwork.utils.NetStateUtils;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.utils.P2PTokenManager;
import com.peldelia.libhilinkwork.utils.PlaybackStatus;
import com.peldelia.libhilinkwork.utils.RamCacheManager;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录像回放Presenter
 */

public class LocalPlaybackFgPresenter extends BaseActivityPresenter implements LocalPlaybackFgContract.ContentPresenter, VideoPlaybackCache.DataListener, ScrollDateAdapter.DateClickListener {

    private static final String TAG = "PlaybackFgPresenter";
    /**
     * Message ids dispatched by TimerHandler. Most senders remove a pending message with the same
     * id before posting, so a timeout restarts instead of stacking.
     */
    private static final int MSG_CONNECTING_TIMER = 2;
    private static final int MSG_CALL_DEVICE = 1;
    /**
     * 60 × 1000 ms, so the detail refresh armed by startTimerUpdateRecordDetail fires one minute
     * later.
     */
    private static final int DELAY_5_MIN = 60 * 1000;
    private static final int MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL = 3;
    private static final int MSG_RECORDING_TIMER = 4;
    /**
     * 20,000 ms: how long startConnectTimer waits for a connect, seek or speed change before
     * MSG_CONNECTING_TIMER reports a timeout.
     */
    private static final int DELAY_INIT_CALL = 20 * 1000;
    private static final int MSG_LOAD_SD_EXIST_DATA_TIME_OUT = 5;
    private static final int MSG_LOAD_SD_DETAIL_DATA_TIME_OUT = 6;
    private static final int MSG_NET_CHANGE_ID = 7;

    /**
     * 10,000 ms. The HiLink flavor arms handler timeouts of this length in setConnectionStatus
     * while lists load; the XT flavor passes it to the cache's query methods instead.
     */
    private static final int LOAD_PLAY_BACK_TIME_OUT_INTERVAL = 10 * 1000;
    private Disposable closeAllStateDisp;
    private boolean mIsMute;
    private int mRecordingTimer;
    /**
     * Current playback position in seconds, assigned only in updateCurrentPlaybackTime. A value of
     * 0 means no position has been chosen yet, which makes callDevice, sendPlaybackSeekCtl,
     * restartPlayback and getPlaybackTime search for a time or fall back to the selected date.
     */
    private int mTimeStamp;
    private boolean mIsRecordingVideo;
    private String mVideoPath;

    Context mContext;
    private boolean mIsRegFilter = false;
    LocalPlaybackFgContract.ContentView mContentView;
    private TimerHandler mHandler;
    /**
     * Channel id returned by P2PHandler.playbackConnect. Channel status checks, finish, media
     * release and the reject filter in onReceiveMonitorMsg all key on it, and freshP2PToken
     * overwrites it when it reconnects.
     */
    private int currentCallId;
    private int mVideoWidth;
    private int mVideoHeight;
    private int audioSampleRate;
    private int audioBitWidth;
    private VideoPlaybackCache mVideoPlaybackCache;
    /**
     * Reject reason and extra code from the last P2P_REJECT for this channel. They are reset to 0
     * before each connect, seek or speed request, so getRejectReasonCode reflects only the current
     * attempt.
     */
    private int mRejectReasonCode = 0;
    private int mRejectExCode2;
    /**
     * Reason code stored with the last status. setConnectionStatus keeps a mobile-data reason in
     * place, and onUseWifiNet and updateVideoLoadState read it.
     */
    private int mPlaybackStatusReasonCode;
    private static final int MSG_REPLAY_TIME_OUT_ID = 8;
    /**
     * After restartPlayback sends control 3, the status is forced to CONNECTED after 1,500 ms
     * unless a successful option-4 control result removes the message first.
     */
    private static final int REPLAY_TIME_INTERVAL = 1500;
    /**
     * Current connection state, written by setConnectionStatus and set to null by
     * onDestroyPresentor. isCalling, isNeedAutoCall and the timer logic all read it.
     */
    private PlaybackStatus.PlaybackConnectStatus mPlaybackStatus = PlaybackStatus.PlaybackConnectStatus.STATUS_NO_INIT;
    /**
     * Set true on P2P_READY and false on P2P_REJECT. Only startSpeedPlay and a log read it; other
     * checks ask P2PHandler for the channel status.
     */
    private boolean isPlaybackConnected = false;
    /**
     * setConnectionStatus makes this true only for CONNECTED or SEEK_SUCCESSFUL;
     * getIsPlaybackPlaying also requires the channel to be connected.
     */
    private boolean isPlaybackPlaying = false;
    /**
     * SD-card recording switch state reported by the device. getSDCardSwitchState or an Integer
     * posted on EventBus fills it; it starts at 1.
     */
    private int localRecordStatus = 1;
    private boolean hasSDCard = true;
    private ScrollDateAdapter scrollDateAdapter;
    private boolean isDragingRulerView = false;
    private Disposable stopRecordDisp;
    /**
     * String resources for the three offered speeds, returned unchanged by getAllDoubleSpeedMode.
     */
    private static final int[] ALL_DOUBLE_SPEED_MODE = new int[]{
            R.string.video_double_speed1, R.string.video_double_speed8, R.string.video_double_speed16
    };
    /**
     * Whether the last pause came from the user. setConnectionStatus passes a PAUSE status to the
     * view only when this is true, so other pauses leave the previous status on screen.
     */
    private boolean isPauseByHand = false;
    private PlaybackStatus.PlaybackP2PResultErrorReason p2pErrorCode = PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_NO_ERROR;
    private boolean deviceIsOffline = false;
    /**
     * mCurrentSpeed is the confirmed speed mode and mWantSettingSpeed is the one requested by
     * startSpeedPlay. The request is copied into mCurrentSpeed only when a successful option-8
     * control result arrives.
     */
    private int mCurrentSpeed = 1;
    private int mWantSettingSpeed = 0;
    private boolean instanceIsDestroy;
    /**
     * Two minutes in ms. A reject with reason 50 refreshes the token only if more than this has
     * passed since lastFreshTokenTime.
     */
    private static final long MIN_FRESH_TOKEN_INTERVAL = 2 * 60 * 1000;
    private long lastFreshTokenTime;
    private long mStartMonitorTime;
    /**
     * Time in seconds that the private sendPlaybackSeekCtl searches from when mTimeStamp is 0. It
     * is seeded from the cache in the constructor and set by setSelectedTime and executeDateClick.
     */
    private int mSelectedTimeStamp;
    /**
     * checkPlayPositionEffectiveness runs at most once per 2,000 ms, measured from this wall-clock
     * value. NEED_REFRESH_TIME_INTERVAL is in seconds, the unit of mTimeStamp.
     */
    private long mLastCheckIsNeedRefreshTime = 0;
    private static final int CHECK_IS_NEED_REFRESH_TIME_DURATION = 2000;
    private static final int NEED_REFRESH_TIME_INTERVAL = 10;


    /**
     * Bound to the looper of the thread that builds the presenter, because the no-argument Handler
     * constructor uses the current looper. Timeouts, the recording tick, the delayed device call,
     * the detail refresh and the debounced network change all run here.
     */
    private class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CALL_DEVICE:
                    LogUtils.i(TAG, "handle MSG_CALL_DEVICE");
                    connectDevice();
                    break;
                // Posted by startConnectTimer 20 s after a connect, seek or speed request. msg.obj
                // carries the status that armed it, and that status chooses which failure to
                // report.
                case MSG_CONNECTING_TIMER:
                    // Playback has already started, so the late timeout is dropped.
                    if (getIsPlaybackPlaying()) {
                        return;
                    }
                    PlaybackStatus.PlaybackConnectStatus status = (PlaybackStatus.PlaybackConnectStatus) msg.obj;
                    if (PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTING == status) {
                        LocalPlaybackFgPresenter.this.setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE,
                                PlaybackStatus.PlaybackConnectFailureReason.REASON_MONITOR_CONNECTED_TIME_OUT.status);
                    } else if (PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_START_DOUBLE_SPEED == status) {
                        if (LocalPlaybackFgPresenter.this.mContentView != null) {
                            LocalPlaybackFgPresenter.this.mContentView.onSetDoubleSpeedResult(mCurrentSpeed);
                        }
                        LocalPlaybackFgPresenter.this.setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_DOUBLE_SPEED_FAILURE,
                                PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_DOUBLE_SPEED_TIME_OUT.status);
                    } else {
                        LocalPlaybackFgPresenter.this.setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEK_FAILURE,
                                PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_SEEK_TIME_OUT.status);
                    }
                    // A seek timeout also reports the failed option to P2PHandler through
                    // playbackOptionFailure.
                    if (PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEKING == status) {
                        LogUtils.i(TAG, "seek time out,stop drop frame");
                        P2PHandler.getInstance().playbackOptionFailure(currentCallId, 1);
                    }
                    // Clears the cache's in-progress flags for both list queries after any of
                    // these timeouts.
                    mVideoPlaybackCache.setIsGettingRecordDetail(false);
                    mVideoPlaybackCache.setIsGettingExistRecord(false);
                    LogUtils.e(TAG, "MSG_CONNECTING_TIMER timeout!,type:" + status);
                    break;
                // Refreshes the detail list. XT passes updateRecordDetailListener with the 10 s
                // timeout, while the HiLink query takes no listener. The refresh is re-armed only
                // when an option-1 detail result arrives.
                case MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL:
                    if (PluginFlavorsManager.getInstance().isHiLink()) {
                        mVideoPlaybackCache.queryRealTimeRecordDetail();
                    } else if (PluginFlavorsManager.getInstance().isXT()) {
                        mVideoPlaybackCache.queryRealTimeRecordDetail(updateRecordDetailListener, LOAD_PLAY_BACK_TIME_OUT_INTERVAL);
                    }
                    break;
                // Posts itself every 500 ms while recording, so mRecordingTimer counts half
                // seconds and getRecordingTime divides by 2.
                case MSG_RECORDING_TIMER:
                    mContentView.updateRecordingTimer(mRecordingTimer++);
                    // The counter has already been incremented when this check runs. It equals 4,
                    // 8, 12 … on every fourth tick, so free space is checked about every 2 s.
                    if (mRecordingTimer % 4 == 0) {
                        long sdCardFreeSize = FileUtils.getAvailableExternalMemorySize();
                        // Below 100 × 1024 × 1024 = 104,857,600 free bytes, recording stops
                        // through recordVideoClicked with isByHand true, and the break skips the
                        // next tick. At the first check (counter 4, i.e. 2 s) this is under the 3
                        // s minimum, so that file is abandoned.
                        if (sdCardFreeSize < 100 * 1024 * 1024) {
                            LogUtils.i(TAG, "lower than 100M when recording video");
                            recordVideoClicked(false, false, true);
                            T.showShort(mContext, R.string.phone_insufficient_memory_recording_prompt);
                            break;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_RECORDING_TIMER, 500);
                    break;
                case MSG_LOAD_SD_EXIST_DATA_TIME_OUT:
                    LogUtils.i(TAG, "load sd exist data time out");
                    LocalPlaybackFgPresenter.this.setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE,
                            PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_SD_EXIST_DATA_TIME_OUT.status);
                    break;
                case MSG_LOAD_SD_DETAIL_DATA_TIME_OUT:
                    LogUtils.i(TAG, "load sd datail data time out");
                    LocalPlaybackFgPresenter.this.setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE,
                            PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_SD_DETAIL_DATA_TIME_OUT.status);
                    break;
                // Posted 500 ms after the last connectivity broadcast by mSystemReceiver.
                case MSG_NET_CHANGE_ID:
                    LocalPlaybackFgPresenter.this.onNetChanged();
                    break;
                // Fallback for restartPlayback when no successful option-4 result arrives within
                // 1,500 ms.
                case MSG_REPLAY_TIME_OUT_ID:
                    LogUtils.i(TAG, "replay time out");
                    setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTED);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * EventBus registration comes first and mHandler is built before the device lookup. If the
     * lookup throws, the view is told playback is denied and the constructor returns with
     * mVideoPlaybackCache null and no network receiver registered.
     */
    public LocalPlaybackFgPresenter(Context context, LocalPlaybackFgContract.ContentView mContentView) {
        EventBus.getDefault().register(this);
        this.mContentView = mContentView;
        this.mContext = context;
        mHandler = new TimerHandler();
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            mContentView.onPlaybackDenied();
            return;
        }
        // The cache is fetched per device uid from VideoPlaybackCacheManager. This presenter then
        // receives the cache's DataListener callbacks for detail and exist-record changes.
        mVideoPlaybackCache = VideoPlaybackCacheManager.getInstance().getVideoPlaybackCache(deviceInfo.getUid());
        mVideoPlaybackCache.addDataListener(this);
        instanceIsDestroy = false;
        mSelectedTimeStamp = mVideoPlaybackCache.getLocalTimeStamp();
        regFilter();
    }

    @Override
    public void initData() {
        if (scrollDateAdapter == null) {
            scrollDateAdapter = new ScrollDateAdapter(mContext);
            scrollDateAdapter.setEventListener(this);
            mContentView.getCurrentDisplayView().setScrollViewAdapter(scrollDateAdapter);
            scrollDateAdapter.setSelectedPosition(scrollDateAdapter.getItemCount() - 1);
        }
        getSDCardSwitchState();
    }

    @Override
    public void initCall() {
        LogUtils.i(TAG, "initCall");
        if (mVideoPlaybackCache.isExistRecordMapEmpty()) {
            LogUtils.i(TAG, "isExistRecordMapEmpty");
            // The in-progress flag is cleared before querying; the detail query below does the
            // same.
            mVideoPlaybackCache.setIsGettingExistRecord(false);
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                mVideoPlaybackCache.queryExitRecordList();
            } else if (PluginFlavorsManager.getInstance().isXT()) {
                mVideoPlaybackCache.queryExitRecordList(updateExistRecordListListener, LOAD_PLAY_BACK_TIME_OUT_INTERVAL);
            }
            // For HiLink, this LOADING status arms the 10 s exist-data timeout inside
            // setConnectionStatus.
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOADING_PLAY_BACK_DATA,
                    PlaybackStatus.LoadPlaybackDataType.STATUS_DEVICE_GETTING_SD_EXIST_DATA.status);
        }
        if (!mVideoPlaybackCache.isRecordDetailListEmpty()) {
            LogUtils.i(TAG, "isRecordDetailListEmpty is not null");
            connectDevice();
            startTimerUpdateRecordDetail();
        } else {
            LogUtils.i(TAG, "isRecordDetailListEmpty is null");
            mVideoPlaybackCache.setIsGettingRecordDetail(false);
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                mVideoPlaybackCache.queryRecordDetail();
            } else if (PluginFlavorsManager.getInstance().isXT()) {
                mVideoPlaybackCache.queryRecordDetail(updateRecordDetailListener, LOAD_PLAY_BACK_TIME_OUT_INTERVAL);
            }
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOADING_PLAY_BACK_DATA
                    , PlaybackStatus.LoadPlaybackDataType.STATUS_DEVICE_GETTING_SD_DETAIL_DATA.status);
        }
    }

    @Override
    public void onDestroyPresentor() {
        LogUtils.i(TAG, "local play back fragment presenter is destroy:" + instanceIsDestroy);
        if (!instanceIsDestroy) {
            instanceIsDestroy = true;
            EventBus.getDefault().unregister(this);
            if (mIsRegFilter) {
                mIsRegFilter = false;
            }

            if (mVideoPlaybackCache != null) {
                // The cache is cleared here, and at the end every cached item is dropped from the
                // manager.
                mVideoPlaybackCache.clear();
                mVideoPlaybackCache = null;
            }

            if (mHandler != null) {
                // Removing all pending messages stops the timeouts, the recording tick and the
                // refresh chain from firing after destruction.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (closeAllStateDisp != null && !closeAllStateDisp.isDisposed()) {
                LogUtils.i(TAG, "closeAllStateDisp dispose");
                closeAllStateDisp.dispose();
            }
            mPlaybackStatus = null;
            lastFreshTokenTime = 0;
            VideoPlaybackCacheManager.getInstance().removeAllItem();

            if (stopRecordDisp != null && !stopRecordDisp.isDisposed()) {
                stopRecordDisp.dispose();
            }
            stopRecordDisp = null;
        }
    }

    /**
     * Does nothing while the fragment is hidden. With a connected channel it seeks, unless a seek
     * is already in flight; without one it calls the device from scratch.
     */
    private void connectDevice() {
        if (!mContentView.isFragmentVisible()) {
            return;
        }
        LogUtils.i(TAG, "connectDevice!");
        if (getIsPlaybackConnected()) {
            if (mPlaybackStatus != PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEKING) {
                sendPlaybackSeekCtl();
            }
        } else {
            callDevice();
        }
    }

    @Override
    public void onViewHide() {

    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void requestAudioFocus() {
        if (PluginManager.getInstance() != null)
            PluginManager.getInstance().requestAudioFocus();
    }

    @Override
    public void lossAudioFocus() {
        if (PluginManager.getInstance() != null)
            PluginManager.getInstance().lossAudioFocus();
    }

    @Override
    public boolean isSupportedDoubleSpeed() {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (deviceInfo == null) {
            return false;
        }
        FunctionMaskUtils maskUtils = new FunctionMaskUtils(deviceInfo.getFunctionMask());
        return maskUtils.isSupportByBitIndex(9);
    }

    @Override
    public int[] getAllDoubleSpeedMode() {
        return ALL_DOUBLE_SPEED_MODE;
    }

    @Override
    public void startSpeedPlay(int doubleSpeedMode) {
        LogUtils.i(TAG, "startSpeedPlay,speed:" + doubleSpeedMode);
        if (!isPlaybackConnected) {
            return;
        }
        mWantSettingSpeed = doubleSpeedMode;
        LogUtils.i(TAG, "startDoubleSpeed,mWantSettingSpeed:" + mWantSettingSpeed);
        mRejectReasonCode = 0;
        mRejectExCode2 = 0;
        startConnectTimer(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_START_DOUBLE_SPEED);
        P2PHandler.getInstance().sendPlaybackControl(7, mWantSettingSpeed);
        setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_START_DOUBLE_SPEED);
    }

    @Override
    public void setCurrentDoubleSpeed(int index) {
        mCurrentSpeed = index;
    }

    @Override
    public int getCurrentDoubleSpeed() {
        return mCurrentSpeed;
    }

    @Override
    public int getPlaybackTime() {
        if (mTimeStamp == 0) {
            return (int) ((scrollDateAdapter == null ? System.currentTimeMillis()
                    : scrollDateAdapter.getSelectedDate().getTimeInMillis()) / 1000);
        } else {
            return mTimeStamp;
        }
    }

    /**
     * Finds the first cached segment with start ≤ time < end; only that segment decides, and the
     * result is true when its video type is above 0. A time covered by no segment, or an empty
     * list, gives false. Example: with segments [100,200) of type 0 and [150,300) of type 1, time
     * 160 gives false because the first match wins.
     */
    private boolean hasValidVideo(int time) {
        int size = mVideoPlaybackCache.getPlaybackVideoDataList().size();
        boolean hasVideo = false;
        for (int i = 0; i < size; i++) {
            PlaybackVideoData videoData = mVideoPlaybackCache.getPlaybackVideoDataList().get(i);
            if (time >= videoData.getStartClock() && time < videoData.getEndClock()) {
                if (videoData.getVideoType() > 0) {
                    hasVideo = true;
                }
                break;
            }
        }
        return hasVideo;
    }

    /**
     * Builds a one-day window [startTime, startTime + 1 day] for the day of time and scans the
     * segments that overlap it, with endpoints included. The first overlapping type-1 segment wins
     * over any type-2 one. Its start is clamped to startTime, so a segment from 900 to 2000 with
     * startTime 1000 yields 1000. With no type-1 or type-2 overlap, it returns hasVideo false and
     * startTime.
     */
    private TimeInfo findVideoStartTimeOfDay(int time) {
        //返回该天有video那个时间(time或者当天中的某个时间)和有无video(修改time)的实例
        int videoTypeOneStartTime = 0;
        int videoTypeTwoStartTime = 0;
        VideoPlaybackCache cache = mVideoPlaybackCache;
        Date date = new Date(time * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Hour in whole hours, truncated toward zero: the phone's raw zone offset minus the device
        // offset, both in seconds. The device offset is then added back as seconds. Example: phone
        // offset 0 and device offset 3600 give hour -1, which the lenient Calendar rolls to 23:00
        // of the previous day, and adding 3600 s lands on midnight of that day.
        int hour = (TimeZone.getDefault().getRawOffset() / 1000 - cache.getDeviceTimeOffRaw()) / 3600;
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.SECOND, cache.getDeviceTimeOffRaw());
        int startTime = (int) (calendar.getTime().getTime() / 1000L);
        // Adding one Calendar.DATE spans 23 or 25 hours across a daylight-saving change.
        calendar.add(Calendar.DATE, 1);
        int endTime = (int) (calendar.getTime().getTime() / 1000L);
        for (PlaybackVideoData data : cache.getPlaybackVideoDataList()) {
            if (!(endTime < data.getStartClock() || startTime > data.getEndClock())) {
                if (data.getVideoType() == 1 && videoTypeOneStartTime == 0) {
                    videoTypeOneStartTime = data.getStartClock() > startTime ? data.getStartClock() : startTime;
                } else if (data.getVideoType() == 2 && videoTypeTwoStartTime == 0) {
                    videoTypeTwoStartTime = data.getStartClock() > startTime ? data.getStartClock() : startTime;
                }
            }
        }
        // Type 1 is preferred over type 2, even when the type-2 segment starts earlier.
        if (videoTypeOneStartTime > 0) {
            return new TimeInfo(true, videoTypeOneStartTime);
        } else if (videoTypeTwoStartTime > 0) {
            return new TimeInfo(true, videoTypeTwoStartTime);
        }

        return new TimeInfo(false, startTime);
    }

    /**
     * Chooses the time to connect at and connects when it has video. If no video is found, it
     * pauses a playing stream or reports NO_VIDEO, cancels the connect timer and stops any local
     * recording.
     */
    private void callDevice() {
        LogUtils.i(TAG, "callDevice");
        Date date = new Date();
        TimeInfo timeInfo;
        int playBackTime;
        // No position yet: first try one hour before the cache's local time. If that has no video,
        // search the day of the current wall-clock time. If the found start still has no video,
        // fall back to the cache's latest video start when it is above 0.
        if (mTimeStamp == 0) {
            int localTime = mVideoPlaybackCache.getLocalTimeStamp();
            playBackTime = localTime - 3600;
            if (hasValidVideo(playBackTime)) {
                timeInfo = new TimeInfo(true, localTime);
            } else {
                timeInfo = findVideoStartTimeOfDay((int) (date.getTime() / 1000));
                playBackTime = timeInfo.getTimeStamp();
                int latestTime = mVideoPlaybackCache.getLatestVideoStartTime();
                if (!hasValidVideo(playBackTime) && latestTime > 0) {
                    timeInfo.setHasVideo(true);
                    timeInfo.setTimeStamp(latestTime);
                    playBackTime = latestTime;
                }
            }
        } else {
            timeInfo = new TimeInfo(hasValidVideo(mTimeStamp), mTimeStamp);
            playBackTime = mTimeStamp;
        }
        if (timeInfo.isHasVideo()) {
            playbackConnect(playBackTime);
        } else {
            if (getIsPlaybackPlaying()) {
                //正在播放暂停
                LogUtils.i(TAG, "-----isPlaybackConnected--true--sendPlaybackControl-");
                sendPauseCmd(false);
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_PAUSE,
                        PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_TIME_OVERFLOW.status);
            } else {
                LogUtils.i(TAG, "-----connect failure-----");
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE, PlaybackStatus.PlaybackConnectFailureReason.REASON_NO_VIDEO.status);
            }

            // On the no-video path no request is outstanding, so any pending connect timeout is
            // removed.
            if (mHandler.hasMessages(MSG_CONNECTING_TIMER)) {
                mHandler.removeMessages(MSG_CONNECTING_TIMER);
            }
            //没有录像了，如果在录像则停止录像
            if (isRecordingVideo()) {
                mContentView.getCurrentDisplayView().autoStopVideoRecording();
            }
        }
    }

    /**
     * Refuses on mobile data without the user's consent and when no network is available, each
     * with its own failure reason. Otherwise it opens a P2P playback channel at seekTime and
     * stores the channel id. The outcome is tracked by the 20 s CONNECTING timer and by the
     * P2P_ACCEPT, P2P_READY and P2P_REJECT actions in onReceiveMonitorMsg.
     */
    private void playbackConnect(int seekTime) {
        LogUtils.i(TAG, "playbackConnect second = " + seekTime + "; dateFormat " + Utils.dateFormatUTC(seekTime));
        if (!RamCacheManager.isAgreeUseMobileNet(mContext) && Constants.MobileNetType.MOBILE_NETWORK == NetStateUtils.getNetworkType(mContext)) {
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE,
                    PlaybackStatus.PlaybackConnectFailureReason.REASON_USING_MOBILE_NET.status);
            return;
        }
        if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(mContext)) {
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE,
                    PlaybackStatus.PlaybackConnectFailureReason.REASON_NETWORK_UNAVAILABLE.status);
            return;
        }
        mRejectReasonCode = 0;
        mRejectExCode2 = 0;

        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            mContentView.onPlaybackDenied();
            return;
        }
        currentCallId = P2PHandler.getInstance().playbackConnect(deviceInfo.getUid(), "123", String.valueOf(seekTime), 0, 0, 1, 0, 0, 0);
        // A return of -100 is treated as P2P not initialised. The presenter asks for a reinit and,
        // from the callback, retries the same seekTime or reports a connect failure. No timer is
        // armed on this path, and the HiLink flavor also starts the main service.
        if (-100 == currentCallId) {
            LogUtils.i(TAG, "playback:p2p has not init:" + currentCallId);
            PluginManager.getInstance().getXtModuleCallBack().reinitializeP2P(new P2PInitCallback() {
                @Override
                public void onInitResult(boolean camStartCodeResult, String cloudToken) {
                    if (camStartCodeResult) {
                        playbackConnect(seekTime);
                    } else {
                        setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE);
                    }
                }
            });
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                PluginFlavorsManager.getInstance().getP2PHelper()
                        .startMainService(PluginManager.getInstance().getAppContext());
            }
        } else {
            LogUtils.i(TAG, "playback:start timing:" + currentCallId);
            // The timer is armed before the CONNECTING status is shown; updateCurrentPlaybackTime
            // moves the ruler to seekTime before any frame arrives.
            startConnectTimer(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTING);
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTING);
            updateCurrentPlaybackTime(seekTime);
        }
    }

    @Override
    public void setSelectedTime(int selectedTime) {
        mSelectedTimeStamp = selectedTime;
    }

    /**
     * Used by connectDevice when the channel is up. Without a position, it looks for video on the
     * selected day and then at the latest video start; if neither has video, it sends nothing.
     * With a position, it seeks there, or shows the no-video toast and stops any recording.
     */
    private void sendPlaybackSeekCtl() {
        LogUtils.i(TAG, "sendPlaybackSeekCtl----------");
        if (!getIsPlaybackConnected()) {
            LogUtils.e(TAG, "isPlaybackConnected:" + isPlaybackConnected);
            return;
        }
        if (mTimeStamp == 0) {
            TimeInfo timeInfo = findVideoStartTimeOfDay(mSelectedTimeStamp);
            int startTime = timeInfo.getTimeStamp();
            int searchTime = mVideoPlaybackCache.getLatestVideoStartTime();
            if (!hasValidVideo(startTime) && searchTime > 0) {
                timeInfo.setHasVideo(true);
                timeInfo.setTimeStamp(searchTime);
                startTime = searchTime;
            }
            if (timeInfo.isHasVideo()) {
                sendPlaybackSeekCtl(startTime);
            }
        } else {
            if (hasValidVideo(mTimeStamp)) {
                sendPlaybackSeekCtl(mTimeStamp);
            } else {
                mContentView.showShortToast(R.string.no_video);
                if (isRecordingVideo()) {
                    mContentView.getCurrentDisplayView().autoStopVideoRecording();
                }
            }
        }
    }

    @Override
    public void sendPlaybackSeekCtl(int second) {
        //如果正在录像，则停止录像
        if (isRecordingVideo()) {
            mContentView.getCurrentDisplayView().autoStopVideoRecording();
        }

        LogUtils.i(TAG, "sendPlaybackSeekCtl = "
                + Utils.dateFormatUTC(second) + " isConnected = " + getIsPlaybackConnected());
        if (getIsPlaybackConnected()) {
            sendSeekingCmd(second);
        } else {
            playbackConnect(second);
        }
    }

    /**
     * Clears the reject codes, arms the 20 s timer tagged SEEKING, sends control 1 with the target
     * time and shows SEEKING. While SEEKING, isCalling is true and position reports are ignored;
     * option 2 in playbackCtlCallback or the timer ends the seek.
     */
    private void sendSeekingCmd(int time) {
        LogUtils.i(TAG, "sendSeekingCmd,seekTime:" + time);
        mRejectReasonCode = 0;
        mRejectExCode2 = 0;
        startConnectTimer(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEKING);
        P2PHandler.getInstance().sendPlaybackControl(1, time);
        setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEKING);
        updateCurrentPlaybackTime(time);
    }

    /*发送暂停指令*/
    private void sendPauseCmd(boolean isPauseByHand) {
        // Sends control 5 at the current position. The stored flag decides in setConnectionStatus
        // whether the following PAUSE status reaches the view.
        LogUtils.i(TAG, "sendPauseCmd mTimeStamp = " + mTimeStamp);
        this.isPauseByHand = isPauseByHand;
        P2PHandler.getInstance().sendPlaybackControl(5, mTimeStamp);
    }

    @Override
    public void startPlaybackSeek(int second, boolean hasVideo) {
        LogUtils.i(TAG, "------startPlaybackSeek-------second:" + Utils.dateFormatUTC(second) + "; hasRecord:" + hasVideo);
        if (!hasVideo) {
            if (getIsPlaybackPlaying()) {
                LogUtils.i(TAG, "stop current play back");
                updateCurrentPlaybackTime(second);
                sendPauseCmd(false);
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE,
                        PlaybackStatus.PlaybackConnectFailureReason.REASON_NO_VIDEO.status);
            }
        } else {
            sendPlaybackSeekCtl(second);
        }
    }

    @Override
    public void updatePlaybackRecord(int second) {
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            mVideoPlaybackCache.queryRecordDetail(second);
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            mVideoPlaybackCache.queryRecordDetail(updateRecordDetailListener, LOAD_PLAY_BACK_TIME_OUT_INTERVAL, second);
        }
    }

    @Override
    public void onCalendarDialogSelected(Calendar calendar) {
        int index = scrollDateAdapter.getCalendarPosition(calendar);
        if (index >= scrollDateAdapter.getItemCount()) {
            LogUtils.i(TAG, "calendarIndex > current time");
            T.showShort(mContext, R.string.the_day_no_video_record);
            return;
        }
        onDateClick(index, null);
    }

    @Override
    public void restartPlayback() {
        LogUtils.i(TAG, "--reconnectPlayback---");
        if (getIsPlaybackPlaying()) {
            LogUtils.w(TAG, "current aready playing back");
            return;
        }
        if (0 == mTimeStamp) {
            LogUtils.i(TAG, "0 == mTimeStamp");
            initCall();
            return;
        }
        if (getIsPlaybackConnected()) {
            // Any earlier fallback is removed, so only the latest restart has a pending timeout.
            if (mHandler.hasMessages(MSG_REPLAY_TIME_OUT_ID)) {
                mHandler.removeMessages(MSG_REPLAY_TIME_OUT_ID);
            }
            mHandler.sendEmptyMessageDelayed(MSG_REPLAY_TIME_OUT_ID, REPLAY_TIME_INTERVAL);
            P2PHandler.getInstance().sendPlaybackControl(3, mTimeStamp);
        }
    }

    private boolean isValidTimeStamp(int seekTime) {
        int size = mVideoPlaybackCache.getPlaybackVideoDataList().size();
        int minTimeStamp = mVideoPlaybackCache.getPlaybackVideoDataList().get(0).getStartClock();
        int maxTimeStamp = mVideoPlaybackCache.getPlaybackVideoDataList().get(size - 1).getStartClock();
        LogUtils.i(TAG, "size:" + size + "; minStamp:" + minTimeStamp + "; maxStamp:" + maxTimeStamp);
        return seekTime > minTimeStamp && seekTime < maxTimeStamp;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDetailList(PlaybackRecordDetailList recordDetailListResult) {
        if (recordDetailListResult == null || recordDetailListResult.getDeviceId() == null) return;
        int errorCode = recordDetailListResult.getErrorCode();
        LogUtils.i(TAG, "updateRecordDetailList:" + recordDetailListResult.toString());
        LogUtils.e(TAG, "updateRecordDetailList errorCode:" + errorCode + "; option:" + recordDetailListResult.getOption());
        if (errorCode != 0) {
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE, errorCode);
            return;
        }
        mVideoPlaybackCache.updateRecordDetailList(recordDetailListResult);
        if (recordDetailListResult.getOption() == 1) {
            if (isNeedAutoCall()) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_SUCCESSFUL, PlaybackStatus.LoadPlaybackDataType.STATUS_DEVICE_GETTING_SD_DETAIL_DATA.status);
                LogUtils.i(TAG, "current play back status:" + mPlaybackStatus);
                // Posted instead of called directly, so connectDevice runs after this event
                // handler returns.
                mHandler.sendEmptyMessage(MSG_CALL_DEVICE);
            }
            startTimerUpdateRecordDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateExistRecordList(PlaybackExistRecordList recordListResult) {
        if (recordListResult == null || recordListResult.getDeviceId() == null) return;
        int errorCode = recordListResult.getErrorCode();
        LogUtils.e(TAG, "updateExistRecordList errorCode:" + errorCode);
        if (mContentView == null && !mContentView.contentViewIsAdd()) {
            LogUtils.e(TAG, "updateExistRecordList mContentView is null");
            return;
        }
        if (mVideoPlaybackCache == null) {
            LogUtils.e(TAG, "updateExistRecordList mVideoPlaybackCache is null");
            return;
        }
        if (errorCode != 0) {
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE, errorCode);
            LogUtils.e(TAG, "get exist record fail!");
            return;
        }

        mVideoPlaybackCache.updateExistRecordList(recordListResult);
        setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_SUCCESSFUL, PlaybackStatus.LoadPlaybackDataType.STATUS_DEVICE_GETTING_SD_EXIST_DATA.status);
    }

    //是否需要自动请求回放设备
    private boolean isNeedAutoCall() {
        // True only for the three states before any connection attempt. New record details
        // therefore do not restart a session that is already connecting, playing, paused or
        // failed.
        return mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_NO_INIT ||
                mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_LOADING_PLAY_BACK_DATA ||
                mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_SUCCESSFUL;
    }

    @Override
    public List<PlaybackVideoData> getPlaybackData() {
        return mVideoPlaybackCache.getPlaybackVideoDataList();
    }

    @Override
    public boolean getIsPlaybackConnected() {
        int channelStatus = P2PHandler.getInstance().getChannelStatus(currentCallId);
        LogUtils.i(TAG, "getIsPlaybackConnected,channelStatus:" + channelStatus + "; channelId:" + currentCallId);
        return 3 == channelStatus;
    }

    @Override
    public boolean getIsPlaybackPlaying() {
        return isPlaybackPlaying && getIsPlaybackConnected();
    }

    @Override
    public void setIsPlayBackPlaying(boolean playing) {
        isPlaybackPlaying = playing;
    }

    @Override
    public void callFinish() {
        LogUtils.i(TAG, "local play back call finish ");
        P2PHandler.getInstance().finish(currentCallId);
    }

    @Override
    public void onPausePlaybackClick() {
        if (getIsPlaybackPlaying()) {
            sendPauseCmd(true);
        }
        if (mHandler != null && mHandler.hasMessages(MSG_REPLAY_TIME_OUT_ID)) {
            mHandler.removeMessages(MSG_REPLAY_TIME_OUT_ID);
        }
        //设置播放状态为暂停,按钮显示为播放按钮
        mContentView.getCurrentDisplayView().setPlayViewVisible(true);
        mContentView.getCurrentDisplayView().setPauseViewVisible(false);
        setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_PAUSE);
    }

    private void setIsPlaybackConnected(boolean connected) {
        LogUtils.i(TAG, "setIsPlaybackConnected:" + connected);
        isPlaybackConnected = connected;
    }

    @Override
    public void VideoRecordDetailChanged(String detailListKey) {
        freshRulerVideoRange();
        updateVideoLoadState();
    }

    /**
     * If the last failure was NO_VIDEO and the newly loaded segments now cover mTimeStamp, the
     * view shows its stop view so playback can start there.
     */
    private void updateVideoLoadState() {
        LogUtils.i(TAG, "updateVideoLoadState,current time:" + mTimeStamp + "; currentState:" + mPlaybackStatus + "; reasonCode:" + mPlaybackStatusReasonCode);
        if (mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE && mPlaybackStatusReasonCode == PlaybackStatus.PlaybackConnectFailureReason.REASON_NO_VIDEO.status) {
            LogUtils.i(TAG, "updateVideoLoadState is paused");
            if (hasValidVideo(mTimeStamp)) {
                LogUtils.i(TAG, "set pause form fresh record detail");
                mContentView.showStopView();
            }
        }
    }

    @Override
    public void videoExistRecordChanged(String deviceId, Map<String, Calendar> existRecordMap) {
        mContentView.getCurrentDisplayView().videoExistRecordChanged(existRecordMap);
    }

    /**
     * Runs only while the fragment is visible. It branches on network unavailable, Wi-Fi, and any
     * other type, which is handled as mobile data.
     */
    private void onNetChanged() {
        if (mContentView == null || !mContentView.isFragmentVisible()) {
            LogUtils.i(TAG, "onNetChanged content view is not visible");
            return;
        }
        int netState = NetStateUtils.getNetworkType(mContext);
        LogUtils.i(TAG, "receive connectivity action broadcast netState = " + netState);
        if (Constants.MobileNetType.NETWORK_UNAVAILABLE == netState) {
            onNetworkUnavailable();
        } else if (Constants.MobileNetType.WIFI_NETWORK == netState) {
            onUseWifiNet();
        } else {
            onUseMobileNet();
        }
    }

    /**
     * Debounces connectivity broadcasts: each one removes the pending MSG_NET_CHANGE_ID and posts
     * a new one 500 ms later, so a burst of broadcasts yields one onNetChanged after the last. The
     * null check covers broadcasts that arrive after onDestroyPresentor.
     */
    private BroadcastReceiver mSystemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    if (mHandler == null) {
                        break;
                    }
                    if (mHandler.hasMessages(MSG_NET_CHANGE_ID)) {
                        mHandler.removeMessages(MSG_NET_CHANGE_ID);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_NET_CHANGE_ID, 500);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The context is cast to AppCompatActivity, so the presenter must be built with an activity
     * context. Its Lifecycle is passed to RegReceiverUtils together with the receiver.
     */
    private void regFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext,
                mSystemReceiver, intentFilter, false,
                ((AppCompatActivity) mContext).getLifecycle());
        mIsRegFilter = true;
    }

    //回放设备信息回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMonitorMsg(ActionEvent event) {
        // Handles P2P call actions carried in ActionEvent bundles. vRetVideoFrame subscribes to
        // the same event type and filters for its own action. Events with no action or no bundle
        // are dropped.
        LogUtils.i(TAG, "onRecieveMonitorMsg");
        String action = event.getAction();
        if (TextUtils.isEmpty(action)) {
            LogUtils.i(TAG, "msg aciton is null");
            return;
        }
        Bundle bundle = event.getBundle();
        if (bundle == null) {
            LogUtils.i(TAG, "bundle is null");
            return;
        }
        boolean isNeedRelease = false;

        if (Constants.P2PCallConnectionType.P2P_ACCEPT.equals(action)) {
            if (!contentViewIsVisible()) return;
            LogUtils.i(TAG, "play back monitor accept");
            // The "type" array must hold at least two ints; they are passed to the view in order,
            // and playing then starts with argument 1.
            int[] params = bundle.getIntArray("type");
            mContentView.onP2pAccepted(params[0], params[1]);
            P2PHandler.getInstance().startPlaying(1);
        } else if (Constants.P2PCallConnectionType.P2P_READY.equals(action)) {
            // The connected flag is set before the visibility check, so it is recorded even when
            // the view is hidden. The token is set only when both the auth result and the device
            // info exist, and any exception is only logged.
            setIsPlaybackConnected(true);
            if (!contentViewIsVisible()) return;
            LogUtils.i(TAG, "play back monitor ready");
            mContentView.onP2pReady();
            mStartMonitorTime = System.currentTimeMillis();
            try {
                if (FList.getInstance().getHilinkAuthResult() != null && FList.getInstance().getHiLinkDeviceInfo() != null) {
                    LogUtils.i(TAG, "set p2p token when p2p ready");
                    P2PHandler.getInstance().setP2PToken(FList.getInstance().getHiLinkDeviceInfo().getUid(), FList.getInstance().getHilinkAuthResult().getAccessToken());
                }
            } catch (Exception e) {
                LogUtils.i(TAG, "p2p ready e:" + e.getMessage());
            }
        } else if (Constants.P2PCallConnectionType.P2P_REJECT.equals(action)) {
            // The reason defaults to 8 when the bundle lacks it. Rejects for any channel other
            // than currentCallId are ignored, so a stale channel cannot fail the current session.
            int reasonCode = bundle.getInt("reason_code", 8);
            int exCode2 = bundle.getInt("exCode1", 0);
            int reason_channelId = bundle.getInt("channelId", 0);
            if (currentCallId != reason_channelId) {
                LogUtils.i(TAG, "play back reject:is not current channel id");
                return;
            }
            mRejectReasonCode = reasonCode;
            mRejectExCode2 = exCode2;
            mContentView.onP2pReject();
            setIsPlaybackConnected(false);
            LogUtils.e(TAG, "------------->play back call reject reason_code: " + mRejectReasonCode + ",exCode2: " + mRejectExCode2);
            // Reason codes map to failure reasons: 4 and 6 to device offline, 48 to turned off, 53
            // to another viewer, 51 to the viewer limit, 16 to user disconnect, and 15 to connect
            // failure plus a playback-denied callback. Any other code gives connect failure.
            // Reason 50 refreshes the token instead when the last refresh is more than two minutes
            // old; within that window it takes the generic branch.
            if (4 == mRejectReasonCode || 6 == mRejectReasonCode) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE, PlaybackStatus.PlaybackConnectFailureReason.REASON_DEVICE_OFFLINE.status);
                isNeedRelease = true;
            } else if (48 == mRejectReasonCode) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE, PlaybackStatus.PlaybackConnectFailureReason.REASON_DEVICE_TURN_OFF.status);
                isNeedRelease = true;
            } else if (53 == mRejectReasonCode) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE, PlaybackStatus.PlaybackConnectFailureReason.REASON_HAD_PERSON_MONITOR.status);
                isNeedRelease = true;
            } else if (51 == mRejectReasonCode) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE, PlaybackStatus.PlaybackConnectFailureReason.REASON_MONITOR_NUMBERS_UPPER_LIMIT.status);
                isNeedRelease = true;
            } else if (50 == mRejectReasonCode && isNeedFreeshToken(lastFreshTokenTime)) {
                freshP2PToken();
            } else if (16 == mRejectReasonCode) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE, PlaybackStatus.PlaybackConnectFailureReason.REASON_USER_DISCONNECTED_PLAY_BACK.status);
                isNeedRelease = true;
            } else if (15 == mRejectReasonCode) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE, PlaybackStatus.PlaybackConnectFailureReason.REASON_CONNECTED_FAILURE.status);
                mContentView.onPlaybackDenied();
                isNeedRelease = true;
            } else {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE, PlaybackStatus.PlaybackConnectFailureReason.REASON_CONNECTED_FAILURE.status);
                isNeedRelease = true;
            }
            LogUtils.i(TAG, "isNeedRelease:" + isNeedRelease + "; content view is null:" + (mContentView == null) + "; content view visible:" + mContentView.isFragmentVisible());
            // Except on the token-refresh path, the channel's media player is released, and only
            // while the fragment is visible.
            if (isNeedRelease) {
                if (null != mContentView && mContentView.isFragmentVisible())
                    MediaPlayer.getInstance().release(currentCallId);
            }
        } else if (Constants.Action.ACTION_SESSIONID_ERROR.equals(action)) {
            if (!contentViewIsVisible()) return;
            LogUtils.i(TAG, "ACTION_SESSIONID_ERROR");
            mContentView.finishCall();
        } else if (Constants.P2PCallConnectionType.P2P_VIDEO_HEIGHT_WIDTH.equals(action)) {
            //获取视频分辨率
            if (!contentViewIsVisible()) return;
            // Video size and audio parameters arrive here. Audio is opened with the reported
            // sample rate and bit width, the mute state is applied again to the reopened speaker,
            // and a speed other than 1 is sent again.
            mVideoWidth = bundle.getInt("videoWidth", 0);
            mVideoHeight = bundle.getInt("videoHeight", 0);
            audioSampleRate = bundle.getInt("audioSampleRate", 0);
            audioBitWidth = bundle.getInt("audioBitWidth", 0);
            LogUtils.i(TAG, "videoWidth = " + mVideoWidth + " videoHeight = " + mVideoHeight + "audioBitWidth = " + audioBitWidth + " audioSampleRate = " + audioSampleRate);
            P2PHandler.getInstance().openAudio(audioSampleRate, audioBitWidth);
            if (mIsMute)
                MediaPlayer.closeSpeaker(true);
            restoreDoubleSpeed();
        } else if (Constants.Action.PLAYBACK_VIDEO_POS_CHANGED.equals(action)) {
            int currentPos = bundle.getInt("currentPos");
            LogUtils.d(TAG, "currentPos = " + currentPos);
            //下面三种情况忽略时间改变
            if (isDragingRulerView || isCalling() || (Math.abs(currentPos - mTimeStamp) > 60 && !mVideoPlaybackCache.isEndOfPartVideo(mTimeStamp))) {
                LogUtils.d(TAG, "ignore this time changing isDragingRulerView = " + isDragingRulerView + " isCalling = " + isCalling() + " mTimeStamp = " + mTimeStamp);
                return;
            }
            updateCurrentPlaybackTime(currentPos);
            if (scrollDateAdapter == null) return;
            Date date = new Date();
            date.setTime(currentPos * 1000L);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
    }

    private boolean contentViewIsVisible() {
        return mContentView != null && mContentView.isFragmentVisible();
    }

    @Override
    public void setConnectionStatus(PlaybackStatus.PlaybackConnectStatus status, int reasonCode) {
        LogUtils.i(TAG, "setConnectionStatus old = " +
                mPlaybackStatus + " status = " + status + " ;reasonCode = " + reasonCode);
        mPlaybackStatus = status;
        // The status is already stored, but a user-disconnected reason does not replace a
        // mobile-data reason and the view is not told. The mobile-data reason survives that later
        // report, and onUseWifiNet relies on it to reconnect.
        if (mPlaybackStatusReasonCode == PlaybackStatus.PlaybackConnectFailureReason.REASON_USING_MOBILE_NET.status && reasonCode == PlaybackStatus.PlaybackConnectFailureReason.REASON_USER_DISCONNECTED_PLAY_BACK.status) {
            LogUtils.i(TAG, "actually disconnected because using mobile data");
            return;
        }
        mPlaybackStatusReasonCode = reasonCode;
        // HiLink: a LOADING status arms the 10 s timeout for the list being loaded and restarts it
        // if one is pending. A SUCCESSFUL status clears the matching timeout, and any other status
        // clears both.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            if (PlaybackStatus.PlaybackConnectStatus.STATUS_LOADING_PLAY_BACK_DATA == status) {
                PlaybackStatus.LoadPlaybackDataType type = PlaybackStatus.LoadPlaybackDataType.getStatus(reasonCode);
                if (PlaybackStatus.LoadPlaybackDataType.STATUS_DEVICE_GETTING_SD_EXIST_DATA == type) {
                    if (mHandler.hasMessages(MSG_LOAD_SD_EXIST_DATA_TIME_OUT)) {
                        mHandler.removeMessages(MSG_LOAD_SD_EXIST_DATA_TIME_OUT);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_LOAD_SD_EXIST_DATA_TIME_OUT, LOAD_PLAY_BACK_TIME_OUT_INTERVAL);
                } else if (PlaybackStatus.LoadPlaybackDataType.STATUS_DEVICE_GETTING_SD_DETAIL_DATA == type) {
                    if (mHandler.hasMessages(MSG_LOAD_SD_DETAIL_DATA_TIME_OUT)) {
                        mHandler.removeMessages(MSG_LOAD_SD_DETAIL_DATA_TIME_OUT);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_LOAD_SD_DETAIL_DATA_TIME_OUT, LOAD_PLAY_BACK_TIME_OUT_INTERVAL);
                }
            } else if (PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_SUCCESSFUL == status) {
                if (PlaybackStatus.LoadPlaybackDataType.getStatus(reasonCode) == PlaybackStatus.LoadPlaybackDataType.STATUS_DEVICE_GETTING_SD_EXIST_DATA
                        && mHandler.hasMessages(MSG_LOAD_SD_EXIST_DATA_TIME_OUT)) {
                    mHandler.removeMessages(MSG_LOAD_SD_EXIST_DATA_TIME_OUT);
                }
                if (PlaybackStatus.LoadPlaybackDataType.getStatus(reasonCode) == PlaybackStatus.LoadPlaybackDataType.STATUS_DEVICE_GETTING_SD_DETAIL_DATA
                        && mHandler.hasMessages(MSG_LOAD_SD_DETAIL_DATA_TIME_OUT)) {
                    mHandler.removeMessages(MSG_LOAD_SD_DETAIL_DATA_TIME_OUT);
                }
            } else {
                if (mHandler.hasMessages(MSG_LOAD_SD_DETAIL_DATA_TIME_OUT)) {
                    mHandler.removeMessages(MSG_LOAD_SD_DETAIL_DATA_TIME_OUT);
                }
                if (mHandler.hasMessages(MSG_LOAD_SD_EXIST_DATA_TIME_OUT)) {
                    mHandler.removeMessages(MSG_LOAD_SD_EXIST_DATA_TIME_OUT);
                }
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            // XT: the exist-data timeout message is removed on any status other than LOADING; XT
            // queries carry their own timeout through their listener.
            if (PlaybackStatus.PlaybackConnectStatus.STATUS_LOADING_PLAY_BACK_DATA != status && mHandler.hasMessages(MSG_LOAD_SD_EXIST_DATA_TIME_OUT)) {
                mHandler.removeMessages(MSG_LOAD_SD_EXIST_DATA_TIME_OUT);
            }
        }

        // The SD-card flag turns false only on a load failure whose reason is NO_SD_EXIST, and
        // true on any load success; other statuses leave it unchanged.
        if (mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE && PlaybackStatus.PlaybackP2PResultErrorReason.getStatus(reasonCode) == PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_NO_SD_EXIST) {
            setHasSDCard(false);
        } else if (mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_SUCCESSFUL) {
            setHasSDCard(true);
        }

        // These five settled states remove the pending 20 s connect timer; other states leave it
        // pending.
        if ((mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTED || mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEK_SUCCESSFUL || mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_PAUSE || mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE || mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEK_FAILURE)
                && mHandler != null && mHandler.hasMessages(MSG_CONNECTING_TIMER)) {
            mHandler.removeMessages(MSG_CONNECTING_TIMER);
        }
        // Offline holds only while the latest status is a load failure with reason DEVICE_OFFLINE.
        // Any later status clears it, which lets onReceiveRemoteOffline report again.
        if (mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE && reasonCode == PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_DEVICE_OFFLINE.status) {
            deviceIsOffline = true;
        } else {
            deviceIsOffline = false;
        }

        // The playing flag is recomputed on every call, so any status other than CONNECTED or
        // SEEK_SUCCESSFUL clears it.
        setIsPlayBackPlaying(mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTED ||
                mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEK_SUCCESSFUL);

        // A PAUSE status while isPauseByHand is false updates the state and flags but leaves the
        // view showing its previous status.
        if (PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_PAUSE == mPlaybackStatus && !isPauseByHand) {
            return;
        }
        mContentView.showConnectStatus(mPlaybackStatus, reasonCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vRetVideoFrame(ActionEvent event) {
        LogUtils.i(TAG, "vRetVideoFrame start:" + event.getAction());
        if (!contentViewIsVisible()) return;
        if (!Constants.Action.RECV_VIDEO_FRAME.equals(event.getAction())) return;
        LogUtils.i(TAG, "vRetVideoFrame");
        setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTED);
    }

    //回放控制信息回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playbackCtlCallback(PlaybackCtlMsgResult playbackCtlMsgResult) {
        // Dispatches control results by option. Option 2 gives seek failure or seek success, 4
        // gives load failure or CONNECTED for a restart, 6 only reports errors, and 8 settles a
        // speed change. Other options are ignored.
        if (!contentViewIsVisible()) return;
        int errorCode = playbackCtlMsgResult.getError();
        LogUtils.e(TAG, "playbackCtlCallback option = " + (int) playbackCtlMsgResult.getOption() + "; errorCode" + errorCode);
        if (2 == playbackCtlMsgResult.getOption()) {
            if (errorCode != 0) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEK_FAILURE, errorCode);
            } else {
                // A successful seek is reported only after the first frame has arrived. Otherwise
                // the method returns and the status stays SEEKING until vRetVideoFrame sets
                // CONNECTED or the 20 s timer fires.
                boolean hasReceiveFisrtFrame = this.mContentView.hasRecieveFirstFrame();
                if (!hasReceiveFisrtFrame) {
                    LogUtils.i(TAG, "playbackCtlCallback:have not receive first frame");
                    return;
                }
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEK_SUCCESSFUL);
            }
        } else if (6 == playbackCtlMsgResult.getOption()) {
            if (errorCode != 0) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE, errorCode);
            }
        } else if (4 == playbackCtlMsgResult.getOption()) {
            if (errorCode != 0) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE, errorCode);
            } else {
                if (mHandler != null && mHandler.hasMessages(MSG_REPLAY_TIME_OUT_ID)) {
                    mHandler.removeMessages(MSG_REPLAY_TIME_OUT_ID);
                }
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTED);
            }
        } else if (8 == playbackCtlMsgResult.getOption()) {
            if (errorCode != 0) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_DOUBLE_SPEED_FAILURE, errorCode);
            } else {
                if (mHandler != null && mHandler.hasMessages(MSG_CONNECTING_TIMER)) {
                    mHandler.removeMessages(MSG_CONNECTING_TIMER);
                }
                // On failure mCurrentSpeed is not changed. The view is sent the current speed
                // either way, so after a failure it shows the old speed.
                mCurrentSpeed = mWantSettingSpeed;
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTED);
            }
            if (mContentView != null)
                mContentView.onSetDoubleSpeedResult(mCurrentSpeed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSDRecordSwitchState(Integer videoSaveState) {
        LogUtils.i(TAG, "onReceiveSDRecordSwitchState:" + videoSaveState);
        localRecordStatus = videoSaveState;
    }

    @Override
    public void setConnectionStatus(PlaybackStatus.PlaybackConnectStatus status) {
        setConnectionStatus(status, 0);
    }

    @Override
    public void setCloseAllState(boolean isClose) {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        int requestId = MessageSenter.getInstance().setCloseAllState(deviceInfo.getUid(), isClose);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                closeAllStateDisp = d;
                LogUtils.e(TAG, "setCloseAllState start");
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                LogUtils.e(TAG, "setCloseAllState onNext " + remoteMsgData.toString());
                initCall();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setCloseAllState " + LogUtils.getIpPrivateMsg(e.getMessage()));
                LocalPlaybackFgPresenter.this.setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE, PlaybackStatus.PlaybackConnectFailureReason.REASON_DEVICE_TURN_OFF.status);
            }
        }, requestId, 4000, true);
    }

    @Override
    public boolean hasVideoAtDays(Calendar calendar) {
        if (mVideoPlaybackCache == null) return true;

        if (mVideoPlaybackCache.getLastedExistRecordStartTime() == null)
            return true;

        Calendar videoCalendar = Calendar.getInstance();
        videoCalendar.setTime(mVideoPlaybackCache.getLastedExistRecordStartTime());

        // The caller's Calendar is changed in place: hour, minute and second are set to zero.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        videoCalendar.set(Calendar.HOUR_OF_DAY, 0);
        videoCalendar.set(Calendar.MINUTE, 0);
        videoCalendar.set(Calendar.SECOND, 0);

        long startTime = videoCalendar.getTimeInMillis();
        long selectTime = calendar.getTimeInMillis();

        if (selectTime < startTime) {
            return true;
        }

        String key = Utils.calendarToString(calendar);
        LogUtils.i(TAG, "existKey:" + key);
        return mVideoPlaybackCache.getExistRecordMap().containsKey(key);
    }

    @Override
    public void setPlayBackP2PErrorCode(PlaybackStatus.PlaybackP2PResultErrorReason errorCode) {
        p2pErrorCode = errorCode;
    }

    @Override
    public PlaybackStatus.PlaybackP2PResultErrorReason getPlayBackP2PErrorCode() {
        return p2pErrorCode;
    }

    @Override
    public void onVideoTimeStampChanged(int currentPos) {
        LogUtils.d(TAG, "currentPos = " + currentPos);
        if (instanceIsDestroy) return;
        if (currentPos == mTimeStamp) return;
        //下面三种情况忽略时间改变
        if (isDragingRulerView || isCalling() || (Math.abs(currentPos - mTimeStamp) > 60 && !mVideoPlaybackCache.isEndOfPartVideo(mTimeStamp))) {
            LogUtils.e(TAG, "ignore this time changing isDragingRulerView = " + isDragingRulerView + " isCalling = " + isCalling() + " mTimeStamp = " + mTimeStamp);
            return;
        }
        //只有已连接或者seek成功之后才更新播放时间
        if (PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTED != getPlaybackStatus()
                && PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEK_SUCCESSFUL != getPlaybackStatus()) {
            LogUtils.i(TAG, "don't update time:" + getPlaybackStatus());
            return;
        }
        updateCurrentPlaybackTime(currentPos);
        checkPlayPositionEffectiveness();
        if (scrollDateAdapter == null) return;
        Calendar calendar = Utils.getAppDayFromDeviceTime(currentPos);
        scrollDateAdapter.getSelectedDate();
        // The device time is mapped to an app-side day. A nonzero difference from the selected
        // strip position moves the selection and scrolls the strip to centre that day.
        int index = scrollDateAdapter.getCalendarPosition(calendar);
        int dayOffSet = index - scrollDateAdapter.getSelectedPosition();
        if (dayOffSet != 0) {
            LogUtils.i(TAG, "dayOffSet:" + dayOffSet);
            scrollDateAdapter.setSelectedPosition(index);
            mContentView.getCurrentDisplayView().scrollDateToCenter(index);
        }
    }

    @Override
    public boolean deviceIsOffline() {
        return deviceIsOffline;
    }

    @Override
    public boolean isPauseByHand() {
        return isPauseByHand;
    }

    @Override
    public int getLocalVideoSwitchState() {
        return localRecordStatus;
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    @Override
    public boolean hasSDCard() {
        return hasSDCard;
    }

    @Override
    public void setHasSDCard(boolean isHasSDCard) {
        hasSDCard = isHasSDCard;
    }

    @Override
    public boolean isDragRulerView() {
        return isDragingRulerView;
    }

    @Override
    public void setRulerViewDragState(boolean isDragging) {
        isDragingRulerView = isDragging;
    }

    @Override
    public boolean isConnectingOrConnected() {
        int status = P2PHandler.getInstance().getChannelStatus(currentCallId);
        LogUtils.i(TAG, "isConnectingOrConnected,channelStatus:" + status);
        return 2 == status || 3 == status;
    }

    @Override
    public boolean presenterIsDestroy() {
        return instanceIsDestroy;
    }

    @Override
    public int getRejectReasonCode() {
        return mRejectReasonCode;
    }

    @Override
    public void onCaptionResult(boolean isOk, String path) {
        if (isOk) {
            mContentView.getCurrentDisplayView().onCaptureResult(path);
        }
    }

    @Override
    public int getRecordingTime() {
        return mRecordingTimer / 2;
    }

    @Override
    public void onMonthChange(int year, int month) {
        mVideoPlaybackCache.queryExistRecord(year, month - 1);
    }

    @Override
    public Calendar getSelectedDate() {
        if (scrollDateAdapter == null) return null;
        return scrollDateAdapter.getSelectedDate();
    }

    @Override
    public Calendar getCalendarByPosition(int pos) {
        if (scrollDateAdapter == null) {
            return null;
        }
        return scrollDateAdapter.getDateByPosition(pos);
    }

    @Override
    public RecyclerView.Adapter getDateViewAdapter() {
        return scrollDateAdapter;
    }

    @Override
    public void shotScreenClicked() {
        if (!Utils.isSdcardExit()) {
            T.showShort(mContext, R.string.please_insert_sd_card);
            return;
        }
        mContentView.checkPermissionSavingFile(new BaseActivity.SavingFileListener() {
            @Override
            public void onAgree() {
                mContentView.captureScreen();
            }
        }, R.string.phone_insufficient_memory_prompt);
    }

    @Override
    public int recordVideoClicked(boolean initiativeRecord, boolean abandonRecording, boolean isByHand) {
        if (!Utils.isSdcardExit()) {
            T.showShort(mContext, R.string.please_insert_sd_card);
            //录像出现异常
            return 10;
        }
        if (initiativeRecord) {
            return mContentView.checkPermissionSavingFile(new BaseActivity.SavingFileListener() {
                @Override
                public void onAgree() {
                    mIsRecordingVideo = true;
                    mContentView.showRecordingVideo(mIsRecordingVideo);
                    mRecordingTimer = 0;
                    mHandler.sendEmptyMessage(MSG_RECORDING_TIMER);
                    // The file is named after the current wall-clock time in ms plus .mp4, inside
                    // the record folder; mVideoPath keeps the name for StopRecordConsumer.
                    mVideoPath = FileUtils.getRecordVideosPath() + File.separator + System.currentTimeMillis() + ".mp4";
                    boolean state = P2PHandler.getInstance().starRecoding(mVideoPath);
                    LogUtils.d(TAG, "recording state:" + state);
                }
            }, R.string.phone_insufficient_memory_recording_prompt);
        }
        if (mHandler.hasMessages(MSG_RECORDING_TIMER)) {
            mHandler.removeMessages(MSG_RECORDING_TIMER);
        }
        mIsRecordingVideo = false;
        mContentView.showRecordingVideo(false);
        int timer = getRecordingTime();
        // getRecordingTime is in whole seconds, so fewer than 6 ticks forces abandonment and a
        // toast. Example: 5 ticks give 2, so the file is abandoned.
        if (timer < 3) {
            T.showShort(mContext, R.string.cloud_record_time_too_small);
            abandonRecording = true;
        }
        Consumer<Integer> consumer = new StopRecordConsumer(abandonRecording, isByHand);
        // The disposable is kept so onDestroyPresentor can dispose a stop that is still in
        // progress.
        stopRecordDisp = P2PHandler.getInstance().stopRecoding(consumer);
        return 0;
    }

    @Override
    public void setIsMute(boolean isMute, boolean isSave) {
        LogUtils.i(TAG, "setIsMute:" + isMute);
        mIsMute = isMute;
        MediaPlayer.closeSpeaker(isMute);
        if (mContentView.getCurrentDisplayView() != null) {
            mContentView.getCurrentDisplayView().onMediaVolumeChanged(isMute);
        }
        if (isSave) {
            SharedPreferencesManager.getInstance().setVoiceMuteState(mContext, mIsMute);
        }
        if (mIsMute) {
            lossAudioFocus();
        } else {
            requestAudioFocus();
        }
    }

    @Override
    public boolean isCalling() {
        return mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEKING
                || mPlaybackStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTING;
    }

    @Override
    public boolean isRecordingVideo() {
        return mIsRecordingVideo;
    }

    @Override
    public PlaybackStatus.PlaybackConnectStatus getPlaybackStatus() {
        return mPlaybackStatus;
    }

    @Override
    public void onDateClick(final int index, View view) {
        LogUtils.i(TAG, "---onDateClick--- index = " + index);
        if (scrollDateAdapter.getSelectedPosition() == index) {
            return;
        }
        if (isDragRulerView()) {
            LogUtils.i(TAG, "onDateClick failure:is draging ruler view");
            return;
        }
        if (isRecordingVideo()) {
            mContentView.showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View view) {

                }

                @Override
                public void onRightClick(View view) {
                    executeDateClick(index, view);
                }
            });
        } else {
            executeDateClick(index, view);
        }

    }

    /**
     * Seeks to the day's first video when both the day search and the exist-record map say there
     * is video. Otherwise any recording stops, and a connecting or connected channel is paused
     * with NO_VIDEO shown. In both cases the strip moves, the selected and current times change,
     * and the detail list is queried for the new time.
     */
    private void executeDateClick(int index, View view) {
        boolean existVideoAtDay = hasVideoAtDays(scrollDateAdapter.getDateByPosition(index));
        LogUtils.i(TAG, "existVideoAtDay:" + existVideoAtDay);
        int seekTime = (int) (scrollDateAdapter.getDateByPosition(index).getTimeInMillis() / 1000);
        LogUtils.i(TAG, "onDateClick selectedTime = " + seekTime + " " + Utils.dateFormatUTC(seekTime));
        // Passes the offset from the current selection, so onDayChanged lands on index.
        onDayChanged(index - scrollDateAdapter.getSelectedPosition());
        TimeInfo timeInfo = findVideoStartTimeOfDay(seekTime);
        setSelectedTime(timeInfo.getTimeStamp());
        updateCurrentPlaybackTime(timeInfo.getTimeStamp());
        updatePlaybackRecord(timeInfo.getTimeStamp());
        if (timeInfo.isHasVideo() && existVideoAtDay) {
            LogUtils.i(TAG, "timeInfo isHasVideo");
            sendPlaybackSeekCtl(timeInfo.getTimeStamp());
        } else {
            LogUtils.i(TAG, "timeInfo no Video");
            if (isRecordingVideo()) {
                mContentView.getCurrentDisplayView().autoStopVideoRecording();
            }
            if (isConnectingOrConnected()) {
                LogUtils.i(TAG, "timeInfo no Video:play back pause");
                sendPauseCmd(false);
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE, PlaybackStatus.PlaybackConnectFailureReason.REASON_NO_VIDEO.status);
            }
        }
    }

    /**
     * Keeps one pending connect timeout and restarts it on each call; the tagged status tells
     * TimerHandler which failure to report.
     */
    private void startConnectTimer(PlaybackStatus.PlaybackConnectStatus status) {
        if (mHandler.hasMessages(MSG_CONNECTING_TIMER)) {
            mHandler.removeMessages(MSG_CONNECTING_TIMER);
        }
        Message message = Message.obtain();
        message.obj = status;
        message.what = MSG_CONNECTING_TIMER;
        mHandler.sendMessageDelayed(message, DELAY_INIT_CALL);
    }

    @Override
    public void onDayChanged(int type) {
        LogUtils.i(TAG, "onDayChanged:" + type);
        int selectedPosition = scrollDateAdapter.getSelectedPosition();
        int scrollTo = selectedPosition + type;
        if (scrollTo < 0) return;
        scrollDateAdapter.setSelectedPosition(scrollTo);
        mContentView.getCurrentDisplayView().scrollDateToCenter(scrollTo);
    }

    @Override
    public void freshRulerVideoRange() {
        if (!mContentView.contentViewIsAdd()) {
            LogUtils.e(TAG, "freshRulerVideoRange fragment is not visible");
            return;
        }
        if (mVideoPlaybackCache != null)
            mContentView.getCurrentDisplayView().setVideoTimeSlot(mVideoPlaybackCache.getPlaybackVideoDataList());
    }

    /**
     * Asks the device for its SD recording switch. Only a reply with retCode 0 updates
     * localRecordStatus and the view; errors are only logged.
     */
    private void getSDCardSwitchState() {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        int requestId = MessageSenter.getInstance().getTFVideoSwitchStatus(deviceInfo.getUid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                LogUtils.e(TAG, "----------play back getTFVideoSwitchStatus start-------");
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                DeviceSettings settings = new DeviceSettings(remoteMsgData.getData());
                if (remoteMsgData.getRetCode() == 0) {
                    localRecordStatus = settings.getRecordTFCardStatus();
                    mContentView.showLocalVideoSwitchState(localRecordStatus);
                    LogUtils.e(TAG, "play back getTFVideoSwitchStatus sucessful:" + localRecordStatus);
                } else {
                    LogUtils.e(TAG, "play back getTFVideoSwitchStatus failue:" + remoteMsgData.getRetCode());
                }
                LogUtils.e(TAG, "play back getTFVideoSwitchStatus info:" + settings.toString());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "getTFVideoSwitchStatus error:" + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, requestId);
    }

    /**
     * Ignored when no session is connecting or connected, and when the user allows mobile data.
     * Otherwise the call is finished and the failure reason is set to REASON_USING_MOBILE_NET,
     * which onUseWifiNet later checks to reconnect.
     */
    private void onUseMobileNet() {
        if (!isCalling() && !getIsPlaybackConnected()) {
            LogUtils.i(TAG, "onUseMobileNet ignore due to disconnect");
            return;
        }
        //允许使用移动网络时不需要主动挂断回放
        if (RamCacheManager.isAgreeUseMobileNet(mContext)) {
            return;
        }
        mContentView.finishCall();
        setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE, PlaybackStatus.PlaybackConnectFailureReason.REASON_USING_MOBILE_NET.status);
    }

    /**
     * On Wi-Fi, loading resumes only when the last failure reason was mobile data.
     */
    private void onUseWifiNet() {
        LogUtils.i(TAG, "onUseWifiNet reason = " + mPlaybackStatusReasonCode);
        if (mPlaybackStatusReasonCode == PlaybackStatus.PlaybackConnectFailureReason.REASON_USING_MOBILE_NET.status) {
            initCall();
        }
    }

    /**
     * With a connecting or connected channel, the network loss becomes a pause; otherwise it
     * becomes a load failure. Both carry the unavailable-network reason.
     */
    private void onNetworkUnavailable() {
        if (isConnectingOrConnected()) {
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_PAUSE,
                    PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_UNVALAIBLE_NET.status);
        } else {
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE,
                    PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_UNVALAIBLE_NET.status);
        }
    }

    //一分钟后更新当天Detail录像
    private void startTimerUpdateRecordDetail() {
        // Arms a single refresh one minute out and replaces any pending one; the refresh's
        // option-1 result calls this method again.
        LogUtils.i(TAG, "startTimerUpdateRecordDetail");
        if (mHandler.hasMessages(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL)) {
            mHandler.removeMessages(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL);
        }
        mHandler.sendEmptyMessageDelayed(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL, DELAY_5_MIN);
    }

    /**
     * The view is notified only when the value actually changes.
     */
    private void updateCurrentPlaybackTime(int second) {
        if (mTimeStamp != second) {
            mTimeStamp = second;
            mContentView.getCurrentDisplayView().onTimeStampChanged(second);
        }
    }

    /**
     * Returns at once for the HiLink flavor. Otherwise it asks P2PTokenManager for a token for the
     * current device and, on success, reconnects at mTimeStamp with a new channel id. Each failure
     * path reports a connect failure and releases the media player of currentCallId.
     */
    private void freshP2PToken() {
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            LogUtils.i(TAG, "IS_NEED_REFRESH_TOKEN : false");
            return;
        }
        LogUtils.i(TAG, "freshP2PToken");
        List<FreshTokenDevInfo> list = new ArrayList<>();
        FreshTokenDevInfo devInfo = new FreshTokenDevInfo();
        FreshTokenDevInfo validDevInfo = null;
        try {
            if (FList.getInstance().getHiLinkDeviceInfo() != null) {
                devInfo.setRole(FList.getInstance().getHiLinkDeviceInfo().getRole());
                devInfo.setDeviceId(FList.getInstance().getHiLinkDeviceInfo().getUid());
            } else {
                LogUtils.i(TAG, "freshP2PToken device info is null");
                devInfo = null;
            }
            validDevInfo = devInfo;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "e:" + e.getMessage());
        }
        // Missing device info, or an exception while reading it, leaves validDevInfo null.
        if (validDevInfo == null) {
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE,
                    PlaybackStatus.PlaybackConnectFailureReason.REASON_CONNECTED_FAILURE.status);
            MediaPlayer.getInstance().release(currentCallId);
            return;
        }
        LogUtils.i(TAG, "freshP2PToken device id:" + Utils.getPrivateMsg(validDevInfo.getDeviceId()));
        list.add(validDevInfo);
        P2PTokenManager.getInstance().getP2PToken(list, new P2PTokenManager.GetP2PTokenResult() {
            @Override
            public void onFailure() {
                LogUtils.i(TAG, "getP2PToken onFailure:");
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE,
                        PlaybackStatus.PlaybackConnectFailureReason.REASON_CONNECTED_FAILURE.status);
                MediaPlayer.getInstance().release(currentCallId);
            }

            @Override
            public void onSuccessful(FreshTokenResult freshTokenResult) {
                LogUtils.i(TAG, "getP2PToken onSuccessful:" + freshTokenResult.getCode());
                boolean isSuccessful = false;
                if (mContentView != null && mContentView.isFragmentVisible()) {
                    try {
                        String deviceId = FList.getInstance().getHiLinkDeviceInfo().getUid();
                        String accessToken = "";
                        // Takes the token of the first entry whose device id matches; an empty
                        // token counts as failure.
                        for (FreshTokenResult.DataBean.AtListBean atListBean : freshTokenResult.getData().getAtList()) {
                            if (atListBean != null && deviceId.equals(atListBean.getDeviceId())) {
                                accessToken = atListBean.getAccessToken();
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(accessToken)) {
                            LogUtils.i(TAG, "freshP2PToken mTimeStamp:" + mTimeStamp);
                            if (PluginFlavorsManager.getInstance().isHiLink()) {
                                try {
                                    if (FList.getInstance().getHilinkAuthResult() != null && FList.getInstance().getHiLinkDeviceInfo() != null) {
                                        LogUtils.i(TAG, "update ram p2p token");
                                        FList.getInstance().getHilinkAuthResult().setAccessToken(accessToken);
                                        lastFreshTokenTime = new Date().getTime();
                                    }
                                } catch (Exception e) {
                                    LogUtils.i(TAG, "p2p ready e:" + e.getMessage());
                                }
                            }
                            // The reconnect uses mTimeStamp and overwrites currentCallId; unlike
                            // playbackConnect, it arms no connect timer.
                            currentCallId = P2PHandler.getInstance().playbackConnect(FList.getInstance().getHiLinkDeviceInfo().getUid(), "123", String.valueOf(mTimeStamp), 0, 0, 1, 0, 0, 0);
                            isSuccessful = true;
                        }
                    } catch (Exception e) {
                        LogUtils.i(TAG, "e:" + e.getMessage());
                    }
                }
                LogUtils.i(TAG, "isSuccessful:" + isSuccessful);
                if (!isSuccessful) {
                    setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE,
                            PlaybackStatus.PlaybackConnectFailureReason.REASON_CONNECTED_FAILURE.status);
                    MediaPlayer.getInstance().release(currentCallId);
                }
            }

        });
    }

    /**
     * XT counterpart of updateRecordDetailList. It builds the result from the raw reply and
     * applies the same option-1 auto-call and refresh logic; replies that arrive while the
     * fragment is hidden are dropped.
     */
    private DHSubscriberListener<RemoteMsgData> updateRecordDetailListener = new DHSubscriberListener<RemoteMsgData>() {
        @Override
        public void onStart(Disposable d) {

        }

        @Override
        public void onNext(RemoteMsgData remoteMsgData) {
            if (!mContentView.isFragmentVisible()) {
                LogUtils.i(TAG, "updateExistRecordList ret:view is invisible");
                return;
            }
            PlaybackRecordDetailList recordDetailListResult = new PlaybackRecordDetailList(remoteMsgData.getDeviceId(), remoteMsgData);
            if (recordDetailListResult.getDeviceId() == null)
                return;
            int errorCode = recordDetailListResult.getErrorCode();
            LogUtils.i(TAG, "updateRecordDetailList:" + recordDetailListResult.toString());
            LogUtils.i(TAG, "updateRecordDetailList errorCode:" + errorCode + "; option:" + recordDetailListResult.getOption());
            if (errorCode != 0) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE, errorCode);
                return;
            }
            mVideoPlaybackCache.updateRecordDetailList(recordDetailListResult);
            if (recordDetailListResult.getOption() == 1) {
                if (isNeedAutoCall()) {
                    setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_SUCCESSFUL, PlaybackStatus.LoadPlaybackDataType.STATUS_DEVICE_GETTING_SD_DETAIL_DATA.status);
                    LogUtils.i(TAG, "current play back status:" + mPlaybackStatus);
                    mHandler.sendEmptyMessage(MSG_CALL_DEVICE);
                }
                startTimerUpdateRecordDetail();
            }
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.e(TAG, "updateRecordDetailList onError:" + e.getMessage());
            if (!mContentView.isFragmentVisible()) {
                LogUtils.i(TAG, "updateExistRecordList ret:view is invisible");
                return;
            }
            // A query error or timeout is reported as the detail-data timeout failure.
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE, PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_SD_DETAIL_DATA_TIME_OUT.status);
        }
    };

    /**
     * XT counterpart of updateExistRecordList: it builds the result from the raw reply and stores
     * it on success.
     */
    private DHSubscriberListener<RemoteMsgData> updateExistRecordListListener = new DHSubscriberListener<RemoteMsgData>() {
        @Override
        public void onStart(Disposable d) {

        }

        @Override
        public void onNext(RemoteMsgData remoteMsgData) {
            if (!mContentView.isFragmentVisible()) {
                LogUtils.i(TAG, "updateExistRecordList ret:view is invisible");
                return;
            }
            PlaybackExistRecordList recordListResult = new PlaybackExistRecordList(remoteMsgData.getDeviceId(), remoteMsgData);

            if (recordListResult.getDeviceId() == null) return;
            int errorCode = recordListResult.getErrorCode();
            LogUtils.e(TAG, "updateExistRecordList errorCode:" + errorCode);
            if (mContentView == null && !mContentView.contentViewIsAdd()) {
                LogUtils.e(TAG, "updateExistRecordList mContentView is null");
                return;
            }
            if (mVideoPlaybackCache == null) {
                LogUtils.e(TAG, "updateExistRecordList mVideoPlaybackCache is null");
                return;
            }
            if (errorCode != 0) {
                setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE, errorCode);
                LogUtils.e(TAG, "get exist record fail!");
                return;
            }

            mVideoPlaybackCache.updateExistRecordList(recordListResult);
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_SUCCESSFUL, PlaybackStatus.LoadPlaybackDataType.STATUS_DEVICE_GETTING_SD_EXIST_DATA.status);

        }

        @Override
        public void onError(Throwable e) {
            LogUtils.e(TAG, "updateExistRecordList onError:" + e.getMessage());
            if (!mContentView.isFragmentVisible()) {
                LogUtils.i(TAG, "updateExistRecordList ret:view is invisible");
                return;
            }
            // A query error or timeout is reported as the exist-data timeout failure.
            setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE, PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_SD_EXIST_DATA_TIME_OUT.status);
        }
    };

    /**
     * Only an event for the current device, and only while not already offline, sets the offline
     * load failure, so repeated events do not report it again. A failed device lookup is only
     * printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRemoteOffline(RemoteAckOfflineEvent event) {
        LogUtils.i(TAG, "onRecieveRemoteOffline, is offline:" + deviceIsOffline());
        if (TextUtils.isEmpty(event.getDeviceId())) {
            LogUtils.i(TAG, "device id is null");
            return;
        }
        try {
            String currentDeviceId = FList.getInstance().getHiLinkDeviceInfo().getUid();
            if (event.getDeviceId().equals(currentDeviceId)) {
                if (!deviceIsOffline()) {
                    LogUtils.i(TAG, "device offline");
                    setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE,
                            PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_DEVICE_OFFLINE.status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when more than two minutes have passed, and true for lastFreshTime 0. Example: a
     * refresh 100,000 ms ago gives false.
     */
    private boolean isNeedFreeshToken(long lastFreshTime) {
        return new Date().getTime() - lastFreshTime > MIN_FRESH_TOKEN_INTERVAL;
    }

    private boolean isNeedReCall() {
        return false;
    }

    /**
     * After the stream parameters arrive, a speed other than 1 is requested again. The speed is
     * reset to 1 and shown, then startSpeedPlay asks for the previous mode, which option 8 in
     * playbackCtlCallback commits.
     */
    private void restoreDoubleSpeed() {
        LogUtils.i(TAG, "restoreDoubleSpeed");
        int currentMode = getCurrentDoubleSpeed();
        if (1 == currentMode) {
            LogUtils.i(TAG, "current is one speed");
            return;
        }
        currentMode = getCurrentDoubleSpeed();
        setCurrentDoubleSpeed(1);

        if (mContentView != null)
            mContentView.onSetDoubleSpeedResult(mCurrentSpeed);

        startSpeedPlay(currentMode);
    }

    /**
     * Handles the stop result. With a nonzero result, the file is deleted when abandoned, reported
     * to the view when stopped by hand, or announced with a toast otherwise; a zero result is only
     * logged. It reads mVideoPath when the result arrives, not when the stop was requested.
     */
    private class StopRecordConsumer implements Consumer<Integer> {

        private boolean needAbandonFile;
        private boolean isByHand;

        public StopRecordConsumer(boolean needAbandonFile, boolean isByHand) {
            this.isByHand = isByHand;
            this.needAbandonFile = needAbandonFile;
        }

        @Override
        public void accept(Integer result) throws Exception {
            if (result != 0) {
                if (needAbandonFile) {
                    File deletedFile = new File(mVideoPath);
                    LogUtils.e(TAG, "abandoning file : " + deletedFile.getPath());
                    if (deletedFile.exists()) {
                        boolean delete = deletedFile.delete();
                        if (!delete) {
                            LogUtils.e(TAG, "fail to delete video file!");
                        }
                    }
                } else if (isByHand) {
                    mContentView.onRecordVideoResult(mVideoPath);
                } else {
                    T.showShort(mContext, R.string.record_save_successful);
                }
            } else {
                LogUtils.e(TAG, "error when recording video.");
            }
        }
    }

    /**
     * Runs only while the playing flag is set, and at most once every 2 s. It posts an immediate
     * detail refresh when playback has reached the end of the known segments.
     */
    private void checkPlayPositionEffectiveness() {
        if (!isPlaybackPlaying) {
            LogUtils.e(TAG, "checkPlayPositionEffectiveness failure:video is stop");
            return;
        }
        if (CHECK_IS_NEED_REFRESH_TIME_DURATION > System.currentTimeMillis() - mLastCheckIsNeedRefreshTime) {
            return;
        }
        mLastCheckIsNeedRefreshTime = System.currentTimeMillis();
        boolean isNeedRefresh = false;
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            if (mVideoPlaybackCache == null || mVideoPlaybackCache.getPlaybackVideoDataList() == null || mVideoPlaybackCache.getPlaybackVideoDataList().isEmpty())
                return;
            int size = mVideoPlaybackCache.getPlaybackVideoDataList().size();
            PlaybackVideoData lastData = null;
            // Scans backwards for the last segment of type 1 or 2; if none matches, lastData is
            // left at the first element.
            for (int i = size - 1; i >= 0; i--) {
                lastData = mVideoPlaybackCache.getPlaybackVideoDataList().get(i);
                if (lastData != null && (2 == lastData.getVideoType() || 1 == lastData.getVideoType())) {
                    break;
                }
            }
            if (lastData != null) {
                // Compares mTimeStamp in ms with that segment's end plus 10 ms; any positive
                // difference means playback has passed the known data.
                long differValue = mTimeStamp * 1000L - (lastData.getEndMillisClock() + 10);
                if (differValue > 0) {
                    LogUtils.i(TAG, "checkPlayPositionEffectiveness refresh play back data");
                    if (mHandler.hasMessages(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL)) {
                        mHandler.removeMessages(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL);
                    }
                    mHandler.sendEmptyMessage(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL);
                }
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            // XT uses the cache's existing end time in seconds. Past it, or within 10 s before it,
            // a refresh is requested when the cache allows a detail command. Example: end 1000 and
            // position 995 give -5, so a refresh is sent; position 985 gives -15, so none is.
            if (mVideoPlaybackCache != null && mVideoPlaybackCache.getExistedEndTime() > 0) {
                int differValue = mTimeStamp - mVideoPlaybackCache.getExistedEndTime();
                if (differValue > 0) {
                    if (mVideoPlaybackCache.isCouldSendDetailCmd()) {
                        isNeedRefresh = true;
                    }
                } else {
                    if (mVideoPlaybackCache.isCouldSendDetailCmd()) {
                        if (Math.abs(differValue) <= NEED_REFRESH_TIME_INTERVAL) {
                            isNeedRefresh = true;
                        }
                    }
                }
                if (isNeedRefresh) {
                    LogUtils.i(TAG, "checkPlayPositionEffectiveness refresh play back data");
                    if (mHandler.hasMessages(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL)) {
                        mHandler.removeMessages(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL);
                    }
                    mHandler.sendEmptyMessage(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL);
                }
            }
        }
    }
}
