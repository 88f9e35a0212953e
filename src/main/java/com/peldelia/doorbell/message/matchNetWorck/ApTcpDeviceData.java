/*
 * Holds a device identifier and a flag mask that the device reports to the phone over TCP, and
 * converts them to and from one flat byte array. getDeviceData writes the identifier bytes and
 * then the mask bytes, while setDeviceData reads an 8-byte identifier at offset 0 and a 4-byte
 * mask at offset 8. The two agree as long as the Utils helpers return 8 and 4 bytes. Bits 0 and 1
 * of the mask are read through getNeedTimezone and getNeedLanguage.
 */
package com.peldelia.doorbell.message.matchNetWorck;

import com.peldelia.doorbell.utils.Utils;

/**
 * 设备通过TCP向手机传递设备信息
 */
public class ApTcpDeviceData {

    /**
     * 设备唯一标识1
     */
    private long device3Cid;
    /**
     * bit0=0 不需要更新时区设置 ；
     * bit0=1 需要更新时区设置；
     * bit1=1 需要更新语言设置；
     * 初始值为 0x00000000
     */
    private int mask;


    public long getDevice3Cid() {
        return device3Cid;
    }

    public void setDevice3Cid(long device3Cid) {
        this.device3Cid = device3Cid;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    /**
     * Tests only bit 0: with mask 0b11 both this and getNeedLanguage return true, and with 0b10
     * only the language flag is set.
     */
    public boolean getNeedTimezone() {
        return (mask & 0b00000001) == 1;
    }

    public boolean getNeedLanguage() {
        return (mask & 0b00000010) != 0;
    }

    @Override
    public String toString() {
        return "ApTcpDeviceData{" +
                "device3Cid=" + device3Cid +
                ", mask=" + mask +
                '}';
    }

    /**
     * 获取设备数据的字节值
     */
    public byte[] getDeviceData() {
        byte[] device3CidBytes = Utils.longToBytes(device3Cid);
        byte[] maskBytes = Utils.intToBytes(mask);


        byte[] deviceData = new byte[device3CidBytes.length + maskBytes.length];

        //  设备的数据

        System.arraycopy(device3CidBytes, 0, deviceData, 0, device3CidBytes.length);
        System.arraycopy(maskBytes, 0, deviceData, device3CidBytes.length, maskBytes.length);


        return deviceData;
    }

    /**
     * 设置设备数据的字节值
     */
    public void setDeviceData(byte[] bytes) {
        // Input is copied into a zero-filled 1024-byte buffer, so null or short input decodes the
        // missing bytes as zeros instead of throwing, and bytes past 1024 are ignored.
        byte[] data = new byte[1024];
        if (bytes != null) {
            System.arraycopy(bytes, 0, data, 0, Math.min(bytes.length, data.length));
        }
        int point = 0;
        byte[] device3CidBytes = new byte[8];
        System.arraycopy(data, point, device3CidBytes, 0, device3CidBytes.length);
        device3Cid = Utils.bytesTolong(device3CidBytes, 0);
        point += device3CidBytes.length;

        byte[] maskBytes = new byte[4];
        System.arraycopy(data, point, maskBytes, 0, maskBytes.length);
        mask = Utils.bytesToInt(maskBytes, 0);

    }
}
