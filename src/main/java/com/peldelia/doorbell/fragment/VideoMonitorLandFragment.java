/*
 * Landscape full-screen control panel for a doorbell's live video monitor: it shows record,
 * snapshot, mute, definition, talk, light and alarm-sound controls over the video and forwards
 * each action to one of two presenters. initView binds the views, recovers either presenter from
 * the hosting VideoMonitorActivity when it is missing, and hides the light and alarm buttons the
 * device does not support. Taps flip the view's selected state, dispatch to a handler, and then
 * call the base presenter's initOperateTimer(3). Presenter callbacks redraw single controls, while
 * updateUi rebuilds every control from presenter state whenever the panel is shown again, resumed
 * or unhidden. The mIsShowFunBtn flag keeps showFunctionButtons and hideFunctionButtons from
 * repeating work.
 */
package com.peldelia.doorbell.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.VideoMonitorActivity;
import com.peldelia.doorbell.contract.BaseCallContract;
import com.peldelia.doorbell.contract.VideoMonitorContract;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.DoorbellImageView;
import com.peldelia.doorbell.widget.SimpleChooseListView;
import com.peldelia.doorbell.widget.popwindow.ChoosePopWindow;
import com.peldelia.liblog.LogUtils;

import java.util.Arrays;

/**
 * Call-level actions such as talk, record, mute, snapshot and definition go to the base presenter;
 * light and alarm-sound actions go to the monitor presenter.
 */
public class VideoMonitorLandFragment extends BaseCallFragment implements VideoMonitorContract.View<VideoMonitorContract.Presenter> {
    private static final String TAG = VideoMonitorLandFragment.class.getSimpleName();
    @BindView(R.id.ll_choose_clarity)
    SimpleChooseListView mChooseClarity;
    @BindView(R.id.fl_buttons)
    FrameLayout mFunctionButtons;
    @BindView(R.id.iv_record_video)
    ImageView mIvRecordVideo;
    @BindView(R.id.iv_shotscreen)
    ImageView mIvShotScreen;
    @BindView(R.id.iv_land_shot_result)
    ImageView mIvLandShotResult;
    @BindView(R.id.iv_mute)
    DoorbellImageView mIvMute;
    @BindView(R.id.tx_definition)
    TextView mTxDefinition;
    @BindView(R.id.iv_speaker)
    ImageView mIvSpeaker;
    @BindView(R.id.iv_end_speaker)
    ImageView mIvEndSpeaker;
    @BindView(R.id.iv_opening_speaker)
    ImageView mIvOpeningSpeaker;
    @BindView(R.id.iv_exit_full_screen)
    ImageView mIvExitFullScreen;
    @BindView(R.id.iv_light)
    DoorbellImageView mIvLight;
    @BindView(R.id.iv_play_alarm_sound)
    DoorbellImageView mIvPlayAlarmSound;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView.
     */
    Unbinder unbinder;

    private Activity mActivity;
    /**
     * Loaded in initView and run on the opening-speaker icon while the speaker status is 2; it is
     * cancelled and cleared in onDestroyView.
     */
    private Animation mRotateAnimation;

