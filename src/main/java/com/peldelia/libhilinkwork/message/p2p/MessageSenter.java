package com.peldelia.libhilinkwork.message.p2p;

import android.text.TextUtils;

import com.p2p.core.P2PHandler;
import com.peldelia.libhilinkwork.entity.Device;
import com.peldelia.libhilinkwork.message.P2PMsgBuilder;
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

    private static final String TAG = "MessageSenter";

    /**
     * The holder is first initialised when getInstance is first called. JVM class initialisation
     * creates the instance only once, even across threads.
     */
    public static MessageSenter getInstance() {
        return MessageSenterHolder.INSTANCE;
    }

    private static class MessageSenterHolder {
        private static final MessageSenter INSTANCE = new MessageSenter();
    }

    /**
     * 发送P2P自定义指令
     * @param builder 指令信息构建生成对象
     * @return 消息ID
     */
    private int sendP2PCmdMsg(P2PMsgBuilder builder) {
        // Returns -1 without sending when the builder is null, has no device id, or has a command
        // of 0 or less. In every other case the fresh id is returned, whatever the send call does.
        if (builder == null || TextUtils.isEmpty(builder.getDeviceId()) || builder.getP2PCmd() <= 0) {
            return -1;
        }
        int msgId = P2PHandler.getInstance().createP2PMsgId();
        RemoteMsgData data = new RemoteMsgData();
        data.setCmd(builder.getP2PCmd());
        data.setMesgId(msgId);
        byte[] buf = builder.build();
        // A builder with no sub-command and no data, such as a bare reboot or SD card query, may
        // build nothing. The payload is then left unset rather than set to null.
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
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4096)
                .addCmdData(volume));
    }

    //获取门铃外放音量
    public int getDoorbellOutVolume(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4096));
    }

    //设置门铃内放音量
    public int setDoorbellInVolume(String deviceId, int volume) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4097)
                .addCmdData(volume));
    }

    //是否允许播放内放
    public int setDoorbellInPlay(String deviceId, int flag) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4098)
                .addCmdData(flag));
    }

    //设置语音留言文件格式
    public int setDoorbellVideoFormat(String deviceId, int format) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4108)
                .addCmdData(format));
    }

    //设置门铃留人布控
    public int setDoorbellPersonnelStayAlarm(String deviceId, int holidayEnable, int nonHolidayEnable) {
        if (TextUtils.isEmpty(deviceId)) {
            return -1;
        }
        // The holiday flag is placed before the non-holiday flag. The payload length is the sum of
        // both encodings.
        byte[] holiday = Utils.intToBytes(holidayEnable);
        byte[] nonHoliday = Utils.intToBytes(nonHolidayEnable);
        byte[] data = new byte[holiday.length + nonHoliday.length];
        System.arraycopy(holiday, 0, data, 0, holiday.length);
        System.arraycopy(nonHoliday, 0, data, holiday.length, nonHoliday.length);
        // Sub-types 0, 1 and 2 all go under setting id 4107. The other two users are the
        // low-battery method (1) and the tamper method (2), so the sub-type alone selects the
        // alarm.
        AttributesAlarmSetting alarmSetting = new AttributesAlarmSetting();
        alarmSetting.setSubType(0);
        alarmSetting.setValue(data);
        AttributesMsgSettingsComm settingsComm = new AttributesMsgSettingsComm();
        settingsComm.setSettingId(4107);
        settingsComm.setValue(alarmSetting.getSettingData());
        // The count must match the number of settings packed into the data. Here exactly one is
        // packed.
        AttributesMsgSettings msgSettings = new AttributesMsgSettings();
        msgSettings.setSettingCnt(1);
        msgSettings.setData(settingsComm.getSettingData());

        RemoteMsgData remoteData = new RemoteMsgData();
        remoteData.setCmd(65537);
        // This path does not call createP2PMsgId. It uses a fixed message id and returns the value
        // of XTDeviceAttributeSettings, not a per-request id.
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
        AttributesAlarmSetting alarmSetting = new AttributesAlarmSetting();
        alarmSetting.setSubType(2);
        alarmSetting.setValue(Utils.intToBytes(enable));
        AttributesMsgSettingsComm settingsComm = new AttributesMsgSettingsComm();
        settingsComm.setSettingId(4107);
        settingsComm.setValue(alarmSetting.getSettingData());
        AttributesMsgSettings msgSettings = new AttributesMsgSettings();
        msgSettings.setSettingCnt(1);
        msgSettings.setData(settingsComm.getSettingData());
        RemoteMsgData remoteData = new RemoteMsgData();
        remoteData.setCmd(65537);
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
        AttributesAlarmSetting alarmSetting = new AttributesAlarmSetting();
        alarmSetting.setSubType(1);
        alarmSetting.setValue(Utils.intToBytes(enable));
        AttributesMsgSettingsComm settingsComm = new AttributesMsgSettingsComm();
        settingsComm.setSettingId(4107);
        settingsComm.setValue(alarmSetting.getSettingData());
        AttributesMsgSettings msgSettings = new AttributesMsgSettings();
        msgSettings.setSettingCnt(1);
        msgSettings.setData(settingsComm.getSettingData());
        RemoteMsgData remoteData = new RemoteMsgData();
        remoteData.setCmd(65537);
        remoteData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteData.setData(msgSettings.getSettingData());
        // 发送消息
        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId,"123", remoteData.getSettingData());
    }

    //关闭烟感报警
    public int cancelSmokeSensorAlarm(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65543));
    }

    //控制设备待机模式
    public int setDeviceStandbyMode(String deviceId, int mode) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4110)
                .addCmdData(mode));
    }

    //获取指定时间录视频存在信息
    public int getRecordExistInfo(String deviceId, Date dateBegin, Date dateEnd) {
        // Both dates go through PlaybackRecordMsg. The detail query below uses the same payload
        // under a different command.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65545)
                .setCmdData(new PlaybackRecordMsg(dateBegin, dateEnd).getSettingData()));
    }

    //获取指定时间录视频存在详细信息
    public int getRecordDetailInfo(String deviceId, Date dateBegin, Date dateEnd) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65546)
                .setCmdData(new PlaybackRecordMsg(dateBegin, dateEnd).getSettingData()));
    }

    //获取SD卡信息
    public int getSdCardInfo(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65547));
    }

    //SD卡格式化
    public int setFormatSdCard(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65548));
    }

    //发送滚码开锁
    public void OpenRollCodeLock(String deviceId) {
        // An empty id returns silently. No message id or status is given back in any case.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        RemoteMsgData remoteData = new RemoteMsgData();
        remoteData.setCmd(65549);
        // Like the attribute setters above, this uses a fixed message id rather than one from
        // createP2PMsgId.
        remoteData.setMesgId(P2PHandler.MESG_SET_LOCK_CTRL);
        DeviceLockCtrlMsg lockCtrl = new DeviceLockCtrlMsg();
        // The lock type and control data are each fixed at 1.
        lockCtrl.setLockType((byte) 1);
        lockCtrl.setCtrlData(new byte[]{1});
        remoteData.setData(lockCtrl.getSettingData());
        // 发送消息
        P2PHandler.getInstance().setLockCtrl(deviceId,"123", remoteData.getSettingData());
    }

    public void getDevicesStatus(List<Device> deviceList) {
        if (deviceList == null || deviceList.isEmpty()) {
            return;
        }
        // Each device takes a fixed 8-byte slot, so device i always starts at offset i * 8. For
        // three devices the buffer is 24 bytes and the second device starts at offset 8.
        byte[] bytes = new byte[deviceList.size() * 8];
        for (int i = 0; i < deviceList.size(); ++i) {
            byte[] cid;
            if (TextUtils.isEmpty(deviceList.get(i).getRaltaraDeviceid())) {
                // An empty id still fills its slot with 0. This keeps later devices at their
                // offsets and keeps the count passed below equal to the list size.
                cid = Utils.longToBytes(0L);
            } else {
                try {
                    // Long.valueOf throws on non-numeric text and on values outside the long
                    // range. Those ids are logged and sent as 0, like empty ones.
                    cid = Utils.longToBytes(Long.valueOf(deviceList.get(i).getRaltaraDeviceid()));
                } catch (Exception e) {
                    LogUtils.e(TAG, "getDevicesStatus : Device ID is not Long");
                    cid = Utils.longToBytes(0L);
                }
            }
            System.arraycopy(cid, 0, bytes, i * 8, cid.length);
        }
        P2PHandler.getInstance().getDevicesStatus(bytes, deviceList.size());
    }

    public int setDoorbellImageFlip(String deviceId, int format) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4112)
                .addCmdData(format));
    }

    public int getDoorbellImageFlip(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4112));
    }

    public int setDoorbellLookHomePlan(String deviceId, AttributesLookHomeInfoSetting lookHomeInfoSetting) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4109)
                .setCmdData(lookHomeInfoSetting.getSettingData()));
    }

    public int getDoorbellLookHomePlan(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4109));
    }

    public int getCameraAttr(String deviceId) {
        // Queries four attributes in one request. They use the same sub-commands as the look-home
        // plan, image flip, time zone and outdoor volume queries.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4109)
                .addSubCmd(4112)
                .addSubCmd(4105)
                .addSubCmd(4096));
    }

    public int setDeviceUpgrade(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65554));
    }


    public int getDeviceWiFiList(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65551));
    }

    public int setDeviceWiFi(String deviceId, int mode,  byte[] ssid, byte[] pwd) {
        DeviceWiFiSetting wiFiSetting = new DeviceWiFiSetting();
        // The mode, ssid and pwd are packed by DeviceWiFiSetting before the device id is checked.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65552)
                .setCmdData(wiFiSetting.getWiFiSettingData(mode, ssid, pwd)));
    }

    public int getDeviceInfo(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4114));
    }

    public int getDeviceNetInfo(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4115));
    }

    public int getDeviceTimeZone(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4105));
    }


    public int getDeviceLedStatus(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4113));
    }

    public int setDeviceLedStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4113)
                .addCmdData(status));
    }

    public int setDvkitStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4129)
                .addCmdData(status));
    }

    public int setPTZCheckSelf(String deviceId) {
        // setDetectResponse sends the same command, 65555, with no data.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65555));
    }

    public int setDeviceTimeZone(String deviceId, int timeZone) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4105)
                .addCmdData(timeZone));
    }

    public int getRecordVideoClarity(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4124));
    }

    public int getTFVideoSwitchStatus(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4123));
    }

    public int setTFVideoSwitchStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4123)
                .addCmdData(status));
    }

    public int setTFVideoClarity(String deviceId, int clarity) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4124)
                .addCmdData(clarity));
    }

    public int getVideoFrameFlipStatus(String deviceId) {
        // Sends the same request as getDoorbellImageFlip.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4112));
    }

    public int setVideoFrameFlipStatus(String deviceId, int status) {
        // Sends the same request as setDoorbellImageFlip.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4112)
                .addCmdData(status));
    }

    public int getInfraredMode(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4122));
    }

    public int setInfraredMode(String deviceId, int mode) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4122)
                .addCmdData(mode));
    }

    public int getGlimmerFullColorStatus(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4125));
    }

    public int setGlimmerFullColorStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4125)
                .addCmdData(status));
    }

    public int getSettingHomeAttr(String deviceId) {
        // Same query without the 4129 sub-command.
        return getSettingHomeAttr(deviceId, false);
    }

    /**
     * Sub-command 4129 is only requested when the device supports it. It is the sub-command used
     * by setDvkitStatus.
     */
    public int getSettingHomeAttr(String deviceId, boolean iSupportDvkit) {
        P2PMsgBuilder builder = new P2PMsgBuilder();
        builder.deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4105)
                .addSubCmd(4113);
        if (iSupportDvkit) {
            builder.addSubCmd(4129);
        }
        return sendP2PCmdMsg(builder);
    }

    /**
     * Same six sub-commands as the flag-driven overload below with every flag false.
     */
    public int getHouseKeepHomeAttr(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4116)
                .addSubCmd(4117)
                .addSubCmd(4118)
                .addSubCmd(4119)
                .addSubCmd(4120)
                .addSubCmd(4121));
    }

    public int getHouseKeepHomeAttr(String deviceId, boolean iSupportStayAlarm, boolean iSupportEmptyNestGuard, boolean iSupportVoicePush, boolean iSupportLightsPush) {
        P2PMsgBuilder builder = new P2PMsgBuilder();
        builder.deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4116)
                .addSubCmd(4117)
                .addSubCmd(4118)
                .addSubCmd(4119)
                .addSubCmd(4120)
                .addSubCmd(4121);
        // 4130 and 4132 are requested together. They are the stay-alarm switch and its no-hint
        // time, matching the setters of those sub-commands.
        if (iSupportStayAlarm) {
            builder.addSubCmd(4130);
            builder.addSubCmd(4132);
        }
        if (iSupportEmptyNestGuard) {
            builder.addSubCmd(4131);
        }
        if (iSupportVoicePush) {
            builder.addSubCmd(4127);
        }
        if (iSupportLightsPush) {
            builder.addSubCmd(4128);
        }
        return sendP2PCmdMsg(builder);
    }

    public int setObjectMoveStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4117)
                .addCmdData(status));
    }

    public int setHumanMoveStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4116)
                .addCmdData(status));
    }

    public int setBabyCryStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4118)
                .addCmdData(status));
    }

    public int setMobileTrackStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4119)
                .addCmdData(status));
    }

    public int setDeviceMsgPushStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4121)
                .addCmdData(status));
    }

    public int setVoicePushStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4127)
                .addCmdData(status));
    }

    public int setLightsPushStatus(String deviceId, int status) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4128)
                .addCmdData(status));
    }

    public int setDeviceKeepHouseTime(String deviceId, byte[] time) {
        // The time bytes are sent as given, with no length check here.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4120)
                .setCmdData(time));
    }

    public int getFrameHomeAttr(String deviceId) {
        // Groups the infrared, full-colour and flip sub-commands used by the single get and set
        // methods.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65536)
                .addSubCmd(4122)
                .addSubCmd(4125)
                .addSubCmd(4112));
    }

    public int setIsUpdateDevice(String deviceId, boolean isUpdate) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65557)
                .addCmdData(isUpdate ? 1 : 0));
    }


    public int goToPresetPoint(String deviceId, byte index) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65558)
                .addCmdData((int) index));
    }

    public int getCurrentPTZLocation(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65559));
    }

    public int getCloseAllState(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                        .p2pCmd(65536)
                        .addSubCmd(4126));
    }

    public int setCloseAllState(String deviceId, boolean isEnable) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4126)
                .addCmdData(isEnable ? 0 : 1));
    }

    public int rebootDevice(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65539));
    }

    public int setStayAlarmSwitchStatus(String deviceId, boolean isEnable) {
        // True is sent as 1 and false as 0.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                        .p2pCmd(65537)
                        .addSubCmd(4130)
                        .addCmdData(isEnable ? 1 : 0));
    }

    public int getStayAlarmSwitchStatus(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                        .p2pCmd(65536)
                        .addSubCmd(4130));
    }

    public int setEmptyNestGuardSwitchStatus(String deviceId, boolean isEnable) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4131)
                .addCmdData(isEnable ? 1 : 0));
    }

    public int getEmptyNestGuardSwitchStatus(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                        .p2pCmd(65536)
                        .addSubCmd(4131));
    }

    public int setNoHintStayAlarmTime(String deviceId, int minutes) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65537)
                .addSubCmd(4132)
                .addCmdData(minutes));
    }

    public int getNoHintStayAlarmTime(String deviceId) {
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                        .p2pCmd(65536)
                        .addSubCmd(4132));
    }


    public int setDetectResponse(String deviceId) {
        // Same command as setPTZCheckSelf.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .p2pCmd(65555));
    }

    public int notifyHilinkDeviceRest(String deviceId, String raltaraContactID) {
        // Carrying a token switches sendP2PCmdMsg to the token-carrying send. An empty contact id
        // falls back to the plain send.
        return sendP2PCmdMsg(new P2PMsgBuilder().deviceId(deviceId)
                .msgToken(raltaraContactID)
                .p2pCmd(65560));
    }
}
