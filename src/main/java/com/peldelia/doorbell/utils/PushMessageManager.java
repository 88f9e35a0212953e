/*
 * Turns incoming push payloads into either a posted notification or an immediately opened screen,
 * choosing the target from a numeric source and command type. One path decodes a Base64 JSON
 * NotifyPushMessage (or builds one from a server map carrying "cmd"), parks it in
 * MyApp.notifyPushMessage, and lets handleOfflinePushMsg(Context) dispatch it to activity-starting
 * handlers. The other path parses plain JSON into a P2PSingleMessage, parks it in
 * MyApp.p2pSingleMessage, decodes the Base64 DophiGoBase of its first custom entry and posts a
 * notification whose tap target depends on the command type. The MyApp static fields are the only
 * state shared between calls, and each path clears its field once it has dispatched.
 */
package com.peldelia.doorbell.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.landalia.lib_json_kit.GsonUtils;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.CallActivity;
import com.peldelia.doorbell.activity.DeviceRecordActivity;
import com.peldelia.doorbell.activity.DoorbellControlActivity;
import com.peldelia.doorbell.activity.HelpAndFeedbackActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.activity.SystemMsgActivity;
import com.peldelia.doorbell.activity.VideoMonitorActivity;
import com.peldelia.doorbell.cloudstorage.YunManager;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.FeedbackServerReplyMsg;
import com.peldelia.doorbell.entity.NewModeOfflinePusMsg;
import com.peldelia.doorbell.entity.NotifyPushMessage;
import com.peldelia.doorbell.entity.P2PSingleMessage;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.HiLinkCallBackManager;
import com.peldelia.doorbell.global.HttpSeverConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.comm.ShareMessage;
import com.peldelia.libhilinkwork.activity.FeedbackActivity;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.liblog.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods; state between calls lives in MyApp.notifyPushMessage and
 * MyApp.p2pSingleMessage.
 */
public class PushMessageManager {
    private static final String TAG = "PushMessageManager";

    /**
     * Top-level key whose value is taken as the Base64 payload for handleOfflinePushMsg(Context,
     * String).
     */
    private static final String KEY_DOPHIGO_BASE = "DophiGoBase";
    /**
     * Top-level key whose presence marks a server message that is rebuilt as a
     * NewModeOfflinePusMsg.
     */
    private static final String KEY_CMD = "cmd";

    /**
     * Returns true once the map holds either key and the message has been handed off, even if
     * later decoding fails; it returns false for an empty string, an empty map, a null DophiGoBase
     * value or neither key. DophiGoBase is checked first, so it wins when both keys are present.
     * pushMsgJson must not be null, since isEmpty is called on it directly.
     */
    public static boolean existPushMsg(Context context, String pushMsgJson) {
        LogUtils.i(TAG, "getServerPushMsg pushMsgJson = " + pushMsgJson);
        if (pushMsgJson.isEmpty()) {
            LogUtils.e(TAG, " getServerPushMsg pushMsgJson is empty");
            return false;
        }
        HashMap<String, Object> pushMsgMap = GsonUtils.jsonToMap(pushMsgJson);
        if (pushMsgMap.isEmpty()) {
            LogUtils.e(TAG, " getServerPushMsg pushMsgMap is empty");
            return false;
        }
        if (pushMsgMap.containsKey(KEY_DOPHIGO_BASE)) {
            LogUtils.i(TAG, " getServerPushMsg dophigo base start");
            Object object = pushMsgMap.get(KEY_DOPHIGO_BASE);
            if (null == object) {
                LogUtils.e(TAG, " getServerPushMsg dophigo base is null");
                return false;
            }
            // toString of the map value is passed on unchanged, so the value must already be the
            // Base64 string the offline parser expects.
            PushMessageManager.handleOfflinePushMsg(context, object.toString());
            LogUtils.i(TAG, " getServerPushMsg dophigo base end");
            return true;
        }
        if (pushMsgMap.containsKey(KEY_CMD)) {
            LogUtils.i(TAG, " getServerPushMsg cmd start");
            NewModeOfflinePusMsg newModeOfflinePusMsg = new NewModeOfflinePusMsg();
            Object feedbackIdObj = pushMsgMap.get("feedbackId");
            if (null != feedbackIdObj) {
                // Each of these values must be an Integer in the map, otherwise the cast throws
                // ClassCastException, which nothing here catches.
                newModeOfflinePusMsg.setFeedbackId((Integer) feedbackIdObj);
            }
            Object cmdObj = pushMsgMap.get(KEY_CMD);
            if (null != cmdObj) {
                newModeOfflinePusMsg.setCmd((Integer) cmdObj);
            }
            Object sourceObj = pushMsgMap.get("source");
            if (null != sourceObj) {
                newModeOfflinePusMsg.setSource((Integer) sourceObj);
            }
            // Only feedbackId, cmd and source survive the round trip; every other key in the push
            // is dropped before re-serialising.
            PushMessageManager.handleOfflineNewModePushMsg(context, GsonUtils.entity2Json(newModeOfflinePusMsg));
            LogUtils.i(TAG, " getServerPushMsg cmd end");
            return true;
        }
        return false;
    }

