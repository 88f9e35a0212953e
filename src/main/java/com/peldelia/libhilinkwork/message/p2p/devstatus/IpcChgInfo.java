/*
 * Unpacks a camera's battery level, two-bit power state and home-watch flag from the first element
 * of a chgd_info array, at construction or on each setChgInfo call.
 */
package com.peldelia.libhilinkwork.message.p2p.devstatus;

import com.peldelia.libhilinkwork.utils.Utils;

// 摄像机-充电信息
public class IpcChgInfo {
    private int electricity;      // 当前电量
    private int powerState;       // 电源状态
    private int lookHomeState;    // 看家状态：0-否，1:是

    public IpcChgInfo(int[] chgd_info) {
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

    public int getLookHomeState() {
        return lookHomeState;
    }

    public void setLookHomeState(int lookHomeState) {
        this.lookHomeState = lookHomeState;
    }

    // electricity--byte0 bit0~bit6
    // powerState--byte0 bit7（低位）、byte1 bit0（高位）
    // lookHomeState--byte1 bit1
    public void setChgInfo(int[] chgd_info) {
        // Only chgd_info[0] is read; a null or empty array throws.
        byte[] b15 = Utils.intToBytes(chgd_info[0]);
        // The & 0x7F keeps electricity in 0 to 127 even when bit 7 is set and the byte is
        // negative.
        electricity = (b15[0] & 0x7F);
        powerState = (((b15[0] >> 7) & 0x01) | ((b15[1] & 0x01) << 1));
        // For example, byte1 0x03 sets the high bit of powerState and gives lookHomeState 1. Byte1
        // 0x02 gives lookHomeState 1 and leaves the high bit of powerState at 0.
        lookHomeState = ((b15[1] >> 1) & 0x01);
    }
}
