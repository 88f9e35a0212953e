/*
 * Turns app-level device requests (volumes, alarms, SD card, Wi-Fi, PTZ, detection switches and
 * more) into P2P command messages and sends them through P2PHandler. Most public methods fill a
 * P2PMsgBuilder with a device id, a top-level command, optional setting ids added as sub-commands,
 * and optional data, then pass it to sendP2PCmdMsg. sendP2PCmdMsg takes a fresh message id, wraps
 * the built bytes in RemoteMsgData, sends them with or without a token, and returns that id so the
 * caller can match the device's reply. The three alarm setters and OpenRollCodeLock nest attribute
 * objects by hand and call dedicated P2PHandler methods instead, and getDevicesStatus packs many
 * device ids into one batch query. The class keeps no mutable state, so calls can be made in any
 * order.
 */
package com.peldelia.libhilinkwork.message.p2p;

import android.text.TextUtils;

import com.p2p.core.P2PHandler;
import com.p2p.core.global.P2PConstants.RemoteMsg.RemoteMsgType;
import com.peldelia.libhilinkwork.entity.Device;
import com.peldelia.libhilinkwork.message.P2PMsgBuilder;
import com.peldelia.libhilinkwork.message.p2p.P2PMsgConstants.RemoteMesgSettingID;
import com.peldelia.libhilinkwork.message.p2p.attributes.AttributesAlarmSetting;
import com.peldelia.libhilinkwork.message.p2p.attributes.AttributesLookHomeInfoSetting;
import com.peldelia.libhilinkwork.message.p2p.attributes.AttributesMsgSettings;
import com.peldelia.libhilinkwork.message.p2p.attributes.AttributesMsgSettingsComm;
import com.peldelia.libhilinkwork.message.p2p.comm.DeviceLockCtrlMsg;
import com.peldelia.libhilinkwork.message.p2p.comm.DeviceWiFiSetting;
import com.peldelia.libhilinkwork.message.p2p.comm.PlaybackRecordMsg;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.Date;
import java.util.List;

// 指令 65536: 属性查询, 65537: 属性设置, 子指令为具体属性
public class MessageSenter {

    /**
     * Log tag; in this class only getDevicesStatus logs with it.
     */
    private static final String TAG = "MessageSenter";

    /**
     * Returns the shared instance held by MessageSenterHolder; the JVM creates it the first time
     * the holder class is initialized, and that class initialization is thread-safe, so no locking
     * is needed here.
     */
    public static MessageSenter getInstance() {
        return MessageSenterHolder.INSTANCE;
    }

    /**
     * Lazy-initialization holder: its static field is built only when getInstance first touches
     * this class.
     */
    private static class MessageSenterHolder {
        private static final MessageSenter INSTANCE = new MessageSenter();
    }

    /**
     * 发送P2P自定义指令
     * @param builder 指令信息构建生成对象
     * @return 消息ID
     */
    private int sendP2PCmdMsg(P2PMsgBuilder builder) {
        // Returns -1 without sending when the builder is null, the device id is null or empty, or
        // the command is zero or negative; callers of the public builder-based methods get this -1
        // as their result.
        if (builder == null || TextUtils.isEmpty(builder.getDeviceId()) || builder.getP2PCmd() <= 0) {
            return -1;
        }
        // A new id for each request; the same value goes into the payload header and into the send
        // call, so a reply can be matched to this request.
        int msgId = P2PHandler.getInstance().createP2PMsgId();
        RemoteMsgData data = new RemoteMsgData();
        data.setCmd(builder.getP2PCmd());
        data.setMesgId(msgId);
        // When build returns null, setData is skipped and RemoteMsgData keeps only the command and
        // id set above.
        byte[] buf = builder.build();
        if (buf != null) {
            data.setData(buf);
        }
        // 发送消息
        if (TextUtils.isEmpty(builder.getMsgToken())) {
            P2PHandler.getInstance().sendP2PExtendedCmdMsg(
                    builder.getDeviceId(), msgId,  "123", data.getSettingData());
        } else {
            P2PHandler.getInstance().sendP2PExtendedCmdCarryTokenMsg(
                    builder.getDeviceId(), msgId, builder.getMsgToken(), "123", data.getSettingData());
        }
        return msgId;
    }

