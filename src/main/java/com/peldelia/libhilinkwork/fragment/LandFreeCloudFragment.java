/*
 * Provides the landscape playback screen for free mode: initView builds a
 * FreeModeLandPlayStateView and registers it, with this fragment's VideoPlayListener, on the
 * shared parent view. Playback callbacks then flow from the parent into the state view, and the
 * state view's user actions flow back through mPlayStateLister to the parent view, the parent
 * presenter or the free presenter. mParentView and mParentPresenter come from BaseCloudFragment.
 * mBaseFreePresenter must be set through setBaseFreePresenter before any reload, retry or download
 * action, because those paths dereference it unchecked. The download dialog is borrowed from the
 * hosting KeepHouseHistoryActivity on first use and reused afterwards.
 */
package com.peldelia.libhilinkwork.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.AlbumActivity;
import com.peldelia.libhilinkwork.activity.KeepHouseHistoryActivity;
import com.peldelia.libhilinkwork.contract.CloudFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.CloudFreeFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.CloudFreeLandFragmentContract;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.utils.NetStateUtils;
import com.peldelia.libhilinkwork.utils.RamCacheManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.CloudLoadStateView;
import com.peldelia.libhilinkwork.widget.DownloadEventView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.cloudplayer.CloudPlayStateView;
import com.peldelia.libhilinkwork.widget.cloudplayer.FreeModeLandPlayStateView;
import com.peldelia.libhilinkwork.widget.cloudplayer.StateViewListener;
import com.peldelia.libhilinkwork.widget.cloudplayer.VideoPlayListener;
import com.peldelia.liblog.LogUtils;

/**
 * 云回放免费模式横屏页面
 **/
public class LandFreeCloudFragment extends BaseCloudFragment implements CloudFreeLandFragmentContract.View {

    private static final String TAG = "LandFreeCloudFragment";

