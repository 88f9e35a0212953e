/*
 * Shows a portrait list of cloud events, a date strip and a video area. Playback and data loading
 * are handed to a parent view and presenters. initView binds the views, attaches a free-mode
 * player state view to the parent, and wires the shared event and date adapters.
 * setBaseFreePresenter must run before initData, because initData builds the content presenter
 * from it and starts the first load with default-event playback. Callbacks then come back through
 * the contract methods: load state, filter results, downloads and the default event. User actions
 * on the player, list, filter and edit popup are forwarded to the parent view or presenters.
 */
package com.peldelia.libhilinkwork.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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
import com.peldelia.libhilinkwork.activity.AlbumActivity;
import com.peldelia.libhilinkwork.activity.KeepHouseHistoryActivity;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.CloudFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.CloudFreeFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.CloudFreePortFragmentContract;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.presenter.PortFreeCloudFgPresenter;
import com.peldelia.libhilinkwork.utils.DeviceUtils;
import com.peldelia.libhilinkwork.utils.NetStateUtils;
import com.peldelia.libhilinkwork.utils.RamCacheManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.CloudLoadStateView;
import com.peldelia.libhilinkwork.widget.CloudMsgListView;
import com.peldelia.libhilinkwork.widget.CloudUserGuideView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.DownloadEventView;
import com.peldelia.libhilinkwork.widget.FilterEventPortView;
import com.peldelia.libhilinkwork.widget.HorizontalScrollDateView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.cloudplayer.CloudPlayStateView;
import com.peldelia.libhilinkwork.widget.cloudplayer.FreeModePortPlayStateView;
import com.peldelia.libhilinkwork.widget.cloudplayer.StateViewListener;
import com.peldelia.libhilinkwork.widget.cloudplayer.VideoPlayListener;
import com.peldelia.libhilinkwork.widget.popwindow.DoubleSpeedPopWindow;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

public class PortFreeCloudFragment extends BaseCloudFragment implements CloudFreePortFragmentContract.View {

    private static final String TAG = "PortFreeCloudFragment";

    @BindView(R2.id.sv_fresh_layout)
    SmartRefreshLayout mSrFreshLayout;
    @BindView(R2.id.fl_video_area)
    FrameLayout mFlVideoArea;
    @BindView(R2.id.lv_cloud_msg)
    CloudMsgListView mEventListView;
    @BindView(R2.id.lsv_cloud_load_state)
    CloudLoadStateView mLoadStateView;
    @BindView(R2.id.hsdv_cloud_date)
    HorizontalScrollDateView mDateView;
    @BindView(R2.id.rl_event_date)
    RelativeLayout mRlEventDate;
    @BindView(R2.id.tv_filter_event)
    DoorbellTextView mTvFilterEvent;

    private Unbinder mUnbinder;

    /**
     * Supplied from outside through setBaseFreePresenter and never created here; refresh, reload,
     * filtering and downloads all go through it.
     */
    private CloudFreeFragmentBaseContract.Presenter mBaseFreePresenter;
    /**
     * Created once in initData, on the first call only, so a second initData keeps the same
     * instance.
     */
    private CloudFreePortFragmentContract.Presenter mContentPresenter;

    /**
     * Created in initView and handed to the parent view, which places it over the video; the
     * inherited getter returns it.
     */
    private FreeModePortPlayStateView videoPlayerStateView;
    /**
     * Built on the first long press and reused; its close listener is replaced on every show.
     */
    private DoubleSpeedPopWindow mEditEventPopWindow;
    private CloudUserGuideView mGuideView;

