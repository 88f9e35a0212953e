/*
 * Receives the states of a peer-to-peer call: acceptance, rejection with a reason and an extra
 * code, readiness, the stream header, reaching the stream border, and viewer count changes.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

/**
 * 呼叫状态改变接收
 */
public interface IP2PCallListener {

    /**
     * 呼叫建立成功
     */
    void onCallAccept();

    /**
     * 呼叫拒绝
     * @param reason 拒绝码
     */
    void onCallReject(int reason, int exCode);

    void onCallReady();

    /**
     * 视频流响应头
     */
    void onReceiveAvHeader(AvHeader avHeader);

    //到达视频流边界
    void onArriveBorder();

    void onUsersChange(int currentUsers);

}
