/*
 * Holds the fields of the device's UDP broadcast: an 8-byte identifier, a netConfId value and the
 * device's network-configuration status. It converts them to and from one byte array.
 * getBroadcastData concatenates the fields in that order, and setBroadCastData reads them back at
 * fixed offsets 0, 8 and 12. The layout is therefore 16 bytes whenever the Utils helpers return 8-
 * and 4-byte arrays.
 */
package com.peldelia.doorbell.message.matchNetWorck;

import com.peldelia.doorbell.utils.Utils;

public class ApUdpBroadcastData {

    /**
     * 设备唯一标识1
     */
    private long device3Cid;
    /**
     * 标记信息
     */
    private int netConfId;
    /**
     * 当前设备的配网状态
     */
    private int netConnStatus;


    public long getDevice3Cid() {
        return device3Cid;
    }

    public void setDevice3Cid(long device3Cid) {
        this.device3Cid = device3Cid;
    }

    public int getNetConfId() {
        return netConfId;
    }

    public void setNetConfId(int netConfId) {
        this.netConfId = netConfId;
    }

    public int getNetConnStatus() {
        return netConnStatus;
    }

    public void setNetConnStatus(int netConnStatus) {
        this.netConnStatus = netConnStatus;
    }

    @Override
    public String toString() {
        return "ApUdpBroadcastData{" +
                "device3Cid=" + device3Cid +
                ", netConfId=" + netConfId +
                ", netConnStatus=" + netConnStatus +
                '}';
    }

    /**
     * 获取广播数据的字节值
     */
    public byte[] getBroadcastData() {

        byte[] device3CidBytes = Utils.longToBytes(device3Cid);
        byte[] netConfIdBytes = Utils.intToBytes(netConfId);
        byte[] netConnStatusBytes = Utils.intToBytes(netConnStatus);


        // The length is the sum of the three encoded parts, and each later part starts where the
        // earlier ones end.
        byte[] broadcastData = new byte[device3CidBytes.length + netConfIdBytes.length + netConnStatusBytes.length];

        //  广播的数据

        System.arraycopy(device3CidBytes, 0, broadcastData, 0, device3CidBytes.length);
        System.arraycopy(netConfIdBytes, 0, broadcastData, device3CidBytes.length, netConfIdBytes.length);
        System.arraycopy(netConnStatusBytes, 0, broadcastData, device3CidBytes.length + netConfIdBytes.length, netConnStatusBytes.length);


        return broadcastData;
    }

    /**
     * 设置广播数据的字节值
     */
    public void setBroadCastData(byte[] bytes) {

        // There is no zero-filled buffer here, unlike ApTcpDeviceData: input must be non-null and
        // at least 16 bytes long, or the array copies throw. Bytes beyond 16 are ignored.
        byte[] device3CidBytes = new byte[8];
        System.arraycopy(bytes, 0, device3CidBytes, 0, device3CidBytes.length);
        device3Cid = Utils.bytesTolong(device3CidBytes, 0);

        byte[] netConfIdBytes = new byte[4];
        System.arraycopy(bytes, 8, netConfIdBytes, 0, netConfIdBytes.length);
        netConfId = Utils.bytesToInt(netConfIdBytes, 0);

        byte[] netConnStatusBytes = new byte[4];
        System.arraycopy(bytes, 12, netConnStatusBytes, 0, netConnStatusBytes.length);
        netConnStatus = Utils.bytesToInt(netConnStatusBytes, 0);

    }
}
