/*
 * Keeps the process-wide list of active calls and routes P2P callbacks to them.
 * CallIml.startVideoCall adds a call once initCall yields an id, and CallIml.setConnectionStatus
 * removes it when it reaches a disconnected status. Each callback except the extended-command one
 * finds the call whose getCallId matches and forwards the event, logging and dropping it when none
 * matches. Extended commands are matched by device id instead. getDefaultCall expects exactly one
 * call and otherwise falls back to a new SimpleCall.
 */
package com.peldelia.libhilinkwork.callmanager;

import com.peldelia.libhilinkwork.message.p2p.UserCmdData;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CallManager implements IP2PCallListener {
    private static final String TAG = "CallManager";

    /**
     * Created on first use inside the synchronized getInstance, so at most one instance is made.
     */
    private static CallManager sInstance;
    /**
     * Calls in registration order. The id and device-id lookups return the first match.
     */
    private List<Call> mCallList = new ArrayList<>();

    private CallManager() {
    }

    public synchronized static CallManager getInstance() {
        if (sInstance == null) {
            sInstance = new CallManager();
        }
        return sInstance;
    }

    void addCall(Call call) {
        // A null call is logged and ignored. A call that is already present, by equals, is not
        // added again, so it appears once.
        if (call == null) {
            LogUtils.e(TAG, "invalid call");
            return;
        }
        if (!mCallList.contains(call)) {
            LogUtils.i(TAG, "add call " + call.toString());
            mCallList.add(call);
            LogUtils.i(TAG, "current call size = " + mCallList.size());
        }
    }

    void removeCall(Call call) {
        // A null call skips only the log line. Removing a call that is absent leaves the list
        // unchanged.
        if (call != null) {
            LogUtils.i(TAG, "remove call " + call.toString());
        }
        mCallList.remove(call);
        LogUtils.i(TAG, "current call size = " + mCallList.size());
    }

    public Call getDefaultCall() {
        // The call is returned only when exactly one is registered. With zero or with two or more
        // it logs and returns a new SimpleCall that is never added to the list, so callers never
        // get null.
        if (mCallList.size() == 1) {
            return mCallList.get(0);
        } else {
            LogUtils.e(TAG, "Call List is empty");
            return new SimpleCall();
        }

    }

    /**
     * Unknown ids return null instead of throwing. Callers log the miss and ignore the
     * P2P callback.
     */
    private Call getCallById(int callId) throws IllegalArgumentException {

        for (Call call : mCallList) {
            if (call.getCallId() == callId) {
                return call;
            }
        }
        return null;
    }

    public boolean hasCall() {
        // True while any call is registered, that is, from startVideoCall until the call reaches a
        // disconnected status.
        return mCallList.size() > 0;
    }

    public Call getCallByDeviceId(String deviceId) {
        for (Call accountCall : mCallList) {
            // Each call's getDeviceId is compared with equals against the given id, and the first
            // match wins.
            if (accountCall.getDeviceId().equals(deviceId)) {
                return accountCall;
            }
        }
        return null;
    }

    @Override
    public void p2pAccepted(int callId, String deviceId, int type, int state) {
        log("p2pAccepted deviceId = " + deviceId + " type = " + type + " state = " + state, callId);
        // getCallById returns null for an id that is not registered, so the call is only reached
        // for a registered id.
        Call call = getCallById(callId);
        if (call != null) {
            call.p2pAccepted(callId, deviceId, type, state);
        } else {
            LogUtils.e(TAG, "cant find call " + callId);
        }
    }

    @Override
    public void p2pReady(int callId, String deviceId) {
        log("p2pReady deviceId = " + deviceId, callId);
        Call call = getCallById(callId);
        if (call != null) {
            call.p2pReady(callId, deviceId);
        } else {
            LogUtils.e(TAG, "cant find call " + callId);
        }
    }

    @Override
    public void p2pIOEstablish(int callId, String deviceId) {
        log("p2pIOEstablish deviceId = " + deviceId, callId);
        Call call = getCallById(callId);
        if (call != null) {
            call.p2pIOEstablish(callId, deviceId);
        } else {
            LogUtils.e(TAG, "cant find call " + callId);
        }
    }

    @Override
    public void p2pRejected(int callId, String deviceId, int reasonCode, int exCode1, int exCode2) {
        // All three codes are logged here, but only reasonCode and exCode1 go on to affect the
        // call's state in CallIml.
        log("p2pRejected deviceId = " + deviceId + " reason_code = " + reasonCode
                + " exCode1 = " + exCode1 + " exCode2 = " + exCode2, callId);
        Call call = getCallById(callId);
        if (call != null) {
            call.p2pRejected(callId, deviceId, reasonCode, exCode1, exCode2);
        } else {
            LogUtils.e(TAG, "cant find call " + callId);
        }
    }

    @Override
    public void p2pVideoSizeChanged(int callId, int iWidth, int iHeight) {
        log("p2pVideoSizeChanged iWidth = " + iWidth + " iHeight = " + iHeight, callId);
        Call call = getCallById(callId);
        if (call != null) {
            call.p2pVideoSizeChanged(callId, iWidth, iHeight);
        } else {
            LogUtils.e(TAG, "cant find call " + callId);
        }
    }

    @Override
    public void p2pCaptureResult(int callId, int result) {
        log("p2pCaptureResult result = " + result, callId);
        Call call = getCallById(callId);
        if (call != null) {
            call.p2pCaptureResult(callId, result);
        } else {
            LogUtils.e(TAG, "cant find call " + callId);
        }
    }

    @Override
    public void p2pVideoPTSChanged(int callId, long pts) {
        log("p2pVideoPTSChanged pts = " + pts, callId);
        Call call = getCallById(callId);
        if (call != null) {
            call.p2pVideoPTSChanged(callId, pts);
        } else {
            LogUtils.e(TAG, "cant find call " + callId);
        }
    }

    @Override
    public void p2pMonitorUserChanged(int callId, int count) {
        log("p2pMonitorUserChanged count = " + count, callId);
        Call call = getCallById(callId);
        if (call != null) {
            call.p2pMonitorUserChanged(callId, count);
        } else {
            LogUtils.e(TAG, "cant find call " + callId);
        }
    }

    @Override
    public void p2pUserCmdDataReceived(int callId, UserCmdData userCmdData) {
        // Null command data is logged and dropped before any lookup, so calls never receive a null
        // UserCmdData.
        if (userCmdData != null) {
            log("p2pDevicePTZStateChanged userCmdData = " + userCmdData.toString(), callId);
            Call call = getCallById(callId);
            if (call != null) {
                call.p2pUserCmdDataReceived(callId, userCmdData);
            } else {
                LogUtils.e(TAG, "cant find call " + callId);
            }
        } else {
            log("p2pDevicePTZStateChanged userCmdData = null", callId);
        }
    }

    @Override
    public void p2pExtendedCmdReceived(int callId, String deviceId, byte[] data) {
        // The call is routed by device id rather than call id, and an unmatched device is dropped
        // without a log line.
        Call call = getCallByDeviceId(deviceId);
        if (call != null) {
            call.p2pExtendedCmdReceived(callId, deviceId, data);
        }
    }

    private void log(String msg, int callId) {
        // Takes the call id separately because lookups may fail, so even events with no matching
        // call are logged with their id.
        LogUtils.i(TAG, "CallId{" + callId + "} " + msg);
    }
}
