/*
 * Runs the landscape playback screen for a doorbell device. It binds a control bar and a time
 * ruler, and turns user actions into calls on two presenters taken from the fragment base or from
 * the hosting VideoPlaybackActivity. A ruler drag sets a shared scroll flag that stops incoming
 * playback timestamps from moving the ruler. When the drag ends, it seeks to the chosen time, or
 * pauses there when no video covers it. Recording segments reach the ruler from a per-device
 * VideoPlaybackCache whose listener is added in initView and removed in onDestroyView. If either
 * presenter cannot be found, initView closes the screen (or starts the main activity) and skips
 * all later setup.
 */
package com.peldelia.doorbell.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.haibin.calendarview.Calendar;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.VideoPlaybackActivity;
import com.peldelia.doorbell.contract.BaseCallContract;
import com.peldelia.doorbell.contract.VideoPlaybackContract;
import com.peldelia.doorbell.entity.PlaybackVideoData;
import com.peldelia.doorbell.presenter.VideoPlaybackCache;
import com.peldelia.doorbell.presenter.VideoPlaybackCacheManager;
import com.peldelia.doorbell.presenter.VideoPlaybackPresenter;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.TimeRuleView;
import com.peldelia.liblog.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class VideoPlaybackLandFragment extends BaseCallFragment
        implements VideoPlaybackContract.View<VideoPlaybackContract.Presenter> {
    private static final String TAG = "PlaybackPortFragment";
    /**
     * True only while the user drags the ruler: set in onScrollStart, and cleared on scale, on
     * scroll finish, or when a time change arrives while the ruler is no longer moving. While it
     * is true, playback timestamps do not move the ruler, and ruler changes over recorded video
     * update the playback record.
     */
    private boolean mScrollRule = false;
    /**
     * Captured once in initView; showShotResult resizes this same object in place.
     */
    protected ViewGroup.LayoutParams mIvLandShotResultParams;
    @BindView(R.id.iv_record_video)
    ImageView mIvRecordVideo;
    @BindView(R.id.iv_shotscreen)
    ImageView mIvShotScreen;
    @BindView(R.id.iv_mute)
    ImageView mIvMute;
    @BindView(R.id.iv_exit_full_screen)
    ImageView mIvExitFullScreen;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.group_play_bar)
    Group mPlayBarGroup;
    @BindView(R.id.rv_ruler_view)
    TimeRuleView mRulerView;
    @BindView(R.id.iv_land_shot_result)
    ImageView mIvLandShotResult;
    /**
     * Assigned by ButterKnife.bind in initView before either early return, so onDestroyView always
     * has something to unbind.
     */
    Unbinder unbinder;
    /**
     * Injected through setPlaybackPresenter, or recovered from VideoPlaybackActivity in initView
     * when still null.
     */
    private VideoPlaybackContract.Presenter mPlaybackPresenter;
    private Activity mActivity;
    private BaseCallContract.Presenter mBasePresenter;
    private VideoPlaybackCache mVideoPlaybackCache;
    private VideoPlaybackCache.DataListener mDataListener;
    private int oldPlaybackTime = 0;

    @Override
    public void updatePlaybackConnectingTimer(int time) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_playback_land;
    }


    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        unbinder = ButterKnife.bind(this, itemView);
        //获取Presenter，为空时从Activity恢复
        mBasePresenter = getBasePresenter();
        // Recovery order is the base class first, then the hosting VideoPlaybackActivity; a
        // recovered presenter is also handed to setPresenter.
        if (mBasePresenter == null) {
            if (getActivity() instanceof VideoPlaybackActivity) {
                mBasePresenter = ((VideoPlaybackActivity) getActivity()).getBasePresenter();
                setPresenter(mBasePresenter);
            }
            // Nothing below can run without the base presenter, so the activity is finished, or
            // the main activity started when there is none, and setup stops; onResume and
            // onDestroyView guard against the fields this leaves null.
            if (mBasePresenter == null) {
                LogUtils.e(TAG, "initView: can not resume mBasePresenter and finish");
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    startMainActivity();
                }
                return;
            }
        }
        if (mPlaybackPresenter == null) {
            LogUtils.e(TAG, "initView: mPlaybackPresenter is null");
            if (getActivity() instanceof VideoPlaybackActivity) {
                mPlaybackPresenter = ((VideoPlaybackActivity) getActivity()).getPlaybackPresenter();
            }
            if (mPlaybackPresenter == null) {
                LogUtils.e(TAG, "initView: can not resume mPlaybackPresenter and finish");
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    startMainActivity();
                }
                return;
            }
        }
        initRuleView();
        initPlaybackData();
        // showShotResult later changes the height on this object rather than creating new params.
        mIvLandShotResultParams = mIvLandShotResult.getLayoutParams();
        mPlaybackPresenter.showFunctionButtons();
    }

    private void initRuleView() {
        mRulerView.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int timeStamp, int videoType) {
                if (!isVisible()) {
                    return;
                }
                // A time change reported once the ruler has stopped ends the drag state, so later
                // changes made while the ruler is still are not treated as user scrolling.
                if (!mRulerView.isMoving()) {
                    mScrollRule = false;
                }

                if (videoType == PlaybackVideoData.VIDEO_TYPE_NONE) {
                    // Over a gap with no video the clock shows the ruler time; the last argument
                    // is 1 when the current playback time lies after timeStamp and 0 otherwise,
                    // while the scale and scroll handlers pass -1.
                    mBasePresenter.showClock(mScrollRule, timeStamp, mPlaybackPresenter.getPlaybackTime() > timeStamp ? 1 : 0);

                }
                // The playback record follows the ruler only during a user drag over recorded
                // video.
                if (mScrollRule && videoType != PlaybackVideoData.VIDEO_TYPE_NONE) {
                    mPlaybackPresenter.updatePlaybackRecord(timeStamp);
                }
            }

            @Override
            public void onScaleBegin() {
                // Scaling is not a drag: clearing the flag keeps ruler time changes during the
                // gesture from updating the playback record.
                mScrollRule = false;
                oldPlaybackTime = 0;
                mBasePresenter.showClock(false, mRulerView.getCurrentTime(), -1);

            }

            @Override
            public void onScaleEnd() {
                mScrollRule = false;
                oldPlaybackTime = 0;
                // After scaling, the clock goes back to the playback time rather than the ruler
                // time.
                mBasePresenter.showClock(false, mPlaybackPresenter.getPlaybackTime(), -1);

            }

            @Override
            public void onScrollStart() {
                if (!isVisible()) {
                    return;
                }
                // Set before the drag's time changes arrive, so onTimeChanged treats them as user
                // scrolling.
                mScrollRule = true;

                mBasePresenter.showClock(false, mRulerView.getCurrentTime(), -1);

                oldPlaybackTime = mRulerView.getCurrentTime();
            }

            @Override
            public void onScrollFinished(int currentTimeStamp, int videoType) {
                LogUtils.i(TAG, "onScrollFinished currentTime = " + Utils.dateFormatUTC(currentTimeStamp) + " videoType = " + videoType);
                if (!isVisible()) {
                    return;
                }
                mScrollRule = false;
                mBasePresenter.showClock(false, currentTimeStamp, -1);
                // Example: releasing over a recorded segment at time t stores t as the playback
                // time, seeks there and hides the toast; releasing over a gap pauses at t, shows
                // no_video and hides the playback status.
                if (PlaybackVideoData.isVideoVaild(videoType)) {
                    mPlaybackPresenter.setPlaybackTime(currentTimeStamp);
                    mPlaybackPresenter.sendPlaybackSeekCtl(currentTimeStamp);
                    mBasePresenter.hideToast();
                } else {
                    //暂停至当前时间点
                    mPlaybackPresenter.sendPlaybackPauseCtl(currentTimeStamp);
                    mBasePresenter.showToast(getActivity(), R.string.no_video);
                    if (getActivity() instanceof VideoPlaybackActivity) {
                        ((VideoPlaybackActivity) getActivity()).showPlaybackStatus(View.GONE);
                    }
                }
                if (mBasePresenter.isRecordingVideo()) {
                    autoStopVideoRecording();
                }
                // A fresh record detail query is sent only for a release at or after 300 below the
                // cache's local timestamp; with a local timestamp of 10000, a release at 9700
                // queries and one at 9699 does not.
                if (mVideoPlaybackCache.getLocalTimeStamp() - 300 <= currentTimeStamp) {
                    mVideoPlaybackCache.queryRealTimeRecordDetail();
                }
            }

        });
    }

    private void initPlaybackData() {
        // The cache is looked up by device id, but the ruler is always filled from the playback
        // presenter's data, not from the cache directly.
        mVideoPlaybackCache = VideoPlaybackCacheManager.getInstance().getVideoPlaybackCache(mBasePresenter.getDevice().getFdeviceid());
        // The ruler is filled now only when the cache holds both an exist-record map and a detail
        // list; otherwise it waits for a detail change callback.
        if (!mVideoPlaybackCache.isExistRecordMapEmpty() && !mVideoPlaybackCache.isRecordDetailListEmpty()){
            mRulerView.setTimePartList(mPlaybackPresenter.getPlaybackVideoData());
        }

        mDataListener = new VideoPlaybackCache.DataListener() {
            @Override
            public void onVideoRecordDetailChanged(String dateStr) {
                if (!isVisible()) {
                    return;
                }
                // unbind sets mRulerView to null. onDestroyView removes this listener before
                // that.
                if (mRulerView != null) {
                    mRulerView.setTimePartList(mPlaybackPresenter.getPlaybackVideoData());
                }
            }

            @Override
            public void onVideoExistRecordChanged(String dateStr, Map<String, Calendar> existRecordMap) {

            }
        };
        // Each initView adds one listener, so a recreated view relies on onDestroyView having
        // removed the previous one.
        mVideoPlaybackCache.addDataListener(mDataListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onFinishActivity() {
        //不需要在此处处理退出界面
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is shared and outlives this view, so the listener added with the view goes
        // with it.
        if (mVideoPlaybackCache != null) {
            mVideoPlaybackCache.removeDataListener(mDataListener);
        }
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        LogUtils.e(TAG, "onResume isHidden " + isHidden());
        super.onResume();
        // Presenters can still be null here when initView bailed out while the activity was
        // finishing.
        if (!isHidden() && mBasePresenter != null && mPlaybackPresenter != null) {
            updateUi();
            mBasePresenter.initOperateTimer(3);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.e(TAG, "onHiddenChanged " + hidden);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateUi();
            mBasePresenter.initOperateTimer(3);
        }
    }

    @OnClick({R.id.iv_record_video, R.id.iv_shotscreen, R.id.iv_mute,
            R.id.iv_exit_full_screen, R.id.iv_play, R.id.iv_pause, R.id.iv_land_shot_result})
    public void onViewClicked(View view) {
        // Selection is toggled before dispatch, so selected holds the new state: a first tap on
        // mute passes true, the next tap false.
        view.setSelected(!view.isSelected());
        final boolean selected = view.isSelected();
        switch (view.getId()) {
            case R.id.iv_exit_full_screen:
                exitFullScreenClicked();
                break;
            case R.id.iv_shotscreen:
                shotScreenClicked();
                break;
            case R.id.iv_mute:
                muteClicked(selected);
                break;
            case R.id.iv_record_video:
                recordVideoClicked(selected);
                break;
            case R.id.iv_pause:
                mPlaybackPresenter.sendPlaybackPauseCtl();
                break;

            case R.id.iv_play:
                // Play first checks for video at the current playback time; when there is none, it
                // re-requests the whole day's event data instead of seeking.
                VideoPlaybackPresenter.TimeInfo timeInfo = mPlaybackPresenter.findVideoOfTime(mPlaybackPresenter.getPlaybackTime());
                if (!timeInfo.isHasVideo()) {
                    // Integer division floors to the start of the UTC day in seconds: a playback
                    // time of 100000 gives 86400, and the request covers 86400 to 172800.
                    int dayStartSeconds = mPlaybackPresenter.getPlaybackTime() / 86400 * 86400;
                    mPlaybackPresenter.getPlaybackEventVideoData(true, dayStartSeconds, dayStartSeconds + 24 * 60 * 60);
                    break;
                }

                mPlaybackPresenter.sendPlaybackSeekCtl(mPlaybackPresenter.getPlaybackTime());

                // The ruler is moved to the time just sought so both agree.
                mRulerView.setCurrentTime(mPlaybackPresenter.getPlaybackTime());

                break;
            case R.id.iv_land_shot_result:
                mIvLandShotResult.setVisibility(View.GONE);
                mBasePresenter.openScreenShotFile();
                break;
            default:
                mPlaybackPresenter.showFunctionButtons();
                break;
        }
    }

    /**
     * Recomputes the selected and enabled states from the presenters; called on resume, on unhide,
     * from showFunctionButtons, and from the status and connection callbacks.
     */
    private void updateUi() {
        if (mBasePresenter == null) {
            return;
        }
        final boolean connected = mBasePresenter.isConnected();
        mIvRecordVideo.setSelected(mBasePresenter.isRecordingVideo());
        mIvRecordVideo.setEnabled(connected);
        mIvMute.setSelected(mBasePresenter.isMuted());
        mIvMute.setEnabled(connected);
        mIvShotScreen.setEnabled(connected);
        // Play is the only control enabled regardless of connection.
        mIvPlay.setEnabled(true);
        mIvPause.setEnabled(connected);
        // A playback time of zero or less is treated as unset and leaves the ruler where it is.
        if (mPlaybackPresenter.getPlaybackTime() > 0) {
            mRulerView.setCurrentTime(mPlaybackPresenter.getPlaybackTime());
        }
        // The ruler is locked while the connection status is 1 or the playback presenter is
        // fetching detail or seeking, so no drag can start in those states.
        mRulerView.setEnabled(!(mBasePresenter.getConnectionStatus() == 1
                || mPlaybackPresenter.getPlaybackStatus() == VideoPlaybackPresenter.PLAYBACK_GETTING_DETAIL
                || mPlaybackPresenter.getPlaybackStatus() == VideoPlaybackPresenter.PLAYBACK_SEEK_STATUS_SEEKING));
    }

    @Override
    public void showFunctionButtons() {
        mPlayBarGroup.setVisibility(View.VISIBLE);
        // Exactly one of play and pause is shown, chosen by the presenter's pause state;
        // onPlayStatusChange applies the same rule while the bar is visible.
        if (mPlaybackPresenter.isPause()) {
            mIvPlay.setVisibility(View.VISIBLE);
            mIvPause.setVisibility(View.GONE);
        } else {
            mIvPlay.setVisibility(View.GONE);
            mIvPause.setVisibility(View.VISIBLE);
        }
        updateUi();
    }

    @Override
    public void hideFunctionButtons() {
        mPlayBarGroup.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mIvPause.setVisibility(View.GONE);
        // Hiding the bar also hides any screenshot preview.
        mIvLandShotResult.setVisibility(View.GONE);
    }

    private void shotScreenClicked() {
        mBasePresenter.shotScreenClicked();
    }

    private void muteClicked(boolean selected) {
        mBasePresenter.muteClicked(selected);
    }

    private void recordVideoClicked(boolean selected) {
        // Stopping (selected is now false) with a recording time under 4 shows the minimum-length
        // toast and calls recordVideoClicked(false, true) instead of the normal stop; a time of 3
        // takes this path, 4 does not, and starting always takes the normal path.
        if (!selected && mBasePresenter.getRecordingTime() < 4) {
            mBasePresenter.showToast(getActivity(), R.string.need_record_more_than_3sec, 2);
            mBasePresenter.recordVideoClicked(false, true);
        } else {
            mBasePresenter.recordVideoClicked(selected, false);
        }

    }


    @Override
    public void setPlaybackPresenter(VideoPlaybackContract.Presenter presenter) {
        this.mPlaybackPresenter = presenter;
    }

    @Override
    public void showPlaybackStatus(int playbackStatus) {
        if (!isVisible()) {
            return;
        }
        updateUi();
    }


    @Override
    public void onPlaybackRecordDetailChanged(boolean refreshUI, String dateStr) {

        if (refreshUI) {
            // Uses the same UTC-day window as the play button: the playback time is floored to a
            // multiple of 86400, and exactly one day is requested.
            int dayStartSeconds = mPlaybackPresenter.getPlaybackTime() / 86400 * 86400;
            mPlaybackPresenter.getPlaybackEventVideoData(true, dayStartSeconds, dayStartSeconds + 24 * 60 * 60);
        }
        // The ruler is refreshed from the presenter's current data whether or not a re-request was
        // made.
        mRulerView.setTimePartList(mPlaybackPresenter.getPlaybackVideoData());
    }

    @Override
    public void onTimeStampChanged(int timeStamp) {
        if (!isVisible()) {
            return;
        }
        LogUtils.d(TAG, "onTimeStampChanged = " + timeStamp);
        // Incoming playback time moves the ruler only when no drag is in progress, the device is
        // connected and the presenter is playing, so it never overrides a drag.
        if (!mScrollRule && mBasePresenter.isConnected()) {
            if (mPlaybackPresenter.getPlaybackStatus() == VideoPlaybackPresenter.PLAYBACK_SEEK_STATUS_PLAYING) {
                mRulerView.setCurrentTime(timeStamp);
            }
        }
    }

    @Override
    public void onConnectionStatusChanged(int connectionStatus) {
        if (!isVisible()) {
            return;
        }
        // Here the ruler is only ever enabled; locking it again is left to updateUi.
        if (mBasePresenter.isConnected()) {
            mRulerView.setEnabled(true);
        }
    }

    @Override
    public void onVideoRecordingEnd() {
        if (!isVisible()) {
            return;
        }
        autoStopVideoRecording();
    }

    @Override
    public void onGetRecordDetailLoading() {

    }

    @Override
    public void onGetRecordDetailResult(boolean isScrolling, final int dayTimeStamp, int isFirst, List<PlaybackVideoData> videoDataList) {
        // Results only act on a scroll-triggered request; otherwise the list is not used here.
        if (videoDataList == null || videoDataList.size() == 0) {//没有录像
            if (isScrolling) {
                mBasePresenter.showClock(false, mRulerView.getCurrentTime(), -1);
                // dayTimeStamp is shifted by the default zone's raw offset, converted from
                // milliseconds to seconds: in a zone eight hours ahead, 28800000 ms becomes 28800
                // s, which is subtracted.
                VideoPlaybackPresenter.TimeInfo timeInfo = mPlaybackPresenter.findFirstVideoOfDay(dayTimeStamp - TimeZone.getDefault().getRawOffset() / 1000);
                mPlaybackPresenter.setPlaybackTime(timeInfo.getTimeStamp());
                // There are three outcomes, each ending with the ruler at the found time: before
                // the cache's first video it pauses there without a toast, on a video it seeks,
                // and otherwise it pauses with the no_video toast and hides the status.
                if (timeInfo.getTimeStamp() < mVideoPlaybackCache.getVideoBeginTimeStamp()){
                    mPlaybackPresenter.sendPlaybackPauseCtl(timeInfo.getTimeStamp());
                }else if (timeInfo.isHasVideo()) {

                    mPlaybackPresenter.sendPlaybackSeekCtl(timeInfo.getTimeStamp());

                } else {
                    //没有视频，也需要设置到该时间点
                    mBasePresenter.showToast(getActivity(), R.string.no_video);
                    mPlaybackPresenter.sendPlaybackPauseCtl(timeInfo.getTimeStamp());

                    if (getActivity() instanceof VideoPlaybackActivity) {
                        ((VideoPlaybackActivity) getActivity()).showPlaybackStatus(View.GONE);
                    }
                }
                mRulerView.setCurrentTime(timeInfo.getTimeStamp());
            }

        } else {
            if (isScrolling) {
                mBasePresenter.showClock(false, mRulerView.getCurrentTime(), -1);
                // With records, the drag jumps to the start of the first returned segment, and the
                // ruler, the playback time and the seek all use that same value.
                mRulerView.setCurrentTime(videoDataList.get(0).getStartClock());
                mPlaybackPresenter.setPlaybackTime(videoDataList.get(0).getStartClock());
                mPlaybackPresenter.sendPlaybackSeekCtl(videoDataList.get(0).getStartClock());
            }
        }

    }

    @Override
    public void onPlayStatusChange() {
        // Nothing changes while the bar is hidden; showFunctionButtons recomputes the play/pause
        // choice when the bar is shown again.
        if (mPlayBarGroup.getVisibility() == View.GONE) {
            return;
        }
        if (mPlaybackPresenter.isPause()) {
            mIvPlay.setVisibility(View.VISIBLE);
            mIvPause.setVisibility(View.GONE);
        } else {
            mIvPlay.setVisibility(View.GONE);
            mIvPause.setVisibility(View.VISIBLE);
        }
        mIvPlay.setEnabled(mBasePresenter.isConnected());
        mIvPause.setEnabled(mBasePresenter.isConnected());
    }

    @Override
    public void onPlaybackExistRecordChanged(String dateStr, Map<String, Calendar> existRecordMap) {

    }

    @Override
    public void showShotResult(String shotResultPath) {
        final int videoHeight = mBasePresenter.getVideoHeight();
        final int videoWidth = mBasePresenter.getVideoWidth();
        // Height follows the video's aspect ratio from the current width, in integer math: a width
        // of 400 with a 1920x1080 video gives 400*1080/1920 = 225.
        mIvLandShotResultParams.height = mIvLandShotResultParams.width * videoHeight / videoWidth;
        mIvLandShotResult.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(this).load(shotResultPath).apply(options).into(mIvLandShotResult);
        mBasePresenter.initOperateTimer(3);
    }

    @Override
    public void showConnectStatus(int status) {
        if (!isVisible()) {
            return;
        }
        updateUi();
    }

    @Override
    public void onMediaVolumeChanged(boolean mute) {
        if (!isVisible()) {
            return;
        }
        mIvMute.setSelected(mute);
    }

    private void autoStopVideoRecording() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIvLandShotResultParams = null;
    }
}
