/*
 * Decodes a device's settings reply from a byte array into typed fields. The constructor reads a
 * 4-byte count, then records made of a 4-byte setting ID, a 4-byte value length and that many
 * value bytes. It hands each record to setDeviceSetting, which switches on the ID and stores the
 * decoded value through the matching setter. Parsing stops at the first record whose header or
 * value would run past the buffer, and every record applied before it is kept. All state lives in
 * instance fields that any caller can change later through the public setters.
 */
package com.peldelia.libhilinkwork.entity;

import com.peldelia.libhilinkwork.message.p2p.P2PMsgConstants.RemoteMesgSettingID;
import com.peldelia.libhilinkwork.message.p2p.attributes.AttributesLookHomeInfoSetting;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.Arrays;

/**
 * Any field whose ID is absent from the message keeps its Java default: null for strings and
 * objects, and 0 for the int and byte fields.
 */
public class DeviceSettings {
    /**
     * Log tag passed to every LogUtils.d call in this class.
     */
    private static final String TAG = "DeviceSettings";
    /**
     * fdeviceid, fnodisturb, fmonitortimemode and fofflineremind are never written by the parser,
     * so they stay null unless their setters are called.
     */
    private String fdeviceid;

    /**
     * Filled together with fvmdlevel, falarmbegin and falarmend from the single watch-home record,
     * each as a decimal string of the parsed number.
     */
    private String fmonitor;
    /**
     * Kept as an int taken straight from the image-rollover record, unlike the neighbouring string
     * fields.
     */
    private int fpicinversion;
    /**
     * Decimal string of the int read from the timezone record; an int of 480 would be stored as
     * "480".
     */
    private String ftimezone;
    private String fvolume;
    private String fvmdlevel;
    private String falarmbegin;
    private String falarmend;
    private String fnodisturb;
    private String fmonitortimemode;
    private String fofflineremind;
    /**
     * Built from the raw value bytes of the device-info record. A later record with the same ID
     * replaces it with a new object instead of merging the two.
     */
    private RemoteMsgDeviceInfo remoteMsgDeviceInfo;
    private RemoteMsgDeviceNetworkInfo remoteMsgDeviceNetworkInfo;
    /**
     * Read from the record as an int but stored as its decimal string.
     */
    private String ledStatus;
    private int objectMoveStatus;
    private int humanMoveStatus;
    private int babyCryStatus;
    private int mobileTrackingStatus;
    private int deviceMsgPushStatus;
    /**
     * Built from the raw value bytes of the cloud-push-time record.
     */
    private RemoteMsgKeepHouseTime houseKeepTime;
    //定时全彩状态

    private int glimmerFullColorStatus;
    //夜视模式
    private int infraredModel;
    //视频清晰度
    private int localVideoClarity;
    /**
     * Set from the record-enable setting ID.
     */
    private int recordTFCardStatus;
    //声音提示
    private int voiceStatusWarning;
    /**
     * 灯光提示
     */
    private int lightsStatusWarning;
    /**
     * Set from the close-all-monitor setting ID.
     */
    private int closeAll;

    /**
     * Stored as a byte: the cast keeps only the low 8 bits of the int read from the record, so 257
     * would become 1.
     */
    private byte dvikitStatus;
    //远程控制停留报警/无人引导视频
    private byte stayAlarmStatus;
    /**
     * Set from the empty-nest-protect setting ID and narrowed to a byte in the same way as
     * dvikitStatus.
     */
    private byte noPersonGuardStatus;
    //今天是否不再提示停留报警
    private int stayAlarmNoHintToday;

