/*
 * Concrete call that drives one device session through the shared P2PHandler and MediaPlayer
 * instances. startVideoCall or startVoiceCall places the call and keeps the P2P id in
 * currentCallId, which mute, release and hangup later use, while mCallId is a separate id set by
 * the caller and used by CallManager for lookup. Hooks called by CallManager move the connection
 * and speaker states, redial a rejected call once under set conditions, and store video size and a
 * definition level. Commands such as startSpeak, setMute and changeDefinition skip work when the
 * requested state already holds.
 */
package com.peldelia.doorbell.callmanager;

import android.content.Context;

import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PHandler;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.presenter.BaseCallPresenter;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.libhilinkwork.message.p2p.UserCmdData;
import com.peldelia.liblog.LogUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

/**
 * Call
 */
public class CallIml extends Call {

    private static final String TAG = "Call";
    /**
     * Id returned by P2PHandler.call; reassigned when onRejected redials.
     */
    private int currentCallId;
    /**
     * Id set through setCallId; CallManager matches events against this one, not against
     * currentCallId.
     */
    private int mCallId;

    private Context mContext;
    private Device mDevice;
    /**
     * Values 0, 1 and 2 choose how startVideoCall builds its request; only 0 and 1 allow a redial
     * in isNeedReCall.
     */
    private int mConnectingType;

    private int mConnectionStatus;
    private int mSpeakerStatus;
    private int mVideoWidth;
    private int mVideoHeight;

    //挂断原因
    private int mRejectReasonCode;
    private int mRejectExCode2;
    private boolean mIsRecordingVideo;//是否正在录制视频
    /**
     * Set in onReady; it is 0 until then, and onStatusChanged ignores reports whose start time is
     * not later than it.
     */
    private long mStartMonitorTime;
    private boolean mIsMute;//是否静音
    /**
     * Holds either the value changeDefinition last sent or the level 8, 7, 5 or 6 derived from the
     * last video size.
     */
    private int mDefinition;
    private int mIFunction = 0;//0作为默认值（视频通话），2为语音通话

    /**
     * Weight value from the accept event, exposed through getScaleType.
     */
    private int mScaleType;

    /**
     * True after one automatic redial; any call to setConnectionStatus clears it.
     */
    private boolean mHasRetryCall = false;

    /**
     * 跟设备建立通话
     *
     * @param context
     * @param device
     * @param connectingType 连接种类（直连还是云端中转）
     */
    public CallIml(Context context, Device device, int connectingType) {
        this.mContext = context;
        this.mDevice = device;
        this.mConnectingType = connectingType;
        // Starting idle keeps isCalling false until a call is placed.
        this.mConnectionStatus = CALL_STATUS_IDLE;
        this.mSpeakerStatus = SPEAKER_STATUS_IDLE;
    }

    @Override
    public int getCallId() {
        return mCallId;
    }

    @Override
    public void setCallId(int callId) {
        this.mCallId = callId;
    }

