/*
 * Runs the live-video screen for one device. It owns the P2PView that draws the stream, a portrait
 * and a landscape BaseCallFragment that are swapped as the screen rotates, and the overlay views
 * that report connection, speaking and recording state. A presenter does the call work and calls
 * back into the BaseCallActivityContract.View methods here, such as showConnectStatus and
 * updateRecordingTimer. The flavor reported by PluginFlavorsManager picks the presenter:
 * PluginCallPresenter for XT, BaseCallPresenter for HiLink. onResume starts monitoring, onPause
 * ends the call unless a permission request or the floating window is active, and onDestroy
 * releases everything. The activity also handles RxPermissions requests, a GridLayout multi-screen
 * mode, screenshots and handing the P2PView to and from a floating window.
 */
package com.peldelia.libhilinkwork.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.IdRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.p2p.core.BaseMonitorActivity;
import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PView;
import com.p2p.core.utils.MyUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.contract.BaseCallActivityContract;
import com.peldelia.libhilinkwork.contract.BaseCallContract;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.MultiScreenDeviceInfo;
import com.peldelia.libhilinkwork.eventbus.action.ActionEvent;
import com.peldelia.libhilinkwork.fragment.BaseCallFragment;
import com.peldelia.libhilinkwork.fragment.MultiMonitorFragment;
import com.peldelia.libhilinkwork.global.AppConfig;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.listener.SkipListener;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.presenter.BaseCallPresenter;
import com.peldelia.libhilinkwork.presenter.PluginCallPresenter;
import com.peldelia.libhilinkwork.utils.DeviceUtils;
import com.peldelia.libhilinkwork.utils.ErrorCodeUtils;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.HwBIEventManager;
import com.peldelia.libhilinkwork.utils.RamCacheManager;
import com.peldelia.libhilinkwork.utils.SystemUtil;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.IpcDirectionCtlView;
import com.peldelia.libhilinkwork.widget.VideoMonitorGuidePageDialog;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmDialog;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.glviews.GLFrameRenderer;
import com.peldelia.libhilinkwork.widget.glviews.GLFrameSurface;
import com.peldelia.libhilinkwork.widget.glviews.ISimplePlayer;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity whose hooks subclasses can replace: initPortraitFragment, initLandFragment,
 * isReadyToCall, freshClicked and both applyForPermissionResult overloads. Here those hooks return
 * plain BaseCallFragment instances, return false, or do nothing. Because isReadyToCall returns
 * false here, the normal start path in onResume needs a subclass override to begin a call.
 */
public class BaseCallActivity extends BaseMonitorActivity implements BaseCallActivityContract.View {

    private final static String TAG = "BaseCallActivity";

    /**
     * Targets accepted by skipListener.skip(int, Bundle). Each one requests a sensor-locked
     * orientation instead of swapping fragments directly.
     */
    public final static int FRAGMENT_PORTRAIT = 0;
    public final static int FRAGMENT_LANDSCAPE = 1;


    /**
     * Fragment tags used with findFragmentByTag. showFragment and hideFragment silently do nothing
     * when no fragment with the tag has been added yet.
     */
    public static final String PORT_FRAGMENT = "port_fragment";
    public static final String LAND_FRAGMENT = "land_fragment";


    /**
     * Connection states passed to showConnectStatus. Each state selects which overlay (mLlLoading,
     * mLlFresh, mLlStatusShow or mLLMobileNetTip) becomes mCurrentConnectStatusView, or none for
     * IDLE and CONNECTED.
     */
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_DISCONNECTED = 3;
    public static final int STATUS_OFFLINE = 4;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_DEVICE_BUSY = 5;
    public static final int STATUS_DEVICE_LOADING_DATA = 6;
    public static final int STATUS_DEVICE_LOAD_FAILURE = 7;
    public static final int STATUS_DEVICE_OFF = 8;  // 设备未开
    public static final int STATUS_USING_MOBILE_NET = 9;


    /**
     * Speaker states handled by showSpeakerStatus. STATUS_SOMEONE_TALKING has no case there, so it
     * only hides the speaker view currently on screen.
     */
    public static final int STATUS_SPEAKER_IDLE = 0;
    public static final int STATUS_SPEAKING = 1;
    public static final int STATUS_OPENING_SPEAKER = 2;
    public static final int STATUS_SOMEONE_TALKING = 3;

    /**
     * Created in onCreate. onDestroy removes every pending callback and sets the field to null, so
     * any code that posts to it after destroy must check for null first.
     */
    protected Handler mTimerHandler;

    /**
     * Chosen by flavor in onCreate and replaceable through setPresenter or newBasePresenter.
     * onDestroy releases it and sets it to null, so callbacks that arrive afterwards find no
     * presenter.
     */
    private BaseCallContract.Presenter mPresenter;
    /**
     * Wall-clock milliseconds stamped when STATUS_CONNECTING is shown. The HiLink connected branch
     * and onMoniterDisconnected subtract it from the current time to report how long the call
     * took.
     */
    private long startCallTime;

    /**
     * Holds -1 until the first displayFragment call; onResume uses that value to show the first
     * fragment. displayLandscapeFragment and displayPortraitFragment return early when this
     * already equals their orientation.
     */
    protected int mCurrentOrientation;
    protected BaseCallFragment mPortraitFragment;
    protected BaseCallFragment mLandscapeFragment;
    /**
     * The single connection overlay now on screen. showConnectStatus hides it before choosing the
     * next one, onPause hides it, and onResume shows it again.
     */
    protected View mCurrentConnectStatusView;

    /**
     * Views bound by ButterKnife.bind in onCreate, after setContentView has inflated the layout.
     */
    @BindView(R2.id.video_view_container)
    FrameLayout mVideoViewContainer;
    @BindView(R2.id.tx_clock)
    TextView mTxClock;
    @BindView(R2.id.ll_clock)
    LinearLayout mLlClock;
    @BindView(R2.id.tx_speak_time)
    TextView mTxSpeakTime;
    @BindView(R2.id.tx_record_time)
    TextView mTxRecordTime;
    @BindView(R2.id.ll_speed_and_record_layout)
    LinearLayout mLlSpeadRecordLayout;
    @BindView(R2.id.tx_disconnect_cause)
    TextView mTxDisconnectCause;
    @BindView(R2.id.ll_fresh)
    LinearLayout mLlFresh;
    /**
     * Reconnect button on the mLlFresh overlay. Its text, icon and visibility are set through
     * updateReconnectBtn, and clicks go to freshClicked.
     */
    @BindView(R2.id.tx_disconnect_btn)
    TextView txReconnectBtn;
    @BindView(R2.id.ll_loading)
    LinearLayout mLlLoading;
    @BindView(R2.id.tx_loading_status)
    TextView mTxLoadingStatus;
    @BindView(R2.id.iv_loading_anim)
    ImageView mIvLoadAnim;
    @BindView(R2.id.ll_status_show)
    LinearLayout mLlStatusShow;
    @BindView(R2.id.tv_status_hint)
    TextView mTvStatusHint;
    @BindView(R2.id.iv_back_ground)
    ImageView mIvBackGround;
    @BindView(R2.id.iv_shot_result)
    ImageView mIvShotResultM;
    @BindView(R2.id.ll_offline)
    LinearLayout mLlOffline;
    @BindView(R2.id.tx_offline_help)
    TextView mTxOfflineHelp;
    /**
     * Single-screen mobile-data overlay shown for STATUS_USING_MOBILE_NET. mMobileCheckBox on it
     * decides whether the consent is saved or kept only temporarily.
     */
    @BindView(R2.id.ll_mobile_net_tip)
    LinearLayout mLLMobileNetTip;
    @BindView(R2.id.rl_live_stream_activity)
    RelativeLayout rlLiveStreamActivity;
    /**
     * Mobile-data tip shared by both screen modes. While it is visible, showConnectStatus does not
     * show the new overlay, and showMultiMonitorStatus hides all multi-screen overlays.
     */
    @BindView(R2.id.ll_public_mobile_net_tip)
    LinearLayout mLlPublicMobileNetTip;
    @BindView(R2.id.cb_public_mobile_net_tip)
    CheckBox mCbPublicMobileNetTip;
    @BindView(R2.id.iv_rewind)
    ImageView mIvRewind;
    @BindView(R2.id.iv_fast_forward)
    ImageView mIvFastForward;


    /**
     * Speaker overlay currently shown (mTxSpeakTime while speaking), or null. showSpeakerStatus
     * hides it before picking the next one.
     */
    private View mCurrentSpeakerStatusView;
    /**
     * The P2PView's own layout params, captured in initViewParams. resizeVideoView changes its
     * width and height in place.
     */
    private FrameLayout.LayoutParams mVideoViewParams;

    private int mScreenCount;
    /**
     * Definition in effect before initMultiView forced a multi-screen definition.
     * showSingleScreenView passes it back to definitionClicked.
     */
    private int mDefinitionBeforeMultiCall;

    protected VideoMonitorGuidePageDialog mGuidePageDialog;

    private FragmentManager mFragmentManager;
    /**
     * Holds only the most recent transaction. addFragment, removeFragment, showFragment and
     * hideFragment each begin a new transaction and commit it at once.
     */
    private FragmentTransaction mFragmentTransaction;
    /**
     * Together the two flags track a manual rotation. skipListener sets the "swapping" flag;
     * displayFragment turns it into the "swapped" flag once the configuration has changed; the
     * orientation listener clears "swapped" when the sensor angle matches mLastOrientationAngle
     * and unlocks rotation.
     */
    private boolean mIsSwappingScreenManually = false;
    private boolean mIsSwappedScreenManually = false;
    /**
     * GridLayout whose first child is mVideoViewContainer. Multi-screen mode appends FrameLayout
     * cells (HiLink) or multiScreenView (XT) after it.
     */
    @BindView(R2.id.activity_content)
    GridLayout mActivityContent;
    /**
     * Filled by getHeightAndWidth and later passed to GLFrameRenderer for the XT multi-screen
     * surface.
     */
    private DisplayMetrics dm;
    private Animation mShotAnimation;

    /**
     * File name of the latest capture, "<millis>.jpg", set by captureScreen and read when the
     * result arrives. A second capture before the first result overwrites it, so both results
     * refer to the newer name.
     */
    private String mShotScreenName = "";

    private ConfirmDialog batteryLowAlarmDialog;
    private ConfirmOrCancelDialog mConfirmOrCancelDialog;

    /**
     * Guards against registering twice with EventBus in onResume, or unregistering in onStop when
     * not registered.
     */
    private boolean mIsRegistEventBus = false;

    /**
     * Dialogs created on first use and reused afterwards; onDestroy dismisses any that are showing
     * and sets them to null.
     */
    protected ConfirmOrCancelDialog mStopConversationDialog;
    protected ConfirmOrCancelDialog mLowMemoryDialog;
    protected ConfirmOrCancelDialog mSavingFileDialog;
    /**
     * Built on first use with that call's reason text. Later calls show the same instance again
     * without changing its text.
     */
    private ConfirmOrCancelDialog perOpenPromptDialog;

    /**
     * True while a system permission dialog covers the activity. onPause then returns early, so
     * the call keeps running, and onResume sets the flag back to false.
     */
    protected boolean mIsApplyingPermission = false;
    /**
     * Angle bands derived from the sensor (0, 90, 180 or 270). mLastOrientationAngle is reset by
     * displayFragment to 0 for portrait and 270 for landscape.
     */
    private int mCurrentOrientationAngle;  // 当前屏幕方向
    private int mLastOrientationAngle;  // 上一次屏幕方向
    private OrientationEventListener mOrientationEventListener;
    /**
     * Set by finish and cleared by onResume. While set, showConnectStatus ignores every update so
     * that overlays don't appear during teardown.
     */
    private boolean mIsGoingToQuitMonitor;
    /**
     * Set in onPause and cleared in onResume. showConnectStatus and vRetActionEvent skip work
     * while set, and contentViewIsPaused exposes it.
     */
    private boolean mIsPaused;
    /**
     * Set when setBackGround shows the last saved snapshot. The first video frame clears it and
     * hides mIvShotResultM.
     */
    private boolean mIsShowScreenMark;
    /**
     * Subscription of the single-permission request. onDestroy disposes it so that a late result
     * does not reach a destroyed activity; the multi-permission request keeps no handle.
     */
    private Disposable mPermissionDisPosable;
    /**
     * Drawable of mIvLoadAnim. showConnectStatus runs it only while the status is
     * STATUS_CONNECTING and stops it for every other status.
     */
    private AnimationDrawable mVideoLoadAnimation;
    //融合播放控制按钮位置layout
    @BindView(R2.id.ipc_direction_respond)
    IpcDirectionCtlView mIpcCtlRespond;
    /**
     * Checkbox on the single-screen mobile-data tip. When checked, the consent is stored through
     * RamCacheManager.setAgreeUseMobileNet; otherwise only the temporary flag is set.
     */
    @BindView(R2.id.cb_mobile_net_tip)
    CheckBox mMobileCheckBox;

