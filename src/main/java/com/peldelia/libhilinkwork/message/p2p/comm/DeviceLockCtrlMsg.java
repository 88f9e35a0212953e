/*
 * Holds a device lock control message and converts it to and from bytes. The layout is one
 * lockType byte, a length from Utils.shortToByte2, then the control data. setCtrlData keeps
 * dataLen equal to the array length, so set the data before encoding.
 */
package com.peldelia.libhilinkwork.message.p2p.comm;

import com.peldelia.libhilinkwork.utils.Utils;

public class DeviceLockCtrlMsg {
    /**
     * bit0-bit3:0: fix：固定锁；1：dev：设备侧锁；2：UID：用户锁
     * bit4–bit7:0：关闭；1：开启
     */
    byte lockType;
    /**
     * 锁定相关信息长度
     */
    short dataLen;
    /**
     * 锁定相关信息
     */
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

    /**
     * A null array leaves dataLen at its previous value.
     */
    public void setCtrlData(byte[] ctrlData) {
        this.ctrlData = ctrlData;
        if(ctrlData != null){
            this.dataLen = (short) ctrlData.length;
        }
    }

    /**
     * 组包
     */
    public byte[] getSettingData() {
        byte[] dataLen = Utils.shortToByte2(this.dataLen);
        // The length written is the stored dataLen and is not recomputed here, so it only matches
        // ctrlData if setCtrlData or setDataLen kept them in step.
        byte[] data = new byte[1  + dataLen.length + this.ctrlData.length];

        data[0] = lockType;
        System.arraycopy(dataLen, 0, data, 1, dataLen.length);
        System.arraycopy(ctrlData, 0, data, 1 + dataLen.length, this.ctrlData.length);

        return data;
    }

    /**
     * 解包
     */
    public void setSettingData(byte[] data) {
        lockType = data[0];
        dataLen = Utils.byte2ToShort(data, 1);

        // Control data is everything after the 3-byte header, whatever dataLen says; a 7-byte
        // input gives 4 bytes of control data.
        byte[] ctrlData = new byte[data.length - 3];
        this.ctrlData = ctrlData;
        System.arraycopy(data, 3, ctrlData, 0, this.ctrlData.length);
    }
}
