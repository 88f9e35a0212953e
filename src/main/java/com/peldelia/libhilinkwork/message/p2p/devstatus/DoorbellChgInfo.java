/*
 * Unpacks a doorbell's battery level and power state from the first element of a chgd_info array,
 * once at construction and again on each setChgInfo call.
 */
package com.peldelia.libhilinkwork.message.p2p.devstatus;

import com.peldelia.libhilinkwork.utils.Utils;

// 可视对讲门铃-充电信息
public class DoorbellChgInfo {
    private int electricity;      // 当前电量
    private int powerState;       // 电源状态：0-未插电源（即断电状态），1-插入外部电源（电源类，比如USB插电），2-电池电源供电，3-充电中

    public DoorbellChgInfo(int[] chgd_info) {
        setChgInfo(chgd_info);
    }

    public int getElectricity() {
        return electricity;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public int getPowerState() {
        return powerState;
    }

    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    // electricity--byte0 bit0~bit6
    // powerState--byte0 bit7（低位）、byte1 bit0（高位）
    public void setChgInfo(int[] chgd_info) {
        // Only chgd_info[0] is read, so the array must be non-null and non-empty. Utils.intToBytes
        // decides which byte of the int lands in b15[0].
        byte[] b15 = Utils.intToBytes(chgd_info[0]);
        electricity = (b15[0] & 0x7F);
        // The & 0x01 is needed because >> on a signed byte sign-extends. For example, byte0 0xD5
        // with byte1 0x01 gives electricity 85 and powerState 1|2 = 3, which is CHARGING_POWER.
        powerState = (((b15[0] >> 7) & 0x01) | ((b15[1] & 0x01) << 1));
    }
}
