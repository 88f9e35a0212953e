/*
 * Drives the call and monitor screen for one doorbell device. It places calls through P2PHandler,
 * follows their progress through app broadcasts (accept, reject, ready, busy, cancel, video size,
 * speaker and PTZ results) and keeps a connection status and a speaker status. Every change to
 * either status is sent to the activity view and to any portrait or landscape fragment view that
 * has been set. It also handles recording, screenshots, mute, media volume and audio routing
 * through AudioManager, and runs its timers as messages on one Handler. The constructor registers
 * the receiver at once, so setDevice has to run before any call is placed or any device-specific
 * broadcast arrives, because those paths read mDevice without a null check. release is the last
 * call: it nulls the handler, the audio manager, the context and the views that the other methods
 * use.
 */
package com.peldelia.doorbell.presenter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PHandler;
import com.p2p.core.utils.MyUtils;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.BaseCallActivity;
import com.peldelia.doorbell.activity.MineFileActivity;
import com.peldelia.doorbell.activity.StandaloneModeActivity;
import com.peldelia.doorbell.contract.BaseCallContract;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.libhilinkwork.message.p2p.UserCmdData;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Date;
import java.util.Random;

/**
 * 基础呼叫界面对应的Presenter类
 */
public class BaseCallPresenter implements BaseCallContract.Presenter {
    private static final String TAG = "BaseCallPresenter";

    /**
     * Message codes for TimerHandler. All five codes, from 0 to 4, share one handler and one
     * switch, so they must stay distinct; the recording and speaking codes reschedule themselves
     * every second until they are removed.
     */
    private static final int MSG_RECORDING_TIMER = 0;
    private static final int MSG_SPEAKING_TIMER = 1;
    /**
     * 开启对讲超时
     */
    public static final int MSG_OPERATE_TYPE_OPEN_SPEAKER = 2;
    /**
     * 横屏功能按钮自动隐藏
     */
    public static final int MSG_OPERATE_TYPE_LANDSCAPE_BUTTON = 3;
    /**
     * 更新连接倒计时
     */
    public static final int MSG_CONNECTING_TIMER = 4;
    /**
     * 对讲失败，执行超时时间 10s
     */
    private static final int DELAY_10SEC_OPERATE_TIMEOUT = 10000;
    /**
     * 横屏按钮被禁用后，开始执行倒计时操作的超时时间 5s
     */
    private static final int DELAY_5SEC_OPERATE_TIMEOUT = 5000;
    /**
     * 默认P2P连接时间20s
     */
    private static final int DEFAULT_DELAY_P2P_CONNECTING = 20 * 1000;
    /**
     * 系统音量变化广播及其音频流类型参数
     */
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    /**
     * These are literal action and extra strings for the system media volume broadcast, matched by
     * value in the receiver's switch.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    /**
     * 对应的界面view
     */
    private BaseCallContract.View mActivityView;
    /**
     * The fragment views are optional: every fan-out checks them for null. mActivityView is
     * dereferenced directly almost everywhere, so it must be set before any status change.
     */
    private BaseCallContract.View mPortFragmentView;
    private BaseCallContract.View mLandFragmentView;

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 对应的设备
     */
    private Device mDevice;
    /**
     * 当前呼叫channelId
     */
    private int currentCallId;

    /**
     * 当前显示的Toast
     */
    private Toast mToast;
    /**
     * Drives the recording, speaking, connecting-progress, speaker-timeout and landscape auto-hide
     * timers. release removes all of its messages and then sets it to null.
     */
    private TimerHandler mTimerHandler;

    /**
     * 当前录制视频时长，单位s
     */
    private int mRecordingTimer;
    /**
     * 记录对讲总时长
     */
    private int mSpeakingTimer;
    /**
     * 记录模拟时间转圈
     */
    private int mConnectingTime;
    /**
     * 模拟相对值，计数
     */
    private int mRandomNum;
    /**
     * Filled from the P2P_VIDEO_HEIGHT_WIDTH broadcast; changeClarityByVideoHeight maps these
     * values to a definition.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Stored after conversion by MyUtils, and passed to openAudio in that converted form.
     */
    private int audioSampleRate;
    private int audioBitWidth;
    /**
     * The user id from MyApp.mUserBean, or "-20000" when no user or an empty id is present. It is
     * used as the caller id and as a folder name for recordings.
     */
    private String mUserID;
    /**
     * 回调 p2p 的错误代码
     */
    private int mRejectReasonCode;
    /**
     * Taken from the reject broadcast's "exCode1" extra or from the second argument of
     * setRejectCode. It decides whether a reject is retried (isNeedReCall) and, when the
     * connecting timer runs out, whether the call ends as offline (6 or 9) or disconnected.
     */
    private int mRejectExCode2;
    /**
     * 是否正在录制
     */
    private boolean mIsRecordingVideo;
    /**
     * 是否静音
     */
    private boolean mIsMute;
    /**
     * 系统音频服务
     */
    private AudioManager mAudioManager;
    /**
     * 辅助静音切换回先前音量
     */
    private int mLastVolume;
    /**
     * The media volume saved when simplex talking mutes playback; simplexMute(false) puts it back.
     */
    private int mSimplexVolume;
    /**
     * 判断接受方是否支持视频直播对讲
     */
    private boolean mIsSupportVideoLiveTalk = false;
    /**
     * 是否支持方向控制
     */
    private boolean mIsSupportDirectionControl = false;
    /**
     * 当前连接界面状态
     */
    private int mConnectionStatus;
    /**
     * 当前对讲状态
     */
    private int mSpeakerStatus;
    /**
     * 当前画质
     */
    private int mDefinition;
    /**
     * 呼叫连接的超时时间，默认20s
     */
    private int mConnectingWaitTime = DEFAULT_DELAY_P2P_CONNECTING;
    /**
     * 当前连接方式
     */
    private int mCurrentConnectingType = -1;

    /**
     * Registered in regFilter and tied to the activity lifecycle, so it is unregistered when the
     * activity is destroyed.
     */
    private BroadcastReceiver mReceiver;
    /**
     * 注册广播标志
     */
    private boolean mIsRegFilter;
    /**
     * 麦克风是否静音、是否免提
     */
    private boolean mIsMicSilent, mIsHandFree;

    /**
     * 保存本地截屏图片，录制视频的路径
     */
    public static final String LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH = AppConfig.Relese.LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH;
    /**
     * 是否重呼过
     */
    private boolean mHasRetryCall = false;
    /**
     * Built when recording starts and read again in the stop callback to check the duration,
     * delete the file or report it.
     */
    private String mVideoPath;
    /**
     * 停止录像的订阅
     */
    private Disposable stopRecordDis;
    /**
     * 是否正在按住对讲
     */
    private boolean isOnTouchingSpeaker = false;
    /**
     * 呼叫开始时间，用于统计耗时
     */
    private long startMonitorTime = -1;
    /**
     * P2P就绪时间，用于过滤之前的广播
     */
    private long mStartMonitorTime;


