/*
 * Receives every call and media callback from the P2P core and turns a few of them into
 * app-private broadcasts, EventBus posts, or updates on FList and MyApp. It then forwards each
 * callback, with its arguments unchanged, to a single plug-in listener. In every method the local
 * handling runs before the forward. Call-state events go out through sendCallBroadcast, and
 * playback position and playback-control results go over EventBus. User-data results for two of
 * the command types go to the FList singleton, and a time offset is stored in a static field on
 * MyApp.
 */
package com.peldelia.doorbell;

import android.content.Intent;
import android.os.Bundle;

import com.peldelia.doorbell.eventbus.action.ActionEvent;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.message.p2p.userdata.PlaybackCtlMsgResult;
import com.peldelia.libhilinkwork.message.p2p.UserCmdData;
import com.p2p.core.P2PInterface.IP2P;
import com.peldelia.liblog.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * p2p呼叫/媒体的监听回调
 * The doorbell screens get broadcasts and events in this app's own form (the call's device id
 * travels as "callingDeviceId"; audio codes are passed raw, receivers convert them with MyUtils).
 * Every callback is also handed to the plug-in's listener, so the library screens get theirs, the
 * same way SettingListener passes the setting replies to both.
 */
public class P2PListener implements IP2P {

    private static final String TAG = "P2PListener";

    /**
     * Lives as long as this listener and receives every callback after the local handling.
     */
    private final com.peldelia.plugin.P2PListener pluginListener = new com.peldelia.plugin.P2PListener();

