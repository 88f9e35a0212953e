/*
 * Builds binary command packets for doorbell devices and passes each one to the P2PHandler
 * singleton, with one public method per device operation. Most methods nest three encoders. An
 * AttributesMsgSettingsComm holds one setting id and its value bytes. An AttributesMsgSettings
 * holds a setting count plus the encoded settings laid end to end. A RemoteMsgData holds a command
 * code, a message id and that payload. The remaining methods put raw bytes, a dedicated message
 * object or nothing straight into RemoteMsgData, and read requests send a setting id with an empty
 * value where writes send the new value.
 */
package com.peldelia.doorbell.message.p2p;

import android.text.TextUtils;

import com.p2p.core.P2PHandler;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.message.p2p.attributes.AttributesAlarmSetting;
import com.peldelia.doorbell.message.p2p.attributes.AttributesLightSetting;
import com.peldelia.doorbell.message.p2p.attributes.AttributesLookHomeInfoSetting;
import com.peldelia.doorbell.message.p2p.attributes.AttributesMsgSettings;
import com.peldelia.doorbell.message.p2p.attributes.AttributesMsgSettingsComm;
import com.peldelia.doorbell.message.p2p.comm.DeviceLockCtrlMsg;
import com.peldelia.doorbell.message.p2p.comm.DeviceWiFiSetting;
import com.peldelia.doorbell.message.p2p.comm.PlaybackRecordMsg;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * P2P消息发送类
 *
 */
public class MessageSenter {
    /**
     * Log tag used by the LogUtils.e calls in getDevicesStatus, setDeviceUpgrade and
     * setP2PDeviceVersion.
     */
    private static final String TAG = "MessageSenter";

    /**
     * Lazy holder idiom: INSTANCE is created when the JVM first initializes this nested class,
     * which happens on the first getInstance call. The JVM serializes class initialization, so
     * threads calling getInstance at the same moment still end up with one shared instance.
     */
    private static class MessageSenterHolder {
        private static final MessageSenter INSTANCE = new MessageSenter();
    }

    /**
     * Returns the shared sender. It has no instance fields, so calls made through it from
     * different threads share no mutable state, and the methods can be called in any order.
     */
    public static MessageSenter getInstance() {
        return MessageSenterHolder.INSTANCE;
    }


