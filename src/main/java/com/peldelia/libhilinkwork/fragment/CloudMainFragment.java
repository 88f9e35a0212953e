/*
 * Runs the cloud video screen: a shared video player, a load-state view, and child fragments that
 * list events for the free or paid service in portrait or landscape. The fragment is the View side
 * of CloudFragmentContract, and CloudMainFGPresenter, created in initView, drives loading,
 * playback, recording and deletion, calling back here to switch child fragments, rotate, show
 * dialogs and update the player UI. showSubFragment picks a child by service type and orientation,
 * wires it to the shared presenters, binds its play-state view to the single player, and
 * switchFragment hides the previous child. initView must run before initData, because initData
 * uses the presenter that initView creates. Results from the cloud settings and service pages
 * trigger a reload of the cloud service info.
 */
package com.peldelia.libhilinkwork.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.activity.AlbumActivity;
import com.peldelia.libhilinkwork.activity.CloudServiceSetActivity;
import com.peldelia.libhilinkwork.activity.WebPageActivity;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.contract.CloudFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.CloudFragmentContract;
import com.peldelia.libhilinkwork.contract.CloudFreeFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.CloudVipFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.KeepHouseHistoryContract;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.presenter.CloudFreeBasePresenter;
import com.peldelia.libhilinkwork.presenter.CloudMainFGPresenter;
import com.peldelia.libhilinkwork.presenter.CloudVipBasePresenter;
import com.peldelia.libhilinkwork.utils.NetStateUtils;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.CloudLoadStateView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.cloudplayer.CloudPlayStateView;
import com.peldelia.libhilinkwork.widget.cloudplayer.GwVideoView;
import com.peldelia.libhilinkwork.widget.cloudplayer.OnVideoPlayerTouchListener;
import com.peldelia.libhilinkwork.widget.cloudplayer.VideoPlayListener;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.DeleteCloudEventDialog;
import com.peldelia.libhilinkwork.widget.dialog.LoadingDialog;
import com.peldelia.liblog.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 云视频入口
 */
public class CloudMainFragment extends BaseFragment implements CloudFragmentContract.View<CloudFragmentContract.Presenter> {
    private static final String TAG = "CloudMainFragment";
    /**
     * Request code for the cloud settings page; a result carrying this code or
     * CLOUD_SERVICE_REQUEST_CODE makes both result callbacks reload the cloud service info.
     */
    public static final int CLOUD_SETTING_REQUEST_CODE = 1;
    public static final int CLOUD_SERVICE_REQUEST_CODE = 2;
    /**
     * Created only in initView and only when still null, so it outlives view recreation; onResume,
     * onHiddenChanged and onBackPressed check it for null.
     */
    private CloudFragmentContract.Presenter mContentPresenter;
    /**
     * Released and cleared in onDestroyView.
     */
    private Unbinder mViewBinder;
    /**
     * Set only when the host activity implements KeepHouseHistoryContract.View, otherwise stays
     * null; it is given to the presenter and used by switchScreenOriention to rotate the activity.
     */
    private KeepHouseHistoryContract.View activityView = null;
    @BindView(R2.id.cloud_video_player)
    GwVideoView cloudVideoPlayer;//云视频播放界面
    /**
     * True from onResume until onPause, and also follows hide and show through onHiddenChanged;
     * read through viewIsVisible.
     */
    private boolean cloudViewIsVisible = false;//云视频界面是否在前台
    /**
     * The same object the player holds as its layout params, rewritten by updateVideoLayoutParams
     * on each orientation change.
     */
    private RelativeLayout.LayoutParams mVideoPlayerLayoutParams;//视频播放器布局参数
    @BindView(R2.id.fl_loading_view)
    CloudLoadStateView mLlLoadStateView;
    /**
     * The dialogs below are each built on first use and then reused, with only their listeners or
     * data refreshed.
     */
    private ConfirmOrCancelDialog lookMaxVideoDaysHintDialog;//达到当前云服务可回看最大天数提示框
    private LoadingDialog mLoadingDialog;//删除等待框
    private ConfirmOrCancelDialog mStopRecordDialog;//暂停录制
    private DeleteCloudEventDialog deleteCloudEventDialog;//删除事件弹框
    private ConfirmOrCancelDialog confirmDeleteDialog;//确认删除弹框
    /**
     * The four child fragments are created on first need in showSubFragment and kept, so switching
     * orientation or service type reuses the same instances.
     */
    private BaseCloudFragment mVipPortFragment;//vip竖屏界面
    private BaseCloudFragment mFreePortFragment;//免费竖屏界面
    private BaseCloudFragment mVipLandFragment;//vip横屏界面
    private BaseCloudFragment mFreeLandFragment;//免费横屏界面
    /**
     * One presenter per service tier, shared by the portrait and landscape fragments of that tier;
     * each is created on the first showSubFragment for its tier and told about view destruction in
     * onDestroyView.
     */
    private CloudFreeFragmentBaseContract.Presenter mBaseFreePresenter;
    private CloudVipFragmentBaseContract.Presenter mBaseVipPresenter;

