/*
 * Holds SD card space figures and a needs-format flag, converting them to and from 4-byte ints
 * through Utils.
 */
package com.peldelia.libhilinkwork.message.p2p.comm;

import com.peldelia.libhilinkwork.utils.Utils;

public class SdCardInfo {
    int totalSpace;
    int freeSpace;
    int isNeedFormatSdCard;

    public int getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(int totalSpace) {
        this.totalSpace = totalSpace;
    }

    public int getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(int freeSpace) {
        this.freeSpace = freeSpace;
    }

    public int getIsNeedFormatSdCard() {
        return isNeedFormatSdCard;
    }

    public void setIsNeedFormatSdCard(int isNeedFormatSdCard) {
        this.isNeedFormatSdCard = isNeedFormatSdCard;
    }

    /**
     * Encodes only total space then free space; isNeedFormatSdCard is not written.
     */
    public byte[] getSdCardInfo(){
        byte[] totalSpaceByte = Utils.intToBytes(totalSpace);
        byte[] freeSpaceByte = Utils.intToBytes(freeSpace);

        int dataLen = totalSpaceByte.length + freeSpaceByte.length;
        byte[] data = new byte[dataLen];

        System.arraycopy(totalSpaceByte,0,data,0,totalSpaceByte.length);
        System.arraycopy(freeSpaceByte,0,data,totalSpaceByte.length,freeSpaceByte.length);

        return data;
    }

    public void setSdCardInfo(byte[] data){
        // Null input leaves all fields unchanged.
        if(data == null){
            return;
        }
        this.totalSpace = Utils.bytesToInt(data,0);
        // These two reads take the ints at offsets 0 and 4.
        this.freeSpace = Utils.bytesToInt(data,4);
        // The flag is read only from payloads of 12 bytes or more; shorter ones keep its previous
        // value, which is 0 on a new object.
        if(data.length >= 12) {
            isNeedFormatSdCard = Utils.bytesToInt(data, 8);
        }
    }

    @Override
    public String toString() {
        return "SdCardInfo{" +
                "totalSpace=" + totalSpace +
                ", freeSpace=" + freeSpace +
                ", isNeedFormatSdCard=" + isNeedFormatSdCard +
                '}';
    }
}
