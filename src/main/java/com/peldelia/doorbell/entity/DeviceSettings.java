/*
 * Decodes a device's settings reply, a byte array of id/length/value records, into one object with
 * typed fields. The constructor walks the array record by record and hands each value to
 * setDeviceSetting, which picks a setter by numeric id. Some ids are decoded further through
 * AttributesLookHomeInfoSetting, DeviceRemainPower or DeviceAttributeInfo. The isDataInvalid flag
 * ends true only when the reply was long enough and parsing hit no bad length or missing plan, so
 * check it before trusting other fields. Fields whose id never arrives keep their Java defaults.
 */
package com.peldelia.doorbell.entity;

import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.message.p2p.attributes.AttributesLookHomeInfoSetting;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.Arrays;

/**
 * 设备设置的item
 */
public class DeviceSettings {

    private static final String TAG = "DeviceSettings";
    /**
     * True means the reply was parsed without a length problem or a missing plan. False means
     * parsing stopped early or the data was rejected, though settings decoded before that point
     * stay set.
     */
    private boolean isDataInvalid; // 数据是否有效
    private String fdeviceid; // 门铃id
    private String fmonitor;  // 监控开关
    private byte allSensitivity;    //总体灵敏度
    private int lookHomeTimeTable;
    private String fpicinversion; // 图像反转 字符串形式
    private String ftimezone;  // 时区 字符串形式
    private int fsummertime;  // 夏令时
    private String fvolume;  // 音量  字符串形式
    private String fvmdlevel;  // 灵敏度级别
    private String fofflineremind;  // 离线提醒开关
    private int alarmSoundIndex;    // 报警铃声索引值
    private int speakerVolume;  // 音量大小
    private int videoRecordEnable;  //是否录像上传
    private int recordType; //录像类型
    private int alarmInterval;      //报警录像间隔
    private int alarmRecordPeriod;  //报警录像时长
    private int lightLedChoose;
    private int videoFormat;
    private int ledStatus; //声光按钮指示灯
    private DeviceRemainPower deviceRemainPower;
    private DeviceAttributeInfo deviceAttributeInfo;

    /**
     * A 4-byte count, one 8-byte header and at least one value byte add up to 13, the smallest
     * reply that can carry a setting. Anything shorter sets the flag false and leaves every field
     * unset.
     */
    public DeviceSettings(byte[] message) {
        if (message.length < 13) {
            LogUtils.d(TAG, "error message = " + Arrays.toString(message));
            setDataInvalid(false);
            return;
        }
        LogUtils.d(TAG, "new DeviceSettings with data : " + Arrays.toString(message));
        // Marked valid up front. Each later failure turns it false, so the final value reflects
        // the whole walk.
        setDataInvalid(true);

        int index = 0;
        // The first four bytes give how many records follow, and every int read here advances
        // index by four.
        int settingsCnt = Utils.bytesToInt(message, index);
        int settingId, settingValueLenth;
        index += 4;
        for (int i = 0; i < settingsCnt; i++) {
            // Needs eight bytes for the id and length, and if fewer remain the loop stops, keeping
            // settings already applied. Example: a 20-byte reply claiming two records ends the
            // first record at index 13 with a 1-byte value, then finds 7 bytes left and stops.
            if (message.length - index < 8) {
                LogUtils.d(TAG, "settings header exceeds message, settingsCnt = " + settingsCnt + " index = " + index);
                setDataInvalid(false);
                break;
            }
            settingId = Utils.bytesToInt(message, index);
            index += 4;
            settingValueLenth = Utils.bytesToInt(message, index);
            index += 4;
            // A zero or negative length consumes only the header and moves to the next record
            // without marking the data bad.
            if (settingValueLenth <= 0) {
                LogUtils.d(TAG, "settingValueLength is 0");
                continue;
            }
            // Checked before the copy so arraycopy never reads past the end. An oversize length
            // ends the walk and marks the reply invalid.
            if (settingValueLenth > message.length - index) {
                LogUtils.d(TAG, "settingValueLength exceeds message, settingId = " + settingId +
                        " settingValueLength = " + settingValueLenth);
                setDataInvalid(false);
                break;
            }
            // Copies the value into its own array so setDeviceSetting and the objects it builds
            // see indices starting at 0.
            byte[] settingValue = new byte[settingValueLenth];
            System.arraycopy(message, index, settingValue, 0, settingValueLenth);
            index += settingValueLenth;
            LogUtils.d(TAG, "settingsCnt : " + settingsCnt + " settingId = " + settingId +
                    " settingValueLength = " + settingValueLenth +
                    " value = " + Arrays.toString(settingValue));
            setDeviceSetting(settingId, settingValue);
        }
    }

