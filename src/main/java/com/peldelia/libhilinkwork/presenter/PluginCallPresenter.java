/*
 * Runs one live P2P monitoring call to a single device and keeps an activity view plus a portrait
 * and a landscape fragment view in step with its state. Calls are placed through P2PHandler, and
 * their outcomes come back as EventBus ActionEvents on the main thread, where reject codes become
 * connection statuses, a single redial, or an access-token refresh followed by a redial.
 * mConnectionStatus and mSpeakerStatus change only through their setters, which pass each change
 * to every attached view, while one TimerHandler drives the recording, speaking, connecting and
 * timeout timers. Connectivity broadcasts pause a call on mobile data and resume it on Wi-Fi, and
 * a bound FloatingWindowService can keep the call playing in a floating window. Construction
 * registers the EventBus subscriber and receiver, onViewDestroy undoes them and unbinds the
 * service, and release must come last because it drops the views, handler and context.
 */
package com.peldelia.libhilinkwork.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.callavex.http.DHSubscriberListener;
import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PInterface.IMultiMonitorListener;
import com.p2p.core.global.P2PConstants;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.BaseCallActivity;
import com.peldelia.libhilinkwork.contract.BaseCallActivityContract;
import com.peldelia.libhilinkwork.contract.BaseCallContract;
import com.peldelia.libhilinkwork.contract.BaseCallFragmentContract;
import com.peldelia.libhilinkwork.entity.FreshTokenDevInfo;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.MultiScreenDeviceInfo;
import com.peldelia.libhilinkwork.entity.httpresult.FreshTokenResult;
import com.peldelia.libhilinkwork.eventbus.action.ActionEvent;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.message.p2p.UserCmdData;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.service.FloatingWindowService;
import com.peldelia.libhilinkwork.utils.DateUtils;
import com.peldelia.libhilinkwork.utils.DeviceUtils;
import com.peldelia.libhilinkwork.utils.ErrorCodeUtils;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.HwBIEventManager;
import com.peldelia.libhilinkwork.utils.NetStateUtils;
import com.peldelia.libhilinkwork.utils.OnPresetPointCaptureResult;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.utils.P2PTokenManager;
import com.peldelia.libhilinkwork.utils.PermissionUtils;
import com.peldelia.libhilinkwork.utils.RamCacheManager;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.libhilinkwork.utils.SystemUtil;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 插件 base  Presenter
 *
 */
public class PluginCallPresenter implements BaseCallContract.Presenter<BaseCallContract.View>, IMultiMonitorListener {
    private static final String TAG = "PluginCallPresenter";
    /**
     * Message codes handled by TimerHandler; initOperateTimer uses its argument directly as the
     * message code, so all these values must stay distinct.
     */
    private static final int MSG_RECORDING_TIMER = 0;
    private static final int MSG_SPEAKING_TIMER = 1;
    public static final int MSG_CONNECTING_TIMER = 4;
    public static final int MSG_OPERATE_TYPE_OPEN_SPEAKER = 2;
    public static final int MSG_OPERATE_TYPE_LANDSCAPE_BUTTON = 3;
    public static final int MSG_OPERATE_TYPE_PORTRAIT_BUTTON = 5;
    public static final int MULTI_MONITOR_CALL_TIME_OUT_INTERVAL = 18000;
    public static final int MSG_MULTI_MONITOR_CALL_TIME_OUT = 6;
    public static final int MSG_FLOATING_WINDOW_START_ACTIVITY_TIME_OUT = 7;

    private BaseCallActivityContract.View mActivityView;
    private BaseCallFragmentContract.View mPortFragmentView;
    private BaseCallFragmentContract.View mLandFragmentView;
    /**
     * One of the BaseCallActivity.STATUS_* values; change it only through setConnectionStatus,
     * which skips duplicates, stops timers and notifies every view.
     */
    private int mConnectionStatus;
    /**
     * Starts idle; setSpeakerStatus is its only writer, and it starts or stops the speaking timer
     * and forces mute changes around talking.
     */
    private int mSpeakerStatus = BaseCallActivity.STATUS_SPEAKER_IDLE;
    /**
     * Current definition code; the constructor sets 7, and it is later replaced by the stored
     * per-device value, a user pick or the value derived from the reported video size.
     */
    private int mDefinition;
    /**
     * Initialised from the saved preference so the last user choice carries over between calls;
     * reapplied to the speaker whenever the device reports a video size.
     */
    private boolean mIsMute;
    /**
     * Set when starting to talk had to unmute the audio, so going back to idle can mute it again
     * without touching the saved preference.
     */
    private boolean mHasForceMute;

    /**
     * Counts 500 ms recording ticks, so it runs at twice the elapsed seconds; getRecordingTime
     * halves it.
     */
    private int mRecordingTimer;
    /**
     * Counts one-second ticks while talking; reset to zero each time speaking starts.
     */
    private int mSpeakingTimer;
    private int mVideoWidth;
    private int mVideoHeight;
    private String mVideoPath;
    /**
     * Last reason code for a failed call: 0 when a call starts, 404 when no network is available,
     * otherwise the reason_code of the latest matching reject event.
     */
    private int mRejectReasonCode;
    /**
     * Must be an AppCompatActivity, since regFilter casts it to reach the lifecycle and
     * startFloatingService casts it to Activity; release sets it to null.
     */
    private Context mContext;
    private int mScreenId;

    /**
     * True from the moment the user agrees to save a recording until recording is stopped;
     * setConnectionStatus stops a running recording when the call drops.
     */
    private boolean mIsRecordingVideo;
    /**
     * Shared by every timer and delayed post in this class; release removes all its messages and
     * sets it to null.
     */
    private TimerHandler mTimerHandler;
    /**
     * Reject code of the latest multi-monitor status change, written by setMultiMonitorStatus.
     */
    private int mMultiRejectCode;

    /**
     * Each event that carries a channelId is dropped unless it matches this value, so results for
     * an earlier or replaced call are ignored; a value of -100 from call means P2P was not
     * initialised.
     */
    private int currentCallId; // 最后一次发起呼叫的callId
    /**
     * Guards onViewDestroy so the EventBus unregistration runs once even if the method is called
     * again.
     */
    private boolean mIsRegFilter;
    /**
     * 120 * 1000 = 120000 ms: a reject with code 50 refreshes the token only if more than two
     * minutes passed since the last successful refresh.
     */
    private static final long MIN_FRESH_TOKEN_INTERVAL = 120 * 1000;
    /**
     * Zero until the first successful refresh, so the first code-50 reject always qualifies, since
     * now minus 0 far exceeds 120000.
     */
    private long lastFreshTokenTime;
    private long lastMultiFreshTokenTime;

    /**
     * Time of the last accepted screenshot; taps less than SHOT_SCREEN_MIN_TIME_INTERVAL (2000 ms)
     * later are refused.
     */
    private long lastShotScreenTime;
    private static final int SHOT_SCREEN_MIN_TIME_INTERVAL = 2000;

    /**
     * Milliseconds already spent in the connecting timer, grown in 720 ms steps up to
     * DEFAULT_DELAY_P2P_CONNECTING.
     */
    private int mConnectingTime;

    /**
     * Random sum grown by 0 to 7 per connecting tick; once it reaches 100 the attempt is timed out
     * even before 18000 ms have passed.
     */
    private int mRandomNum;

    /**
     * DELAY_10SEC_OPERATE_TIMEOUT is how long initOperateTimer waits for the device's answer to an
     * open-speaker request before giving up.
     */
    private static final int DELAY_5SEC_OPERATE_TIMEOUT = 5000;
    private static final int DELAY_10SEC_OPERATE_TIMEOUT = 10000;
    /**
     * Upper bound of the connecting timer: 18000 / 720 = 25 rescheduled ticks before the call is
     * declared failed.
     */
    private static final int DEFAULT_DELAY_P2P_CONNECTING = 18000;

    /**
     * Set by onViewResume and cleared by onViewStop; connectivity broadcasts are ignored while
     * false, so network changes in the background neither stop nor restart a call.
     */
    private boolean mIsShowingMonitorView;
    /**
     * Used both as the stored reject code and as the status reason when no network is available,
     * so getRejectTextByCode can look up its hint.
     */
    private static final int NET_NUAVAILABLE_ERROR_CODE = 404;
    /**
     * Set after the one automatic redial on reject code 9 and cleared by every setConnectionStatus
     * call, which limits redials to one per connecting phase.
     */
    private boolean mHasRetryCall = false;
    /**
     * Cleared when the multi-monitor status becomes 4.
     */
    private boolean mMultiHasRetryCall = false;

    /**
     * True between startMultiScreen and exitMultiScreen; gates second-screen frames, pan-tilt
     * commands and which calls the network handlers stop or restart.
     */
    private boolean isMultiScreenMode = false;


    /**
     * When true, getRejectTextByCode returns an empty string and a drop from connected to
     * disconnected is not counted as automatic; callDevice and a connected status reset it.
     */
    private boolean isAppRejectMonitor = false; //是否是App去alarm拒绝的监视
    private boolean hasAutoOpenPreset = false; //是否已经自动开启了预置点

    /**
     * After a full-screen tap in the floating window, the activity has 3000 ms to report
     * startSuccessfulFromFloating before checkBackstageDialogPermission runs.
     */
    private static final long MAX_START_ACTIVITY_INTERVAL = 3000L;
    /**
     * True only right after a change from connected to disconnected that was not an app rejection;
     * any other status change resets it.
     */
    private boolean videoAutoDisconnected = false;

    /**
     * Set and cleared by serviceConnection; isBinderFloatingService needs both this and a non-null
     * windowBinder.
     */
    private boolean isBinderService = false;
    private FloatingWindowService.FloatingWindowBinder windowBinder = null;


    private String nofifyAlarmMsgId = null; //从通知栏过来的报警消息ID

    private OnPresetPointCaptureResult onPresetPointCaptureResult;
    /**
     * Set when callDevice starts a call and compared with endCallTime when the P2P_READY event
     * arrives, only to log how long the connection took.
     */
    private Date startCallTime;
    private Date endCallTime;
    /**
     * Taken from the video size event and passed to openAudio; zero until that event arrives.
     */
    private int audioSampleRate;
    private int audioBitWidth;
    /**
     * Handle of the pending stop-recording result; onViewDestroy disposes it so StopRecordConsumer
     * does not run on a destroyed view.
     */
    private Disposable stopRecordDisp;


    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the presenter must be
     * built on a thread that has one, normally the main thread. Definition starts at 7 until
     * device info or the stream size replaces it, mute comes from the saved preference, and
     * registering as the multi-monitor listener routes second-screen frames into
     * vPostVideoYUVData. regFilter casts the context, so it must be an AppCompatActivity.
     */
    public PluginCallPresenter(BaseCallActivityContract.View activityView, Context mContext) {
        this.mContext = mContext;
        mActivityView = activityView;
        mTimerHandler = new TimerHandler();
        setDefinition(7);
        mIsRecordingVideo = false;
        mIsMute = SharedPreferencesManager.getInstance().getVoiceMute(mContext);
        LogUtils.i(TAG, "init mIsMute = " + mIsMute);
        MediaPlayer.getInstance().setMultiMonitorListener(this);
        regFilter();
    }

