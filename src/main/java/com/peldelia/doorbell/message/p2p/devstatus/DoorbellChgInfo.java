/*
 * Decodes the bit fields of the first element of an int array into four values when constructed.
 * Later setter calls change single values and never write them back into any packed int.
 */
package com.peldelia.doorbell.message.p2p.devstatus;

/**
 * 门铃机电量状态
 * bit0~6   电量 0~127
 * bit7~8   充电状态
 * bit9~10  是否电池满
 * bit11~12 工作模式
 */
public class DoorbellChgInfo {
    private int electricity;
    private int powerState;
    private int powerFull;
    private int workMode;

    /**
     * Reads only element 0; an empty array throws ArrayIndexOutOfBoundsException and null throws
     * NullPointerException.
     */
    public DoorbellChgInfo(int[] chg_info)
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

    public int getPowerFull() {
        return powerFull;
    }

    public void setPowerFull(int powerFull) {
        this.powerFull = powerFull;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public void setChgInfo(int[] chg_info)
    {
        int temp;
        temp = chg_info[0];
        // Bits above 12 are dropped. Example: temp 0xA64 (2660) gives electricity 2660 & 0x7f =
        // 100, powerState (2660 >> 7) & 3 = 0, powerFull (2660 >> 9) & 3 = 1 and workMode (2660 >>
        // 11) & 3 = 1.
        this.electricity = temp & 0x7f;
        this.powerState = (temp >> 7) & 0x03;
        this.powerFull = (temp >> 9) & 0x03;
        this.workMode = (temp >> 11) & 0x03;
    }


    @Override
    public String toString() {
        return "DoorbellChgInfo{" +
                "electricity=" + electricity +
                ", powerState=" + powerState +
                ", powerFull=" + powerFull +
                ", workMode=" + workMode +
                '}';
    }
}
