// Stand-in for the closed P2P SDK (com.p2p.core): the call/media callbacks the SDK calls
// (P2PHandler answers call/playbackConnect through them).
package com.p2p.core.P2PInterface;

/**
 * Declares the callbacks an implementer receives for calls, multi-monitor links, playback, user
 * data, audio/video and YUV frames, captures, render notices and alarms; the interface keeps no
 * state and sets no order of calls.
 */
public interface IP2P {
    void vReject(long remoteId, int channelId, int exExCode, int exCode, int productCode);
    void vAccept(long remoteId, int channelId, int type, int state);
    void vChangeVideoMask(int i);
    void vMultiMonitorAccept(long remoteId, int type, int codeRate);
    void vConnectReady(long remoteId, int channelId);
    void vMultiMonitorConnectReady(long remoteId, int channelId);
    void vRetPlayBackPos(int channelId, int length, int currentPos);
    void vRetPlaySize(int channelId, int videoWidth, int videoHeight, int audioBitWidth, int audioSampleRate);
    void vRetPlayNumber(int channelId, int iCurrentUser, int[] userStats);
    void vGXNotifyFlag(int i);
    void vRetPostFromeNative(int iTypeFlag, long iCurrentPos, int iTime, int productCode, String targetUserId);
    void vCalling(boolean b, String s, int i);
    void vRetUserData(int channelId, byte iCmdType, byte iSubCmdType, int[] userDataList);
    void vRecvAudioVideoData(byte[] buff, int length, int type, long timestamp, byte[] bytes, int codeRate, long reason);
    void vRetNewSystemMessage(int Ntype, int NCode);
    void vRetPlayBackStatus(int productCode);
    void vRecieveYuvData(byte[] bytesY, int iyStride, byte[] bytesU, int iuStride, byte[] bytesV, int ivStride, int productCode);
    void vCaptureResult(int channelId, int status);
    void vRetRTSPNotify(int i, String s);
    void vVideoPTS(long pts);
    void vSendRendNotify(int msgType, int errorCode);
    void vReceiveFirstFrame(int channlID);
    void vAllarming(String s, int i, boolean b, int i1, int i2, boolean b1);
    void vAllarmingWitghTime(String s, int i, int i1, int i2, int i3, int i4, String s1, String s2, String s3, String s4, int i5);
}
