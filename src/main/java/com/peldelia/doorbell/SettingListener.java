/*
 * Receives the P2P library's setting and message callbacks and passes each result on to the rest
 * of the app. Most device-data callbacks hand their raw bytes to the P2PSettingRxObservable
 * singleton, and the matching ACK_ callbacks hand it (deviceId, result, error). Many of them also
 * post a RemoteMsgAckEvent or RemoteMsgEvent on the default EventBus. Several post the same result
 * twice, once with this app's event and message classes and once with the same-named classes from
 * the libhilinkwork package, so subscribers in either package are reached. Other paths end in a
 * package-limited broadcast, a notification, an activity launch or a call into the FList
 * singleton, and the class keeps no state of its own between callbacks.
 */
package com.peldelia.doorbell;

import android.content.Intent;

import com.p2p.core.P2PInterface.ISetting;
import com.peldelia.doorbell.activity.CallActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.eventbus.action.ActionEvent;
import com.peldelia.doorbell.eventbus.action.RemoteMsgAckEvent;
import com.peldelia.doorbell.eventbus.action.RemoteMsgEvent;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.message.p2p.comm.PlaybackExistRecordList;
import com.peldelia.doorbell.message.p2p.comm.PlaybackRecordDetailList;
import com.peldelia.doorbell.message.p2p.comm.ShareMessage;
import com.peldelia.doorbell.message.p2p.notify.RecvNotifyMessage;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.libhilinkwork.eventbus.action.RemoteAckOfflineEvent;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * p2p设置的监听回调
 */
public class SettingListener implements ISetting {

    private static final String TAG = "SettingListener";
    @Override
    public void ACK_vRetMessage(int mesgId, int error) {
        Intent intent = new Intent();
        intent.setAction("com.peldelia.doorbell.RECEIVE_MSG");
        // Setting the package makes the broadcast explicit, so only receivers inside this app's
        // own package get it.
        intent.setPackage(MyApp.app.getPackageName());
        intent.putExtra("msgFlag", mesgId + "");
        intent.putExtra("result", error);
        MyApp.app.sendBroadcast(intent);
    }

    @Override
    public void vRetShareMessage(long srcId, int reciveTime, byte[] msg, int msgSize, int mesgType) {
        // Arrays.toString prints every byte of msg, for example [1, 2, 3], regardless of msgSize.
        LogUtils.e("SettingListener", "online GroupMessage--->srcId:" + srcId + ",reciveTime:" +
                reciveTime + ",mesgType:" + mesgType + ",msg:" + Arrays.toString(msg) + ",msgSize:" + msgSize);
        // The first argument is fixed at true on this path; the offline counterpart further down
        // only logs and never reaches FList.
        FList.getInstance().handleShareMessages(true, srcId, reciveTime, msg, msgSize, mesgType);
    }

    @Override
    public void vRetSendShareMessageAck(int mesgId, int error) {
        // The acknowledgement for a sent share message is logged only; nothing is broadcast or
        // posted.
        LogUtils.e("SettingListener", "vRetSendShareMessageAck--->mesgId:" + mesgId + ",error:" + error);
    }

    /**
     * The three group-message callbacks below have empty bodies, so group messages received this
     * way are dropped.
     */
    @Override
    public void vRetGroupMessage(String groupName, long srcId, int reciveTime, byte[] msg, int msgSize, int mesgType) {

    }

    @Override
    public void vRetGroupMessageAck(String groupName, int mesgId, int error) {

    }

    @Override
    public void vRetGroupMessageOver() {

    }

    @Override
    public void vRetOfflineGroupMessage(String groupName, long srcId, int reciveTime, byte[] msg, int msgSize, int mesgType) {
        // Offline group messages are only written to the log; unlike vRetShareMessage, nothing is
        // passed to FList.
        LogUtils.e("SettingListener", "Offline GroupMessage--->groupName:" + groupName + ",srcId:" + srcId + ",reciveTime:" +
                reciveTime + ",mesgType:" + mesgType + ",msg:" + Arrays.toString(msg) + ",msgSize:" + msgSize);
    }

    @Override
    public void ACK_vResult(String deviceId, int error) {
        // Only error 6 produces an event; every other error code is ignored without logging.
        if (error == 6) {//设备不在线
            EventBus.getDefault().post(new RemoteAckOfflineEvent(deviceId, error));
        }
    }

