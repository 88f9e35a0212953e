/*
 * Portrait call screen for a standalone device. It binds the title-bar views, adds a bottom
 * control bar and a battery ring into mFlPortFragment, and passes control-bar actions (speaker,
 * talk, screenshot, mute, recording, definition) to the base call presenter. initView must run
 * first, because later steps read the presenter and views it sets up; if no presenter can be
 * found, the host is finished before any view is added. The presenter pushes connection,
 * definition, speaker, mute, volume and battery changes through the view contract, and each of
 * these is ignored while the fragment is not visible. The overflow menu opens settings, my files
 * or local playback, then ends the current P2P call.
 */
package com.peldelia.doorbell.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.p2p.core.P2PHandler;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.MineFileActivity;
import com.peldelia.doorbell.activity.StandaloneModeActivity;
import com.peldelia.doorbell.activity.StandaloneSettingsActivity;
import com.peldelia.doorbell.activity.VideoPlaybackActivity;
import com.peldelia.doorbell.contract.BaseCallContract;
import com.peldelia.doorbell.contract.StandaloneModeContract;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.BatteryRound;
import com.peldelia.doorbell.widget.ChooseListView;
import com.peldelia.doorbell.widget.monitorcontrol.ControlInterface;
import com.peldelia.doorbell.widget.monitorcontrol.DoorbellMonitorControlView;
import com.peldelia.doorbell.widget.monitorcontrol.MonitorControlView;
import com.peldelia.doorbell.widget.popwindow.ChoosePopWindow;
import com.peldelia.liblog.LogUtils;

/**
 * 包含监视画面、各功能控制View
 *
 */

public class StandaloneModePortFragment extends BaseCallFragment implements StandaloneModeContract.View<StandaloneModeContract.Presenter>, ControlInterface.OnViewChangedListener {
    private static final String TAG = StandaloneModePortFragment.class.getSimpleName();

