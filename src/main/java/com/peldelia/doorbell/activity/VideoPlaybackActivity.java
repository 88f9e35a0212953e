/*
 * Plays back recorded video from a device on top of BaseCallActivity. onCreate sizes a full-screen
 * layout, reads the record time and time zone offset from the intent and gives their sum to the
 * playback presenter; onStart then starts the call with call type 2 through that presenter. The
 * presenter reports status codes, connection progress and video timestamps back through
 * showPlaybackStatus, updateConnectingTimer and onVideoTimeStampChanged, which map them onto the
 * base class's status screens. One presenter is created lazily, shared with whichever orientation
 * fragment is built, and released and set to null in onDestroy.
 */
package com.peldelia.doorbell.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.haibin.calendarview.Calendar;
import com.p2p.core.P2PView;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.contract.VideoPlaybackContract;
import com.peldelia.doorbell.entity.PlaybackVideoData;
import com.peldelia.doorbell.fragment.BaseCallFragment;
import com.peldelia.doorbell.fragment.VideoPlaybackLandFragment;
import com.peldelia.doorbell.fragment.VideoPlaybackPortFragment;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.presenter.VideoPlaybackPresenter;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.List;
import java.util.Map;

public class VideoPlaybackActivity extends BaseCallActivity implements VideoPlaybackContract.View<VideoPlaybackContract.Presenter>
,P2PView.VideoTimeStampListener{

    /**
     * Set to null in onDestroy; the null checks in the tap and timestamp callbacks make late
     * events do nothing.
     */
    private VideoPlaybackContract.Presenter mPlaybackPresenter;
    /**
     * Taken from the "recordTime" extra, or -1 when the extra is missing.
     */
    private int mPlaybackTime;
    /**
     * Taken from the "recordTimezone" extra, 28800 when missing, and added to the record time
     * before it reaches the presenter.
     */
    private int mPlaybackRegion;
    private static final String TAG = "PlaybackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置层叠样式为全屏
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        //设置状态栏图标为浅色模式
        StatusBarUtil.setStatusBarDark(this, false);
        // The top area is 122 dp plus the status bar height.
        int topHeight = Utils.dip2px(this, 122) + StatusBarUtil.getStatusBarHeight(this);
        setTopContentHeight(topHeight);
        // The bottom area gets what is left after the top and a full-width 16:9 video; on a
        // 1080×2340 screen with a 400 px top, the video is 607 px tall and the bottom is 2340 −
        // 400 − 607 = 1333.
        setBottomContentHeight(MyApp.SCREENHIGHT - topHeight - (int) (MyApp.SCREENWIGHT * 9.0f / 16));
        changeScreenShotLayout(true);
        // The landscape fragment container is stretched to the full parent height.
        FrameLayout playbackPortLayoutContainer = (FrameLayout) findViewById(R.id.land_fragment_container);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playbackPortLayoutContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playbackPortLayoutContainer.setLayoutParams(layoutParams);
        setLoadingView("playback_loading.json", 53, 53);
        // The tap indicator is hidden because taps here show the playback buttons instead of
        // steering the device.
        mIpcCtlRespond.setVisibility(View.GONE);
        // Built before the intent is read because setPlaybackTime needs the presenter.
        initPlaybackPresenter();
        if (getIntent() != null) {
            mPlaybackTime = getIntent().getIntExtra("recordTime", -1);
            mPlaybackRegion = getIntent().getIntExtra("recordTimezone", 28800);
            LogUtils.d(TAG, "playbackTime = " + Utils.dateFormat2(mPlaybackTime) + " playbackRegion = " + mPlaybackRegion);
            // Only positive times are passed on; recordTime 1000 with offset 28800 sets 29800,
            // while -1 or 0 leaves the presenter's own time.
            if (0 < mPlaybackTime) {
                mPlaybackPresenter.setPlaybackTime(mPlaybackTime + mPlaybackRegion);
            }
        }
        // Registers for timestamps only if the base class has created the video view.
        if (null != pView) {
            pView.setVideoTimeStampListener(this);
        }
    }

    public VideoPlaybackContract.Presenter getPlaybackPresenter() {
        if (mPlaybackPresenter == null) {
            initPlaybackPresenter();
        }
        return mPlaybackPresenter;
    }

    private void initPlaybackPresenter() {
        mPlaybackPresenter = new VideoPlaybackPresenter(null, this, getBasePresenter().getDevice());
        mPlaybackPresenter.setActivityView(this);
        mPlaybackPresenter.setBasePresenter(getBasePresenter());
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCallType(2);
        // Runs on every onStart, so coming back to the activity starts playback again.
        mPlaybackPresenter.initCall(getBasePresenter().getDevice());
    }

    @Override
    protected void initShotAnimation() {
        mShotAnimation = AnimationUtils.loadAnimation(this, R.anim.shot_screen_anim_playback);
    }

    @Override
    protected BaseCallFragment initLandFragment() {
        VideoPlaybackLandFragment landFragment = new VideoPlaybackLandFragment();
        if (mPlaybackPresenter == null) {
            initPlaybackPresenter();
        }
        mPlaybackPresenter.setLandFragmentView(landFragment);
        landFragment.setPlaybackPresenter(mPlaybackPresenter);
        return landFragment;
    }

    @Override
    protected BaseCallFragment initPortraitFragment() {
        VideoPlaybackPortFragment portraitFragment = new VideoPlaybackPortFragment();
        if (mPlaybackPresenter == null) {
            initPlaybackPresenter();
        }
        mPlaybackPresenter.setPortFragmentView(portraitFragment);
        portraitFragment.setPlaybackPresenter(mPlaybackPresenter);
        return portraitFragment;
    }

    @Override
    public void updateConnectingTimer(int timer) {
        // Values of 100 or more are ignored, so the text stops at 99%.
        if (timer >= 100) {return;}
        mTxLoadingStatus.setText(getResources().getString(R.string.go_back_to_the_past) + timer + "%...");
    }

    @Override
    public void setPlaybackPresenter(VideoPlaybackContract.Presenter presenter) {
        if (presenter != null) {
            mPlaybackPresenter = presenter;
        }
    }

    @Override
    public void showPlaybackStatus(int status) {
        // Read before any change so that codes 2 and 5 do not replace an offline or busy screen
        // with the disconnected one.
        int lastStatus = getBasePresenter().getConnectionStatus();
        // 0 shows playing; 1 and 3 show connecting; 2 and 5 show disconnected unless offline or
        // busy; 4 changes nothing; 6 shows offline; 7 sets reject code 9, 9 and shows
        // disconnected; 8 shows disconnected with the no-video text; any other value shows idle.
        switch (status) {
            case 0:
                showConnectStatus(STATUS_PLAYING_VIDEO);
                break;
            case 1:
                showConnectStatus(STATUS_CONNECTING);
                break;
            case 2:
                if (lastStatus != STATUS_OFFLINE && lastStatus != STATUS_DEVICE_BUSY) {
                    showConnectStatus(STATUS_DISCONNECTED);
                }
                break;
            case 3:
                showConnectStatus(STATUS_CONNECTING);
                break;
            case 4:
                break;
            case 5:
                if (lastStatus != STATUS_OFFLINE && lastStatus != STATUS_DEVICE_BUSY) {
                    showConnectStatus(STATUS_DISCONNECTED);
                }
                break;
            case 6:
                showConnectStatus(STATUS_OFFLINE);
                break;
            case 7:
                getBasePresenter().setRejectCode(9, 9);
                showConnectStatus(STATUS_DISCONNECTED);
                break;
            case 8:
                showConnectStatus(STATUS_DISCONNECTED);
                mTxDisconnectCause.setText(R.string.no_video);
                break;
            default:
                showConnectStatus(STATUS_IDLE);
                break;
        }
    }

    @Override
    public void updatePlaybackConnectingTimer(int timer) {
        updateConnectingTimer(timer);
    }

    @Override
    public void onFinishActivity() {
        finish();
    }

    @Override
    public void onRetVideoFrame() {
        // The playback guide is shown once, keyed by its own stored flag; status 0 is reported on
        // every call.
        if (SharedPreferencesManager.getInstance().getFirstTimeEnterPlayback(this) != 1) {
            showGuidePage(1);
            SharedPreferencesManager.getInstance().putFirstTimeEnterPlayback(this, 1);
        }
        mPlaybackPresenter.setPlaybackStatus(0);
    }

    @Override
    public void onGetRecordDetailLoading() {

    }

    @Override
    public void onGetRecordDetailResult(boolean isPlaybackExist, int startTime, int endTime, List<PlaybackVideoData> videoDataList) {

    }

    @Override
    public void onPlayStatusChange() {

    }

    @Override
    public void onVideoRecordingEnd() {

    }

    @Override
    public void onConnectionStatusChanged(int connectionStatus) {

    }

    @Override
    public void onPlaybackExistRecordChanged(String key, Map<String, Calendar> recordDateFragmentMap) {
    }

    @Override
    public void onPlaybackRecordDetailChanged(boolean isLandscape, String dateName) {
    }

    @Override
    public void onTimeStampChanged(int timestamp) {

    }

    private void initVideoPlaybackCall() {
        setCallType(2);
        mPlaybackPresenter.initCall(getBasePresenter().getDevice());
    }

    @Override
    protected void freshClicked() {
        // Rounds the presenter's time down to a multiple of 86400 seconds and requests event data
        // for the next 24 hours; 29800 gives 0 to 86400, and 100000 gives 86400 to 172800.
        int startTime = (mPlaybackPresenter.getPlaybackTime() / 86400) * 86400;
        int endTime = startTime + 24 * 60 * 60;
        mPlaybackPresenter.getPlaybackEventVideoData(true, startTime, endTime);
    }

    @Override
    protected void retryAgain() {
        // Retrying repeats the same call setup that onStart performs.
        initVideoPlaybackCall();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after release makes any later tap or timestamp callback skip
        // the presenter.
        mPlaybackPresenter.release();
        mPlaybackPresenter = null;
    }
    @Override
    protected void onP2PViewSingleTap(MotionEvent e) {
        // Taps show the playback buttons; the base class's tap handling is not called.
        if (mPlaybackPresenter != null) {
            mPlaybackPresenter.showFunctionButtons();
        }
    }
    @Override
    public void onVideoTimeStampChanged(int timeStamp) {
        if (mPlaybackPresenter != null) {
            mPlaybackPresenter.onVideoTimeStampChanged(timeStamp);
        }
    }
}