    /**
     * Filled in by the generated view binding, which also routes clicks on this view to
     * onViewClick.
     */
    @BindView(4013)
    ImageView mIvComeback;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_fragment_cloud_free_land_layout;
    }

    /**
     * Kept so that onDestroyView can release the bindings made in initView.
     */
    private Unbinder mUnbinder;
    private FreeModeLandPlayStateView videoPlayerStateView;
    /**
     * Null until setBaseFreePresenter runs. The reload, retry and download listeners call it
     * without a null check.
     */
    private CloudFreeFragmentBaseContract.Presenter mBaseFreePresenter;
    /**
     * Fetched lazily from the host activity by showDownloadEventDialog. Until then, the download
     * result callbacks do nothing.
     */
    private DownloadEventView downloadEventView;

    /**
     * Must run before any play callback arrives, since videoPlayListener writes to
     * videoPlayerStateView unchecked.
     */
    @Override
    protected void initView(View view) {
        mUnbinder = ButterKnife.bind(this, view);
        mUnbinder = ButterKnife.bind(LandFreeCloudFragment.this, view);
        videoPlayerStateView = new FreeModeLandPlayStateView(getContext());
        videoPlayerStateView.setmActivity(getActivity());
        videoPlayerStateView.setPlayStateViewListener(mPlayStateLister);
        mParentView.setPlayerStateView(videoPlayerStateView);
        mParentView.setVideoPlayListener(videoPlayListener);
    }

    @Override
    protected void initData() {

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
        // The parent view keeps a single play listener, so it is reinstalled each time this
        // fragment becomes visible again.
        if (!hidden && mParentView != null){
            mParentView.setVideoPlayListener(videoPlayListener);
        }
    }

    private VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void onStartPlay(long frame) {
            // Reapplies the presenter's current mute setting at every play start, so a new stream
            // keeps the user's choice.
            mParentPresenter.setVideoMute(mParentPresenter.videoIsMute());
            videoPlayerStateView.initPlayInfo(frame);
        }

        @Override
        public void onVideoRendering() {

        }

        @Override
        public void onAudioRendering() {

        }

        @Override
        public void updateVideoPosition(long frame,long videoDuration,long videoMin,long videoMax) {
            // Out-of-range positions are logged and dropped. For example, frame 120 with duration
            // 100 leaves the progress bar where it was.
            if (frame > videoDuration) {
                LogUtils.i(TAG, "updateVideoPosition error frame:" + frame + "; videoDuration:" + videoDuration);
                return;
            }
            videoPlayerStateView.updatePlayProgress(frame);
        }

        @Override
        public void onPlayComplete(long frame) {

        }

        @Override
        public void onPlayError(int errorCode, int frame) {

        }
    };

    private CloudLoadStateView.CloudLoadStateListener loadStateListener = new CloudLoadStateView.CloudLoadStateListener() {
        @Override
        public void onReloadData() {
            // With no network, the user only gets a toast and the presenter is not asked to
            // reload.
            if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getContext())) {
                showShortToast(R.string.hint_user_check_mobile_net);
                return;
            }
            mBaseFreePresenter.onReloadEventDada();
        }
    };

    @OnClick({4013})
    public void onViewClick(View view) {
        int i = view.getId();
        // Only the come-back icon is handled; any other id falls through with no effect.
        if (i == R.id.iv_come_back) {
            mParentView.switchScreenOriention(1);

        }
    }

    @Override
    public void stopRefreshData() {

    }

    @Override
    public void onSelectedIndexChanged(int newSelectedPosition) {

    }

    @Override
    CloudPlayStateView getCloudPlayerStateView() {
        // Gives the base class the state view created in initView; it is null before initView.
        return videoPlayerStateView;
    }

    @Override
    VideoPlayListener getVideoPlayListener() {
        return videoPlayListener;
    }

    @Override
    public void onDefaultPlayEvent(int position) {

    }

    @Override
    public void onFilterResult(int count, boolean isAllEventType) {

    }


    @Override
    public void setEventLoadState(int status) {

    }

    @Override
    public void scrollDateToCenter(int positioin) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public CloudFragmentBaseContract.Presenter getPresenter() {
        // Exposes the free presenter as the base contract type, so it is null until
        // setBaseFreePresenter is called.
        return mBaseFreePresenter;
    }

    @Override
    public void setBaseFreePresenter(CloudFreeFragmentBaseContract.Presenter presenter) {
        this.mBaseFreePresenter = presenter;
    }

    @Override
    public void onDownloadEventFailure() {
        // A failure changes the dialog state only while the dialog is on screen.
        if (downloadEventView != null) {
            if (downloadEventView.isShowing()) {
                downloadEventView.setSaveState(-1);
            }
        }

    }

    @Override
    public void onDownloadEventSuccessful(String videoFilePath) {
        if (downloadEventView != null) {
            // The path is stored even when the dialog is hidden; only the visible state change
            // depends on isShowing.
            downloadEventView.setFilePath(videoFilePath);
            if (downloadEventView.isShowing()) {
                downloadEventView.setSaveState(2);
            }
        }
    }

    /**
     * 显示下载事件的弹窗
     *
     * @param videoPath 下载成功的视频的保存路劲
     */
    @Override
    public void showDownloadEventDialog(String videoPath) {
        // The first call casts the host to KeepHouseHistoryActivity, so hosting this fragment
        // elsewhere fails here with a ClassCastException. The listener is attached only once.
        if (downloadEventView == null) {
            downloadEventView = ((KeepHouseHistoryActivity) getActivity()).getDownloadEventView();
            downloadEventView.init();
            downloadEventView.setItemClickListener(new DownloadEventView.onMenuItemClickListener() {
                @Override
                public void onPictueClick() {
                    goToAlbum();
                    // Closes the dialog after starting the album so it is not left open behind the
                    // new screen.
                    if (downloadEventView != null) {
                        if (downloadEventView.isShowing()) {
                            downloadEventView.dismissView();
                        }
                    }
                }

                @Override
                public void onShareClick(String shareFilePath) {
                    Utils.toShare(getActivity(), Constants.ShareType.SHARE_VIDEO, shareFilePath);
                }
            });
        }
        // While the dialog is already showing, a second request is ignored, including its
        // videoPath.
        if (downloadEventView.isShowing()) {
            return;
        }
        downloadEventView.showView(mParentView.getActivityView().getTitleView(), videoPath);

    }

    private void goToAlbum() {
        Intent intent = new Intent(getActivity(), AlbumActivity.class);
        // CLEAR_TOP reuses an AlbumActivity already on the back stack instead of stacking another
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }


    /**
     * Receives the user actions from the state view and turns each one into a call on the parent
     * view or a presenter.
     */
    private StateViewListener.FreeStateViewListener mPlayStateLister = new StateViewListener.FreeStateViewListener() {
        @Override
        public void onDownloadEvent() {
            mBaseFreePresenter.downloadEvent();
        }

        @Override
        public void onFreeDoubleSpeed() {
            // In free mode the double-speed action only pauses playback.
            mParentView.pauseVideo();
        }

        @Override
        public void goToOpenCloudService(int serviceType) {
            mParentView.goToBugCloudService(serviceType);
        }

        @Override
        public void onFullScreen() {
            LogUtils.i(TAG,"onFullScreen");
            mParentView.switchScreenOriention(0);
        }

        @Override
        public void onScreenShot() {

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
            // Flips the mute flag by reading the presenter's current state and writing back its
            // inverse.
            mParentPresenter.setVideoMute(!mParentPresenter.videoIsMute());
        }

        @Override
        public void onNetPlay(boolean mobileState) {
            // A true flag stores consent to use mobile data through the context; false grants it
            // only temporarily. Either way, playback then resumes.
            if (mobileState) {
                RamCacheManager.setAgreeUseMobileNet(getMainContext(),true);
            } else {
                RamCacheManager.setAgreeUseMobileNetTemporary(true);
            }
            mParentView.playVideo();
            T.showShort(getMainContext(), R.string.using_mobile_data);
        }

        @Override
        public void onFailureRetry() {
            // Same network check as the reload listener; without a connection, loading never
            // starts.
            if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getContext())) {
                showShortToast(R.string.hint_user_check_mobile_net);
                return;
            }
            mBaseFreePresenter.onStartLoadData();
        }

        @Override
        public void onDownloadPicture(String filePath) {
            showSharePopWindow(filePath, AlbumPictureBean.RecordFileType.RECORD_PICTURES, mParentView.getShareViewClickListener());
        }

        @Override
        public void onVideoAreaClick(boolean isShow) {
            // Both the parent view and its activity view may be null here, and each is checked
            // before the system UI is shown.
            if (mParentView != null){
                if (mParentView.getActivityView() != null){
                    mParentView.getActivityView().setSystemUIVisibility(true);
                }
            }
        }
    };

    @Override
    void showSharePopWindow(String filePath, AlbumPictureBean.RecordFileType recordFileType,
                             SharePictureView.onMenuItemClickListener shareViewClickListener) {
        // If there is no activity view, no popup appears; only the path and the click listener are
        // forwarded.
        if (mParentView.getActivityView() != null){
            mParentView.getActivityView().showSharePopWindow(filePath, shareViewClickListener);
        }
    }

}