    @BindView(R.id.tx_title)
    TextView mTxTitle;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.iv_full_screen)
    ImageView mIvFullScreen;
    @BindView(R.id.fl_port_fragment)
    FrameLayout mFlPortFragment;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView, where unbinding nulls the
     * bound fields.
     */
    Unbinder unbinder;

    private MonitorControlView mMonitorControlView;
    private ChoosePopWindow mChooseDefinitionPopWindow;
    private StandaloneModeContract.Presenter mStandalonePresenter;
    private ChooseListView mChooseListView;
    /**
     * Source of all call state shown here. It comes from the base fragment or, failing that, from
     * a StandaloneModeActivity host.
     */
    private BaseCallContract.Presenter mBasePresenter;
    private BatteryRound mBatteryRound;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_standalone_mode_port;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        LogUtils.e(TAG, "initView");
        // Bind first so mFlPortFragment exists before the control bar and battery ring are added
        // to it.
        unbinder = ButterKnife.bind(this, rootView);
        mBasePresenter = getBasePresenter();
        // Fallback: when the base fragment has no presenter, borrow the one held by a
        // StandaloneModeActivity host and pass it to setPresenter.
        if (mBasePresenter == null) {
            LogUtils.e(TAG, "mBasePresenter is null");
            if (getActivity() instanceof StandaloneModeActivity) {
                mBasePresenter = ((StandaloneModeActivity) getActivity()).getBasePresenter();
                setPresenter(mBasePresenter);
            }
            // Still no presenter, so leave the screen. With no host activity, startMainActivity is
            // used instead. Returning here means the control bar and battery ring are never
            // created.
            if (mBasePresenter == null) {
                LogUtils.e(TAG, "can not resume mBasePresenter and finish");
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    startMainActivity();
                }
                return;
            }
        }
        addMonitorControlView();
        addBatteryRound();
    }

    /**
     * Creates the doorbell control bar in code, pins it to the bottom at full width, and registers
     * this fragment for the ControlInterface callbacks implemented below.
     */
    private void addMonitorControlView() {
        mMonitorControlView = new DoorbellMonitorControlView(getMainContext(), null, false);
        mFlPortFragment.addView(((DoorbellMonitorControlView) mMonitorControlView));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        mMonitorControlView.setLayoutParams(layoutParams);
        mMonitorControlView.setOnViewChangedListener(this);
    }

    /**
     * Adds a battery ring of 40 by 40 (through Utils.dip2px), centred horizontally, with a bottom
     * margin of 170 by the same conversion.
     */
    private void addBatteryRound() {
        mBatteryRound = new BatteryRound(getMainContext());
        mFlPortFragment.addView(mBatteryRound);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dip2px(getMainContext(), 40),
                Utils.dip2px(getMainContext(), 40));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = Utils.dip2px(getMainContext(), 170);
        mBatteryRound.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        LogUtils.e(TAG, "onResume isHidden " + isHidden());
        super.onResume();
        // Refresh only when shown; a hidden fragment is refreshed later in onHiddenChanged(false).
        if (!isHidden()) {
            updateUi();
            updateBatteryState();
        }
    }

    /**
     * Fragments toggled with show/hide get no new onResume, so the same refresh runs here when
     * this one is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.e(TAG, "onHiddenChanged " + hidden);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateUi();
            updateBatteryState();
        }
    }

    private Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDestroyView() {
        // Dismiss both popups while their windows can still close, then null them so the next view
        // builds them again.
        if (mChooseDefinitionPopWindow != null && mChooseDefinitionPopWindow.isShowing()) {
            mChooseDefinitionPopWindow.dismiss();
        }
        mChooseDefinitionPopWindow = null;
        if (mChooseListView != null && mChooseListView.isShowing()) {
            mChooseListView.dismiss();
        }
        mChooseListView = null;
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R.id.iv_more, R.id.iv_full_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                moreClicked();
                break;
            case R.id.iv_full_screen:
                fullScreenClick();
                break;
            default:
                break;
        }
    }

    /**
     * Re-syncs every control-bar item with the presenter. While the stream is live (connected and
     * first frame received) each item is passed View.GONE, otherwise View.VISIBLE. The mute item
     * gets GONE only if mute changes are also enabled, and the direction item gets -1 as its
     * value.
     */
    private void updateUi() {
        if (mBasePresenter == null)
            return;

        boolean isConnected = mBasePresenter.isConnected();
        // For example, connected with no frame yet gives false here, so every item receives
        // VISIBLE.
        boolean streamingNow = isConnected && mBasePresenter.hasFirstFrame();
        mMonitorControlView.updateDefinition(streamingNow ? View.GONE : View.VISIBLE, mBasePresenter.getDefinition());
        mMonitorControlView.updateVideoRecord(streamingNow ? View.GONE : View.VISIBLE, mBasePresenter.isRecordingVideo());
        mMonitorControlView.updateMute(streamingNow && mBasePresenter.isMuteChangeEnable() ? View.GONE : View.VISIBLE,
                mBasePresenter.isMuted());
        mMonitorControlView.updateSpeaker(streamingNow ? View.GONE : View.VISIBLE, mBasePresenter.getSpeakerStatus());
        mMonitorControlView.updateScreenShot(streamingNow ? View.GONE : View.VISIBLE);
        mMonitorControlView.updateDirectionView(streamingNow ? View.GONE : View.VISIBLE, -1);
        mMonitorControlView.updatePlayAlarmSound(streamingNow ? View.GONE : View.VISIBLE);
        mMonitorControlView.updateLight(streamingNow ? View.GONE : View.VISIBLE,
                mBasePresenter.getDevice().getFloodLightSwitch() == Constants.FloodLightSwitch.ON);
    }

    private void moreClicked() {
        LogUtils.d(TAG, "moreClicked");
        // Opening the menu while recording first asks to stop; stopRecordVideoConfirm then opens
        // the menu.
        if (mBasePresenter != null && mBasePresenter.isRecordingVideo()) {
            showStopRecordVideoDialog();
        } else {
            showOrHideChooseListView();
        }
    }

    /**
     * Runs once the stop dialog from moreClicked is confirmed. It stops recording, which
     * recordVideoClicked may handle as too short, then shows the menu that was asked for.
     */
    @Override
    protected void stopRecordVideoConfirm() {
        super.stopRecordVideoConfirm();
        recordVideoClicked(false);
        showOrHideChooseListView();
    }

    /**
     * Builds the three-entry menu once and reuses it. Positions 0, 1 and 2 map to settings, my
     * files and local playback, following the order of the two arrays.
     */
    private void showOrHideChooseListView() {
        if (mChooseListView == null) {
            int[] conditionArray = {R.drawable.ic_settings, R.drawable.ic_my_file, R.drawable.ic_playback};
            String[] nameArray = {getMainContext().getString(R.string.setting), getMainContext().getString(R.string.mine_file),
                    getMainContext().getString(R.string.local_playback)};
            mChooseListView = new ChooseListView(getMainContext(), conditionArray, nameArray);
            mChooseListView.setItemClickedListener(new ChooseListView.ItemClickedListener() {
                @Override
                public void onItemClick(int position) {
                    mChooseListView.dismiss();
                    LogUtils.e(TAG, "onItemClick " + position);
                    if (position == 0) {
                        startSettingsActivity();
                    } else if (position == 1) {
                        startMyFileActivity();
                    } else if (position == 2) {
                        startPlaybackActivity();
                    }

                    // Runs after every item click, whichever screen was opened, and ends the
                    // current call by its id.
                    P2PHandler.getInstance().finish(getBasePresenter().getCurrentCallId());
                }
            });

            Window window = mChooseListView.getWindow();
            if (window != null) {
                // Anchors the dialog window at top-start, offset 16 by 70 through dip2px.
                window.setGravity(Gravity.TOP | Gravity.START);

                WindowManager.LayoutParams layoutParams = window
                        .getAttributes();
                layoutParams.x = Utils.dip2px(getMainContext(), 16);
                layoutParams.y = Utils.dip2px(getMainContext(), 70);

                window.setAttributes(layoutParams);
            }
        }

        // Only shows; a menu that is already visible is left as is.
        if (!mChooseListView.isShowing()) {
            mChooseListView.show();
        }
    }

    private void startSettingsActivity() {
        // Without a device id nothing opens.
        if (TextUtils.isEmpty(mBasePresenter.getDevice().getFdeviceid()))
            return;
        Intent intentSettings = new Intent();
        intentSettings.setClass(getMainContext(), StandaloneSettingsActivity.class);
        intentSettings.putExtra("Device", mBasePresenter.getDevice());
        startActivity(intentSettings);
        // StandaloneModeActivity.mAutoStartMonitor is raised only while connected.
        if (mBasePresenter.isConnected()) {
            StandaloneModeActivity.mAutoStartMonitor = true;
        }
    }

    /**
     * Needs no device id and passes only the user id. It starts from the main context rather than
     * the fragment.
     */
    private void startMyFileActivity() {
        Intent intent = new Intent();
        intent.setClass(getMainContext(), MineFileActivity.class);
        intent.putExtra("userId", mBasePresenter.getUserId());
        getMainContext().startActivity(intent);
        if (mBasePresenter.isConnected()) {
            StandaloneModeActivity.mAutoStartMonitor = true;
        }
    }

    private void startPlaybackActivity() {
        // Same device-id guard as settings, but mAutoStartMonitor is not touched here.
        if (TextUtils.isEmpty(mBasePresenter.getDevice().getFdeviceid()))
            return;
        Intent intent = new Intent(getMainContext(), VideoPlaybackActivity.class);
        intent.putExtra("Device", mBasePresenter.getDevice());
        startActivity(intent);
    }

    @Override
    public void speakerClicked(boolean isSpeakerOpen) {
        mBasePresenter.speakerClicked(isSpeakerOpen);
    }

    @Override
    public void onTouchingSpeaked(boolean isTouchingSpeaked) {
        LogUtils.i(TAG, "onTouchingSpeaked:" + isTouchingSpeaked);
        mBasePresenter.setOnTouchSpeak(isTouchingSpeaked);
    }

    @Override
    public void shotScreenClicked() {
        mBasePresenter.shotScreenClicked();
    }

    @Override
    public void definitionClicked() {
        LogUtils.e(TAG, "definitionClicked");

        // Switching definition is refused with a toast while recording.
        if (mBasePresenter.isRecordingVideo() && getActivity() != null) {
            mBasePresenter.showToast(getActivity(), R.string.cant_switch_due_to_recording, Toast.LENGTH_LONG);
            return;
        }

        // Finds the current definition's index in the supported list. For example, supported {a,
        // b, c} with current b gives 1, and a current value outside the list gives 3.
        final int[] definitionArray = DeviceUtils.getSupportDefinitionArray(mBasePresenter.getDevice());

        // stays at definitionArray.length when the current definition is not in the list
        int checkedIndex = definitionArray.length;
        for (int i = 0; i < definitionArray.length; i++) {
            if (mBasePresenter.getDefinition() == definitionArray[i]) {
                checkedIndex = i;
                break;
            }
        }

        // Built once. Later opens reuse the definitionArray and text array captured by the first
        // call's listener; only the selected index is re-applied each time.
        if (mChooseDefinitionPopWindow == null) {
            final int[] definitionTextArray = DeviceUtils.getSupportDefinitionTextArray(definitionArray);
            mChooseDefinitionPopWindow = new ChoosePopWindow(getActivity(), definitionTextArray,
                    checkedIndex, 15, R.color.c_4280EF);
            mChooseDefinitionPopWindow.setOnPopWindowCloseListener(new ChoosePopWindow.OnPopWindowCloseListener() {
                @Override
                public void onClosed(int popupPosition, String selectedText) {
                    // Positions outside the list are ignored, so only a real entry changes the
                    // presenter's definition and the label.
                    if (popupPosition >= 0 && popupPosition < definitionArray.length) {
                        mBasePresenter.definitionClicked(definitionArray[popupPosition]);
                        mMonitorControlView.updateDefinition(getMainContext().getString(definitionTextArray[popupPosition]));
                    }
                }
            });
        }
        mChooseDefinitionPopWindow.setSelectedIndex(checkedIndex);
        mChooseDefinitionPopWindow.showAtLocation(mFlPortFragment, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void muteClicked(boolean isMuted) {
        mBasePresenter.muteClicked(isMuted);
    }

    @Override
    public void recordVideoClicked(boolean isRecording) {
        LogUtils.i(TAG, "mBasePresenter.getRecordingTime()=" + mBasePresenter.getRecordingTime());
        // Stopping with a recording time under 4 is handled apart: the user gets a toast and the
        // presenter receives (false, true) instead of (isRecording, false). For example, 3 takes
        // this path and 4 stops normally.
        if (!isRecording && mBasePresenter.getRecordingTime() < 4) {
            mBasePresenter.showToast(getActivity(), R.string.need_record_more_than_3sec, Toast.LENGTH_LONG);
            mBasePresenter.recordVideoClicked(false, true);
            return;
        }
        mBasePresenter.recordVideoClicked(isRecording, false);
    }

    @Override
    public void playAlarmSoundClicked() {

    }

    @Override
    public void onDirectionViewChanged(int value, int rotaX, int rotaY, int direction) {

    }

    @Override
    public void lightClicked(boolean isLightOpened) {

    }

    @Override
    public void setStandalonePresenter(StandaloneModeContract.Presenter presenter) {
        mStandalonePresenter = presenter;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the battery refresh runs on that
     * thread in a later pass.
     */
    @Override
    public void onDeviceBatteryChanged() {
        if (!isVisible())
            return;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                updateBatteryState();
            }
        });
    }

    /**
     * Any status change triggers a full updateUi; the status value itself is not read.
     */
    @Override
    public void showConnectStatus(int status) {
        if (!isVisible())
            return;
        updateUi();
    }

    @Override
    public void onDefinitionChanged(int definition) {
        if (!isVisible())
            return;
        // Presenter-driven definition and speaker updates always pass View.GONE as the visibility.
        mMonitorControlView.updateDefinition(View.GONE, definition);
    }

    @Override
    public void showSpeakerStatus(int status) {
        if (!isVisible())
            return;
        mMonitorControlView.updateSpeaker(View.GONE, status);
    }

    @Override
    public void showMuteStatus(boolean mute) {
        if (!isVisible())
            return;
        // GONE is passed only when the new state is muted and the call is connected. The shown
        // mute state comes from the presenter, not from the argument.
        mMonitorControlView.updateMute(mute && mBasePresenter.isConnected() ? View.GONE : View.VISIBLE, mBasePresenter.isMuted());
    }

    @Override
    public void onMediaVolumeChanged(boolean newVolume) {
        if (!isVisible())
            return;
        // Visibility depends only on the connection, and the argument becomes the shown mute
        // state.
        mMonitorControlView.updateMute(mBasePresenter.isConnected() ? View.GONE : View.VISIBLE, newVolume);
    }

    @Override
    public void onActivityBack() {
        // Not gated by visibility; every control-bar item is disabled.
        mMonitorControlView.disableAllView();
    }
    
    /**
     * Maps getPowerState to the battery ring. 1 and unknown values hide it; 2 shows the level
     * without charge or lightning; 3 shows it with lightning, and with either the charge marker
     * (powerFull 0) or the level. A null level counts as 0.
     */
    private void updateBatteryState() {
        if (mBatteryRound == null || mBasePresenter == null || mBasePresenter.getDevice() == null)
            return;
        Device device = mBasePresenter.getDevice();
        int fetotal = device.getFetotal() == null ? 0 : device.getFetotal();
        int powerState = device.getPowerState();
        switch (powerState) {
            case 1: // 无电池
                mBatteryRound.setShowCharge(false);
                mBatteryRound.setShowLighting(false);
                mBatteryRound.setVisibility(View.GONE);
                mBatteryRound.setCurrentValue(fetotal);
                break;
            case 2: // 非充电模式
                mBatteryRound.setShowCharge(false);
                mBatteryRound.setShowLighting(false);
                mBatteryRound.setVisibility(View.VISIBLE);
                mBatteryRound.setCurrentValue(fetotal);
                break;
            case 3: // 充电模式
                mBatteryRound.setVisibility(View.VISIBLE);
                int powerFull = device.getPowerFull();
                // With powerFull 0 the level is not updated, so the ring keeps its previous value.
                if (powerFull == 0) { // 充电中
                    mBatteryRound.setShowCharge(true);
                } else {
                    mBatteryRound.setShowCharge(false);
                    mBatteryRound.setCurrentValue(fetotal);
                }
                mBatteryRound.setShowLighting(true);
                break;
            default:
                mBatteryRound.setShowCharge(false);
                mBatteryRound.setShowLighting(false);
                mBatteryRound.setVisibility(View.GONE);
                mBatteryRound.setCurrentValue(fetotal);
                break;
        }
    }
}
