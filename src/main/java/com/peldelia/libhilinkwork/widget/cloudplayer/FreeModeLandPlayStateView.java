/*
 * Landscape overlay for free-tier cloud video playback. It inflates its layout, routes taps to
 * listener callbacks or to the base class, and maps each player state to a set of visible child
 * panels through setSubViewMutexVisiblity. Several fields are inherited and shared with the base
 * class and with copyStateFromView: currentPlayState, errorCode, voiceIsOpen, lastSelectedIndex
 * and freeVideoDuration. initPlayInfo sets up the seek bar and time labels, and updatePlayProgress
 * then moves them. Picking a new speed in the popup notifies the listener and swaps the content
 * area to the hint panel.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.popwindow.DoubleSpeedPopWindow;
import com.peldelia.liblog.LogUtils;

public class FreeModeLandPlayStateView extends CloudPlayStateView {
    private static final String TAG = "FreeModeLandPlayStateView";

    @Override
    public String getClassName() {
        return TAG;
    }


    /**
     * Free-mode listener; it serves download, open-service, buy-link and speed-change callbacks,
     * while restart goes through the inherited mCommonStateLister.
     */
    private StateViewListener.FreeStateViewListener mStateLister;
    private ImageView mIvPlay;
    private ImageView mIvVoice;
    private TextView mIvDoubleSpeed;
    private RelativeLayout mRlContentContainer;
    private LinearLayout mRlVideoToolsLayout;
    private RelativeLayout mRlVideoControlLayout;
    private TextView mTvGoToOpenService;
    private TextView mTvNormalPlay;
    private SeekBar mSbVideoProgress;
    private TextView mTvCurrentProgress;
    private TextView mTvVideoTotalDuration;
    private TextView mTvPlayFinishHint;

    private Context mContext;
    public FreeModeLandPlayStateView(Context context) {
        this(context, null);
    }

    public FreeModeLandPlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * Both listener fields receive the same object, so the common callbacks and the free-mode
     * callbacks reach one receiver.
     */
    public void setPlayStateViewListener(StateViewListener.FreeStateViewListener mStateLister) {
        this.mStateLister = mStateLister;
        this.mCommonStateLister = mStateLister;
    }

    @Override
    protected void copyStateFromView(CloudPlayStateView commonView) {
        // The state fields are copied before changePlayState so the panels are rebuilt from the
        // other view's state rather than this view's own.
        currentPlayState = commonView.currentPlayState;
        errorCode = commonView.errorCode;
        voiceIsOpen = commonView.voiceIsOpen;
        changePlayState(currentPlayState, errorCode);
        this.lastSelectedIndex = commonView.lastSelectedIndex;
        // Re-dispatching the voice event is what refreshes the mute icon, because copying
        // voiceIsOpen alone does not touch the ImageView.
        this.onPlayerEventNotify(voiceIsOpen ? EVENT_ID_OPEN_VOICE : EVENT_ID_CLOSED_VOICE);
        LogUtils.i(TAG, "copyStateFromView currentPlayState:" + currentPlayState + "; errorCode:" + errorCode + "; voiceIsOpen:" + voiceIsOpen + "; videoDuration:" + freeVideoDuration);
        // initPlayInfo resets progress to 00:00 and 0, so only the other view's duration carries
        // over, not its playback position.
        initPlayInfo(commonView.freeVideoDuration);
    }

    /**
     * Runs from the constructor, so mContext must already be assigned before this is called.
     */
    private void initView() {
        inflate(mContext, R.layout.plugin_view_cloud_player_land_free_mode_layout, this);
        mRlContentContainer = findViewById(R.id.rl_content_container);
        mIvPlay = findViewById(R.id.iv_play);
        mIvVoice = findViewById(R.id.iv_voice);
        mIvDoubleSpeed = findViewById(R.id.tv_free_speed);
        mRlVideoToolsLayout = findViewById(R.id.ll_video_tools);
        mSbVideoProgress = findViewById(R.id.seek_video_progress);
        mTvCurrentProgress = findViewById(R.id.tx_current_time);
        mTvVideoTotalDuration = findViewById(R.id.tx_total_time);
        mRlVideoControlLayout = findViewById(R.id.ll_video_control);
        mTvNormalPlay = findViewById(R.id.tv_normal_play);
        mTvGoToOpenService = findViewById(R.id.tv_open_service);
        mTvPlayFinishHint = findViewById(R.id.tv_play_finish_hint);
        mIvVoice.setOnClickListener(this);
        mIvDoubleSpeed.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mTvNormalPlay.setOnClickListener(this);
        mTvGoToOpenService.setOnClickListener(this);

        findViewById(R.id.iv_download_event).setOnClickListener(this);

        String originFinishEventStr = mContext.getResources().getString(R.string.event_play_finished);
        // forceUpdate is true here, so the highlighted hint is built even when the TextView
        // already shows the same plain text.
        setPlayFinishHighLightText(originFinishEventStr, true);

        // Outside family mode, the speed and open-service controls are made visible.
        if (!FList.getInstance().isFamily()) {
            mIvDoubleSpeed.setVisibility(View.VISIBLE);
            mTvGoToOpenService.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_free_speed) {
            showDoubleSpeedWindow();
        } else if (i == R.id.tv_normal_play) {
            if (mCommonStateLister != null) {
                mCommonStateLister.onRestartPlay();
            }
        } else if (i == R.id.iv_download_event) {
            if (mStateLister != null) {
                mStateLister.onDownloadEvent();
            }
        } else if (i == R.id.tv_open_service) {
            if (mStateLister != null) {
                // The purchase code depends on how the hint panel was reached. After a speed
                // change mTvNormalPlay is visible and 103 is sent, while after playback completion
                // it is hidden and 102 is sent.
                boolean buyFreeServiceVisibility = mTvNormalPlay.getVisibility() == View.VISIBLE;
                if (buyFreeServiceVisibility) {
                    mStateLister.goToOpenCloudService(103);
                } else {
                    mStateLister.goToOpenCloudService(102);
                }
            }
        } else {
            // Ids not handled above, such as play and voice, fall through to the base class
            // handler.
            onCommonViewClick(v);
        }
    }

    @Override
    public void changePlayState(int playState, int errorCode) {
        // The base class records the state first; the switch below only adjusts this layout's
        // panels.
        super.changePlayState(playState, errorCode);
        LogUtils.i(TAG, "changePlayState playState:" + playState + "; errorCode:" + errorCode);
        switch (playState) {
            case PLAY_STATE_PLAYBACK_COMPLETED://结束播放状态
                setSubViewMutexVisiblity(this, R.id.rl_content_container);
                setSubViewMutexVisiblity(mRlContentContainer, R.id.ll_event_play_finish);
                if (!FList.getInstance().isFamily()) {
                    mTvGoToOpenService.setVisibility(View.VISIBLE);
                }
                // Hiding normal play here makes a later open-service tap report 102 instead of
                // 103.
                mTvNormalPlay.setVisibility(View.GONE);
                String freeFinishEventStr = mContext.getResources().getString(R.string.event_play_finished);
                // With forceUpdate false, the span is rebuilt only if the visible text differs,
                // for example after the speed-change hint replaced it.
                setPlayFinishHighLightText(freeFinishEventStr, false);
                break;
            case PLAY_STATE_PAUSED://暂停播放状态
                setSubViewMutexVisiblity(this, R.id.rl_content_container);
                setSubViewMutexVisiblity(mRlContentContainer, R.id.ll_video_control);
                setSubViewMutexVisiblity(mRlVideoControlLayout, R.id.iv_play);
                mIvPlay.setImageResource(R.drawable.ic_cloud_all_time_play);
                break;
            case PLAY_STATE_PULLING_VIDEO_DATA://loading状态
            case PLAY_STATE_PREPARING://loading状态
                // The loading states switch to the common container from the base class instead of
                // this view's content container.
                setSubViewMutexVisiblity(this, getCommonLayoutId());
                setSubViewMutexVisiblity(mFlCommonComtainer, R.id.ll_load_layout);
                break;
            case PLAY_STATE_ERROR://播放错误状态
                onDisplayPlayErrorView(errorCode);
                break;
            case PLAY_STATE_IDLE://播放准备状态
                setSubViewMutexVisiblity(this, R.id.rl_content_container);
                setSubViewMutexVisiblity(mRlContentContainer, R.id.bg_mask);
                break;
            case PLAY_STATE_VIDEO_RENDERING://开始播放状态
                setSubViewMutexVisiblity(this, R.id.rl_content_container);
                setSubViewMutexVisiblity(mRlContentContainer, R.id.ll_video_tools, R.id.ll_video_control);
                setSubViewMutexVisiblity(mRlVideoControlLayout, R.id.iv_play, R.id.rl_event_seek_layout);
                mIvPlay.setImageResource(R.drawable.ic_cloud_all_time_stop);
                break;
            default:
                break;
        }
        // Called after every state, including unhandled ones, so the loading animation can follow
        // the new state.
        showLoadAnima();
    }

    @Override
    public void onPlayerEventNotify(int type, Bundle bundle) {
        super.onPlayerEventNotify(type, bundle);
        switch (type) {
            case EVENT_ID_CLOSED_VOICE://关闭音频
                mIvVoice.setImageResource(R.drawable.ic_event_mute);
                break;
            case EVENT_ID_OPEN_VOICE://打开音频
                mIvVoice.setImageResource(R.drawable.ic_event_unmute);
                break;
            case EVENT_ID_CLICK_PLAYER://显示或隐藏工具栏
                // The toolbar counts as shown only when both the container and the tools row are
                // visible. Any other combination takes the show branch, which also brings the
                // container back.
                if (mRlContentContainer.getVisibility() == View.VISIBLE && mRlVideoToolsLayout.getVisibility() == View.VISIBLE) {
                    //目前为显示状态
                    mRlVideoToolsLayout.setVisibility(GONE);
                    mRlVideoControlLayout.setVisibility(View.GONE);
                } else {
                    //目前为隐藏状态
                    setSubViewMutexVisiblity(this, R.id.rl_content_container);
                    mRlVideoToolsLayout.setVisibility(View.VISIBLE);
                    mRlVideoControlLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void showDoubleSpeedWindow() {
        // The close listener is registered before the popup is initialised, so the speed choice
        // comes back to popWindowCloseListener.
        setOnPopWindowCloseListener(popWindowCloseListener);
        initDoubleSpeedPopWindow(mIvDoubleSpeed, false);
        doubleSpeedPopWindow.showAsDropDown(mIvDoubleSpeed, true);
    }

    @Override
    protected boolean getOpenHintViewVisible(boolean visible) {
        // The open-service hint is never shown in family mode, whatever the caller asks for.
        return visible && !FList.getInstance().isFamily();
    }

    /**
     * The seek bar range uses raw milliseconds, while the label uses the value rounded to whole
     * seconds. For example, 65,499 ms gives a max of 65499 and a label built from 65,000.
     */
    public void initPlayInfo(long videoDuration) {
        freeVideoDuration = videoDuration;
        String currentProgress = "00:00";
        mTvCurrentProgress.setText(currentProgress);
        // The cast to int bounds the seek range; durations above Integer.MAX_VALUE milliseconds
        // would wrap.
        mSbVideoProgress.setMax((int) freeVideoDuration);
        mSbVideoProgress.setProgress(0);
        long validDuration = compteVideoDuration(videoDuration);
        String videoDurationStr = Utils.getMilliTimeStr(validDuration);
        mTvVideoTotalDuration.setText(videoDurationStr);
    }

    /**
     * Rounds to the nearest whole second in milliseconds. For 12,600, sec is 600, the value drops
     * to 12,000, and since 600 is at least 500 it rises to 13,000. For 12,499 the result is
     * 12,000.
     */
    private long compteVideoDuration(long videoDuration) {
        //这里四舍五入
        long sec = videoDuration % 1000;
        videoDuration -= sec;
        if (sec >= 500) {
            videoDuration = videoDuration + 1000;
        }
        return videoDuration;
    }

    /**
     * The label shows the rounded second while the seek bar takes the exact millisecond position,
     * so the thumb can move without the text changing.
     */
    public void updatePlayProgress(long progress) {
        long validProgress = compteVideoDuration(progress);
        String progressStr = Utils.getMilliTimeStr(validProgress);
        mTvCurrentProgress.setText(progressStr);
        mSbVideoProgress.setProgress((int) progress);
    }

    /**
     * Returns without change in family mode, for empty text, or when not forced and the shown text
     * already matches.
     */
    private void setPlayFinishHighLightText(String originText, boolean forceUpdate) {
        if (FList.getInstance().isFamily()) {
            LogUtils.i(TAG, "setPlayFinishHighLightText:is family");
            return;
        }
        if (TextUtils.isEmpty(originText)) {
            return;
        }
        if (!forceUpdate && originText.equals(mTvPlayFinishHint.getText().toString())) {
            return;
        }

        // LinkMovementMethod is required for the ClickableSpan to receive taps at all.
        mTvPlayFinishHint.setMovementMethod(LinkMovementMethod.getInstance());
        String targetStr = mContext.getResources().getString(R.string.cloud_service_title);
        // Utils.getHighLightText colours the target string within originText, and its
        // ClickableSpan starts the purchase flow with code 109.
        SpannableStringBuilder spannableString = Utils.getHighLightText(originText, targetStr, getResources().getColor(R.color.c_ff007dff), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                goToBuyCloudService(109);
            }
        });
        mTvPlayFinishHint.setText(spannableString);
    }

    @Override
    protected void goToBuyCloudService(int buyEventType) {
        if (mStateLister != null) {
            mStateLister.goToOpenCloudService(buyEventType);
        }
    }

    private DoubleSpeedPopWindow.OnPopWindowCloseListener popWindowCloseListener = new DoubleSpeedPopWindow.OnPopWindowCloseListener() {
        @Override
        public void onClosed(int optionIndex, String optionName) {
            LogUtils.i(TAG, "lastSelectedIndex:" + lastSelectedIndex + "; optionIndex:" + optionIndex + "; optionName:" + optionName);
            // Choosing the option that is already selected does nothing, so the listener is not
            // notified twice for the same speed.
            if (lastSelectedIndex == optionIndex) {
                return;
            }
            lastSelectedIndex = optionIndex;
            if (mStateLister != null) {
                mStateLister.onFreeDoubleSpeed();
            }
            // After a speed change, the content area shows the hint panel with the speed message,
            // and both the normal-play and open-service buttons are made visible.
            setSubViewMutexVisiblity(mRlContentContainer, R.id.ll_event_play_finish);
            String normalSpeed = mContext.getResources().getString(R.string.event_double_speed_play);
            setPlayFinishHighLightText(normalSpeed, false);

            mTvNormalPlay.setVisibility(View.VISIBLE);
            mTvGoToOpenService.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void updateDoubleSpeedText(String speedText) {
        if (mIvDoubleSpeed != null) {
            mIvDoubleSpeed.setText(speedText);
        }
    }
}
