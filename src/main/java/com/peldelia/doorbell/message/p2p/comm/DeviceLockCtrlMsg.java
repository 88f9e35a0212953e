/*
 * Models a lock-control command as a 1-byte lock type, a 2-byte data length and the control
 * payload, and converts it to and from that layout. The length is derived from the payload in
 * setCtrlData rather than checked during parsing.
 */
package com.peldelia.doorbell.message.p2p.comm;

import com.peldelia.doorbell.utils.Utils;

public class DeviceLockCtrlMsg {
    byte lockType;
    short dataLen;
    byte[] ctrlData;

    public byte getLockType() {
        return lockType;
    }

    public void setLockType(byte lockType) {
        this.lockType = lockType;
    }

    public short getDataLen() {
        return dataLen;
    }

    public void setDataLen(short dataLen) {
        this.dataLen = dataLen;
    }

    public byte[] getCtrlData() {
        return ctrlData;
    }

    public void setCtrlData(byte[] ctrlData) {
        this.ctrlData = ctrlData;
        // Keeps dataLen in step with the payload. A payload longer than 32767 bytes wraps when
        // cast to short.
        if(ctrlData != null) {
            this.dataLen = (short) ctrlData.length;
        }
    }

    public byte[] getSettingData() {
        byte[] dataLenBytes = Utils.shortToByte2(dataLen);
        // ctrlData must be set before calling this. The result is 3 bytes plus the payload.
        byte[] result = new byte[1 + dataLenBytes.length + ctrlData.length];
        result[0] = lockType;
        System.arraycopy(dataLenBytes, 0, result, 1, dataLenBytes.length);
        System.arraycopy(ctrlData, 0, result, 3, ctrlData.length);
        return result;
    }

    public void setSettingData(byte[] value) {
        lockType = value[0];
        dataLen = Utils.byte2ToShort(value, 1);
        // The payload is every byte after offset 3, whatever the parsed dataLen says, so the input
        // needs at least 3 bytes.
        ctrlData = new byte[value.length - 3];
        System.arraycopy(value, 3, ctrlData, 0, ctrlData.length);
    }
}
