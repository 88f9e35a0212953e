/*
 * Runs the portrait playback screen of the VIP cloud history. It binds the time ruler, the date
 * strip, the event list and the pull-to-refresh layout, and passes user actions on to the shared
 * VIP presenter (mBaseVipPresenter) and to this screen's own presenter (mContentPresenter). Player
 * position callbacks move the ruler forward, adding the device zone offset. A finished ruler drag
 * goes the other way, subtracting that offset before the presenter seeks. The parent view owns the
 * player; this fragment hands it a state view and listeners and registers them again whenever it
 * becomes visible. initView and initData both dereference mBaseVipPresenter, so
 * setBaseVipPresenter has to be called before either of them runs.
 */
package com.peldelia.libhilinkwork.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.activity.KeepHouseHistoryActivity;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.contract.CloudFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.CloudVipFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.CloudVipPortFragmentContract;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.presenter.PortVipCloudFgPresenter;
import com.peldelia.libhilinkwork.utils.CloudDataCacheManager;
import com.peldelia.libhilinkwork.utils.DeviceUtils;
import com.peldelia.libhilinkwork.utils.NetStateUtils;
import com.peldelia.libhilinkwork.utils.RamCacheManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.CloudLoadStateView;
import com.peldelia.libhilinkwork.widget.CloudMsgListView;
import com.peldelia.libhilinkwork.widget.CloudUserGuideView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.FilterEventPortView;
import com.peldelia.libhilinkwork.widget.HorizontalScrollDateView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.TimeRuleView;
import com.peldelia.libhilinkwork.widget.TouchProcessor;
import com.peldelia.libhilinkwork.widget.cloudplayer.CloudPlayStateView;
import com.peldelia.libhilinkwork.widget.cloudplayer.StateViewListener;
import com.peldelia.libhilinkwork.widget.cloudplayer.VideoPlayListener;
import com.peldelia.libhilinkwork.widget.cloudplayer.VipModePortPlayStateView;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.popwindow.DoubleSpeedPopWindow;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 竖屏VIP回看界面
 */
public class PortVipCloudFragment extends BaseCloudFragment implements CloudVipPortFragmentContract.View, TouchProcessor.TouchProcessorListener {

    private static final String TAG = "PortVipCloudFragment";

    /**
     * 时间标尺控件
     */
    @BindView(R2.id.time_ruler_view)
    TimeRuleView mTimeRulerView;
    /**
     * 标尺上方的日期显示
     */
    @BindView(R2.id.tv_ruler_time)
    TextView mTvRulerTime;
    /**
     * 加载状态界面
     */
    @BindView(R2.id.cloud_load_state_view)
    CloudLoadStateView mLoadStateView;
    /**
     * VIP的presenter
     */
    private CloudVipFragmentBaseContract.Presenter mBaseVipPresenter;
    /**
     * 当前fragment的presenter
     */
    private CloudVipPortFragmentContract.Presenter mContentPresenter;
    /**
     * 日期列表
     */
    @BindView(R2.id.hsv_event_date)
    HorizontalScrollDateView mDateView;
    /**
     * 云事件列表
     */
    @BindView(R2.id.lv_msg_list)
    CloudMsgListView mEventListView;
    /**
     * 竖屏控制View
     */
    private VipModePortPlayStateView videoPlayerStateView;
    /**
     * 滑动布局
     */
    @BindView(R2.id.sr_layout)
    SmartRefreshLayout mSrFreshLayout;

    /**
     * Its width and height are copied from the parent view's player layout params in initView, so
     * this area takes up the same space as the player.
     */
    @BindView(R2.id.fl_video_area)
    FrameLayout mFlVideoArea;

    @BindView(R2.id.sharePictureView)
    SharePictureView mSharePictureView;
    @BindView(R2.id.rl_cloud_event_date)
    RelativeLayout mRlEventDate;
    @BindView(R2.id.tv_filter_event)
    DoorbellTextView mTvFilterEvent;

