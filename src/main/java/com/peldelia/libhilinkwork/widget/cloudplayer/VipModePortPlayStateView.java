/*
 * Portrait "VIP mode" overlay for the cloud player that turns play states and player events into
 * visibility and icon changes on its own inflated layout. Clicks on recording and the speed label
 * are sent to a VipStateViewListener, and all other clicks go to the shared handler in the
 * superclass. State such as currentPlayState, isRecording, voiceIsOpen and lastSelectedIndex lives
 * in fields of CloudPlayStateView. Another state view can hand that state over through
 * copyStateFromView. A speed popup reports the chosen option back through popWindowCloseListener.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.popwindow.DoubleSpeedPopWindow;
import com.peldelia.liblog.LogUtils;

public class VipModePortPlayStateView extends CloudPlayStateView {

    private static final String TAG = "VipModePortPlayStateView";

    private ImageView mIvFullScreen;
    private RelativeLayout mRlContentContainer;

    private ImageView mIvPlay;

    private TextView mTvRecordTime;
    private ImageView mIvVoice;
    private ImageView mIvScreenShot;
    private ImageView mIvRecordVideo;

    private TextView mIvDoubleSpeed;

    private RelativeLayout mRlVideoToolsLayout;
    private StateViewListener.VipStateViewListener mStateLister;


    @Override
    public String getClassName() {
        return TAG;
    }

    public VipModePortPlayStateView(Context context) {
        this(context, null);
    }

    public VipModePortPlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * Copies the other view's fields, then redraws from them. changePlayState runs with the copied
     * state and error code. The speed label is rebuilt from the copied index. The recording and
     * voice flags become start/stop and open/closed events passed to onPlayerEventNotify.
     */
    @Override
    protected void copyStateFromView(CloudPlayStateView view) {
        currentPlayState = view.currentPlayState;
        errorCode = view.errorCode;
        isRecording = view.isRecording;
        voiceIsOpen = view.voiceIsOpen;
        changePlayState(currentPlayState, errorCode);
        lastSelectedIndex = view.lastSelectedIndex;
        mIvDoubleSpeed.setText(getSpeedStr(lastSelectedIndex));
        onPlayerEventNotify(isRecording ? EVENT_ID_START_RECORDING : EVENT_ID_STOP_RECORDING);
        onPlayerEventNotify(voiceIsOpen ? EVENT_ID_OPEN_VOICE : EVENT_ID_CLOSED_VOICE);
    }

    /**
     * Runs from the constructor after mContext is set, because inflate needs it. Every field used
     * by the other methods is bound here, so none of them may run before initView.
     */
    private void initView(){
        inflate(mContext, R.layout.plugin_view_cloud_player_port_vip_mode_layout, this);
        mIvFullScreen = findViewById(R.id.iv_full_screen);
        mRlContentContainer = findViewById(R.id.rl_content_container);

        mIvPlay = findViewById(R.id.iv_play);

        mTvRecordTime = findViewById(R.id.tx_record_time);

        mIvVoice = findViewById(R.id.iv_voice);
        mIvScreenShot = findViewById(R.id.iv_capture_screen);
        mIvRecordVideo = findViewById(R.id.iv_record_video);
        mIvDoubleSpeed = findViewById(R.id.tv_video_double_speed);

        mRlVideoToolsLayout = findViewById(R.id.rl_video_tool);

        mIvFullScreen.setOnClickListener(this);
        mIvVoice.setOnClickListener(this);
        mIvScreenShot.setOnClickListener(this);
        mIvRecordVideo.setOnClickListener(this);
        mIvDoubleSpeed.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
    }

    /**
     * Only recording and the speed label are handled here. Recording needs a listener and does
     * nothing without one. Full screen, voice, screenshot and play fall through to
     * onCommonViewClick.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_record_video) {
            if (mStateLister != null){
                mStateLister.onRecordClick();
            }
        } else if (id == R.id.tv_video_double_speed) {
            showDoubleSpeedWindow();
        } else {
            onCommonViewClick(v);
        }
    }

    /**
     * The superclass updates its state first, then each case chooses the child ids passed to
     * setSubViewMutexVisiblity for this view and its containers. Idle passes no ids. Unlisted
     * states change no layout, but showLoadAnima still runs for every state.
     */
    @Override
    public void changePlayState(int playState, int errorCode) {
        super.changePlayState(playState, errorCode);
        LogUtils.i(TAG, "changePlayState playState:" + playState + "; errorCode:" +  errorCode);
        switch (playState){
            case PLAY_STATE_ERROR:
                onDisplayPlayErrorView(errorCode);
                break;
            case PLAY_STATE_PULLING_VIDEO_DATA:
            case PLAY_STATE_PREPARING:
                setSubViewMutexVisiblity(this, getCommonLayoutId());
                setSubViewMutexVisiblity(mFlCommonComtainer, R.id.ll_load_layout);
                break;
            // Reuses the failure layout as an end-of-range notice: icon and replay button hidden,
            // reason text set to a fixed string.
            case PLAY_STATE_PLAYBACK_COMPLETED:
                setSubViewMutexVisiblity(this, getCommonLayoutId());
                setSubViewMutexVisiblity(mFlCommonComtainer, R.id.ll_load_failure);
                mIvPlayFailureIcon.setVisibility(GONE);
                mTvPlayFailureReason.setVisibility(VISIBLE);
                mTvReplayAtPlayFailure.setVisibility(GONE);
                mTvPlayFailureReason.setText(R.string.this_time_duration_no_video);
                break;
            case PLAY_STATE_PAUSED:
                setSubViewMutexVisiblity(this, R.id.rl_content_container);
                setSubViewMutexVisiblity(mRlContentContainer, R.id.iv_play);
                mIvPlay.setImageResource(R.drawable.ic_cloud_all_time_play);
                break;
            // While rendering, the tool bar and play button are both kept and the button shows the
            // stop icon. Paused keeps only the button, with the play icon.
            case PLAY_STATE_VIDEO_RENDERING:
                setSubViewMutexVisiblity(this, R.id.rl_content_container);
                setSubViewMutexVisiblity(mRlContentContainer, R.id.rl_video_tool, R.id.iv_play);
                mIvPlay.setImageResource(R.drawable.ic_cloud_all_time_stop);
                break;
            case PLAY_STATE_IDLE:
                setSubViewMutexVisiblity(this);
                break;
            default:
                break;
        }
        showLoadAnima();
    }

    /**
     * One object fills two roles: the VIP listener for record and speed callbacks, and the
     * superclass's common listener.
     */
    public void setStateViewListener(StateViewListener.VipStateViewListener listener){
        this.mStateLister = listener;
        super.mCommonStateLister = listener;
    }

    @Override
    public void onPlayerEventNotify(int event, Bundle data){
        super.onPlayerEventNotify(event, data);
        switch (event){
            case EVENT_ID_CLOSED_VOICE:
                mIvVoice.setImageResource(R.drawable.ic_mute_plugin);
                break;
            case EVENT_ID_OPEN_VOICE:
                mIvVoice.setImageResource(R.drawable.ic_unmute_plugin);
                break;
            case EVENT_ID_START_RECORDING:
                mIvRecordVideo.setImageResource(R.drawable.ic_land_record_video_p);
                mTvRecordTime.setVisibility(VISIBLE);
                break;
            case EVENT_ID_STOP_RECORDING:
                mIvRecordVideo.setImageResource(R.drawable.ic_land_record_video);
                mTvRecordTime.setVisibility(GONE);
                break;
            // A tap on the player toggles the controls. If the container and tool bar are both
            // visible, the tool bar and play button are hidden. Otherwise the container is brought
            // forward and both are shown.
            case EVENT_ID_CLICK_PLAYER:
                if (mRlContentContainer.getVisibility() == VISIBLE && mRlVideoToolsLayout.getVisibility() == VISIBLE){
                    mRlVideoToolsLayout.setVisibility(GONE);
                    mIvPlay.setVisibility(GONE);
                }else {
                    setSubViewMutexVisiblity(this, R.id.rl_content_container);
                    mRlVideoToolsLayout.setVisibility(View.VISIBLE);
                    mIvPlay.setVisibility(VISIBLE);

                }
                break;
        }
    }

    /**
     * Picking the already selected index returns early with no callback. Otherwise the index is
     * stored even with no listener set, but the label and onDoubleSpeedPlay update only when a
     * listener exists. For example, with index 1 stored and option 2 picked, the label becomes
     * getSpeedStr(2) and the listener receives getSpeedValue(2).
     */
    private DoubleSpeedPopWindow.OnPopWindowCloseListener
            popWindowCloseListener = new DoubleSpeedPopWindow.OnPopWindowCloseListener() {
        @Override
        public void onClosed(int optionIndex, String optionName) {
            LogUtils.i(TAG, "lastSelectedIndex:" + lastSelectedIndex + "; optionIndex:" + optionIndex + "; optionName:" + optionName);
            if (lastSelectedIndex == optionIndex) {
                return;
            }
            lastSelectedIndex = optionIndex;
            if (mStateLister != null) {
                mIvDoubleSpeed.setText(getSpeedStr(optionIndex));
                mStateLister.onDoubleSpeedPlay(getSpeedValue(optionIndex));
            }
        }
    };

    /**
     * The close listener is registered before the window is built and shown, so the selection made
     * in this popup reaches popWindowCloseListener.
     */
    private void showDoubleSpeedWindow() {
        setOnPopWindowCloseListener(popWindowCloseListener);
        initDoubleSpeedPopWindow(mIvDoubleSpeed, true);
        doubleSpeedPopWindow.showAsDropDown(mIvDoubleSpeed, false);
    }

    /**
     * The dot alternates with the parity of the timer value, so it blinks as the value steps by
     * one. For example, 4 shows the red dot and 5 the transparent one. Bounds must be set because
     * setCompoundDrawables draws at the drawable's bounds and does not size it.
     */
    @Override
    public void updateRecordingTimer(long recOrReplDur) {
        mTvRecordTime.setText(Utils.getTimer((int) recOrReplDur));
        if (recOrReplDur % 2 == 0) {
            Drawable dot = mContext.getDrawable(R.drawable.plugin_bg_ic_red_dot);
            if (dot != null) {
                dot.setBounds(0, 0, dot.getMinimumWidth(), dot.getMinimumHeight());
                mTvRecordTime.setCompoundDrawables(dot, null, null, null);
            }
        } else {
            Drawable dot = mContext.getDrawable(R.drawable.plugin_ic_transparent_dot);
            if (dot != null) {
                dot.setBounds(0, 0, dot.getMinimumWidth(), dot.getMinimumHeight());
                mTvRecordTime.setCompoundDrawables(dot, null, null, null);
            }
        }
    }

    /**
     * Skips the update while the label is not bound.
     */
    @Override
    protected void updateDoubleSpeedText(String text) {
        if (mIvDoubleSpeed != null) {
            mIvDoubleSpeed.setText(text);
        }
    }

    /**
     * Reports the hint view as hidden whatever status is passed.
     */
    @Override
    protected boolean getOpenHintViewVisible(boolean status) {
        return false;
    }
}
