/*
 * Receives the callbacks declared by ISetting and passes the ones that carry device replies on to
 * the rest of the app; many others have empty bodies or only log. Replies travel by two channels.
 * The P2PSettingRxObservable singleton gets raw RemoteMsgData through vRemoteMessage and
 * acknowledgements through ACK_vRemoteMessage. The default EventBus gets RemoteMsgEvent,
 * RemoteMsgAckEvent, RemoteAckOfflineEvent and a few dedicated event types. Each callback picks
 * its own channel, some using one and some both, so a consumer only hears a reply on the channel
 * its callback posts to. The class holds no instance state; all routing goes through singletons
 * such as EventBus, LocalBroadcastManager and SharedPreferencesManager.
 */
package com.peldelia.plugin;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.p2p.core.P2PInterface.ISetting;
import com.peldelia.libhilinkwork.eventbus.action.P2PNotifyMsgEvent;
import com.peldelia.libhilinkwork.eventbus.action.RemoteAckOfflineEvent;
import com.peldelia.libhilinkwork.eventbus.action.RemoteMsgAckEvent;
import com.peldelia.libhilinkwork.eventbus.action.RemoteMsgEvent;
import com.peldelia.libhilinkwork.global.AppConfig;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.message.p2p.comm.PlaybackExistRecordList;
import com.peldelia.libhilinkwork.message.p2p.comm.PlaybackRecordDetailList;
import com.peldelia.libhilinkwork.message.p2p.notify.RecvNotifyMessage;
import com.peldelia.libhilinkwork.utils.ActivityCollector;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class SettingListener implements ISetting {

    /**
     * Log tag for most messages here; a few calls pass their own literal tags instead, so
     * filtering on this tag alone misses those lines.
     */
    private final static String TAG = "SettingListener";


    @Override
    public void vRetMessage(String from, String msg) {

    }

    @Override
    public void vRetSysMessage(String who) {

    }

    @Override
    public void ACK_vRetMessage(int barId, int result) {
        // Sent through LocalBroadcastManager, so only receivers registered with that manager for
        // Constants.Action.RECEIVE_MSG inside this process get it.
        Intent intent = new Intent();
        intent.setAction(Constants.Action.RECEIVE_MSG);
        // barId goes out as a String (barId 12 becomes "12") while result stays an int, so
        // receivers must read them with getStringExtra and getIntExtra respectively; reading with
        // the wrong getter yields null or the default value.
        intent.putExtra("msgFlag", barId + "");
        intent.putExtra("result", result);
        LocalBroadcastManager.getInstance(PluginManager.getInstance().getAppContext()).sendBroadcast(intent);
    }

    @Override
    public void vRetGroupMessage(String groupName, long srcId, int reciveTime, byte[] msg, int msgSize, int mesgType) {
        // Logged at error level with the whole byte array expanded by Arrays.toString, so large
        // messages make long log lines; nothing is forwarded.
        LogUtils.e(TAG, "online GroupMessage--->groupName:" + groupName + ",srcId:" + srcId + ",reciveTime:" + reciveTime + ",mesgType:" + mesgType + ",msg:" + Arrays.toString(msg) + ",msgSize:" + msgSize);
    }

    @Override
    public void vRetGroupMessageAck(String groupName, int msgId, int result) {

    }

    @Override
    public void vRetOfflineGroupMessage(String groupName, long srcId, int reciveTime, byte[] msg, int msgSize, int mesgType) {
        // Offline group messages are treated like online ones: logged in full and not forwarded.
        LogUtils.e(TAG, "Offline GroupMessage--->groupName:" + groupName + ",srcId:" + srcId + ",reciveTime:" + reciveTime + ",mesgType:" + mesgType + ",msg:" + Arrays.toString(msg) + ",msgSize:" + msgSize);
    }

    @Override
    public void vRetGroupMessageOver() {

    }

    @Override
    public void ACK_vResult(String deviceId, int result) {
        // Only result 6 is acted on, treated as device offline per the inline note; every other
        // result is ignored, and no ordinary ack is forwarded from this callback.
        if (result == 6) {// DEVICE OFFLINE
            LogUtils.i(TAG, "recieve remote msg:device offline");
            // The event carries the device id and the raw result code, so subscribers receive 6
            // rather than a boolean.
            EventBus.getDefault().post(new RemoteAckOfflineEvent(deviceId,result));
        }
    }

    @Override
    public void vRetLogSave(byte[] logData, int len) {
        // The bytes are decoded with the platform default charset for both the log line and the
        // file.
        LogUtils.e(TAG, "p2p log:".concat(new String(logData)));
        // The text is written to p2p.log under AppConfig.Relese.P2P_LOG_PATH only when
        // Utils.isSdcardExit returns true; otherwise it appears in the log alone.
        if (Utils.isSdcardExit()) {
            Utils.writeTxtToFile(new String(logData), AppConfig.Relese.P2P_LOG_PATH, "p2p.log");
        }
    }

    @Override
    public void vRetVideoFrame(int result) {
        LogUtils.i(TAG, "vRetVideoFrame result = " + result);
    }

    @Override
    public void vRetDefenceSwitchStatusResult(byte[] bInfo) {

    }

    @Override
    public void vRetNPCVistorPwd(int state) {

    }

    @Override
    public void vRetWifiResult(int count, int curID, int error, int[] level, int[] relevance, String[] ssid) {

    }

    @Override
    public void vRetGetImageReverseResult(int iImageReverse) {

    }

    @Override
    public void vRetSetImageReverse(int result) {

    }

    @Override
    public void vRetGetIRLEDResult(int result) {

    }

    @Override
    public void vRetSetIRLEDResult(String did, int result) {

    }

    @Override
    public void vRetGetVideoVolumeResult(int result) {

    }

    @Override
    public void vRetSetVolumeResult(int result) {

    }

    @Override
    public void vRetGetBuzzerResult(int result) {

    }

    @Override
    public void vRetSetBuzzerResult(int iRet) {

    }

    @Override
    public void vRetGetLEDResult(String did, int result) {

    }

    @Override
    public void vRetSetLEDResult(String did, int result) {

    }

    @Override
    public void ACK_VRetGetLed(String did, int result, int led) {

    }

    @Override
    public void ACK_VRetSetLed(String did, int led, int result) {

    }

    @Override
    public void ACK_vRetSetAutomaticUpgrade(int barId, int result) {

    }

    @Override
    public void vRetAPModeSurpport(String did ,int bSurpport) {

    }


    @Override
    public void vRetSetRecordTypeResult(int iRecordType) {

    }


    @Override
    public void vRetSetRecordTimeResult(int iTime) {

    }


    @Override
    public void vRetGetRecordTypeResult(int iRecordType) {

    }


    @Override
    public void vRetGetRecordTimeResult(int iTime) {

    }


    @Override
    public void vRetGetMotionResult(int iSensitivity) {

    }


    @Override
    public void vRetSetMotionResult(int result) {

    }


    @Override
    public void vRetGetMotionSensResult(int iSensitivity) {

    }


    @Override
    public void vRetSetMotionSensResult(int result) {

    }


    @Override
    public void vRetSetNetTypeResult(int result) {

    }


    @Override
    public void vRetGetNetTypeResult(int result) {

    }


    @Override
    public void vRetGetDeviceVersion(int systemVersion, String firmwareVersion, int version0, int version1, int version2) {

    }


    @Override
    public void vRetGetDeviceTimeResult(String strMessage) {

    }


    @Override
    public void vRetSetDevicePasswordResult(int result) {

    }

    @Override
    public void vRetSetInitPasswordResult(int result) {

    }

    @Override
    public void ACK_vRetSetInitPassword(int barId, int result) {

    }

    @Override
    public void vRetGetDefenceSwitch(int iRet) {

    }

    @Override
    public void vRetSetDefenceSwitch(int result) {

    }

    @Override
    public void vRetGetAutomaticUpgrade(int result) {

    }

    @Override
    public void vRetSetAutomaticUpgrade(int result) {

    }


    @Override
    public void vRetLoginAnother(int iRet) {

    }


    @Override
    public void ACK_vSetDeviceSettings(String did, int msgId, int result) {
        // The ack goes to P2PSettingRxObservable first and then to EventBus as RemoteMsgAckEvent,
        // so code waiting on either channel sees it.
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(did, msgId, result);
        LogUtils.i(TAG, "ACK_vSetDeviceSettings:" + msgId);
        // EventBus.getDefault() runs POSTING subscribers on whatever thread invoked this callback;
        // subscribers that want the main thread must declare that ThreadMode themselves.
        EventBus.getDefault().post(new RemoteMsgAckEvent(did, msgId, result));
    }


    @Override
    public void vSetDeviceSettings(String did, byte[] settingData) {
        // Only the payload is passed on: the device id is not put into RemoteMsgData here and
        // nothing goes to EventBus, so Rx subscribers receive no device id with this data.
        RemoteMsgData data = new RemoteMsgData();
        data.setSettingData(settingData);
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }


    @Override
    public void ACK_vGetDeviceSettings(String did, int msgId, int result) {
        // Same double routing as ACK_vSetDeviceSettings, with the Rx call made before the EventBus
        // post.
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(did, msgId, result);

        LogUtils.d(TAG, "ACK_vGetDeviceSettings msgId:" + msgId + " ;result:" + result);

        EventBus.getDefault().post(new RemoteMsgAckEvent(did, msgId, result));
    }


    @Override
    public void vGetDeviceSettings(String did, byte[] settingData) {
        RemoteMsgData data = new RemoteMsgData();
        data.setSettingData(settingData);
        // The raw payload is logged under the separate tag P2PLIB before it goes to the Rx
        // channel; as in vSetDeviceSettings, the device id is not passed along.
        LogUtils.d("P2PLIB", "data:" + Arrays.toString(settingData));
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }


    @Override
    public void ACK_vSetDeviceWiFi(String did, int msgId, int result) {
        // Wi-Fi set acks go only to EventBus; P2PSettingRxObservable gets nothing from this
        // callback, so Rx-based callers do not receive this reply from here.
        EventBus.getDefault().post(new RemoteMsgAckEvent(did, msgId, result));
    }


    @Override
    public void vSetDeviceWiFi(String did, byte[] settingData) {
        // Wraps the payload with the RemoteMsgData(byte[]) constructor rather than the setter and
        // posts it with the device id attached, on EventBus only.
        EventBus.getDefault().post(new RemoteMsgEvent(did, new RemoteMsgData(settingData)));
    }


    /**
     * The Wi-Fi list ack and its data reply take the same EventBus-only route as the Wi-Fi set
     * callbacks.
     */
    @Override
    public void ACK_vGetDeviceWiFiList(String did, int msgId, int result) {
        EventBus.getDefault().post(new RemoteMsgAckEvent(did, msgId, result));
    }


    @Override
    public void vGetDeviceWiFiList(String did, byte[] settingData) {
        EventBus.getDefault().post(new RemoteMsgEvent(did, new RemoteMsgData(settingData)));
    }


    /**
     * Firmware-upgrade acks and replies also use EventBus only.
     */
    @Override
    public void ACK_vSetDeviceFirmwareUpgrade(String did, int msgId, int result) {
        EventBus.getDefault().post(new RemoteMsgAckEvent(did, msgId, result));
    }


    @Override
    public void vSetDeviceFirmwareUpgrade(String did, byte[] settingData) {
        EventBus.getDefault().post(new RemoteMsgEvent(did, new RemoteMsgData(settingData)));
    }

    /**
     * Handles a pushed single notification in three steps: it records the time, decodes the topic
     * and the payload, then stores the notification for later if the app is in the background or
     * posts it if the app is in the foreground. A notification with an empty payload is only
     * logged.
     */
    @Override
    public void vSingleMsgNotify(long time, long timestamp, byte[] topPicStr, int bTopicLen, int bPayloadType, byte[] wPayloadStr, int wPayloadLen) {
        LogUtils.i(TAG, "topPicStr vSingleMsgNotify bTopicLen:" + bTopicLen + "; wPayloadLen:" + wPayloadLen);

        // The time is stored before any decoding, so it is saved even when the payload turns out
        // empty or decoding throws.
        SharedPreferencesManager.getInstance().putSingleMsgNotifyID(PluginManager.getInstance().getAppContext(), time);

        boolean isAppVisable = false;
        String strTopic = null;
        String strPayLoad = null;

        try {
            // The topic takes the first bTopicLen - 1 bytes, dropping the last byte that bTopicLen
            // counts: with bTopicLen 6 it reads 5 bytes. A bTopicLen of 0 gives a length of -1,
            // and a length past the array end also fails; both throw IndexOutOfBoundsException, a
            // null array throws NullPointerException, and all of these land in the catch below.
            strTopic = new String(topPicStr, 0, bTopicLen - 1);
            // The payload is decoded from the whole array with the default charset; wPayloadLen
            // appears only in the log line above.
            strPayLoad = new String(wPayloadStr);
        } catch (Exception e) {
            e.printStackTrace();
            // Both strings are reset together, so a failure on either one discards the whole
            // notification, and it ends up in the empty-payload branch.
            strTopic = null;
            strPayLoad = null;
        }

        // The foreground test depends only on ActivityCollector having a current activity; a null
        // current activity counts as background.
        isAppVisable = (ActivityCollector.getInstance().getCurrentActivity() != null);

        // TextUtils.isEmpty treats null and "" alike, so decode failures and zero-length payloads
        // both fall to the else branch.
        if (!TextUtils.isEmpty(strPayLoad)) {
            if (!isAppVisable) {// app is in background: save the notification
                LogUtils.i(TAG, "app is background");

                // In the background the event goes to Utils.saveNofifyData and is not posted; in
                // the foreground it is posted and not saved, so each notification takes exactly
                // one of the two routes.
                Utils.saveNofifyData(new P2PNotifyMsgEvent(time, strTopic, bPayloadType, strPayLoad));

            }else {
                LogUtils.i(TAG, "app is forgound");
                EventBus.getDefault().post(new P2PNotifyMsgEvent(time, strTopic, bPayloadType, strPayLoad));

            }
        } else {
            // For dropped notifications only the topic and type are logged; the time was already
            // stored above.
            LogUtils.i(TAG, "pay load content is null==>topPicStr:" + strTopic + "; bPayloadType:" + bPayloadType);
        }

    }

    @Override
    public void vFirmwareNeedUpdateNotify(String did, byte[] settingData) {
        // The device id passes through Utils.getPrivateMsg before logging, and the raw payload is
        // logged in full; the reply itself goes to EventBus only.
        LogUtils.d(TAG, "vFirmwareNeedUpdateNotify:" + Utils.getPrivateMsg(did) + "\n" + Arrays.toString(settingData));
        EventBus.getDefault().post(new RemoteMsgEvent(did, new RemoteMsgData(settingData)));
    }

    @Override
    public void vSetFirmwareUpdateResult(String did, byte[] settingData) {
        // Update results take the same EventBus-only route as vFirmwareNeedUpdateNotify.
        LogUtils.d(TAG, "vFirmwareNeedUpdateNotify:" + Utils.getPrivateMsg(did) + "\n" + Arrays.toString(settingData));
        EventBus.getDefault().post(new RemoteMsgEvent(did, new RemoteMsgData(settingData)));
    }

    @Override
    public void vRunToPresetPointNumResult(String did, byte[] settingData) {
        // PTZ preset-point and current-location replies go to EventBus only; their ack callbacks,
        // ACK_vRunToPresetPointNum and ACK_vGetCurrentPTZLocation, have empty bodies, so
        // subscribers receive only the data reply.
        EventBus.getDefault().post(new RemoteMsgEvent(did, new RemoteMsgData(settingData)));
    }

    @Override
    public void vGetCurrentPTZLocationResult(String did, byte[] settingData) {
        EventBus.getDefault().post(new RemoteMsgEvent(did, new RemoteMsgData(settingData)));
    }

    @Override
    public void vPZTCorrectionResult(String did, byte[] settingData) {
        // Posted on both channels: to EventBus first with the device id, then to the Rx channel
        // without it. Each channel gets its own RemoteMsgData object built from the same bytes.
        EventBus.getDefault().post(new RemoteMsgEvent(did, new RemoteMsgData(settingData)));

        RemoteMsgData data = new RemoteMsgData();
        data.setSettingData(settingData);
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
    }


    @Override
    public void ACK_vPZTCorrectionResult(String did, int msgId, int result) {
        // The ack also goes to both channels, Rx first, matching the data reply above.
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(did, msgId, result);
        EventBus.getDefault().post(new RemoteMsgAckEvent(did,msgId,result));
        LogUtils.i(TAG, "ACK_vPZTCorrectionResult:" + msgId);
    }

    @Override
    public void vRebootDeviceResult(String did, byte[] settingData) {
        // Reboot replies and their acks use the Rx channel only; nothing is posted on EventBus.
        RemoteMsgData data = new RemoteMsgData();
        data.setSettingData(settingData);
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);
        LogUtils.i(TAG, "vRebootDeviceResult");
    }

    @Override
    public void ACK_vRebootDeviceResult(String did, int msgId, int result) {
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(did, msgId, result);
        LogUtils.i(TAG, "ACK_vPZTCorrectionResult:" + msgId);
    }

    /**
     * Reset replies are not forwarded on either channel.
     */
    @Override
    public void vResetDeviceResult(String did, byte[] settingData) {

    }

    /**
     * Stay-alarm and empty-nest acks reach the Rx channel only, while their data callbacks have
     * empty bodies, so Rx subscribers get the ack but no payload from this class.
     */
    @Override
    public void ACK_vStayAlarmResult(String did, int msgId, int result) {
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(did, msgId, result);
        LogUtils.i(TAG, "ACK_vStayAlarmResult:" + msgId);
    }

    @Override
    public void vStayAlarmResult(String did, byte[] byData) {

    }

    @Override
    public void ACK_vEmptyNestGuardResult(String did, int msgId, int result) {
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(did, msgId, result);
        LogUtils.i(TAG, "ACK_vEmptyNestGuardResult:" + msgId);
    }

    @Override
    public void vEmptyNestGuardResult(String did, byte[] byData) {

    }

    @Override
    public void vRetSetDeviceTimeResult(int result) {

    }

    @Override
    public void vRetSetApStart(String userId, int result) {

    }

    @Override
    public void ACK_vRetSetApStart(String userId, int msgId, int result) {

    }

    @Override
    public void vRetSetTimeZone(int result) {

    }

    @Override
    public void vRetGetTimeZone(int result) {

    }

    @Override
    public void vRetClearDefenceAreaState(int result) {

    }


    @Override
    public void vRetCustomCmd(int msgId, int result, byte[] datas) {

    }


    @Override
    public void ACK_vRetCustomCmd(int msgId, int result) {

    }


    @Override
    public void vRetGetAllarmImage(int type, String from, int image_type) {

    }


    @Override
    public void ACK_vRetGetWifiList(int msgId, int result) {

    }


    @Override
    public void ACK_VRetGetPresetPos(int msgId, int result) {

    }


    @Override
    public void vRetDeviceType(String userId, int type, int result) {

    }


    @Override
    public void ACK_vRetSetRemoteRecord(int msgId, int result) {

    }


    @Override
    public void vRetSetRemoteRecordResult(int type) {

    }


    @Override
    public void vRetGetRemoteRecordResult(int type) {

    }


    @Override
    public void vRetGetRecordFiles(String names[], byte totals, byte current) {

    }


    @Override
    public void vRetSetRemoteDefenceResult(String userId, int result) {

    }


    @Override
    public void vRetGetRemoteDefenceResult(String userId, int result) {

    }


    @Override
    public void ACK_vRetSetRemoteDefence(String userId, int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetApStaWifiInfo(String userId, int msgId, int result) {

    }


    @Override
    public void ACK_OpenDoor(int msgId, int result) {

    }


    @Override
    public void vSetDetectResponse(String userId, byte[] data) {

    }


    @Override
    public void ACK_vSetDetectResponse(String userId, int msgId, int result) {

    }


    @Override
    public void ACK_vRunToPresetPointNum(String userId, int msgId, int result) {

    }


    @Override
    public void ACK_vGetCurrentPTZLocation(String userId, int msgId, int result) {

    }


    @Override
    public void vOperateResultFromDev(String userId, byte[] rev) {
        // A single RemoteMsgData instance serves both channels: Rx gets it first, then EventBus
        // with the device id. The object has setters, so a subscriber that changes it changes what
        // the other channel's subscribers see.
        RemoteMsgData data = new RemoteMsgData();
        data.setSettingData(rev);
        P2PSettingRxObservable.getInstance().vRemoteMessage(data);

        EventBus.getDefault().post(new RemoteMsgEvent(userId, data));
    }


    @Override
    public void ACK_vOperateResultFromDev(String userId, int msgId, int result) {
        // Result 6 posts a RemoteAckOfflineEvent in addition to the normal ack, not in place of
        // it. The Rx ack below is sent for every result, offline included, after the offline
        // event.
        if (result == 6) {// DEVICE OFFLINE
            LogUtils.i(TAG, "ACK_vOperateResultFromDev, receive remote msg:device offline");
            EventBus.getDefault().post(new RemoteAckOfflineEvent(userId, result));
        }
        P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(userId, msgId, result);
    }


    @Override
    public void vRetSetRecordPlanTimeResult(int type) {

    }


    @Override
    public void vRetGetRecordPlanTimeResult(String e) {

    }


    @Override
    public void vRetSetVideoFormatResult(int format) {

    }


    @Override
    public void vRetGetVideoFormatResult(int format) {

    }


    @Override
    public void vRetSetPreRecord(int iTime) {

    }


    @Override
    public void vRetGetPreRecord(int iTime) {

    }


    @Override
    public void ACK_vRetSetPreRecord(int msgId, int result) {

    }


    @Override
    public void ACK_vRetGetVideoQuality(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetVideoQuality(int msgId, int result) {

    }


    @Override
    public void ACK_vRetGetFTPInfo(int msgId, int result) {

    }


    @Override
    public void vRetBindAlarmIdResult(int type, int result, int enable, String alarmIds[]) {

    }


    @Override
    public void ACK_vRetSetAlarmBindId(int msgId, int result) {

    }


    @Override
    public void vRetAlarmEmailResult(int index, String account) {

    }


    @Override
    public void ACK_vRetSetAlarmEmail(int msgId, int result) {

    }


    @Override
    public void vRetAlarmEmailResultWithSMTP(int type, String recipient, int port, byte ssl_tls, String[] smtpInfo, byte reserver) {

    }


    @Override
    public void ACK_vRetGetAlarmCenter(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetAlarmCenter(int msgId, int result) {

    }


    @Override
    public void vRetDeviceNotSupportAlarmCenter() {

    }


    @Override
    public void ACK_vRetGetAlarmEmail(int msgId, int result) {

    }


    @Override
    public void ACK_vRetGetAlarmBindId(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetTimeZone(int msgId, int result) {

    }


    @Override
    public void vRetFocusZoom(String userId, int type) {

    }


    @Override
    public void ACK_vRetSetInfraredSwitch(int msgId, int result) {

    }


    @Override
    public void vRetSetInfraredSwitch(int result) {

    }


    @Override
    public void ACK_vRetSetDevicePassword(int msgId, int result) {

    }


    @Override
    public void ACK_VRetSetVisitorDevicePassword(int msgId, int result) {

    }


    @Override
    public void vRetSetVisitorDevicePassword(int result) {

    }


    @Override
    public void vRetGetInfraredSwitch(int result) {

    }


    @Override
    public void ACK_vRetSetImageReverse(int msgId, int result) {

    }


    @Override
    public void ACK_VRetGetNvrInfo(String deviceId, int msgId, int result) {

    }

    @Override
    public void ACK_VRetSetKeepClient(String did, int msgId, int result) {

    }

    @Override
    public void ACK_vRetGetApIsWifiSetting(String userId, int msgId, int result) {

    }

    @Override
    public void ACK_vRetSetSensorSwitchs(int msgId, int result) {

    }

    @Override
    public void ACK_vRetGetSensorSwitchs(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetWifi(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetDeviceTime(int msgId, int result) {

    }


    @Override
    public void ACK_vRetGetDeviceTime(int msgId, int result) {

    }


    @Override
    public void ACK_vRetGetDeviceVersion(int msgId, int result) {

    }


    @Override
    public void ACK_vRetGetSDCard(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetDefenceArea(int msgId, int result) {

    }


    @Override
    public void ACK_vRetGetDefenceArea(int msgId, int result) {

    }


    @Override
    public void vRetDefenceAreaResult(int res, ArrayList<int[]> rect, int srcWidth, int srcHeight) {

    }


    @Override
    public void ACK_vRetClearDefenceAreaState(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetLEDStatus(String devId, int msgId, int result) {

    }


    @Override
    public void ACK_vRetGetNpcSettings(String devId, int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetNpcSettingsMotionSens(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetNpcSettingsMotion(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetWiredAlarmOut(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetWiredAlarmInput(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetNpcSettingsRecordTime(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetNpcSettingsNetType(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetNpcSettingsVideoVolume(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetNpcSettingsVideoFormat(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetNpcSettingsBuzzer(int msgId, int result) {

    }


    @Override
    public void vRetGetPIRLightControl(int result) {

    }


    @Override
    public void ACK_vRetGetPIRLight(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetPIRLight(int msgId, int result) {

    }


    @Override
    public void vRetSetWiredAlarmInput(int result) {

    }


    @Override
    public void vRetSetWiredAlarmOut(int result) {

    }


    @Override
    public void vRetGetWiredAlarmInput(int result) {

    }


    @Override
    public void vRetGetWiredAlarmOut(int result) {

    }


    @Override
    public void ACK_vRetCheckDeviceUpdate(int msgId, int result) {

    }


    @Override
    public void ACK_vRetCheckDevicePassword(int msgId, int result, String newPwd) {

    }


    @Override
    public void vRetCheckDeviceUpdate(String username, int version, String newVersion, String devicename) {

    }


    @Override
    public void ACK_vRetDoDeviceUpdate(int msgId, int result) {

    }


    @Override
    public void vRetDoDeviceUpdate(String username, int result, int err) {

    }


    @Override
    public void ACK_vRetCancelDeviceUpdate(int msgId, int result) {

    }


    @Override
    public void vRetGetAudioDeviceType(int result) {

    }


    @Override
    public void vRetCancelDeviceUpdate(int result) {

    }


    @Override
    public void ACK_vRetGetDefenceStates(String userId, int msgId, int result) {

    }


    @Override
    public void vRetGetIndexFriendStatus(int version, String strUserId[], int[] type, int[] rsv, int[] index, int[] max, int[] result, byte localfrienumber, int[] recordType) {

    }


    @Override
    public void vRetGetFriendStatus(int version, String strUserId[], int[] type, int[] result, boolean isSuperUser) {

    }


    @Override
    public void vRetDefenceFrag(String userId, int state) {

    }


    @Override
    public void ACK_vRetGetDefenceWorkGroup(int msgId, int result) {

    }


    @Override
    public void vRetDefenceSwitchStatus(int result) {

    }


    @Override
    public void vRetSetWifiMode(String did, int type) {

    }


    @Override
    public void vRetSetAutoSnapshotSwitch(int result) {

    }


    @Override
    public void vRetGetAutoSnapshotSwitch(int value) {

    }


    @Override
    public void ACK_vRetSetGPIO(int msgId, int result) {

    }


    @Override
    public void ACK_vRetSetGPIO1_0(int msgId, int result) {

    }


    @Override
    public void ACK_vSetFloodLightCtrl(String did, int msgId, int result) {

    }

    @Override
    public void vSetFloodLightCtrl(String did, byte[] byData) {

    }


    @Override
    public void vACK_RecvSetLAMPStatus(int msgId, int result) {

    }

    @Override
    public void vRecvGetPrepointSurpporte(String did, int result) {

    }

    @Override
    public void ACK_vRetGetRecordFileList(int msgId, int result) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsRecordType(int msgId, int result) {

    }

    @Override
    public void ACK_vRetSetNpcSettingsRecordPlanTime(int msgId, int result) {

    }

    @Override
    public void ACK_vGetAlarmSoundList(String did, int msgId, int result) {

    }

    @Override
    public void vGetAlarmSoundList(String did, byte[] byRet) {

    }

    @Override
    public void ACK_vSetPlayAlarmSound(String did, int msgId, int result) {

    }

    @Override
    public void vSetPlayAlarmSound(String did, byte[] byRet) {

    }

    @Override
    public void vGetDeviceWifiSignalLevel(String did, byte[] byRet) {

    }

    @Override
    public void ACK_vGetDeviceWifiSignalLevel(String did, int msgId, int result) {

    }

    /**
     * The reply is wrapped only to build a log line under the literal tag wxy. Nothing is
     * forwarded, and the matching ack callback has an empty body.
     */
    @Override
    public void vRecvSetLockCtrl(String did, byte[] byRet) {
        RemoteMsgData data = new RemoteMsgData();
        data.setSettingData(byRet);
        LogUtils.e("wxy","lock ctrl back:" + data.toString() );
    }

    @Override
    public void ACK_vRecvSetLockCtrl(String did, int msgId, int result) {

    }

    @Override
    public void ACK_vRetGetLockInfo(String did, int msgId, int result) {

    }

    @Override
    public void ACK_vRetSetLockInfo(String did, int msgId, int result) {

    }

    @Override
    public void vRecvGetSdCardInfo(String did, byte[] data) {
        // SD-card info replies go to EventBus only, and their acks are only logged under tag wxy,
        // so no RemoteMsgAckEvent is posted for them.
        EventBus.getDefault().post(new RemoteMsgEvent(did, new RemoteMsgData(data)));
    }

    @Override
    public void ACK_vRecvGetSdCardInfo(String did, int msgId, int result) {
        LogUtils.e("wxy","sd card info data ack:" + result);
    }

    @Override
    public void vRecvSetFormatSdCard(String did, byte[] data) {
        // Format results take the same EventBus-only route as SD-card info, and their ack below is
        // likewise only logged.
        EventBus.getDefault().post(new RemoteMsgEvent(did, new RemoteMsgData(data)));
    }

    @Override
    public void ACK_vRecvSetFormatSdCard(String did, int msgId, int result) {
        LogUtils.e("wxy","sd card format ack:" + result);
    }

    @Override
    public void ACK_VRetGetNvrIpcList(int msgId, int result) {

    }

    @Override
    public void vRecvPlaybackRecordList(String did, byte[] data) {
        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setSettingData(data);
        // Playback replies are posted as their own event types, PlaybackExistRecordList here and
        // PlaybackRecordDetailList below, not as RemoteMsgEvent, so subscribers must register for
        // those classes. Nothing goes to the Rx channel.
        EventBus.getDefault().post(new PlaybackExistRecordList(did, remoteMsgData));
    }


    @Override
    public void vRecvPlaybackRecordDetail(String did, byte[] data) {
        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setSettingData(data);
        EventBus.getDefault().post(new PlaybackRecordDetailList(did, remoteMsgData));
    }

    @Override
    public void vDevsStatusUpdate(byte[] data, int len, int type) {

    }

    @Override
    public void vDeviceCallingMessage(long deviceId, int type, int result) {

    }

    @Override
    public void ACK_vGetFloodLightStatus(String did, int msgId, int result) {

    }

    @Override
    public void vGetFloodLightStatus(String did, byte[] data) {

    }

    @Override
    public void vRecvSetLAMPStatus(String did, int result) {

    }

    @Override
    public void vRecvGetLAMPStatus(String did, int result) {

    }

    @Override
    public void vRetSendShareMessageAck(int barId, int result) {

    }

    @Override
    public void vRetShareMessage(long time, int type, byte[] msg, int dataLen, int result) {

    }

    @Override
    public void vRetDeviceNotSupport() {

    }

    @Override
    public void ACK_vSetCancelDefense(String did, int msgId, int result) {

    }

    @Override
    public void vSetCancelDefense(String did, byte[] byData) {

    }

    @Override
    public void vRecvNotifyMessage(byte[] notifyData, int dataLen, int barId) {
        // For the log, the whole notifyData array is decoded with the default charset, whatever
        // dataLen says.
        LogUtils.e("dxsTest", "vRecvNotifyMessage:"+barId+"--msg:"+new String(notifyData));
        // RecvNotifyMessage is built from barId, dataLen and the raw bytes, and its getType result
        // picks the handler. Only type 128 has a case; every other type leaves the switch with no
        // effect.
        RecvNotifyMessage recvNotifyMessage = new RecvNotifyMessage(barId, dataLen, notifyData);
        switch (recvNotifyMessage.getType()) {
            case 128:
                NotifyMessage(recvNotifyMessage);
                break;
        }
    }

    /**
     * Receives the type-128 messages from vRecvNotifyMessage and only logs that it was called; the
     * message object is not read.
     */
    private void NotifyMessage(RecvNotifyMessage recvNotifyMessage) {
        LogUtils.e("dxsTest", "NotifyMessage");
    }


}
