/*
 * Drives playback of a device's stored recordings. It loads which days have recordings and the
 * per-segment record detail into a per-device cache, then picks a start time. From there it opens
 * a peer-to-peer playback call, or sends seek and pause controls on an existing one, and reports
 * progress and status to up to three views. Replies arrive as EventBus events on the main thread;
 * they update the cache, the single mPlaybackStatus field and the views. A Handler runs a
 * simulated connecting progress bar and a timer that hides the function buttons. setBasePresenter
 * must come before initData, initCall or any control method, and release must be the last call.
 */
package com.peldelia.doorbell.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.p2p.core.P2PHandler;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.DetectTFCardActivity;
import com.peldelia.doorbell.contract.BaseCallContract;
import com.peldelia.doorbell.contract.VideoPlaybackContract;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.PlaybackVideoData;
import com.peldelia.doorbell.eventbus.action.ActionEvent;
import com.peldelia.doorbell.eventbus.action.RemoteMsgAckEvent;
import com.peldelia.doorbell.message.p2p.comm.PlaybackExistRecordList;
import com.peldelia.doorbell.message.p2p.comm.PlaybackRecordDetailList;
import com.peldelia.doorbell.message.p2p.userdata.PlaybackCtlMsgResult;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlaybackPresenter implements VideoPlaybackContract.Presenter {

    private static final String TAG = "PlaybackPresenter";

    /**
     * Handler message codes: the connecting timer reschedules itself, the button code hides the
     * buttons after a delay, and the other two run a call or a detail refresh when posted.
     */
    private static final int MSG_CALL_DEVICE = 1;
    private static final int MSG_CONNECTING_TIMER = 2;
    private static final int MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL = 3;
    public static final int MSG_OPERATE_TYPE_SHOW_FUNCTION_BUTTON = 4;
    /**
     * Twenty seconds in milliseconds; it caps the connecting progress loop and is also handed to
     * the base call presenter as its connecting wait time.
     */
    private static final int DELAY_INIT_CALL = 20 * 1000;
    // 多长时间更新回放录像详情
    private static final int DELAY_5_MIN = 30 * 1000;
    // 多长时间隐藏回放操作按钮（暂停播放等）
    private static final int DELAY_5_SEC = 5 * 1000;
    /**
     * Values of mPlaybackStatus share one int space for seek state and detail-loading results;
     * views receive them through showPlaybackStatus, plus -1 from the connecting timer when it
     * times out while connected.
     */
    public static final int PLAYBACK_SEEK_STATUS_PLAYING = 0;
    public static final int PLAYBACK_SEEK_STATUS_SEEKING = 1;
    public static final int PLAYBACK_SEEK_STATUS_IDLE = 2;
    public static final int PLAYBACK_GETTING_DETAIL = 3;
    public static final int PLAYBACK_GET_DETAIL_SUCCESS = 4;
    public static final int PLAYBACK_GET_DETAIL_FAILURE = 5;
    public static final int PLAYBACK_DEVICE_OFFLINE = 6;
    public static final int PLAYBACK_REMOTE_MSG_TIMEOUT = 7;
    public static final int PLAYBACK_NO_VIDEO = 8;

    /**
     * 时间戳
     */
    private int mTimeStamp;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so every
     * delayed task runs there; release sets this to null.
     */
    private TimerHandler mHandler;
    /**
     * Per-device cache obtained from VideoPlaybackCacheManager; every time lookup in this class
     * scans its record list.
     */
    private VideoPlaybackCache mVideoPlaybackCache;
    /**
     * 连接计时
     */
    private int mConnectingTime;
    /**
     * 连接计时动画
     */
    private int mRandomNum;
    /**
     * Bounds of the last range passed to getPlaybackEventVideoData, kept unclamped so a deferred
     * detail reply is filtered with the range the caller asked for.
     */
    private int mEventStartClock;
    private int mEventEndClock;
    /**
     * 当前回放状态
     */
    private int mPlaybackStatus = PLAYBACK_SEEK_STATUS_IDLE;
    /**
     * Set when a range request had to go to the device; the next detail reply with option 1
     * answers it using mUpdateLocation and clears the flag.
     */
    private boolean mRequestUpdateEvent = false;
    private boolean mUpdateLocation = false;
    private Device mDevice;
    private ViewProxy mView;
    /**
     * Set by a pause control and cleared by a seek; the next successful control acknowledgement
     * copies it into isPlayingPause and resets it.
     */
    private boolean mRequestPlaybackPause = false;
    private boolean isPlayingPause = false;
    /**
     * True until the first detail reply with option 1 has been forwarded, so views can tell the
     * first load from later refreshes.
     */
    private boolean isFirstUpdate = true;
    private Context mContext;
    /**
     * Injected by setBasePresenter after construction; callDevice, the connecting timer and the
     * event handlers dereference it without a null check.
     */
    private BaseCallContract.Presenter mBaseCallPresenter;

    /**
     * 视图代理
     */
    class ViewProxy implements VideoPlaybackContract.View {
        /**
         * Each forwarding method skips null targets except updatePlaybackConnectingTimer and
         * onFinishActivity, which call the activity view directly and need it set.
         */
        public VideoPlaybackContract.View mActivityView;
        public VideoPlaybackContract.View mPortFragmentView;
        public VideoPlaybackContract.View mLandFragmentView;

        /**
         * This method and setPlaybackPresenter have empty bodies, so these calls reach none of the
         * three views.
         */
        @Override
        public void onConnectionStatusChanged(int status) {

        }

        @Override
        public void setPlaybackPresenter(Object presenter) {

        }

        /**
         * Forwards in a fixed order: activity, then portrait fragment, then landscape fragment;
         * the fan-out methods below use the same order.
         */
        @Override
        public void showPlaybackStatus(int status) {
            if (mActivityView != null) {
                mActivityView.showPlaybackStatus(status);
            }

            if (mPortFragmentView != null) {
                mPortFragmentView.showPlaybackStatus(status);
            }

            if (mLandFragmentView != null) {
                mLandFragmentView.showPlaybackStatus(status);
            }
        }

        /**
         * Unlike showPlaybackStatus, this reaches only the activity view.
         */
        private void updatePlaybackStatus(int status) {
            if (mActivityView != null) {
                mActivityView.showPlaybackStatus(status);
            }
        }

        @Override
        public void updatePlaybackConnectingTimer(int time) {
            mActivityView.updatePlaybackConnectingTimer(time);
        }

        @Override
        public void onPlaybackExistRecordChanged(String deviceId, Map recordMap) {
            if (mActivityView != null) {
                mActivityView.onPlaybackExistRecordChanged(deviceId, recordMap);
            }

            if (mPortFragmentView != null) {
                mPortFragmentView.onPlaybackExistRecordChanged(deviceId, recordMap);
            }

            if (mLandFragmentView != null) {
                mLandFragmentView.onPlaybackExistRecordChanged(deviceId, recordMap);
            }
        }

        @Override
        public void onPlaybackRecordDetailChanged(boolean isFirst, String deviceId) {
            if (mActivityView != null) {
                mActivityView.onPlaybackRecordDetailChanged(isFirst, deviceId);
            }

            if (mPortFragmentView != null) {
                mPortFragmentView.onPlaybackRecordDetailChanged(isFirst, deviceId);
            }

            if (mLandFragmentView != null) {
                mLandFragmentView.onPlaybackRecordDetailChanged(isFirst, deviceId);
            }
        }

        @Override
        public void onTimeStampChanged(int timeStamp) {
            if (mActivityView != null) {
                mActivityView.onTimeStampChanged(timeStamp);
            }

            if (mPortFragmentView != null) {
                mPortFragmentView.onTimeStampChanged(timeStamp);
            }

            if (mLandFragmentView != null) {
                mLandFragmentView.onTimeStampChanged(timeStamp);
            }
        }

        @Override
        public void onVideoRecordingEnd() {
            if (mActivityView != null) {
                mActivityView.onVideoRecordingEnd();
            }

            if (mPortFragmentView != null) {
                mPortFragmentView.onVideoRecordingEnd();
            }

            if (mLandFragmentView != null) {
                mLandFragmentView.onVideoRecordingEnd();
            }
        }

        @Override
        public void showFunctionButtons() {
            if (mActivityView != null) {
                mActivityView.showFunctionButtons();
            }

            if (mPortFragmentView != null) {
                mPortFragmentView.showFunctionButtons();
            }

            if (mLandFragmentView != null) {
                mLandFragmentView.showFunctionButtons();
            }
        }

        @Override
        public void hideFunctionButtons() {
            if (mActivityView != null) {
                mActivityView.hideFunctionButtons();
            }

            if (mPortFragmentView != null) {
                mPortFragmentView.hideFunctionButtons();
            }

            if (mLandFragmentView != null) {
                mLandFragmentView.hideFunctionButtons();
            }
        }

        @Override
        public void onGetRecordDetailLoading() {
            if (mActivityView != null) {
                mActivityView.onGetRecordDetailLoading();
            }

            if (mPortFragmentView != null) {
                mPortFragmentView.onGetRecordDetailLoading();
            }

            if (mLandFragmentView != null) {
                mLandFragmentView.onGetRecordDetailLoading();
            }
        }

        @Override
        public void onGetRecordDetailResult(boolean updateLocation,
                                            int startClock, int endClock, List videoList) {
            if (mActivityView != null) {
                mActivityView.onGetRecordDetailResult(updateLocation, startClock, endClock, videoList);
            }

            if (mPortFragmentView != null) {
                mPortFragmentView.onGetRecordDetailResult(updateLocation, startClock, endClock, videoList);
            }

            if (mLandFragmentView != null) {
                mLandFragmentView.onGetRecordDetailResult(updateLocation, startClock, endClock, videoList);
            }
        }

        @Override
        public void onPlayStatusChange() {
            if (mActivityView != null) {
                mActivityView.onPlayStatusChange();
            }

            if (mPortFragmentView != null) {
                mPortFragmentView.onPlayStatusChange();
            }

            if (mLandFragmentView != null) {
                mLandFragmentView.onPlayStatusChange();
            }
        }

        /**
         * startDetectTFCardActivity ends with this call, so leaving for the card screen needs
         * mActivityView set.
         */
        @Override
        public void onFinishActivity() {
            mActivityView.onFinishActivity();
        }
    }

    private class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Simulated progress: each tick adds 0 to 7 to mRandomNum and reschedules itself
                // 800 ms later until the value reaches 100 or 20 s have been counted. Example: at
                // 7 per tick, 15 ticks give 105; otherwise the time limit ends the loop on the
                // 26th tick, once mConnectingTime has reached 25 x 800 = 20000.
                case MSG_CONNECTING_TIMER: {
                    // Once status is PLAYING, a tick does nothing and does not reschedule, so the
                    // loop ends without a final update.
                    if (mPlaybackStatus != PLAYBACK_SEEK_STATUS_PLAYING) {
                        Random random = new Random();
                        mRandomNum += random.nextInt(8) % 9;
                        mView.updatePlaybackConnectingTimer(mRandomNum);
                        if (mRandomNum < 100 && mConnectingTime < DELAY_INIT_CALL) {
                            mHandler.sendEmptyMessageDelayed(MSG_CONNECTING_TIMER, 800);
                            mConnectingTime += 800;
                        } else {
                            // At the limit the bar is forced to 100; without a connection the
                            // status drops to IDLE, otherwise views get -1 while mPlaybackStatus
                            // keeps its value.
                            mView.updatePlaybackConnectingTimer(100);
                            if (!mBaseCallPresenter.isConnected()) {
                                setPlaybackStatus(PLAYBACK_SEEK_STATUS_IDLE);
                            } else {
                                mView.showPlaybackStatus(-1);
                            }
                            LogUtils.e(TAG, "MSG_CONNECTING_TIMER timeout!");
                        }
                    }
                    break;
                }
                // Uses the stored mDevice.
                case MSG_CALL_DEVICE: {
                    callDevice(mDevice);
                    break;
                }
                case MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL: {
                    mVideoPlaybackCache.queryRealTimeRecordDetail();
                    break;
                }
                // This message hides the buttons; showFunctionButtons posts it five seconds after
                // showing them.
                case MSG_OPERATE_TYPE_SHOW_FUNCTION_BUTTON: {
                    mView.hideFunctionButtons();
                    break;
                }
                default:
            }
        }
    }

    /**
     * Clears any cached records for the device so the presenter starts from fresh queries, then
     * registers for events. The cache must exist, because initData and the query paths use it
     * without a null check; setBasePresenter must follow before any other call.
     */
    public VideoPlaybackPresenter(VideoPlaybackContract.View activityView, Context context, Device device) {
        mContext = context;
        mHandler = new TimerHandler();
        mView = new ViewProxy();
        mView.mActivityView = activityView;
        mVideoPlaybackCache = VideoPlaybackCacheManager.getInstance().getVideoPlaybackCache(device.getFdeviceid());
        if (mVideoPlaybackCache != null) {
            mVideoPlaybackCache.clear();
        }
        mDevice = device;
        // Registration lets the @Subscribe methods below receive main-thread events until release
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setActivityView(VideoPlaybackContract.View activityView) {
        mView.mActivityView = activityView;
    }

    @Override
    public void setPortFragmentView(VideoPlaybackContract.View portFragmentView) {
        mView.mPortFragmentView = portFragmentView;
    }

    @Override
    public void setLandFragmentView(VideoPlaybackContract.View landFragmentView) {
        mView.mLandFragmentView = landFragmentView;
    }

    /**
     * The wait handed over equals DELAY_INIT_CALL, the same 20 s that limits the connecting
     * progress loop.
     */
    @Override
    public void setBasePresenter(BaseCallContract.Presenter basePresenter) {
        mBaseCallPresenter = basePresenter;
        mBaseCallPresenter.setConnectingWaitTime(DELAY_INIT_CALL);
    }

    /**
     * Asks the device only for what the cache lacks: the exist-record map and the record detail.
     * While detail loads, status is GETTING_DETAIL, which lets vRetRemoteMsgAck report failures.
     * Unlike initCall, this starts no call, but the progress timer still runs.
     */
    @Override
    public void initData(Device device) {
        LogUtils.i(TAG, "initData");
        if (mVideoPlaybackCache.isExistRecordMapEmpty()) {
            mVideoPlaybackCache.queryExistRecord();
        }

        if (mVideoPlaybackCache.isRecordDetailListEmpty()) {
            mVideoPlaybackCache.queryRecordDetail();
            setPlaybackStatus(PLAYBACK_GETTING_DETAIL);
        }

        startConnectTimer();
    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void refreshData() {

    }

    /**
     * Fills the cache the same way as initData, but calls the device at once when detail is
     * already cached, since callDevice picks its start time from the record list; the progress
     * timer starts in both cases.
     */
    @Override
    public void initCall(Device device) {
        LogUtils.i(TAG, "initCall!");
        if (mVideoPlaybackCache.isExistRecordMapEmpty()) {
            mVideoPlaybackCache.queryExistRecord();
        }

        if (mVideoPlaybackCache.isRecordDetailListEmpty()) {
            mVideoPlaybackCache.queryRecordDetail();
            setPlaybackStatus(PLAYBACK_GETTING_DETAIL);
        } else {
            callDevice(mDevice);
        }

        startConnectTimer();
    }

    /**
     * Starts or resumes playback. On a live connection it only seeks to mTimeStamp, unless a seek
     * is in flight. Otherwise it picks a start time, with mTimeStamp zero meaning none chosen yet.
     * It opens a playback call only when a record with type above 0 covers that time; if none
     * does, status becomes NO_VIDEO, the progress timer stops and views end any recording. Views
     * always get the final mTimeStamp.
     */
    @Override
    public void callDevice(Device device) {
        LogUtils.i(TAG, "callDevice!");
        mBaseCallPresenter.showClock(false, mTimeStamp, 0);
        if (mBaseCallPresenter.isConnected()) {
            LogUtils.i(TAG, "callDevice device is connected");
            if (mPlaybackStatus != PLAYBACK_SEEK_STATUS_SEEKING) {
                sendPlaybackSeekCtl();
            }
        } else {
            boolean isRecordExistence = true;
            int timeStamp = 0;
            TimeInfo timeInfo;
            // First call: try one hour before the cache's local time. Example: local time
            // 1700003600 gives 1700000000, and playback starts there if a record with type above 0
            // covers it.
            if (mTimeStamp == 0) {
                timeStamp = mVideoPlaybackCache.getLocalTimeStamp();
                timeStamp -= 3600;
                if (hasValidVideo(timeStamp)) {
                    timeInfo = new TimeInfo(true, timeStamp + 3600);
                    mTimeStamp = timeStamp;
                } else {
                    timeInfo = findFirstVideoOfDay((int) (new Date().getTime() / 1000));
                    mTimeStamp = timeInfo.getTimeStamp();
                    int seekIndex = mVideoPlaybackCache.getLatestVideoStartTime();
                    if (!hasValidVideo(mTimeStamp) && seekIndex > 0) {
                        mTimeStamp = seekIndex;
                        timeInfo.setHasVideo(true);
                        timeInfo.setTimeStamp(mTimeStamp);
                    }
                }

                mBaseCallPresenter.showClock(false, mTimeStamp, 0);
                if (mVideoPlaybackCache != null) {
                    timeStamp = mTimeStamp;
                }
            } else {
                // A position is already chosen, so playback happens only if it lies inside a valid
                // record.
                isRecordExistence = hasValidVideo(mTimeStamp);
                timeInfo = new TimeInfo(isRecordExistence, mTimeStamp);
                timeStamp = mTimeStamp;
            }

            // In the first-call branch isRecordExistence stays true, so the decision rests on
            // timeInfo alone.
            if (isRecordExistence && timeInfo.isHasVideo()) {
                playbackConnect(device, timeStamp);
            } else {
                // setPlaybackStatus ignores a repeat of the same status, so when NO_VIDEO was
                // already set the toast is the only visible effect, marking a second attempt on an
                // empty time.
                if (mPlaybackStatus == PLAYBACK_NO_VIDEO) {
                    mBaseCallPresenter.showToast(mContext, R.string.no_video);
                    setPlaybackStatus(PLAYBACK_NO_VIDEO);
                } else {
                    setPlaybackStatus(PLAYBACK_NO_VIDEO);
                }

                if (mBaseCallPresenter.isConnected()) {
                    sendPlaybackPauseCtl(timeStamp);
                }

                if (mHandler.hasMessages(MSG_CONNECTING_TIMER)) {
                    mHandler.removeMessages(MSG_CONNECTING_TIMER);
                }

                if (mBaseCallPresenter.isRecordingVideo()) {
                    mView.onVideoRecordingEnd();
                }
            }
        }

        mView.onTimeStampChanged(mTimeStamp);
    }

    /**
     * Must be the last call. It calls removeAllItem on the cache manager and drops every pending
     * handler message and runnable, including a delayed reconnect. It then nulls the handler and
     * cache, so later calls on this presenter would throw.
     */
    @Override
    public void release() {
        VideoPlaybackCacheManager.getInstance().removeAllItem();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        mVideoPlaybackCache.clear();
        mVideoPlaybackCache = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public List<PlaybackVideoData> getPlaybackVideoData() {
        return mVideoPlaybackCache.getPlaybackVideoDataList();
    }

    /**
     * Serves a time range to the views. A range wholly before or after the cached span goes to the
     * device and is answered later from onUpdateRecordDetailListEvent; otherwise the cache is
     * filtered at once. Example: cache spans 1000..5000 and the request is 200..800, so the query
     * becomes 200..1000 while the later reply is filtered with 200..800.
     */
    @Override
    public void getPlaybackEventVideoData(boolean updateLocation, int startClock, int endClock) {
        mView.onGetRecordDetailLoading();
        List<PlaybackVideoData> videoDataList;

        mEventStartClock = startClock;
        mEventEndClock = endClock;

        if (endClock <= mVideoPlaybackCache.getVideoBeginTimeStamp()
                || startClock > mVideoPlaybackCache.getVideoEndTimeStamp()) {

            mRequestUpdateEvent = true;
            mUpdateLocation = updateLocation;
            if (endClock < mVideoPlaybackCache.getVideoBeginTimeStamp()) {
                endClock = mVideoPlaybackCache.getVideoBeginTimeStamp();
            }

            // Seconds are widened to long before multiplying: 1700000000 x 1000 exceeds the int
            // maximum of 2147483647.
            getRecordDetailInfo(mDevice, new Date(((long) startClock) * 1000),
                    new Date(((long) endClock) * 1000));
        } else {
            mRequestUpdateEvent = false;
            videoDataList = mVideoPlaybackCache.getPlaybackEventVideoDataList(startClock, endClock);
            mView.onGetRecordDetailResult(updateLocation, mEventStartClock,
                    mEventEndClock, videoDataList);
        }
    }

    /**
     * A null device skips the query, leaving mRequestUpdateEvent set until a later detail reply
     * with option 1.
     */
    private void getRecordDetailInfo(Device device, Date begin, Date end) {
        if (device == null) {
            return;
        }

        mVideoPlaybackCache.queryRecordDetail(begin, end);
    }

    @Override
    public void sendPlaybackPauseCtl() {
        if (!mBaseCallPresenter.isConnected()) {
            return;
        }

        sendPlaybackPauseCtl(mTimeStamp);
    }

    /**
     * Acts only on a live connection; otherwise nothing changes, not even mTimeStamp. The flag set
     * here tells onPlaybackCtlEvent that the next acknowledgement answers a pause.
     */
    @Override
    public void sendPlaybackPauseCtl(int timeStamp) {
        if (!mBaseCallPresenter.isConnected()) {
            return;
        }

        mRequestPlaybackPause = true;
        mTimeStamp = timeStamp;
        P2PHandler.getInstance().sendPlaybackControl(5, mTimeStamp);
    }

    @Override
    public void sendPlaybackSeekCtl() {
        sendPlaybackSeekCtl(mTimeStamp);
    }

    /**
     * Seeks to timeStamp. Outside the valid span it pauses there instead. On a live connection it
     * restarts the progress bar and sends control 1; with no connection and no call in progress it
     * opens a new playback call. While a call is being set up it only logs, so no second call
     * starts. Any running recording is ended in each case.
     */
    @Override
    public void sendPlaybackSeekCtl(int timeStamp) {
        mRequestPlaybackPause = false;
        mTimeStamp = timeStamp;
        // isValidTimeStamp reads the first and last records, so the record list must be non-empty
        // here.
        if (!isValidTimeStamp(mTimeStamp)) {
            sendPlaybackPauseCtl(mTimeStamp);
            if (mBaseCallPresenter.isRecordingVideo()) {
                mView.onVideoRecordingEnd();
            }
            return;
        }

        if (mBaseCallPresenter.isConnected()) {
            startConnectTimer();
            setPlaybackStatus(PLAYBACK_SEEK_STATUS_SEEKING);
            P2PHandler.getInstance().sendPlaybackControl(1, mTimeStamp);
            LogUtils.i(TAG, "sendPlaybackSeekCtl seek  = "
                    + Utils.dateFormat2(mTimeStamp));
        } else if (!mBaseCallPresenter.isCalling()) {
            startConnectTimer();
            playbackConnect(mDevice, mTimeStamp);
            LogUtils.i(TAG, "sendPlaybackSeekCtl call = "
                    + Utils.dateFormat2(timeStamp));
        } else {
            LogUtils.i(TAG, "sendPlaybackSeekCtl is calling");
        }

        if (mBaseCallPresenter.isRecordingVideo()) {
            mView.onVideoRecordingEnd();
        }
    }

    /**
     * Integer division aligns on UTC epoch days: 100000 / 86400 * 86400 = 86400, the start of the
     * second UTC day.
     */
    @Override
    public void updatePlaybackRecord(int timeStamp) {
        // 按天对齐后查询录像详情
        mVideoPlaybackCache.queryRecordDetail(timeStamp / 86400 * 86400);
    }

    /**
     * Counts as paused when the last acknowledged control answered a pause request while playing,
     * and whenever status is GET_DETAIL_SUCCESS.
     */
    @Override
    public boolean isPause() {
        if (mPlaybackStatus == PLAYBACK_SEEK_STATUS_PLAYING && isPlayingPause) {
            return true;
        }

        if (mPlaybackStatus == PLAYBACK_GET_DETAIL_SUCCESS) {
            return true;
        }

        return false;
    }

    /**
     * Finds where to start on the day containing timeStamp. A 24-hour window is built from the
     * local and device raw offsets, and the first record in list order overlapping it is taken for
     * event types and for type 2; the event one wins. The result is the later of the record start
     * and the window start, or the window start with hasVideo false.
     */
    @Override
    public TimeInfo findFirstVideoOfDay(int timeStamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(((long) timeStamp) * 1000));

        TimeZone timeZone = TimeZone.getDefault();
        // Raw offsets leave daylight saving out, and the hour is truncated, so offsets that are
        // not whole hours lose their minutes. Example: local 28800 and device 0 give hour 8, that
        // is 08:00 local, and then 0 seconds are added.
        int utcOffset = timeZone.getRawOffset() / 1000;
        int deviceTimeZoneOffset = utcOffset - mVideoPlaybackCache.getDeviceTimeOffRaw();
        int hour = deviceTimeZoneOffset / 3600;
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.SECOND, mVideoPlaybackCache.getDeviceTimeOffRaw());

        long miliTimeBegin = cal.getTime().getTime();
        int timeBegin = (int) (miliTimeBegin / 1000);
        // The end is one calendar day later; because the test is strict, a record starting exactly
        // at timeEnd still counts as overlapping.
        cal.add(Calendar.DATE, 1);
        long miliTimeEnd = cal.getTime().getTime();
        int timeEnd = (int) (miliTimeEnd / 1000);
        int eventVideoTime = 0;
        int normalVideoTime = 0;
        for (PlaybackVideoData playbackVideoData : mVideoPlaybackCache.getPlaybackVideoDataList()) {
            if (timeEnd < playbackVideoData.getStartClock() ||
                    timeBegin >= playbackVideoData.getEndClock()) {
                continue;
            }

            if (isEventVideo(playbackVideoData.getVideoType())) {
                // Only the first overlapping record of each kind is kept, and one that began
                // before the window is clamped to it, e.g. start 500 with window start 800 gives
                // 800.
                if (eventVideoTime == 0) {
                    if (playbackVideoData.getStartClock() > timeBegin) {
                        eventVideoTime = playbackVideoData.getStartClock();
                    } else {
                        eventVideoTime = timeBegin;
                    }
                }
            } else if (playbackVideoData.getVideoType() == 2) {
                if (normalVideoTime == 0) {
                    if (playbackVideoData.getStartClock() > timeBegin) {
                        normalVideoTime = playbackVideoData.getStartClock();
                    } else {
                        normalVideoTime = timeBegin;
                    }
                }
            }
        }

        if (eventVideoTime > 0) {
            return new TimeInfo(true, eventVideoTime);
        }

        if (normalVideoTime > 0) {
            return new TimeInfo(true, normalVideoTime);
        }

        return new TimeInfo(false, timeBegin);
    }

    /**
     * Unlike findFirstVideoOfDay, returns the start of the covering record, with both ends
     * inclusive. Example: record 100..200 and timeStamp 150 give TimeInfo(true, 100). With no
     * covering event or type 2 record, the input comes back with hasVideo false.
     */
    @Override
    public TimeInfo findVideoOfTime(int timeStamp) {
        int eventTimeStamp = 0;
        int normalTimeStamp = 0;
        for (PlaybackVideoData playbackVideoData : mVideoPlaybackCache.getPlaybackVideoDataList()) {
            if (timeStamp < playbackVideoData.getStartClock() ||
                    timeStamp > playbackVideoData.getEndClock()) {
                continue;
            }

            if (isEventVideo(playbackVideoData.getVideoType())) {
                if (eventTimeStamp == 0) {
                    eventTimeStamp = playbackVideoData.getStartClock();
                }
            } else if (playbackVideoData.getVideoType() == 2) {
                if (normalTimeStamp == 0) {
                    normalTimeStamp = playbackVideoData.getStartClock();
                }
            }
        }

        if (eventTimeStamp > 0) {
            return new TimeInfo(true, eventTimeStamp);
        }

        if (normalTimeStamp > 0) {
            return new TimeInfo(true, normalTimeStamp);
        }

        return new TimeInfo(false, timeStamp);
    }

    /**
     * Only stores the time; nothing is sent or shown.
     */
    @Override
    public void setPlaybackTime(int timeStamp) {
        mTimeStamp = timeStamp;
    }

    @Override
    public int getPlaybackTime() {
        return mTimeStamp;
    }

    /**
     * A repeated status is ignored, so views hear only of real changes; each change also hides the
     * function buttons.
     */
    @Override
    public void setPlaybackStatus(int status) {
        if (mPlaybackStatus == status) {
            return;
        }

        LogUtils.i(TAG, "showPlaybackStatus from " + mPlaybackStatus + " to " + status);
        mPlaybackStatus = status;
        mView.showPlaybackStatus(mPlaybackStatus);
        mView.hideFunctionButtons();
    }

    @Override
    public int getPlaybackStatus() {
        return mPlaybackStatus;
    }

    /**
     * Restarts the five-second hide each time, so repeated taps keep the buttons visible until
     * five seconds after the last.
     */
    @Override
    public void showFunctionButtons() {
        mView.showFunctionButtons();

        if (mHandler.hasMessages(MSG_OPERATE_TYPE_SHOW_FUNCTION_BUTTON)) {
            mHandler.removeMessages(MSG_OPERATE_TYPE_SHOW_FUNCTION_BUTTON);
        }
        mHandler.sendEmptyMessageDelayed(MSG_OPERATE_TYPE_SHOW_FUNCTION_BUTTON, DELAY_5_SEC);
    }

    /**
     * Smooths position reports. The next second is taken, and so is a jump under 10 seconds; a
     * larger jump is taken only if the cache says the current time is the end of a video part.
     * Example: at 1000, reports 1001 and 1008 are taken, while 1050 is ignored unless at a part
     * end. Views always receive the resulting time.
     */
    @Override
    public void onVideoTimeStampChanged(int timeStamp) {
        if (mTimeStamp + 1 == timeStamp) {
            mTimeStamp += 1;
        } else if (Math.abs(mTimeStamp - timeStamp) < 10) {
            mTimeStamp = timeStamp;
        } else if (mVideoPlaybackCache.isEndOfPartVideo(mTimeStamp)) {
            mTimeStamp = timeStamp;
        }

        mView.onTimeStampChanged(mTimeStamp);
    }

    /**
     * 开启进度条timer
     */
    private void startConnectTimer() {
        // Restarts the simulated progress from zero; removing a queued tick first keeps a single
        // loop running, so two loops never advance the bar together.
        mView.hideFunctionButtons();
        mBaseCallPresenter.showClock(false, mTimeStamp, -1);

        if (mHandler.hasMessages(MSG_CONNECTING_TIMER)) {
            mHandler.removeMessages(MSG_CONNECTING_TIMER);
        }

        mConnectingTime = 0;
        mRandomNum = 0;
        mHandler.sendEmptyMessage(MSG_CONNECTING_TIMER);
    }

    /**
     * 开启TFCard详情界面
     */
    private void startDetectTFCardActivity(int err) {
        // Maps the error to the sdCardState extra: 5 gives 3, 8 gives 4, and anything else,
        // including 6, gives 2. It then opens the detection screen for the device and closes the
        // current activity through the activity view.
        Intent intent = new Intent();
        intent.setClass(mContext, DetectTFCardActivity.class);
        if (err == 5) {
            intent.putExtra("sdCardState", 3);
        } else if (err == 8) {
            intent.putExtra("sdCardState", 4);
        } else {
            intent.putExtra("sdCardState", 2);
        }


        intent.putExtra("Device", mDevice);
        mContext.startActivity(intent);
        mView.onFinishActivity();
    }

    /**
     * Requires a non-empty record list. Its first and last records are the no-recording gaps
     * before and after the recordings, so the result is true from the end of the first record up
     * to, but not including, the start of the last.
     */
    private boolean isValidTimeStamp(int timeStamp) {
        // Example: a first record ending at 1000 and a last starting at 5000 make 1000 and 4999
        // valid and 5000 invalid.
        int recordCount = mVideoPlaybackCache.getPlaybackVideoDataList().size();
        int headerClock =
                mVideoPlaybackCache.getPlaybackVideoDataList().get(0).getEndClock();
        int tailClock =
                mVideoPlaybackCache.getPlaybackVideoDataList().get(recordCount - 1).getStartClock();

        return timeStamp >= headerClock && timeStamp < tailClock;
    }

    /**
     * The first record in list order that contains time, start inclusive and end exclusive,
     * decides: the result is true only when its type is above 0. An empty list or no covering
     * record gives false.
     */
    private boolean hasValidVideo(int time) {
        int num = mVideoPlaybackCache.getPlaybackVideoDataList().size();
        for (int i = 0; i < num; i++) {
            PlaybackVideoData data = mVideoPlaybackCache.getPlaybackVideoDataList().get(i);
            if (time >= data.getStartClock() && time < data.getEndClock()) {
                return data.getVideoType() > 0;
            }
        }
        return false;
    }

    /**
     * Exist-record replies: success stores the list and pushes the refreshed map to views; codes
     * 5, 6 and 8 leave for the card detection screen; 7 sets NO_VIDEO and stops the progress bar;
     * anything else sets GET_DETAIL_FAILURE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateExistRecordListEvent(PlaybackExistRecordList list) {
        if (list == null || list.getDeviceId() == null) {
            LogUtils.e(TAG, "onUpdateExistRecordListEvent list is NULL or device is null");
            return;
        }

        int result = list.getErrorCode();
        LogUtils.i(TAG, "onUpdateExistRecordListEvent errorCode = "
                + result + ", list = " + list.toString());
        switch (result) {
            case 0:
                mVideoPlaybackCache.updateExistRecordList(list);
                mView.onPlaybackExistRecordChanged(mDevice.getFdeviceid(),
                        mVideoPlaybackCache.getExistRecordMap());
                break;
            case 5: // 没有sdcard
            case 6: // 离线
            case 8: // sdcard异常
                startDetectTFCardActivity(result);
                break;
            case 7:
                // As in callDevice, the toast appears only when NO_VIDEO was already set.
                if (mPlaybackStatus == PLAYBACK_NO_VIDEO) {
                    mBaseCallPresenter.showToast(mContext, R.string.no_video);
                    setPlaybackStatus(PLAYBACK_NO_VIDEO);
                } else {
                    setPlaybackStatus(PLAYBACK_NO_VIDEO);
                }

                noVideoClearStatus();
                break;
            default:
                LogUtils.e(TAG, "onUpdateExistRecordListEvent get exist record fail!");
                setPlaybackStatus(PLAYBACK_GET_DETAIL_FAILURE);
                break;
        }
    }

    /**
     * Detail replies: on success the cache is updated, and status moves to GET_DETAIL_SUCCESS
     * unless already playing, so a background refresh does not interrupt playback. Option 1
     * replies also notify views and answer a pending range request. Unlike the exist-record
     * handler, code 8 falls to the failure branch here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecordDetailListEvent(PlaybackRecordDetailList list) {
        if (list == null || list.getDeviceId() == null) {
            LogUtils.e(TAG, "onUpdateRecordDetailListEvent list is NULL or device is null");
            return;
        }

        int result = list.getErrorCode();
        LogUtils.i(TAG, "onUpdateRecordDetailListEvent " + list.toString());

        switch (result) {
            case 0:
                mVideoPlaybackCache.updateRecordDetailList(list);

                if (mPlaybackStatus != PLAYBACK_SEEK_STATUS_PLAYING) {
                    setPlaybackStatus(PLAYBACK_GET_DETAIL_SUCCESS);
                }

                if (list.getOption() == 1) {
                    mView.onPlaybackRecordDetailChanged(isFirstUpdate, mDevice.getFdeviceid());

                    if (isFirstUpdate) {
                        isFirstUpdate = false;
                    }

                    // Uses the stored, unclamped bounds from getPlaybackEventVideoData.
                    if (mRequestUpdateEvent) {
                        mRequestUpdateEvent = false;
                        List<PlaybackVideoData> videoDataList =
                                mVideoPlaybackCache.getPlaybackEventVideoDataList(mEventStartClock, mEventEndClock);
                        mView.onGetRecordDetailResult(mUpdateLocation, mEventStartClock,
                                mEventEndClock, videoDataList);
                    }
                }

                // Both a successful and a failed reply cancel a queued real-time refresh.
                if (mHandler.hasMessages(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL)) {
                    mHandler.removeMessages(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL);
                }

                break;
            case 5: // 没有sdcard
            case 6: // 离线
                startDetectTFCardActivity(result);
                break;
            case 7:    // 当前没有录像
                if (mPlaybackStatus == PLAYBACK_NO_VIDEO) {
                    mBaseCallPresenter.showToast(mContext, R.string.no_video);
                    setPlaybackStatus(PLAYBACK_NO_VIDEO);
                } else {
                    setPlaybackStatus(PLAYBACK_NO_VIDEO);
                }

                noVideoClearStatus();
                break;
            default:
                LogUtils.e(TAG, "get record detail fail!");
                setPlaybackStatus(PLAYBACK_GET_DETAIL_FAILURE);

                if (mHandler.hasMessages(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL)) {
                    mHandler.removeMessages(MSG_REAL_TIME_UPDATE_PLAYBACK_DETAIL);
                }
                break;
        }
    }

    /**
     * Only stops the connecting progress loop; callers set the status themselves.
     */
    private void noVideoClearStatus() {
        if (mHandler.hasMessages(MSG_CONNECTING_TIMER)) {
            mHandler.removeMessages(MSG_CONNECTING_TIMER);
        }
    }

    /**
     * Control acknowledgements: success marks PLAYING, which stops the connecting loop at its next
     * tick, and records whether it answered a pause. Codes 5 and 6 leave for the card screen;
     * other errors return to IDLE. Views get onPlayStatusChange in every case, even after leaving.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackCtlEvent(PlaybackCtlMsgResult result) {
        int errorCode = result.getError();
        LogUtils.e(TAG, "onPlaybackCtlEvent = " + result.toString());
        switch (errorCode) {
            case 0:
                setPlaybackStatus(PLAYBACK_SEEK_STATUS_PLAYING);
                // PLAYING is already set just above, so this keeps that value; an option 6 reply
                // also stops the progress loop at once.
                if (result.getOption() == 6) {
                    mPlaybackStatus = PLAYBACK_SEEK_STATUS_PLAYING;
                    noVideoClearStatus();
                }

                // Example: sendPlaybackPauseCtl followed by success leaves isPlayingPause true, so
                // isPause returns true; a seek acknowledged afterwards clears it.
                if (mRequestPlaybackPause) {
                    isPlayingPause = true;
                } else {
                    isPlayingPause = false;
                }

                mRequestPlaybackPause = false;
                break;
            case 5: // 没有sdcard
            case 6: // 离线
                startDetectTFCardActivity(errorCode);
                break;
            default:
                setPlaybackStatus(PLAYBACK_SEEK_STATUS_IDLE);
                break;
        }

        mView.onPlayStatusChange();
    }

    /**
     * Position reports posted as actions use the same smoothing as onVideoTimeStampChanged; other
     * actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vRetEventAction(ActionEvent event) {
        String action = event.getAction();

        if ("com.peldelia.doorbell.PLAYBACK_VIDEO_POS_CHANGED".equals(action)) { // 回放位置变化
            int currentPos = event.getBundle().getInt("currentPos");
            LogUtils.i(TAG, "currentPos = " + currentPos);
            if (mTimeStamp + 1 == currentPos) {
                mTimeStamp += 1;
            } else if (Math.abs(mTimeStamp - currentPos) < 10) {
                mTimeStamp = currentPos;
            } else if (mVideoPlaybackCache.isEndOfPartVideo(mTimeStamp)) {
                mTimeStamp = currentPos;
            }

            mView.onTimeStampChanged(mTimeStamp);
        }
    }

    /**
     * Acts only while detail is loading, so acks arriving after that leave the status alone; a
     * zero result changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vRetRemoteMsgAck(RemoteMsgAckEvent event) {
        if (event == null) {
            return;
        }

        LogUtils.e(TAG, "vRetRemoteMsgAck = " + event.toString());

        if (mPlaybackStatus == PLAYBACK_GETTING_DETAIL) {
            if (event.getResult() == 6) { // 设备离线
                setPlaybackStatus(PLAYBACK_DEVICE_OFFLINE);
            } else if (event.getResult() == 2) { // 超时
                setPlaybackStatus(PLAYBACK_REMOTE_MSG_TIMEOUT);
            } else if (event.getResult() != 0) { // 出错
                setPlaybackStatus(PLAYBACK_GET_DETAIL_FAILURE);
            }
        }
    }

    /**
     * 开始play device
     */
    private void playbackConnect(final Device device, final int seekTime) {
        // Opens a playback call at seekTime. It sets connection status 1 first and stores the
        // returned call id. On -2 it finishes that id and retries once 200 ms later, storing the
        // new id; other negative ids show a failure toast and set connection status 3. The sub
        // type must parse as an int, or Integer.valueOf throws.
        LogUtils.i(TAG, "playbackConnect = " + Utils.dateFormat2(seekTime));
        mBaseCallPresenter.setConnectionStatus(1);
        final int callId = P2PHandler.getInstance().playbackConnect(device.getFdeviceid(), "123", String.valueOf(seekTime), 0, 0,
                Integer.valueOf(device.getFsubType()), 0, 0, 0);
        mBaseCallPresenter.setCurrentCallId(callId);
        if (callId == -2) {
            P2PHandler.getInstance().finish(callId);
            // The retry is posted on mHandler, so release removes it if it has not run yet.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int id = P2PHandler.getInstance().playbackConnect(device.getFdeviceid(), "123", String.valueOf(seekTime), 0, 0,
                            Integer.valueOf(device.getFsubType()), 0, 0, 0);
                    if (mBaseCallPresenter != null) {
                        mBaseCallPresenter.setCurrentCallId(id);
                    }
                }
            }, 200);

        } else if (callId < 0) {
            mBaseCallPresenter.showToast(mContext, R.string.call_fail);
            mBaseCallPresenter.setConnectionStatus(3);
        }
    }

    /**
     * Types 1, 3 and 4 count as event recordings; the finders treat 2 as normal and skip any other
     * type.
     */
    private boolean isEventVideo(int type) {
        return type == 1 || type == 3 || type == 4;
    }

    /**
     * Mutable result of the time finders. As a non-static inner class, each instance holds a
     * reference to the presenter; the constructor takes hasVideo before timeStamp.
     */
    public class TimeInfo {
        int timeStamp;
        boolean hasVideo;

        TimeInfo(boolean hasVideo, int timeStamp) {
            this.hasVideo = hasVideo;
            this.timeStamp = timeStamp;
        }

        public int getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(int timeStamp) {
            this.timeStamp = timeStamp;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }
    }
}
