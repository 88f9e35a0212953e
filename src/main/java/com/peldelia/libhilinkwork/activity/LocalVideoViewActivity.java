/*
 * Plays one local video file from the album, chosen by the AlbumGrideViewDatabean passed in the
 * launching Intent, and lets the user pause, seek, mute, flip orientation, share or delete it.
 * initView reads the Intent extra and sizes the player, onCreate hands the file path to the video
 * view, and onResume starts playback. Player callbacks drive the seek bar and time labels. The
 * isPlayer and isPause flags and mPositionBeforePaused carry playback state between clicks and
 * lifecycle steps. Every bound click arrives at onViewClicked, which dispatches on view id.
 */
package com.peldelia.libhilinkwork.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.AlbumGrideViewDatabean;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.cloudplayer.GwVideoView;
import com.peldelia.libhilinkwork.widget.cloudplayer.VideoPlayListener;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import java.io.File;

public class LocalVideoViewActivity extends BaseActivity {

    private final String TAG = "LocalVideoViewActivity";

    @BindView(R2.id.tx_title)
    TextView txTitle;
    @BindView(R2.id.videoview)
    GwVideoView videoView;
    @BindView(R2.id.seek_video_progress)
    SeekBar seekVideoProgress;
    @BindView(R2.id.iv_play)
    ImageView ivPlay;
    @BindView(R2.id.tx_total_time)
    TextView txTotalTime;
    @BindView(R2.id.tx_current_time)
    TextView txCurrenTime;
    @BindView(R2.id.rl_video_control)
    RelativeLayout rlVideoControl;
    @BindView(R2.id.activity_title_bar)
    RelativeLayout rlTitle;
    @BindView(R2.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R2.id.iv_open_sound)
    ImageView mIvOpenSound;
    @BindView(R2.id.iv_close_sound)
    ImageView mIvCloseSound;
    @BindView(R2.id.iv_delete_video)
    ImageView mIvDeleteVideo;
    @BindView(R2.id.iv_share_video)
    ImageView mIvShareVideo;
    @BindView(R2.id.ll_port_voice_full_screen)
    LinearLayout mLlPortSoundControl;
    @BindView(R2.id.fl_land_sound_control)
    FrameLayout mFlLandSoundControl;
    @BindView(R2.id.iv_land_close_sound)
    ImageView mIvLanCloseSound;
    @BindView(R2.id.iv_land_open_sound)
    ImageView mIvLanOpenSound;
    @BindView(R2.id.iv_land_screen_change)
    ImageView mIvLandScreenChange;

    /**
     * Item to play, read from the Intent in initView; its file path, time and file type feed the
     * title, playback, delete and share.
     */
    AlbumGrideViewDatabean albumGrideViewDatabean;
    /**
     * controlShow tracks whether the control bar and title are shown. isPlayer is true from
     * startPlayVideo until stopVideo at completion, and isPause marks a pause within that span, so
     * the play button can choose between start, pause and resume.
     */
    private boolean controlShow = false, isPlayer = false, isPause = false;

    /**
     * Orientation this screen last requested, starting at portrait; isLandScreen and the back
     * button read it rather than the current Configuration.
     */
    private int screenOrientation;

    /**
     * Set in onPause from the player's position, then consumed and reset to 0 in onResume; 0 means
     * there is nothing to restore.
     */
    private int mPositionBeforePaused; //视频播放中间调用暂停播放的方法需要记录暂停位置

    /**
     * 设置布局
     *
     * @return 布局文件id
     */
    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_local_video_view;
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {

        // Starting in portrait makes the first screen-change click go to landscape.
        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        ButterKnife.bind(this);
        // The extra must be present: the next line dereferences it, and onCreate also reads its
        // file path.
        albumGrideViewDatabean = (AlbumGrideViewDatabean) getIntent().getSerializableExtra("AlbumGrideViewDatabean");
        String text = Utils.ConvertDateByLong(albumGrideViewDatabean.getTime());
        txTitle.setText(text);
        initVideoEventListener();

        // Size the player to the full screen width at 16:9; a width of 1080 gives a height of
        // 1080*9/16 = 607 after integer division.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();
        layoutParams.width = PluginManager.SCREENWIGHT;
        layoutParams.height = layoutParams.width * 9 / 16;
        rlVideo.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i(TAG, "local video view activity configuration:" + newConfig.orientation);
    }

