/*
 * Declares the contract for one device video call: start, hang up, mute, a numeric connection
 * status, video size, reject codes, init and release, plus add and remove pairs for seven listener
 * kinds. It extends the P2P callback interface, so the call object itself receives the per-call
 * P2P events that CallManager routes to it by call id.
 */
package com.peldelia.libhilinkwork.callmanager;

import com.peldelia.libhilinkwork.callmanager.CallListener.*;

/**
 * 所有通话对象实现的基类
 * Call负责整个通话过程中的所有操作与状态，并且对所有通话操作进行抽象封装与归类
 * 包括接听、连接、挂断、对端的状态变化等
 * 与媒体相关的操作如编解码等内部实现详见媒体类{@link  CallMediaControl}
 */
public abstract class Call implements IP2PCallListener {
    /**
     * Connection status codes returned by getConnectionStatus. CallIml treats IDLE, DEVICE_BUSY,
     * DEVICE_OFF, DISCONNECTED and OFFLINE as disconnected, CONNECTING and ACCEPTED as connecting,
     * READY and PLAYING as connected, and DISCONNECTING as none of these.
     */
    public static final int CALL_STATUS_IDLE = 0;
    public static final int CALL_STATUS_CONNECTING = 1;
    public static final int CALL_STATUS_ACCEPTED = 2;
    public static final int CALL_STATUS_READY = 3;
    public static final int CALL_STATUS_PLAYING = 4;
    public static final int CALL_STATUS_DISCONNECTING = 5;
    public static final int CALL_STATUS_DISCONNECTED = 6;
    public static final int CALL_STATUS_OFFLINE = 7;
    public static final int CALL_STATUS_DEVICE_BUSY = 8;
    public static final int CALL_STATUS_DEVICE_OFF = 9;


    public static final int DEFAULT_FRAME_RATE = 15;

    public abstract int getCallId();

    public abstract void setCallId(int callId);

    public abstract void hangup();

    /**
     * Returns the new call id, or a negative value when no call was started; CallIml returns -1
     * while a call is not disconnected.
     */
    public abstract int startVideoCall();

    public abstract void setMute(boolean isMute);

    public abstract boolean isMuted();

    public abstract int getConnectionStatus();

    public abstract void setConnectionStatus(int status);

    public abstract int getVideoHeight();

    public abstract int getVideoWidth();

    public abstract int getScaleType();

    public abstract int getCurrentUsers();

    public abstract int getRejectReasonCode();

    public abstract int getRejectExCode2();

    public abstract boolean isConnecting();

    public abstract boolean isConnected();

    public abstract boolean isDisconnected();

    public abstract String getDeviceId();

    public abstract void addCallChangedListener(CallChangedListener listener);

    public abstract void removeCallChangedListener(CallChangedListener listener);

    public abstract void addCaptureResultListener(CaptureResultListener listener);

    public abstract void removeCaptureResultListener(CaptureResultListener listener);

    public abstract void addPTZStateChangedListener(PTZStateChangedListener listener);

    public abstract void removePTZStateChangedListener(PTZStateChangedListener listener);

    public abstract void addSpeakerStateChangedListener(SpeakerStateChangedListener listener);

    public abstract void removeSpeakerStateChangedListener(SpeakerStateChangedListener listener);

    public abstract void addMonitorUsersChangedListener(MonitorUsersChangedListener listener);

    public abstract void removeMonitorUsersChangedListener(MonitorUsersChangedListener listener);

    public abstract void addPTSChangedListener(PTSChangedListener listener);

    public abstract void removePTSChangedListener(PTSChangedListener listener);

    public abstract void addVideoRecordListener(VideoRecordListener listener);

    public abstract void removeVideoRecordListener(VideoRecordListener listener);

    /**
     * Must run before any status change, because it prepares what status changes post their
     * notifications to.
     */
    public abstract void init();

    /**
     * Frees the call's resources; a call can be started again afterwards, which runs init again.
     */
    public abstract void release();
}
