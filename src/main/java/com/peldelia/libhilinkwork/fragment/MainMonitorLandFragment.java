/*
 * Drives the landscape, full-screen overlay of a live device monitor. It binds the overlay's
 * controls with ButterKnife and forwards the user's actions to the base presenter supplied by
 * BaseCallFragment: rotation, recording, screenshots, mute, talk, definition, settings and small
 * window. It then redraws its controls from that presenter's state in updateUi. The presenter
 * calls back through the LandFragmentContract.View methods, and many of those return early unless
 * the fragment is visible. initView must obtain the base presenter before anything else works;
 * without it, the fragment removes itself. The overlay's show/hide state lives in mIsShowFunBtn
 * and is guarded by mIsRotating, and most actions restart the presenter's operate timer with the
 * value 3.
 */
package com.peldelia.libhilinkwork.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.activity.AlbumActivity;
import com.peldelia.libhilinkwork.activity.DeviceSetActivity;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.contract.BaseCallContract;
import com.peldelia.libhilinkwork.contract.LandFragmentContract;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.MultiScreenDeviceInfo;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.presenter.LandFragmentPresenter;
import com.peldelia.libhilinkwork.utils.DeviceUtils;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.DirectionControlView;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.libhilinkwork.widget.OpenSpeakGuideView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

/**
 * Works through two presenters. The base presenter from getBasePresenter carries nearly every
 * call. The LandFragmentPresenter created in initView is only handed out through
 * getLandFragmentPresenter.
 */
public class MainMonitorLandFragment extends BaseCallFragment implements LandFragmentContract.View<LandFragmentContract.Presenter> {


    private static final String TAG = "MainMonitorLandFragment";

    /**
     * Direction pad whose long presses become rotateDevice calls on the base presenter; its
     * visibility follows the selected state of mIvHideDirectionView.
     */
    @BindView(R2.id.direction_control_view)
    DirectionControlView mDirectionControlView;
    @BindView(R2.id.iv_record_video)
    ImageView mIvRecordVideo;
    @BindView(R2.id.iv_open_speaker)
    ImageView mIvSpeaker;
    @BindView(R2.id.iv_shotscreen)
    ImageView mIvShotScreen;
    @BindView(R2.id.iv_mute)
    ImageView mIvDeviceVoice;
    /**
     * Central area shown and hidden together with the title bar, tools row and direction pad in
     * showFunctionButtons(boolean).
     */
    @BindView(R2.id.rl_land_center_layout)
    RelativeLayout mRlLandCenterLayout;
    @BindView(R2.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R2.id.tx_definition)
    TextView mTxDefinition;                         // 画质切换按钮
    @BindView(R2.id.ll_choose_clarity)
    LinearLayout mLlChooseClarity;                  // 画质切换视图
    @BindView(R2.id.iv_setting)
    ImageView mIvSetting;                           // 设置按钮
    @BindView(R2.id.tv_title)
    TextView mTxTitle;                              // 标题
    @BindView(R2.id.tv_watch_amount)
    TextView mTvWatchAmount;                        // 多人观看
    @BindView(R2.id.ll_video_tools_view)
    LinearLayout mLLVideoToolsView;                 // 横屏下的录像、截屏、静音
    @BindView(R2.id.iv_close_speaker)
    ImageView mIvEndSpeaker;                        // 结束对讲按钮
    @BindView(R2.id.tv_net_speed)
    TextView mTvNetSpeed;                           //网络速度
    @BindView(R2.id.share_picture_view)
    SharePictureView mSharePictureView;
    /**
     * Container that hosts the speak guide view added in showOpenSpeakGuide.
     */
    @BindView(R2.id.fl_function_buttons)
    RelativeLayout mFunctionButtons;
    @BindView(R2.id.tv_multi_title)
    TextView mTvMultiTitle;
    /**
     * Shown instead of both talk buttons while the presenter reports speaker status 2.
     */
    @BindView(R2.id.ll_opening_speaker)
    LinearLayout mLLOpeningSpeaker;
    @BindView(R2.id.tx_high_definition)
    TextView mTxHighDefinition;                     // 高清
    /**
     * Its selected state decides whether the direction pad is shown; showDirectionControl keeps
     * the two in step.
     */
    @BindView(R2.id.iv_hide_direction_view)
    ImageView mIvHideDirectionView;
    @BindView(R2.id.tx_south_dakota)
    TextView mTxSouthDakota;
    @BindView(R2.id.tx_smooth)
    TextView mTxSmooth;
    /**
     * Shown only when the base presenter reports small window support; a tap asks the presenter to
     * start its floating service.
     */
    @BindView(R2.id.iv_go_to_small_window)
    DoorbellImageView mIvGoToSmallWindow;

