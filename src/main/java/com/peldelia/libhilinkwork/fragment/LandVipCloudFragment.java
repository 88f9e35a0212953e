/*
 * Drives the landscape playback screen for cloud-recorded video. It binds its views, builds a
 * VipModeLandPlayStateView, hands it and its player and touch listeners to mParentView, and then
 * lets a LandVipCloudFgPresenter load content. Taps on the player overlay, time ruler, date strip
 * and event filter go to mBaseVipPresenter or mParentPresenter. Playback progress flows back
 * through videoPlayListener into the ruler. The ruler works in device-zone milliseconds and the
 * presenter in UTC, so times cross between them by adding or subtracting getDeviceZone().
 * setBaseVipPresenter must run before initView, because initView and the listeners call
 * mBaseVipPresenter without a null check.
 */
package com.peldelia.libhilinkwork.fragment;

import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.contract.CloudFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.CloudVipFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.CloudVipLandFragmentContract;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.presenter.LandVipCloudFgPresenter;
import com.peldelia.libhilinkwork.utils.CloudDataCacheManager;
import com.peldelia.libhilinkwork.utils.NetStateUtils;
import com.peldelia.libhilinkwork.utils.RamCacheManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.FilterEventLandView;
import com.peldelia.libhilinkwork.widget.HorizontalScrollDateView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.TimeRuleView;
import com.peldelia.libhilinkwork.widget.TouchProcessor;
import com.peldelia.libhilinkwork.widget.cloudplayer.CloudPlayStateView;
import com.peldelia.libhilinkwork.widget.cloudplayer.StateViewListener;
import com.peldelia.libhilinkwork.widget.cloudplayer.VideoPlayListener;
import com.peldelia.libhilinkwork.widget.cloudplayer.VipModeLandPlayStateView;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TouchProcessorListener so that clicks on the time ruler, registered in initView,
 * arrive at onSingleClick and onDoubleClick.
 */