    /**
     * Wraps a server message in a NotifyPushMessage with source 6, so the shared dispatcher routes
     * it to handleOfflineWebPushMsg by cmd. The raw JSON is kept in the data so case 301 can read
     * its source later. For example, {"cmd":301,"source":1} gives cmdType 301, which reaches
     * handleFeedbackReplyMsg with source 1 and opens FeedbackActivity.
     */
    public static void handleOfflineNewModePushMsg(Context context, String pushMessageJson) {
        LogUtils.i(TAG, "handleOfflineNewModePushMsg:" + pushMessageJson);
        NewModeOfflinePusMsg newModeOfflinePusMsg = Utils.JsonToEntity(pushMessageJson, NewModeOfflinePusMsg.class);
        if (null == newModeOfflinePusMsg) {
            LogUtils.i(TAG, "new mode offline push msg is null");
            return;
        }
        NotifyPushMessage notifyPushMessage = new NotifyPushMessage();
        NotifyPushMessage.DataBean data = new NotifyPushMessage.DataBean();
        notifyPushMessage.setData(data);
        notifyPushMessage.setSource(6);
        data.setCmdType(newModeOfflinePusMsg.getCmd());
        data.setModeOfflinePusMsg(pushMessageJson);
        // Overwrites any message still pending from an earlier call.
        MyApp.notifyPushMessage = notifyPushMessage;
        handleOfflinePushMsg(context);
    }

    /**
     * Expects Base64-encoded NotifyPushMessage JSON; a null context, empty input, failed decode or
     * missing data ends handling silently apart from logging.
     */
    public static void handleOfflinePushMsg(Context context, String pushMessageJson) {
        LogUtils.e(TAG, "handleOfflinePushMsg = " + pushMessageJson);
        if (context == null || TextUtils.isEmpty(pushMessageJson)) {
            return;
        }

        NotifyPushMessage notifyPushMessage = parseOfflinePushJson(pushMessageJson);
        if (notifyPushMessage == null || notifyPushMessage.getData() == null) {
            LogUtils.e(TAG, "offline call msg data = null");
            return;
        }
        LogUtils.e(TAG, "offline call msg data = " + notifyPushMessage.toString());
        // Stored before dispatch because handleOfflinePushMsg(Context) reads the message only from
        // this field.
        MyApp.notifyPushMessage = notifyPushMessage;

        handleOfflinePushMsg(context);
    }

    /**
     * Unlike the offline entry, the input here is plain JSON, not Base64. The raw string is passed
     * on as well so that, when the message has no custom entries, it can be parsed again as a
     * FeedbackServerReplyMsg.
     */
    public static void handleOnlinePushMsg(Context context, String pushMsgJson) {
        LogUtils.e(TAG, "handleOnlinePushMsg = " + pushMsgJson);
        if (context == null || TextUtils.isEmpty(pushMsgJson)) {
            return;
        }

        P2PSingleMessage p2pSingleMessage = Utils.JsonToEntity(pushMsgJson, P2PSingleMessage.class);

        if (p2pSingleMessage == null) {
            LogUtils.e(TAG, "online call msg data = null");
            return;
        }
        LogUtils.e(TAG, "online call msg data = " + p2pSingleMessage.toString());
        MyApp.p2pSingleMessage = p2pSingleMessage;
        handleOnlinePushMessage(context, pushMsgJson);
    }

