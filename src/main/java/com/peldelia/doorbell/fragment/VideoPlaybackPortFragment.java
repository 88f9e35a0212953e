/*
 * Portrait screen for browsing recorded video: a horizontal strip of the month's days, a draggable
 * time ruler and a list of recorded events, with buttons that drive playback through two
 * presenters. Taps on a day, an event or the ruler become seek or pause requests, and a request
 * for that day's events. Presenter callbacks (timestamp ticks, record detail, days with records)
 * then move the ruler, strip, month label and list to match. A per-device VideoPlaybackCache is
 * shared with other screens. initView must resolve both presenters before the views are built and
 * the cache listener is added; onDestroyView removes that listener.
 */
package com.peldelia.doorbell.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.haibin.calendarview.Calendar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.VideoPlaybackActivity;
import com.peldelia.doorbell.adapter.PlaybackCalendarDayViewBinder;
import com.peldelia.doorbell.adapter.PlaybackEventViewBinder;
import com.peldelia.doorbell.contract.BaseCallContract;
import com.peldelia.doorbell.contract.VideoPlaybackContract;
import com.peldelia.doorbell.entity.PlaybackVideoData;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.multitype.BaseViewBinderListner;
import com.peldelia.doorbell.presenter.VideoPlaybackCache;
import com.peldelia.doorbell.presenter.VideoPlaybackCacheManager;
import com.peldelia.doorbell.presenter.VideoPlaybackPresenter;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.TimeRuleView;
import com.peldelia.doorbell.widget.dialog.PlayBackCalendarDialog;
import com.peldelia.liblog.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import me.drakeet.multitype.MultiTypeAdapter;

