/*
 * Plays a doorbell event video, or a local video file, with play, seek, mute, rotate, save, share
 * and delete controls. With a DoorbellRecord, findVideoToPlay prefers a saved MP4, then a
 * downloaded unsaved one, and otherwise downloads the recording (after a cloud URL lookup for
 * MP4), writes it on a background task and converts AV files to MP4; with a MultImageEntity the
 * entity's path is played. Video view callbacks and the seek bar drive the shared isPlayer,
 * isPause and maxTime state. An orientation sensor listener, enabled once playback starts, and the
 * screen button choose the requested orientation, and setVideoViewResolution sizes the video box.
 */
package com.peldelia.doorbell.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.p2p.core.P2PHandler;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.cloudstorage.YunManager;
import com.peldelia.doorbell.entity.DoorbellRecord;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.multitype.entity.MultImageEntity;
import com.peldelia.doorbell.utils.ShareIntentUtils;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.cloudplayer.GwVideoView;
import com.peldelia.libhilinkwork.widget.cloudplayer.VideoPlayListener;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 视频播放
 */
public class DoorbellVideoPlaybackActivity extends BaseActivity {

    private static final String TAG = DoorbellVideoPlaybackActivity.class.getSimpleName();

    /**
     * Kind codes passed to Utils.getRecordVideoFileName and held in currentType: AV recordings are
     * downloaded to the cache and converted, MP4 ones are written straight into the local folder;
     * findVideoToPlay also passes 2 to get the name a saved MP4 gets.
     */
    private static final int VIDEO_TYPE_AV = 0;
    private static final int VIDEO_TYPE_MP4 = 1;

