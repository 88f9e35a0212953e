/*
 * Portrait playback-state overlay for free-mode cloud event videos, driven by its base
 * CloudPlayStateView through changePlayState and onPlayerEventNotify, and reporting user actions
 * to a FreeStateViewListener. Each state change works from the outer view inward: it first picks
 * rl_content_container or the common layout, then the panel inside it. Playback position comes in
 * through initPlayInfo and updatePlayProgress, and the labels show whole seconds rounded to the
 * nearest second. The double-speed pop-up and the play-finished hint both lead to the same
 * play-finish panel, where mTvNormalPlay's visibility later decides which source code the
 * open-service button sends. The speed control, the open-service button and the highlighted hint
 * text are shown only when FList.getInstance().isFamily() is false.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

import android.content.Context;
import android.os.Bundle;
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

/**
 * 功能：免费云空间事件播放状态视图
 */
public class FreeModePortPlayStateView extends CloudPlayStateView{
    private static final String TAG = "FreeModePortPlayStateView";

    private Context mContext;
    /**
     * Same object as the inherited mCommonStateLister once setPlayStateViewListener runs; kept
     * with its narrower type so the free-mode callbacks can be called.
     */
    private StateViewListener.FreeStateViewListener mStateLister;
    private RelativeLayout mRlContentContainer;

    private LinearLayout mRlVideoToolsLayout;
    private RelativeLayout mRlVideoControlLayout;
    //播放
    private ImageView mIvPlay;
    //声音
    private ImageView mIvVoice;
    //放大
    private ImageView mIvFullScreen;
    private TextView mIvDoubleSpeed;
    //进度条
    private SeekBar mSbVideoProgress;

    //当前进度
    private TextView mTvCurrentProgress;
    //视频时长
    private TextView mTvVideoTotalDuration;

    private TextView mTvNormalPlay;
    private TextView mTvGoToOpenService;
    private TextView mTvPlayFinishHint;
    /**
     * Acts only when the chosen option differs from lastSelectedIndex, so picking the current
     * speed again does nothing. On a change it notifies onFreeDoubleSpeed and swaps the content
     * area to the play-finish panel with the double-speed hint.
     */
    private DoubleSpeedPopWindow.OnPopWindowCloseListener popWindowCloseListener = new DoubleSpeedPopWindow.OnPopWindowCloseListener() {
        @Override
        public void onClosed(int optionIndex, String optionName) {
            LogUtils.i(TAG, "lastSelectedIndex:"+lastSelectedIndex + "; optionIndex:" + optionIndex + "; optionName:" + optionName);
            if (lastSelectedIndex == optionIndex) {
                return;
            }
            lastSelectedIndex = optionIndex;
            if (mStateLister != null) {
                mStateLister.onFreeDoubleSpeed();
            }
            // Both buttons are shown here, so a later open-service click sees mTvNormalPlay
            // visible and sends source 103.
            setSubViewMutexVisiblity(mRlContentContainer, R.id.ll_event_play_finish);
            setPlayFinishHighLightText(mContext.getResources().
                    getString(R.string.event_double_speed_play), false);
            mTvNormalPlay.setVisibility(View.VISIBLE);
            mTvGoToOpenService.setVisibility(View.VISIBLE);
        }
    };


    @Override
    public String getClassName() {
        return TAG;
    }

    public FreeModePortPlayStateView(Context context) {
        this(context,null);
    }

    public FreeModePortPlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * Both listener fields must be set: the base class calls mCommonStateLister, while this class
     * calls mStateLister for download, open-service and double-speed events.
     */
    public void setPlayStateViewListener(StateViewListener.FreeStateViewListener listener) {
        this.mStateLister = listener;
        mCommonStateLister = listener;
    }

    @Override
    protected void copyStateFromView(CloudPlayStateView v) {
        this.currentPlayState = v.currentPlayState;
        this.errorCode = v.errorCode;
        this.voiceIsOpen = v.voiceIsOpen;
        changePlayState(this.currentPlayState, errorCode);
        // Copied after changePlayState, so that call still runs with this view's previous speed
        // selection.
        this.lastSelectedIndex = v.lastSelectedIndex;
        int voiceParam = voiceIsOpen ? EVENT_ID_OPEN_VOICE : EVENT_ID_CLOSED_VOICE;
        // Calls the single-argument overload, which only needs the matching voice event id for the
        // mute icon to be refreshed.
        onPlayerEventNotify(voiceParam);
        initPlayInfo(v.freeVideoDuration);

        LogUtils.i(TAG, "copyStateFromView currentPlayState:"+currentPlayState+"; errorCode:"+errorCode +
                "; voiceIsOpen:"+voiceIsOpen + "; videoDuration:"+freeVideoDuration);
    }


