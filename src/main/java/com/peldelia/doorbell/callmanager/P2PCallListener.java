/*
 * Events from the P2P layer that CallManager implements; each method carries the call id used to
 * find the matching Call, plus the raw values reported for accept, ready, status, reject, video
 * size, speaker, PTZ, capture and messages.
 */
package com.peldelia.doorbell.callmanager;

import com.peldelia.libhilinkwork.message.p2p.UserCmdData;

public interface P2PCallListener {
    void p2pAccepted(int callID, String jsonParam, int weight, int code);

    void p2pReady(int callID, String jsonParam);

    void p2pStatusChanged(int callID, String jsonParam, long starTime, int status);

    void p2pRejected(int callID, String jsonParam, int reasonCode, int exCode2, int exCode3);

    void p2pVideoSizeChanged(int callID, int videoWidth, int videoHeight);

    void p2pDeviceSpeakerStateChanged(int callID, UserCmdData data);

    void p2pDevicePTZStateChanged(int callID, UserCmdData data);

    void p2pCaptureResult(int callID, int result);

    void p2pUrlMessageArrived(int callID, String msg, long time);

    void p2pCloudMessageArrived(int callID, String jsonParam, String msg, int length, int msgType, long time);

}
