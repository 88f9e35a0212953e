/*
 * Runs the portrait live-monitor screen. It binds the title bar, gets both presenters (recovering
 * them from a hosting VideoMonitorActivity when unset), and places a control panel chosen by
 * device capability at the bottom of the frame. Panel callbacks go to the base call presenter
 * (speaker, mute, definition, recording, screenshots, push-to-talk) or the monitor presenter
 * (rotation, alarm sounds, light). Presenter callbacks refresh the panel only while the fragment
 * is visible, and onResume and onHiddenChanged resync it through updateUi. Leaving the screen goes
 * through backClicked, which asks for confirmation while a recording is running.
 */
package com.peldelia.doorbell.fragment;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.VideoMonitorActivity;
import com.peldelia.doorbell.contract.BaseCallContract;
import com.peldelia.doorbell.contract.VideoMonitorContract;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.monitorcontrol.ControlInterface;
import com.peldelia.doorbell.widget.monitorcontrol.DoorbellMonitorControlView;
import com.peldelia.doorbell.widget.monitorcontrol.IPCMonitorControlView;
import com.peldelia.doorbell.widget.monitorcontrol.LightMonitorControlView;
import com.peldelia.doorbell.widget.monitorcontrol.MonitorControlView;
import com.peldelia.doorbell.widget.popwindow.ChoosePopWindow;
import com.peldelia.liblog.LogUtils;

import java.util.Arrays;

public class VideoMonitorPortFragment extends BaseCallFragment implements VideoMonitorContract.View<VideoMonitorContract.Presenter>, ControlInterface.OnViewChangedListener {

