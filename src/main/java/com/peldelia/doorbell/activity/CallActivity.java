/*
 * Runs the incoming doorbell call screen. It appears over the lock screen and rings, then lets the
 * user answer with video or voice through P2PHandler. During the call it manages the mic, speaker,
 * clarity, rotation and proximity screen-off. The ShareMessage in the Intent identifies the
 * device. Ringing starts with a no-answer close timer, and an answer tap places the P2P call. Call
 * progress comes back as app broadcasts handled by mReceiver, while the first video frame is
 * reported either by the P2PView listener or by an EventBus event. A one-second ticker thread
 * feeds timeHandler, which drives the elapsed-time display, the auto-hide of controls and a
 * 600-second call period with a countdown. Every exit goes through finishCall, which runs once per
 * call (isFinish) and is also called from onStop, so leaving the screen ends the call.
 */
package com.peldelia.doorbell.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.p2p.core.BaseMonitorActivity;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PView;
import com.p2p.core.utils.MyUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.cloudstorage.YunManager;
import com.peldelia.doorbell.entity.CallLog;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.eventbus.action.ActionEvent;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.comm.ShareMessage;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.MusicManager;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.CallInfoView;
import com.peldelia.doorbell.widget.SimpleChooseListView;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.doorbell.widget.dialog.SmokeDetectorDialog;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.libhilinkwork.utils.SystemUtil;
import com.peldelia.liblog.LogUtils;

import io.reactivex.functions.Consumer;

import java.util.Date;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门铃与用户通话的界面
 */
public class CallActivity extends BaseMonitorActivity implements View.OnClickListener {
    private static final String TAG = "CallActivity";

    /**
     * Audio format fields stay 0 until a P2P_VIDEO_HEIGHT_WIDTH broadcast fills them with values
     * converted by MyUtils. setMute and openAudio receive them, so any mute or unmute before that
     * broadcast passes zeros.
     */
    private int audioSampleRate;
    private int audioBitWidth;
    /**
     * initUI binds every view field once; initData, the click handler and the broadcast receiver
     * then use them without null checks.
     */
    private RelativeLayout rlCallVideoHead;
    private RelativeLayout rlCallChange;
    private RelativeLayout rlVideoContent;
    private RelativeLayout rlVideo;
    private RelativeLayout rlFullScreenFunction;
    private SimpleChooseListView llChooseClarity;
    private ImageView ivMainBackground;
    private ImageView ivVideoPicture;
    private ImageView ivFullHangup;
    private ImageView ivFullScreen;
    private ImageView ivHalfScreen;
    private TextView txAnswer;
    private TextView txVoiceAnswer;
    private TextView txHangup;
    private TextView txHandsFree;
    private TextView txClarity;
    private TextView txFullWait;
    private TextView txMicSilent;
    private ImageView ivFullMicSilent;
    private ImageView ivFullHandsFree;
    private TextView txAudioMicSilent;
    private TextView txAudioHandsFree;
    private CallInfoView callInfoView;
    /**
     * 监听器
     */
    private DistanceSensorEventListener distanceSensorEventListener;
    /**
     * 当前的屏幕方向
     */
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * 是否通话中
     */
    private boolean isCall;
    /**
     * 是否静音
     */
    private boolean isMicSilent;
    /**
     * 是否开启扬声器
     */
    private boolean isHandsFree;
    /**
     * 是否是视频通话
     */
    private boolean isVideo;

    /**
     * Clarity mode last applied by updateVideoClarity (5, 6, 7 or 8). The clarity chooser compares
     * against it, so picking the mode already in use sends nothing to P2PHandler.
     */
    private int videoModel;

    /**
     * 是否手动切换屏幕方向
     */
    private boolean mIsSwappingScreenManually = false;
    /**
     * 是否手动切换过屏幕方向
     */
    private boolean mIsSwappedScreenManually = true;

    /**
     * True while this activity is subscribed to EventBus. It doubles as a once-only guard:
     * whichever of vRetVideoFrame or the video-started listener runs first clears it and
     * unsubscribes, and onDestroy unregisters only if it is still set.
     */
    private boolean mIsRegistEventBus = false;

    /**
     * 是否展示截屏水印
     */
    private boolean mIsShowScreenMark;

    /**
     * Alarm type from the last smoke-detector broadcast: 5 opens the alert dialog and 8 closes it.
     * If the call ends while the dialog shows, the value is forwarded to
     * SmokeDetectorAlertActivity.
     */
    private int mAlarmType;
    /**
     * 设备
     */
    private Device device;
    /**
     * 传感器管理者
     */
    private SensorManager sensorManager;
    /**
     * 电源管理器
     */
    private PowerManager powerManager;
    /**
     * 唤醒锁
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * 屏幕方向旋转的监听器
     */
    private OrientationEventListener orientationEventListener;
    /**
     * 计时器线程
     */
    private Thread timeThread;
    /**
     * 计时器
     */
    private Handler timeHandler;
    /**
     * 计时
     */
    private int timeCount;
    /**
     * Ticks since the last tap, click or rotation during a video call. timeHandler hides the
     * full-screen controls when it reaches exactly 5, and onClick, onConfigurationChanged and
     * onP2PViewSingleTap reset it to 0.
     */
    private int goneCount;
    /**
     * Length in seconds of one call period, so 600 is ten minutes; the countdown dialog covers the
     * last 10 seconds of each period.
     */
    private static final int AUTO_FINISH_DURATION = 600;
    private ConfirmOrCancelDialog countDownDialog;
    /**
     * Cleared when the user chooses to continue in the countdown dialog. At the next period
     * boundary the handler sets it back to true instead of ending the call, so each continue buys
     * exactly one more period.
     */
    private boolean isShowCountDown = true;
    /**
     * Once-only guard for finishCall. initData resets it to false, and finishCall sets it before
     * any teardown, so repeat callers such as onStop return at once. saveDevicePhotoToLocal also
     * checks it.
     */
    private boolean isFinish;
    private Context mainContext;
    /**
     * Ends the call if nobody answers. It is posted from startTiming and removed from timeHandler
     * when an answer button is tapped.
     */
    private Runnable closeRunnable;
    private ConfirmOrCancelDialog perOpenPromptDialog;
    private ShareMessage shareMessage;
    private AudioManager audioManager;
    /**
     * Mirrors window focus; the head layout listener only recomputes offsets once the window has
     * focus.
     */
    private boolean mHasFocus;
    /**
     * Set once ringing was stopped by the accept broadcast or finishCall, so onDestroy skips
     * stopping it a second time.
     */
    private boolean isStopMusic;

    /**
     * Result of the latest P2PHandler.call, written only through setCallResult. It is 0 before any
     * attempt. A negative value makes the accept, ready, reject and hangup broadcasts be ignored,
     * and finishCall passes it to P2PHandler.finish.
     */
    private int mAnswerCallResult;

    private boolean isRegFilter;

    /**
     * Created on the first start-alarm broadcast and reused afterwards; its dismiss listener
     * toggles the mic back.
     */
    private SmokeDetectorDialog mSmokeDetectorDialog;
    private ShareMessage mSmokeDetectorChatMessage;

    /**
     * Passed as the last argument of every redial, so a retry keeps the mode the user answered
     * with.
     */
    private int mIFunction = 0;//0:视频接听  2：语音接听

    /**
     * Shared by the click retry path and handleCallReject, so across both paths at most one
     * automatic redial is made per screen. Any nonzero value makes a later failure close the call
     * instead.
     */
    private int mReCallTime = 0;//记录重新连接次数

    /**
     * Set at P2P_READY and cleared in finishCall. The timer shows elapsed time only while it is
     * true, and any reject arriving after it is set ends the call.
     */
    private boolean mIsCallReady = false;

    /**
     * 是否与设备连接并音视频传输成功
     */
    private boolean isConnected = false;

