package com.peldelia.doorbell.message.matchNetWorck;

/**
 * One BLE package of the pairing exchange with the device: a magic byte, a flag byte (bit 0 the first package of a
 * message, bit 1 the last), up to 17 payload bytes, then the XOR of every byte before it. 3 + 17 = 20 bytes, the
 * payload of one default BLE write.
 */
public class BluetoothLESetting {
    public static final byte MAGIC_VALUE = (byte) 0xA5;
    private static final int FLAG_START = 0x01;
    private static final int FLAG_END = 0x02;

    private byte magic;
    private boolean startPackage;
    private boolean endPackage;
    private byte[] data = new byte[0];
    private byte xor;

    public void setMagic(byte magic) {
        this.magic = magic;
    }

    public void setStartPackage(boolean startPackage) {
        this.startPackage = startPackage;
    }

    public void setEndPackage(boolean endPackage) {
        this.endPackage = endPackage;
    }

    public boolean getEndPackage() {
        return endPackage;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isCorrectMagic() {
        return magic == MAGIC_VALUE;
    }

    public boolean isCorrectXor() {
        return xor == xorOf(getFrame(), data.length + 2);
    }

    /** The package as sent: magic, flags, payload, XOR. */
    public byte[] getSettingData() {
        byte[] frame = getFrame();
        frame[frame.length - 1] = xorOf(frame, frame.length - 1);
        return frame;
    }

    /** Reads a received package; false when it is too short to hold the header and the XOR byte. */
    public boolean setSettingData(byte[] bytes) {
        if (bytes == null || bytes.length < 3) {
            return false;
        }
        magic = bytes[0];
        startPackage = (bytes[1] & FLAG_START) != 0;
        endPackage = (bytes[1] & FLAG_END) != 0;
        data = new byte[bytes.length - 3];
        System.arraycopy(bytes, 2, data, 0, data.length);
        xor = bytes[bytes.length - 1];
        return true;
    }

    private byte[] getFrame() {
        byte[] frame = new byte[data.length + 3];
        frame[0] = magic;
        frame[1] = (byte) ((startPackage ? FLAG_START : 0) | (endPackage ? FLAG_END : 0));
        System.arraycopy(data, 0, frame, 2, data.length);
        return frame;
    }

    private static byte xorOf(byte[] bytes, int length) {
        byte x = 0;
        for (int i = 0; i < length; i++) {
            x ^= bytes[i];
        }
        return x;
    }
}
