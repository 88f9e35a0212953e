/*
 * Implements the shared state machine for a device call. startVideoCall gets an id from the
 * subclass's initCall, registers the call with CallManager and arms an 18-second connect timeout;
 * P2P callbacks routed by CallManager then move the status through ACCEPTED, READY and PLAYING, or
 * to a terminal disconnected status. Every status change goes through setConnectionStatus, which
 * cancels the timeout on leaving CONNECTING and posts listener notifications to mHandler. On
 * reaching a disconnected status it also releases resources and unregisters the call. Media work
 * is delegated to mCallMediaControl, which a subclass must set before setCallId runs.
 */
package com.peldelia.libhilinkwork.callmanager;

import android.content.Context;
import android.os.Handler;

import com.p2p.core.P2PHandler;
import com.peldelia.libhilinkwork.callmanager.CallListener.*;
import com.peldelia.libhilinkwork.message.p2p.UserCmdData;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class CallIml extends Call {
    private static final String TAG = "Call";

    /**
     * The id returned by initCall; CallManager matches P2P callbacks against it. It stays 0 until
     * setCallId is called.
     */
    protected int mCallId;
    protected long mCreatedTimestamp;

    protected Handler mHandler;
    protected Context mContext;
    protected List<CallChangedListener> mCallStateChangedListenerList;
    protected List<CaptureResultListener> mCaptureResultListenerList;
    protected List<PTZStateChangedListener> mPTZStateChangedListenerList;
    protected List<SpeakerStateChangedListener> mSpeakerStateChangedListenerList;
    protected List<MonitorUsersChangedListener> mMonitorUsersChangedListenerList;
    protected List<PTSChangedListener> mPtsChangedListenerList;
    protected List<VideoRecordListener> mVideoRecordListenerList;
    /**
     * Created by init only when absent, reused for every post, and nulled by release so the next
     * init builds a new one.
     */
    protected Runnable mConnectTimeoutRunnable;
    /**
     * Assigned by subclasses. setCallId, setMute, release and the P2P callbacks all call it, so it
     * must be set before any of them run.
     */
    protected CallMediaControl mCallMediaControl;
    protected Disposable mBitRateDisposable;
    protected String mDeviceId;
    protected String mTerminalId;
    protected int mVideoWidth;
    protected int mVideoHeight;
    protected int mScaleType;
    /**
     * Holds one of the Call.CALL_STATUS_* codes. Change it only through setConnectionStatus, so
     * that the timeout, the notifications and the release stay in step.
     */
    protected int mConnectionStatus;
    /**
     * Passed to the media control as the call type in setCallId.
     */
    protected int mConnectingType;

    protected int mCurrentUsers;
    protected int mRejectReasonCode;
    /**
     * Set by p2pRejected. A value of 6 or 9 both allows the single retry and makes the timeout
     * report OFFLINE rather than DISCONNECTED.
     */
    protected int mRejectExCode2;
    protected boolean mIsMute;
    protected int mDefaultDefinition;

    /**
     * Set after p2pRejected retries once, and cleared by every setConnectionStatus call.
     */
    protected boolean mHasRetryCall = false;
    /**
     * In milliseconds, so a call may stay in CONNECTING for 18 seconds.
     */
    protected static final int CALLING_TIMEOUT_DELAY = 18000;

    private void initConnectTimeoutRunnable() {
        if (mConnectTimeoutRunnable == null) {
            mConnectTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    log("connecting timeout");
                    // Either result is a disconnected status, so setConnectionStatus then releases
                    // the call and removes it from CallManager.
                    if (mRejectExCode2 == 6
                            || mRejectExCode2 == 9) {
                        setConnectionStatus(CALL_STATUS_OFFLINE);
                    } else {
                        setConnectionStatus(CALL_STATUS_DISCONNECTED);
                    }
                }
            };
        }
    }


    /**
     * Leaves the listener lists null and the status at 0, which equals CALL_STATUS_IDLE.
     */
    CallIml() {
    }

    CallIml(Context context, String deviceId, String terminalId, int defaultDefinition) {
        // Recorded only so toString can show when the call object was created.
        mCreatedTimestamp = System.currentTimeMillis();
        mContext = context;
        mDeviceId = deviceId;
        mTerminalId = terminalId;
        mDefaultDefinition = defaultDefinition;
        //init connect status to idle
        mConnectionStatus = Call.CALL_STATUS_IDLE;
        mCallStateChangedListenerList = new ArrayList<>();
        mCaptureResultListenerList = new ArrayList<>();
        mPTZStateChangedListenerList = new ArrayList<>();
        mSpeakerStateChangedListenerList = new ArrayList<>();
        mMonitorUsersChangedListenerList = new ArrayList<>();
        mPtsChangedListenerList = new ArrayList<>();
        mVideoRecordListenerList = new ArrayList<>();
    }

    protected void log(String msg) {
        // Prefixes the message with the current call id, so log lines from a retried or restarted
        // call can be told apart.
        LogUtils.i(TAG, "callId{" + mCallId + "} " + msg);
    }

    @Override
    public int getCallId() {
        return mCallId;
    }

    @Override
    public void setCallId(int callId) {
        log("setCallId = " + callId);
        mCallId = callId;
        // The media control learns the id and the connecting type together; mCallMediaControl must
        // already be set here.
        mCallMediaControl.setCallId(callId);
        mCallMediaControl.setCallType(mConnectingType);
    }

    protected abstract int initCall();

    @Override
    public int startVideoCall() {
        // Only a disconnected status can start a call. CONNECTING, ACCEPTED, READY, PLAYING and
        // DISCONNECTING all return -1.
        if (!isDisconnected()) {
            log("already connected");
            return -1;
        }

        int callId = initCall();
        // A negative id from initCall is returned unchanged, and no state is touched.
        if (callId >= 0) {
            // init must come first: it creates the Handler that setConnectionStatus posts to, and
            // the timeout runnable posted below.
            init();
            setCallId(callId);
            // The call is registered before it enters CONNECTING, so CallManager can find it by id
            // as soon as P2P callbacks arrive.
            CallManager.getInstance().addCall(this);
            setConnectionStatus(CALL_STATUS_CONNECTING);
            // If no accept or reject moves the status off CONNECTING within 18000 ms, the timeout
            // runnable ends the call.
            mHandler.postDelayed(mConnectTimeoutRunnable, CALLING_TIMEOUT_DELAY);
        }
        log("startVideoCall ret = " + callId);
        return callId;
    }

    @Override
    public void hangup() {
        // DISCONNECTING is not a disconnected status, so this step neither releases nor
        // unregisters the call. Both happen only when a later change reaches a disconnected
        // status.
        setConnectionStatus(CALL_STATUS_DISCONNECTING);
        setMute(true);
        P2PHandler.getInstance().finish(P2PHandler.getInstance().getCallId());
    }

    @Override
    public void setMute(boolean isMute) {
        // An unchanged value returns early, so the media control is called only on a real change.
        // mIsMute starts false, so a first setMute(false) does nothing.
        if (mIsMute == isMute) {
            return;
        }
        mIsMute = isMute;
        mCallMediaControl.setMute(isMute);
    }

    @Override
    public boolean isMuted() {
        return mIsMute;
    }

    @Override
    public int getConnectionStatus() {
        return mConnectionStatus;
    }

    @Override
    public void setConnectionStatus(int status) {
        log("setConnectionStatus from " + mConnectionStatus + " to " + status);
        // Any status report, even a repeated one, re-enables the single retry that p2pRejected may
        // make.
        mHasRetryCall = false;
        int oldStatus = mConnectionStatus;
        // A repeated status is dropped, so listeners hear only real transitions.
        if (oldStatus == status) {
            return;
        }
        if (oldStatus == CALL_STATUS_CONNECTING) {
            // Leaving CONNECTING cancels the pending timeout, whether the change comes from an
            // accept, a rejection, hangup or the timeout itself.
            mHandler.removeCallbacks(mConnectTimeoutRunnable);
        }
        mConnectionStatus = status;
        Runnable notifyRunnable = null;
        if (mCallStateChangedListenerList != null) {
            notifyRunnable = new Runnable() {
                @Override
                public void run() {
                    for (CallChangedListener listener : mCallStateChangedListenerList) {
                        // mConnectionStatus is read when the runnable runs, not when it is posted.
                        // If another change lands first, listeners see the newer value.
                        listener.onStatusChanged(CallIml.this, mConnectionStatus);
                    }
                }
            };
            mHandler.post(notifyRunnable);

        }
        // release clears every message on mHandler, including the notification just posted, and
        // then nulls mHandler. The handler is saved first, so the notification can be posted again
        // afterwards and listeners still learn the final status.
        if (isDisconnected()) {
            Handler handler = mHandler;
            release();
            CallManager.getInstance().removeCall(this);
            if (notifyRunnable != null) {
                handler.post(notifyRunnable);
            }
        }
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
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
    public boolean isConnecting() {
        return mConnectionStatus == CALL_STATUS_ACCEPTED
                || mConnectionStatus == CALL_STATUS_CONNECTING;
    }

    @Override
    public boolean isConnected() {
        return mConnectionStatus == CALL_STATUS_READY
                || mConnectionStatus == CALL_STATUS_PLAYING;
    }

    /**
     * Includes IDLE, so a freshly built call counts as disconnected and can be started.
     */
    @Override
    public boolean isDisconnected() {
        return mConnectionStatus == CALL_STATUS_IDLE
                || mConnectionStatus == CALL_STATUS_DEVICE_BUSY
                || mConnectionStatus == CALL_STATUS_DEVICE_OFF
                || mConnectionStatus == CALL_STATUS_DISCONNECTED
                || mConnectionStatus == CALL_STATUS_OFFLINE;
    }

    @Override
    public String getDeviceId() {
        return mDeviceId;
    }

    @Override
    public int getScaleType() {
        return mScaleType;
    }

    @Override
    public int getCurrentUsers() {
        return mCurrentUsers;
    }


    @Override
    public void addCallChangedListener(CallChangedListener listener) {
        // A listener that is already present is ignored, so it is notified at most once per event.
        // Every add method below works the same way.
        if (!mCallStateChangedListenerList.contains(listener)) {
            mCallStateChangedListenerList.add(listener);
        }
    }

    @Override
    public void removeCallChangedListener(CallChangedListener listener) {
        mCallStateChangedListenerList.remove(listener);
    }

    @Override
    public void addCaptureResultListener(CaptureResultListener listener) {
        if (!mCaptureResultListenerList.contains(listener)) {
            mCaptureResultListenerList.add(listener);
        }
    }

    @Override
    public void removeCaptureResultListener(CaptureResultListener listener) {
        mCaptureResultListenerList.remove(listener);
    }

    @Override
    public void addPTZStateChangedListener(PTZStateChangedListener listener) {
        if (!mPTZStateChangedListenerList.contains(listener)) {
            mPTZStateChangedListenerList.add(listener);
        }
    }

    @Override
    public void removePTZStateChangedListener(PTZStateChangedListener listener) {
        mPTZStateChangedListenerList.remove(listener);
    }

    @Override
    public void addSpeakerStateChangedListener(SpeakerStateChangedListener listener) {
        if (!mSpeakerStateChangedListenerList.contains(listener)) {
            mSpeakerStateChangedListenerList.add(listener);
        }
    }

    @Override
    public void removeSpeakerStateChangedListener(SpeakerStateChangedListener listener) {
        mSpeakerStateChangedListenerList.remove(listener);
    }

    @Override
    public void addMonitorUsersChangedListener(MonitorUsersChangedListener listener) {
        if (!mMonitorUsersChangedListenerList.contains(listener)) {
            mMonitorUsersChangedListenerList.add(listener);
        }
    }

    @Override
    public void removeMonitorUsersChangedListener(MonitorUsersChangedListener listener) {
        mMonitorUsersChangedListenerList.remove(listener);
    }

    @Override
    public void addPTSChangedListener(PTSChangedListener listener) {
        if (!mPtsChangedListenerList.contains(listener)) {
            mPtsChangedListenerList.add(listener);
        }
    }

    @Override
    public void removePTSChangedListener(PTSChangedListener listener) {
        mPtsChangedListenerList.remove(listener);
    }

    @Override
    public void addVideoRecordListener(VideoRecordListener listener) {
        if (!mVideoRecordListenerList.contains(listener)) {
            mVideoRecordListenerList.add(listener);
        }
    }

    @Override
    public void removeVideoRecordListener(VideoRecordListener listener) {
        mVideoRecordListenerList.remove(listener);
    }

    @Override
    public void init() {
        // A no-argument Handler binds to the calling thread's Looper. init, and therefore
        // startVideoCall, must run on a thread that has a Looper, and every listener notification
        // runs on that thread.
        mHandler = new Handler();
        initConnectTimeoutRunnable();
    }

    @Override
    public void release() {
        // The listener lists are kept, so registered listeners stay attached if the call is
        // started again.
        mCallMediaControl.stopEncAndDec();
        // Passing null removes every pending message and runnable, including the connect timeout
        // and any queued notifications.
        mHandler.removeCallbacksAndMessages(null);
        mConnectTimeoutRunnable = null;
        mHandler = null;
        if (mBitRateDisposable != null) {
            if (!mBitRateDisposable.isDisposed()) {
                mBitRateDisposable.dispose();
            }
            mBitRateDisposable = null;
        }
    }

    // retry once while still connecting when the reject exCode2 is 6 or 9
    private boolean isNeedReCall() {
        boolean isNeedRecall = mRejectExCode2 == 6
                || mRejectExCode2 == 9;
        // Because setConnectionStatus clears mHasRetryCall, the limit is one retry per status
        // report rather than one per call.
        return !mHasRetryCall && mConnectionStatus == Call.CALL_STATUS_CONNECTING
                && isNeedRecall;
    }

    @Override
    public void p2pAccepted(int callId, String deviceId , int type, int state) {
        // The scale type reported by the device with the accept is stored for getScaleType.
        mScaleType = type;

        // Moving to ACCEPTED first cancels the connect timeout, before audio playback starts.
        setConnectionStatus(CALL_STATUS_ACCEPTED);
        mCallMediaControl.openAudioTrack();
        mCallMediaControl.startPlaying();
        // A call muted before the accept has its speaker closed here, so it stays silent once
        // playback starts.
        if (mIsMute) {
            mCallMediaControl.closeSpeaker(true);
        }
    }

    @Override
    public void p2pReady(int callId, String deviceId) {
        setConnectionStatus(CALL_STATUS_READY);
        // READY counts as connected. Sending starts only at this step, after playback has already
        // begun in p2pAccepted.
        mCallMediaControl.startSending(true);
    }

    @Override
    public void p2pIOEstablish(int callId, String deviceId) {
        setConnectionStatus(CALL_STATUS_PLAYING);
    }

    @Override
    public void p2pRejected(int callId, String deviceId, int reasonCode, int exCode1, int exCode2) {
        mRejectReasonCode = reasonCode;
        // These stored codes drive isNeedReCall just below and the choice of status in the timeout
        // runnable.
        mRejectExCode2 = exCode1;
        // On a retry the status stays CONNECTING, so the original timeout keeps running and also
        // covers the second attempt.
        if (isNeedReCall()) {
            log("tryReCallDevice");
            initCall();
            mHasRetryCall = true;
        } else {
            // Otherwise the reason code picks the final status: 4 or 6 gives OFFLINE, 48
            // DEVICE_OFF, 51 DEVICE_BUSY, and anything else DISCONNECTED. Each of these releases
            // and unregisters the call.
            if (mRejectReasonCode == 4
                    || mRejectReasonCode == 6) {
                setConnectionStatus(CALL_STATUS_OFFLINE);
            } else if (mRejectReasonCode == 48) {
                setConnectionStatus(CALL_STATUS_DEVICE_OFF);
            } else if (mRejectReasonCode == 51) {
                setConnectionStatus(CALL_STATUS_DEVICE_BUSY);
            } else {
                setConnectionStatus(CALL_STATUS_DISCONNECTED);
            }
        }
    }

    @Override
    public void p2pVideoSizeChanged(int callId, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // The runnable reads the fields when it runs, so listeners get the latest size. For
        // example, 1280x720 fails the 1080/1920 test but passes the 720/1280 test, so definition 5
        // is reported.
        if (mCallStateChangedListenerList != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (CallChangedListener listener : mCallStateChangedListenerList) {
                        listener.onVideoSizeChanged(
                                CallIml.this,
                                mVideoWidth, mVideoHeight,
                                calculateDefinition(mVideoWidth, mVideoHeight));
                    }
                }
            });
        }
    }

    @Override
    public void p2pCaptureResult(int callId, int result) {

    }

    @Override
    public void p2pVideoPTSChanged(int callId, final long pts) {
        if (mPtsChangedListenerList != null) {
            // pts is captured as a final parameter, so each posted notification carries its own
            // timestamp.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (PTSChangedListener listener : mPtsChangedListenerList) {
                        listener.onPTSChanged(CallIml.this, pts);
                    }
                }
            });
        }
    }

    @Override
    public void p2pMonitorUserChanged(int callId, final int count) {
        // Unlike the video size, count is captured per post, so each notification keeps the value
        // it arrived with, even if mCurrentUsers has changed since.
        mCurrentUsers = count;
        if (mMonitorUsersChangedListenerList != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (MonitorUsersChangedListener listener : mMonitorUsersChangedListenerList) {
                        listener.onMonitorUsersChange(CallIml.this, count);
                    }
                }
            });
        }
    }

    @Override
    public void p2pUserCmdDataReceived(int callId, UserCmdData userCmdData) {

    }

    @Override
    public void p2pExtendedCmdReceived(int callId, String deviceId, byte[] data) {

    }

    @Override
    public String toString() {
        // CallManager logs this text when it adds or removes the call.
        return "mCallId=" + mCallId +
                ", mDeviceId='" + mDeviceId + '\'' +
                ", mTerminalId='" + mTerminalId + '\'' +
                ", mCreatedTimestamp=" + mCreatedTimestamp;
    }

    // definition code from video size: 7 for 1080p and above, 5 for 720p and above, 6 below
    private int calculateDefinition(int width, int height) {
        // Either dimension alone can qualify. For example, 1920x800 returns 7 because the width
        // reaches 1920 even though the height is under 1080.
        if (height >= 1080 || width >= 1920) {
            return 7;
        } else if (height >= 720 || width >= 1280) {
            return 5;
        } else {
            return 6;
        }
    }


}
