/*
 * Abstract contract for one call to a doorbell device: integer codes for the connection, the
 * talk-back speaker and video quality, the on* hooks that CallManager invokes when the P2P layer
 * reports on a call, and the commands and getters callers use. CallManager runs a hook first and
 * notifies listeners after it, so listeners read the state the hook left.
 */
package com.peldelia.doorbell.callmanager;

import com.peldelia.doorbell.entity.Device;
import com.peldelia.libhilinkwork.message.p2p.UserCmdData;

import io.reactivex.functions.Consumer;

/**
 * Call
 */
public abstract class Call {

    /**
     * Connection states held through setConnectionStatus; CallIml counts only CONNECTING, ACCEPTED
     * and READY as an active call in isCalling and reaches the later values from reject and status
     * events.
     */
    public static final int CALL_STATUS_IDLE = 0;
    public static final int CALL_STATUS_CONNECTING = 1;
    public static final int CALL_STATUS_ACCEPTED = 2;
    public static final int CALL_STATUS_READY = 3;
    public static final int CALL_STATUS_DISCONNECTING = 4;
    public static final int CALL_STATUS_DISCONNECTED = 5;
    public static final int CALL_STATUS_OFFLINE = 6;//离线状态
    public static final int CALL_STATUS_DEVICE_BUSY = 7;//占线
    public static final int CALL_STATUS_SOMEONE_ANSWER = 8;  //当前有人接听
    public static final int CALL_STATUS_DEVICE_CANCEL = 9;

    /**
     * Speaker states for talk-back: startSpeak moves IDLE to OPENING or TALKING to CLOSING, and
     * the device reply handled in onSpeakerStateChanged settles the final state.
     */
    public static final int SPEAKER_STATUS_IDLE = 0;
    public static final int SPEAKER_STATUS_TALKING = 1;
    public static final int SPEAKER_STATUS_OPENING = 2;
    public static final int SPEAKER_STATUS_CLOSING = 3;
    public static final int SPEAKER_STATUS_SOMEONE_TALKING = 4;
    public static final int SPEAKER_STATUS_OPEN_TIMEOUT = 5;//打开语音对讲超时

    /**
     * Quality values are distinct powers of two; CallIml converts a saved definition level into
     * one of these before placing a type 1 call.
     */
    public static final int VIDEO_STATUS_DEFAULT = 0;//初始化状态
    public static final int VIDEO_STATUS_NONE = 2; //无视频
    public static final int VIDEO_STATUS_LD = 4;//普清(360P)
    public static final int VIDEO_STATUS_SD = 8;//高清(720P)(等同于高清)
    public static final int VIDEO_STATUS_HD = 16;//高清(720P)
    public static final int VIDEO_STATUS_FHD = 32;//超清(1080P)

    public abstract void onReady();

    public abstract void onSomeoneAnswer();

    public abstract void onDeviceCancel();

    /**
     * startTime is compared against the moment the call became ready, so older reports can be
     * ignored.
     */
    public abstract void onStatusChanged(long startTime, int status);

    public abstract void onSpeakerStateChanged(UserCmdData data);

    public abstract void onVideoSizeChanged(int videoWidth, int videoHeight);

    public abstract void onAccepted(int scaleType, int code);

    public abstract void onRejected(int reasonCode, int exCode2, int exCode3);

    public abstract void onPTZStateChanged(UserCmdData data);

    public abstract void startShotScreen();

    /**
     * The outcome of a start or stop request arrives through callback as true or false; callback
     * may be null.
     */
    public abstract void startRecord(boolean start, String dirPath, Consumer<Boolean> callback);

    public abstract void setMute(boolean mute);

    public abstract boolean isMuted();

    public abstract void changeDefinition(int definition);

    public abstract int getDefinition();

    public abstract void startSpeak(boolean on);

    public abstract int getCallId();

    public abstract void setCallId(int callId);

    public abstract int getConnectionStatus();

    public abstract void setConnectionStatus(int connectionStatus);

    public abstract int getSpeakerStatus();

    public abstract void setSpeakerStatus(int speakerStatus);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract int getRejectReasonCode();

    public abstract int getRejectExCode2();

    public abstract boolean isCalling();

    public abstract Device getDevice();

    public abstract boolean isRecordingVideo();

    public abstract boolean isSupportDirectionControl();

    public abstract boolean isSupportVideoLiveTalk();

    public abstract int getScaleType();

    /**
     * Both start methods return the id handed back by the P2P layer; a negative id means nothing
     * was placed and the status is left as it was.
     */
    public abstract int startVideoCall();

    public abstract int startVoiceCall();

    public abstract void hangup();
}