    //设置门铃外放音量
    public int setDoorbellOutVolume(String deviceId, int volume) {
        // Setter pattern used throughout: command MESG_TYPE_SET_SETTING, one setting id as
        // sub-command, and the new value added as an int with addCmdData.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_OUT_VOLUME)
                .addCmdData(volume));
    }

    //获取门铃外放音量
    public int getDoorbellOutVolume(String deviceId) {
        // Getter pattern: command MESG_TYPE_GET_SETTING with only the setting id and no data; the
        // value itself arrives later in the device's reply.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_OUT_VOLUME));
    }

    //设置门铃内放音量
    public int setDoorbellInVolume(String deviceId, int volume) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_IN_VOLUME)
                .addCmdData(volume));
    }

    //是否允许播放内放
    public int setDoorbellInPlay(String deviceId, int flag) {
        // The flag is sent as given with no range check, so the caller decides which int means
        // allow.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_IN_PLAY_NO)
                .addCmdData(flag));
    }

    //设置语音留言文件格式
    public int setDoorbellVideoFormat(String deviceId, int format) {
        // The format code goes through unchecked, like the other int setters.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_VIDEO_FORMAT)
                .addCmdData(format));
    }

    //设置门铃留人布控
    public int setDoorbellPersonnelStayAlarm(String deviceId, int holidayEnable, int nonHolidayEnable) {
        // The alarm setters skip the builder and sendP2PCmdMsg: an empty id returns -1 here, and
        // on success the result is whatever XTDeviceAttributeSettings returns rather than a new
        // message id.
        if (TextUtils.isEmpty(deviceId)) {
            return -1;
        }
        // Both flags become byte arrays and are joined in this order: holiday bytes first, then
        // non-holiday bytes at offset holiday.length, so the device reads the holiday flag first.
        byte[] holiday = Utils.intToBytes(holidayEnable);
        byte[] nonHoliday = Utils.intToBytes(nonHolidayEnable);
        byte[] data = new byte[holiday.length + nonHoliday.length];
        System.arraycopy(holiday, 0, data, 0, holiday.length);
        System.arraycopy(nonHoliday, 0, data, holiday.length, nonHoliday.length);
        // Innermost layer: the linger alarm sub-type together with the joined flag bytes.
        AttributesAlarmSetting alarmSetting = new AttributesAlarmSetting();
        alarmSetting.setSubType(P2PMsgConstants.RemoteAlarmTypeID.MESG_XTDB_ALARM_TYPE_LINGER);
        alarmSetting.setValue(data);
        // Middle layer: the encoded alarm wrapped as the value of the MESG_XTDB_ALARM setting.
        AttributesMsgSettingsComm settingsComm = new AttributesMsgSettingsComm();
        settingsComm.setSettingId(RemoteMesgSettingID.MESG_XTDB_ALARM);
        settingsComm.setValue(alarmSetting.getSettingData());
        AttributesMsgSettings msgSettings = new AttributesMsgSettings();
        // The count of 1 must match the single settings entry placed in setData on the next line.
        msgSettings.setSettingCnt(1);
        msgSettings.setData(settingsComm.getSettingData());

        RemoteMsgData remoteData = new RemoteMsgData();
        remoteData.setCmd(RemoteMsgType.MESG_TYPE_SET_SETTING);
        // Uses the fixed id P2PHandler.MESG_SET_DEVICE_ATTRIBUTE instead of createP2PMsgId, so all
        // alarm-setting requests carry the same id.
        remoteData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteData.setData(msgSettings.getSettingData());
        // 发送消息
        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId,"123", remoteData.getSettingData());
    }

    //设置门铃防拆报警
    public int setDoorbellTamperAlarm(String deviceId, int enable) {
        if (TextUtils.isEmpty(deviceId)) {
            return -1;
        }
        // Same three-layer nesting as the linger alarm, but with the tamper sub-type and a single
        // int value.
        AttributesAlarmSetting alarmSetting = new AttributesAlarmSetting();
        alarmSetting.setSubType(P2PMsgConstants.RemoteAlarmTypeID.MESG_XTDB_ALARM_TYPE_TAMPER);
        alarmSetting.setValue(Utils.intToBytes(enable));
        AttributesMsgSettingsComm settingsComm = new AttributesMsgSettingsComm();
        settingsComm.setSettingId(RemoteMesgSettingID.MESG_XTDB_ALARM);
        settingsComm.setValue(alarmSetting.getSettingData());
        AttributesMsgSettings msgSettings = new AttributesMsgSettings();
        msgSettings.setSettingCnt(1);
        msgSettings.setData(settingsComm.getSettingData());
        RemoteMsgData remoteData = new RemoteMsgData();
        remoteData.setCmd(RemoteMsgType.MESG_TYPE_SET_SETTING);
        remoteData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteData.setData(msgSettings.getSettingData());
        // 发送消息
        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId,"123", remoteData.getSettingData());
    }

    //设置门铃低电量警告
    public int setDoorbellLowBatteryAlarm(String deviceId, int enable) {
        if (TextUtils.isEmpty(deviceId)) {
            return -1;
        }
        // Same nesting as the tamper alarm, with the low-battery sub-type and one int value.
        AttributesAlarmSetting alarmSetting = new AttributesAlarmSetting();
        alarmSetting.setSubType(P2PMsgConstants.RemoteAlarmTypeID.MESG_XTDB_ALARM_TYPE_LOW_BAT);
        alarmSetting.setValue(Utils.intToBytes(enable));
        AttributesMsgSettingsComm settingsComm = new AttributesMsgSettingsComm();
        settingsComm.setSettingId(RemoteMesgSettingID.MESG_XTDB_ALARM);
        settingsComm.setValue(alarmSetting.getSettingData());
        AttributesMsgSettings msgSettings = new AttributesMsgSettings();
        msgSettings.setSettingCnt(1);
        msgSettings.setData(settingsComm.getSettingData());
        RemoteMsgData remoteData = new RemoteMsgData();
        remoteData.setCmd(RemoteMsgType.MESG_TYPE_SET_SETTING);
        remoteData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteData.setData(msgSettings.getSettingData());
        // 发送消息
        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId,"123", remoteData.getSettingData());
    }

    //关闭烟感报警
    public int cancelSmokeSensorAlarm(String deviceId) {
        // A bare command with no sub-command and no data, so build has nothing to encode beyond
        // what the builder holds.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_ALARMDET_ALARM_SILENT));
    }

    //控制设备待机模式
    public int setDeviceStandbyMode(String deviceId, int mode) {
        // The mode value goes through unchecked as an int under the standby-mode setting id.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_STANDBY_MODE)
                .addCmdData(mode));
    }

    //获取指定时间录视频存在信息
    public int getRecordExistInfo(String deviceId, Date dateBegin, Date dateEnd) {
        // setCmdData supplies raw bytes, here the date range encoded by PlaybackRecordMsg, instead
        // of a sub-command list.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_RECORD_EXSIT_INFO)
                .setCmdData(new PlaybackRecordMsg(dateBegin, dateEnd).getSettingData()));
    }

    //获取指定时间录视频存在详细信息
    public int getRecordDetailInfo(String deviceId, Date dateBegin, Date dateEnd) {
        // Same date-range payload as getRecordExistInfo, sent under the detail-info command.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_RECORD_DETAIL_INFO)
                .setCmdData(new PlaybackRecordMsg(dateBegin, dateEnd).getSettingData()));
    }

    //获取SD卡信息
    public int getSdCardInfo(String deviceId) {
        // Bare command with no data; the card details come back in the reply.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SDCARD_INFO));
    }

    //SD卡格式化
    public int setFormatSdCard(String deviceId) {
        // Bare command with no data. Formatting is requested with only the device id, so any
        // confirmation must happen before calling.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_FORMAT_SDCARD));
    }

    //发送滚码开锁
    public void OpenRollCodeLock(String deviceId) {
        // Returns void, so an empty id is ignored silently and the caller gets no message id
        // either way.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        RemoteMsgData remoteData = new RemoteMsgData();
        // Like the alarm setters, builds RemoteMsgData by hand with a fixed id, here
        // P2PHandler.MESG_SET_LOCK_CTRL.
        remoteData.setCmd(RemoteMsgType.MESG_TYPE_LOCK_CTRL);
        remoteData.setMesgId(P2PHandler.MESG_SET_LOCK_CTRL);
        DeviceLockCtrlMsg lockCtrl = new DeviceLockCtrlMsg();
        // The lock type constant is narrowed to a byte; the control data is one byte with value 1.
        lockCtrl.setLockType((byte) P2PMsgConstants.LockType.ROLL_CODE_BLOCK);
        lockCtrl.setCtrlData(new byte[]{1});
        remoteData.setData(lockCtrl.getSettingData());
        // 发送消息
        P2PHandler.getInstance().setLockCtrl(deviceId,"123", remoteData.getSettingData());
    }

    /**
     * Sends one status query for all listed devices; a null or empty list sends nothing.
     */
    public void getDevicesStatus(List<Device> deviceList) {
        if (deviceList == null || deviceList.isEmpty()) {
            return;
        }
        // One 8-byte slot per device, in list order. For example, 3 devices give a 24-byte buffer,
        // and the third device fills offsets 16 to 23.
        byte[] bytes = new byte[deviceList.size() * 8];
        for (int i = 0; i < deviceList.size(); ++i) {
            byte[] cid;
            // A null or empty id still takes a slot, filled with 0L, so later devices keep their
            // positions.
            if (TextUtils.isEmpty(deviceList.get(i).getRaltaraDeviceid())) {
                cid = Utils.longToBytes(0L);
            } else {
                try {
                    // Long.valueOf throws NumberFormatException on non-numeric text. It is caught
                    // here, so the device gets 0L, an error is logged and the loop goes on.
                    cid = Utils.longToBytes(Long.valueOf(deviceList.get(i).getRaltaraDeviceid()));
                } catch (Exception e) {
                    LogUtils.e(TAG, "getDevicesStatus : Device ID is not Long");
                    cid = Utils.longToBytes(0L);
                }
            }
            // Writes the converted id at offset i * 8.
            System.arraycopy(cid, 0, bytes, i * 8, cid.length);
        }
        // The device count is passed with the buffer so the receiver can split it into 8-byte
        // entries.
        P2PHandler.getInstance().getDevicesStatus(bytes, deviceList.size());
    }

    public int setDoorbellImageFlip(String deviceId, int format) {
        // The flip value is sent as an int under the image-rollover setting id, the same id used
        // by setVideoFrameFlipStatus.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_IMAGE_ROLLOVER)
                .addCmdData(format));
    }

    public int getDoorbellImageFlip(String deviceId) {
        // Sends the same request as getVideoFrameFlipStatus.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_IMAGE_ROLLOVER));
    }

    public int setDoorbellLookHomePlan(String deviceId, AttributesLookHomeInfoSetting lookHomeInfoSetting) {
        // getSettingData is called while building the arguments, so a null lookHomeInfoSetting
        // throws NullPointerException before sendP2PCmdMsg can check the device id. The plan goes
        // as raw bytes under the watch-home setting id.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_WATCH_HOME)
                .setCmdData(lookHomeInfoSetting.getSettingData()));
    }

    public int getDoorbellLookHomePlan(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_WATCH_HOME));
    }

    public int getCameraAttr(String deviceId) {
        // One GET request asks for four settings at once: watch-home, image rollover, time zone
        // and outer volume.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_WATCH_HOME)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_IMAGE_ROLLOVER)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_TIMEZONE)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_OUT_VOLUME));
    }

    public int setDeviceUpgrade(String deviceId) {
        // Bare command with no data.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_UPGRADE_FIRMWARE));
    }


    /**
     * Bare command with no data; the list of networks comes back in the reply.
     */
    public int getDeviceWiFiList(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_WIFI_LIST));
    }

    public int setDeviceWiFi(String deviceId, int mode,  byte[] ssid, byte[] pwd) {
        // DeviceWiFiSetting encodes mode, SSID and password into one payload. This runs even when
        // deviceId is empty, and only then does sendP2PCmdMsg reject the request.
        DeviceWiFiSetting wiFiSetting = new DeviceWiFiSetting();
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_WIFI_INFO)
                .setCmdData(wiFiSetting.getWiFiSettingData(mode, ssid, pwd)));
    }

    public int getDeviceInfo(String deviceId) {
        // Single-setting getter for the device-info attribute.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_DEVICE_INFO));
    }

    public int getDeviceNetInfo(String deviceId) {
        // Single-setting getter for the network-info attribute.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_NETWORK_INFO));
    }

    public int getDeviceTimeZone(String deviceId) {
        // Single-setting getter for the time-zone attribute.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_TIMEZONE));
    }


    public int getDeviceLedStatus(String deviceId) {
        // Status LED getter; setDeviceLedStatus writes the same setting id.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STATE_LED_EN));
    }

    public int setDeviceLedStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STATE_LED_EN)
                .addCmdData(status));
    }

    public int setDvkitStatus(String deviceId, int status) {
        // Writes the DVKIT_EN setting, which getSettingHomeAttr reads only when its flag is true.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_DVKIT_EN)
                .addCmdData(status));
    }

    public int setPTZCheckSelf(String deviceId) {
        // Bare PTZ self-check command with no data.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_PTZ_CHECK));
    }

    public int setDeviceTimeZone(String deviceId, int timeZone) {
        // The time zone is sent as a plain int under the same id read by getDeviceTimeZone.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_TIMEZONE)
                .addCmdData(timeZone));
    }

    public int getRecordVideoClarity(String deviceId) {
        // Reads the clarity setting that setTFVideoClarity writes.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_VIDEO_CLARITY));
    }

    public int getTFVideoSwitchStatus(String deviceId) {
        // Reads the RECORD_EN switch that setTFVideoSwitchStatus writes.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_RECORD_EN));
    }

    public int setTFVideoSwitchStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_RECORD_EN)
                .addCmdData(status));
    }

    public int setTFVideoClarity(String deviceId, int clarity) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_VIDEO_CLARITY)
                .addCmdData(clarity));
    }

    public int getVideoFrameFlipStatus(String deviceId) {
        // Sends the same request as getDoorbellImageFlip.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_IMAGE_ROLLOVER));
    }

    public int setVideoFrameFlipStatus(String deviceId, int status) {
        // Same setting id and encoding as setDoorbellImageFlip.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_IMAGE_ROLLOVER)
                .addCmdData(status));
    }

    public int getInfraredMode(String deviceId) {
        // Reads the IR_CTL setting; setInfraredMode writes it and getFrameHomeAttr reads it too.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_IR_CTL));
    }

    public int setInfraredMode(String deviceId, int mode) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_IR_CTL)
                .addCmdData(mode));
    }

    public int getGlimmerFullColorStatus(String deviceId) {
        // Reads the STAR_MODE_EN setting, also read by getFrameHomeAttr.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STAR_MODE_EN));
    }

    public int setGlimmerFullColorStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STAR_MODE_EN)
                .addCmdData(status));
    }

    public int getSettingHomeAttr(String deviceId) {
        // Defaults to leaving out the DVKIT setting.
        return getSettingHomeAttr(deviceId, false);
    }

    /**
     * Always asks for time zone and LED state, and adds DVKIT only when iSupportDvkit is true, so
     * the request carries two or three setting ids.
     */
    public int getSettingHomeAttr(String deviceId, boolean iSupportDvkit) {
        P2PMsgBuilder builder = new P2PMsgBuilder();
        builder.deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_TIMEZONE)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STATE_LED_EN);
        if (iSupportDvkit) {
            builder.addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_DVKIT_EN);
        }
        return sendP2PCmdMsg(builder);
    }

    public int getHouseKeepHomeAttr(String deviceId) {
        // Asks for the six base detection and push settings, the same base list the longer
        // overload starts from.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_HUMAN_MOVE_EN)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_VIDEO_MOVE_EN)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_BABY_CRY_EN)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_MOVE_TRACK_EN)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_CLOUD_PUSH_TIME)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_MSG_PUSH_EN));
    }

    /**
     * Starts from the same six settings and adds optional ones by flag: stay alarm adds two ids
     * (enable and shield time), and each other flag adds one. With all four flags true the request
     * carries 11 setting ids; with all false it carries 6.
     */
    public int getHouseKeepHomeAttr(String deviceId, boolean iSupportStayAlarm, boolean iSupportEmptyNestGuard, boolean iSupportVoicePush, boolean iSupportLightsPush) {
        P2PMsgBuilder builder = new P2PMsgBuilder();
        builder.deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_HUMAN_MOVE_EN)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_VIDEO_MOVE_EN)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_BABY_CRY_EN)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_MOVE_TRACK_EN)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_CLOUD_PUSH_TIME)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_MSG_PUSH_EN);
        if (iSupportStayAlarm) {
            builder.addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STAY_ALARM_EN);
            builder.addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STAY_ALARM_SHIELD_TIME);
        }
        if (iSupportEmptyNestGuard) {
            builder.addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_EMPTY_NEST_PROTECT_EN);
        }
        if (iSupportVoicePush) {
            builder.addSubCmd(RemoteMesgSettingID.PROT_REMOTE_SETTING_ID_SOUND_ALARM_EN);
        }
        if (iSupportLightsPush) {
            builder.addSubCmd(RemoteMesgSettingID.PROT_REMOTE_SETTING_ID_LIGHT_ALARM_EN);
        }
        return sendP2PCmdMsg(builder);
    }

    public int setObjectMoveStatus(String deviceId, int status) {
        // Writes the VIDEO_MOVE_EN switch, one of the ids read by getHouseKeepHomeAttr.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_VIDEO_MOVE_EN)
                .addCmdData(status));
    }

    public int setHumanMoveStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_HUMAN_MOVE_EN)
                .addCmdData(status));
    }

    public int setBabyCryStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_BABY_CRY_EN)
                .addCmdData(status));
    }

    public int setMobileTrackStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_MOVE_TRACK_EN)
                .addCmdData(status));
    }

    /**
     * Writes MSG_PUSH_EN, read back through getHouseKeepHomeAttr.
     */
    public int setDeviceMsgPushStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_MSG_PUSH_EN)
                .addCmdData(status));
    }

    /**
     * Writes SOUND_ALARM_EN, which getHouseKeepHomeAttr asks for only when iSupportVoicePush is
     * true.
     */
    public int setVoicePushStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.PROT_REMOTE_SETTING_ID_SOUND_ALARM_EN)
                .addCmdData(status));
    }

    /**
     * Writes LIGHT_ALARM_EN, which getHouseKeepHomeAttr asks for only when iSupportLightsPush is
     * true.
     */
    public int setLightsPushStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.PROT_REMOTE_SETTING_ID_LIGHT_ALARM_EN)
                .addCmdData(status));
    }

    public int setDeviceKeepHouseTime(String deviceId, byte[] time) {
        // The time is passed as raw bytes, not an int, so the caller must supply the encoding the
        // device expects.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_CLOUD_PUSH_TIME)
                .setCmdData(time));
    }

    public int getFrameHomeAttr(String deviceId) {
        // One request for the three picture settings: IR mode, star mode and image rollover.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_IR_CTL)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STAR_MODE_EN)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_IMAGE_ROLLOVER));
    }

    public int setIsUpdateDevice(String deviceId, boolean isUpdate) {
        // The command is the literal 65557 rather than a RemoteMsgType constant; the boolean goes
        // as int 1 for true and 0 for false.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65557)
                .addCmdData(isUpdate ? 1 : 0));
    }


    public int goToPresetPoint(String deviceId, byte index) {
        // The byte index is widened to int with its sign kept, so (byte) 0x80 is sent as -128 and
        // not as 128.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_RUN_TO_PRESET_NUM)
                .addCmdData((int) index));
    }

    public int getCurrentPTZLocation(String deviceId) {
        // Bare command; the PTZ position comes back in the reply.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_GET_CURRENT_PTZ_POS));
    }

    public int getCloseAllState(String deviceId) {
        // Reads the close-all-monitor setting written by setCloseAllState.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                        .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                        .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_CLOSE_ALL_MONITOR_EN));
    }

    public int setCloseAllState(String deviceId, boolean isEnable) {
        // The mapping here is true to 0 and false to 1, the reverse of setStayAlarmSwitchStatus
        // and setEmptyNestGuardSwitchStatus.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_CLOSE_ALL_MONITOR_EN)
                .addCmdData(isEnable ? 0 : 1));
    }

    public int rebootDevice(String deviceId) {
        // Bare reboot command with no data.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_REBOOT));
    }

    public int setStayAlarmSwitchStatus(String deviceId, boolean isEnable) {
        // Maps true to 1 and false to 0.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                        .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                        .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STAY_ALARM_EN)
                        .addCmdData(isEnable ? 1 : 0));
    }

    public int getStayAlarmSwitchStatus(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                        .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                        .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STAY_ALARM_EN));
    }

    public int setEmptyNestGuardSwitchStatus(String deviceId, boolean isEnable) {
        // Maps true to 1 and false to 0, like setStayAlarmSwitchStatus.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_EMPTY_NEST_PROTECT_EN)
                .addCmdData(isEnable ? 1 : 0));
    }

    public int getEmptyNestGuardSwitchStatus(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                        .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                        .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_EMPTY_NEST_PROTECT_EN));
    }

    public int setNoHintStayAlarmTime(String deviceId, int minutes) {
        // The minute count is sent as an int with no range check, under the shield-time id that
        // getHouseKeepHomeAttr also reads when stay alarm is supported.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_SET_SETTING)
                .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STAY_ALARM_SHIELD_TIME)
                .addCmdData(minutes));
    }

    public int getNoHintStayAlarmTime(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                        .p2pCmd(RemoteMsgType.MESG_TYPE_GET_SETTING)
                        .addSubCmd(RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STAY_ALARM_SHIELD_TIME));
    }


    public int setDetectResponse(String deviceId) {
        // Bare command with no data.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(RemoteMsgType.MESG_TYPE_DETECT_RESPONSE));
    }

    public int notifyHilinkDeviceRest(String deviceId, String raltaraContactID) {
        // The only method here that sets a token: a non-empty raltaraContactID sends through the
        // carry-token path, while a null or empty one falls back to the plain send.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .msgToken(raltaraContactID)
                .p2pCmd(RemoteMsgType.MESG_TYPE_NOTIFY_DEV_RESET));
    }
}
