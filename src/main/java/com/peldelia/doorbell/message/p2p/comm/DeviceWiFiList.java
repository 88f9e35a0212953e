/*
 * Holds one packet of a Wi-Fi list: a packet index, a flag, a 2-byte count and the raw node bytes
 * that follow. It converts the packet to and from that layout without interpreting the node bytes.
 */
package com.peldelia.doorbell.message.p2p.comm;

import com.peldelia.doorbell.utils.Utils;

import java.util.Arrays;

public class DeviceWiFiList {
    private byte packetIdx;
    private byte flag;
    /**
     * Serialized as two bytes through Utils. Nothing derives it from node, so the caller keeps it
     * consistent.
     */
    private short count;
    private byte[] node;

    public DeviceWiFiList() {
    }

    public DeviceWiFiList(byte[] value) {
        setWiFiListData(value);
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
                ", node=" + ((node == null || node.length == 0) ? "" : Arrays.toString(node)) +
                '}';
    }

    public byte[] getWiFiListData() {
        byte[] tmepBytes = Utils.shortToByte2(count);
        // The header is 4 bytes: index, flag and the two count bytes. node must be non-null.
        byte[] result = new byte[2 + tmepBytes.length + node.length];
        result[0] = packetIdx;
        result[1] = flag;
        System.arraycopy(tmepBytes, 0, result, 2, tmepBytes.length);
        System.arraycopy(node, 0, result, 2 + tmepBytes.length, node.length);
        return result;
    }

    public void setWiFiListData(byte[] value) {
        packetIdx = value[0];
        flag = value[1];
        count = Utils.byte2ToShort(value, 2);
        // Everything after offset 4 becomes node, so the input must be at least 4 bytes long.
        node = new byte[value.length - 4];
        System.arraycopy(value, 4, node, 0, node.length);
    }
}
