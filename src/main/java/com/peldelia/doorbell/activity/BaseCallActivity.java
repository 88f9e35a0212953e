/*
 * Runs one video session with a device: it binds the video surface and its overlays, builds a
 * BaseCallPresenter and swaps a portrait and a landscape BaseCallFragment as the screen rotates.
 * The presenter drives the screen through the BaseCallContract.View callbacks, and the activity
 * passes lifecycle, key and touch events back to it. A call runs from callDevice through
 * onP2pAccepted and onP2pReady to the first frame, which removes the last-frame placeholder. It
 * ends in finishCall, which saves that snapshot. Orientation, a pending permission request and the
 * shown overlays live in fields shared by the lifecycle methods, the fragment switching and the
 * orientation sensor.
 */
package com.peldelia.doorbell.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.p2p.core.BaseMonitorActivity;
import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PView;
import com.p2p.core.utils.MyUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.contract.BaseCallContract;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.eventbus.action.ActionEvent;
import com.peldelia.doorbell.fragment.BaseCallFragment;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.presenter.BaseCallPresenter;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.IpcDirectionCtlView;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.doorbell.widget.dialog.VideoMonitorGuidePageDialog;
import com.peldelia.doorbell.widget.dialog.VideoMonitorOfflineHelpDialog;
import com.peldelia.doorbell.widget.systemstyle.NoUnderlineSpan;
import com.peldelia.libhilinkwork.utils.PermissionUtils;
import com.peldelia.libhilinkwork.utils.SystemUtil;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses pick the call type through setCallType, may supply their own fragments through
 * initPortraitFragment and initLandFragment, and react to events through protected hooks such as
 * onRetVideoFrame and stopRecordVideoConfirm, which are empty here.
 */
public class BaseCallActivity extends BaseMonitorActivity implements BaseCallContract.View<BaseCallContract.Presenter> {

    /**
     * Read from the launching intent in onCreate and may stay null; several methods return early
     * when it is.
     */
    private Device mDevice;

    private static final String TAG = "BaseCallActivity";

    /**
     * Passed to every callDevice request. Only setCallType sets it, so it is 0 until a subclass
     * calls that.
     */
    private int mCallType;

    @BindView(R.id.ipc_ctl_respond)
    IpcDirectionCtlView mIpcCtlRespond;

    @BindView(R.id.ll_loading)
    LinearLayout mLlLoading;

    @BindView(R.id.tx_loading_status)
    TextView mTxLoadingStatus;

    @BindView(R.id.ll_clock)
    LinearLayout mLlClock;
    @BindView(R.id.tx_clock)
    TextView mTxClock;
    @BindView(R.id.iv_fast_forward)
    ImageView mIvFastForward;
    @BindView(R.id.iv_rewind)
    ImageView mIvRewind;

    @BindView(R.id.tx_offline_help)
    TextView mTxOfflineHelp;
    @BindView(R.id.tx_offline_time)
    TextView mTxOfflineTime;

    @BindView(R.id.live_stream_activity)
    FrameLayout mFlLiveStreamActivity;

    @BindView(R.id.ll_fresh)
    LinearLayout mLlFresh;
    @BindView(R.id.tx_disconnect_cause)
    TextView mTxDisconnectCause;

    @BindView(R.id.ll_offline)
    LinearLayout mLlOffline;

    @BindView(R.id.iv_red_dot)
    ImageView mIvRedDot;
    @BindView(R.id.tx_record_time)
    TextView mTxRecordTime;
    @BindView(R.id.tx_speak_time)
    TextView mTxSpeakTime;
    @BindView(R.id.iv_simplex_speaking)
    ImageView mIvSimplexSpeaking;
    @BindView(R.id.iv_simplex_speaking_text)
    TextView mTvSimplexSpeakingText;

    @BindView(R.id.rl_speaking)
    RelativeLayout mRlSpeaking;

    @BindView(R.id.ll_recording)
    LinearLayout mLlRecording;
    @BindView(R.id.iv_opening_speaker)
    ImageView mIvOpeningSpeaker;
    @BindView(R.id.ll_opening_speaker)
    LinearLayout mLlOpeningSpeaker;

    @BindView(R.id.ll_shots_result)
    LinearLayout mLlShotResult;
    @BindView(R.id.iv_shots_result)
    ImageView mIvShotResult;
    @BindView(R.id.iv_shots_result_m)
    ImageView mIvShotResultM;