    private Vibrator vibrator;
    /**
     * Makes onRetVideoFrame unlock the requested orientation only once per activity. It stays
     * false while auto-rotate is off, so later frames retry.
     */
    private boolean mHasSetOrientation;
    /**
     * Null until initMultiView(int, List) runs. A non-empty list means HiLink multi-screen is
     * active: displayLandscapeFragment then uses pView.multiScreen, and tap handlers show each
     * cell's title bar.
     */
    private List<MultiMonitorFragment> mMultiMonitorFragments = null;


    /**
     * 多屏界面相关定义
     */
    public static final int MULTI_MONITOR_STATUS_CALLING = 1;
    /**
     * States handled by showMultiMonitorStatus. MULTI_MONITOR_STATUS_READY has no case there, so
     * it only goes through the shared hide and animation steps.
     */
    public static final int MULTI_MONITOR_STATUS_SUCCESSFUL = 2;
    public static final int MULTI_MONITOR_STATUS_FAILURE = 3;
    public static final int MULTI_MONITOR_STATUS_DISCONNECT = 4;
    public static final int MULTI_MONITOR_STATUS_DELETE_SHARE_DEVICE = 5;
    public static final int MULTI_MONITOR_STATUS_READY = 6;
    /**
     * XT multi-screen renderer and views, looked up from multiScreenView when initMultiView(int,
     * MultiScreenDeviceInfo) first inflates it. A non-null multiScreenView is what XT code tests
     * to know that layout exists.
     */
    GLFrameRenderer mGLFRenderer;
    GLFrameSurface mMultiScreenGLSurface;
    View multiScreenView;
    private AnimationDrawable mMultiVideoLoadAnimation;
    TextView mTvMultiMonitorStateInfo;
    LinearLayout mLLMultiMonitorLoadingView;
    LinearLayout mLLMultiMonitorStateView;
    ImageView mIvMultiLoading;
    CheckBox mCbMultiMobile;
    TextView mTxMultiMobilePlay;
    TextView txAutoQuitMultiScreen;
    TextView mIvMultiMonitorRecall;
    LinearLayout mLlMultiMobileNetTip;
    TextView mTxMultiTitle;

