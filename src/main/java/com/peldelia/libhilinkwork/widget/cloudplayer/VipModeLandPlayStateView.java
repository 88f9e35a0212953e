/*
 * Landscape overlay for a cloud video player, built on CloudPlayStateView. The host drives it
 * through changePlayState, which switches which child layouts are visible for loading, error,
 * idle, playing, paused and no-recording states. onPlayerEventNotify updates the recording and
 * voice icons and toggles the tool bar on a tap of the video area. Taps on the record button, the
 * speed popup choice and the video area are forwarded to a VipStateViewListener, and other buttons
 * go to the base class. copyStateFromView takes over another view's flags and replays them so this
 * view's widgets match.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.cloudplayer.StateViewListener.VipStateViewListener;
import com.peldelia.libhilinkwork.widget.popwindow.DoubleSpeedPopWindow.OnPopWindowCloseListener;
import com.peldelia.liblog.LogUtils;

public class VipModeLandPlayStateView extends CloudPlayStateView {
    private static final String TAG = "VipModeLandPlayStateView";
    private LinearLayout mLlVideoToolsLayout;
    private RelativeLayout mRlContentContainer;
    private ImageView mIvVideoPlay;
    private TextView mTvRecordTime;
    private ImageView mIvVoice, mIvScreenShot, mIvRecordVideo;
    private TextView mIvDoubleSpeed;
    private Context mContext;
    /**
     * Stays null until setStateViewListener is called, so every use below checks for null first.
     */
    protected VipStateViewListener mStateLister;

    public VipModeLandPlayStateView(Context context) {
        this(context, null);
    }

    public VipModeLandPlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must be assigned before initView, which inflates the layout and later reads drawables
        // with this context.
        this.mContext = context;
        initView();
    }

    @Override
    public String getClassName() {
        return TAG;
    }

    @Override
    protected void copyStateFromView(CloudPlayStateView playStateView) {
        currentPlayState = playStateView.currentPlayState;
        errorCode = playStateView.errorCode;
        isRecording = playStateView.isRecording;
        voiceIsOpen = playStateView.voiceIsOpen;
        // Applied before lastSelectedIndex is copied, so the visibility switch runs with the flags
        // already copied above.
        changePlayState(currentPlayState, errorCode);
        lastSelectedIndex = playStateView.lastSelectedIndex;
        // The speed label is rebuilt from the copied option index rather than copied as text.
        mIvDoubleSpeed.setText(getSpeedStr(lastSelectedIndex));
        // 3: 录像开始, 4: 录像停止
        onPlayerEventNotify(isRecording ? EVENT_ID_START_RECORDING : EVENT_ID_STOP_RECORDING);
        // 2: 声音打开, 1: 声音关闭
        onPlayerEventNotify(voiceIsOpen ? EVENT_ID_OPEN_VOICE : EVENT_ID_CLOSED_VOICE);
        LogUtils.i(TAG, "copyStateFromView:currentPlayState:" + currentPlayState + "; errorCode:"
            + errorCode + "; isRecording:" + isRecording + "; voiceIsOpen:" + voiceIsOpen + "; lastSelectedIndex:" + lastSelectedIndex);
    }

    private void initView() {
        // The layout is attached to this view, which the findViewById calls below depend on.
        inflate(mContext, R.layout.plugin_view_cloud_player_land_vip_mode_layout, this);
        mLlVideoToolsLayout = (LinearLayout) findViewById(R.id.ll_video_tools);
        mIvVideoPlay = (ImageView) findViewById(R.id.iv_play);
        mRlContentContainer = (RelativeLayout) findViewById(R.id.rl_cotent_container);
        mTvRecordTime = (TextView) findViewById(R.id.tx_record_time);
        mIvVoice = findViewById(R.id.iv_voice);
        mIvScreenShot = findViewById(R.id.iv_capture_screen);
        mIvRecordVideo = findViewById(R.id.iv_record_video);
        mIvDoubleSpeed = findViewById(R.id.tv_double_speed);

        // All five widgets share onClick below, which dispatches on the view id.
        mIvVoice.setOnClickListener(this);
        mIvScreenShot.setOnClickListener(this);
        mIvRecordVideo.setOnClickListener(this);
        mIvDoubleSpeed.setOnClickListener(this);
        mIvVideoPlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the record button and the speed label are handled here; the voice, capture and play
        // buttons fall through to onCommonViewClick in the base class.
        int viewId = v.getId();
        if (viewId == R.id.iv_record_video) {
            if (mStateLister != null) {
                mStateLister.onRecordClick();
            }
        } else if (viewId == R.id.tv_double_speed) {
            showDoubleSpeedWindow();
        } else {
            onCommonViewClick(v);
        }
    }

    @Override
    public void changePlayState(int playState, int errorCode) {
        // The base class runs first, and this switch then sets the widgets that belong to this
        // layout.
        super.changePlayState(playState, errorCode);
        LogUtils.i(TAG, "changePlayState playState:" + playState + "; errorCode:" + errorCode);
        switch (playState) {
            case PLAY_STATE_ERROR:
                // 播放出错
                onDisplayPlayErrorView(errorCode);
                break;
            case PLAY_STATE_PULLING_VIDEO_DATA:
            // Pulling data and preparing share the same loading view inside the common container.
            case PLAY_STATE_PREPARING:
                // 加载中
                setSubViewMutexVisiblity(this, getCommonLayoutId());
                setSubViewMutexVisiblity(mFlCommonComtainer, R.id.ll_load_layout);
                break;
            case PLAY_STATE_IDLE:
                setSubViewMutexVisiblity(this);
                break;
            case PLAY_STATE_VIDEO_RENDERING:
                // 播放中
                setSubViewMutexVisiblity(this, R.id.rl_cotent_container);
                // While playing, both the tool bar and the play button are shown; when paused,
                // only the play button is, and its image switches between the stop and play
                // drawables.
                setSubViewMutexVisiblity(mRlContentContainer, R.id.ll_video_tools, R.id.iv_play);
                mIvVideoPlay.setImageResource(R.drawable.ic_cloud_all_time_stop);
                break;
            case PLAY_STATE_PAUSED:
                setSubViewMutexVisiblity(this, R.id.rl_cotent_container);
                setSubViewMutexVisiblity(mRlContentContainer, R.id.iv_play);
                mIvVideoPlay.setImageResource(R.drawable.ic_cloud_all_time_play);
                break;
            case PLAY_STATE_PLAYBACK_COMPLETED:
                // 该时段没有录像
                setSubViewMutexVisiblity(this, getCommonLayoutId());
                setSubViewMutexVisiblity(mFlCommonComtainer, R.id.ll_load_failure);
                // The failure layout is reused for a period with no recording: the icon and the
                // replay button are hidden, and only the reason text is shown.
                mIvPlayFailureIcon.setVisibility(GONE);
                mTvPlayFailureReason.setVisibility(VISIBLE);
                mTvReplayAtPlayFailure.setVisibility(GONE);
                mTvPlayFailureReason.setText(R.string.this_time_duration_no_video);
                break;
            default:
                break;
        }
        // Called for every state, after the visibility has been set.
        showLoadAnima();
    }

    public void setStateViewListener(VipStateViewListener listener) {
        mStateLister = listener;
        // The same object is also stored as the base class's common listener, so the clicks
        // handled in the base class reach it too.
        mCommonStateLister = listener;
    }

    @Override
    public void onPlayerEventNotify(int eventCode, Bundle data) {
        super.onPlayerEventNotify(eventCode, data);
        switch(eventCode) {
            case EVENT_ID_START_RECORDING:
                // 录像开始
                mIvRecordVideo.setImageResource(R.drawable.ic_land_record_video_p);
                mTvRecordTime.setVisibility(VISIBLE);
                break;
            case EVENT_ID_STOP_RECORDING:
                // 录像停止
                mIvRecordVideo.setImageResource(R.drawable.ic_land_record_video);
                mTvRecordTime.setVisibility(GONE);
                break;
            case EVENT_ID_CLOSED_VOICE:
                // 声音关闭
                mIvVoice.setImageResource(R.drawable.ic_mute_plugin);
                break;
            case EVENT_ID_OPEN_VOICE:
                // 声音打开
                mIvVoice.setImageResource(R.drawable.ic_unmute_plugin);
                break;
            case EVENT_ID_CLICK_PLAYER:
                // 点击了播放区域
                if (mRlContentContainer.getVisibility() == VISIBLE && mLlVideoToolsLayout.getVisibility() == VISIBLE) {
                    mLlVideoToolsLayout.setVisibility(GONE);
                    mIvVideoPlay.setVisibility(GONE);
                } else {
                    setSubViewMutexVisiblity(this, R.id.rl_cotent_container);
                    mLlVideoToolsLayout.setVisibility(VISIBLE);
                    mIvVideoPlay.setVisibility(VISIBLE);
                }
                if (mStateLister != null) {
                    mStateLister.onVideoAreaClick(mLlVideoToolsLayout.getVisibility() == VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /** 倍速弹窗关闭时的回调 */
    private OnPopWindowCloseListener popWindowCloseListener = new OnPopWindowCloseListener() {
        @Override
        public void onClosed(int optionIndex, String optionName) {
            LogUtils.i(TAG, "lastSelectedIndex:" + lastSelectedIndex +"; optionIndex:" + optionIndex
                + "; optionName:" + optionName);
            // Choosing the option already selected changes nothing. For example, with index 1
            // selected, choosing 1 returns here, while choosing 2 stores 2, sets the label to
            // getSpeedStr(2) and calls onDoubleSpeedPlay(getSpeedValue(2)).
            if (lastSelectedIndex == optionIndex) {
                return;
            }
            lastSelectedIndex = optionIndex;
            // The stored index is updated even without a listener, but the label and the speed
            // callback only run when one is set.
            if (mStateLister != null) {
                mIvDoubleSpeed.setText(getSpeedStr(optionIndex));
                mStateLister.onDoubleSpeedPlay(getSpeedValue(optionIndex));

            }
        }
    };

    @Override
    protected void updateDoubleSpeedText(String text) {
        // mIvDoubleSpeed is null until initView has run, so a call before then is ignored.
        if (mIvDoubleSpeed != null) {
            mIvDoubleSpeed.setText(text);
        }
    }

    @Override
    protected boolean getOpenHintViewVisible(boolean defaultValue) {
        // Always false, whatever defaultValue is passed.
        return false;
    }

    private void showDoubleSpeedWindow() {
        // The close listener is registered before the popup is set up and shown anchored to the
        // speed label.
        setOnPopWindowCloseListener(popWindowCloseListener);
        initDoubleSpeedPopWindow(mIvDoubleSpeed, true);
        doubleSpeedPopWindow.showAsDropDown(mIvDoubleSpeed, false);
    }

    @Override
    public void updateRecordingTimer(long time) {
        // The elapsed time is narrowed to int for Utils.getTimer.
        mTvRecordTime.setText(Utils.getTimer((int) time));
        // The dot alternates on each value: even times show the red dot and odd times a
        // transparent one, so 4 shows red and 5 shows nothing, giving a blink when the timer ticks
        // by one. The bounds must be set because setCompoundDrawables draws using the drawable's
        // existing bounds.
        if (time % 2 == 0) {
            Drawable redDrawable = mContext.getDrawable(R.drawable.plugin_bg_ic_red_dot);
            if (redDrawable != null) {
                redDrawable.setBounds(0, 0, redDrawable.getMinimumWidth(), redDrawable.getMinimumHeight());
                mTvRecordTime.setCompoundDrawables(redDrawable, null, null, null);
            }
        } else {
            Drawable redDrawable = mContext.getDrawable(R.drawable.plugin_ic_transparent_dot);
            if (redDrawable != null) {
                redDrawable.setBounds(0, 0, redDrawable.getMinimumWidth(), redDrawable.getMinimumHeight());
                mTvRecordTime.setCompoundDrawables(redDrawable, null, null, null);
            }
        }
    }

    public void updateLayoutParams(int playBottomMargin, int videoToolBottomMargin) {
        LogUtils.i(TAG, "updateLayoutParams, playBottomMargin=" + playBottomMargin + "; videoToolsBottomMargin=" + videoToolBottomMargin);
        // Both casts require that the play button and the tool bar sit directly in a
        // RelativeLayout.
        RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) mIvVideoPlay.getLayoutParams();
        RelativeLayout.LayoutParams videoToolParams = (RelativeLayout.LayoutParams) mLlVideoToolsLayout.getLayoutParams();
        // Each margin is a fixed base of 16 dp or 8 dp converted to pixels, plus the caller's
        // value added as is. For example, with playBottomMargin 20, the margin becomes dip2px(16)
        // + 20.
        playParams.bottomMargin = Utils.dip2px(mContext, 16) + playBottomMargin;
        videoToolParams.bottomMargin = Utils.dip2px(mContext, 8) + videoToolBottomMargin;

        // Passing the params back through setLayoutParams is what applies the new margins to the
        // layout.
        mIvVideoPlay.setLayoutParams(playParams);
        mLlVideoToolsLayout.setLayoutParams(videoToolParams);
    }

}