    /**
     * Set in onAttach; the rest of the class uses getActivity() instead.
     */
    private Activity mActivity;
    /**
     * Null only when initView found no base presenter and removed the fragment; onResume and
     * updateUi return early in that case.
     */
    private BaseCallContract.Presenter mBasePresenter;
    /**
     * Created in initView with this fragment as its view.
     */
    private LandFragmentContract.Presenter mMonitorPresenter;

    /**
     * Whether the overlay controls are shown: initData sets it to true, and only
     * showFunctionButtons(boolean) changes it, together with the four views' visibility.
     */
    private boolean mIsShowFunBtn;
    /**
     * Result of ButterKnife.bind in initView, released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * True from a direction long press until its release; while set, requests to hide the overlay
     * are refused.
     */
    private boolean mIsRotating;
    /**
     * Loaded in initView, then cancelled and dropped in onDestroyView.
     */
    private Animation mRotateAnimation;
    /**
     * Created on the first showOpenSpeakGuide call and reused afterwards.
     */
    private OpenSpeakGuideView mOpenSpeakGuideView;


    @Override
    protected int setLayoutId() {
        return R.layout.plugin_fragment_video_monitor_land;
    }

    @Override
    protected void initView(View view) {
        LogUtils.i(TAG, "main land fragemnt initView");
        // Binding has to come first, because every @BindView field stays null until this call.
        unbinder = ButterKnife.bind(this, view);
        mBasePresenter = getBasePresenter();
        // Without the base presenter nothing here can work. The fragment removes itself with a
        // transaction and returns before the presenters, animation and pad listener are set up.
        if (null == mBasePresenter) {
            LogUtils.e(TAG, "initView happen exception:base presenter is null");
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            return;
        }
        mMonitorPresenter = new LandFragmentPresenter(this, getContext());
        mRotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.plugin_rotate_opening_speaker);

