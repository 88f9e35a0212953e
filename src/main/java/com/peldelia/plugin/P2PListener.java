/*
 * Receives callbacks from the native P2P layer and turns most of them into EventBus events for the
 * rest of the plugin. A typical callback checks that some subscriber exists for ActionEvent,
 * copies its arguments into a Bundle under fixed keys, and posts an ActionEvent tagged with an
 * action constant. Call-state callbacks choose single-call or multi-monitor constants by comparing
 * the channel id with P2PHandler's current call id. YUV frames and playback-control replies go out
 * as their own event types, network-detect replies are sent straight back through P2PHandler, and
 * a server-time notice updates the shared PluginManager.deviationTime.
 */
package com.peldelia.plugin;

import android.os.Bundle;

import com.p2p.core.P2PHandler;
import com.p2p.core.P2PInterface.IP2P;
import com.p2p.core.utils.MyUtils;
import com.peldelia.libhilinkwork.eventbus.action.ActionEvent;
import com.peldelia.libhilinkwork.eventbus.action.VideoYuvDataEvent;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.message.p2p.UserCmdData;
import com.peldelia.libhilinkwork.message.p2p.userdata.PlaybackCtlMsgResult;
import com.peldelia.libhilinkwork.utils.MusicManager;
import com.peldelia.liblog.LogUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class P2PListener implements IP2P {
    private static final String TAG = "P2PListener";

    /**
     * Bundle key under which vRetUserData stores a UserCmdData for PTZ and speaker replies;
     * receivers must read it back with the same key.
     */
    public static final String USER_CMD_DATA = "UserCmdData";

    /**
     * 呼叫被拒相应作出相应逻辑操作 [call adapter] [refuse]
     *
     * @param remoteId    对方远程ID
     * @param channelId   视频通道Id
     * @param exExCode    呼叫被拒差错码 [fault code] [calling refused]
     * @param exCode      交换中心额外类型差错码 [exchange center] [extra type error code]，取低12位
     * @param productCode 额外差错码 2 [extra error code 2]
     */
    @Override
    public void vReject(long remoteId, int channelId, int exExCode, int exCode, int productCode) {
        // Keeps only the low 12 bits of exCode: 0x1234 (4660) becomes 0x234 (564). The log shows
        // both raw and masked values, but only the masked one goes into the bundle as "exCode1";
        // productCode is only logged.
        int maskedExCode = exCode & 0xFFF;
        LogUtils.i(TAG, "reason_code:" + exExCode + ",exCode1:" + exCode + ":" + maskedExCode + ",exCode2:" + productCode + ",channelId=" + channelId);
        if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
            Bundle bundle = new Bundle();
            bundle.putInt("channelId", channelId);
            bundle.putLong("deviceId", remoteId);
            bundle.putInt("reason_code", exExCode);
            bundle.putInt("exCode1", maskedExCode);
            // A channel equal to P2PHandler's current call id is the main call and gets
            // P2P_REJECT; any other channel is treated as a multi-monitor stream and gets
            // MULTI_P2P_REJECT.
            if (P2PHandler.getInstance().getCallId() == channelId) {
                LogUtils.i(TAG, "default call reject");
                EventBus.getDefault().post(new ActionEvent(Constants.P2PCallConnectionType.P2P_REJECT, bundle));
            } else {
                LogUtils.i(TAG, "multi call reject");
                EventBus.getDefault().post(new ActionEvent(Constants.P2PMultiMonitorConnectionType.MULTI_P2P_REJECT, bundle));
            }
        } else {
            LogUtils.e(TAG, "no recieve object");
        }
    }

    /**
     * 呼叫请求接听
     *
     * @param remoteId  对方远程Id
     * @param channelId 视频通道Id
     * @param type      音视频类型
     * @param state     状态
     */
    @Override
    public void vAccept(long remoteId, int channelId, int type, int state) {
        // Packs type and state together as a two-element int array under "type", then routes by
        // channel id the same way as vReject.
        LogUtils.i(TAG, "vAccept type = " + type + " state = " + state + ", channelId = " + channelId);
        if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
            Bundle bundle = new Bundle();
            bundle.putIntArray("type", new int[]{type, state});
            bundle.putLong("deviceId", remoteId);
            bundle.putInt("channelId", channelId);
            if (channelId == P2PHandler.getInstance().getCallId()) {
                LogUtils.i(TAG, "default call accept");
                EventBus.getDefault().post(new ActionEvent(Constants.P2PCallConnectionType.P2P_ACCEPT, bundle));
            } else {
                LogUtils.i(TAG, "multi call accept");
                EventBus.getDefault().post(new ActionEvent(Constants.P2PMultiMonitorConnectionType.MULTI_P2P_ACCEPT, bundle));
            }
        } else {
            LogUtils.i(TAG, "no recieve object");
        }
    }

    @Override
    public void vChangeVideoMask(int i) {

    }

    /**
     * 多路监看收到呼叫请求接听 [Check for multiple call responses]
     *
     * @param remoteId 对端远程ID [opposite end remote ID]
     * @param type     音频支持类型[audio supported type]
     * @param codeRate 状态 [state]
     */
    @Override
    public void vMultiMonitorAccept(long remoteId, int type, int codeRate) {
        // There is no channel to compare here, so the multi-monitor accept action is always used;
        // codeRate fills the array's second slot, where vAccept puts state.
        LogUtils.i(TAG, "vMultiMonitorAccept deviceId = " + remoteId + " type = " + type + " state = " + codeRate);
        if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
            Bundle bundle = new Bundle();
            bundle.putLong("deviceId", remoteId);
            bundle.putIntArray("type", new int[]{type, codeRate});
            EventBus.getDefault().post(new ActionEvent(Constants.P2PMultiMonitorConnectionType.MULTI_P2P_ACCEPT, bundle));
        } else {
            LogUtils.e(TAG, "no recieve object");
        }
    }

    /**
     * 呼叫准备就绪，开始可以传输数据 [call ready]
     *
     * @param remoteId  远程ID [remote ID]
     * @param channelId channel id
     */
    @Override
    public void vConnectReady(long remoteId, int channelId) {
        // Same channel-id routing as vAccept, choosing between the single-call and multi-monitor
        // ready actions.
        LogUtils.i(TAG, "vConnectReady channelId = " + channelId);
        if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
            Bundle bundle = new Bundle();
            bundle.putLong("deviceId", remoteId);
            bundle.putInt("channelId", channelId);
            if (channelId == P2PHandler.getInstance().getCallId()) {
                LogUtils.i(TAG, "default call ready");
                EventBus.getDefault().post(new ActionEvent(Constants.P2PCallConnectionType.P2P_READY, bundle));
            } else {
                LogUtils.i(TAG, "multi call ready");
                EventBus.getDefault().post(new ActionEvent(Constants.P2PMultiMonitorConnectionType.MULTI_P2P_READY, bundle));
            }
        } else {
            LogUtils.e(TAG, "no recieve object");
        }
    }

    /**
     * 多路监看呼叫准备就绪 [call adapter ready][multiple call or talking]
     *
     * @param remoteId  远程ID [remote id]
     * @param channelId channel id ，对应vConnectReady返回 [vConnectReady return]
     */
    @Override
    public void vMultiMonitorConnectReady(long remoteId, int channelId) {
        // Always posts the multi-monitor ready action, with no call-id check, carrying the same
        // keys as vConnectReady.
        LogUtils.i(TAG, "vMultiMonitorConnectReady");
        if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
            Bundle bundle = new Bundle();
            bundle.putLong("deviceId", remoteId);
            bundle.putInt("channelId", channelId);
            EventBus.getDefault().post(new ActionEvent(Constants.P2PMultiMonitorConnectionType.MULTI_P2P_READY, bundle));
        } else {
            LogUtils.e(TAG, "no recieve object");
        }
    }

    /**
     * 回放位置变化 [playback position changed]
     *
     * @param channelId  channel id
     * @param length     视频长度
     * @param currentPos 视频当前位置
     */
    @Override
    public void vRetPlayBackPos(int channelId, int length, int currentPos) {
        // Posted on each position change without logging; channelId is not put in the bundle, and
        // with no subscriber the update is dropped without any message.
        if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
            Bundle bundle = new Bundle();
            bundle.putInt("length", length);
            bundle.putInt("currentPos", currentPos);
            EventBus.getDefault().post(new ActionEvent(Constants.Action.PLAYBACK_VIDEO_POS_CHANGED, bundle));
        }
    }

    /**
     * 回放返回视频尺寸 [playback the size of video]
     *
     * @param channelId       channel id
     * @param videoWidth      视频宽度值 [video width values]
     * @param videoHeight     视频高度值 [video height values]
     * @param audioBitWidth   音频位宽
     * @param audioSampleRate 音频采用率
     */
    @Override
    public void vRetPlaySize(int channelId, int videoWidth, int videoHeight, int audioBitWidth, int audioSampleRate) {
        // The raw audio codes are kept only for the log message; the values converted by MyUtils
        // overwrite the parameters and are what subscribers receive.
        int vAudioBitWidth = audioBitWidth;
        int vAudioSampleRate = audioSampleRate;
        audioBitWidth = MyUtils.getAudioBitWidth(audioBitWidth);
        audioSampleRate = MyUtils.getAudioSampleRate(audioSampleRate);
        LogUtils.i(TAG, "vRetPlaySize " + videoWidth + " : " + videoHeight + " ;vAudioBitWidth:" + vAudioBitWidth + "; vAudioSampleRate:" + vAudioSampleRate + "; audioBitWidth:" + audioBitWidth + "; audioSampleRate:" + audioSampleRate);
        if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
            Bundle bundle = new Bundle();
            bundle.putInt("videoWidth", videoWidth);
            bundle.putInt("videoHeight", videoHeight);
            bundle.putInt("audioBitWidth", audioBitWidth);
            bundle.putInt("audioSampleRate", audioSampleRate);
            bundle.putInt("channelId", channelId);
            // Posted under the single-call size action whatever the channel; receivers can tell
            // channels apart by the "channelId" entry.
            EventBus.getDefault().post(new ActionEvent(Constants.P2PCallConnectionType.P2P_VIDEO_HEIGHT_WIDTH, bundle));
        } else {
            LogUtils.e(TAG, "no recieve object");
        }
    }

    /**
     * 返回多路监看的人数 [return the number of monitoring users]
     *
     * @param channelId    channel id ，对应vConnectReady返回 [vConnectReady return]
     * @param iCurrentUser 当前的人数 [number of the current]
     * @param userStats    详细的连接状态 [detailed connection states]
     */
    @Override
    public void vRetPlayNumber(int channelId, int iCurrentUser, int[] userStats) {

        // Only the current user count and the channel reach subscribers; the per-user states array
        // is not forwarded.
        LogUtils.i(TAG, "vRetPlayNumber " + iCurrentUser);
        if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
            Bundle bundle = new Bundle();
            bundle.putInt("CurrentUsers", iCurrentUser);
            bundle.putInt("channelId", channelId);
            EventBus.getDefault().post(new ActionEvent(Constants.Action.CURRENT_MONITOR_USER_RESULT, bundle));
        } else {
            LogUtils.e(TAG, "no recieve object");
        }
    }

    @Override
    public void vGXNotifyFlag(int i) {

    }

    /**
     * 底层传来的通知 [notification from native]
     *
     * @param iTypeFlag    通知类型
     * @param iCurrentPos  子类型：0 离线消息结束，1 同步服务器时间
     * @param iTime        服务器时间（秒）
     * @param productCode  未使用
     * @param targetUserId 未使用
     */
    @Override
    public void vRetPostFromeNative(int iTypeFlag, long iCurrentPos, int iTime, int productCode, String targetUserId) {
        // Only notification type 11 is handled, and within it only sub-types 0 and 1; every other
        // combination is ignored.
        if (iTypeFlag == 11) {
            // 离线推送时的结束标志
            if (iCurrentPos == 0) {
                // During a telephony call the end-of-offline-messages sound is skipped, and so is
                // the log message after it.
                if (PluginManager.IS_TELEPHONY_CALLING) {
                    return;
                }
                MusicManager.getInstance().playMsgMusic();
                LogUtils.e(TAG, "Offline Message Over");
            } else if (iCurrentPos == 1) {
                long myTime = System.currentTimeMillis();
                // Multiplying by 1000L makes the product a long, since an int product would
                // overflow for any server time above 2147483 seconds. The offset is local minus
                // server: local 10000 ms and server 8 s give a deviation of 2000 ms.
                long currentTime = iTime * 1000L;
                PluginManager.deviationTime = myTime - currentTime;
                LogUtils.e(TAG, "my time:" + System.currentTimeMillis() + ",service time:" + currentTime + ",deviationTime:" + PluginManager.deviationTime);
                // 打开 P2P 打印日志
                P2PHandler.getInstance().setP2PLogDeBugLev(255);
            }
        }
    }

    @Override
    public void vCalling(boolean b, String s, int i) {

    }

    /**
     * 获取用户回传数据
     *
     * @param channelId    视频通道Id
     * @param iCmdType     命令类型
     * @param iSubCmdType  子命令
     * @param userDataList 回传数据
     */
    @Override
    public void vRetUserData(int channelId, byte iCmdType, byte iSubCmdType, int[] userDataList) {
        LogUtils.e(TAG, "vRetUserData = " + iCmdType + " " + iSubCmdType + " " + Arrays.toString(userDataList));
        // iCmdType is a signed byte, so the command 0x80 arrives as -128 and is matched by that
        // case label.
        switch (iCmdType) {
            // PTZ and speaker replies wrap the command, sub-command and raw values in a
            // UserCmdData and post it with the channel id under separate result actions.
            case 0x00: // response of operating ptz
                if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
                    Bundle bundle = new Bundle();
                    UserCmdData data = new UserCmdData(iCmdType, iSubCmdType, userDataList);
                    bundle.putSerializable(USER_CMD_DATA, data);
                    bundle.putInt("channelId", channelId);
                    EventBus.getDefault().post(new ActionEvent(Constants.Action.PTZ_CONTROL_RESULT, bundle));
                } else {
                    LogUtils.e(TAG, "no recieve object");
                }
                break;
            case 0x02: // response of operating speaker
                if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
                    Bundle bundle = new Bundle();
                    UserCmdData data = new UserCmdData(iCmdType, iSubCmdType, userDataList);
                    bundle.putSerializable(USER_CMD_DATA, data);
                    bundle.putInt("channelId", channelId);
                    EventBus.getDefault().post(new ActionEvent(Constants.Action.OPERATE_SPEAKER_RESULT, bundle));
                } else {
                    LogUtils.e(TAG, "no recieve object");
                }
                break;
            // Each int is narrowed to its low 8 bits, e.g. 300 becomes 44, and a null list becomes
            // an empty array. The reply is then sent back to the P2P layer with the same command
            // and sub-command, without going through EventBus.
            case -128: // Net detected response
                byte[] detect = null;
                if (userDataList == null) {
                    detect = new byte[0];
                } else {
                    detect = new byte[userDataList.length];
                    for (int i = 0; i < userDataList.length; ++i) {
                        detect[i] = (byte) userDataList[i];
                    }
                }
                P2PHandler.getInstance().sendNetDetect(iCmdType, iSubCmdType, detect);
                break;
            // Playback-control replies are posted as PlaybackCtlMsgResult, with no subscriber
            // check and no channel id.
            case 0x03:
                // 回放收到的消息
                EventBus.getDefault().post(new PlaybackCtlMsgResult(iCmdType, iSubCmdType, userDataList));
                break;
            // Any other command type is only logged by the message above the switch.
            default:
                break;
        }
    }

    /**
     * Raw audio/video packets are ignored; decoded frames reach subscribers through
     * vRecieveYuvData instead.
     */
    @Override
    public void vRecvAudioVideoData(byte[] buff, int length, int type, long timestamp, byte[] bytes, int codeRate, long reason) {

    }

    /**
     * 获取系统消息
     *
     * @param Ntype 消息类型
     * @param NCode 消息码
     */
    @Override
    public void vRetNewSystemMessage(int Ntype, int NCode) {

    }

    /**
     * 获取回放状态 [get playback status]
     *
     * @param productCode 状态 [status]
     */
    @Override
    public void vRetPlayBackStatus(int productCode) {

    }

    @Override
    public void vRecieveYuvData(byte[] bytesY, int iyStride, byte[] bytesU, int iuStride, byte[] bytesV, int ivStride, int productCode) {

        // Frames are posted only when a VideoYuvDataEvent subscriber exists; the event takes the
        // three planes first, then their three strides, then productCode.
        if (EventBus.getDefault().hasSubscriberForEvent(VideoYuvDataEvent.class)) {
            EventBus.getDefault().post(new VideoYuvDataEvent(bytesY, bytesU, bytesV, iyStride, iuStride, ivStride, productCode));
        }
    }

    /**
     * 抓拍操作响应 [snapshot operating response]
     *
     * @param channelId 通道id[aisle id]
     * @param status    状态 [status]
     */
    @Override
    public void vCaptureResult(int channelId, int status) {
        // Capture results are only logged; no event is posted.
        LogUtils.i(TAG, "vCaptureResult channelId = " + channelId + " result = " + status);
    }

    @Override
    public void vRetRTSPNotify(int i, String s) {

    }

    /**
     * 实时发送视频pts [real-time video transmission pts]
     *
     * @param pts 视频时间戳 [video timestamp]
     */
    @Override
    public void vVideoPTS(long pts) {
        // Posted on each call without logging, under the key "videoPTS".
        if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
            Bundle bundle = new Bundle();
            bundle.putLong("videoPTS", pts);
            EventBus.getDefault().post(new ActionEvent(Constants.Action.VIDEO_PTS, bundle));
        }
    }

    /**
     * 实时发送推送消息 [real time notify]
     *
     * @param msgType   消息类型 [message type]
     * @param errorCode 消息动作 [message action]
     */
    @Override
    public void vSendRendNotify(int msgType, int errorCode) {
        // errorCode is stored under "MsgAction", matching its documented meaning of message
        // action, alongside the type under "MsgType".
        if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
            Bundle bundle = new Bundle();
            bundle.putInt("MsgType", msgType);
            bundle.putInt("MsgAction", errorCode);
            EventBus.getDefault().post(new ActionEvent(Constants.Action.SEND_REND_NOTIFY, bundle));
        }
    }

    /**
     * 接收到第一帧数据回调 [revieve frist frame]
     *
     * @param channlID 视频通道ID [video channel ID]
     */
    @Override
    public void vReceiveFirstFrame(int channlID) {
        // First-frame arrival is only logged; no event is posted.
        LogUtils.i(TAG, "vReceiveFirstFrame channelId = " + channlID);
    }

    /**
     * Alarm callbacks, with or without time fields, are ignored.
     */
    @Override
    public void vAllarming(String s, int i, boolean b, int i1, int i2, boolean b1) {

    }

    @Override
    public void vAllarmingWitghTime(String s, int i, int i1, int i2, int i3, int i4, String s1, String s2, String s3, String s4, int i5) {

    }
}