    @Override
    public void vRetLogSave(byte[] data, int nSize) {
        // The whole array is decoded with the platform default charset for both the log line and
        // the file.
        LogUtils.e("SettingListener", "p2p log:" + new String(data));
        // The log text is appended to p2p.log under the configured path only when
        // Utils.isSdcardExit reports external storage; otherwise it exists only in the log output.
        if (Utils.isSdcardExit()) {
            Utils.writeTxtToFile(new String(data), AppConfig.Relese.P2P_LOG_PATH, "p2p.log");
        }
    }

    @Override
    public void vRecvNotifyMessage(byte[] data, int nSize, int nType) {
        LogUtils.e("dxsTest", "vRecvNotifyMessage:" + nType + "--msg:" + new String(data));
        // The raw bytes, size and type are parsed into a RecvNotifyMessage before any decision is
        // made.
        RecvNotifyMessage recvNotifyMessage = new RecvNotifyMessage(nType, nSize, data);
        // The check reads the type back from the parsed message; any type other than 128 ends here
        // after the log line.
        if (recvNotifyMessage.getType() == 128) {
            NotifyMessage(recvNotifyMessage);
        }
    }

    private void NotifyMessage(RecvNotifyMessage msg) {
        String titleStr;
        // Content text falls through three cases: cmd 1 gives the receve_share_device string, cmd
        // 2 gives cancel_share_msg, and any other cmd, or a missing sub or msgJson, gives the raw
        // message bytes as text; for example a payload with cmd 2 shows the cancel text.
        String contentStr = msg.getSub() != null && msg.getSub().getMsgJson() != null
                ? (msg.getSub().getMsgJson().getCmd() == 1 ? MyApp.app.getString(R.string.receve_share_device)
                : (msg.getSub().getMsgJson().getCmd() == 2 ? MyApp.app.getString(R.string.cancel_share_msg) : new String(msg.getMessage()))) : new String(msg.getMessage());
        titleStr = MyApp.app.getString(R.string.app_name);
        // Posting sticky keeps this message in EventBus, so a subscriber that registers later,
        // such as a screen opened from the notification, still receives the latest one.
        EventBus.getDefault().postSticky(msg);
        Intent intent = new Intent(MyApp.app, MainActivity.class);
        // Putting msg into the Intent requires RecvNotifyMessage to be Serializable or Parcelable;
        // tapping the notification opens MainActivity with it.
        intent.putExtra("RecvNotifyMessage", msg);
        // No large icon is passed, and the message type (128 on this path) is handed to
        // showNotification as its last argument.
        Utils.showNotification(titleStr, contentStr, null, intent, msg.getType());
    }

    @Override
    public void vRecvGetSdCardInfo(String userId, byte[] msg) {
        // Only the bytes are forwarded; userId is dropped, so subscribers must identify the device
        // from the payload itself.
        P2PSettingRxObservable.getInstance().vRemoteMessage(msg);
    }

