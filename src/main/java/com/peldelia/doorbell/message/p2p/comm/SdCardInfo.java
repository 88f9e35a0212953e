/*
 * Holds total and free space as two ints and converts them to and from an eight-byte buffer, with
 * total at offset 0 and free at offset 4, using Utils for the byte conversion.
 */
package com.peldelia.doorbell.message.p2p.comm;

import com.peldelia.doorbell.utils.Utils;

public class SdCardInfo {
    int totalSpace;
    int freeSpace;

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

    public byte[] getSdCardInfo() {
        // byte_zero carries totalSpace and byte_board carries freeSpace. The second is placed
        // right after the first, so the buffer length is the sum of both.
        byte[] byte_zero = Utils.intToBytes(this.totalSpace);
        byte[] byte_board = Utils.intToBytes(this.freeSpace);
        byte[] buf = new byte[byte_zero.length + byte_board.length];
        System.arraycopy(byte_zero, 0, buf, 0, byte_zero.length);
        System.arraycopy(byte_board, 0, buf, byte_zero.length, byte_board.length);
        return buf;
    }

    public void setSdCardInfo(byte[] buf) {
        // A null buffer leaves both stored values unchanged.
        if (buf == null)
            return;
        this.totalSpace = Utils.bytesToInt(buf, 0);
        this.freeSpace = Utils.bytesToInt(buf, 4);
    }

    @Override
    public String toString() {
        return "SdCardInfo{" +
                "totalSpace=" + totalSpace +
                ", freeSpace=" + freeSpace +
                '}';
    }
}
