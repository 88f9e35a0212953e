/*
 * Decodes the first element of an int array into five values at construction: the same four fields
 * as the doorbell layout plus a two-bit field at bits 13 and 14. The setters change single values
 * only and re-encode nothing.
 */
package com.peldelia.doorbell.message.p2p.devstatus;

/**
 * IPC 电量状态
 */
public class IpcChgInfo {
    private int electricity;
    private int powerState;
    private int powerFull;
    private int workMode;
    private int lookHomeState;

    /**
     * Reads only element 0; an empty array throws ArrayIndexOutOfBoundsException and null throws
     * NullPointerException.
     */
    public IpcChgInfo(int[] chg_info)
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

    public int getLookHomeState() {
        return lookHomeState;
    }

    public void setLookHomeState(int lookHomeState) {
        this.lookHomeState = lookHomeState;
    }

    public void setChgInfo(int[] chg_info)
    {
        // Bits above 14 are ignored. Example: temp 0x2032 (8242) gives electricity 50, powerState,
        // powerFull and workMode all 0, and lookHomeState (8242 >> 13) & 3 = 1.
        int temp = chg_info[0];
        this.electricity = temp & 0x7f;
        this.powerState = (temp >> 7) & 0x03;
        this.powerFull = (temp >> 9) & 0x03;
        this.workMode = (temp >> 11) & 0x03;
        this.lookHomeState = (temp >> 13) & 0x03;
    }

    @Override
    public String toString() {
        return "IpcChgInfo{" +
                "electricity=" + electricity +
                ", powerState=" + powerState +
                ", powerFull=" + powerFull +
                ", workMode=" + workMode +
                ", lookHomeState=" + lookHomeState +
                '}';
    }
}