    @Override
    public void ACK_vRecvGetSdCardInfo(String deviceId, int result, int error) {
        // Acknowledgements reach two kinds of listeners: subscribers of the Rx observable and
        // EventBus subscribers of RemoteMsgAckEvent.
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, result, error);
        EventBus.getDefault().post(new RemoteMsgAckEvent(deviceId, result, error));
    }

    @Override
    public void vRecvSetFormatSdCard(String deviceId, byte[] msg) {
        // Format replies share the same vRemoteMessage channel as SD card info, so subscribers
        // must tell them apart from the payload.
        P2PSettingRxObservable.getInstance().vRemoteMessage(msg);
    }

    @Override
    public void ACK_vRecvSetFormatSdCard(String deviceId, int result, int error) {
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, result, error);
        EventBus.getDefault().post(new RemoteMsgAckEvent(deviceId, result, error));
    }

    @Override
    public void vRecvSetLockCtrl(String deviceId, byte[] data) {
        // The lock-control reply is wrapped only so it can be logged through toString; nothing is
        // posted or forwarded.
        RemoteMsgData msgData = new RemoteMsgData();
        msgData.setSettingData(data);
        LogUtils.e("wxy", "lock ctrl back:" + msgData.toString());
    }

    /**
     * The lock-control acknowledgement has an empty body.
     */
    @Override
    public void ACK_vRecvSetLockCtrl(String deviceId, int result, int error) {

    }

    @Override
    public void vRecvPlaybackRecordList(String deviceId, byte[] recordData) {
        // The record list is posted twice, first wrapped in this app's RemoteMsgData and
        // PlaybackExistRecordList, then in the libhilinkwork classes; each wrapper is built
        // separately from the same recordData argument.
        RemoteMsgData msgData = new RemoteMsgData();
        msgData.setSettingData(recordData);
        EventBus.getDefault().post(new PlaybackExistRecordList(deviceId, msgData));

        com.peldelia.libhilinkwork.message.p2p.RemoteMsgData msgDataLib = new com.peldelia.libhilinkwork.message.p2p.RemoteMsgData();
        msgDataLib.setSettingData(recordData);
        EventBus.getDefault().post(new com.peldelia.libhilinkwork.message.p2p.comm.PlaybackExistRecordList(deviceId, msgDataLib));
    }

    @Override
    public void vRecvPlaybackRecordDetail(String deviceId, byte[] recordDetail) {
        // Record details follow the same two-post pattern as the record list, with
        // PlaybackRecordDetailList in each package.
        RemoteMsgData msgData = new RemoteMsgData();
        msgData.setSettingData(recordDetail);
        EventBus.getDefault().post(new PlaybackRecordDetailList(deviceId, msgData));

        com.peldelia.libhilinkwork.message.p2p.RemoteMsgData msgDataLib = new com.peldelia.libhilinkwork.message.p2p.RemoteMsgData();
        msgDataLib.setSettingData(recordDetail);
        EventBus.getDefault().post(new com.peldelia.libhilinkwork.message.p2p.comm.PlaybackRecordDetailList(deviceId, msgDataLib));
    }

    @Override
    public void vRetVideoFrame(int bufSize) {
        // The guard skips creating and posting an ActionEvent when no subscriber for that class is
        // registered; bufSize is not passed on.
        if (EventBus.getDefault().hasSubscriberForEvent(ActionEvent.class)) {
            EventBus.getDefault().post(new ActionEvent("com.peldelia.doorbell.RECV_VIDEO_FRAME",null));
        }
    }

    @Override
    public void vRetAPModeSurpport(String userId, int bSurpport) {

    }

    @Override
    public void vRecvGetPrepointSurpporte(String userId, int bSupport) {

    }

    @Override
    public void vDevsStatusUpdate(byte[] devInfo, int devInfoSize, int version) {
        // The device status blob goes to FList with the arguments reordered to version, size,
        // data.
        FList.getInstance().resolveDevicesStatusData(version,devInfoSize,devInfo);
    }

    @Override
    public void vRecvSetLAMPStatus(String deviceId, int result) {

    }

    @Override
    public void vACK_RecvSetLAMPStatus(int result, int error) {

    }

    @Override
    public void vRecvGetLAMPStatus(String deviceId, int result) {

    }

    /**
     * This door-open acknowledgement and the other handlers through vStayAlarmResult below have
     * empty bodies, so their results are dropped.
     */
    @Override
    public void ACK_OpenDoor(int result, int error) {

    }

    @Override
    public void vEmptyNestGuardResult(String deviceId, byte[] data) {

    }

    @Override
    public void ACK_vEmptyNestGuardResult(String deviceId, int userData, int error) {

    }

    @Override
    public void vRunToPresetPointNumResult(String deviceId, byte[] data) {

    }

    @Override
    public void ACK_vRunToPresetPointNum(String deviceId, int userData, int error) {

    }

    @Override
    public void vSetFirmwareUpdateResult(String deviceId, byte[] data) {

    }

    @Override
    public void vFirmwareNeedUpdateNotify(String deviceId, byte[] data) {

    }

    @Override
    public void ACK_vRebootDeviceResult(String deviceId, int userData, int error) {

    }

    @Override
    public void vRebootDeviceResult(String deviceId, byte[] data) {

    }

    @Override
    public void ACK_vPZTCorrectionResult(String deviceId, int userData, int error) {

    }

    @Override
    public void vPZTCorrectionResult(String deviceId, byte[] data) {

    }

    @Override
    public void ACK_vGetCurrentPTZLocation(String deviceId, int userData, int error) {

    }

    @Override
    public void vGetCurrentPTZLocationResult(String deviceId, byte[] data) {

    }

    @Override
    public void ACK_vStayAlarmResult(String deviceId, int userData, int error) {

    }

    @Override
    public void vStayAlarmResult(String deviceId, byte[] data) {

    }

    @Override
    public void ACK_vSetDeviceSettings(String deviceId, int userID, int error) {
        // Settings acknowledgements go out on three channels: the Rx observable, this app's
        // RemoteMsgAckEvent and the libhilinkwork RemoteMsgAckEvent, with userID in the slot other
        // handlers fill with result.
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, userID, error);
        EventBus.getDefault().post(new RemoteMsgAckEvent(deviceId, userID, error));

        EventBus.getDefault().post(new com.peldelia.libhilinkwork.eventbus.action.RemoteMsgAckEvent(deviceId, userID, error));
    }

    @Override
    public void vSetDeviceSettings(String deviceId, byte[] data) {
        RemoteMsgData msgData = new RemoteMsgData();
        msgData.setSettingData(data);
        // Only the raw data is forwarded to the Rx observable; deviceId is not passed on.
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }

    @Override
    public void ACK_vGetDeviceSettings(String deviceId, int userID, int error) {
        // Get-settings acknowledgements use the same three channels as the set-settings
        // acknowledgement above.
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, userID, error);
        EventBus.getDefault().post(new RemoteMsgAckEvent(deviceId, userID, error));

        EventBus.getDefault().post(new com.peldelia.libhilinkwork.eventbus.action.RemoteMsgAckEvent(deviceId, userID, error));
    }

    @Override
    public void vGetDeviceSettings(String deviceId, byte[] data) {
        // Settings read from the device arrive as raw bytes on the same vRemoteMessage channel
        // used by the set path.
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }

    @Override
    public void vSetDeviceFirmwareUpgrade(String deviceId, byte[] data) {
        // Firmware-upgrade replies go only to EventBus as this app's RemoteMsgEvent; the Rx
        // observable is not told, so listeners must subscribe on EventBus.
        RemoteMsgData msgData = new RemoteMsgData(data);
        EventBus.getDefault().post(new RemoteMsgEvent(deviceId, msgData));
    }

    @Override
    public void ACK_vSetDeviceFirmwareUpgrade(String deviceId, int userID, int error) {
        // The acknowledgement is posted in both packages' event classes but is not passed to the
        // Rx observable.
        EventBus.getDefault().post(new RemoteMsgAckEvent(deviceId, userID, error));

        EventBus.getDefault().post(new com.peldelia.libhilinkwork.eventbus.action.RemoteMsgAckEvent(deviceId, userID, error));
    }

    @Override
    public void vGetDeviceWiFiList(String deviceId, byte[] data) {
        // The WiFi list reply is handled like the firmware reply: a single RemoteMsgEvent in this
        // app's classes.
        RemoteMsgData msgData = new RemoteMsgData(data);
        EventBus.getDefault().post(new RemoteMsgEvent(deviceId, msgData));

    }

    @Override
    public void ACK_vGetDeviceWiFiList(String deviceId, int userID, int error) {
        // Both packages' RemoteMsgAckEvent classes receive the WiFi-list acknowledgement.
        EventBus.getDefault().post(new RemoteMsgAckEvent(deviceId, userID, error));

        EventBus.getDefault().post(new com.peldelia.libhilinkwork.eventbus.action.RemoteMsgAckEvent(deviceId, userID, error));
    }

    @Override
    public void vSetDeviceWiFi(String deviceId, byte[] data) {
        // The set-WiFi reply is posted to EventBus as this app's RemoteMsgEvent, like the WiFi
        // list.
        RemoteMsgData msgData = new RemoteMsgData(data);
        EventBus.getDefault().post(new RemoteMsgEvent(deviceId, msgData));

    }

    @Override
    public void ACK_vSetDeviceWiFi(String deviceId, int userID, int error) {
        // Unlike the WiFi-list acknowledgement, only this app's RemoteMsgAckEvent is posted; the
        // libhilinkwork subscribers get nothing.
        EventBus.getDefault().post(new RemoteMsgAckEvent(deviceId, userID, error));
    }

    @Override
    public void vSingleMsgNotify(long srcId, long myAccountId, byte[] msg, int reciveTime, int msgSize, byte[] mesgId, int mesgType) {
        // The libhilinkwork FList receives the message before this app's FList, both with
        // identical arguments.
        com.peldelia.libhilinkwork.global.FList.getInstance().vSingleMsgNotify(srcId, myAccountId, msg, reciveTime, msgSize, mesgId, mesgType);
        FList.getInstance().singleMsgNotify(srcId, myAccountId, msg, reciveTime, msgSize, mesgId, mesgType);
    }

    @Override
    public void ACK_vRetSetLockInfo(String deviceId, int result, int error) {

    }

    @Override
    public void ACK_vRetGetLockInfo(String deviceId, int testSwitch, int err) {

    }

    @Override
    public void vRetDeviceType(String deviceId, int nDeviceType, int nProductId) {

    }

    @Override
    public void ACK_vSetDetectResponse(String deviceId, int result, int error) {
        // Detect-response acknowledgements go to both the Rx observable and EventBus, like the SD
        // card acknowledgements.
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, result, error);
        EventBus.getDefault().post(new RemoteMsgAckEvent(deviceId, result, error));
    }

    @Override
    public void vSetDetectResponse(String deviceId, byte[] data) {
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }

    @Override
    public void ACK_vGetDeviceWifiSignalLevel(String deviceId, int result, int error) {
        // From here through the flood-light status handlers, results reach only the Rx observable;
        // no EventBus event is posted.
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, result, error);
    }

    @Override
    public void vGetDeviceWifiSignalLevel(String deviceId, byte[] data) {
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }

    @Override
    public void ACK_vSetCancelDefense(String deviceId, int result, int error) {
        // Cancel-defence acknowledgements use the same Rx-only path.
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, result, error);
    }

    @Override
    public void vSetCancelDefense(String deviceId, byte[] data) {
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }

    @Override
    public void ACK_vSetFloodLightCtrl(String deviceId, int result, int error) {
        // Flood-light control acknowledgements also reach only the Rx observable.
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, result, error);
    }

    @Override
    public void vSetFloodLightCtrl(String deviceId, byte[] data) {
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }

    @Override
    public void ACK_vSetPlayAlarmSound(String deviceId, int result, int error) {
        // Alarm-sound play acknowledgements are Rx-only as well.
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, result, error);
    }

    @Override
    public void vSetPlayAlarmSound(String deviceId, byte[] data) {
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }

    @Override
    public void ACK_vGetAlarmSoundList(String deviceId, int result, int error) {
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, result, error);
    }

    @Override
    public void vGetAlarmSoundList(String deviceId, byte[] data) {
        // The alarm sound list arrives as raw bytes with the same deviceId-free vRemoteMessage
        // call as the other replies.
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }

    @Override
    public void ACK_vGetFloodLightStatus(String deviceId, int result, int error) {
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, result, error);
    }

    @Override
    public void vGetFloodLightStatus(String deviceId, byte[] data) {
        // Flood-light status is forwarded as raw bytes only.
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }

    @Override
    public void vDeviceCallingMessage(long deviceIdLong, int time, int dwOperationType) {
        String deviceId = String.valueOf(deviceIdLong);
        // The 1000L literal makes the product a long; with time = 1,700,000,000 the result
        // 1,700,000,000,000 fits, whereas int arithmetic would overflow past 2,147,483,647.
        long msgTime = time * 1000L;
        LogUtils.e("SettingListener", "vDeviceCallingMessage  deviceId:" + deviceId + ",msgTime:" + msgTime + ",dwOperationType:" + dwOperationType);
        // Operation type 1 opens the call screen and 2 sends the cancel broadcast; any other value
        // only produces the log line.
        if (dwOperationType == 1) {
            ShareMessage msg = new ShareMessage();
            msg.setUserId(deviceId);
            // The ShareMessage carries the device id as its user id and cmd 4, and the call screen
            // reads it from the "ShareMessage" extra.
            msg.setCmd((byte) 4);
            msg.setMsgTime(msgTime);
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(MyApp.app, CallActivity.class);
            intent.putExtra("ShareMessage", msg);
            MyApp.app.startActivity(intent);

            // The caller's id and millisecond time are stored in the FList singleton after the
            // launch request, so later code can look up the latest incoming call.
            FList.getInstance().setPushCallId(deviceId);
            FList.getInstance().setPushCallTime(msgTime);

        } else if (dwOperationType == 2) {//取消呼叫
            Intent intent = new Intent();
            // The cancel broadcast is limited to this app's package; msgTime is a long extra, so
            // receivers must read it with getLongExtra.
            intent.setAction("com.peldelia.doorbell.DEVICE_CALL_CANCLE");
            intent.putExtra("callingDeviceId", deviceId);
            intent.putExtra("msgTime", msgTime);
            intent.setPackage(MyApp.app.getPackageName());
            MyApp.app.sendBroadcast(intent);
        }
    }

    @Override
    public void vOperateResultFromDev(String deviceId, byte[] deviceAction) {
        // This app's Rx observable gets the device id, a false flag and the raw action bytes; no
        // app-package EventBus event is posted here.
        P2PSettingRxObservable.getInstance().vRemoteMessage(deviceId, false, deviceAction);


        // The libhilinkwork path builds its own RemoteMsgData with the device id set, then
        // delivers it to that package's Rx observable and its EventBus RemoteMsgEvent.
        com.peldelia.libhilinkwork.message.p2p.RemoteMsgData msgData = new com.peldelia.libhilinkwork.message.p2p.RemoteMsgData();
        msgData.setDeviceId(deviceId);
        msgData.setSettingData(deviceAction);
        com.peldelia.libhilinkwork.utils.P2PSettingRxObservable.getInstance().vRemoteMessage(msgData);
        EventBus.getDefault().post(new com.peldelia.libhilinkwork.eventbus.action.RemoteMsgEvent(deviceId, msgData));
    }

    @Override
    public void ACK_vOperateResultFromDev(String deviceId, int operationType, int error) {
        // The offline event does not end the method; subscribers still receive the normal
        // acknowledgements below, carrying error 6.
        if (error == 6) {//设备不在线
            LogUtils.i("SettingListener", "ACK_vOperateResultFromDev, receive remote msg:device offline");
            EventBus.getDefault().post(new RemoteAckOfflineEvent(deviceId, error));
        }
        // The false flag matches the one passed in vOperateResultFromDev, so the acknowledgement
        // and the data reach the same variant of this app's observable.
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, operationType, false, error);
        EventBus.getDefault().post(new RemoteMsgAckEvent(deviceId, operationType, error));

        // The libhilinkwork observable and event get the acknowledgement without the flag,
        // completing four deliveries for each acknowledgement.
        com.peldelia.libhilinkwork.utils.P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(deviceId, operationType, error);
        EventBus.getDefault().post(new com.peldelia.libhilinkwork.eventbus.action.RemoteMsgAckEvent(deviceId, operationType, error));
    }

    @Override
    public void vResetDeviceResult(String deviceId, byte[] data) {
        // Reset results are forwarded as raw bytes only, with no acknowledgement handler in this
        // class doing more.
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }

    /**
     * Every callback from here to the end of the class has an empty body, so these device update,
     * LED, defence, alarm, recording and settings results are dropped without logging or events.
     */
    @Override
    public void vRetSysMessage(String msg) {

    }

    @Override
    public void vRetAlarmEmailResult(int result, String email) {

    }

    @Override
    public void vRetCheckDeviceUpdate(String deviceId, int nUpgrateType, String url, String strDesUpdate) {

    }

    @Override
    public void vRetDoDeviceUpdate(String deviceId, int error, int status) {

    }

    @Override
    public void vRetCancelDeviceUpdate(int result) {

    }

    @Override
    public void vRetSetLEDResult(String userId, int result) {

    }

    @Override
    public void vRetGetLEDResult(String userId, int result) {

    }

    @Override
    public void ACK_vRetSetLEDStatus(String userId, int error, int ledFlag) {

    }

    @Override
    public void vRetSetIRLEDResult(String userId, int result) {

    }

    @Override
    public void vRetGetIRLEDResult(int result) {

    }

    @Override
    public void vRetSetImageReverse(int result) {

    }

    @Override
    public void vRetGetImageReverseResult(int result) {

    }

    @Override
    public void vRetSetDefenceSwitch(int result) {

    }

    @Override
    public void vRetGetDefenceSwitch(int result) {

    }

    @Override
    public void vRetDefenceSwitchStatus(int result) {

    }

    @Override
    public void vRetDefenceSwitchStatusResult(byte[] data) {

    }

    @Override
    public void vRetClearDefenceAreaState(int result) {

    }

    @Override
    public void vRetSetAutomaticUpgrade(int result) {

    }

    @Override
    public void vRetGetAutomaticUpgrade(int result) {

    }

    /**
     * The ACK_vRet acknowledgements in this run all take a message id and error code and ignore
     * both.
     */
    @Override
    public void ACK_vRetDoDeviceUpdate(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetCancelDeviceUpdate(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetDevicePassword(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetGPIO(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetGetWifiList(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetWifi(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetDeviceTime(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetGetDeviceTime(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetGPIO1_0(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetWiredAlarmOut(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetInitPassword(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetWiredAlarmInput(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetTimeZone(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetPIRLight(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetGetPIRLight(int mesgId, int error) {

    }

    @Override
    public void ACK_VRetSetVisitorDevicePassword(int mesgId, int error) {

    }

    @Override
    public void vRetGetRemoteDefenceResult(String userId, int result) {

    }

    @Override
    public void vRetSetRemoteDefenceResult(String userId, int result) {

    }

    /**
     * The scan result arrives here already split into parallel arrays and is dropped; the WiFi
     * list this class forwards is the byte payload in vGetDeviceWiFiList.
     */
    @Override
    public void vRetWifiResult(int result, int currentId, int count, int[] types, int[] strengths, String[] names) {

    }

    @Override
    public void vRetSetDevicePasswordResult(int result) {

    }

    @Override
    public void vRetSetVisitorDevicePassword(int result) {

    }

    @Override
    public void vRetSetInitPasswordResult(int result) {

    }

    @Override
    public void vRetGetWiredAlarmInput(int state) {

    }

    @Override
    public void vRetSetWiredAlarmInput(int result) {

    }

    @Override
    public void vRetGetWiredAlarmOut(int state) {

    }

    @Override
    public void vRetSetWiredAlarmOut(int result) {

    }

    @Override
    public void vRetSetDeviceTimeResult(int result) {

    }

    @Override
    public void vRetGetDeviceTimeResult(String time) {

    }

    @Override
    public void vRetSetTimeZone(int result) {

    }

    @Override
    public void vRetGetTimeZone(int timeZone) {

    }

    @Override
    public void vRetGetPIRLightControl(int state) {

    }

    @Override
    public void ACK_vRetSetRemoteDefence(String userId, int error, int mode) {

    }

    @Override
    public void ACK_vRetGetSDCard(int mesgId, int error) {

    }

    @Override
    public void vRetGetRecordFiles(String[] names, byte option0, byte option1) {

    }

    @Override
    public void ACK_vRetGetRecordFileList(int mesgId, int error) {

    }

    @Override
    public void vRetSetInfraredSwitch(int result) {

    }

    @Override
    public void vRetGetInfraredSwitch(int state) {

    }

    @Override
    public void ACK_vRetSetInfraredSwitch(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetSensorSwitchs(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetGetSensorSwitchs(int mesgId, int error) {

    }

    @Override
    public void vRetAlarmEmailResultWithSMTP(int result, String email, int smtpPort, byte encryptType, String[] smtpInfo, byte reserve) {

    }

    @Override
    public void ACK_vRetSetAlarmEmail(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetGetAlarmEmail(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetGetFTPInfo(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetImageReverse(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetAutomaticUpgrade(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetAlarmBindId(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetGetAlarmBindId(int mesgId, int error) {

    }

    @Override
    public void vRetBindAlarmIdResult(int srcId, int result, int maxCount, String[] data) {

    }

    @Override
    public void ACK_vRetSetAlarmCenter(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetGetAlarmCenter(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetApStart(String userId, int error, int startFlag) {

    }

    @Override
    public void vRetSetApStart(String userId, int error) {

    }

    @Override
    public void vRetSetWifiMode(String userId, int result) {

    }

    @Override
    public void ACK_VRetSetLed(String userId, int error, int ledFlag) {

    }

    @Override
    public void ACK_VRetGetLed(String userId, int error, int ledFlag) {

    }

    @Override
    public void ACK_VRetSetKeepClient(String userId, int error, int value) {

    }

    @Override
    public void ACK_VRetGetNvrInfo(String userId, int error, int value) {

    }

    @Override
    public void ACK_VRetGetNvrIpcList(int mesgId, int error) {

    }

    @Override
    public void ACK_VRetGetPresetPos(int mesgId, int error) {

    }

    @Override
    public void vRetDeviceNotSupportAlarmCenter() {

    }

    /**
     * Device version details, including the boot, kernel and rootfs numbers, are discarded by this
     * empty handler.
     */
    @Override
    public void vRetGetDeviceVersion(int result, String curVersion, int uBootVersion, int kernelVersion, int rootfsVersion) {

    }

    @Override
    public void ACK_vRetGetDeviceVersion(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetCheckDeviceUpdate(int mesgId, int error) {

    }

    @Override
    public void vRetSetAutoSnapshotSwitch(int status) {

    }

    @Override
    public void vRetGetAutoSnapshotSwitch(int status) {

    }

    @Override
    public void ACK_vRetCheckDevicePassword(int msgId, int error, String checkPwd) {

    }

    @Override
    public void ACK_vRetGetNpcSettings(String userId, int msgId, int error) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsMotion(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsMotionSens(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsBuzzer(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsVideoFormat(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsVideoVolume(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsNetType(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsRecordType(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsRecordTime(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsRecordPlanTime(int mesgId, int error) {

    }

    /**
     * Text messages from a user are dropped; the message paths that reach the app are
     * vRetShareMessage, vSingleMsgNotify and vRecvNotifyMessage.
     */
    @Override
    public void vRetMessage(String userId, String msg) {

    }

    @Override
    public void vRetGetMotionResult(int state) {

    }

    @Override
    public void vRetSetMotionResult(int result) {

    }

    @Override
    public void vRetGetMotionSensResult(int value) {

    }

    @Override
    public void vRetSetMotionSensResult(int result) {

    }

    @Override
    public void vRetGetBuzzerResult(int state) {

    }

    @Override
    public void vRetSetBuzzerResult(int result) {

    }

    @Override
    public void vRetGetVideoFormatResult(int format) {

    }

    @Override
    public void vRetSetVideoFormatResult(int result) {

    }

    @Override
    public void vRetGetVideoVolumeResult(int volume) {

    }

    @Override
    public void vRetSetVolumeResult(int result) {

    }

    @Override
    public void vRetGetNetTypeResult(int type) {

    }

    @Override
    public void vRetSetNetTypeResult(int result) {

    }

    @Override
    public void vRetGetRecordTypeResult(int type) {

    }

    @Override
    public void vRetSetRecordTypeResult(int result) {

    }

    @Override
    public void vRetGetRecordTimeResult(int time) {

    }

    @Override
    public void vRetSetRecordTimeResult(int result) {

    }

    @Override
    public void vRetGetRecordPlanTimeResult(String time) {

    }

    @Override
    public void vRetSetRecordPlanTimeResult(int result) {

    }

    @Override
    public void ACK_vRetGetVideoQuality(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetVideoQuality(int mesgId, int error) {

    }

    /**
     * This handler ignores the result it is given.
     */
    @Override
    public void vRetLoginAnother(int result) {

    }

    @Override
    public void vRetFocusZoom(String userId, int value) {

    }

    @Override
    public void ACK_vRetCustomCmd(int mesgId, int error) {

    }

    /**
     * Custom command replies are dropped, whatever their length or contents.
     */
    @Override
    public void vRetCustomCmd(int contactId, int len, byte[] cmd) {

    }

    @Override
    public void ACK_vRetSetPreRecord(int mesgId, int error) {

    }

    @Override
    public void vRetSetPreRecord(int result) {

    }

    @Override
    public void vRetGetPreRecord(int state) {

    }

    @Override
    public void vRetSetRemoteRecordResult(int result) {

    }

    @Override
    public void ACK_vRetSetRemoteRecord(int mesgId, int error) {

    }

    @Override
    public void vRetGetRemoteRecordResult(int state) {

    }

    @Override
    public void vRetGetAudioDeviceType(int type) {

    }

    @Override
    public void vRetNPCVistorPwd(int pwd) {

    }

    @Override
    public void ACK_vRetGetDefenceArea(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetSetDefenceArea(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetClearDefenceAreaState(int mesgId, int error) {

    }

    @Override
    public void ACK_vRetGetDefenceStates(String userId, int error, int value) {

    }

    @Override
    public void vRetDeviceNotSupport() {

    }

    @Override
    public void vRetGetAllarmImage(int id, String filename, int errorCode) {

    }

    @Override
    public void ACK_vRetGetDefenceWorkGroup(int mesgId, int error) {

    }

    @Override
    public void vRetDefenceFrag(String userId, int defence) {

    }

    @Override
    public void vRetDefenceAreaResult(int error, ArrayList<int[]> defenceAreaList, int areaNameLen, int kinds) {

    }

    /**
     * Friend status batches are ignored, including the isEnd marker, so no friend list is built
     * from them here.
     */
    @Override
    public void vRetGetFriendStatus(int count, String[] contactIds, int[] status, int[] types, boolean isEnd) {

    }

    /**
     * The indexed variant is dropped as well; device status that does reach the app comes through
     * vDevsStatusUpdate into FList.
     */
    @Override
    public void vRetGetIndexFriendStatus(int count, String[] contactIds, int[] iconTypes, int[] flags, int[] status,
            int[] types, int[] defences, byte bRequestResult, int[] lastGroupMsgIds) {

    }

    @Override
    public void ACK_vRetGetApIsWifiSetting(String devId, int error, int value) {

    }

    /**
     * The last acknowledgement, for AP-mode WiFi details, also has an empty body.
     */
    @Override
    public void ACK_vRetSetApStaWifiInfo(String devId, int error, int value) {

    }
}
