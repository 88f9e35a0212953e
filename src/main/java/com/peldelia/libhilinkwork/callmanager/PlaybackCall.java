/*
 * Runs a playback call for a given time: initCall connects through P2PHandler.playbackConnect
 * instead of call, passing mDeviceId and the playback time as a decimal string. The media control
 * plays video and audio at 15 fps but records nothing. Incoming user command 3 and extended
 * commands 65546 and 65545 are routed, after the base handlers run, to dedicated private methods.
 */
package com.peldelia.libhilinkwork.callmanager;

import android.content.Context;

import com.p2p.core.P2PHandler;
import com.peldelia.libhilinkwork.message.p2p.UserCmdData;

public class PlaybackCall extends CallIml {

    private int mPlaybackTime;//点播时间

    public PlaybackCall(Context context, String terminalId, int playbackVer, String recipient, int callSid, int playbackTime) {
        super(context, terminalId, recipient, callSid);
        mPlaybackTime = playbackTime;
        // Connecting type 2, against 1 for monitor calls and 4 for simple calls.
        mConnectingType = 2;
        mCallMediaControl = new CallMediaControl(15, true, false, true, false);
    }

    @Override
    protected int initCall() {
        // For example, a playback time of 1500 is sent as the string 1500; the remaining numeric
        // arguments are fixed.
        return P2PHandler.getInstance().playbackConnect(mDeviceId, "123", String.valueOf(mPlaybackTime), 0, 0, 1, 0, 0, 0);
    }

    /***************************************************************************************
     ****************************************获取播放文件********************************************
     ***************************************************************************************/

    /**
     * 接收回调消息
     *
     * @param cmdData 回调消息
     */
    @Override
    public void p2pUserCmdDataReceived(int callId, UserCmdData cmdData) {
        super.p2pUserCmdDataReceived(callId, cmdData);
        switch (cmdData.getCmd()) {
            case 3://回看对点播控制消息
                p2pReceivePlaybackCtl(cmdData);
                break;
        }
    }

    @Override
    public void p2pExtendedCmdReceived(int cmd, String desc, byte[] bytes) {
        super.p2pExtendedCmdReceived(cmd, desc, bytes);
        // Any other extended command reaches only the base handler.
        switch (cmd) {
            case 65546:
                p2pReceivePlaybackDetailInfo(bytes);
                break;
            case 65545:
                p2pReceivePlayExistInfo(bytes);
                break;
        }
    }

    /**
     * 回看详细信息
     */
    private void p2pReceivePlaybackDetailInfo(byte[] bytes) {

    }

    /**
     * 回看存在信息
     */
    private void p2pReceivePlayExistInfo(byte[] bytes) {

    }

    /**
     * 回看对点播控制消息
     */
    private void p2pReceivePlaybackCtl(UserCmdData cmdData) {

    }

    @Override
    public String toString() {
        return "PlaybackCall {" + super.toString() + '}';
    }
}
