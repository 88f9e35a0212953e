/*
 * Shows recorded playback from a device's storage card over a P2P video view, with a portrait and
 * a landscape child fragment that take turns in one container. A LocalPlaybackFgPresenter is built
 * in initView and handed to both children; status updates come back through showConnectStatus.
 * That method hides the last overlay and picks the next one (loading, refresh, offline or
 * mobile-data tip). It then refreshes the shown child's tools and starts or stops the loading
 * animation. mCurrentConnectStatusView, startLoadTime and currentViewIsVisible are shared across
 * these callbacks. setActivityView must run before initView, and onFragmentShow and onFragmentHide
 * start and end the call as the fragment is shown or hidden.
 */
package com.peldelia.libhilinkwork.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PView;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.base.BaseCoreActivity;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.contract.BaseLocalPlaybackContract;
import com.peldelia.libhilinkwork.contract.KeepHouseHistoryContract;
import com.peldelia.libhilinkwork.contract.LocalPlaybackFgContract;
import com.peldelia.libhilinkwork.contract.LocalPlaybackLandContract;
import com.peldelia.libhilinkwork.contract.LocalPlaybackPortContract;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.listener.KeepHouseChangeListener;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.presenter.LocalPlaybackFgPresenter;
import com.peldelia.libhilinkwork.utils.ErrorCodeUtils;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.HwBIEventManager;
import com.peldelia.libhilinkwork.utils.NetStateUtils;
import com.peldelia.libhilinkwork.utils.PlaybackStatus;
import com.peldelia.libhilinkwork.utils.RamCacheManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.IpcDirectionCtlView;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.popwindow.DoubleSpeedPopWindow;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.io.File;
import java.util.Date;

/**
 * Also listens to the P2P view for video start and timestamps, passing both to the presenter, and
 * is the change listener that setActivityView registers on the activity view.
 */
