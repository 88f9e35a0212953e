/*
 * Process-wide dispatcher implementing P2PCallListener: each P2P event carries a call id, which is
 * matched against registered Call objects, the matching call's hook updates its state, and then
 * the listeners for that kind of event are told. Calls and listeners must be added before their
 * events arrive, since lookup throws for unknown ids. Registration ignores duplicates, and capture
 * and message events go straight to listeners without touching the call.
 */
package com.peldelia.doorbell.callmanager;

import com.peldelia.libhilinkwork.message.p2p.UserCmdData;

import java.util.ArrayList;
import java.util.List;

/**
 * P2P接口回调管理器
 */
public class CallManager implements P2PCallListener {

    /**
     * Created lazily in getInstance, which is synchronized so two first callers get the same
     * object; the lists themselves are plain ArrayLists.
     */
    private static CallManager sInstance;

    /**
     * Searched in insertion order by getCallById; the first call with a matching id wins.
     */
    private List<Call> mCallList = new ArrayList<>();
    //Call 状态改变
    private List<CallChangedListener> mCallStateChangedListeners = new ArrayList<>();
    //截图回调
    private List<CaptureResultListener> mCaptureResultListeners = new ArrayList<>();
    //媒体消息回调
    private List<MediaMessageListener> mMediaMessageListeners = new ArrayList<>();
    //云台回调
    private List<PTZStateChangedListener> mPTZStateChangedListeners = new ArrayList<>();
    //对讲回调
    private List<SpeakerStateChangedListener> mSpeakerStateChangedListeners = new ArrayList<>();

    private CallManager() {
    }

    public static synchronized CallManager getInstance() {
        if (sInstance == null) {
            sInstance = new CallManager();
        }
        return sInstance;
    }

    public void addCall(Call call) {
        // contains uses equals, so adding the same call twice keeps one entry.
        if (!mCallList.contains(call)) {
            this.mCallList.add(call);
        }
    }

    public void removeCall(Call call) {
        this.mCallList.remove(call);
    }

    /**
     * Matches Call.getCallId, the id given through setCallId; an unknown id throws
     * IllegalArgumentException instead of returning null, and every p2p callback below lets that
     * propagate.
     */
    public Call getCallById(int callId) throws IllegalArgumentException {
        for (Call call : mCallList) {
            if (call.getCallId() == callId) {
                return call;
            }
        }
        throw new IllegalArgumentException("this call is not exist with call id " + callId);
    }

    public void addCallChangedListener(CallChangedListener listener) {
        if (!mCallStateChangedListeners.contains(listener)) {
            this.mCallStateChangedListeners.add(listener);
        }
    }

    public void removeCallChangedListener(CallChangedListener listener) {
        this.mCallStateChangedListeners.remove(listener);
    }

    public void addCaptureResultListener(CaptureResultListener listener) {
        if (!mCaptureResultListeners.contains(listener)) {
            this.mCaptureResultListeners.add(listener);
        }
    }

    public void removeCaptureResultListener(CaptureResultListener listener) {
        this.mCaptureResultListeners.remove(listener);
    }

    public void addMediaMessageListener(MediaMessageListener listener) {
        if (!mMediaMessageListeners.contains(listener)) {
            this.mMediaMessageListeners.add(listener);
        }
    }

    public void removeMediaMessageListener(MediaMessageListener listener) {
        this.mMediaMessageListeners.remove(listener);
    }

    public void addPTZStateChangedListener(PTZStateChangedListener listener) {
        if (!mPTZStateChangedListeners.contains(listener)) {
            this.mPTZStateChangedListeners.add(listener);
        }
    }

    public void removePTZStateChangedListener(PTZStateChangedListener listener) {
        this.mPTZStateChangedListeners.remove(listener);
    }

    public void addSpeakerStateChangedListener(SpeakerStateChangedListener listener) {
        if (!mSpeakerStateChangedListeners.contains(listener)) {
            this.mSpeakerStateChangedListeners.add(listener);
        }
    }

    public void removeSpeakerStateChangedListener(SpeakerStateChangedListener listener) {
        this.mSpeakerStateChangedListeners.remove(listener);
    }