    public int startVideoCall() {
        // Type 0 sends mIFunction as the last argument, so one request serves video (0) and voice
        // (2).
        if (mConnectingType == 0) {
            currentCallId = P2PHandler.getInstance().call(MyApp.mUserBean.getFuserid(), "123",
                    true, mConnectingType, mDevice.getFdeviceid(), "", "", 2,
                    mDevice.getFdeviceid(), Integer.valueOf(mDevice.getFsubType()), 0, 0, mIFunction);
        } else if (mConnectingType == 1) {
            int lastMonitorDefinition = SharedPreferencesManager.getInstance().getLastMonitorDefinition(mContext, mDevice.getFdeviceid());
            // Only devices of sort "7" send a quality: saved level 8, 7, 5 or 6 becomes 32, 16, 8
            // or 4, any other positive level passes through unchanged, and no saved level (0 or
            // less) falls back to 16; for example a saved 7 sends 16.
            if (mDevice.getFsort().equals("7")) {
                if (lastMonitorDefinition > 0) {
                    // saved definition level -> video status value
                    switch (lastMonitorDefinition) {
                        case 8:
                            lastMonitorDefinition = VIDEO_STATUS_FHD;
                            break;
                        case 7:
                            lastMonitorDefinition = VIDEO_STATUS_HD;
                            break;
                        case 5:
                            lastMonitorDefinition = VIDEO_STATUS_SD;
                            break;
                        case 6:
                            lastMonitorDefinition = VIDEO_STATUS_LD;
                            break;
                    }
                } else {
                    lastMonitorDefinition = VIDEO_STATUS_HD;
                }
            } else {
                lastMonitorDefinition = 0;
            }
            currentCallId = P2PHandler.getInstance().call(MyApp.mUserBean.getFuserid(), "123",
                    true, mConnectingType, mDevice.getFdeviceid(), "", "", 2,
                    mDevice.getFdeviceid(), Integer.valueOf(mDevice.getFsubType()), 0, 0, lastMonitorDefinition);
        } else if (mConnectingType == 2) {
            // Type 2 always sends 0 as the last argument.
            currentCallId = P2PHandler.getInstance().call(MyApp.mUserBean.getFuserid(), "123",
                    true, mConnectingType, mDevice.getFdeviceid(), "", "", 2,
                    mDevice.getFdeviceid(), Integer.valueOf(mDevice.getFsubType()), 0, 0, 0);
        }
        // Only a non-negative id moves the call to CONNECTING; the id is returned either way so
        // the caller can see a failure.
        if (currentCallId >= 0) {
            setConnectionStatus(CALL_STATUS_CONNECTING);
        }
        return currentCallId;
    }

    public int startVoiceCall() {
        // Voice reuses the video path with function 2, which only the type 0 branch sends.
        mIFunction = 2;
        return startVideoCall();
    }

    public void hangup() {
        // Marks the call as ending first, then stops recording, closes the speaker and mutes while
        // currentCallId still names the live call, and only then asks P2PHandler to finish it.
        setConnectionStatus(CALL_STATUS_DISCONNECTING);
        // A null path and callback are accepted when stopping, since the stop branch ignores the
        // path and checks the callback for null.
        startRecord(false, null, null);
        startSpeak(false);
        setMute(true);
        P2PHandler.getInstance().finish(currentCallId);
    }

    @Override
    public void startSpeak(boolean on) {
        if (on) {
            // A second open request while opening or talking is ignored, so only one open command
            // is in flight.
            if (getSpeakerStatus() == SPEAKER_STATUS_OPENING || getSpeakerStatus() == SPEAKER_STATUS_TALKING) {
                return;
            }
            setSpeakerStatus(SPEAKER_STATUS_OPENING);
            P2PHandler.getInstance().operateVideoMonitorSpeaker(true);
        } else {
            // Close is only sent from TALKING; in OPENING or SOMEONE_TALKING a close request does
            // nothing.
            if (getSpeakerStatus() == SPEAKER_STATUS_TALKING) {
                setSpeakerStatus(SPEAKER_STATUS_CLOSING);
                P2PHandler.getInstance().operateVideoMonitorSpeaker(false);
            }
        }
    }