    /**
     * Decodes with Base64.DEFAULT and builds the String with the platform default charset before
     * JSON parsing. Malformed Base64 or any other exception is logged and yields null, and so does
     * a payload that decodes to an empty string.
     */
    private static NotifyPushMessage parseOfflinePushJson(String jsonString) {
        try {
            LogUtils.e(TAG, "parseOfflinePushJson: jsonString = " + jsonString);
            byte[] decodedValue = Base64.decode(jsonString, Base64.DEFAULT);
            String offlinePush = new String(decodedValue);
            LogUtils.e(TAG, "parseOfflinePushJson: offlinePush = " + offlinePush);
            if (TextUtils.isEmpty(offlinePush)) {
                return null;
            } else {
                return Utils.JsonToEntity(offlinePush, NotifyPushMessage.class);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "parseOfflinePushJson: error = " + e.getMessage());
        }
        return null;
    }

    /**
     * Consumes MyApp.notifyPushMessage. A source of 1 goes to the P2P handler and 6 to the server
     * handler; any other source is cleared without action.
     */
    public static void handleOfflinePushMsg(Context context) {
        LogUtils.i(TAG, "handleOfflinePushMsg");
        if (context == null || MyApp.notifyPushMessage == null || MyApp.notifyPushMessage.getData() == null) {
            LogUtils.i(TAG, "handleOfflinePushMsg message is null");
            return;
        }

        //主界面没有启动的情况，先启动主界面
        if (!MyApp.isRunMain) {
            // Returning here without clearing MyApp.notifyPushMessage keeps the message for a
            // later call of this method, once the main screen is running.
            LogUtils.i(TAG, "handleOfflinePushMsg main is not run");
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.putExtra("isLogin", false);
            context.startActivity(mainIntent);
            return;
        }

        //source = 1：P2P推送消息
        if (MyApp.notifyPushMessage.getSource() == 1) {
            handleOfflineP2PPushMsg(context, MyApp.notifyPushMessage.getData());
        }
        //source = 6：服务器推送消息
        else if (MyApp.notifyPushMessage.getSource() == 6) {
            handleOfflineWebPushMsg(context, MyApp.notifyPushMessage.getData());
        }
        // Cleared after dispatch so the same message cannot be handled twice.
        MyApp.notifyPushMessage = null;
    }

