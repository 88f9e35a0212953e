/*
 * Callback contract for peer-to-peer call events: readiness, rejection, acceptance and IO setup
 * keyed by call id, plus device command data, user-count changes, extended commands, video size
 * and timestamp updates, and capture results keyed by channel or type.
 */
package com.peldelia.libhilinkwork.callmanager;

import com.peldelia.libhilinkwork.message.p2p.UserCmdData;

public interface IP2PCallListener {
    void p2pReady(int callId, String recipient);

    void p2pRejected(int callId, String recipient, int type, int exception, int reason);

    void p2pAccepted(int callId, String recipient, int type, int param1);

    void p2pIOEstablish(int callId, String deviceId);

    void p2pUserCmdDataReceived(int channel, UserCmdData cmdData);

    void p2pMonitorUserChanged(int callId, int userCount);

    void p2pExtendedCmdReceived(int type, String params, byte[] reserve);

    void p2pVideoSizeChanged(int channel, int width, int height);

    void p2pVideoPTSChanged(int channel, long pts);

    void p2pCaptureResult(int channel, int result);
}