    /**
     * Epoch milliseconds of the latest call attempt, or -1 when no measurement is pending.
     * trackMonitorTimeConsuming reports the gap to the first video start and resets it.
     */
    private long startMonitorTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        SystemUtil.setEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // These flags let the call screen show above the lock screen, dismiss a non-secure
        // keyguard, turn the display on and keep it on while the window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_call);
        mainContext = CallActivity.this;
        boolean isScreenOn = Utils.isScreenOn(CallActivity.this);
        boolean isScreenLocked = Utils.isScreenLocked(CallActivity.this);
        LogUtils.e(TAG, "isScreenOn = " + isScreenOn + " isScreenLocked = " + isScreenLocked);
        // Notifications are cleared unless the phone is both locked and screen-off; in that one
        // case they stay.
        if (!isScreenLocked || isScreenOn) {
            Utils.clearAllNotification();
        }
        // The screen size is stored in MyApp before initUI, because changeVideoWidthAndHeight and
        // initVideoPictureScale size the video area from it.
        getHightAndWight();
        // Default Glide options for this screen skip both the disk and the memory cache, so each
        // snapshot URL is fetched afresh.
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().skipMemoryCache(true));

        // Order matters. initUI binds the views that initData and the receiver use, and initData
        // finds device, which initVideoPictureScale reads below.
        initUI();
        regFilter();
        initData();

        if (!mIsRegistEventBus) {
            EventBus.getDefault().register(this);
            mIsRegistEventBus = true;
        }

        // CallInfoView animates toward the positions of the top placeholders, so their offsets are
        // refreshed on each layout change. This happens only after focus, because
        // updateCallHeadParams reads laid-out view positions.
        rlCallVideoHead.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mHasFocus) {
                    updateCallHeadParams();
                }
            }
        });
        // Initial state for CallInfoView; the same method later receives 1 on answer and 3
        // together with the elapsed-time text.
        callInfoView.updateCallState(2, null);

        // Runs after initData so the default aspect ratio comes from the device record. It
        // replaces the size set by changeVideoWidthAndHeight in initUI.
        initVideoPictureScale();
        SystemUtil.autoInsetBottomView(this);
    }



    /**
     * Copies the current display size into MyApp.SCREENWIGHT and SCREENHIGHT. The smoke dialog and
     * all the video sizing code read these values later.
     */
    private void getHightAndWight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        MyApp.SCREENWIGHT = dm.widthPixels;
        MyApp.SCREENHIGHT = dm.heightPixels;
    }

    /**
     * 初始化页面组件
     */
    private void initUI() {
        // pView is the video view inherited from the base class. The started listener is attached
        // before initP2PView so a video start cannot be missed.
        pView = findViewById(R.id.p2pview);

        pView.setVideoStartedListener(mVideoStartedListener);
        initP2PView(7);
        rlCallVideoHead = findViewById(R.id.rl_call_video_head);
        rlCallChange = findViewById(R.id.rl_call_change);
        rlVideoContent = findViewById(R.id.rl_video_content);
        rlVideo = findViewById(R.id.rl_video);
        rlFullScreenFunction = findViewById(R.id.rl_full_screen_function);
        llChooseClarity = findViewById(R.id.ll_choose_clarity);
        ivMainBackground = findViewById(R.id.iv_main_background);
        ivVideoPicture = findViewById(R.id.iv_video_picture);

        ivFullHangup = findViewById(R.id.iv_full_hangup);
        ivFullScreen = findViewById(R.id.iv_full_screen);
        ivHalfScreen = findViewById(R.id.iv_half_screen);

        txVoiceAnswer = findViewById(R.id.tx_voice_answer);
        txHangup = findViewById(R.id.tx_hangup);
        txAnswer = findViewById(R.id.tx_answer);
        txHandsFree = findViewById(R.id.tx_hands_free);
        txClarity = findViewById(R.id.tx_clarity);
        txFullWait = findViewById(R.id.tx_full_wait);
        txMicSilent = findViewById(R.id.tx_mic_silent);
        ivFullMicSilent = findViewById(R.id.iv_full_mic_silent);
        ivFullHandsFree = findViewById(R.id.iv_full_hands_free);

        txAudioMicSilent = findViewById(R.id.tx_audio_mic_silent);
        txAudioHandsFree = findViewById(R.id.tx_audio_hands_free);
        callInfoView = findViewById(R.id.call_info_view);

        txVoiceAnswer.setOnClickListener(this);
        txHangup.setOnClickListener(this);
        txAnswer.setOnClickListener(this);
        txHandsFree.setOnClickListener(this);
        txMicSilent.setOnClickListener(this);
        txAudioHandsFree.setOnClickListener(this);
        txAudioMicSilent.setOnClickListener(this);
        ivFullHangup.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        ivHalfScreen.setOnClickListener(this);
        txClarity.setOnClickListener(this);

        ivFullMicSilent.setOnClickListener(this);
        ivFullHandsFree.setOnClickListener(this);
        // Sizes the video area for portrait from pView's current surface scale;
        // initVideoPictureScale replaces this once device is known.
        changeVideoWidthAndHeight(true);
    }

    /**
     * Validates the incoming call and looks up its device. It then sets up the sensor and wake
     * lock, chooses video or voice from the product config, starts ringing and the no-answer
     * timer, and fills the clarity chooser. A missing intent, message or device returns before the
     * rest runs; the last two also finish the screen.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The ShareMessage extra names the calling device by its user id. Its msgTime is later
        // used to ignore broadcasts that are not newer than this call.
        shareMessage = (ShareMessage) intent.getSerializableExtra("ShareMessage");
        if (shareMessage == null || TextUtils.isEmpty(shareMessage.getUserId())) {
            LogUtils.e(TAG, "invalid share message");
            finish();
            return;
        }
        LogUtils.e(TAG, "callId:" + shareMessage.getUserId());
        // The lookup is scoped to the logged-in user, so a device outside that user's list ends
        // the screen.
        device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), shareMessage.getUserId());
        if (device == null) {
            LogUtils.e(TAG, "can not find the device");
            finish();
            return;
        }
        callInfoView.updateCallName(device.getFbellname());
        setCallHead();
        sensorManager = (SensorManager) mainContext.getSystemService(Context.SENSOR_SERVICE);
        powerManager = (PowerManager) mainContext.getSystemService(Context.POWER_SERVICE);
        // A proximity wake lock turns the screen off while the sensor reports something near. When
        // the screen is off it is taken ahead of time with a 10000 ms timeout, so it lapses on its
        // own if nothing releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getPackageName() + "_CallLock");
        if (!wakeLock.isHeld() && !Utils.isScreenOn(mainContext)) {
            wakeLock.acquire(10000);//提前申请锁
        }
        distanceSensorEventListener = new DistanceSensorEventListener();

        // Video support comes from the product config for the device model. No config means voice
        // only. base_videoCall equal to 1 means video, with the voice answer button shown. Any
        // other value means voice only.
        ProductConfigResult.Product.FunctionBean videoSoupportState = DeviceUtils.getDeviceSupportFunction(device.getFmodel());
        if (videoSoupportState == null) {
            isVideo = false;
            txVoiceAnswer.setVisibility(View.GONE);
        } else if (videoSoupportState.getBase_videoCall() == 1 && videoSoupportState.getBase_videoCall() == 1) {
            isVideo = true;
            txVoiceAnswer.setVisibility(View.VISIBLE);//设备支持视频通话时，显示语音接听按钮
            updateVideoClarity(AppConfig.VideoMode);
        } else if (videoSoupportState.getBase_videoCall() == 1 && videoSoupportState.getBase_videoCall() == 0) {
            isVideo = true;
            txVoiceAnswer.setVisibility(View.GONE);//设备不支持视频对讲时，隐藏语音接听按钮
            updateVideoClarity(AppConfig.VideoMode);
        } else {
            isVideo = false;
            txVoiceAnswer.setVisibility(View.GONE);
        }

        // Ringing runs until the accept broadcast, an answer tap or finishCall stops it.
        MusicManager.getInstance().playCallMusic();
        isStopMusic = false;

        // Creates timeHandler and posts the no-answer close; every later postDelayed on
        // timeHandler relies on this having run.
        startTiming();

        // definitionArray holds the supported clarity modes, and the chooser reports an index into
        // it, so both arrays stay in the same order. Example: if the device supports modes 6 and
        // 8, picking index 1 applies mode 8 only when videoModel is not already 8.
        final int[] definitionArray = DeviceUtils.getSupportDefinitionArray(device);
        int[] definitionTextArray = DeviceUtils.getSupportDefinitionTextArray(definitionArray);
        llChooseClarity.setOptions(definitionTextArray);
        llChooseClarity.setOnPopWindowCloseListener(new SimpleChooseListView.OnPopWindowCloseListener() {
            @Override
            public void onClosed(int type, String text) {
                if (videoModel != definitionArray[type]) {
                    updateVideoClarity(definitionArray[type]);
                    P2PHandler.getInstance().setVideoMode(definitionArray[type]);
                }
            }
        });
        // Reset so that finishCall can run for this call.
        isFinish = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
    }

    /**
     * 注册广播
     */
    public void regFilter() {
        // Every action that mReceiver compares must be added here, and actions it does not match
        // fall through without effect. Video frames arrive through EventBus instead, so that
        // action is not listed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelia.doorbell.P2P_REJECT");
        filter.addAction("com.peldelia.doorbell.P2P_ACCEPT");
        filter.addAction("com.peldelia.doorbell.P2P_READY");
        filter.addAction("com.peldelia.doorbell.TELEPHONY_TO_CALLING");
        filter.addAction("com.peldelia.doorbell.ACTION_SESSIONID_ERROR");
        filter.addAction("com.peldelia.doorbell.DEVICE_IS_TO_CALLING");
        filter.addAction("com.peldelia.doorbell.DEVICE_ENTER_LEAVE");
        filter.addAction("com.peldelia.doorbell.DEVICE_CALL_CANCLE");
        filter.addAction("com.peldelia.doorbell.DEVICE_PHOTO_TO_SHOW_CALL");
        filter.addAction("com.peldelia.doorbell.P2P_VIDEO_HEIGHT_WIDTH");
        filter.addAction("com.peldelia.doorbell.SMOKE_DETECTOR_ALERTING");
        filter.addAction("com.peldelia.doorbell.CLOUD_STORAGE_MESSAGE");
        filter.addAction("com.peldelia.doorbell.DEVICE_HANGUP");
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(this, mReceiver, filter, false, getLifecycle());
        isRegFilter = true;
    }

    /**
     * Handles call progress and side notices. Progress actions (accept, ready, reject, hangup)
     * first require callingDeviceId to match this device and the last call attempt not to have
     * failed. The ringing-side notices (to-calling, enter-leave, cancel) close the screen only
     * before the call is answered, and only for a message newer than this call.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.peldelia.doorbell.P2P_ACCEPT")) {
                String userId = intent.getStringExtra("callingDeviceId");
                if (!device.getFdeviceid().equals(userId)) {
                    LogUtils.e(TAG, "onReceive: the device id is not match");
                    return;
                }

                if (mAnswerCallResult < 0) {
                    LogUtils.e(TAG, "onReceive: the call was not answer");
                    return;
                }

                // The device accepted, so ringing stops and the player type becomes 4. The type
                // extra is a two-element array: the first entry goes to the static P2PView.type
                // and the second to P2PView.scale, before the view is laid out in half screen.
                MusicManager.getInstance().stopPlayAndVibrator();
                MusicManager.getInstance().setPlayerType(4);
                isStopMusic = true;
                int[] type = intent.getIntArrayExtra("type");
                P2PView.type = type[0];
                P2PView.scale = type[1];

                pView.halfScreen();

                // The view is resized for portrait before P2P playback starts just below.
                changeVideoWidthAndHeight(true);
                LogUtils.e(TAG, "onReceive: -------------> Call Accept " + P2PView.type + " " + P2PView.scale);

                //启动P2P播放
                P2PHandler.getInstance().startPlaying(0);
            } else if (intent.getAction().equals("com.peldelia.doorbell.P2P_READY")) {
                String userId = intent.getStringExtra("callingDeviceId");
                if (!device.getFdeviceid().equals(userId)) {
                    LogUtils.e(TAG, "onReceive: the device id is not match");
                    return;
                }

                if (mAnswerCallResult < 0) {
                    LogUtils.e(TAG, "onReceive: the call was not answer");
                    return;
                }
                LogUtils.i(TAG, "onReceive: -------------> Call Ready,p2pView is visible:" + (pView.getVisibility() == View.VISIBLE));
                // Both branches start playback; a voice call still plays the stream for its audio.
                if (isVideo) {//接听视频
                    startPlayVideo();
                } else {//接听音频
                    startPlayVideo();
                }
                // onCallReady marks the link as connected, then the elapsed-time thread starts;
                // timeCount only advances while isCall is true.
                onCallReady();
                startTimeThread();

                // audioManager is also set by onResume. finishCall restores normal mode with the
                // speaker on and clears it.
                audioManager = (AudioManager) mainContext.getSystemService(Context.AUDIO_SERVICE);
                registerDistanceSensorEventListener();

                //显示静音按钮
                if (!isVideo) {
                    // A voice call gets the audio-only mute and speaker buttons. A video call gets
                    // the video row and starts following device rotation.
                    T.showLong(mainContext, R.string.user_receiver_answer);
                    txHandsFree.setVisibility(View.GONE);
                    txMicSilent.setVisibility(View.GONE);
                    txAudioHandsFree.setVisibility(View.VISIBLE);
                    txAudioMicSilent.setVisibility(View.VISIBLE);
                } else {
                    txVoiceAnswer.setVisibility(View.VISIBLE);
                    txHandsFree.setVisibility(View.VISIBLE);
                    txMicSilent.setVisibility(View.VISIBLE);
                    txAudioHandsFree.setVisibility(View.GONE);
                    txAudioMicSilent.setVisibility(View.GONE);
                    initOrientationEventListener();
                    orientationEventListener.enable();
                }
                // The mic starts muted, and the delayed task below toggles it after 1000 ms.
                setAudioRecordingWithPermission(true);
                //将本地声音的关闭放到p2p准备完成的1秒以后
                timeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //关闭本地声音
                        isMicSilent = true;
                        // isMicSilent is forced to true and then toggled, so the mic ends up
                        // unmuted once the RECORD_AUDIO check passes.
                        changeMicSilent();

                        //如果是语音通话的话，需要将扬声器打开
                        isHandsFree = !isVideo;
                        // isHandsFree is seeded from isVideo and then flipped by changeHandsFree,
                        // which also applies the audio mode, the speaker routing and the button
                        // states.
                        changeHandsFree();
                    }
                }, 1000);

                // From here on a reject always ends the call (see handleCallReject), and the timer
                // starts showing the elapsed time.
                mIsCallReady = true;
                BuriedPointUtils.trackCustomBeginEvent(mainContext, "doorbell_call_time", "门铃设备通话时长");
            } else if (intent.getAction().equals("com.peldelia.doorbell.P2P_REJECT")) {
                String userId = intent.getStringExtra("callingDeviceId");
                if (!device.getFdeviceid().equals(userId)) {
                    LogUtils.e(TAG, "onReceive: the device id is not match");
                    return;
                }

                if (mAnswerCallResult < 0) {
                    LogUtils.e(TAG, "onReceive: the call was not answer");
                    return;
                }

                // A reject means the link is down; pView.onResume later receives this flag.
                isConnected = false;

                // Defaults of 8 and 0 are used when the extras are missing; both are passed to
                // handleCallReject unchanged.
                int code = intent.getIntExtra("reason_code", 8);
                int exCode2 = intent.getIntExtra("exCode1", 0);
                LogUtils.e(TAG, "onReceive: -------------> call reject reson_code: " + code + ",exCode2: " + exCode2);
                handleCallReject(code, exCode2);
            } else if (intent.getAction().equals("com.peldelia.doorbell.TELEPHONY_TO_CALLING")) {
                // A phone call or a session-id error ends the call at once, without the device or
                // answer checks, and marks the log entry as hung up.
                MyApp.LastCallLog.setHangup(true);
                finishCall();
            } else if (intent.getAction().equals("com.peldelia.doorbell.ACTION_SESSIONID_ERROR")) {
                MyApp.LastCallLog.setHangup(true);
                finishCall();
            } else if (intent.getAction().equals("com.peldelia.doorbell.DEVICE_IS_TO_CALLING")) {
                // A broadcast msgTime of 0 counts as new; otherwise it must be strictly later than
                // this call's msgTime. Example: with a call msgTime of 1000, a broadcast at 900 is
                // ignored, while one at 1200 closes a still-ringing screen.
                String deviceId = intent.getStringExtra("callingDeviceId");
                long msgTime = intent.getLongExtra("msgTime", 0);
                boolean isNewMsg = true;
                if (msgTime != 0) {
                    isNewMsg = msgTime > shareMessage.getMsgTime();
                }
                if (!isCall && !TextUtils.isEmpty(deviceId)) {
                    if (deviceId.equals(device.getFdeviceid()) && isNewMsg) {//只有不是在通话中且是同一台设备时，才进行退出
                        T.showShort(mainContext, R.string.call_error_5);
                        MyApp.LastCallLog.setHangup(true);
                        finishCall();
                    }
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.DEVICE_ENTER_LEAVE")) {
                String deviceId = intent.getStringExtra("callingDeviceId");
                long msgTime = intent.getLongExtra("msgTime", 0);
                boolean isNewMsg = true;
                if (msgTime != 0) {
                    isNewMsg = msgTime > shareMessage.getMsgTime();
                }
                if (!isCall && !TextUtils.isEmpty(deviceId)) {
                    if (deviceId.equals(device.getFdeviceid()) && isNewMsg) {//只有不是在通话中且是同一台设备时，才进行退出
                        T.showShort(mainContext, R.string.call_error_15);
                        MyApp.LastCallLog.setHangup(true);
                        finishCall();
                    }
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.DEVICE_CALL_CANCLE")) {
                String deviceId = intent.getStringExtra("callingDeviceId");
                long msgTime = intent.getLongExtra("msgTime", 0);
                boolean isNewMsg = true;
                if (msgTime != 0) {
                    isNewMsg = msgTime > shareMessage.getMsgTime();
                }
                if (!isCall && !TextUtils.isEmpty(deviceId)) {
                    if (deviceId.equals(device.getFdeviceid()) && isNewMsg) {//只有不是在通话中且是同一台设备时，才进行退出
                        T.showShort(mainContext, R.string.call_error_8);
                        MyApp.LastCallLog.setHangup(true);
                        finishCall();
                    }
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.DEVICE_HANGUP")) {
                String userId = intent.getStringExtra("callingDeviceId");
                if (!device.getFdeviceid().equals(userId)) {
                    LogUtils.e(TAG, "the device id is not match");
                    return;
                }

                if (mAnswerCallResult < 0) {
                    LogUtils.e(TAG, "the call was not answer");
                    return;
                }
                // A device-side hangup ends the call without marking the log entry as hung up by
                // the user.
                LogUtils.e(TAG, "onReceive: -------------> device hangup");
                finishCall();
            } else if (intent.getAction().equals("com.peldelia.doorbell.DEVICE_PHOTO_TO_SHOW_CALL")) {
                // A snapshot is shown only if it is newer than the call message and no snapshot is
                // already on screen. The sticky broadcast is then removed so later registrations
                // do not receive it again.
                long msgTime = intent.getLongExtra("msgTime", 0);
                boolean isNewPhoto = true;
                if (msgTime != 0) {
                    isNewPhoto = msgTime > shareMessage.getMsgTime();
                }
                String photoUrl = intent.getStringExtra("PhotoUrl");
                LogUtils.e(TAG, "onReceive: DEVICE_PHOTO_TO_SHOW_CALL photoUrl = " + photoUrl + ", msgTime = " + msgTime);
                if (!TextUtils.isEmpty(photoUrl) && isNewPhoto && !mIsShowScreenMark) {
                    saveDevicePhotoToLocal(photoUrl);
                }
                MyApp.app.removeStickyBroadcast(intent);
            } else if (intent.getAction().equals("com.peldelia.doorbell.CLOUD_STORAGE_MESSAGE")) {
                long msgTime = intent.getLongExtra("msgTime", 0);
                boolean isNewMsg = true;
                if (msgTime != 0) {
                    isNewMsg = msgTime > shareMessage.getMsgTime();
                }
                String fileKey = intent.getStringExtra("fileKey");
                String bucketName = intent.getStringExtra("bucketName");
                int mediaType = intent.getIntExtra("mediaType", -1);
                int cloudType = intent.getIntExtra("cloudType", -1);
                LogUtils.e(TAG, "onReceive: CLOUD_STORAGE_MESSAGE fileKey = " + fileKey + ", bucketName = " + bucketName + ", mediaType = " + mediaType + ", msgTime = " + msgTime);
                // Cloud messages of media type 1 are turned into a download URL asynchronously,
                // and onComplete then takes the same snapshot path. cloudType -1 is passed through
                // when that extra is absent.
                final YunManager.YunFileInfo yunFileInfo = new YunManager.YunFileInfo(fileKey, bucketName, 1);
                if (isNewMsg && !mIsShowScreenMark && mediaType == 1) {
                    YunManager.getMediaUrl(yunFileInfo, new YunManager.TransListener() {
                        @Override
                        public void onCompleteList(int type) {
                        }

                        @Override
                        public void onComplete() {
                            saveDevicePhotoToLocal(yunFileInfo.getDownloadUrl());
                        }
                    }, cloudType);
                }
                MyApp.app.removeStickyBroadcast(intent);
            } else if (intent.getAction().equals("com.peldelia.doorbell.P2P_VIDEO_HEIGHT_WIDTH")) {
                // Stream format report. The audio parameters are converted and audio is opened
                // with them. Clarity is derived from the frame size, the P2PView scale is reset,
                // and the video area is resized for the current orientation.
                int videoWidth = intent.getIntExtra("videoWidth", 0);
                int videoHeight = intent.getIntExtra("videoHeight", 0);
                audioSampleRate = intent.getIntExtra("audioSampleRate", 0);
                audioBitWidth = intent.getIntExtra("audioBitWidth", 0);
                audioBitWidth = MyUtils.getAudioBitWidth(audioBitWidth);
                audioSampleRate = MyUtils.getAudioSampleRate(audioSampleRate);
                LogUtils.i(TAG, "onReceive: videoWidth = " + videoWidth + "; videoHeight = " + videoHeight + "; audioBitWidth = " + audioBitWidth + "; audioSampleRate = " + audioSampleRate);
                P2PHandler.getInstance().openAudio(audioSampleRate, audioBitWidth);
                changeClarityByVideoHeight(videoHeight, videoWidth);
                resetVideoScale(videoWidth, videoHeight);
                changeVideoWidthAndHeight(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ? false : true);
            } else if (intent.getAction().equals("com.peldelia.doorbell.SMOKE_DETECTOR_ALERTING")) {
                // alamrType defaults to 5 when missing, which opens the alert dialog.
                mSmokeDetectorChatMessage = (ShareMessage) intent.getSerializableExtra("ShareMessage");
                mAlarmType = intent.getIntExtra("alamrType", 5);
                if (mSmokeDetectorChatMessage == null) {
                    return;
                }
                switch (mAlarmType) {
                    case 5://开始报警

                        // The dialog is built once and reused. Showing it toggles the mic, and its
                        // dismiss listener toggles it again, so each show and dismiss pair leaves
                        // the mic as it was.
                        if (mSmokeDetectorDialog == null) {
                            mSmokeDetectorDialog = new SmokeDetectorDialog(mainContext, mSmokeDetectorChatMessage, mAlarmType);
                            mSmokeDetectorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    changeMicSilent();
                                }
                            });
                        }
                        mSmokeDetectorDialog.show();
                        mSmokeDetectorDialog.getWindow().setLayout(MyApp.SCREENWIGHT, MyApp.SCREENHIGHT);
                        changeMicSilent();
                        break;
                    case 8://停止报警
                        // A stop alarm acts only while the dialog shows. The toast depends on
                        // whether the alarm was cleared from this dialog, and dismiss fires the
                        // mic toggle.
                        if (mSmokeDetectorDialog != null && mSmokeDetectorDialog.isShowing()) {
                            if (mSmokeDetectorDialog.isClearAlertSelf())
                                Toast.makeText(mainContext, R.string.alerting_silent_success, Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(mainContext, R.string.alerting_clear, Toast.LENGTH_SHORT).show();

                            mSmokeDetectorDialog.cancelAlerting();
                            mSmokeDetectorDialog.dismiss();
                        }
                        break;
                }
            }
        }
    };


    /**
     * 按钮的点击监听器
     **/
    @Override
    public void onClick(View view) {
        // Any button press restarts the auto-hide count for the full-screen controls.
        goneCount = 0;
        switch (view.getId()) {
            case R.id.tx_voice_answer://语音接听
            case R.id.tx_answer://视频接听
                LogUtils.e(TAG, "answer call");
                // Both answer buttons mark the log entry as accepted. Once a call is active, only
                // voice answer does anything: it drops video for the rest of the call.
                MyApp.LastCallLog.setAccepted(true);
                if (isCall) {
                    //通话中  选择仅语音接听，则关闭视频
                    if (view.getId() == R.id.tx_voice_answer) {
                        isVideo = false;
                        closeVideo();
                    }
                    return;
                }

                MusicManager.getInstance().stopPlayAndVibrator();
                // Ringing stops and the no-answer close task is cancelled before the call is
                // placed.
                MusicManager.getInstance().setPlayerType(4);

                //停止 自动挂断的handler
                timeHandler.removeCallbacks(closeRunnable);

                if (view.getId() == R.id.tx_voice_answer) {//语音接听时，隐藏文字控件和语音通话控件，显示计时
                    callInfoView.updateCallState(1, null);
                    txAnswer.setVisibility(View.GONE);
                    txVoiceAnswer.setVisibility(View.GONE);
                } else {//视频接听时，隐藏文字控件和语音通话控件，显示计时
                    callInfoView.updateCallState(1, null);
                    txAnswer.setVisibility(View.GONE);
                    txVoiceAnswer.setVisibility(View.GONE);
                }

                // Video answer. When the device supports video, pView is shown, kept at 0.01 alpha
                // until the call info has scrolled, and given a listener that switches the call to
                // voice if its surface is destroyed. Both branches place the call with function 0
                // and record the result.
                if (view.getId() == R.id.tx_answer) {//点击视频接听按钮

                    if (isVideo) {
                        pView.setVisibility(View.VISIBLE);
                        if (!callInfoView.isOnTop()) {
                            pView.setAlpha(0.01f);
                        }
                        pView.setSurfaceDestroyedListener(sfDestroyedListener);

                        int channel = 0;

                        // This local hides the field; setCallResult copies it into the field,
                        // which the check after the branches reads.
                        int mAnswerCallResult = P2PHandler.getInstance().
                                call(MyApp.mUserBean.getFuserid(), "123",
                                        true, channel, device.getFdeviceid(), "",
                                        "", 2, device.getFdeviceid(), 0);
                        setCallResult(mAnswerCallResult);
                        mIFunction = 0;
                    } else {//无法支持视频通话时
                        int channel = 0;
                        int mAnswerCallResult = P2PHandler.getInstance().
                                call(MyApp.mUserBean.getFuserid(), "123",
                                        true, channel, device.getFdeviceid(), "",
                                        "", 2, device.getFdeviceid(), 0);
                        setCallResult(mAnswerCallResult);
                        mIFunction = 0;
                    }
                } else {//点击语音接听按钮，则进行语音通话控制
                    if (callInfoView.isOnTop()) {//只有在进入时，显示的是视频背景时，才会触发关闭画面动画
                        mIsShowScreenMark = false;
                        ivVideoPicture.setVisibility(View.GONE);
                        startCloseVideoAnimation();

                    }
                    isVideo = false;
                    //语音接听  不需要订阅视频
                    int channel = 0;
                    // Function 2 asks for a call without video, and mIFunction keeps it for a
                    // possible redial.
                    int mAnswerCallResult = P2PHandler.getInstance().
                            call(MyApp.mUserBean.getFuserid(), "123",
                                    true, channel, device.getFdeviceid(), "",
                                    "", 2, device.getFdeviceid(), 2);
                    setCallResult(mAnswerCallResult);
                    mIFunction = 2;
                }
                LogUtils.e(TAG, "onClick: -------------> Call Result: " + mAnswerCallResult);
                // A failed call is redialled once: after 2000 ms for a result of -2, or 8000 ms
                // for other negatives. If a redial was already made, the screen closes after 3000
                // ms instead. Inside the redial, setCallResult updates the field that the check
                // reads, so a second failure shows the failure message and finishes, while success
                // sets isCall.
                if (mAnswerCallResult < 0) {
                    //呼叫失败，重呼
                    if (mReCallTime == 0) {
                        timeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(TAG, "onClick: call fail and try again!");
                                int channel = 0;
                                int mAnswerCallResult2 = P2PHandler.getInstance().
                                        call(MyApp.mUserBean.getFuserid(), "123",
                                                true, channel, device.getFdeviceid(), "",
                                                "", 2, device.getFdeviceid(), mIFunction);
                                setCallResult(mAnswerCallResult2);
                                mReCallTime++;
                                if (mAnswerCallResult < 0) {
                                    T.showShort(mainContext, R.string.connection_fail);
                                    finish();
                                } else {
                                    isCall = true;
                                }
                            }
                        }, (mAnswerCallResult == -2 ? 2000 : 8000));
                    } else {
                        timeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                T.showShort(mainContext, R.string.connection_fail);
                                finish();
                            }
                        }, 3000);
                    }
                } else {
                    // Setting isCall lets the elapsed-time thread run and enables proximity
                    // handling in the sensor listener.
                    isCall = true;
                }
                break;
            case R.id.tx_hangup://挂断
            case R.id.iv_full_hangup://全屏中的挂断
                LogUtils.e(TAG, "onClick: hangup call");
                MyApp.LastCallLog.setHangup(true);
                // Hangup from either layout marks the log entry as hung up and ends the call.
                finishCall();
                break;
            case R.id.tx_hands_free://免提按钮
            case R.id.tx_audio_hands_free:
            case R.id.iv_full_hands_free:
                changeHandsFree();
                break;
            case R.id.tx_mic_silent://静音按钮
            case R.id.tx_audio_mic_silent:
            case R.id.iv_full_mic_silent:
                changeMicSilent();
                break;

            case R.id.iv_full_screen:
                // A manual rotation sets this flag, so onConfigurationChanged re-arms
                // mIsSwappedScreenManually and the orientation listener can later hand control
                // back to the sensor.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mIsSwappingScreenManually = true;

                break;
            case R.id.iv_half_screen:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mIsSwappingScreenManually = true;

                break;
            case R.id.tx_clarity://画质按钮
                changevideoformat();
                break;

        }
    }

    /**
     * 根据设备返回的视频宽高 判断当前画质
     */
    private void changeClarityByVideoHeight(int videoHeight, int videoWidth) {
        // Either dimension is tested, so portrait and landscape frames map alike. Example:
        // 1920x1080 gives 8; 1280x720 gives 7, or 8 for a device that DeviceUtils.isDphD2 accepts;
        // 640x360 gives 5; anything smaller gives 6.
        if (videoHeight >= 1440 || videoWidth >= 1440) {
            updateVideoClarity(8);
            //1440P
        } else if (videoHeight >= 1280 || videoWidth >= 1280) {
            //1280P
            if (DeviceUtils.isDphD2(device)) {
                updateVideoClarity(8);
            } else {
                updateVideoClarity(7);
            }
        } else if (videoHeight >= 640 || videoWidth >= 640) {
            updateVideoClarity(5);
        } else {
            updateVideoClarity(6);
        }
    }

    /**
     * 更新视频分辨率
     */
    private void updateVideoClarity(int videoMode) {
        // Only modes 5 to 8 change the label and videoModel; any other value leaves both as they
        // were. The chooser list is hidden in every case.
        if (videoMode == 8) {
            txClarity.setText(R.string.very_high_quality);
            videoModel = 8;
        } else if (videoMode == 6) {
            txClarity.setText(R.string.smooth);
            videoModel = 6;
        } else if (videoMode == 7) {
            txClarity.setText(R.string.high_definition);
            videoModel = 7;
        } else if (videoMode == 5) {
            txClarity.setText(R.string.south_dakota);
            videoModel = 5;
        }
        llChooseClarity.setVisibility(View.GONE);
    }


    /**
     * 改变扬声器的状态的按钮点击监听器
     */
    private void changeHandsFree() {
        // The label is reset each time, and the selected state of the three speaker buttons shows
        // the mode instead.
        txHandsFree.setText(R.string.handsfree);
        isHandsFree = !isHandsFree;
        if (audioManager != null) {
            // Speaker on uses MODE_NORMAL and earpiece uses MODE_IN_COMMUNICATION. The null check
            // skips routing after finishCall has cleared audioManager.
            audioManager.setMode(isHandsFree ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(isHandsFree);
        }
        ivFullHandsFree.setSelected(isHandsFree);
        txHandsFree.setSelected(isHandsFree);
        txAudioHandsFree.setSelected(isHandsFree);
        // With the speaker on, the proximity lock is not needed, so it is dropped here; the sensor
        // listener also ignores events while hands-free.
        if (isHandsFree) {
            releaseWalok();
        }
    }

    /**
     * 改变静音状态的点击监听器
     */
    private void changeMicSilent() {
        // The flag is flipped first. Because true means muted, passing it straight on mutes or
        // unmutes to match the new state.
        isMicSilent = !isMicSilent;
        //这里的逻辑与正常的逻辑相反
        setAudioRecordingWithPermission(isMicSilent);
        ivFullMicSilent.setSelected(isMicSilent);
        txMicSilent.setSelected(isMicSilent);
        txAudioMicSilent.setSelected(isMicSilent);
    }

    /**
     * 开启计时的线程
     */
    private void startTimeThread() {
        // Started at most once. The loop ends when finishCall clears isCall, and it is never
        // restarted, because timeThread stays set until onDestroy.
        if (timeThread == null) {
            timeThread = new Thread() {
                @Override
                public void run() {

                    // Each pass adds one second and posts an empty message, and timeHandler does
                    // all the UI work on the main thread. The null check covers a tick that races
                    // with onDestroy.
                    while (isCall) {
                        timeCount++;

                        if (timeHandler != null) {
                            timeHandler.sendMessage(new Message());
                        }

                        Utils.sleepThread(1000);
                    }
                }
            };
            timeThread.start();
        }
    }

    /**
     * 更新时间页面的计时显示
     */
    private void startTiming() {
        // The handler is built only once per activity; later calls return early.
        if (timeHandler != null) {
            return;
        }
        timeHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Example: a timeCount of 75 is formatted by Utils.secToTime and shown only after
                // P2P_READY has set mIsCallReady.
                String secToTime = Utils.secToTime(timeCount);
                if (!TextUtils.isEmpty(secToTime) && mIsCallReady) {
                    callInfoView.updateCallState(3, secToTime);
                    txFullWait.setText(secToTime);
                }
                // In a video call the full-screen controls hide on the fifth tick without input.
                if (isVideo) {
                    goneCount++;
                    if (goneCount == 5) {
                        rlFullScreenFunction.setVisibility(View.GONE);
                        ivFullScreen.setVisibility(View.GONE);
                    }
                }
                // With AUTO_FINISH_DURATION at 600, timeCount 590 to 599 shows the countdown with
                // 600 minus cycle seconds left; for example, 595 shows 5. At timeCount 600 the
                // call ends, unless the user chose to continue, in which case the flag is re-armed
                // for the next 600 seconds.
                int cycle = timeCount % AUTO_FINISH_DURATION;
                if (cycle == 0) {
                    if (isShowCountDown) {
                        if (countDownDialog != null && countDownDialog.isShowing()) {
                            countDownDialog.dismiss();
                        }
                        //结束通话
                        finishCall();
                    } else {
                        isShowCountDown = true;
                    }
                } else if (cycle >= (AUTO_FINISH_DURATION - 10)) {
                    if (isShowCountDown) {
                        if (countDownDialog == null) {
                            // Built once. Confirm keeps the call for another period, cancel ends
                            // it, and a tap outside the dialog does nothing.
                            countDownDialog = new ConfirmOrCancelDialog(mainContext, Utils.getFormatString(mainContext.getResources().getString(R.string.call_count_down),
                                    String.valueOf(10)), mainContext.getResources().getString(R.string.hangup), mainContext.getResources().getString(R.string.go_on));
                            countDownDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                                @Override
                                public void onConfirm() {
                                    isShowCountDown = false;
                                }

                                @Override
                                public void onCancel() {
                                    finishCall();
                                }
                            });
                            countDownDialog.setCanceledOnTouchOutside(false);
                        }
                        countDownDialog.setTitleText(Utils.getFormatString(mainContext.getResources().getString(R.string.call_count_down),
                                String.valueOf((AUTO_FINISH_DURATION - cycle))));
                        // Vibration starts only when the dialog is first shown in a period, not on
                        // every tick.
                        if (!countDownDialog.isShowing()) {
                            countDownDialog.show();
                            MusicManager.getInstance().startVibartorByCount();
                        }
                    }
                }
                return true;
            }
        });
        if (closeRunnable == null) {
            initCloseRunnable();
        }
        // Ringing ends after MyApp.mDoorbellLeaveMessageWaitTime seconds; for example, 30 posts
        // the close for 30000 ms.
        timeHandler.postDelayed(closeRunnable, MyApp.mDoorbellLeaveMessageWaitTime * 1000);

    }

    private void initCloseRunnable() {
        closeRunnable = new Runnable() {
            @Override
            public void run() {
                finishCall();
            }
        };
    }

    /**
     * Shows a snapshot twice: blurred and tinted as the background, and plain as the video
     * placeholder. It then marks a snapshot as shown, so later ones are skipped, and starts the
     * call-info animation. It returns early if the activity is going away, because the Glide
     * callback can arrive late.
     */
    private void glideDevicePhoto(Drawable photo) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Glide.with(mainContext).load(photo).apply(new RequestOptions().transforms(new BlurTransformation(30), new ColorFilterTransformation(0x32FFFFFF))).into(ivMainBackground);
        Glide.with(mainContext).load(photo).into(ivVideoPicture);
        mIsShowScreenMark = true;
        startVideoCallAnimation();
    }

    /**
     * Only for an unfinished video call: the URL is loaded into a Drawable with Glide and then
     * handed to glideDevicePhoto.
     */
    private void saveDevicePhotoToLocal(final String url) {
        LogUtils.e(TAG, "saveDevicePhotoToLocal = " + url);
        if (!isFinish && isVideo) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(mainContext).asDrawable().load(url).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            glideDevicePhoto(resource);
                        }
                    });
                }
            });
        }
    }


    /**
     * 释放锁
     */
    private void releaseWalok() {
        // With reference counting off, a single release frees the lock however many times it was
        // acquired.
        wakeLock.setReferenceCounted(false);
        wakeLock.release();
    }

    /**
     * 屏幕旋转时，自动做出状态的更改
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation is handled in place. Landscape hides the call info and the portrait controls,
        // shows the full-screen row, sizes the video to the short side and stops proximity
        // handling; portrait reverses all of that.
        LogUtils.e(TAG, "new config.orientation :" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        goneCount = 0;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            callInfoView.setVisibility(View.GONE);
            rlCallChange.setVisibility(View.GONE);
            rlFullScreenFunction.setVisibility(View.VISIBLE);
            ivFullScreen.setVisibility(View.GONE);
            changeVideoWidthAndHeight(false);
            unregisterDistanceSensorEventListener();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {//竖屏
            callInfoView.setVisibility(View.VISIBLE);
            rlCallChange.setVisibility(View.VISIBLE);
            rlFullScreenFunction.setVisibility(View.GONE);
            ivFullScreen.setVisibility(View.VISIBLE);
            changeVideoWidthAndHeight(true);
            registerDistanceSensorEventListener();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // screenOrientation is read by the orientation listener, the back key and single taps.
        screenOrientation = newConfig.orientation;

        // A rotation requested by a button or by the back key re-arms sensor following.
        if (mIsSwappingScreenManually) {
            mIsSwappedScreenManually = true;
            mIsSwappingScreenManually = false;
        }
    }

    /**
     * 改变显示的View的宽高
     */
    private void changeVideoWidthAndHeight(boolean isVertical) {
        // Portrait fills the stored screen width and derives the height from pView's surface
        // scale; for example, width 1080 and scale 1.777 give a height of 607. Landscape uses the
        // stored width as the height and widens it by the scale, so it relies on the value
        // captured in onCreate.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();
        float videoScale = pView.getSurfaceScale();
        if (isVertical) {
            params.width = MyApp.SCREENWIGHT;
            params.height = (int) (MyApp.SCREENWIGHT / videoScale);
            rlVideoContent.setMinimumHeight(params.height);
        } else {
            params.width = (int) (MyApp.SCREENWIGHT * videoScale);
            params.height = MyApp.SCREENWIGHT;
        }
        rlVideo.setLayoutParams(params);


    }


    /**
     * 初始化视频通话截屏图片的高度和宽度
     */
    private void initVideoPictureScale() {
        LogUtils.e(TAG, "initVideoPictureScale");
        // Example with a width of 1080: ratio 2 gives 1080x1080, ratio 1 gives 1080x607 and any
        // other value gives 1080x810, using integer division.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();
        int videoRatio = DeviceUtils.getDefaultVideoRatio(device);
        if (videoRatio == 2) {//1:1
            layoutParams.width = MyApp.SCREENWIGHT;
            layoutParams.height = MyApp.SCREENWIGHT;
            rlVideo.setLayoutParams(layoutParams);
        } else if (videoRatio == 1) {//16:9
            layoutParams.width = MyApp.SCREENWIGHT;
            layoutParams.height = MyApp.SCREENWIGHT * 9 / 16;
            rlVideo.setLayoutParams(layoutParams);
        } else {//4:3
            layoutParams.width = MyApp.SCREENWIGHT;
            layoutParams.height = MyApp.SCREENWIGHT * 3 / 4;
            rlVideo.setLayoutParams(layoutParams);
        }
    }

    /**
     * 手机方向监听器
     */
    private void initOrientationEventListener() {
        // After a manual rotation, once the phone is physically held the same way as the current
        // screen, orientation is handed back to the sensor. The flag is then cleared, so this
        // happens once per manual swap. Angles below 45 or above 315 count as portrait, and 46 to
        // 134 or 225 to 315 count as landscape. Exactly 45, 135 to 224 and the -1 reported for a
        // flat phone do nothing.
        orientationEventListener = new OrientationEventListener(mainContext) {
            @Override
            public void onOrientationChanged(int rotation) {
                //系统通过翻转 切换过 就不切换了
                if (!mIsSwappedScreenManually) {
                    return;
                }
                if ((rotation >= 0) && (rotation < 45) || rotation > 315) {//设置竖屏
                    if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                        mIsSwappedScreenManually = false;
                    }
                } else if (((rotation >= 225) || (rotation > 45) && (rotation < 135))) {//设置横屏
                    if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                        mIsSwappedScreenManually = false;
                    }
                }
            }
            //1 竖屏
            //2 横屏
        };
    }

    /**
     * 动态设置头像
     */
    private void setCallHead() {
        callInfoView.updateCallHead(mainContext, device.getFmodel());
    }

    private void startVideoCallAnimation() {
        // Switches to the video layout: it recomputes the call-info offsets, scrolls the call
        // info, and makes pView fully opaque after it was kept at 0.01 alpha.
        updateCallHeadParams();
        callInfoView.startScroll(true);
        pView.setAlpha(1.0f);
    }

    /**
     * 视频画面管面板的点击事件
     */
    public void changevideoformat() {
        // On show the list becomes visible before the fade starts, so the fade-in can be seen. On
        // hide the fade-out starts just before the list is set to GONE.
        if (llChooseClarity.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_out);
            animation.setDuration(100);// 动画时间为100ms
            llChooseClarity.startAnimation(animation);
            llChooseClarity.setVisibility(View.GONE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_in);
            animation.setDuration(100);// 动画时间为100ms
            llChooseClarity.setVisibility(View.VISIBLE);
            llChooseClarity.startAnimation(animation);
        }
    }

    /**
     * 注册距离传感器监听器
     */
    private void registerDistanceSensorEventListener() {
        // onResume and every return to portrait register the listener again; onPause and landscape
        // unregister it.
        sensorManager.registerListener(distanceSensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 反注册距离传感器监听器
     */
    private void unregisterDistanceSensorEventListener() {
        // The proximity lock is released only when hands-free is off; with hands-free on,
        // changeHandsFree has already released it.
        if (!isHandsFree) {//只有不是外放状态时，才进行锁屏幕释放
            releaseWalok();
        }
        sensorManager.unregisterListener(distanceSensorEventListener);
    }

    /**
     * 结束通话并关闭页面
     */
    private void finishCall() {
        LogUtils.e(TAG, "finishCall isFinish = " + isFinish);
        if (isFinish) {
            return;
        }
        // The flag is set before anything else, so a re-entry from onStop or from a broadcast
        // during teardown returns at once.
        isFinish = true;
        mIsCallReady = false;

        //停止铃声和振动
        MusicManager.getInstance().stopPlayAndVibrator();
        MusicManager.getInstance().setPlayerType(0);
        isStopMusic = true;

        // Only an answered call closes the call-time analytics event that P2P_READY began.
        if (isCall) {
            BuriedPointUtils.trackCustomEndEvent(mainContext, "doorbell_call_time", "门铃设备通话时长");
            isCall = false;
        }
        //停止麦克风录音
        setAudioRecordingWithPermission(true);
        // After the mic is muted, the P2P session is ended with the last call result, and audio
        // routing returns to normal mode with the speaker on.
        P2PHandler.getInstance().finish(mAnswerCallResult);
        //重置视频和音频模式
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            audioManager = null;
        }
        // A showing smoke dialog is handed to its own activity before this one finishes.
        startSmokeDetectorActivity();
        finish();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 请求音频焦点
     */
    private void requestAudioFoucues() {
        // Takes transient music focus while the screen is visible, and onPause gives it up. This
        // also sets audioManager from the first resume, so changeHandsFree can route audio before
        // P2P_READY.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }


    /**
     * 放弃音频焦点
     */
    private void lossAudioFouces() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.abandonAudioFocus(null);
    }

    /**
     * 关闭视频
     */
    private void closeVideo() {
        // Used when a video call switches to voice: the voice button is disabled and shows its
        // pressed icon. If the call info was on top, the video view hides after 1000 ms, otherwise
        // at once; the snapshot hides immediately.
        txVoiceAnswer.setEnabled(false);
        Drawable drawable = ContextCompat.getDrawable(mainContext, R.drawable.ic_voice_answer_p);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txVoiceAnswer.setCompoundDrawables(null, drawable, null, null);
        if (callInfoView.isOnTop()) {//只有在进入时，显示的是视频背景时，才会触发关闭画面动画
            timeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pView.setVisibility(View.GONE);
                }
            }, 1000);
        } else {
            pView.setVisibility(View.GONE);

        }
        ivVideoPicture.setVisibility(View.GONE);
    }

    private void startCloseVideoAnimation() {
        // Returns to the voice layout: a static background replaces the snapshot, the video-only
        // buttons hide, and the call info scrolls back.
        Glide.with(mainContext).load(R.drawable.ic_call_not_answer_bg).into(ivMainBackground);
        txVoiceAnswer.setEnabled(true);
        txVoiceAnswer.setVisibility(View.GONE);
        txMicSilent.setVisibility(View.GONE);
        txHandsFree.setVisibility(View.GONE);
        updateCallHeadParams();
        callInfoView.startScroll(false);
        ivFullScreen.setVisibility(View.GONE);
    }


    /**
     * 页面恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
        // These MyApp flags tell the rest of the app that the call screen is showing and a call is
        // active; onPause clears both.
        MyApp.isP2pCallUiShowing = true;
        //注册监听器
        registerDistanceSensorEventListener();
        //请求音频焦点
        requestAudioFoucues();
        MyApp.isP2pCalling = true;

        // A fresh CallLog is made on every resume, so the entry that the handlers and onStop
        // update belongs to the latest visit. Without a msgTime, the receive time is set 5000 ms
        // before now.
        MyApp.LastCallLog = new CallLog();
        MyApp.LastCallLog.setDeviceId(device.getFdeviceid());

        if (shareMessage.getMsgTime() > 0) {
            MyApp.LastCallLog.setReceiveTime(shareMessage.getMsgTime());
        } else {
            MyApp.LastCallLog.setReceiveTime(System.currentTimeMillis() - 5000);
        }
        MyApp.LastCallLog.setShowTime(System.currentTimeMillis());

        // pView resumes knowing whether the link was already up.
        pView.onResume(isConnected);
        LogUtils.e(TAG, "onResume");
    }

    /**
     * 页面暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        MyApp.isP2pCallUiShowing = false;
        //反注册距离传感器监听器
        unregisterDistanceSensorEventListener();
        //放弃音频焦点
        lossAudioFouces();
        MyApp.isP2pCalling = false;
        pView.onPause();
        LogUtils.e(TAG, "onPause");

    }

    @Override
    public void onStop() {
        super.onStop();

        // Leaving the screen ends the call: the dismiss time is stamped, then finishCall runs, at
        // most once.
        MyApp.LastCallLog.setDismissTime(System.currentTimeMillis());
        finishCall();
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // Releases what initData and the call created: ringing if still running, the wake lock,
        // the orientation listener, pending timeHandler work and a showing countdown dialog.
        // EventBus is left only if this activity is still registered.
        callInfoView.release();
        pView.onActivityDestroy();
        if (!isStopMusic) {
            MusicManager.getInstance().stopPlayAndVibrator();
            MusicManager.getInstance().setPlayerType(0);
        }
        if (wakeLock != null) {
            releaseWalok();
            wakeLock = null;
        }

        if (powerManager != null) {
            powerManager = null;
        }

        if (sensorManager != null) {
            sensorManager = null;
        }

        if (distanceSensorEventListener != null) {
            distanceSensorEventListener = null;
        }

        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
        if (timeThread != null) {
            timeThread = null;
        }
        if (timeHandler != null) {
            // Removing every callback drops a pending no-answer close, the delayed mic toggle and
            // any scheduled redial, so none of them runs after destroy.
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
        if (closeRunnable != null) {
            closeRunnable = null;
        }
        if (countDownDialog != null && countDownDialog.isShowing()) {
            countDownDialog.toDestroy();
            countDownDialog.dismiss();
        }

        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        //反注册
        if (mIsRegistEventBus) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e(TAG, "onSaveInstanceState");
    }

    /**
     * 监听物理按键中的返回键
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves the call. In landscape, or with an undefined
        // orientation (0), it returns to portrait as a manual swap.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE
                || screenOrientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsSwappingScreenManually = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // super is not called and setIntent is not used, so a new call intent while this screen
        // shows is only logged, and getIntent keeps the first one.
        LogUtils.e(TAG, "CallActivity onNewIntent");
    }

    /**
     * 距离传感器监听器
     */
    private class DistanceSensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Acts only during an answered call on the earpiece.
            if (!isCall) {
                return;
            }
            if (isHandsFree) {
                return;
            }
            //values[0]:存储距离
            float[] values = event.values;
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                // A reading of 0 means something is near, and the lock is then taken with no
                // timeout unless it is already held.
                if (values[0] == 0.0) {//贴近手机
                    if (wakeLock.isHeld()) {
                        return;
                    }
                    //申请设备电源锁
                    wakeLock.acquire();
                } else {//远离手机
                    if (wakeLock.isHeld()) {
                        return;
                    }
                    //释放电源锁
                    releaseWalok();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    }


    @Override
    protected void onGoFront() {

    }

    @Override
    protected void onGoBack() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onExit() {

    }

    @Override
    protected void onP2PViewLongPress(MotionEvent e) {

    }

    @Override
    protected void onCaptureScreenResult(boolean success, int time) {

    }

    @Override
    protected void onP2PViewPressDown(MotionEvent e) {

    }

    @Override
    protected boolean isAbandonLongEvent() {
        return false;
    }

    @Override
    protected void onP2PViewSingleTap(MotionEvent e) {
        // A tap toggles the full-screen button in portrait, or the full-screen control row in
        // landscape. Showing either one resets goneCount, so the auto-hide waits five ticks from
        // the tap.
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (ivFullScreen.getVisibility() == View.GONE) {
                ivFullScreen.setVisibility(View.VISIBLE);
                goneCount = 0;
            } else {
                ivFullScreen.setVisibility(View.GONE);
            }
        } else {//横屏
            if (rlFullScreenFunction.getVisibility() == View.GONE) {
                rlFullScreenFunction.setVisibility(View.VISIBLE);
                goneCount = 0;
            } else {
                rlFullScreenFunction.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onVideoPTS(long pts) {

    }

    private void startSmokeDetectorActivity() {
        // Only when the dialog is showing and MyApp.smokeDetecterState is nonzero is the alert
        // moved to SmokeDetectorAlertActivity, in a new task, with the same message and alarm
        // type.
        if (mSmokeDetectorDialog != null && mSmokeDetectorDialog.isShowing()) {
            if (MyApp.smokeDetecterState != 0) {
                mSmokeDetectorDialog.dismiss();
                Intent intent_SmokeDetecter = new Intent();
                intent_SmokeDetecter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent_SmokeDetecter.setClass(MyApp.app, SmokeDetectorAlertActivity.class);
                intent_SmokeDetecter.putExtra("ShareMessage", mSmokeDetectorChatMessage);
                intent_SmokeDetecter.putExtra("alamrType", mAlarmType);
                startActivity(intent_SmokeDetecter);
            }
        }
    }

    private void resetVideoScale(float videoWidth, float videoHeight) {
        // Non-positive sizes leave the view alone. Example: 1920/1080 is about 1.778, inside 1.77
        // to 1.78, so scale 1; 720/720 gives scale 2; 640/480 is 1.333, so scale 0. type is always
        // 1, and changeWindow applies the static values.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        float currentScale = videoWidth / videoHeight;
        LogUtils.e(TAG, "resetVideoScale scale = " + currentScale);
        if (currentScale > 1.77f && currentScale < 1.78f) {
            P2PView.type = 1;
            P2PView.scale = 1;
        } else if (currentScale > 0.99 && currentScale < 1.01) {
            P2PView.type = 1;
            P2PView.scale = 2;
        } else {
            P2PView.type = 1;
            P2PView.scale = 0;
        }
        pView.changeWindow();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vRetVideoFrame(ActionEvent event) {
        // Runs on the main thread for each EventBus action. Only the video-frame action passes,
        // and the guard makes the snapshot removal and the layout switch happen once, shared with
        // the video-started listener. Unregistering also stops further frame events.
        String action = event.getAction();
        if (!"com.peldelia.doorbell.RECV_VIDEO_FRAME".equals(action)) {
            return;
        }
        LogUtils.d(TAG, "vRetVideoFrame");
        //取消对预览图的展示
        if (mIsRegistEventBus) {
            LogUtils.d(TAG, "hide screen mark");
            mIsShowScreenMark = false;
            EventBus.getDefault().unregister(this);
            mIsRegistEventBus = false;
            startVideoCallAnimation();
            ivVideoPicture.setVisibility(View.GONE);
            ivFullScreen.setVisibility(View.VISIBLE);
        }
    }

    private void handleCallReject(int code, int exCode2) {
        // Any reject drops the pending timing. Before an answer, code 16 is ignored. A redial
        // happens only when the call is answered but not ready, no redial was made yet, and
        // exCode2 is 6, 9, 13, 14 or 15; every other case shows the reject text and ends the call.
        // Example: exCode2 13 before P2P_READY on the first failure redials after 800 ms with the
        // same mIFunction.
        startMonitorTime = -1;
        if (!isCall && code == 16) {
            //如果未成功接听，则不做处理
            LogUtils.e(TAG, "handleCallReject: reject msg does not need handle");
        } else if (!(exCode2 == 6
                || exCode2 == 9
                || exCode2 == 13
                || exCode2 == 14
                || exCode2 == 15)
                || mReCallTime != 0 || !isCall || mIsCallReady) {
            T.showShort(mainContext, Utils.getRejectTextByCode(mainContext, code, exCode2));
            isCall = false;
            finishCall();
        } else {//call error and try it one more time
            timeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, "handleCallReject: recall the device one more time due to connect timeout");
                    int callResult = P2PHandler.getInstance().
                            call(MyApp.mUserBean.getFuserid(), "123",
                                    true, 0, device.getFdeviceid(), "",
                                    "", 2, device.getFdeviceid(), mIFunction);
                    setCallResult(callResult);
                    if (callResult < 0) {
                        T.showShort(mainContext, R.string.connection_fail);
                        finish();
                    }
                }
            }, 800);
            // Counted as soon as the redial is scheduled, so a second reject during the 800 ms
            // wait ends the call.
            mReCallTime++;
        }
    }

    private void updateCallHeadParams() {
        // Reads the laid-out positions of the three top placeholders and passes them to
        // CallInfoView as offsets; before layout, these positions read as 0.
        View vTitleHead = findViewById(R.id.v_head_top);
        TextView txCallerNamePosition = findViewById(R.id.tx_call_name_top);
        TextView txCallerStatePosition = findViewById(R.id.tx_call_state_top);
        callInfoView.setOffset(vTitleHead.getLeft(), vTitleHead.getTop(), txCallerNamePosition.getLeft(), txCallerNamePosition.getTop(), txCallerStatePosition.getLeft(), txCallerStatePosition.getTop());
    }

    /**
     * true mutes at once. false unmutes only after RECORD_AUDIO is granted, possibly after a
     * system prompt, so the unmute can come later or not at all.
     */
    public void setAudioRecordingWithPermission(boolean isEnable) {
        if (isEnable) {
            setMute(true, audioSampleRate, audioBitWidth);
        } else {
            applyForPermission(null, false, Manifest.permission.RECORD_AUDIO, new PermissionListener() {
                @Override
                public void onApplyResult(boolean isGranted) {
                    if (isGranted) {
                        setMute(false, audioSampleRate, audioBitWidth);
                    }
                }
            });
        }
    }

    protected void applyForPermission(String deniedHint, boolean showJumpDialog, final String permission, final PermissionListener listener) {
        applyForPermission(-1, deniedHint, showJumpDialog, permission, listener);
    }

    /**
     * A granted permission answers the listener synchronously. Otherwise RxPermissions requests
     * it, and the rationale flag is read before and after. If the flag is false both times,
     * permissionJumpAndPrompt runs; with a null or empty deniedHint, as
     * setAudioRecordingWithPermission passes, that prompt does nothing.
     */
    protected void applyForPermission(final int permissionMark, final String deniedHint, final boolean showJumpDialog, final String permission, final PermissionListener listener) {
        if (checkPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onApplyResult(true);
            }
        } else {
            final boolean startShouldShowPerReq = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            LogUtils.e("wxy", "start should show permission request:" + startShouldShowPerReq);
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(permission)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isOk) throws Exception {
                            LogUtils.e("wxy", permission + ":" + isOk);
                            applyForPermissionResult(permissionMark, permission, isOk);
                            if (listener != null) {
                                listener.onApplyResult(isOk);
                            }
                            final boolean isReqPermission = ActivityCompat.shouldShowRequestPermissionRationale(CallActivity.this, permission);
                            LogUtils.e("wxy", "end should show permission request:" + isReqPermission);
                            if (!startShouldShowPerReq && !isReqPermission) {
                                permissionJumpAndPrompt(showJumpDialog, deniedHint);
                            }
                        }
                    });
        }
    }


    /**
     * Hook for subclasses, called with each request result before the listener; it does nothing
     * here.
     */
    protected void applyForPermissionResult(int permissionMark, String permission, boolean isOk) {
    }

    protected int checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission);
    }

    /**
     * With a hint, it shows either a dialog whose confirm opens the app details settings, with its
     * cancel button hidden, or a message shown for 10000 ms.
     */
    private void permissionJumpAndPrompt(boolean isNeedJump, String deniedHint) {
        if (!TextUtils.isEmpty(deniedHint)) {
            if (isNeedJump) {
                if (perOpenPromptDialog == null) {
                    perOpenPromptDialog = new ConfirmOrCancelDialog(CallActivity.this
                            , deniedHint
                            , ""
                            , getResources().getString(R.string.to_allow));
                    perOpenPromptDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                        @Override
                        public void onConfirm() {
                            Utils.startToAppDetails(CallActivity.this);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                perOpenPromptDialog.goneCancle();
                perOpenPromptDialog.show();
            } else {
                T.show(CallActivity.this, deniedHint, 10000);
            }
        }
    }

    /**
     * Callback for applyForPermission, given true when the permission is already held or was
     * granted by the request.
     */
    protected interface PermissionListener {
        void onApplyResult(boolean isGranted);
    }

    private void onCallReady() {
        // Marks the link as up and tells pView; a later reject sets isConnected back to false.
        isConnected = true;
        pView.onStateChanged(true);
    }

    private void setCallResult(int mAnswerCallResult) {
        // Every call attempt passes through here, so the field holds the latest result and the
        // timing for trackMonitorTimeConsuming restarts with each attempt.
        this.mAnswerCallResult = mAnswerCallResult;
        startMonitorTime = new Date().getTime();
    }

    @Override
    protected void onAvBytesPerSec(int bytesPerSec) {
    }

    @Override
    protected void onP2PViewFilling(int bufEmpty) {
    }

    private void trackMonitorTimeConsuming() {
        // Reports once per attempt the milliseconds from setCallResult to the first video start;
        // for example, an attempt at 10000 and video at 12500 give 2500. The event name depends on
        // DeviceUtils.isNeedWakeUpDevice. A missing start, a missing device or a non-positive gap
        // reports nothing.
        if (startMonitorTime <= 0) {
            return;
        }
        if (device == null) {
            return;
        }
        int timeConsuming = (int) (new Date().getTime() - startMonitorTime);
        if (timeConsuming <= 0) {
            return;
        }
        boolean isSupportWakeUp = DeviceUtils.isNeedWakeUpDevice(device);
        startMonitorTime = -1;
        String event;
        if (isSupportWakeUp) {
            event = "prewake_monitor_plot_time";
        } else {
            event = "monitor_plot_time";
        }
        LogUtils.i(TAG, "timeConsuming:" + timeConsuming + "; isSupportWakeUp:" + isSupportWakeUp + "; deviceModel:" + device.getFmodel() + "; callType:" + MyApp.monitorCallType + "; eventId:" + event);
        BuriedPointUtils.trackEventTimeConsuming(MyApp.app, event, timeConsuming, "tj_device_model", device.getFmodel());
    }

    @Override
    public int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_CALL;
    }

    private P2PView.VideoStartedListener mVideoStartedListener = new P2PView.VideoStartedListener() {
        @Override
        public void onVideoStarted() {
            // Called by pView when video starts. Timing is recorded every time, but the layout
            // switches only if vRetVideoFrame has not already done so.
            LogUtils.i(TAG, "onVideoStarted");
            trackMonitorTimeConsuming();
            if (mIsRegistEventBus) {
                LogUtils.d(TAG, "hide screen mark");
                mIsShowScreenMark = false;
                EventBus.getDefault().unregister(CallActivity.this);
                mIsRegistEventBus = false;
                startVideoCallAnimation();
                ivVideoPicture.setVisibility(View.GONE);
                ivFullScreen.setVisibility(View.VISIBLE);
            }
        }
    };

    private P2PView.SurfaceDestroyedListener sfDestroyedListener = new P2PView.SurfaceDestroyedListener() {
        @Override
        public void onDestroyed() {
            // If the video surface goes away during an answered, unfinished call, the call carries
            // on as voice: video mode 17 is sent, the audio-only buttons appear, the screen locks
            // to portrait and rotation following stops.
            if (!isCall) {
                return;
            }
            if (isFinish) {
                return;
            }
            LogUtils.e(TAG, "surface 执行了销毁操作");
            P2PHandler.getInstance().setVideoMode(17);
            isVideo = false;
            //显示语音通话按钮
            txAudioMicSilent.setVisibility(View.VISIBLE);
            txAudioHandsFree.setVisibility(View.VISIBLE);

            startCloseVideoAnimation();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (orientationEventListener != null) {
                orientationEventListener.disable();
                orientationEventListener = null;
            }
        }
    };
}
