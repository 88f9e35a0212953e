/*
 * Unpacks a smoke sensor's battery level, two-bit power state and fault flag from the first
 * element of a chgd_info array. The layout matches the other charging-info classes, and the same
 * bit of byte 1 is read here as the fault flag.
 */
package com.peldelia.libhilinkwork.message.p2p.devstatus;

import com.peldelia.libhilinkwork.utils.Utils;

// 烟感传感器-充电信息
public class SmokeSensorChgInfo {
    private int electricity;      // 当前电量
    private int powerState;       // 电源状态：0-未插电源（即断电状态），1-插入外部电源（电源类，比如USB插电），2-电池电源供电，3-在充电中
    private int faultState;       // 烟感传感器检测到的故障状态：0:正常，1:故障

    public SmokeSensorChgInfo(int[] chgd_info) {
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

    public int getFaultState() {
        return faultState;
    }

    public void setFaultState(int faultState) {
        this.faultState = faultState;
    }

    // electricity--byte0 bit0~bit6
    // powerState--byte0 bit7（低位）、byte1 bit0（高位）
    // faultState--byte1 bit1
    public void setChgInfo(int[] chgd_info) {
        // Only chgd_info[0] is read; a null or empty array throws.
        byte[] b15 = Utils.intToBytes(chgd_info[0]);
        electricity = (b15[0] & 0x7F);
        // The mask after >> 7 stops sign extension from making powerState negative. Byte0 0x80
        // with byte1 0x00 gives 1, which is EXIT_POWER.
        powerState = (((b15[0] >> 7) & 0x01) | ((b15[1] & 0x01) << 1));
        // Byte1 0x02 gives faultState 1. Byte1 0x01 gives faultState 0 but adds 2 to powerState.
        faultState = ((b15[1] >> 1) & 0x01);
    }
}