    /**
     * Both popups are taken from the host activity on first use and kept for the fragment's life.
     */
    private DownloadEventView downloadEventView;
    private FilterEventPortView filterEventView;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_fragment_cloud_free_port_layout;
    }

    @Override
    protected void initView(View rootView) {
        // ButterKnife fills every @BindView field here; until this runs those fields are null.
        mUnbinder = ButterKnife.bind(this, rootView);

        videoPlayerStateView = new FreeModePortPlayStateView(getContext());
        videoPlayerStateView.setmActivity(getActivity());
        videoPlayerStateView.setPlayStateViewListener(mPlayStateLister);
        mParentView.setPlayerStateView(videoPlayerStateView);
        mParentView.setVideoPlayListener(videoPlayListener);

        // 动态调整视频区域大小，由父布局控制
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFlVideoArea.getLayoutParams();
        // Copies the parent's player size so the placeholder area takes exactly the space the
        // player covers.
        params.width = mParentView.getVideoPlayerLayoutParams().width;
        params.height = mParentView.getVideoPlayerLayoutParams().height;
        mFlVideoArea.setLayoutParams(params);

        // HiLink 版本下事件列表不作为主列表
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            mParentPresenter.getEventListAdapter().setMainList(false);
        }
        // Both adapters belong to the parent presenter, so list and date selection survive this
        // fragment being hidden and shown again.
        mEventListView.setAdapter(mParentPresenter.getEventListAdapter());
        mDateView.setAdapter(mParentPresenter.getDateAdapter());

        mLoadStateView.setStateListener(loadStateListener);

        mSrFreshLayout.setRefreshHeader(new WaterDropHeader(getMainContext()));// 设置刷新头部
        mSrFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                LogUtils.i(TAG, "cloud msg refresh");
                // Pull-to-refresh reloads through the base free presenter; the spinner is closed
                // later by stopRefreshData, usually via setEventLoadState.
                mBaseFreePresenter.onRefreshData();
            }
        });

        // Centers the currently selected date once the list has been laid out (see
        // scrollDateToCenter).
        scrollDateToCenter(mParentPresenter.getDateAdapter().getSelectedPosition());
        mEventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.i(TAG, "listRecentMsg onItemClick, position:" + position + "; id:" + id);
                // The adapter's item id is used as the event index; a negative id is logged and
                // ignored rather than passed on as an index.
                if (id < 0) {
                    LogUtils.e(TAG, "listRecentMsg onItemClick exception:id < 0");
                    return;
                }

                mContentPresenter.startPlayAlarmEvent((int) id);
            }
        });
        mEventListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press even for a negative id, so the item's
                // normal click is not fired after it.
                if (id < 0) {
                    return true;
                }
                showEditEventPopWindow(view, (int) id);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        if (null == mContentPresenter) {
            mContentPresenter = new PortFreeCloudFgPresenter(getContext(), this, mParentView, mParentPresenter, mBaseFreePresenter);
        }

        // Asks the presenter to autoplay a default event once loading finishes; onDefaultPlayEvent
        // is the matching callback.
        mBaseFreePresenter.setNeePlayDefaultEvent(true);
        mBaseFreePresenter.onStartLoadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any running refresh animation so it does not keep spinning while the fragment is
        // paused.
        stopRefreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the date strip is re-centered and this fragment's playback listener is
        // registered with the parent again; when hidden, only the refresh is stopped.
        if (!hidden) {
            scrollDateToCenter(mParentPresenter.getDateAdapter().getSelectedPosition());
            if (null != mParentView) {
                mParentView.setVideoPlayListener(videoPlayListener);
            }
        } else {
            stopRefreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, ButterKnife sets the bound views to null, which is why the callbacks below
        // check views for null before using them.
        if (null != mUnbinder) {
            mUnbinder.unbind();
            mUnbinder = null;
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
        // Exposes the base free presenter through the wider base contract type.
        return mBaseFreePresenter;
    }

    // 过滤事件后的回调
    @Override
    public void onFilterResult(int currentTypeEventCount, boolean isSelectedAllType) {
        LogUtils.i(TAG, "onFilterResult, currentTypeEventCount:" + currentTypeEventCount +
                "; isSelectedAllType:" + isSelectedAllType);
        // A count of zero or less goes to the presenter's empty-list handling; any positive count
        // sets load state 3, which also enables the filter button.
        if (currentTypeEventCount <= 0) {
            mBaseFreePresenter.onNoExistEventList();
        } else {
            setEventLoadState(3);
        }
    }

    @Override
    public void onSelectedIndexChanged(int selectedIndex) {
        LogUtils.i(TAG, "onSelectedIndexChanged, selectedIndex:" + selectedIndex);
        // A negative index means nothing is selected, so the video is paused and the player
        // overlay is reset with setPlayerStateViewState(0, 0).
        if (selectedIndex < 0) {
            // 没有选中事件
            mParentView.pauseVideo();
            mParentView.setPlayerStateViewState(0, 0);
        }
    }

    @Override
    public void scrollDateToCenter(int position) {
        // Jumps first, then after 300 ms re-scrolls with an offset of half the view width; for a
        // width of 1080 the item's start edge lands at x = 540. The delay gives the list time to
        // lay out, and the view may be unbound by then, hence the null check.
        mDateView.scrollToPosition(position);
        mDateView.postDelayed(() -> {
            if (null == mDateView) {
                LogUtils.e(TAG, "scrollDateToCenter failure:date view is null");
                return;
            }
            LinearLayoutManager manager = mDateView.getLayoutManager();
            if (null == manager) {
                LogUtils.e(TAG, "scrollDateToCenter failure:layout manager is null");
                return;
            }
            LogUtils.i(TAG, "scrollDateToCenter position:" + position + "; offset:" + mDateView.getWidth()/2);
            manager.scrollToPositionWithOffset(position, mDateView.getWidth()/2);
        }, 300);
    }

    @Override
    public void setBaseFreePresenter(CloudFreeFragmentBaseContract.Presenter baseFreePresenter) {
        mBaseFreePresenter = baseFreePresenter;
    }

    @Override
    public void onDownloadEventFailure() {
        // A failure is shown with save state -1, and only while the dialog is visible.
        if (downloadEventView != null && downloadEventView.isShowing()) {
            downloadEventView.setSaveState(-1);
        }
    }

    @Override
    public void onDownloadEventSuccessful(String filePath) {
        // The path is stored even when the dialog is hidden, so the share action uses the newest
        // file; the saved state 2 is shown only when the dialog is visible.
        if (downloadEventView != null) {
            downloadEventView.setFilePath(filePath);
            if (downloadEventView.isShowing()) {
                downloadEventView.setSaveState(2);
            }
        }
    }


    @Override
    public void showDownloadEventDialog(String filePath) {
        if (null == downloadEventView) {
            // The host must be a KeepHouseHistoryActivity, otherwise this cast throws; the menu
            // listener is attached once, when the view is first fetched.
            downloadEventView = ((KeepHouseHistoryActivity) getActivity()).getDownloadEventView();
            downloadEventView.init();
            downloadEventView.setItemClickListener(new DownloadEventView.onMenuItemClickListener() {
                @Override
                public void onPictueClick() {
                    goToAlbum();
                    if (downloadEventView != null && downloadEventView.isShowing()) {
                        downloadEventView.dismissView();
                    }
                }

                @Override
                public void onShareClick(String filePath) {
                    Utils.toShare(getActivity(), Constants.ShareType.SHARE_VIDEO, filePath);
                }
            });
        }

        // A dialog that is already showing is left as is, and the new filePath is not applied to
        // it.
        if (downloadEventView.isShowing()) {
            return;
        }
        downloadEventView.showView(mParentView.getActivityView().getTitleView(), filePath);
    }

    @Override
    public void setEventLoadState(int loadState) {
        if (null != mTvFilterEvent) {
            // Only load states 3, 6 and 7 enable the filter button; every other state disables it.
            if ((3 == loadState) ||
                    (6 == loadState) ||
                    (7 == loadState)) {
                mTvFilterEvent.setEnabled(true);
            } else {
                mTvFilterEvent.setEnabled(false);
            }
        }

        if (null != mLoadStateView) {
            mLoadStateView.setLoadState(loadState);
        }

        // Any state change ends a pending pull-to-refresh, so the spinner never outlives the load
        // it started.
        stopRefreshData();
    }

    private void goToAlbum() {
        Intent intent = new Intent(getActivity(), AlbumActivity.class);
        // With CLEAR_TOP, an AlbumActivity already in the task is brought forward and the
        // activities above it are finished, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    @Override
    public void setEventSelection(int position) {
        // Scrolls only to a valid row: with 5 items, positions 0 to 4 scroll, while 5 or -1 are
        // ignored.
        if ((null != mEventListView) && (null != mEventListView.getAdapter()) &&
                (position >= 0) && (mEventListView.getAdapter().getCount() > position)) {
            mEventListView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void stopRefreshData() {
        if (null != mSrFreshLayout) {
            mSrFreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDefaultPlayEvent(int defaultIndex) {
        // Plays nothing if initData has not yet created the content presenter.
        if (null != mContentPresenter) {
            // 播放视频
            mContentPresenter.startPlayAlarmEvent(defaultIndex);
        }
    }

    private final CloudLoadStateView.CloudLoadStateListener loadStateListener = new CloudLoadStateView.CloudLoadStateListener() {

        @Override
        public void onReloadData() {
            // With no network, reload is refused with a toast instead of starting a request that
            // would fail.
            if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getContext())) {
                showShortToast(R.string.hint_user_check_mobile_net);
                return;
            }
            mBaseFreePresenter.onReloadEventDada();
        }
    };

    private final StateViewListener.FreeStateViewListener mPlayStateLister = new StateViewListener.FreeStateViewListener() {

        @Override
        public void onFreeDoubleSpeed() {
            // In free mode the double-speed control only pauses playback.
            mParentView.pauseVideo();
        }

        @Override
        public void goToOpenCloudService(int cloudType) {
            // 打开云套餐
            mParentView.goToBugCloudService(cloudType);
        }

        @Override
        public void onFullScreen() {
            LogUtils.i(TAG, "onFullScreen");
            // Switches the parent to full-screen orientation, passed as 0.
            mParentView.switchScreenOriention(0);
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
        public void onVoiceStateChange() {
            // Toggles mute by writing back the inverse of the current state.
            mParentPresenter.setVideoMute(!mParentPresenter.videoIsMute());
        }

        // 用户同意使用移动网络播放
        @Override
        public void onNetPlay(boolean isAlways) {
            // isAlways saves consent to use mobile data through the context; otherwise it only
            // sets a temporary in-memory flag. In both cases playback resumes and a mobile-data
            // toast is shown.
            if (isAlways) {
                RamCacheManager.setAgreeUseMobileNet(getMainContext(), true);
            } else {
                RamCacheManager.setAgreeUseMobileNetTemporary(true);
            }
            mParentView.playVideo();
            // 在移动网络下播放视频，给出提示
            T.showShort(getMainContext(), R.string.using_mobile_data);
        }

        @Override
        public void onFailureRetry() {
            // Same network check as reload, but a retry restarts the full initial load rather than
            // the event reload.
            if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getContext())) {
                showShortToast(R.string.hint_user_check_mobile_net);
                return;
            }
            mBaseFreePresenter.onStartLoadData();
        }

        @Override
        public void onScreenShot() {
        }

        @Override
        public void onDownloadPicture(String path) {
            // The fileType argument is not used by this fragment's showSharePopWindow, only the
            // path and listener.
            showSharePopWindow(path, AlbumPictureBean.RecordFileType.RECORD_PICTURES,
                    mParentView.getShareViewClickListener());
        }

        @Override
        public void onDownloadEvent() {
            mBaseFreePresenter.downloadEvent();
        }

        @Override
        public void onVideoAreaClick(boolean isTouch) {
        }
    };

    private VideoPlayListener videoPlayListener = new VideoPlayListener() {

        @Override
        public void onStartPlay(long duration) {
            // Re-applies the current mute setting so each new stream starts with the same mute
            // state the user left.
            mParentPresenter.setVideoMute(mParentPresenter.videoIsMute());
            videoPlayerStateView.initPlayInfo(duration);

            // 开始播放后显示事件列表引导
            showGuideView();
        }

        @Override
        public void updateVideoPosition(long currentPosition, long videoDuration, long mediaTimeUs, long systemTime) {
            // Progress past the reported duration is dropped; position 10500 with duration 10000
            // is logged and not drawn.
            if (currentPosition > videoDuration) {
                LogUtils.i(TAG, "updateVideoPosion error frame:" + currentPosition + "; videoDuration:" + videoDuration);
                return;
            }
            videoPlayerStateView.updatePlayProgress(currentPosition);
        }

        @Override
        public void onVideoRendering() {

        }

        @Override
        public void onAudioRendering() {

        }

        @Override
        public void onPlayComplete(long duration) {

        }

        @Override
        public void onPlayError(int what, int extra) {

        }
    };

    @OnClick(R2.id.tv_filter_event)
    public void onViewClick(View view){
        // The annotation uses R2 ids, as ButterKnife needs in a library module, while the runtime
        // comparison uses R ids.
        int viewId = view.getId();
        if (viewId == R.id.tv_filter_event) {
            // While the load state view reports state 2, the filter popup is not opened.
            if (2 == mLoadStateView.getLoadingState()) {
                return;
            }
            // 显示事件过滤窗口
            showEventFilterView(mParentPresenter.getFilterEventType());

        }
    }

    @Override
    void showSharePopWindow(String path, AlbumPictureBean.RecordFileType fileType, SharePictureView.onMenuItemClickListener itemClickListener) {
        // The share menu is shown only when the parent has an activity view; otherwise the call
        // does nothing.
        if (null != mParentView.getActivityView()) {
            mParentView.getActivityView().showSharePopWindow(path, itemClickListener);
        }
    }

    public void showEventFilterView(int filterType) {
        if (null == filterEventView) {
            // Fetched lazily from the host activity, which must be a KeepHouseHistoryActivity.
            // Selections are forwarded to the base free presenter, and closing the popup restores
            // the button style through freshFilterView.
            filterEventView = ((KeepHouseHistoryActivity) getActivity()).getPortFilterView();
            filterEventView.setResultListenr(new FilterEventPortView.EventFilterListener() {

                @Override
                public void onFilterChanged(int selectedFilterType) {
                    mBaseFreePresenter.filterEvent(selectedFilterType);
                }

                @Override
                public void onViewDismiss(View view) {
                    freshFilterView();
                }
            });
        }
        // A popup that is already open is closed first, so it reopens with the current condition
        // below the date row.
        if (filterEventView.isShowing()) {
            filterEventView.dismissView();
        }
        filterEventView.setCurrentCondition(filterType);
        filterEventView.showView(mRlEventDate);
        mTvFilterEvent.setTextColor(getResources().getColor(R.color.c_ff007dff));
        Drawable ic_filte = getResources().getDrawable(R.drawable.ic_screen_filter_pressed);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size.
        ic_filte.setBounds(0, 0, ic_filte.getMinimumWidth(), ic_filte.getMinimumHeight());
        mTvFilterEvent.setCompoundDrawables(null, null, ic_filte, null);
    }

    private void freshFilterView(){
        // Filter type 254 restores the plain text color and selector icon; any other type keeps
        // the highlighted look that showEventFilterView sets while the popup is open.
        if (254 == mParentPresenter.getFilterEventType()){
            mTvFilterEvent.setTextColor(getResources().getColor(R.color.c_1a1a1a));
            Drawable ic_filte = getResources().getDrawable(R.drawable.plugin_selector_filter_cloud_msg);
            ic_filte.setBounds(0, 0, ic_filte.getMinimumWidth(), ic_filte.getMinimumHeight());
            mTvFilterEvent.setCompoundDrawables(null, null, ic_filte, null);
        }else {
            mTvFilterEvent.setTextColor(getResources().getColor(R.color.c_ff007dff));
            Drawable ic_filte = getResources().getDrawable(R.drawable.ic_screen_filter_pressed);
            ic_filte.setBounds(0, 0, ic_filte.getMinimumWidth(), ic_filte.getMinimumHeight());
            mTvFilterEvent.setCompoundDrawables(null, null, ic_filte, null);
        }
    }

    /**
     * 长按事件列表事件， 弹出下载本地、删除事件
     */
    private void showEditEventPopWindow(View view, int position) {
        if (null == mEditEventPopWindow) {
            String[] editStrs = DeviceUtils.getCloudEventEditOptions(getContext());
            // Options come from DeviceUtils; the last constructor argument is -1, and
            // setSelectedIndex(-1) below also means no option starts out selected.
            mEditEventPopWindow = new DoubleSpeedPopWindow(getActivity(), 1, editStrs, -1);
        }

        // The listener is replaced on each long press because the lambda captures this press's
        // position; keeping an older listener would act on the previous event.
        mEditEventPopWindow.setOnPopWindowCloseListener((oriention, str) -> {
            switch (oriention) {
                case 0: // 下载到本地
                    // Option 0 downloads only after the parent's storage-permission check calls
                    // onAgree; option 1 deletes this event, option 2 selects it for deletion, and
                    // any other option is ignored.
                    mParentView.checkPermissionSavingFile(new BaseActivity.SavingFileListener() {
                        @Override
                        public void onAgree() {
                            mParentPresenter.downloadEvent(position);
                        }
                    }, R.string.phone_insufficient_memory_download_prompt);
                    break;
                case 1:// 删除事件
                    mParentPresenter.onSingleDeleteEventClick(position);
                    break;
                case 2:
                    mParentPresenter.selectDeleteEvent(position);
                    break;
                default:
                    break;
            }
        });

        mEditEventPopWindow.setHorizontalCenter(true);
        mEditEventPopWindow.setSelectedIndex(-1);
        mEditEventPopWindow.showAsDropDown(view);
    }

    private void showGuideView() {
        if (getContext() == null) {
            LogUtils.e(TAG, "showGuideView failure: context is null");
            return;
        }
        // The guide is skipped if it has been shown before, as stored in shared preferences, or if
        // the parent view is not visible.
        boolean isHasShow = SharedPreferencesManager.getInstance().hasShowCloudEventListGuide(getContext());
        if (isHasShow) {
            return;
        }
        if (null == mParentView || !mParentView.viewIsVisible()) {
            LogUtils.i(TAG, "showGuideView fragment is invisible");
            return;
        }
        LogUtils.i(TAG, "showGuideView event list guide");

        if (null == mGuideView) {
            mGuideView = new CloudUserGuideView(getActivity());
        }
        ViewGroup.LayoutParams guideParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup mTitleLayout = (ViewGroup) getActivity().findViewById(android.R.id.content);
        // Scans the activity's content root and returns if any CloudUserGuideView is already
        // attached, so a second one is not added on top.
        for (int i = 0; i < mTitleLayout.getChildCount(); i++) {
            if (mTitleLayout.getChildAt(i) instanceof CloudUserGuideView) {
                LogUtils.i(TAG, "showGuideView has Exist Guide View");
                return;
            }
        }
        mTitleLayout.addView(mGuideView, guideParams);
        int[] listviewLocation = new int[2];
        // Passes screen positions of the player and the list, the player height, and whether the
        // list has items, so the guide can place itself over those areas.
        mEventListView.getLocationOnScreen(listviewLocation);
        mGuideView.init(mParentView.getVideoPlayerLocationInScreen(), listviewLocation,
                mParentView.getVideoPlayerLayoutParams().height,
                mParentPresenter.getEventListAdapter().getCount() > 0, false);
    }
}