    /**
     * setPackage limits delivery to this app's own package. The device id is sent as a decimal
     * string, and the extras are merged after it, so a bundle key named callingDeviceId would
     * replace it.
     */
    private void sendCallBroadcast(String action, long remoteId, Bundle extras) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("callingDeviceId", String.valueOf(remoteId));
        intent.putExtras(extras);
        intent.setPackage(MyApp.app.getPackageName());
        MyApp.app.sendBroadcast(intent);
    }

    @Override
    public void vReject(long remoteId, int channelId, int exExCode, int exCode, int productCode) {
        LogUtils.i(TAG, "vReject reason_code:" + exExCode + ",exCode:" + exCode + ",channelId:" + channelId);
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", channelId);
        bundle.putInt("reason_code", exExCode);
        // Keeps only the low 12 bits of the code, e.g. 0x1234 becomes 0x234; the unmasked value
        // still reaches the plug-in.
        bundle.putInt("exCode1", exCode & 0xFFF);
        sendCallBroadcast("com.peldelia.doorbell.P2P_REJECT", remoteId, bundle);
        pluginListener.vReject(remoteId, channelId, exExCode, exCode, productCode);
    }

    @Override
    public void vAccept(long remoteId, int channelId, int type, int state) {
        LogUtils.i(TAG, "vAccept type = " + type + " state = " + state + ", channelId = " + channelId);
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", channelId);
        // Type and state travel together as a two-item int array under the key type: index 0 holds
        // the type and index 1 holds the state.
        bundle.putIntArray("type", new int[]{type, state});
        sendCallBroadcast("com.peldelia.doorbell.P2P_ACCEPT", remoteId, bundle);
        pluginListener.vAccept(remoteId, channelId, type, state);
    }

    @Override
    public void vChangeVideoMask(int i) {
        // This and the other one-line overrides only forward to the plug-in and do no local
        // handling.
        pluginListener.vChangeVideoMask(i);
    }

    @Override
    public void vMultiMonitorAccept(long remoteId, int type, int codeRate) {
        pluginListener.vMultiMonitorAccept(remoteId, type, codeRate);
    }

    @Override
    public void vConnectReady(long remoteId, int channelId) {
        LogUtils.i(TAG, "vConnectReady channelId = " + channelId);
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", channelId);
        sendCallBroadcast("com.peldelia.doorbell.P2P_READY", remoteId, bundle);
        pluginListener.vConnectReady(remoteId, channelId);
    }

    @Override
    public void vMultiMonitorConnectReady(long remoteId, int channelId) {
        pluginListener.vMultiMonitorConnectReady(remoteId, channelId);
    }

    @Override
    public void vRetPlayBackPos(int channelId, int length, int currentPos) {
        // Checking for subscribers first avoids building a Bundle and an event on every position
        // update when no screen is listening; the plug-in still gets each update.
        if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
            Bundle bundle = new Bundle();
            bundle.putInt("length", length);
            bundle.putInt("currentPos", currentPos);
            EventBus.getDefault().post(new ActionEvent("com.peldelia.doorbell.PLAYBACK_VIDEO_POS_CHANGED", bundle));
        }
        pluginListener.vRetPlayBackPos(channelId, length, currentPos);
    }

    @Override
    public void vRetPlaySize(int channelId, int videoWidth, int videoHeight, int audioBitWidth, int audioSampleRate) {
        LogUtils.i(TAG, "vRetPlaySize " + videoWidth + " : " + videoHeight + " ;audioBitWidth:" + audioBitWidth + "; audioSampleRate:" + audioSampleRate);
        // Built by hand instead of through sendCallBroadcast, so this broadcast carries no
        // callingDeviceId.
        Intent intent = new Intent();
        intent.setAction("com.peldelia.doorbell.P2P_VIDEO_HEIGHT_WIDTH");
        intent.putExtra("channelId", channelId);
        intent.putExtra("videoWidth", videoWidth);
        intent.putExtra("videoHeight", videoHeight);
        intent.putExtra("audioBitWidth", audioBitWidth);
        intent.putExtra("audioSampleRate", audioSampleRate);
        intent.setPackage(MyApp.app.getPackageName());
        MyApp.app.sendBroadcast(intent);
        pluginListener.vRetPlaySize(channelId, videoWidth, videoHeight, audioBitWidth, audioSampleRate);
    }

    @Override
    public void vRetPlayNumber(int channelId, int iCurrentUser, int[] userStats) {
        pluginListener.vRetPlayNumber(channelId, iCurrentUser, userStats);
    }

    @Override
    public void vGXNotifyFlag(int i) {
        pluginListener.vGXNotifyFlag(i);
    }

    @Override
    public void vRetPostFromeNative(int iTypeFlag, long iCurrentPos, int iTime, int productCode, String targetUserId) {
        // 服务器时间：本地时间与服务器时间的差值
        if (iTypeFlag == 11 && iCurrentPos == 1) {
            // iTime is in seconds and is scaled to milliseconds before the subtraction; e.g. a
            // local 10,000 ms with iTime 4 stores 6000. The L suffix keeps the product in long
            // arithmetic, since an int product would overflow once iTime passes 2,147,483.
            MyApp.deviationTime = System.currentTimeMillis() - iTime * 1000L;
        }
        pluginListener.vRetPostFromeNative(iTypeFlag, iCurrentPos, iTime, productCode, targetUserId);
    }

    @Override
    public void vCalling(boolean b, String s, int i) {
        pluginListener.vCalling(b, s, i);
    }

    @Override
    public void vRetUserData(int channelId, byte iCmdType, byte iSubCmdType, int[] userDataList) {
        LogUtils.i(TAG, "vRetUserData = " + iCmdType + " " + iSubCmdType);
        // Switches on the raw command byte; results for any other command type are handled only by
        // the plug-in.
        switch (iCmdType) {
            case 0x00: // 云台转动结果
                // A new UserCmdData is built from the command type, sub type and payload for each
                // result.
                FList.getInstance().ptzControlResult(new UserCmdData(iCmdType, iSubCmdType, userDataList));
                break;
            case 0x02: // 扬声器操作结果
                FList.getInstance().operateSpeakerResult(new UserCmdData(iCmdType, iSubCmdType, userDataList));
                break;
            case 0x03: // 回放控制结果
                // Playback-control results go to EventBus subscribers instead, posted without a
                // subscriber check.
                EventBus.getDefault().post(new PlaybackCtlMsgResult(iCmdType, iSubCmdType, userDataList));
                break;
            default:
                break;
        }
        // Forwarded for every command type, including the ones handled above.
        pluginListener.vRetUserData(channelId, iCmdType, iSubCmdType, userDataList);
    }

    @Override
    public void vRecvAudioVideoData(byte[] buff, int length, int type, long timestamp, byte[] bytes, int codeRate, long reason) {
        pluginListener.vRecvAudioVideoData(buff, length, type, timestamp, bytes, codeRate, reason);
    }

    @Override
    public void vRetNewSystemMessage(int Ntype, int NCode) {
        pluginListener.vRetNewSystemMessage(Ntype, NCode);
    }

    @Override
    public void vRetPlayBackStatus(int productCode) {
        pluginListener.vRetPlayBackStatus(productCode);
    }

    @Override
    public void vRecieveYuvData(byte[] bytesY, int iyStride, byte[] bytesU, int iuStride, byte[] bytesV, int ivStride, int productCode) {
        pluginListener.vRecieveYuvData(bytesY, iyStride, bytesU, iuStride, bytesV, ivStride, productCode);
    }

    @Override
    public void vCaptureResult(int channelId, int status) {
        pluginListener.vCaptureResult(channelId, status);
    }

    @Override
    public void vRetRTSPNotify(int i, String s) {
        pluginListener.vRetRTSPNotify(i, s);
    }

    @Override
    public void vVideoPTS(long pts) {
        pluginListener.vVideoPTS(pts);
    }

    @Override
    public void vSendRendNotify(int msgType, int errorCode) {
        pluginListener.vSendRendNotify(msgType, errorCode);
    }

    @Override
    public void vReceiveFirstFrame(int channlID) {
        pluginListener.vReceiveFirstFrame(channlID);
    }

    @Override
    public void vAllarming(String s, int i, boolean b, int i1, int i2, boolean b1) {
        pluginListener.vAllarming(s, i, b, i1, i2, b1);
    }

    @Override
    public void vAllarmingWitghTime(String s, int i, int i1, int i2, int i3, int i4, String s1, String s2, String s3, String s4, int i5) {
        pluginListener.vAllarmingWitghTime(s, i, i1, i2, i3, i4, s1, s2, s3, s4, i5);
    }
}
