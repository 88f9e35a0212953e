/*
 * Runs the landscape full-screen control overlay for a standalone-mode video session. Button taps
 * go to a BaseCallContract presenter, and button states are redrawn from what that presenter
 * reports. initView binds the views, takes the presenter from the host activity when the base
 * class has none, and fills the clarity chooser from the device's supported definitions. Most view
 * callbacks return early unless the fragment is visible, and most interactions restart the
 * presenter's operate timer with 3. mIsShowFunBtn mirrors whether the function button panel is
 * shown.
 */
package com.peldelia.doorbell.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.StandaloneModeActivity;
import com.peldelia.doorbell.contract.BaseCallContract;
import com.peldelia.doorbell.contract.StandaloneModeContract;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.widget.DoorbellImageView;
import com.peldelia.doorbell.widget.SimpleChooseListView;
import com.peldelia.doorbell.widget.popwindow.ChoosePopWindow;
import com.peldelia.liblog.LogUtils;

public class StandaloneModeLandFragment extends BaseCallFragment implements StandaloneModeContract.View<StandaloneModeContract.Presenter> {

    private static final String TAG = "VideoMonitorLandFragment";

    @BindView(R.id.iv_exit_full_screen)
    ImageView mIvExitFullScreen;
    @BindView(R.id.iv_shotscreen)
    ImageView mIvShotScreen;
    @BindView(R.id.iv_mute)
    DoorbellImageView mIvMute;
    @BindView(R.id.iv_record_video)
    ImageView mIvRecordVideo;
    @BindView(R.id.tx_definition)
    TextView mTxDefinition;
    @BindView(R.id.fl_buttons)
    FrameLayout mFunctionButtons;
    @BindView(R.id.iv_land_shot_result)
    ImageView mIvLandShotResult;
    @BindView(R.id.ll_choose_clarity)
    SimpleChooseListView mChooseClarity;

    /**
     * Holds the ButterKnife binding made in initView; onDestroyView releases it, which nulls every
     * bound view field.
     */
    Unbinder unbinder;
    private Activity mActivity;

    /**
     * Starts true in initData, so showFunctionButtons() does nothing until hideFunctionButtons has
     * set it false; it must match the panel's real visibility because showFunctionButtons(boolean)
     * only touches the view when the value changes.
     */
    private boolean mIsShowFunBtn;