    /**
     * Maps a record id to a field, and unknown ids fall to the default branch and are ignored. Ids
     * decoded with Utils.bytesToInt take an int from the value's start. Ids that read value[0]
     * keep only the first byte, widened with its sign, so a byte 0xFF stores -1.
     */
    private void setDeviceSetting(int settingId, byte[] value) {
        switch (settingId) {
            case 4096:
                // Volume, timezone and picture inversion are stored as the decimal String of the
                // int, so 3 becomes "3".
                setFvolume(String.valueOf(Utils.bytesToInt(value, 0)));
                break;
            case 4103:
                // Builds a DeviceRemainPower from the whole value, which reads its first four
                // bytes.
                setDeviceRemainPower(new DeviceRemainPower(value));
                break;
            case 4105:
                setFtimezone(String.valueOf(Utils.bytesToInt(value, 0)));
                break;
            case 4106:
                setFsummertime(Utils.bytesToInt(value, 0));
                break;
            case 4108:
                setVideoFormat(value[0]);
                break;
            case 4109:
                // The look-home record is parsed by its own class. Overall sensitivity and the
                // enable flag are taken first, then the first plan's sensitivity and time table.
                AttributesLookHomeInfoSetting attributesLookHomeInfoSetting = new AttributesLookHomeInfoSetting();
                attributesLookHomeInfoSetting.setSettingData(value);
                setAllSensitivity(attributesLookHomeInfoSetting.getAllSensitivity());
                setFmonitor(String.valueOf(attributesLookHomeInfoSetting.getmLookHomeEnable()));
                if(attributesLookHomeInfoSetting.getFirstLookHomePlan() != null) {
                    setFvmdlevel(String.valueOf(attributesLookHomeInfoSetting.getFirstLookHomePlan().getmSensitivity()));
                    setLookHomeTimeTable(attributesLookHomeInfoSetting.getFirstLookHomePlan().getmPlanItem());
                } else {
                    setDataInvalid(false);
                    T.showLong(MyApp.app,"error data from device!");
                }

                break;
            case 4112:
                setFpicinversion(String.valueOf(Utils.bytesToInt(value, 0)));
                break;
            case 4114:
                setLedStatus(Utils.bytesToInt(value,0));
                break;
            case 4115:
                setAlarmSoundIndex(Utils.bytesToInt(value, 0));
                break;
            case 4117:
                setSpeakerVolume(value[0]);
                break;
            case 4118:
                setVideoRecordEnable(value[0]);
                break;
            case 4119:
                // The value array is passed whole to DeviceAttributeInfo, which decodes it itself.
                setDeviceAttributeInfo(new DeviceAttributeInfo(value));
                break;
            case 4121:
                setAlarmInterval(Utils.bytesToInt(value, 0));
                break;
            case 4122:
                setAlarmRecordPeriod(Utils.bytesToInt(value, 0));
                break;
            case 4123:
                setRecordType(value[0]);
                break;
            case 4124:
                setLightLedChoose(value[0]);
                break;
            default:
                break;
        }
    }

    public String getFdeviceid() {
        return fdeviceid;
    }

    /**
     * The parser never fills this, so it stays null unless a caller sets it.
     */
    public void setFdeviceid(String fdeviceid) {
        this.fdeviceid = fdeviceid;
    }

    public String getFmonitor() {
        return fmonitor;
    }

    public void setFmonitor(String fmonitor) {
        this.fmonitor = fmonitor;
    }

    public byte getAllSensitivity() {
        return allSensitivity;
    }