    /**
     * Starts true in initData, so the public showFunctionButtons does nothing until the panel has
     * been hidden once.
     */
    private boolean mIsShowFunBtn;
    private BaseCallContract.Presenter mBasePresenter;
    private VideoMonitorContract.Presenter mMonitorPresenter;
    /**
     * Cached layout params of the snapshot thumbnail; showShotResult rewrites their height for
     * each new snapshot.
     */
    protected FrameLayout.LayoutParams mIvLandShotResultParams;
    /**
     * Built on the first alarm-sound tap and reused afterwards, so the sound list is parsed only
     * once per view.
     */
    private ChoosePopWindow mChooseAlarmPopWindow;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_monitor_land;
    }

    @Override
    protected void initView(View view) {
        LogUtils.e(TAG, "initView");
        // Binding must come first, because every later step reads the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        mBasePresenter = getBasePresenter();
        // When the base class holds no presenter, the activity's copy is used; if that is null
        // too, the activity is finished (or the main activity is started when detached) and setup
        // stops, so no later line runs with a null presenter.
        if (mBasePresenter == null) {
            LogUtils.e(TAG, "initView: mBasePresenter is null");
            if (getActivity() instanceof VideoMonitorActivity) {
                mBasePresenter = ((VideoMonitorActivity) getActivity()).getBasePresenter();
                setPresenter(mBasePresenter);
            }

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

        // mMonitorPresenter normally arrives through setMonitorPresenter; if that has not happened
        // before initView, it is fetched from the activity, and a failure ends setup the same way.
        if (mMonitorPresenter == null) {
            LogUtils.e(TAG, "initView: mMonitorPresenter is null");
            if (getActivity() instanceof VideoMonitorActivity) {
                mMonitorPresenter = ((VideoMonitorActivity) getActivity()).getMonitorPresenter();
            }
            if (mMonitorPresenter == null) {
                LogUtils.e(TAG, "initView: can not resume mMonitorPresenter and finish");
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    startMainActivity();
                }
                return;
            }
        }

        mRotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_opening_speaker);
        mIvLandShotResultParams = (FrameLayout.LayoutParams) mIvLandShotResult.getLayoutParams();
        // The value array and the text array are parallel, so index i of one belongs to index i of
        // the other, and the close listener below depends on this.
        final int[] definitionArray = DeviceUtils.getSupportDefinitionArray(mBasePresenter.getDevice());
        final int[] definitionTextArray = DeviceUtils.getSupportDefinitionTextArray(definitionArray);
        mChooseClarity.setOptions(definitionTextArray);
        mChooseClarity.setOnPopWindowCloseListener(new SimpleChooseListView.OnPopWindowCloseListener() {
            @Override
            public void onClosed(int index, String selected) {
                // Picking the second option, for example, sends definitionArray[1] to the
                // presenter and shows definitionTextArray[1] as the label.
                definitionClicked(definitionArray[index]);
                mTxDefinition.setText(definitionTextArray[index]);
            }
        });

        // The light button is shown when flood light is supported and the device is either not
        // DPH_Q1 or is DPH_Q1 and also supports alarm light; in every other case it is hidden.
        if (DeviceUtils.isSupportFloodLight(mBasePresenter.getDevice())) {
            if (DeviceUtils.isDPH_Q1(mBasePresenter.getDevice())) {
                if (DeviceUtils.isSupportAlarmLight(mBasePresenter.getDevice())) {
                    mIvLight.setVisibility(View.VISIBLE);
                } else {
                    mIvLight.setVisibility(View.GONE);
                }
            } else {
                mIvLight.setVisibility(View.VISIBLE);
            }
        } else {
            mIvLight.setVisibility(View.GONE);
        }

        if (DeviceUtils.isSupportAlarmWhistle(mBasePresenter.getDevice())) {
            mIvPlayAlarmSound.setVisibility(View.VISIBLE);
        } else {
            mIvPlayAlarmSound.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        mIsShowFunBtn = true;
    }

    @OnClick({R.id.iv_end_speaker, R.id.iv_exit_full_screen, R.id.iv_land_shot_result,
            R.id.iv_light, R.id.iv_mute, R.id.iv_play_alarm_sound, R.id.iv_record_video, R.id.iv_shotscreen, R.id.iv_speaker, R.id.tx_definition})
        public void onViewClicked(View v) {
        // The selected state flips before dispatch, so isSelected is the new state: an unselected
        // record button becomes selected and calls recordVideoClicked(true).
        boolean isSelected = !v.isSelected();
        v.setSelected(isSelected);
        switch (v.getId()) {
            case R.id.iv_exit_full_screen:
                exitFullScreenClicked();
                break;
            case R.id.iv_speaker:
                // simplex speaking is handled by onViewTouched
                if (!DeviceUtils.isSimplexSpeaking(mBasePresenter.getDevice().getFfunctionmask())) {
                    speakerClicked(true);
                }
                break;
            case R.id.iv_end_speaker:
                speakerClicked(false);
                break;
            case R.id.iv_shotscreen:
                shotScreenClicked();
                break;
            case R.id.iv_land_shot_result:
                mIvLandShotResult.setVisibility(View.GONE);
                mBasePresenter.openScreenShotFile();
                break;
            case R.id.tx_definition:
                showChooseClarityView();
                break;
            case R.id.iv_record_video:
                recordVideoClicked(isSelected);
                break;
            case R.id.iv_mute:
                muteClicked(isSelected);
                break;
            case R.id.iv_light:
                // The negation hands lightClicked the selected state the button had before this
                // tap.
                lightClicked(!isSelected);
                break;
            case R.id.iv_play_alarm_sound:
                playAlarmSoundClicked(isSelected);
                break;
            default:
                // 其他都是点击屏幕的动作,现在确定是点击屏幕的事情
                showFunctionButtons();
                break;
        }

        // Reached after every handled tap, so any interaction calls initOperateTimer(3) again.
        mBasePresenter.initOperateTimer(3);

    }

    @OnTouch({R.id.iv_speaker})
    public boolean onViewTouched(View v, MotionEvent event) {
        // On simplex devices the speaker works as press-and-hold: DOWN starts talking and UP stops
        // it. Returning true consumes those events, and every other action, or a non-simplex
        // device, returns false.
        if (v.getId() == R.id.iv_speaker) {
            if (DeviceUtils.isSimplexSpeaking(mBasePresenter.getDevice().getFfunctionmask())) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.i(TAG, "onTouch iv_speaker down");
                        mBasePresenter.setOnTouchSpeak(true);
                        speakerClicked(true);
                        return true;
                    case MotionEvent.ACTION_UP:
                        LogUtils.i(TAG, "onTouch iv_speaker up");
                        mBasePresenter.setOnTouchSpeak(false);
                        speakerClicked(false);
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * canOperate needs both a connection and a first video frame, and most controls are enabled
     * from it. Definition codes 8, 7, 5 and 6 each map to a label, and any other code leaves the
     * current text unchanged.
     */
    private void updateUi() {
        if (mBasePresenter == null) {
            return;
        }
        boolean isConnected = mBasePresenter.isConnected();
        boolean canOperate = isConnected && mBasePresenter.hasFirstFrame();
        mIvRecordVideo.setSelected(mBasePresenter.isRecordingVideo());
        mIvRecordVideo.setEnabled(canOperate);
        mIvMute.setSelected(mBasePresenter.isMuted());
        mIvMute.setEnabled(canOperate && mBasePresenter.isMuteChangeEnable());
        int definition = mBasePresenter.getDefinition();
        mTxDefinition.setEnabled(canOperate);
        if (definition == 8) {
            mTxDefinition.setText(R.string.very_high_quality);
        } else if (definition == 7) {
            mTxDefinition.setText(R.string.high_definition);
        } else if (definition == 5) {
            mTxDefinition.setText(R.string.south_dakota);
        } else if (definition == 6) {
            mTxDefinition.setText(R.string.smooth);
        }
        if (mBasePresenter.isSupportVideoLiveTalk()) {
            // Status 1 shows only the end-speaker button, status 2 shows only the spinning opening
            // icon, and any other status shows only the speaker button.
            if (mBasePresenter.getSpeakerStatus() == 1) {
                mIvEndSpeaker.setVisibility(View.VISIBLE);
                mIvEndSpeaker.setEnabled(canOperate);
                mIvSpeaker.setVisibility(View.GONE);
                mIvOpeningSpeaker.clearAnimation();
                mIvOpeningSpeaker.setVisibility(View.GONE);
            } else if (mBasePresenter.getSpeakerStatus() == 2) {
                mIvOpeningSpeaker.setVisibility(View.VISIBLE);
                mIvOpeningSpeaker.startAnimation(mRotateAnimation);
                mIvOpeningSpeaker.setEnabled(canOperate);
                mIvSpeaker.setVisibility(View.GONE);
                mIvEndSpeaker.setVisibility(View.GONE);
            } else {
                mIvSpeaker.setVisibility(View.VISIBLE);
                mIvSpeaker.setEnabled(canOperate);
                mIvEndSpeaker.setVisibility(View.GONE);
                mIvOpeningSpeaker.clearAnimation();
                mIvOpeningSpeaker.setVisibility(View.GONE);
            }
            // Runs after every branch, so the speaker button's enabled state is set even while it
            // is hidden.
            mIvSpeaker.setEnabled(canOperate);
        } else {
            mIvSpeaker.setVisibility(View.GONE);
        }
        mIvShotScreen.setEnabled(canOperate);
        mIvLight.setEnabled(canOperate);
        // The light's selected state mirrors the device's stored flood-light switch rather than
        // any past tap.
        mIvLight.setSelected(mBasePresenter.getDevice().getFloodLightSwitch() == Constants.FloodLightSwitch.ON);
        mIvPlayAlarmSound.setEnabled(canOperate);
        setSimplexSpeakIcon();

    }

    /**
     * Backgrounds change only for simplex devices; other devices keep the speaker and end-speaker
     * backgrounds set in the layout.
     */
    private void setSimplexSpeakIcon() {
        if (mBasePresenter == null || mBasePresenter.getDevice() == null) {
            return;
        }
        if (DeviceUtils.isSimplexSpeaking(mBasePresenter.getDevice().getFfunctionmask())) {
            mIvSpeaker.setBackgroundResource(R.drawable.selector_bg_land_simplex_close);
            mIvEndSpeaker.setBackgroundResource(R.drawable.selector_bg_land_simplex_open);
        }
    }

    /**
     * While recording, a toast is shown and the list is not toggled. Otherwise, when connected,
     * the thumbnail is hidden and the list switches between visible and gone.
     */
    private void showChooseClarityView() {
        if (mBasePresenter.isRecordingVideo() && getActivity() != null) {
            mBasePresenter.showToast(getActivity(), R.string.cant_switch_due_to_recording, 2);
            return;
        }

        if (mBasePresenter.isConnected()) {
            mIvLandShotResult.setVisibility(View.GONE);
            mChooseClarity.setVisibility(mChooseClarity.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void hideChooseClarityView() {
        mChooseClarity.setVisibility(View.GONE);
    }

    /*
     * 说话
     * */
    private void speakerClicked(boolean isSpeaker) {
        mBasePresenter.speakerClicked(isSpeaker);
    }

    /*
     * 截屏
     * */
    private void shotScreenClicked() {
        mBasePresenter.shotScreenClicked();
    }

    /*
     * 视频清晰度
     * */
    private void definitionClicked(int definition) {
        mBasePresenter.definitionClicked(definition);
        // The list closes after each choice, so a second tap on the label is needed to open it
        // again.
        hideChooseClarityView();
    }

    /* 静音切换*/
    private void muteClicked(boolean mute) {
        mBasePresenter.muteClicked(mute);
    }

    /*
     * 录像
     * */
    private void recordVideoClicked(boolean isSelected) {
        // 录像时间太短
        if (!isSelected && mBasePresenter.getRecordingTime() < 4) {
            mBasePresenter.showToast(getActivity(), R.string.need_record_more_than_3sec, 2);
            mBasePresenter.recordVideoClicked(false, true);
        } else {
            mBasePresenter.recordVideoClicked(isSelected, false);
        }
    }


    /*
    * light
    * */
    private void lightClicked(boolean select) {
        mMonitorPresenter.lightClicked(select);
    }

    /**
     * The first tap builds the popup from the device's alarm sound list, and later taps only show
     * it again; an empty list returns before any popup is made, so the next tap tries again.
     */
    private void playAlarmSoundClicked(boolean selected) {
        LogUtils.e(TAG, "playAlarmSoundClicked");
        if (mChooseAlarmPopWindow == null) {
            if (TextUtils.isEmpty(mBasePresenter.getDevice().getAlarmSoundList())) {
                LogUtils.e(TAG, "sound list is empty");
                return;
            }

            String alarmList = mBasePresenter.getDevice().getAlarmSoundList();
            // The list is split on '&' after cutting everything from the first "&255" onward; for
            // example, "1&2&255&4" becomes "1&2" and then ["1", "2"].
            int autoPlayIndex = alarmList.indexOf("&255");
            String alarmIndexListString = autoPlayIndex == -1 ? alarmList :
                    alarmList.substring(0, autoPlayIndex);
            String[] alarmIndexList = alarmIndexListString.split("&");
            LogUtils.e(TAG, "showChooseAlarmSoundDialog alarmIndexList = " + Arrays.toString(alarmIndexList));
            final int[] alarmTextArray = DeviceUtils.getAlarmSoundTextResArray(alarmIndexList);

            mChooseAlarmPopWindow = new ChoosePopWindow(getActivity(), alarmTextArray, 0,
                    14, R.color.gray_tx);

            mChooseAlarmPopWindow.setOnPopWindowCloseListener(new ChoosePopWindow.OnPopWindowCloseListener() {
                @Override
                public void onClosed(int index, String selected) {
                    // Only indices 1 to length minus 1 reach the presenter; index 0 and
                    // out-of-range values are ignored.
                    if (index > 0 && index < alarmTextArray.length) {
                        mMonitorPresenter.playAlarmSoundClicked(index);
                    }
                }
            });
            // A width of 240 dp, converted to pixels for the current screen.
            mChooseAlarmPopWindow.setWidth(Utils.dip2px(getMainContext(), 240));
        }
        // The animation style and position are set on every show and anchored to the bottom-right
        // of the button panel.
        mChooseAlarmPopWindow.setAnimationStyle(R.style.popdown_right);
        mChooseAlarmPopWindow.showAtLocation(mFunctionButtons, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }


    @Override
    public void showFunctionButtons() {
        if (!mIsShowFunBtn) {
            showFunctionButtons(true);
        }
    }

    /**
     * Nothing happens unless the state changes; showing the panel also refreshes every control
     * through updateUi and calls initOperateTimer(3).
     */
    private void showFunctionButtons(boolean isShow) {
        if (mIsShowFunBtn != isShow) {
            mIsShowFunBtn = isShow;
            mFunctionButtons.setVisibility(mIsShowFunBtn ? View.VISIBLE : View.GONE);
            if (mIsShowFunBtn) {
                updateUi();
                mBasePresenter.initOperateTimer(3);
            }
        }
    }

    /*                      以下是interface View的接口回调                         */
    @Override
    public void showShotResult(String path) {
        // The thumbnail keeps the video's aspect ratio: a params width of 320 with 1920x1080 video
        // gives 320 * 1080 / 1920 = 180, and multiplying first keeps integer precision.
        int height = mBasePresenter.getVideoHeight();
        int width = mBasePresenter.getVideoWidth();
        mIvLandShotResultParams.height = mIvLandShotResultParams.width * height / width;
        mIvLandShotResult.setVisibility(View.VISIBLE);
        // Both caches are skipped, so a new snapshot saved at a reused path is read again instead
        // of coming from cache.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(this).load(path).apply(requestOptions).into(mIvLandShotResult);
        mBasePresenter.initOperateTimer(3);
    }

    @Override
    public void setMonitorPresenter(VideoMonitorContract.Presenter presenter) {
        mMonitorPresenter = presenter;
    }

    @Override
    public void updateLightUi(boolean isLightOn) {
        // ButterKnife clears bound fields on unbind, so the check covers callbacks that arrive
        // after the view is destroyed.
        if (mIvLight == null) {
            return;
        }
        mIvLight.setSelected(isLightOn);
    }

    @Override
    public void showConnectStatus(int status) {
        // Callbacks while the fragment is not visible are dropped; onResume and onHiddenChanged
        // call updateUi to catch up on the missed state.
        if (!isVisible()) {
            return;
        }
        updateUi();
    }

    @Override
    public void onDefinitionChanged(int definition) {
        if (!isVisible()) {
            return;
        }
        // Uses the same code-to-label mapping as updateUi, and unknown codes leave the label as it
        // was.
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

    /*
     * 说话
     */
    @Override
    public void showSpeakerStatus(int speakerStatus) {
        if (!isVisible()) {
            return;
        }

        // Same icon switching as updateUi, but it uses the pushed status and leaves enabled states
        // alone.
        if (mBasePresenter.isSupportVideoLiveTalk()) {
            if (speakerStatus == 1) {
                mIvEndSpeaker.setVisibility(View.VISIBLE);
                mIvSpeaker.setVisibility(View.GONE);
                mIvOpeningSpeaker.clearAnimation();
                mIvOpeningSpeaker.setVisibility(View.GONE);
            } else if (speakerStatus == 2) {
                mIvOpeningSpeaker.setVisibility(View.VISIBLE);
                mIvOpeningSpeaker.startAnimation(mRotateAnimation);
                mIvSpeaker.setVisibility(View.GONE);
                mIvEndSpeaker.setVisibility(View.GONE);
            } else {
                mIvSpeaker.setVisibility(View.VISIBLE);
                mIvEndSpeaker.setVisibility(View.GONE);
                mIvOpeningSpeaker.clearAnimation();
                mIvOpeningSpeaker.setVisibility(View.GONE);
            }
        } else {
            mIvSpeaker.setVisibility(View.GONE);
        }
    }

    /*
     * 静音
     */
    @Override
    public void showMuteStatus(boolean isMute) {
        if (!isVisible()) {
            return;
        }
        // The selected state comes from the presenter rather than the parameter, and the parameter
        // only decides whether the button can be enabled: true enables it when connected, and
        // false always disables it.
        mIvMute.setSelected(mBasePresenter.isMuted());
        mIvMute.setEnabled(isMute ? mBasePresenter.isConnected() : false);
    }

    /*
     * 静音
     */
    @Override
    public void onMediaVolumeChanged(boolean isMuted) {
        if (!isVisible()) {
            return;
        }
        mIvMute.setSelected(isMuted);
    }

    /*
     * 隐藏功能按钮
     */
    @Override
    public void hideFunctionButtons() {
        if (!isVisible()) {
            return;
        }
        // While a simplex device reports speaker status 1, the panel stays visible, so the
        // end-speaker control remains on screen.
        boolean isSimplexSpeak = DeviceUtils.isSimplexSpeaking(mBasePresenter.getDevice().getFfunctionmask());
        if (isSimplexSpeak && mBasePresenter.getSpeakerStatus() == 1) {
            return;
        }
        showFunctionButtons(false);
        // The snapshot thumbnail is hidden together with the panel.
        mIvLandShotResult.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        LogUtils.e(TAG, "onResume isHidden " + isHidden());
        super.onResume();
        // Skipped while hidden or when initView ended early without a presenter.
        if (!isHidden() && mBasePresenter != null) {
            updateUi();
            mBasePresenter.initOperateTimer(3);
        }
    }

    @Override
    public void onDestroyView() {
        // The animation is cancelled and the popup dismissed before views are unbound, so neither
        // outlives the views it uses.
        if (mRotateAnimation != null && mRotateAnimation.hasStarted()) {
            mRotateAnimation.cancel();
        }
        mRotateAnimation = null;
        if (mChooseAlarmPopWindow != null && mChooseAlarmPopWindow.isShowing()) {
            mChooseAlarmPopWindow.dismiss();
        }
        mChooseAlarmPopWindow = null;
        // After this call the bound view fields are null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After a normal onDestroyView the popup is already null, so this only acts if it was
        // created again later.
        if (mChooseAlarmPopWindow != null) {
            if (mChooseAlarmPopWindow.isShowing()) {
                mChooseAlarmPopWindow.dismiss();
            }
            mChooseAlarmPopWindow = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.e(TAG, "onHiddenChanged " + hidden);
        super.onHiddenChanged(hidden);
        // Showing the fragment again rebuilds every control and calls initOperateTimer(3),
        // matching onResume.
        if (!hidden) {
            updateUi();
            mBasePresenter.initOperateTimer(3);
        }
    }
}