    /**
     * Callback given to both fragments so they can request a rotation. Locking to sensor landscape
     * or portrait makes the system deliver onConfigurationChanged, and the flag set here lets
     * displayFragment record that the change was manual.
     */
    protected SkipListener skipListener = new SkipListener() {
        @Override
        public void skip(int skipTarget, Bundle bundle) {
            switch (skipTarget) {
                case FRAGMENT_LANDSCAPE:
                    LogUtils.i(TAG, "skip to land fragment");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    mIsSwappingScreenManually = true;
                    break;
                case FRAGMENT_PORTRAIT:
                    LogUtils.i(TAG, "skip to port fragment");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    mIsSwappingScreenManually = true;
                    break;

                default:
                    break;
            }
        }

        // Tag-based skips are ignored by this activity.
        @Override
        public void skip(String fragmentTag, Bundle bundle) {

        }
    };
    /**
     * Called by P2PView when the first video frame is shown. It marks the call connected, removes
     * the snapshot mask and tells the portrait fragment. It unlocks rotation through
     * onRetVideoFrame and may auto-open the preset window. The RECV_VIDEO_FRAME branch of
     * vRetActionEvent repeats the same steps.
     */
    private P2PView.VideoStartedListener mVideoStartedListener = new P2PView.VideoStartedListener() {
        @Override
        public void onVideoStarted() {
            LogUtils.i(TAG, "onVideoStarted");
            mPresenter.setConnectionStatus(STATUS_CONNECTED);
            if (mIsShowScreenMark) {
                LogUtils.d(TAG, "hide screen mark");
                mIsShowScreenMark = false;
                mIvShotResultM.setVisibility(View.GONE);
            }
            if (mPortraitFragment != null) {
                mPortraitFragment.onDeviceConnected(true);
            }
            onRetVideoFrame();
            HiLinkDeviceInfo hiLinkDeviceInfo;
            try {
                hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                return;
            }
            // When the device info's invoke value is "add_psp", the preset window opens
            // automatically once, guarded by hasAutoOpenPreset. In landscape the flag stays unset,
            // so a later frame that arrives in portrait can still open it.
            if ("add_psp".equals(hiLinkDeviceInfo.getInvoke()) && !mPresenter.hasAutoOpenPreset()) {
                if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    mPresenter.setAutoOpenPreset(true);
                    mPortraitFragment.openPresetPointWindow();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        log("onCreate");
        // Edge-to-edge setup runs before super.onCreate. The steps below follow in order: locale
        // first, then screen size into PluginManager, then window flags, then layout inflation,
        // then the ButterKnife bind that needs the inflated views.
        EdgeToEdge.enable(this);
        SystemUtil.setEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any locale change it applies is in place when the layout
        // is inflated.
        initLocalLanguage();
        // Fills PluginManager.SCREENWIGHT and SCREENHIGHT, which relayoutActivityView and
        // resizeVideoView read later.
        getHeightAndWidth();
        Window window = getWindow();
        // Keeps the display on for the whole monitoring session and turns the screen on when the
        // activity is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.plugin_activity_video_monitor);
        // -1 marks that no fragment has been displayed yet; onResume tests for it.
        mCurrentOrientation = -1;
        ButterKnife.bind(this);

        mTimerHandler = new Handler();
        // If neither flavor matches, mPresenter stays null here. Code later in onCreate and
        // onResume calls it without a check, so one of the two flavors must be active.
        if (PluginFlavorsManager.getInstance().isXT()) {
            mPresenter = new PluginCallPresenter(this, this);
        } else if (PluginFlavorsManager.getInstance().isHiLink()) {
            mPresenter = new BaseCallPresenter(this, this);
        }

        // pView is a field of BaseMonitorActivity. The started listener is attached before any
        // call begins, so the first frame always reaches mVideoStartedListener.
        pView = findViewById(R.id.p2pview);
        pView.setVideoStartedListener(mVideoStartedListener);

        // The image in mIvLoadAnim must be an AnimationDrawable, or this cast throws.
        mVideoLoadAnimation = (AnimationDrawable) mIvLoadAnim.getDrawable();

        // Must run after pView is found, because it captures pView's layout params into
        // mVideoViewParams.
        initViewParams();

        mFragmentManager = getSupportFragmentManager();

        initP2PView(7);
        initP2PViewScale();
        initOrientationEventListener();
        // Default Glide options turn off disk and memory caching. Files rewritten under a fixed
        // name, such as "<uid>.jpg" in setBackGround, are therefore read fresh each time.
        Glide.with(this)
                .applyDefaultRequestOptions(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true));
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        SystemUtil.autoInsetBottomView(this);
    }

    @Override
    protected void onResume() {
        // Orientation is read before super.onResume and compared with mCurrentOrientation at the
        // end of this method.
        int orientation = getResources().getConfiguration().orientation;
        LogUtils.i(TAG, "onResume orientation = " + orientation + " mCurrentOrientation = " + mCurrentOrientation + " mIsSwappedScreenManually = " + mIsSwappedScreenManually);
        super.onResume();
        HwBIEventManager.getInstance().consumingEventResume("monitor_page");
        try {
            // Asks the P2P library to reset its network state on every resume. Any exception is
            // only printed.
            MediaPlayer.iSetP2PResetNetwork();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mIsGoingToQuitMonitor = false;
        mIsPaused = false;

        // Registers once per start; onStop unregisters and clears the flag.
        if (!mIsRegistEventBus) {
            EventBus.getDefault().register(this);
            mIsRegistEventBus = true;
        }


        LogUtils.i(TAG, "is floating mode:" + mPresenter.isFloatingWindowMode() + "; channelId:" + mPresenter.getCurrentCallId());
        // Coming back from the floating window: close it and, on XT, restart bitrate polling if
        // the device is still connected.
        if (mPresenter.isFloatingWindowMode()) {
            mPresenter.closeFloatingWindow();
            if (PluginFlavorsManager.getInstance().isXT()) {
                if (mPresenter.isConnectedDev()) {
                    startGetBitRate();
                }
            } else if (PluginFlavorsManager.getInstance().isHiLink()) {

            }

        }

        if (PluginFlavorsManager.getInstance().isXT()) {
            LogUtils.i(TAG, "onResume isConnected:" + mPresenter.isConnected());
            // XT starts a new call only when nothing is connected, the subclass reports ready, and
            // no call is in progress. It then applies the saved mute preference without changing
            // it.
            if (!mPresenter.isConnected()) {
                boolean readyToCall = isReadyToCall();
                boolean isCalling = mPresenter.isCalling();

                if (readyToCall && !isCalling) {
                    LogUtils.i(TAG, "---onResume to monitor");
                    mPresenter.startMonitor();
                    mPresenter.muteClicked(SharedPreferencesManager.getInstance().getVoiceMute(this), false);
                } else {
                    LogUtils.i(TAG, "---onResume Not satisfied to monitor isReadyToCall = "
                            + readyToCall + " isCalling = " + isCalling + "; mIsApplyingPermission:" + mIsApplyingPermission);
                    if (mIsApplyingPermission) {
                        log("MainActivity apply permission come back!");
                    }
                }
            }
        } else if (PluginFlavorsManager.getInstance().isHiLink()) {
            boolean isCalling = mPresenter.isCalling();
            LogUtils.i(TAG, String.format("onResume isConnected:%b ; isCalling:%b", mPresenter.isConnected(), isCalling));
            // HiLink also restarts when only one of connected or calling is true. For example,
            // connected=false, isCalling=true and ready=true skip the first branch; without a
            // pending permission request the stale call is finished and a new one started.
            if (mPresenter != null && !(mPresenter.isConnected() && isCalling)) {
                boolean readyToCall = isReadyToCall();

                if (readyToCall && !isCalling) {
                    LogUtils.i(TAG, "---onResume to monitor");
                    mPresenter.startMonitor();
                    mPresenter.muteClicked(SharedPreferencesManager.getInstance().getVoiceMute(this), false);
                } else {
                    LogUtils.i(TAG, "---onResume Not satisfied to monitor isReadyToCall = "
                            + readyToCall + " isCalling = " + isCalling + "; mIsApplyingPermission:" + mIsApplyingPermission);
                    if (mIsApplyingPermission) {
                        log("MainActivity apply permission come back!");
                    } else {
                        if (isCalling) {
                            finishCall();
                            mPresenter.startMonitor();
                            mPresenter.muteClicked(SharedPreferencesManager.getInstance().getVoiceMute(this), false);
                        }
                    }

                }
            }

        }

        // Cleared only after the branches above have read it, so a resume that follows a
        // permission dialog is logged instead of restarting.
        setIsApplyingPermission(false);

        if (mCurrentConnectStatusView != null) {
            mCurrentConnectStatusView.setVisibility(View.VISIBLE);
        }

        if (mPresenter != null) {
            mPresenter.onViewResume();
        }

        // On the first resume, the fragment matching the current orientation is shown. On a later
        // resume where the configuration differs from what was last displayed, portrait is
        // requested instead.
        if (mCurrentOrientation == -1) {
            displayFragment(Utils.getScreenOrientation());
        } else if (orientation != mCurrentOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Tells the P2PView whether a connection is active as it resumes.
        pView.onResume(mPresenter.isConnected());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Stores the shorter side in SCREENWIGHT and the longer side in SCREENHIGHT, whatever the
     * current rotation. For example, a 2340x1080 landscape display gives SCREENWIGHT=1080 and
     * SCREENHIGHT=2340, and the portrait video box becomes 1080x810.
     */
    private void getHeightAndWidth() {
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.widthPixels > dm.heightPixels) {
            PluginManager.SCREENWIGHT = dm.heightPixels;
            PluginManager.SCREENHIGHT = dm.widthPixels;
        } else {
            PluginManager.SCREENWIGHT = dm.widthPixels;
            PluginManager.SCREENHIGHT = dm.heightPixels;
        }

        LogUtils.i(TAG, "getHeightAndWidth " + PluginManager.SCREENHIGHT + " ；" + PluginManager.SCREENWIGHT);
    }

    @Override
    protected void onPause() {
        // Runs in this order: BI pause event, paused flag, then the permission-dialog early
        // return. After that come multi-screen exit, ending the call, hiding the overlay,
        // notifying the presenter, and finally releasing audio and the view.
        log("onPause");
        super.onPause();
        HwBIEventManager.getInstance().consumingEventPause("monitor_page");
        mIsPaused = true;

        // A permission dialog also pauses the activity. Returning here keeps the call and view
        // running until the result comes back.
        if (mIsApplyingPermission) {
            log("Activity is still visible!");
            return;
        }

        if (mPresenter.isMultiScreenMode()) {
            mPresenter.exitMultiScreen();
        }

        // The floating window keeps the call alive, so the call ends only when the floating mode
        // is off.
        if (mPresenter.isCalling() && !mPresenter.isFloatingWindowMode()) {
            finishCall();
        }

        if (mCurrentConnectStatusView != null) {
            mCurrentConnectStatusView.setVisibility(View.GONE);
        }

        LogUtils.i(TAG, "loading view is visible:" + (mLlLoading.getVisibility() == View.VISIBLE));

        mPresenter.onViewStop();

        // In floating mode, audio focus and the P2PView stay active because the floating window
        // now holds the view.
        if (!mPresenter.isFloatingWindowMode()) {
            mPresenter.lossAudioFocus();
            pView.onPause();
        }
    }

    @Override
    public void onStop() {
        log("onStop");
        super.onStop();
        // Pairs with the guarded registration in onResume.
        if (mIsRegistEventBus) {
            EventBus.getDefault().unregister(this);
            mIsRegistEventBus = false;
        }
    }

    /**
     * Default display mode: type 1 with scale 1. onDefinitionChanged uses the same pair for 16:9
     * streams and applies it with changeWindow.
     */
    protected void initP2PViewScale() {
        pView.type = 1;

        pView.scale = 1;
        pView.changeWindow();

    }

    private void initViewParams() {

        // For HiLink, gives the video container weight 1 in both row and column, so it fills its
        // GridLayout cell.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            GridLayout.LayoutParams videoViewContainerlayoutParams = (GridLayout.LayoutParams) mVideoViewContainer.getLayoutParams();
            videoViewContainerlayoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            videoViewContainerlayoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            mVideoViewContainer.setLayoutParams(videoViewContainerlayoutParams);
        }

        mVideoViewParams = (FrameLayout.LayoutParams) pView.getLayoutParams();
        initShotAnimation();
    }

    /**
     * The listener's end handler resets the preview padding and reports the capture through
     * onFinishCaptureScreen, unless the activity is finishing.
     */
    private void initShotAnimation() {
        mShotAnimation = AnimationUtils.loadAnimation(this, R.anim.plugin_shot_screen_anim);
        mShotAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mIvShotResultM.setPadding(0, 0, 0, 0);
                if (!isFinishing()) {
                    onFinishCaptureScreen();
                }

            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onCaptureScreenResult(boolean isSuccess, int prePoint) {
        LogUtils.e(TAG, "onCaptureScreenResult isSuccess = " + isSuccess + " prePoint = " + prePoint);
        if (!isSuccess) {
            return;
        }

        if (-1 != prePoint) {
            String picPath = FileUtils.getPresetPointSourcePicturePath() + File.separator + mShotScreenName;
            mPresenter.onCaptionResult(isSuccess, prePoint, picPath);
            return;
        }

        // Normal screenshot: shows the file in mIvShotResultM with a white border and 2dp padding.
        // It then cancels any running shot animation and calls onFinishCaptureScreen directly,
        // which hides the view again and hands the path to the presenter.
        String picPath = FileUtils.getScreenShotsPath() + File.separator + mShotScreenName;
        mIvShotResultM.setVisibility(View.VISIBLE);
        mIvShotResultM.setBackground(ContextCompat.getDrawable(this, R.drawable.plugin_bg_white_boarder));
        int margin = Utils.dip2px(this, 2);
        mIvShotResultM.setPadding(margin, margin, margin, margin);
        Glide.with(this).load(picPath).into(mIvShotResultM);

        if (mShotAnimation.hasStarted()) {
            mShotAnimation.cancel();
        }
        onFinishCaptureScreen();
    }

    @Override
    protected void onP2PViewSingleTap(MotionEvent m) {
        if (mLandscapeFragment != null && mLandscapeFragment.isAdded()
                && !mLandscapeFragment.isHidden() && mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLandscapeFragment.onVideoAreaClick();
        } else if (mPortraitFragment != null && mPortraitFragment.isAdded()
                && !mPortraitFragment.isHidden() && mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mPortraitFragment.onVideoAreaClick();
        }
        if (mMultiMonitorFragments != null && !mMultiMonitorFragments.isEmpty()) {

            for (MultiMonitorFragment multiMonitorFragment : mMultiMonitorFragments) {
                multiMonitorFragment.showTitleBar();
            }
        }
    }




    @Override
    public void onVideoDoubleTap(MotionEvent m) {
        LogUtils.i(TAG, "onVideoDoubleTap");
        // Double-tap zoom is ignored until the device is connected.
        if (!mPresenter.isConnected()) {
            LogUtils.i(TAG, "device is offline");
            return;
        }
        float pointX = m.getX();
        float pointY = m.getY();

        if (pView != null) {
            pView.onVideoDoubleClick((int) pointX, (int) pointY);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.i(TAG, "onBackPressed");
        // In landscape, Back rotates to portrait instead of leaving. In portrait, active recording
        // or talking first asks for confirmation; the null listener makes confirm call finish.
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            skipListener.skip(FRAGMENT_PORTRAIT, null);
        } else {
            if (getBasePresenter().isRecordingVideo() || getBasePresenter().isSpeeking()) {
                showStopConversationDialog(null);
            } else {
                finish();
            }
        }
    }


    @Override
    public void finish() {
        log("finishing activity");
        // Sets the quit flag so that showConnectStatus ignores later updates. It also clears the
        // temporary mobile-data consent, so the next session asks again unless permanent consent
        // was stored.
        mIsGoingToQuitMonitor = true;
        RamCacheManager.setAgreeUseMobileNetTemporary(false);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // The P2PView is told first, before super.onDestroy. The presenter then gets onViewDestroy
        // before release; after that the timer, dialogs, animations and the permission
        // subscription are released.
        pView.onActivityDestroy();
        super.onDestroy();
        HwBIEventManager.getInstance().consumingEventEnd("monitor_page");
        mPresenter.onViewDestroy();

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

        if (mGuidePageDialog != null) {
            if (mGuidePageDialog.isShowing()) {
                mGuidePageDialog.dismiss();
            }
            mGuidePageDialog = null;
        }

        if (mStopConversationDialog != null) {
            if (mStopConversationDialog.isShowing()) {
                mStopConversationDialog.dismiss();
            }
            mStopConversationDialog = null;
        }

        if (mLowMemoryDialog != null) {
            if (mLowMemoryDialog.isShowing()) {
                mLowMemoryDialog.dismiss();
            }
            mLowMemoryDialog = null;
        }

        if (mSavingFileDialog != null) {
            if (mSavingFileDialog.isShowing()) {
                mSavingFileDialog.dismiss();
            }
            mSavingFileDialog = null;
        }

        mFragmentManager = null;
        mFragmentTransaction = null;
        mCurrentConnectStatusView = null;
        mCurrentSpeakerStatusView = null;
        mVideoViewParams = null;

        // Cancels the shot animation before dropping it so its end listener cannot run on a
        // destroyed activity.
        if (mShotAnimation.hasStarted()) {
            mShotAnimation.cancel();
        }
        mShotAnimation = null;

        if (mPermissionDisPosable != null && !mPermissionDisPosable.isDisposed()) {
            mPermissionDisPosable.dispose();
        }

        if (mVideoLoadAnimation != null && mVideoLoadAnimation.isRunning()) {
            mVideoLoadAnimation.stop();
        }
        mVideoLoadAnimation = null;

        // Only the XT path creates mMultiVideoLoadAnimation, so only XT stops it.
        if (PluginFlavorsManager.getInstance().isXT()) {
            if (mMultiVideoLoadAnimation != null && mMultiVideoLoadAnimation.isRunning()) {
                mMultiVideoLoadAnimation.stop();
            }
            mMultiVideoLoadAnimation = null;
        }
        log("-------------> destroy activity and exit");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The activity handles rotation itself: each configuration change swaps fragments through
        // displayFragment, and any exception thrown there is only printed.
        super.onConfigurationChanged(newConfig);
        LogUtils.i(TAG, "onConfigurationChanged orientation = " + newConfig.orientation + "; mIsSwappingScreenManually:" + mIsSwappingScreenManually);
        try {
            displayFragment(newConfig.orientation);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R2.id.tx_disconnect_btn, R2.id.rl_live_stream_activity,
            R2.id.tx_offline_help, R2.id.tv_mobile_net_play,
            R2.id.tv_public_mobile_net_play})
    public void onViewClicked(View view) {
        int mid = view.getId();
        // The reconnect button goes to freshClicked, and offline help does nothing here. Both
        // mobile-data "play" buttons store consent (permanent if checked, otherwise temporary) and
        // restart monitoring; the shared tip also restarts the multi-screen call.
        if (mid == R.id.tx_disconnect_btn) {
            freshClicked();
        } else if (mid == R.id.tx_offline_help) {

        } else if (mid == R.id.tv_mobile_net_play) {
            if (mMobileCheckBox.isChecked()) {
                RamCacheManager.setAgreeUseMobileNet(this, true);
            } else {
                RamCacheManager.setAgreeUseMobileNetTemporary(true);
            }
            mPresenter.startMonitor();
            T.showShort(this, R.string.using_mobile_data);

        } else if (mid == R.id.tv_public_mobile_net_play) {
            if (mCbPublicMobileNetTip.isChecked()) {
                RamCacheManager.setAgreeUseMobileNet(this, true);
            } else {
                RamCacheManager.setAgreeUseMobileNetTemporary(true);
            }
            mLlPublicMobileNetTip.setVisibility(View.GONE);
            mPresenter.startMonitor();
            mPresenter.multiMonitorCall();
        } else {

            // Remaining case, a tap on the live-stream area: brings back landscape controls when
            // landscape is showing, and on HiLink shows every multi-screen title bar.
            if (mLandscapeFragment != null && mLandscapeFragment.isAdded()
                    && !mLandscapeFragment.isHidden() && mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                mLandscapeFragment.showFunctionButtons();

            }
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                if (mMultiMonitorFragments != null && !mMultiMonitorFragments.isEmpty()) {

                    for (MultiMonitorFragment multiMonitorFragment : mMultiMonitorFragments) {
                        multiMonitorFragment.showTitleBar();
                    }
                }
            }

        }
    }

    protected void displayFragment(int newOrientation) {
        // The presenter learns the orientation first. mCurrentOrientation is updated only after
        // the display method has run, because those methods return early when it already equals
        // their orientation.
        log("displayFragment " + (newOrientation == Configuration.ORIENTATION_LANDSCAPE ? "land" : "port"));
        mPresenter.setScreenOrientation(newOrientation);
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            displayLandscapeFragment();
            mCurrentOrientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            displayPortraitFragment();
            mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
        }

        LogUtils.i(TAG, "mCurrentOrientation = " + mCurrentOrientation + " isScreenAutoRotate = " + Utils.isScreenAutoRotate(this));
        // Resets the reference angle: 0 for portrait, 270 for landscape. After a manual rotation
        // the orientation listener compares the sensor angle with this value before unlocking.
        mLastOrientationAngle = (Configuration.ORIENTATION_PORTRAIT == newOrientation) ? 0 : 270;

        // Turns a pending manual request into a completed manual swap. For example, tapping
        // landscape sets "swapping", the configuration change lands here, and "swapped" becomes
        // true with the reference angle at 270.
        if (mIsSwappingScreenManually) {
            mIsSwappedScreenManually = true;
            mIsSwappingScreenManually = false;
        }

        // Multi-screen exists only in landscape, so returning to portrait exits it. Both flavors
        // make the same call.
        if (Configuration.ORIENTATION_PORTRAIT == newOrientation && mPresenter.isMultiScreenMode()) {
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                mPresenter.exitMultiScreen();
            } else if (PluginFlavorsManager.getInstance().isXT()) {
                mPresenter.exitMultiScreen();
            }
        }

        // Grid size and video box size depend on mCurrentOrientation, so they are recomputed after
        // it has been updated.
        relayoutActivityView(mCurrentOrientation);
        resizeVideoView(mCurrentOrientation);
    }

    protected int getCurrentScreenOrientation() {
        return mCurrentOrientation;
    }