public class LocalPlaybackFragment extends BasePlaybackFragment implements LocalPlaybackFgContract.ContentView,
        KeepHouseChangeListener, P2PView.VideoTimeStampListener, P2PView.VideoStartedListener {
    public static final String TAG = "LocalPlaybackFragment";
    private static final String LAND_FRAGMENT_TAG = "LAND_FRAGMENT";
    private static final String PORT_FRAGMENT_TAG = "PORT_FRAGMENT";
    /**
     * Created once in initView and reused across orientation switches; both get this fragment as
     * parent and the same presenter.
     */
    LocalPlaybackLandContract.ContentView landPlaybackView;
    LocalPlaybackPortContract.ContentView portPlaybackView;
    /**
     * The child now shown in fragment_container; switchFragment sets it and getCurrentDisplayView
     * casts it, so it is null until the first switch.
     */
    BaseFragment currentFragment;
    /**
     * Built in initView; isRecording, finishCall and onFragmentHide check it for null, the other
     * methods assume it exists.
     */
    LocalPlaybackFgContract.ContentPresenter mContentPresenter;

    @BindView(3897)
    FrameLayout mFragmentContainer;
    @BindView(4525)
    RelativeLayout rlVideoPlayback;
    @BindView(3744)
    CheckBox mMobileCheckBox;
    Unbinder unbinder;
    @BindView(4921)
    FrameLayout mVideoViewContainer;

    /**
     * The last value accepted by switchScreenOriention, 0 for landscape and 1 for portrait per its
     * case comments; showRecordingVideo reads it to pick the record-timer margin.
     */
    private int screenOriention = 1;
    //loading anim imageview
    @BindView(4069)
    ImageView mIvLoadAnim;

    //loading anim
    private AnimationDrawable mLoadAnim;

    /**
     * Millisecond time at which a load, connect or seek began; pluginEvent reports the time since
     * then. Many success and failure paths reset it to 0 so the next STATUS_CONNECTING takes a
     * fresh start.
     */
    private long startLoadTime = 0;

    //没有连接的时候显示的 刷新视图
    @BindView(4201)
    LinearLayout mLlFresh;
    //加载失败视图的m icon
    @BindView(4212)
    LinearLayout mLlLoading;
    //离线视图
    @BindView(4230)
    LinearLayout mLlOffline;
    //时间轴选择时间
    @BindView(4184)
    LinearLayout mLlClock;
    //没有数据时候显示的文本
    @BindView(4868)
    TextView mTxLoadingStatus;

    @BindView(4876)
    TextView mTxOfflineHelp;

    //离线时间
    @BindView(4877)
    TextView mTxOfflineTime;

    //时钟状态
    @BindView(4847)
    TextView mTxClock;
    //录像状态
    @BindView(4878)
    TextView mTxRecordTime;

    //中间操作
    @BindView(4123)
    ImageView mIvShotsResultM;

    @BindView(4113)
    ImageView mIvRewind;
    @BindView(4042)
    ImageView mIvFastForward;

    //流量提示
    @BindView(4218)
    LinearLayout mLLMobileNetTip;
    @BindView(4769)
    TextView mTvMobileNetTip;

    //移动数据提示video connect 状态
    @BindView(4256)
    LinearLayout mLLStatusShow;

    //当前连接状态视图
    private View mCurrentConnectStatusView;

    //移动数据播放提示
    @BindView(4768)
    TextView mTvMobileNetPlay;
    /**
     * 云台控制
     */
    @BindView(3981)
    IpcDirectionCtlView mIpcCtlRespond;

    @BindView(4858)
    TextView mTxDisconnectCause;
    @BindView(4857)
    TextView txReconnectBtn;

    //录像确认停止dialog
    private ConfirmOrCancelDialog mStopRecordDialog;

    //截屏文件名字
    private String mShotScreenName = "";

    /**
     * Set by onFragmentShow and cleared by onFragmentHide; isFragmentVisible requires it, so
     * status updates are dropped while hidden, and playbackConnectFailure reads it to ignore a
     * user-disconnect reason.
     */
    private boolean currentViewIsVisible = false;

    /**
     * Created on the first showDoubleSpeedPopWindow call and reused after that, keeping the close
     * listener installed then.
     */
    private DoubleSpeedPopWindow doubleSpeedPopWindow;

    /**
     * Index of the speed selected when the popup last opened; it is a field because the single
     * close listener compares against it and must see the value from the latest opening.
     */
    private int lastSelectedIndex;
    /**
     * Host activity view; switchScreenOriention dereferences it without a null check, so
     * setActivityView must fill it before initView runs.
     */
    KeepHouseHistoryContract.View activityView;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_fragment_local_play_back;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        // Created before the children so setParentPresenter below hands them a non-null presenter.
        mContentPresenter = new LocalPlaybackFgPresenter(getActivity(), this);
        // Binding must come before any use of the bound fields, including mIvLoadAnim below and
        // rlVideoPlayback and mTxRecordTime in the portrait layout setter.
        unbinder = ButterKnife.bind(this, rootView);
        // The video view is looked up by hand; it must exist before switchScreenOriention, whose
        // switchFragment call resizes it.
        pView = rootView.findViewById(R.id.p2pview);
        pView.setVideoStartedListener(this);
        pView.setVideoTimeStampListener(this);
        portPlaybackView = new LocalPortPlaybackFragment();
        landPlaybackView = new LocalLandPlaybackFragment();
        portPlaybackView.setParentFragmentView(this);
        landPlaybackView.setParentFragmentView(this);
        portPlaybackView.setParentPresenter(mContentPresenter);
        landPlaybackView.setParentPresenter(mContentPresenter);
        // Starts in portrait: tells the activity view, attaches the portrait child and sets the
        // video height from the screen width.
        switchScreenOriention(1);
        switchFragment((BaseFragment) portPlaybackView, PORT_FRAGMENT_TAG);
        // The bound image's drawable is cast to an AnimationDrawable; showConnectStatus starts and
        // stops it.
        mLoadAnim = (AnimationDrawable) mIvLoadAnim.getDrawable();
        initP2PView();
        boolean isPayMode = false;
        try {
            // Any null along this chain is caught and leaves isPayMode false; a service type other
            // than "1" counts as paid mode.
            isPayMode = !"1".equals(FList.getInstance().getCloudEventMinorInfoResult().getData().getService().getServiceType());
        } catch (NullPointerException e) {

        }
        LogUtils.i(TAG, "isPayMode:" + isPayMode);
        // One of the two BI events is sent each time the view is created, naming the mode found
        // above.
        if (isPayMode) {
            HwBIEventManager.getInstance().pluginBIEvent("local_record_payment");
        } else {
            HwBIEventManager.getInstance().pluginBIEvent("local_record_free");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the video view whether a playback call is already connected when the fragment
        // returns to the foreground.
        pView.onResume(mContentPresenter.getIsPlaybackConnected());
        LogUtils.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(TAG, "onPause");
    }

    @Override
    public boolean hasRecieveFirstFrame() {
        // False before initView has found the view, so early callers get no null dereference.
        return pView != null && pView.hasRecieveFirstFrame();
    }

    /**
     * 初始化P2P控件
     */
    private void initP2PView() {
        // Runs the base-class setup, then sets the static display type and scale, and finally
        // sizes the view for the half-screen portrait layout that initView starts in.
        initP2PView(7);
        /**
         * 云播 组分辨率
         */
        initP2PViewScale();

        pView.halfScreen();
    }

    /**
     * 云播 组分辨率
     */
    protected void initP2PViewScale() {
        // type and scale are static on P2PView, so these values hold for every P2PView instance in
        // the process, not only this one.
        P2PView.type = 1;
        P2PView.scale = 1;
    }

    /**
     * Called from captureScreen's listener with prePoint -1. A failed shot is only logged; on
     * success the full path is rebuilt from the screenshots folder and mShotScreenName and passed
     * to the presenter.
     */
    @Override
    protected void onCaptureScreenResult(boolean isSuccess, int prePoint) {
        LogUtils.e(TAG, "onCaptureScreenResult isSuccess = " + isSuccess + " prePoint = " + prePoint);
        if(!isSuccess) {
            return;
        }
        String mShotPicFilePath = FileUtils.getScreenShotsPath() + File.separator + mShotScreenName;
        mContentPresenter.onCaptionResult(true, mShotPicFilePath);
    }

    /**
     * Handles taps on the refresh overlay and on the play-with-mobile-data button, the two ids in
     * the annotation; the R.id checks pick which.
     */
    @OnClick({4201, 4768})
    public void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_fresh) {//刷新
            freshClicked();
        } else if (viewId == R.id.tv_mobile_net_play) {//确认使用移动数据播放
            onMobileNetPlayClick();
            // The toast follows the call, so it appears whatever startPlayback does.
            T.showShort(getMainContext(), R.string.using_mobile_data);
        }
    }

    /**
     * 流量播放按钮
     */
    private void onMobileNetPlayClick() {
        //用户是否选中 下次不在提醒
        if (mMobileCheckBox.isChecked()) {
            // A ticked "don't remind again" box stores the consent persistently; otherwise only a
            // temporary flag is set, and playback starts either way.
            RamCacheManager.setAgreeUseMobileNet(getMainContext(), true);
        } else {
            RamCacheManager.setAgreeUseMobileNetTemporary(true);
        }
        //直接开始播放
        startPlayback();
    }

    /**
     * 开始获取视频
     */
    @Override
    public void startPlayback() {
        // The call type is set before initCall so the presenter starts with type 2; refresh,
        // mobile-data consent and onFragmentShow all restart the call through here.
        LogUtils.i(TAG, "local play back startPlayback");
        setCallType(2);
        mContentPresenter.initCall();
    }

    /**
     * Sends a plugin event under "1003" with the time since startLoadTime; a load begun at
     * 1,000,000 ms and reported at 1,002,500 ms gives an interval of 2,500.
     */
    private void pluginEvent(int type, String desc) {
        long interval = new Date().getTime() - startLoadTime;//时间差 (毫秒)

        StrategyContext.INSTANCE.getPluginMode().pluginEvent("1003", type, interval, desc);
    }

    @Override
    public BaseLocalPlaybackContract.View getCurrentDisplayView() {
        // Callers in this class use the result without a null check, relying on initView having
        // attached the portrait child.
        return (BaseLocalPlaybackContract.View) currentFragment;
    }

    /**
     * Handles only 0 (landscape) and 1 (portrait); any other value changes nothing. Each branch
     * tells the activity view first, swaps the child (which also resizes pView), records the
     * orientation, then applies the matching layout params.
     */
    @Override
    public void switchScreenOriention(int screenOriention) {
        switch (screenOriention) {
            case 0://横屏
                activityView.setScreenOriention(0);
                switchFragment((BaseFragment) landPlaybackView, LAND_FRAGMENT_TAG);
                this.screenOriention = screenOriention;
                setLandScreenParams();
                break;
            case 1://竖屏
                activityView.setScreenOriention(1);
                switchFragment((BaseFragment) portPlaybackView, PORT_FRAGMENT_TAG);
                this.screenOriention = screenOriention;
                setPortScreenParams();
                break;
        }
    }

    @Override
    public void captureScreen() {
        // The name is kept in a field because the listener below reports only success, and
        // onCaptureScreenResult needs the name to build the full path.
        mShotScreenName = System.currentTimeMillis() + ".jpg";
        LogUtils.i(TAG, "captureScreen " + mShotScreenName);
        String mShotScreenPath = FileUtils.getScreenShotsPath();

        pView.shotScreen(mShotScreenPath, mShotScreenName, new P2PView.ShotScreenListener() {
            @Override
            public void onShotScreenFinished(boolean isSuccess) {
                // Passes -1 as prePoint, which onCaptureScreenResult only logs.
                onCaptureScreenResult(isSuccess, -1);
            }
        });
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    public void updateRecordingTimer(int timerCount) {
        // Two ticks make one displayed unit: timerCount 7 shows Utils.getTimer(3) and, being odd,
        // the transparent dot, while 8 shows getTimer(4) with the red dot, so the dot blinks.
        mTxRecordTime.setText(Utils.getTimer(timerCount/2));
        if (timerCount%2 == 0) {
            Drawable mDrawable = getMainContext().getDrawable(R.drawable.plugin_bg_ic_red_dot);
            if (null != mDrawable) {
                // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                // size is set first.
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                mTxRecordTime.setCompoundDrawables(mDrawable, null, null, null);
            }
        } else {
            Drawable mDrawable = getMainContext().getDrawable(R.drawable.plugin_ic_transparent_dot);
            if (null != mDrawable) {
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                mTxRecordTime.setCompoundDrawables(mDrawable, null, null, null);
            }
        }
    }

    /**
     * With no network only a hint is shown. When the presenter's reject reason code is 48, it sets
     * the close-all state and shows STATUS_CONNECTING instead of restarting the call; otherwise
     * playback starts again.
     */
    protected void freshClicked() {
        LogUtils.i(TAG, "freshClicked");
        if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getMainContext())) {
            T.showShort(getMainContext(), getString(R.string.hint_user_check_mobile_net));
        } else {
            if(48 ==  mContentPresenter.getRejectReasonCode()) {
                mContentPresenter.setCloseAllState(true);
                showConnectStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTING);
            } else {
                startPlayback();
            }
        }
    }

    /**
     * Shows the record timer only while recording, with a top margin of 60dp in landscape
     * (screenOriention 0) or 10dp otherwise, the same values the orientation setters apply when
     * the layout changes mid-recording.
     */
    @Override
    public void showRecordingVideo(boolean isRecording) {
        mTxRecordTime.setVisibility(isRecording ? View.VISIBLE : View.GONE);
        if (isRecording) {
            RelativeLayout.LayoutParams mDeviceRecordLayoutParams = (RelativeLayout.LayoutParams) mTxRecordTime.getLayoutParams();
            mDeviceRecordLayoutParams.topMargin = Utils.dip2px(getMainContext(), screenOriention == 0 ? 60 : 10);

        }
    }

    @Override
    public void onRecordVideoResult(String videoPath) {
        // A recording can finish after the host activity has started closing; the result is
        // dropped then rather than pushed into the child.
        if(null == getActivity()|| getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (null != getCurrentDisplayView()) {
            getCurrentDisplayView().onRecordVideoResult(videoPath);
        }
    }

    /**
     * 显示连接状态
     *
     * @param connectStatus 连接状态
     */
    @Override
    public void showConnectStatus(PlaybackStatus.PlaybackConnectStatus connectStatus) {
        // Reason code 0 is used when the caller has none; the two-argument form reads the code per
        // status.
        showConnectStatus(connectStatus, 0);
    }

    /**
     * 显示连接状态
     *
     * @param connectStatus  连接状态
     * @param failureReasonCode 连接失败的原因
     */
    @Override
    public void showConnectStatus(PlaybackStatus.PlaybackConnectStatus connectStatus, int failureReasonCode) {
        // Returns early when hidden, hides the overlay shown last and lets the switch choose the
        // next overlay and its text. It then refreshes the child's tools, shows the chosen
        // overlay, and runs the animation only for connecting, seeking and starting a speed
        // change. A case that does not assign mCurrentConnectStatusView leaves the previous
        // overlay, which is hidden below and shown again at the end.
        LogUtils.i(TAG, "showConnectStatus:");
        // While hidden, updates are dropped entirely, so overlays and animation keep their last
        // state until the next visible update.
        if (!isFragmentVisible()) {
            return;
        }
        //整个手机 流量提示view
        if (mCurrentConnectStatusView == mLLMobileNetTip &&
                PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE == connectStatus
                && failureReasonCode == PlaybackStatus.PlaybackConnectFailureReason.REASON_USER_DISCONNECTED_PLAY_BACK.status) {
            // When the mobile-data tip is up and a user-disconnect failure arrives, the tip stays,
            // so the consent prompt is not replaced by a failure message.
            LogUtils.i(TAG, "mobile net view is display,don't display reject");
            return;
        }

        //隐藏上一次显示的界面
        if (null != mCurrentConnectStatusView) {
            // Hidden before the switch because most cases replace mCurrentConnectStatusView with
            // another view.
            mCurrentConnectStatusView.setVisibility(View.GONE);
        }
        LogUtils.i(TAG, "showConnectStatus switch:status=" + connectStatus + "; reasonCode=" + failureReasonCode);
        switch (connectStatus) {
            case STATUS_LOADING_PLAY_BACK_DATA:
                // Loading the recording data shows the status area, restarts the timer and puts
                // the portrait child in load state 1.
                mCurrentConnectStatusView = mLLStatusShow;
                startLoadTime = new Date().getTime();
                if (null != portPlaybackView) {
                    portPlaybackView.showLoadState(1);
                }
                break;
            case STATUS_LOAD_PLAY_BACK_DATA_FAILURE: {//显示 错误原因
                mCurrentConnectStatusView = mLLStatusShow;
                // The error is handled before setPortFGLoadFinished because showP2PErrorReasonView
                // stores the P2P error code, and may clear the SD flag, both of which
                // setPortFGLoadFinished reads to pick the load state.
                showP2PErrorReasonView(connectStatus, PlaybackStatus.PlaybackP2PResultErrorReason.getStatus(failureReasonCode));
                setPortFGLoadFinished();
                break;
            }
            case STATUS_LOAD_PLAY_BACK_DATA_SUCCESSFUL:
                // Here failureReasonCode carries the data type, not a failure: finishing the
                // SD-exist step only logs and keeps the current overlay, while finishing the
                // detail step clears the overlay and sets the portrait load state.
                if (PlaybackStatus.LoadPlaybackDataType.STATUS_DEVICE_GETTING_SD_EXIST_DATA == PlaybackStatus.LoadPlaybackDataType.getStatus(failureReasonCode)) {
                    LogUtils.i(TAG, "loading sd exist data successful");
                } else {
                    LogUtils.i(TAG, "loading sd detail data successful");
                    mCurrentConnectStatusView = null;
                    setPortFGLoadFinished();
                }
                break;
            case STATUS_CONNECTING: {
                mCurrentConnectStatusView = mLlLoading;
                showLoadView(getResources().getString(R.string.go_back_to_the_past), false);
                // Only the first connecting update sets the start time, so repeated
                // STATUS_CONNECTING reports measure from the first one until something resets it
                // to 0.
                if (0 == startLoadTime) {
                    startLoadTime = new Date().getTime();
                }
                setPortFGLoadFinished();
                break;
            }
            case STATUS_CONNECTED:
                mCurrentConnectStatusView = null;
                // Reports success with the elapsed time, then clears the timer for the next
                // attempt.
                pluginEvent(0, "video connected successful");
                startLoadTime = 0;
                break;
            case STATUS_CONNECT_FAILURE: {

                // The failure is mapped only for the two flavors checked here, and only the XT
                // branch clears startLoadTime at this point; for any other flavor the previous
                // overlay is shown again.
                if (PluginFlavorsManager.getInstance().isXT()) {
                    startLoadTime = 0;
                    playbackConnectFailure(PlaybackStatus.PlaybackConnectFailureReason.getStatus(failureReasonCode));
                }else if(PluginFlavorsManager.getInstance().isHiLink()) {
                    playbackConnectFailure(PlaybackStatus.PlaybackConnectFailureReason.getStatus(failureReasonCode));
                }

                break;
            }
            case STATUS_PLAYBACK_SEEKING://P2P SEEK
            {
                mCurrentConnectStatusView = mLlLoading;
                showLoadView(getResources().getString(R.string.go_back_to_the_past), false);
                // A seek always restarts the timer, unlike STATUS_CONNECTING.
                startLoadTime = new Date().getTime();
                break;
            }
            case STATUS_PLAYBACK_SEEK_SUCCESSFUL: {
                mCurrentConnectStatusView = null;
                break;
            }
            case STATUS_PLAYBACK_SEEK_FAILURE: {
                LogUtils.i(TAG, "seek failure,reason code:" + failureReasonCode);
                mCurrentConnectStatusView = mLlFresh;
                /**
                 * 错误码 由 原因码和状态码 组合
                 */
                String errorIdentificationCode = String.format("%02d%02d", connectStatus.statusValue, failureReasonCode);
                // The code joins the status value and the reason code as two zero-padded digits
                // each; status 9 with reason 3 gives "0903", passed to ErrorCodeUtils along with 2
                // and 4.
                mTxDisconnectCause.setText(ErrorCodeUtils.getErrorCodeHint(getContext(), 2, 4, errorIdentificationCode));
                updateReconnectBtn(R.string.loading_again,R.drawable.icon_public_refresh);
                // Runs after the refresh text is set and may replace the overlay again, e.g. with
                // the loading view for a mismatching file.
                showP2PErrorReasonView(connectStatus, PlaybackStatus.PlaybackP2PResultErrorReason.getStatus(failureReasonCode));
                break;
            }
            case STATUS_PLAYBACK_PAUSE: {
                // Pause has no overlay of its own; only the error handling may pick one, otherwise
                // the previous overlay is shown again.
                showP2PErrorReasonView(connectStatus, PlaybackStatus.PlaybackP2PResultErrorReason.getStatus(failureReasonCode));
                break;
            }
            case STATUS_OTHER_FAILURE: {
                mCurrentConnectStatusView = mLlFresh;
                // Here the raw reason code, not a combined string, goes to ErrorCodeUtils.
                mTxDisconnectCause.setText(ErrorCodeUtils.getErrorCodeHint(getContext(), 1, 4, failureReasonCode));
                updateReconnectBtn(R.string.loading_again,R.drawable.icon_public_refresh);
                pluginEvent(1, "other failure");
                break;
            }
            case STATUS_PLAYBACK_START_DOUBLE_SPEED://开始倍速
            {
                mCurrentConnectStatusView = mLlLoading;
                // Starting a speed change reuses the connecting overlay and text; the animation is
                // started below.
                showLoadView(getResources().getString(R.string.go_back_to_the_past), false);
                break;
            }
            case STATUS_PLAYBACK_DOUBLE_SPEED_FAILURE: {
                mCurrentConnectStatusView = mLlFresh;
                /**
                 * 错误码 由 原因码和状态码 组合
                 */
                String errorIdentificationCode = String.format("%02d%02d", connectStatus.statusValue, failureReasonCode);
                // Same two-digit status-and-reason scheme as the seek failure.
                mTxDisconnectCause.setText(ErrorCodeUtils.getErrorCodeHint(getContext(), 2, 4, errorIdentificationCode));
                updateReconnectBtn(R.string.loading_again,R.drawable.icon_public_refresh);
                showP2PErrorReasonView(connectStatus, PlaybackStatus.PlaybackP2PResultErrorReason.getStatus(failureReasonCode));
            }
        }

        LogUtils.i(TAG, "switch end");

        //处理底部布局
        freshToolsVisible(connectStatus);
        //显示改正在显示的界面
        if (null != mCurrentConnectStatusView) {
            // The overlay is shown only after freshToolsVisible has set the child's tools for the
            // same status.
            mCurrentConnectStatusView.setVisibility(View.VISIBLE);
        }
        // Every other status stops the animation, so a status that keeps the loading overlay up,
        // such as a failed seek on a mismatching file, shows it still.
        if (connectStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTING || connectStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEKING || connectStatus == PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_START_DOUBLE_SPEED) {
            if (!mLoadAnim.isRunning()) {
                mLoadAnim.start();
            }
        } else {
            if (mLoadAnim.isRunning()) {
                mLoadAnim.stop();
            }
        }
    }

    @Override
    public void onP2pReady() {
        // Starts video through the base class, then marks the video view ready; a reject only
        // marks it not ready.
        startPlayVideo();
        pView.onStateChanged(true);
    }

    @Override
    public void onP2pReject() {
        pView.onStateChanged(false);
    }

    @Override
    public void onP2pAccepted(int channelOpenCount, int videoOpenCount) {

    }

    @Override
    public void freshToolsVisible(PlaybackStatus.PlaybackConnectStatus connectStatus) {
        // Connected and playing: pause shown, play hidden, tools shown. Connected and paused:
        // recording auto-stops, play shown, tools hidden. Any other state: recording auto-stops,
        // the pause/play group and the tools are hidden. The date row is hidden only when not
        // connected and the status is loading, or failing to load, recording data.
        LogUtils.i(TAG, "----freshToolsVisible---");
        if (mContentPresenter.getIsPlaybackConnected()) {
            LogUtils.i(TAG, "----freshToolsVisible--- is connected");
            getCurrentDisplayView().setDateLayoutVisible(true);
            if (mContentPresenter.getIsPlaybackPlaying()) {
                LogUtils.i(TAG, "----freshToolsVisible--- is playing back");
                getCurrentDisplayView().setPauseAndPlayViewVisible(true);
                getCurrentDisplayView().setPauseViewVisible(true);
                getCurrentDisplayView().setPlayViewVisible(false);
                getCurrentDisplayView().setVideoToolVisible(true);
            } else if (PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_PAUSE == connectStatus) {
                LogUtils.i(TAG, "----freshToolsVisible--- is pause");
                if (mContentPresenter.isRecordingVideo()) {
                    getCurrentDisplayView().autoStopVideoRecording();
                }
                getCurrentDisplayView().setPauseAndPlayViewVisible(true);
                getCurrentDisplayView().setPauseViewVisible(false);
                getCurrentDisplayView().setPlayViewVisible(true);
                getCurrentDisplayView().setVideoToolVisible(false);
            }else {
                if (mContentPresenter.isRecordingVideo()) {
                    getCurrentDisplayView().autoStopVideoRecording();
                }
                getCurrentDisplayView().setPauseAndPlayViewVisible(false);
                getCurrentDisplayView().setPauseViewVisible(false);
                getCurrentDisplayView().setPlayViewVisible(true);
                getCurrentDisplayView().setVideoToolVisible(false);
            }
        } else {
            LogUtils.i(TAG, "----freshToolsVisible--- is not connected");
            if (mContentPresenter.isRecordingVideo()) {
                getCurrentDisplayView().autoStopVideoRecording();
            }
            if (PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE == connectStatus || PlaybackStatus.PlaybackConnectStatus.STATUS_LOADING_PLAY_BACK_DATA == connectStatus) {
                getCurrentDisplayView().setDateLayoutVisible(false);
            } else {
                getCurrentDisplayView().setDateLayoutVisible(true);
            }
            getCurrentDisplayView().setPauseAndPlayViewVisible(false);
            getCurrentDisplayView().setPauseViewVisible(false);
            getCurrentDisplayView().setPlayViewVisible(true);
            getCurrentDisplayView().setVideoToolVisible(false);

        }
    }

    @Override
    public void freshToolsVisible() {
        // Uses the presenter's stored status when no new status is being applied.
        freshToolsVisible(mContentPresenter.getPlaybackStatus());
    }

    @Override
    public int checkPermissionSavingFile(BaseActivity.SavingFileListener savingFileListener, int requestCodeManual) {
        // Delegates when the host is a BaseActivity; any other host gets 10 without a check.
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).checkPermissionSavingFile(savingFileListener, requestCodeManual);
        }
        return 10;
    }

    /**
     * 展示错误/失败
     *
     * @param p2PResultErrorReason:错误原因
     */
    private void showP2PErrorReasonView(PlaybackStatus.PlaybackConnectStatus connectStatus, PlaybackStatus.PlaybackP2PResultErrorReason p2PResultErrorReason) {
        // Acts only for pause, failed data load and failed seek; other statuses only log. A null
        // reason returns before anything is stored; otherwise the reason is stored in the
        // presenter before the switch so setPortFGLoadFinished can read it.
        LogUtils.i(TAG, "showP2PErrorReasonView start ,status:" + connectStatus + "; failureReason:" + p2PResultErrorReason);
        if (PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_PAUSE == connectStatus || PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE == connectStatus
                || PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_SEEK_FAILURE == connectStatus) {
            if (null == p2PResultErrorReason) {
                LogUtils.i(TAG, "failureReason is null");
                return;
            }
            mContentPresenter.setPlayBackP2PErrorCode(p2PResultErrorReason);
            switch (p2PResultErrorReason) {
                case ERR0R_REASON_SEEK_TIME_OUT:
                    // The three timeout reasons only report a failure event and leave the overlay
                    // as the caller chose it.
                    pluginEvent(1, "seek:time out");
                    break;
                case ERR0R_REASON_SD_EXIST_DATA_TIME_OUT:
                    pluginEvent(1, "get sd card exit failure:time out");
                    break;
                case ERR0R_REASON_SD_DETAIL_DATA_TIME_OUT:
                    pluginEvent(1, "get sd card detail failure:time out");
                    break;
                case ERR0R_REASON_NO_AGREE_USE_MOBILE_NET:
                    // Missing mobile-data consent goes to the consent tip through
                    // playbackConnectFailure.
                    playbackConnectFailure(PlaybackStatus.PlaybackConnectFailureReason.REASON_USING_MOBILE_NET);
                    break;
                case ERR0R_REASON_UNVALAIBLE_NET:
                    mCurrentConnectStatusView = mLlFresh;
                    mTxDisconnectCause.setText(ErrorCodeUtils.getErrorCodeHint(getContext(), 1, 4, PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_UNVALAIBLE_NET.status));
                    break;
                case ERR0R_REASON_MISMATCH_FILE: {
                    // A mismatching file and a time overflow both toast and show the no-video text
                    // on the loading overlay; no record shows that text without a toast; a file in
                    // use only toasts and keeps the caller's overlay.
                    T.showShort(getContext(), R.string.no_video);
                    mCurrentConnectStatusView = mLlLoading;
                    showLoadView(getString(R.string.no_video), false);
                    break;
                }
                case ERR0R_REASON_FILE_USING: {
                    T.showShort(getContext(), R.string.other_person_playing_back);
                    break;
                }
                case ERR0R_REASON_TIME_OVERFLOW: {
                    T.showShort(getContext(), R.string.the_day_no_video_record);
                    mCurrentConnectStatusView = mLlLoading;
                    showLoadView(getString(R.string.no_video), false);
                    break;
                }
                case ERR0R_REASON_NO_SD_EXIST: {
                    // Clearing the SD flag makes setPortFGLoadFinished choose its no-SD state
                    // before anything else.
                    mContentPresenter.setHasSDCard(false);
                    break;
                }
                case ERR0R_REASON_NO_RECORD: {
                    mCurrentConnectStatusView = mLlLoading;
                    showLoadView(getString(R.string.no_video), false);
                    break;
                }
                case ERR0R_REASON_DEVICE_OFFLINE: {
                    mCurrentConnectStatusView = mLlOffline;
                    break;
                }
                default:
                    break;
            }
        } else {
            LogUtils.i(TAG, "showP2PErrorReasonView:Not satisfied");
        }
    }

    private void playbackConnectFailure(PlaybackStatus.PlaybackConnectFailureReason failureReason) {

        // Sets mCurrentConnectStatusView and its text but does not make it visible; its callers
        // all run inside showConnectStatus, which shows the view at its end.
        LogUtils.i(TAG, "playbackConnectFailure failureReason = " + failureReason.status);

        switch (failureReason) {
            case REASON_MONITOR_CONNECTED_TIME_OUT:
                mCurrentConnectStatusView = mLlFresh;
                /**
                 * 错误码 由 原因码和状态码 组合
                 */
                String errorIdentificationCode = String.format("%02d%02d", PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE.statusValue, failureReason.status);
                // Two zero-padded parts, status then reason; status 8 with reason 1 gives "0801".
                mTxDisconnectCause.setText(ErrorCodeUtils.getErrorCodeHint(getContext(), 1, 4, errorIdentificationCode));
                updateReconnectBtn(R.string.loading_again,R.drawable.icon_public_refresh);
                pluginEvent(1, "connect time out");
                startLoadTime = 0;
                break;
            case REASON_DEVICE_OFFLINE:
                mCurrentConnectStatusView = mLlLoading;
                mTxLoadingStatus.setText(R.string.device_offline);
                break;
            case REASON_DEVICE_TURN_OFF:
                mCurrentConnectStatusView = mLlFresh;
                mTxDisconnectCause.setText(R.string.camera_off);
                // -1 clears the button icon, leaving only the turn-on text.
                updateReconnectBtn(R.string.click_to_turn_on,-1);
                break;
            case REASON_HAD_PERSON_MONITOR:
                mCurrentConnectStatusView = mLlFresh;
                mTxDisconnectCause.setText(R.string.local_play_back_had_person_look);
                // Passing false hides the reconnect button for these two busy cases.
                updateReconnectBtn(R.string.loading_again,R.drawable.icon_public_refresh,false);
                startLoadTime = 0;
                break;
            case REASON_MONITOR_NUMBERS_UPPER_LIMIT:
                mCurrentConnectStatusView = mLlFresh;
                mTxDisconnectCause.setText(R.string.plugin_device_busy);
                updateReconnectBtn(R.string.loading_again,R.drawable.icon_public_refresh,false);
                startLoadTime = 0;
                break;
            case REASON_CONNECTED_FAILURE:
            case REASON_USER_DISCONNECTED_PLAY_BACK:
                // A user-disconnect while this view is hidden is only logged, so hiding the
                // fragment puts up no failure text; otherwise the refresh overlay shows a
                // three-part code.
                if (failureReason == PlaybackStatus.PlaybackConnectFailureReason.REASON_USER_DISCONNECTED_PLAY_BACK && !currentViewIsVisible) {
                    LogUtils.i(TAG, "User actively hangs up");
                } else {
                    mCurrentConnectStatusView = mLlFresh;
                    LogUtils.i(TAG, "status:" + PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE.statusValue +
                            "; failureReason.status:" + failureReason.status + "; reasonCode:" + mContentPresenter.getRejectReasonCode());
                    // Three two-digit parts, status, reason and the presenter's reject reason
                    // code; 8, 2 and 54 give "080254".
                    String errIdentificateCode = String.format("%02d%02d%02d", PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE.statusValue, failureReason.status, mContentPresenter.getRejectReasonCode());
                    int rejectCode = mContentPresenter.getRejectReasonCode();
                    // Reject code 54 selects its own hint text; any other code shows the generic
                    // network error.
                    String description = rejectCode == 54 ? getString(R.string.dvkit_reject_hint) : getString(R.string.plugin_refresh_net_error);
                    mTxDisconnectCause.setText(ErrorCodeUtils.getErrorCodeHint(description, 2, 4, errIdentificateCode));
                    startLoadTime = 0;
                }
                break;
            case REASON_NO_VIDEO:
                mCurrentConnectStatusView = mLlLoading;
                mTxLoadingStatus.setText(R.string.no_video);
                break;
            case REASON_USING_MOBILE_NET:
                // Shows the mobile-data consent tip, whose play button leads to
                // onMobileNetPlayClick.
                mCurrentConnectStatusView = mLLMobileNetTip;
                break;
            case REASON_NETWORK_UNAVAILABLE:
                mCurrentConnectStatusView = mLlFresh;
                mTxDisconnectCause.setText(ErrorCodeUtils.getErrorCodeHint(getContext(), 1, 4, PlaybackStatus.PlaybackConnectFailureReason.REASON_NETWORK_UNAVAILABLE.status));
                startLoadTime = 0;
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoRecordEnd() {

    }

    /**
     * @param downLoadProgress 下载的进度
     */
    @Override
    protected void onP2PViewFilling(int downLoadProgress) {

    }

    @Override
    public boolean isRecording() {
        // False before the presenter exists, so onBackPressed can call it at any time.
        if (mContentPresenter == null) {
            return false;
        }
        return mContentPresenter.isRecordingVideo();
    }

    /**
     * Writes status text on the loading overlay; null or empty text clears it. The no-video icon
     * is added above the text only when isNoVideoState is true.
     */
    private void showLoadView(String status, boolean isNoVideoState) {
        if (isNoVideoState) {
            //没有回看图片
            Drawable mDrawable;
            mDrawable = getResources().getDrawable(R.drawable.ic_video_logo);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            mTxLoadingStatus.setCompoundDrawables(null, mDrawable, null, null);
        }
        if (TextUtils.isEmpty(status)) {
            mTxLoadingStatus.setText("");
        } else {
            mTxLoadingStatus.setText(status);
        }
    }

    /**
     * 错误识别码
     */
    private String getErrorIdentificateCode(int stepNumber, int property) {
        int intStatus = (stepNumber);
        int property1 = (property);
        return String.format("%02d#%02d", intStatus, property1);
    }

    @Override
    protected void onVideoPTS(long videoPTS) {
    }


    @Override
    public void setPortFGLoadFinished() {
        // Picks the portrait child's load state in order: no SD card first (3); for a failed data
        // load on a device not offline, the stored error (no space 7, unsupported format 8, no SD
        // 3, local switch 0 gives 2, no record 9, else 6); then local switch 0 (2), free service
        // type "1" (4), else 5. A failed load with ERR0R_REASON_NO_RECORD while the switch is 0
        // yields 2, as the switch check comes first.
        LogUtils.i(TAG, "setPortFGLoadFinished");
        // No-op before initView creates the child.
        if (null == portPlaybackView) {
            return;
        }
        if(!mContentPresenter.hasSDCard()) {
            LogUtils.i(TAG, "show no sd card state");
            portPlaybackView.showLoadState(3);
        } else {
            if(PlaybackStatus.PlaybackConnectStatus.STATUS_LOAD_PLAY_BACK_DATA_FAILURE == mContentPresenter.getPlaybackStatus() && !mContentPresenter.deviceIsOffline()) {//load sd data failure
                LogUtils.i(TAG, "load sd data failure state,p2pErrorCode:" + mContentPresenter.getPlayBackP2PErrorCode());
                if(PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_NO_SD_SPACE == mContentPresenter.getPlayBackP2PErrorCode()) {
                    portPlaybackView.showLoadState(7);
                } else if(PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_NOT_SUPPORT_FORMAT_SD == mContentPresenter.getPlayBackP2PErrorCode()) {
                    portPlaybackView.showLoadState(8);
                }else if(PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_NO_SD_EXIST == mContentPresenter.getPlayBackP2PErrorCode()) {
                    portPlaybackView.showLoadState(3);
                }else if(mContentPresenter.getLocalVideoSwitchState() == 0) {
                    portPlaybackView.showLoadState(2);
                }else if(PlaybackStatus.PlaybackP2PResultErrorReason.ERR0R_REASON_NO_RECORD == mContentPresenter.getPlayBackP2PErrorCode()) {
                    portPlaybackView.showLoadState(9);
                }else {
                    portPlaybackView.showLoadState(6);
                }
            } else if(mContentPresenter.getLocalVideoSwitchState() == 0) {
                LogUtils.i(TAG, "show switch of the sd card state is close");
                portPlaybackView.showLoadState(2);
            } else if(FList.getInstance().getHilinkAuthResult() != null && FList.getInstance().getHilinkAuthResult().getService() != null &&
                    "1".equals(FList.getInstance().getHilinkAuthResult().getService().getServiceType())) { // free account
                LogUtils.i(TAG, "show open cloud service tips");
                portPlaybackView.showLoadState(4);

            } else {
                LogUtils.i(TAG, "show default hints");
                portPlaybackView.showLoadState(5);
            }
        }
    }

    @Override
    protected void onVideoDoubleTap(MotionEvent e) {
        // Double taps reach the child only while playback is playing; single taps below follow the
        // same rule.
        if (null != getCurrentDisplayView() && mContentPresenter.getIsPlaybackPlaying()) {
            LogUtils.i(TAG, "play back:video area is double clicked");
            getCurrentDisplayView().onVideoDoubleClick();
        }
    }

    @Override
    protected void onP2PViewPressDown(MotionEvent e) {

    }

    @Override
    protected void onP2PViewSingleTap(MotionEvent e) {
        if (null != getCurrentDisplayView() && mContentPresenter.getIsPlaybackPlaying()) {
            LogUtils.i(TAG, "play back:video area is clicked");
            getCurrentDisplayView().onP2PSingleClick();
        }
    }

    @Override
    public void sendPlaybackSeekCtl() {

    }

    @Override
    public void stopPlayback() {

    }

    @Override
    public KeepHouseHistoryContract.View getActivityView() {
        return activityView;
    }

    @Override
    public LocalPlaybackFgContract.ContentPresenter getFragmentPresenter() {
        return mContentPresenter;
    }

    @Override
    public void onFragmentShow(boolean isSystemCall) {
        // The flag is set before the isAdded check, so a show that arrives before attachment still
        // marks the view visible.
        currentViewIsVisible = true;
        LogUtils.i(TAG, "local play back onFragmentShow : " + isSystemCall);
        if (!isAdded()) {
            LogUtils.i(TAG, "local play back framgent is not add");
            return;
        }
        // Restores mute from preferences and shows the video view before starting; a call already
        // connecting or connected is finished first so a fresh one begins.
        mContentPresenter.setIsMute(SharedPreferencesManager.getInstance().getVoiceMute(getActivity()), false);
        pView.setVisibility(View.VISIBLE);
        if (!mContentPresenter.isConnectingOrConnected()) {
            startPlayback();
        } else {
            LogUtils.i(TAG, "local play back showConnectStatus:status connected");
            finishCall();
            startPlayback();
        }
    }

    @Override
    public void onFragmentHide(boolean isSystemCall) {
        // Cleared first, so any status update set off below is dropped by isFragmentVisible.
        currentViewIsVisible = false;
        LogUtils.e(TAG, "local play back onFragmentHide:" + isSystemCall);
        if (mContentPresenter == null) {
            LogUtils.e(TAG, "ERORR presenter is null!");
            return;
        }
        mContentPresenter.lossAudioFocus();
        // Recording is stopped on the current child before finishCall ends the call.
        if (mContentPresenter.isRecordingVideo()) {
            getCurrentDisplayView().autoStopVideoRecording();
        }
        LogUtils.i(TAG, "local play back presenterIsDestroy:false; current state:" + mContentPresenter.getPlaybackStatus());
        if (mContentPresenter.isConnectingOrConnected()) {
            finishCall();
        }
        // Forced even when no call was running, so after a hide the presenter always holds a
        // user-disconnect failure.
        mContentPresenter.setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECT_FAILURE,
                PlaybackStatus.PlaybackConnectFailureReason.REASON_USER_DISCONNECTED_PLAY_BACK.status);
        pView.setVisibility(View.GONE);
        // Reset to 0 in onDestroyView.
        MediaPlayer.discardAudioFrameFromBackStage = 10;
    }

    @Override
    public boolean contentViewIsAdd() {
        // Uses the framework's isVisible rather than currentViewIsVisible, unlike
        // isFragmentVisible.
        return isAdded() && isVisible();
    }

    @Override
    public void showStopView() {
        // Hides the current overlay but keeps the reference, then shows the pause/play group with
        // pause hidden.
        if (null != mCurrentConnectStatusView) {
            mCurrentConnectStatusView.setVisibility(View.GONE);
        }
        if (currentFragment != null) {
            getCurrentDisplayView().setPauseAndPlayViewVisible(true);
            getCurrentDisplayView().setPauseViewVisible(false);
        }
    }

    @Override
    public void onPlaybackDenied() {
        LogUtils.i(TAG, "onPlaybackDenied");
        // The host is cast to BaseCoreActivity; with no host nothing is shown.
        BaseCoreActivity mActivity = (BaseCoreActivity) getActivity();
        if (mActivity != null) {
            mActivity.showExistDialog(getString(R.string.auth_fail_tip));
        }
    }

    @Override
    public void onDoudbleSpeedClick(final TextView clickView) {
        // While recording, the speed popup opens only after the user confirms, which also stops
        // the recording; cancelling does nothing.
        if (mContentPresenter.isRecordingVideo()) {
            showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {

                }

                @Override
                public void onRightClick(View v) {
                    showDoubleSpeedPopWindow(clickView);
                }
            });
        } else {
            showDoubleSpeedPopWindow(clickView);
        }
    }

    @Override
    public String getDoubleSpeedStr() {
        // A current speed of 2 gives "2x".
        return mContentPresenter.getCurrentDoubleSpeed() + "x";
    }

    @Override
    public void onSetDoubleSpeedResult(int result) {
        // Only while visible, the child's label is refreshed from the presenter's current speed.
        if (!isVisible()) {
            return;
        }
        getCurrentDisplayView().setDoubleSpeedStr(getDoubleSpeedStr());
    }

    @Override
    public void finishCall() {
        LogUtils.i(TAG, "start play video finishCall");
        // A missing presenter is only logged.
        if (mContentPresenter != null) {
            mContentPresenter.callFinish();
        } else {
            LogUtils.e(TAG, "start play video finishCall:presenter is null");
        }
    }

    @Override
    public void onComebackClick() {
        LogUtils.i(TAG, "onComebackClick");
        // The back arrow finishes the activity only while this fragment is visible.
        if (!isFragmentVisible()) {
            return;
        }
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    /**
     * 设置activity control view
     */
    public void setActivityView(KeepHouseHistoryContract.View view) {
        // Must be called before initView, since switchScreenOriention uses activityView without a
        // null check.
        this.activityView = view;
        if (activityView != null) {
            activityView.setChangeListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.i(TAG, "onBackPressed,is recording:" + isRecording());
        // When Utils.getScreenOrientation() reports 2, back returns to portrait instead of
        // leaving. While recording it asks first, and confirming stops the recording and then
        // finishes; otherwise it finishes at once.
        if (Utils.getScreenOrientation() == 2) {
            switchScreenOriention(1);
        } else if (isRecording()) {
            showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {

                }

                @Override
                public void onRightClick(View v) {
                     getActivity().finish();
                }
            });
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // The video view is released before the base class tears down the view, and the bindings
        // after it.
        pView.onActivityDestroy();
        super.onDestroyView();
        unbinder.unbind();
        // Undoes the 10 set in onFragmentHide.
        MediaPlayer.discardAudioFrameFromBackStage = 0;
        portPlaybackView.onViewDestroy();
        landPlaybackView.onViewDestroy();
        // The animation may still run if the last status was connecting or seeking, so it is
        // stopped before the reference is dropped.
        if(mLoadAnim.isRunning()) {
            mLoadAnim.stop();
        }
        mLoadAnim = null;
    }

    /**
     * A child never attached is added, hiding the current one if any; an attached child is shown
     * while the current one is hidden. pView goes half-screen for the portrait child and
     * full-screen for the landscape one. Returns the commit id; commit runs later, so the child's
     * views may not exist right after.
     */
    private int switchFragment(BaseFragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!fragment.isAdded() && null == fragment.getFragmentManager()) {
            if (null != currentFragment) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_container, fragment, tag);
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        // Updated before the commit runs, so getCurrentDisplayView returns the new child at once.
        currentFragment = fragment;
        //全屏适应
        if (currentFragment == portPlaybackView) {
            pView.halfScreen();
        } else {
            pView.fullScreen();
        }
        return transaction.commit();
    }

    @Override
    public void onSystemVolumeChange(int mSystemVolumeValue) {

    }

    @Override
    public void onScrientOrientationChange() {

    }

    @Override
    public void onNetStateChange() {
        LogUtils.i(TAG, "onNetStateChange");
    }

    @Override
    public void onVideoStarted() {
        LogUtils.i(TAG, "onVideoStarted");
        // The first video start marks the call connected in the presenter.
        mContentPresenter.setConnectionStatus(PlaybackStatus.PlaybackConnectStatus.STATUS_CONNECTED);

    }

    @Override
    public void onVideoTimeStampChanged(int videoTimeStamp) {
        // Each timestamp from the video view is passed to the presenter unchanged.
        mContentPresenter.onVideoTimeStampChanged(videoTimeStamp);
    }

    @Override
    public void showLocalVideoSwitchState(int switchState) {
        //正在加载中暂时不刷新界面
        if(PlaybackStatus.PlaybackConnectStatus.STATUS_LOADING_PLAY_BACK_DATA == mContentPresenter.getPlaybackStatus()) {
            return;
        }
        // While recording data is still loading the refresh is skipped, since that status has its
        // own load state; setPortFGLoadFinished reads the switch state from the presenter.
        setPortFGLoadFinished();
    }

    @Override
    public void showStopConversationDialog(final ConfirmOrCancelDialog.onClickListener listener) {
        // Built once, with no and yes as its two buttons.
        if(mStopRecordDialog == null) {
            mStopRecordDialog = new ConfirmOrCancelDialog(getContext(), getString(R.string.confirm_record_leave_monitor), getString(R.string.no), getString(R.string.yes));
            mStopRecordDialog.setDialogBgColor(R.color.transparent);
        }
        // The listener is replaced on each call, so the latest caller's handlers run. Confirming
        // dismisses, auto-stops recording on the current child, then calls the right handler;
        // cancelling only dismisses and calls the left handler.
        mStopRecordDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftClick(View v) {
                if(mStopRecordDialog.isShowing()) {
                    mStopRecordDialog.dismiss();
                }
                if(listener != null) {
                    listener.onLeftClick(v);
                }
            }

            @Override
            public void onRightClick(View v) {
                if(mStopRecordDialog.isShowing()) {
                    mStopRecordDialog.dismiss();
                }
                if(getCurrentDisplayView() != null) {
                    getCurrentDisplayView().autoStopVideoRecording();
                }
                if(listener != null) {
                    listener.onRightClick(v);
                }
            }
        });
        // A call while the dialog is already open only swaps its listener.
        if(!mStopRecordDialog.isShowing()) {
            mStopRecordDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "onDestroy");
        super.onDestroy();
        // Presenter teardown follows the base onDestroy.
        if (mContentPresenter != null) {
            mContentPresenter.onDestroyPresentor();
        }
    }
    protected void updateReconnectBtn(int str,int icon) {
        // The button is shown by default.
        updateReconnectBtn(str,icon,true);
    }
    protected void updateReconnectBtn(int str,int icon,boolean isVisibility) {
        // -1 clears the icon; a failed lookup is printed and leaves the old icon in place.
        if(icon != -1) {
            Drawable mDrawable = null;
            try {
                mDrawable = getContext().getDrawable(icon);
            }catch (Exception e) {
                e.printStackTrace();
            }
            if (null != mDrawable) {
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                txReconnectBtn.setCompoundDrawables(mDrawable, null,null,null);
            }
        } else {
            txReconnectBtn.setCompoundDrawables(null, null,null,null);
        }
        txReconnectBtn.setText(str);
        txReconnectBtn.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }


    /**
     * 设置竖屏是的屏幕参数
     */
    private void setPortScreenParams() {
        // Portrait height is 9/16 of the screen width: a width of 1080 gives 607.5, stored as 607.
        // Width -1 is MATCH_PARENT.
        int mHeight = (int) (PluginManager.SCREENWIGHT * 9 / 16f);
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) rlVideoPlayback.getLayoutParams();
        mLayoutParams.width = -1;
        mLayoutParams.height = mHeight;
        rlVideoPlayback.setLayoutParams(mLayoutParams);
        if (null != pView.getHolder()) {
            pView.getHolder().setFixedSize(mLayoutParams.width, mLayoutParams.height);
        }
        // Only a visible timer gets its margin here; showRecordingVideo sets it when recording
        // starts.
        if(mTxRecordTime.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams mDeviceRecordLayoutParams = (RelativeLayout.LayoutParams) mTxRecordTime.getLayoutParams();
            mDeviceRecordLayoutParams.topMargin = Utils.dip2px(getMainContext(), 10);
        }
    }

    /**
     * 设置横屏是的参数
     */
    private void setLandScreenParams() {
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) rlVideoPlayback.getLayoutParams();
        mLayoutParams.width = -1;
        // Landscape fills the parent in both directions.
        mLayoutParams.height = -1;
        rlVideoPlayback.setLayoutParams(mLayoutParams);
        if (null != pView.getHolder()) {
            pView.getHolder().setFixedSize(mLayoutParams.width, mLayoutParams.height);
        }
        if(mTxRecordTime.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams mDeviceRecordLayoutParams = (RelativeLayout.LayoutParams) mTxRecordTime.getLayoutParams();
            mDeviceRecordLayoutParams.topMargin = Utils.dip2px(getMainContext(), 60);

        }
    }

    private void showDoubleSpeedPopWindow(TextView clickView) {
        // Does nothing when the presenter reports no speed support.
        if (!mContentPresenter.isSupportedDoubleSpeed()) {
            return;
        }
        String currentSelectedStr = clickView.getText().toString();
        // Finds the index whose label matches the tapped view's text, defaulting to 0 when none
        // matches.
        lastSelectedIndex = 0;
        for (int i = 0; i < mContentPresenter.getAllDoubleSpeedMode().length; i++) {
            if (getString(mContentPresenter.getAllDoubleSpeedMode()[i]).equals(currentSelectedStr)) {
                lastSelectedIndex = i;
                break;
            }
        }
        LogUtils.i(TAG, "lastSelectedIndex:" + lastSelectedIndex);
        if (null == doubleSpeedPopWindow) {
            doubleSpeedPopWindow = new DoubleSpeedPopWindow(getActivity(), 1, mContentPresenter.getAllDoubleSpeedMode(), lastSelectedIndex);
            doubleSpeedPopWindow.setOnPopWindowCloseListener(new DoubleSpeedPopWindow.OnPopWindowCloseListener() {

                @Override
                public void onClosed(int selectedItemIndex, String selectedItemStr) {
                    LogUtils.i(TAG, "lastSelectedIndex:" + lastSelectedIndex + "; optionIndex:" + selectedItemIndex + "; optionName:" + selectedItemStr);
                    // Choosing the speed already active closes without a request.
                    if (lastSelectedIndex == selectedItemIndex) {
                        return;
                    }
                    mContentPresenter.startSpeedPlay(getSpeedValue(selectedItemIndex));
                }
            });
        }
        doubleSpeedPopWindow.setSelectedIndex(lastSelectedIndex);
        doubleSpeedPopWindow.setShowVipView(false);
        // The second argument is true when the landscape free-speed button was tapped.
        doubleSpeedPopWindow.showAsDropDown(clickView, R.id.tv_land_free_speed == clickView.getId());
    }

    private String getSpeedStr(int selectedIndex) {
        if (selectedIndex < 0 || selectedIndex >= mContentPresenter.getAllDoubleSpeedMode().length) {
            return getString(R.string.video_double_speed1);
        }
        return getString(mContentPresenter.getAllDoubleSpeedMode()[selectedIndex]);
    }

    private int getSpeedValue(int selectedIndex) {
        LogUtils.i(TAG, "getSpeedValue selectedIndex:" + selectedIndex);
        // Parses the label without its last character, so a label such as "2x" gives 2; an
        // out-of-range index or a label that does not parse gives 1.
        int result = 1;
        if (selectedIndex < 0 || mContentPresenter.getAllDoubleSpeedMode().length <= selectedIndex) {
            return result;
        }
        String doubleSpeedStr = getString(mContentPresenter.getAllDoubleSpeedMode()[selectedIndex]);
        try {
            result = Integer.valueOf(doubleSpeedStr.substring(0, doubleSpeedStr.length() - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean isFragmentVisible() {
        // Every branch returns the same result, true only when the fragment is added and
        // currentViewIsVisible is set; the flavor only decides whether the state is logged first.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            LogUtils.i(TAG, "is add:" + isAdded() + "; isVisible:" + isVisible() + "; currentViewIsVisible:" + currentViewIsVisible);
            return !isAdded() || !currentViewIsVisible ? false : true;
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            LogUtils.i(TAG, "is add:" + isAdded() + "; isVisible:" + isVisible() + "; currentViewIsVisible:" + currentViewIsVisible);
            return !isAdded() || !currentViewIsVisible ? false : true;
        } else {
            return !isAdded() || !currentViewIsVisible ? false : true;
        }

    }
}