    public void setAllSensitivity(byte allSensitivity) {
        this.allSensitivity = allSensitivity;
    }

    public String getFpicinversion() {
        return fpicinversion;
    }

    public void setFpicinversion(String fpicinversion) {
        this.fpicinversion = fpicinversion;
    }

    public String getFtimezone() {
        return ftimezone;
    }

    public void setFtimezone(String ftimezone) {
        this.ftimezone = ftimezone;
    }

    public int getFsummertime() {
        return fsummertime;
    }

    public void setFsummertime(int fsummertime) {
        this.fsummertime = fsummertime;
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

    public String getFofflineremind() {
        return fofflineremind;
    }

    public void setFofflineremind(String fofflineremind) {
        this.fofflineremind = fofflineremind;
    }


    public int getAlarmSoundIndex() {
        return alarmSoundIndex;
    }

    public void setAlarmSoundIndex(int alarmSoundIndex) {
        this.alarmSoundIndex = alarmSoundIndex;
    }


    public int getLookHomeTimeTable() {
        return lookHomeTimeTable;
    }

    public void setLookHomeTimeTable(int lookHomeTimeTable) {
        this.lookHomeTimeTable = lookHomeTimeTable;
    }

    public int getSpeakerVolume() {
        return speakerVolume;
    }

    public void setSpeakerVolume(int speakerVolume) {
        this.speakerVolume = speakerVolume;
    }

    public int getVideoRecordEnable() {
        return videoRecordEnable;
    }

    public void setVideoRecordEnable(int videoRecordEnable) {
        this.videoRecordEnable = videoRecordEnable;
    }

    public DeviceAttributeInfo getDeviceAttributeInfo() {
        return deviceAttributeInfo;
    }

    public void setDeviceAttributeInfo(DeviceAttributeInfo deviceAttributeInfo) {
        this.deviceAttributeInfo = deviceAttributeInfo;
    }

    public DeviceRemainPower getDeviceRemainPower() {
        return deviceRemainPower;
    }

    public void setDeviceRemainPower(DeviceRemainPower deviceRemainPower) {
        this.deviceRemainPower = deviceRemainPower;
    }

    /**
     * Returns true on successful parsing; see the field for what false means.
     */
    public boolean isDataInvalid() {
        return isDataInvalid;
    }

    public void setDataInvalid(boolean dataInvalid) {
        isDataInvalid = dataInvalid;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getAlarmInterval() {
        return alarmInterval;
    }

    public void setAlarmInterval(int alarmInterval) {
        this.alarmInterval = alarmInterval;
    }

    public int getAlarmRecordPeriod() {
        return alarmRecordPeriod;
    }

    public void setAlarmRecordPeriod(int alarmRecordPeriod) {
        this.alarmRecordPeriod = alarmRecordPeriod;
    }

    public int getLightLedChoose() {
        return lightLedChoose;
    }

    public void setLightLedChoose(int lightLedChoose) {
        this.lightLedChoose = lightLedChoose;
    }
    public int getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(int videoFormat) {
        this.videoFormat = videoFormat;
    }

    public int getLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(int ledStatus) {
        this.ledStatus = ledStatus;
    }

    @Override
    public String toString() {
        return "DeviceSettings{" +
                "isDataInvalid=" + isDataInvalid +
                ", fdeviceid='" + fdeviceid + '\'' +
                ", fmonitor='" + fmonitor + '\'' +
                ", fpicinversion='" + fpicinversion + '\'' +
                ", ftimezone='" + ftimezone + '\'' +
                ", fsummertime=" + fsummertime +
                ", fvolume='" + fvolume + '\'' +
                ", fvmdlevel='" + fvmdlevel + '\'' +
                ", fofflineremind='" + fofflineremind + '\'' +
                ", alarmSoundIndex=" + alarmSoundIndex +
                ", lookHomeTimeTable=" + lookHomeTimeTable +
                ", speakerVolume=" + speakerVolume +
                ", videoRecordEnable=" + videoRecordEnable +
                ", recordType=" + recordType +
                ", alarmInterval=" + alarmInterval +
                ", ledStatus=" + ledStatus +
                '}';
    }
}
