/*
 * Shows a swipeable pager over local album pictures and videos, and lets the user share or delete
 * the current item, play it, and toggle the title bar and toolbar. onCreate takes the item list
 * from the FList singleton, copies it, clears the singleton, and then wires the pager adapter, the
 * page listener and the video listeners. currentPosition tracks the shown page and is read by the
 * title text, share, delete and the video launch. Any deletion here or in LocalVideoViewActivity
 * sets hasDeleteMediaFile. When the screen closes through back, the back icon, emptying the list
 * or a matching activity result, an AlbumMediaChangeEvent is posted on the default EventBus only
 * if that flag is set. Inline VideoView playback is tracked by isPlayer and isPause, and a Handler
 * polls the play position every 300 ms.
 */
package com.peldelia.libhilinkwork.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.LookLocalImagePagerAdapter;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.AlbumGrideViewDatabean;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.eventbus.action.AlbumMediaChangeEvent;
import com.peldelia.libhilinkwork.eventbus.action.AlbumMediaDelEvent;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.doorbell.widget.PicturePager;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LookLocalImageActivity extends BaseActivity {
    private final static String TAG = "LookLocalImageActivity";
    /**
     * Used both as the request code for LocalVideoViewActivity and as the result code that
     * onActivityResult accepts.
     */
    private final static int REQUEST_CODE = 1;

    @BindView(R.id.picture_pager)
    PicturePager picturePager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_title)
    TextView txTitle;
    @BindView(R.id.tx_share)
    TextView txShare;
    @BindView(R.id.tx_delete)
    TextView txDelete;
    @BindView(R.id.videoview)
    VideoView videoView;
    @BindView(R.id.seek_video_progress)
    SeekBar seekVideoProgress;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tx_total_time)
    TextView txTotalTime;
    @BindView(R.id.tx_current_time)
    TextView txCurrenTime;
    @BindView(R.id.rl_video_control)
    RelativeLayout rlVideoControl;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.bg_backgound)
    RelativeLayout bgBackgound;
    @BindView(R.id.activity_title_bar)
    RelativeLayout mRlTopTitleLayout;

    /**
     * Last play position in milliseconds, read by the polling runnable and pushed to the seek bar.
     */
    int currentPlayTime;

    private LookLocalImagePagerAdapter imagePagerAdapter;
    private ArrayList<AlbumGrideViewDatabean> imageEntityList;
    private int currentPosition;
    /**
     * Mirrors whether rlVideoControl is visible; tapping the video flips it.
     */
    private boolean controlShow = false;
    /**
     * isPlayer false means stopped or never started; isPlayer true with isPause true means paused;
     * both flags drive the play button.
     */
    private boolean isPlayer = false;
    private boolean isPause = false;
    /**
     * Set once any media file is deleted; gates both EventBus posts.
     */
    private boolean hasDeleteMediaFile = false;
    /**
     * Tracked locally rather than read back from the system; it starts as portrait and only the
     * screen-change button updates it.
     */
    private int screenOrientation;

    private Handler timeHandler;
    private Runnable timeRunnable;


    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_look_local_image;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        currentPosition = getIntent().getIntExtra("currentPosition",0);
        List<AlbumGrideViewDatabean> tempImageEntityList = FList.getInstance().getImageEntityList();
        // A fresh list is cleared before the copy, so the pager shows only the copied items.
        if(imageEntityList == null){
            imageEntityList = new ArrayList<>();
        }
        imageEntityList.clear();
        if (tempImageEntityList != null && tempImageEntityList.size() > 0){
            // Items go into new bean objects in a separate list, so removals here do not touch the
            // list held by FList.
            deepCopyList(tempImageEntityList,imageEntityList);
        }
        // The handoff works once: a later open with no new list set finds null and shows an empty
        // pager.
        FList.getInstance().setImageEntityList(null);
        // Only negative positions are clamped.
        if(currentPosition<0){
            currentPosition = 0;
        }
        imagePagerAdapter = new LookLocalImagePagerAdapter(mContext,imageEntityList);
        imagePagerAdapter.setPagerAdapterListener(pagerAdapterListener);
        picturePager.setAdapter(imagePagerAdapter);
        picturePager.setCurrentItem(currentPosition);

        // An empty list would make changeTopShowText index out of range.
        if(imageEntityList.size()>0){
            changeTopShowText();
        }

        picturePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                changeTopShowText();
                // Moving to a picture page stops and hides the inline video, restores the toolbar
                // and sets a white background. Moving to a video page changes only the title.
                if(imageEntityList!=null && imageEntityList.get(position).getFileType() == AlbumPictureBean.RecordFileType.RECORD_PICTURES){
                    videoView.stopPlayback();
                    videoView.setVisibility(View.GONE);
                    rlVideoControl.setVisibility(View.GONE);
                    rlControl.setVisibility(View.VISIBLE);
                    bgBackgound.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initVideoEventListener();
    }



    /**
     * Null source entries are skipped, so the target can be shorter than the source, and indices
     * after a null shift. For example, source [a, null, b] gives [a', b'], and intent position 2
     * then points past the end.
     */
    private void deepCopyList(List<AlbumGrideViewDatabean> source,List<AlbumGrideViewDatabean> target){
        if(source == null || target == null){
            return;
        }
        for(AlbumGrideViewDatabean bean:source){
            if(bean == null){
                continue;
            }
            AlbumGrideViewDatabean tempBean = new AlbumGrideViewDatabean();
            tempBean.cloneData(bean);
            target.add(tempBean);
        }
    }
    /**
     * Taps on a picture and on blank space both toggle the title and toolbar. playVideo opens
     * LocalVideoViewActivity for the current bean, and onActivityResult handles what it returns.
     */
    private LookLocalImagePagerAdapter.PicturePagerAdapterListener pagerAdapterListener = new LookLocalImagePagerAdapter.PicturePagerAdapterListener() {
        @Override
        public void pictureClick() {
            LogUtils.e("leleTest","pictureClick----");
            switchTitleShowState();
        }

        @Override
        public void playVideo() {
            LogUtils.e("leleTest","playVideo----");
            Intent intent = new Intent(mContext, LocalVideoViewActivity.class);
            // The bean is passed as a Serializable extra, so AlbumGrideViewDatabean must implement
            // Serializable or the cast fails.
            intent.putExtra("AlbumGrideViewDatabean",(Serializable) imageEntityList.get(currentPosition));
            startActivityForResult(intent,REQUEST_CODE);
        }

        @Override
        public void onBlankPlaceClick() {
            switchTitleShowState();
        }
    };

    /**
     * Must run after ButterKnife.bind, because it dereferences the bound VideoView and SeekBar.
     */
    private void initVideoEventListener(){
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopVideo();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // getDuration is in milliseconds, so the seek bar range is milliseconds. The label
                // gets whole seconds, e.g. 65400 ms becomes 65.
                int maxTime = videoView.getDuration();
                seekVideoProgress.setMax(maxTime);
                txTotalTime.setText(Utils.secToTime(maxTime/1000));
                LogUtils.e("leleTest","maxTime="+maxTime);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled. MediaPlayer then skips the completion
                // callback, and VideoView shows no error dialog.
                return true;
            }
        });

        seekVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing on touch also removes the polling runnable, so it cannot overwrite the
                // thumb while the user drags.
                pauseVideo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds because the max was set from getDuration.
                videoView.seekTo(seekBar.getProgress());
                startPlayVideo();
            }
        });
    }

    /**
     * Creates the Handler and a single Runnable on first use, then posts that runnable at once.
     * The runnable reposts itself every 300 ms until isPlayer is false or callbacks are removed.
     */
    private void startTimeHandler() {
        if(timeHandler == null)
            timeHandler = new Handler();
        if(timeRunnable == null)
            timeRunnable = new Runnable() {
                @Override
                public void run() {
                    // Once stopVideo clears isPlayer, the next tick returns without reposting, and
                    // this ends the loop.
                    if(!isPlayer)
                        return;
                    currentPlayTime = videoView.getCurrentPosition();
                    LogUtils.e("leleTest", "currentPlayTime="+currentPlayTime);
                    seekVideoProgress.setProgress(currentPlayTime);
                    txCurrenTime.setText(Utils.secToTime(currentPlayTime/1000));
                    timeHandler.postDelayed(timeRunnable,300);
                }
            };
        timeHandler.postDelayed(timeRunnable,0);
    }

    /**
     * Clears the paused state and starts the VideoView, then restarts polling and shows the pause
     * icon.
     */
    private void startPlayVideo(){
        isPause = false;
        isPlayer = true;
        videoView.start();
        startTimeHandler();
        ivPlay.setImageResource(R.drawable.plugin_ic_video_playback_pause);
    }
    /**
     * Stops position polling by clearing isPlayer and rewinds the seek bar and the play icon. It
     * does not call the VideoView itself.
     */
    private void stopVideo(){
        isPause = false;
        isPlayer = false;
        seekVideoProgress.setProgress(0);
        ivPlay.setImageResource(R.drawable.ic_video_playback_play);
    }
    /**
     * Keeps isPlayer true, so the next play-button tap resumes from here instead of starting
     * fresh.
     */
    private void pauseVideo(){
        isPause = true;
        videoView.pause();
        ivPlay.setImageResource(R.drawable.ic_video_playback_play);
        if(timeHandler != null)
            timeHandler.removeCallbacks(timeRunnable);
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_LOOK_LOCAL_IMAGE;
    }

    /**
     * Single click handler for the six ids that LookLocalImageActivity_ViewBinding routes here.
     */
    @OnClick({R.id.iv_back, R.id.tx_share, R.id.tx_delete, R.id.iv_play, R.id.iv_screen_change, R.id.videoview})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // The change event is posted before finish so that it is sent even when the user
            // leaves via the icon.
            postMediaChangeMsg();
            finish();
        } else if (id == R.id.tx_delete) {
            deleteImageFile();
        } else if (id == R.id.tx_share) {
            toShare();
        } else if (id == R.id.iv_play) {
            // There are three cases: stopped starts playback, paused resumes, and playing pauses.
            if(isPlayer){
                if(isPause){
                    startPlayVideo();
                }else{
                    pauseVideo();
                }
            }else{
                startPlayVideo();
            }
        } else if (id == R.id.iv_screen_change) {
            // A reverse-landscape value counts as landscape, although this method stores only
            // PORTRAIT or LANDSCAPE.
            if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        } else if (id == R.id.videoview) {
            LogUtils.e("leleTest","videoview onclick----");
            if(!controlShow){
                showVideoControl();
            }else{
                dismissVideoControl();
            }
        }
    }

    /**
     * Requires a non-empty list and a currentPosition inside it.
     */
    private void changeTopShowText(){
        String timeText = Utils.ConvertDateByLong(imageEntityList.get(currentPosition).getTime());
        txTitle.setText(timeText);
    }

    private void showVideoControl(){
        controlShow = true;
        rlVideoControl.setVisibility(View.VISIBLE);
    }
    private void dismissVideoControl(){
        rlVideoControl.setVisibility(View.GONE);
        controlShow = false;
    }


    private void deleteImageFile() {
        // The right button is confirm and the left button is cancel, which does nothing.
        ConfirmOrCancelDialog confirmOrCancelDialog = new ConfirmOrCancelDialog(mContext,
                getResources().getString(R.string.confirm_to_delete_current_pictures),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm));
        confirmOrCancelDialog.setDialogBgColor(R.color.transparent);
        confirmOrCancelDialog.setContentGravity(Gravity.CENTER);
        confirmOrCancelDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // Guards against a second confirm after the list is already empty.
                if (imageEntityList.isEmpty()) {
                    return;
                }
                File file = new File(imageEntityList.get(currentPosition).getFilePath());
                if (file.exists()) {
                    if (file.delete()) {
                        hasDeleteMediaFile = true;
                        // For cloud videos the thumbnail sits beside the video with the same path,
                        // ending .jpg instead of .mp4. For example, /x/clip.mp4 becomes
                        // /x/clip.jpg. Its delete result is ignored.
                        if(imageEntityList.get(currentPosition).getFileType() == AlbumPictureBean.RecordFileType.CLOUD_VIDEOS){
                            String thumPath = imageEntityList.get(currentPosition).getFilePath().replace(".mp4",".jpg");
                            File thumbFile = new File(thumPath);
                            if(thumbFile.exists()){
                                thumbFile.delete();
                            }
                        }
                        // Removal happens only after the file delete succeeds, so a failed delete
                        // leaves the list and pager unchanged.
                        imageEntityList.remove(currentPosition);
                        if (imageEntityList.isEmpty()) {
                            // AlbumMediaDelEvent is posted only when the last item is deleted, and
                            // carries that file's path. Earlier deletions in the session are
                            // reported only through the change event.
                            postMediaChangeMsg();
                            postMediaDelEvent(file.getAbsolutePath());
                            finish();
                        }else{
                            imagePagerAdapter.notifyDataSetChanged();
                            // Keeps the same index, which now shows the next item. If the last
                            // item was removed, it moves back one: with size 3 and index 2, the
                            // new size is 2 and the index becomes 1.
                            if(currentPosition < imageEntityList.size()){
                                picturePager.setCurrentItem(currentPosition);
                            }else{
                                picturePager.setCurrentItem(imageEntityList.size()-1);
                                currentPosition = imageEntityList.size()-1;
                            }
                            changeTopShowText();
                        }
                    } else {
                        // A failed delete and a missing file each pass a different string resource
                        // to T.showShort.
                        T.showShort(mContext, R.string.operation_failure);
                    }
                } else {
                    T.showShort(mContext, R.string.not_get_file_info);
                }
            }
        });
        confirmOrCancelDialog.showDialg();
    }

    /**
     *  多媒体分享
     */
    private void toShare() {
        if (imageEntityList.isEmpty()) {
            return;
        }
        AlbumGrideViewDatabean mediaBean = imageEntityList.get(currentPosition);
        // Null guard before the file path is read.
        if (mediaBean == null) {
            return;
        }
        File imageFile = new File(mediaBean.getFilePath());
        // A missing file is reported with the device_setting_failure string instead of starting a
        // share.
        if (!imageFile.exists()) {
            T.showShort(mContext, R.string.device_setting_failure);
            return;
        }
        LogUtils.i(TAG, "file copy to external directory is successful:" + imageFile.getAbsolutePath()
                + "; type:" + mediaBean.getFileType());
        // The file type is passed so Utils.toShare can treat pictures and videos differently.
        Utils.toShare(this, mediaBean.getFileType(), imageFile.getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while in the background. isPlayer stays true, and polling restarts only
        // through startPlayVideo.
        if(timeHandler!= null && timeRunnable!=null)
            timeHandler.removeCallbacks(timeRunnable);
    }

    /**
     * The title bar and toolbar always change together. The background switches between two color
     * resources to match.
     */
    private void switchTitleShowState() {
        if (mRlTopTitleLayout.getVisibility() == View.VISIBLE) {
            mRlTopTitleLayout.setVisibility(View.GONE);
            rlControl.setVisibility(View.GONE);
            bgBackgound.setBackgroundColor(getResources().getColor(R.color.c_000000));
        }else{
            mRlTopTitleLayout.setVisibility(View.VISIBLE);
            rlControl.setVisibility(View.VISIBLE);
            bgBackgound.setBackgroundColor(getResources().getColor(R.color.c_new_while));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code equal to REQUEST_CODE counts as a deletion in the video screen;
        // RESULT_OK (-1) does not match. This screen then closes after reporting the change.
        if(requestCode==REQUEST_CODE && resultCode == REQUEST_CODE){
            hasDeleteMediaFile = true;
            postMediaChangeMsg();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Posts before super, which finishes the activity.
        postMediaChangeMsg();
        super.onBackPressed();

    }

    /**
     * Does nothing unless a file was deleted during this session.
     */
    private void postMediaChangeMsg() {
        if (hasDeleteMediaFile) {
            LogUtils.i(TAG, "has delete local media file");
            EventBus.getDefault().post(new AlbumMediaChangeEvent(true));
        }
    }

    private void postMediaDelEvent(String filePathName) {
        if (hasDeleteMediaFile) {
            EventBus.getDefault().post(new AlbumMediaDelEvent(filePathName));
        }
    }
}