    /**
     * vip、免费瀑布流界面，横屏/竖屏不共用
     */
    private BaseCloudFragment currentFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_fragment_cloud_main_layout;
    }

    @Override
    protected void initView(View convertView) {
        // Binding must happen first: updateVideoLayoutParams and the listener calls below use the
        // bound player and load-state views.
        mViewBinder = ButterKnife.bind(this, convertView);
        if (getActivity() instanceof KeepHouseHistoryContract.View) {//获取宿主Activity
            activityView = (KeepHouseHistoryContract.View) getActivity();
        }
        if (this.mContentPresenter == null) {
            this.mContentPresenter = new CloudMainFGPresenter(this.getContext(), this, activityView);
        }
        // Sizes the player for the orientation the presenter currently reports.
        updateVideoLayoutParams();
        mLlLoadStateView.setStateListener(loadStateListener);
        // The load-state view's open action leads to the cloud settings page.
        mLlLoadStateView.setOnCloudOpenListener(this::goToCloudSetting);
    }


    @Override
    protected void initData() {
        // The optional "default_start_play_event" extra becomes the presenter's default event;
        // when it is missing, null is passed so no earlier default stays in place.
        if (getActivity().getIntent() != null) {
            Serializable defaultPlayEvent = getActivity().getIntent().getSerializableExtra("default_start_play_event");
            if (defaultPlayEvent != null) {
                this.mContentPresenter.setDefaultPlayEvent((DeviceEventMsgEntity) defaultPlayEvent);
            } else {
                this.mContentPresenter.setDefaultPlayEvent(null);
            }
        }
        mContentPresenter.loadData();
    }

    /**
     * Shows target inside fragment_container and hides the current child; returns the commit
     * result, or 0 without committing when target is already current and visible. Callers in this
     * class ignore the value.
     */
    private int switchFragment(BaseCloudFragment target) {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment not yet attached is added under its class name as tag, after hiding the
        // current child if there is one.
        if (!target.isAdded() && target.getFragmentManager() == null) {
            if (this.currentFragment != null) {
                fragmentTransaction.hide(this.currentFragment);
            }

            fragmentTransaction.add(R.id.fragment_container, target,
                    target.getClass().getName());
        } else {
            if (this.currentFragment == target && !this.currentFragment.isHidden()) {
                LogUtils.i(TAG, "current fragment is showing");
                return 0;
            }

            // Already attached: the current child is hidden and target shown in the same
            // transaction.
            fragmentTransaction.hide(this.currentFragment).show(target);
        }

        // currentFragment is updated before the transaction runs, so calls made right after this
        // see the new target.
        this.currentFragment = target;
        return fragmentTransaction.commit();
    }

    @Override
    public void removeCurrentSubFragment() {
        LogUtils.i(TAG, "removeCurrentSubFragment");
        if (currentFragment == null) {
            LogUtils.i(TAG, "null == currentFragment");
            return;
        }
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LogUtils.i(TAG, "current fragment is added:" + currentFragment.isAdded());
        if (currentFragment.isAdded()) {
            fragmentTransaction.hide(currentFragment).commit();
        }
        cloudVideoPlayer.setPlayStateView(null);
    }

    @Override
    public boolean viewIsVisible() {
        return cloudViewIsVisible;
    }

    @Override
    public void seekTo(long position) {
        cloudVideoPlayer.videoSeekTo(position);
    }

    @Override
    public void setPlayerTouchListener(OnVideoPlayerTouchListener touchListener) {
        if (cloudVideoPlayer != null) {
            cloudVideoPlayer.setOnVideoPlayerTouchListener(touchListener);
        }
    }

    @Override
    public void showConfirmDeleteDialog(DeviceEventMsgEntity entity) {
        // Only the dialog is cached; the listener is replaced on every call so confirming deletes
        // the entity of this call, not of the first one.
        if (confirmDeleteDialog == null) {
            confirmDeleteDialog = new ConfirmOrCancelDialog(getContext(), getString(R.string.confirm_delete_selected_cloud_event));
            confirmDeleteDialog.setContentGravity(Gravity.CENTER);
        }
        confirmDeleteDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftClick(View view) {
            }

            @Override
            public void onRightClick(View view) {
                // The presenter deletes lists, so the single entity is wrapped in a one-element
                // list.
                List<DeviceEventMsgEntity> list = new ArrayList<>();
                list.add(entity);
                mContentPresenter.executeDeleteEvent(list);
            }
        });
        // A dialog already on screen is dismissed and shown again with the new listener.
        if (confirmDeleteDialog.isShowing()) {
            confirmDeleteDialog.dismiss();
        }
        confirmDeleteDialog.showDialg();
    }

    @Override
    public void onPause() {
        super.onPause();
        cloudViewIsVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        cloudViewIsVisible = true;

        //处理视频页面加载loading状态
        if(mContentPresenter != null && !mContentPresenter.isOneDayFreeMode()){
            if(cloudVideoPlayer != null && cloudVideoPlayer.getPlayStateView() !=null){
                //暂停时，播放器状态为暂停，则启动播放
                if(4 == mContentPresenter.getPlayStateBeforeFragmentPause()){
                    playVideo();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        cloudViewIsVisible = !isHidden;
        if (mContentPresenter != null) {
            mContentPresenter.onFragmentHide(isHidden);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewBinder != null) {
            mViewBinder.unbind();
            mViewBinder = null;
        }
        if (mBaseVipPresenter != null) {
            mBaseVipPresenter.onViewDestroy();
        }
        if (mBaseFreePresenter != null) {
            mBaseFreePresenter.onViewDestroy();
        }
    }

    /**
     * 进入瀑布流界面
     */
    @Override
    public void showSubFragment(String serviceType) {
        BaseCloudFragment targetFragment;
        LogUtils.i(TAG,"showSubFragment,serviceType:"+serviceType);
        if ("1".equals(serviceType)) {
            if (mBaseFreePresenter == null) {
                mBaseFreePresenter = new CloudFreeBasePresenter(this.getContext(), mContentPresenter, this);
            }
            if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == mContentPresenter.getCurrentScreenOrientation()) {
                if (mFreePortFragment == null) {
                    mFreePortFragment = new PortFreeCloudFragment();
                }
                targetFragment = mFreePortFragment;
            } else {
                if (mFreeLandFragment == null) {
                    mFreeLandFragment = new LandFreeCloudFragment();
                }
                targetFragment = mFreeLandFragment;
            }
            // Links both ways: the fragment receives the tier presenter and the presenter's
            // content view becomes this fragment, so the presenter always drives the fragment
            // shown last for its tier.
            if (targetFragment instanceof CloudFreeFragmentBaseContract.View) {
                CloudFreeFragmentBaseContract.View fragmentContract = (CloudFreeFragmentBaseContract.View) targetFragment;
                fragmentContract.setBaseFreePresenter(mBaseFreePresenter);
                mBaseFreePresenter.setContentView(fragmentContract);
            }
        } else {
            if (mBaseVipPresenter == null) {
                mBaseVipPresenter = new CloudVipBasePresenter(this.getContext(), mContentPresenter, this);
            }
            if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == mContentPresenter.getCurrentScreenOrientation()) {
                if (mVipPortFragment == null) {
                    mVipPortFragment = new PortVipCloudFragment();
                }
                targetFragment = mVipPortFragment;
            } else {
                if (mVipLandFragment == null) {
                    mVipLandFragment = new LandVipCloudFragment();
                }
                targetFragment = mVipLandFragment;
            }
            if (targetFragment instanceof CloudVipFragmentBaseContract.View) {
                CloudVipFragmentBaseContract.View fragmentContract = (CloudVipFragmentBaseContract.View) targetFragment;
                fragmentContract.setBaseVipPresenter(mBaseVipPresenter);
                mBaseVipPresenter.setContentView(fragmentContract);
            }
        }

        // When the target has no state view, the player keeps whatever state view it was bound to
        // before.
        if (targetFragment.getCloudPlayerStateView() != null) {
            //绑定视频播放状态UI和播放器
            setPlayerStateView(targetFragment.getCloudPlayerStateView());
        }
        targetFragment.setParentFragmentView(this);
        targetFragment.setParentPresenter(mContentPresenter);
        // Must run before switchFragment, which overwrites currentFragment; this way the new
        // fragment copies from the one being left, such as the portrait fragment when rotating to
        // landscape.
        if (currentFragment != null) {
            targetFragment.copyInfoFromOtherFragment(currentFragment);
        }
        switchFragment(targetFragment);
    }

    @Override
    public void setPlayerStateView(CloudPlayStateView stateView) {
        cloudVideoPlayer.setPlayStateView(stateView);
    }

    @Override
    public void setPlayerStateViewState(int state, int errorCode) {
        LogUtils.i(TAG, "setPlayerStateViewState stateViewState:" + state + "; errorCode:" + errorCode);
        if (currentFragment != null) {
            if (currentFragment.getCloudPlayerStateView() != null) {
                this.currentFragment.getCloudPlayerStateView().changePlayState(state, errorCode);
            }
        }
    }

    @Override
    public void switchScreenOriention(int targetOriention) {
        if (targetOriention == mContentPresenter.getCurrentScreenOrientation()) {
            LogUtils.i(TAG, "current oriention == need setting");
            return;
        }
        switch (targetOriention) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: {
                LogUtils.i(TAG, "switchScreenOriention ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:" + targetOriention);
                activityView.setScreenOriention(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mContentPresenter.setCurrentScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mLlLoadStateView.setVisibility(View.GONE);
                break;
            }
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT: {
                LogUtils.i(TAG, "switchScreenOriention ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:" + targetOriention);
                activityView.setScreenOriention(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mContentPresenter.setCurrentScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mLlLoadStateView.setVisibility(View.VISIBLE);
                break;
            }
        }
        // Resizing first and then re-running showSubFragment with the presenter's service type
        // brings up the child built for the new orientation.
        updateVideoLayoutParams();//更新布局
        showSubFragment(mContentPresenter.getServiceType());
    }

    @Override
    public ViewGroup.LayoutParams getVideoPlayerLayoutParams() {
        return mVideoPlayerLayoutParams;
    }

    @Override
    public void setLoadStateViewState(int state) {
        mLlLoadStateView.setLoadState(state);
    }

    @Override
    public CloudFragmentBaseContract.View getCurrentSubFragment() {
        return currentFragment;
    }

    /************************************播放相关***********************************/
    @Override
    public void setPlayerUrl(String hlsUrl) {
        if (cloudVideoPlayer != null) {
            cloudVideoPlayer.setVideoPath(hlsUrl);
        }
    }

    @Override
    public void playVideo() {
        if (cloudVideoPlayer != null) {
            cloudVideoPlayer.start();
        }
    }

    @Override
    public void pauseVideo() {
        /************************************暂停录制***********************************/
        if (mBaseVipPresenter != null) {
            if (mBaseVipPresenter.isRecording()) {
                mBaseVipPresenter.stopRecord(false);
            }
        }
        /************************************暂停录制***********************************/
        if (cloudVideoPlayer != null) {
            cloudVideoPlayer.pause();
        }
    }

    @Override
    public void stopVideo() {
        /************************************暂停录制***********************************/
        if (mBaseVipPresenter != null) {
            if (mBaseVipPresenter.isRecording()) {
                mBaseVipPresenter.stopRecord(false);
            }
        }
        /************************************暂停录制***********************************/
        if (cloudVideoPlayer != null) {
            cloudVideoPlayer.stopPlayback();
        }
    }

    @Override
    public void setVideoPlayListener(VideoPlayListener listener) {
        if (cloudVideoPlayer != null) {
            cloudVideoPlayer.setVideoPlayListener(new VideoPlayListener() {
                @Override
                public void onStartPlay(long speedPerSecond) {
                    listener.onStartPlay(speedPerSecond);

                }

                @Override
                public void onVideoRendering() {
                    listener.onVideoRendering();
                    //视频第一帧渲染出来，获取当前APP的音频功能是否启动
                    boolean isMute = SharedPreferencesManager.getInstance().getVoiceMute(PluginManager.getInstance().getAppContext());
                    mContentPresenter.setVideoMute(isMute);
                }

                @Override
                public void onAudioRendering() {
                    listener.onAudioRendering();
                }

                @Override
                public void updateVideoPosition(long startTime, long endTime, long curPlayTime, long curPlayDuration) {
                    listener.updateVideoPosition(startTime, endTime, curPlayTime, curPlayDuration);

                }

                @Override
                public void onPlayComplete(long newPlayBeginTime) {
                    listener.onPlayComplete(newPlayBeginTime);
                }

                @Override
                public void onPlayError(int newSt, int newEc) {
                    listener.onPlayError(newSt, newEc);
                }
            });
        }
    }

    /**
     * 更新视频播放器布局参数
     */
    private void updateVideoLayoutParams() {
        mVideoPlayerLayoutParams = (RelativeLayout.LayoutParams) cloudVideoPlayer.getLayoutParams();
        if (mContentPresenter.getCurrentScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏
            mVideoPlayerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mVideoPlayerLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {//竖屏
            mVideoPlayerLayoutParams.width = PluginManager.SCREENWIGHT;
            mVideoPlayerLayoutParams.height = PluginManager.SCREENWIGHT * 9 / 16;
        }
        cloudVideoPlayer.setLayoutParams(mVideoPlayerLayoutParams);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (cloudVideoPlayer != null) {
            cloudVideoPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * 检查是否有外部存储写权限
     */
    @Override
    public int checkPermissionSavingFile(BaseActivity.SavingFileListener savingFileListener, int requestCode) {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            return baseActivity.checkPermissionSavingFile(savingFileListener, requestCode);
        }

        return 10;
    }

    /**
     * 视频播放过程中截图
     *
     * @param fileName 文件绝对路径
     * @return true-截取成功；false-截取失败
     */
    @Override
    public boolean videoScreenShot(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        Bitmap bitmap = cloudVideoPlayer.shotVideoPicture();
        if (null == bitmap) {
            return false;
        }
        return Utils.saveBitmap(bitmap, fileName);
    }

    /**
     * 开始录制
     *
     * @param filePath 保存路径
     * @param fileName 保存文件名称
     */
    @Override
    public boolean startRecord(String filePath, String fileName) {
        // Returns the player's own result for starting a recording into filePath/fileName.
        return cloudVideoPlayer.startRecording(filePath, fileName);
    }

    /**
     * 停止录制
     */
    @Override
    public boolean stopRecord() {
        if (cloudVideoPlayer != null) {
            if (cloudVideoPlayer.isRecording()) {
                if (mStopRecordDialog != null) {
                    if (mStopRecordDialog.isShowing()) {
                        mStopRecordDialog.dismiss();
                    }
                }
                return cloudVideoPlayer.stopRecording();
            }
        }
        return false;
    }

    /**
     * 是否正在录制
     *
     * @return true-正在录制；false-停止录制
     */
    @Override
    public boolean isRecording() {
        if (mBaseVipPresenter != null) {
            return mBaseVipPresenter.isRecording();
        }
        return false;
    }


    @Override
    public void showSharePopWindow(String picName, AlbumPictureBean.RecordFileType recordFileType) {
        if (currentFragment != null) {
            currentFragment.showSharePopWindow(picName, recordFileType, clickListener);
        }
    }

    /**
     * One shared instance, also handed out by getShareViewClickListener.
     */
    private SharePictureView.onMenuItemClickListener clickListener = new SharePictureView.onMenuItemClickListener() {
        @Override
        public void onPictueClick(String name) {
            // Opening the album during a VIP recording first asks the user; confirming stops the
            // recording inside showStopConversationDialog and then opens the album, cancelling
            // does nothing.
            if (mBaseVipPresenter != null) {
                if (mBaseVipPresenter.isRecording()) {
                    showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                        @Override
                        public void onLeftClick(View view) {

                        }

                        @Override
                        public void onRightClick(View view) {
                            goToAlbum();
                        }
                    });
                } else {
                    goToAlbum();
                }
            } else {
                goToAlbum();
            }
        }

        @Override
        public void onShareClick(String name) {
            // Names ending in ".mp4" are shared as video; everything else, including null or empty
            // names, is shared as a picture.
            if (!TextUtils.isEmpty(name) && name.endsWith(".mp4")) {
                Utils.toShare(getActivity(), Constants.ShareType.SHARE_VIDEO, name);
            } else {
                Utils.toShare(getActivity(), Constants.ShareType.SHARE_PICTURE, name);
            }
        }
    };

    @Override
    public KeepHouseHistoryContract.View getActivityView() {
        return activityView;
    }

    @Override
    public SharePictureView.onMenuItemClickListener getShareViewClickListener() {
        return clickListener;
    }

    /**
     * 跳转到云服务设置界面
     */
    private void goToCloudSetting() {
        // A detached fragment has no activity to start from, so the call is dropped.
        if (getActivity() == null) {
            return;
        }
        //跳转到云服务设置界面
        Intent intent = new Intent(getActivity(), CloudServiceSetActivity.class);
        // Started from the activity, so the result arrives with CLOUD_SETTING_REQUEST_CODE, the
        // code the result callbacks reload on.
        getActivity().startActivityForResult(intent, CLOUD_SETTING_REQUEST_CODE);
    }

    /**
     * 显示暂停录制弹框
     */
    @Override
    public void showStopConversationDialog(ConfirmOrCancelDialog.onClickListener listener) {
        if (mStopRecordDialog == null) {
            mStopRecordDialog = new ConfirmOrCancelDialog(getContext(), getString(R.string.confirm_record_leave_monitor), getString(R.string.no), getString(R.string.yes));
            mStopRecordDialog.setDialogBgColor(R.color.transparent);
        }
        mStopRecordDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftClick(View view) {
                if (mStopRecordDialog.isShowing()) {
                    mStopRecordDialog.dismiss();
                }
                if (listener != null) {
                    listener.onLeftClick(view);
                }
            }

            @Override
            public void onRightClick(View view) {
                if (mStopRecordDialog.isShowing()) {
                    mStopRecordDialog.dismiss();
                }
                //停止录制
                if (mBaseVipPresenter != null) {
                    mBaseVipPresenter.stopRecord(false);
                }
                if (listener != null) {
                    listener.onRightClick(view);
                }
            }
        });
        // A dialog already on screen is left as is, only its listener having been replaced.
        if (!mStopRecordDialog.isShowing()) {
            mStopRecordDialog.show();
        }
    }

    /**
     * 跳转到相册
     */
    private void goToAlbum() {
        // CLEAR_TOP brings an existing AlbumActivity in the task to the front and finishes the
        // activities above it instead of stacking a new one.
        Intent intent = new Intent(this.getActivity(), AlbumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    /**
     * 停止录制更新界面
     */
    @Override
    public void showStopRecordView() {
        // Only reaches the play-state view bound to the player; after removeCurrentSubFragment
        // none is bound and the event is dropped.
        if (cloudVideoPlayer.getPlayStateView() != null) {
            cloudVideoPlayer.getPlayStateView().onPlayerEventNotify(CloudPlayStateView.EVENT_ID_STOP_RECORDING);
        }
    }

    @Override
    public void updateRecordingTimer(long timer) {
        // Same rule as showStopRecordView: the timer value is dropped when no state view is bound.
        if (cloudVideoPlayer.getPlayStateView() != null) {
            cloudVideoPlayer.getPlayStateView().updateRecordingTimer(timer);
        }
    }

    @Override
    public void notifyPlayerEvent(int event, Bundle param) {
        // Passes any player event with its bundle to the bound state view; dropped when none is
        // bound.
        if (cloudVideoPlayer.getPlayStateView() != null) {
            cloudVideoPlayer.getPlayStateView().onPlayerEventNotify(event, param);
        }
    }

    @Override
    public boolean isPlayingVideo() {
        // False when there is no player.
        if (cloudVideoPlayer != null) {
            return cloudVideoPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 达到当前云服务可回看最大天数提示
     */
    @Override
    public void showTipMaxLookVideoDaysHint() {
        if (lookMaxVideoDaysHintDialog == null) {
            if (FList.getInstance().isFamily()) {//非管理员
                lookMaxVideoDaysHintDialog = new ConfirmOrCancelDialog(getMainContext(), getString(R.string.cloud_max_look_days_video_hints), "", getString(R.string.i_see));
                lookMaxVideoDaysHintDialog.hideLeftButton();
            } else {
                lookMaxVideoDaysHintDialog = new ConfirmOrCancelDialog(getMainContext(), getString(R.string.cloud_max_look_days_video_hints), getString(R.string.cancel), getString(R.string.go_look));
                lookMaxVideoDaysHintDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onLeftClick(View view) {

                    }

                    @Override
                    public void onRightClick(View view) {
                        goToBugCloudService(104);
                    }
                });
            }
            lookMaxVideoDaysHintDialog.setLetfTextColor(R.color.c_ff007dff);
            lookMaxVideoDaysHintDialog.setRightTextColor(R.color.c_ff007dff);
            lookMaxVideoDaysHintDialog.setContentGravity(Gravity.LEFT);
        }
        // A dialog already on screen is not shown a second time.
        if (!lookMaxVideoDaysHintDialog.isShowing()) {
            lookMaxVideoDaysHintDialog.showDialg();
        }
    }

    /**
     * 达到当前云服务可回看最大天数提示时，跳转到订购云服务服务
     */
    @Override
    public void goToBugCloudService(int requestCode) {
        Intent intent = new Intent(getActivity(), WebPageActivity.class);
        if (Utils.isReleaseServer(getActivity())) {
            intent.putExtra("webUrl", "https://cloudshop.vendor.example/index.html");
        } else {
            intent.putExtra("webUrl", "https://cloudshop-test.vendor.example:8443/index.html");
        }
        intent.putExtra("from_page", requestCode);
        intent.putExtra("title", getMainContext().getString(R.string.cloud_service_title));
        getActivity().startActivityForResult(intent, CLOUD_SERVICE_REQUEST_CODE);
    }

    /**
     * 页面加载状态
     */
    private CloudLoadStateView.CloudLoadStateListener loadStateListener = new CloudLoadStateView.CloudLoadStateListener() {
        @Override
        public void onReloadData() {
            // With no network the user gets a toast and no reload is attempted; any other network
            // type reloads through the presenter.
            if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getContext())) {
                showShortToast(R.string.hint_user_check_mobile_net);
                return;
            }
            mContentPresenter.loadData();//重新加载数据
        }
    };

    /**
     * 从Activity回调
     */
    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "onActivityForResult, requestCode:" + requestCode);
        if (CLOUD_SETTING_REQUEST_CODE == requestCode || CLOUD_SERVICE_REQUEST_CODE == requestCode) {
            mContentPresenter.reloadCloudServiceInfo();
        }
    }


    /**
     * 从Fragment回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "onActivityForResult, requestCode:" + requestCode);
        if (CLOUD_SETTING_REQUEST_CODE == requestCode || CLOUD_SERVICE_REQUEST_CODE == requestCode) {
            mContentPresenter.reloadCloudServiceInfo();
        }
    }

    /**
     * 拦截宿主Activity的回退事件 - 全屏处理
     */
    @Override
    public void onBackPressed() {
        if (mContentPresenter != null && mContentPresenter.getCurrentScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            switchScreenOriention(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void showDeleteEventDialog(List<DeviceEventMsgEntity> eventMsgEntityList, int selectedCount) {
        if (deleteCloudEventDialog == null) {
            deleteCloudEventDialog = new DeleteCloudEventDialog(getContext());
            deleteCloudEventDialog.setDeleteStateListener(eventMsgEntityList1 -> mContentPresenter.onDeleteEventSuccessful(eventMsgEntityList1));
        }
        if (deleteCloudEventDialog.isShowing()) {
            deleteCloudEventDialog.dismiss();
        }
        deleteCloudEventDialog.setEventListData(eventMsgEntityList, selectedCount);
        deleteCloudEventDialog.showDialog();
    }

    /***
     * 显示删除等待框
     */
    @Override
    public void showDeleteLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
            mLoadingDialog.setDialogBgColor(R.color.transparent);
            mLoadingDialog.setContentTxt(R.string.wait_delete);
            mLoadingDialog.setonTimeOutListener(new LoadingDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut(LoadingDialog dialog) {
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                }
            });
        }
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog.showDialg();
    }

    @Override
    public void closeDeleteLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    public void setSelectedDoubleSpeed(int doubleSpeed) {
        if (cloudVideoPlayer != null) {
            if (cloudVideoPlayer.getPlayStateView() != null) {
                cloudVideoPlayer.getPlayStateView().setSelectedDoubleSpeed(doubleSpeed);
            }
        }
    }

    @Override
    public int[] getVideoPlayerLocationInScreen() {
        int[] location = new int[2];
        cloudVideoPlayer.getLocationOnScreen(location);
        return location;
    }

    @Override
    public int getPlayState() {
        if (cloudVideoPlayer == null) {
            return -1;
        } else {
            return cloudVideoPlayer.getCurrentPlayerState();
        }
    }
}