public class LandVipCloudFragment extends BaseCloudFragment implements CloudVipLandFragmentContract.View, TouchProcessor.TouchProcessorListener {
    private static final String TAG = "LandVipCloudFragment";
    @BindView(R2.id.ll_bottom_layout)
    LinearLayout mLlBottomLayout;
    @BindView(R2.id.recyler_horizontal_view)
    HorizontalScrollDateView mDateView;
    @BindView(R2.id.tv_selected_time)
    TextView mTvRulerTime;
    @BindView(R2.id.rv_time_rulerview)
    TimeRuleView mTimeRulerView;
    @BindView(R2.id.rl_event_date)
    RelativeLayout mRlEventDate;
    @BindView(R2.id.fl_share_picture)
    SharePictureView mSharePictureView;
    @BindView(R2.id.ll_top_title)
    LinearLayout mLlTopTitleLayout;
    @BindView(R2.id.filter_event)
    FilterEventLandView mFilterEventView;
    /**
     * Injected through setBaseVipPresenter and returned by both getPresenter and
     * getBaseVipPresenter.
     */
    private CloudVipFragmentBaseContract.Presenter mBaseVipPresenter;
    private VipModeLandPlayStateView videoPlayerStateView;
    /**
     * Created once, on the first initData call, and reused after that.
     */
    private CloudVipLandFragmentContract.Presenter mContentPresenter;
    /**
     * Holds the view binding so onDestroyView can release it.
     */
    private Unbinder mUnbinder;
    private StateViewListener.VipStateViewListener stateViewListener = new StateViewListener.VipStateViewListener() {

        @Override
        public void onRecordClick() {
            // The record button toggles: it stops recording if one is running and starts one
            // otherwise.
            if (mBaseVipPresenter.isRecording()) {
                mBaseVipPresenter.stopRecord(true);
            } else {
                mBaseVipPresenter.startRecord();
            }
        }

        @Override
        public void onDoubleSpeedPlay(int speed) {
            // The ruler holds device-zone time, so subtracting the zone offset gives UTC. For
            // example, a ruler time of 1,000,000,000 ms with an offset of 28,800,000 ms starts
            // speed play at 971,200,000 ms UTC.
            long speedPlayStartTimeUtc = mTimeRulerView.getCurrentMillisTime() - CloudDataCacheManager.getInstance().getDeviceZone();
            mBaseVipPresenter.startSpeedPlay(speedPlayStartTimeUtc, speed);
        }

        @Override
        public void onVideoAreaClick(boolean isOpenFullScreen) {
            // true shows the title and bottom bars and false hides them. System UI visibility is
            // set to true in both cases when the activity view exists.
            mLlTopTitleLayout.setVisibility(isOpenFullScreen ? View.VISIBLE : View.GONE);
            mLlBottomLayout.setVisibility(isOpenFullScreen ? View.VISIBLE : View.GONE);
            if (mParentView != null && mParentView.getActivityView() != null) {
                mParentView.getActivityView().setSystemUIVisibility(true);
            }
        }


        @Override
        public void onFullScreen() {

        }

        @Override
        public void onPausePlay() {
            mParentView.pauseVideo();
        }

        @Override
        public void onRestartPlay() {
            mParentView.playVideo();
        }

        @Override
        public void onScreenShot() {
            LogUtils.i(TAG, "onScreenShot");
            mParentPresenter.onScreenShotClick();
        }


        @Override
        public void onVoiceStateChange() {
            // Mute toggles by reading the current state and writing back its opposite.
            boolean currentMuteState = mParentPresenter.videoIsMute();
            mParentPresenter.setVideoMute(!currentMuteState);
        }

        @Override
        public void onNetPlay(boolean isRemember) {
            // With isRemember, consent to mobile data is stored through the context. Otherwise
            // only a temporary flag is set. Either way, playback resumes and a toast is shown.
            if (isRemember) {
                RamCacheManager.setAgreeUseMobileNet(getMainContext(), true);
            } else {
                RamCacheManager.setAgreeUseMobileNetTemporary(true);
            }
            mParentView.playVideo();
            T.showShort(getMainContext(), R.string.using_mobile_data);
        }

        @Override
        public void onFailureRetry() {
            // With no network, the user gets only a hint and no reload starts.
            if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getContext())) {
                showShortToast(R.string.hint_user_check_mobile_net);
                return;
            }
            mBaseVipPresenter.onStartLoadData();
        }

        @Override
        public void onDownloadPicture(String filePath) {
            // A downloaded picture opens in the share panel as a RECORD_PICTURES item and uses the
            // parent's click listener.
            showSharePopWindow(filePath, AlbumPictureBean.RecordFileType.RECORD_PICTURES, mParentView.getShareViewClickListener());
        }
    };
    private VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void onVideoRendering() {

        }

        @Override
        public void onStartPlay(long startPlayTime) {
            // Each play start reapplies the stored mute state, so a new stream matches the current
            // mute setting.
            boolean isMute = mParentPresenter.videoIsMute();
            mParentPresenter.setVideoMute(isMute);
        }

        @Override
        public void updateVideoPosition(long secondsValue, long videoId, long currentProgress, long recordType) {
            // Progress reports are dropped while the user drags the ruler, so the ruler does not
            // move under the finger.
            if (mBaseVipPresenter.isDraggingRulerView()) {
                return;
            }
            // A progress value of 0 is ignored.
            if (0 == currentProgress) {
                return;
            }
            // Progress becomes a UTC time through the presenter, which saves it and checks whether
            // data needs refreshing. The time is then shifted by the zone offset for the ruler.
            // For example, a UTC time of 971,200,000 with an offset of 28,800,000 shows at
            // 1,000,000,000.
            long currentVideoTimeUtc = mBaseVipPresenter.getVideoTime(currentProgress);
            mBaseVipPresenter.saveCurrentRulerTime(currentVideoTimeUtc);
            mBaseVipPresenter.checkIsNeedRefreshData();
            long updateTimeUtc = currentVideoTimeUtc + CloudDataCacheManager.getInstance().getDeviceZone();
            mTimeRulerView.setCurrentMillisTime(updateTimeUtc);
        }


        @Override
        public void onPlayError(int errorId, int errorCode) {

        }

        @Override
        public void onAudioRendering() {

        }

        @Override
        public void onPlayComplete(long playCompleteTime) {
            // The title bar is forced visible when playback ends. The presenter is told only if it
            // has been set.
            mLlTopTitleLayout.setVisibility(View.VISIBLE);
            if (mBaseVipPresenter != null) {
                mBaseVipPresenter.onPlayComplete(playCompleteTime);
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_fragment_cloud_vip_land_layout;
    }

    @Override
    protected void initView(View rootView) {
        mUnbinder = ButterKnife.bind(this, rootView);
        // A new state view is built on each initView and registered with the parent as its player
        // overlay.
        videoPlayerStateView = new VipModeLandPlayStateView(getContext());
        videoPlayerStateView.setmActivity(getActivity());
        videoPlayerStateView.setStateViewListener(stateViewListener);
        mParentView.setPlayerStateView(videoPlayerStateView);
        // Posting delays the measurement until after layout, so getLocationOnScreen returns real
        // positions and not zeros.
        mRlEventDate.post(new Runnable() {
            @Override
            public void run() {
                // One array serves both lookups and is overwritten by the second call.
                int[] bottomViewXy = new int[2];
                mRlEventDate.getLocationOnScreen(bottomViewXy);
                LogUtils.i(TAG, "mRlDateSelectedView bottomViewXy,x=" + bottomViewXy[0] + "; y=" + bottomViewXy[1]);
                // The height is SCREENWIGHT minus the view's top y. For example, 1080 - 900 = 180
                // px below the date row.
                int bottomContentHeight = PluginManager.SCREENWIGHT - bottomViewXy[1];
                mLlBottomLayout.getLocationOnScreen(bottomViewXy);
                LogUtils.i(TAG, "mLlBottomLayout bottomViewXy,x=" + bottomViewXy[0] + "; y=" + bottomViewXy[1]);
                int toBottomHeight = PluginManager.SCREENWIGHT - bottomViewXy[1];
                videoPlayerStateView.updateLayoutParams(toBottomHeight, bottomContentHeight);
            }
        });
        mDateView.setAdapter(mParentPresenter.getDateAdapter());
        mTimeRulerView.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int timeOffsetSeconds, int videoType) {
                // The time label updates on every change while the ruler scrolls, not only when
                // scrolling ends.
                mTvRulerTime.setText(Utils.dateFormatUTC(timeOffsetSeconds));
            }

            @Override
            public void onScrollFinished(int startOffsetSeconds, int videoType, boolean isAddTime) {
                // The drag flag is cleared before the recording check, so progress updates resume
                // even when the seek is refused.
                mBaseVipPresenter.setIsDragRulerView(false);
                /** 录音状态下，点击滚动时间轴，不允许滚动 */
                if (mBaseVipPresenter.isRecording()) {
                    return;
                }
                // The cast comes before multiplying by 1000, so large second counts do not
                // overflow int. For example, 43,200 s becomes 43,200,000 ms, and the zone offset
                // is then subtracted to give UTC.
                long videoTimeMillis = (long) startOffsetSeconds * 1000;
                long currentMillisTimeUTC = videoTimeMillis - CloudDataCacheManager.getInstance().getDeviceZone();
                LogUtils.i(TAG, "onBarMoveFinish currentTime:" + currentMillisTimeUTC + "; videoType:" + videoType + "; hasMoveRight:" + isAddTime);
                // The selected day's end and start bounds let scrollRuler know whether the
                // position fell before the day's start or at or after its end.
                long dayEndTimeUtc = Utils.getDayEndTime(mParentPresenter.getDateAdapter().getSelectedDate().getTime()).getTime();
                long dayStartTimeUtc = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getSelectedDate().getTime()).getTime();
                LogUtils.i(TAG, "onScrollFinished ,dayEndTime = " + dayEndTimeUtc + "; dayStartTime=" + dayStartTimeUtc + "; currentDateLocal=" + currentMillisTimeUTC);
                // The time is saved before scrollRuler is called, so the presenter already holds
                // the new position.
                mBaseVipPresenter.saveCurrentRulerTime(currentMillisTimeUTC);
                mBaseVipPresenter.scrollRuler(currentMillisTimeUTC, currentMillisTimeUTC < dayStartTimeUtc, currentMillisTimeUTC >= dayEndTimeUtc);
            }

            @Override
            public void onScrollStart() {
                // While recording, a stop-conversation dialog appears. Only its right button marks
                // the drag as started, and the left button does nothing.
                if (mBaseVipPresenter.isRecording()) {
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

            @Override
            public void onScrollCancel() {
                // Cancel clears the flag the same way finish does, but does not seek.
                mBaseVipPresenter.setIsDragRulerView(false);
            }
        });
        mParentView.setVideoPlayListener(videoPlayListener);
        // The filter view starts from the event list adapter's current condition.
        mFilterEventView.setCurrentCondition(mParentPresenter.getEventListAdapter().getCurrentFilterCondition());
        mFilterEventView.setResultListenr(new FilterEventLandView.EventFilterListener() {
            @Override
            public void onFilterChanged(int filterCondition) {
                mBaseVipPresenter.filterEvent(filterCondition);
            }
        });
        mTimeRulerView.setLimitMaxTimeStrategy(TimeRuleView.LimitMaxTimeStrategy.LIMIT_TODAY_END_TIME);
        // Ruler clicks arrive here as a TouchProcessorListener.
        mTimeRulerView.setRulerViewClickListener(this);
        // The touch listener comes from mBaseVipPresenter, so the presenter must be set before
        // this point.
        mParentView.setPlayerTouchListener(mBaseVipPresenter.getPlayerTouchListener());
    }

    @Override
    public void setBaseVipPresenter(CloudVipFragmentBaseContract.Presenter baseVipPresenter) {
        this.mBaseVipPresenter = baseVipPresenter;
    }

    @Override
    protected void initData() {
        if (mContentPresenter == null) {
            // The presenter gets this view and the parent's view and presenter. Later initData
            // calls skip construction and only reload.
            mContentPresenter = new LandVipCloudFgPresenter(getContext(), this, mParentView, mParentPresenter);
        }
        mContentPresenter.loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, it registers its listeners with the parent
        // again. It also resyncs the filter view from the parent presenter's filter type.
        if (!hidden) {
            if (mParentView != null) {
                mParentView.setVideoPlayListener(videoPlayListener);
                mParentView.setPlayerTouchListener(mBaseVipPresenter.getPlayerTouchListener());
            }
            mFilterEventView.setCurrentCondition(mParentPresenter.getFilterEventType());
        }
        // Both hide and show are forwarded, so the content presenter learns of every visibility
        // change.
        if (mContentPresenter != null) {
            mContentPresenter.onFragmentHide(hidden);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields. Nulling mUnbinder means a second onDestroyView
        // skips unbind, which would otherwise throw "Bindings already cleared".
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Back presses do nothing in this fragment. Leaving landscape goes through the back arrow.
     */
    @Override
    public void onBackPressed() {

    }

    @OnClick({R2.id.iv_come_back})
    public void onViewClick(View v) {
        int viewId = v.getId();
        // Only the back arrow is bound. It asks the parent to switch to portrait.
        if (viewId == R.id.iv_come_back) {
            //切换为竖屏状态
            mParentView.switchScreenOriention(Configuration.ORIENTATION_PORTRAIT);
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

    @Override
    public CloudFragmentBaseContract.Presenter getPresenter() {
        return mBaseVipPresenter;
    }

    @Override
    public CloudVipFragmentBaseContract.Presenter getBaseVipPresenter() {
        return mBaseVipPresenter;
    }

    @Override
    public void setLoadViewState(int loadViewState) {
    }

    @Override
    public void setRulerVideoRender(List renderVideoData) {
        // A null list becomes an empty one, so the ruler gets an empty list and never null.
        if (null == renderVideoData) {
            renderVideoData = new ArrayList();
        }
        mTimeRulerView.setTimePartList(renderVideoData);
    }

    @Override
    public void onSelectedIndexChanged(final int newPosition) {

    }

    @Override
    public void onFilterResult(int type, boolean isRefresh) {

    }

    @Override
    public void scrollDateToCenter(final int index) {
        // The strip jumps to the item right away. After 300 ms it is offset by half the view
        // width, which places the item's start edge at the centre. For example, a width of 1080
        // gives an offset of 540.
        mDateView.scrollToPosition(index);
        mDateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have been unbound during the delay, so the runnable checks it
                // before use.
                if (mDateView == null) {
                    LogUtils.e(TAG, "scrollDateToCenter failure:date view is null");
                    return;
                }
                LinearLayoutManager linearLayoutManager = mDateView.getLayoutManager();
                if (linearLayoutManager == null) {
                    LogUtils.e(TAG, "scrollDateToCenter failure:layout manager is null");
                    return;
                }
                LogUtils.i(TAG, "scrollDateToCenter position:" + index + "; offset:" + mDateView.getWidth() / 2);
                linearLayoutManager.scrollToPositionWithOffset(index, mDateView.getWidth() / 2);
            }
        }, 300);
    }

    @Override
    public void updateRulerTime(long utcTime) {
        LogUtils.i(TAG, "updateRulerTime:" + Utils.dateFormatUTC(utcTime));
        mTimeRulerView.setCurrentMillisTime(utcTime);

    }

    @Override
    public void setRulerViewAllowScroll(boolean isAllowScroll) {
        // The null check lets presenter calls after onDestroyView pass silently.
        if (mTimeRulerView != null) {
            mTimeRulerView.setAllowScroll(isAllowScroll);
        }
    }

    @Override
    public void stopRefreshData() {

    }

    @Override
    public void dismissSharePictureView() {

        // The fragment closes its own share panel if it is showing, then asks the activity to
        // close its panel too.
        if (mSharePictureView != null && mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        }
        /** 通知Fragment的activity关闭面板 */
        if (mParentView.getActivityView() != null) {
            mParentView.getActivityView().dismissSharePictureView();
        }
    }

    @Override
    void showSharePopWindow(String filePath, AlbumPictureBean.RecordFileType recordFileType, SharePictureView.onMenuItemClickListener listener) {
        // The panel is initialised once, with the first listener passed. Later calls keep that
        // listener.
        if (!mSharePictureView.hasInit()) {
            mSharePictureView.initView(getActivity());
            mSharePictureView.setItemClickListener(listener);
        }
        // An open panel is dismissed first, so it reopens with the new file path.
        if (mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        }
        mSharePictureView.setFilePath(filePath);
        mSharePictureView.showView();
    }

    @Override
    public void onSingleClick(View view, Object args) {

    }

    @Override
    public void onDoubleClick(View view, Object args) {
        int currentScaleLevel = mTimeRulerView.getScaleLevel();
        LogUtils.i(TAG, "onDoubleClick , currentScaleLevel:" + currentScaleLevel);
        // A double tap toggles the ruler's zoom: from level 0 it jumps to the maximum level, and
        // from any other level it returns to 0.
        if (currentScaleLevel == 0) {
            mTimeRulerView.setScaleLevel(mTimeRulerView.getMaxScaleLevel());
        } else {
            mTimeRulerView.setScaleLevel(0);
        }
    }
}
