/*
 * Plays one cloud alarm recording on a landscape, translucent screen, or shows the event's picture
 * when there is no video. startActivity passes the device and alarm ids as extras. initView
 * requests the event's segment list, and parseEventUrl writes the segments into a playlist file
 * under the app's external files folder and hands it to the player. When the list is empty, the
 * picture is downloaded on a background thread and posted to the handler. setLoadState drives one
 * state view through loading, failure and success, and its retry action repeats the request.
 * onDestroy releases the player, deletes the plugin folder and cancels pending work before the
 * views are unbound.
 */
package com.peldelia.libhilinkwork.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.M3u8TsEntity;
import com.peldelia.libhilinkwork.entity.httpresult.GetCloudEventUrlResult;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.CloudLoadStateView;
import com.peldelia.libhilinkwork.widget.cloudplayer.GwVideoView;
import com.peldelia.libhilinkwork.widget.cloudplayer.M3u8Utils;
import com.peldelia.libhilinkwork.widget.cloudplayer.VideoPlayListener;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LcdCloudPlayerActivity extends BaseActivity {
    private String deviceId;
    private String alarmId;
    /**
     * Extra keys shared by startActivity, which writes them, and onCreate, which reads them.
     */
    private static String ALARM_ID = "ALARM_ID";
    private static String DEVICE_ID = "DEVICE_ID";
    @BindView(R2.id.id_gw_video_view)
    GwVideoView mGwPlayer;
    @BindView(R2.id.load_state_view)
    CloudLoadStateView stateView;
    @BindView(R2.id.id_video_progress_seek)
    SeekBar seekVideoProgress;
    @BindView(R2.id.id_left_tv)
    AppCompatTextView idLeftTv;
    @BindView(R2.id.id_right_tv)
    AppCompatTextView idRightTv;
    @BindView(R2.id.id_pause_or_resume_iv)
    AppCompatImageView idPauseOrResumeIv;
    @BindView(R2.id.id_sound_iv)
    AppCompatImageView idSoundIv;
    @BindView(R2.id.id_operation_layout)
    ViewGroup idOperationLayout;
    @BindView(R2.id.id_iv_layout)
    ViewGroup idIvLayout;
    @BindView(R2.id.id_iv)
    AppCompatImageView idIv;
    @BindView(R2.id.iv_back)
    AppCompatImageView idBackIv;
    @BindView(R2.id.id_root_layout)
    ViewGroup idRootLayout;

    /**
     * True while sound is on. The sound button flips it, muting to 0 or restoring half volume.
     */
    private boolean isVolumeStatus = true;
    /**
     * Handler codes. UI_RESET_MESSAGE hides the controls, and SHOW_IMG carries the downloaded
     * Bitmap in obj, which is null when the download failed.
     */
    private static final int UI_RESET_MESSAGE = 1;
    private static final int SHOW_IMG = 2;
    private LcdCloudPlayerHandler handler;

    private Unbinder unbinder;
    private Disposable mDisposable;




    @Override
    protected boolean beforeLoadContViewHook() {
        // Orientation and theme are set in this hook, before the base class loads the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setTheme(R.style.transparent_activity);
        return super.beforeLoadContViewHook();
    }

    /**
     * Holds the activity only through a WeakReference, so a delayed message cannot keep a closed
     * screen alive. It uses the looper of the thread that constructs it in initView.
     */
    private static class LcdCloudPlayerHandler extends Handler {
        private WeakReference<LcdCloudPlayerActivity> lcdCloudPlayerActivity;

        public LcdCloudPlayerHandler(LcdCloudPlayerActivity lcdCloudPlayerActivity) {
            this.lcdCloudPlayerActivity = new WeakReference<>(lcdCloudPlayerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UI_RESET_MESSAGE:
                    lcdCloudPlayerActivity.get().idOperationLayout.setVisibility(View.GONE);
                    break;
                // STATE_NO_CLOUD_VIDEO falls to the default branch of setLoadState, which hides
                // the state view. The picture layout is then shown and the controls are hidden.
                case SHOW_IMG:
                    lcdCloudPlayerActivity.get().setLoadState(Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO);
                    lcdCloudPlayerActivity.get().idIvLayout.setVisibility(View.VISIBLE);
                    lcdCloudPlayerActivity.get().idIv.setImageBitmap((Bitmap) msg.obj);
                    lcdCloudPlayerActivity.get().idOperationLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.lcd_translucent_enter, R.anim.lcd_translucent_exit);

        // Either id is null when the activity is launched without the matching extra.
        alarmId = getIntent().getStringExtra(ALARM_ID);
        deviceId = getIntent().getStringExtra(DEVICE_ID);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_aidl_cloud_player;
    }

    @Override
    protected void initView() {
        // The handler is created before the first delayed message, and binding runs before
        // setLoadState because stateView is a bound field that stays null until then.
        handler = new LcdCloudPlayerHandler(this);
        unbinder = ButterKnife.bind(this);
        setLoadState(Constants.CloudMsgLoadState.STATE_VIDEO_DATA_LOADING);
        getVideoPlayTsList();

        //设置播放暂停按钮
        idPauseOrResumeIv.setOnClickListener(view -> {
            // The button toggles based on the player's live state, not on the icon shown.
            if (mGwPlayer.isPlaying()) {
                playPause();
            } else {
                playResume();
            }
        });
        //设置进度条拖拽
        seekVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.i("BaseActivity", "onProgressChanged progress:" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback, so updateVideoPosition does not move the thumb under
                // the finger.
                playPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in the same units as the max set in onStartPlay, the player's total
                // duration.
                mGwPlayer.seekTo(seekBar.getProgress());
                idPauseOrResumeIv.setImageResource(R.drawable.ic_local_play_back_pause);
            }
        });
        //声音监听按钮
        idSoundIv.setOnClickListener(view -> {
            if (isVolumeStatus) {
                isVolumeStatus = false;
                mGwPlayer.setVolume(0, 0);
                idSoundIv.setImageResource(R.drawable.ic_event_mute);
            } else {
                // 音量设为百分之50
                mGwPlayer.setVolume(0.5f, 0.5f);
                isVolumeStatus = true;
                idSoundIv.setImageResource(R.drawable.ic_video_playback_sound);
            }
        });
        mGwPlayer.setOpenVideoAreaGesture(false);
        //设置播放view点击函数
        mGwPlayer.setOnClickListener(view -> {
            idOperationLayout.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(UI_RESET_MESSAGE, 5000L);
        });
        // The controls start visible and hide on their own 5 s after setup.
        handler.sendEmptyMessageDelayed(UI_RESET_MESSAGE, 5000L);
        //返回
        idBackIv.setOnClickListener(v->{
            onBackPressed();
        });

        // Retry from the failure view restarts from the loading state with a fresh request.
        stateView.setStateListener(() -> {
            setLoadState(Constants.CloudMsgLoadState.STATE_VIDEO_DATA_LOADING);
            getVideoPlayTsList();
        });
    }

    public void initPlayer(String lcdUrl) {
        LogUtils.i("BaseActivity", "initPlayer url : " + lcdUrl);
        //初始化播放
        mGwPlayer.initPlayer();
        // A path that is already set means something was playing, so it is stopped before the new
        // playlist is set.
        if (!TextUtils.isEmpty(mGwPlayer.getVideoPath())) {
            mGwPlayer.stopPlayback();
        }
        mGwPlayer.setVideoPath(lcdUrl);
        mGwPlayer.setVideoPlayListener(new VideoPlayListener() {
            @Override
            public void onStartPlay(long totalDuration) {
                LogUtils.i("BaseActivity", "onStartPlay");
                setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_CLOUD_VIDEO_SUCCESSEFUL);
                mGwPlayer.start();

                //设置总时长
                seekVideoProgress.setMax((int) totalDuration);
                idLeftTv.setText(Utils.secToTime(0));
                idRightTv.setText(Utils.secToTime((int) (totalDuration / 1000)));
                idPauseOrResumeIv.setImageResource(R.drawable.ic_local_play_back_pause);
            }

            @Override
            public void onAudioRendering() {

            }

            @Override
            public void onVideoRendering() {
                LogUtils.i("BaseActivity", "start play video :onVideoRendering");
            }

            @Override
            public void updateVideoPosition(long currentPosition, long currentDuration, long totalDuration, long seekBarVisibility) {
                // Same units as the bar's max. The left label divides by 1000, so 12500 shows
                // secToTime(12).
                seekVideoProgress.setProgress((int) currentPosition);
                idLeftTv.setText(Utils.secToTime((int) (currentPosition / 1000)));
            }

            @Override
            public void onPlayComplete(long totalDuration) {
                //播放结束，更换图标
                idPauseOrResumeIv.setImageResource(R.drawable.ic_cloud_all_time_play);
            }

            @Override
            public void onPlayError(int framework_err, int impl_err) {
                LogUtils.e("BaseActivity", "onPlayError framework_err:" + framework_err + "; impl_err:" + impl_err);
                setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE);
            }
        });
    }

    private void playPause() {
        idPauseOrResumeIv.setImageResource(R.drawable.ic_cloud_all_time_play);
        mGwPlayer.pause();
    }

    private void playResume() {
        idPauseOrResumeIv.setImageResource(R.drawable.ic_local_play_back_pause);
        mGwPlayer.start();
    }
    /**
     * 界面退出
     */
    @Override
    protected void onDestroy() {
        // Release comes first, while the player may still read the playlist that is deleted just
        // below.
        mGwPlayer.release(true);

        // Removes every alarm's playlist folder written by parseEventUrl, since they all sit under
        // XTPlugin.
        File filesDir = getExternalFilesDir("");
        if (filesDir != null) {
            String externalFile = filesDir.getAbsolutePath() + File.separator + "XTPlugin";
            deleteDirWithFile(new File(externalFile));
        }
        // Queued messages and the event url request are dropped before unbind nulls the bound
        // views that handleMessage and the request's callbacks touch.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        unbinder.unbind();
        super.onDestroy();
    }
    /**
     * Deletes depth-first, contents before the folder, because File.delete does not remove a
     * non-empty directory. A null, missing or non-directory argument is ignored.
     */
    public static void deleteDirWithFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWithFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    public void getVideoPlayTsList() {
        LogUtils.i("BaseActivity", "getVideoPlayTsList deviceId：=" + deviceId);
        LogUtils.i("BaseActivity", "getVideoPlayTsList alarmId：=" + alarmId);
        // Only code "0" counts as success. A result that does not parse, any other code, or an
        // error shows the failure state.
        DHSender.getInstance().getCloudEventUrl(deviceId, alarmId, null, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                // Delivered because the request below passes true; stored so onDestroy can
                // dispose it.
                mDisposable = disposable;
            }

            @Override
            public void onNext(JsonObject content) {
                // JsonToEntity yields null when the body does not map to the result type, which
                // leads to the failure state.
                GetCloudEventUrlResult urlResult = Utils.JsonToEntity(content.toString(), GetCloudEventUrlResult.class);
                if (urlResult == null) {
                    //云回放视频获取信息失败
                    LogUtils.i("BaseActivity", "getVideoPlayTsList urlResult is null");
                    setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE);
                } else {
                    switch (urlResult.getCode()) {
                        case "0":
                            parseEventUrl(urlResult);
                            break;
                        default:
                            LogUtils.i("BaseActivity", "getVideoPlayTsList content is fail");
                            setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e("BaseActivity", "cloud event url error:" + t.getMessage());
                setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE);
            }
        }, true);
    }

    /**
     * 解析云回放消息报文
     * @param urlResult
     */
    private void parseEventUrl(GetCloudEventUrlResult urlResult) {
        LogUtils.i("BaseActivity", "parseEventUrl result:" + urlResult.toString());
        // One M3u8TsEntity per non-null segment. Its URL is the shared prefix plus the segment's
        // suffix, so prefix "P/" and suffix "a.ts" give "P/a.ts".
        List<GetCloudEventUrlResult.DataBean.TsListBean> content = urlResult.getData().getTsList();
        String tsUrlPrefix = urlResult.getData().getTsUrlPrefix();
        List<M3u8TsEntity> tsEntityList = new ArrayList<>();
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i) == null) {
                continue;
            }
            M3u8TsEntity m3u8TsEntity = new M3u8TsEntity();
            String tsUrl = tsUrlPrefix + content.get(i).getTsUrlSuffix();
            m3u8TsEntity.setTsUrl(tsUrl);
            m3u8TsEntity.setTsDuration(content.get(i).getDuration());
            // The segment time must be a decimal number, or Long.valueOf throws
            // NumberFormatException.
            m3u8TsEntity.setStartTime(Long.valueOf(content.get(i).getTime()));
            tsEntityList.add(m3u8TsEntity);
        }

        // With no playable segments, the event's picture is shown instead of video.
        if (tsEntityList.size() == 0) {
            LogUtils.i("BaseActivity", "parseEventUrl result: tsEntityList size = 0");
            //直接获取的图片
            showImage(urlResult.getData().getImgurl());
            return;
        }
        File filesDir = getExternalFilesDir("");
        // Returns without changing the state, so the loading view stays up.
        if (filesDir == null) {
            LogUtils.i("BaseActivity", "filesDir is null");
            return;
        }
        LogUtils.i("BaseActivity", "filesDir : = " + filesDir.getAbsoluteFile());
        // Gives each alarm its own folder, XTPlugin/mainDirect_<alarmId>/, inside the folder that
        // onDestroy deletes.
        String m3u8FilePath = filesDir.getAbsolutePath() + File.separator +
                "XTPlugin" + File.separator + "mainDirect_" + alarmId + File.separator +
                Constants.FilePathOfInternalStorage.CLOUD_M3U8_PATH;
        //lcd显示使用路径
        String lcdM3u8Path = m3u8FilePath;
        LogUtils.i("BaseActivity", "lcdM3u8Path : = " + lcdM3u8Path);
        // An empty return path means the playlist could not be written.
        String m3u8Path = M3u8Utils.writeM3u8File(tsEntityList, lcdM3u8Path);
        LogUtils.i("BaseActivity", "Observable m3u8Path : = " + m3u8Path);
        if (TextUtils.isEmpty(m3u8Path)) {
            setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE);
        } else {
            //开始播放
            initPlayer(m3u8Path);
        }
    }

    private void showImage(String imgurl) {
        // The download runs off the calling thread, and the result reaches the views only through
        // the handler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Bitmap mBitmap = showImageBmp(imgurl);
                Message msg = new Message();
                msg.what = SHOW_IMG;
                msg.obj = mBitmap;
                // onDestroy nulls the handler when the player closes during the download.
                LcdCloudPlayerHandler playerHandler = handler;
                if (playerHandler != null) {
                    playerHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Returns null for a malformed URL or an IO error. decodeStream also returns null when the
     * bytes are not a decodable image.
     */
    private Bitmap showImageBmp(String imgurl) {
        URL url = null;
        Bitmap bm = null;
        try {
            url = new URL(imgurl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Loading maps to 1 and failure to 2. Success and every other state, including
     * STATE_NO_CLOUD_VIDEO, map to 0 and hide the view.
     */
    public void setLoadState(Constants.CloudMsgLoadState state) {
        stateView.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_VIDEO_DATA_LOADING:
                stateView.setLoadState(1);
                break;
            case STATE_LOAD_VIDEO_DATA_FAILURE:
                stateView.setLoadState(2);
                break;
            case STATE_LOAD_CLOUD_VIDEO_SUCCESSEFUL:
            default:
                stateView.setLoadState(0);
                stateView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected boolean shouldRequestStoragePermission() {
        // Files go only to getExternalFilesDir, the app's own external folder, which needs no
        // storage permission from API 19 on.
        return false;
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void finish() {
        // The root is emptied and made transparent before the base finish runs, so the translucent
        // window shows no player content during the exit animation.
        idRootLayout.setBackgroundColor(Color.TRANSPARENT);//设置为全透明
        idRootLayout.removeAllViews();//移除所有控件
        super.finish();
    }


    /**
     * 打开lcd显示云回放页面
     * @param context
     */
    public static void startActivity(Context context, String deviceId, String alarmId) {
        Intent lcdIntent = new Intent(context, LcdCloudPlayerActivity.class);
        Bundle data = new Bundle();
        data.putString(ALARM_ID, alarmId);
        data.putString(DEVICE_ID, deviceId);
        lcdIntent.putExtras(data);
        // Needed when context is not an Activity, such as a service or the application context.
        lcdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(lcdIntent);
    }
}