    @BindView(R.id.rl_video_parent)
    RelativeLayout rlVideoParent;
    @BindView(R.id.video_view)
    GwVideoView videoView;
    @BindView(R.id.pb_wait)
    ProgressBar pbWait;
    @BindView(R.id.tx_wait)
    TextView txWait;
    @BindView(R.id.rl_wait)
    RelativeLayout rlWait;
    @BindView(R.id.iv_center_play)
    ImageView ivCenterPlay;
    @BindView(R.id.vMask)
    View vMask;
    @BindView(R.id.tx_title)
    TextView txTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.seek_video_progress)
    SeekBar seekVideoProgress;
    @BindView(R.id.tx_video_time)
    TextView txVideoTime;
    @BindView(R.id.iv_sound_control)
    ImageView ivSoundControl;
    @BindView(R.id.iv_screen_change)
    ImageView ivScreenChange;
    @BindView(R.id.rl_video_control)
    RelativeLayout rlVideoControl;
    @BindView(R.id.iv_save_local)
    ImageView ivSaveLocal;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * isPlayer turns true once playback has been started or restored and false after completion;
     * isPause tells a started video's paused state apart, and together they decide what the play
     * button does.
     */
    private boolean isPlayer;
    private boolean isPause;
    /**
     * Both hold milliseconds, as changeVideoTimeText divides them by 1000; maxTime comes from the
     * video view when playback starts and also becomes the seek bar's maximum.
     */
    private int currentPlayTime;
    private int maxTime;

    private DoorbellRecord record;
    /**
     * cacheFolder and cacheAV locate the downloaded AV file under the per-user record path;
     * localFolder is the per-user save folder, where localMp4XT names a downloaded or converted
     * MP4 not yet saved and localMp4 names it after saveLocalAndShare renames it.
     */
    private String cacheFolder;
    private String cacheAV;
    private String localFolder;
    private String localMp4XT;
    private String localMp4;

    /**
     * mediaVolume keeps the music-stream level to restore when unmuting; isMute mirrors the sound
     * icon shown.
     */
    private AudioManager mAudioManager;
    private boolean isMute;
    private int mediaVolume;

    private MultImageEntity imageEntity;
    /**
     * Holds metadata for the current video path; while it is null, setVideoViewResolution falls
     * back to a 4:3 box. It is released by mediaRelease on an empty path and on destroy.
     */
    private MediaMetadataRetriever mediaMetadataRetriever;
    private boolean mNeedShowDeleteBtn = true; // 是否需要显示删除按钮
    private boolean mIsDPH_Q1 = false; //是否是枪机的报警

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DOORBELL_VIDEO_PLAY_BACK;
    }

    /**
     * Each tap on the mask toggles the control bar; the title bar toggles along with it only when
     * screenOrientation holds one of the two values checked below, so in portrait the title stays
     * as it is.
     */
    private View.OnClickListener maskClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (rlVideoControl.getVisibility() == View.VISIBLE) {
                rlVideoControl.setVisibility(View.GONE);
            } else {
                rlVideoControl.setVisibility(View.VISIBLE);
            }

            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || screenOrientation == 8) {
                if (rlTitle.getVisibility() == View.VISIBLE) {
                    rlTitle.setVisibility(View.GONE);
                } else {
                    rlTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private OrientationEventListener orientationEventListener;
    /**
     * Last orientation this activity requested, as ActivityInfo constants; it starts as portrait
     * and is compared by the mask listener, the screen button and the sensor listener so the same
     * request is not repeated.
     */
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean mClick = false;   //是否由点击产生的改变
    private boolean mClickLand = true;//点击时，横屏是否可点击
    private boolean mClickPort = true;//点击时，竖屏是否可点击

    @Override
    protected int setLayoutId() {
        return R.layout.activity_doorbell_video_playback;
    }

    @Override
    protected void initView() {
        // Views must be bound before anything below touches them, including the listeners set up
        // next.
        ButterKnife.bind(this);
        initOrientationEventListener();
        initVideoEventListener();

        // The control bar stays hidden and the wait overlay shown until onStartPlay reports that
        // the video is ready.
        rlVideoControl.setVisibility(View.GONE);
        showWaitProgress();

        // Save and share stay disabled until a playable local MP4 exists; enabledSaveLocal turns
        // them on.
        ivSaveLocal.setEnabled(false);
        ivShare.setEnabled(false);
        changeVideoTimeText(currentPlayTime, maxTime);

        // A DoorbellRecord takes priority over a MultImageEntity; if neither extra is present
        // nothing is loaded and the wait overlay stays up.
        record = (DoorbellRecord) getIntent().getSerializableExtra("DoorbellRecord");
        imageEntity = (MultImageEntity) getIntent().getSerializableExtra("MultImageEntity");
        mNeedShowDeleteBtn = getIntent().getBooleanExtra("needShowDeleteBtn", true);
        mIsDPH_Q1 = getIntent().getBooleanExtra("isDPH_Q1", false);

        if (record != null) {
            if (mIsDPH_Q1) {//枪机
                txTitle.setText(R.string.stay_alarting_title_qiang);
            } else {
                String title = getRecordTitle(record);
                txTitle.setText(title);
            }
            findVideoToPlay();
        } else if (imageEntity != null) {
            // A plain local file has no event title and no operate row; the row is kept hidden on
            // rotation too, because onConfigurationChanged only shows it when record is set.
            txTitle.setVisibility(View.GONE);
            llOperate.setVisibility(View.GONE);
            playLocalVideo();
        }

        if (mNeedShowDeleteBtn) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        initSoundControl();
        StatusBarUtil.setTranslucentForImageView(DoorbellVideoPlaybackActivity.this, ContextCompat.getColor(DoorbellVideoPlaybackActivity.this, R.color.black_50), findViewById(R.id.rl_title));
        StatusBarUtil.setStatusBarDark(this, true);
    }

    /**
     * Returns an empty string for a null record; otherwise the event's type, parsed as an integer,
     * and its value are mapped to display text by Utils.getAlarmTextByCode.
     */
    private String getRecordTitle(DoorbellRecord doorbellRecord) {
        String title = "";
        if (doorbellRecord == null) {
            return title;
        }

        title = Utils.getAlarmTextByCode(DoorbellVideoPlaybackActivity.this, Integer.valueOf(doorbellRecord.getFtype()), doorbellRecord.getFvalue());

        return title;
    }

    private void initVideoEventListener() {
        videoView.setVideoPlayListener(new VideoPlayListener() {
            @Override
            public void onStartPlay(long videoDuration) {
                LogUtils.i(TAG, "onStartPlay videoDuration = " + videoDuration);
                maxTime = videoView.getDuration();
                seekVideoProgress.setMax(maxTime);
                dismissMask();
                dismissWaitProgress();

                if (!isSaveLocal) {
                    // A nonzero currentPlayTime puts the view at position 0 in the paused state
                    // instead of starting it.
                    if (currentPlayTime == 0) {
                        playVideo();
                    } else {
                        currentPlayTime = 0;
                        changeVideoTimeText(0, maxTime);
                        restorePlayState(0);
                    }
                } else {
                    isSaveLocal = false;
                }

                rlVideoControl.setVisibility(View.VISIBLE);
                // Sensor-driven rotation starts only from here, so the screen does not follow the
                // sensor while the video is still loading or has failed.
                if (orientationEventListener != null) {
                    orientationEventListener.enable();
                }

            }

            @Override
            public void onPlayComplete(long value) {
                LogUtils.i(TAG, "onPlayComplete:" + value);
                // Completion resets the seek bar, timer and icons through stopVideo.
                stopVideo();
            }

            @Override
            public void onPlayError(int value1, int value2) {
                showFailedUI(mContext.getString(R.string.playback_failed));
            }

            @Override
            public void updateVideoPosition(long currentPos, long dCurrentPos, long duration, long dDuration) {
                LogUtils.i(TAG, "updateVideoPosion currentPosition = " + currentPos);
                // Progress uses the same units as maxTime; setting it also fires onProgressChanged
                // below, which updates the time label.
                seekVideoProgress.setProgress((int) currentPos);
            }

            @Override
            public void onVideoRendering() {

            }

            @Override
            public void onAudioRendering() {

            }
        });


        seekVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires both for user drags and for the programmatic updates from
                // updateVideoPosition, so the label follows both.
                changeVideoTimeText(seekBar.getProgress(), maxTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is paused for the drag and resumed in onStopTrackingTouch after seeking
                // to the released position.
                pauseVideo();
                ivCenterPlay.setVisibility(View.GONE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.seekTo(seekBar.getProgress());
                // playVideo does nothing when the duration is 1000 or less, so such a clip stays
                // paused after a seek.
                playVideo();
            }
        });
    }


    /**
     * 设备录像
     */
    private int currentType;


    /**
     * Builds the file names from the record's device id, log id and time in seconds scaled to
     * milliseconds, then tries sources in order: the saved MP4 (type 2), the unsaved downloaded
     * MP4 (type 1), and only then the network. A local hit enables save and share at once because
     * the file is already on disk.
     */
    private void findVideoToPlay() {
        cacheFolder = MyApp.recordVideoPath + MyApp.mUserBean.getFuserid() + File.separator;
        cacheAV = Utils.getRecordVideoFileName(record.getFdeviceid(), record.getFlogid(), record.getFtime() * 1000L, VIDEO_TYPE_AV);
        localFolder = AppConfig.Relese.LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH + MyApp.mUserBean.getFuserid() + File.separator;
        localMp4XT = Utils.getRecordVideoFileName(record.getFdeviceid(), record.getFlogid(), record.getFtime() * 1000L, VIDEO_TYPE_MP4);
        localMp4 = Utils.getRecordVideoFileName(record.getFdeviceid(), record.getFlogid(), record.getFtime() * 1000L, 2);

        File fileMP4 = new File(localFolder + localMp4);
        if (fileMP4.exists()) {
            enabledSaveLocal();
            playVideo(fileMP4.getPath());
            return;
        }

        File fileXT = new File(localFolder + localMp4XT);
        if (fileXT.exists()) {
            enabledSaveLocal();
            playVideo(fileXT.getPath());
            return;
        }

        //在线播放
        if (record == null || TextUtils.isEmpty(record.getFvideourl())) {
            showFailedUI(mContext.getString(R.string.download_failed));
            return;
        }
        if (record != null && !TextUtils.isEmpty(record.getFvideourl())) {
            int index = record.getFvideourl().lastIndexOf(".");
            if (index < 0) {
                currentType = VIDEO_TYPE_MP4;
            } else {
                String url = record.getFvideourl().substring(index, record.getFvideourl().length());
                if (url.equals(".mp4")) {
                    currentType = VIDEO_TYPE_MP4;
                } else {
                    currentType = VIDEO_TYPE_AV;
                }
            }
        }
        // An AV file already in the cache skips the download: the task runs with no body and goes
        // straight to conversion.
        if (currentType == VIDEO_TYPE_AV) {//下载并且播放av
            File cacheAv = new File(cacheFolder + cacheAV);
            if (cacheAv.exists()) {
                new TranscodingVideoTask().execute();
            } else {
                downLoadRecordVideo(record.getFvideourl());
            }
        } else {
            //通过云平台获取视频地址
            fileInfo = new YunManager.YunFileInfo(record.getFvideourl(), record.getBucketName(), 0);
            // When transListener.onComplete fires it downloads fileInfo.getDownloadUrl(); fileInfo
            // is a field so the listener can reach it.
            YunManager.getMediaUrl(fileInfo, transListener, record.getCloudPlatform());
        }

    }

    /**
     * An empty path, a file the retriever cannot open, or one without width and height metadata is
     * passed on as an empty path, which leaves the mask without a click listener and releases the
     * retriever so the layout falls back to 4:3.
     */
    private void playLocalVideo() {
        if (TextUtils.isEmpty(imageEntity.getPath())) {
            playVideo("");
            return;
        }

        if (!initMediaMetadataRetriever(imageEntity.getPath())) {
            playVideo("");
            return;
        }

        String vWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String vHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        if (TextUtils.isEmpty(vWidth) || TextUtils.isEmpty(vHeight)) {
            playVideo("");
            return;
        }

        playVideo(imageEntity.getPath());
        setVideoViewResolution(getResources().getConfiguration().orientation);
        vMask.setOnClickListener(maskClickListener);
    }

    /**
     * Converts both millisecond values to whole seconds before formatting, so 65432 ms and 65999
     * ms both show as 65 seconds.
     */
    private void changeVideoTimeText(int currentTime, int maxTime) {
        String sCurrentTime = Utils.secToTime(currentTime / 1000);
        String sMaxTime = Utils.secToTime(maxTime / 1000);
        String text = sCurrentTime + "/" + sMaxTime;
        txVideoTime.setText(text);
    }

    private void pauseVideo() {
        // isPause is set even when nothing was started; the play button checks isPlayer first, so
        // its choice is unaffected.
        isPause = true;
        videoView.pause();
        ivPlay.setImageResource(R.drawable.ic_video_playback_play);
    }

    private void playVideo() {
        // A duration of 1000 or less, including 0 before a source is ready, leaves everything
        // untouched, so early presses of the play buttons do nothing.
        if (videoView.getDuration() <= 1000) return;
        isPause = false;
        isPlayer = true;
        videoView.start();
        ivPlay.setImageResource(R.drawable.ic_video_playback_pause);
        ivCenterPlay.setVisibility(View.GONE);
    }

    /**
     * Resets the controls to the start state without stopping the view. With isPlayer false, the
     * next play-button press starts playback through playVideo().
     */
    private void stopVideo() {
        isPlayer = false;
        isPause = false;
        seekVideoProgress.setProgress(0);
        currentPlayTime = 0;
        ivPlay.setImageResource(R.drawable.ic_video_playback_play);
        changeVideoTimeText(currentPlayTime, maxTime);
        ivCenterPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Seeks to the given position and shows the play icon with isPause set, so the next
     * play-button press resumes from there.
     */
    private void restorePlayState(int currentPosion) {
        isPlayer = true;
        isPause = true;
        videoView.seekTo(currentPosion);
        seekVideoProgress.setProgress(currentPosion);
        ivPlay.setImageResource(R.drawable.ic_video_playback_play);
    }

    /**
     * Download results go to TranscodingVideoTask, which writes and, for AV, converts the file off
     * the main thread; failures only change the overlay text.
     */
    private void downLoadRecordVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            showFailedUI(mContext.getString(R.string.download_failed));
            return;
        }
        LogUtils.e(TAG, "download url:" + url);
        DHSender.getInstance().downloadFile(url, new DHSubscriberListener<ResponseBody>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitProgress();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "Download Record Video File Error: " + e.toString());
                showFailedUI(mContext.getString(R.string.download_failed));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // A body of length 0 counts as failed, while OkHttp's -1 for an unknown length
                // passes on to the task. The body is closed here because the task, which otherwise
                // closes it, is not started.
                if (null == responseBody || responseBody.contentLength() == 0) {
                    LogUtils.e(TAG, "Download Record Video File Error: 无二进制数据流");
                    showFailedUI(mContext.getString(R.string.download_failed));
                    if (responseBody != null) {
                        responseBody.close();
                    }
                    return;
                }

                // 转码
                new TranscodingVideoTask().execute(responseBody);
            }

        }, true);
    }

    /**
     * Every source change goes through here: the view gets the new path, the mask becomes
     * clickable only for a non-empty path, and the retriever is rebuilt, or released for an empty
     * path, before the layout is recomputed.
     */
    private void playVideo(String videoPath) {
        LogUtils.i(TAG, videoPath);
        videoView.setVideoPath(videoPath);
        if (!TextUtils.isEmpty(videoPath)) {
            vMask.setOnClickListener(maskClickListener);
        }

        initMediaMetadataRetriever(videoPath);
        setVideoViewResolution(getResources().getConfiguration().orientation);
    }

    private void showWaitProgress() {
        rlWait.setVisibility(View.VISIBLE);
    }

    private void dismissWaitProgress() {
        rlWait.setVisibility(View.GONE);
    }

    private void dismissMask() {
        // The mask is hidden by alpha, not visibility, so it still receives the taps handled by
        // maskClickListener.
        vMask.setAlpha(0.0f);
    }

    private void showMask() {
        vMask.setAlpha(1.0f);
    }

    private void enabledSaveLocal() {
        ivSaveLocal.setEnabled(true);
        ivShare.setEnabled(true);
    }

    private void showFailedUI(String message) {
        // The mask becomes opaque again and loses its click listener, so the controls can no
        // longer be toggled; the message reuses the wait overlay's text with its spinner hidden.
        showMask();
        pbWait.setVisibility(View.GONE);
        txWait.setText(message);
        vMask.setOnClickListener(null);
    }

    @OnClick({R.id.iv_back, R.id.iv_center_play, R.id.iv_play, R.id.iv_screen_change, R.id.iv_save_local, R.id.iv_share, R.id.iv_sound_control, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_center_play:
                playVideo();
                break;
            case R.id.iv_play:
                // When nothing is playing (after completion or before any start), the button
                // starts playback through playVideo() so the state and icons follow.
                if (isPlayer) {
                    if (isPause) {
                        playVideo();
                    } else {
                        pauseVideo();
                    }
                } else {
                    playVideo();
                }
                break;
            case R.id.iv_screen_change:
                mClick = true;  //由点击产生屏幕的切换
                // Both landscape values switch back to portrait.
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    mClickLand = false;//横屏不可点击
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    mClickPort = false;//竖屏不可点击
                }

                break;
            case R.id.iv_sound_control:
                // Muting saves the current music volume and sets it to 0; unmuting restores the
                // saved level, or 50 when the saved level is 0, as when the volume was already 0
                // at start.
                if (isMute) {
                    isMute = false;
                    if (mediaVolume == 0) {
                        mediaVolume = 50;
                    }
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolume, AudioManager.FLAG_PLAY_SOUND);
                    ivSoundControl.setImageResource(R.drawable.ic_video_playback_sound);
                } else {
                    isMute = true;
                    mediaVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                    ivSoundControl.setImageResource(R.drawable.ic_video_playback_mute);
                }
                break;
            case R.id.iv_save_local:
                saveLocalAndShare(false);
                break;
            case R.id.iv_share:
                saveLocalAndShare(true);
                break;
            case R.id.iv_delete:
                deleteClicked();
                break;
        }
    }

    private void deleteClicked() {
        // The activity deletes nothing itself: on confirm it returns the record in a RESULT_OK
        // result under the same "DoorbellRecord" key it was started with, then finishes.
        ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog(mContext, R.string.confirm_to_delete, R.string.cancel, R.string.confirm);
        dialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.putExtra("DoorbellRecord", record);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void initOrientationEventListener() {
        // Sensor degrees map to orientations: 0 to 44 or above 315 is portrait, 225 to 315
        // landscape, and 46 to 134 reverse landscape; exactly 45, 135 to 224 and the unknown value
        // -1 change nothing.
        orientationEventListener = new OrientationEventListener(mContext) {

            @Override
            public void onOrientationChanged(int orientation) {
                // 0、180度处 ：翻译 0 或 360
                // 90、270度处：翻译 90 或 270
                if ((orientation >= 0 && orientation < 45) || orientation > 315) {   //设置竖屏
                    // After a button press (mClick true) the sensor is ignored until the device
                    // matches the chosen orientation. Example: tapping full screen while upright
                    // requests landscape and sets mClickLand false; readings near 10 degrees
                    // return here, and a later reading of 270 reaches the landscape branch, sets
                    // mClickLand true and clears mClick, handing control back to the sensor.
                    if (mClick) {
                        if (!mClickLand) {
                            return;
                        }
                        mClickPort = true;
                        mClick = false;//开启传感器后可再次点击
                    } else {
                        // Without a pending press the sensor requests an orientation only when it
                        // differs from the last request, so repeated readings in the same range do
                        // nothing.
                        if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            mClick = false;//开启传感器后可再次点击
                        }
                    }
                } else if (orientation >= 225 && orientation <= 315) { //设置横屏
                    if (mClick) {
                        if (!mClickPort) {
                            return;
                        }
                        mClickLand = true;
                        mClick = false;//开启传感器后可再次点击
                    } else {
                        if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            mClick = false;//开启传感器后可再次点击
                        }
                    }
                } else if (orientation > 45 && orientation < 135) { // 设置反向横屏
                    if (mClick) {
                        if (!mClickPort) {
                            return;
                        }
                        mClickLand = true;
                        mClick = false;//开启传感器后可再次点击
                        // In click mode a reverse-landscape reading also turns a landscape screen
                        // to reverse landscape straight away.
                        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        }
                    } else {
                        if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                            mClick = false;//开启传感器后可再次点击
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout follows the applied configuration: landscape hides the operate row for records
        // and goes full screen, portrait brings them back; both show the title and controls and
        // resize the video box.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (record != null) {
                llOperate.setVisibility(View.GONE);
            }
            ivScreenChange.setImageResource(R.drawable.selector_ic_video_playback_half_screen);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            if (record != null) {
                llOperate.setVisibility(View.VISIBLE);
            }
            ivScreenChange.setImageResource(R.drawable.selector_ic_video_playback_full_screen);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        rlTitle.setVisibility(View.VISIBLE);
        rlVideoControl.setVisibility(View.VISIBLE);
        setVideoViewResolution(newConfig.orientation);
    }

    private void initSoundControl() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The icon starts from the system music volume: muted when it is 0, with mediaVolume also
        // 0 so a later unmute falls back to 50.
        mediaVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (mediaVolume == 0) {
            isMute = true;
            ivSoundControl.setImageResource(R.drawable.ic_video_playback_mute);
        } else {
            isMute = false;
            ivSoundControl.setImageResource(R.drawable.ic_video_playback_sound);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware keys change the volume outside the mute button, so the icon is re-synced:
        // volume up clears mute only when the stored level is 0 and the stream is above 0, and
        // volume down sets mute when the stream reads 0. The key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mediaVolume == 0 && currentVolume > 0) {
                isMute = false;
                mediaVolume = currentVolume;
                ivSoundControl.setImageResource(R.drawable.ic_video_playback_sound);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mediaVolume != 0 && currentVolume == 0) {
                isMute = true;
                mediaVolume = currentVolume;
                ivSoundControl.setImageResource(R.drawable.ic_video_playback_mute);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 讲local转mp4
     */
    private boolean isSaveLocal;

    /**
     * Saving means renaming the unsaved MP4 (localMp4XT) to the saved name (localMp4) in the same
     * folder; an already saved file is shared, pausing it first if it was started, or its path is
     * shown. If neither file exists only a toast is shown.
     */
    private void saveLocalAndShare(boolean isShare) {
        File xt = new File(localFolder + localMp4XT);
        File mp4 = new File(localFolder + localMp4);
        if (mp4.exists()) {
            if (isShare) {
                if (isPlayer){
                    pauseVideo();
                }
                toShare(mp4);
            } else if (!isShare){
                T.showShort(mContext, mContext.getString(R.string.save_to) + mp4.getPath());
            }
        } else if (xt.exists()) {
            // The renamed file is reloaded below; setting isSaveLocal when nothing was playing
            // makes onStartPlay skip its automatic start for that reload.
            if (!isPlayer){
                isSaveLocal = true;
            }
            pauseVideo();
            // renameTo returns false on failure, leaving the unsaved file in place and playback
            // paused. The reload is needed because the old path no longer exists after the rename.
            if (xt.renameTo(mp4)) {
                playVideo(mp4.getPath());
                xt.delete();
                if (!isShare){
                    T.showShort(mContext, mContext.getString(R.string.save_to) + mp4.getPath());
                }
                if (isShare) {
                    toShare(mp4);
                }
            } else {
                T.showShort(mContext, R.string.save_failed);
            }
        } else {
            T.showShort(mContext, R.string.not_get_file_info);
        }
    }

    private void toShare(File file){
        ShareIntentUtils.shareVideo(DoorbellVideoPlaybackActivity.this, file, file.getName(), 0L);
    }

    /**
     * Writes the download and converts AV on a background thread, reporting one code: 999 when
     * writing failed, 1 for a directly written MP4, or avToMp4's result, where onPostExecute
     * treats 0 as failure and any other value as success. Run with no argument, it only converts
     * the cached AV file.
     */
    private class TranscodingVideoTask extends AsyncTask<ResponseBody, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(ResponseBody... params) {
            if (params.length == 1) {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                File file = null;
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    File folder;

                    // An MP4 download lands directly under the unsaved local name; an AV download
                    // goes to the cache, and the local folder is created too because the
                    // conversion writes its output there.
                    if (currentType == VIDEO_TYPE_MP4){
                        folder = new File(localFolder);
                        file = new File(folder, localMp4XT);
                    } else {
                        folder = new File(cacheFolder);
                        file = new File(folder, cacheAV);
                        File folderSave = new File(localFolder);
                        if (!folderSave.exists()){
                            folderSave.mkdirs();
                        }
                    }

                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    if (file.exists()) {
                        file.delete();
                    }

                    inputStream = params[0].byteStream();
                    outputStream = new FileOutputStream(file);

                    // Copies the body in 1024-byte chunks until read returns -1 at the end of the
                    // stream.
                    while ((len = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                    }

                    outputStream.flush();
                    LogUtils.e(TAG, "Download Record Video File Success");

                } catch (IOException e) {
                    // The partial file is deleted so findVideoToPlay does not later find and play
                    // it.
                    LogUtils.e(TAG, "Download Record Video File Error: " + e.getMessage());
                    if (file != null) {
                        file.delete();
                    }
                    return 999;
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The body is closed whether the copy succeeded or not, after both streams.
                    params[0].close();
                }

                // 转码
                if (currentType == VIDEO_TYPE_MP4){
                    return 1;
                }
                return P2PHandler.getInstance().avToMp4(cacheFolder + cacheAV, localFolder + localMp4XT);
            } else {
                return P2PHandler.getInstance().avToMp4(cacheFolder + cacheAV, localFolder + localMp4XT);
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (integer == null) return;
            if (integer.intValue() == 999) {
                // 下载原文件失败
                showFailedUI(mContext.getString(R.string.download_failed));
            } else if (integer == 0) {
                LogUtils.e(TAG, "av to mp4 failure");
                playVideo("");
            } else {
                // On success the mask becomes clickable and save and share are enabled; the
                // unsaved MP4 is then played if it exists, otherwise an empty path is passed to
                // playVideo.
                vMask.setOnClickListener(maskClickListener);
                enabledSaveLocal();

                File fileXT = new File(localFolder + localMp4XT);
                if (fileXT.exists()) {
                    LogUtils.e(TAG, "av to mp4 success");
                    playVideo(localFolder + localMp4XT);
                } else {
                    LogUtils.e(TAG, "invalid file");
                    playVideo("");
                }
            }
        }
    }

    private YunManager.YunFileInfo fileInfo;
    /**
     * Downloads begin only after the cloud lookup completes, from the URL it left in fileInfo.
     */
    private YunManager.TransListener transListener = new YunManager.TransListener() {
        @Override
        public void onComplete() {
            downLoadRecordVideo(fileInfo.getDownloadUrl());
        }

        @Override
        public void onCompleteList(int succ_num) {

        }
    };


    /**
     * Returns false for an empty path, after releasing the current retriever, and when
     * setDataSource throws; the field already holds the new retriever before setDataSource is
     * tried.
     */
    private boolean initMediaMetadataRetriever(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            mediaRelease();
            return false;
        }

        mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
        } catch (Exception e) {
            LogUtils.e(TAG, "MediaMetadataRetriever exception " + e);
            return false;
        }
        return true;
    }

    /**
     * Release errors are only logged and the field is nulled either way, so setVideoViewResolution
     * falls back to 4:3 afterwards.
     */
    private void mediaRelease() {
        if (mediaMetadataRetriever != null) {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                LogUtils.e(TAG, "mediaRelease release error");
            }
            mediaMetadataRetriever = null;
        }
    }


    private  void setVideoViewResolution(int currentOritention) {
        // Recomputes the box only when the orientation differs from the last one handled;
        // orientation starts at 0, so the first call with portrait or landscape always proceeds.
        if (orientation == currentOritention){
            return;
        }
        orientation = currentOritention;

        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) rlVideoParent.getLayoutParams();
        // Without metadata the box is 4:3 using integer division: with SCREENWIGHT 1080, portrait
        // gives 1080 wide by 1080 / 4 * 3 = 810 high, landscape gives 1080 high by 1080 / 3 * 4 =
        // 1440 wide.
        if (mediaMetadataRetriever == null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                llp.width = MyApp.SCREENWIGHT;
                //4:3
                llp.height = MyApp.SCREENWIGHT / 4 * 3;
            } else {
                llp.height = MyApp.SCREENWIGHT;
                //4:3
                llp.width = MyApp.SCREENWIGHT / 3 * 4;
            }
        } else {
            //计算SurfaceView的高度
            String videoHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String videoWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Missing width or height leaves the current size as it is; the params are still set
            // again below.
            if (TextUtils.isEmpty(videoHeight) || TextUtils.isEmpty(videoWidth)) {
            } else {
                float vHeight = Float.valueOf(videoHeight);
                float vWidth = Float.valueOf(videoWidth);
                // The scale is height over width: a 1920 by 1080 video gives 0.5625, so portrait
                // is 1080 wide by (int)(1080 * 0.5625) = 607 high, and landscape is 1080 high by
                // 1080 / 0.5625 = 1920 wide.
                float scale = vHeight / vWidth;
                LogUtils.e(TAG, "videoWidth:" + vWidth + ",videoHeight:" + vHeight + ",scale:" + scale);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    llp.width = MyApp.SCREENWIGHT;
                    llp.height = (int) (MyApp.SCREENWIGHT * scale);
                } else {
                    llp.height = MyApp.SCREENWIGHT;
                    llp.width = (int) (MyApp.SCREENWIGHT / scale);
                }
            }
        }

        rlVideoParent.setLayoutParams(llp);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy; after it the sensor listener is disabled so
        // it no longer requests orientations, and the retriever is released.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        super.onDestroy();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }

        if (mAudioManager != null) {
            mAudioManager = null;
        }

        mediaRelease();
    }

    /**
     * Last Configuration orientation passed to setVideoViewResolution; 0 until the first call.
     */
    private int orientation;//所在方向
}