    /**
     * 初始化播放器事件监听
     */
    private void initVideoEventListener() {
        videoView.setOpenVideoAreaGesture(false);
        videoView.setVideoPlayListener(new VideoPlayListener() {
            @Override
            public void updateVideoPosition(long playedDuration, long remoteBitrate, long localBitrate, long lostBitrate) {
                LogUtils.e(TAG, "updateVideoPosion currentPosition = " + playedDuration);
                // The bar takes positions in the same unit as the duration given to onStartPlay,
                // which sets its max. The label divides by 1000, so 65432 becomes 65 before
                // formatting.
                seekVideoProgress.setProgress((int) playedDuration);
                txCurrenTime.setText(Utils.secToTime((int) (playedDuration / 1000)));
            }

            @Override
            public void onStartPlay(long videoDuration) {
                LogUtils.i(TAG, "onStartPlay videoDuration = " + videoDuration);
                // This max bounds every later setProgress and the position read back in
                // onStopTrackingTouch.
                seekVideoProgress.setMax((int) videoDuration);
                // Reapply the saved mute choice on each start, so both icon sets and the player
                // volume agree with it.
                boolean isVoiceMute = SharedPreferencesManager.getInstance().getVoiceMute(getApplicationContext());
                setVoiceState(isVoiceMute);
                txTotalTime.setText(Utils.secToTime((int) (videoDuration / 1000)));
            }

            @Override
            public void onVideoRendering() {
            }

            @Override
            public void onAudioRendering() {
            }

            @Override
            public void onPlayError(int errCode, int errType) {
            }

            @Override
            public void onPlayComplete(long firstBufferTime) {
                LogUtils.i(TAG, "onPlayComplete:" + firstBufferTime);
                // The value passed in is shown as the final current time, then the play state is
                // reset so the next play click restarts.
                txCurrenTime.setText(Utils.secToTime((int) (firstBufferTime / 1000)));
                stopVideo();
            }
        });

        seekVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback stays paused while the thumb is dragged; onStopTrackingTouch seeks and
                // resumes.
                pauseVideo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress is already in player position units, because the max is the
                // duration, so it goes straight to seekTo. Playback then resumes even if it was
                // paused before the drag.
                int position = seekBar.getProgress();
                videoView.seekTo(position);
                startPlayVideo();
            }
        });
    }

    /**
     * 初始化
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on albumGrideViewDatabean having been set by initView; if it is still null, this
        // line throws.
        this.videoView.setVideoPath(albumGrideViewDatabean.getFilePath());

    }

    @OnClick({R2.id.iv_back, R2.id.iv_play, R2.id.rl, R2.id.iv_screen_change, R2.id.iv_open_sound, R2.id.iv_close_sound,
            R2.id.iv_delete_video, R2.id.iv_share_video, R2.id.iv_land_close_sound, R2.id.iv_land_open_sound, R2.id.iv_land_screen_change})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            // In landscape, back first returns to portrait instead of closing the screen.
            if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == screenOrientation) {
                finish();
            } else {
                switchScreenOrientation();
            }

        } else if (i == R.id.iv_play) {
            // When not yet playing (first open or after completion), the click starts playback;
            // otherwise it toggles between pause and resume.
            if (isPlayer) {
                if (isPause) {
                    startPlayVideo();
                } else {
                    pauseVideo();
                }
            } else {
                startPlayVideo();
            }

        } else if (i == R.id.iv_screen_change) {
            switchScreenOrientation();

        } else if (i == R.id.rl) {
            LogUtils.e(TAG, "onclick----controlShow:" + controlShow);
            // A tap on the rl area toggles the control bar and title.
            if (!controlShow) {
                showVideoControl();
            } else {
                dismissVideoControl();
            }

        } else if (i == R.id.iv_land_close_sound || i == R.id.iv_close_sound) {
            // The close-sound icons mute and the open-sound icons unmute, in both orientations.
            setVoiceState(true);

        } else if (i == R.id.iv_land_open_sound || i == R.id.iv_open_sound) {
            setVoiceState(false);

        } else if (i == R.id.iv_share_video) {
            toShare();

        } else if (i == R.id.iv_delete_video) {
            deleteImageFile();
        } else if (i == R.id.iv_land_screen_change) {
            switchScreenOrientation();
        }
    }

    /**
     * Flips between portrait and landscape based on screenOrientation, resizes the player at 16:9
     * and swaps the portrait and landscape control sets. It updates screenOrientation itself, so
     * callers do not.
     */
    private void switchScreenOrientation() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();

        LogUtils.e(TAG, "switchScreenOrientation screenOrientation = " + screenOrientation);
        // Evaluated before the flip: leaving portrait hides the system bars, and leaving landscape
        // restores them.
        hideSystemStatusView(!isLandScreen());
        if (isLandScreen()) {
            setTitleMarginTop();
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            // Back to full-width 16:9, the same sizing as initView.
            layoutParams.width = PluginManager.SCREENWIGHT;
            layoutParams.height = layoutParams.width * 9 / 16;
            rlVideo.setLayoutParams(layoutParams);

            // The title bar follows the current control visibility instead of always showing.
            if (controlShow) {
                rlTitle.setVisibility(View.VISIBLE);
            } else {
                rlTitle.setVisibility(View.GONE);
            }
            mFlLandSoundControl.setVisibility(View.GONE);
            mIvLandScreenChange.setVisibility(View.GONE);
            mLlPortSoundControl.setVisibility(View.VISIBLE);

            // Delete and share are hidden in portrait.
            mIvDeleteVideo.setVisibility(View.GONE);
            mIvShareVideo.setVisibility(View.GONE);
        } else {
            setTitleMarginTop(0);
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

            // In landscape SCREENWIGHT becomes the height, and the width is 16/9 of it: 1080 gives
            // 1080*16/9 = 1920.
            layoutParams.height = PluginManager.SCREENWIGHT;
            layoutParams.width = (layoutParams.height) * 16 / 9;
            rlVideo.setLayoutParams(layoutParams);

            mIvDeleteVideo.setVisibility(View.GONE);
            mIvShareVideo.setVisibility(View.GONE);
            mLlPortSoundControl.setVisibility(View.GONE);
            mFlLandSoundControl.setVisibility(View.VISIBLE);
            mIvLandScreenChange.setVisibility(View.VISIBLE);
            mIvDeleteVideo.setVisibility(View.VISIBLE);
            mIvShareVideo.setVisibility(View.VISIBLE);
        }

        LogUtils.e(TAG, "switchScreenOrientation width = " + layoutParams.width + " height = " + layoutParams.height);
    }

    /**
     * 是否是横屏
     *
     * @return boolean
     */
    private boolean isLandScreen() {
        // Reverse landscape also counts as landscape, although switchScreenOrientation only
        // requests plain landscape.
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == screenOrientation
                || ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == screenOrientation;
    }

    /**
     * 是否隐藏状态栏
     *
     * @param isHide 是否隐藏
     */
    private void hideSystemStatusView(boolean isHide) {
        if (isHide) {
            // Immersive sticky full screen with the navigation bar hidden, used when entering
            // landscape.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            Window window = getWindow();
            // For portrait, drop the translucent bars and draw a transparent status bar with
            // light-style icons over the layout, plus a white navigation bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.WHITE);
        }

    }

    /**
     * 设置静音/打开声音
     *
     * @param isMute 是否静音
     */
    private void setVoiceState(boolean isMute) {
        // Unmuted shows the close-sound icons (a tap mutes) and plays at volume 1,1. Muted shows
        // the open-sound icons and sets volume 0,0. The portrait and landscape icons are kept in
        // step.
        if (!isMute) {
            mIvCloseSound.setVisibility(View.VISIBLE);
            mIvOpenSound.setVisibility(View.GONE);

            mIvLanCloseSound.setVisibility(View.VISIBLE);
            mIvLanOpenSound.setVisibility(View.GONE);
            videoView.setPlayLocalFileVolume(1, 1);
        } else {
            mIvCloseSound.setVisibility(View.GONE);
            mIvLanCloseSound.setVisibility(View.GONE);

            mIvOpenSound.setVisibility(View.VISIBLE);
            mIvLanOpenSound.setVisibility(View.VISIBLE);
            videoView.setPlayLocalFileVolume(0, 0);
        }
        // The choice is persisted so onStartPlay can restore it on the next playback.
        SharedPreferencesManager.getInstance().setVoiceMuteState(mContext, isMute);
    }

    /**
     * 播放视频
     */
    private void startPlayVideo() {
        // Also used to resume after a pause and after a seek; the button then shows the pause
        // image.
        isPause = false;
        isPlayer = true;
        videoView.start();
        ivPlay.setImageResource(R.drawable.plugin_ic_video_playback_pause);
    }

    /**
     * 停止播放
     */
    private void stopVideo() {
        isPause = false;
        isPlayer = false;
        // Parks the thumb at the end; with isPlayer false, the next play click calls
        // startPlayVideo.
        seekVideoProgress.setProgress(seekVideoProgress.getMax());
        ivPlay.setImageResource(R.drawable.ic_video_playback_play);
    }

    /**
     * 暂停视频
     */
    private void pauseVideo() {
        // isPlayer is left unchanged, so the play button resumes rather than restarts.
        isPause = true;
        videoView.pause();
        ivPlay.setImageResource(R.drawable.ic_video_playback_play);
    }

    /**
     * 显示回放控制界面
     */
    private void showVideoControl() {
        controlShow = true;
        rlVideoControl.setVisibility(View.VISIBLE);
        // The portrait sound row is only shown in portrait; landscape has its own sound controls.
        if (!isLandScreen()) {
            mLlPortSoundControl.setVisibility(View.VISIBLE);
        }
        rlTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏回放控制界面
     */
    private void dismissVideoControl() {
        rlVideoControl.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
        // Hidden in either orientation, unlike showVideoControl, which shows it only in portrait.
        mLlPortSoundControl.setVisibility(View.GONE);
        controlShow = false;
    }

    /**
     * 删除图片，视频逻辑
     */
    private void deleteImageFile() {
        // Asks for confirmation first; the left button's handler does nothing, and only the right
        // (confirm) button deletes.
        ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog(mContext, getResources().getString(R.string.confirm_to_delete_current_pictures),
                getResources().getString(R.string.cancel), getResources().getString(R.string.confirm));
        dialog.setDialogBgColor(R.color.transparent);
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                if (null == albumGrideViewDatabean) {
                    return;
                }
                File file = new File(albumGrideViewDatabean.getFilePath());

                // A missing file shows not_get_file_info and a failed delete shows
                // operation_failure; only a successful delete finishes the screen.
                if (file.exists()) {
                    boolean delete = file.delete();
                    if (delete) {
                        if (albumGrideViewDatabean.getFileType() == AlbumPictureBean.RecordFileType.CLOUD_VIDEOS) {
                            // For cloud videos the thumbnail has the same path with .jpg: /x/a.mp4
                            // becomes /x/a.jpg. replace changes every .mp4 in the path, and the
                            // result of deleting the thumbnail is ignored.
                            String jpgPath = albumGrideViewDatabean.getFilePath().replace(".mp4", ".jpg");
                            File jpgFile = new File(jpgPath);
                            if (jpgFile.exists()) {
                                jpgFile.delete();
                            }
                        }
                        // Finish with result code 1, so the caller can tell that a file was
                        // removed.
                        setResultAndFinish();
                    } else {
                        T.showShort(mContext, R.string.operation_failure);
                    }
                } else {
                    T.showShort(mContext, R.string.not_get_file_info);
                }
            }
        });
        dialog.showDialg();
    }

    /**
     * 分享本地文件
     */
    private void toShare() {
        if (null == albumGrideViewDatabean) {
            return;
        }

        File file = new File(albumGrideViewDatabean.getFilePath());

        // A missing file shows device_setting_failure; otherwise the absolute path and the file
        // type go to Utils.toShare.
        if (!file.exists()) {
            T.showShort(mContext, R.string.device_setting_failure);
        } else {
            LogUtils.i(TAG, "file copy to external directory is successful:" + file.getAbsolutePath()
                    + "; type:" + albumGrideViewDatabean.getFileType());
            Utils.toShare(this, albumGrideViewDatabean.getFileType(), file.getAbsolutePath());
        }
    }

    private void setResultAndFinish() {
        setResult(1);
        finish();
    }

    /**
     * 页面恢复响应
     */
    @Override
    public void onResume() {
        super.onResume();

        // Restore the position saved by onPause, then clear it so a later resume without a pause
        // does not seek back. Playback starts on every resume, including the first.
        if (mPositionBeforePaused > 0) {
            videoView.seekTo(mPositionBeforePaused);
            mPositionBeforePaused = 0;
        }
        startPlayVideo();
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_LOCAL_VIDEO_VIEW;
    }

    /**
     * 暂停播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pause first, then read the position that onResume restores; a value of 0 is treated
        // there as nothing saved.
        pauseVideo();
        mPositionBeforePaused = videoView.getCurrentPosition();

        LogUtils.i(TAG, "pause at " + mPositionBeforePaused);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