    /**
     * Parses the whole buffer eagerly, so each message needs a new instance. Malformed input is
     * logged and cut short rather than thrown, so a caller cannot tell a partial parse from a full
     * one. A null message throws NullPointerException at the length check.
     */
    public DeviceSettings(byte[] message) {
        // 13 bytes is the 4-byte count plus one 8-byte header plus one value byte. Even a lone
        // record with an empty value (12 bytes) is rejected here, and every field is left at its
        // default.
        if (message.length < 13) {
            LogUtils.d(TAG, "error message = " + Arrays.toString(message));
            return;
        }
        LogUtils.d(TAG, "new DeviceSettings with data : " + Arrays.toString(message));
        int pos = 0;
        // A count of zero or less skips the loop. A huge count does no harm, because the
        // remaining-length checks end the loop once the buffer runs out.
        int settingsCnt = Utils.bytesToInt(message, pos);
        pos += 4;
        for (int i = 0; i < settingsCnt; i++) {
            // The ID and length need 8 bytes together. With a 14-byte buffer and pos at 12, only 2
            // bytes remain and parsing ends.
            if (message.length - pos < 8) {
                LogUtils.d(TAG, "error message = " + Arrays.toString(message));
                break;
            }
            int settingId = Utils.bytesToInt(message, pos);
            pos += 4;
            int settingValueLength = Utils.bytesToInt(message, pos);

            pos += 4;
            // Checked after pos has moved past the header, so the comparison is against the bytes
            // actually left for the value. A negative or oversized length ends parsing instead of
            // letting arraycopy throw.
            if (settingValueLength < 0 || settingValueLength > message.length - pos) {
                LogUtils.d(TAG, "error message = " + Arrays.toString(message));
                break;
            }
            // Example: a 16-byte message with count 1 reads the ID at offset 4 and the length at
            // offset 8. A length of 4 then leaves exactly 4 bytes, the value is bytes 12 to 15,
            // and pos ends at 16. The copy gives each handler its own array starting at index 0,
            // which is why every case reads at offset 0.
            byte[] value = new byte[settingValueLength];
            System.arraycopy(message, pos, value, 0, settingValueLength);
            // Moving past the value puts pos on the next record's header.
            pos += settingValueLength;
            LogUtils.d(TAG, "settingsCnt : " + settingsCnt + " settingId = " + settingId + " settingValueLength = " + settingValueLength + " value = " + Arrays.toString(value));
            // Records are applied in buffer order, so a repeated ID overwrites whatever an earlier
            // record stored.
            setDeviceSetting(settingId, value);
        }
    }