    /**
     * Subscribes to EventBus, which refuses a second registration of the same object, so this runs
     * once from the constructor. The connectivity receiver is registered through RegReceiverUtils
     * together with the activity's Lifecycle, and mIsRegFilter records that onViewDestroy has
     * something to undo.
     */
    private void regFilter() {
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext, mSystemReceiver, filter,
                false, ((AppCompatActivity) mContext).getLifecycle());
        mIsRegFilter = true;
        LogUtils.i(TAG, "register base presenter monitor eventbus");
    }


    /**
     * Handles every P2P result the lower layer posts as an ActionEvent, on the main thread. Events
     * without an action or bundle are dropped; most branches also drop the event when
     * needIgnoreBroadcast is true, and those carrying a channelId are dropped unless it equals
     * currentCallId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMonitorMsg(ActionEvent event) {
        LogUtils.i(TAG, "onReceiveMonitorMsg -->" + event.getAction());
        String action = event.getAction();
        // 当action为空
        if (TextUtils.isEmpty(action)) {
            LogUtils.i(TAG, "msg aciton is null");
            return;
        }
        Bundle bundle = event.getBundle();
        if (null == bundle) {
            LogUtils.i(TAG, "bundle is null");
            return;
        }

        // The bundle's type array must hold at least two ints; both go to the activity before
        // playback of the stream is started.
        if (Constants.P2PCallConnectionType.P2P_ACCEPT.equals(action)) {
            if(needIgnoreBroadcast()) {
                return;
            }

            int[] type = bundle.getIntArray("type");
            mActivityView.onP2pAccepted(type[0], type[1]);
            P2PHandler.getInstance().startPlaying(1);
            LogUtils.i(TAG, "monitor call accept,type:" + Arrays.toString(type));
        } else if (Constants.P2PCallConnectionType.P2P_READY.equals(action)) {
            if(needIgnoreBroadcast()) {
                LogUtils.i(TAG, "need ignore ready broadcast:activity is paused:" + mActivityView.contentViewIsPaused() +"; mConnectionStatus:" + mConnectionStatus );
                return;
            }

            mActivityView.onP2pReady();
            LogUtils.i(TAG, "monitor call p2p_ready");

            endCallTime = new Date();
            if(startCallTime != null) {
                LogUtils.i("testTimeConsume","type:app monitor device ;start time:" +startCallTime.getTime() +" ;end time:" + endCallTime.getTime() +" ;time consuming(ms):" + (endCallTime.getTime() - startCallTime.getTime()));
            } else {
                LogUtils.e("testTimeConsume","startCallTime is null");
            }

            // FList throws when no valid device is loaded; that only skips the token push, since
            // the ready handling above has already run.
            try {
                if (FList.getInstance().getHilinkAuthResult() != null && FList.getInstance().getHiLinkDeviceInfo() != null) {
                    LogUtils.i(TAG, "set p2p token when p2p ready");
                    P2PHandler.getInstance().setP2PToken(FList.getInstance().getHiLinkDeviceInfo().getUid(), FList.getInstance().getHilinkAuthResult().getAccessToken());
                }
            } catch (Exception e) {
                LogUtils.i(TAG, "p2p ready e:" + e.getMessage());
            }
        } else if (Constants.P2PCallConnectionType.P2P_REJECT.equals(action)) {
            if(needIgnoreBroadcast()) {
                return;
            }
            mRejectReasonCode = bundle.getInt("reason_code", 8);
            mRejectExCode2 = bundle.getInt("exCode1", 0);
            int channelId = bundle.getInt("channelId", 0);
            LogUtils.e(TAG, "-------------> call reject reason_code: " + mRejectReasonCode + ",exCode2: " + mRejectExCode2 + "; channelId:" + channelId);
            // A reject for an earlier channel is only logged; the current attempt keeps its status
            // and timer.
            if (currentCallId != channelId) {
                LogUtils.i(TAG, "last call reject");
                return;
            }

            // Redials once when the attempt is still connecting and the code is 9. The redial uses
            // the terminal id from the auth result and function mask 0, and its new id replaces
            // currentCallId, so further events for the rejected channel are ignored. onP2pReject
            // still runs below.
            if(isNeedReCall()) {
                LogUtils.e(TAG, "tryReCallDevice");
                HiLinkDeviceInfo hiLinkDeviceInfo = null;
                try {
                    hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                } catch (FList.InvalidDeviceException e) {
                    e.printStackTrace();
                    return;
                }
                HilinkAuthResult hilinkAuthResult = FList.getInstance().getHilinkAuthResult();
                currentCallId = P2PHandler.getInstance().call(hilinkAuthResult.getTerminalId(), "123",  true,  mCurrentConnectingType,  hiLinkDeviceInfo.getUid(), "", "", 2, hiLinkDeviceInfo.getUid(), 1, 0, 0, 0);
                P2PHandler.getInstance().setCallId(currentCallId);
                mHasRetryCall = true;
            } else {
                // Code 50 triggers a token refresh and redial only outside the two-minute window;
                // within it, code 50 falls through to the generic branch and becomes DISCONNECTED
                // with the player released. During the refresh the status stays CONNECTING, so the
                // connecting timer still bounds the wait.
                if (mRejectReasonCode == 50 && isNeedFreshToken(lastFreshTokenTime)) {
                    freshP2PToken();
                } else {
                    // Codes 4 and 6 map to STATUS_OFFLINE, 48 to STATUS_DEVICE_OFF and 51 to
                    // STATUS_DEVICE_BUSY; each of these releases the player for currentCallId.
                    if (mRejectReasonCode == 4 ||
                            mRejectReasonCode == 6) {
                        setConnectionStatus(BaseCallActivity.STATUS_OFFLINE);
                        MediaPlayer.getInstance().release(currentCallId);
                    } else if (mRejectReasonCode == 48) {
                        setConnectionStatus(BaseCallActivity.STATUS_DEVICE_OFF);
                        MediaPlayer.getInstance().release(currentCallId);
                    } else if (mRejectReasonCode == 51) {
                        setConnectionStatus(BaseCallActivity.STATUS_DEVICE_BUSY);
                        MediaPlayer.getInstance().release(currentCallId);

                    } else if (mRejectReasonCode == 15) {

                        // Code 15 tells the activity the monitor was denied before the status
                        // changes, so the denial is reported ahead of the disconnected state.
                        mActivityView.onMonitorDenied();
                        setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);

                        MediaPlayer.getInstance().release(currentCallId);
                    } else {
                        // Every other code, including the default 8 when reason_code was absent,
                        // becomes DISCONNECTED; only code 16 keeps the player for currentCallId.
                        setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
                        if (mRejectReasonCode != 16) {
                            MediaPlayer.getInstance().release(currentCallId);
                        }
                    }
                }
            }
            // Runs for every reject that matched the current channel, whether it redialled,
            // refreshed the token or ended the call.
            mActivityView.onP2pReject();
        } else if (Constants.Action.ACTION_SESSIONID_ERROR.equals(action)) {
            LogUtils.e(TAG, "monitor call sessionid error");
            mActivityView.finishCall();
        } else if (Constants.P2PCallConnectionType.P2P_VIDEO_HEIGHT_WIDTH.equals(action)) {
            if(needIgnoreBroadcast()) {
                return;
            }
            int channelId = bundle.getInt("channelId", 0);
            if (currentCallId != channelId) {
                LogUtils.e(TAG, "is not current call channel height and width,dataChannelId:" + channelId + "; currentCallId:" + currentCallId);
                return;
            }
            mVideoWidth = bundle.getInt("videoWidth", 0);
            mVideoHeight = bundle.getInt("videoHeight", 0);
            audioSampleRate = bundle.getInt("audioSampleRate", 0);
            audioBitWidth = bundle.getInt("audioBitWidth", 0);
            LogUtils.i(TAG,"videoWidth = " + mVideoWidth + " videoHeight = " + mVideoHeight+ "audioBitWidth = " + audioBitWidth + " audioSampleRate = " + audioSampleRate);
            // Audio opens with the reported format, which is why the saved mute state is applied
            // right after; then the shown definition follows what the stream actually delivers.
            P2PHandler.getInstance().openAudio(audioSampleRate, audioBitWidth);
            if (mIsMute) {
                MediaPlayer.closeSpeaker(true);
            }
            //定义设置的当前清晰度
            changeClarityByVideoHeight(mVideoHeight, mVideoWidth);
        } else if (Constants.Action.OPERATE_SPEAKER_RESULT.equals(action)) {
            if(needIgnoreBroadcast()) {
                return;
            }

            if (mTimerHandler.hasMessages(MSG_OPERATE_TYPE_OPEN_SPEAKER)) {
                mTimerHandler.removeMessages(MSG_OPERATE_TYPE_OPEN_SPEAKER);
            }
            UserCmdData data = (UserCmdData) bundle.getSerializable("UserCmdData");
            // The result is the low 12 bits of the first data value, e.g. 0x1000 & 0xFFF = 0
            // counts as success. With no payload both option and result stay -1, so only the
            // timeout is cancelled.
            int option = -1;

            if (null != data) {
                option = data.getOption();
            }
            //收到返回消息，根据option和mSpeakerStatus判断是打开对讲还是关闭
            int cmdResult = (null != data) ? (data.getData()[0] & 0xFFF) : -1;
            LogUtils.i(TAG, "open speak option = " + option + " result = " + cmdResult);
            // Option 1 is honoured only while STATUS_OPENING_SPEAKER: result 0 starts talking, 1
            // means someone else is talking, and any other value is treated as a network failure;
            // both failures return to idle with a toast.
            if (option == 1 && getSpeakerStatus() == BaseCallActivity.STATUS_OPENING_SPEAKER) {
                if (cmdResult == 0) {
                    setSpeakerStatus(BaseCallActivity.STATUS_SPEAKING);
                    StrategyContext.INSTANCE.getPluginMode().pluginEvent("1005", 0);
                } else if (cmdResult == 1) {
                    setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
                    showToast(mContext, R.string.someone_talking_now);
                    LogUtils.e(TAG, "someone is talking now!");
                } else {
                    LogUtils.e(TAG, "Network exception, open intercom failed");
                    setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
                    showToast(mContext, R.string.speaker_failure_with_net_error);
                }
            } else if (option == 3) {
                if (0 == cmdResult) {
                    setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
                    StrategyContext.INSTANCE.getPluginMode().pluginEvent("1006", 1);
                }
            }
        } else if (Constants.Action.PTZ_CONTROL_RESULT.equals(action)) {
            if(needIgnoreBroadcast()) {
                return;
            }
            UserCmdData data = (UserCmdData) bundle.getSerializable("UserCmdData");
            int cmdResult = 0;
            if (null != data.getData() && data.getData().length > 0){
                cmdResult = data.getData()[0] & 0xFFF;
            }
            if (1 == cmdResult) {
                showToast(mContext, R.string.cant_rotate_plugin);
                if (null != mActivityView) {
                    mActivityView.startVibratorForRepeat();
                }
            }
        } else if (Constants.Action.CURRENT_MONITOR_USER_RESULT.equals(action)) {
            if(needIgnoreBroadcast()) {
                return;
            }

            int mCurrentUsers = bundle.getInt("CurrentUsers", 1);
            int mChannelId = bundle.getInt("channelId", -1);

            if (mChannelId < 0) {
                LogUtils.i(TAG, "mChannelId < 0");
                return;
            }
            if (mChannelId != currentCallId) {
                LogUtils.i(TAG, "mChannelId != currentCallId,mChannelId:" + mChannelId + "; currentCallId:" + currentCallId);
                return;
            }
            mActivityView.onCurrentMonitorUsersChanged(mCurrentUsers);
            LogUtils.i(TAG, "monitor count change:" + mCurrentUsers);
            if (mPortFragmentView != null) {
                mPortFragmentView.onCurrentMonitorUsersChanged(mCurrentUsers);
            }
            if (mLandFragmentView != null) {
                mLandFragmentView.onCurrentMonitorUsersChanged(mCurrentUsers);
            }
            this.mCurrentUsers = mCurrentUsers;
        }
    }


    @Override
    public void setPortFragmentView(BaseCallFragmentContract.View view) {
        mPortFragmentView = view;
    }

    @Override
    public void setLandFragmentView(BaseCallFragmentContract.View view) {
        mLandFragmentView = view;
    }

    /**
     * The very first tap only shows the guide and records that it was shown, so opening the
     * speaker takes a second tap. Opening asks for RECORD_AUDIO through the activity: a grant
     * reports a BI event and sets STATUS_SPEAKING, which starts the speaking timer and may force
     * an unmute, while a refusal shows the settings dialog. Closing sets idle directly.
     */
    @Override
    public void speakerClicked(boolean isOpenSpeaker) {
        if (!SharedPreferencesManager.getInstance().isShowedOpenSpeakGuide(mContext)) {
            SharedPreferencesManager.getInstance().setIsShowedOpenSpeakGuide(mContext, true);
            if (getCurrentFragmentView() != null) {
                getCurrentFragmentView().showOpenSpeakGuide();
            }
            return;
        }
        if (isOpenSpeaker) {
            String permission = Manifest.permission.RECORD_AUDIO;
            mActivityView.showRequestPermission(null, false,
                    permission, new BaseCallActivity.PermissionListener() {
                        @Override
                        public void onApplyResult(boolean isGratedSuccess) {
                            if (isGratedSuccess) {
                                HwBIEventManager.getInstance().pluginBIEvent("intercom");
                                setSpeakerStatus(BaseCallActivity.STATUS_SPEAKING);
                            } else {
                                mActivityView.showJumpSettingPermissionDialog(
                                        PermissionUtils.getHintStr(mContext, false, permission));
                            }
                        }
                    });
        } else {
            setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
        }
    }

    /**
     * Returns 1 without an SD card, 2 when throttled and 0 once the permission check is started.
     * The throttle time is stored only when the user agrees, so a refused prompt does not block
     * the next tap. Example: last accepted at 10000 ms and a tap at 11500 ms gives 1500 < 2000, so
     * it returns 2.
     */
    @Override
    public int shotScreenClicked() {
        if (!Utils.isSdcardExit()) {
            T.showShort(mContext, R.string.please_insert_sd_card);
            return 1;
        }

        Date date = new Date();
        if (date.getTime() - lastShotScreenTime < SHOT_SCREEN_MIN_TIME_INTERVAL) {
            T.showShort(mContext, R.string.shot_screen_too_often);
            return 2;
        }

        mActivityView.checkPermissionSavingFile(new BaseCallActivity.SavingFileListener() {
            @Override
            public void onAgree() {
                lastShotScreenTime = date.getTime();
                mActivityView.captureScreen();
            }
        }, R.string.phone_insufficient_memory_prompt);

        return 0;
    }

    /**
     * Repeating the current value does nothing. Otherwise the value is stored and sent with
     * setVideoMode before the device lookup, so a missing device only skips the rest. It is saved
     * per device uid when PluginManager.monitorCallType is 1, and 7, 8 and 6 report the BI labels
     * HD, ultra-clear and fluent; other values report nothing.
     */
    @Override
    public void definitionClicked(int definition) {
        if (mDefinition == definition) {
            LogUtils.e(TAG, "Same as the value set last time,mDefinition:" + mDefinition);
            return;
        }
        setDefinition(definition);
        P2PHandler.getInstance().setVideoMode(mDefinition);
        LogUtils.e(TAG, "definitionClicked, mDefinition:" + mDefinition);
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        if (PluginManager.monitorCallType == 1) {
            SharedPreferencesManager.getInstance().putLastMonitorDefinition(mContext, hiLinkDeviceInfo.getUid(), mDefinition);
        }
        String definitionStr = null;
        switch (definition) {
            case 7:
                definitionStr = "HD";
                break;
            case 8:
                definitionStr = "ultra-clear";
                break;
            case 6:
                definitionStr = "fluent";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(definitionStr)) {
            HwBIEventManager.getInstance().pluginBIEvent(definitionStr);
        }
    }

    /**
     * A user tap saves the choice as the voice mute preference; a programmatic change, such as the
     * forced unmute while talking, only updates the fragments so the saved choice is kept. Muting
     * gives up audio focus and unmuting requests it.
     */
    @Override
    public void muteClicked(boolean isMute, boolean isClickByUser) {
        mIsMute = isMute;
        MediaPlayer.closeSpeaker(mIsMute);
        if (!isClickByUser) {
            if (mPortFragmentView != null) {
                mPortFragmentView.onMediaVolumeChanged(isMute);
            }
            if (mLandFragmentView != null) {
                mLandFragmentView.onMediaVolumeChanged(isMute);
            }
        } else {
            SharedPreferencesManager.getInstance().setVoiceMuteState(mContext, mIsMute);
        }
        if (mIsMute) {
            lossAudioFocus();
        } else {
            requestAudioFocus();
        }

    }

    /**
     * Returns 1 without an SD card; starting returns whatever checkPermissionSavingFile returns,
     * and stopping returns 0. Recording starts only once the user agrees, into a file named after
     * currentTimeMillis under the record videos path. Stopping happens at once: the views update,
     * ticks stop, and the file is closed asynchronously through StopRecordConsumer.
     */
    @Override
    public int recordVideoClicked(final boolean showRecordingUIAndStartRecording, final boolean abandonFile, final boolean showShareWindow) {
        if (!Utils.isSdcardExit()) {
            T.showShort(mContext, R.string.please_insert_sd_card);
            return 1;
        }

        if (showRecordingUIAndStartRecording) {
            return mActivityView.checkPermissionSavingFile(new BaseCallActivity.SavingFileListener() {
                @Override
                public void onAgree() {
                    mIsRecordingVideo = true;
                    mActivityView.showRecordingVideo(mIsRecordingVideo);
                    if (mPortFragmentView != null) {
                        mPortFragmentView.showRecordingVideo(mIsRecordingVideo);
                    }
                    if (mLandFragmentView != null) {
                        mLandFragmentView.showRecordingVideo(mIsRecordingVideo);
                    }
                    mRecordingTimer = 0;
                    // Ticks start at zero and repeat every 500 ms, so every second tick is one
                    // second of recording.
                    mTimerHandler.sendEmptyMessage(MSG_RECORDING_TIMER);
                    mVideoPath = FileUtils.getRecordVideosPath() + File.separator + System.currentTimeMillis() + ".mp4";
                    LogUtils.i(TAG, "recording state:" + (P2PHandler.getInstance().starRecoding(mVideoPath)));
                }
            }, R.string.phone_insufficient_memory_recording_prompt);
        } else {
            mIsRecordingVideo = false;
            mActivityView.showRecordingVideo(false);
            if (mPortFragmentView != null) {
                mPortFragmentView.showRecordingVideo(mIsRecordingVideo);
            }
            if (mLandFragmentView != null) {
                mLandFragmentView.showRecordingVideo(mIsRecordingVideo);
            }
            if (mTimerHandler.hasMessages(MSG_RECORDING_TIMER)) {
                mTimerHandler.removeMessages(MSG_RECORDING_TIMER);
            }
            // Under three seconds the file is always abandoned, whatever abandonFile says.
            // Example: 5 ticks is 5 / 2 = 2 seconds, so the clip is deleted.
            if (getRecordingTime() < 3) {
                T.showShort(mContext, R.string.cloud_record_time_too_small);
                HwBIEventManager.getInstance().pluginBIEvent("videotape", 1, mContext.getString(R.string.cloud_record_time_too_small));
                stopRecordDisp = P2PHandler.getInstance().stopRecoding(new StopRecordConsumer(true, showShareWindow));
            } else {
                stopRecordDisp = P2PHandler.getInstance().stopRecoding(new StopRecordConsumer(abandonFile, showShareWindow));
            }
        }
        return 0;
    }

    @Override
    public boolean isMuted() {
        return mIsMute;
    }

    @Override
    public boolean isRecordingVideo() {
        return mIsRecordingVideo;
    }

    @Override
    public int getConnectionStatus() {
        return mConnectionStatus;
    }

    @Override
    public int getSpeakerStatus() {
        return mSpeakerStatus;
    }

    @Override
    public int getDefinition() {
        return mDefinition;
    }

    /**
     * Only stores and logs the value; callers send it to the device or refresh the views
     * themselves.
     */
    public void setDefinition(int definition) {
        mDefinition = definition;
        LogUtils.i(TAG,"setDefinition:" + mDefinition);
    }

    /**
     * -1 until startMonitor sets 1; callDevice sends a call only for 1, and isNeedReCall accepts 0
     * or 1.
     */
    private int mCurrentConnectingType = -1;

    /**
     * exCode1 of the latest reject; the connecting timeout maps 6 or 9 to STATUS_OFFLINE instead
     * of STATUS_DISCONNECTED.
     */
    private int mRejectExCode2;

    /**
     * Starts a call unless one is already connecting. With a valid device it clears the app-reject
     * flag and checks the network: mobile data without the user's consent sets
     * STATUS_USING_MOBILE_NET, so onUseWifiNet can resume later, and no network sets DISCONNECTED
     * with reason 404 and a toast. Otherwise the status becomes CONNECTING before the call is
     * sent, which the reject handler's redial check relies on.
     */
    @Override
    public void callDevice() {
        if (mConnectionStatus == BaseCallActivity.STATUS_CONNECTING) {
            LogUtils.i(TAG, "current is connecting");
            return;
        }

        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            LogUtils.i(TAG, "call device failure:device info is null");
            e.printStackTrace();
            return;
        }
        setIsAppRejectMonitorConnect(false);
        //检测是否可以使用移动网络（在2，3，4G网络下才提示）
        if(!RamCacheManager.isAgreeUseMobileNet(mContext) && Constants.MobileNetType.MOBILE_NETWORK == NetStateUtils.getNetworkType(mContext)) {
            setConnectionStatus(BaseCallActivity.STATUS_USING_MOBILE_NET);
            return;
        } else if(Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(mContext)) {// 无网络
            mRejectReasonCode = NET_NUAVAILABLE_ERROR_CODE;
            setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED, NET_NUAVAILABLE_ERROR_CODE);
            T.showShort(mContext, mContext.getString(R.string.hint_user_check_mobile_net));
            return;
        }
        mRejectReasonCode = 0;

        startCallTime = new Date();
        setConnectionStatus(BaseCallActivity.STATUS_CONNECTING);
        LogUtils.i(TAG, "call device ,call type:" + mCurrentConnectingType);
        // Only type 1 is dialled here; for any other type nothing is sent.
        if (mCurrentConnectingType == 1) /** 1 监视设备 */ {
            int definition = SharedPreferencesManager.getInstance().getLastMonitorDefinition(mContext, hiLinkDeviceInfo.getUid());
            LogUtils.i(TAG, "callDevice definition = " + definition);
            // The stored definition code is turned into the call's function mask: nothing stored
            // (0 or below) gives 8 when HD mode is supported, else 16; 7 gives 16, 5 gives 8, 6
            // gives 4, and other codes pass unchanged.
            if (definition <= 0) {
                if (DeviceUtils.isSupportHDModeMonitor()) {
                    definition = 8;
                } else {
                    definition = 16;
                }
            } else if (definition == 7) {
                definition = 16;
            } else if (definition == 5) {
                definition = 8;
            }else if (definition == 6) {
                definition = 4;
            }
            LogUtils.i(TAG, "callDevice setting definition = " + definition + "; IsShowToadyNoHint:" + hiLinkDeviceInfo.getIsShowToadyNoHint());
            // The today-no-hint flag adds 0x20 once and is then cleared on the device info.
            // Example: stored 6 gives 4, and 4 | 0x20 = 36 is sent.
            if (hiLinkDeviceInfo.getIsShowToadyNoHint()) {
                definition |= 0x20;
                hiLinkDeviceInfo.setIsShowToadyNoHint(false);
            }
            LogUtils.i(TAG, "callDevice function = " + definition);
            //发送求情呼叫命令
            sendCallCmd(definition);
        }
    }

    /**
     *
     * @param functionMask 呼叫命令function掩码定义
     */
    private void sendCallCmd(int functionMask) {
        // Places the call with the device's user id, its uid and the given mask; the returned id
        // becomes currentCallId, which every later event is matched against.
        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        currentCallId = P2PHandler.getInstance().call(hiLinkDeviceInfo.getUserId(), "123", true, mCurrentConnectingType, hiLinkDeviceInfo.getUid(), "", "", 2, hiLinkDeviceInfo.getUid(), 1, 0, 0, functionMask);
        // -100：p2p尚未初始化
        if (-100 == currentCallId) {
            LogUtils.i(TAG, "monitor:p2p has not init:" + currentCallId);
            // After a successful reinitialization the same function mask is sent again. A failed
            // one ends the attempt.
            PluginManager.getInstance().getXtModuleCallBack().reinitializeP2P((isSuccessful, msg) -> {
                if (isSuccessful) {
                    sendCallCmd(functionMask);
                } else {
                    setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
                }
            });
        } else {
            LogUtils.i(TAG, "monitor:start timing:" + currentCallId);
            // On success the id is registered with P2PHandler and the connecting timer restarts
            // from zero with the random sum reset, so each dialled call gets a fresh 18-second
            // window.
            P2PHandler.getInstance().setCallId(currentCallId);
            if (mTimerHandler.hasMessages(MSG_CONNECTING_TIMER)) {
                mTimerHandler.removeMessages(MSG_CONNECTING_TIMER);
            }
            mConnectingTime = 0;
            mRandomNum = 0;
            mTimerHandler.sendEmptyMessage(MSG_CONNECTING_TIMER);
        }
    }

    /**
     * Asks P2P for the channel status of currentCallId; connecting and ready both count, and the
     * network handlers use this to decide whether a call must be stopped or restarted.
     */
    @Override
    public boolean isCalling() {
        int channelStatus = P2PHandler.getInstance().getChannelStatus(currentCallId);
        LogUtils.i(TAG, "isCalling,channelStatus:" + channelStatus + "; currentCallId:" + currentCallId);
        return P2PConstants.MonitorChannelStatus.CHANNEL_STATUS_CONNECTING == channelStatus ||
                P2PConstants.MonitorChannelStatus.CHANNEL_STATUS_READY == channelStatus;
    }

    /**
     * Reads the presenter's own status, not the P2P channel, so it changes only through
     * setConnectionStatus.
     */
    @Override
    public boolean isConnected() {
        return mConnectionStatus == BaseCallActivity.STATUS_CONNECTED;
    }

    /**
     * Drops the views, the handler with all pending timers, and the context. onViewDestroy needs
     * the context to unbind the floating service, so it must run first, and no other method should
     * be called afterwards.
     */
    @Override
    public void release() {
        mActivityView = null;
        mLandFragmentView = null;
        mPortFragmentView = null;
        mTimerHandler.removeCallbacksAndMessages(null);
        mTimerHandler = null;
        mContext = null;
        LogUtils.i(TAG, "base presenter release");
    }

    /**
     * Both focus calls are skipped while PluginManager has no application context.
     */
    @Override
    public void requestAudioFocus() {
        if (PluginManager.getInstance().getAppContext() != null) {
            PluginManager.getInstance().requestAudioFocus();
        }
    }

    @Override
    public void lossAudioFocus() {
        if (PluginManager.getInstance().getAppContext() != null) {
            PluginManager.getInstance().lossAudioFocus();
        }
    }

    /**
     * Cancels any pending message whose code equals position; only MSG_OPERATE_TYPE_OPEN_SPEAKER
     * is rescheduled, for 10 seconds, and the speaker result event cancels it. Other positions
     * only cancel.
     */
    @Override
    public void initOperateTimer(int position) {
        if (mTimerHandler.hasMessages(position)) {
            mTimerHandler.removeMessages(position);
        }

        if (position == MSG_OPERATE_TYPE_OPEN_SPEAKER) {
            mTimerHandler.sendEmptyMessageDelayed(position, DELAY_10SEC_OPERATE_TIMEOUT);
        }
    }

    /**
     * Integer division truncates: 7 ticks gives 3 seconds.
     */
    @Override
    public int getRecordingTime() {
        //目前，判断 recordingTime时，是以0.5s为一个idel。所以这里为计时器除以0.5s为实际的时间。
        return mRecordingTimer / 2;
    }

    /**
     * Returns quietly for a null context, the state after release; the three-argument overload
     * shows a short toast.
     */
    @Override
    public void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, resId, Utils.getScreenOrientation());
    }

    @Override
    public void showToast(Context context, int resId, int orientation) {
        if (context == null) {
            return;
        }
        T.showShort(context,resId);
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public String getRejectTextByCode() {
        return getRejectTextByCode(mRejectReasonCode);
    }

    /**
     * Returns an empty text when the app itself rejected the monitor; otherwise the hint comes
     * from ErrorCodeUtils for the given code.
     */
    @Override
    public String getRejectTextByCode(int rejectCode) {
        if (isAppRejectMonitorConnect()) {
            return "";
        }
        return ErrorCodeUtils.getErrorCodeHint(mContext, 2,
                1, rejectCode);
    }
    /**
     * Does nothing while the floating window carries the call, while the activity view is paused,
     * or after release. Otherwise it selects connecting type 1, prepares the monitor UI and lets
     * callDevice run the network checks and dial. onUseWifiNet also uses it to resume a call.
     */
    @Override
    public void startMonitor() {
        LogUtils.i(TAG, "-------startMonitor-----");
        if(isFloatingWindowMode()) {
            LogUtils.i(TAG, "startMonitor is in floating mode");
            return;
        }

        if (mActivityView != null) {
            if(mActivityView.contentViewIsPaused()) {
                LogUtils.e(TAG, "content view is paused ,could't call");
                return;
            }
            mCurrentConnectingType = 1;
            mActivityView.initMonitor(1);
            callDevice();

        } else {
            LogUtils.e(TAG, "mActivityVis is null");
        }
    }

    /**
     * Point -1 marks a plain screenshot, reported to the fragment of the current orientation; any
     * other point is a preset position capture, passed to the listener set by
     * setOnPresetPointCaptureResult, if any.
     */
    @Override
    public void onCaptionResult(boolean isSave, int point, String picturePath) {
        LogUtils.e(TAG, "onCaptionResult picturePath = " + " prePoint = " + point + " isSuccess = " + isSave);
        if (-1 == point) {
            getCurrentFragmentView().onCaptureResult(isSave, point, picturePath);
        } else {
            if (onPresetPointCaptureResult != null) {
                onPresetPointCaptureResult.onCaptionResult(isSave, point, picturePath);
            }
        }
    }

    /**
     * Only ORIENTATION_LANDSCAPE selects the landscape fragment in getCurrentFragmentView; every
     * other value selects the portrait one.
     */
    @Override
    public void setScreenOrientation(int orientation) {
        mCurrentOrientation = orientation;
    }

    /**
     * onViewStop and onViewResume gate mSystemReceiver: network changes are acted on only while
     * the monitor view is showing.
     */
    @Override
    public void onViewStop() {
        mIsShowingMonitorView = false;
    }

    @Override
    public void onViewResume() {
        mIsShowingMonitorView = true;
    }

    /**
     * -1 until setScreenOrientation is called, which selects the portrait fragment.
     */
    private int mCurrentOrientation = -1;

    /**
     * The EventBus part runs once thanks to mIsRegFilter, and an unregister failure is only
     * logged. A bound floating service is unbound and the connection and callback are cleared, so
     * this presenter cannot bind it again. A pending stop-record result is disposed so its
     * consumer never runs.
     */
    @Override
    public void onViewDestroy() {
        if(mIsRegFilter) {
            mIsRegFilter = false;

            if(mTurnOnMultiDeviceDisp != null && !mTurnOnMultiDeviceDisp.isDisposed()) {
                mTurnOnMultiDeviceDisp.dispose();
            }

            try {
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                LogUtils.i(TAG, "unregister event bus exception:" + e.getMessage());
            }

            LogUtils.i(TAG, "unregister base presenter monitor brocast");
        }

        if(isBinderService) {
            mContext.unbindService(serviceConnection);
            serviceConnection = null;
            windowCallback = null;
            isBinderService = false;
        }
        if (null != stopRecordDisp && !stopRecordDisp.isDisposed()) {
            stopRecordDisp.dispose();
        }
        stopRecordDisp = null;
    }

    /**
     * Only the fragments receive the name; the activity view is not changed here.
     */
    @Override
    public void setDeviceName(String devName) {

        if (mPortFragmentView != null) {
            mPortFragmentView.setDeviceName(devName);
        }

        if (mLandFragmentView != null) {
            mLandFragmentView.setDeviceName(devName);
        }
    }

    /**
     * Forwards the preset point to the activity's capture; point -1 is kept for plain screenshots
     * in onCaptionResult.
     */
    @Override
    public void onPresetPointCapture(int point) {
        mActivityView.captureScreen(point);
    }

    /**
     * May return null when the fragment for the chosen orientation is not attached.
     */
    private BaseCallFragmentContract.View getCurrentFragmentView() {
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return mLandFragmentView;
        } else {
            return mPortFragmentView;
        }
    }

    /**
     * Maps the reported size to a definition through DeviceUtils and replaces whatever the user
     * picked, so every view shows what the stream delivers.
     */
    private void changeClarityByVideoHeight(int videoHeight, int videoWidth) {
        int definition = DeviceUtils.getDefinition(videoHeight, videoWidth);
        LogUtils.i(TAG, "changeClarityByVideo = " + videoWidth + ":" + videoHeight + "; definition:" + definition);
        setDefinition(definition);
        if (mActivityView != null) {
            mActivityView.onDefinitionChanged(mDefinition);
        }
        if (mPortFragmentView != null) {
            mPortFragmentView.onDefinitionChanged(mDefinition);
        }
        if (mLandFragmentView != null) {
            mLandFragmentView.onDefinitionChanged(mDefinition);
        }
    }

    /**
     * Steps run in a fixed order. A disconnect while the mobile-network prompt is showing is
     * ignored, so the prompt stays. Connected always stops the connecting timer and clears the
     * app-reject flag, and the retry flag is cleared on every call, before the duplicate check,
     * which compares both status and reason code.
     */
    @Override
    public void setConnectionStatus(int status, int reasonCode) {
        LogUtils.i(TAG, "setConnectionStatus old = " + mConnectionStatus + " new = " + status + "; oldReasonCode:" + mCurrentReasonCode + "; newReasonCode:" + reasonCode);

        if (BaseCallActivity.STATUS_USING_MOBILE_NET == mConnectionStatus && BaseCallActivity.STATUS_DISCONNECTED == status) {
            return;
        }

        if(BaseCallActivity.STATUS_CONNECTED == status) {
            if (mTimerHandler.hasMessages(MSG_CONNECTING_TIMER)) {
                mTimerHandler.removeMessages(MSG_CONNECTING_TIMER);
            }
            setIsAppRejectMonitorConnect(false);
        }

        mHasRetryCall = false;
        if (mConnectionStatus == status && mCurrentReasonCode == reasonCode) {
            LogUtils.i(TAG,"old status == new  status");
            return;
        }

        // These two must run before mConnectionStatus is written, because both read the old
        // status: one decides whether the drop was automatic, the other fires
        // onConnectedStateChanged only when connectedness flips.
        computeIsAutoDisconnecedVideo(mConnectionStatus, status);
        if (isConnected() != (status == BaseCallActivity.STATUS_CONNECTED)) {
            onConnectedStateChanged(status == BaseCallActivity.STATUS_CONNECTED);
        }
        mConnectionStatus = status;
        mCurrentReasonCode = reasonCode;
        if (mPortFragmentView != null) {
            mPortFragmentView.showConnectStatus(status);
        }
        if (mLandFragmentView != null) {
            mLandFragmentView.showConnectStatus(mConnectionStatus);
        }

        // Only the activity receives the reason code.
        mActivityView.showConnectStatus(mConnectionStatus, reasonCode);
        // Any disconnected status stops a running recording through the current fragment and
        // returns the speaker to idle.
        if (isDisconnected()) {
            if (isRecordingVideo()) {
                getCurrentFragmentView().recordVideoClicked(false);
            }
            if (isSpeeking()) {
                setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
            }
        }
        //判断是否在悬浮窗后台播放,如果在后台播放，收到断开消息，就关闭悬浮窗
        if(windowBinder != null &&isFloatingWindowMode() &&
                (BaseCallActivity.STATUS_DEVICE_BUSY == status || BaseCallActivity.STATUS_OFFLINE == status
                        || BaseCallActivity.STATUS_DEVICE_OFF == status || BaseCallActivity.STATUS_DISCONNECTED == status )) {
            // Only busy, offline, off and disconnected reach the floating window;
            // STATUS_USING_MOBILE_NET is not among them, though isDisconnected counts it.
            windowBinder.onMonitorDisconnected();
        }
    }

    /**
     * Shorthand with reason code 0, so a status already set with a nonzero reason is applied
     * again.
     */
    @Override
    public void setConnectionStatus(int status) {
        setConnectionStatus(status, 0);
    }

    /**
     * No-op for the current value. Example: the user has muted and starts talking, so SPEAKING
     * unmutes through muteClicked(false, false) and sets mHasForceMute; back at idle,
     * muteClicked(true, false) mutes again, and neither step touches the saved preference.
     */
    public void setSpeakerStatus(int status) {
        if (mSpeakerStatus == status) {
            return;
        }

        mSpeakerStatus = status;
        mActivityView.showSpeakerStatus(mSpeakerStatus);
        if (mPortFragmentView != null) {
            mPortFragmentView.showSpeakerStatus(mSpeakerStatus);
        }
        if (mLandFragmentView != null) {
            mLandFragmentView.showSpeakerStatus(mSpeakerStatus);
        }
        switch (mSpeakerStatus) {
            case BaseCallActivity.STATUS_SPEAKER_IDLE:
                if (mTimerHandler.hasMessages(MSG_SPEAKING_TIMER)) {
                    mTimerHandler.removeMessages(MSG_SPEAKING_TIMER);
                }
                if (mHasForceMute) {
                    LogUtils.i(TAG, "force mute after speaking");
                    mHasForceMute = false;
                    muteClicked(true, false);
                }
                break;
            case BaseCallActivity.STATUS_SPEAKING:
                mSpeakingTimer = 0;
                mTimerHandler.sendEmptyMessage(MSG_SPEAKING_TIMER);
                if (isMuted()) {
                    LogUtils.i(TAG, "force unmute while speaking");
                    mHasForceMute = true;
                    muteClicked(false, false);
                }
                break;
            // Opening stops the speaking timer but keeps its count until SPEAKING resets it.
            case BaseCallActivity.STATUS_OPENING_SPEAKER:
                if (mTimerHandler.hasMessages(MSG_SPEAKING_TIMER)) {
                    mTimerHandler.removeMessages(MSG_SPEAKING_TIMER);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the fragments are told; the activity learns the change through showConnectStatus.
     */
    private void onConnectedStateChanged(boolean isConnected) {
        LogUtils.i(TAG, "onConnectedStateChanged:" + isConnected);
        if (mPortFragmentView != null) {
            mPortFragmentView.onConnectChanged(isConnected);
        }
        if (mLandFragmentView != null) {
            mLandFragmentView.onConnectChanged(isConnected);
        }
    }

    /**
     * A redial needs all four: no redial yet in this phase, status still CONNECTING, connecting
     * type 0 or 1, and reject code 9.
     */
    private boolean isNeedReCall() {
        boolean isNeedReCall = false;
        boolean isNeedReCallConnectionType = (mCurrentConnectingType == 1
                || mCurrentConnectingType == 0);
        boolean isNeedReCallRejectCode = (mRejectReasonCode == 9);
        LogUtils.i(TAG, "mHasRetryCall:" + mHasRetryCall + "; mConnectionStatus:" + mConnectionStatus + "; isTypeNeedReCall:" + isNeedReCallConnectionType + "; isRejectCodeNeedReCall:" + isNeedReCallRejectCode);
        if (!mHasRetryCall
                && mConnectionStatus == BaseCallActivity.STATUS_CONNECTING
                && isNeedReCallConnectionType
                && isNeedReCallRejectCode) {
            isNeedReCall = true;
        }
        return isNeedReCall;
    }
    @Override
    public void setOnPresetPointCaptureResult(OnPresetPointCaptureResult onPresetPointCaptureResult) {
        this.onPresetPointCaptureResult = onPresetPointCaptureResult;
    }


    /**
     * Refuses a null list or one whose size differs from screenCount. Otherwise it enters
     * multi-screen mode, builds the activity layout and starts the second call from the landscape
     * fragment if one is attached.
     */
    @Override
    public void startMultiScreen(int screenCount, List<MultiScreenDeviceInfo> deviceInfos) {
        if(deviceInfos == null || screenCount != deviceInfos.size()) {
            LogUtils.e(TAG, "startMultiScreen error due to invalid device info");
            return;
        }
        LogUtils.i(TAG,"startMultiScreen screenCount --->" + screenCount + " deviceInfos size ---> " + deviceInfos.size());
        isMultiScreenMode = true;
        mActivityView.initMultiView(screenCount, deviceInfos);
        if(mLandFragmentView != null) {
            mLandFragmentView.startMultiCall();
        }
    }

    /**
     * Resets the second-screen status to 0 and cancels its timeout, then reapplies the saved mute
     * preference as a programmatic change, so the preference itself is not rewritten.
     */
    @Override
    public void exitMultiScreen() {
        LogUtils.i(TAG,"exitMultiScreen");
        isMultiScreenMode = false;
        mActivityView.showSingleScreenView();
        if(mLandFragmentView != null) {
            mLandFragmentView.stopMultiCall();
        }
        multiMonitorStatus = 0;
        if(mTimerHandler.hasMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT)) {
            mTimerHandler.removeMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT);
        }

        muteClicked(SharedPreferencesManager.getInstance().getVoiceMute(mContext), false);
    }

    /**
     * One of the BaseCallActivity.MULTI_MONITOR_STATUS_* values, changed through
     * setMultiMonitorStatus; exitMultiScreen writes 0 directly.
     */
    private int multiMonitorStatus;

    /**
     * Second-screen frames are dropped outside multi-screen mode. The first frame while READY
     * cancels the call timeout and marks the screen SUCCESSFUL with code -1; each frame is then
     * handed to the activity with its planes and size.
     */
    @Override
    public void vPostVideoYUVData(byte[] y, int yStride, byte[] u, int uStride, byte[] v, int vStride, int width, int height, int vParam) {
        if (!isMultiScreenMode) {
            return;
        }
        if (BaseCallActivity.MULTI_MONITOR_STATUS_READY == multiMonitorStatus) {
            if (mTimerHandler.hasMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT)) {
                mTimerHandler.removeMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT);
            }
            setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_SUCCESSFUL, -1);
        }
        mActivityView.updateMultiMonitorData(y, u, v, width, height);
    }

    @Override
    public boolean isMultiScreenMode() {
        return isMultiScreenMode;
    }

    /**
     * Fails the second screen with code 9 on unconsented mobile data or 404 without a network,
     * mirroring callDevice; otherwise it cancels any pending multi-monitor timeout.
     */
    @Override
    public void multiMonitorCall() {

        if(!RamCacheManager.isAgreeUseMobileNet(mContext) && Constants.MobileNetType.MOBILE_NETWORK == NetStateUtils.getNetworkType(mContext)) {
            setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_FAILURE, 9);
            return;
        } else if(Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(mContext)) {// 无网络
            setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_FAILURE, NET_NUAVAILABLE_ERROR_CODE);
            return;
        }

        if (mTimerHandler.hasMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT)) {
            mTimerHandler.removeMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT);
        }

    }

    /**
     * Needs a valid device. It points the snapshot taken when monitoring ends at the finish
     * snapshot directory plus uid and ".jpg", creating the directory if needed, with any exception
     * there only logged, and then tells the portrait fragment.
     */
    @Override
    public void onAuthSuccessful() {
        LogUtils.i(TAG, "onAuthSuccessful");
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        String captureFilePath = FileUtils.getMonitorFinishSnapShotPath() + File.separator;
        String fileName = hiLinkDeviceInfo.getUid() + ".jpg";
        try {
            File dir = new File(captureFilePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "create finish capture path direct failure");
        }
        MediaPlayer.setMonitorFinishPicturePath(captureFilePath + fileName);

        if (mPortFragmentView != null) {
            LogUtils.i(TAG, "null != mPortFragmentView");
            mPortFragmentView.onAuthSuccessful();
        } else {
            LogUtils.i(TAG, "null == mPortFragmentView");
        }

        try {
            if(FList.getInstance().getHiLinkDeviceInfo() != null) {
                LogUtils.i(TAG, "current device start fresh token");
                FreshTokenDevInfo info = new FreshTokenDevInfo();
                info.setDeviceId(FList.getInstance().getHiLinkDeviceInfo().getUid());
                info.setRole(FList.getInstance().getHiLinkDeviceInfo().getRole());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "e:"+e.getMessage());
        }
    }

    /**
     * Acts only in multi-screen mode: cancels the timeout, ends the second call and sets
     * DELETE_SHARE_DEVICE, after which setMultiMonitorStatus ignores every further change. The
     * cancel notice is posted through the handler, so it runs after the current message.
     */
    @Override
    public void onDeleteShareDevice(String spaceId) {
        LogUtils.i(TAG, "onDeleteShareDevice:" + isMultiScreenMode + " deviceId " + spaceId);
        if(isMultiScreenMode ) { //多屏
            if(mTimerHandler.hasMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT)) {
                mTimerHandler.removeMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT);
            }
            multiFinishCall();
            setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_DELETE_SHARE_DEVICE, 0);
            mTimerHandler.post(() -> mActivityView.showMultiMonitorCancelStatus(5, 0, spaceId));
        }
    }

    @Override
    public boolean isAppRejectMonitorConnect() {
        return isAppRejectMonitor;
    }

    @Override
    public void setIsAppRejectMonitorConnect(boolean isAppReject) {
        isAppRejectMonitor = isAppReject;
    }

    /**
     * Ignored in multi-screen mode. One device model refuses command types 2, 3, 9 and 11; if the
     * device info is invalid the check is skipped and the command is still sent along with a BI
     * event.
     */
    @Override
    public void rotateDevice(int cmdType, int x, int y) {
        if(isMultiScreenMode) {
            return;
        }

        try {
            if("DPH-OP-200".equals(FList.getInstance().getHiLinkDeviceInfo().getFmodel())) {
                if (cmdType == 2 || cmdType == 3 || cmdType == 9 || cmdType == 11) {
                    LogUtils.i(TAG, "rotateDevice don't support direction = " + cmdType + " x = " + x + " y = " + y);
                    return;
                }
            }
        } catch (FList.InvalidDeviceException e) {
            LogUtils.e(TAG, "rotateDevice exception:" + e.getMessage());
        }

        HwBIEventManager.getInstance().pluginBIEvent("pan_tilt");
        LogUtils.i(TAG, "rotateDevice direction = " + cmdType + " x = " + x + " y = " + y);
        P2PHandler.getInstance().sendDirectionControl(cmdType, x, y);
    }

    @Override
    public int getCurrentUsers() {
        return mCurrentUsers;
    }

    @Override
    public boolean hasAutoOpenPreset() {
        return hasAutoOpenPreset;
    }

    @Override
    public void setAutoOpenPreset(boolean value) {
        hasAutoOpenPreset = value;
    }

    /**
     * Last monitor user count for the current channel; 0 until the first count event.
     */
    private int mCurrentUsers;

    /**
     * Opening counts as talking, so a disconnect during the request also resets the speaker.
     */
    @Override
    public boolean isSpeeking() {
        return BaseCallActivity.STATUS_OPENING_SPEAKER == mSpeakerStatus || BaseCallActivity.STATUS_SPEAKING == mSpeakerStatus;
    }

    /**
     * Always a new, empty list.
     */
    @Override
    public List<String> getMultiDeviceId() {
        return new ArrayList<String>();
    }

    @Override
    public int getCurrentCallId() {
        return currentCallId;
    }

    /**
     * Runs every timer of the presenter on the looper it was created on; each repeating case
     * reschedules itself and stops when its message is removed or its condition ends.
     */
    private class TimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The UI receives the count before it is incremented. Every fourth tick (2
                // seconds) free external space is checked; under 100 * 1024 * 1024 = 104857600
                // bytes recording stops, keeping the file with the share window, and the break
                // skips rescheduling.
                case MSG_RECORDING_TIMER:
                    mActivityView.updateRecordingTimer(mRecordingTimer++);
                    if (mRecordingTimer % 4 == 0) {
                        if (FileUtils.getAvailableExternalMemorySize() < 100 * 1024 * 1024) {
                            LogUtils.i(TAG, "lower than 100M when recording video");
                            recordVideoClicked(false, false, true);
                            showToast(mContext, R.string.phone_insufficient_memory_recording_prompt);
                            break;
                        }
                    }
                    mTimerHandler.sendEmptyMessageDelayed(MSG_RECORDING_TIMER, 500);
                    break;
                // Repeats every second until the speaker leaves STATUS_SPEAKING.
                case MSG_SPEAKING_TIMER:
                    mActivityView.updateSpeakingTimer(mSpeakingTimer++);
                    mTimerHandler.sendEmptyMessageDelayed(MSG_SPEAKING_TIMER, 1000);
                    break;
                // Fires only when no speaker result arrived within 10 seconds: the request is
                // withdrawn at the device, failure is reported and the speaker returns to idle.
                case MSG_OPERATE_TYPE_OPEN_SPEAKER:
                    P2PHandler.getInstance().operateVideoMonitorSpeaker(false);
                    showToast(mContext, R.string.speaker_failure_with_net_error);
                    StrategyContext.INSTANCE.getPluginMode().pluginEvent("1005", 1);
                    setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
                    break;
                // Stops quietly once the status is no longer CONNECTING.
                case MSG_CONNECTING_TIMER:
                    if (mConnectionStatus != BaseCallActivity.STATUS_CONNECTING) {
                        break;
                    }

                    // nextInt(8) yields 0 to 7, and % 9 leaves it unchanged, so the sum grows 3.5
                    // per tick on average. Ticks repeat every 720 ms until 18000 ms or a sum of
                    // 100: after 25 reschedules time reaches 25 * 720 = 18000, while the sum is
                    // then about 26 * 3.5 = 91 on average, so the time limit normally ends it.
                    Random random = new Random();
                    mRandomNum += random.nextInt(8) % 9;

                    LogUtils.i(TAG, "mRandomNum:" + mRandomNum + "; mConnectingTime:" + mConnectingTime);
                    if(mRandomNum < 100 && mConnectingTime < DEFAULT_DELAY_P2P_CONNECTING) {
                        mTimerHandler.sendEmptyMessageDelayed(MSG_CONNECTING_TIMER, 720);
                        mConnectingTime += 720;
                    } else {
                        // On timeout, exCode 6 or 9 from the last reject gives OFFLINE, anything
                        // else DISCONNECTED, and the activity ends the call.
                        LogUtils.i(TAG, "connecting time out, mRejectExCode2:" + mRejectExCode2);
                        //设备断开
                        if(mRejectExCode2 == 6 || mRejectExCode2 == 9) {
                            setConnectionStatus(BaseCallActivity.STATUS_OFFLINE);
                        } else {
                            setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
                        }
                        mActivityView.finishCall();
                    }
                    break;

                // The second screen got no answer in time: it fails with code -2 and its call is
                // ended.
                case MSG_MULTI_MONITOR_CALL_TIME_OUT:
                    setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_FAILURE, -2);
                    multiFinishCall();
                    break;

                // The activity did not come up within 3 seconds after the full-screen tap.
                case MSG_FLOATING_WINDOW_START_ACTIVITY_TIME_OUT:
                    checkBackstageDialogPermission();
                    break;

                // Hides the landscape function buttons in both the fragment and the activity; the
                // portrait case below touches only the portrait fragment.
                case MSG_OPERATE_TYPE_LANDSCAPE_BUTTON:
                    if (mLandFragmentView != null) {
                        mLandFragmentView.hideLandFunctionButtons();
                    }
                    if (null != mActivityView) {
                        mActivityView.hideLandFunctionButtons();
                    }
                    break;
                case MSG_OPERATE_TYPE_PORTRAIT_BUTTON:
                    if (mPortFragmentView != null) {
                        mPortFragmentView.hideLandFunctionButtons();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Once DELETE_SHARE_DEVICE is set, no later status replaces it. The UI update is posted, and
     * the Runnable reads multiMonitorStatus when it runs but uses the rejectCode captured now, so
     * two quick changes both show the latest status, each with its own code. Status 4 clears the
     * multi-screen retry flag.
     */
    private void setMultiMonitorStatus(int status, int rejectCode) {
        LogUtils.i(TAG,"setMultiMonitorStatus from " + multiMonitorStatus + " to " + status + " rejectCode = " + rejectCode);
        if(BaseCallActivity.MULTI_MONITOR_STATUS_DELETE_SHARE_DEVICE == multiMonitorStatus) {
            LogUtils.i(TAG, "device already deleted");
            return;
        }
        multiMonitorStatus = status;
        mMultiRejectCode = rejectCode;
        mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
                mActivityView.showMultiMonitorStatus(multiMonitorStatus, rejectCode);
            }
        });
        if(status == 4) {
            mMultiHasRetryCall = false;
        }
    }

    /**
     * Does nothing once the user agreed to mobile data. Otherwise every running call is stopped:
     * the first with STATUS_USING_MOBILE_NET, set after finishCall so later disconnects are
     * ignored and onUseWifiNet can resume it, and the second screen with failure code 9.
     */
    private void onUseMobileNet() {
        if(RamCacheManager.isAgreeUseMobileNet(mContext)) {
            return;
        }
        if(isMultiScreenMode) {
            if(isCalling() && isSecondCalling()) {
                mActivityView.finishCall();
                multiFinishCall();
                mActivityView.showUsingMobileNet();
                setConnectionStatus(BaseCallActivity.STATUS_USING_MOBILE_NET);
                setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_FAILURE, 9);
            } else if(isCalling()) { //只有第一个视频
                mActivityView.finishCall();
                setConnectionStatus(BaseCallActivity.STATUS_USING_MOBILE_NET);
            } else if(isSecondCalling()) {
                multiFinishCall();
                setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_FAILURE, 9);
            }
        } else { //单屏
            if(isCalling()) {
                mActivityView.finishCall();
                setConnectionStatus(BaseCallActivity.STATUS_USING_MOBILE_NET);
            }
        }
    }

    /**
     *结束取消多屏的第二屏
     */
    @Override
    public void multiFinishCall() {
        LogUtils.i(TAG,"multiFinishCall");
        if (!TextUtils.isEmpty("")) {
            if(isSecondCalling()) {
                P2PHandler.getInstance().multiMonitorFinish(Long.valueOf(""));
            } else {
                P2PHandler.getInstance().multiVideoQuit(Long.valueOf(""));
            }
        }
    }

    /**
     * Resumes only calls stopped for mobile data, recognised by STATUS_USING_MOBILE_NET; the first
     * screen restarts through startMonitor and, in multi-screen mode, the second through
     * multiMonitorCall when it is not already calling.
     */
    private void onUseWifiNet() {
        if(mConnectionStatus != BaseCallActivity.STATUS_USING_MOBILE_NET) {
            return;
        }
        if(isMultiScreenMode) {
            if(!isCalling()) {
                startMonitor();
            }

            if(!isSecondCalling()) {
                multiMonitorCall();
            }

        } else {
            if(!isCalling()) {
                startMonitor();
            }
        }
    }

    /**
     * Only CONNECTIVITY_ACTION is registered; Wi-Fi resumes, mobile data pauses, and other network
     * types, including no network, change nothing here.
     */
    private BroadcastReceiver mSystemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    if(!mIsShowingMonitorView) {
                        return;
                    }
                    int netState = NetStateUtils.getNetworkType(mContext);
                    LogUtils.i(TAG, "receive connectivity action broadcast netState = " + netState);
                    if(Constants.MobileNetType.WIFI_NETWORK == netState) {
                        onUseWifiNet();
                    } else if(Constants.MobileNetType.MOBILE_NETWORK == netState) {
                        onUseMobileNet();
                    }
                    break;

            }
        }
    };

    /**
     * Calling, ready and successful all mean the second screen holds a live or pending call.
     */
    private boolean isSecondCalling() {
        return (BaseCallActivity.MULTI_MONITOR_STATUS_CALLING == multiMonitorStatus ||
                BaseCallActivity.MULTI_MONITOR_STATUS_READY == multiMonitorStatus ||
                BaseCallActivity.MULTI_MONITOR_STATUS_SUCCESSFUL == multiMonitorStatus);
    }

    /**
     * Runs on every status change that passes the duplicate check, so the flag reflects only the
     * latest change.
     */
    private void computeIsAutoDisconnecedVideo(int oldStatus, int newStatus) {
        if(oldStatus == BaseCallActivity.STATUS_CONNECTED && newStatus == BaseCallActivity.STATUS_DISCONNECTED
                && !isAppRejectMonitorConnect())  {
            videoAutoDisconnected = true;
        } else {
            videoAutoDisconnected = false;
        }
    }
    @Override
    public boolean isAutoDisconnectedVideo() {
        return videoAutoDisconnected;
    }

    /**
     * Returns the position of the current definition in the supported array, or the array length
     * when it is absent. Example: with {6, 7, 8} and definition 8 it returns 2; with definition 5
     * it returns 3.
     */
    @Override
    public int getSelectedDefinitionIndex() {
        int curDefinition = getDefinition();
        int[] definitionArray = DeviceUtils.getSupportDefinitionArray();
        // 未找到时返回数组长度
        int selectDefinitionIndex = definitionArray.length;
        for (int i = 0; i < definitionArray.length; i++) {
            if (curDefinition == definitionArray[i]) {
                selectDefinitionIndex = i;
                break;
            }
        }

        return selectDefinitionIndex;
    }

    /**
     * 忽略从底层返回的一些多屏，对讲查询人数广播
     * @return
     */
    private boolean needIgnoreBroadcast() {
        // True when the call is in a disconnected state, or when the activity is paused and no
        // floating window carries the call, so floating playback keeps handling events; it needs
        // mActivityView to be set.
        return isDisconnected() || (mActivityView.contentViewIsPaused() && !isFloatingWindowMode()) ;
    }
    /**
     * STATUS_USING_MOBILE_NET counts as disconnected, so events are ignored while the mobile
     * prompt is showing; connecting and connected do not count.
     */
    @Override
    public boolean isDisconnected(){
        return mConnectionStatus == BaseCallActivity.STATUS_OFFLINE ||
                mConnectionStatus == BaseCallActivity.STATUS_DISCONNECTED ||
                mConnectionStatus == BaseCallActivity.STATUS_DEVICE_BUSY ||
                mConnectionStatus == BaseCallActivity.STATUS_DEVICE_OFF ||
                mConnectionStatus == BaseCallActivity.STATUS_USING_MOBILE_NET;
    }


    /**
     * Reason code paired with mConnectionStatus; setConnectionStatus skips a change only when both
     * match.
     */
    private int mCurrentReasonCode;
    /**
     * Disposed by onViewDestroy if still active.
     */
    private Disposable mTurnOnMultiDeviceDisp;
    /**
     * Requests a new access token for the current device and redials with it. Without device info
     * the call ends at once as DISCONNECTED with the player released.
     */
    private void freshP2PToken() {
        LogUtils.i(TAG, "freshP2PToken");
        List<FreshTokenDevInfo> multiDeviceIds = new ArrayList<>();
        FreshTokenDevInfo info = null;
        try {
            if(FList.getInstance().getHiLinkDeviceInfo() != null) {
                info = new FreshTokenDevInfo();
                info.setRole(FList.getInstance().getHiLinkDeviceInfo().getRole());
                info.setDeviceId(FList.getInstance().getHiLinkDeviceInfo().getUid());
            } else {
                LogUtils.i(TAG,"freshP2PToken device info is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "e:"+e.getMessage());
            info = null;
        }

        if(null == info) {
            setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
            MediaPlayer.getInstance().release(currentCallId);
        } else {
            LogUtils.i(TAG, "freshP2PToken device id:" + Utils.getPrivateMsg(info.getDeviceId()));
            multiDeviceIds.add(info);
            P2PTokenManager.getInstance().getP2PToken(multiDeviceIds, new P2PTokenManager.GetP2PTokenResult() {
                // A failure is dropped when events would be ignored, since the call is then
                // already over or in the background; otherwise the call ends.
                @Override
                public void onFailure() {
                    LogUtils.i(TAG, "getP2PToken onFailure:" + needIgnoreBroadcast());
                    if(needIgnoreBroadcast()) {
                        return;
                    }
                    setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
                    MediaPlayer.getInstance().release(currentCallId);
                }

                // Acts only while the activity is shown. The token used is the one whose device id
                // matches the current uid, with null entries skipped. With a non-empty token, the
                // in-memory auth result and lastFreshTokenTime are updated, the token goes to P2P,
                // and the device is redialled with the terminal id, mask 0 and a new
                // currentCallId. Any other outcome, including an exception, ends the call and
                // releases the player.
                @Override
                public void onSuccessful(FreshTokenResult result) {
                    LogUtils.i(TAG, "getP2PToken onSuccessful:" + result.getCode());
                    boolean isSuccessful = false;
                    if (mActivityView != null && !mActivityView.contentViewIsPaused()) {
                        try {
                            String deviceId = FList.getInstance().getHiLinkDeviceInfo().getUid();
                            String accessToken = "";
                            List<FreshTokenResult.DataBean.AtListBean> atList = result.getData().getAtList();
                            for(FreshTokenResult.DataBean.AtListBean item : atList) {
                                if(item == null) {
                                    continue;
                                }
                                if(deviceId.equals(item.getDeviceId())) {
                                    accessToken = item.getAccessToken();
                                    break;
                                }
                            }

                            if(!TextUtils.isEmpty(accessToken)) {
                                try {
                                    if (FList.getInstance().getHilinkAuthResult() != null && FList.getInstance().getHiLinkDeviceInfo() != null) {
                                        LogUtils.i(TAG, "update ram p2p token");
                                        FList.getInstance().getHilinkAuthResult().setAccessToken(accessToken);
                                        lastFreshTokenTime = new Date().getTime();
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(TAG,"p2p ready e:"+e.getMessage());
                                }
                                P2PHandler.getInstance().setP2PToken(deviceId, accessToken);
                                currentCallId = P2PHandler.getInstance().call(FList.getInstance().getHilinkAuthResult().getTerminalId(), "123", true, mCurrentConnectingType, deviceId, "", "", 2,
                                        FList.getInstance().getHilinkAuthResult().getTerminalId(), 1, 0, 0, 0);
                                P2PHandler.getInstance().setCallId(currentCallId);
                                isSuccessful = true;
                            }
                        } catch (Exception e) {
                            LogUtils.i(TAG, "e:"+e.getMessage());
                        }
                    }

                    LogUtils.i(TAG, "isSuccessful:" + isSuccessful);

                    if(!isSuccessful) {
                        if (mActivityView != null) {
                            setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
                        }
                        MediaPlayer.getInstance().release(currentCallId);
                    }
                }
            });
        }
    }

    /**
     * Strictly more than 120000 ms. Example: last refresh at 1000000 and now 1100000 gives 100000,
     * so no refresh.
     */
    private boolean isNeedFreshToken(long lastRefreshTime) {
        return ((new Date().getTime() - lastRefreshTime) > MIN_FRESH_TOKEN_INTERVAL);
    }


    /**
     * Handles the asynchronous stop result; mVideoPath is read when the result arrives.
     */
    private class StopRecordConsumer implements Consumer<Integer> {
        private boolean needShowShareWindow;
        private boolean needAbandonFile;

        public StopRecordConsumer(boolean isNeedAbandonFile, boolean isNeedShowShareWindow) {
            this.needShowShareWindow = isNeedShowShareWindow;
            this.needAbandonFile = isNeedAbandonFile;
        }

        @Override
        public void accept(Integer retCode) throws Exception {
            // Return code 0 is logged as a recording error and ends here, so the file is neither
            // deleted nor announced.
            if (retCode == 0) {
                LogUtils.e(TAG, "monitor:error when recording video");
                return;
            }
            // Abandoned files are deleted if present; kept ones open the share window or show a
            // saved toast. If the call is no longer connected by then, a saved-while-disconnected
            // toast follows.
            if (needAbandonFile) {
                File abandonFile = new File(mVideoPath);
                LogUtils.e(TAG, "abandoning file : " + abandonFile.getPath());
                HwBIEventManager.getInstance().pluginBIEvent("videotape", 1, "abandoning file");
                if (abandonFile.exists()) {
                    if (!abandonFile.delete()) {
                        LogUtils.e(TAG, "fail to delete video file!");
                    }
                }
            } else {
                if (needShowShareWindow) {
                    mActivityView.onRecordVideoResult(mVideoPath);
                } else {
                    T.showShort(mContext, R.string.record_save_successful);
                }
                HwBIEventManager.getInstance().pluginBIEvent("videotape", 0, "");
            }
            if (!isConnected()) {
                showToast(mContext, R.string.video_saved_when_disconnected);
            }
        }
    }


    /**
     * Needs the overlay permission, checked with Settings.canDrawOverlays. When already bound it
     * shows the window at once; otherwise it binds with BIND_AUTO_CREATE, and onServiceConnected
     * shows the window when the binder arrives.
     */
    @Override
    public void bindFloatingWindowService() {
        LogUtils.i(TAG, "start floating service");
        if (!Settings.canDrawOverlays(mContext)) {
            LogUtils.i(TAG, "user don't open floating window permission");
            T.showLong(mContext, R.string.need_floating_window_permission);
            return;
        }


        if(isBinderFloatingService() && windowBinder != null) {
            LogUtils.i(TAG, "floating service had started");
            windowBinder.showFloatingWindow(mActivityView.showFloatingModeView());
        } else {
            Intent intent = new Intent(mContext, FloatingWindowService.class);
            mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }


    @Override
    public boolean isBinderFloatingService() {
        return isBinderService && windowBinder != null;
    }
    /**
     * Without the overlay permission it opens the system overlay settings page for this package
     * with request code 2, which needs the context to be an Activity; with the permission it
     * binds.
     */
    @Override
    public void startFloatingService() {
        if (!Settings.canDrawOverlays(mContext)) {
            LogUtils.i(TAG,"app have not floating window permission");
            Intent permisionIntent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + mContext.getPackageName()));
            ((Activity)mContext).startActivityForResult(permisionIntent, 2);
        } else {
            bindFloatingWindowService();
        }
    }

    /**
     * Needs a bound service whose binder reports floating monitor mode. The log line calls
     * isCalling, which queries the P2P channel status each time.
     */
    @Override
    public boolean isFloatingWindowMode() {
        LogUtils.i(TAG, "isBinderFloatingService:"+ isBinderFloatingService() +"; isCalling:"+ isCalling() + "; isFloatingMonitorMode:" + (windowBinder == null ? "windowBinder is null" : windowBinder.isFloatingMonitorMode()));
        return isBinderFloatingService() &&  windowBinder.isFloatingMonitorMode();
    }
    @Override
    public void closeFloatingWindow() {
        LogUtils.i(TAG, "closeFloatingWindow");
        if(windowBinder != null) {
            windowBinder.dismissFloatingWindow();
        }
    }

    /**
     * Cancels the 3-second check armed by onFullScreenClick; mTimerHandler is checked for null
     * because this may arrive after release.
     */
    @Override
    public void startSuccessfulFromFloating() {
        LogUtils.i(TAG, "start activity Successful From Floating mode");
        if(mTimerHandler != null && mTimerHandler.hasMessages(MSG_FLOATING_WINDOW_START_ACTIVITY_TIME_OUT)) {
            mTimerHandler.removeMessages(MSG_FLOATING_WINDOW_START_ACTIVITY_TIME_OUT);
        }
    }


    @Override
    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    @Override
    public int getAudioBitWidth() {
        return audioBitWidth;
    }

    @Override
    public String getMultiDeviceName() {
        return null;
    }

    @Override
    public BaseCallFragmentContract.View getFragment(boolean isPortraitFragmentView) {
        return isPortraitFragmentView ? mPortFragmentView:mLandFragmentView;
    }


    /**
     * The portrait fragment is preferred; the landscape one is told only when no portrait fragment
     * is attached.
     */
    @Override
    public void onLoadFunctionMaskSuccessful() {
        LogUtils.i(TAG, "onLoadFunctionMaskSuccessful");
        if (mPortFragmentView != null) {
            LogUtils.i(TAG, "onLoadFunctionMaskSuccessful:null != mPortFragmentView");
            mPortFragmentView.onLoadFunctionMaskSuccessful();
        } else {
            if(mLandFragmentView != null) {
                mLandFragmentView.onLoadFunctionMaskSuccessful();
            }
            LogUtils.i(TAG,"onLoadFunctionMaskSuccessful:null == mPortFragmentView");
        }
    }

    @Override
    public int getRejectReasonCode() {
        return mRejectReasonCode;
    }

    /**
     * Values here are definition codes, as in definitionClicked, which callDevice later turns into
     * a call mask. With nothing stored (-1) it picks 7 if the device's function mask supports HD
     * monitoring, else 8, stores it, updates the label and then passes on the mask-loaded notice.
     */
    @Override
    public void onDeviceInfoParseSuccessful(HiLinkDeviceInfo dev) {
        LogUtils.i(TAG,"onDeviceInfoParseSuccessful");
        if(dev == null) {
            LogUtils.i(TAG,"onDeviceInfoParseSuccessful failure:null == deviceInfo");
            return;
        }

        int lastDefinition = SharedPreferencesManager.getInstance().getLastMonitorDefinition(mContext, dev.getUid());
        if(-1 == lastDefinition) { // no definition
            if(DeviceUtils.isSupportHDModeMonitor(dev.getFunctionMask())) {
                lastDefinition = 7;
            } else {
                lastDefinition = 8;
            }
        }
        LogUtils.i(TAG,"onDeviceInfoParseSuccessful definition:" + lastDefinition);
        setDefinition(lastDefinition);
        mActivityView.updateDefinitionTxt(mDefinition);

        onLoadFunctionMaskSuccessful();
    }

    /**
     * Sends the device a no-hint stay-alarm time lasting until the end of today, as measured by
     * DateUtils, and subscribes with the returned sequence number to match the reply; the reply
     * and any error are only logged.
     */
    @Override
    public void onSetNoHintStayAlarm() {
        LogUtils.i(TAG,"onSetNoHintStayAlarm");
        String devId = null;
        try {
            devId = FList.getInstance().getHiLinkDeviceInfo().getUid();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.e(TAG,"onSetNoHintStayAlarm exception:" + e.getMessage());
        }

        if(TextUtils.isEmpty(devId)) {
            LogUtils.i(TAG,"onSetNoHintStayAlarm failure:device id is null");
            return;
        }

        int duration = DateUtils.getDurationDistanceDayEnd();
        LogUtils.i(TAG, "onSetNoHintStayAlarm noHintDuration:" + duration);
        int seq = MessageSenter.getInstance().setNoHintStayAlarmTime(devId, duration);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onNext(RemoteMsgData data) {
                LogUtils.i(TAG, "onSetNoHintStayAlarm onNext retCode:" +  data.getRetCode());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "onSetNoHintStayAlarm onError:" +  e.getMessage());
            }

            @Override
            public void onStart(Disposable disposable) {

            }
        },seq, true);
    }

    @Override
    public boolean isSupportSmallWindowMonitor() {
        String phoneType = SystemUtil.getDeviceBrand().toLowerCase();
        LogUtils.i(TAG, "isSupportSmallWindowMonitor phone model:"+phoneType);
        if("oppo".equals(phoneType)) {
            return true;
        }
        return true;
    }

    /**
     * Unlike isCalling, only the READY channel status counts.
     */
    @Override
    public boolean isConnectedDev() {
        int channelStatus = P2PHandler.getInstance().getChannelStatus(currentCallId);
        LogUtils.i(TAG, "isConnectedDev,channelStatus:" + channelStatus + "; currentCallId:" + currentCallId);
        return P2PConstants.MonitorChannelStatus.CHANNEL_STATUS_READY == channelStatus ;
    }

    @Override
    public String getNofityAlarmId() {
        return nofifyAlarmMsgId;
    }

    @Override
    public void setNofityAlarmId(String alarmId) {
        nofifyAlarmMsgId = alarmId;
    }

    /**
     * Runs when the activity failed to appear after a full-screen tap: two brand strings get a
     * hint about the background-dialog permission, others a generic failure toast, and the
     * floating window is dismissed if still in floating mode.
     */
    private void checkBackstageDialogPermission() {
        LogUtils.i(TAG, "check the permission of the backstage dialog");
        String phoneType = SystemUtil.getDeviceBrand().toLowerCase();
        if("xiaomi".equals(phoneType) || "redmi".equals(phoneType)) {
            T.showLong(mContext, R.string.app_no_backstage_dialog_permission);
        } else {
            T.showLong(mContext, R.string.operation_failure);
        }
        if(isFloatingWindowMode()) {
            windowBinder.dismissFloatingWindow();
        }
    }

    /**
     * On connect the binder is stored, given this presenter and the callback, and asked to show
     * the activity's floating view. On disconnect only isBinderService is cleared; the old binder
     * stays, but isBinderFloatingService needs both, so it reports false.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBinderService = true;
            LogUtils.i(TAG, "onServiceConnected");
            windowBinder = (FloatingWindowService.FloatingWindowBinder) service;
            windowBinder.setActivityPresentor(PluginCallPresenter.this);
            windowBinder.setCallback(windowCallback);
            windowBinder.showFloatingWindow(mActivityView.showFloatingModeView());// show floating view
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinderService = false;
            LogUtils.i(TAG, "onServiceDisconnected");
        }
    };

    private void appBackToDesk() {
        LogUtils.i(TAG,"appBackToDesk");
        mActivityView.goToMobileDesk();
    }
    /**
     * Floating window callbacks: once its view has loaded, the activity goes to the home screen;
     * closing restores the normal monitor view; a full-screen tap arms the 3-second activity-start
     * check.
     */
    private FloatingWindowService.FloatingWindowCallback windowCallback = new FloatingWindowService.FloatingWindowCallback() {
        @Override
        public void onViewLoadSuccessful() {
            appBackToDesk();
        }

        @Override
        public void onWindowClose() {
            //关闭悬浮窗后，显示全屏的界面
            if(mActivityView != null) {
                mActivityView.showNormalMonitorModeView();
            }
        }

        @Override
        public void onFullScreenClick() {
            LogUtils.i(TAG,"onFullScreenClick");
            if(mTimerHandler != null) {
                mTimerHandler.sendEmptyMessageDelayed(MSG_FLOATING_WINDOW_START_ACTIVITY_TIME_OUT, MAX_START_ACTIVITY_INTERVAL);
            }
        }
    };

    private void authBindRelationAndCall() {
    }

}