    /**
     * The context must be an AppCompatActivity, because regFilter casts it to reach its lifecycle.
     * The media volume is captured here so release can restore it after mute or simplex changes.
     */
    public BaseCallPresenter(BaseCallContract.View callContractView, Context context) {
        this.mContext = context;
        mActivityView = callContractView;
        mTimerHandler = new TimerHandler();
        // Falls back to "-20000" when there is no logged-in user bean or its user id is empty.
        mUserID = MyApp.mUserBean != null && !TextUtils.isEmpty(MyApp.mUserBean.getFuserid()) ? MyApp.mUserBean.getFuserid() : "-20000";

        mIsRecordingVideo = false;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Mute state starts from the system media volume: a volume of 0 counts as muted.
        mLastVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mIsMute = mLastVolume == 0;

        regFilter();
    }

    /**
     * Builds the intent filter and the single receiver that turns P2P and system broadcasts into
     * status changes for the current device.
     */
    private void regFilter() {
        // 创建一个广播过滤器
        IntentFilter intentFilter = new IntentFilter();
        // App-internal call lifecycle actions, plus the system connectivity and media-volume
        // actions added below.
        intentFilter.addAction("com.peldelia.doorbell.P2P_REJECT");
        intentFilter.addAction("com.peldelia.doorbell.P2P_ACCEPT");
        intentFilter.addAction("com.peldelia.doorbell.P2P_READY");
        intentFilter.addAction("com.peldelia.doorbell.TELEPHONY_TO_CALLING");
        intentFilter.addAction("com.peldelia.doorbell.ACTION_SESSIONID_ERROR");
        intentFilter.addAction("com.peldelia.doorbell.DEVICE_IS_TO_CALLING");
        intentFilter.addAction("com.peldelia.doorbell.DEVICE_ENTER_LEAVE");
        intentFilter.addAction("com.peldelia.doorbell.DEVICE_CALL_CANCLE");
        intentFilter.addAction("com.peldelia.doorbell.P2P_VIDEO_HEIGHT_WIDTH");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("com.peldelia.doorbell.OPERATE_SPEAKER_RESULT");
        intentFilter.addAction("com.peldelia.doorbell.PTZ_CONTROL_RESULT");
        intentFilter.addAction("com.peldelia.doorbell.DEVICE_LIST_UPDATE");
        intentFilter.addAction("com.peldelia.doorbell.DEVICE_PHOTO_TO_SHOW_CALL");
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        // Almost every branch first calls needIgnoreBroadcast, so events are dropped while the
        // screen is idle or already disconnected. The exceptions are the telephony, session-error,
        // volume and device-list branches.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A broadcast with a null or empty action is ignored.
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                UserCmdData cmdData;
                // Both extras are read once for every branch. msgTime defaults to 0 and
                // mStartMonitorTime starts at 0, so a broadcast without msgTime never passes a
                // "msgTime > mStartMonitorTime" test.
                String callingDeviceId = intent.getStringExtra("callingDeviceId");
                long msgTime = intent.getLongExtra("msgTime", 0);
                switch (action) {
                    case "android.net.conn.CONNECTIVITY_CHANGE":
                        // Only the mobile network is queried here, and onP2pConnectedWifi shows
                        // the data-usage tip only once, tracked by a persisted flag.
                        if (needIgnoreBroadcast()) {
                            return;
                        }
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (null == connectivityManager) {
                            return;
                        }

                        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        onP2pConnectedWifi(info);
                        break;
                    case "com.peldelia.doorbell.TELEPHONY_TO_CALLING":
                    // An incoming phone call or a session id error ends this screen at once, even
                    // while idle or disconnected.
                    case "com.peldelia.doorbell.ACTION_SESSIONID_ERROR":
                        mActivityView.finishCall();
                        break;
                    case "com.peldelia.doorbell.DEVICE_IS_TO_CALLING":
                        if (needIgnoreBroadcast()) {
                            return;
                        }
                        // Reports the device as busy only when this screen is not calling it, the
                        // device id matches, and the message is newer than the last P2P_READY.
                        // Older or foreign messages are ignored.
                        if (!isCalling() && !TextUtils.isEmpty(callingDeviceId) && callingDeviceId.equals(mDevice.getFdeviceid()) && msgTime > mStartMonitorTime) {
                            setConnectionStatus(BaseCallActivity.STATUS_DEVICE_BUSY);
                            mActivityView.finishCall();
                        }
                        break;
                    case "com.peldelia.doorbell.P2P_ACCEPT":
                        if (needIgnoreBroadcast()) {
                            return;
                        }
                        // An accept for any device other than mDevice is logged and dropped.
                        if (!mDevice.getFdeviceid().equals(callingDeviceId)) {
                            LogUtils.e(TAG, "the device id is not match P2P_ACCEPT,fdeviceid:" + mDevice.getFdeviceid() + "; callingDeviceId:" + callingDeviceId);
                            return;
                        }
                        int channelId = intent.getIntExtra("channelId", -1);
                        LogUtils.i(TAG, "P2P_ACCEPT,channelId:" + channelId);
                        //通知界面设备已接受呼叫
                        int[] type = intent.getIntArrayExtra("type");
                        mActivityView.onP2pAccepted(type[0], type[1]);
                        //开始播放
                        P2PHandler.getInstance().startPlaying(1);

                        break;
                    // Handles a rejected or failed call: a single retry is attempted if allowed,
                    // otherwise the reason code is mapped to a final status.
                    case "com.peldelia.doorbell.P2P_REJECT":
                        if (needIgnoreBroadcast()) {
                            return;
                        }
                        if (!mDevice.getFdeviceid().equals(callingDeviceId)) {
                            LogUtils.e(TAG, "the device id is not match");
                            return;
                        }
                        int rejectId = intent.getIntExtra("channelId", -1);
                        LogUtils.i(TAG, "P2P_REJECT,channelId:" + rejectId);
                        // A missing reason defaults to 8 and a missing extra code defaults to 0.
                        // Both are stored before the channel check below, so getRejectTextByCode
                        // shows the latest values even for a reject that is then ignored.
                        mRejectReasonCode = intent.getIntExtra("reason_code", 8);
                        mRejectExCode2 = intent.getIntExtra("exCode1", 0);
                        LogUtils.e(TAG, "-------------> call reject reason_code: " + mRejectReasonCode + ",exCode2: " + mRejectExCode2);
                        // A reject for an older channel id, for example one left over from a call
                        // replaced by a retry, does not affect the current call.
                        if (currentCallId != rejectId) {
                            LogUtils.i(TAG, "last call reject");
                            return;
                        }
                        // Clearing the start time stops trackMonitorTimeConsuming from reporting
                        // this attempt; a retry stamps a new time through setCurrentCallId.
                        startMonitorTime = -1;
                        // At most one retry is made, after 800 ms, with the same connecting type
                        // and a definition argument of 0. mHasRetryCall blocks a second retry, but
                        // setConnectionStatus clears that flag.
                        if (isNeedReCall()) {
                            //延时重呼
                            mTimerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //在此处尝试重呼
                                    LogUtils.e(TAG, "tryReCallDevice");
                                    int channelId = P2PHandler.getInstance().call(mUserID, "123",
                                            true, mCurrentConnectingType, mDevice.getFdeviceid(),
                                            "", "", 2, mDevice.getFdeviceid(), Integer.valueOf(mDevice.getFsubType()), 0, 0, 0);
                                    setCurrentCallId(channelId);
                                    P2PHandler.getInstance().setCallId(currentCallId);
                                }
                            }, 800);
                            mHasRetryCall = true;
                            return;
                        }

                        // Reason 4 or 6 gives offline; 5, 17 or 53 gives busy; any other reason
                        // gives disconnected. Example: reason 17 sets STATUS_DEVICE_BUSY and
                        // releases the player for currentCallId. Reason 16 is the only case that
                        // leaves the player unreleased.
                        if (mRejectReasonCode == 4 || mRejectReasonCode == 6) {
                            setConnectionStatus(BaseCallActivity.STATUS_OFFLINE);
                            MediaPlayer.getInstance().release(currentCallId);
                        } else if (mRejectReasonCode == 5 || mRejectReasonCode == 17 || mRejectReasonCode == 53) {
                            setConnectionStatus(BaseCallActivity.STATUS_DEVICE_BUSY);
                            MediaPlayer.getInstance().release(currentCallId);
                        } else {
                            setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
                            if (mRejectReasonCode != 16) {
                                MediaPlayer.getInstance().release(currentCallId);
                            }
                        }
                        break;
                    case "com.peldelia.doorbell.P2P_READY":
                        if (needIgnoreBroadcast()) {
                            return;
                        }
                        if (!mDevice.getFdeviceid().equals(callingDeviceId)) {
                            LogUtils.e(TAG, "the device id is not match P2P_READY,fdeviceid:" + mDevice.getFdeviceid() + "; callingDeviceId:" + callingDeviceId);
                            return;
                        }
                        int channelReadyId = intent.getIntExtra("channelId", -1);
                        LogUtils.i(TAG, "P2P_READY,channelId:" + channelReadyId);
                        // Marks the call as connected, and stamps mStartMonitorTime after the view
                        // is notified. Later busy, cancel, leave and photo broadcasts are accepted
                        // only if they carry a msgTime after this moment.
                        setConnectionStatus(BaseCallActivity.STATUS_CONNECTED);
                        mActivityView.onP2pReady();
                        mStartMonitorTime = System.currentTimeMillis();
                        break;
                    case "com.peldelia.doorbell.DEVICE_CALL_CANCLE":
                        if (needIgnoreBroadcast()) {
                            return;
                        }
                        // Same filter as the busy case; a matching cancel shows a message and
                        // finishes the screen.
                        if (!isCalling() && !TextUtils.isEmpty(callingDeviceId) && callingDeviceId.equals(mDevice.getFdeviceid()) && msgTime > mStartMonitorTime) {
                            T.showShort(mContext, R.string.call_error_8);
                            mActivityView.finishCall();
                        }
                        break;
                    case "com.peldelia.doorbell.DEVICE_ENTER_LEAVE":
                        if (needIgnoreBroadcast()) {
                            return;
                        }
                        if (!isCalling() && !TextUtils.isEmpty(callingDeviceId) && callingDeviceId.equals(mDevice.getFdeviceid()) && msgTime > mStartMonitorTime) {
                            T.showShort(mContext, R.string.call_error_15);
                            mActivityView.finishCall();
                        }
                        break;
                    case "com.peldelia.doorbell.P2P_VIDEO_HEIGHT_WIDTH":
                        if (needIgnoreBroadcast()) {
                            return;
                        }
                        // Missing extras default to 0. The audio sample rate and bit width are
                        // converted by MyUtils before they are used to open audio.
                        mVideoWidth = intent.getIntExtra("videoWidth", 0);
                        mVideoHeight = intent.getIntExtra("videoHeight", 0);
                        audioSampleRate = intent.getIntExtra("audioSampleRate", 0);
                        audioBitWidth = intent.getIntExtra("audioBitWidth", 0);
                        audioBitWidth = MyUtils.getAudioBitWidth(audioBitWidth);
                        audioSampleRate = MyUtils.getAudioSampleRate(audioSampleRate);
                        LogUtils.i(TAG, "videoWidth = " + mVideoWidth + " videoHeight = " + mVideoHeight + "audioBitWidth = " + audioBitWidth + " audioSampleRate = " + audioSampleRate);
                        P2PHandler.getInstance().openAudio(audioSampleRate, audioBitWidth);
                        //静音状态下关闭扬声器
                        if (mIsMute) {
                            MediaPlayer.closeSpeaker(true);
                        }
                        // The definition the user picked is replaced by one derived from the
                        // actual stream size.
                        changeClarityByVideoHeight(mVideoHeight, mVideoWidth);
                        break;
                    case "com.peldelia.doorbell.OPERATE_SPEAKER_RESULT":
                        if (needIgnoreBroadcast()) {
                            return;
                        }
                        // The reply cancels the 10-second open-speaker timeout, so the timeout
                        // handler does not also run.
                        if (mTimerHandler.hasMessages(MSG_OPERATE_TYPE_OPEN_SPEAKER)) {
                            mTimerHandler.removeMessages(MSG_OPERATE_TYPE_OPEN_SPEAKER);
                        }
                        cmdData = (UserCmdData) intent.getSerializableExtra("UserCmdData");
                        // Without command data, option is -1 and result is 0, so neither branch
                        // below matches. For data[0] from 0 to 127, result equals that byte; for
                        // example, 1 means someone else is talking.
                        byte option = cmdData == null ? -1 : cmdData.getOption();
                        int result = cmdData == null ? 0 : cmdData.getData()[0] & 0xFFF;
                        LogUtils.d(TAG, "open speak option = " + option + " result = " + result);
                        // An open reply (option 1) counts only while the speaker status is still
                        // opening: 0 means talking, 1 means busy, and any other value means a
                        // network failure. A close reply (option 3) with result 0 returns to idle.
                        if (option == 1 && getSpeakerStatus() == BaseCallActivity.STATUS_OPENING_SPEAKER) {
                            if (result == 0) {
                                setSpeakerStatus(BaseCallActivity.STATUS_SPEAKING);
                            } else if (result == 1) {
                                setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
                                showToast(mContext, R.string.someone_talking_now);
                                LogUtils.e(TAG, "someone is talking now!");
                            } else {
                                setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
                                showToast(mContext, R.string.speaker_failure_with_net_error);
                            }
                        } else if (option == 3 && result == 0) {
                            setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
                        }
                        break;
                    case "com.peldelia.doorbell.PTZ_CONTROL_RESULT":
                        if (needIgnoreBroadcast()) {
                            return;
                        }
                        cmdData = (UserCmdData) intent.getSerializableExtra("UserCmdData");
                        // The result is 0 when data is absent or empty; only 1 shows the
                        // can't-rotate message.
                        int controlResult = cmdData.getData() != null && cmdData.getData().length > 0 ? cmdData.getData()[0] & 0xFFF : 0;
                        if (controlResult == 1) {
                            showToast(mContext, R.string.cant_rotate);
                        }
                        break;
                    // No status filter applies here. mIsMute follows the system media volume, so a
                    // hardware volume key change to 0 counts as muted.
                    case VOLUME_CHANGED_ACTION:
                        int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
                        if (streamType == AudioManager.STREAM_MUSIC) {
                            int vol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            mIsMute = vol == 0;
                        }
                        break;
                    case "com.peldelia.doorbell.DEVICE_LIST_UPDATE":
                        // If the local database no longer lists this device for the current user,
                        // the share has been revoked, so the screen goes back.
                        if (MyApp.mUserBean != null && DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), mDevice.getFdeviceid()) == null) {
                            LogUtils.e(TAG, "device is cancel sharing by owner");
                            T.showLong(mContext, R.string.cancel_share_msg);
                            mActivityView.onActivityBack();
                        }
                        break;
                    case "com.peldelia.doorbell.DEVICE_PHOTO_TO_SHOW_CALL":
                        if (needIgnoreBroadcast()) {
                            return;
                        }
                        String photoUrl = intent.getStringExtra("PhotoUrl");
                        LogUtils.e(TAG, "DEVICE_PHOTO_TO_SHOW_CALL photoUrl = " + photoUrl + ", msgTime = " + msgTime);
                        // The photo is loaded only for a non-empty URL newer than the last
                        // P2P_READY. The sticky broadcast is removed either way, so it is not
                        // delivered again to later receivers.
                        if (!TextUtils.isEmpty(photoUrl) && msgTime > mStartMonitorTime) {
                            saveDevicePhotoToLocal(photoUrl);
                        }
                        MyApp.app.removeStickyBroadcast(intent);
                        break;
                }
            }
        };
        // Ties the receiver to the activity lifecycle so it is unregistered on destroy; this cast
        // is why the context must be an AppCompatActivity.
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, intentFilter, false,
                ((AppCompatActivity) mContext).getLifecycle());
        mIsRegFilter = true;
    }

    @Override
    public void setActivityView(BaseCallContract.View view) {
        mActivityView = view;
    }

    @Override
    public void setPortFragmentView(BaseCallContract.View view) {
        mPortFragmentView = view;
    }

    @Override
    public void setLandFragmentView(BaseCallContract.View view) {
        mLandFragmentView = view;
    }

    /**
     * Turning the speaker on first asks for the microphone permission. On a simplex device the
     * status becomes speaking only if the talk button is still held. On other devices an open
     * request is sent, the status becomes opening, and a 10-second timeout starts. Turning it off
     * makes a simplex device idle locally; other devices are sent a close request, and
     * OPERATE_SPEAKER_RESULT option 3 makes them idle.
     */
    @Override
    public void speakerClicked(boolean checked) {
        LogUtils.i(TAG, "speakerClicked " + checked);
        buriedPoint("monitor_speaker");
        if (checked) {
            //打开扬声器，申请录音权限
            mActivityView.showRequestPermission(null, false, Manifest.permission.RECORD_AUDIO, new BaseCallActivity.PermissionListener() {
                @Override
                public void onApplyResult(boolean res) {
                    if (res) {
                        LogUtils.i(TAG, "isOnTouchingSpeaker:" + isOnTouchingSpeaker);
                        if (DeviceUtils.isSimplexSpeaking(mDevice.getFfunctionmask())) {
                            if (isOnTouchingSpeaker) {
                                setSpeakerStatus(BaseCallActivity.STATUS_SPEAKING);
                            } else {
                                LogUtils.i(TAG, "first open speaker");
                            }
                        } else {
                            setSpeakerStatus(BaseCallActivity.STATUS_OPENING_SPEAKER);
                            P2PHandler.getInstance().operateVideoMonitorSpeaker(true);
                            initOperateTimer(MSG_OPERATE_TYPE_OPEN_SPEAKER);
                        }
                    }
                }
            });
        } else {
            if (DeviceUtils.isSimplexSpeaking(mDevice.getFfunctionmask())) {
                setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
            } else {
                P2PHandler.getInstance().operateVideoMonitorSpeaker(false);
            }
        }
    }

    @Override
    public void shotScreenClicked() {
        buriedPoint("monitor_shot_screen");
        // Both screenshots and recordings require external storage, and nothing is captured
        // without it.
        if (!Utils.isSdcardExit()) {
            T.showShort(mContext, R.string.please_insert_sd_card);
            return;
        }
        mActivityView.captureScreen();
    }

    @Override
    public void definitionClicked(int def) {
        buriedPoint("monitor_definition");
        // Picking the current definition does nothing. A new one is sent to the device, and it is
        // saved per device only for call type 1, where callDevice reads it back.
        if (mDefinition == def) {
            return;
        }
        mDefinition = def;
        P2PHandler.getInstance().setVideoMode(mDefinition);
        if (MyApp.monitorCallType == 1) {
            SharedPreferencesManager.getInstance().putLastMonitorDefinition(mContext, mDevice.getFdeviceid(), mDefinition);
        }
    }

    /**
     * Muting closes the P2P speaker and sets the media volume to 0. Unmuting restores the volume
     * captured at construction or on the last resume. If that volume was 0, it uses 5 instead.
     * Example: captured 7, current 3 restores 7; captured 0 sets 5. Volume changes made while
     * muted do not update mLastVolume.
     */
    @Override
    public void muteClicked(boolean checked) {
        buriedPoint("monitor_mute");
        LogUtils.i(TAG, "muteClicked, mute:" + checked + "; mLastVolume:" + mLastVolume);
        mIsMute = checked;
        MediaPlayer.closeSpeaker(mIsMute);
        if (mIsMute) {
            //静音时将媒体音量调为 0
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
        } else if (mLastVolume == 0) {
            //如果静音前媒体音量为 0, 设置为 5
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, AudioManager.FLAG_PLAY_SOUND);
        } else if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != mLastVolume) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mLastVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    @Override
    public void simplexMute(boolean mute) {
        LogUtils.i(TAG, "simplexMute " + mute);
        if (mute) {
            //在半双工对讲中，需要静音
            mSimplexVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } else if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != mSimplexVolume) {
            //在半双工对讲中，恢复原先的媒体声量大小
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mSimplexVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    /**
     * Returns early when storage is missing or the requested state already holds, so repeated
     * calls are harmless. Starting builds a timestamped path and starts the tick. Stopping removes
     * the tick and waits for the stop result. A non-zero result means the file exists: it is
     * deleted if abandoned, or reported to the view otherwise, with a warning when it lasts under
     * 1000 ms. A zero result only shows the warning.
     */
    @Override
    public void recordVideoClicked(boolean startRecord, boolean doAbandon) {
        buriedPoint("monitor_record_video");
        if (!Utils.isSdcardExit()) {
            T.showShort(mContext, R.string.please_insert_sd_card);
            return;
        }
        //录像状态未变化则无需处理
        if (mIsRecordingVideo == startRecord) {
            return;
        }
        mIsRecordingVideo = startRecord;
        //通知界面录像状态
        mActivityView.showRecordingVideo(mIsRecordingVideo);
        if (mIsRecordingVideo) {
            mRecordingTimer = 0;
            // The first tick runs at once, so the view shows 0 seconds before the one-second
            // cadence starts.
            mTimerHandler.sendEmptyMessage(MSG_RECORDING_TIMER);
            // Example: base path + "-20000/monitor_-20000_<millis>.mp4" for a session with no
            // user.
            mVideoPath = LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH + mUserID + File.separator + "monitor_" + mUserID + "_" + System.currentTimeMillis() + ".mp4";
            P2PHandler.getInstance().starRecoding(mVideoPath);
        } else {
            if (mTimerHandler.hasMessages(MSG_RECORDING_TIMER)) {
                mTimerHandler.removeMessages(MSG_RECORDING_TIMER);
            }
            // The subscription is kept so release can dispose of it if the stop result has not
            // arrived before the screen is torn down.
            stopRecordDis = P2PHandler.getInstance().stopRecoding((ret) -> {
                if (ret != 0) {
                    if (!doAbandon && getMp4Duration(mVideoPath) < 1000) {
                        showToast(mContext, R.string.need_record_more_than_3sec);
                    }
                    //录制结束，通知主界面做相应处理
                    if (doAbandon) {
                        //弃录的情况，删除该文件
                        File file = new File(mVideoPath);
                        LogUtils.e(TAG, "abandoning file : " + file.getPath());
                        if (file.exists()) {
                            boolean result = file.delete();
                            if (!result) {
                                LogUtils.e(TAG, "fail to delete video file!");
                            }
                        }
                    } else {
                        mActivityView.onRecordVideoResult(mVideoPath);
                    }
                } else {
                    showToast(mContext, R.string.need_record_more_than_3sec);
                    LogUtils.e(TAG, "error when recording video.");
                }
            });
        }
    }

    @Override
    public boolean isMuted() {
        return mIsMute;
    }

    @Override
    public boolean isMuteChangeEnable() {
        // On simplex devices mute can change only while the speaker is idle, because talking
        // controls the media volume itself.
        return !DeviceUtils.isSimplexSpeaking(mDevice.getFfunctionmask()) || mSpeakerStatus == BaseCallActivity.STATUS_SPEAKER_IDLE;
    }

    @Override
    public boolean isRecordingVideo() {
        return mIsRecordingVideo;
    }

    @Override
    public boolean isSupportVideoLiveTalk() {
        return mIsSupportVideoLiveTalk;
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

    @Override
    public void setDevice(Device device) {
        mDevice = device;
        if (mDevice == null) {
            mIsSupportVideoLiveTalk = false;
            mIsSupportDirectionControl = false;
        } else {
            mIsSupportVideoLiveTalk = DeviceUtils.isSupportVideoLiveTalk(device.getFmodel());
            mIsSupportDirectionControl = DeviceUtils.isSupportDirectionControl(mDevice);
        }
        //取支持的第一个清晰度，没有则使用默认值
        int[] supportDefinitionArray = DeviceUtils.getSupportDefinitionArray(mDevice);
        if (supportDefinitionArray.length > 0) {
            mDefinition = supportDefinitionArray[0];
        } else {
            mDefinition = 7;
        }
    }

    @Override
    public void callDevice(Device device, int callType) {
        if (mConnectionStatus != BaseCallActivity.STATUS_CONNECTING && device != null) {

            if (MyApp.isP2pCallUiShowing) {
                setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
                LogUtils.e(TAG, "call activity is not destroy");
                return;
            }
            mCurrentConnectingType = callType;
            setConnectionStatus(BaseCallActivity.STATUS_CONNECTING);
            if (mCurrentConnectingType == 0) {
                int channelId = P2PHandler.getInstance().call(
                        mUserID, "123", true, callType, device.getFdeviceid(), "", "", 2,
                        device.getFdeviceid(), Integer.valueOf(device.getFsubType()), 0, 0, 0);
                setCurrentCallId(channelId);
            } else if (mCurrentConnectingType == 1) {
                int def = 16;
                int lastDef = SharedPreferencesManager.getInstance().getLastMonitorDefinition(mContext, mDevice.getFdeviceid());
                if (lastDef > 0) {
                    //将保存的清晰度转换为呼叫参数
                    if (lastDef == 8) {
                        lastDef = 32;
                    } else if (lastDef == 7) {
                        lastDef = 16;
                    } else if (lastDef == 5) {
                        lastDef = 8;
                    } else if (lastDef == 6) {
                        lastDef = 4;
                    }
                    def = lastDef;
                }
                LogUtils.e(TAG, "callDevice definition = " + def);
                int channelId = P2PHandler.getInstance().call(mUserID,
                        "123", true, callType, device.getFdeviceid(),
                        "", "", 2, device.getFdeviceid(), Integer.valueOf(device.getFsubType()), 0, 0, def);
                setCurrentCallId(channelId);
            }
            // 根据呼叫结果处理
            if (currentCallId == -2) {
                mActivityView.finishCall();
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int channelId = P2PHandler.getInstance().call(mUserID,
                                "123", true, mCurrentConnectingType, mDevice.getFdeviceid(),
                                "", "", 2, mDevice.getFdeviceid(), Integer.valueOf(mDevice.getFsubType()), 0, 0, 0);
                        setConnectionStatus(BaseCallActivity.STATUS_CONNECTING);
                        setCurrentCallId(channelId);
                    }
                }, 500);
            } else if (currentCallId < 0) {
                showToast(mContext, R.string.call_fail);
                setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
            } else {
                // A pending progress tick is removed first, so two progress chains never run at
                // the same time.
                if (mTimerHandler.hasMessages(MSG_CONNECTING_TIMER)) {
                    mTimerHandler.removeMessages(MSG_CONNECTING_TIMER);
                }
                mConnectingTime = 0;
                mRandomNum = 0;
                mTimerHandler.sendEmptyMessage(MSG_CONNECTING_TIMER);
            }
            LogUtils.i(TAG, "call device channelId:" + currentCallId);
        }
    }

    @Override
    public boolean isCalling() {
        // Connecting counts as calling, so busy, cancel and leave broadcasts are ignored once a
        // call has started.
        return mConnectionStatus == BaseCallActivity.STATUS_CONNECTED || mConnectionStatus == BaseCallActivity.STATUS_CONNECTING
                || mConnectionStatus == BaseCallActivity.STATUS_PLAYING_VIDEO;
    }

    @Override
    public boolean isConnected() {
        return mConnectionStatus == BaseCallActivity.STATUS_CONNECTED || mConnectionStatus == BaseCallActivity.STATUS_PLAYING_VIDEO;
    }

    @Override
    public void release() {
        LogUtils.i(TAG, "---release---");
        mTimerHandler.removeCallbacksAndMessages(null);
        mTimerHandler = null;
        if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != mLastVolume) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mLastVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
        mAudioManager = null;
        hideToast();
        mContext = null;
        mActivityView = null;
        mLandFragmentView = null;
        mPortFragmentView = null;

        if (stopRecordDis != null && !stopRecordDis.isDisposed()) {
            stopRecordDis.dispose();
        }
        stopRecordDis = null;
    }

    @Override
    public void requestAudioFocus() {
        // Asks for transient focus on the music stream with no listener; lossAudioFocus gives it
        // up the same way.
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    public void lossAudioFocus() {
        mAudioManager.abandonAudioFocus(null);
    }

    @Override
    public void initOperateTimer(int timerType) {
        //如果已经存在定时器，先移除之前定时器 删除之前的信息
        if (mTimerHandler.hasMessages(timerType)) {
            mTimerHandler.removeMessages(timerType);
        }

        switch (timerType) {
            case MSG_OPERATE_TYPE_OPEN_SPEAKER:
                mTimerHandler.sendEmptyMessageDelayed(timerType, DELAY_10SEC_OPERATE_TIMEOUT);
                break;
            case MSG_OPERATE_TYPE_LANDSCAPE_BUTTON:
                mTimerHandler.sendEmptyMessageDelayed(timerType, DELAY_5SEC_OPERATE_TIMEOUT);
                break;
            default:
                break;
        }
    }

    @Override
    public void openScreenShotFile() {
        Intent intent = new Intent();
        intent.setClass(mContext, MineFileActivity.class);
        intent.putExtra("userId", mUserID);
        mContext.startActivity(intent);
        //单机模式下已连接时，标记返回后自动开始监控
        if (MyApp.IS_IN_STAND_ALONE_MODE && isConnected()) {
            StandaloneModeActivity.mAutoStartMonitor = true;
        }
    }

    @Override
    public int getRecordingTime() {
        return mRecordingTimer;
    }

    @Override
    public Device getDevice() {
        return mDevice;
    }

    @Override
    public void showToast(Context context, int toastStr) {
        if (context == null) {
            return;
        }
        showToast(context, toastStr, context.getResources().getConfiguration().orientation);
    }

    @Override
    public void showToast(Context context, int toastStr, int orientation) {
        if (context == null) {
            return;
        }
        //全局只存在一个Toast，防止多个弹窗层叠
        if (null != mToast) {
            mToast.cancel();
            mToast = null;
        }

        Toast toast = Toast.makeText(context, toastStr, Toast.LENGTH_SHORT);
        int height = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏时Toast显示在底部菜单上方
            height = (int) mContext.getResources().getDimension(R.dimen.live_streaming_portrait_menu_height);
            toast.setGravity(Gravity.BOTTOM, 0, height);
        }
        LogUtils.d(TAG, "show toast orientation = " + orientation + " height = " + height);
        toast.show();
        mToast = toast;
    }


    @Override
    public void hideToast() {
        if (null != mToast) {
            mToast.cancel();
            mToast = null;
        }
    }

    @Override
    public void showClock(boolean visibility, int time, int timeCount) {
        // The time value is formatted by Utils.dateFormat before it reaches the view.
        mActivityView.showClock(visibility, Utils.dateFormat(time), timeCount);
    }

    @Override
    public boolean isSupportDirectionControl() {
        return mIsSupportDirectionControl;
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
    public void setConnectingWaitTime(int connectingWaitTime) {
        mConnectingWaitTime = connectingWaitTime;
    }

    @Override
    public String getRejectTextByCode() {
        switch (mRejectReasonCode) {
            case 5:
                return mContext.getResources().getString(R.string.call_error_5) + "(" + mRejectReasonCode + "|" + mRejectExCode2 + ")";
            case 4:
                return mContext.getResources().getString(R.string.call_error_4) + "(" + mRejectReasonCode + "|" + mRejectExCode2 + ")";
            case 8:
                return mContext.getResources().getString(R.string.call_error_8);
            case 9:
                return mContext.getResources().getString(R.string.call_error_9) + "(" + mRejectReasonCode + "|" + mRejectExCode2 + ")";
            case 15:
                return mContext.getResources().getString(R.string.call_error_15) + "(" + mRejectReasonCode + "|" + mRejectExCode2 + ")";
            default:
                return mContext.getResources().getString(R.string.refresh_net_error) + "(" + mRejectReasonCode + "|" + mRejectExCode2 + ")";
        }
    }

    @Override
    public void setRejectCode(int exCode1, int exCode2) {
        mRejectReasonCode = exCode1;
        mRejectExCode2 = exCode2;
    }

    @Override
    public int getRejectReasonCode() {
        return mRejectReasonCode;
    }

    @Override
    public void onBackPressed() {
        if (mPortFragmentView != null) {
            mPortFragmentView.onActivityBack();
        }
        if (mLandFragmentView != null) {
            mLandFragmentView.onActivityBack();
        }
    }

    @Override
    public void micSilent(boolean mute) {
        if (mute) {
            MediaPlayer.setAudioRecording(true, currentCallId);
            mIsMicSilent = true;
        } else {
            mActivityView.showRequestPermission(null, false, Manifest.permission.RECORD_AUDIO, new BaseCallActivity.PermissionListener() {
                @Override
                public void onApplyResult(boolean res) {
                    if (res) {
                        MediaPlayer.setAudioRecording(false, currentCallId);
                        mIsMicSilent = false;
                    }
                }
            });
        }
    }

    @Override
    public void handFree(boolean handFree) {
        if (handFree) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.setSpeakerphoneOn(false);
        }
        mIsHandFree = handFree;
    }

    @Override
    public boolean isMicSilent() {
        return mIsMicSilent;
    }

    @Override
    public boolean isHandFree() {
        return mIsHandFree;
    }

    @Override
    public String getUserId() {
        return mUserID;
    }

    @Override
    public void onViewResume() {
        if (mAudioManager != null) {
            mLastVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mIsMute = mLastVolume == 0;
        }
    }

    @Override
    public int getCurrentCallId() {
        return this.currentCallId;
    }

    @Override
    public int getAudioSampleRate() {
        return this.audioSampleRate;
    }

    @Override
    public int getAudioBitWidth() {
        return this.audioBitWidth;
    }

    @Override
    public void setCurrentCallId(int channelId) {
        this.currentCallId = channelId;
        startMonitorTime = new Date().getTime();
    }

    @Override
    public void setOnTouchSpeak(boolean isOnTouch) {
        this.isOnTouchingSpeaker = isOnTouch;
        LogUtils.i(TAG, "setOnTouchSpeak:" + isOnTouch);
    }

    @Override
    public boolean hasFirstFrame() {
        //使用是否接收到第一帧的画面来判断
        return mActivityView.getRecieveFirstFrame();
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the presenter. All its cases read presenter fields directly.
     */
    private class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The tick shows the count and then increments it, so the view sees 0, 1, 2 and so
                // on, one second apart.
                case MSG_RECORDING_TIMER:
                    LogUtils.i(TAG, "mRecordingTimer = " + mRecordingTimer);
                    mActivityView.updateRecordingTimer(mRecordingTimer);
                    mTimerHandler.sendEmptyMessageDelayed(MSG_RECORDING_TIMER, 1000);
                    mRecordingTimer++;
                    break;
                case MSG_SPEAKING_TIMER:
                    // Post-increment shows 0 on the first tick; setSpeakerStatus resets the count
                    // and starts this tick when talking begins.
                    mActivityView.updateSpeakingTimer(mSpeakingTimer++);
                    mTimerHandler.sendEmptyMessageDelayed(MSG_SPEAKING_TIMER, 1000);
                    break;
                // Fake connecting progress, advanced only while the status stays connecting; any
                // other status ends the chain quietly. The tick interval is the wait time divided
                // by 25, so the default 20000 ms gives 800 ms per tick. Each tick adds 0 to 7 to
                // the progress. The call fails when progress reaches 100 or 25 intervals have
                // passed. A wait time under 25 gives an interval of 0, so only the progress cap
                // ends it.
                case MSG_CONNECTING_TIMER:
                    if (mConnectionStatus == BaseCallActivity.STATUS_CONNECTING) {
                        //转圈速率，按连接超时时间分 25 步
                        int step = mConnectingWaitTime / 25;
                        //取一个随机数，模拟网速不定时候转圈快慢的效果
                        Random random = new Random();
                        int nextNum = random.nextInt(8) % 9;
                        mRandomNum += nextNum;
                        //设置上限比例为 100%
                        if (mRandomNum < 100 && mConnectingTime < mConnectingWaitTime) {
                            mActivityView.updateConnectingTimer(mRandomNum);
                            mTimerHandler.sendEmptyMessageDelayed(MSG_CONNECTING_TIMER, step);
                            mConnectingTime += step;
                        } else {
                            // Extra code 6 or 9 from an earlier reject marks the device offline;
                            // otherwise the timeout counts as a disconnect. Either way the screen
                            // is finished.
                            if (mRejectExCode2 == 6 || mRejectExCode2 == 9) {
                                setConnectionStatus(BaseCallActivity.STATUS_OFFLINE);
                            } else {
                                LogUtils.i(TAG, "MSG_CONNECTING_TIMER failure");
                                setConnectionStatus(BaseCallActivity.STATUS_DISCONNECTED);
                            }
                            //当前连接超过最大连接时间
                            mActivityView.finishCall();
                        }
                    }
                    break;
                // No speaker reply arrived within 10 seconds, so a close request is sent, an error
                // toast is shown and the status becomes idle.
                case MSG_OPERATE_TYPE_OPEN_SPEAKER:
                    P2PHandler.getInstance().operateVideoMonitorSpeaker(false);
                    showToast(mContext, R.string.speaker_failure_with_net_error);
                    setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
                    break;
                case MSG_OPERATE_TYPE_LANDSCAPE_BUTTON:
                    if (mLandFragmentView != null) {
                        mLandFragmentView.hideFunctionButtons();
                    }
                    break;
            }
        }
    }

    /**
     * 根据视频宽高来修改清晰度
     */
    private void changeClarityByVideoHeight(int videoHeight, int videoWidth) {
        LogUtils.d(TAG, "changeClarityByVideo = " + videoWidth + ":" + videoHeight);
        int definition;
        if (videoHeight >= 1440 || videoWidth >= 1440) {
            definition = 8;
        } else if (videoHeight >= 1280 || videoWidth >= 1280) {
            definition = DeviceUtils.isDphD2(getDevice()) ? 8 : 7;
        } else if (videoHeight >= 640 || videoWidth >= 640) {
            definition = 5;
        } else {
            definition = 6;
        }
        if (mDefinition != definition && isRecordingVideo()) {
            recordVideoClicked(false, false);
        }
        mDefinition = definition;

        if (mActivityView != null) {
            mActivityView.onDefinitionChanged(definition);
        }
        if (mPortFragmentView != null) {
            mPortFragmentView.onDefinitionChanged(definition);
        }
        if (mLandFragmentView != null) {
            mLandFragmentView.onDefinitionChanged(definition);
        }

    }


    @Override
    public void setConnectionStatus(int status) {
        LogUtils.d(TAG, "setConnectionStatus old = " + mConnectionStatus + " status = " + status);
        // The retry flag is cleared on every call, even when the status does not change, so any
        // later status update allows one more retry.
        mHasRetryCall = false;
        if (mConnectionStatus == status) {
            return;
        }
        mConnectionStatus = status;
        // The fragment views are notified before the activity view. Disconnecting also stops
        // recording and returns talking or opening to idle, which restores volume on simplex
        // devices.
        if (null != mPortFragmentView) {
            mPortFragmentView.showConnectStatus(mConnectionStatus);
        }
        if (null != mLandFragmentView) {
            mLandFragmentView.showConnectStatus(mConnectionStatus);
        }
        mActivityView.showConnectStatus(mConnectionStatus);
        if (mConnectionStatus == BaseCallActivity.STATUS_DISCONNECTED) {
            if (isRecordingVideo()) {
                recordVideoClicked(false, false);
            }
            if (getSpeakerStatus() == BaseCallActivity.STATUS_SPEAKING || getSpeakerStatus() == BaseCallActivity.STATUS_OPENING_SPEAKER) {
                setSpeakerStatus(BaseCallActivity.STATUS_SPEAKER_IDLE);
            }
        }

        //统计监控耗时
        if (BaseCallActivity.STATUS_PLAYING_VIDEO == mConnectionStatus) {
            trackMonitorTimeConsuming();
        }
    }

    /**
     * Setting the same status is a no-op, so timers and volume are not touched twice. Idle stops
     * the speaking timer, and on simplex devices restores the media volume. Speaking restarts the
     * timer from 0, and on simplex devices mutes media playback. Opening stops the timer. On
     * simplex devices the mute icon then follows the new status.
     */
    public void setSpeakerStatus(int status) {
        if (mSpeakerStatus == status) {
            return;
        }
        LogUtils.i(TAG, "setSpeakerStatus from " + mSpeakerStatus + " to " + status);
        mSpeakerStatus = status;
        mActivityView.showSpeakerStatus(mSpeakerStatus);
        if (null != mPortFragmentView) {
            mPortFragmentView.showSpeakerStatus(mSpeakerStatus);
        }
        if (null != mLandFragmentView) {
            mLandFragmentView.showSpeakerStatus(mSpeakerStatus);
        }
        switch (mSpeakerStatus) {
            case BaseCallActivity.STATUS_SPEAKER_IDLE:
                //如果mTimerHandler中存在MSG_SPEAKING_TIMER，先移除该message
                if (mTimerHandler.hasMessages(MSG_SPEAKING_TIMER)) {
                    mTimerHandler.removeMessages(MSG_SPEAKING_TIMER);
                }
                //单工对讲结束后恢复媒体音量
                if (DeviceUtils.isSimplexSpeaking(mDevice.getFfunctionmask())) {
                    simplexMute(false);
                }
                break;
            case BaseCallActivity.STATUS_SPEAKING:
                mSpeakingTimer = 0;
                mTimerHandler.sendEmptyMessage(MSG_SPEAKING_TIMER);
                //单工对讲时静音媒体音量
                if (DeviceUtils.isSimplexSpeaking(mDevice.getFfunctionmask())) {
                    simplexMute(true);
                }
                break;
            case BaseCallActivity.STATUS_OPENING_SPEAKER:
                if (mTimerHandler.hasMessages(MSG_SPEAKING_TIMER)) {
                    mTimerHandler.removeMessages(MSG_SPEAKING_TIMER);
                }
                break;
            default:
                break;
        }
        if (DeviceUtils.isSimplexSpeaking(mDevice.getFfunctionmask())) {
            setMuteStatus(mSpeakerStatus);
        }
    }

    private void setMuteStatus(int speakerStatus) {
        // The mute icon shows as muted exactly when the speaker status is idle, and is pushed to
        // every attached view.
        boolean isMute = speakerStatus == BaseCallActivity.STATUS_SPEAKER_IDLE;
        mActivityView.showMuteStatus(isMute);
        if (null != mPortFragmentView) {
            mPortFragmentView.showMuteStatus(isMute);
        }
        if (null != mLandFragmentView) {
            mLandFragmentView.showMuteStatus(isMute);
        }
    }

    private void buriedPoint(String eventId) {
        // Events are recorded only with a context and a device, tagged monitor for call type 1 or
        // playback for type 2; other call types record nothing.
        if (mContext == null || mDevice == null) {
            return;
        }
        if (MyApp.monitorCallType == 1) {
            BuriedPointUtils.trackCustomKVEvent(mContext, eventId, "monitor");
        } else if (MyApp.monitorCallType == 2) {
            BuriedPointUtils.trackCustomKVEvent(mContext, eventId, "playback");
        }

    }

    /**
     * 判断呼叫被拒后是否需要重呼
     */
    private boolean isNeedReCall() {
        // A retry needs all four of the following. First, no retry has been made since the last
        // status update. Second, the status is still connecting. Third, the connecting type is 0
        // or 1. Fourth, the extra code is 6, 8, 9, 13, 14 or 15. Example: type 1, extra 9,
        // connecting and no earlier retry returns true.
        boolean isMonitorOrPlayback = mCurrentConnectingType == 0 || mCurrentConnectingType == 1;
        boolean isExCode2NeedReCall = mRejectExCode2 == 6 ||
                mRejectExCode2 == 8 ||
                mRejectExCode2 == 9 ||
                mRejectExCode2 == 13 ||
                mRejectExCode2 == 14 ||
                mRejectExCode2 == 15;

        boolean isNeedReCall = !mHasRetryCall && mConnectionStatus == BaseCallActivity.STATUS_CONNECTING && isMonitorOrPlayback && isExCode2NeedReCall;

        return isNeedReCall;
    }

    /**
     * 获取mp4的时长，单位ms
     */
    private int getMp4Duration(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String duration = null;
        try {
            //设置文件路径
            mmr.setDataSource(path);
            //duration:字符串的时长，单位是毫秒
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            LogUtils.e(TAG, "MediaMetadataRetriever exception " + e);
        } finally {
            //释放资源
            try {
                mmr.release();
            } catch (Exception exception) {
                LogUtils.e(TAG, "getMp4Duration mmr release error :" + exception.getMessage());
            }
        }
        if (duration != null) {
            try {
                return Integer.valueOf(duration);
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Posts to a handler on the current thread, and Glide then loads the URL as a drawable and
     * passes it to the activity view once it is ready.
     */
    private void saveDevicePhotoToLocal(String photoUrl) {
        LogUtils.e(TAG, "saveDevicePhotoToLocal = " + photoUrl);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext).asDrawable().load(photoUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mActivityView.onReceiveDevicePhoto(resource);
                    }
                });
            }
        });
    }

    private void onP2pConnectedWifi(NetworkInfo info) {
        // Shows the mobile-data tip only when the mobile network is connected and the tip has
        // never been shown; the persisted flag makes it a one-time message.
        if (info == null || info.getState() != NetworkInfo.State.CONNECTED
                || SharedPreferencesManager.getInstance().getHasShow4GTips(mContext)) {
            return;
        }
        showToast(mContext, R.string.using_data_tip);
        SharedPreferencesManager.getInstance().putHasShow4GTips(mContext, true);
    }

    private boolean needIgnoreBroadcast() {
        // Broadcasts are dropped while idle or after a disconnect, so late events from a finished
        // call cannot change the screen.
        return mConnectionStatus == BaseCallActivity.STATUS_IDLE || mConnectionStatus == BaseCallActivity.STATUS_DISCONNECTED;
    }

    private void trackMonitorTimeConsuming() {
        // Reports the time from the last call id stamp to video playback. Example: a stamp at t
        // and playback at t+3200 ms reports 3200 for "monitor_plot_time". Playback type 2 uses the
        // SD playback ids, and devices that need waking get the "prewake_" variants. The start
        // time is cleared after reporting, so each call is reported at most once.
        if (startMonitorTime <= 0) {
            //预防特殊情况
            return;
        }

        if (mDevice == null) {
            return;
        }
        //计算整个周期总时间，保留到毫秒
        long endTime = new Date().getTime();
        int timeConsuming = (int) (endTime - startMonitorTime);
        if (timeConsuming <= 0) {
            return;
        }
        boolean isSupportWakeUp = DeviceUtils.isNeedWakeUpDevice(mDevice);

        String eventId;
        startMonitorTime = -1;
        if (2 == MyApp.monitorCallType) {
            if (isSupportWakeUp) {
                eventId = "prewake_SDplayback_plot_time";
            } else {
                eventId = "SDplayback_plot_time";
            }
        } else {
            if (isSupportWakeUp) {
                eventId = "prewake_monitor_plot_time";
            } else {
                eventId = "monitor_plot_time";
            }
        }

        LogUtils.i(TAG, "timeConsuming:" + timeConsuming + "; isSupportWakeUp:" + isSupportWakeUp + "; deviceModel:" + mDevice.getFmodel() + "; callType:" + MyApp.monitorCallType + "; eventId:" + eventId);
        BuriedPointUtils.trackEventTimeConsuming(mContext, eventId, timeConsuming, "tj_device_model", mDevice.getFmodel());
    }

}