    private static final String TAG = "MonitorPortFragment";
    @BindView(R.id.fl_port_fragment)
    FrameLayout mFlPortFragment;
    @BindView(R.id.tx_title)
    TextView mTxTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_full_screen)
    ImageView mIvFullScreen;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    /**
     * Call-level presenter for connection, definition, recording and audio state; taken from
     * getBasePresenter() or recovered from the activity in initView.
     */
    private BaseCallContract.Presenter mBasePresenter;
    /**
     * Presenter for rotation, flood light and alarm sounds; injected through setMonitorPresenter
     * or recovered from the activity in initView.
     */
    private VideoMonitorContract.Presenter mMonitorPresenter;
    /**
     * Created only in addMonitorControlView, so it stays null if initView leaves the screen early.
     */
    private MonitorControlView mMonitorControlView;
    Unbinder unbinder;
    /**
     * Both popups are built on first use, reused afterwards, and dismissed and nulled in
     * onDestroyView and onDestroy.
     */
    private ChoosePopWindow mChooseAlarmPopWindow;
    private ChoosePopWindow mChooseDefinitionPopWindow;
    /**
     * Captured in onAttach and tried first when finishing, before getActivity() and finally
     * startMainActivity.
     */
    private Activity mActivity;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_monitor_port;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        LogUtils.e(TAG, "initView");
        // Binding must come first because mRlTitle is read right after; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        int statusBarHeight = Utils.getTopStatusBarHeight(getMainContext());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRlTitle.getLayoutParams();
        // From API level 35 up the title bar is pushed below the status bar by its height; below
        // that it keeps a zero top margin.
        layoutParams.topMargin = Build.VERSION.SDK_INT < 35 ? 0 : statusBarHeight;
        mRlTitle.setLayoutParams(layoutParams);
        mBasePresenter = getBasePresenter();
        // When the base class has no presenter, the hosting VideoMonitorActivity's one is
        // registered through setPresenter; if that also fails the screen is closed and the panel
        // is never created.
        if (mBasePresenter == null) {
            LogUtils.e(TAG, "mBasePresenter is null");
            if (getActivity() instanceof VideoMonitorActivity) {
                mBasePresenter = ((VideoMonitorActivity) getActivity()).getBasePresenter();
                setPresenter(mBasePresenter);
            }
            if (mBasePresenter == null) {
                LogUtils.e(TAG, "can not resume mBasePresenter and finish");
                backClicked();
                return;
            }
        }
        // Same recovery for the monitor presenter, which is only stored locally and not passed to
        // setPresenter.
        if (mMonitorPresenter == null) {
            LogUtils.e(TAG, "mMonitorPresenter is null");
            if (getActivity() instanceof VideoMonitorActivity) {
                mMonitorPresenter = ((VideoMonitorActivity) getActivity()).getMonitorPresenter();
            }
            if (mMonitorPresenter == null) {
                LogUtils.e(TAG, "can not resume mMonitorPresenter and finish");
                backClicked();
                return;
            }
        }
        // Reached only with both presenters set, since building the panel reads the device from
        // the base presenter and reports heights to the monitor presenter.
        addMonitorControlView();
    }

    /**
     * Picks the panel by the first matching capability: flood light, then direction control, then
     * live talk by model, else a doorbell panel built with a false third argument. For example, a
     * device with both flood light and direction control gets the light panel because flood light
     * is tested first.
     */
    private void addMonitorControlView() {
        if (DeviceUtils.isSupportFloodLight(mBasePresenter.getDevice())) {
            mMonitorControlView = new LightMonitorControlView(getMainContext(), null);
        } else if (DeviceUtils.isSupportDirectionControl(mBasePresenter.getDevice())) {
            mMonitorControlView = new IPCMonitorControlView(getMainContext(), null);
        } else if (DeviceUtils.isSupportVideoLiveTalk(mBasePresenter.getDevice().getFmodel())) {
            mMonitorControlView = new DoorbellMonitorControlView(getMainContext(), null);
        } else {
            mMonitorControlView = new DoorbellMonitorControlView(getMainContext(), null, false);
        }
        // Simplex devices switch to touch-to-speak, whose touches come back through
        // onTouchingSpeaked.
        if (DeviceUtils.isSimplexSpeaking(mBasePresenter.getDevice().getFfunctionmask())) {
            mMonitorControlView.setIsTouchToSpeak(true);
        }
        mFlPortFragment.addView(mMonitorControlView);
        // Full width, content height, pinned to the bottom of the frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        mMonitorControlView.setLayoutParams(params);
        mMonitorControlView.setOnViewChangedListener(this);
        // DPH_Q1 devices without an alarm light hide the light control.
        if (DeviceUtils.isDPH_Q1(mBasePresenter.getDevice()) && !DeviceUtils.isSupportAlarmLight(mBasePresenter.getDevice())) {
            mMonitorControlView.setLightVisible(View.GONE);
        }
        // Passes 0 as top height and the layout-params height, which is still the WRAP_CONTENT
        // constant rather than a measured size, as bottom height.
        mMonitorPresenter.setTopAndBottomHeight(0, params.height);
    }

    @Override
    public void onResume() {
        LogUtils.e(TAG, "onResume isHidden " + isHidden());
        super.onResume();
        // onResume also fires while the fragment is hidden, and the panel may be missing if
        // initView closed early, so both are checked before refreshing.
        if (!isHidden() && mMonitorControlView != null) {
            updateUi();
            if (DeviceUtils.isSupportFloodLight(mBasePresenter.getDevice())) {
                mMonitorPresenter.getFloodLightStatus();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.e(TAG, "onHiddenChanged " + hidden);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateUi();
            if (DeviceUtils.isSupportFloodLight(mBasePresenter.getDevice())) {
                mMonitorPresenter.getFloodLightStatus();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (mChooseDefinitionPopWindow != null) {
            if (mChooseDefinitionPopWindow.isShowing()) {
                mChooseDefinitionPopWindow.dismiss();
            }
            mChooseDefinitionPopWindow = null;
        }
        if (mChooseAlarmPopWindow != null) {
            if (mChooseAlarmPopWindow.isShowing()) {
                mChooseAlarmPopWindow.dismiss();
            }
            mChooseAlarmPopWindow = null;
        }
        // Clears the bound fields and removes the back and full-screen click listeners.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R.id.iv_back, R.id.iv_full_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                backClicked();
                break;
            case R.id.iv_full_screen:
                fullScreenClick();
                break;
            default:
                break;
        }
    }

    /**
     * Sets every control from streamReady, which is true only when connected and the first frame
     * has arrived: when ready, GONE is passed, otherwise VISIBLE. Mute also needs
     * isMuteChangeEnable. For example, connected with no frame yet gives streamReady false, so
     * each control gets VISIBLE. The light state is whether the device flood switch equals ON, and
     * direction gets -1.
     */
    private void updateUi() {
        if (mBasePresenter == null) return;
        boolean streamReady = mBasePresenter.isConnected() && mBasePresenter.hasFirstFrame();
        mMonitorControlView.updateDefinition(streamReady ? View.GONE : View.VISIBLE, mBasePresenter.getDefinition());
        mMonitorControlView.updateVideoRecord(streamReady ? View.GONE : View.VISIBLE, mBasePresenter.isRecordingVideo());
        mMonitorControlView.updateMute(streamReady && mBasePresenter.isMuteChangeEnable() ? View.GONE : View.VISIBLE, mBasePresenter.isMuted());
        mMonitorControlView.updateSpeaker(streamReady ? View.GONE : View.VISIBLE, mBasePresenter.getSpeakerStatus());
        mMonitorControlView.updateScreenShot(streamReady ? View.GONE : View.VISIBLE);
        mMonitorControlView.updateDirectionView(streamReady ? View.GONE : View.VISIBLE, -1);
        mMonitorControlView.updatePlayAlarmSound(streamReady ? View.GONE : View.VISIBLE);
        mMonitorControlView.updateLight(streamReady ? View.GONE : View.VISIBLE, mBasePresenter.getDevice().getFloodLightSwitch() == Constants.FloodLightSwitch.ON);
    }

    /**
     * While recording, this only shows the stop-record dialog, whose confirm path is
     * stopRecordVideoConfirm. Otherwise it disables the panel and finishes through the activity
     * fallback chain.
     */
    private void backClicked() {
        LogUtils.e(TAG, "backClicked");
        if (mBasePresenter != null && mBasePresenter.isRecordingVideo()) {
            showStopRecordVideoDialog();
        } else {
            if (mMonitorControlView != null) {
                mMonitorControlView.disableAllView();
            }
            if (mActivity != null) {
                mActivity.finish();
            } else if (getActivity() != null) {
                getActivity().finish();
            } else {
                startMainActivity();
            }
        }
    }

    /**
     * Confirm path of the stop-record dialog, finishing the screen the same way as backClicked.
     */
    @Override
    protected void stopRecordVideoConfirm() {
        mMonitorControlView.disableAllView();
        if (mActivity != null) {
            mActivity.finish();
        } else if (getActivity() != null) {
            getActivity().finish();
        } else {
            startMainActivity();
        }
    }

    @Override
    public void speakerClicked(boolean open) {
        mBasePresenter.speakerClicked(open);
    }

    @Override
    public void shotScreenClicked() {
        mBasePresenter.shotScreenClicked();
    }

    @Override
    public void definitionClicked() {
        LogUtils.e(TAG, "definitionClicked");
        // A definition change is refused with a toast while recording.
        if (mBasePresenter.isRecordingVideo() && getActivity() != null) {
            mBasePresenter.showToast(getActivity(), R.string.cant_switch_due_to_recording, Toast.LENGTH_LONG);
            return;
        }
        int[] definitionArray = DeviceUtils.getSupportDefinitionArray(mBasePresenter.getDevice());
        // Starts past the end so that a current definition missing from the supported list selects
        // no entry. For example, with supported {a, b, c}, current b gives 1 and an unlisted value
        // stays 3.
        int selectIndex = definitionArray.length;
        for (int i = 0; i < definitionArray.length; i++) {
            if (mBasePresenter.getDefinition() == definitionArray[i]) {
                selectIndex = i;
                break;
            }
        }
        // Labels and definitionArray are captured on the first click and reused for the popup's
        // lifetime; only the selected index is refreshed on each show.
        if (mChooseDefinitionPopWindow == null) {
            int[] array = DeviceUtils.getSupportDefinitionTextArray(definitionArray);
            mChooseDefinitionPopWindow = new ChoosePopWindow(getActivity(), array, selectIndex, 15, R.color.c_4280EF);
            mChooseDefinitionPopWindow.setOnPopWindowCloseListener(new ChoosePopWindow.OnPopWindowCloseListener() {
                @Override
                public void onClosed(int selectIndex, String item) {
                    // Ignores closes that carry no valid row, such as a negative index.
                    if (selectIndex >= 0 && selectIndex < definitionArray.length) {
                        mBasePresenter.definitionClicked(definitionArray[selectIndex]);
                        // The panel label is updated at once from the chosen text resource, not on
                        // onDefinitionChanged.
                        mMonitorControlView.updateDefinition(getMainContext().getString(array[selectIndex]));
                    }
                }
            });
        }
        mChooseDefinitionPopWindow.setSelectedIndex(selectIndex);
        mChooseDefinitionPopWindow.showAtLocation(mFlPortFragment, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void muteClicked(boolean isMute) {
        mBasePresenter.muteClicked(isMute);
    }

    @Override
    public void recordVideoClicked(boolean isRecording) {
        // Stopping (isRecording false) with a recording time under 4 shows the minimum-length
        // toast and calls recordVideoClicked(false, true); everything else passes false as the
        // second flag. For example, time 2 takes the toast path and time 5 a normal stop.
        if (!isRecording && mBasePresenter.getRecordingTime() < 4) {
            mBasePresenter.showToast(getActivity(), R.string.need_record_more_than_3sec, Toast.LENGTH_LONG);
            mBasePresenter.recordVideoClicked(false, true);
        } else {
            mBasePresenter.recordVideoClicked(isRecording, false);
        }
    }

    @Override
    public void onDirectionViewChanged(int orient, int direction, int moveDistance, int steerType) {
        if (orient == 0) {
            if (direction == 0) {
                mMonitorPresenter.rotateDevice(9, moveDistance, steerType);
            } else if (direction == 1) {
                mMonitorPresenter.rotateDevice(7, moveDistance, steerType);
            } else if (direction == 2) {
                mMonitorPresenter.rotateDevice(11, moveDistance, steerType);
            } else if (direction == 3) {
                mMonitorPresenter.rotateDevice(5, moveDistance, steerType);
            }
        } else {
            if (direction == 0) {
                mMonitorPresenter.rotateDevice(10, moveDistance, steerType);
            } else if (direction == 1) {
                mMonitorPresenter.rotateDevice(8, moveDistance, steerType);
            } else if (direction == 2) {
                mMonitorPresenter.rotateDevice(12, moveDistance, steerType);
            } else if (direction == 3) {
                mMonitorPresenter.rotateDevice(6, moveDistance, steerType);
            }
        }
        BuriedPointUtils.trackCustomEvent(getMainContext(), "ipc_monitor_direction_control");
    }

    @Override
    public void playAlarmSoundClicked() {
        LogUtils.e(TAG, "playAlarmSoundClicked");
        // The popup is built on the first click with a non-empty sound list; an empty list logs
        // and returns, so the next click tries again.
        if (mChooseAlarmPopWindow == null) {
            if (TextUtils.isEmpty(mBasePresenter.getDevice().getAlarmSoundList())) {
                LogUtils.e(TAG, "sound list is empty");
                return;
            }
            String alarmIndexList = mBasePresenter.getDevice().getAlarmSoundList();
            // The "&255" entry and everything after it are dropped before splitting on "&". For
            // example, "1&2&255&3" becomes "1&2" and then ["1", "2"].
            int index = alarmIndexList.indexOf("&255");
            if (index != -1) {
                alarmIndexList = alarmIndexList.substring(0, index);
            }
            String[] alarmSoundIndexArray = alarmIndexList.split("&");
            LogUtils.e(TAG, "showChooseAlarmSoundDialog alarmIndexList = " + Arrays.toString(alarmSoundIndexArray));
            int[] alarmTextArray = DeviceUtils.getAlarmSoundTextResArray(alarmSoundIndexArray);
            mChooseAlarmPopWindow = new ChoosePopWindow(getActivity(), alarmTextArray, 0, 14, R.color.gray_tx);
            mChooseAlarmPopWindow.setOnPopWindowCloseListener(new ChoosePopWindow.OnPopWindowCloseListener() {
                @Override
                public void onClosed(int selectIndex, String item) {
                    // The row index itself is sent as the sound index, and only rows from 1 up to
                    // the last label are forwarded.
                    if (selectIndex > 0 && selectIndex < alarmTextArray.length) {
                        mMonitorPresenter.playAlarmSoundClicked(selectIndex);
                    }
                }
            });
        }
        mChooseAlarmPopWindow.showAtLocation(mFlPortFragment, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void lightClicked(boolean isOpen) {
        // Shows the toggled state (!isOpen) at once, before asking the monitor presenter to switch
        // the light.
        mMonitorControlView.updateLight(View.VISIBLE, !isOpen);
        mMonitorPresenter.lightClicked(isOpen);
    }

    @Override
    public void onTouchingSpeaked(boolean isTouching) {
        mBasePresenter.setOnTouchSpeak(isTouching);
    }

    @Override
    public void setMonitorPresenter(VideoMonitorContract.Presenter presenter) {
        mMonitorPresenter = presenter;
    }

    @Override
    public void updateLightUi(boolean isSelected) {
        // isVisible is false while hidden or not attached, so presenter callbacks arriving then
        // are dropped; onResume and onHiddenChanged resync the panel. The following callbacks use
        // the same guard.
        if (!isVisible()) return;
        // The light control is passed GONE when connected and VISIBLE otherwise, carrying
        // isSelected either way.
        if (mBasePresenter.isConnected()) {
            mMonitorControlView.updateLight(View.GONE, isSelected);
        } else {
            mMonitorControlView.updateLight(View.VISIBLE, isSelected);
        }
    }

    @Override
    public void showConnectStatus(int status) {
        if (!isVisible()) return;
        updateUi();
    }

    @Override
    public void onDefinitionChanged(int definition) {
        if (!isVisible()) return;
        mMonitorControlView.updateDefinition(View.GONE, definition);
    }

    @Override
    public void showSpeakerStatus(int status) {
        if (!isVisible()) return;
        mMonitorControlView.updateSpeaker(View.GONE, status);
    }

    @Override
    public void showMuteStatus(boolean isShow) {
        if (!isVisible()) return;
        // VISIBLE unless isShow is true and the call is connected; for example, isShow true while
        // disconnected still gives VISIBLE.
        int visibility = (!isShow || !mBasePresenter.isConnected()) ? View.VISIBLE : View.GONE;
        mMonitorControlView.updateMute(visibility, mBasePresenter.isMuted());
    }

    @Override
    public void onMediaVolumeChanged(boolean value) {
        if (!isVisible()) return;

    }

    @Override
    public void onActivityBack() {
        // Disables the panel controls when the activity reports a back press.
        mMonitorControlView.disableAllView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChooseAlarmPopWindow != null) {
            if (mChooseAlarmPopWindow.isShowing()) {
                mChooseAlarmPopWindow.dismiss();
            }
            mChooseAlarmPopWindow = null;
        }
        if (mChooseDefinitionPopWindow != null) {
            if (mChooseDefinitionPopWindow.isShowing()) {
                mChooseDefinitionPopWindow.dismiss();
            }
            mChooseDefinitionPopWindow = null;
        }
    }
}
