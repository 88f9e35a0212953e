// Stand-in for the closed P2P SDK (com.p2p.core.utils.ByteUtils): little-endian int packing of the
// device protocol (the same byte order as the app's own Utils.intToBytes/bytesToInt).
package com.p2p.core.utils;

public class ByteUtils {
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static int bytesToInt(byte[] src, int offset) {
        return (src[offset] & 0xFF) | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16) | ((src[offset + 3] & 0xFF) << 24);
    }
}
