/*
 * Packs and unpacks one Wi-Fi list packet: a packet index byte, a flag byte, a count from
 * Utils.shortToByte2, then the raw node bytes. count is stored separately and is not derived from
 * node, so callers must set both before encoding.
 */
package com.peldelia.libhilinkwork.message.p2p.comm;

import com.peldelia.libhilinkwork.utils.Utils;

import java.util.Arrays;

public class DeviceWiFiList {
    //循环包ID
    private byte packetIdx;
    //标志位
    private byte flag;
    //wifi数量
    private short count;
    //wifi列表数据
    private byte[] node;

    public DeviceWiFiList() {
    }

    /**
     * Decodes immediately, so msg must meet the same length rule as setWiFiListData.
     */
    public DeviceWiFiList(byte[] msg) {
        setWiFiListData(msg);
    }

    public byte getPacketIdx() {
        return packetIdx;
    }

    public void setPacketIdx(byte packetIdx) {
        this.packetIdx = packetIdx;
    }

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public short getCount() {
        return count;
    }

    public void setCount(short count) {
        this.count = count;
    }

    public byte[] getNode() {
        return node;
    }

    public void setNode(byte[] node) {
        this.node = node;
    }

    @Override
    public String toString() {
        return "DeviceWiFiList{" +
                "packetIdx=" + packetIdx +
                ", flag=" + flag +
                ", count=" + count +
                ", node=" + (node == null || node.length == 0 ? "" : Arrays.toString(node)) +
                '}';
    }

    /**
     * 组包
     */
    public byte[] getWiFiListData() {
        byte[] countBytes = Utils.shortToByte2(this.count);
        // node must be set; the size is 2 header bytes plus the count bytes plus the node length.
        byte[] data = new byte[2 + countBytes.length + node.length];

        data[0] = packetIdx;
        data[1] = flag;
        System.arraycopy(countBytes,0,data,2,countBytes.length);
        System.arraycopy(node,0,data,2 + countBytes.length,node.length);

        return data;
    }

    /**
     * 解包
     */
    public void setWiFiListData(byte[] data){
        this.packetIdx = data[0];
        this.flag = data[1];
        this.count = Utils.byte2ToShort(data,2);

        // Node takes everything after the four-byte header; data must be at least 4 bytes, or the
        // array size goes negative and the allocation throws.
        byte[] node = new byte[data.length - 4];
        this.node = node;
        System.arraycopy(data,4,this.node,0,this.node.length);
    }
}