    /**
     * 设置门口机输出音量
     *
     * @param deviceId 设备编号
     * @param volume 音量大小
     * @return 消息序列号
     */
    public int setDoorbellOutVolume(String deviceId, int volume) {
        // TextUtils.isEmpty is true for both null and "", so either one returns -1 before any
        // packet is built. Otherwise the method returns whatever P2PHandler returns, so callers
        // can tell -1 from a handler result only if the handler never returns -1 itself.
        if (TextUtils.isEmpty(deviceId)) return -1;

        // 设置音量大小
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        // getDoorbellOutVolume and getCameraAttr query this same id 0x1000 with an empty value.
        attributesMsgSettingsComm.setSettingId(0x1000);
        // The cast keeps only the low 8 bits. For example, 300 (0x12C) is sent as 0x2C, which is
        // 44, and -1 is sent as 0xFF, so callers must keep volume within one byte.
        attributesMsgSettingsComm.setValue(new byte[]{(byte) volume});

        // 设置输出设置内容
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        // The count must equal the number of encoded settings placed in the data. Here there is
        // one, because the data is the single encoding built just above.
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        // 设置远程消息数据
        RemoteMsgData remoteMsgData = new RemoteMsgData();
        // Most setters in this class pair command 0x10001 with MESG_SET_DEVICE_ATTRIBUTE, and most
        // getters pair 0x10000 with MESG_GET_DEVICE_ATTRIBUTE. Keep the pairing consistent when
        // adding a setting.
        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        // Each P2PHandler call here that takes a device id string also gets the same fixed "123"
        // argument, passed unchanged.
        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 获取门口铃输出音量
     *
     * @param deviceId 设备编号
     * @return 消息序列号
     */
    public int getDoorbellOutVolume(String deviceId) {
        // Same guard: a null or empty deviceId returns -1 and nothing is sent.
        if (TextUtils.isEmpty(deviceId)) return -1;

        // 设置音量大小
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        attributesMsgSettingsComm.setSettingId(0x1000);
        // An empty value makes this a read request: only the id 0x1000 goes into the setting,
        // under the get command set below.
        attributesMsgSettingsComm.setValue(new byte[] {});

        // 设置输出设置内容
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        // 设置远程消息数据
        RemoteMsgData remoteMsgData = new RemoteMsgData();
        // The get command 0x10000 travels through getXTDeviceAttribute rather than
        // XTDeviceAttributeSettings, which the setters above use.
        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 设置门口铃输入音量
     *
     * @param deviceId 设备编号
     * @param volume 音量大小
     * @return 消息序列号
     */
    public int setDoorbellInVolume(String deviceId, int volume) {
        // A null or empty deviceId returns -1 before any encoder is created.
        if (TextUtils.isEmpty(deviceId)) return -1;

        // 设置音量大小
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        // This method differs from setDoorbellOutVolume only in the id, 0x1001 instead of 0x1000.
        // Every other layer of the packet is built identically.
        attributesMsgSettingsComm.setSettingId(0x1001);
        // Same one-byte truncation as the output-volume setter, so values outside -128..255 wrap.
        attributesMsgSettingsComm.setValue(new byte[]{(byte) volume});

        // 设置输出设置内容
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        // 设置远程消息数据
        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 设置开/关机铃声
     *
     * @param deviceId 设备编号
     * @param playValue 开/关机铃声
     * @return 消息序列号
     */
    public int setDoorbellInPlay(String deviceId, int playValue) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        // 设置开/关机铃声
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        // Setting id 0x1002 carries a single-byte value. No getter in this class queries it.
        attributesMsgSettingsComm.setSettingId(0x1002);
        // playValue is narrowed to its low 8 bits, so for example 256 is sent as 0.
        attributesMsgSettingsComm.setValue(new byte[]{(byte) playValue});

        // 设置输出设置内容
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        // 设置远程消息数据
        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 设置视频制式
     *
     * @param deviceId
     * @param videoFreq
     * @return
     */
    public int setDoorbellVideoFormat(String deviceId, int videoFreq) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        // Id 0x100C is also written by setVideoFormat, which encodes its value with
        // Utils.intToBytes instead of this single cast byte. getVideoFormat reads the same id.
        attributesMsgSettingsComm.setSettingId(0x100C);
        // The cast keeps only the low 8 bits of videoFreq.
        attributesMsgSettingsComm.setValue(new byte[]{(byte) videoFreq});

        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 设置门口机时间
     *
     * @param deviceId
     * @param time
     * @return
     */
    public int setDeviceTime(String deviceId, int time) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        // Id 0x1008 is also one of the three settings sent together by setDeviceTimeAllAttr.
        attributesMsgSettingsComm.setSettingId(0x1008);
        // The time value is encoded by Utils.intToBytes rather than cast to a byte, so values
        // wider than one byte are kept.
        attributesMsgSettingsComm.setValue(Utils.intToBytes(time));

        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 设置门口机时区
     *
     * @param deviceId
     * @param timeZone
     * @return
     */
    public int setDeviceTimeZone(String deviceId, int timeZone) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        // Id 0x1009 is read back by getDeviceTimeZone, getDeviceTime and getCameraAttr.
        attributesMsgSettingsComm.setSettingId(0x1009);
        attributesMsgSettingsComm.setValue(Utils.intToBytes(timeZone));

        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 同时设置门口机时区，夏令时，时间
     *
     * @param deviceId
     * @param timeZone
     * @param summerTimeZone
     * @param time
     * @return
     */
    public int setDeviceTimeAllAttr(String deviceId, int timeZone, int summerTimeZone, int time) {
        // A null or empty deviceId returns -1. Otherwise three settings go to the device in a
        // single packet instead of three separate calls.
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();

        AttributesMsgSettingsComm attributesMsgSettingsComm1 = new AttributesMsgSettingsComm();
        AttributesMsgSettingsComm attributesMsgSettingsComm2 = new AttributesMsgSettingsComm();
        AttributesMsgSettingsComm attributesMsgSettingsComm3 = new AttributesMsgSettingsComm();

        // The settings are laid out in the order 0x1009, 0x100A, 0x1008. The arraycopy offsets
        // below depend on this order.
        attributesMsgSettingsComm1.setSettingId(0x1009);
        attributesMsgSettingsComm1.setValue(Utils.intToBytes(timeZone));

        attributesMsgSettingsComm2.setSettingId(0x100A);
        attributesMsgSettingsComm2.setValue(Utils.intToBytes(summerTimeZone));

        attributesMsgSettingsComm3.setSettingId(0x1008);
        attributesMsgSettingsComm3.setValue(Utils.intToBytes(time));

        // The buffer length is the sum of the three encoded lengths. For example, with encodings
        // of 10, 10 and 10 bytes the buffer is 30 bytes, the second setting starts at offset 10
        // and the third at offset 20.
        byte[] setData = new byte[attributesMsgSettingsComm1.getSettingData().length+attributesMsgSettingsComm2.getSettingData().length+attributesMsgSettingsComm3.getSettingData().length];
        System.arraycopy(attributesMsgSettingsComm1.getSettingData(),0,setData,0,attributesMsgSettingsComm1.getSettingData().length);
        System.arraycopy(attributesMsgSettingsComm2.getSettingData(),0,setData,attributesMsgSettingsComm1.getSettingData().length,attributesMsgSettingsComm2.getSettingData().length);
        System.arraycopy(attributesMsgSettingsComm3.getSettingData(),0,setData,attributesMsgSettingsComm1.getSettingData().length+attributesMsgSettingsComm2.getSettingData().length,attributesMsgSettingsComm3.getSettingData().length);

        // The count of 3 must match the three encodings copied into setData. Adding or removing a
        // setting means changing both.
        attributesMsgSettings.setSettingCnt(3);
        attributesMsgSettings.setData(setData);

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 获取门口机时区，夏令时时间
     *
     * @param deviceId
     * @return
     */
    public int getDeviceTime(String deviceId) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm1 = new AttributesMsgSettingsComm();
        AttributesMsgSettingsComm attributesMsgSettingsComm2 = new AttributesMsgSettingsComm();

        // Both ids carry empty values, making this a read. Id 0x1008, which setDeviceTimeAllAttr
        // also writes, is not requested here.
        attributesMsgSettingsComm1.setSettingId(0x1009);
        attributesMsgSettingsComm1.setValue(new byte[] {});

        attributesMsgSettingsComm2.setSettingId(0x100A);
        attributesMsgSettingsComm2.setValue(new byte[] {});

        // The second encoded setting is copied directly after the first. For example, if the first
        // encoding is 6 bytes, the second starts at offset 6.
        byte[] setData = new byte[attributesMsgSettingsComm1.getSettingData().length+attributesMsgSettingsComm2.getSettingData().length];
        System.arraycopy(attributesMsgSettingsComm1.getSettingData(),0,setData,0,attributesMsgSettingsComm1.getSettingData().length);
        System.arraycopy(attributesMsgSettingsComm2.getSettingData(),0,setData,attributesMsgSettingsComm1.getSettingData().length,attributesMsgSettingsComm2.getSettingData().length);

        // The count of 2 must match the two encodings concatenated above.
        attributesMsgSettings.setSettingCnt(2);
        attributesMsgSettings.setData(setData);

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 设置门口机夏令时间
     *
     * @param deviceId
     * @param summerTimeZone
     * @return
     */
    public int setDeviceSummerTime(String deviceId, int summerTimeZone) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        // Id 0x100A is the same one written by setDeviceTimeAllAttr and read by getDeviceTime.
        attributesMsgSettingsComm.setSettingId(0x100A);
        attributesMsgSettingsComm.setValue(Utils.intToBytes(summerTimeZone));

        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 设置门口机人员长时间停留报警
     *
     * @param deviceId
     * @param time
     * @param sensitivity
     * @return
     */
    public int setDoorbellPersonnelStayAlarm(String deviceId, int time, int sensitivity) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        // The payload is time followed by sensitivity, each converted by Utils.intToBytes and
        // placed end to end without separators. Swapping the order changes what the device
        // receives.
        byte[] sendTime = Utils.intToBytes(time);
        byte[] sendSensitivity = Utils.intToBytes(sensitivity);
        byte[] data = new byte[sendTime.length+sendSensitivity.length];
        System.arraycopy(sendTime,0,data,0,sendTime.length);
        System.arraycopy(sendSensitivity,0,data,sendTime.length,sendSensitivity.length);

        // Subtype 0 selects this alarm entry. setDoorbellLowBatteryAlarm uses 1 and
        // setDoorbellTamperAlarm uses 2, and all three travel under setting id 0x100B.
        AttributesAlarmSetting attributesAlarmSetting = new AttributesAlarmSetting();
        attributesAlarmSetting.setSubType(0);
        attributesAlarmSetting.setValue(data);

        // The whole AttributesAlarmSetting encoding becomes the value of setting 0x100B. This adds
        // one more level of nesting than the plain attribute writes.
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        attributesMsgSettingsComm.setSettingId(0x100B);
        attributesMsgSettingsComm.setValue(attributesAlarmSetting.getSettingData());

        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 设置门口机防拆检测
     *
     * @param deviceId
     * @param value
     * @return
     */
    public int setDoorbellTamperAlarm(String deviceId, int value) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        AttributesAlarmSetting attributesAlarmSetting = new AttributesAlarmSetting();
        // Subtype 2 within setting 0x100B, with value encoded by Utils.intToBytes instead of the
        // two-integer payload used by subtype 0.
        attributesAlarmSetting.setSubType(2);
        attributesAlarmSetting.setValue(Utils.intToBytes(value));

        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        attributesMsgSettingsComm.setSettingId(0x100B);
        attributesMsgSettingsComm.setValue(attributesAlarmSetting.getSettingData());

        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 设置门口机低电量报警
     *
     * @param deviceId
     * @param value
     * @return
     */
    public int setDoorbellLowBatteryAlarm(String deviceId, int value) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        AttributesAlarmSetting attributesAlarmSetting = new AttributesAlarmSetting();
        // Subtype 1 within setting 0x100B. Like the tamper entry, it carries one integer from
        // Utils.intToBytes.
        attributesAlarmSetting.setSubType(1);
        attributesAlarmSetting.setValue(Utils.intToBytes(value));

        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        attributesMsgSettingsComm.setSettingId(0x100B);
        attributesMsgSettingsComm.setValue(attributesAlarmSetting.getSettingData());

        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 设置门口机白光灯开关
     *
     * @param deviceId
     * @param value
     * @return
     */
    public int setDoorbellWhiteLightSwitch(String deviceId, int value) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        // There is no setting wrapper here: command 0x10004 carries the switch value directly as
        // one raw byte, narrowed to its low 8 bits by the cast below.
        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10004);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(new byte[]{(byte)value});

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 取消烟感触发报警
     *
     * @param deviceId
     * @return
     */
    public int cancleSmokeSensorAlarm(String deviceId) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        // Only the command 0x10007 and the message id are set. No data is attached, so the packet
        // is whatever RemoteMsgData encodes with its data left unset.
        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10007);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 设置设备待唤醒模式
     *
     * @param deviceId
     * @param value
     * @return
     */
    public int setDeviceStandbyMode(String deviceId, int value) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        // Setting id 0x100E with a single cast byte, so only the low 8 bits of value are sent.
        attributesMsgSettingsComm.setSettingId(0x100E);
        attributesMsgSettingsComm.setValue(new byte[]{(byte)value});

        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 获取录像信息
     *
     * @param deviceId
     * @return
     */
    public int getRecordExistInfo(String deviceId, Date startTime, Date endTime) {
        // A null or empty deviceId returns -1. startTime and endTime go straight into
        // PlaybackRecordMsg without a check here. The only difference from getRecordDetailInfo is
        // command 0x10009 versus 0x1000A.
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10009);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(new PlaybackRecordMsg(startTime, endTime).getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 获取录像详细信息
     *
     * @param deviceId
     * @return
     */
    public int getRecordDetailInfo(String deviceId, Date startTime, Date endTime) {
        // A null or empty deviceId returns -1. The dates are encoded by PlaybackRecordMsg exactly
        // as in getRecordExistInfo, under command 0x1000A.
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x1000A);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(new PlaybackRecordMsg(startTime, endTime).getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 获取SD卡信息
     *
     * @param deviceId
     * @return
     */
    public int getSdCardInfo(String deviceId) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();

        // This is a header-only request: command 0x1000B with MESG_GET_SD_CARD_INFO and data
        // explicitly set to null, sent through P2PHandler.getSdCardInfo.
        remoteMsgData.setCmd(0x1000B);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_SD_CARD_INFO);
        remoteMsgData.setData(null);

        return P2PHandler.getInstance().getSdCardInfo(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 格式化SD卡
     *
     * @param deviceId
     * @return
     */

    public int setFormatSdCard(String deviceId) {
        // A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        // It has the same header-only shape as getSdCardInfo, but uses command 0x1000C and
        // P2PHandler.setFormatSdCard.
        remoteMsgData.setCmd(0x1000C);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_FORMAT_SD_CARD);
        remoteMsgData.setData(null);

        return P2PHandler.getInstance().setFormatSdCard(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Sends a lock-control request and returns nothing. The P2PHandler result is discarded, so
     * callers get neither the handler's return value nor a -1. An empty id simply returns.
     */
    public void OpenRollCodeLock(String deviceId) {

        if (TextUtils.isEmpty(deviceId)) return;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x1000D);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_LOCK_CTRL);


        // The lock message carries lock type 1 and the one-byte control payload {1}. Its encoding
        // becomes the data under command 0x1000D and MESG_SET_LOCK_CTRL.
        DeviceLockCtrlMsg deviceLockCtrlMsg = new DeviceLockCtrlMsg();
        deviceLockCtrlMsg.setLockType((byte) 1);
        deviceLockCtrlMsg.setCtrlData(new byte[] {1});

        remoteMsgData.setData(deviceLockCtrlMsg.getSettingData());

        P2PHandler.getInstance().setLockCtrl(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Packs the numeric ids of all listed devices into one buffer and asks P2PHandler for their
     * status in a single call, passing the device count. A null or empty list returns before any
     * call.
     */
    public void getDevicesStatus(List<Device> deviceList) {

        if (null == deviceList || deviceList.isEmpty()) return;

        // Each device gets an 8-byte slot. For example, three devices give a 24-byte buffer, and
        // the device at index 2 fills offsets 16 to 23.
        byte[] deviceIds = new byte[deviceList.size() * 8];

        for (int nIndex = 0; nIndex < deviceList.size(); nIndex++) {
            byte[] deviceId;
            // A missing id is still written as 0L, so the slot is filled and later devices keep
            // their offsets.
            if (TextUtils.isEmpty(deviceList.get(nIndex).getFdeviceid())) {
                deviceId = Utils.longToBytes(0L);
            } else {
                try {
                    // Long.valueOf throws NumberFormatException for ids such as "12a" or values
                    // beyond the long range. The catch logs the problem and writes 0L instead, so
                    // one bad id does not abort the whole list.
                    deviceId = Utils.longToBytes(Long.valueOf(deviceList.get(nIndex).getFdeviceid()));
                } catch (Exception ex) {
                    LogUtils.e(TAG, "getDevicesStatus : Device ID is not Long");
                    deviceId = Utils.longToBytes(0L);
                }
            }
            // The offset nIndex * 8 keeps slot i of the buffer aligned with entry i of deviceList.
            System.arraycopy(deviceId, 0, deviceIds, nIndex * 8, deviceId.length);
        }

        // The count passed is the list size, which equals the buffer length divided by 8.
        P2PHandler.getInstance().getDevicesStatus(deviceIds, deviceList.size());
    }

    /**
     * Writes setting 0x1010 with the value from Utils.intToBytes. getDoorbellImageFlip and
     * getCameraAttr read this id back with an empty value. A null or empty deviceId returns -1.
     */
    public int setDoorbellImageFlip(String deviceId, int value) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1010);
        attributesMsgSettingsComm.setValue(Utils.intToBytes(value));

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x1010 by sending its id with an empty value under the get command. A null or
     * empty deviceId returns -1.
     */
    public int getDoorbellImageFlip(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1010);
        attributesMsgSettingsComm.setValue(new byte[] {});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Wraps the caller-built AttributesLookHomeInfoSetting encoding as the value of setting
     * 0x100D. attributesLookHomeInfo must not be null once deviceId is non-empty, because
     * getSettingData is called on it without a check.
     */
    public int setDoorbellLookHomePlan(String deviceId, AttributesLookHomeInfoSetting attributesLookHomeInfo) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x100D);
        attributesMsgSettingsComm.setValue(attributesLookHomeInfo.getSettingData());

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x100D. The uppercase 0X prefix is the same hex literal as 0x100D in the
     * setter. A null or empty deviceId returns -1.
     */
    public int getDoorbellLookHomePlan(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0X100D);
        attributesMsgSettingsComm.setValue(new byte[] {});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads four settings in one request: 0x100D, 0x1010, 0x1009 and 0x1000. These are the ids
     * queried one at a time by getDoorbellLookHomePlan, getDoorbellImageFlip, getDeviceTimeZone
     * and getDoorbellOutVolume.
     */
    public int getCameraAttr(String deviceId){
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        AttributesMsgSettingsComm attributesMsgSettingsComm2 = new AttributesMsgSettingsComm();
        AttributesMsgSettingsComm attributesMsgSettingsComm3 = new AttributesMsgSettingsComm();
        AttributesMsgSettingsComm attributesMsgSettingsComm4 = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0X100D);
        attributesMsgSettingsComm.setValue(new byte[] {});

        attributesMsgSettingsComm2.setSettingId(0X1010);//image flip
        attributesMsgSettingsComm2.setValue(new byte[] {});

        attributesMsgSettingsComm3.setSettingId(0X1009);
        attributesMsgSettingsComm3.setValue(new byte[] {});

        attributesMsgSettingsComm4.setSettingId(0X1000);
        attributesMsgSettingsComm4.setValue(new byte[] {});

        // Each copy lands at the sum of the lengths before it. With encoded lengths a, b, c and d,
        // the offsets are 0, a, a+b and a+b+c, so reordering the ids means reordering these
        // copies.
        byte[] setData = new byte[attributesMsgSettingsComm.getSettingData().length+attributesMsgSettingsComm2.getSettingData().length+attributesMsgSettingsComm3.getSettingData().length+attributesMsgSettingsComm4.getSettingData().length];
        System.arraycopy(attributesMsgSettingsComm.getSettingData(),0,setData,0,attributesMsgSettingsComm.getSettingData().length);
        System.arraycopy(attributesMsgSettingsComm2.getSettingData(),0,setData,attributesMsgSettingsComm.getSettingData().length,attributesMsgSettingsComm2.getSettingData().length);
        System.arraycopy(attributesMsgSettingsComm3.getSettingData(),0,setData,attributesMsgSettingsComm.getSettingData().length+attributesMsgSettingsComm2.getSettingData().length,attributesMsgSettingsComm3.getSettingData().length);
        System.arraycopy(attributesMsgSettingsComm4.getSettingData(),0,setData,attributesMsgSettingsComm.getSettingData().length+attributesMsgSettingsComm2.getSettingData().length+attributesMsgSettingsComm3.getSettingData().length,attributesMsgSettingsComm4.getSettingData().length);


        // The count of 4 must match the four encodings copied into setData.
        attributesMsgSettings.setSettingCnt(4);
        attributesMsgSettings.setData(setData);

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }


    /**
     * Requests a firmware upgrade with command 0x10012 and no data. It returns nothing, and the
     * value from setDeviceFirmwareUpgrade is discarded.
     */
    public void setDeviceUpgrade(String deviceId) {
        // The log line runs before the empty check, so a null or empty id is still logged (as
        // "null" or blank) before the method returns.
        LogUtils.e(TAG, "setDeviceUpgrade: deviceId = " + deviceId);
        if (TextUtils.isEmpty(deviceId)) return;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10012);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_FIRMWARE_UPGRADE);
        P2PHandler.getInstance().setDeviceFirmwareUpgrade(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Header-only request with command 0x1000F and no data. A null or empty deviceId returns -1.
     */
    public int getDeviceWiFiList(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x1000F);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_WIFI_LIST);

        return P2PHandler.getInstance().getDeviceWiFiList(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * SSID and passwd arrive already as byte arrays, so the caller decides their text encoding.
     * DeviceWiFiSetting.getWiFiSettingData combines them with the encryption value into the data.
     * A null or empty deviceId returns -1.
     */
    public int setDeviceWiFi(String deviceId, int encryption, byte[] SSID, byte[] passwd) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();

        remoteMsgData.setCmd(0x10010);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_WIFI);

        DeviceWiFiSetting deviceWiFiSetting = new DeviceWiFiSetting();
        remoteMsgData.setData(deviceWiFiSetting.getWiFiSettingData(encryption, SSID, passwd));

        return P2PHandler.getInstance().setDeviceWiFi(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Header-only request with command 0x10013 and MESG_DETECT_RESPONSE, sent through
     * setDetectResponse. A null or empty deviceId returns -1.
     */
    public int setDetectResponse(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();

        remoteMsgData.setCmd(0x10013);
        remoteMsgData.setMesgId(P2PHandler.MESG_DETECT_RESPONSE);

        return P2PHandler.getInstance().setDetectResponse(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Same shape and parameter type as setDoorbellLookHomePlan, but the value goes under setting
     * id 0x1011. attributesLookHomeInfo is dereferenced without a null check once deviceId passes
     * the guard.
     */
    public int setDoorbellPSAlarm(String deviceId, AttributesLookHomeInfoSetting attributesLookHomeInfo) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1011);
        attributesMsgSettingsComm.setValue(attributesLookHomeInfo.getSettingData());

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Header-only request with command 0x10014, sent through getDeviceWifiSignalLevel. A null or
     * empty deviceId returns -1.
     */
    public int getDeviceWifiSignalLevel(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10014);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_WIFI_SIGNAL_LEVEL);

        return P2PHandler.getInstance().getDeviceWifiSignalLevel(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * nCtrlType is encoded by Utils.intToBytes and placed directly as the data of command 0x10015,
     * with no setting id or count around it.
     */
    public int setCancelDefense(String deviceId, int nCtrlType) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();

        remoteMsgData.setCmd(0x10015);
        remoteMsgData.setMesgId(P2PHandler.MESG_CANCEL_DEFENSE);
        remoteMsgData.setData(Utils.intToBytes(nCtrlType));
        return P2PHandler.getInstance().setCancelDefense(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Same raw shape as setCancelDefense: floodLightSw becomes the data of command 0x10016 through
     * Utils.intToBytes.
     */
    public int setFloodLightCtrl(String deviceId, int floodLightSw) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10016);
        remoteMsgData.setMesgId(P2PHandler.MESG_FLOOD_LIGHT_CTRL);
        remoteMsgData.setData(Utils.intToBytes(floodLightSw));

        return P2PHandler.getInstance().setFloodLightCtrl(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * alarmSoundId is sent as raw data under command 0x10017 and MESG_PLAY_ALARM_SOUNDS, through
     * XTDeviceAttributeSettings. setAlarmSoundIndex instead writes setting 0x1013.
     */
    public int setPlayAlarmSound(String deviceId, int alarmSoundId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10017);
        remoteMsgData.setMesgId(P2PHandler.MESG_PLAY_ALARM_SOUNDS);
        remoteMsgData.setData(Utils.intToBytes(alarmSoundId));

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Header-only request with command 0x10018, sent through getAlarmSoundList. A null or empty
     * deviceId returns -1.
     */
    public int getAlarmSoundList(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10018);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_ALARM_SOUNDS_LIST);

        return P2PHandler.getInstance().getAlarmSoundList(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Header-only request with command 0x10019, sent through getFloodLightStatus. A null or empty
     * deviceId returns -1.
     */
    public int getFloodLightStatus(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10019);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_FLOOD_LIGHT_STATUS);

        return P2PHandler.getInstance().getFloodLightStatus(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x1013, the id that setAlarmSoundIndex writes. A null or empty deviceId
     * returns -1.
     */
    public int getAlarmSoundIndex(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1013);
        attributesMsgSettingsComm.setValue(new byte[] {});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Writes index into setting 0x1013 with Utils.intToBytes, using the standard single-setting
     * write packet. A null or empty deviceId returns -1.
     */
    public int setAlarmSoundIndex(String deviceId, int index) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1013);
        attributesMsgSettingsComm.setValue(Utils.intToBytes(index));

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x1014, the id written by setFloodLightSettings. A null or empty deviceId
     * returns -1.
     */
    public int getFloodLightSettings(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1014);
        attributesMsgSettingsComm.setValue(new byte[] {});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * The value for setting 0x1014 comes from attributesLightSetting.getData(), not getSettingData
     * as the look-home objects use. The argument must not be null once deviceId is non-empty.
     */
    public int setFloodLightSettings(String deviceId, AttributesLightSetting attributesLightSetting) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1014);
        attributesMsgSettingsComm.setValue(attributesLightSetting.getData());

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * volume is already a byte, so it goes into the value unchanged with no narrowing cast. It is
     * written under setting 0x1015.
     */
    public int setLineVolume(String deviceId, byte volume) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1015);
        attributesMsgSettingsComm.setValue(new byte[] {volume});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x1015, the id setLineVolume writes. A null or empty deviceId returns -1.
     */
    public int getLineVolume(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1015);
        attributesMsgSettingsComm.setValue(new byte[] {});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * For each listed device, writes an 8-byte id and a 2-byte version into two parallel buffers
     * and sends both with the count in one setP2PDeviceVersion call. A null or empty list returns.
     */
    public void setP2PDeviceVersion(List<Device> deviceList) {

        if (null == deviceList || deviceList.isEmpty()) return;

        byte[] deviceIds = new byte[deviceList.size() * 8];
        // Versions take 2 bytes per device. For example, three devices give 6 bytes, and the
        // device at index 1 fills offsets 2 and 3.
        byte[] versions = new byte[deviceList.size() * 2];

        for (int nIndex = 0; nIndex < deviceList.size(); nIndex++) {
            byte[] deviceId;
            // Uses the same 0L fallback for missing or non-numeric ids as getDevicesStatus, but
            // this path logs nothing when parsing fails.
            if (TextUtils.isEmpty(deviceList.get(nIndex).getFdeviceid())) {
                deviceId = Utils.longToBytes(0L);
            } else {
                try {
                    deviceId = Utils.longToBytes(Long.valueOf(deviceList.get(nIndex).getFdeviceid()));
                } catch (Exception ex) {
                    deviceId = Utils.longToBytes(0L);
                }
            }
            System.arraycopy(deviceId, 0, deviceIds, nIndex * 8, deviceId.length);

            byte[] version;
            // Any exception while reading or converting the version falls back to version 0, so
            // the slot is still filled and the two buffers stay aligned by index.
            try {
                version = Utils.shortToByte2(deviceList.get(nIndex).getP2pLibVersion());
            } catch (Exception ex) {
                version = Utils.shortToByte2((short) 0);
            }
            // Logs every device id with its encoded version bytes, printed by Arrays.toString, at
            // error level.
            LogUtils.e(TAG, "setP2PDeviceVersion deviceId = " + deviceList.get(nIndex).getFdeviceid() + ", p2pLibVersion = " + Arrays.toString(version));
            System.arraycopy(version, 0, versions, nIndex * 2, version.length);
        }

        P2PHandler.getInstance().setP2PDeviceVersion(deviceIds, versions, deviceList.size());
    }

    /**
     * Writes setting 0x100F, with languageValue encoded by Utils.intToBytes, under command 0x10001
     * and MESG_SET_DEVICE_ATTRIBUTE. The packet is handed to getXTDeviceAttribute. A null or empty
     * deviceId returns -1.
     */
    public int setDeviceLanguage(String deviceId, int languageValue) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x100F);
        attributesMsgSettingsComm.setValue(Utils.intToBytes(languageValue));

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x100F with an empty value under the get command. A null or empty deviceId
     * returns -1.
     */
    public int getDeviceLanguageList(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x100F);
        attributesMsgSettingsComm.setValue(new byte[]{});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * value is a byte widened to int before Utils.intToBytes, so sign is kept: (byte) 0xFF becomes
     * -1, not 255. It is written under setting 0x1016.
     */
    public int setDeviceRecordEnable(String deviceId, byte value) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1016);
        attributesMsgSettingsComm.setValue(Utils.intToBytes(value));

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x1016, the id setDeviceRecordEnable writes. A null or empty deviceId returns
     * -1.
     */
    public int getDeviceRecordEnable(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1016);
        attributesMsgSettingsComm.setValue(new byte[]{});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    //报警设置
    public int setAlarmInterval(String deviceId, int value) {
        // Writes setting 0x1019 with value from Utils.intToBytes, and getAlarmInterval reads the
        // same id. A null or empty deviceId returns -1.
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1019);
        attributesMsgSettingsComm.setValue(Utils.intToBytes(value));

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x1019 with an empty value. A null or empty deviceId returns -1.
     */
    public int getAlarmInterval(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1019);
        attributesMsgSettingsComm.setValue(new byte[]{});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Writes setting 0x101A with value from Utils.intToBytes, and getAlarmRecordDuration reads it.
     * A null or empty deviceId returns -1.
     */
    public int setAlarmRecordDuration(String deviceId, int value) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x101A);
        attributesMsgSettingsComm.setValue(Utils.intToBytes(value));

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x101A with an empty value. A null or empty deviceId returns -1.
     */
    public int getAlarmRecordDuration(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x101A);
        attributesMsgSettingsComm.setValue(new byte[]{});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Writes setting 0x100C with Utils.intToBytes, the same id setDoorbellVideoFormat writes as a
     * single cast byte. A null or empty deviceId returns -1.
     */
    public int setVideoFormat(String deviceId, int value) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x100C);
        attributesMsgSettingsComm.setValue(Utils.intToBytes(value));

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x100C, which both video-format setters write. A null or empty deviceId
     * returns -1.
     */
    public int getVideoFormat(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x100C);
        attributesMsgSettingsComm.setValue(new byte[]{});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Writes setting 0x101B with value from Utils.intToBytes, and getVideoRecordType reads it. A
     * null or empty deviceId returns -1.
     */
    public int setVideoRecordType(String deviceId, int value) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x101B);
        attributesMsgSettingsComm.setValue(Utils.intToBytes(value));

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x101B with an empty value. A null or empty deviceId returns -1.
     */
    public int getVideoRecordType(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x101B);
        attributesMsgSettingsComm.setValue(new byte[]{});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Writes setting 0x101C with value from Utils.intToBytes, and getLightLedChoose reads it. A
     * null or empty deviceId returns -1.
     */
    public int setLightLedChoose(String deviceId, int value) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x101C);
        attributesMsgSettingsComm.setValue(Utils.intToBytes(value));

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x101C with an empty value. A null or empty deviceId returns -1.
     */
    public int getLightLedChoose(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x101C);
        attributesMsgSettingsComm.setValue(new byte[]{});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x1017 with an empty value. No method in this class writes that id. A null or
     * empty deviceId returns -1.
     */
    public int getDeviceInfo(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1017);
        attributesMsgSettingsComm.setValue(new byte[]{});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    public int setDeviceAPPassword(String deviceId, String password) {
        // An empty or null password is rejected along with an empty deviceId, so a blank value is
        // never sent.
        if(TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(password))
            return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1018);
        // getBytes() uses the platform default charset, which is UTF-8 on Android. Non-ASCII
        // characters therefore take several bytes each, and the value length varies with the text.
        attributesMsgSettingsComm.setValue(password.getBytes());

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10001);
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().XTDeviceAttributeSettings(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads setting 0x1007 with an empty value. No method in this class writes that id. A null or
     * empty deviceId returns -1.
     */
    public int getDeviceRemainingBatteryPower(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1007);
        attributesMsgSettingsComm.setValue(new byte[]{});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * Reads only setting 0x1009. getDeviceTime requests it together with 0x100A, and getCameraAttr
     * requests it among four ids.
     */
    public int getDeviceTimeZone(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();

        attributesMsgSettingsComm.setSettingId(0x1009);
        attributesMsgSettingsComm.setValue(new byte[]{});

        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_DEVICE_ATTRIBUTE);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getXTDeviceAttribute(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 唤醒设备
     *
     * @param deviceId 设备ID
     * @return 消息序列号
     */
    public int wakeUpDevice(String deviceId) {
        // A null or empty deviceId returns -1. Otherwise this is a header-only packet with command
        // 0x1001B and null data, sent through P2PHandler.wakeUpDevice.
        if (TextUtils.isEmpty(deviceId)) return -1;

        RemoteMsgData remoteMsgData = new RemoteMsgData();

        remoteMsgData.setCmd(0x1001B);
        remoteMsgData.setMesgId(P2PHandler.MESG_ID_WAKE_UP_DEVICE);
        remoteMsgData.setData(null);

        return P2PHandler.getInstance().wakeUpDevice(deviceId, "123", remoteMsgData.getSettingData());
    }


    /**
     * 获取门口铃的电源灯/指示灯情况
     *
     * @param deviceId 设备编号
     * @return 消息序列号
     */
    public int getIndicatorLight(String deviceId) {
        // A null or empty deviceId returns -1. Unlike the other attribute reads, this one pairs
        // command 0x10000 with MESG_GET_INDICATOR_LIGHT and uses P2PHandler.getIndicatorLight.
        if (TextUtils.isEmpty(deviceId)) return -1;

        // 设置指示灯属性
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        // setIndicatorLight writes this same id 0x1012.
        attributesMsgSettingsComm.setSettingId(0x1012); // 指示灯开关
        attributesMsgSettingsComm.setValue(new byte[] {});

        // 设置输出设置内容
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        // 设置远程消息数据
        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10000);
        remoteMsgData.setMesgId(P2PHandler.MESG_GET_INDICATOR_LIGHT);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().getIndicatorLight(deviceId, "123", remoteMsgData.getSettingData());
    }

    /**
     * 设置门口铃的电源灯/指示灯开关
     *
     * @param deviceId 设备编号
     * @param volume 开关状态
     * @return 消息序列号
     */
    public int setIndicatorLight(String deviceId, int volume) {
        // A null or empty deviceId returns -1. The value is encoded by Utils.intToBytes, not cast
        // to a byte.
        if (TextUtils.isEmpty(deviceId)) return -1;

        // 设置指示灯开关
        AttributesMsgSettingsComm attributesMsgSettingsComm = new AttributesMsgSettingsComm();
        attributesMsgSettingsComm.setSettingId(0x1012);
        attributesMsgSettingsComm.setValue(Utils.intToBytes(volume));

        // 设置输出设置内容
        AttributesMsgSettings attributesMsgSettings = new AttributesMsgSettings();
        attributesMsgSettings.setSettingCnt(1);
        attributesMsgSettings.setData(attributesMsgSettingsComm.getSettingData());

        // 设置远程消息数据
        RemoteMsgData remoteMsgData = new RemoteMsgData();
        remoteMsgData.setCmd(0x10001);
        // The write command 0x10001 is paired with MESG_SET_INDICATOR_LIGHT here, not
        // MESG_SET_DEVICE_ATTRIBUTE, matching the dedicated setIndicatorLight handler call below.
        remoteMsgData.setMesgId(P2PHandler.MESG_SET_INDICATOR_LIGHT);
        remoteMsgData.setData(attributesMsgSettings.getSettingData());

        return P2PHandler.getInstance().setIndicatorLight(deviceId, "123", remoteMsgData.getSettingData());
    }
}