    /**
     * Runs from the constructor, so all view fields are set before any state or event call
     * arrives.
     */
    private void initView() {
        inflate(mContext, R.layout.plugin_view_cloud_player_port_free_mode_layout,this);
        mIvFullScreen = (ImageView)findViewById(R.id.iv_full_screen);
        mRlContentContainer = (RelativeLayout)findViewById(R.id.rl_content_container);
        mIvPlay = (ImageView)findViewById(R.id.iv_play);
        mIvVoice = (ImageView)findViewById(R.id.iv_voice);
        mIvDoubleSpeed = (TextView)findViewById(R.id.tv_free_speed);
        mRlVideoToolsLayout = (LinearLayout)findViewById(R.id.ll_video_tools);
        mSbVideoProgress = (SeekBar)findViewById(R.id.seek_video_progress);
        mTvCurrentProgress = (TextView)findViewById(R.id.tx_current_time);
        mTvVideoTotalDuration = (TextView)findViewById(R.id.tx_total_time);
        mRlVideoControlLayout = (RelativeLayout)findViewById(R.id.ll_video_control);
        mTvNormalPlay = (TextView)findViewById(R.id.tv_normal_play);
        mTvGoToOpenService = (TextView)findViewById(R.id.tv_open_service);
        mTvPlayFinishHint = (TextView)findViewById(R.id.tv_play_finish_hint);

        mIvFullScreen.setOnClickListener(this);
        mIvVoice.setOnClickListener(this);
        mIvDoubleSpeed.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mTvNormalPlay.setOnClickListener(this);
        mTvGoToOpenService.setOnClickListener(this);
        findViewById(R.id.iv_download_event).setOnClickListener(this);
        // Passes reload as true so the hint is built even when the text already matches the
        // layout's text; later calls pass false and skip unchanged text.
        setPlayFinishHighLightText(mContext.getResources().
                getString(R.string.event_play_finished), true);
        if (!FList.getInstance().isFamily()) {
            mIvDoubleSpeed.setVisibility(View.VISIBLE);
            mTvGoToOpenService.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_free_speed) {
            showDoubleSpeedWindow();
        } else if (id == R.id.tv_normal_play) {
            //重新开始播放
            if (mCommonStateLister != null) {
                mCommonStateLister.onRestartPlay();
            }
        } else if (id == R.id.iv_download_event) {
            if (mStateLister != null) {
                mStateLister.onDownloadEvent();
            }
        } else if (id == R.id.tv_open_service) {
            if (mStateLister != null) {
                // mTvNormalPlay is made visible by the double-speed close path and set GONE on
                // playback completion, so its visibility picks source 103 or 102.
                if (mTvNormalPlay.getVisibility() == View.VISIBLE) {
                    mStateLister.goToOpenCloudService(103);
                } else {
                    mStateLister.goToOpenCloudService(102);
                }
            }
        } else {
            onCommonViewClick(v);
        }

    }

    @Override
    public void changePlayState(int state, int errorCode) {
        // The base class processes the state first; states not listed in the switch leave these
        // views as they are.
        super.changePlayState(state, errorCode);
        LogUtils.i(TAG, "changePlayState playState:"+state + "; errorCode:"+errorCode);
        switch (state) {
            case PLAY_STATE_IDLE:
                setSubViewMutexVisiblity(this, R.id.rl_content_container);
                // In the idle state only bg_mask is chosen inside the content area, so no controls
                // show until playback starts.
                setSubViewMutexVisiblity(mRlContentContainer, R.id.bg_mask);
                break;
            case PLAY_STATE_PULLING_VIDEO_DATA:
            case PLAY_STATE_PREPARING:
                setSubViewMutexVisiblity(this, getCommonLayoutId());
                setSubViewMutexVisiblity(mFlCommonComtainer, R.id.ll_load_layout);
                break;
            case PLAY_STATE_PAUSED:
                //步骤：设置空白处覆盖层可见——》设置视频控制条可见——》设置播放按钮可见——》设置视频播放按钮图标
                setSubViewMutexVisiblity(this, R.id.rl_content_container);
                setSubViewMutexVisiblity(mRlContentContainer, R.id.ll_video_control);
                setSubViewMutexVisiblity(mRlVideoControlLayout, R.id.iv_play);
                mIvPlay.setImageResource(R.drawable.ic_cloud_all_time_play);
                break;
            case PLAY_STATE_PLAYBACK_COMPLETED:
                setSubViewMutexVisiblity(this, R.id.rl_content_container);
                setSubViewMutexVisiblity(mRlContentContainer, R.id.ll_event_play_finish);
                if (!FList.getInstance().isFamily()) {
                    mTvGoToOpenService.setVisibility(View.VISIBLE);
                }
                // Without the restart button visible, a following open-service click sends source
                // 102 instead of 103.
                mTvNormalPlay.setVisibility(View.GONE);
                setPlayFinishHighLightText(mContext.getResources().
                        getString(R.string.event_play_finished), false);
                break;
            case PLAY_STATE_VIDEO_RENDERING:
                setSubViewMutexVisiblity(this, R.id.rl_content_container);
                // Both the tools bar and the control bar are named, so both stay on while the
                // video renders.
                setSubViewMutexVisiblity(mRlContentContainer, R.id.ll_video_tools, R.id.ll_video_control);
                setSubViewMutexVisiblity(mRlVideoControlLayout, R.id.iv_play, R.id.rl_event_seek_layout);
                mIvPlay.setImageResource(R.drawable.ic_cloud_all_time_stop);
                break;
            case PLAY_STATE_ERROR:
                onDisplayPlayErrorView(errorCode);
                break;
        }

        // Called after every state, including those not handled by the switch.
        showLoadAnima();
    }

