/*
 * Drives a single P2P monitoring call for the current device and keeps the activity view and the
 * portrait and landscape fragment views in step with it. Call results arrive as EventBus
 * ActionEvents filtered by call id, and network changes arrive through a broadcast receiver; both
 * feed setConnectionStatus and setSpeakerStatus, which push the new state to every attached view.
 * A private Handler runs the repeating timers for recording, speaking and connecting, plus
 * one-shot timeouts for the speaker, hidden buttons, the multi-screen call and the floating
 * window. The presenter can also bind a floating-window service and hand it itself and a callback.
 * onViewDestroy and then release must be called to drop subscriptions, the service binding, timers
 * and view references.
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
import com.peldelia.libhilinkwork.service.MainService;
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
import com.peldelia.xthilinkapi.PluginFlavorsManager;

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

public class BaseCallPresenter implements BaseCallContract.Presenter<BaseCallContract.View> ,IMultiMonitorListener{
    private static final String TAG = "BaseCallPresenter";
    /**
     * Message codes for the repeating timers in TimerHandler: the recording timer ticks every 500
     * ms and the speaking timer every 1000 ms, and each reschedules itself until its messages are
     * removed.
     */
    private static final int MSG_RECORDING_TIMER = 0;
    private static final int MSG_SPEAKING_TIMER = 1;
    private static final int DELAY_5SEC_OPERATE_TIMEOUT = 5 * 1000;
    private static final int DELAY_10SEC_OPERATE_TIMEOUT = 10 * 1000;
    /**
     * Public message codes shared with callers of initOperateTimer. Only
     * MSG_OPERATE_TYPE_OPEN_SPEAKER is rescheduled there, with a 10 s delay. The button codes are
     * handled by TimerHandler to hide the function buttons.
     */
    public static final int MSG_OPERATE_TYPE_OPEN_SPEAKER = 2;
    public static final int MSG_OPERATE_TYPE_LANDSCAPE_BUTTON = 3;
    public static final int MSG_CONNECTING_TIMER = 4;
    public static final int MSG_OPERATE_TYPE_PORTRAIT_BUTTON = 5;
    public static final int MSG_MULTI_MONITOR_CALL_TIME_OUT = 6;
    public static final int MSG_FLOATING_WINDOW_START_ACTIVITY_TIME_OUT = 7;
    public static final int MULTI_MONITOR_CALL_TIME_OUT_INTERVAL = 18 * 1000;
    /**
     * Upper bound in ms for the connecting timer. At 720 ms per tick, the time check fails on the
     * 26th tick, 25 * 720 = 18000 ms after the first.
     */
    private static final int DEFAULT_DELAY_P2P_CONNECTING = 18 * 1000;
    /**
     * Two minutes in ms. A reject with reason 50 refreshes the token only when more time than this
     * has passed since lastFreshTokenTime.
     */
    private static final long MIN_FRESH_TOKEN_INTERVAL = 2 * 60 * 1000;
    /**
     * Reason code used when there is no network at all, both for the single call status and for
     * the multi-screen status.
     */
    private static final int NET_NUAVAILABLE_ERROR_CODE = 404;
    private Context mContext;
    /**
     * Current BaseCallActivity.STATUS_* value. It is written only by setConnectionStatus, which
     * uses it together with mCurrentReasonCode to drop repeated updates.
     */
    private int mConnectionStatus;
    /**
     * Progress counters for MSG_CONNECTING_TIMER. sendCallCmd resets both to 0 before the first
     * tick.
     */
    private int mRandomNum;
    private int mConnectingTime;
    private int mCurrentReasonCode;
    private int mSpeakerStatus;
    private int mDefinition;
    /**
     * Counts 500 ms recording ticks, so getRecordingTime halves it to get seconds. mSpeakingTimer
     * below counts whole seconds.
     */
    private int mRecordingTimer;
    private int mSpeakingTimer;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Subscription from stopRecoding. onViewDestroy disposes it so StopRecordConsumer does not run
     * after the view is gone.
     */
    private Disposable stopRecordDisp;
    /**
     * How long onFullScreenClick waits for startSuccessfulFromFloating before
     * checkBackstageDialogPermission runs.
     */
    private static final long MAX_START_ACTIVITY_INTERVAL = 3 * 1000;
    /**
     * Created in the constructor. release removes all its messages and sets it to null, and only
     * startSuccessfulFromFloating and the window callback test for that null.
     */
    private TimerHandler mTimerHandler;
    /**
     * Starts from the stored mute preference. While speaking it can be forced to false, and it is
     * restored through mHasForceMute.
     */
    private boolean mIsMute;
    private boolean mIsRecordingVideo;
    /**
     * True between onViewResume and onViewStop. The connectivity receiver ignores network changes
     * while it is false.
     */
    private boolean mIsShowingMonitorView;
    private String mVideoPath;
    BaseCallActivityContract.View mActivityView;
    private BaseCallFragmentContract.View mPortFragmentView;
    private BaseCallFragmentContract.View mLandFragmentView;
    private OnPresetPointCaptureResult onPresetPointCaptureResult;

    /**
     * Set in callDevice and at P2P_READY, so the ready handler can log the connect time in
     * milliseconds.
     */
    private Date startCallTime, endCallTime;
    private Disposable mTurnOnMultiDeviceDisp;
    /**
     * Set by regFilter and cleared by the first onViewDestroy, so the EventBus unregister runs
     * only once.
     */
    private boolean mIsRegFilter;
    /**
     * Allows one automatic redial per attempt. setConnectionStatus clears it on every call, even
     * when the status repeats.
     */
    private boolean mHasRetryCall;
    private boolean mMultiHasRetryCall;
    /**
     * Configuration orientation value. It stays -1 until setScreenOrientation is called, which
     * makes getCurrentFragmentView return the portrait view.
     */
    private int mCurrentOrientation;
    private boolean isMultiScreenMode;
    private boolean isAppRejectMonitor;
    private boolean hasAutoOpenPreset;
    /**
     * Result of computeIsAutoDisconnecedVideo for the latest real status change.
     */
    private boolean videoAutoDisconnected;
    private int mCurrentUsers;
    /**
     * Time of the last accepted screenshot, used for the 2 s throttle in shotScreenClicked.
     */
    private long lastShotScreenTime;
    private static final int SHOT_SCREEN_MIN_TIME_INTERVAL = 2 * 1000;
    /**
     * Last reject reason. It is also set to 404 when there is no network, and reset to 0 when a
     * call starts. mRejectExCode2 holds the bundle's exCode1 value and decides between OFFLINE and
     * DISCONNECTED when the connecting timer runs out.
     */
    private int mRejectReasonCode;
    private int mRejectExCode2;
    /**
     * Multi-screen status. exitMultiScreen resets it to 0, which is the only way out of
     * MULTI_MONITOR_STATUS_DELETE_SHARE_DEVICE, because setMultiMonitorStatus refuses to leave
     * that state.
     */
    private int multiMonitorStatus;
    private int mMultiRejectCode;
    private int mScreenId;
    /**
     * Set when speaking forced an unmute, so that returning to idle mutes again without touching
     * the stored preference.
     */
    private boolean mHasForceMute = false;
    /**
     * Stays -1 until startMonitor sets it to 1. callDevice only dials for 1, and isNeedReCall
     * allows a redial for 0 or 1.
     */
    int mCurrentConnectingType = -1;
    private boolean isBinderService;
    /**
     * Package-private so that TokenResultCallback can set it after a refresh. It starts at 0, so
     * the first refresh check always passes.
     */
    long lastFreshTokenTime;
    private long lastMultiFreshTokenTime;
    private int audioSampleRate;
    private int audioBitWidth;
    private FloatingWindowService.FloatingWindowBinder windowBinder;
    /**
     * Id returned by P2PHandler.call, or -100 when P2P is not initialised. Every ActionEvent whose
     * channelId differs from it is dropped, and TokenResultCallback replaces it on a redial.
     */
    int currentCallId;
    /**
     * Needs an AppCompatActivity as the context, because regFilter casts it to get the lifecycle.
     * EventBus and the multi-monitor listener are registered here, so events can arrive before any
     * fragment view is set.
     */
    public BaseCallPresenter(BaseCallActivityContract.View activityView, Context context) {
        isBinderService = false;
        windowBinder = null;
        mHasRetryCall = false;
        mMultiHasRetryCall = false;
        mCurrentOrientation = -1;
        isMultiScreenMode = false;
        isAppRejectMonitor = false;
        hasAutoOpenPreset = false;
        videoAutoDisconnected = false;
        mContext = context;
        mActivityView = activityView;
        // The no-argument Handler binds to the Looper of the constructing thread, so this must run
        // on a thread that has one, normally the main thread.
        mTimerHandler = new TimerHandler();
        // Default definition until onDeviceInfoParseSuccessful or the received video size sets the
        // real value.
        setDefinition(7);
        mIsRecordingVideo = false;
        mIsMute = SharedPreferencesManager.getInstance().getVoiceMute(mContext);
        LogUtils.i(TAG, "init mIsMute = " + mIsMute);
        // Registers this presenter to receive multi-screen frames in vPostVideoYUVData.
        MediaPlayer.getInstance().setMultiMonitorListener(this);
        regFilter();
    }

    /**
     * 注册广播和eventBus
     */
    private void regFilter() {
        //注册eventBus和receiver
        EventBus.getDefault().register(this);
        // Only connectivity changes are watched, and mSystemReceiver acts on them only while the
        // monitor view is showing.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is handed to the helper together with the activity Lifecycle. The cast
        // throws ClassCastException if the context is not an AppCompatActivity.
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext,mSystemReceiver,intentFilter,false,((AppCompatActivity)mContext).getLifecycle());
        mIsRegFilter = true;
        LogUtils.i(TAG, "register base presenter monitor eventbus");
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. Events without an action or bundle are
     * dropped, and so are events whose channelId differs from currentCallId. A missing channelId
     * reads as 0 and matches only when currentCallId is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveMonitorMsg(ActionEvent event) {
        LogUtils.i(TAG, "onRecieveMonitorMsg");
        String action = event.getAction();
        if (TextUtils.isEmpty(action)) {
            LogUtils.i(TAG, "msg aciton is null");
            return;
        }
        Bundle bundle = event.getBundle();
        if (null == bundle) {
            LogUtils.i(TAG, "bundle is null");
            return;
        }
        int monitorMsgCallId = bundle.getInt("channelId");
        if(currentCallId != monitorMsgCallId){
            LogUtils.i(TAG, "currentCallId : " + currentCallId + " monitorMsg callId : " + monitorMsgCallId);
            return;
        }

        // needIgnoreBroadcast drops this branch and most later ones once the status is
        // disconnected, or while the activity is paused outside floating mode.
        if (Constants.P2PCallConnectionType.P2P_ACCEPT.equals(action)) {//P2P有反馈响应
            if (needIgnoreBroadcast()) {
                return;
            }
            // The array must hold at least two values, which are passed to the view as the
            // accepted types.
            int[] types = bundle.getIntArray("type");
            mActivityView.onP2pAccepted(types[0], types[1]);
            P2PHandler.getInstance().startPlaying(1);
            LogUtils.i(TAG, "monitor call accept,type:" + Arrays.toString(types));
        } else if (Constants.P2PCallConnectionType.P2P_READY.equals(action)) {//P2P连接成功
            if (needIgnoreBroadcast()) {
                LogUtils.i(TAG, "need ignore ready broadcast:activity is paused:"+mActivityView.contentViewIsPaused()+"; mConnectionStatus:"+mConnectionStatus);
                return;
            }
            mActivityView.onP2pReady();
            LogUtils.i(TAG, "monitor call p2p_ready");
            // startCallTime comes from callDevice. If a ready event arrives without an earlier
            // callDevice, only an error is logged.
            endCallTime = new Date();
            if (startCallTime != null) {
                LogUtils.i("testTimeConsume", "type:app monitor device ;start time:" + startCallTime.getTime() + " ;end time:" + endCallTime.getTime() + " ;time consuming(ms):" + (endCallTime.getTime() - startCallTime.getTime()));
            } else {
                LogUtils.e("testTimeConsume", "startCallTime is null");
            }
            // Pushes the current access token for the device to the P2P layer. Any exception, such
            // as an invalid device in FList, is logged, and the ready handling already done
            // stands.
            try {
                if (FList.getInstance().getHilinkAuthResult() != null && FList.getInstance().getHiLinkDeviceInfo() != null) {
                    LogUtils.i(TAG, "set p2p token when p2p ready");
                    P2PHandler.getInstance().setP2PToken(FList.getInstance().getHiLinkDeviceInfo().getUid(), FList.getInstance().getHilinkAuthResult().getAccessToken());
                }
            } catch (Exception e) {
                LogUtils.i(TAG, "p2p ready e:" + e.getMessage());
            }
        } else if (Constants.P2PCallConnectionType.P2P_REJECT.equals(action)) { //P2P拒绝接听
            if (needIgnoreBroadcast()) {
                return;
            }
            // A missing reason defaults to 8 and a missing extra code to 0.
            mRejectReasonCode = bundle.getInt("reason_code", 8);
            mRejectExCode2 = bundle.getInt("exCode1", 0);
            int callId = bundle.getInt("channelId", 0);
            LogUtils.e(TAG, "-------------> call reject reason_code: " + mRejectReasonCode + ",exCode2: " + mRejectExCode2+"; channelId:"+callId);
            if(currentCallId != callId){
                LogUtils.i(TAG, "last call reject");
                return;
            }
            // The new id replaces currentCallId, so later events for the first call are dropped.
            // The redial passes 0 as the last argument rather than the function flags that
            // sendCallCmd sends. The status stays CONNECTING, so the connecting timer keeps its
            // count and the retry shares the original time budget.
            if (isNeedReCall()) {//尝试重拨一次
                LogUtils.e(TAG, "tryReCallDevice");
                HiLinkDeviceInfo deviceInfo = null;
                try {
                    deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                } catch (FList.InvalidDeviceException e) {
                    e.printStackTrace();
                    return;
                }
                HilinkAuthResult authResult = FList.getInstance().getHilinkAuthResult();
                currentCallId = P2PHandler.getInstance().call(authResult.getTerminalId(), "123", true, mCurrentConnectingType, deviceInfo.getUid(), "", "", 2, deviceInfo.getUid(), 1, 0, 0, 0);
                P2PHandler.getInstance().setCallId(currentCallId);
                mHasRetryCall = true;
            } else if (mRejectReasonCode == 50 && isNeedFreshToken(lastFreshTokenTime)) {//token 过期
                freshP2PToken();
            } else {
                // Maps reason codes to a status and releases the player channel for the call.
                // Reason 15 also tells the view the monitor was denied, and reason 16 is the only
                // one that keeps the channel.
                switch (mRejectReasonCode) {
                    case 4:
                    case 6:
                        setConnectionStatus(BaseCallActivity.STATUS_OFFLINE);
                        MediaPlayer.getInstance().release(currentCallId);
                        break;
                    case 48:
                        setConnectionStatus(BaseCallActivity.STATUS_DEVICE_OFF);
                        MediaPlayer.getInstance().release(currentCallId);
                        break;
                    case 51:
                        setConnectionStatus(BaseCallActivity.STATUS_DEVICE_BUSY);
                        MediaPlayer.getInstance().release(currentCallId);
                        break;
                    case 15:
                        mActivityView.onMonitorDenied();
                        setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
                        MediaPlayer.getInstance().release(currentCallId);
                        break;
                    default:
                        setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
                        if (mRejectReasonCode != 16) {
                            MediaPlayer.getInstance().release(currentCallId);
                        }
                        break;
                }
            }
            // Runs after every reject that is not ignored, including the redial and token-refresh
            // branches, which leave the status at CONNECTING.
            mActivityView.onP2pReject();
        } else if (Constants.Action.ACTION_SESSIONID_ERROR.equals(action)) {//session id 错误
            // A session id error ends the call even when other events would be ignored.
            LogUtils.e(TAG, "monitor call sessionid error");
            mActivityView.finishCall();
        } else if (Constants.P2PCallConnectionType.P2P_VIDEO_HEIGHT_WIDTH.equals(action)) {//收到视频宽高
            if (needIgnoreBroadcast()) {
                return;
            }
            int channelId = bundle.getInt("channelId", 0);
            if(currentCallId != channelId){
                LogUtils.e(TAG, "is not current call channel height and width,dataChannelId:"+channelId+"; currentCallId:"+currentCallId);
                return;
            }
            // Missing values become 0. The audio parameters are kept for getAudioSampleRate and
            // getAudioBitWidth.
            mVideoWidth = bundle.getInt("videoWidth", 0);
            mVideoHeight = bundle.getInt("videoHeight", 0);
            audioSampleRate = bundle.getInt("audioSampleRate", 0);
            audioBitWidth = bundle.getInt("audioBitWidth", 0);
            LogUtils.i(TAG, "videoWidth = " + mVideoWidth + " videoHeight = " + mVideoHeight + "audioBitWidth = " + audioBitWidth + " audioSampleRate = " + audioSampleRate);
            P2PHandler.getInstance().openAudio(audioSampleRate,audioBitWidth);//打开媒体对应的音频
            // Re-applies the mute state after the audio is opened, so a muted session stays
            // silent.
            if (mIsMute) {
                MediaPlayer.closeSpeaker(true);
            }
            // The definition derived from the real stream size overrides whatever the user picked,
            // and it is pushed to all attached views.
            changeClarityByVideoHeight(mVideoHeight, mVideoWidth);
        } else if (Constants.Action.OPERATE_SPEAKER_RESULT.equals(action)) {//打开/关闭对讲
            if (needIgnoreBroadcast()) {
                return;
            }
            // A reply cancels the 10 s open-speaker timeout armed by initOperateTimer.
            if (mTimerHandler.hasMessages(MSG_OPERATE_TYPE_OPEN_SPEAKER)) {
                mTimerHandler.removeMessages(MSG_OPERATE_TYPE_OPEN_SPEAKER);
            }
            UserCmdData userCmdData = (UserCmdData) bundle.getSerializable("UserCmdData");
            int strCmdData = -1;
            int data = -1;
            if (userCmdData != null) {
                // Only the low 12 bits of the first data value form the result; for example,
                // 0x1001 & 0x0FFF gives 1. Without UserCmdData both values stay -1 and nothing
                // changes.
                strCmdData = userCmdData.getOption();
                data = userCmdData.getData()[0] & 0x0FFF;
            }
            LogUtils.i(TAG, "open speak option = " + strCmdData + " result = " + data);
            // Option 1 answers an open request only while the status is still OPENING_SPEAKER. A
            // reply that arrives after the timeout has reset the status to idle is ignored.
            if (strCmdData == 1 && getSpeakerStatus() == BaseCallActivity.STATUS_OPENING_SPEAKER) {
                if (data == 0) {//没人讲话， 可以对讲
                    setSpeakerStatus(BaseCallActivity.STATUS_SPEAKING);
                    StrategyContext.INSTANCE.getPluginMode().pluginEvent("1005", 0);
                } else if(data == 1){//有人讲话
                    setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
                    showToast(mContext, R.string.someone_talking_now);
                    LogUtils.e(TAG, "someone is talking now!");
                }else{//网络异常
                    LogUtils.e(TAG, "Network exception, open intercom failed");
                    setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
                    showToast(mContext, R.string.speaker_failure_with_net_error);
                }
            } else if (strCmdData == 3 && data == 0) {
                setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
                StrategyContext.INSTANCE.getPluginMode().pluginEvent("1006",1);
            }
        } else if (Constants.Action.PTZ_CONTROL_RESULT.equals(action)) {//设备控制结果
            if (needIgnoreBroadcast()) {
                return;
            }
            UserCmdData userCmdData = (UserCmdData) bundle.getSerializable("UserCmdData");
            // Empty or missing data counts as 0. Only a result of 1 starts the repeating
            // vibration.
            int data = 0;
            if (userCmdData.getData() != null && userCmdData.getData().length > 0)
                data = userCmdData.getData()[0] & 0x0FFF;
            if (data == 1) {
                if (null != mActivityView) {
                    mActivityView.startVibratorForRepeat();
                }
            }
        } else if (Constants.Action.CURRENT_MONITOR_USER_RESULT.equals(action)) {//当前监视人数
            if (needIgnoreBroadcast()) {
                return;
            }
            // A missing count defaults to 1, and a missing channelId defaults to -1 so that the
            // check below rejects it.
            int monitorCount = bundle.getInt("CurrentUsers", 1);
            int monitorCallId = bundle.getInt("channelId", -1);
            if(monitorCallId < 0){
                LogUtils.i(TAG, "mChannelId < 0");
                return;
            }
            if(monitorCallId != currentCallId){
                LogUtils.i(TAG, "mChannelId != currentCallId,mChannelId:"+monitorCallId+"; currentCallId:"+currentCallId);
                return;
            }
            mActivityView.onCurrentMonitorUsersChanged(monitorCount);
            LogUtils.i(TAG, "monitor count change:" + monitorCount);
            if (mPortFragmentView != null) {
                mPortFragmentView.onCurrentMonitorUsersChanged(monitorCount);
            }
            if (mLandFragmentView != null) {
                mLandFragmentView.onCurrentMonitorUsersChanged(monitorCount);
            }
            // Cached for getCurrentUsers.
            mCurrentUsers = monitorCount;
        }
    }

    @Override
    public void setPortFragmentView(BaseCallFragmentContract.View portView) {
        mPortFragmentView = portView;
    }

    @Override
    public void setLandFragmentView(BaseCallFragmentContract.View landView) {
        mLandFragmentView = landView;
    }

    /**
     * The very first click only shows the guide and records that it was shown, leaving the speaker
     * state unchanged; later clicks proceed. Turning the speaker on asks for RECORD_AUDIO and sets
     * SPEAKING directly once it is granted. A refusal shows a dialog that points to the settings.
     */
    @Override
    public void speakerClicked(boolean checked) {
        // 首次使用对讲时先显示引导
        if(!SharedPreferencesManager.getInstance().isShowedOpenSpeakGuide(mContext)){
            SharedPreferencesManager.getInstance().setIsShowedOpenSpeakGuide(mContext,true);
            if(null != getCurrentFragmentView()){
                getCurrentFragmentView().showOpenSpeakGuide();
            }
            return;
        }
        if (checked) {
            mActivityView.showRequestPermission(null,false,Manifest.permission.RECORD_AUDIO, new BaseCallActivity.PermissionListener() {
                @Override
                public void onApplyResult(boolean result) {
                    if(result){
                        HwBIEventManager.getInstance().pluginBIEvent("intercom");
                        setSpeakerStatus(BaseCallActivity.STATUS_SPEAKING);
                    }else{
                        mActivityView.showJumpSettingPermissionDialog(PermissionUtils.getHintStr(mContext, false, Manifest.permission.RECORD_AUDIO));
                    }
                }
            });
        } else {
            setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
        }
    }

    /**
     * 截屏
     * @return 0:截屏成功 1：没有SD卡  2：截屏过于频繁
     */
    @Override
    public int shotScreenClicked() {
        // Returns 1 without storage, and 2 when less than 2 s have passed since the last accepted
        // capture. Otherwise it returns 0, which only means the request was passed on: the capture
        // runs when the saving-file check calls onAgree. For example, a last capture at 10000 ms
        // and a click at 11500 ms give 1500 < 2000, so it returns 2.
        if(!Utils.isSdcardExit()){
            T.showShort(mContext,R.string.please_insert_sd_card);
            return 1;
        }
        // The time is taken at the click, before the permission check. It is stored only if the
        // user agrees, so a declined capture does not start the throttle.
        final Date date = new Date();
        long currentMillis = date.getTime();
        if(currentMillis - lastShotScreenTime < SHOT_SCREEN_MIN_TIME_INTERVAL){
            T.showShort(mContext,R.string.shot_screen_too_often);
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

    @Override
    public void definitionClicked(int definition) {
        // Repeating the current value is ignored, so no mode is sent and no event is logged.
        if (mDefinition == definition) {
            LogUtils.e(TAG, "Same as the value set last time,mDefinition:"+mDefinition);
            return;
        }
        setDefinition(definition);
        // The video mode changes before the device lookup, so it still changes when FList has no
        // valid device. Only the saving and the event are skipped in that case.
        P2PHandler.getInstance().setVideoMode(mDefinition);
        LogUtils.e(TAG, "definitionClicked, mDefinition:"+mDefinition);
        HiLinkDeviceInfo device = null;
        try {
            device = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        // The choice is remembered per device uid only when monitorCallType is 1. callDevice reads
        // it back on the next call.
        if (PluginManager.monitorCallType == 1) {
            SharedPreferencesManager.getInstance().putLastMonitorDefinition(mContext, device.getUid(), mDefinition);
        }
        String monitorDefinition = null;
        // Only 6, 7 and 8 have event names; any other value sends no event.
        switch (definition) {
            case 6:
                monitorDefinition = "fluent";
                break;
            case 7:
                monitorDefinition = "HD";
                break;
            case 8:
                monitorDefinition = "ultra-clear";
                break;
        }
        if (!TextUtils.isEmpty(monitorDefinition)) {
            HwBIEventManager.getInstance().pluginBIEvent(monitorDefinition);
        }
    }

    @Override
    public void muteClicked(boolean checked,boolean fromUser) {
        mIsMute = checked;
        MediaPlayer.closeSpeaker(checked);
        if (!fromUser) {
            if (null != mPortFragmentView) {
                mPortFragmentView.onMediaVolumeChanged(checked);
            }
            if (null != mLandFragmentView) {
                mLandFragmentView.onMediaVolumeChanged(checked);
            }
        }else{
            SharedPreferencesManager.getInstance().setVoiceMuteState(mContext,checked);
        }
        if (mIsMute) {
            lossAudioFocus();
        } else {
            requestAudioFocus();
        }
    }

    /**
     * 开始/停止录像
     * @return 1：没有SD卡
     */
    @Override
    public int recordVideoClicked(boolean checked,boolean isDelete,boolean showShareWindowAfterFinishRecord) {
        // Returns 1 without storage and 0 after stopping. For a start, it returns whatever
        // checkPermissionSavingFile returns, and recording only begins if that check calls
        // onAgree.
        if(!Utils.isSdcardExit()){
            T.showShort(mContext, R.string.please_insert_sd_card);
            return 1;
        }
        if (checked) {
            return mActivityView.checkPermissionSavingFile(new BaseCallActivity.SavingFileListener() {
                @Override
                public void onAgree() {
                    mIsRecordingVideo = true;
                    mActivityView.showRecordingVideo(mIsRecordingVideo);
                    if (null != mPortFragmentView) {
                        mPortFragmentView.showRecordingVideo(mIsRecordingVideo);
                    }
                    if (null != mLandFragmentView) {
                        mLandFragmentView.showRecordingVideo(mIsRecordingVideo);
                    }
                    // The tick counter restarts at 0 and the timer fires at once. The file is
                    // named after the current milliseconds inside the recordings folder.
                    mRecordingTimer = 0;
                    mTimerHandler.sendEmptyMessage(MSG_RECORDING_TIMER);
                    mVideoPath = FileUtils.getRecordVideosPath() + File.separator + System.currentTimeMillis() + ".mp4";
                    boolean result = P2PHandler.getInstance().starRecoding(mVideoPath);
                    LogUtils.i(TAG, "recording state:" + result);
                }
            }, R.string.phone_insufficient_memory_recording_prompt);
        } else {
            mIsRecordingVideo = false;
            mActivityView.showRecordingVideo(false);
            if (null != mPortFragmentView) {
                mPortFragmentView.showRecordingVideo(mIsRecordingVideo);
            }
            if (null != mLandFragmentView) {
                mLandFragmentView.showRecordingVideo(mIsRecordingVideo);
            }
            // The timer is stopped before the time is read, so the count no longer moves.
            if (mTimerHandler.hasMessages(MSG_RECORDING_TIMER)) {
                mTimerHandler.removeMessages(MSG_RECORDING_TIMER);
            }
            // Recordings under 3 s are always discarded. For example, 5 ticks of 500 ms give 5 / 2
            // = 2 s, which forces isDelete to true.
            int time = getRecordingTime();
            if (time < 3) {
                T.showShort(mContext,R.string.cloud_record_time_too_small);
                HwBIEventManager.getInstance().pluginBIEvent("videotape", 1, mContext.getString(R.string.cloud_record_time_too_small));
                isDelete = true;
            }
            // The result arrives in StopRecordConsumer. The disposable is kept so that
            // onViewDestroy can cancel it.
            stopRecordDisp = P2PHandler.getInstance().stopRecoding(new StopRecordConsumer(isDelete,showShareWindowAfterFinishRecord));
            return 0;
        }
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

    public void setDefinition(int definition) {
        mDefinition = definition;
        LogUtils.i(TAG,"setDefinition:"+mDefinition);
    }

    /**
     * 开始拨号
     */
    @Override
    public void callDevice() {
        // A second call while the status is already CONNECTING is ignored.
        if (mConnectionStatus == BaseCallActivity.STATUS_CONNECTING) {
            LogUtils.i(TAG,"current is connecting");
            return;
        }
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            LogUtils.i(TAG,"call device failure:device info is null");
            e.printStackTrace();
            return;
        }
        // Clears the app-reject flag so that a new failure shows its reject text again.
        setIsAppRejectMonitorConnect(false);
        // On mobile data without the user's consent, no call is made and the status becomes
        // USING_MOBILE_NET. The receiver redials when Wi-Fi returns.
        if (!RamCacheManager.isAgreeUseMobileNet(mContext) && Constants.MobileNetType.MOBILE_NETWORK == NetStateUtils.getNetworkType(mContext)) {
            setConnectionStatus(BaseCallActivity.STATUS_USING_MOBILE_NET);
            return;
        }
        // Without any network the status becomes DISCONNECTED with reason 404, and the same code
        // is kept for getRejectTextByCode.
        if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(mContext)) {
            mRejectReasonCode = NET_NUAVAILABLE_ERROR_CODE;
            setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED,NET_NUAVAILABLE_ERROR_CODE);
            T.showShort(mContext,mContext.getString(R.string.hint_user_check_mobile_net));
            return;
        }
        // Resets the reject code for a fresh attempt. startCallTime feeds the connect-time log at
        // P2P_READY.
        mRejectReasonCode = 0;
        startCallTime = new Date();
        setConnectionStatus(BaseCallActivity.STATUS_CONNECTING);
        LogUtils.i(TAG, "call device ,call type:" + mCurrentConnectingType);
        // Only type 1 dials. For any other type the status is set to CONNECTING and nothing is
        // sent.
        if (mCurrentConnectingType == 1) {
            // The stored definition is translated into the call's function value: 8 becomes 16, 7
            // becomes 8 and 6 becomes 4, and any other stored value is passed as is. With nothing
            // stored (0 or less), HD support chooses 8 and its absence chooses 16. For example, a
            // stored 7 dials with 8.
            int definition = SharedPreferencesManager.getInstance().getLastMonitorDefinition(mContext, deviceInfo.getUid());
            LogUtils.i(TAG, "callDevice definition = " + definition);
            if (definition <= 0) {
                if (DeviceUtils.isSupportHDModeMonitor()) {
                    definition = 8;
                } else {
                    definition = 16;
                }
            } else {
                switch (definition) {
                    case 8:
                        definition = 16;
                        break;
                    case 7:
                        definition = 8;
                        break;
                    case 6:
                        definition = 4;
                        break;
                }
            }
            LogUtils.i(TAG, "callDevice setting definition = " + definition+"; IsShowToadyNoHint:"+deviceInfo.getIsShowToadyNoHint());
            // The no-hint flag is one-shot: 0x20 is OR'd into the value and the flag is cleared.
            // For example, 8 | 0x20 = 40.
            if(deviceInfo.getIsShowToadyNoHint()){
                definition = definition | 0x20;
                deviceInfo.setIsShowToadyNoHint(false);
            }
            LogUtils.i(TAG, "callDevice function = " + definition);
            sendCallCmd(definition);
        }
    }

    /**
     * Dials with the given function value and starts the connecting timer. When P2P is not
     * initialised, it waits for initialisation instead.
     */
    private void sendCallCmd(final int function){
        HiLinkDeviceInfo device = null;
        try {
            device = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        HilinkAuthResult authResult = FList.getInstance().getHilinkAuthResult();
        currentCallId = P2PHandler.getInstance().call(authResult.getTerminalId(), "123", true, mCurrentConnectingType, device.getUid(), "", "", 2, device.getUid(), 1, 0, 0, function);
        // -100：p2p尚未初始化
        if(-100 == currentCallId){
            LogUtils.i(TAG, "monitor:p2p has not init:"+currentCallId);
            // The same function is dialed again after P2P starts. A failed start ends the attempt.
            MainService.setInitCallback(new MainService.P2PInitCallback() {
                @Override
                public void onInitResult(boolean success, String reason) {//p2p初始化完成后重新拨号
                    if (success) {
                        sendCallCmd(function);
                    } else {
                        setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
                    }
                }
            });
            // Starting the main service leads to P2P initialisation, after which the callback set
            // above dials again or sets DISCONNECTED. The connecting timer is not started in this
            // branch.
            PluginFlavorsManager.getInstance().getP2PHelper().startMainService(PluginManager.getInstance().getAppContext());
        }else{
            LogUtils.i(TAG, "monitor:start timing:"+currentCallId);
            // The new id is registered with P2PHandler, and any older tick is removed so that only
            // one connecting-timer chain runs, starting again from zero.
            P2PHandler.getInstance().setCallId(currentCallId);
            if(mTimerHandler.hasMessages(MSG_CONNECTING_TIMER)){
                mTimerHandler.removeMessages(MSG_CONNECTING_TIMER);
            }
            mConnectingTime = 0;
            mRandomNum = 0;
            mTimerHandler.sendEmptyMessage(MSG_CONNECTING_TIMER);
        }
    }

    @Override
    public boolean isCalling() {
        // Asks the P2P layer for the channel status of currentCallId instead of reading
        // mConnectionStatus. Both connecting and ready count as calling.
        int status = P2PHandler.getInstance().getChannelStatus(currentCallId);
        LogUtils.i(TAG, "isCalling,channelStatus:"+status+"; currentCallId:"+currentCallId);
        return P2PConstants.MonitorChannelStatus.CHANNEL_STATUS_CONNECTING == status || P2PConstants.MonitorChannelStatus.CHANNEL_STATUS_READY == status;
    }

    @Override
    public boolean isConnected() {
        return mConnectionStatus == BaseCallActivity.STATUS_CONNECTED;
    }

    @Override
    public void release() {
        // After this the views, handler, receiver and context are null, so no other method that
        // uses them may run. When a floating service is bound, onViewDestroy must run first,
        // because it unbinds through mContext. EventBus is unregistered there, not here.
        mActivityView = null;
        mLandFragmentView = null;
        mPortFragmentView = null;
        mTimerHandler.removeCallbacksAndMessages(null);
        mTimerHandler = null;
        mSystemReceiver = null;
        mContext = null;
        LogUtils.i(TAG, "base presenter release");
    }

    @Override
    public void requestAudioFocus() {
        // Audio focus is only touched once the plugin has an application context.
        if (null != PluginManager.getInstance().getAppContext()) {
            PluginManager.getInstance().requestAudioFocus();
        }
    }

    @Override
    public void lossAudioFocus() {
        if (null != PluginManager.getInstance().getAppContext()) {
            PluginManager.getInstance().lossAudioFocus();
        }
    }

    @Override
    public void initOperateTimer(int type) {
        // Any pending message of the given type is cancelled. Only the open-speaker type is armed
        // again, with a 10 s timeout, so the other types are only cancelled here.
        if (mTimerHandler.hasMessages(type)) {
            mTimerHandler.removeMessages(type);
        }
        if(type == MSG_OPERATE_TYPE_OPEN_SPEAKER){//打开对讲10秒无响应
            mTimerHandler.sendEmptyMessageDelayed(type, DELAY_10SEC_OPERATE_TIMEOUT);
        }
    }

    @Override
    public int getRecordingTime() {
        // Converts 500 ms ticks to whole seconds; for example, 7 ticks give 3.
        return mRecordingTimer / 2;
    }

    @Override
    public void showToast(Context context, int stringID) {
        // Does nothing without a context, as after release. The orientation passed on is not used
        // by the three-argument overload.
        if (null==context){
            return;
        }
        showToast(context,stringID, Utils.getScreenOrientation());
    }

    @Override
    public void showToast(Context context, int stringID, int flag) {
        if (null == context) {
            return;
        }
        T.showShort(context, stringID);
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

    @Override
    public String getRejectTextByCode(int mRejectReasonCode) {
        // Returns an empty string when the app itself rejected the monitor connection. Otherwise
        // the hint comes from ErrorCodeUtils for the given code.
        if (isAppRejectMonitorConnect()) {
            return "";
        }
        return ErrorCodeUtils.getErrorCodeHint(mContext, 2, 1, mRejectReasonCode);
    }

    @Override
    public void startMonitor() {
        LogUtils.i(TAG, "-------startMonitor-----");
        // No call is started while the floating window shows the monitor, or while the activity is
        // paused.
        if(isFloatingWindowMode()){
            LogUtils.i(TAG, "startMonitor is in floating mode");
            return;
        }
        if (mActivityView != null) {
            if(mActivityView.contentViewIsPaused()){
                LogUtils.e(TAG, "content view is paused ,could't call");
                return;
            }
            // The type must be 1 before callDevice runs, because callDevice only dials for that
            // type.
            mCurrentConnectingType = 1;
            mActivityView.initMonitor(1);
            callDevice();
        } else {
            LogUtils.e(TAG, "mActivityVis is null");
        }
    }

    @Override
    public void onCaptionResult(boolean result, int preSetPoint, String picturePath) {
        LogUtils.e(TAG,"onCaptionResult picturePath =  prePoint = " + preSetPoint + " isSuccess = " + result);
        // Point -1 is a user screenshot and goes to the fragment for the current orientation. Any
        // other point goes to the preset listener, if one is set.
        if (-1 == preSetPoint) {
            getCurrentFragmentView().onCaptureResult(result,preSetPoint,picturePath);
        }else{
            if (onPresetPointCaptureResult != null) {
                onPresetPointCaptureResult.onCaptionResult(result, preSetPoint,picturePath);
            }
        }
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        mCurrentOrientation = screenOrientation;
    }

    @Override
    public void onViewStop() {
        mIsShowingMonitorView = false;
    }

    @Override
    public void onViewResume() {
        mIsShowingMonitorView = true;
    }

    @Override
    public void onViewDestroy() {
        // Guarded by mIsRegFilter so that repeated calls unregister only once. Exceptions from
        // EventBus are logged rather than thrown.
        if (mIsRegFilter) {
            mIsRegFilter = false;
            if(null != mTurnOnMultiDeviceDisp && !mTurnOnMultiDeviceDisp.isDisposed()){
                mTurnOnMultiDeviceDisp.dispose();
            }
            try {
                EventBus.getDefault().unregister(this);
            }catch (Exception e){
                LogUtils.i(TAG, "unregister event bus exception:"+e.getMessage());
            }
            LogUtils.i(TAG, "unregister base presenter monitor brocast");
        }
        // Unbinds the floating service and drops the connection and callback references. The bound
        // flag is cleared here because Android does not call onServiceDisconnected for an explicit
        // unbind.
        if(isBinderService){
            mContext.unbindService(serviceConnection);
            serviceConnection = null;
            windowCallback = null;
            isBinderService = false;
        }
        // Cancels a pending stop-recording result so that StopRecordConsumer does not run after
        // destruction.
        if(null != stopRecordDisp && !stopRecordDisp.isDisposed()){
            stopRecordDisp.dispose();
        }
        stopRecordDisp = null;
    }

    @Override
    public void setDeviceName(String deviceName) {
        if (null != mPortFragmentView) {
            mPortFragmentView.setDeviceName(deviceName);
        }
        if (null != mLandFragmentView) {
            mLandFragmentView.setDeviceName(deviceName);
        }
    }

    @Override
    public void onPresetPointCapture(int pointId) {
        mActivityView.captureScreen(pointId);
    }

    /**
     * 根据屏幕方向 返回对应的fragment
     */
    private BaseCallFragmentContract.View getCurrentFragmentView() {
        // Returns the landscape view only for ORIENTATION_LANDSCAPE. Any other value, including
        // the initial -1, gives the portrait view, which may be null.
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return mLandFragmentView;
        }
        return mPortFragmentView;
    }

    /**
     * 根据视频高度获取清晰度
     */
    private void changeClarityByVideoHeight(int videoHeight, int videoWidth) {
        // DeviceUtils maps the stream size to a definition value, and the result is pushed to the
        // activity and both fragments.
        int definition = DeviceUtils.getDefinition(videoHeight, videoWidth);
        LogUtils.i(TAG, "changeClarityByVideo = " + videoWidth + ":" + videoHeight+"; definition:"+definition);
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
     * Central status setter, where the order of steps matters. The connected side effects and the
     * retry reset happen before the duplicate check, while the view updates and cleanup happen
     * only on a real change.
     */
    @Override
    public void setConnectionStatus(int connectionStatus, int reasonCode) {
        LogUtils.i(TAG, "setConnectionStatus old = " + mConnectionStatus + " new = " + connectionStatus+"; oldReasonCode:"+mCurrentReasonCode+"; newReasonCode:"+reasonCode);
        // Once the status is USING_MOBILE_NET, a DISCONNECTED request is dropped so the
        // mobile-network state stays shown. Only another status, such as CONNECTING from
        // callDevice, leaves it.
        if (BaseCallActivity.STATUS_USING_MOBILE_NET == mConnectionStatus && BaseCallActivity.STATUS_DISCONNECTED == connectionStatus) {
            return;
        }
        // Reaching CONNECTED stops the connecting timer and clears the app-reject flag, even when
        // the status repeats.
        if(BaseCallActivity.STATUS_CONNECTED == connectionStatus){
            if(mTimerHandler.hasMessages(MSG_CONNECTING_TIMER)){
                mTimerHandler.removeMessages(MSG_CONNECTING_TIMER);
            }
            setIsAppRejectMonitorConnect( false);
        }
        // Every call clears the retry flag, so any status set between two reason-9 rejects allows
        // another redial.
        mHasRetryCall = false;
        // A repeat needs both the same status and the same reason. For example, DISCONNECTED with
        // reason 0 after DISCONNECTED with 404 is still applied.
        if (mConnectionStatus == connectionStatus && mCurrentReasonCode == reasonCode) {
            LogUtils.i(TAG, "old status == new  status");
            return;
        }
        // Computed from the old status before it is overwritten.
        computeIsAutoDisconnecedVideo(mConnectionStatus,connectionStatus);
        // The fragments get onConnectChanged only when the status crosses into or out of
        // CONNECTED.
        if (isConnected() != (connectionStatus == BaseCallActivity.STATUS_CONNECTED)) {
            onConnectedStateChanged(connectionStatus == BaseCallActivity.STATUS_CONNECTED);
        }
        this.mConnectionStatus = connectionStatus;
        this.mCurrentReasonCode = reasonCode;
        if(null != mPortFragmentView){
            mPortFragmentView.showConnectStatus(connectionStatus);
        }
        if(null != mLandFragmentView){
            mLandFragmentView.showConnectStatus(mConnectionStatus);
        }
        mActivityView.showConnectStatus(mConnectionStatus, reasonCode);
        // Any disconnected status stops a running recording through the current fragment and
        // returns the speaker to idle.
        if (isDisconnected()) {
            if (isRecordingVideo()) {
                getCurrentFragmentView().recordVideoClicked(false);
            }
            if(isSpeeking()){
                setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
            }
        }
        // The floating window is told only about four failing statuses; USING_MOBILE_NET is not
        // among them.
        if(null != windowBinder  && isFloatingWindowMode()){
            if(BaseCallActivity.STATUS_DEVICE_BUSY == connectionStatus
                    || BaseCallActivity.STATUS_OFFLINE == connectionStatus
                    || BaseCallActivity.STATUS_DEVICE_OFF == connectionStatus
                    || BaseCallActivity.STATUS_DISCONNECTED == connectionStatus){
                windowBinder.onMonitorDisconnected();
            }
        }

    }

    @Override
    public void setConnectionStatus(int connectionStatus) {
        // Uses reason 0, so the update counts as a repeat only if the previous reason was also 0.
        setConnectionStatus(connectionStatus, 0);
    }

    /**
     * 设置对讲状态
     */
    public void setSpeakerStatus(int speakerStatus) {
        // A repeated status is ignored, so the speaking timer is not restarted and a forced mute
        // is not applied twice.
        if (mSpeakerStatus == speakerStatus) {
            return;
        }
        this.mSpeakerStatus = speakerStatus;
        mActivityView.showSpeakerStatus(speakerStatus);
        if(null != mPortFragmentView){
            mPortFragmentView.showSpeakerStatus(mSpeakerStatus);
        }
        if(null != mLandFragmentView){
            mLandFragmentView.showSpeakerStatus(mSpeakerStatus);
        }
        switch (mSpeakerStatus) {
            case BaseCallActivity.STATUS_SPEAKER_IDLE:
                // Idle stops the speaking timer. If speaking had forced an unmute, it mutes again
                // without saving the preference.
                if (mTimerHandler.hasMessages(MSG_SPEAKING_TIMER)) {
                    mTimerHandler.removeMessages(MSG_SPEAKING_TIMER);
                }
                if(mHasForceMute){
                    LogUtils.i(TAG,"force mute after speaking");
                    mHasForceMute = false;
                    muteClicked(true,false);
                }
                break;
            case BaseCallActivity.STATUS_SPEAKING:
                // Speaking restarts the seconds counter. If the stream is muted, it unmutes so the
                // device can be heard, and records that the unmute must be undone at idle.
                mSpeakingTimer = 0;
                mTimerHandler.sendEmptyMessage(MSG_SPEAKING_TIMER);
                if(isMuted()){
                    LogUtils.i(TAG,"force unmute while speaking");
                    mHasForceMute = true;
                    muteClicked(false,false);
                }
                break;
            case BaseCallActivity.STATUS_OPENING_SPEAKER:
                // Opening only stops a running speaking timer. The open-speaker timeout is armed
                // separately by initOperateTimer.
                if (mTimerHandler.hasMessages(MSG_SPEAKING_TIMER)) {
                    mTimerHandler.removeMessages(MSG_SPEAKING_TIMER);
                }
                break;
            default:
                break;
        }
    }

    private void onConnectedStateChanged(boolean isConnected) {
        LogUtils.i(TAG, "onConnectedStateChanged:"+isConnected);
        if (null != mPortFragmentView) {
            mPortFragmentView.onConnectChanged(isConnected);
        }
        if (null != mLandFragmentView) {
            mLandFragmentView.onConnectChanged(isConnected);
        }
    }

    //是否需要重拨一次
    private boolean isNeedReCall() {
        // A redial is allowed once, only while the status is CONNECTING, only for connecting types
        // 0 or 1, and only for reject reason 9.
        boolean isDeviceType = mCurrentConnectingType == 0||mCurrentConnectingType == 1;
        boolean isTerminalNotFound = (mRejectReasonCode == 9);
        LogUtils.i(TAG, "mHasRetryCall:"+mHasRetryCall+"; mConnectionStatus:"+mConnectionStatus+"; isTypeNeedReCall:"+isDeviceType+"; isRejectCodeNeedReCall:"+isTerminalNotFound);
        return !mHasRetryCall && mConnectionStatus == BaseCallActivity.STATUS_CONNECTING && isDeviceType && isTerminalNotFound;
    }


    @Override
    public void setOnPresetPointCaptureResult(OnPresetPointCaptureResult onPresetPointCaptureResult) {
        this.onPresetPointCaptureResult = onPresetPointCaptureResult;
    }

    @Override
    public void startMultiScreen(int deviceNum, List<MultiScreenDeviceInfo> devices) {
        // Rejects a null list or a list whose size differs from deviceNum, and in that case leaves
        // multi-screen mode off.
        if (null == devices || deviceNum != devices.size()) {
            LogUtils.e(TAG,"startMultiScreen error due to invalid device info");
            return;
        }
        isMultiScreenMode = true;
        mActivityView.initMultiView(deviceNum,devices);
        if (null != mLandFragmentView) {
            mLandFragmentView.startMultiCall();
        }
    }

    private void authBindRelationAndCall() {

    }

    @Override
    public void exitMultiScreen() {
        LogUtils.i(TAG, "exitMultiScreen");
        // Leaves multi-screen mode, resets its status to 0 and cancels its timeout. It then
        // restores the stored mute preference without saving it again.
        isMultiScreenMode = false;
        mActivityView.showSingleScreenView();
        if (null != mLandFragmentView) {
            mLandFragmentView.stopMultiCall();
        }
        multiMonitorStatus = 0;
        if(mTimerHandler.hasMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT)){
            mTimerHandler.removeMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT);
        }
        muteClicked(SharedPreferencesManager.getInstance().getVoiceMute(mContext),false);
    }

    @Override
    public void vPostVideoYUVData(byte[] y, int yOff, byte[] u, int uOff, byte[] v, int vOff, int width, int height, int strmType) {
        // Frames arrive through IMultiMonitorListener and are dropped outside multi-screen mode.
        if(!isMultiScreenMode){
            return;
        }
        // The first frame received while READY marks the multi call SUCCESSFUL and cancels its
        // timeout. Every frame is then passed to the activity.
        if(BaseCallActivity.MULTI_MONITOR_STATUS_READY == multiMonitorStatus){
            if(mTimerHandler.hasMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT)){
                mTimerHandler.removeMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT);
            }
            setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_SUCCESSFUL,-1);
        }
        mActivityView.updateMultiMonitorData(y,u,v,width,height);
    }

    @Override
    public boolean isMultiScreenMode() {
        return isMultiScreenMode;
    }

    @Override
    public void multiMonitorCall() {
        // Runs the same network checks as callDevice and reports them through
        // setMultiMonitorStatus: code 9 for refused mobile data and 404 for no network. Otherwise
        // it only cancels a pending timeout.
        if (!RamCacheManager.isAgreeUseMobileNet(mContext) && Constants.MobileNetType.MOBILE_NETWORK == NetStateUtils.getNetworkType(mContext)) {
            setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_FAILURE,9);
            return;
        }
        if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(mContext)) {
            setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_FAILURE,NET_NUAVAILABLE_ERROR_CODE);
            return;
        }
        if(mTimerHandler.hasMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT)){
            mTimerHandler.removeMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT);
        }
    }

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

        // The end-of-monitor snapshot goes to a per-device file named after the uid. If creating
        // the folder fails, the failure is logged and the path is still set.
        String path = FileUtils.getMonitorFinishSnapShotPath()+ File.separator;
        String fileName = hiLinkDeviceInfo.getUid()+".jpg";
        try {
            File file = new File(path);
            if(!file.exists()){
                file.mkdirs();
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e(TAG, "create finish capture path direct failure");
        }

        MediaPlayer.setMonitorFinishPicturePath(path+fileName);
        if(null != mPortFragmentView){
            LogUtils.i(TAG,"null != mPortFragmentView");
            mPortFragmentView.onAuthSuccessful();
        }else{
            LogUtils.i(TAG,"null == mPortFragmentView");
        }
        //重新启动token的定时刷新
        P2PTokenManager.getInstance().stopTimerFreshToken();
        try {
            if (null != FList.getInstance().getHiLinkDeviceInfo()) {
                LogUtils.i(TAG, "current device start fresh token");
                FreshTokenDevInfo fresh = new FreshTokenDevInfo();
                fresh.setDeviceId(FList.getInstance().getHiLinkDeviceInfo().getUid());
                fresh.setRole(FList.getInstance().getHiLinkDeviceInfo().getRole());
                //把设备的DeviceId和Role加到刷新列表里面
                P2PTokenManager.getInstance().addFreshTokenDev(fresh);
                //定时刷新token
                P2PTokenManager.getInstance().startTimerFreshToken();
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e(TAG,"e:"+e.getMessage());
        }
    }

    @Override
    public void onDeleteShareDevice(String deviceId) {
        LogUtils.i(TAG, "onDeleteShareDevice:"+isMultiScreenMode);
        // Acts only in multi-screen mode. The second call is ended and the status set to
        // DELETE_SHARE_DEVICE, which setMultiMonitorStatus keeps until exitMultiScreen resets it.
        if(isMultiScreenMode){
            if(mTimerHandler.hasMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT)){
                mTimerHandler.removeMessages(MSG_MULTI_MONITOR_CALL_TIME_OUT);
            }
            multiFinishCall();
            setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_DELETE_SHARE_DEVICE,0);
        }
    }

    @Override
    public boolean isAppRejectMonitorConnect() {
        return isAppRejectMonitor;
    }

    @Override
    public void setIsAppRejectMonitorConnect(boolean isAppRejectMonitor) {
        this.isAppRejectMonitor = isAppRejectMonitor;
    }

    @Override
    public void rotateDevice(final int direction, int x, int y) {
        // Direction control is ignored in multi-screen mode.
        if(isMultiScreenMode){
            return;
        }
        HwBIEventManager.getInstance().pluginBIEvent("pan_tilt");
        LogUtils.e(TAG, "rotateDevice direction = " + direction+" x = " + x+" y = " + y);
        P2PHandler.getInstance().sendDirectionControl(direction,x,y);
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
    public void setAutoOpenPreset(boolean isAuto) {
        hasAutoOpenPreset = isAuto;
    }

    @Override
    public boolean isSpeeking() {
        // A pending open request also counts as speaking, so a disconnect cancels it as well.
        return BaseCallActivity.STATUS_OPENING_SPEAKER == mSpeakerStatus || BaseCallActivity.STATUS_SPEAKING == mSpeakerStatus;
    }

    @Override
    public List<String> getMultiDeviceId() {
        return new ArrayList<>();
    }

    @Override
    public int getCurrentCallId() {
        return currentCallId;
    }

    private void setMultiMonitorStatus(int status, int rejectCode) {
        LogUtils.i(TAG, "setMultiMonitorStatus from " + multiMonitorStatus + " to " + status + " rejectCode = " + rejectCode);
        // DELETE_SHARE_DEVICE is final: no later status replaces it until exitMultiScreen sets the
        // field to 0.
        if(BaseCallActivity.MULTI_MONITOR_STATUS_DELETE_SHARE_DEVICE == multiMonitorStatus){
            LogUtils.i(TAG,"device already deleted");
            return;
        }
        multiMonitorStatus = status;
        mMultiRejectCode = rejectCode;
        // The view update is posted to the handler. It reads multiMonitorStatus when it runs, but
        // uses the rejectCode of this call.
        mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
                mActivityView.showMultiMonitorStatus(multiMonitorStatus,rejectCode);
            }
        });
        // Only status 4 clears mMultiHasRetryCall.
        if (status == 4) {
            mMultiHasRetryCall = false;
        }
    }

    /**
     * Reacts to connectivity changes only while the monitor view is showing. Wi-Fi may restart a
     * call that was stopped for mobile data, and mobile data may stop a running call; other
     * network types are ignored.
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
                    if(mIsShowingMonitorView){
                        int connectType = NetStateUtils.getNetworkType(mContext);
                        LogUtils.i(TAG, "receive connectivity action broadcast netState = " + connectType);
                        if (Constants.MobileNetType.WIFI_NETWORK == connectType) {
                            onUseWifiNet();
                        } else if (Constants.MobileNetType.MOBILE_NETWORK == connectType) {
                            onUseMobileNet();
                        }
                    }
                    break;
            }
        }
    };
    //切换到手机网络
    private void onUseMobileNet() {
        // Nothing happens once the user has agreed to use mobile data. Otherwise each running
        // call, the single one or the second one, is finished and its status set so the
        // mobile-network prompt is shown.
        if(RamCacheManager.isAgreeUseMobileNet(mContext)){
            return;
        }
        if(isMultiScreenMode){
            if(isCalling() && isSecondCalling()){
                mActivityView.finishCall();
                multiFinishCall();
                mActivityView.showUsingMobileNet();
                setConnectionStatus(BaseCallActivity.STATUS_USING_MOBILE_NET);
                setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_FAILURE, 9);
            }else if(isCalling()){
                mActivityView.finishCall();
                setConnectionStatus(BaseCallActivity.STATUS_USING_MOBILE_NET);
            }else if(isSecondCalling()){
                multiFinishCall();
                setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_FAILURE, 9);
            }
        }else{
            if(isCalling()) {
                mActivityView.finishCall();
                setConnectionStatus(BaseCallActivity.STATUS_USING_MOBILE_NET);
            }
        }
    }
    //切换到WIFI网络
    private void onUseWifiNet() {
        if(mConnectionStatus != BaseCallActivity.STATUS_USING_MOBILE_NET){
            //当前不是因为禁止使用移动网络而断开 则不进行拨号
            return;
        }
        // Each call that is not running is restarted. startMonitor still refuses to start while
        // the activity is paused or in floating mode.
        if(isMultiScreenMode){
            if(!isCalling()){
                startMonitor();
            }
            if(!isSecondCalling()){
                multiMonitorCall();
            }
        }else{
            if(!isCalling()){
                startMonitor();
            }
        }
    }

    @Override
    public void multiFinishCall() {
        LogUtils.i(TAG, "multiFinishCall");
        if(!TextUtils.isEmpty("")){
            if(isSecondCalling()){
                P2PHandler.getInstance().multiMonitorFinish(Long.valueOf(""));
            }else{
                P2PHandler.getInstance().multiVideoQuit(Long.valueOf(""));
            }
        }
    }

    private void computeIsAutoDisconnecedVideo(int oldStatus,int newStatus){
        // True only for a change from CONNECTED to DISCONNECTED that the app did not cause by
        // rejecting the monitor. Any other real change clears it.
        videoAutoDisconnected = oldStatus == BaseCallActivity.STATUS_CONNECTED && newStatus == BaseCallActivity.STATUS_DISCONNECTED&&!this.isAppRejectMonitorConnect();
    }

    @Override
    public boolean isAutoDisconnectedVideo() {
        return videoAutoDisconnected;
    }

    @Override
    public int getSelectedDefinitionIndex() {
        // Searches the supported definitions in order. A value that is not found returns the array
        // length; for example, 16 in {6, 7, 8} gives 3.
        int definition = getDefinition();
        int[] definitionArray = DeviceUtils.getSupportDefinitionArray();
        int index = 0;
        for (;index < definitionArray.length;index++){
            if (definition == definitionArray[index]){
                break;
            }
        }
        return index;
    }

    @Override
    public boolean isDisconnected() {
        // Five statuses count as disconnected, USING_MOBILE_NET included.
        return mConnectionStatus == BaseCallActivity.STATUS_OFFLINE||mConnectionStatus == BaseCallActivity.STATUS_DISCONNECTED||
                mConnectionStatus == BaseCallActivity.STATUS_DEVICE_BUSY||mConnectionStatus == BaseCallActivity.STATUS_DEVICE_OFF||
                mConnectionStatus == BaseCallActivity.STATUS_USING_MOBILE_NET;
    }

    final boolean needIgnoreBroadcast(){
        // Package-private so that TokenResultCallback applies the same rule. In floating mode,
        // events are still handled while the activity is paused.
        return isDisconnected() || (mActivityView.contentViewIsPaused()&&!isFloatingWindowMode());
    }

    private boolean isSecondCalling() {
        // The second call counts as running while it is calling, ready or successful.
        return multiMonitorStatus == BaseCallActivity.MULTI_MONITOR_STATUS_CALLING
                || multiMonitorStatus == BaseCallActivity.MULTI_MONITOR_STATUS_READY
                || multiMonitorStatus == BaseCallActivity.MULTI_MONITOR_STATUS_SUCCESSFUL;
    }

    //刷新P2P的token
    private void freshP2PToken() {
        LogUtils.i(TAG, "IS_NEED_REFRESH_TOKEN : false");
    }

    private boolean isNeedFreshToken(long lastFreshTime) {
        // With the last refresh at 0, any current time passes. A refresh 90 s ago does not pass,
        // since 90000 <= 120000.
        return new Date().getTime() - lastFreshTime > MIN_FRESH_TOKEN_INTERVAL;
    }

    /**
     * On connect, the binder receives this presenter and windowCallback and shows the floating
     * view. The cast requires the service to return a FloatingWindowBinder.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBinderService = true;
            LogUtils.i(TAG, "onServiceConnected");
            windowBinder = (FloatingWindowService.FloatingWindowBinder) service;
            windowBinder.setActivityPresentor(BaseCallPresenter.this);
            windowBinder.setCallback(windowCallback);
            windowBinder.showFloatingWindow(mActivityView.showFloatingModeView());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared. windowBinder keeps the old binder, but
            // isBinderFloatingService needs both the flag and the binder.
            isBinderService = false;
            LogUtils.i(TAG, "onServiceDisconnected");
        }
    };

    @Override
    public void bindFloatingWindowService() {
        LogUtils.i(TAG, "start floating service");
        // Needs the overlay permission. When the service is already bound, the window is only
        // shown again; otherwise binding with BIND_AUTO_CREATE continues in onServiceConnected.
        if(!Settings.canDrawOverlays(mContext)){
            LogUtils.i(TAG,"user don't open floating window permission");
            T.showLong(mContext,R.string.need_floating_window_permission);
            return;
        }
        if(isBinderFloatingService() && null != windowBinder){
            LogUtils.i(TAG,"floating service had started");
            windowBinder.showFloatingWindow(mActivityView.showFloatingModeView());
            return;
        }
        Intent intent = new Intent(mContext, FloatingWindowService.class);
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public boolean isBinderFloatingService() {
        return isBinderService && null != windowBinder;
    }

    @Override
    public void startFloatingService() {
        if(!Settings.canDrawOverlays(mContext)){
            LogUtils.i(TAG,"app have not floating window permission");
            // Without the overlay permission, the system overlay settings for this package open
            // with request code 2, which requires mContext to be an Activity. With the permission,
            // the service is bound.
            Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageURI);
            ((Activity)mContext).startActivityForResult(intent, 2);
        }else{
            bindFloatingWindowService();
        }
    }

    @Override
    public boolean isFloatingWindowMode() {
        LogUtils.i(TAG,"isBinderFloatingService:"+isBinderFloatingService()+"; isCalling:"+isCalling()+"; isFloatingMonitorMode:"+(null == windowBinder?"windowBinder is null":windowBinder.isFloatingMonitorMode()));
        // True only when the service is bound and the binder reports floating monitor mode.
        return isBinderFloatingService() && windowBinder.isFloatingMonitorMode() ;
    }

    @Override
    public void closeFloatingWindow() {
        LogUtils.i(TAG,"closeFloatingWindow");
        if(null != windowBinder){
            windowBinder.dismissFloatingWindow();
        }
    }

    @Override
    public void startSuccessfulFromFloating() {
        LogUtils.i(TAG,"start activity Successful From Floating mode");
        // Cancels the timeout armed by onFullScreenClick, so checkBackstageDialogPermission does
        // not run.
        if(null != mTimerHandler && mTimerHandler.hasMessages(MSG_FLOATING_WINDOW_START_ACTIVITY_TIME_OUT)){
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
    public BaseCallFragmentContract.View getFragment(boolean isPortaint) {
        return isPortaint?mPortFragmentView:mLandFragmentView;
    }

    @Override
    public void onLoadFunctionMaskSuccessful() {
        LogUtils.i(TAG,"onLoadFunctionMaskSuccessful");
        if (null != mPortFragmentView) {
            LogUtils.i(TAG,"onLoadFunctionMaskSuccessful:null != mPortFragmentView");
            mPortFragmentView.onLoadFunctionMaskSuccessful();
        }else {
            LogUtils.i(TAG,"onLoadFunctionMaskSuccessful:null == mPortFragmentView");
        }
        // A failed lookup passes null, which onDeviceInfoParseSuccessful ignores.
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        onDeviceInfoParseSuccessful(deviceInfo);
    }

    @Override
    public int getRejectReasonCode() {
        return mRejectReasonCode;
    }

    @Override
    public void onDeviceInfoParseSuccessful(HiLinkDeviceInfo deviceInfo) {
        LogUtils.i(TAG,"onDeviceInfoParseSuccessful");
        if(null == deviceInfo){
            LogUtils.i(TAG,"onDeviceInfoParseSuccessful failure:null == deviceInfo");
            return;
        }
        // The stored values here are view definitions (6, 7, 8), unlike callDevice, which turns
        // them into call function values. With nothing stored (-1), HD support in the function
        // mask picks 7, and its absence picks 8.
        int definition = SharedPreferencesManager.getInstance().getLastMonitorDefinition(mContext, deviceInfo.getUid());
        if(-1 == definition){
            if (DeviceUtils.isSupportHDModeMonitor(deviceInfo.getFunctionMask())) {
                definition = 7;
            } else {
                definition = 8;
            }
        }
        LogUtils.i(TAG,"onDeviceInfoParseSuccessful definition:"+definition);
        setDefinition(definition);
        mActivityView.updateDefinitionTxt(mDefinition);
    }

    @Override
    public void onSetNoHintStayAlarm() {
        LogUtils.i(TAG,"onSetNoHintStayAlarm");
        String bindDeviceId = null;
        try {
            bindDeviceId = FList.getInstance().getHiLinkDeviceInfo().getUid();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.e(TAG,"onSetNoHintStayAlarm exception:"+e.getMessage());
        }
        if (TextUtils.isEmpty(bindDeviceId)){
            LogUtils.i(TAG,"onSetNoHintStayAlarm failure:device id is null");
            return;
        }
        // Sends the duration that DateUtils gives until the end of the day for the device uid. The
        // reply is matched by reqID and only logged.
        int durationDistanceDayEnd = DateUtils.getDurationDistanceDayEnd();
        LogUtils.i(TAG,"onSetNoHintStayAlarm noHintDuration:"+durationDistanceDayEnd);
        int reqID = MessageSenter.getInstance().setNoHintStayAlarmTime(bindDeviceId,durationDistanceDayEnd);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                LogUtils.i(TAG,"onSetNoHintStayAlarm onNext retCode:"+remoteMsgData.getRetCode());
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e(TAG,"onSetNoHintStayAlarm onError:"+throwable.getMessage());
            }
        },reqID,true);

    }

    @Override
    public boolean isSupportSmallWindowMonitor() {
        // Returns true on every device; the brand is only logged.
        String brand = SystemUtil.getDeviceBrand().toLowerCase();
        LogUtils.i(TAG,"isSupportSmallWindowMonitor phone model:"+brand);
        "oppo".equals(brand);
        return true;
    }

    /**
     * Runs when the activity has not come to the front within 3 s of a full-screen click. Two
     * brand names get a dedicated hint and all others a generic failure message. The floating
     * window is closed if it is still in floating mode.
     */
    private void checkBackstageDialogPermission(){
        LogUtils.i(TAG,"check the permission of the backstage dialog");
        String brand = SystemUtil.getDeviceBrand().toLowerCase();
        if("xiaomi".equals(brand) || "redmi".equals(brand)){
            T.showLong(mContext,R.string.app_no_backstage_dialog_permission);
        }else{
            T.showLong(mContext,R.string.operation_failure);
        }
        if(isFloatingWindowMode()){
            windowBinder.dismissFloatingWindow();
        }
    }

    private void appBackToDesk(){
        LogUtils.i(TAG,"appBackToDesk");
        // Called once the floating view has loaded, so that the monitor continues in the small
        // window.
        mActivityView.goToMobileDesk();
    }

    @Override
    public boolean isConnectedDev() {
        return false;
    }

    @Override
    public String getNofityAlarmId() {
        return null;
    }

    @Override
    public void setNofityAlarmId(String notifyAlarmId) {

    }

    @Override
    public String getMultiDeviceName() {
        return null;
    }

    /**
     * Callbacks from the floating service. A loaded view sends the app to the home screen, closing
     * the window restores the normal view, and a full-screen click arms the 3 s start timeout.
     */
    private FloatingWindowService.FloatingWindowCallback windowCallback = new FloatingWindowService.FloatingWindowCallback() {
        @Override
        public void onViewLoadSuccessful() {
            appBackToDesk();
        }

        @Override
        public void onWindowClose() {
            if(null !=  mActivityView){
                mActivityView.showNormalMonitorModeView();
            }
        }

        @Override
        public void onFullScreenClick() {
            LogUtils.i(TAG,"onFullScreenClick");
            if (null != mTimerHandler) {
                mTimerHandler.sendEmptyMessageDelayed(MSG_FLOATING_WINDOW_START_ACTIVITY_TIME_OUT,MAX_START_ACTIVITY_INTERVAL);
            }
        }
    };

    /**
     * Handles the stop-recording result. A non-zero result takes the saved-file path, where the
     * file is deleted when it is to be abandoned, or else offered for sharing or announced. A
     * result of 0 is logged as a recording error.
     */
    private class StopRecordConsumer implements Consumer<Integer> {
        private boolean needShowShareWindow;
        private boolean needAbandonFile;

        public StopRecordConsumer(boolean isAbandonFile, boolean needShowShareWindow) {
            this.needShowShareWindow = needShowShareWindow;
            this.needAbandonFile = isAbandonFile;
        }

        @Override
        public void accept(Integer stopReocrdResult) throws Exception {
            if (stopReocrdResult != 0) {
                if (needAbandonFile) {//丢弃录像文件
                    File videoFile = new File(mVideoPath);
                    LogUtils.e(TAG, "abandoning file : " + videoFile.getPath());
                    HwBIEventManager.getInstance().pluginBIEvent("videotape", 1, "abandoning file");
                    if (videoFile.exists() && !videoFile.delete()) {
                        LogUtils.e(TAG, "fail to delete video file!");
                    }
                } else {
                    if (needShowShareWindow) {
                        mActivityView.onRecordVideoResult(mVideoPath);
                    } else {
                        T.showShort(mContext,R.string.record_save_successful);
                    }
                    HwBIEventManager.getInstance().pluginBIEvent("videotape", 0, "");
                }
                // When the recording was saved while the call is down, an extra message is shown.
                if (!isConnected()) {
                    showToast(mContext,R.string.video_saved_when_disconnected);
                }
            }else{
                LogUtils.e(TAG, "monitor:error when recording video");
            }
        }
    }

    private class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECORDING_TIMER:
                    // Shows the tick count and then increments it. Every 4th tick (2 s) it checks
                    // free space and stops the recording, keeping and offering the file, when free
                    // space falls under 104857600 bytes; otherwise it ticks again in 500 ms.
                    mActivityView.updateRecordingTimer(mRecordingTimer++);
                    // 剩余空间低于100M时停止录像
                    if (mRecordingTimer % 4 == 0 && FileUtils.getAvailableExternalMemorySize() < 104857600L) {
                        LogUtils.i(TAG, "lower than 100M when recording video");
                        recordVideoClicked(false,false,true);
                        showToast(mContext, R.string.phone_insufficient_memory_recording_prompt);
                    } else {
                        mTimerHandler.sendEmptyMessageDelayed(MSG_RECORDING_TIMER, 500L);
                    }
                    break;
                case MSG_SPEAKING_TIMER:
                    // Shows whole seconds and ticks again every 1000 ms until setSpeakerStatus
                    // removes the message.
                    mActivityView.updateSpeakingTimer(mSpeakingTimer++);
                    mTimerHandler.sendEmptyMessageDelayed(MSG_SPEAKING_TIMER, 1000);
                    break;
                case MSG_OPERATE_TYPE_OPEN_SPEAKER:
                    //10秒没有设置成功，说明p2p超时了 需要停止对讲
                    P2PHandler.getInstance().operateVideoMonitorSpeaker(false);
                    showToast(mContext, R.string.speaker_failure_with_net_error);
                    StrategyContext.INSTANCE.getPluginMode().pluginEvent("1005", 1);
                    setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
                    break;
                // The button codes hide the function buttons; the landscape code also hides the
                // activity's buttons.
                case MSG_OPERATE_TYPE_LANDSCAPE_BUTTON:
                    if (null != mLandFragmentView) {
                        mLandFragmentView.hideLandFunctionButtons();
                    }
                    if (null != mActivityView) {
                        mActivityView.hideLandFunctionButtons();
                    }
                    break;
                case MSG_OPERATE_TYPE_PORTRAIT_BUTTON:
                    if (null != mPortFragmentView) {
                        mPortFragmentView.hideLandFunctionButtons();
                    }
                    break;
                case MSG_CONNECTING_TIMER:
                    // The chain ends once the status leaves CONNECTING, for example on connect or
                    // on reject.
                    if(mConnectionStatus != BaseCallActivity.STATUS_CONNECTING){
                        break;
                    }
                    Random random = new Random();
                    // Each tick adds 0 to 7 (the % 9 changes nothing), and each rescheduled tick
                    // adds 720 ms of connect time. The first tick runs at once, so mRandomNum can
                    // reach 100 at the earliest on tick 15 (7 * 15 = 105), at 10080 ms. The time
                    // cap ends the chain at the latest on tick 26, at 18000 ms.
                    mRandomNum += random.nextInt(8)%9;
                    LogUtils.i(TAG,"mRandomNum:"+mRandomNum+"; mConnectingTime:"+mConnectingTime);
                    if(mRandomNum < 100 && mConnectingTime < DEFAULT_DELAY_P2P_CONNECTING){
                        mTimerHandler.sendEmptyMessageDelayed(MSG_CONNECTING_TIMER,720);
                        mConnectingTime += 720;
                    }else{//连接超时 停止拨号
                        LogUtils.i(TAG,"connecting time out, mRejectExCode2:"+mRejectExCode2);
                        // On timeout, exCode 6 or 9 from the last reject gives OFFLINE and
                        // anything else gives DISCONNECTED; then the call is finished.
                        if(mRejectExCode2 == 6 || mRejectExCode2 == 9){
                            setConnectionStatus(BaseCallActivity.STATUS_OFFLINE);
                        }else{
                            setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
                        }
                        mActivityView.finishCall();
                    }
                    break;
                case MSG_MULTI_MONITOR_CALL_TIME_OUT:
                    // A multi-call timeout reports FAILURE with code -2.
                    setMultiMonitorStatus(BaseCallActivity.MULTI_MONITOR_STATUS_FAILURE,-2);
                    break;
                case MSG_FLOATING_WINDOW_START_ACTIVITY_TIME_OUT:
                    checkBackstageDialogPermission();
                    break;
            }
        }

    }


}
