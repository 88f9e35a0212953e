/*
 * Holds a light configuration: an alarm light duration, a work mode, and a time table whose first
 * tableCount entries are used. setData parses a full setting record, which is a 12-byte header of
 * count, id and value length followed by the value. getData produces only the value part, so the
 * byte arrays going in and coming out have different layouts.
 */
package com.peldelia.doorbell.message.p2p.attributes;

import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.Arrays;

public class AttributesLightSetting {
    
    /**
     * 闪灯指示时长
     */
    private short alarmLightDuration;

    /**
     * 工作模式
     */
    private byte workMode;
    
    /**
     * 确定 TimeTable 的有效个数
     */
    private byte tableCount;
    
    /**
     * 大灯开启时间表
     */
    private int[] timeTable;

    public AttributesLightSetting(short alarmLightDuration, byte workMode, byte tableCount, int[] timeTable) {
        this.alarmLightDuration = alarmLightDuration;
        this.workMode = workMode;
        this.tableCount = tableCount;
        this.timeTable = timeTable;
    }
    
    public AttributesLightSetting(byte[] data) {
        setData(data);
    }

    public AttributesLightSetting() {
    }
    
    /**
     * Copies the scalar fields but shares the same timeTable array, so changing an element through
     * one object also changes the other.
     */
    public AttributesLightSetting(AttributesLightSetting source) {
        this(source.getAlarmLightDuration(), source.getWorkMode(), source.getTableCount(), source.getTimeTable());
    }

    public short getAlarmLightDuration() {
        return alarmLightDuration;
    }

    public void setAlarmLightDuration(short data) {
        this.alarmLightDuration = data;
    }

    public byte getWorkMode() {
        return workMode;
    }

    public void setWorkMode(byte workMode) {
        this.workMode = workMode;
    }

    public byte getTableCount() {
        return tableCount;
    }

    public void setTableCount(byte tableCount) {
        this.tableCount = tableCount;
    }

    public int[] getTimeTable() {
        return timeTable;
    }

    /**
     * Joins every element of timeTable with &, not just the first tableCount. For example, {10,
     * 20} gives 10&20, and a null table throws.
     */
    public String getTimeTableString() {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < timeTable.length; i++) {
            sb.append(String.valueOf(timeTable[i]));
            if (i < timeTable.length - 1) {
                sb.append("&");
            }
        }

        String result = sb.toString();
        return result;
    }

    public void setTimeTable(int[] timeTable) {
        this.timeTable = timeTable;
    }

    /**
     * Input under 13 bytes is logged and ignored, leaving all fields as they were. Header ints sit
     * at offsets 0, 4 and 8, and settingsCount and settingId are only logged. The check does not
     * cover settingValueLength, so a declared length past the end makes arraycopy throw.
     */
    public void setData(byte[] data) {
        // settingsCount - int - 4byte
        // settingID - int - 4byte
        // settingValueLength - int - 4byte
        // options - byte - variable length
        if (data.length < 13) {
            LogUtils.d("AttributesLightSetting", "error message = " + Arrays.toString(data));
            return;
        }

        LogUtils.d("AttributesLightSetting", "new AttributesLightSetting with data : " + Arrays.toString(data));

        int startIndex = 0;

        // settingsCount
        int settingsCnt =Utils.bytesToInt(data, startIndex);
        // settingID
        startIndex += 4;
        int settingId = Utils.bytesToInt(data, startIndex);

        // settingValueLength
        startIndex += 4;
        int settingValueLength = Utils.bytesToInt(data, startIndex);

        startIndex += 4;

        // options
        byte[] value = new byte[settingValueLength];
        System.arraycopy(data, startIndex, value, 0, value.length);
        LogUtils.d("AttributesLightSetting", "settingsCnt : " + settingsCnt+" settingId = " + settingId
                + " settingValueLength = " + settingValueLength + " value = "
                + Arrays.toString(value));

        // options: WORD alarmLightDuration, BYTE workMode, BYTE tableCount, UINT timeTable[tableCount]
        int index = 0;
        // Value layout: a 2-byte duration, workMode at 2, tableCount at 3, then 4-byte entries
        // from offset 4, so tableCount 2 needs 12 value bytes. tableCount is a signed byte, so a
        // negative count throws when the table is created.
        alarmLightDuration = Utils.byte2ToShort(value, index);
        workMode = value[index + 2];
        tableCount = value[index + 3];
        index += 2 + 1 + 1; // 跳过 alarmLightDuration、workMode、tableCount
        timeTable = new int[tableCount];
        for (int i = 0; i < tableCount; i++) {
            timeTable[i] = Utils.bytesToInt(value, index + i * 4);
        }

    }

    public byte[] getData() {

        // Four bytes hold duration, workMode and tableCount, plus four bytes per entry, so
        // tableCount 3 gives (1 + 3) * 4 = 16 bytes. timeTable must hold at least tableCount
        // entries, or the loop throws.
        int length = (1 + tableCount) * 4; // 1 int value + tableCount int value
        byte[] data = new byte[length];
        int index = 0;
        System.arraycopy(Utils.shortToByte2(alarmLightDuration), 0, data,
                index, 2);
        data[index + 2] = workMode;
        data[index + 3] = tableCount;
        index += 2 + 1 + 1; // 跳过 alarmLightDuration、workMode、tableCount
        for (int i = 0; i < tableCount; i++) {
            System.arraycopy(Utils.intToBytes(timeTable[i]), 0, data, index
                    + i * 4, 4);
        }

        return data;
    }

    @Override
    public String toString() {
        return "AttributesLightSetting{" +
                "alarmLightDuration=" + alarmLightDuration +
                ", workMode=" + workMode +
                ", tableCount=" + tableCount +
                ", timeTable=" + Arrays.toString(timeTable) +
                '}';
    }
}