    /**
     * Dispatches one record by its ID. IDs without a case are ignored, because the switch has no
     * default branch. Most cases read an int from the start of the value and store it directly, as
     * a decimal string, or narrowed to a byte.
     */
    private void setDeviceSetting(int settingId, byte[] value) {
        switch (settingId) {
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_IMAGE_ROLLOVER:
                setFpicinversion(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_TIMEZONE:
                setFtimezone(String.valueOf(Utils.bytesToInt(value, 0)));
                break;
            case RemoteMesgSettingID.MESG_XTDB_OUT_VOLUME:
                setFvolume(String.valueOf(Utils.bytesToInt(value, 0)));
                break;
            // One record fills four fields: the enable flag, the motion sensitivity, and the
            // plan's default start and end times, each turned into a decimal string. The braces
            // limit the local parser object to this case.
            case RemoteMesgSettingID.MESG_XTDB_WATCH_HOME: {
                AttributesLookHomeInfoSetting attributesLookHomeInfoSetting = new AttributesLookHomeInfoSetting();
                attributesLookHomeInfoSetting.setSettingData(value);
                setFmonitor(String.valueOf(attributesLookHomeInfoSetting.getLookHomeEnable()));
                setFvmdlevel(String.valueOf(attributesLookHomeInfoSetting.getMotionDetectSensitivity()));
                setFalarmbegin(String.valueOf(attributesLookHomeInfoSetting.getLookHomePlan().getDefaultStartTime()));
                setFalarmend(String.valueOf(attributesLookHomeInfoSetting.getLookHomePlan().getDefaultEndTime()));

            }
            break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_DEVICE_INFO:
                // Replaces any earlier device-info object outright.
                remoteMsgDeviceInfo = new RemoteMsgDeviceInfo(value);
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_NETWORK_INFO:
                remoteMsgDeviceNetworkInfo = new RemoteMsgDeviceNetworkInfo(value);
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STATE_LED_EN:
                setLedStatus(String.valueOf(Utils.bytesToInt(value, 0)));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_VIDEO_MOVE_EN:
                setObjectMoveStatus(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_HUMAN_MOVE_EN:
                setHumanMoveStatus(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_BABY_CRY_EN:
                setBabyCryStatus(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_MOVE_TRACK_EN:
                setMobileTrackingStatus(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_MSG_PUSH_EN:
                setDeviceMsgPushStatus(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_CLOUD_PUSH_TIME:
                // Wraps the raw value bytes in a new object rather than reading a single int.
                setHouseKeepTime(new RemoteMsgKeepHouseTime(value));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_IR_CTL:
                setInfraredModel(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_RECORD_EN:
                setRecordTFCardStatus(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_VIDEO_CLARITY:
                setLocalVideoClarity(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STAR_MODE_EN:
                setGlimmerFullColorStatus(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_CLOSE_ALL_MONITOR_EN:
                setCloseAll(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.PROT_REMOTE_SETTING_ID_SOUND_ALARM_EN:
                setVoiceStatusWarning(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.PROT_REMOTE_SETTING_ID_LIGHT_ALARM_EN:
                setLightsStatusWarning(Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_DVKIT_EN:
                setDvikitStatus((byte) Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STAY_ALARM_EN:
                setStayAlarmStatus((byte) Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_EMPTY_NEST_PROTECT_EN:
                setNoPersonGuardStatus((byte) Utils.bytesToInt(value, 0));
                break;
            case RemoteMesgSettingID.MESG_XTDB_SETTING_ID_STAY_ALARM_SHIELD_TIME:
                // Stored as a full int, while the related stay-alarm enable flag is narrowed to a
                // byte.
                setStayAlarmNoHintToday(Utils.bytesToInt(value, 0));
                break;

        }
    }

    public int getFpicinversion() {
        return fpicinversion;
    }

    public void setFpicinversion(int fpicinversion) {
        this.fpicinversion = fpicinversion;
    }

    /**
     * Returns null when no timezone record was parsed.
     */
    public String getFtimezone() {
        return ftimezone;
    }

    public void setFtimezone(String ftimezone) {
        this.ftimezone = ftimezone;
    }

    public String getFvolume() {
        return fvolume;
    }

    public void setFvolume(String fvolume) {
        this.fvolume = fvolume;
    }

    public String getFvmdlevel() {
        return fvmdlevel;
    }

    public void setFvmdlevel(String fvmdlevel) {
        this.fvmdlevel = fvmdlevel;
    }

    public String getFalarmbegin() {
        return falarmbegin;
    }

    public void setFalarmbegin(String falarmbegin) {
        this.falarmbegin = falarmbegin;
    }

    public String getFalarmend() {
        return falarmend;
    }

    public void setFalarmend(String falarmend) {
        this.falarmend = falarmend;
    }

    public String getFnodisturb() {
        return fnodisturb;
    }

    public void setFnodisturb(String fnodisturb) {
        this.fnodisturb = fnodisturb;
    }

    public String getFmonitortimemode() {
        return fmonitortimemode;
    }

    public void setFmonitortimemode(String fmonitortimemode) {
        this.fmonitortimemode = fmonitortimemode;
    }

    public String getFofflineremind() {
        return fofflineremind;
    }

    public void setFofflineremind(String fofflineremind) {
        this.fofflineremind = fofflineremind;
    }

    public RemoteMsgDeviceInfo getRemoteMsgDeviceInfo() {
        return remoteMsgDeviceInfo;
    }

    public void setRemoteMsgDeviceInfo(RemoteMsgDeviceInfo remoteMsgDeviceInfo) {
        this.remoteMsgDeviceInfo = remoteMsgDeviceInfo;
    }

    public RemoteMsgDeviceNetworkInfo getRemoteMsgDeviceNetworkInfo() {
        return remoteMsgDeviceNetworkInfo;
    }

    public void setRemoteMsgDeviceNetworkInfo(RemoteMsgDeviceNetworkInfo remoteMsgDeviceNetworkInfo) {
        this.remoteMsgDeviceNetworkInfo = remoteMsgDeviceNetworkInfo;
    }

    /**
     * Returns the decimal string form, or null if no LED record arrived.
     */
    public String getLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(String ledStatus) {
        this.ledStatus = ledStatus;
    }

    public int getObjectMoveStatus() {
        return objectMoveStatus;
    }

    public void setObjectMoveStatus(int objectMoveStatus) {
        this.objectMoveStatus = objectMoveStatus;
    }

    public int getHumanMoveStatus() {
        return humanMoveStatus;
    }

    public void setHumanMoveStatus(int humanMoveStatus) {
        this.humanMoveStatus = humanMoveStatus;
    }

    public int getBabyCryStatus() {
        return babyCryStatus;
    }

    public void setBabyCryStatus(int babyCryStatus) {
        this.babyCryStatus = babyCryStatus;
    }

    public int getMobileTrackingStatus() {
        return mobileTrackingStatus;
    }

    public void setMobileTrackingStatus(int mobileTrackingStatus) {
        this.mobileTrackingStatus = mobileTrackingStatus;
    }

    public int getDeviceMsgPushStatus() {
        return deviceMsgPushStatus;
    }

    public void setDeviceMsgPushStatus(int deviceMsgPushStatus) {
        this.deviceMsgPushStatus = deviceMsgPushStatus;
    }

    /**
     * Returns null unless a cloud-push-time record was parsed or the setter was called.
     */
    public RemoteMsgKeepHouseTime getHouseKeepTime() {
        return houseKeepTime;
    }

    public void setHouseKeepTime(RemoteMsgKeepHouseTime houseKeepTime) {
        this.houseKeepTime = houseKeepTime;
    }

    public int getGlimmerFullColorStatus() {
        return glimmerFullColorStatus;
    }

    public void setGlimmerFullColorStatus(int glimmerFullColorStatus) {
        this.glimmerFullColorStatus = glimmerFullColorStatus;
    }

    /**
     * Returns null until setFdeviceid is called, since no setting ID maps to this field.
     */
    public String getFdeviceid() {
        return fdeviceid;
    }

    public void setFdeviceid(String fdeviceid) {
        this.fdeviceid = fdeviceid;
    }

    public String getFmonitor() {
        return fmonitor;
    }

    public void setFmonitor(String fmonitor) {
        this.fmonitor = fmonitor;
    }

    public int getInfraredModel() {
        return infraredModel;
    }

    public void setInfraredModel(int infraredModel) {
        this.infraredModel = infraredModel;
    }

    public int getLocalVideoClarity() {
        return localVideoClarity;
    }

    public void setLocalVideoClarity(int localVideoClarity) {
        this.localVideoClarity = localVideoClarity;
    }

    public int getRecordTFCardStatus() {
        return recordTFCardStatus;
    }

    public void setRecordTFCardStatus(int recordTFCardStatus) {
        this.recordTFCardStatus = recordTFCardStatus;
    }

    public int getCloseAll() {
        return closeAll;
    }

    public void setCloseAll(int closeAll) {
        this.closeAll = closeAll;
    }

    /**
     * Returns the narrowed byte, so a value of 200 read from the record comes back as -56 when
     * widened to an int.
     */
    public byte getDvikitStatus() {
        return dvikitStatus;
    }

    public void setDvikitStatus(byte dvikitStatus) {
        this.dvikitStatus = dvikitStatus;
    }

    public byte getStayAlarmStatus() {
        return stayAlarmStatus;
    }

    public void setStayAlarmStatus(byte stayAlarmStatus) {
        this.stayAlarmStatus = stayAlarmStatus;
    }

    public byte getNoPersonGuardStatus() {
        return noPersonGuardStatus;
    }

    public void setNoPersonGuardStatus(byte noPersonGuardStatus) {
        this.noPersonGuardStatus = noPersonGuardStatus;
    }

    /**
     * Holds the full int from the stay-alarm-shield-time record, or 0 if none arrived.
     */
    public int getStayAlarmNoHintToday() {
        return stayAlarmNoHintToday;
    }

    public void setStayAlarmNoHintToday(int stayAlarmNoHintToday) {
        this.stayAlarmNoHintToday = stayAlarmNoHintToday;
    }

    public int getVoiceStatusWarning() {
        return voiceStatusWarning;
    }

    public void setVoiceStatusWarning(int voiceStatusWarning) {
        this.voiceStatusWarning = voiceStatusWarning;
    }

    public int getLightsStatusWarning() {
        return lightsStatusWarning;
    }

    public void setLightsStatusWarning(int lightsStatusWarning) {
        this.lightsStatusWarning = lightsStatusWarning;
    }

    /**
     * Passes fdeviceid through Utils.getPrivateMsg and prints the other fields raw, with nested
     * objects shown through their own toString. remoteMsgDeviceNetworkInfo, the voice and light
     * warnings, stayAlarmStatus, noPersonGuardStatus and stayAlarmNoHintToday are not included.
     */
    @Override
    public String toString() {
        return "DeviceSettings{" +
                "fdeviceid='" + Utils.getPrivateMsg(fdeviceid) + '\'' +
                ", fmonitor='" + fmonitor + '\'' +
                ", fpicinversion=" + fpicinversion +
                ", ftimezone='" + ftimezone + '\'' +
                ", fvolume='" + fvolume + '\'' +
                ", fvmdlevel='" + fvmdlevel + '\'' +
                ", falarmbegin='" + falarmbegin + '\'' +
                ", falarmend='" + falarmend + '\'' +
                ", fnodisturb='" + fnodisturb + '\'' +
                ", fmonitortimemode='" + fmonitortimemode + '\'' +
                ", fofflineremind='" + fofflineremind + '\'' +
                ", remoteMsgDeviceInfo=" + remoteMsgDeviceInfo +
                ", ledStatus='" + ledStatus + '\'' +
                ", objectMoveStatus=" + objectMoveStatus +
                ", humanMoveStatus=" + humanMoveStatus +
                ", babyCryStatus=" + babyCryStatus +
                ", mobileTrackingStatus=" + mobileTrackingStatus +
                ", deviceMsgPushStatus=" + deviceMsgPushStatus +
                ", houseKeepTime=" + houseKeepTime +
                ", glimmerFullColorStatus=" + glimmerFullColorStatus +
                ", infraredModel=" + infraredModel +
                ", localVideoClarity=" + localVideoClarity +
                ", recordTFCardStatus=" + recordTFCardStatus +
                ", closeAll=" + closeAll +
                ", dvikitStatus=" + dvikitStatus +
                '}';
    }
}