public class VideoPlaybackPortFragment extends BaseCallFragment
        implements VideoPlaybackContract.View<VideoPlaybackContract.Presenter> {

    private static final String TAG = "PlaybackPortFragment";
    /**
     * Compared against the formatted time of a timestamp so that crossing midnight reloads the
     * event list in onTimeStampChanged.
     */
    private static final String ZERO_TIME = "00:00:00";

    @BindView(R.id.tv_calendar_month)
    TextView mTxMonth;
    @BindView(R.id.iv_record_video)
    ImageView mIvRecordVideo;
    @BindView(R.id.iv_shotscreen)
    ImageView mIvShotScreen;
    @BindView(R.id.iv_mute)
    ImageView mIvMute;
    @BindView(R.id.iv_full_screen)
    ImageView mIvFullScreen;
    @BindView(R.id.rc_play_back_calendar)
    RecyclerView rcPlayBackCalendar;
    @BindView(R.id.rc_event_list)
    RecyclerView rcEventView;
    @BindView(R.id.tx_title)
    TextView mTxTitle;
    @BindView(R.id.rv_ruler_view)
    TimeRuleView mRulerView;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.group_play_bar)
    Group mPlayBarGroup;
    @BindView(R.id.status_bar_placeholder)
    Placeholder mPlaceholder;
    @BindView(R.id.rl_title)
    FrameLayout mRlTitle;
    @BindView(R.id.srl_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_event_list_status)
    LinearLayout mEventListStatus;

    @BindView(R.id.v_top_bg)
    View vTopBackground;


    Unbinder unbinder;
    private VideoPlaybackContract.Presenter mPlaybackPresenter;
    private BaseCallContract.Presenter mBasePresenter;

    private MultiTypeAdapter mDayAdapter;
    private PlaybackCalendarDayViewBinder mDayViewBinder;
    private List<Calendar> mDayList = new ArrayList<>();

    private MultiTypeAdapter mEventViewAdapter;
    private PlaybackEventViewBinder mEventViewBinder;
    private List<PlaybackVideoData> mEventDataList = new ArrayList<>();
    private PlayBackCalendarDialog mPlayBackCalendarDialog;
    private Activity mActivity;
    private VideoPlaybackCache mVideoPlaybackCache;
    private VideoPlaybackCache.DataListener mDataListener;
    /**
     * Time of the last day-strip or event-list tap. It drops repeat taps within 1000 ms and stops
     * the ruler from following playback ticks for 6000 ms after a tap.
     */
    private long mClickTime = 0;
    /**
     * True only while the user drags the ruler. While it is true, onTimeStampChanged does not move
     * the ruler and onTimeChanged updates the presenter record as the drag goes.
     */
    private boolean mScrollRule = false;
    /**
     * Ruler time when a drag began, or 0 when no drag is pending. onScrollFinished uses it to see
     * whether the drag crossed into another day.
     */
    private int oldPlaybackTime = 0;

    @Override
    protected int setLayoutId() {
        // Layout that holds the ruler, day strip, event list and play bar bound below.
        return R.layout.fragment_video_playback_port;
    }

    @Override
    protected void initView(View rootView) {

        // Binding must come first: every @BindView field is null until this call.
        unbinder = ButterKnife.bind(this, rootView);
        ViewGroup.LayoutParams layoutParams = mPlaceholder.getLayoutParams();
        // The placeholder takes the status bar height so the title row sits below the system bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        mPlaceholder.setLayoutParams(layoutParams);

        initPresenter();
        // With either presenter missing, nothing can be shown, so the screen closes. The cache and
        // its listener then stay null, which is why onDestroyView checks the cache.
        if (mBasePresenter == null || mPlaybackPresenter == null) {
            LogUtils.e(TAG, "initView: can not resume mBasePresenter and finish");
            backClicked();
            return;
        }

        initCalendarView();

        initRuleView();

        initEventView();

        // Must run after initRuleView, because it sets the ruler's start time and needs
        // mVideoPlaybackCache, which the ruler callbacks read.
        initPlaybackData();
    }

    @Override
    public void onAttach(Activity activty) {
        super.onAttach(activty);
        // Kept so backClicked and stopRecordVideoConfirm can finish the activity even when
        // getActivity() no longer returns it.
        mActivity = activty;

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is shared and outlives this view, so the listener added with the view goes
        // with it.
        if (mVideoPlaybackCache != null) {
            mVideoPlaybackCache.removeDataListener(mDataListener);
        }
        // Releases the ButterKnife bindings made in initView; the bound views must not be touched
        // after this.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        LogUtils.e(TAG, "onResume isHidden " + isHidden());
        super.onResume();
        // A hidden fragment is refreshed later, in onHiddenChanged, instead of here.
        if (!isHidden()) {
            updateUi();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.e(TAG, "onHiddenChanged " + hidden);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateUi();
        } else {
            // Hiding the fragment closes an open calendar dialog, so it does not stay on top of
            // another screen.
            if (mPlayBackCalendarDialog != null && mPlayBackCalendarDialog.isShowing()) {
                mPlayBackCalendarDialog.dismiss();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_record_video, R.id.iv_mute, R.id.iv_shotscreen, R.id.iv_full_screen, R.id
            .tv_calendar_month, R.id.iv_pause, R.id.iv_play})
    public void onViewClicked(View view) {
        // Selection is flipped before the switch, so isSelect is the new state. For example,
        // tapping an unselected record button passes true and starts recording.
        view.setSelected(!view.isSelected());
        boolean isSelect = view.isSelected();
        switch (view.getId()) {
            case R.id.iv_back:
                backClicked();
                break;
            case R.id.iv_record_video:
                recordVideoClicked(isSelect);
                break;
            case R.id.iv_mute:
                mBasePresenter.muteClicked(isSelect);
                break;
            case R.id.iv_pause:
                mPlaybackPresenter.sendPlaybackPauseCtl();
                if (mBasePresenter != null && mBasePresenter.isRecordingVideo()) {
                    // Marks the stop-recording dialog as coming from pause, so confirming only
                    // stops the recording and leaves the screen open.
                    isClickPause = true;
                    showStopRecordVideoDialog();
                }
                break;
            case R.id.iv_play:
                // Playback resumes in place only when the presenter has video at the current time.
                // Otherwise the whole day holding that time is requested with auto-start, and
                // onGetRecordDetailResult picks the first clip.
                if (mPlaybackPresenter.findVideoOfTime(mPlaybackPresenter.getPlaybackTime()).isHasVideo()) {
                    mPlaybackPresenter.sendPlaybackSeekCtl(mPlaybackPresenter.getPlaybackTime());
                    mRulerView.setCurrentTime(mPlaybackPresenter.getPlaybackTime());
                } else {
                    // Integer division floors the playback seconds to the day start. For example,
                    // 262800 / 86400 = 3, and 3 * 86400 = 259200, so the range is 259200 to
                    // 345600.
                    int curDayStartTime = mPlaybackPresenter.getPlaybackTime() / 86400 * 86400;
                    mPlaybackPresenter.getPlaybackEventVideoData(true, curDayStartTime, curDayStartTime +
                            86400);
                }
                break;
            case R.id.iv_full_screen:
                fullScreenClick();
                break;
            case R.id.iv_shotscreen:
                mBasePresenter.shotScreenClicked();
                break;
            case R.id.tv_calendar_month:
                showCalendarDialog();
                BuriedPointUtils.trackCustomEvent(getMainContext(), "ipc_playback_calendar");
                break;
            default:
                mPlaybackPresenter.showFunctionButtons();
                break;
        }
    }

    @Override
    public void showFunctionButtons() {
        mPlayBarGroup.setVisibility(View.VISIBLE);
        // When paused, the play icon appears only if there is video to resume at the current time.
        // The pause icon is always hidden in that state.
        if (mPlaybackPresenter.isPause()) {

            if (mPlaybackPresenter.findVideoOfTime(mPlaybackPresenter.getPlaybackTime()).isHasVideo()) {
                mIvPlay.setVisibility(View.VISIBLE);
            }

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
    }

    private void initPresenter() {
        // The base presenter comes from the parent class first. Only if that is null is it taken
        // from a hosting VideoPlaybackActivity and handed back through setPresenter.
        mBasePresenter = getBasePresenter();
        if (mBasePresenter == null) {
            LogUtils.e(TAG, "initPresenter: mBasePresenter is null");
            if (getActivity() instanceof VideoPlaybackActivity) {
                mBasePresenter = ((VideoPlaybackActivity) getActivity()).getBasePresenter();
                setPresenter(mBasePresenter);
            }
        }
        if (mPlaybackPresenter == null) {
            LogUtils.e(TAG, "initPresenter: mPlaybackPresenter is null");
            if (getActivity() instanceof VideoPlaybackActivity) {
                // Normally injected through setPlaybackPresenter. If that has not happened by the
                // time the view is built, it falls back to the activity's instance.
                mPlaybackPresenter = ((VideoPlaybackActivity) getActivity()).getPlaybackPresenter();
            }
        }
    }

    private void initCalendarView() {
        // The adapter wraps mDayList itself, so updateSelectDay refills that same list and then
        // notifies the adapter.
        mDayAdapter = new MultiTypeAdapter(mDayList);
        mDayViewBinder = new PlaybackCalendarDayViewBinder();
        mDayViewBinder.setListner(dayViewBinderListener);
        mDayAdapter.register(Calendar.class, mDayViewBinder);

        rcPlayBackCalendar.setLayoutManager(new RecyclerViewLinearManager(getMainContext(), LinearLayoutManager
                .HORIZONTAL, false));
        rcPlayBackCalendar.setAdapter(mDayAdapter);

        // The label starts at the device's current month. updateCalendar and the dialog change it
        // later.
        mTxMonth.setText(getMonthString(new Date()));
    }

    private void initRuleView() {

        mRulerView.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int currentTime, int videoType) {
                // Ruler callbacks are dropped while the fragment is hidden, so an off-screen ruler
                // cannot send seeks.
                if (!isVisible()) {
                    return;
                }
                // Once the ruler stops moving, the drag flag clears, so later time changes no
                // longer count as user scrolling.
                if (!mRulerView.isMoving()) {
                    mScrollRule = false;
                }
                if (videoType == PlaybackVideoData.VIDEO_TYPE_NONE) {
                    // The clock overlay gets 1 when the ruler is behind the current playback time
                    // and 0 otherwise. The scale and scroll callbacks pass -1.
                    mBasePresenter.showClock(mScrollRule, currentTime, mPlaybackPresenter.getPlaybackTime() >
                            currentTime ? 1 : 0);
                }
                mVideoPlaybackCache.queryRealTimeRecordDetail();
                // Only while a drag is over a span of recorded video does the presenter record and
                // the day strip follow the ruler.
                if (mScrollRule && videoType != PlaybackVideoData.VIDEO_TYPE_NONE) {
                    mPlaybackPresenter.updatePlaybackRecord(currentTime);
                    updateCalendar(currentTime);
                }
            }

            @Override
            public void onScaleBegin() {
                mScrollRule = false;
                // Resetting oldPlaybackTime keeps a pinch gesture from being taken for a drag
                // across days in onScrollFinished.
                oldPlaybackTime = 0;
                mBasePresenter.showClock(false, mRulerView.getCurrentTime(), -1);
            }

            @Override
            public void onScaleEnd() {
                mScrollRule = false;
                oldPlaybackTime = 0;
                mBasePresenter.showClock(false, mPlaybackPresenter.getPlaybackTime(), -1);
            }

            @Override
            public void onScrollStart() {
                if (!isVisible()) {
                    return;
                }
                mScrollRule = true;
                mBasePresenter.showClock(false, mRulerView.getCurrentTime(), -1);
                oldPlaybackTime = mRulerView.getCurrentTime();
            }

            @Override
            public void onScrollFinished(int currentTime, int videoType) {
                LogUtils.i(TAG, "onScrollFinished currentTime = " + Utils.dateFormatUTC(currentTime) + " videoType = " + videoType);
                if (!isVisible()) {
                    return;
                }
                mScrollRule = false;
                mBasePresenter.showClock(false, currentTime, -1);
                updateCalendar(currentTime);
                // A drop on valid video seeks there. A drop on a gap pauses at that time, shows
                // the no-video toast and hides the host activity's playback status.
                if (PlaybackVideoData.isVideoVaild(videoType)) {
                    mPlaybackPresenter.setPlaybackTime(currentTime);
                    mPlaybackPresenter.sendPlaybackSeekCtl(currentTime);
                    mBasePresenter.hideToast();
                } else {
                    mPlaybackPresenter.sendPlaybackPauseCtl(currentTime);
                    mBasePresenter.showToast(getActivity(), R.string.no_video);
                    if (getActivity() instanceof VideoPlaybackActivity) {
                        ((VideoPlaybackActivity) getActivity()).showPlaybackStatus(View.GONE);
                    }
                }
                if (mBasePresenter.isRecordingVideo()) {
                    autoStopVideoRecording();
                }

                // getDayByTime reads UTC day-of-month, so a drag from 86399 (day 1) to 86400 (day
                // 2) counts as a day change and reloads the new day's events.
                if (oldPlaybackTime > 0) {
                    int oldDay = getDayByTime(oldPlaybackTime);
                    int currentDay = getDayByTime(currentTime);
                    LogUtils.i(TAG, "onScrollFinished oldDay=" + oldDay + ", currentDay=" + currentDay);
                    if (oldDay != currentDay) {
                        int curDayStartTime = currentTime / 86400 * 86400;
                        final int startTime = curDayStartTime;
                        final int endTime = curDayStartTime + 86400;
                        // Posting puts the event-list request after the work already queued on the
                        // ruler's message queue, instead of running it inside this callback.
                        mRulerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mPlaybackPresenter.getPlaybackEventVideoData(false, startTime, endTime);
                            }
                        });
                    }
                    oldPlaybackTime = 0;
                }
                // Within 300 seconds of the cache's local time, the record detail is queried
                // again. For example, with local time 100000, a drop at 99750 qualifies because
                // 99700 <= 99750.
                if (mVideoPlaybackCache.getLocalTimeStamp() - 5*60 <= currentTime) {
                    LogUtils.i(TAG, "视频结束前5分钟更新录像详情");
                    mVideoPlaybackCache.queryRealTimeRecordDetail();
                }
            }
        });

    }

    private void initEventView() {
        // Refresh and load-more each turn the other off while they run, so only one list request
        // is active at a time.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogUtils.i(TAG, "main monitor load more");
                if (mPlaybackPresenter != null) {
                    mPlaybackPresenter.loadMoreData();
                    mSmartRefreshLayout.setEnableRefresh(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtils.i(TAG, "main monitor on refresh");
                if (mPlaybackPresenter != null) {
                    mPlaybackPresenter.refreshData();
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
            }
        });
        // Both pull gestures start disabled. Only the presenter flow can turn them back on.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);

        mEventViewBinder = new PlaybackEventViewBinder();
        mEventViewBinder.setListner(mEventViewBinderListener);
        mEventViewAdapter = new MultiTypeAdapter(mEventDataList);
        mEventViewAdapter.register(PlaybackVideoData.class, mEventViewBinder);

        rcEventView.setLayoutManager(new LinearLayoutManager(getMainContext(), LinearLayoutManager.VERTICAL, false));
        rcEventView.setAdapter(mEventViewAdapter);
        // The status view stays in place of the list until onGetRecordDetailResult brings events.
        mEventListStatus.setVisibility(View.VISIBLE);
        mSmartRefreshLayout.setVisibility(View.GONE);
    }

    private void initPlaybackData() {
        // The cache is looked up by device id from a shared manager, so other screens for the same
        // device see the same data.
        mVideoPlaybackCache = VideoPlaybackCacheManager.getInstance().getVideoPlaybackCache(mBasePresenter.getDevice()
                .getFdeviceid());

        // The ruler and the presenter both start one hour (3600 s) before the cache's local time,
        // so they agree before the first tick.
        mRulerView.setCurrentTime(mVideoPlaybackCache.getLocalTimeStamp() - 3600);

        mPlaybackPresenter.setPlaybackTime(mVideoPlaybackCache.getLocalTimeStamp() - 3600);

        mDataListener = new VideoPlaybackCache.DataListener() {
            @Override
            public void onVideoExistRecordChanged(String deviceId, Map<String, Calendar> calendarMap) {
            }

            @Override
            public void onVideoRecordDetailChanged(String deviceId) {
                if (!isVisible()) {
                    return;
                }
                if (mRulerView != null) {
                    // A record-detail change redraws the ruler's recorded spans from the
                    // presenter's current list, but only while the fragment is visible.
                    mRulerView.setTimePartList(mPlaybackPresenter.getPlaybackVideoData());
                }
            }
        };
        mVideoPlaybackCache.addDataListener(mDataListener);
    }

    private void updateUi() {
        LogUtils.d(TAG, "updateUi");
        if (mBasePresenter == null) {
            return;
        }
        // Record, mute, screenshot and pause need a connection and a decoded first frame. Play
        // stays enabled so a stopped stream can be restarted.
        boolean enable = mBasePresenter.isConnected() && mBasePresenter.hasFirstFrame();
        mIvRecordVideo.setSelected(mBasePresenter.isRecordingVideo());
        mIvRecordVideo.setEnabled(enable);
        mIvMute.setSelected(mBasePresenter.isMuted());
        mIvMute.setEnabled(enable);
        mIvShotScreen.setEnabled(enable);
        mIvPlay.setEnabled(true);
        mIvPause.setEnabled(enable);
        // The ruler is locked while connection status is 1, or while the presenter is fetching
        // detail or seeking. This stops a second seek from starting mid-request.
        mRulerView.setEnabled(mBasePresenter.getConnectionStatus() != 1
                && mPlaybackPresenter.getPlaybackStatus() != VideoPlaybackPresenter.PLAYBACK_GETTING_DETAIL && mPlaybackPresenter.getPlaybackStatus() != VideoPlaybackPresenter.PLAYBACK_SEEK_STATUS_SEEKING);

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        if (mPlaybackPresenter.getPlaybackTime() > 0) {
            // Playback seconds carry the local offset already, so subtracting the raw offset
            // before reading fields in the default zone gives the wall-clock date. With no
            // playback time yet, today's date is used.
            calendar.setTimeInMillis(mPlaybackPresenter.getPlaybackTime() * 1000L - TimeZone.getDefault()
                    .getRawOffset());
        }

        updateSelectDay(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DATE), false);
        // Day-of-month minus one is the item index, since the strip lists the month's days from
        // day 1.
        calendarScrollBy(calendar.get(java.util.Calendar.DATE) - 1);
    }

    private void backClicked() {
        LogUtils.d(TAG, "backClicked");
        // Leaving while recording first asks to stop. The exit then happens in
        // stopRecordVideoConfirm.
        if (mBasePresenter != null && mBasePresenter.isRecordingVideo()) {
            showStopRecordVideoDialog();
        } else {
            // Controls are disabled before finishing, so taps during the exit animation do
            // nothing.
            disableAllView();
            if (mActivity != null) {
                mActivity.finish();
            } else if (getActivity() != null) {
                getActivity().finish();
            } else {
                startMainActivity();
            }
        }
    }

    @Override
    protected void stopRecordVideoCancel() {
        super.stopRecordVideoCancel();
        // Cancelling clears the pause flag, so a later back-press confirmation can close the
        // screen again.
        isClickPause = false;
    }

    @Override
    protected void stopRecordVideoConfirm() {
        recordVideoClicked(false);
        // When the dialog came from the pause button, the recording is stopped and the screen
        // stays open.
        if (isClickPause) {
            return;
        }
        disableAllView();
        if (mActivity != null) {
            mActivity.finish();
        } else if (getActivity() != null) {
            getActivity().finish();
        } else {
            startMainActivity();
        }
    }

    private void autoStopVideoRecording() {
    }

    private void disableAllView() {
        mIvRecordVideo.setEnabled(false);
        mIvMute.setEnabled(false);
        mIvShotScreen.setEnabled(false);
        mIvPlay.setEnabled(false);
        mIvFullScreen.setEnabled(false);
        rcPlayBackCalendar.setEnabled(false);
        mRulerView.setEnabled(false);
    }

    private void recordVideoClicked(boolean isSelect) {
        // Starting is always passed through. Stopping with a recording time under 4 shows the
        // minimum-length toast and uses the other stop form. For example, 2 takes the toast path
        // and 4 stops normally.
        if (isSelect || mBasePresenter.getRecordingTime() >= 4) {
            mBasePresenter.recordVideoClicked(isSelect, false);
        } else {
            mBasePresenter.showToast(getActivity(), R.string.need_record_more_than_3sec,2);
            mBasePresenter.recordVideoClicked(false, true);
        }
    }

    private void showCalendarDialog() {
        final java.util.Calendar calendar = java.util.Calendar.getInstance();

        // The dialog is built once and reused. Its listener and first selected day are set only at
        // creation; later openings just refresh the marked days.
        if (mPlayBackCalendarDialog == null) {
            mPlayBackCalendarDialog = new PlayBackCalendarDialog(getMainContext(), calendar.get(java.util.Calendar.YEAR),
                    calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DATE));
            mPlayBackCalendarDialog.setPlayBackCalendarListener(new PlayBackCalendarDialog.PlayBackCalendarListener() {
                @Override
                public void onCalendarSelect(long time, boolean isClick) {
                    // Only user clicks on a visible screen act here; programmatic selections are
                    // ignored.
                    if (isClick && isVisible()) {
                        Date date = new Date(time);
                        java.util.Calendar c = java.util.Calendar.getInstance();
                        c.setTime(date);
                        mTxMonth.setText(getMonthString(c.getTime()));
                        LogUtils.d(TAG, "onCalendarSelect = " + c.toString());
                        updateSelectDay(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get
                                (java.util.Calendar.DATE), false);
                        calendarScrollBy(c.get(java.util.Calendar.DATE) - 1);

                        VideoPlaybackPresenter.TimeInfo timeInfo = mPlaybackPresenter.findFirstVideoOfDay((int) (time / 1000));
                        mRulerView.setCurrentTime(timeInfo.getTimeStamp());

                        // Adding the raw offset moves the picked local instant into the
                        // offset-carrying seconds used by playback. Flooring then gives that day's
                        // 86400-second range.
                        int curDayStartTime = (int) ((time + TimeZone.getDefault().getRawOffset()) / 1000) /
                                86400 * 86400;
                        mPlaybackPresenter.getPlaybackEventVideoData(true, curDayStartTime, curDayStartTime +
                                86400);

                        if (mBasePresenter.isRecordingVideo()) {
                            autoStopVideoRecording();
                        }
                    }
                }

                @Override
                public void onMonthChange(int year, int month) {
                    if (!isVisible()) {
                        return;
                    }
                    // Changing the dialog's month asks the cache for which days of that month have
                    // records.
                    mVideoPlaybackCache.queryExistRecord(year, month);
                }
            });
            // The first selected day comes from the current playback time, converted the same way
            // as in updateUi.
            calendar.setTime(new Date(mPlaybackPresenter.getPlaybackTime() * 1000L - TimeZone.getDefault()
                    .getRawOffset()));
            int year = calendar.get(java.util.Calendar.YEAR);
            int month = calendar.get(java.util.Calendar.MONTH) + 1;
            int date = calendar.get(java.util.Calendar.DATE);
            if (mPlayBackCalendarDialog != null) {
                mPlayBackCalendarDialog.setSelectDay(year, month, date);
            }
        }
        if (!mPlayBackCalendarDialog.isShowing()) {
            // The marked days are reloaded from the cache on every opening, since the cache may
            // have changed since the last one.
            mPlayBackCalendarDialog.setSchemeDate(mVideoPlaybackCache.getExistRecordMap());
            mPlayBackCalendarDialog.show();
        }
    }

    private String getMonthString(Date date) {
        // Format "M" gives the month number without padding, for example "3" or "11".
        SimpleDateFormat formatter = new SimpleDateFormat("M");
        return formatter.format(date);
    }

    /**
     * Set when the stop-recording dialog comes from the pause button. stopRecordVideoCancel clears
     * it.
     */
    private boolean isClickPause;

    @Override
    public void setPlaybackPresenter(VideoPlaybackContract.Presenter presenter) {
        mPlaybackPresenter = presenter;
    }

    @Override
    public void updatePlaybackConnectingTimer(int connectTime) {
        // 竖屏播放界面不显示连接时长

    }

    @Override
    public void showPlaybackStatus(int status) {
        if (!isVisible()) {
            return;
        }
        updateUi();
    }

    @Override
    public void onPlaybackExistRecordChanged(String deviceId, Map<String, Calendar> calendarMap) {
        LogUtils.d(TAG, "onPlaybackExistRecordChanged deviceId=" + deviceId);
        if (!isVisible()) {
            return;
        }
        // New marks go into the dialog, and the day strip is rebuilt with force set to true, even
        // if today is already selected, so its colors update.
        if (mPlayBackCalendarDialog != null) {
            mPlayBackCalendarDialog.setSchemeDate(calendarMap);
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        updateSelectDay(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar
                .get(java.util.Calendar.DATE), true);
        calendarScrollBy(calendar.get(java.util.Calendar.DATE) - 1);
    }

    @Override
    public void onPlaybackRecordDetailChanged(boolean isResetTime, String deviceId) {
        LogUtils.d(TAG, "onPlaybackRecordDetailChanged deviceId=" + deviceId);
        // A time reset reloads the events of the day holding the playback time, with auto-start,
        // which then seeks to that day's first event.
        if (isResetTime) {
            int endTime = mPlaybackPresenter.getPlaybackTime();
            int curDayStartTime = endTime / 86400 * 86400;
            mPlaybackPresenter.getPlaybackEventVideoData(true, curDayStartTime, curDayStartTime + 86400);
        }
        if (mRulerView != null) {
            mRulerView.setTimePartList(mPlaybackPresenter.getPlaybackVideoData());
        }
    }

    @Override
    public void onTimeStampChanged(int timestamp) {
        LogUtils.d(TAG, "onTimeStampChanged = " + timestamp);
        if (!isVisible()) {
            return;
        }
        // The ruler follows playback only when no drag is running, the device is connected, at
        // least 6000 ms have passed since the last tap, and the presenter reports playing.
        if (!mScrollRule && mBasePresenter.isConnected() && System.currentTimeMillis() - mClickTime > 6000 &&
                mPlaybackPresenter.getPlaybackStatus() == VideoPlaybackPresenter.PLAYBACK_SEEK_STATUS_PLAYING) {
            mRulerView.setCurrentTime(timestamp);
            mPlaybackPresenter.setPlaybackTime(timestamp);
            String timeGMT8 = String.format(Locale.getDefault(), "%02d-%02d", mDayViewBinder.getSelectCalendar()
                    .getMonth(), mDayViewBinder.getSelectCalendar().getDay());
            String timeGMT0 = Utils.dateFormatUTCMMdd(timestamp);
            // The selected strip day is compared with the timestamp's month-day read in UTC. A
            // mismatch, or landing exactly on 00:00:00, means playback crossed into another day,
            // so that day's events are fetched without auto-start.
            boolean isTimeStampChanged = !timeGMT0.equals(timeGMT8);
            boolean shouldUpdateEventList = isTimeStampChanged || Utils.dateFormatUTC(timestamp).contains
                    (ZERO_TIME);
            if (shouldUpdateEventList) {
                int curDayStartTime = timestamp / 86400 * 86400;
                mPlaybackPresenter.getPlaybackEventVideoData(false, curDayStartTime, curDayStartTime +
                        86400);
                updateCalendar(timestamp);
            }
        }
        // The highlighted event is cleared once playback leaves its start-to-end clock range.
        if (mEventViewBinder.getSelectData() != null && (timestamp < mEventViewBinder.getSelectData().getStartClock()
                || timestamp > mEventViewBinder.getSelectData().getEndClock())) {
            mEventViewBinder.setSelectData(null);
            mEventViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConnectionStatusChanged(int status) {
        if (isVisible()) {
            // 若连接成功立即开启时间轴滑动
            if (mBasePresenter.isConnected()) {
                // The ruler unlocks as soon as the connection is up, without waiting for the next
                // updateUi.
                mRulerView.setEnabled(true);
            }
        }
    }

    @Override
    public void onFinishActivity() {

    }

    @Override
    public void onVideoRecordingEnd() {
        if (!isVisible()) {
            return;
        }
        // Only acts while the fragment is visible.
        autoStopVideoRecording();
    }

    @Override
    public void onMediaVolumeChanged(boolean isMute) {
        if (!isVisible()) {
            return;
        }
        mIvMute.setSelected(isMute);
    }

    @Override
    public void onActivityBack() {
        disableAllView();
    }

    @Override
    public void showConnectStatus(int status) {
        if (!isVisible()) {
            return;
        }
        updateUi();
    }

    @Override
    public void onGetRecordDetailLoading() {
        mEventListStatus.setVisibility(View.VISIBLE);
        mSmartRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onGetRecordDetailResult(boolean isSelectAutoStartTime, int selectTime, int eventCount, List<PlaybackVideoData> list) {

        // An empty result shows the status view. With auto-start, it still moves to the day's
        // first video when one exists.
        if (list == null || list.size() == 0) {
            mEventListStatus.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setVisibility(View.GONE);
            if (isSelectAutoStartTime) {
                mBasePresenter.showClock(false, mRulerView.getCurrentTime(), -1);
                // selectTime has the raw offset removed, giving the same unshifted seconds that
                // the click handlers pass to findFirstVideoOfDay.
                VideoPlaybackPresenter.TimeInfo timeInfo = mPlaybackPresenter.findFirstVideoOfDay(selectTime -
                        TimeZone.getDefault().getRawOffset() / 1000);
                // A result earlier than the cache's first recorded time keeps the current playback
                // position, paused. Otherwise a found video is sought, and a gap pauses with the
                // no-video toast.
                if (timeInfo.getTimeStamp() < mVideoPlaybackCache.getVideoBeginTimeStamp()) {
                    mPlaybackPresenter.sendPlaybackPauseCtl(mPlaybackPresenter.getPlaybackTime());
                } else if (timeInfo.isHasVideo()) {
                    mPlaybackPresenter.sendPlaybackSeekCtl(timeInfo.getTimeStamp());
                } else {
                    mPlaybackPresenter.sendPlaybackPauseCtl(timeInfo.getTimeStamp());
                    mBasePresenter.showToast(getActivity(), R.string.no_video);
                    if (getActivity() instanceof VideoPlaybackActivity) {
                        ((VideoPlaybackActivity) getActivity()).showPlaybackStatus(View.GONE);
                    }
                }
                mRulerView.setCurrentTime(timeInfo.getTimeStamp());
            }
        } else {
            mEventListStatus.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            // The old selection is cleared before the list is replaced, so it cannot point at an
            // item that is gone.
            mEventViewBinder.setSelectData(null);
            mEventViewAdapter.setItems(list);
            mEventViewAdapter.notifyDataSetChanged();
            if (isSelectAutoStartTime) {
                // 重置开始播放的时间并播放视频
                mBasePresenter.showClock(false, mRulerView.getCurrentTime(), -1);
                ((LinearLayoutManager) rcEventView.getLayoutManager()).scrollToPosition(0);
                // With auto-start, the ruler, presenter time and seek all go to the first event's
                // start, and the list scrolls to its top.
                mRulerView.setCurrentTime(list.get(0).getStartClock());
                mPlaybackPresenter.setPlaybackTime(list.get(0).getStartClock());
                mPlaybackPresenter.sendPlaybackSeekCtl(list.get(0).getStartClock());
            }
        }
    }

    @Override
    public void onPlayStatusChange() {
        // While the play bar is hidden, icon state is not touched. showFunctionButtons sets it
        // again when the bar opens.
        if (mPlayBarGroup.getVisibility() == View.GONE) {
            return;
        }

        if (mPlaybackPresenter.isPause()) {

            if (mPlaybackPresenter.findVideoOfTime(mPlaybackPresenter.getPlaybackTime()).isHasVideo()) {
                mIvPlay.setVisibility(View.VISIBLE);
            }

            mIvPause.setVisibility(View.GONE);
        } else {
            mIvPlay.setVisibility(View.GONE);
            mIvPause.setVisibility(View.VISIBLE);
        }
        // Both buttons track the connection, so neither can send a command while disconnected.
        mIvPlay.setEnabled(mBasePresenter.isConnected());
        mIvPause.setEnabled(mBasePresenter.isConnected());
    }

    private BaseViewBinderListner<Calendar> dayViewBinderListener = new BaseViewBinderListner<Calendar>() {
        @Override
        public void onItemClickListner(Calendar calendar) {
            // Taps within 1000 ms of the last day or event tap are dropped. The time stamp also
            // holds off ruler updates in onTimeStampChanged.
            if (System.currentTimeMillis() - mClickTime < 1000) {
                LogUtils.d(TAG, "onItemClickListner = click too fast");
                return;
            }
            mClickTime = System.currentTimeMillis();

            updateSelectDay(calendar.getYear(), calendar.getMonth(), calendar.getDay(), false);
            // The dialog, if created, is kept on the same day as the strip.
            if (mPlayBackCalendarDialog != null)
                mPlayBackCalendarDialog.setSelectDay(calendar.getYear(), calendar.getMonth(), calendar.getDay());

            // The ruler jumps to the day's first video right away. The event request below, with
            // auto-start, then seeks once the list arrives.
            VideoPlaybackPresenter.TimeInfo timeInfo = mPlaybackPresenter.findFirstVideoOfDay((int) (calendar.getTimeInMillis() / 1000));
            mRulerView.setCurrentTime(timeInfo.getTimeStamp());

            // Same conversion as the dialog's: local midnight plus the raw offset, in seconds,
            // floored to the day start in playback seconds.
            int curDayStartTime = (int) ((calendar.getTimeInMillis() + TimeZone.getDefault().getRawOffset()) / 1000) /
                    86400 * 86400;

            mPlaybackPresenter.getPlaybackEventVideoData(true, curDayStartTime, curDayStartTime +
                    86400);

            if (mBasePresenter.isRecordingVideo()) {
                autoStopVideoRecording();
            }
            BuriedPointUtils.trackCustomEvent(getMainContext(), "ipc_playback_week_calendar");
        }
    };

    private BaseViewBinderListner<PlaybackVideoData> mEventViewBinderListener = new BaseViewBinderListner<PlaybackVideoData>() {

        @Override
        public void onItemClickListner(PlaybackVideoData data) {
            if (System.currentTimeMillis() - mClickTime < 1000) {
                LogUtils.d(TAG, "onItemClickListner = click too fast");
                return;
            }

            mClickTime = System.currentTimeMillis();
            // The clock overlay, ruler and presenter time all move to the event's start before the
            // seek or pause.
            mBasePresenter.showClock(false, data.getStartClock(), -1);
            mRulerView.setCurrentTime(data.getStartClock());
            mPlaybackPresenter.setPlaybackTime(data.getStartClock());
            if (PlaybackVideoData.isVideoVaild(data.getVideoType())) {
                mPlaybackPresenter.sendPlaybackSeekCtl(data.getStartClock());
                mBasePresenter.hideToast();
            } else {
                mBasePresenter.showToast(getActivity(), R.string.no_video);
                mPlaybackPresenter.sendPlaybackPauseCtl(data.getStartClock());
                if (getActivity() instanceof VideoPlaybackActivity) {
                    ((VideoPlaybackActivity) getActivity()).showPlaybackStatus(View.GONE);
                }
            }

            if (mBasePresenter.isRecordingVideo()) {
                autoStopVideoRecording();
            }
            // The tapped event becomes the highlighted row. onTimeStampChanged clears it when
            // playback leaves its range.
            mEventViewBinder.setSelectData(data);
            mEventViewAdapter.notifyDataSetChanged();
        }
    };


    private void updateSelectDay(int year, int month, int date, boolean isUpdateExistRecord) {
        LogUtils.d(TAG, "updateSelectDay = " + year + " " + month + " " + date);
        Calendar oldCalendar = mDayViewBinder.getSelectCalendar();
        // The rebuild is skipped when the same day is already selected, unless isUpdateExistRecord
        // asks for fresh record marks.
        if (!isUpdateExistRecord && oldCalendar != null && oldCalendar.getYear() == year
                && oldCalendar.getMonth() == month
                && oldCalendar.getDay() == date) {
            return;
        }
        if (mDayList == null) {
            mDayList = new ArrayList<>();
        }
        if (!mDayList.isEmpty()) {
            mDayList.clear();
        }
        java.util.Calendar todayCalendar = java.util.Calendar.getInstance();
        // Today is taken from the cache's local time, converted like the playback time, and not
        // from the phone clock.
        todayCalendar.setTimeInMillis(mVideoPlaybackCache.getLocalTimeStamp() * 1000L - TimeZone.getDefault().getRawOffset());
        int todayYear = todayCalendar.get(java.util.Calendar.YEAR);
        int todayMonth = todayCalendar.get(java.util.Calendar.MONTH) + 1;
        int todayDate = todayCalendar.get(java.util.Calendar.DATE);
        todayCalendar.clear();
        todayCalendar.set(java.util.Calendar.YEAR, year);
        todayCalendar.set(java.util.Calendar.MONTH, month - 1);
        // getActualMaximum gives the length of the requested month. For example, February 2024
        // gives 29, so the strip has 29 items.
        int count = todayCalendar.getActualMaximum(java.util.Calendar.DATE);
        if (todayYear <= year && todayMonth <= month) {
            mDayViewBinder.setTodayDate(todayDate);
        } else {
            // 32 is larger than any day of a month, so no item in the strip gets it.
            mDayViewBinder.setTodayDate(32);
        }

        Map<String, Calendar> existRecordMap = mVideoPlaybackCache.getExistRecordMap();
        for (int index = 1; index <= count; index++) {
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(index);
            // Record marks are looked up by the Calendar's string form, and only the scheme color
            // is copied to the new item.
            Calendar existRecord = existRecordMap.get(calendar.toString());
            if (existRecord != null) {
                calendar.setSchemeColor(existRecord.getSchemeColor());
            }
            mDayList.add(calendar);
            // The item for the requested day becomes the selected calendar. This is what the early
            // return above compares against.
            if (index == date && mDayViewBinder != null) {
                mDayViewBinder.setSelectCalendar(calendar);
            }
        }
        if (mDayAdapter != null) {
            mDayAdapter.notifyDataSetChanged();
        }
    }

    private void calendarScrollBy(int index) {

        // An index past the month's length leaves the strip where it is.
        if (index >= mDayList.size()) {
            return;
        }
        if (rcPlayBackCalendar != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rcPlayBackCalendar.getLayoutManager();
            if (layoutManager != null) {
                int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                int last = layoutManager.findLastCompletelyVisibleItemPosition();
                // A target left of the visible items is pinned at the left edge. A target right of
                // them is placed toward the right edge.
                if (index < first) {
                    layoutManager.scrollToPositionWithOffset(index, 0);
                } else if (index > last) {
                    float dayWidth = Utils.dip2px(getMainContext(), 50);
                    // For example, if dip2px gives 150 for 50 and 210 for 70 and MyApp.SCREENWIGHT
                    // is 1080, then (1080 - 210) / 150 - 1 = 4.8, and the item is placed 720 px
                    // from the left.
                    float smallOffset = (MyApp.SCREENWIGHT - Utils.dip2px(getMainContext(), 70)) / dayWidth - 1;
                    layoutManager.scrollToPositionWithOffset(index, (int) (smallOffset * dayWidth));
                }
            } else {
                // Without a LinearLayoutManager, the plain scroll only brings the item into view.
                rcPlayBackCalendar.scrollToPosition(index);
            }
        }
    }

    private void updateCalendar(int timestamp) {
        // Turns playback seconds into a wall-clock date, then lines up the dialog, the strip, its
        // scroll position and the month label with it.
        Date date = new Date(timestamp * 1000L - TimeZone.getDefault().getRawOffset());
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DATE);

        if (mPlayBackCalendarDialog != null) {
            Date currentDay = mPlayBackCalendarDialog.getSelectedDay();
            // The dialog is updated only when its selected day differs, which avoids redundant
            // resets.
            if (currentDay != null && (currentDay.getYear() != year || currentDay.getMonth() != month || currentDay
                    .getDate() != day)) {
                mPlayBackCalendarDialog.setSelectDay(year, month, day);
            }
        }
        updateSelectDay(year, month, day, false);
        calendarScrollBy(calendar.get(java.util.Calendar.DATE) - 1);
        mTxMonth.setText(getMonthString(calendar.getTime()));
    }

    private int getDayByTime(int timestamp) {
        // Reads the day of month of the raw seconds in UTC. Playback seconds already carry the
        // local offset, so this matches the local day without any further shift.
        Date date = new Date(timestamp * 1000L);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        calendar.setTime(date);
        return calendar.get(java.util.Calendar.DATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and dropped, so it does not outlive the fragment.
        if (mPlayBackCalendarDialog != null) {
            if (mPlayBackCalendarDialog.isShowing()) {
                mPlayBackCalendarDialog.dismiss();
            }
            mPlayBackCalendarDialog = null;
        }
        // mDayList is set to null here. updateSelectDay creates a new list if it is ever called
        // again.
        if (mDayList != null) {
            mDayList.clear();
            mDayList = null;
        }

        if (mDayAdapter != null) {
            mDayAdapter = null;
        }

        if (mDayViewBinder != null) {
            mDayViewBinder = null;
        }
    }
}