    private ChoosePopWindow mChooseAlarmPopWindow;
    private StandaloneModeContract.Presenter mStandalonePresenter;
    private BaseCallContract.Presenter mBasePresenter;
    /**
     * Layout params of the screenshot preview; showShotResult rewrites their height in place for
     * each new screenshot.
     */
    protected FrameLayout.LayoutParams mIvLandShotResultParams;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_standalone_mode_land;
    }

    @Override
    protected void initView(View view) {
        LogUtils.e(TAG, "initView");
        unbinder = ButterKnife.bind(this, view);

        mBasePresenter = getBasePresenter();
        // When the base class has no presenter, the host StandaloneModeActivity's presenter is
        // adopted and passed to setPresenter so later lookups see it.
        if (mBasePresenter == null) {
            LogUtils.e(TAG, "initView: mBasePresenter is null");
            if (getActivity() instanceof StandaloneModeActivity) {
                mBasePresenter = ((StandaloneModeActivity) getActivity()).getBasePresenter();
                setPresenter(mBasePresenter);
            }
            // Still no presenter: the host activity is finished, or the main activity is started
            // when there is no host, and the return skips the rest of setup, so the preview params
            // and clarity options stay unset.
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
        mIvLandShotResultParams = (FrameLayout.LayoutParams) mIvLandShotResult.getLayoutParams();

        // Both arrays are indexed by the same chooser position in onClosed, so the definition
        // value sent to the presenter and the label shown stay paired.
        int[] supportDefinitionArray = DeviceUtils.getSupportDefinitionArray(mBasePresenter.getDevice());
        int[] supportDefinitionTextArray = DeviceUtils.getSupportDefinitionTextArray(supportDefinitionArray);
        mChooseClarity.setOptions(supportDefinitionTextArray);
        mChooseClarity.setOnPopWindowCloseListener(new SimpleChooseListView.OnPopWindowCloseListener() {
            @Override
            public void onClosed(int selectedPosition, String selectedText) {
                // definitionClicked also hides the chooser; the label is set right away and does
                // not wait for onDefinitionChanged.
                definitionClicked(supportDefinitionArray[selectedPosition]);
                mTxDefinition.setText(supportDefinitionTextArray[selectedPosition]);
            }
        });
    }

    @Override
    protected void initData() {
        mIsShowFunBtn = true;
    }

    @Override
    public void onResume() {
        LogUtils.e(TAG, "onResume isHidden " + isHidden());
        super.onResume();
        // mBasePresenter can still be null here when initView returned early.
        if (!isHidden() && mBasePresenter != null) {
            updateUi();
            // Each refresh restarts the presenter's operate timer with the same argument 3 used
            // throughout this class.
            mBasePresenter.initOperateTimer(3);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.e(TAG, "onHiddenChanged " + hidden);
        super.onHiddenChanged(hidden);
        // The visibility-guarded callbacks below drop updates while hidden, so state is re-read
        // from the presenter on becoming visible again.
        if (!hidden) {
            updateUi();
            mBasePresenter.initOperateTimer(3);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onDestroyView() {
        // The pop window is dismissed before unbinding so it is not left showing after the view is
        // gone.
        if (mChooseAlarmPopWindow != null && mChooseAlarmPopWindow.isShowing()) {
            mChooseAlarmPopWindow.dismiss();
        }
        mChooseAlarmPopWindow = null;
        // After this the bound view fields are null and the click listeners are detached.
        unbinder.unbind();
        super.onDestroyView();
    }

    private void updateUi() {
        if (mBasePresenter == null) {
            return;
        }
        final boolean isConnected = mBasePresenter.isConnected();
        // Controls are enabled only once connected and the first frame has arrived; connected with
        // no frame yet leaves record, mute, definition and screenshot disabled, while their
        // selected states still follow the presenter.
        final boolean canOperate = isConnected && mBasePresenter.hasFirstFrame();
        mIvRecordVideo.setSelected(mBasePresenter.isRecordingVideo());
        mIvRecordVideo.setEnabled(canOperate);

        mIvMute.setSelected(mBasePresenter.isMuted());
        // Mute needs the presenter's isMuteChangeEnable as well.
        mIvMute.setEnabled(canOperate && mBasePresenter.isMuteChangeEnable());
        int definition = mBasePresenter.getDefinition();
        mTxDefinition.setEnabled(canOperate);
        // Definition codes 8, 7, 5 and 6 each map to a label resource; any other value leaves the
        // previous text in place. onDefinitionChanged uses the same mapping.
        if (definition == 8) {

            mTxDefinition.setText(R.string.very_high_quality);
        } else if (definition == 7) {

            mTxDefinition.setText(R.string.high_definition);
        } else if (definition == 5) {

            mTxDefinition.setText(R.string.south_dakota);
        } else if (definition == 6) {

            mTxDefinition.setText(R.string.smooth);
        }
        mIvShotScreen.setEnabled(canOperate);
    }

    /**
     * 切换清晰度选择框的显示。录像中提示无法切换，仅在已连接时切换显示。
     */
    private void showChooseClarityView() {
        // A toast is shown and the method returns only when there is a host activity; with
        // getActivity() null it goes on to the connection check.
        if (mBasePresenter.isRecordingVideo()) {
            if (getActivity() != null) {
                mBasePresenter.showToast(getActivity(), R.string.cant_switch_due_to_recording, 2);
                return;
            }
        }

        final boolean isConnected = mBasePresenter.isConnected();
        if (isConnected) {
            mIvLandShotResult.setVisibility(View.GONE);
            // Toggles between VISIBLE and GONE, so a first tap opens the chooser and a second tap
            // closes it; the screenshot preview is hidden first.
            mChooseClarity.setVisibility(mChooseClarity.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void hideChooseClarityView() {
        mChooseClarity.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_shotscreen, R.id.iv_mute, R.id.iv_record_video, R.id.tx_definition, R.id.iv_exit_full_screen, R.id.iv_land_shot_result})
    public void onViewClicked(View v) {
        // The tapped view's selected state is flipped before dispatch, so result is the newly
        // requested state for mute and record; the other cases ignore it.
        v.setSelected(!v.isSelected());
        boolean result = v.isSelected();
        switch (v.getId()) {
            case R.id.iv_mute:
                muteClicked(result);
                break;
            case R.id.iv_shotscreen:
                shotScreenClicked();
                break;
            case R.id.iv_record_video:
                recordVideoClicked(result);
                break;
            case R.id.tx_definition:
                showChooseClarityView();
                break;
            case R.id.iv_exit_full_screen:
                exitFullScreenClicked();
                break;
            case R.id.iv_land_shot_result:
                mIvLandShotResult.setVisibility(View.GONE);
                mBasePresenter.openScreenShotFile();
                break;
            default:
                showFunctionButtons();
                break;
        }
        // Every tap restarts the operate timer after its action.
        mBasePresenter.initOperateTimer(3);
    }

    /**
     * 点击截屏
     */
    private void shotScreenClicked() {

        mBasePresenter.shotScreenClicked();
    }

    /**
     * 点击清晰度
     */
    private void definitionClicked(int definition) {
        mBasePresenter.definitionClicked(definition);
        hideChooseClarityView();
    }

    /**
     * 点击静音
     */
    private void muteClicked(boolean result) {
        mBasePresenter.muteClicked(result);
    }

    /**
     * 点击录像
     */
    private void recordVideoClicked(boolean recordVideo) {
        // Stopping a recording whose time is below 4 takes the toast path: for 3 the presenter
        // gets recordVideoClicked(false, true), for 4 the normal stop with false as the second
        // argument.
        if (!recordVideo) {
            int recordingTime = mBasePresenter.getRecordingTime();
            if (recordingTime < 4) {
                mBasePresenter.showToast(getActivity(), R.string.need_record_more_than_3sec, 2);
                mBasePresenter.recordVideoClicked(false, true);
                return;
            }
        }
        mBasePresenter.recordVideoClicked(recordVideo, false);
    }


    @Override
    public void showFunctionButtons() {
        // Public entry only acts when the panel is currently hidden.
        if (!mIsShowFunBtn) {
            showFunctionButtons(true);
        }
    }

    private void showFunctionButtons(boolean show) {
        if (mIsShowFunBtn != show) {
            mIsShowFunBtn = show;
            mFunctionButtons.setVisibility(mIsShowFunBtn ? View.VISIBLE : View.GONE);
            // Showing the panel re-syncs button states and restarts the timer; hiding does
            // neither.
            if (mIsShowFunBtn) {
                updateUi();
                mBasePresenter.initOperateTimer(3);
            }
        }
    }

    @Override
    public void showShotResult(final String fileUrl) {
        final int videoHeight = mBasePresenter.getVideoHeight();
        final int videoWidth = mBasePresenter.getVideoWidth();
        // Height follows the video's aspect ratio at the preview's fixed width: width 320 with a
        // 1920x1080 video gives 320 * 1080 / 1920 = 180, multiplied before dividing so integer
        // division keeps precision.
        int newHeight = mIvLandShotResultParams.width * videoHeight / videoWidth;
        mIvLandShotResultParams.height = newHeight;
        mIvLandShotResult.setVisibility(View.VISIBLE);

        // Disk and memory caches are both skipped so each screenshot is read fresh from fileUrl,
        // even if a later shot reuses the same path.
        RequestOptions userOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(StandaloneModeLandFragment.this).load(fileUrl)
                .apply(userOptions).into(mIvLandShotResult);
        mBasePresenter.initOperateTimer(3);
    }

    @Override
    public void setStandalonePresenter(StandaloneModeContract.Presenter standalonePresenter) {
        this.mStandalonePresenter = standalonePresenter;
    }

    @Override
    public void showConnectStatus(int status) {
        // Hidden fragment skips the repaint; onHiddenChanged and onResume re-sync later.
        if (!isVisible()) return;
        updateUi();
    }

    @Override
    public void onDeviceBatteryChanged() {

    }

    @Override
    public void onDefinitionChanged(int definition) {
        if (!isVisible()) return;
        if (definition == 8) {

            mTxDefinition.setText(R.string.very_high_quality);
        } else if (definition == 7) {

            mTxDefinition.setText(R.string.high_definition);
        } else if (definition == 5) {

            mTxDefinition.setText(R.string.south_dakota);
        } else if (definition == 6) {

            mTxDefinition.setText(R.string.smooth);
        }
    }

    @Override
    public void showMuteStatus(boolean mute) {
        if (!isVisible()) return;
        // Selected state comes from the presenter, not the argument; the button is enabled only
        // when mute is true and the presenter is connected.
        mIvMute.setSelected(mBasePresenter.isMuted());
        mIvMute.setEnabled(mute ? mBasePresenter.isConnected() : false);
    }

    @Override
    public void onMediaVolumeChanged(boolean isSound) {
        if (!isVisible()) return;
        // Here the selected state follows the isSound argument directly.
        mIvMute.setSelected(isSound);
    }

    @Override
    public void hideFunctionButtons() {
        if (!isVisible()) return;
        // Hiding skips updateUi, which runs again only when the panel is shown.
        showFunctionButtons(false);
        mIvLandShotResult.setVisibility(View.GONE);
    }

}