    @Override
    public void startShotScreen() {
        // File name is monitor_<user id>_<current millis>.jpg under a per-user folder below the
        // shared save path; capture errors are only printed and nothing is returned here.
        String monitorScreenShotName = "monitor_" + MyApp.mUserBean.getFuserid() + "_" + System.currentTimeMillis() + ".jpg";
        P2PHandler.getInstance().setScreenShotpath(BaseCallPresenter.LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH + MyApp.mUserBean.getFuserid() + File.separator,
                monitorScreenShotName);
        try {
            MediaPlayer.getInstance()._CaptureScreen();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变视频清晰度
     *
     * @param definition
     */
    public void changeDefinition(int definition) {
        // An unchanged value skips the P2P request; the comparison also covers a level stored by
        // onVideoSizeChanged.
        if (mDefinition == definition) {
            return;
        }
        mDefinition = definition;
        P2PHandler.getInstance().setVideoMode(mDefinition);
    }

    @Override
    public void setMute(boolean mute) {
        // mIsMute starts false, so setMute(false) on a fresh call sends nothing.
        if (mIsMute == mute) {
            return;
        }
        mIsMute = mute;
        try {
            MediaPlayer.getInstance()._SetMute(mIsMute, currentCallId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startRecord(boolean start, String dirPath, Consumer<Boolean> callback) {
        if (mIsRecordingVideo == start && callback != null) {
            try {
                callback.accept(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mIsRecordingVideo = start;

        // The boolean from starRecoding becomes both the flag and the callback value, so a failed
        // start leaves the flag false.
        if (start) {
            boolean recording = P2PHandler.getInstance().starRecoding(dirPath);
            mIsRecordingVideo = recording;
            if (callback != null) {
                try {
                    callback.accept(recording);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Stopping clears the flag at once; the callback later gets true only when the
            // asynchronous stop result is non-zero.
            P2PHandler.getInstance().stopRecoding((Integer result) -> {
                if (callback != null) {
                    callback.accept(result != 0);
                }
            });
        }
    }

    @Override
    public void onAccepted(int scaleType, int code) {
        // Stores the scale type, marks the call accepted and starts audio playback for this
        // connection type.
        mScaleType = scaleType;
        setConnectionStatus(Call.CALL_STATUS_ACCEPTED);
        P2PHandler.getInstance().openAudioAndStartPlaying(mConnectingType);
    }

    @Override
    public void onReady() {
        // The ready time is the baseline that onStatusChanged uses to drop older reports.
        setConnectionStatus(Call.CALL_STATUS_READY);
        mStartMonitorTime = System.currentTimeMillis();
    }

    @Override
    public void onRejected(int reasonCode, int exCode2, int exCode3) {
        mRejectReasonCode = reasonCode;
        mRejectExCode2 = exCode2;
        //需要重新呼叫
        if (isNeedReCall()) {
            LogUtils.e(TAG, "onRejected: tryReCallDevice");
            currentCallId = P2PHandler.getInstance().call(MyApp.mUserBean.getFuserid(), "123",
                    true, mConnectingType, mDevice.getFdeviceid(), "", "", 2,
                    mDevice.getFdeviceid(), Integer.valueOf(mDevice.getFsubType()), 0, 0, 0);
            mHasRetryCall = true;
        } else {
            // Otherwise the reason code picks the final state: 4 or 6 gives OFFLINE, 5 gives
            // DEVICE_BUSY, anything else DISCONNECTED; the player for currentCallId is released in
            // every case except reason 16.
            switch (mRejectReasonCode) {
                case 4:
                case 6:
                    setConnectionStatus(Call.CALL_STATUS_OFFLINE);
                    MediaPlayer.getInstance().release(currentCallId);
                    break;
                case 5:
                    setConnectionStatus(Call.CALL_STATUS_DEVICE_BUSY);
                    MediaPlayer.getInstance().release(currentCallId);
                    break;
                default:
                    setConnectionStatus(Call.CALL_STATUS_DISCONNECTED);
                    if (mRejectReasonCode != 16) {
                        MediaPlayer.getInstance().release(currentCallId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onSomeoneAnswer() {
        setConnectionStatus(Call.CALL_STATUS_SOMEONE_ANSWER);
    }

    @Override
    public void onDeviceCancel() {
        setConnectionStatus(Call.CALL_STATUS_DEVICE_CANCEL);
    }

    @Override
    public void onStatusChanged(long startTime, int status) {
        // Acts only when no call is active and the report started after this call became ready;
        // status 0 maps to DEVICE_BUSY, 3 to DEVICE_CANCEL, other values are ignored. Before
        // onReady the baseline is 0, so any positive start time passes.
        if (!isCalling() && startTime > mStartMonitorTime) {
            switch (status) {
                case 0:
                    setConnectionStatus(Call.CALL_STATUS_DEVICE_BUSY);
                    break;
                case 3:
                    setConnectionStatus(Call.CALL_STATUS_DEVICE_CANCEL);
                    break;
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        this.mVideoWidth = videoWidth;
        this.mVideoHeight = videoHeight;
        // The size becomes a definition level: 1920x1080 gives 8 because 1920 >= 1440, 1280x720
        // gives 7, 640x360 gives 5.
        mDefinition = getDefinition(videoWidth, videoHeight);
    }

    @Override
    public void onSpeakerStateChanged(UserCmdData data) {
        if (data == null) {
            return;
        }
        // The option tells which reply this is, and the first data element masked with 0xFFF
        // carries its result.
        byte command = data.getOption();
        int mResult = data.getData()[0] & 0x00000FFF;
        switch (command) {
            // An open reply counts only while OPENING: result 0 means talking, 1 means someone
            // else is talking, any other value resets to IDLE; a reply arriving in another state
            // is dropped.
            case 0x01:
                if (getSpeakerStatus() == Call.SPEAKER_STATUS_OPENING) {
                    if (mResult == 0) {
                        setSpeakerStatus(Call.SPEAKER_STATUS_TALKING);
                    } else if (mResult == 1) {
                        setSpeakerStatus(Call.SPEAKER_STATUS_SOMEONE_TALKING);
                    } else {
                        setSpeakerStatus(Call.SPEAKER_STATUS_IDLE);
                    }
                }
                break;
            // A close reply returns to IDLE only on result 0; otherwise the state stays CLOSING.
            case 0x03:
                if (mResult == 0) {
                    setSpeakerStatus(Call.SPEAKER_STATUS_IDLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPTZStateChanged(UserCmdData data) {
        if (data == null) {
            return;
        }
        // Missing or empty data leaves the result at 0, so no message is shown.
        int mResult = 0;
        if (data.getData() != null && data.getData().length > 0) {
            mResult = data.getData()[0] & 0x00000FFF;
        }
        // Result 1 shows the cant_rotate string as a short toast.
        if (mResult == 1) {
            T.showShort(mContext, R.string.cant_rotate);
        }
    }

    @Override
    public boolean isSupportVideoLiveTalk() {
        return DeviceUtils.isSupportVideoLiveTalk( mDevice.getFmodel());
    }

    @Override
    public boolean isSupportDirectionControl() {
        return DeviceUtils.isSupportDirectionControl(mDevice);
    }

    @Override
    public boolean isRecordingVideo() {
        return mIsRecordingVideo;
    }

    @Override
    public boolean isMuted() {
        return mIsMute;
    }

    @Override
    public int getDefinition() {
        return mDefinition;
    }

    @Override
    public int getConnectionStatus() {
        return mConnectionStatus;
    }

    @Override
    public void setConnectionStatus(int connectionStatus) {
        // The retry flag is cleared before the equality check, so even a repeated status ends the
        // redial window.
        mHasRetryCall = false;
        if (mConnectionStatus == connectionStatus) {
            return;
        }
        this.mConnectionStatus = connectionStatus;
    }

    @Override
    public int getSpeakerStatus() {
        return mSpeakerStatus;
    }

    @Override
    public void setSpeakerStatus(int speakerStatus) {
        if (this.mSpeakerStatus == speakerStatus) {
            return;
        }
        this.mSpeakerStatus = speakerStatus;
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
    public int getRejectReasonCode() {
        return mRejectReasonCode;
    }

    @Override
    public int getRejectExCode2() {
        return mRejectExCode2;
    }

    @Override
    public boolean isCalling() {
        // Only CONNECTING, ACCEPTED and READY count as active; every failure, cancel and
        // disconnect state reads as not calling.
        return mConnectionStatus == CALL_STATUS_READY || mConnectionStatus == CALL_STATUS_ACCEPTED || mConnectionStatus == CALL_STATUS_CONNECTING;
    }

    @Override
    public Device getDevice() {
        return mDevice;
    }

    @Override
    public int getScaleType() {
        return mScaleType;
    }

    private boolean isNeedReCall() {
        // Both tests must pass, together with a first attempt still CONNECTING, for onRejected to
        // redial.
        boolean isCallWay = mConnectingType == 0 || mConnectingType == 1;
        boolean isExCode2 = mRejectExCode2 == 6 || mRejectExCode2 == 9;

        return !mHasRetryCall && mConnectionStatus == CALL_STATUS_CONNECTING
                && isCallWay && isExCode2;
    }

    // maps the video size to the saved definition level
    private int getDefinition(int videoWidth, int videoHeight) {
        // Either side is tested against 1440, 1280 and 640, so a portrait 720x1280 stream also
        // gives 7; anything under 640 on both sides gives 6.
        if (videoHeight >= 1440 || videoWidth >= 1440) {
            return 8;
        }
        if (videoHeight >= 1280 || videoWidth >= 1280) {
            return 7;
        }
        if (videoHeight >= 640 || videoWidth >= 640) {
            return 5;
        }
        return 6;
    }
}