    /**
     * Created on first need in showGuideView and reused afterwards; it is added to the activity's
     * content view only when no CloudUserGuideView is already there.
     */
    private CloudUserGuideView mGuideView;


    /**
     * Taken from the host activity the first time showEventFilterView runs, and then kept along
     * with the listener registered on it at that moment.
     */
    private FilterEventPortView filterEventView;


    /**
     * Released in onDestroyView and set to null, so a second destroy skips the unbind.
     */
    private Unbinder mUnbinder;
    /**
     * 标尺是否已拖动过标志
     */
    private boolean hasSeek = false;

    /**
     * Built on the first long press and then reused; its close listener is replaced on every show
     * so it acts on the row that was just pressed.
     */
    private DoubleSpeedPopWindow mEditEventPopWindow;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_fragment_cloud_vip_port_layout;
    }

    @Override
    protected void initView(View v) {
        // Binding has to come first, because every line below reads the bound view fields.
        mUnbinder = ButterKnife.bind(this, v);
        // The state view built here goes to the parent view, which reports play controls back
        // through stateViewListener.
        videoPlayerStateView = new VipModePortPlayStateView(getContext());
        videoPlayerStateView.setmActivity(getActivity());
        videoPlayerStateView.setStateViewListener(stateViewListener);
        mParentView.setPlayerStateView(videoPlayerStateView);
        mParentView.setVideoPlayListener(videoPlayListener);

        // The cast assumes this area sits in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlVideoArea.getLayoutParams();
        layoutParams.width = mParentView.getVideoPlayerLayoutParams().width;
        layoutParams.height = mParentView.getVideoPlayerLayoutParams().height;
        mFlVideoArea.setLayoutParams(layoutParams);

        // Saves the default event's id in the adapter, or stores null when there is none, so the
        // adapter does not keep an id from an earlier session.
        if (mParentPresenter.getDefaultPlayEvent() != null) {
            mParentPresenter.getEventListAdapter().saveCurrentDefaultId(mParentPresenter.getDefaultPlayEvent().getId());
        } else {
            mParentPresenter.getEventListAdapter().saveCurrentDefaultId(null);
        }

        // Only the HiLink flavor marks the adapter as not the main list; other flavors leave its
        // setting as it is.
        if (PluginFlavorsManager.getInstance().isHiLink()){
            mParentPresenter.getEventListAdapter().setMainList(false);
        }


        mEventListView.setAdapter(mParentPresenter.getEventListAdapter());

        // 日期列表
        mDateView.setAdapter(mParentPresenter.getDateAdapter());
        // Fills the label from the ruler's starting time before any scroll callback has fired.
        mTvRulerTime.setText(Utils.dateFormatUTC(mTimeRulerView.getCurrentTime()));

        mLoadStateView.setStateListener(loadStateListener);

        mTimeRulerView.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int currentDate, int bestScalePosition) {
                // 只更新显示的时间
                mTvRulerTime.setText(Utils.dateFormatUTC(currentDate));
            }


            @Override
            public void onScrollFinished(int currentDate, int bestScalePosition, boolean isPlayNextVideo) {
                // The drag flag is cleared before the recording check, so updateVideoPosition
                // starts driving the ruler again even when the seek is skipped.
                mBaseVipPresenter.setIsDragRulerView(false);
                if (mBaseVipPresenter.isRecording()) {
                    return;
                }
                // The ruler reports seconds; times 1000 gives milliseconds. The ruler shows
                // device-zone time, so the zone is subtracted: with currentDate 1,700,000,000 and
                // a zone of 28,800,000 ms, the seek time is 1,700,000,000,000 − 28,800,000 =
                // 1,699,971,200,000.
                long scrollTime = currentDate * 1000L;
                // 标尺当前实际对应的时间
                scrollTime = scrollTime - CloudDataCacheManager.getInstance().getDeviceZone();
                LogUtils.i(TAG, "onBarMoveFinish currentTime:" + scrollTime + "; videoType:" + bestScalePosition + "; hasMoveRight:" + isPlayNextVideo);

                // The bounds of the selected day let the presenter learn whether the drag left the
                // day: the first flag means before the start, the second means at or after the
                // end.
                long dayEndTime = Utils.getDayEndTime(mParentPresenter.getDateAdapter().getSelectedDate().getTime()).getTime();
                long dayStartTime = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getSelectedDate().getTime()).getTime();
                LogUtils.i(TAG, "onScrollFinished ,dayEndTime = " + dayEndTime + "; dayStartTime=" + dayStartTime + "; currentDateLocal=" + scrollTime);
                mBaseVipPresenter.scrollRuler(scrollTime, scrollTime < dayStartTime, scrollTime >= dayEndTime);
            }


            @Override
            public void onScrollCancel() {
                // A cancelled drag clears the flag too, otherwise position updates would stay
                // frozen.
                mBaseVipPresenter.setIsDragRulerView(false);
            }

            @Override
            public void onScrollStart() {
                // 正在录制的话，直接提示
                if (mBaseVipPresenter.isRecording()) {
                    // While a recording runs, the drag counts as started only after the user
                    // presses the right button; the left button leaves the flag unset. If the
                    // parent is not a BaseFragment, no dialog appears and the flag stays unset.
                    if (mParentView != null && mParentView instanceof BaseFragment) {
                        ((BaseFragment) mParentView).showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                            @Override
                            public void onLeftClick(View v) {

                            }

                            @Override
                            public void onRightClick(View v) {
                                mBaseVipPresenter.setIsDragRulerView(true);
                            }
                        });
                    }
                } else {
                    mBaseVipPresenter.setIsDragRulerView(true);
                }
            }
        });

        // Pulling down asks for fresh data with onRefreshData(true); the spinner stops only in
        // stopRefreshData.
        mSrFreshLayout.setRefreshHeader(new WaterDropHeader(getMainContext()));
        mSrFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                LogUtils.i(TAG, "cloud msg refresh");
                mBaseVipPresenter.onRefreshData(true);
            }
        });

        // Centers the date strip on the date the shared adapter has selected.
        scrollDateToCenter(mParentPresenter.getDateAdapter().getSelectedPosition());

        //Item点击后，播放云事件
        mEventListView.setOnItemClickListener((parent, view, position, id) -> {
            // The item id, not the row position, is the event index; an id of −1 marks a row that
            // has no event.
            if (id == (-1)) {
                // id为-1时不处理
                return;
            }
            // Copied into a local so the dialog callback below can use it later.
            int realPosition = (int) id;
            // 正在录制的话，直接提示
            if (mBaseVipPresenter.isRecording()) {
                if (mParentView != null && mParentView instanceof BaseFragment) {
                    ((BaseFragment) mParentView).showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                        @Override
                        public void onLeftClick(View v) {

                        }

                        @Override
                        public void onRightClick(View v) {
                            mContentPresenter.startPlayAlarmEvent(realPosition);
                        }
                    });
                }
            } else {
                mContentPresenter.startPlayAlarmEvent(realPosition);
            }
            // Runs right away, whether or not the recording dialog is later accepted.
            dismissSharePictureView();
            LogUtils.i(TAG, "listRecentMsg onItemClick");
        });

        // Returns true in both branches, so the long press is consumed and no item click follows.
        mEventListView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (id == (-1)) {
                // id为-1时不处理
                return true;
            }
            showEditEventPopWindow(view, (int) id);
            return true;
        });

        // Applies the LIMIT_TODAY_END_TIME strategy and routes the ruler's single and double taps
        // to onSingleClick and onDoubleClick.
        mTimeRulerView.setLimitMaxTimeStrategy(TimeRuleView.LimitMaxTimeStrategy.LIMIT_TODAY_END_TIME);
        mTimeRulerView.setRulerViewClickListener(this);
        mParentView.setPlayerTouchListener(mBaseVipPresenter.getPlayerTouchListener());
    }

    @Override
    protected void initData() {
        // Created only once, so calling initData again reuses the same presenter.
        if (mContentPresenter == null) {
            mContentPresenter = new PortVipCloudFgPresenter(getContext(), this, mParentView, mParentPresenter);
        }
        // Starts the first data load through the shared VIP presenter.
        mBaseVipPresenter.onStartLoadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner so it does not keep spinning after the screen pauses.
        stopRefreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports the visibility change to this screen's presenter when one exists; before
        // initData there is none.
        if (mContentPresenter != null) {
            mContentPresenter.onViewHideChanged(hidden);
        }
        // On show, the listeners are registered on the parent view again; without that, position
        // updates would no longer reach this fragment's ruler.
        if (!hidden) {
            // 重新添加播放监听，否则无法更新播放时间
            scrollDateToCenter(mParentPresenter.getDateAdapter().getSelectedPosition());
            if (mParentView != null) {
                mParentView.setVideoPlayListener(videoPlayListener);
                mParentView.setPlayerTouchListener(mBaseVipPresenter.getPlayerTouchListener());
            }
            // In load states 3, 6 or 7, the filter result is worked out again from the adapter's
            // current count, and the filter condition is compared with 254.
            if (3 == mLoadStateView.getLoadingState()
                    || 6 == mLoadStateView.getLoadingState()
                    || 7 == mLoadStateView.getLoadingState()) {
                onFilterResult(mParentPresenter.getEventListAdapter().getCount(), 254 == mParentPresenter.getEventListAdapter().getCurrentFilterCondition());
            }
        } else {
            // When hidden, any running refresh spinner is stopped.
            stopRefreshData();
        }
    }

    @Override
    CloudPlayStateView getCloudPlayerStateView() {
        return videoPlayerStateView;
    }

    @Override
    VideoPlayListener getVideoPlayListener() {
        return videoPlayListener;
    }

    /**
     * 播放状态切换的监听
     */
    private final StateViewListener.VipStateViewListener stateViewListener = new StateViewListener.VipStateViewListener() {

        // The reconnect button simply asks the parent view to play again.
        @Override
        public void onRestartPlay() {
            // 点击了重连按钮重新播放
            mParentView.playVideo();
        }

        @Override
        public void onNetPlay(boolean isPermanent) {
            // Permanent consent is saved against the context; otherwise the mobile-data consent is
            // kept only through the temporary flag. Either way, playback then resumes.
            if (isPermanent) {
                RamCacheManager.setAgreeUseMobileNet(getMainContext(), true);
            } else {
                RamCacheManager.setAgreeUseMobileNetTemporary(true);
            }
            // 点击了使用流量播放视频的弹窗的时候
            mParentView.playVideo();
            T.showShort(getMainContext(), R.string.using_mobile_data);
        }

        @Override
        public void onVideoAreaClick(boolean isPlayViewDragging) {
        }

        @Override
        public void onPausePlay() {
            mParentView.pauseVideo();
        }

        @Override
        public void onFailureRetry() {
            // Retries only when a network is available; offline, it shows a hint and returns.
            if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getContext())) {
                showShortToast(R.string.hint_user_check_mobile_net);
                return;
            }
            mBaseVipPresenter.onStartLoadData();
        }

        @Override
        public void onFullScreen() {
            LogUtils.i(TAG, "onFullScreen");
            // Full screen is reached by switching the parent view to landscape orientation.
            mParentView.switchScreenOriention(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onScreenShot() {
            mParentPresenter.onScreenShotClick();
        }

        @Override
        public void onDoubleSpeedPlay(int speed) {
            // Speed play starts from the ruler time minus the device zone, the same conversion
            // used when a drag finishes.
            mBaseVipPresenter.startSpeedPlay(mTimeRulerView.getCurrentMillisTime()- CloudDataCacheManager.getInstance().getDeviceZone(),speed);
        }

        @Override
        public void onVoiceStateChange() {
            // Toggles mute by flipping the presenter's current state.
            boolean mute = !mParentPresenter.videoIsMute();
            mParentPresenter.setVideoMute(mute);
        }

        @Override
        public void onRecordClick() {
            // One button both starts and stops recording, depending on isRecording.
            if(mBaseVipPresenter.isRecording()){
                mBaseVipPresenter.stopRecord(true);
            }else{
                mBaseVipPresenter.startRecord();
            }
        }

        @Override
        public void onDownloadPicture(final String path) {
            // The picture path goes to the share popup together with the parent view's menu
            // listener.
            showSharePopWindow(path, AlbumPictureBean.RecordFileType.RECORD_PICTURES,mParentView.getShareViewClickListener());
        }
    };

    /**
     * 播放状态变化的监听
     */
    private final VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void onStartPlay(long playTime) {
            // Applies the current mute setting again to the playback that just started.
            mParentPresenter.setVideoMute(mParentPresenter.videoIsMute());
            LogUtils.i(TAG, "onStartPlay:" + playTime);
            showGuideView();
        }

        @Override
        public void onPlayComplete(long curTime) {
            // Null check, because a playback completion can arrive before a presenter has been
            // set.
            if (mBaseVipPresenter != null) {
                mBaseVipPresenter.onPlayComplete(curTime);
            }
        }

        @Override
        public void updateVideoPosition(long playStartTime, long playCurrentTime, long videoPlayDuration, long currentScaleDate) {
            // Ignored while the user drags the ruler, so playback does not fight the drag. A
            // duration of zero is also ignored, because there is no progress to show yet.
            if (mBaseVipPresenter.isDraggingRulerView()) {
                return;
            }
            if (0 == videoPlayDuration) {
                return;
            }

            // 标尺需要更新显示的时间
            long currentVideoTime = mBaseVipPresenter.getVideoTime(videoPlayDuration);
            // 保存当前视频播放的时间
            mBaseVipPresenter.saveCurrentRulerTime(currentVideoTime);
            // 检查当前是否需要刷新事件
            mBaseVipPresenter.checkIsNeedRefreshData();
            // 检查当前时间是否属于当前选中的界面，不属于进行刷新日期显示
            Calendar calendar = Calendar.getInstance();
            // Finds which date in the strip holds the current play time, and selects it when
            // playback has crossed into another day.
            calendar.setTimeInMillis(currentVideoTime);
            int dateIndex = mParentPresenter.getDateAdapter().getCalendarPosition(calendar);
            if (dateIndex != mParentPresenter.getDateAdapter().getSelectedPosition()) {
                mParentPresenter.getDateAdapter().setSelectedPosition(dateIndex);
            }

            // 加上设备时区后更新标尺
            long video_time = currentVideoTime + CloudDataCacheManager.getInstance().getDeviceZone();
            // Adding the zone turns the real time back into ruler time: 1,699,971,200,000 +
            // 28,800,000 = 1,700,000,000,000 ms.
            mTimeRulerView.setCurrentMillisTime(video_time);
        }

        @Override
        public void onVideoRendering() {
        }

        @Override
        public void onAudioRendering() {
        }

        @Override
        public void onPlayError(int errorType, int errorCode) {
        }
    };

    /**
     * 更改日期或事件后，显示加载视图
     */
    @Override
    public void setLoadViewState(int loadState) {
        // The filter label is enabled only for load states 3, 6 and 7, the same states
        // onHiddenChanged checks.
        mTvFilterEvent.setEnabled(3 == loadState || 6 == loadState || 7 == loadState);
        mLoadStateView.setLoadState(loadState);
    }

    @Override
    public void setBaseVipPresenter(CloudVipFragmentBaseContract.Presenter presenter) {
        mBaseVipPresenter = presenter;
    }

    @Override
    public CloudVipFragmentBaseContract.Presenter getBaseVipPresenter() {
        return mBaseVipPresenter;
    }

    @Override
    public void stopRefreshData() {
        // Null check, because this runs from onPause and onHiddenChanged, which can come after the
        // views have been unbound.
        if (mSrFreshLayout != null) {
            mSrFreshLayout.finishRefresh(); // 停止刷新
        }
    }

    /**
     * 设置标尺的可视化缓冲显示视图
     */
    @Override
    public void setRulerVideoRender(List timeRangeList) {
        // A null list becomes an empty list, so the ruler clears its ranges; with no ruler,
        // nothing is set.
        if (timeRangeList == null) {
            timeRangeList = new ArrayList<>();
        }
        if (mTimeRulerView == null) {
            return;
        }
        mTimeRulerView.setTimePartList(timeRangeList);
    }


    @Override
    public void scrollDateToCenter(final int index) {
        // First an immediate jump, then, after 300 ms, an offset of half the strip's width: at a
        // width of 1080 the item's start lands at 540 px.
        mDateView.scrollToPosition(index);
        mDateView.postDelayed(() -> {
            // Checked again inside the delayed task, because the view may have been unbound during
            // the 300 ms.
            if (null == mDateView) {
                LogUtils.e(TAG, "scrollDateToCenter failure:date view is null");
                return;
            }
            LinearLayoutManager layoutManager = mDateView.getLayoutManager();
            if (null == layoutManager) {
                LogUtils.e(TAG, "scrollDateToCenter failure:layout manager is null");
                return;
            }
            LogUtils.i(TAG, "scrollDateToCenter position:" + index + "; offset:" + mDateView.getWidth() / 2);
            layoutManager.scrollToPositionWithOffset(index, mDateView.getWidth() / 2);
        }, 300);
    }

    /**
     * 更新标尺控件
     */
    @Override
    public void updateRulerTime(long currentTimeMillis) {
        LogUtils.i(TAG, "updateRulerTime:" + Utils.dateFormatUTC(currentTimeMillis));
        // The value is set as given; unlike updateVideoPosition, this method adds no device zone.
        mTimeRulerView.setCurrentMillisTime(currentTimeMillis);
    }

    /**
     * 设置标尺控件是否可滑动，当开启视频录制时，需要禁止滑动
     *
     * @param allowScroll true 标尺可滑动，false 标尺不可滑动
     */
    @Override
    public void setRulerViewAllowScroll(boolean allowScroll) {
        // Null check, because recording can start or stop after the views have been unbound.
        if (mTimeRulerView != null) {
            mTimeRulerView.setAllowScroll(allowScroll);
        }
    }

    @Override
    public CloudFragmentBaseContract.Presenter getPresenter() {
        // Returns the shared VIP presenter, not this screen's own presenter.
        return mBaseVipPresenter;
    }

    @Override
    public void onFilterResult(int resultSize, boolean isAll) {
        // An empty result lets the presenter handle the no-events case; any other count sets load
        // state 3.
        if(resultSize == 0){
            mBaseVipPresenter.onNoExistEventList();
        }else{
            setLoadViewState(3);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The child views are torn down before the bound fields are released by unbind.
        mLoadStateView.onDestroyView();
        videoPlayerStateView.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private final CloudLoadStateView.CloudLoadStateListener loadStateListener = new CloudLoadStateView.CloudLoadStateListener() {
        @Override
        public void onReloadData() {
            // Reload is blocked while offline and shows the same hint as onFailureRetry.
            if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getContext())) {
                showShortToast(R.string.hint_user_check_mobile_net);
                return;
            }
            mBaseVipPresenter.onReloadEventDada();
        }
    };

    @Override
    public void onSelectedIndexChanged(int newSelectedIndex) {
        // Index outside the adapter's range, or no list or adapter yet: the selection is left
        // alone.
        if (mEventListView == null || mEventListView.getAdapter() == null || newSelectedIndex >= mEventListView.getAdapter().getCount() || newSelectedIndex < 0) {
            return;
        }
        mEventListView.setSelection(newSelectedIndex);
    }

    public void showEventFilterView(int currentEventType) {
        if(filterEventView == null){
            // The cast means the host activity has to be a KeepHouseHistoryActivity.
            filterEventView = ((KeepHouseHistoryActivity) getActivity()).getPortFilterView();
            filterEventView.setResultListenr(new FilterEventPortView.EventFilterListener() {
                @Override
                public void onFilterChanged(int eventFilter) {
                    mBaseVipPresenter.filterEvent(eventFilter);
                }

                @Override
                public void onViewDismiss(View view) {
                    freshFilterView();
                }
            });
        }
        // An open filter view is closed first, then shown again with the current condition.
        if(filterEventView.isShowing()){
            filterEventView.dismissView();
        }
        filterEventView.setCurrentCondition(currentEventType);
        filterEventView.showView(mRlEventDate);
        // The label stays highlighted while the filter is open; freshFilterView sets its look
        // again when the view is dismissed.
        mTvFilterEvent.setTextColor(getResources().getColor(R.color.c_ff007dff));
        Drawable drawble = getResources().getDrawable(R.drawable.ic_screen_filter_pressed);
        drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());
        mTvFilterEvent.setCompoundDrawables(null, null, drawble, null);
    }

    private void freshFilterView(){
        // When the filter type is 254, the label gets the plain color and icon; any other value
        // keeps it highlighted.
        if(254 == mParentPresenter.getFilterEventType()){
            mTvFilterEvent.setTextColor(getResources().getColor(R.color.c_1a1a1a));
            Drawable drawable = getResources().getDrawable(R.drawable.plugin_selector_filter_cloud_msg);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvFilterEvent.setCompoundDrawables(null, null, drawable, null);
        }else{
            mTvFilterEvent.setTextColor(getResources().getColor(R.color.c_ff007dff));
            Drawable drawble = getResources().getDrawable(R.drawable.ic_screen_filter_pressed);
            drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());
            mTvFilterEvent.setCompoundDrawables(null, null, drawble, null);
        }
    }

    @OnClick({R2.id.tv_filter_event})
    public void onViewClick(View view) {
        // Any click on a bound view first closes the share picture views.
        dismissSharePictureView();
        int viewId = view.getId();
        if (viewId == R.id.tv_filter_event) {
            showEventFilterView(mParentPresenter.getFilterEventType());
        }
    }

    @Override
    public void dismissSharePictureView() {
        // Closes this fragment's share view and also the one the activity view owns.
        if (mSharePictureView != null && mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        }
        if (mParentView.getActivityView() != null) {
            mParentView.getActivityView().dismissSharePictureView();
        }
    }

    @Override
    void showSharePopWindow(String url, AlbumPictureBean.RecordFileType fileType, final SharePictureView.onMenuItemClickListener listener) {
        // Passes the request on to the activity view; when there is none, nothing is shown.
        if (mParentView.getActivityView() != null) {
            mParentView.getActivityView().showSharePopWindow(url,listener);
        }
    }

    @Override
    public void setEventSelection(final int index) {
        // Ignores indexes outside the adapter's range, or calls made before the list and adapter
        // exist.
        if(mEventListView == null || mEventListView.getAdapter() == null || index <0 || mEventListView.getAdapter().getCount() <=index){
            return;
        }
        mEventListView.smoothScrollToPosition(index);
    }

    @Override
    public void onDoubleClick(View view, Object o) {
        // A double tap on the ruler switches between scale level 0 and the maximum level.
        int currentScaleLevel = mTimeRulerView.getScaleLevel();
        LogUtils.i(TAG, "onDoubleClick , currentScaleLevel:" + currentScaleLevel);
        if (currentScaleLevel == 0) {
            mTimeRulerView.setScaleLevel(mTimeRulerView.getMaxScaleLevel());
        } else {
            mTimeRulerView.setScaleLevel(0);
        }
    }

    @Override
    public void onSingleClick(View view, Object o) {
    }

    private void showEditEventPopWindow(View view, final int position) {
        if(mEditEventPopWindow == null){
            // The menu entries come from DeviceUtils and are read only when the popup is first
            // built.
            String[] offlineArray = DeviceUtils.getCloudEventEditOptions(getContext());
            mEditEventPopWindow = new DoubleSpeedPopWindow(getActivity(), 1, offlineArray, -1);
        }
        // Option 0 downloads the event once the file-saving permission check passes; option 1
        // deletes just this event; option 2 starts multi-select delete with this row included.
        mEditEventPopWindow.setOnPopWindowCloseListener((position1, item1) -> {
            switch (position1) {
                case 0: {
                    mParentView.checkPermissionSavingFile(new BaseActivity.SavingFileListener() {
                        @Override
                        public void onAgree() {
                            mParentPresenter.downloadEvent(position);
                        }
                    }, R.string.phone_insufficient_memory_download_prompt);
                    break;
                }
                case 1:
                    mParentPresenter.onSingleDeleteEventClick(position);
                    break;
                case 2: // 多选删除
                    mParentPresenter.selectDeleteEvent(position);
                    break;
                default:
                    break;
            }
        });
        mEditEventPopWindow.setHorizontalCenter(true);
        // The selected index is reset to −1 before every show.
        mEditEventPopWindow.setSelectedIndex(-1);
        mEditEventPopWindow.showAsDropDown(view);
    }

    private void showGuideView(){
        // Without a context, the preferences cannot be read, so nothing is done.
        if (getContext() == null) {
            LogUtils.e(TAG, "showGuideView failure: context is null");
            return;
        }
        boolean hasShowVipCloudGuide = SharedPreferencesManager.getInstance().hasShowVipCloudGuide(getContext());
        boolean hasShowCloudEventListGuide = SharedPreferencesManager.getInstance().hasShowCloudEventListGuide(getContext());
        // Returns early once both guides are recorded as shown.
        if (hasShowVipCloudGuide && hasShowCloudEventListGuide) {
            return;
        }

        // A parent that is null or not visible means no guide is shown.
        if (mParentView==null||!mParentView.viewIsVisible()){
            LogUtils.i(TAG, "showGuideView fragment is invisible");
            return;
        }

        LogUtils.i(TAG, "showGuideView vip guide state:" + hasShowVipCloudGuide + "; event list guide state:" + hasShowCloudEventListGuide);
        if (mGuideView == null) {
            mGuideView = new CloudUserGuideView(getActivity());
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup view = (ViewGroup) getActivity().findViewById(android.R.id.content);//需要显示的父布局
        boolean hasExistGuideView = false;
        // Looks for an existing guide among the content view's children; adding mGuideView again
        // while it already has a parent would throw IllegalStateException.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof CloudUserGuideView) {
                hasExistGuideView = true;
                break;
            }
        }
        if (hasExistGuideView) {
            LogUtils.i(TAG, "showGuideView hasExistGuideView:" + hasExistGuideView);
            return;
        }
        view.addView(mGuideView, params);
        int[] locationEventList = new int[2];
        // The guide is given the event list's screen position together with the player's screen
        // position and height. The count check tells it whether the list has any events.
        mEventListView.getLocationOnScreen(locationEventList);

        mGuideView.init(mParentView.getVideoPlayerLocationInScreen(), locationEventList, mParentView.getVideoPlayerLayoutParams().height, mParentPresenter.getEventListAdapter().getCount() > 0, true);
    }

}