    /**
     * With no custom entries the raw payload is treated as a feedback reply; otherwise only the
     * first custom entry's DophiGoBase is decoded. A blank title or body is filled from the
     * command type before a notification is posted.
     */
    private static void handleOnlinePushMessage(Context context, String pushMsgStr) {
        //判断推送类型
        if (context == null || MyApp.p2pSingleMessage == null) {
            return;
        }
        String apsTitle = MyApp.p2pSingleMessage.getTitle();
        String apsContent = MyApp.p2pSingleMessage.getBody();
        List<P2PSingleMessage.CustomBean> customBeanList = MyApp.p2pSingleMessage.getCustom();
        if (customBeanList == null || customBeanList.isEmpty()) {
            FeedbackServerReplyMsg feedbackServerReplyMsg = Utils.JsonToEntity(pushMsgStr, FeedbackServerReplyMsg.class);
            if (null != feedbackServerReplyMsg) {
                handleFeedbackReplyMsg(context, feedbackServerReplyMsg, true);
            }
            // This early return, and the one for an invalid payload below, leave
            // MyApp.p2pSingleMessage set until the next handleOnlinePushMsg overwrites it.
            return;
        }
        // Entries after index 0 are ignored.
        P2PSingleMessage.CustomBean.DophiGoBean dophiGo = parseOnlinePushJson(customBeanList.get(0).getDophiGoBase());
        if (dophiGo == null) {
            LogUtils.e(TAG, "message is invalid");
            // Falls back to the server-supplied title and body, which may be empty, with a tap
            // target of LogoActivity.
            Utils.showNotification(apsTitle, apsContent, LogoActivity.class, "");
            return;
        }
        if (TextUtils.isEmpty(apsTitle)) {
            // For example, cmdType 9 with no title gives the formatted doorbell_call string.
            apsTitle = getAlarmTitleByCode(context, dophiGo.getData().getCmdType());
        }
        if (TextUtils.isEmpty(apsContent)) {
            // Looks up the device only to get its display name; MyApp.mUserBean must be non-null
            // here because getFuserid is called on it directly.
            Device device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), dophiGo.getData().getDeviceID());
            LogUtils.i(TAG, "handleOnlinePushMessage: getDeviceByDeviceId is start");
            if (device != null) {
                // For example, a device shown as "Porch" with cmdType 10 gives "Porch:" followed
                // by the someone_leave_message text.
                apsContent = getAlarmBodyByCode(context, dophiGo.getData().getCmdType(), device.getShowDeviceName());
            } else {
                apsContent = getAlarmBodyByCode(context, dophiGo.getData().getCmdType(), context.getString(R.string.device));
            }
        }
        // Types 3 to 6 post a system-message notification, refresh the device list and reset
        // cloud-storage auth. Types 7 to 10 and 12 open the device's record list when the device
        // is stored locally, and LogoActivity with the raw ID otherwise. Type 14 posts nothing,
        // and every other type, including 11, opens LogoActivity.
        switch (dophiGo.getData().getCmdType()) {
            case 3: {
                // Case 3 does exactly what cases 4 to 6 do.
                Utils.showNotification(apsTitle, apsContent, SystemMsgActivity.class, "");
                FList.getInstance().getMyDevice(dophiGo.getData().getCmdType());
                //清掉本地缓存
                YunManager.forceResetAuthInfoState();
                break;
            }
            case 4:
            case 5:
            case 6: {
                Utils.showNotification(apsTitle, apsContent, SystemMsgActivity.class, "");
                FList.getInstance().getMyDevice(dophiGo.getData().getCmdType());
                //清掉本地缓存
                YunManager.forceResetAuthInfoState();
                break;
            }
            case 7:
            case 8:
            case 9:
            case 10:
                //判断跳转
                //跳转到录像列表必须获取设备传递
                String fuserid = MyApp.mUserBean.getFuserid();
                String deviceId = dophiGo.getData().getDeviceID();
                LogUtils.i(TAG, "handleOnlinePushMessage fuserid = " + fuserid + " deviceID = " + deviceId);
                // The stored device count is only logged and has no effect on routing.
                long count = DbUtil.getDeviceService().count();
                LogUtils.i(TAG, "handleOnlinePushMessage count = " + count);
                Device device = DbUtil.getDeviceService().getDeviceByDeviceId(fuserid, deviceId);
                LogUtils.i(TAG, "handleOnlinePushMessage: getDeviceByDeviceId is start");
                if (device != null) {
                    LogUtils.i(TAG, "handleOnlinePushMessage device is not null");
                    Utils.showNotification(apsTitle, apsContent, DeviceRecordActivity.class, device);
                } else {
                    LogUtils.i(TAG, "handleOnlinePushMessage device is null");
                    // Passes the device ID string instead of a Device when the local lookup finds
                    // nothing.
                    Utils.showNotification(apsTitle, apsContent, LogoActivity.class, deviceId);
                }
                break;
            //门铃推送在线消息
            case 12:
                //跳转到录像列表必须获取设备传递
                String id = dophiGo.getData().getDeviceID();
                Device dbDevice = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), id);
                LogUtils.i(TAG, "handleOnlinePushMessage: getDeviceByDeviceId is start");
                if (dbDevice != null) {
                    Utils.showNotification(apsTitle, apsContent, DeviceRecordActivity.class, dbDevice);
                } else {
                    Utils.showNotification(apsTitle, apsContent, LogoActivity.class, id);
                }
                break;
            case 14:
                LogUtils.i(TAG, "recieve hilink Promotions push");
                // Hands off to the library's promotions handler; no notification is posted from
                // here for this type.
                com.peldelia.libhilinkwork.global.FList.getInstance().handlePromotionsMsg();
                break;
            default:
                Utils.showNotification(apsTitle, apsContent, LogoActivity.class, "");
                break;
        }
        // Reached only after the switch, so only fully routed messages clear the field.
        MyApp.p2pSingleMessage = null;
    }


    /**
     * Same decode steps as parseOfflinePushJson, but the target type is DophiGoBean; any exception
     * gives null, which makes the caller show the LogoActivity fallback notification.
     */
    private static P2PSingleMessage.CustomBean.DophiGoBean parseOnlinePushJson(String jsonString) {
        try {
            LogUtils.e(TAG, "parseOnlinePushJson: jsonString = " + jsonString);
            byte[] decodedValue = Base64.decode(jsonString, Base64.DEFAULT);
            String onlinePush = new String(decodedValue);
            LogUtils.e(TAG, "parseOnlinePushJson: onlinePush = " + onlinePush);
            if (TextUtils.isEmpty(onlinePush)) {
                return null;
            } else {
                return Utils.JsonToEntity(onlinePush, P2PSingleMessage.CustomBean.DophiGoBean.class);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "parseOnlinePushJson: error = " + e.getMessage());
        }
        return null;
    }

    /**
     * Handles source 1 messages. Type 2 opens the motion screen only when triggerType is 10, type
     * 4 opens the call screen, and type 12 always opens the motion screen; other types are only
     * logged.
     */
    private static void handleOfflineP2PPushMsg(Context context, NotifyPushMessage.DataBean messageBean) {
        if (null == messageBean) {
            return;
        }
        switch (messageBean.getCmdType()) {
            case 2: { //硬件模块触发
                LogUtils.i(TAG, "handleOfflineP2PPushMsg: 2");
                if (messageBean.getTriggerType() == 10) { //移动侦测推送
                    handleOfflineMotionDetectionMsg(context, messageBean);
                }
                break;
            }
            case 4: { //用户主动拨出
                handleOfflineCallMsg(context, messageBean);
                break;
            }
            case 12: {
                //移动侦测
                handleOfflineMotionDetectionMsg(context, messageBean);
                break;
            }
            default: {
                LogUtils.i(TAG, "handleOfflineP2PPushMsg: isBreaking");
                break;
            }
        }
    }

    /**
     * Handles source 6 messages. Types 1 and 3 to 6 open the system message list, 2 opens firmware
     * control, 7 to 11 open the record list, 12 the motion screen, 13 the HiLink alarm screen, and
     * 301 a feedback page; any other type does nothing.
     */
    private static void handleOfflineWebPushMsg(Context context, NotifyPushMessage.DataBean messageBean) {
        if (null == messageBean) {
            return;
        }
        switch (messageBean.getCmdType()) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6: //系统通知
            {
                handleOfflineSystemMsg(context, messageBean);
                break;
            }
            case 2: { //硬件推送升级
                handleOfflineFirmwareUpdateMsg(context, messageBean);
                break;
            }
            case 7: //警报推送
            case 8:
            case 9:
            case 10:
            case 11: {
                handleOfflineAlarmMsg(context, messageBean);
                break;
            }
            case 12: {
                //移动侦测
                handleOfflineMotionDetectionMsg(context, messageBean);
                break;
            }
            case 13: {
                //hi link消息
                handleOfflineHiLinkAlarmMsg(context, messageBean);
                break;
            }
            case 301: {
                // This JSON is filled in by handleOfflineNewModePushMsg; if it does not parse,
                // handling ends with a log line.
                NewModeOfflinePusMsg newModeOfflinePusMsg = Utils.JsonToEntity(messageBean.getModeOfflinePusMsg(), NewModeOfflinePusMsg.class);
                if (null == newModeOfflinePusMsg) {
                    LogUtils.i(TAG, "null == newModeOfflinePusMsg");
                    return;
                }

                FeedbackServerReplyMsg feedbackServerReplyMsg = new FeedbackServerReplyMsg();
                // The cmd comes from the dispatched type, which is 301 in this branch, while the
                // source comes from the original server message and picks the feedback page.
                feedbackServerReplyMsg.setCmd(messageBean.getCmdType());
                feedbackServerReplyMsg.setSource(newModeOfflinePusMsg.getSource());
                // false opens the page at once instead of posting a notification, since this path
                // already runs in response to a push.
                handleFeedbackReplyMsg(context, feedbackServerReplyMsg, false);
                break;
            }
            default:
                break;
        }
    }

    private static void handleOfflineCallMsg(Context context, NotifyPushMessage.DataBean messageBean) {
        // The timestamp is treated as seconds and multiplied by 1000 to get milliseconds; for
        // example, 1000 becomes 1,000,000. The 1000L literal keeps the product a long. The call
        // screen opens only for a non-empty device ID that Utils.deviationThirtySecondsToCall
        // accepts.
        if (!TextUtils.isEmpty(messageBean.getDeviceID()) && Utils.deviationThirtySecondsToCall(messageBean.getTimestamp() * 1000L)) {
            if (MyApp.IS_TELEPHONY_CALLING) { //如果正在通话,不弹出通话界面
                return;
            }
            LogUtils.e(TAG, "弹出了通话界面");
            LogUtils.e(TAG, "push to call deviceId:" + messageBean.getDeviceID());
            ShareMessage msg = new ShareMessage();
            msg.setUserId(messageBean.getDeviceID());
            // Command byte 4 matches the cmdType 4 that routed this message here.
            msg.setCmd((byte) 4);
            msg.setMsgTime(messageBean.getTimestamp() * 1000L);
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is required by Android when the starting context is not an
            // Activity, and the context passed in here may be an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(MyApp.app, CallActivity.class);
            intent.putExtra("ShareMessage", msg);
            context.startActivity(intent);
            //记得要把那个ID记录下来
            FList.getInstance().setPushCallId(messageBean.getDeviceID());
            FList.getInstance().setPushCallTime(messageBean.getTimestamp() * 1000L);
        }
    }

    /**
     * Opens the system message list whatever the command details are; the message bean is not
     * read.
     */
    private static void handleOfflineSystemMsg(Context context, NotifyPushMessage.DataBean messageBean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SystemMsgActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only a device stored for the current user that is not a HiLink device opens
     * DoorbellControlActivity. A HiLink device is only logged, and an unknown device or empty ID
     * does nothing.
     */
    private static void handleOfflineFirmwareUpdateMsg(Context context, NotifyPushMessage.DataBean messageBean) {
        if (!TextUtils.isEmpty(messageBean.getDeviceID())) {
            Device dbDevice = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), messageBean.getDeviceID());
            LogUtils.i(TAG, "handleOfflineFirmwareUpdateMsg: getDeviceByDeviceId is start");
            if (dbDevice != null) {
                if (!DeviceUtils.isHiLinkDevice(dbDevice)) {
                    Intent intent = new Intent();
                    intent.setClass(context, DoorbellControlActivity.class);
                    intent.putExtra("Device", dbDevice);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    LogUtils.i(TAG, "handleOfflineFirmwareUpdateMsg: is hilink device");
                }
            }
        }
    }

    /**
     * Opens DeviceRecordActivity for the device named in the push; nothing happens if the ID is
     * empty or not stored locally.
     */
    private static void handleOfflineAlarmMsg(Context context, NotifyPushMessage.DataBean messageBean) {
        if (!TextUtils.isEmpty(messageBean.getDeviceID())) {
            Device dbDevice = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), messageBean.getDeviceID());
            LogUtils.i(TAG, "handleOfflineAlarmMsg: getDeviceByDeviceId is start");
            if (dbDevice != null) {
                LogUtils.i(TAG, "handleOfflineAlarmMsg: jump to DeviceRecordActivity");
                Intent intent = new Intent(context, DeviceRecordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Device", dbDevice);
                context.startActivity(intent);
            }
        }
    }

    private static void handleOfflineMotionDetectionMsg(Context context, NotifyPushMessage.DataBean messageBean) {
        if (!TextUtils.isEmpty(messageBean.getDeviceID())) {
            Device device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), messageBean.getDeviceID());
            LogUtils.i(TAG, "handleOfflineMotionDetectionMsg: getDeviceByDeviceId is start");
            if (device != null) {
                // Resets the device's latest-record count to 0 before VideoMonitorActivity is
                // opened for it.
                DeviceUtils.setDeviceCountLatestRecord(device, 0);
                Intent alarmIntent = new Intent(context, VideoMonitorActivity.class);
                alarmIntent.putExtra("Device", device);
                alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(alarmIntent);
            }
        }
    }

    /**
     * Requires a locally stored device; it refreshes the HiLink device list, then opens
     * MainMonitorActivity with a bundle built from the device, the "invoke_alarm_msg" tag, the
     * alarm ID and the alarm type as a string.
     */
    private static void handleOfflineHiLinkAlarmMsg(Context context, NotifyPushMessage.DataBean messageBean) {
        LogUtils.i(TAG, "handleOfflineHiLinkAlarmMsg");
        if (!TextUtils.isEmpty(messageBean.getDeviceID())) {
            Device device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), messageBean.getDeviceID());
            LogUtils.i(TAG, "handleOfflineHiLinkAlarmMsg: getDeviceByDeviceId is start");
            if (device != null) {
                HiLinkCallBackManager.getInstance().addHilinkDevList(); //重新刷新走一遍获取hilink设备列表的过程
                Bundle mainActivityBundle = HiLinkCallBackManager.getInstance().getMainIntentBaseParams(device, "invoke_alarm_msg", messageBean.getAlarmId(), String.valueOf(messageBean.getAlarmType()));
                Intent intent = new Intent(MyApp.app, MainMonitorActivity.class);
                intent.putExtras(mainActivityBundle);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Maps types 7 to 12 to alarm titles; any other type gets unknown_record_type. On the online
     * path this applies only when the server sent no title, so types such as 3 get the unknown
     * title in that case.
     */
    private static String getAlarmTitleByCode(Context context, int cmdType) {
        String alarmTitle = "";
        switch (cmdType) {
            case 7: {
                alarmTitle = context.getString(R.string.stay_alarting);
                break;
            }
            case 8: {
                alarmTitle = context.getString(R.string.tamper_alarm);
                break;
            }
            case 9: {
                alarmTitle = Utils.getFormatString(context.getString(R.string.doorbell_call));
                break;
            }
            case 10: {
                alarmTitle = context.getString(R.string.doorbell_leave_message);
                break;
            }
            case 11: {
                alarmTitle = context.getString(R.string.low_battery_alarm);
                break;
            }
            case 12: {
                alarmTitle = context.getString(R.string.motion_detection_alarm);
                break;
            }
            default: {
                alarmTitle = context.getString(R.string.unknown_record_type);
                break;
            }
        }
        return alarmTitle;
    }

    /**
     * Builds "deviceName:text" for types 7 to 12; any other type gets the device name followed by
     * unknown_record_type. The online caller passes the generic device string when the device is
     * not stored locally.
     */
    private static String getAlarmBodyByCode(Context context, int cmdType, String deviceName) {
        String alarmBody = "";
        switch (cmdType) {
            case 7: {
                alarmBody = deviceName + ":" + context.getString(R.string.personnel_stay_alarm);
                break;
            }
            case 8: {
                alarmBody = deviceName + ":" + context.getString(R.string.someone_tamper_device);
                break;
            }
            case 9: {
                alarmBody = deviceName + ":" + context.getString(R.string.someone_make_call);
                break;
            }
            case 10: {
                alarmBody = deviceName + ":" + context.getString(R.string.someone_leave_message);
                break;
            }
            case 11: {
                alarmBody = deviceName + ":" + context.getString(R.string.device_low_battery);
                break;
            }
            case 12: {
                alarmBody = deviceName + ":" + context.getString(R.string.detection_area_exception);
                break;
            }
            default: {
                alarmBody = deviceName + ":" + context.getString(R.string.unknown_record_type);
                break;
            }
        }
        return alarmBody;
    }

    /**
     * Source 0 opens HelpAndFeedbackActivity at a path under the configured help server. Source 1
     * opens FeedbackActivity at the release or test feedback page, chosen by isReleaseServer, and
     * passes the session and user IDs, or empty strings when no user is logged in. Any other
     * source is only logged.
     */
    private static void handleFeedbackReplyMsg(Context context, FeedbackServerReplyMsg msg, boolean isShowNoti) {
        Intent intent = new Intent();
        if (msg.getSource() == 0) {
            intent.setClass(MyApp.app, HelpAndFeedbackActivity.class);
            intent.putExtra("title", MyApp.app.getResources().getString(R.string.feedback));
            intent.putExtra("webUrl", HttpSeverConfig.CurrentSeverUrl.HELP_AND_FEED_BACK_API + "/help/feedback-record.html");
        } else if (1 == msg.getSource()) {
            intent.setClass(MyApp.app, FeedbackActivity.class);
            if (com.peldelia.libhilinkwork.utils.Utils.isReleaseServer(context)) {
                intent.putExtra("webUrl", "https://help.vendor.example/zxhelp/feedback-record.html");
            } else {
                intent.putExtra("webUrl", "https://test-help.vendor.example/zxhelp/feedback-record.html");
            }
            intent.putExtra("http_session_id_flag", null == MyApp.mUserBean ? "" : MyApp.mUserBean.getSessionid());
            intent.putExtra(FeedbackActivity.HTTP_USER_ID_FLAG, MyApp.mUserBean == null ? "" : MyApp.mUserBean.getFuserid());
            intent.putExtra("isNeedToken", true);
            intent.putExtra("title", context.getString(R.string.help_and_feedback));
        } else {
            LogUtils.e(TAG, "Unrecognized source");
            // Setting intent to null makes the final step do nothing.
            intent = null;
        }
        if (null != intent) {
            // The online path passes true and posts a notification that starts this intent on tap;
            // the offline path passes false and starts it now.
            if (isShowNoti) {
                Utils.showNotification(msg.getTitle(), msg.getContent(), intent);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