    /**
     * True while at least one call is registered, whatever its status.
     */
    public boolean hasCall() {
        return mCallList.size() > 0;
    }

    @Override
    public void p2pAccepted(int callID, String jsonParam, int weight, int code) {
        // The weight argument becomes the call's scale type, and the hook runs first so
        // statusChanged sees the accepted status.
        Call call = getCallById(callID);
        call.onAccepted(weight, code);
        for (CallChangedListener callStateChangedListener : mCallStateChangedListeners) {
            callStateChangedListener.statusChanged(call);
        }
    }

    @Override
    public void p2pReady(int callID, String jsonParam) {
        // The call stamps its ready time before listeners run.
        Call call = getCallById(callID);
        call.onReady();
        for (CallChangedListener callStateChangedListener : mCallStateChangedListeners) {
            callStateChangedListener.statusChanged(call);
        }
    }

    @Override
    public void p2pStatusChanged(int callID, String jsonParam, long starTime, int status) {
        // Listeners are told even when the call ignored the report, so they may see an unchanged
        // status.
        Call call = getCallById(callID);
        call.onStatusChanged(starTime, status);
        for (CallChangedListener callStateChangedListener : mCallStateChangedListeners) {
            callStateChangedListener.statusChanged(call);
        }
    }

    @Override
    public void p2pRejected(int callID, String jsonParam, int reasonCode, int exCode2, int exCode3) {
        // After a redial the call is still CONNECTING when listeners run.
        Call call = getCallById(callID);
        call.onRejected(reasonCode, exCode2, exCode3);
        for (CallChangedListener callStateChangedListener : mCallStateChangedListeners) {
            callStateChangedListener.statusChanged(call);
        }
    }

    @Override
    public void p2pVideoSizeChanged(int callID, int videoWidth, int videoHeight) {
        // Uses videoSizeChanged rather than statusChanged, after width, height and definition
        // level are stored.
        Call call = getCallById(callID);
        call.onVideoSizeChanged(videoWidth, videoHeight);
        for (CallChangedListener callStateChangedListener : mCallStateChangedListeners) {
            callStateChangedListener.videoSizeChanged(call);
        }
    }

    @Override
    public void p2pDeviceSpeakerStateChanged(int callID, UserCmdData data) {
        // CallIml's hook returns early on null data, yet listeners are still told.
        Call call = getCallById(callID);
        call.onSpeakerStateChanged(data);
        for (SpeakerStateChangedListener speakerStateChangedListener : mSpeakerStateChangedListeners) {
            speakerStateChangedListener.deviceSpeakerStateChanged(call);
        }
    }

    @Override
    public void p2pDevicePTZStateChanged(int callID, UserCmdData data) {
        // CallIml shows the cannot-rotate message itself before these listeners run.
        Call call = getCallById(callID);
        call.onPTZStateChanged(data);
        for (PTZStateChangedListener ptzStateChangedListener : mPTZStateChangedListeners) {
            ptzStateChangedListener.devicePTZStateChanged(call);
        }
    }

    @Override
    public void p2pCaptureResult(int callID, int result) {
        // Capture results bypass the call's hooks, but the lookup still throws for an unknown id.
        Call call = getCallById(callID);
        for (CaptureResultListener captureResultListener : mCaptureResultListeners) {
            captureResultListener.captureResult(call, result);
        }
    }

    @Override
    public void p2pUrlMessageArrived(int callID, String msg, long time) {
        // The looked-up call and the raw text are passed on unchanged.
        Call call = getCallById(callID);
        for (MediaMessageListener mediaMessageListener : mMediaMessageListeners) {
            mediaMessageListener.urlMessageArrived(call, msg, time);
        }
    }

    @Override
    public void p2pCloudMessageArrived(int callID, String jsonParam, String msg, int length, int msgType, long time) {
        Call call = getCallById(callID);
        for (MediaMessageListener mediaMessageListener : mMediaMessageListeners) {
            mediaMessageListener.cloudMessageArrived(call, jsonParam, msg, length, msgType, time);
        }
    }
}