        // Brings the direction pad in line with the hide button's selected state as the layout
        // delivers it.
        showDirectionControl(mIvHideDirectionView.isSelected());
        mDirectionControlView.setOnDirectionPressListener(new DirectionControlView.OnDirectionPressListener() {
            @Override
            public void onLongPressedDown(int direction, int maxTopDownCount, int maxHorizontalCount) {
                // Set before the command is sent, so an overlay toggle that comes during the
                // rotation cannot collapse the controls.
                mIsRotating = true;
                // direction index -> "press" rotate command
                switch (direction) {
                    case 0:
                        mBasePresenter.rotateDevice(9, maxTopDownCount, maxHorizontalCount);
                        break;
                    case 1:
                        mBasePresenter.rotateDevice(7, maxTopDownCount, maxHorizontalCount);
                        break;
                    case 2:
                        mBasePresenter.rotateDevice(11, maxTopDownCount, maxHorizontalCount);
                        break;
                    case 3:
                        mBasePresenter.rotateDevice(5, maxTopDownCount, maxHorizontalCount);
                        break;
                }
            }

            @Override
            public void onLongPressedUp(int direction, int maxTopDownCount, int maxHorizontalCount) {
                // Clears the rotation guard and restarts the operate timer. It then sends the
                // release command paired with the press command: direction 0 sends 9 on press and
                // 10 on release, and direction 3 sends 5 and then 6.
                mIsRotating = false;
                mBasePresenter.initOperateTimer(3);
                // direction index -> "release" rotate command
                switch (direction) {
                    case 0:
                        mBasePresenter.rotateDevice(10, maxTopDownCount, maxHorizontalCount);
                        break;
                    case 1:
                        mBasePresenter.rotateDevice(8, maxTopDownCount, maxHorizontalCount);
                        break;
                    case 2:
                        mBasePresenter.rotateDevice(12, maxTopDownCount, maxHorizontalCount);
                        break;
                    case 3:
                        mBasePresenter.rotateDevice(6, maxTopDownCount, maxHorizontalCount);
                        break;
                }
            }
        });
        if (mBasePresenter != null) {
            // The small window button is hidden entirely (GONE) when the presenter reports no
            // support.
            mIvGoToSmallWindow.setVisibility(mBasePresenter.isSupportSmallWindowMonitor() ? View.VISIBLE : View.GONE);
        }
        // Only the isXT flavor adjusts the direction pad to the device model here;
        // onLoadFunctionMaskSuccessful repeats the same step later.
        if (PluginFlavorsManager.getInstance().isXT()) {
            changePTXUI();
        }
    }

    @Override
    protected void initData() {
        // The overlay starts out shown, so the first tap on the video area hides it.
        mIsShowFunBtn = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null == mBasePresenter) {
            LogUtils.e(TAG, "onResume exception, base presenter is null");
            return;
        }
        LogUtils.i(TAG, "land fragment onResume");

        // On each resume the system bars are hidden again, the overlay is redrawn from presenter
        // state and the operate timer restarts. The multi-screen title is hidden outside
        // multi-screen mode.
        hideSystemStatusView();
        updateUi();

        if (mBasePresenter != null) {
            mBasePresenter.initOperateTimer(3);
        } else {
            LogUtils.i(TAG, "null == mBasePresenter");
        }
        if (!mBasePresenter.isMultiScreenMode()) {
            mTvMultiTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A share popup that is still open is dismissed when the fragment pauses.
        if (mSharePictureView != null && mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again repeats the resume refresh, except for the timer restart.
        if (!hidden) {
            hideSystemStatusView();
            updateUi();
            if (!mBasePresenter.isMultiScreenMode()) {
                mTvMultiTitle.setVisibility(View.GONE);
            }
        }
        // The hidden flag is inverted before it is passed on, so hidden = true reports false.
        onFragmentVisibleChange(!hidden);
        LogUtils.i(TAG, "land fragment hide changed:" + hidden);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = activity;
        LogUtils.i(TAG, "land fragment onAttach");
    }

    /**
     * Reads the current device from FList and turns off the pad's top/down support for exactly one
     * model string, leaving it on for every other model. If FList throws InvalidDeviceException,
     * the error is logged and the pad is left as it was.
     */
    private void changePTXUI() {
        try {
            HiLinkDeviceInfo hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            mDirectionControlView.changeSupportTopDown(!"DPH-OP-200".equals(hiLinkDeviceInfo.getFmodel()));
        } catch (FList.InvalidDeviceException e) {
            LogUtils.e(TAG, "changePTXUI exception:" + e.getMessage());
        }
    }


    @Override
    public void onDestroyView() {
        LogUtils.i(TAG, "land fragment onDestroyView");
        // The animation is cancelled only if it has started, then dropped. The ButterKnife
        // bindings are released before super.onDestroyView(), and the bound fields must not be
        // used after that.
        if (null != mRotateAnimation && mRotateAnimation.hasStarted()) {
            mRotateAnimation.cancel();
        }
        mRotateAnimation = null;
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R2.id.iv_record_video, R2.id.iv_shotscreen, R2.id.iv_close_speaker, R2.id.iv_hide_direction_view, R2.id.iv_open_speaker, R2.id.iv_back, R2.id.iv_mute, R2.id.tx_definition, R2.id.iv_setting, R2.id.tx_very_high_definition, R2.id.tx_high_definition, R2.id.tx_south_dakota, R2.id.tx_smooth, R2.id.iv_land_shot_result, R2.id.iv_go_to_small_window})
    public void onViewClicked(View v) {
        // An open share popup swallows the click: it is dismissed, and nothing else happens, not
        // even the selection toggle or the timer restart.
        if (mSharePictureView != null && mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
            return;
        }
        // The selected state is flipped before dispatch, so each handler sees the new state. For
        // example, tapping an unselected mute button calls muteClicked(true). For the
        // hide-direction button, the flipped state is what showDirectionControl receives, so each
        // tap shows or hides the pad.
        v.setSelected(!v.isSelected());
        boolean selected = v.isSelected();
        int id = v.getId();
        if (id == R.id.iv_back) {                           // 退出全屏模式
            exitFullScreenClicked();
        } else if (id == R.id.iv_record_video) {            // 录像
            recordVideoClicked(selected);
        } else if (id == R.id.iv_shotscreen) {              // 截屏
            shotScreenClicked();
        } else if (id == R.id.iv_mute) {                    // 横屏下的静音
            muteClicked(selected);
        } else if (id == R.id.iv_hide_direction_view) {     // 隐藏方向view
            showDirectionControl(mIvHideDirectionView.isSelected());
        } else if (id == R.id.iv_open_speaker) {            // 打开对讲
            speakerClicked(true);
        } else if (id == R.id.iv_close_speaker) {           // 结束对讲
            speakerClicked(false);
        } else if (id == R.id.tx_definition) {              // 画质切换
            showChooseClarityView();
        } else if (id == R.id.tx_very_high_definition) {    // 极高清
            // The numbers passed to definitionClicked are definition codes for the presenter; the
            // label is updated here right away, without waiting for the presenter's callback.
            definitionClicked(7);
            mTxDefinition.setText(R.string.very_high_quality);
        } else if (id == R.id.tx_high_definition) {         // 高清
            definitionClicked(5);
            mTxDefinition.setText(R.string.high_definition_plugin);
        } else if (id == R.id.tx_south_dakota) {
            // 未知功能
        } else if (id == R.id.tx_smooth) {                  // 流畅
            definitionClicked(6);
            mTxDefinition.setText(R.string.smooth);
        } else if (id == R.id.iv_land_shot_result) {
            // no action
        } else if (id == R.id.iv_setting) {
            goToSetting();
        } else if (id == R.id.iv_go_to_small_window) {
            getBasePresenter().startFloatingService();
        } else {
            showFunctionButtons();
        }
        // Every click that got past the popup check restarts the operate timer.
        mBasePresenter.initOperateTimer(3);
    }

    /**
     * Rebuilds the overlay from presenter state. Record, mute, definition, hide-direction,
     * screenshot, talk and pad touch are each enabled only while connected. Recording, mute and
     * definition text mirror the presenter. The layout then switches between single and
     * multi-screen form.
     */
    private void updateUi() {
        LogUtils.i(TAG, "-----updateUi-----");
        if (null == mBasePresenter) {
            return;
        }
        boolean isConnected = mBasePresenter.isConnected();

        mIvRecordVideo.setEnabled(isConnected);
        mIvRecordVideo.setSelected(mBasePresenter.isRecordingVideo());
        mIvDeviceVoice.setSelected(mBasePresenter.isMuted());
        mIvDeviceVoice.setEnabled(isConnected);
        int definition = mBasePresenter.getDefinition();
        mTxDefinition.setEnabled(isConnected);
        mTxDefinition.setText(DeviceUtils.getDefinitionText(definition));

        // 隐藏方向view
        mIvHideDirectionView.setEnabled(isConnected);
        // 判断是否支持视频对讲
        if (Utils.isSupportVideoLiveTalk()) {
            // 根据对讲状态显示隐藏对讲按钮
            if (mBasePresenter.getSpeakerStatus() == 1) {
                mIvEndSpeaker.setVisibility(View.VISIBLE);
                mIvEndSpeaker.setEnabled(isConnected);
                mIvSpeaker.setVisibility(View.GONE);
                mLLOpeningSpeaker.setVisibility(View.GONE);
            } else if (mBasePresenter.getSpeakerStatus() == 2) {
                mLLOpeningSpeaker.setVisibility(View.VISIBLE);
                mLLOpeningSpeaker.setEnabled(isConnected);
                mIvSpeaker.setVisibility(View.GONE);
                mIvEndSpeaker.setVisibility(View.GONE);
            } else {
                mIvSpeaker.setVisibility(View.VISIBLE);
                mIvSpeaker.setEnabled(isConnected);
                mIvEndSpeaker.setVisibility(View.GONE);
                mLLOpeningSpeaker.setVisibility(View.GONE);
            }
            // The open-talk button's enabled state follows the connection even in the branches
            // where it is hidden.
            mIvSpeaker.setEnabled(isConnected);

        } else {
            mIvSpeaker.setVisibility(View.GONE);
        }
        mIvShotScreen.setEnabled(isConnected);
        mDirectionControlView.setTouchEnable(isConnected);
        // For the isXT flavor, the title comes from FList and is cleared when the device lookup
        // throws.
        if (PluginFlavorsManager.getInstance().isXT()) {
            HiLinkDeviceInfo hiLinkDeviceInfo = null;
            try {
                hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
            }
            if (hiLinkDeviceInfo == null) {
                mTxTitle.setText("");
            } else {
                mTxTitle.setText(hiLinkDeviceInfo.getDeviceName());
            }
        }

        // Passing null skips the device-name title inside showMultiMonitorView; in this mode, the
        // flavor-specific titles set there and below are applied instead.
        if (getBasePresenter().isMultiScreenMode()) {
            showMultiMonitorView(null);
        } else {
            showSingleMonitorView();
        }
        // The viewer count refresh returns early while the fragment is not visible.
        onCurrentMonitorUsersChanged(mBasePresenter.getCurrentUsers());
        // For the isXT flavor, setMultiTitle writes the presenter's multi-device name into
        // mTvMultiTitle.
        if (PluginFlavorsManager.getInstance().isXT() && mBasePresenter.isMultiScreenMode()) {
            setMultiTitle(mBasePresenter.getMultiDeviceName());
        }
    }

    // 展示选择画质视图
    private void showChooseClarityView() {
        // Switching definition is refused during recording, with a toast through the presenter, as
        // long as an activity is attached.
        if (mBasePresenter.isRecordingVideo() && getActivity() != null) {
            mBasePresenter.showToast(getActivity(), R.string.cant_switch_due_to_recording, 2);
            return;
        }
        // The panel opens or closes only while connected. The high-definition choice is hidden
        // when DeviceUtils reports no HD mode. On opening, the presenter's current index is
        // highlighted.
        if (mBasePresenter.isConnected()) {
            if (DeviceUtils.isSupportHDModeMonitor()) {
                mTxHighDefinition.setVisibility(View.VISIBLE);
            } else {
                mTxHighDefinition.setVisibility(View.GONE);
            }
            if (mLlChooseClarity.getVisibility() == View.VISIBLE) {
                mLlChooseClarity.setVisibility(View.GONE);
            } else {
                mLlChooseClarity.setVisibility(View.VISIBLE);
                setDefinitionSelectedIndex(mBasePresenter.getSelectedDefinitionIndex());
            }
        }
        // Whether or not the panel opened, a visible direction pad is hidden here;
        // showDirectionControl(true) closes the panel in turn.
        if (mDirectionControlView.getVisibility() == View.VISIBLE) {
            showDirectionControl(false);
        }
    }

    private void hideChooseClarityView() {
        mLlChooseClarity.setVisibility(View.GONE);
    }

    private void speakerClicked(boolean isSelectedSpeaker) {
        mBasePresenter.speakerClicked(isSelectedSpeaker);
    }

    private void shotScreenClicked() {
        mBasePresenter.shotScreenClicked();
    }

    private void definitionClicked(int definition) {
        // The panel is closed once a definition has been chosen.
        mBasePresenter.definitionClicked(definition);
        hideChooseClarityView();
    }

    private void muteClicked(boolean isSelectedMute) {
        // The second argument, true, is passed to the presenter with every mute toggle.
        mBasePresenter.muteClicked(isSelectedMute, true);
    }

    /**
     * Only a result of 0 from the presenter leaves the button selected. For example, selected =
     * true with result 1 leaves it unselected, and a stop request always deselects it, whatever
     * the result.
     */
    @Override
    public void recordVideoClicked(boolean selected) {
        int result = mBasePresenter.recordVideoClicked(selected, false, true);
        if (selected) {
            if (result == 0) {
                mIvRecordVideo.setSelected(true);
            } else {
                mIvRecordVideo.setSelected(false);
            }
        } else {
            mIvRecordVideo.setSelected(false);
        }
    }

    /**
     * The hide button's selected state mirrors the pad's visibility, and showing the pad closes
     * the definition panel.
     */
    private void showDirectionControl(boolean isCanShow) {
        mDirectionControlView.setVisibility(isCanShow ? View.VISIBLE : View.GONE);
        mIvHideDirectionView.setSelected(isCanShow);
        if (isCanShow) {
            hideChooseClarityView();
        }
    }

    @Override
    public void showFunctionButtons() {
        if (!isAdded() || isHidden()) {
            return;
        }
        showFunctionButtons(!mIsShowFunBtn);
    }

    private void showFunctionButtons(boolean isShow) {
        // While a rotation is held, a hide request is dropped but a show request still passes. For
        // example, with mIsRotating true and the overlay shown, a toggle asks for false and
        // returns with the overlay unchanged.
        if (mIsRotating && !isShow) {
            LogUtils.e(TAG, "showFunctionButtons is rotating delay");
            return;
        }
        // Acts only on a real change. The four views share one visibility. On showing, updateUi
        // runs: it re-applies the hide button's state to the pad in single mode and hides the pad
        // in multi-screen mode, and the timer restarts. The definition panel closes in both
        // directions.
        if (mIsShowFunBtn != isShow) {
            mIsShowFunBtn = isShow;
            mRlLandCenterLayout.setVisibility(mIsShowFunBtn ? View.VISIBLE : View.GONE);
            mDirectionControlView.setVisibility(mIsShowFunBtn ? View.VISIBLE : View.GONE);
            mLLVideoToolsView.setVisibility(mIsShowFunBtn ? View.VISIBLE : View.GONE);
            mRlTitle.setVisibility(mIsShowFunBtn ? View.VISIBLE : View.GONE);
            if (mIsShowFunBtn) {
                updateUi();
                mBasePresenter.initOperateTimer(3);
            }
            hideChooseClarityView();
        }
    }

    @Override
    public boolean isShowFunctionButtons() {
        return mIsShowFunBtn;
    }

    @Override
    public void onRecordVideoFinish(String path) {
        // The share popup for a finished recording appears only while the presenter reports a
        // connection.
        if (mBasePresenter != null) {
            boolean isConnected = mBasePresenter.isConnected();
            if (!isConnected) {
                return;
            }
            showSharePopWindow(path);
        }
    }

    @Override
    public void showConnectStatus(int connectState) {
        // Delegates with error code 0.
        showConnectStatus(connectState, 0);
    }

    @Override
    public void showConnectStatus(int connectState, int errorCode) {
        if (!isVisible()) {
            return;
        }
        // The redraw reads everything from the presenter rather than from the state and code
        // passed in.
        updateUi();
    }

    @Override
    public void onDefinitionChanged(int definition) {
        if (!isVisible()) {
            return;
        }
        mTxDefinition.setText(DeviceUtils.getDefinitionText(definition));
    }

    private void hideSystemStatusView() {
        LogUtils.i(TAG, "hideSystemStatusView,isVisible:" + isVisible());
        // Runs 300 ms later through the definition label's message queue, and checks visibility
        // again at that point, since the fragment may have been hidden in the meantime.
        mTxDefinition.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVisible()) {
                    LogUtils.i(TAG, "land frangment is not visible");
                    return;
                }
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        // Lay the content out behind the status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the navigation bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // Hide the status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Immersive mode, a swipe brings the bars back temporarily
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }, 300);
    }

    @Override
    public void showSpeakerStatus(int status) {
        if (!isVisible()) {
            return;
        }
        if (Utils.isSupportVideoLiveTalk()) {
            if (status == 1) {
                mIvEndSpeaker.setVisibility(View.VISIBLE);
                mIvSpeaker.setVisibility(View.GONE);
                mLLOpeningSpeaker.setVisibility(View.GONE);
            } else if (status == 2) {
                mLLOpeningSpeaker.setVisibility(View.VISIBLE);
                mIvSpeaker.setVisibility(View.GONE);
                mIvEndSpeaker.setVisibility(View.GONE);
            } else {
                mIvSpeaker.setVisibility(View.VISIBLE);
                mIvEndSpeaker.setVisibility(View.GONE);
                mLLOpeningSpeaker.setVisibility(View.GONE);
            }
        } else {
            mIvSpeaker.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMediaVolumeChanged(boolean isMuted) {
        if (!isVisible()) {
            return;
        }
        // A selected mute button means the media volume is muted.
        mIvDeviceVoice.setSelected(isMuted);
    }

    @Override
    public void hideLandFunctionButtons() {
        if (!isVisible()) {
            return;
        }
        // Goes through the rotation guard, so a hide requested during a held rotation is dropped.
        showFunctionButtons(false);
    }

    @Override
    public void setDeviceName(String name) {
        if (!isVisible()) {
            return;
        }
        // A null or empty name clears the title.
        if (TextUtils.isEmpty(name)) {
            mTxTitle.setText("");
        } else {
            mTxTitle.setText(name);
        }
    }

    @Override
    public void onVideoAreaClick() {
        LogUtils.i(TAG, "onVideoAreaClick:" + mSharePictureView.isShowing());
        // Every tap on the video area re-hides the system bars. The tap then either closes an open
        // share popup or toggles the overlay, never both.
        hideSystemStatusView();
        if (mSharePictureView != null && mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        } else {
            showFunctionButtons();
        }
    }

    public void showSharePopWindow(String filePath) {
        // The popup and its listener are set up once, guarded by hasInit. An open popup is
        // dismissed before the new path is loaded, so a newer file replaces the one shown.
        if (!mSharePictureView.hasInit()) {
            mSharePictureView.initView(getActivity());
            mSharePictureView.setItemClickListener(new SharePictureView.onMenuItemClickListener() {
                @Override
                public void onPictueClick(final String filePath) {
                    // While recording or talking, the album opens only after the user presses the
                    // dialog's right button; the left button does nothing.
                    if (getBasePresenter().isRecordingVideo() || getBasePresenter().isSpeeking()) {
                        showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                            @Override
                            public void onLeftClick(View v) {
                            }

                            @Override
                            public void onRightClick(View v) {
                                Utils.goToViewAlbum(getActivity(), filePath);
                            }
                        });
                        return;
                    }
                    Utils.goToViewAlbum(getActivity(), filePath);
                }

                @Override
                public void onShareClick(String filePath) {
                    if (TextUtils.isEmpty(filePath)) {
                        LogUtils.i(TAG, "share failure");
                        return;
                    }
                    // The extension picks the share type: "a.mp4" is shared as video, while any
                    // other path, including one ending ".MP4" since endsWith is case-sensitive, is
                    // shared as a picture.
                    if (filePath.endsWith(".mp4")) {
                        Utils.toShare(getActivity(), Constants.ShareType.SHARE_VIDEO, filePath);
                    } else {
                        Utils.toShare(getActivity(), Constants.ShareType.SHARE_PICTURE, filePath);
                    }
                }
            });
        }
        if (mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        }
        mSharePictureView.setFilePath(filePath);
        mSharePictureView.showView();

    }


    @Override
    public void onCaptureResult(boolean isSuccessful, int errorCode, String picPath) {
        // The popup is shown for the given path whatever isSuccessful and errorCode are.
        showSharePopWindow(picPath);
    }

    private void goToAlbum() {
        // While recording or talking, the confirmation dialog is shown only when the host is
        // MainMonitorActivity; with any other host nothing happens. FLAG_ACTIVITY_CLEAR_TOP makes
        // Android reuse an AlbumActivity already in the task and finish the activities above it.
        if (getBasePresenter() != null && (getBasePresenter().isRecordingVideo() || getBasePresenter().isSpeeking())) {
            if (getActivity() instanceof MainMonitorActivity) {
                showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                    }

                    @Override
                    public void onRightClick(View v) {
                        Intent intent = new Intent(getMainContext(), AlbumActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                    }
                });

            }
        } else {
            Intent intent = new Intent(getMainContext(), AlbumActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onAvBytesPerSec(String netSpeed) {
        if (!isVisible()) {
            return;
        }
        // The speed label is hidden in multi-screen mode. Otherwise it is made visible if needed
        // and updated, so a later update brings it back after onMoniterDisconnected hid it.
        if (mBasePresenter.isMultiScreenMode()) {
            if (mTvNetSpeed.getVisibility() == View.VISIBLE) {
                mTvNetSpeed.setVisibility(View.GONE);
            }
            return;
        }
        if (mTvNetSpeed.getVisibility() != View.VISIBLE) {
            mTvNetSpeed.setVisibility(View.VISIBLE);
        }
        mTvNetSpeed.setText(netSpeed);
    }

    @Override
    public void onMoniterDisconnected() {
        if (!isVisible()) {
            return;
        }
        // Hides both the viewer count and the speed; a later callback can show each of them again.
        mTvWatchAmount.setVisibility(View.GONE);
        mTvNetSpeed.setVisibility(View.GONE);
    }

    @Override
    public void showMultiMonitorView(MultiScreenDeviceInfo deviceInfo) {
        // Multi-screen mode hides the direction pad and tools row. The settings button becomes
        // INVISIBLE, so it keeps its space in the layout.
        if (mDirectionControlView != null) {
            mDirectionControlView.setVisibility(View.GONE);
        }
        if (mLLVideoToolsView != null) {
            mLLVideoToolsView.setVisibility(View.GONE);
        }
        if (deviceInfo != null) {
            setMultiTitle(deviceInfo.deviceName);
        }
        if (mIvSetting != null) {
            mIvSetting.setVisibility(View.INVISIBLE);
        }
        // For the isHiLink flavor, the main title is replaced with the multiple-channels string
        // after any device title set above. mTvMultiTitle shows the device name, followed by the
        // shared label in parentheses when the role is not "owner". It is blank when the lookup
        // throws.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            setMultiTitle(getString(R.string.multiple_channels_on_screen));
            HiLinkDeviceInfo hiLinkDeviceInfo = null;
            try {
                hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
            }

            mTvMultiTitle.setVisibility(View.VISIBLE);
            if (hiLinkDeviceInfo == null) {
                mTvMultiTitle.setText("");

            } else {
                String deviceRole = hiLinkDeviceInfo.getRole();
                if ("owner".equals(deviceRole)) {
                    mTvMultiTitle.setText(hiLinkDeviceInfo.getDeviceName());
                } else {
                    String sharedTxt = hiLinkDeviceInfo.getDeviceName() + "(" + getString(R.string.shared_plugin) + ")";
                    mTvMultiTitle.setText(sharedTxt);
                }
            }
        }
    }

    @Override
    public void showSingleMonitorView() {
        // Single mode restores the pad from the hide button's state and shows the tools row. The
        // settings button stays INVISIBLE here too.
        if (mDirectionControlView != null) {
            showDirectionControl(mIvHideDirectionView.isSelected());
        }
        if (mLLVideoToolsView != null) {
            mLLVideoToolsView.setVisibility(View.VISIBLE);
        }
        if (mTvMultiTitle != null) {
            mTvMultiTitle.setVisibility(View.GONE);
        }
        if (mIvSetting != null) {
            mIvSetting.setVisibility(View.INVISIBLE);
        }
        // For the isHiLink flavor, the main title comes from FList and is cleared when the lookup
        // throws.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            HiLinkDeviceInfo hiLinkDeviceInfo = null;
            try {
                hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
            }
            if (hiLinkDeviceInfo == null) {
                mTxTitle.setText("");
            } else {
                mTxTitle.setText(hiLinkDeviceInfo.getDeviceName());
            }

        }
    }

    public LandFragmentContract.Presenter getLandFragmentPresenter() {
        return mMonitorPresenter;
    }

    @Override
    public void onCurrentMonitorUsersChanged(int users) {
        if (!isVisible()) {
            return;
        }
        // For example, 3 viewers outside multi-screen mode shows the formatted count, while 1
        // viewer, or any count in multi-screen mode, hides the label.
        if (users > 1 && !getBasePresenter().isMultiScreenMode()) {
            mTvWatchAmount.setVisibility(View.VISIBLE);
            mTvWatchAmount.setText(Utils.getFormatString(getString(R.string.x_people), users));
        } else {
            mTvWatchAmount.setVisibility(View.GONE);
        }
    }

    @Override
    public void startMultiCall() {
        // Starting a multi-screen call hides both the viewer count and the speed.
        if (!isVisible()) {
            return;
        }
        mTvWatchAmount.setVisibility(View.GONE);
        mTvNetSpeed.setVisibility(View.GONE);
    }

    @Override
    public void showRecordingVideo(boolean recordingVideo) {
        if (!isVisible()) {
            return;
        }
        mIvRecordVideo.setSelected(recordingVideo);
    }

    private void goToSetting() {
        // Same confirmation flow as goToAlbum; cancelling the dialog re-hides the system bars. In
        // both paths, the settings screen opens only if PluginManager reports successful
        // authorization; otherwise the call returns silently.
        if (getBasePresenter() != null && (getBasePresenter().isRecordingVideo() || getBasePresenter().isSpeeking())) {
            if (getActivity() instanceof MainMonitorActivity) {
                showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        hideSystemStatusView();
                    }

                    @Override
                    public void onRightClick(View v) {
                        if (!PluginManager.getInstance().isAuthSuccessful()) {
                            return;
                        }
                        Intent intent = new Intent(getMainContext(), DeviceSetActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
            }

        } else {
            if (!PluginManager.getInstance().isAuthSuccessful()) {
                return;
            }
            Intent intent = new Intent(getMainContext(), DeviceSetActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void showStopConversationDialog(ConfirmOrCancelDialog.onClickListener onClickListener) {
        // The dialog is shown by MainMonitorActivity; under any other host activity, the listener
        // is never called.
        if (getActivity() instanceof MainMonitorActivity) {
            ((MainMonitorActivity) getActivity()).showStopConversationDialog(onClickListener);
        }
    }

    private void setMultiTitle(String title) {
        // The flavor decides the target view: isHiLink writes the main title, and isXT writes the
        // multi-screen title. A flavor that is neither changes nothing.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            if (mTxTitle != null) {
                mTxTitle.setVisibility(View.VISIBLE);
                mTxTitle.setText(title);
                LogUtils.i(TAG, "setMultiTitle " + title);
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            if (mTvMultiTitle != null) {
                mTvMultiTitle.setVisibility(View.VISIBLE);
                mTvMultiTitle.setText(title);
                LogUtils.i(TAG, "setMultiTitle " + title);
            }
        }

    }

    public void setDefinitionSelectedIndex(int index) {
        // The index counts children of the definition panel. For example, with three children,
        // index 1 highlights the second child and index 3 or -1 is ignored.
        if (index < 0 || index >= mLlChooseClarity.getChildCount()) {
            return;
        }
        LogUtils.i(TAG, "setDefinitionSelectedIndex selectedIndex:" + index);
        setDefinitionSelectedItem(mLlChooseClarity.getChildAt(index));
    }

    public void setDefinitionSelectedItem(View item) {
        if (item == null) {
            return;
        }
        // The matched child gets the highlight color and all other children become transparent, so
        // at most one item appears selected.
        for (int i = 0; i < mLlChooseClarity.getChildCount(); i++) {
            View child = mLlChooseClarity.getChildAt(i);
            if (child == item) {
                child.setBackgroundResource(R.color.c_1a007dff);
            } else {
                child.setBackgroundResource(R.color.transparent);
            }
        }
    }

    @Override
    public void setMonitorPresenter(LandFragmentContract.Presenter monitorPresenter) {

    }

    @Override
    public void onConnectChanged(boolean isConnect) {
        // A lost connection forces the overlay to show. The rotation guard does not block this,
        // because it only refuses hide requests.
        if (!isConnect) {
            showFunctionButtons(true);
        }
    }

    @Override
    public void showOpenSpeakGuide() {
        // The guide is created once. Pressing its confirm button removes it and starts talk as if
        // the open-talk button had been pressed.
        super.showOpenSpeakGuide();
        if (mOpenSpeakGuideView == null) {
            mOpenSpeakGuideView = new OpenSpeakGuideView(getContext());
            mOpenSpeakGuideView.setOnGuideViewClickLister(new OpenSpeakGuideView.onGuideViewClickLister() {
                @Override
                public void onGoItClick() {
                    mFunctionButtons.removeView(mOpenSpeakGuideView);
                    speakerClicked(true);
                }
            });
        }
        // A guide that is already attached is not added again; adding a view that already has a
        // parent would throw IllegalStateException.
        if (mOpenSpeakGuideView.isAttachedToWindow()) {
            return;
        }
        // Added full size into mFunctionButtons, on top of the function buttons.
        mFunctionButtons.addView(mOpenSpeakGuideView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void updateDefinitionTxt(int definition) {
        // Unlike onDefinitionChanged, this update applies even when the fragment is not visible.
        mTxDefinition.setText(DeviceUtils.getDefinitionText(definition));
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop report true and false to onFragmentVisibleChange, alongside
        // onHiddenChanged.
        onFragmentVisibleChange(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        onFragmentVisibleChange(false);
    }

    @Override
    public void onAuthSuccessful() {

    }

    private void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onLoadFunctionMaskSuccessful() {

        // Recomputes the pad's top/down support once the function mask has loaded.
        changePTXUI();
    }
}