    private void onFinishCaptureScreen() {
        // Hides the preview and reports the saved path. This happens in portrait, or in landscape
        // only while the landscape fragment is added and visible; otherwise nothing is reported.
        mIvShotResultM.setVisibility(View.GONE);
        String picPath = FileUtils.getScreenShotsPath() + File.separator + mShotScreenName;
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mPresenter.onCaptionResult(true, -1, picPath);
        } else if (mLandscapeFragment != null && mLandscapeFragment.isAdded()
                && !mLandscapeFragment.isHidden()) {
            mPresenter.onCaptionResult(true, -1, picPath);
        }
    }

    /**
     * 旋转方向，横屏
     */
    protected void displayLandscapeFragment() {
        // System bars are hidden before the early return, so immersive mode is applied again even
        // when landscape is already showing.
        hideSystemStatusBar();

        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        // The fragment is created and added once; the presenter link is set again on every
        // display. The P2PView then goes to multi-screen or full-screen mode, using whichever
        // marker the flavor keeps for multi-screen.
        if (mLandscapeFragment == null) {
            mLandscapeFragment = initLandFragment();
            mLandscapeFragment.setSkipListener(skipListener);
            addFragment(R.id.land_fragment_container, mLandscapeFragment, LAND_FRAGMENT);
        }
        mLandscapeFragment.setPresenter(mPresenter);
        mPresenter.setLandFragmentView(mLandscapeFragment);
        showFragment(LAND_FRAGMENT);
        hideFragment(PORT_FRAGMENT);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            if (mMultiMonitorFragments != null && !mMultiMonitorFragments.isEmpty()) {
                pView.multiScreen();
            } else {
                pView.fullScreen();
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            if (multiScreenView == null) {
                pView.fullScreen();
            } else {
                pView.multiScreen();
            }
        }

        // The clock and record layout sits 24dp from the bottom in landscape and 11dp in portrait.
        FrameLayout.LayoutParams clockLayoutParams = (FrameLayout.LayoutParams) mLlSpeadRecordLayout.getLayoutParams();
        clockLayoutParams.bottomMargin = Utils.dip2px(this, 24);
    }

    private void hideSystemStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 旋转方向，竖屏
     */
    protected void displayPortraitFragment() {
        // System UI flags are set before the early return, so the status bar returns whenever
        // portrait is requested.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        // The portrait fragment is created once and shown with pView in half-screen mode. The
        // landscape fragment is hidden, not removed, so its state survives the next rotation.
        if (mPortraitFragment == null) {
            mPortraitFragment = initPortraitFragment();
            mPortraitFragment.setSkipListener(skipListener);
            addFragment(R.id.port_fragment_container, mPortraitFragment, PORT_FRAGMENT);
        }
        mPortraitFragment.setPresenter(mPresenter);
        mPresenter.setPortFragmentView(mPortraitFragment);
        showFragment(PORT_FRAGMENT);
        hideFragment(LAND_FRAGMENT);
        pView.halfScreen();

        FrameLayout.LayoutParams clockLayoutParams = (FrameLayout.LayoutParams) mLlSpeadRecordLayout.getLayoutParams();
        clockLayoutParams.bottomMargin = Utils.dip2px(this, 11);
    }

    /**
     * In portrait the content grid is SCREENWIGHT*3/4 pixels high, using integer math before the
     * float cast. For example, 1081*3/4 gives 3243/4 = 810. Landscape fills the parent and clears
     * the top margin.
     */
    protected void relayoutActivityView(int newOrientation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActivityContent.getLayoutParams();
        if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            float height = PluginManager.SCREENWIGHT * 3 / 4;
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = (int) height;
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;
        }
    }

    /**
     * Factory hooks that subclasses can override to supply their own portrait and landscape
     * fragments.
     */
    protected BaseCallFragment initPortraitFragment() {
        return new BaseCallFragment();
    }

    protected BaseCallFragment initLandFragment() {
        return new BaseCallFragment();
    }

    /**
     * Uses commit, which runs later, so findFragmentByTag in the showFragment call that follows
     * may not see the fragment yet.
     */
    private void addFragment(@IdRes int containerViewId, Fragment fragment, String tag) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(containerViewId, fragment, tag);
        mFragmentTransaction.commit();
    }

    private void removeFragment(String tag) {
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.remove(fragment);
        mFragmentTransaction.commit();
    }

    private void showFragment(String tag) {
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.show(fragment);
        mFragmentTransaction.commit();
    }

    private void hideFragment(String tag) {
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.hide(fragment);
        mFragmentTransaction.commit();
    }

    @Override
    public void setPresenter(BaseCallContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showConnectStatus(int status) {
        // Uses the status itself as the reason code. For example, STATUS_DEVICE_LOAD_FAILURE
        // passes 7 to ErrorCodeUtils.
        showConnectStatus(status, status);
    }

    @Override
    public void showConnectStatus(int status, int reasonCode) {
        LogUtils.i(TAG, "showConnectStatus:" + status + "; reasonCode:" + reasonCode);
        // Updates are dropped while finishing, destroyed, paused or quitting. A status sent during
        // pause is therefore lost, and onResume shows only the overlay chosen before.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mIsPaused) {
            LogUtils.i(TAG, "activity is paused");
            return;
        }

        if (mIsGoingToQuitMonitor) {
            return;
        }

        if (mCurrentConnectStatusView != null) {
            mCurrentConnectStatusView.setVisibility(View.GONE);
        }

        // The shared mobile-data tip survives only for DISCONNECTED and USING_MOBILE_NET; every
        // other status hides it.
        if (status != STATUS_DISCONNECTED && status != STATUS_USING_MOBILE_NET) {
            mLlPublicMobileNetTip.setVisibility(View.GONE);
        }
        LogUtils.i(TAG, "showConnectStatus after:" + status + "; reasonCode:" + reasonCode);
        switch (status) {
            case STATUS_IDLE:
                break;
            case STATUS_CONNECTING:
                mCurrentConnectStatusView = mLlLoading;
                startCallTime = new Date().getTime();
                break;
            case STATUS_CONNECTED:
                mCurrentConnectStatusView = null;
                // HiLink reports event "1001" with code 0 and the connect time in milliseconds
                // since STATUS_CONNECTING. The disconnect path reports code 1 or 2 instead.
                if (PluginFlavorsManager.getInstance().isHiLink()) {
                    long current = new Date().getTime();
                    long counttime = current - startCallTime;
                    StrategyContext.INSTANCE.getPluginMode().pluginEvent("1001", 0, counttime, "");
                }
                startGetBitRate();
                break;
            case STATUS_DISCONNECTED:
                mCurrentConnectStatusView = mLlFresh;
                // The reconnect button is hidden when the app itself rejected the connection,
                // which finishCall marks when it ends a connected call.
                String rejectReason = mPresenter.getRejectTextByCode();
                mTxDisconnectCause.setText(rejectReason);
                LogUtils.i(TAG, "rejectReason:" + rejectReason);
                updateReconnectBtn(R.string.loading_again, !mPresenter.isAppRejectMonitorConnect(), R.drawable.icon_public_refresh);
                onMoniterDisconnected();
                break;
            case STATUS_OFFLINE:
                mCurrentConnectStatusView = mLlFresh;
                mTxDisconnectCause.setText(R.string.device_offline);
                updateReconnectBtn(R.string.loading_again, !mPresenter.isAppRejectMonitorConnect(), R.drawable.icon_public_refresh);
                break;
            case STATUS_DEVICE_BUSY:
                mCurrentConnectStatusView = mLlFresh;
                mTxDisconnectCause.setText(R.string.plugin_device_busy);
                // A busy device gets its text but the reconnect button is hidden (false).
                updateReconnectBtn(R.string.loading_again, R.drawable.icon_public_refresh, false, txReconnectBtn);
                break;
            case STATUS_DEVICE_LOADING_DATA:
                mCurrentConnectStatusView = mLlStatusShow;
                break;
            case STATUS_DEVICE_LOAD_FAILURE:
                mCurrentConnectStatusView = mLlFresh;
                // The hint comes from ErrorCodeUtils for reasonCode, with fixed arguments 1 and 1.
                String failureReason = ErrorCodeUtils.getErrorCodeHint(this, 1, 1, reasonCode);
                mTxDisconnectCause.setText(failureReason);
                updateReconnectBtn(R.string.loading_again, R.drawable.icon_public_refresh);
                break;
            case STATUS_DEVICE_OFF:
                mCurrentConnectStatusView = mLlFresh;
                mTxDisconnectCause.setText(R.string.camera_off);
                // -1 as the drawable id clears the button icon; the text asks the user to turn the
                // camera on.
                updateReconnectBtn(R.string.click_to_turn_on, -1);
                break;
            case STATUS_USING_MOBILE_NET:
                mCurrentConnectStatusView = mLLMobileNetTip;
                break;
            default:
                break;
        }
        // The chosen overlay stays hidden while the shared mobile-data tip is visible, so the two
        // never stack.
        if (mCurrentConnectStatusView != null && mLlPublicMobileNetTip.getVisibility() != View.VISIBLE)
            mCurrentConnectStatusView.setVisibility(View.VISIBLE);

        if (status == STATUS_CONNECTING) {
            mVideoLoadAnimation.start();
        } else {
            mVideoLoadAnimation.stop();
        }

        Log.e(TAG, "mPresenter--->" + mPresenter);
        // The dim mask covers the video while the presenter reports a disconnect or a connection
        // is still in progress.
        setColorFilterTransformation(mPresenter.isDisconnected() || status == STATUS_CONNECTING);
    }


    @Override
    public void showRecordingVideo(boolean isRecording) {
        mTxRecordTime.setVisibility(isRecording ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSpeakerStatus(int status) {
        if (mCurrentSpeakerStatusView != null) {
            mCurrentSpeakerStatusView.setVisibility(View.GONE);
        }

        switch (status) {
            case STATUS_SPEAKER_IDLE:
                mCurrentSpeakerStatusView = null;
                setMuteWithPermission(true);
                break;
            case STATUS_SPEAKING:
                mCurrentSpeakerStatusView = mTxSpeakTime;
                mPresenter.showToast(this, R.string.speaker_success);
                setMuteWithPermission(false);
                break;
            case STATUS_OPENING_SPEAKER:
                mCurrentSpeakerStatusView = null;
                break;
        }

        if (mCurrentSpeakerStatusView != null) {
            mCurrentSpeakerStatusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateRecordingTimer(int progress) {
        mTxRecordTime.setText(Utils.getTimer(progress / 2));
        if (progress % 2 == 0) {
            Drawable drawableLeft = getDrawable(R.drawable.plugin_bg_ic_red_dot);
            if (drawableLeft != null) {
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                mTxRecordTime.setCompoundDrawables(drawableLeft, null, null, null);
            }
        } else {
            Drawable drawableLeft = getDrawable(R.drawable.plugin_ic_transparent_dot);
            if (drawableLeft != null) {
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                mTxRecordTime.setCompoundDrawables(drawableLeft, null, null, null);
            }
        }
    }

    @Override
    public void updateSpeakingTimer(int progress) {
        // Unlike the recording timer, speaking progress is formatted as-is.
        mTxSpeakTime.setText(Utils.getTimer(progress));
    }


    @Override
    public void captureScreen() {
        captureScreen(-1);
        HwBIEventManager.getInstance().pluginBIEvent("screenshot");
    }

    @Override
    public void captureScreen(int presetPointId) {
        // The millisecond time names the file. The preset id is captured by the callback, so the
        // result goes to onCaptureScreenResult with the same id.
        long currentTime = System.currentTimeMillis();
        mShotScreenName = currentTime + ".jpg";
        LogUtils.i(TAG, "captureScreen " + mShotScreenName + ", presetPointId = " + presetPointId);
        String shotScreenFilePath = (-1 == presetPointId) ? FileUtils.getScreenShotsPath() :
                FileUtils.getPresetPointSourcePicturePath();
        pView.shotScreen(shotScreenFilePath, mShotScreenName, new P2PView.ShotScreenListener() {
            @Override
            public void onShotScreenFinished(boolean screenResult) {
                onCaptureScreenResult(screenResult, presetPointId);
            }
        });
    }

    @Override
    public void onP2pAccepted(int type, int fitscreen) {
        log("-------------> Call Accept type = " + type + " scale = " + fitscreen);
    }

    @Override
    public void onP2pReady() {
        log("-------------> Call Ready");
        startPlayVideo();
        pView.onStateChanged(true);
    }

    @Override
    public void onP2pReject() {
        pView.onStateChanged(false);
    }

    @Override
    public void finishCall() {
        log("-------------> finishCall");
        // Recording the rejection hides the reconnect button on the next STATUS_DISCONNECTED.
        if (mPresenter.isConnected()) {
            mPresenter.setIsAppRejectMonitorConnect(true);
        }
        // XT takes a final snapshot before the status is set to STATUS_DISCONNECTED;
        // onFinishCapture shoots only while mPresenter.isConnected() is true.
        if (PluginFlavorsManager.getInstance().isXT()) {
            onFinishCapture();
        }
        if (mPresenter != null) {
            if (mPresenter.isRecordingVideo()) {
                mPresenter.recordVideoClicked(false, false, false);
            }
            // Talking is stopped both when it is active and when it is still being opened.
            if (mPresenter.getSpeakerStatus() == STATUS_OPENING_SPEAKER || mPresenter.getSpeakerStatus() == STATUS_SPEAKING) {
                mPresenter.speakerClicked(false);
            }
        }

        mPresenter.setConnectionStatus(STATUS_DISCONNECTED);
        setMuteWithPermission(true);

        // Tells the P2P layer to close the call with the id the presenter holds.
        P2PHandler.getInstance().finish(mPresenter.getCurrentCallId());

    }

    @Override
    public void updateConnectingTimer(int progress) {
        // Values of 100 or more are ignored, so the text never reads 100%. For example, 42 shows
        // the connect_secure string followed by "42%...".
        if (progress >= 100) {
            return;
        }
        mTxLoadingStatus.setText(this.getResources().getString(R.string.connect_secure) + progress + "%...");
    }


    @Override
    public void onRecordVideoResult(String videoPath) {
        LogUtils.i(TAG, "video path :" + videoPath);
        // The finished video goes to the visible fragment, landscape checked first. A null path is
        // only logged.
        if (videoPath != null) {
            if (mLandscapeFragment != null && mLandscapeFragment.isAdded() && !mLandscapeFragment.isHidden()) {
                mLandscapeFragment.onRecordVideoFinish(videoPath);
            } else if (mPortraitFragment != null && mPortraitFragment.isAdded() && !mPortraitFragment.isHidden()) {
                mPortraitFragment.onRecordVideoFinish(videoPath);
            }
        } else {
            LogUtils.e(TAG, "error when recording video.");
        }
    }

    // 结束监控时,截屏
    private void onFinishCapture() {
        // Runs only with a P2PView, a presenter, a non-empty user id and a live connection. The
        // shot is saved as "<deviceId>.jpg" under MONITOR_FINISH_SNAPSHOT plus the formatted user
        // id, replacing the previous one, and any exception is logged.
        LogUtils.i(TAG, "onFinishCapture");
        if (pView != null && mPresenter != null && !TextUtils.isEmpty(PluginManager.getInstance().getUserId()) && mPresenter.isConnected()) {
            try {
                String deviceId = FList.getInstance().getHiLinkDeviceInfo().getDeviceId();
                String path = AppConfig.Relese.MONITOR_FINISH_SNAPSHOT + MyUtils.userFormat(PluginManager.getInstance().getUserId());

                String screenName = deviceId + ".jpg";
                pView.shotScreen(path, screenName, new P2PView.ShotScreenListener() {
                    @Override
                    public void onShotScreenFinished(boolean screenResult) {
                        LogUtils.i(TAG, "onFinishCapture result ,is successful:" + screenResult);
                    }
                });
            } catch (Exception e) {
                LogUtils.e(TAG, "onFinishCapture Exception:" + e.getMessage());
            }

        } else {
            LogUtils.i(TAG, "onFinishCapture failure:Conditions are not met");
        }
    }

    @Override
    public void onDefinitionChanged(int definition) {
        // Width/height ratio decides the scale. 1920/1080 = 1.777 falls inside the band, so scale
        // 1; 640/480 = 1.333 gives scale 0. A zero height makes the ratio infinite or NaN, which
        // also lands in the else branch. Unchanged settings return early to skip changeWindow.
        float ratio = mPresenter.getVideoWidth() / (float) mPresenter.getVideoHeight();
        if (ratio > 1.77f && ratio < 1.78f) {
            if (pView.type == 1
                    && pView.scale == 1) {
                return;
            }
            pView.type = 1;
            pView.scale = 1;
        } else {
            if (pView.type == 1
                    && pView.scale == 0) {
                return;
            }
            pView.type = 1;
            pView.scale = 0;
        }
        pView.changeWindow();
    }

    @Override
    public void initMonitor(int monitorCallType) {
        // Also stores the call type globally and enables zoom, through setCallType.
        setCallType(monitorCallType);
    }

    @Override
    public void showRequestPermission(String reason, boolean shouldShowSettingDialog, String permission, PermissionListener listener) {
        applyForPermission(reason, shouldShowSettingDialog, permission, new PermissionListener() {
            @Override
            public void onApplyResult(boolean success) {
                listener.onApplyResult(success);
            }
        });
    }

    protected void setIsApplyingPermission(boolean b) {
        mIsApplyingPermission = b;
    }

    @Override
    public void showUsingMobileNet() {
        mLlPublicMobileNetTip.setVisibility(View.VISIBLE);

    }

    @Override
    public int checkPermissionSavingFile(SavingFileListener listener, int dialogContentId) {
        long externalMemorySize = FileUtils.getAvailableExternalMemorySize();
        LogUtils.e(TAG, "getAvailableExternalMemorySize = " + FileUtils.formatFileSize(externalMemorySize, false));
        if (externalMemorySize < 104857600L) {
            showLowMemoryDialog(getString(dialogContentId));
            return 1;
        }

        if (listener != null) {
            // Once the user has agreed to the save dialog, the stored flag makes onAgree run at
            // once on later checks.
            if (SharedPreferencesManager.getInstance().getAgreeSaveFileToSD(this)) {
                listener.onAgree();
            } else {
                showRequestSavingFileDialog(listener);
            }

            return 0;
        }

        return 10;
    }

    @Override
    public boolean isGoingToQuitMonitor() {
        return mIsGoingToQuitMonitor;
    }

    @Override
    public void showInitDataView() {
        if (mLlStatusShow != null) {
            mLlStatusShow.setVisibility(View.VISIBLE);
        }
    }

    public void setMuteWithPermission(boolean isMute) {
        // Mute or unmute goes to setMute in BaseMonitorActivity with the presenter's audio sample
        // rate and bit width. Unmuting first asks for RECORD_AUDIO; if that is denied, setMute is
        // not called.
        if (isMute) {
            setMute(true, mPresenter.getAudioSampleRate(), mPresenter.getAudioBitWidth());
        } else {
            applyForPermission(null, false, Manifest.permission.RECORD_AUDIO, new PermissionListener() {
                @Override
                public void onApplyResult(boolean success) {
                    if (success) {
                        setMute(false, mPresenter.getAudioSampleRate(), mPresenter.getAudioBitWidth());
                    }
                }
            });
        }
    }

    private void resizeVideoView(int newOrientation) {
        // Portrait gives a 4:3 box as wide as the short screen side, for example 1080x810;
        // landscape fills the parent. The params object is changed in place.
        if (Configuration.ORIENTATION_PORTRAIT == newOrientation) {
            mVideoViewParams.height = PluginManager.SCREENWIGHT * 3 / 4;
            mVideoViewParams.width = PluginManager.SCREENWIGHT;
        } else {
            mVideoViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    private void setBackGround() {
        // Shows the last saved snapshot for the device uid while not connected: a blurred, tinted
        // copy behind the video and a sharp tinted copy in mIvShotResultM. Without valid device
        // info it returns with nothing changed.
        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        String picPath = FileUtils.getMonitorFinishSnapShotPath() + File.separator + hiLinkDeviceInfo.getUid() + ".jpg";
        mIvShotResultM.setVisibility(View.VISIBLE);
        Glide.with(this).load(picPath)
                .apply(new RequestOptions().transforms(new FitCenter(),
                        new BlurTransformation(50),
                        new ColorFilterTransformation(0x80000000))).into(mIvBackGround);
        Glide.with(this).load(picPath)
                .apply(new RequestOptions().transforms(new FitCenter(), new ColorFilterTransformation(0x80000000))).into(mIvShotResultM);
        // Marks the snapshot so the first video frame hides it.
        mIsShowScreenMark = true;

    }

    private void setColorFilterTransformation(boolean showMask) {
        // The mask and the snapshot preview share mIvShotResultM. Hiding the mask also hides any
        // snapshot that setBackGround placed there.
        if (showMask) {
            mIvShotResultM.setBackgroundColor(ContextCompat.getColor(this, R.color.c_99000000));
            mIvShotResultM.setVisibility(View.VISIBLE);
        } else {
            mIvShotResultM.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            mIvShotResultM.setVisibility(View.GONE);
        }
    }

    private void initOrientationEventListener() {
        mOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Sensor angles are ignored during XT multi-screen and whenever system auto-rotate
                // is off.
                if (PluginFlavorsManager.getInstance().isXT()) {
                    if(multiScreenView != null) return;
                }
                if (!Utils.isScreenAutoRotate(BaseCallActivity.this)) {
                    return;
                }
                // Angles within 10 degrees of 0, 90, 180 or 270 snap to that value; readings in
                // between keep the previous angle. Near 90 and 180 both fields are set, so they
                // always match there. For example, 355 gives 0 and 265 gives 270.
                if (orientation > 350 || orientation < 10) {
                    mCurrentOrientationAngle = 0;
                } else if (orientation > 80 && orientation < 100) {
                    mCurrentOrientationAngle = 90;
                    mLastOrientationAngle = 90;
                } else if (orientation > 170 && orientation < 190) {
                    mCurrentOrientationAngle = 180;
                    mLastOrientationAngle = 180;
                } else if (orientation > 260 && orientation < 280) {
                    mCurrentOrientationAngle = 270;
                }

                // After a manual swap, rotation is unlocked only once the device is held at the
                // reference angle. For example, after a swap to portrait (reference 0) while the
                // device is held at 270, the lock stays until the device turns upright.
                if (mLastOrientationAngle == mCurrentOrientationAngle && mIsSwappedScreenManually) {
                    LogUtils.i(TAG, "set requested orientation unspecified");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    mIsSwappedScreenManually = false;
                }
            }
        };
        mOrientationEventListener.enable();

    }

    protected BaseCallContract.Presenter getBasePresenter() {
        return mPresenter;
    }

    protected void setCallType(int monitorCallType) {
        // Stores the call type in the shared PluginManager.monitorCallType and enables zoom on the
        // P2PView.
        PluginManager.monitorCallType = monitorCallType;
        pView.setSupportZoom(true);
    }

    protected void showGuidePage(int guideType) {
        // The dialog is created once, so the first guideType is kept for every later call.
        if (mGuidePageDialog == null) {
            mGuidePageDialog = new VideoMonitorGuidePageDialog(this, guideType);
        }
        mGuidePageDialog.show();
    }

    /**
     * Hook for the reconnect button, with no action here.
     */
    protected void freshClicked() {

    }

    protected void retryAgain() {
        // Asks the presenter to call the device again.
        mPresenter.callDevice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vRetActionEvent(ActionEvent actionEvent) {
        log("vRetActionEvent actionEvent = " + actionEvent.getAction() + " isDisconnected = " + mPresenter.isDisconnected() + " mIsPaused = " + mIsPaused);
        if (mPresenter.isDisconnected() || mIsPaused) {
            return;
        }

        if (PluginFlavorsManager.getInstance().isHiLink()) {
            int callId = actionEvent.getBundle().getInt("channelId");
            if (mPresenter.getCurrentCallId() != callId) {
                LogUtils.i(TAG, "currentCallId : " + mPresenter.getCurrentCallId() + " monitorMsg callId : " + callId);
                return;
            }
        }


        // Repeats mVideoStartedListener for frames reported through EventBus.
        if (Constants.Action.RECV_VIDEO_FRAME.equals(actionEvent.getAction())) {
            mPresenter.setConnectionStatus(STATUS_CONNECTED);
            if (mIsShowScreenMark) {
                LogUtils.d(TAG, "hide screen mark");
                mIsShowScreenMark = false;
                mIvShotResultM.setVisibility(View.GONE);
            }
            if (mPortraitFragment != null) {
                mPortraitFragment.onDeviceConnected(true);
            }
            onRetVideoFrame();
            HiLinkDeviceInfo hiLinkDeviceInfo;
            try {
                hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                return;
            }
            if ("add_psp".equals(hiLinkDeviceInfo.getInvoke()) && !mPresenter.hasAutoOpenPreset()) {
                if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    mPresenter.setAutoOpenPreset(true);
                    mPortraitFragment.openPresetPointWindow();
                }
            }
        } else if (Constants.Action.CAPTURE_RESULT.equals(actionEvent.getAction())) {
            // A result of 1 counts as success. The preset point comes from getPrePoint in
            // BaseMonitorActivity.
            int result = actionEvent.getBundle().getInt("result");
            onCaptureScreenResult(result == 1, getPrePoint());
        } else if (Constants.Action.VIDEO_PTS.equals(actionEvent.getAction())) {
        } else if (Constants.Action.SEND_REND_NOTIFY.equals(actionEvent.getAction())) {
        }
    }

    protected void onRetVideoFrame() {
        // After the first frame, rotation is unlocked so the sensor can turn the screen; this
        // happens once per activity and only while auto-rotate is on.
        if (!Utils.isScreenAutoRotate(this)) {
            return;
        }
        if (!mHasSetOrientation) {
            LogUtils.i(TAG, "set requested orientation unspecified after connected");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mHasSetOrientation = true;
        }
    }

    @Override
    protected void onVideoPTS(long pts) {
    }

    @Override
    protected void onP2PViewLongPress(MotionEvent m) {

    }

    @Override
    public void onActivityBack() {

    }

    @Override
    public void onMonitorDenied() {

    }

    public void showStopConversationDialog(ConfirmOrCancelDialog.onClickListener lisener) {
        // The dialog is reused. Its content depends on recording and talking, and if neither is
        // active the previous content stays. The click listener is replaced on every call.
        if (mStopConversationDialog == null) {
            mStopConversationDialog = new ConfirmOrCancelDialog(this,
                    getString(R.string.performing_operations_call_interruption),
                    getString(R.string.no),
                    getString(R.string.yes));
            mStopConversationDialog.setDialogBgColor(R.color.transparent);
        }

        final boolean isRecording = getBasePresenter().isRecordingVideo();
        final boolean isSpeaking = getBasePresenter().isSpeeking();
        if (isRecording && isSpeaking) {
            mStopConversationDialog.setContent(getString(R.string.confirm_speak_record_leave_monitor));
        } else if (isRecording) {
            mStopConversationDialog.setContent(getString(R.string.confirm_record_leave_monitor));
        } else if (isSpeaking) {
            mStopConversationDialog.setContent(getString(R.string.performing_operations_call_interruption));
        }

        mStopConversationDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftClick(View view) {
                if (lisener != null) {
                    lisener.onLeftClick(view);
                }
            }

            @Override
            public void onRightClick(View view) {
                // Confirm stops whatever was active when the dialog was opened. It then calls the
                // caller's listener, or finishes the activity when no listener was given.
                if (isRecording) {
                    getBasePresenter().recordVideoClicked(false, false, false);
                }
                if (isSpeaking) {
                    getBasePresenter().speakerClicked(false);
                }
                if (lisener != null) {
                    lisener.onRightClick(view);
                } else {
                    LogUtils.i(TAG, "showStopConversationDialog onRightClick");
                    finish();
                }

            }
        });
        if (!mStopConversationDialog.isShowing()) {
            mStopConversationDialog.show();
        }
    }

    public void showLowMemoryDialog(String c) {
        // Built once with the right button only, and cannot be dismissed by tapping outside. When
        // dismissed while landscape is visible, immersive mode is applied again.
        if (mLowMemoryDialog == null) {
            mLowMemoryDialog = new ConfirmOrCancelDialog(this,
                    getString(R.string.phone_insufficient_memory),
                    getString(R.string.phone_insufficient_memory_prompt),
                    null,
                    getString(R.string.i_see));

            mLowMemoryDialog.setCanceledOnTouchOutside(false);
            mLowMemoryDialog.hideLeftButton();
            mLowMemoryDialog.setDialogBgColor(R.color.alpha);
            mLowMemoryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mLandscapeFragment != null && mLandscapeFragment.isVisible()) {
                        hideSystemStatusBar();
                    }
                }
            });

            mLowMemoryDialog.setContentGravity(Gravity.LEFT);

        }

        mLowMemoryDialog.setContent(c);

        // Dismissed before showing again, so new content appears on a fresh show.
        if (mLowMemoryDialog.isShowing()) {
            mLowMemoryDialog.dismiss();
        }
        mLowMemoryDialog.showDialg();
        mLowMemoryDialog.updateContentLayoutParams();
    }

    @Override
    public void onCurrentMonitorUsersChanged(int currentCount) {

    }

    @Override
    public int getActivityInfo_2() {
        return 0;
    }

    @Override
    public void hideLandFunctionButtons() {

    }


    /**
     * Receives the outcome of a single-permission request. It is true right away when the
     * permission was already granted.
     */
    public interface PermissionListener {
        public void onApplyResult(boolean result);
    }

    @Override
    protected boolean isAbandonLongEvent() {
        return true;
    }

    protected void log(String log) {
        // Adds the task id and hashCode so that separate instances of this activity can be told
        // apart in the log. Logs at error level.
        LogUtils.e(TAG, log + " TaskId: " + getTaskId() + ",  hashCode: " + hashCode());
    }

    /**
     * Gates the normal start path in onResume; false here.
     */
    protected boolean isReadyToCall() {
        return false;
    }

    protected void applyForPermission(String reason, boolean jumpSetPermissionPager, String permission, PermissionListener listener) {
        // Does nothing while the activity is finishing, so the listener is never called in that
        // case.
        if (!isFinishing()) {
            applyForPermission(-1, reason, jumpSetPermissionPager, permission, listener);
        }
    }

    protected void applyForPermission(int requestCode, String reason, boolean jumpSetPermissionPager, String permission, PermissionListener listener) {
        // An already granted permission calls back true at once, without setting the applying flag
        // or showing a dialog.
        int ret = checkPermission(permission);
        if (ret == PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onApplyResult(true);
            }
            return;
        }

        // The flag keeps onPause from ending the call while the system dialog is up.
        setIsApplyingPermission(true);
        // android 6.0才有意义,true:如果应用之前请求过此权限 false:我选择了“不再提示”
        boolean startShouldShowPerReq = ActivityCompat.shouldShowRequestPermissionRationale(BaseCallActivity.this, permission);
        LogUtils.e("wxy", "start should show permission request:" + startShouldShowPerReq);

        mPermissionDisPosable = new RxPermissions(this)
                .request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        LogUtils.e("wxy", permission + ":" + result);
                        // The hook runs first, then the listener.
                        applyForPermissionResult(requestCode, permission, result);
                        if (listener != null) {
                            listener.onApplyResult(result);
                        }

                        // android 6.0才有意义,true:如果应用之前请求过此权限 false:我选择了“不再提示”
                        boolean endShouldShowPerReq = ActivityCompat.shouldShowRequestPermissionRationale(BaseCallActivity.this, permission);
                        LogUtils.e("wxy", "end should show permission request:" + endShouldShowPerReq);
                        // The settings prompt appears only when the rationale flag was false both
                        // before and after the request. If the first check was false but the user
                        // denied without "never ask again", the second check is true and this
                        // returns early.
                        if (!(startShouldShowPerReq == false && endShouldShowPerReq == false)) {
                            return;
                        }

                        permissionJumpAndPrompt(jumpSetPermissionPager, reason);
                    }
                });
    }

    protected void applyForPermissionResult(int requestCode, String permission, boolean result) {
    }

    /**
     * Single point for permission checks, so subclasses can override it.
     */
    protected int checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission);
    }

    protected void applyForPermission(String reason, boolean jumpSetPermissionPager, String... permission) {
        // Unlike the single-permission overload, this path does not check isFinishing.
        applyForPermission(-1, reason, jumpSetPermissionPager, permission);
    }

    protected void applyForPermission(int requestCode, String reason, boolean jumpSetPermissionPager, String... permission) {
        // Already granted permissions go straight into presResult as true. Only the others are
        // requested, after their rationale flag is recorded. If none are missing, the hook gets
        // the map with result true and no dialog appears.
        List<String> requestPerssions = new ArrayList<>();
        Map<String, Boolean> presResult = new HashMap<>();

        // 在界面加载的时候start即显示,界面将要加载完成显示 true:之前请求过此权限 false:之前我选择了“不再提示”
        Map<String, Boolean> startShouldShowPersReq = new HashMap<>();


        RxPermissions rxPermissions = new RxPermissions(this);
        for (int i = 0; i < permission.length; i++) {
            int ret = checkPermission(permission[i]);
            if (ret == PackageManager.PERMISSION_GRANTED) {
                presResult.put(permission[i], true);
            } else {
                boolean startShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permission[i]);
                if (startShouldShow) {
                    startShouldShowPersReq.put(permission[i], true);
                } else {
                    startShouldShowPersReq.put(permission[i], false);
                }

                requestPerssions.add(permission[i]);
            }
        }

        if (requestPerssions.isEmpty()) {
            applyForPermissionResult(requestCode, presResult, true);
            return;
        }

        // RxPermissions emits one combined Boolean for several permissions: true only if all are
        // granted. Every requested entry in presResult gets that same value. For example, CAMERA
        // already granted plus RECORD_AUDIO denied gives {CAMERA:true, RECORD_AUDIO:false} and
        // false.
        rxPermissions.request(requestPerssions.toArray(new String[0]))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        // 在界面加载完成显示 true:之前请求过此权限 false:之前我选择了“不再提示”
                        Map<String, Boolean> endShouldShowPersReq = new HashMap<>();

                        for (String per : requestPerssions) {
                            presResult.put(per, result);
                            boolean endShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(BaseCallActivity.this, per);
                            if (endShouldShow) {
                                endShouldShowPersReq.put(per, true);
                            } else {
                                endShouldShowPersReq.put(per, false);
                            }
                        }

                        if (result) {
                            applyForPermissionResult(requestCode, presResult, true);
                        } else {
                            applyForPermissionResult(requestCode, presResult, false);
                        }

                        // Counts requested permissions whose rationale flag was false both before
                        // and after the request. If any are found, the settings prompt is shown
                        // once, whatever the count.
                        int selectNeverShowCount = 0;
                        for (String per : startShouldShowPersReq.keySet()) {
                            // 开始请求权限显示,界面加载完成显示都为false,当前弹出的框勾选"不再提示",点反按钮都为false
                            // 开始请求权限显示,界面加载完成显示下一次弹框true,点"Deny"为true,点按钮"Allow"为true,点反按钮"none"为true
                            if (!(startShouldShowPersReq.get(per) == false && endShouldShowPersReq.get(per) == false)) {
                                continue;
                            }
                            selectNeverShowCount++;
                        }

                        if (selectNeverShowCount > 0) {
                            requestPerssions.clear();
                            startShouldShowPersReq.clear();
                            endShouldShowPersReq.clear();
                            permissionJumpAndPrompt(jumpSetPermissionPager, reason);
                        }

                    }
                });
    }

    /**
     * Hook receiving every permission's result and the combined outcome; empty here.
     */
    protected void applyForPermissionResult(int requestCode, Map<String, Boolean> presResult, boolean b) {
    }

    private void permissionJumpAndPrompt(boolean jumpSetPermissionPager, String reason) {
        // An empty or null reason shows nothing. With jumpSetPermissionPager the reused dialog's
        // confirm opens the app details page; otherwise the reason is passed to T.show with 10000.
        if (TextUtils.isEmpty(reason)) {
            return;
        }

        if (jumpSetPermissionPager) {
            if (perOpenPromptDialog == null) {
                perOpenPromptDialog = new ConfirmOrCancelDialog(BaseCallActivity.this,
                        reason,
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.confirm));

                perOpenPromptDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        if (perOpenPromptDialog != null && perOpenPromptDialog.isShowing()) {
                            perOpenPromptDialog.dismiss();
                        }
                    }

                    @Override
                    public void onRightClick(View view) {
                        Utils.startToAppDetails(BaseCallActivity.this);
                        if (perOpenPromptDialog != null && perOpenPromptDialog.isShowing()) {
                            perOpenPromptDialog.dismiss();
                        }
                    }
                });
            }

            perOpenPromptDialog.show();
        } else {
            T.show(BaseCallActivity.this, reason, 10000);
        }
    }


    @Override
    protected void onExit() {

    }

    @Override
    protected void onAvBytesPerSec(int avBytesPerSec) {
        if (mLandscapeFragment != null) {
            mLandscapeFragment.onAvBytesPerSec(Utils.getBitRateString(avBytesPerSec));
        }
        if (mPortraitFragment != null) {
            mPortraitFragment.onAvBytesPerSec(Utils.getBitRateString(avBytesPerSec));
        }
    }

    @Override
    protected void onGoFront() {

    }

    @Override
    protected void onGoBack() {

    }

    @Override
    protected void onP2PViewFilling(int displayType) {

    }

    @Override
    protected void onP2PViewPressDown(MotionEvent motionEvent) {

    }

    public interface SavingFileListener {
        public void onAgree();
    }

    protected synchronized BaseCallContract.Presenter newBasePresenter() {
        // Creates the presenter lazily, under the instance lock, with the same flavor mapping as
        // onCreate. It returns null when neither flavor matches.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            if (mPresenter == null) {
                mPresenter = new BaseCallPresenter(this, this);
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            if (mPresenter == null) {
                mPresenter = new PluginCallPresenter(this, this);
            }
        }

        return mPresenter;
    }

    private void onMoniterDisconnected() {
        // Stops bitrate polling and tells both fragments. It then reports event "1001" with code 2
        // for an automatic disconnect or reject code 16, and code 1 otherwise. The elapsed time is
        // measured from startCallTime: a call that started at 10000 ms and dropped at 22000 ms
        // reports 12000.
        stopGetBitRate();

        if (mPortraitFragment != null) {
            mPortraitFragment.onMoniterDisconnected();
        }
        if (mLandscapeFragment != null) {
            mLandscapeFragment.onMoniterDisconnected();
        }
        long current = new Date().getTime();
        long counttime = current - startCallTime;
        int code = 0;
        if (mPresenter.isAutoDisconnectedVideo()
                || 16 == mPresenter.getRejectReasonCode()) {
            code = 2;
        } else {
            code = 1;
        }
        LogUtils.i(TAG, "onMoniterDisconnected,errorCode:" + code);
        StrategyContext.INSTANCE.getPluginMode().pluginEvent("1001", code, counttime, "" + mPresenter.getRejectTextByCode());
    }

    @Override
    public void showOpenSpeakGuide() {

    }

    @Override
    public void onMediaVolumeChanged(boolean isOpened) {

    }

    /***
     * 多屏界面设置
     */

    @Override
    public void updateMultiMonitorData(byte[] imageBytesY, byte[] imageBytesU, byte[] imageBytesV, int width, int height) {
        // Only XT draws multi-screen frames here. The renderer receives the size and then the Y, U
        // and V planes, and frames that arrive before the renderer and surface exist are dropped.
        if (PluginFlavorsManager.getInstance().isHiLink()) {

        } else if (PluginFlavorsManager.getInstance().isXT()) {
            if (mGLFRenderer != null && mMultiScreenGLSurface != null) {
                mGLFRenderer.update(width, height);
                mGLFRenderer.update(imageBytesY, imageBytesU, imageBytesV);
            }
        }
    }

    @Override
    public void initMultiView(int screenCount, List<MultiScreenDeviceInfo> multiScreenDeviceInfos) {
        // HiLink grid path. No screens means no change. The current definition is saved before a
        // fixed definition is forced, and showSingleScreenView restores it. Each device then gets
        // its own grid cell and MultiMonitorFragment, the screen turns to landscape, and audio is
        // muted.
        if (screenCount == 0)
            return;

        if (mMultiMonitorFragments == null) {
            mMultiMonitorFragments = new ArrayList<>();
        }
        mMultiMonitorFragments.clear();

        //切换多屏模式，为保证高效码率，先保存下原来分辩率，切换成流畅先
        mDefinitionBeforeMultiCall = mPresenter.getDefinition();
        LogUtils.i(TAG, "initMultiView mDefinitionBeforeMultiCall:" + mDefinitionBeforeMultiCall + " screenCount = " + screenCount);
        // The definition forced here depends on DeviceUtils.isSupportHDModeMonitor: 7 when
        // supported, 6 otherwise.
        if (DeviceUtils.isSupportHDModeMonitor() == true) {
            mPresenter.definitionClicked(7);
        } else {
            mPresenter.definitionClicked(6);
        }


        // Must run before cells are added, so the row and column counts and the container's
        // weights are in place when the new children are laid out.
        setMultiGridParams(screenCount);
        //每个小屏添加一个Fragment布局容器
        for (MultiScreenDeviceInfo multiScreenDeviceInfo : multiScreenDeviceInfos) {
            int viewId = addFrameLayout2Root();
            addMultiFragment(viewId, multiScreenDeviceInfo);
        }
        skipListener.skip(BaseCallActivity.FRAGMENT_LANDSCAPE, null);
        if (mLandscapeFragment != null) {
            mLandscapeFragment.showMultiMonitorView(null);
        }

        // Mutes without saving the choice (second argument false), and only if not already muted.
        if (!mPresenter.isMuted()) {
            mPresenter.muteClicked(true, false);
        }

    }

    @Override
    public void initMultiView(int screenCount, MultiScreenDeviceInfo multiScreenDeviceInfo) {

        //切换多屏模式，为保证高效码率，先保存下原来分辩率，切换成流畅先
        mDefinitionBeforeMultiCall = mPresenter.getDefinition();
        LogUtils.i(TAG, "initMultiView mDefinitionBeforeMultiCall:" + mDefinitionBeforeMultiCall);
        if (DeviceUtils.isSupportHDModeMonitor() == true) {
            mPresenter.definitionClicked(5);
        } else {
            mPresenter.definitionClicked(6);

        }


        if (multiScreenView == null) {
            multiScreenView = LayoutInflater.from(this).inflate(R.layout.plugin_view_multi_monitor_layout, null);

            mTxMultiTitle = multiScreenView.findViewById(R.id.tx_multi_title);
            mMultiScreenGLSurface = multiScreenView.findViewById(R.id.gl_multi_view);
            mLLMultiMonitorStateView = multiScreenView.findViewById(R.id.ll_multiscreen_state);
            mLLMultiMonitorLoadingView = multiScreenView.findViewById(R.id.ll_multiscreen_loading);
            mTvMultiMonitorStateInfo = multiScreenView.findViewById(R.id.tv_disconnect_cause);
            mIvMultiMonitorRecall = multiScreenView.findViewById(R.id.tx_disconnect_btn);
            txAutoQuitMultiScreen = multiScreenView.findViewById(R.id.tx_auto_quit_multi_screen);
            mLlMultiMobileNetTip = multiScreenView.findViewById(R.id.ll_mobile_net_tip);
            mCbMultiMobile = multiScreenView.findViewById(R.id.cb_mobile_net_tip);
            mTxMultiMobilePlay = multiScreenView.findViewById(R.id.tv_mobile_net_play);

            // The loading image must hold an AnimationDrawable. mIvMultiLoading is assigned inside
            // the same expression.
            mMultiVideoLoadAnimation = (AnimationDrawable) ((mIvMultiLoading = multiScreenView.findViewById(R.id.iv_multi_load_anim)).getDrawable());

            mIvMultiMonitorRecall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons on the multi-screen overlay call the devices again; the
                    // mobile-data one first stores the consent, permanent if checked, otherwise
                    // temporary.
                    mPresenter.multiMonitorCall();
                }
            });

            mTxMultiMobilePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCbMultiMobile.isChecked()) {
                        RamCacheManager.setAgreeUseMobileNet(BaseCallActivity.this, true);
                    } else {
                        RamCacheManager.setAgreeUseMobileNetTemporary(true);
                    }
                    mPresenter.multiMonitorCall();
                }
            });
            mScreenCount = screenCount;
            // GLSurfaceView needs the GLES version set before setRenderer is called below.
            mMultiScreenGLSurface.setEGLContextClientVersion(2);
            mMultiScreenGLSurface.setSingleTapUpListener(e -> {
                if (mLandscapeFragment != null && mLandscapeFragment.isAdded()
                        && !mLandscapeFragment.isHidden() && mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mLandscapeFragment.showFunctionButtons();
                }
            });
        }
        mGLFRenderer = new GLFrameRenderer(new ISimplePlayer() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onReceiveState(int i) {

            }
        }, mMultiScreenGLSurface, dm);
        mMultiScreenGLSurface.setRenderer(mGLFRenderer);

        // Multi-screen is shown only in landscape, so rotation is requested before the view is
        // attached.
        skipListener.skip(BaseCallActivity.FRAGMENT_LANDSCAPE, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        mActivityContent.addView(multiScreenView, layoutParams);

        if (mLandscapeFragment != null) {
            mLandscapeFragment.showMultiMonitorView(multiScreenDeviceInfo);
        }
        if (!mPresenter.isMuted()) {
            mPresenter.muteClicked(true, false);
        }

    }

    private void setMultiGridParams(int numCount) {
        // One screen gives a 1x2 grid and more give 2x2. The video container takes a weighted,
        // 0-sized cell that fills its space. For example, 3 devices plus the container fill all 4
        // cells.
        if (numCount == 0) {
            return;
        }
        if (numCount <= 1) {
            mActivityContent.setRowCount(1);
        } else {
            mActivityContent.setRowCount(2);
        }
        mActivityContent.setColumnCount(2);


        GridLayout.LayoutParams videoViewContainerlayoutParams = (GridLayout.LayoutParams) mVideoViewContainer.getLayoutParams();
        videoViewContainerlayoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        videoViewContainerlayoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        videoViewContainerlayoutParams.setGravity(Gravity.FILL);
        videoViewContainerlayoutParams.width = 0;
        videoViewContainerlayoutParams.height = 0;
    }

    private int addFrameLayout2Root() {
        // A generated id lets addMultiFragment target this cell. Zero size with weight 1 in both
        // directions makes the cells share the grid equally.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(View.generateViewId());
        GridLayout.Spec columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(columnSpec, rowSpec);
        layoutParams.setGravity(Gravity.FILL);
        layoutParams.width = 0;
        layoutParams.height = 0;

        mActivityContent.addView(frameLayout, layoutParams);
        return frameLayout.getId();
    }

    private void addMultiFragment(int viewId, MultiScreenDeviceInfo multiScreenDeviceInfo) {

        LogUtils.i(TAG, "deviceName = " + multiScreenDeviceInfo.getDeviceName() + " deviceId = " + multiScreenDeviceInfo.getDeviceId());
        MultiMonitorFragment multiMonitorFragment = new MultiMonitorFragment();
        multiMonitorFragment.setArguments(multiScreenDeviceInfo.deviceId,
                multiScreenDeviceInfo.getTerminalId(), multiScreenDeviceInfo.vendorDevId,
                multiScreenDeviceInfo.getRole(), multiScreenDeviceInfo.getAccessToken(),
                multiScreenDeviceInfo.getDeviceName(), multiScreenDeviceInfo.isAuthSuccess());
        mMultiMonitorFragments.add(multiMonitorFragment);
        FragmentManager fragmentMannager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentMannager.beginTransaction();
        transaction.replace(viewId, multiMonitorFragment);
        transaction.commitNow();

    }

    @Override
    public void showSingleScreenView() {
        LogUtils.i(TAG, "showSingleScreenView mDefinitionBeforeMultiCall:" + mDefinitionBeforeMultiCall);
        mPresenter.definitionClicked(mDefinitionBeforeMultiCall);
        pView.fullScreen();
        if (mLandscapeFragment != null) {
            mLandscapeFragment.showSingleMonitorView();
        }

        if (mLlPublicMobileNetTip.getVisibility() == View.VISIBLE) {
            mLlPublicMobileNetTip.setVisibility(View.GONE);
            showConnectStatus(STATUS_USING_MOBILE_NET);
        }

        if (!mPresenter.isConnected())
            setBackGround();

        // Removes grid children from the last down to index 1, keeping the video container at
        // index 0. The cell at index i pairs with fragment i-1: with 3 cells the loop removes
        // fragments 2, 1 and 0 together with children 3, 2 and 1.
        int containNum = mActivityContent.getChildCount();
        for (int index = containNum - 1; index > 0; index--) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(mMultiMonitorFragments.get(index - 1));
            transaction.commit();

            mActivityContent.removeView(mActivityContent.getChildAt(index));
        }
        mMultiMonitorFragments.clear();

        // Gives the video container back the whole grid.
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) mVideoViewContainer.getLayoutParams();
        layoutParams.height = GridLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = GridLayout.LayoutParams.MATCH_PARENT;
        layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        mVideoViewContainer.setLayoutParams(layoutParams);
    }


    @Override
    public void onMultiMonnitorReady(long callId, int channel) {
        // 调用监控接口
        if (PluginFlavorsManager.getInstance().isXT()) {
            startMultiPlayVideo(callId,channel);
        } else if (PluginFlavorsManager.getInstance().isHiLink()) {

        }
    }

    @Override
    public void showMultiMonitorCancelStatus(int errorCode, int channelId,String deviceId) {
        // Every cell whose device id equals deviceId shows the cancel state.
        for (int count = 0; count < mMultiMonitorFragments.size(); count++) {
            MultiMonitorFragment multiMonitorFragment = mMultiMonitorFragments.get(count);
            if(deviceId.equals(multiMonitorFragment.getDeviceId())){
                multiMonitorFragment.showMultiMonitorCancelStatus();
            }
        }
    }

    @Override
    public void showMultiMonitorStatus(int status, int resultCode) {

        // XT overlay states; nothing happens before the multi-screen view exists. The shared
        // mobile-data tip is hidden for every status except FAILURE and DISCONNECT.
        LogUtils.i(TAG, "showMultiMonitorStatus multiMonitorStatus " + status + " rejectCode " + resultCode + " multiScreenView " + multiScreenView);
        if (multiScreenView == null)
            return;
        if (status != MULTI_MONITOR_STATUS_FAILURE && status != MULTI_MONITOR_STATUS_DISCONNECT) {
            mLlPublicMobileNetTip.setVisibility(View.GONE);
        }

        switch (status) {
            case MULTI_MONITOR_STATUS_CALLING:
                mLLMultiMonitorLoadingView.setVisibility(View.VISIBLE);
                mLLMultiMonitorStateView.setVisibility(View.GONE);
                mLlMultiMobileNetTip.setVisibility(View.GONE);
                break;
            case MULTI_MONITOR_STATUS_SUCCESSFUL:
                mLLMultiMonitorLoadingView.setVisibility(View.GONE);
                mLLMultiMonitorStateView.setVisibility(View.GONE);
                mLlMultiMobileNetTip.setVisibility(View.GONE);
                break;
            case MULTI_MONITOR_STATUS_FAILURE:
                mLLMultiMonitorLoadingView.setVisibility(View.GONE);
                // A failure code of 9 shows the multi-screen mobile-data tip instead of the
                // reconnect overlay.
                if(resultCode == 9){
                    mLlMultiMobileNetTip.setVisibility(View.VISIBLE);
                    mLLMultiMonitorStateView.setVisibility(View.GONE);
                    mIvMultiMonitorRecall.setVisibility(View.GONE);
                }else{
                    mLLMultiMonitorStateView.setVisibility(View.VISIBLE);
                    mIvMultiMonitorRecall.setVisibility(View.VISIBLE);
                    updateReconnectBtn(R.string.loading_again, R.drawable.icon_public_refresh,true, mIvMultiMonitorRecall);
                    mLlMultiMobileNetTip.setVisibility(View.GONE);
                }
                break;
            case MULTI_MONITOR_STATUS_DISCONNECT:
                mLLMultiMonitorLoadingView.setVisibility(View.GONE);
                mLLMultiMonitorStateView.setVisibility(View.VISIBLE);
                mIvMultiMonitorRecall.setVisibility(View.VISIBLE);
                mLlMultiMobileNetTip.setVisibility(View.GONE);
                // The codes 4, 5 and 8 equal STATUS_OFFLINE, STATUS_DEVICE_BUSY and
                // STATUS_DEVICE_OFF and get the same texts as in showConnectStatus. For 5 the
                // reconnect button is hidden, and other codes take their text from
                // getRejectTextByCode.
                if (resultCode == 4) {
                    mTvMultiMonitorStateInfo.setText(R.string.device_offline);
                    updateReconnectBtn(R.string.loading_again, R.drawable.icon_public_refresh,true, mIvMultiMonitorRecall);
                } else if (resultCode == 5) {
                    mTvMultiMonitorStateInfo.setText(R.string.plugin_device_busy);
                    updateReconnectBtn(R.string.loading_again, R.drawable.icon_public_refresh,false, mIvMultiMonitorRecall);
                } else if (resultCode == 8) {
                    mTvMultiMonitorStateInfo.setText(R.string.camera_off);
                    updateReconnectBtn(R.string.click_to_turn_on, -1,true, mIvMultiMonitorRecall);
                } else {
                    mTvMultiMonitorStateInfo.setText(mPresenter.getRejectTextByCode(resultCode));
                    updateReconnectBtn(R.string.loading_again, R.drawable.icon_public_refresh,true, mIvMultiMonitorRecall);
                }
                break;
            case MULTI_MONITOR_STATUS_DELETE_SHARE_DEVICE:
                mLLMultiMonitorLoadingView.setVisibility(View.GONE);
                mLLMultiMonitorStateView.setVisibility(View.VISIBLE);
                mIvMultiMonitorRecall.setVisibility(View.GONE);
                mLlMultiMobileNetTip.setVisibility(View.GONE);
                mTvMultiMonitorStateInfo.setText(getString(R.string.device_cancel_sharing));
                break;

            default:
                break;
        }

        // While the auto-quit notice or the shared mobile-data tip is visible, every multi-screen
        // overlay chosen above is hidden again.
        if (txAutoQuitMultiScreen.getVisibility() == View.VISIBLE || mLlPublicMobileNetTip.getVisibility() == View.VISIBLE) {
            mLLMultiMonitorLoadingView.setVisibility(View.GONE);
            mLLMultiMonitorStateView.setVisibility(View.GONE);
            mIvMultiMonitorRecall.setVisibility(View.GONE);
            mLlMultiMobileNetTip.setVisibility(View.GONE);
        }

        // The loading animation runs only while calling.
        if (MULTI_MONITOR_STATUS_CALLING == status) {
            if (mMultiVideoLoadAnimation != null)
                mMultiVideoLoadAnimation.start();
        } else {
            if (mMultiVideoLoadAnimation != null)
                mMultiVideoLoadAnimation.stop();
        }
    }

    @Override
    public boolean contentViewIsPaused() {
        return mIsPaused;
    }

    /**
     * Convenience overloads for the single-screen reconnect button. The two take the flag and the
     * drawable id in different argument orders.
     */
    protected void updateReconnectBtn(int resId, int drawableId) {
        updateReconnectBtn(resId, drawableId,true,txReconnectBtn);
    }

    protected void updateReconnectBtn(int resId,boolean isShowRecallBtn , int drawableId) {
        updateReconnectBtn(resId, drawableId,isShowRecallBtn,txReconnectBtn);
    }

    protected void updateReconnectBtn(int resId, int drawableId,boolean isShowRecallBtn , TextView reconnectBtn) {
        // -1 clears the icon. A drawable that fails to load is printed and leaves the old icon in
        // place. The text is always set, and the button shows only when isShowRecallBtn is true.
        if (drawableId != -1) {
            Drawable drawableLeft = null;
            try {
                drawableLeft = getDrawable(drawableId);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (drawableLeft != null) {
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                reconnectBtn.setCompoundDrawables(drawableLeft, null, null, null);
            }
        } else {
            reconnectBtn.setCompoundDrawables(null, null, null, null);
        }

        reconnectBtn.setText(resId);
        reconnectBtn.setVisibility(!isShowRecallBtn ? View.GONE : View.VISIBLE);
    }

    protected void showRequestSavingFileDialog(SavingFileListener listener) {
        // Cannot be cancelled, so the only way out is the confirm button. Confirm calls onAgree
        // and then stores the agreement, so later checkPermissionSavingFile calls skip the dialog.
        // The listener is replaced on every call.
        if (mSavingFileDialog == null) {
            mSavingFileDialog = new ConfirmOrCancelDialog(this,
                    getString(R.string.saving_file_to_sd),
                    null,
                    getString(R.string.i_see));
            mSavingFileDialog.setCanceledOnTouchOutside(false);
            mSavingFileDialog.hideLeftButton();
            mSavingFileDialog.setDialogBgColor(R.color.transparent);
            mSavingFileDialog.setCancelable(false);
        }
        mSavingFileDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                listener.onAgree();
                SharedPreferencesManager.getInstance().putAgreeSaveFileToSD(BaseCallActivity.this, true);
            }
        });
        if (mSavingFileDialog.isShowing()) {
            mSavingFileDialog.dismiss();
        }
        mSavingFileDialog.show();
    }

    private void initLocalLanguage() {
        // The "locale" intent extra takes priority, with the device info's app locale as the
        // fallback. Any exception leaves the locale null, and the language is then left unchanged.
        Bundle bundle = getIntent().getExtras();
        Locale locale = null;
        try {
            if (bundle == null || bundle.getSerializable("locale") == null) {
                locale = FList.getInstance().getHiLinkDeviceInfo().getAppLocale();
            } else {
                locale = (Locale) bundle.getSerializable("locale");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (locale != null) {
            LogUtils.i(TAG, "change plugin language");
            Utils.changePluginLanguage(this, locale);
        } else {
            LogUtils.e(TAG, "host app locale is null");
        }
    }

    @Override
    protected void onVideoBorderDrag(int direction) {
        LogUtils.i(TAG, "onVideoBorderDrag direction:" + direction);
        // Maps drag directions to the commands passed to rotateDevice: 1→1, 2→0, 3→3, 4→2, 5→16,
        // 6→14, 7→15 and 8→13. -1 and any unlisted direction send nothing.
        int p2pCmd = -1;
        switch (direction) {
            case -1:
                return;
            case 1:
                p2pCmd = 1;
                break;
            case 2:
                p2pCmd = 0;
                break;
            case 3:
                p2pCmd = 3;
                break;
            case 4:
                p2pCmd = 2;
                break;
            case 5:
                p2pCmd = 16;
                break;
            case 6:
                p2pCmd = 14;
                break;
            case 7:
                p2pCmd = 15;
                break;
            case 8:
                p2pCmd = 13;
                break;
        }
        if (p2pCmd >= 0) {
            mPresenter.rotateDevice(p2pCmd, 0, 0);
        }
    }

    @Override
    public void startVibratorForRepeat() {
        // With Vibrator.vibrate(long[], int), {50, 50} waits 50 ms, vibrates for 50 ms, and -1
        // plays the pattern once.
        startVibratorForRepeat(new long[]{50L, 50L}, -1);

    }

    public void startVibratorForRepeat(long[] pattern, int repeat) {
        // Nothing happens when the device offers no vibrator service.
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(pattern, repeat);
    }

    @Override
    public void reNewLoad() {

    }

    @Override
    public void showUsingDataTip(boolean isShow) {

    }

    @Override
    public P2PView showFloatingModeView() {
        // Pauses the P2PView, marks it stopped and detaches it from the container so the caller
        // can place it in the floating window.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActivityContent.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        pView.onPause();
        pView.onStateChanged(false);
        mVideoViewContainer.removeView(pView);

        return pView;
    }

    @Override
    public void showNormalMonitorModeView() {
        LogUtils.i(TAG, "restoreVideoView,activity is paused:" + contentViewIsPaused());
        // A view that still has a parent cannot be added to another one, so it is detached from
        // wherever the floating window put it first.
        if (pView.getParent() != null) {
            ((ViewGroup) pView.getParent()).removeView(pView);
        }
        mVideoViewContainer.addView(pView);

        pView.bringToFront();

        pView.setFloatingWindowMode(false);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActivityContent.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

        // If the activity is visible, the loading state (HiLink) or cleared loading (XT) is
        // restored and the view resumes. If it is paused, the call ends, audio is released and the
        // activity finishes, since nothing on screen would show it.
        if (!contentViewIsPaused()) {
            LogUtils.i(TAG, "restore normal monitor:activity view is visible");
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                if (mPresenter.isConnected()) {
                    mLlLoading.setVisibility(View.GONE);
                    mVideoLoadAnimation.stop();
                } else if (mPresenter.getConnectionStatus() == BaseCallActivity.STATUS_CONNECTING) {
                    mCurrentConnectStatusView = mLlLoading;
                    mVideoLoadAnimation.start();
                }
            } else if (PluginFlavorsManager.getInstance().isXT()) {
                mLlLoading.setVisibility(View.GONE);
                mVideoLoadAnimation.stop();
            }

            pView.onResume(mPresenter.isConnected());
            pView.onStateChanged(mPresenter.isConnected());
        } else {
            LogUtils.i(TAG, "restore normal monitor:activity view is invisible");
            if (mPresenter.isCalling()) {
                finishCall();
            }
            mPresenter.lossAudioFocus();
            pView.onPause();
            finish();
        }
    }

    @Override
    public void showJumpSettingPermissionDialog(String content) {
        // Always uses the dialog form, with a confirm button that opens the app details page.
        permissionJumpAndPrompt(true, content);
    }

    @Override
    public void goToMobileDesk() {
        // Sends the task to the background without finishing the activity.
        this.moveTaskToBack(true);
    }

    @Override
    public void updateDefinitionTxt(int currentDefinition) {

        LogUtils.i(TAG, "updateDefinitionTxt:" + currentDefinition + "; portFragment is null:" + (mPortraitFragment == null) + "; landFragment is null:" + (mLandscapeFragment == null));
        // Both fragments, whichever exists, get the new definition text.
        if (null != mLandscapeFragment) {
            mLandscapeFragment.updateDefinitionTxt(currentDefinition);
        }
        if (null != mPortraitFragment) {
            mPortraitFragment.updateDefinitionTxt(currentDefinition);
        }
    }

    /**
     * 显示确认或取消弹框
     */
    public void showConfirmOrCancelDialog(String title, String content, int requestCode, ConfirmOrCancelDialog.OnClickComeBackDataListener onClickComeBackDataListener) {
        // Colour 0 keeps the dialog's default right-button colour.
        showConfirmOrCancelDialog(title, content, 0, requestCode, onClickComeBackDataListener);
    }

    public void showConfirmOrCancelDialog(String title, String content, int colorIdMe, int requestCode, ConfirmOrCancelDialog.OnClickComeBackDataListener onClickComeBackDataListener) {
        // Ignored while the dialog is already showing. Otherwise the one instance is reused with
        // new title and content, and the click listener is replaced.
        if ((mConfirmOrCancelDialog != null) && mConfirmOrCancelDialog.isShowing()) {
            return;
        }

        if (mConfirmOrCancelDialog == null) {
            mConfirmOrCancelDialog = new ConfirmOrCancelDialog(this,
                    title,
                    content,
                    this.getResources().getString(R.string.cancel),
                    this.getResources().getString(R.string.confirm));
        } else {
            mConfirmOrCancelDialog.setContent(content);
            mConfirmOrCancelDialog.setDialogTitle(title);
        }
        mConfirmOrCancelDialog.setOnClickComeBackListener(onClickComeBackDataListener);
        mConfirmOrCancelDialog.setContentGravity(Gravity.START);
        if (0 != colorIdMe) {
            mConfirmOrCancelDialog.setRightTextColor(colorIdMe);
        }
        mConfirmOrCancelDialog.show();
    }

    private void adaptationBangsScreen() {
        LogUtils.i(TAG, "adaptationBangsScreen system versions:" + android.os.Build.VERSION.SDK_INT);

        // From Android P on, lets the window extend into the display cutout on the short edges.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }
}