    @Override
    public void onPlayerEventNotify(int eventId, Bundle bundle) {
        super.onPlayerEventNotify(eventId, bundle);
        switch (eventId) {
            case EVENT_ID_CLOSED_VOICE:
                //设置声音静音
                mIvVoice.setImageResource(R.drawable.ic_event_mute);
                break;
            case EVENT_ID_OPEN_VOICE:
                //声音播放
                mIvVoice.setImageResource(R.drawable.ic_event_unmute);
                break;
            case EVENT_ID_CLICK_PLAYER:
                //切换页面工具条显隐
                if (mRlContentContainer.getVisibility() == VISIBLE && mRlVideoToolsLayout.getVisibility() == VISIBLE) {
                    mRlVideoToolsLayout.setVisibility(GONE);
                    mRlVideoControlLayout.setVisibility(GONE);
                }else {
                    setSubViewMutexVisiblity(this, R.id.rl_content_container);
                    mRlVideoToolsLayout.setVisibility(VISIBLE);
                    mRlVideoControlLayout.setVisibility(VISIBLE);
                }
                break;
        }
    }

    private void showDoubleSpeedWindow() {
        // The close listener is registered before the window is built so that the selection made
        // in this session reaches popWindowCloseListener.
        setOnPopWindowCloseListener(popWindowCloseListener);
        initDoubleSpeedPopWindow(mIvDoubleSpeed, false);
        doubleSpeedPopWindow.showAsDropDown(mIvDoubleSpeed, false);
    }

    @Override
    protected boolean getOpenHintViewVisible(boolean visible) {
        // The base class's requested visibility is ANDed with the isFamily check, so family mode
        // always hides the open-service hint.
        return visible && !FList.getInstance().isFamily();
    }

    //初始化播放相关信息
    public void initPlayInfo(long videoDuration) {
        LogUtils.i(TAG, "initPlayInfo videoDuration:"+videoDuration);
        // Stored so copyStateFromView can pass it on to another view.
        this.freeVideoDuration = videoDuration;
        mTvCurrentProgress.setText("00:00");
        // The bar works in raw milliseconds cast to int, so durations beyond the int range would
        // wrap around; the label below uses the rounded value instead.
        mSbVideoProgress.setMax((int)videoDuration);
        mSbVideoProgress.setProgress(0);

        long realVideoDuration = compteVideoDuration(videoDuration);
        mTvVideoTotalDuration.setText(Utils.getMilliTimeStr(realVideoDuration));
    }

    //获取整秒数时长
    private long compteVideoDuration(long videoDuration) {
        // Rounds to the nearest whole second: 2499 ms gives 2000 ms and 2500 ms gives 3000 ms.
        long localVideoDuration1 = videoDuration % 1000;
        localVideoDuration1 = videoDuration - localVideoDuration1;
        if ((videoDuration % 1000) >= 500) {
            localVideoDuration1 += 1000;
        }

        return localVideoDuration1;
    }

    //更新播放进度条
    public void updatePlayProgress(long currentDuration) {
        long realCurrentDuration = compteVideoDuration(currentDuration);
        mTvCurrentProgress.setText(Utils.getMilliTimeStr(realCurrentDuration));
        // The bar gets the exact millisecond value, while the label shows the rounded one, so
        // 61500 ms moves the bar to 61500 but displays 62000 ms.
        mSbVideoProgress.setProgress((int)currentDuration);
    }

    /**
     * Builds the finish hint with the cloud_service_title keyword highlighted and clickable. It
     * returns early in family mode, on empty content, or when the text is unchanged and reload is
     * false.
     */
    private void setPlayFinishHighLightText(String content, boolean reload) {
        if (FList.getInstance().isFamily()) {
            LogUtils.i(TAG, "setPlayFinishHighLightText:is family");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!reload && content.equals(mTvPlayFinishHint.getText().toString())) {
            return;
        }

        // A ClickableSpan gets no clicks unless the TextView has LinkMovementMethod set.
        mTvPlayFinishHint.setMovementMethod(LinkMovementMethod.getInstance());
        String keyword = mContext.getResources().getString(R.string.cloud_service_title);
        mTvPlayFinishHint.setText(Utils.getHighLightText(content, keyword, getResources().getColor(R.color.c_ff007dff), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reaches the listener through goToBuyCloudService, so a null mStateLister makes
                // the click do nothing.
                goToBuyCloudService(109);
            }
        }));
    }

    @Override
    protected void goToBuyCloudService(int source) {
        if (mStateLister != null) {
            mStateLister.goToOpenCloudService(source);
        }
    }

    @Override
    protected void updateDoubleSpeedText(String speedStr) {
        // Does nothing while the speed TextView has not been looked up yet.
        if (mIvDoubleSpeed != null) {
            mIvDoubleSpeed.setText(speedStr);
        }
    }
}
