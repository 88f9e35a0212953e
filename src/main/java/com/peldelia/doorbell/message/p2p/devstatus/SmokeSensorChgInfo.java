/*
 * Decodes the first element of an int array into a 7-bit level, a two-bit power state and a
 * one-bit fault flag, after splitting the int into bytes with Utils.intToBytes.
 */
package com.peldelia.doorbell.message.p2p.devstatus;

import com.peldelia.doorbell.utils.Utils;

public class SmokeSensorChgInfo {
    private int electricity;
    private int powerState;
    private int faultState;

    public SmokeSensorChgInfo(int[] chg_info)
    {
        setChgInfo(chg_info);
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

    public void setChgInfo(int[] chg_info)
    {
        // Which part of the int lands in bytes[0] and bytes[1] depends on the byte order of
        // Utils.intToBytes. Example: bytes[0] 0xB2 and bytes[1] 0x03 give electricity 50,
        // powerState 1 | 2 = 3 and faultState 1.
        byte[] bytes = Utils.intToBytes(chg_info[0]);
        this.electricity = bytes[0] & 0x7f;
        // powerState takes its low bit from bit 7 of bytes[0] and its high bit from bit 0 of
        // bytes[1], so it spans the byte boundary.
        this.powerState = ((bytes[0] >> 7) & 0x01) | ((bytes[1] & 0x01) << 1);
        this.faultState = (bytes[1] >> 1) & 0x01;
    }
}