    @BindView(R.id.iv_close_shot)
    ImageView mIvCloseShot;
    @BindView(R.id.tx_file_saved)
    TextView mTxFileSaved;
    @BindView(R.id.iv_surface_full_screen)
    ImageView ivSurfaceFullScreen;
    @BindView(R.id.iv_background)
    ImageView mIvBackGround;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    @BindView(R.id.lotiie_loading)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.activity_content)
    RelativeLayout mActivityContent;
    @BindView(R.id.video_view_container)
    FrameLayout mVideoViewContainer;

    /**
     * The one connection overlay currently visible: the loading, retry or offline panel.
     * showConnectStatus hides it before picking the next one, and showClock hides it and later
     * restores it.
     */
    protected View mCurrentConnectStatusView;
    /**
     * Same single-overlay rule for the speaker indicators handled by showSpeakerStatus.
     */
    private View mCurrentSpeakerStatusView;

    /**
     * Each is created on the first display of its orientation, or recovered by tag from the
     * FragmentManager after the activity is recreated.
     */
    protected BaseCallFragment mPortraitFragment;
    protected BaseCallFragment mLandscapeFragment;

    /**
     * Tags that addFragment, showFragment and hideFragment use to find the fragments again.
     */
    public static final String PORT_FRAGMENT = "port_fragment";
    public static final String LAND_FRAGMENT = "land_fragment";

    public static final int FRAGMENT_PORTRAIT = 0;
    public static final int FRAGMENT_LANDSCAPE = 1;

    /**
     * Holds the Configuration.ORIENTATION_* value of the layout last shown. It is -1 until then,
     * so the first onResume always calls displayFragment.
     */
    protected int mCurrentOrientation = -1;

    /**
     * Message codes handled by TimerHandler.
     */
    private static final int MSG_DISPLAY_USING_DATA_TIP_TIMEOUT = 1;
    private static final int MSG_DISPLAY_SCREEN_SHOT_TIMEOUT = 2;
    /**
     * Milliseconds the capture or recording result panel stays up before
     * MSG_DISPLAY_SCREEN_SHOT_TIMEOUT hides it.
     */
    private static final int DELAY_DISPLAY_TIP = 5000;

    protected BaseCallContract.Presenter mPresenter;

    /**
     * The first flag is set when code requests a rotation (full-screen button, back key, fragment
     * skip). displayFragment turns it into the second once the new layout is shown. The
     * orientation listener clears the second when the device is physically turned to match, which
     * gives rotation back to the sensor.
     */
    protected boolean mIsSwappingScreenManually = false;
    protected boolean mIsSwappedScreenManually = false;
    protected VideoMonitorGuidePageDialog mGuidePageDialog;
    private VideoMonitorOfflineHelpDialog mVideoMonitorOfflineHelpDialog;
    /**
     * Layout params objects cached from the views in initViewParams and changed in place by the
     * resize and relayout methods.
     */
    protected FrameLayout.LayoutParams mSurfaceViewParams;
    private FrameLayout.LayoutParams mRlSpeakingParams;
    private FrameLayout.LayoutParams mIvShotResultMParams;
    private FrameLayout.LayoutParams mLlRecordingParams;
    /**
     * Space kept below and above the video content in portrait. Subclasses set it; otherwise it is
     * 0. reLayoutSurface reads it.
     */
    private int mBottomContentHeight;
    protected Animation mShotAnimation;
    /**
     * Name of the latest capture file. captureScreen sets it, and onCaptureScreenResult and
     * onFinishCaptureScreen rebuild the full path from it.
     */
    private String mShotScreenName = "";

    /**
     * Connection statuses, compared with mPresenter.getConnectionStatus and passed to
     * showConnectStatus. STATUS_DISCONNECTED and STATUS_SOMEONE_TALKING share the value 3, so both
     * take the disconnected branch there.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_DISCONNECTED = 3;
    public static final int STATUS_SOMEONE_TALKING = 3;
    public static final int STATUS_OFFLINE = 4;
    public static final int STATUS_DEVICE_BUSY = 5;

    public static final int STATUS_PLAYING_VIDEO = 6;

    /**
     * Speaker statuses form a separate set, compared with getSpeakerStatus. Their values overlap
     * the connection statuses without meaning the same thing.
     */
    public static final int STATUS_SPEAKING = 1;
    public static final int STATUS_OPENING_SPEAKER = 2;
    public static final int STATUS_SPEAKER_IDLE = 0;
    /**
     * True while a snapshot placeholder covers the video surface; the first accepted video frame
     * clears it.
     */
    protected boolean mIsShowScreenMark;

    private OrientationEventListener mOrientationEventListener;
    private int mTopContentHeight;
    /**
     * Guards onDestroy so unregister runs only after the register in onCreate.
     */
    private boolean mIsRegistEventBus = false;
    /**
     * True from the start of a permission request until its listener runs. onPause returns early
     * while it is set, so the system permission dialog covering the screen does not trigger the
     * pause steps.
     */
    private boolean mIsApplyingPermission = false;
    /**
     * Created once and reused; showStopRecordVideoDialog only swaps its listener.
     */
    protected ConfirmOrCancelDialog mStopRecordingVideoDialog;

    /**
     * Called by the P2PView when video starts. It does the same work as vRetVideoFrame, which
     * reacts to the matching EventBus action. A frame that arrives while the presenter reports no
     * connection is ignored.
     */
    private P2PView.VideoStartedListener mVideoStartedListener = new P2PView.VideoStartedListener() {

        @Override
        public void onVideoStarted() {
            LogUtils.i(TAG, "onVideoStarted");
            log("vRetVideoFrame isConnected = " + mPresenter.isConnected());
            if (!mPresenter.isConnected()) {
                return;
            }
            mPresenter.setConnectionStatus(STATUS_PLAYING_VIDEO);

            // 切换全屏

            if (mIsShowScreenMark) {
                log("hide screen mark");
                // Clearing the flag first makes the placeholder removal run once per
                // setBackground, even though frames keep arriving.
                mIsShowScreenMark = false;
                mIvShotResultM.setVisibility(View.GONE);
                // The surface is resized for the current orientation before fullScreen, so the
                // video gets the size computed from its scale.
                resizeSurfaceViewAndShotView(mCurrentOrientation);
                pView.fullScreen();
            }
            onRetVideoFrame();
        }
    };

    /**
     * Hook run after every accepted video frame; empty here.
     */
    protected void onRetVideoFrame() {

    }

    /**
     * Receives requests from the fragments: type 0 asks for portrait and type 1 for landscape.
     * Other types and the tag variant do nothing. The manual flag tells displayFragment that this
     * rotation came from the user, not the sensor.
     */
    protected SkipListener skipListener = new SkipListener() {
        @Override
        public void skip(int type, Bundle bundle) {

            switch (type) {
                case 0:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mIsSwappingScreenManually = true;
                    buriedPoint("monitor_exit_full_screen");
                    break;

                case 1:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mIsSwappingScreenManually = true;
                    buriedPoint("monitor_full_screen");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void skip(String fragmentTag, Bundle bundle) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is turned on before super.onCreate. setContentView and ButterKnife.bind
        // must come before initViewParams, which reads the bound views' layout params.
        EdgeToEdge.enable(this);
        SystemUtil.setEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_monitor);
        ButterKnife.bind(this);
        // Keeps the screen on during the session and lets the activity turn the screen on when it
        // is launched.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        Intent intent = getIntent();
        // The flag is only ever set to true here; this class never clears it.
        if (intent.getBooleanExtra("standaloneMode", false)) {
            MyApp.IS_IN_STAND_ALONE_MODE = true;
        }
        initViewParams();
        mTimerHandler = new TimerHandler();
        // The presenter exists before any view callback can arrive; setActivityView and setDevice
        // follow once the device is read.
        mPresenter = new BaseCallPresenter(null, this);

        // Turns off Glide's disk and memory cache for this activity's requests, so each load of a
        // path reads the file again rather than a cached copy.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(this).applyDefaultRequestOptions(options);

        // The speaker drawable is loaded with GIF animation enabled so the opening indicator
        // animates.
        Glide.with(this).load(R.drawable.opening_speaker).
                apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).set(GifOptions.DISABLE_ANIMATION, false)).into(mIvOpeningSpeaker);
        // The device comes either as a serializable extra or inside a bundle extra, both under the
        // key "Device".
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        if (mDevice == null) {
            Bundle bundle = getIntent().getBundleExtra("Device");
            if (bundle != null) {
                mDevice = (Device) bundle.get("Device");
            }
        }
        mPresenter.setActivityView(this);
        mPresenter.setDevice(mDevice);

        initP2PView(7);
        pView.halfScreen();
        // The sensor listener only acts after a manual rotation.
        initOrientationEventListener();
        EventBus.getDefault().register(this);
        mIsRegistEventBus = true;
        SystemUtil.autoInsetBottomView(this);
    }


    protected TimerHandler mTimerHandler;

    /**
     * Runs delayed UI timeouts on the thread that created it in onCreate. onDestroy removes every
     * pending message before clearing the field.
     */
    protected class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // showUsingDataTip is empty here, so this message only has an effect in a subclass
                // that overrides it.
                case MSG_DISPLAY_USING_DATA_TIP_TIMEOUT:
                    showUsingDataTip(false);
                    break;
                case MSG_DISPLAY_SCREEN_SHOT_TIMEOUT:
                    hideScreenShot();
                    break;
            }
        }
    }


    @Override
    protected void onResume() {
        log("onResume");
        super.onResume();

        mPresenter.onViewResume();

        // Covers the first resume, when mCurrentOrientation is still -1, and any rotation that
        // happened while the activity was not in front.
        if (mCurrentOrientation != getResources().getConfiguration().orientation) {
            displayFragment(getResources().getConfiguration().orientation);

        }
        mPresenter.requestAudioFocus();

        pView.onResume(mPresenter.isConnected());
    }

    @Override
    protected void onPause() {
        log("onPause");
        super.onPause();
        // A permission dialog pauses the activity. Returning here keeps audio focus, the video
        // view and any recording going until the user answers.
        if (mIsApplyingPermission) {
            log("Activity is still visible!");
            return;
        }

        if (mCurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mPresenter.lossAudioFocus();
        pView.onPause();
        // On every real pause an active recording is stopped, with the same arguments finishCall
        // uses.
        if (mPresenter != null && mPresenter.isRecordingVideo()) {
            mPresenter.recordVideoClicked(false, false);
        }
    }

    @Override
    protected void onStart() {
        log("onStart");
        super.onStart();
        // Runs on every start, so the video scale and the placeholder snapshot are refreshed each
        // time the activity comes back.
        initP2PViewScale();
        setBackground();
        // Marks which device is being watched while the activity is started; onStop clears it.
        if (mDevice != null) {
            MyApp.currentMonitorDevice = mDevice.getFdeviceid();
        }
    }

    @Override
    public void onStop() {
        log("onStop");
        super.onStop();
        // When another call screen is showing, the whole session is closed through finish, which
        // also ends a running call. Otherwise only the call is ended and the activity stays.
        if (MyApp.isP2pCallUiShowing) {
            LogUtils.e(TAG, "onStop: CallActivity is showing");
            finish();
        } else if (mPresenter.isCalling()) {
            finishCall();
        }

        MyApp.currentMonitorDevice = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent: onNewIntent is start");
    }

    /**
     * In landscape, back only rotates to portrait through the skip listener. In portrait it
     * leaves, and asks first when a recording is running.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            skipListener.skip(0, null);
        } else {
            if (mPresenter == null || !mPresenter.isRecordingVideo()) {
                finish();
            } else {
                showStopRecordVideoDialog(false, null);
            }
        }
    }

    /**
     * Confirm always stops the recording first. It then calls stopRecordVideoConfirm when
     * standlone is true; otherwise it passes true to consumer, or finishes when consumer is null.
     * Cancel does nothing.
     */
    protected void showStopRecordVideoDialog(boolean standlone, Consumer<Boolean> consumer) {
        if (mStopRecordingVideoDialog == null) {
            mStopRecordingVideoDialog = new ConfirmOrCancelDialog(this, getString(R.string.confirm_stop_video_record),
                    getString(R.string.cancel),
                    getString(R.string.confirm));
        }
        // A new listener is set on each call, so the arguments of the latest call are the ones
        // used.
        mStopRecordingVideoDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    mPresenter.recordVideoClicked(false, true);
                    if (standlone) {
                        stopRecordVideoConfirm();
                    } else {
                        if (consumer != null) {
                            consumer.accept(true);
                        } else {
                            finish();
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        mStopRecordingVideoDialog.show();
    }

    protected void stopRecordVideoConfirm() {

    }

    /**
     * Every exit through finish ends a running call before the activity closes.
     */
    @Override
    public void finish() {
        log("finishing activity");
        if (mPresenter.isCalling()) {
            finishCall();
        }
        super.finish();
    }

    /**
     * Volume keys are consumed on both key down and key up while the presenter does not allow mute
     * changes, so the system volume cannot change in that state.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mPresenter != null && !mPresenter.isMuteChangeEnable()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mPresenter != null && !mPresenter.isMuteChangeEnable()) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Maps the device's default ratio to P2PView's static fields: 1 gives scale 1, 2 gives scale
     * 2, any other value gives scale 0, and type is 1 in every case. changeWindow then applies
     * them. Because the fields are static, every P2PView shares these values.
     */
    protected void initP2PViewScale() {
        int defaultVideoRatio = DeviceUtils.getDefaultVideoRatio(mDevice);
        LogUtils.i(TAG, "initP2PViewScale,defaultVideoScale:" + defaultVideoRatio);
        if (defaultVideoRatio == 1) {
            P2PView.type = 1;
            P2PView.scale = 1;
        } else if (defaultVideoRatio == 2) {
            P2PView.type = 1;
            P2PView.scale = 2;
        } else {
            P2PView.type = 1;
            P2PView.scale = 0;
        }
        pView.changeWindow();
    }

    /**
     * Must run after ButterKnife.bind because it reads the bound views' layout params; the casts
     * expect each view to sit in a FrameLayout.
     */
    private void initViewParams() {
        pView = (P2PView) findViewById(R.id.p2pview);
        pView.setVideoStartedListener(mVideoStartedListener);
        mSurfaceViewParams = (FrameLayout.LayoutParams) pView.getLayoutParams();
        mRlSpeakingParams = (FrameLayout.LayoutParams) mRlSpeaking.getLayoutParams();
        mIvShotResultMParams = (FrameLayout.LayoutParams) mIvShotResultM.getLayoutParams();
        mLlRecordingParams = (FrameLayout.LayoutParams) mLlRecording.getLayoutParams();
        initShotAnimation();
        // The capture animation hides the previous result panel as it starts. When it ends it
        // shows the new result, unless the activity is finishing, and removes the border padding
        // that onCaptureScreenResult added.
        mShotAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                hideScreenShot();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isFinishing()) {
                    onFinishCaptureScreen();
                    mIvShotResultM.setPadding(0, 0, 0, 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mFragmentManager = getSupportFragmentManager();
    }

    protected void initShotAnimation() {
        mShotAnimation = AnimationUtils.loadAnimation(this, R.anim.shot_screen_anim);
    }

    /**
     * -1 marks an ordinary capture rather than a preset-point capture.
     */
    protected void onCaptureScreenResult(boolean success) {
        onCaptureScreenResult(success, -1);
    }

    /**
     * Releases in order: the video view, the EventBus subscription, the orientation sensor, the
     * presenter, pending timer messages and open dialogs, then drops references. Because fields
     * are nulled here, callbacks such as onCaptureScreenResult check isDestroyed first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pView.onActivityDestroy();
        if (mIsRegistEventBus) {
            EventBus.getDefault().unregister(this);
            mIsRegistEventBus = false;
        }
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
        if (mPresenter != null) {
            mPresenter.release();
            mPresenter = null;
        }
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacksAndMessages(null);
            mTimerHandler = null;
        }
        if (mVideoMonitorOfflineHelpDialog != null && mVideoMonitorOfflineHelpDialog.isShowing()) {
            mVideoMonitorOfflineHelpDialog.dismiss();
        }
        mVideoMonitorOfflineHelpDialog = null;
        if (mGuidePageDialog != null && mGuidePageDialog.isShowing()) {
            mGuidePageDialog.dismiss();
        }
        mGuidePageDialog = null;

        mPortraitFragment = null;
        mLandscapeFragment = null;
        mFragmentManager = null;
        mFragmentTransaction = null;
        mCurrentConnectStatusView = null;
        mCurrentSpeakerStatusView = null;
        mSurfaceViewParams = null;
        mRlSpeakingParams = null;
        mIvShotResultMParams = null;
        mLlRecordingParams = null;
        if (mShotAnimation.hasStarted()) {
            mShotAnimation.cancel();
        }
        mShotAnimation = null;
        log("-------------> destroy activity and exit");
    }

    @Override
    protected boolean isAbandonLongEvent() {
        return false;
    }

    @Override
    protected void onP2PViewFilling(int type) {

    }

    @Override
    protected void onGoBack() {

    }

    @Override
    protected void onExit() {

    }

    /**
     * A tap on the video while the landscape fragment is shown brings its function buttons back.
     */
    @Override
    protected void onP2PViewSingleTap(MotionEvent e) {
        if (mLandscapeFragment != null && mLandscapeFragment.isAdded() && !mLandscapeFragment.isHidden() && mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLandscapeFragment.showFunctionButtons();
        }
    }

    @Override
    protected void onVideoPTS(long pts) {

    }

    @Override
    protected void onGoFront() {

    }

    @Override
    public void onMediaVolumeChanged(boolean mute) {

    }

    /**
     * @param result
     * @param presetPointId -1普通截屏方式
     */
    @Override
    protected void onCaptureScreenResult(boolean result, int presetPointId) {
        log("onCaptureScreenResult isSuccess = " + result + " isConnected = " + mPresenter.isConnected());
        // Fields used below are released in onDestroy, so a late capture result after destroy or
        // finish is dropped.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (!result) {
            return;
        }
        if (!mPresenter.isConnected()) {
            return;
        }
        // Preset-point captures only log; the animation and the result panel are for ordinary
        // captures.
        if (-1 != presetPointId) {
            LogUtils.i(TAG, "is preset shotscreen");
            return;
        }
        mIvShotResultM.setVisibility(View.VISIBLE);
        resizeShotView();
        // The white border background and 2 dp padding frame the frozen image while it animates
        // away.
        mIvShotResultM.setBackgroundResource(R.drawable.bg_white_boarder);
        int padding = Utils.dip2px(this, 2);
        mIvShotResultM.setPadding(padding, padding, padding, padding);
        Glide.with(this).load(BaseCallPresenter.LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH + mPresenter.getUserId() + File.separator + mShotScreenName).into(mIvShotResultM);
        // A still-running animation is cancelled so the new capture restarts it from the
        // beginning.
        if (mShotAnimation.hasStarted()) {
            mShotAnimation.cancel();
        }
        mIvShotResultM.startAnimation(mShotAnimation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // 点击横竖屏要重新加载视频播放界面
            displayFragment(newConfig.orientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the long-press position to the media player's gesture call; an IOException is only
     * printed.
     */
    @Override
    protected void onP2PViewLongPress(MotionEvent e) {
        try {
            MediaPlayer.getInstance()._OnGesture(3, 1, e.getX(), e.getY());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onP2PViewPressDown(MotionEvent e) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * True only after the video view has received its first frame; false when there is no view.
     */
    @Override
    public boolean getRecieveFirstFrame() {
        return pView != null && pView.hasRecieveFirstFrame();
    }

    @OnClick({2131297373, 2131297328, 2131298594, 2131298434, 2131297022, 2131297259})
    public void onViewClicked(View view) {
        // Ids without their own case fall to default, which brings back the landscape function
        // buttons when that fragment is shown.
        switch (view.getId()) {
            case R.id.iv_surface_full_screen:
                // 切换全屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mIsSwappingScreenManually = true;
                break;

            case R.id.ll_fresh:
                freshClicked();
                break;

            case R.id.iv_close_shot:
                closeShotClicked();
                break;

            case R.id.tx_offline_help:
                showOfflineHelpDialog();
                break;

            default:
                if (mLandscapeFragment != null && mLandscapeFragment.isAdded() && !mLandscapeFragment.isHidden() && mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mLandscapeFragment.showFunctionButtons();
                }

        }
    }

    /**
     * Calls the device again with the same call type and records the retry for tracking.
     */
    protected void freshClicked() {
        mPresenter.callDevice(mDevice, mCallType);
        buriedPoint("net_error_and_retry");
    }

    private void closeShotClicked() {
        mLlShotResult.setVisibility(View.GONE);
    }

    /**
     * fullScreen runs for both orientations. mCurrentOrientation is updated only after the display
     * method, because each display method returns early when the orientation already matches. So
     * the first display of an orientation does the full setup, and repeats only adjust the window
     * flag.
     */
    protected void displayFragment(int orientation) {
        log("displayFragment " + (orientation == Configuration.ORIENTATION_LANDSCAPE ? "land" : "port"));
        pView.fullScreen();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 全屏
            displayLandscapeFragment();
        } else {
            // 竖屏
            displayPortraitFragment();
        }
        mCurrentOrientation = orientation;
        if (mIsSwappingScreenManually) {
            mIsSwappedScreenManually = true;
            mIsSwappingScreenManually = false;
        }
        // On simplex devices an active talk is stopped when the screen rotates.
        if (mDevice != null && DeviceUtils.isSimplexSpeaking(mDevice.getFfunctionmask()) && mPresenter.getSpeakerStatus() == STATUS_SPEAKING) {
            mPresenter.speakerClicked(false);
        }
    }

    /**
     * Created once with the device sort; later calls show the same dialog. Its retry action calls
     * the device again.
     */
    private void showOfflineHelpDialog() {
        if (mVideoMonitorOfflineHelpDialog == null) {
            mVideoMonitorOfflineHelpDialog = new VideoMonitorOfflineHelpDialog(this, mDevice.getFsort());

            mVideoMonitorOfflineHelpDialog.setOnClosedListener(new VideoMonitorOfflineHelpDialog.OnClosedListener() {
                @Override
                public void onFreshAndRetry() {
                    retryAgain();
                }
            });
        }
        mVideoMonitorOfflineHelpDialog.show();
    }

    /**
     * Final step of a capture. In portrait it shows the result panel with a clickable link to the
     * files and the thumbnail, and restarts the 5000 ms hide timer. In landscape it hands the path
     * to the landscape fragment, if that fragment is shown.
     */
    private void onFinishCaptureScreen() {
        mIvShotResultM.setVisibility(View.GONE);
        String path = BaseCallPresenter.LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH + mPresenter.getUserId() + File.separator + mShotScreenName;
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mTxFileSaved.setMovementMethod(LinkMovementMethod.getInstance());
            mTxFileSaved.setText(getMyFileTextSpan(getString(R.string.picture_saved)));
            mLlShotResult.setVisibility(View.VISIBLE);
            Glide.with(this).load(path).into(mIvShotResult);
            if (mTimerHandler != null) {
                // The old message is removed before sending, so an earlier timer cannot hide a
                // newer result early.
                if (mTimerHandler.hasMessages(MSG_DISPLAY_SCREEN_SHOT_TIMEOUT)) {
                    mTimerHandler.removeMessages(MSG_DISPLAY_SCREEN_SHOT_TIMEOUT);
                }
                mTimerHandler.sendEmptyMessageDelayed(MSG_DISPLAY_SCREEN_SHOT_TIMEOUT, DELAY_DISPLAY_TIP);
            }
        } else {
            if (mLandscapeFragment != null && mLandscapeFragment.isAdded() && !mLandscapeFragment.isHidden()) {
                mLandscapeFragment.showShotResult(path);
            }
        }
    }

    protected void displayLandscapeFragment() {
        // FLAG_FULLSCREEN is set even when the early return follows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        if (mLandscapeFragment == null) {
            // After recreation the FragmentManager may already hold a fragment under this tag;
            // reusing it avoids adding a second one.
            Fragment restored = mFragmentManager.findFragmentByTag(LAND_FRAGMENT);
            mLandscapeFragment = restored instanceof BaseCallFragment ? (BaseCallFragment) restored : initLandFragment();
            mLandscapeFragment.setSkipListener(skipListener);
            addFragment(R.id.land_fragment_container, mLandscapeFragment, LAND_FRAGMENT);
        }
        // The presenter is rebound on every full display, so it always talks to the fragment of
        // the orientation on screen.
        mLandscapeFragment.setPresenter(mPresenter);
        mPresenter.setLandFragmentView(mLandscapeFragment);
        showFragment(LAND_FRAGMENT);
        hideFragment(PORT_FRAGMENT);
        resizeSurfaceViewAndShotView(Configuration.ORIENTATION_LANDSCAPE);
        reLayoutSurface(Configuration.ORIENTATION_LANDSCAPE);
        mLlShotResult.setVisibility(View.GONE);
        // In landscape the recording badge moves to the start edge; showRecordingVideo applies the
        // same rule when the badge appears later.
        if (mLlRecording.getVisibility() == View.VISIBLE) {
            mLlRecordingParams.gravity = Gravity.START;
        }
    }

    /**
     * Mirrors displayLandscapeFragment: it clears full-screen, binds the portrait fragment and
     * puts the recording badge at the end edge.
     */
    protected void displayPortraitFragment() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        if (mPortraitFragment == null) {
            Fragment restored = mFragmentManager.findFragmentByTag(PORT_FRAGMENT);
            mPortraitFragment = restored instanceof BaseCallFragment ? (BaseCallFragment) restored : initPortraitFragment();
            mPortraitFragment.setSkipListener(skipListener);
            addFragment(R.id.port_fragment_container, mPortraitFragment, PORT_FRAGMENT);
        }
        mPortraitFragment.setPresenter(mPresenter);
        mPresenter.setPortFragmentView(mPortraitFragment);
        showFragment(PORT_FRAGMENT);
        hideFragment(LAND_FRAGMENT);
        resizeSurfaceViewAndShotView(Configuration.ORIENTATION_PORTRAIT);
        reLayoutSurface(Configuration.ORIENTATION_PORTRAIT);
        if (mLlRecording.getVisibility() == View.VISIBLE) {
            mLlRecordingParams.gravity = Gravity.END;
        }
    }

    /**
     * Sizes the content area. In portrait the width is SCREENWIGHT and the height is SCREENHIGHT
     * minus the bottom and top heights, pushed down by the top height: 2340 - 600 - 200 = 1540,
     * with a top margin of 200. Landscape swaps the two screen values and has no margin. The
     * speaking badge sits 14 dp from the bottom in portrait and 50 dp plus 100 px in landscape.
     */
    protected void reLayoutSurface(int fragmentOrientation) {
        ViewGroup.LayoutParams params = mActivityContent.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
        if (fragmentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = MyApp.SCREENWIGHT;
            layoutParams.height = MyApp.SCREENHIGHT - mBottomContentHeight - mTopContentHeight;
            layoutParams.topMargin = mTopContentHeight;
            mRlSpeakingParams.bottomMargin = Utils.dip2px(this, 14);
        } else {
            layoutParams.width = MyApp.SCREENHIGHT;
            layoutParams.height = MyApp.SCREENWIGHT;
            layoutParams.topMargin = 0;
            mRlSpeakingParams.bottomMargin = Utils.dip2px(this, 50) + 100;
        }
        mActivityContent.setLayoutParams(layoutParams);
    }

    /**
     * Sizes the surface from the video's aspect scale. Portrait keeps the screen width and
     * divides: with SCREENWIGHT 1080 and scale 1.78 the height is 606. Landscape uses SCREENWIGHT
     * as the height and multiplies, so 1080 × 1.78 gives a width of 1922. The surface buffer is
     * fixed to this size unless the call is disconnected.
     */
    private void resizeSurfaceView(int fragmentOrientation) {
        float scale = pView.getSurfaceScale();

        if (fragmentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mSurfaceViewParams.height = (int) (MyApp.SCREENWIGHT / scale);
            mSurfaceViewParams.width = MyApp.SCREENWIGHT;
        } else {
            mSurfaceViewParams.height = MyApp.SCREENWIGHT;
            mSurfaceViewParams.width = (int) (MyApp.SCREENWIGHT * scale);
        }
        if (pView.getHolder() != null && mPresenter.getConnectionStatus() != STATUS_DISCONNECTED) {
            pView.getHolder().setFixedSize(mSurfaceViewParams.width, mSurfaceViewParams.height);
        }
    }

    /**
     * Copies the surface size onto the capture overlay so the frozen frame covers the video
     * exactly.
     */
    private void resizeShotView() {
        mIvShotResultMParams.height = mSurfaceViewParams.height;
        mIvShotResultMParams.width = mSurfaceViewParams.width;
    }

    protected void resizeSurfaceViewAndShotView(int fragmentOrientation) {
        resizeSurfaceView(fragmentOrientation);
        resizeShotView();
    }

    /**
     * Subclasses override these two to supply their own fragment for each orientation.
     */
    protected BaseCallFragment initPortraitFragment() {
        return new BaseCallFragment();
    }

    protected BaseCallFragment initLandFragment() {
        return new BaseCallFragment();
    }

    /**
     * Each of these helpers first looks up the tag. The add helper does nothing if the fragment is
     * already present; the others do nothing if it is absent. Each one commits its own
     * transaction.
     */
    private void addFragment(int containerId, Fragment fragment, String tag) {
        Fragment f = mFragmentManager.findFragmentByTag(tag);
        if (f != null) {
            return;
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(containerId, fragment, tag);
        mFragmentTransaction.commit();
    }

    private void removeFragment(String fragmenttag) {
        Fragment f = mFragmentManager.findFragmentByTag(fragmenttag);
        if (f == null) {
            return;
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.remove(f);
        mFragmentTransaction.commit();
    }

    private void showFragment(String fragmenttag) {
        Fragment f = mFragmentManager.findFragmentByTag(fragmenttag);

        if (f == null) {
            return;
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.show(f);
        mFragmentTransaction.commit();
    }

    private void hideFragment(String fragmenttag) {
        Fragment f = mFragmentManager.findFragmentByTag(fragmenttag);
        if (f == null) {
            return;
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.hide(f);
        mFragmentTransaction.commit();
    }

    @Override
    public void setPresenter(BaseCallContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Hides the current overlay, then picks and shows the one for the new status. STATUS_CONNECTED
     * leaves the field unchanged, so the overlay just hidden is shown again at the end.
     * PLAYING_VIDEO and unknown values leave no overlay. The loading animation runs only while
     * connecting.
     */
    @Override
    public void showConnectStatus(int status) {
        LogUtils.i(TAG, "showConnectStatus:" + status);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mCurrentConnectStatusView != null) {
            mCurrentConnectStatusView.setVisibility(View.GONE);
        }
        switch (status) {
            case STATUS_CONNECTING:
                mCurrentConnectStatusView = mLlLoading;
                resumeLoadLottie();
                break;

            case STATUS_DISCONNECTED:
                mCurrentConnectStatusView = mLlFresh;
                // The disconnect text comes from the presenter, based on its reject code.
                mTxDisconnectCause.setText(mPresenter.getRejectTextByCode());
                pauseLoadLottie();
                break;

            case STATUS_DEVICE_BUSY:
                mCurrentConnectStatusView = mLlFresh;
                mTxDisconnectCause.setText(R.string.device_busy);
                pauseLoadLottie();
                BuriedPointUtils.trackCustomEvent(this, "ipc_monitor_too_many_people_watch");
                break;

            case STATUS_OFFLINE:
                mCurrentConnectStatusView = mLlOffline;
                mTxOfflineTime.setText(R.string.device_offline);
                pauseLoadLottie();
                break;

            case STATUS_PLAYING_VIDEO:
                mCurrentConnectStatusView = null;
                pauseLoadLottie();
                break;

            case STATUS_CONNECTED:
                break;

            default:
                mCurrentConnectStatusView = null;
                pauseLoadLottie();
                break;
        }

        if (mCurrentConnectStatusView != null) {
            mCurrentConnectStatusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRecordingVideo(boolean show) {
        // The badge goes to the end edge in portrait and the start edge otherwise.
        mLlRecording.setVisibility(show ? View.VISIBLE : View.GONE);
        if (mLlRecording.getVisibility() == View.VISIBLE) {
            mLlRecordingParams.gravity = mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT ? Gravity.END : Gravity.START;
        }
    }

    /**
     * Uses the same single-overlay pattern as showConnectStatus. Speaking unmutes the microphone
     * after asking for the record-audio permission, idle mutes it, and opening only shows the
     * spinner. Unknown statuses keep the previous indicator and show it again.
     */
    @Override
    public void showSpeakerStatus(int status) {

        if (mCurrentSpeakerStatusView != null) {
            mCurrentSpeakerStatusView.setVisibility(View.GONE);
        }
        switch (status) {
            case STATUS_SPEAKING:
                mCurrentSpeakerStatusView = mRlSpeaking;
                // Simplex devices show a fixed indicator instead of the talk timer, and no success
                // toast.
                if (DeviceUtils.isSimplexSpeaking(mDevice.getFfunctionmask())) {
                    mIvSimplexSpeaking.setVisibility(View.VISIBLE);
                    mTvSimplexSpeakingText.setVisibility(View.VISIBLE);
                    mTxSpeakTime.setVisibility(View.GONE);
                } else {
                    mIvSimplexSpeaking.setVisibility(View.GONE);
                    mTvSimplexSpeakingText.setVisibility(View.GONE);
                    mTxSpeakTime.setVisibility(View.VISIBLE);
                    mPresenter.showToast(this, R.string.speaker_success);
                }
                setAudioRecordingWithPermission(false);
                break;

            case STATUS_OPENING_SPEAKER:
                mCurrentSpeakerStatusView = mLlOpeningSpeaker;
                break;

            case STATUS_SPEAKER_IDLE:
                mCurrentSpeakerStatusView = null;
                setAudioRecordingWithPermission(true);

                break;

            default:
                break;
        }

        if (mCurrentSpeakerStatusView != null) {
            mCurrentSpeakerStatusView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void updateRecordingTimer(int time) {
        // The text comes from Utils.getTimer. The red dot blinks by showing on even values and
        // hiding on odd ones, e.g. visible at 4 and hidden at 5.
        mTxRecordTime.setText(Utils.getTimer(time));
        if (time % 2 == 0) {
            mIvRedDot.setVisibility(View.VISIBLE);
        } else {
            mIvRedDot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateSpeakingTimer(int time) {
        mTxSpeakTime.setText(Utils.getTimer(time));
    }

    @Override
    public void showUsingDataTip(boolean show) {

    }

    @Override
    public void captureScreen() {
        // -1 marks an ordinary capture.
        captureScreen(-1);
    }

    @Override
    public void captureScreen(int presetPointId) {

        // The file name combines the user id and the current time in milliseconds, in one folder
        // per user. The capture finishes asynchronously, and its result goes to
        // onCaptureScreenResult with the same preset id.
        mShotScreenName = "monitor_" + mPresenter.getUserId() + "_" + System.currentTimeMillis() + ".jpg";
        String path = BaseCallPresenter.LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH + mPresenter.getUserId();
        LogUtils.i(TAG, "captureScreen " + mShotScreenName + ", presetPointId = " + presetPointId);
        pView.shotScreen(path, mShotScreenName, new P2PView.ShotScreenListener() {
            @Override
            public void onShotScreenFinished(boolean success) {
                onCaptureScreenResult(success, presetPointId);
            }
        });
    }

    @Override
    public void onDefinitionChanged(int definition) {
        // Uses the presenter's video width over height. A ratio strictly between 1.77 and 1.78
        // (1920/1080 ≈ 1.778) gives scale 1. A ratio within 0.01 of 1 (1080/1080) gives scale 2,
        // and anything else scale 0. A height of 0 yields infinity or NaN, which matches neither
        // range and gives scale 0. The surface is then resized for the current orientation.
        float scale = (float) mPresenter.getVideoWidth() / mPresenter.getVideoHeight();
        log("onDefinitionChanged scale = " + scale);
        if (scale > 1.77f && scale < 1.78f) {
            P2PView.type = 1;
            P2PView.scale = 1;
        } else if (scale > 0.99 && scale < 1.01) {
            P2PView.type = 1;
            P2PView.scale = 2;
        } else {
            P2PView.type = 1;
            P2PView.scale = 0;
        }
        pView.changeWindow();
        resizeSurfaceView(mCurrentOrientation);
    }

    @Override
    public void onP2pAccepted(int type, int scale) {
        // Devices whose sort is "7" keep the scale chosen in initP2PViewScale; others take the
        // values sent when the call is accepted. Only the portrait layout is redone here, since
        // the surface scale may have changed.
        if (!mDevice.getFsort().equals("7")) {
            P2PView.type = type;
            P2PView.scale = scale;
            pView.changeWindow();
        }
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            resizeSurfaceViewAndShotView(Configuration.ORIENTATION_PORTRAIT);
            reLayoutSurface(Configuration.ORIENTATION_PORTRAIT);
        }

        log("-------------> Call Accept type = " + type
                + " scale = " + scale);
    }

    @Override
    public void onActivityBack() {
        finish();
    }

    @Override
    public void onReceiveDevicePhoto(Drawable drawable) {
        setBackground(drawable);
    }

    @Override
    public void showRequestPermission(String reason, boolean showDialog, String nessesaryPermission, PermissionListener listener) {
        // Passes the result to the caller's listener and then clears the pending-permission flag
        // that applyForPermission set.
        applyForPermission(reason, showDialog, nessesaryPermission, new PermissionListener() {
            @Override
            public void onApplyResult(boolean granted) {
                listener.onApplyResult(granted);
                mIsApplyingPermission = false;
            }
        });
    }

    @Override
    public void onP2pReady() {
        // Playback starts with the microphone muted; showSpeakerStatus unmutes it later when
        // talking starts.
        log("-------------> Call Ready");
        startPlayVideo();
        setAudioRecordingWithPermission(true);
        // 通知 P2PView 已连接
        pView.onStateChanged(true);
    }

    @Override
    public void finishCall() {
        log("-------------> finishCall");
        // Order matters here. The last-frame snapshot is taken first, while the call is still
        // connected. Then recording and talking are stopped and the microphone muted before the
        // P2P call is closed. The end time is then stored in shared preferences as the monitor's
        // offline time.
        onFinishCapture();
        if (mPresenter != null) {
            if (mPresenter.isRecordingVideo()) {
                mPresenter.recordVideoClicked(false, false);
            }
            // Talking is stopped whether it is still opening or already active.
            if (mPresenter.getSpeakerStatus() == STATUS_OPENING_SPEAKER || mPresenter.getSpeakerStatus() == STATUS_SPEAKING) {
                mPresenter.speakerClicked(false);
            }
        }
        setAudioRecordingWithPermission(true);
        P2PHandler.getInstance().finish(mPresenter.getCurrentCallId());

        long last = System.currentTimeMillis();
        SharedPreferencesManager.getInstance().putVideoMonitorOfflineTime(this, last);
    }

    @Override
    public void updateConnectingTimer(int time) {
        // Values of 100 or more are ignored, so the shown number never reaches 100; 42 shows the
        // loading text followed by "42%...".
        if (time >= 100) {
            return;
        }
        mTxLoadingStatus.setText(getResources().getString(R.string.being_loading) + time + "%...");
    }


    @Override
    public void onRecordVideoResult(String fn) {
        LogUtils.i(TAG, "videoPath= " + fn);
        // A null path means the recording failed and is only logged. Otherwise the result goes to
        // the landscape fragment when it is shown, or to the portrait panel with the same 5000 ms
        // auto-hide a capture uses.
        if (fn != null) {
            if (mLandscapeFragment != null && mLandscapeFragment.isAdded() && !mLandscapeFragment.isHidden()) {
                mLandscapeFragment.showShotResult(fn);
            } else {
                mTxFileSaved.setMovementMethod(LinkMovementMethod.getInstance());
                mTxFileSaved.setText(getMyFileTextSpan(getString(R.string.video_saved)));
                mLlShotResult.setVisibility(View.VISIBLE);
                Glide.with(this).load(fn).into(mIvShotResult);
                if (mTimerHandler != null) {
                    if (mTimerHandler.hasMessages(MSG_DISPLAY_SCREEN_SHOT_TIMEOUT)) {
                        mTimerHandler.removeMessages(MSG_DISPLAY_SCREEN_SHOT_TIMEOUT);
                    }
                    mTimerHandler.sendEmptyMessageDelayed(MSG_DISPLAY_SCREEN_SHOT_TIMEOUT, DELAY_DISPLAY_TIP);
                }
            }
        } else {
            LogUtils.e(TAG, "onRecordVideoResult: error when recording video");
        }
    }

    /**
     * Also called by the hide timer and when a new capture animation starts.
     */
    public void hideScreenShot() {
        mLlShotResult.setVisibility(View.GONE);
    }

    @Override
    public void showClock(boolean show, String timerString, int playType) {
        // While the clock shows, the current connection overlay is hidden, and hiding the clock
        // shows it again. playType 0 selects fast-forward, 1 selects rewind, and other values
        // select neither.
        if (show) {
            mLlClock.setVisibility(View.VISIBLE);
            mTxClock.setText(timerString);
            mIvFastForward.setSelected(playType == 0);
            mIvRewind.setSelected(playType == 1);
            if (mCurrentConnectStatusView != null) {
                mCurrentConnectStatusView.setVisibility(View.GONE);
            }
        } else {
            mLlClock.setVisibility(View.GONE);
            if (mCurrentConnectStatusView != null) {
                mCurrentConnectStatusView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds one alignment rule and removes the opposite one, so the panel never aligns to both
     * edges of the video container.
     */
    public void changeScreenShotLayout(boolean isAtTop) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlShotResult.getLayoutParams();

        if (isAtTop) {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.video_view_container);
            layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);

        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.video_view_container);
            layoutParams.removeRule(RelativeLayout.ALIGN_TOP);
        }

        mLlShotResult.setLayoutParams(layoutParams);

    }

    @Override
    public void showFunctionButtons() {

    }

    @Override
    public void hideFunctionButtons() {

    }

    @Override
    public void showMuteStatus(boolean mute) {

    }

    @Override
    public int getActivityInfo_2() {
        return 0;
    }

    /**
     * Loads the snapshot of this device from the MONITOR_FINISH_SNAPSHOT folder, where
     * onFinishCapture saves it, into two views. The page background gets it blurred and tinted;
     * the surface gets it tinted only, as a placeholder until video plays. Nothing happens without
     * a device.
     */
    protected void setBackground() {
        if (mDevice == null) {
            return;
        }
        String path = AppConfig.Relese.MONITOR_FINISH_SNAPSHOT + MyUtils.userFormat(mPresenter.getUserId()) + File.separator + mDevice.getFdeviceid() + ".jpg";
        mIvShotResultM.setVisibility(View.VISIBLE);
        mIvShotResultM.setBackgroundResource(R.color.alpha);
        mIvShotResultM.setPadding(0, 0, 0, 0);
        Glide.with(this).load(path).apply(new RequestOptions()
                        .transforms(new FitCenter(), new BlurTransformation(50), new ColorFilterTransformation(Integer.MIN_VALUE)))
                .into(mIvBackGround);
        Glide.with(this).load(path).apply(new RequestOptions().transforms(new FitCenter(), new ColorFilterTransformation(Integer.MIN_VALUE))).into(mIvShotResultM);
        mIsShowScreenMark = true;
    }

    /**
     * Same as setBackground, but with a drawable from the presenter; a null drawable or device
     * changes nothing.
     */
    protected void setBackground(Drawable drawable) {
        if (mDevice == null || drawable == null) {
            return;
        }
        mIvShotResultM.setVisibility(View.VISIBLE);
        mIvShotResultM.setBackgroundResource(R.color.alpha);
        mIvShotResultM.setPadding(0, 0, 0, 0);
        Glide.with(this).load(drawable).apply(new RequestOptions()
                        .transforms(new FitCenter(), new BlurTransformation(50), new ColorFilterTransformation(Integer.MIN_VALUE)))
                .into(mIvBackGround);
        Glide.with(this).load(drawable).apply(new RequestOptions().transforms(new FitCenter(), new ColorFilterTransformation(Integer.MIN_VALUE))).into(mIvShotResultM);
        mIsShowScreenMark = true;
    }

    /**
     * Sets only the placeholder over the surface, without the blurred background.
     */
    protected void setSurfaceBackGround() {
        if (mDevice == null) {
            return;
        }
        String path = AppConfig.Relese.MONITOR_FINISH_SNAPSHOT + MyUtils.userFormat(mPresenter.getUserId()) + File.separator + mDevice.getFdeviceid() + ".jpg";
        mIvShotResultM.setVisibility(View.VISIBLE);
        mIvShotResultM.setBackgroundResource(R.color.alpha);
        mIvShotResultM.setPadding(0, 0, 0, 0);
        Glide.with(this).load(path).apply(new RequestOptions().transforms(new FitCenter(), new ColorFilterTransformation(Integer.MIN_VALUE))).into(mIvShotResultM);
        mIsShowScreenMark = true;
    }

    private void initOrientationEventListener() {
        // After a manual switch, gives rotation back to the sensor once the device is held the way
        // the screen already shows. Readings from 0 to 44 or above 315 count as upright and
        // release portrait. Readings from 46 to 134 or from 225 to 315 release landscape, e.g. 90
        // while in landscape. A reading of 45, one from 135 to 224, or -1 for unknown changes
        // nothing.
        mOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (mIsSwappedScreenManually) {
                    // 手动切换后，设备转到与当前界面一致的方向时恢复传感器控制
                    if (orientation >= 0 && orientation < 45 || orientation > 315) {
                        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                            mIsSwappedScreenManually = false;
                        }
                    } else if ((orientation >= 225 || orientation > 45 && orientation < 135)
                            && mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                        mIsSwappedScreenManually = false;
                    }
                }
            }
        };

        mOrientationEventListener.enable();
    }


    /**
     * Builds a new presenter when the field has been cleared, as onDestroy does.
     */
    public BaseCallContract.Presenter getBasePresenter() {
        if (mPresenter == null) {
            mPresenter = new BaseCallPresenter(null, this);
        }
        return mPresenter;
    }

    protected Device getDevice() {
        return mDevice;
    }

    protected void callDevice() {
        mPresenter.callDevice(mDevice, mCallType);
    }

    protected void setCallType(int callType) {
        // Also publishes the type to MyApp.monitorCallType, which buriedPoint reads, and to
        // MediaPlayer, and turns on zoom for the video view.
        mCallType = callType;
        MyApp.monitorCallType = callType;
        MediaPlayer.setCallType(mCallType);
        pView.setSupportZoom(true);
    }

    public void setAudioRecordingWithPermission(boolean mute) {
        // Muting needs no permission. Unmuting first asks for RECORD_AUDIO and leaves the
        // microphone muted when that is refused. The audio parameters are read from the presenter
        // each time.
        if (mute) {

            setMute(true, mPresenter.getAudioSampleRate(), mPresenter.getAudioBitWidth());
        } else {
            applyForPermission(null, false, Manifest.permission.RECORD_AUDIO, new PermissionListener() {
                @Override
                public void onApplyResult(boolean granted) {
                    if (granted) {
                        setMute(false, mPresenter.getAudioSampleRate(), mPresenter.getAudioBitWidth());
                    }
                    mIsApplyingPermission = false;
                }
            });
        }
    }

    protected void setBottomContentHeight(int height) {
        mBottomContentHeight = height;
    }

    protected void setTopContentHeight(int height) {
        mTopContentHeight = height;
    }

    protected void showGuidePage(int type) {
        if (mGuidePageDialog == null) {
            mGuidePageDialog = new VideoMonitorGuidePageDialog(this, type);
        }
        mGuidePageDialog.show();
    }

    protected void retryAgain() {
        mPresenter.callDevice(mDevice, mCallType);
    }

    protected void setLoadingView(String url, int height, int width) {
        // url names the Lottie animation; height and width are in dp and are written into the
        // view's existing layout params.
        mLoadingLottie.setAnimation(url);
        LinearLayout.LayoutParams layoutParamsLoading = (LinearLayout.LayoutParams) mLoadingLottie.getLayoutParams();
        layoutParamsLoading.height = Utils.dip2px(this, height);
        layoutParamsLoading.width = Utils.dip2px(this, width);

    }

    protected void pauseLoadLottie() {
        log("pause lottie isAnimating " + mLoadingLottie.isAnimating());
        // Checked with isAnimating so repeated status updates do not pause twice.
        if (mLoadingLottie.isAnimating()) {
            mLoadingLottie.pauseAnimation();
        }
    }

    protected void resumeLoadLottie() {
        log("resume lottie isAnimating " + mLoadingLottie.isAnimating());
        // Likewise, an animation that is already running is left alone.
        if (!mLoadingLottie.isAnimating()) {
            mLoadingLottie.resumeAnimation();
        }
    }

    /**
     * Makes the part of tx equal to the mine_file string clickable, blue and without underline;
     * when tx does not contain it, the whole text is used. A 20-character tx with a 5-character
     * link at index 8 gives a span from 8 to 13. A tap during recording asks to stop first and
     * opens the files after confirm.
     */
    private SpannableStringBuilder getMyFileTextSpan(String tx) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String clickString = getString(R.string.mine_file);
        int start;
        int end;
        if (!tx.contains(clickString)) {
            start = 0;
            end = tx.length();
        } else {
            start = tx.indexOf(clickString);
            end = start + clickString.length();
        }

        spannableStringBuilder.append(tx);

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mPresenter != null && mPresenter.isRecordingVideo()) {
                    showStopRecordVideoDialog(false, isConfirm -> openScreenShotFile());
                } else {
                    openScreenShotFile();
                }
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new NoUnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.c_6e9fff)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableStringBuilder;
    }

    /**
     * Closes the result panel before the presenter opens the files, and records the action for
     * tracking.
     */
    private void openScreenShotFile() {
        closeShotClicked();
        mPresenter.openScreenShotFile();
        buriedPoint("monitor_my_file");
    }

    /**
     * EventBus path for a video frame, run on the main thread. Events with any other action are
     * ignored; the rest repeats mVideoStartedListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vRetVideoFrame(ActionEvent event) {
        if (!"com.peldelia.doorbell.RECV_VIDEO_FRAME".equals(event.getAction())) {
            return;
        }
        log("vRetVideoFrame isConnected = " + mPresenter.isConnected());
        if (!mPresenter.isConnected()) {
            return;
        }
        mPresenter.setConnectionStatus(STATUS_PLAYING_VIDEO);

        // 切换全屏

        if (mIsShowScreenMark) {
            log("hide screen mark");
            mIsShowScreenMark = false;
            mIvShotResultM.setVisibility(View.GONE);
            resizeSurfaceViewAndShotView(mCurrentOrientation);
            pView.fullScreen();
        }
        onRetVideoFrame();
    }

    /**
     * Nothing is tracked while finishing or without a device. Call type 1 tags the event as
     * monitor, 2 as playback, and other types send nothing.
     */
    private void buriedPoint(String type) {
        if (isFinishing() || mDevice == null) {
            return;
        }
        if (MyApp.monitorCallType == 1) {
            BuriedPointUtils.trackCustomKVEvent(this, type, "monitor");
        } else if (MyApp.monitorCallType == 2) {
            BuriedPointUtils.trackCustomKVEvent(this, type, "playback");
        }
    }

    /**
     * Picks a tag from the concrete subclass and adds the task id and instance hash, so lines from
     * different instances can be told apart.
     */
    protected void log(String msg) {
        String TAG;
        if (this instanceof VideoMonitorActivity) {
            TAG = "monitor";
        } else if (this instanceof VideoPlaybackActivity) {
            TAG = "playback";
        } else if (this instanceof StandaloneModeActivity) {
            TAG = "standalone";
        } else {
            TAG = BaseCallActivity.TAG;
        }
        LogUtils.e(TAG, msg + " TaskId: " + getTaskId() + ",  hashCode: " + hashCode());
    }

    /**
     * Sets the pending flag that onPause checks; the listener must clear it. While finishing, no
     * request is made and the listener is never called.
     */
    protected void applyForPermission(String reason, boolean showDialog, String needPermission, PermissionListener listener) {
        if (!isFinishing()) {
            mIsApplyingPermission = true;
            applyForPermission(-1, reason, showDialog, needPermission, listener);
        }
    }

    /**
     * Hook that receives every request result with its id; empty here.
     */
    protected void applyForPermissionResult(int requestId, String permission, boolean result) {

    }

    /**
     * When the permission is already held and a listener exists, the listener gets true at once
     * and nothing else happens. Otherwise RxPermissions asks the user, and the hook and the
     * listener get the answer. The rationale flag is read before and after the request. When both
     * reads are false, permissionJumpAndPrompt may send the user to the app settings. With a null
     * listener the request goes ahead even if the permission is granted.
     */
    protected void applyForPermission(int requestId, String reason, boolean showDialog, String needPermission, PermissionListener listener) {
        LogUtils.i(TAG, "applyForPermission permission = " + needPermission);

        if (PermissionUtils.hasPermissions(this, needPermission)) {
            if (null != listener) {
                LogUtils.i(TAG, "applyForPermission checkPermission permission = " + needPermission);
                listener.onApplyResult(true);
                return;
            }
        }

        boolean isShowPermissionBefore = ActivityCompat.shouldShowRequestPermissionRationale(this, needPermission);
        LogUtils.i(TAG, "start should show permission request:" + isShowPermissionBefore);

        mPermissionDisPosable = new RxPermissions(this).request(needPermission).subscribe(result -> {
            LogUtils.i(TAG, needPermission + ":" + result);
            applyForPermissionResult(requestId, needPermission, result);
            if (null != listener) {
                listener.onApplyResult(result);
            }
            //收到回调时，判断
            boolean isShowPermissionApi = ActivityCompat.shouldShowRequestPermissionRationale(this, needPermission);
            LogUtils.i(TAG, "end should show permission request:" + isShowPermissionApi);

            if (!isShowPermissionBefore && !isShowPermissionApi) {
                permissionJumpAndPrompt(showDialog, reason);
            }
        });
    }

    protected int checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission);
    }

    private ConfirmOrCancelDialog perOpenPromptDialog;

    /**
     * 是否权限跳转提示的弹窗
     */
    private void permissionJumpAndPrompt(boolean showDialog, String prompt) {
        // An empty reason shows nothing. With showDialog the dialog is built once, its cancel
        // button is hidden, and confirm opens the app's details page. Otherwise the reason is
        // passed to T.show.
        if (!TextUtils.isEmpty(prompt)) {
            if (showDialog) {
                if (null == perOpenPromptDialog) {
                    perOpenPromptDialog = new ConfirmOrCancelDialog(this, prompt, "",
                            getResources().getString(R.string.to_allow));
                    perOpenPromptDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                        @Override
                        public void onConfirm() {
                            Utils.startToAppDetails(BaseCallActivity.this);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                perOpenPromptDialog.goneCancle();
                perOpenPromptDialog.show();
            } else {
                T.show(this, prompt, 10000);
            }
        }
    }

    private Disposable mPermissionDisPosable;

    /**
     * Callback with the final grant result of a single permission.
     */
    public interface PermissionListener {
        void onApplyResult(boolean result);
    }

    /**
     * 结束通话前截取当前画面，保存到 MONITOR_FINISH_SNAPSHOT 目录下
     */
    private void onFinishCapture() {
        // Needs the view, a presenter with a device, a live connection and a signed-in user;
        // otherwise it only logs. The file is named by device id in the user's
        // MONITOR_FINISH_SNAPSHOT folder, the name setBackground loads. Exceptions from the
        // capture are logged, not thrown.
        LogUtils.i(TAG, "onFinishCapture");
        if (pView != null && mPresenter != null && mPresenter.getDevice() != null
                && mPresenter.isConnected() && MyApp.mUserBean != null) {
            String path = AppConfig.Relese.MONITOR_FINISH_SNAPSHOT + MyUtils.userFormat(MyApp.mUserBean.getFuserid());
            String fileName = mPresenter.getDevice().getFdeviceid() + ".jpg";
            try {
                pView.shotScreen(path, fileName, new P2PView.ShotScreenListener() {
                    @Override
                    public void onShotScreenFinished(boolean success) {
                        LogUtils.i(TAG, "onFinishCapture result ," + "is successful:" + success);
                    }
                });
            } catch (Exception e) {
                LogUtils.e(TAG, "onFinishCapture Exception:" + e.getMessage());
            }
        } else {
            LogUtils.i(TAG, "onFinishCapture failure:Conditions are not met");
        }
    }
}
