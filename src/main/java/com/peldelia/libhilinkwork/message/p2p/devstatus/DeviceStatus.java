/*
 * Holds one device status record and converts it to and from a fixed 56-byte layout.
 * setDeviceStatusData, which the byte-array constructor also runs, slices the input at fixed
 * offsets and decodes the multi-byte fields through Utils. getDeviceStatusData builds a new array
 * with the fields in the same order. The three-element chgd_info array is what the charging-info
 * classes take, and they read only its first element. getMcuStr and getSwVerStr turn the two
 * version fields into text.
 */
package com.peldelia.libhilinkwork.message.p2p.devstatus;

import com.peldelia.libhilinkwork.utils.Utils;

import java.util.Arrays;

// 设备状态信息数据结构
public class DeviceStatus {

    private long term_id;
    private int utc_upgd;
    private byte status;
    private byte dev_type;
    private byte sub_type;
    private byte defence_state;
    private int defence_revison;    // 数据版本
    private byte status_info;
    private short p2pLibVersion;
    private byte mcuVersion;    // MCU版本号，十位与个位以小数点分隔，比如 12 表示 1.2
    private int swVer;        // 设备软件版本，如0x00010203表示固件版本号为1.2.3
    /**
     * Holds exactly three elements, indices 0 to 2. Parsing writes into this same array and
     * serialising reads from it, so replacing it through setDev_cfg with a shorter array makes
     * both throw ArrayIndexOutOfBoundsException.
     */
    private int[] dev_cfg = new int[3];
    /**
     * Same three-element rule as dev_cfg.
     */
    private int[] chgd_info = new int[3];
    private int auth_info;

    public DeviceStatus() {
    }

    /**
     * Throws if primev is null or shorter than 56 bytes; see setDeviceStatusData.
     */
    public DeviceStatus(byte[] primev) {
        setDeviceStatusData(primev);
    }

    public long getTerm_id() {
        return term_id;
    }

    public void setTerm_id(long term_id) {
        this.term_id = term_id;
    }

    public int getUtc_upgd() {
        return utc_upgd;
    }

    public void setUtc_upgd(int utc_upgd) {
        this.utc_upgd = utc_upgd;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }


    public byte getDev_type() {
        return dev_type;
    }

    public void setDev_type(byte dev_type) {
        this.dev_type = dev_type;
    }

    public byte getSub_type() {
        return sub_type;
    }

    public void setSub_type(byte sub_type) {
        this.sub_type = sub_type;
    }

    public byte getDefence_state() {
        return defence_state;
    }

    public void setDefence_state(byte defence_state) {
        this.defence_state = defence_state;
    }

    public int getDefence_revison() {
        return defence_revison;
    }

    public void setDefence_revison(int defence_revison) {
        this.defence_revison = defence_revison;
    }

    public byte getStatus_info() {
        return status_info;
    }

    public void setStatus_info(byte status_info) {
        this.status_info = status_info;
    }

    public short getP2pLibVersion() {
        return p2pLibVersion;
    }

    public void setP2pLibVersion(short p2pLibVersion) {
        this.p2pLibVersion = p2pLibVersion;
    }

    public byte getMcuVersion() {
        return mcuVersion;
    }

    public void setMcuVersion(byte mcuVersion) {
        this.mcuVersion = mcuVersion;
    }

    public String getMcuStr(){
        // Zero means there is no MCU version and gives an empty string. Any other value is split
        // into its tens and units digits, so 35 gives "3.5".
        if (mcuVersion == 0) {
            return "";
        }else {
            return "" + mcuVersion / 10 + "." + mcuVersion % 10;
        }
    }

    public int getSwVer() {
        return swVer;
    }

    public String getSwVerStr(){
        // Bits 16-23, 8-15 and 0-7 become the three parts, and the top byte is dropped. So
        // 0x000A0B0C prints "10.11.12", and 0x050A0B0C prints the same.
        return ((swVer >> 16) & 0xFF) + "." + ((swVer >> 8) & 0xFF) + "." + (swVer & 0xFF);
    }

    public void setSwVer(int swVer) {
        this.swVer = swVer;
    }

    /**
     * Returns the live array, not a copy, so a caller's edits change what getDeviceStatusData
     * writes.
     */
    public int[] getDev_cfg() {
        return dev_cfg;
    }

    public void setDev_cfg(int[] dev_cfg) {
        this.dev_cfg = dev_cfg;
    }

    public int[] getChgd_info() {
        return chgd_info;
    }

    public void setChgd_info(int[] chgd_info) {
        this.chgd_info = chgd_info;
    }

    public int getAuth_info() {
        return auth_info;
    }

    public void setAuth_info(int auth_info) {
        this.auth_info = auth_info;
    }

    @Override
    public String toString() {
        return "DeviceStatus{" +
                "term_id=" + term_id +
                ", utc_upgd=" + utc_upgd +
                ", status=" + status +
                ", dev_type=" + dev_type +
                ", sub_type=" + sub_type +
                ", defence_state=" + defence_state +
                ", defence_revison=" + defence_revison +
                ", status_info=" + status_info +
                ", p2pLibVersion=" + p2pLibVersion +
                ", mcuVersion=" + mcuVersion +
                ", swVer=" + swVer +
                ", dev_cfg=" + Arrays.toString(dev_cfg) +
                ", chgd_info=" + Arrays.toString(chgd_info) +
                ", auth_info=" + auth_info +
                '}';
    }

    // 将结构体成员变量转成字节数组
    public byte[] getDeviceStatusData() {
        // 构建字节数组
        byte[] primev1 = Utils.longToBytes(term_id);
        // The multi-byte fields are converted first. The six single-byte fields are placed
        // straight into newByte below.
        byte[] primev2 = Utils.intToBytes(utc_upgd);
        byte[] primev7 = Utils.intToBytes(defence_revison);
        byte[] primev9 = Utils.shortToByte2(p2pLibVersion);
        byte[] primev11 = Utils.intToBytes(swVer);
        byte[] primev12 = Utils.intToBytes(dev_cfg[0]);
        byte[] primev13 = Utils.intToBytes(dev_cfg[1]);
        byte[] primev14 = Utils.intToBytes(dev_cfg[2]);
        byte[] primev15 = Utils.intToBytes(chgd_info[0]);
        byte[] primev16 = Utils.intToBytes(chgd_info[1]);
        byte[] primev17 = Utils.intToBytes(chgd_info[2]);
        byte[] primev18 = Utils.intToBytes(auth_info);

        // The length is the sum of the converted pieces plus six single bytes. With 8-, 4- and
        // 2-byte conversions this is 8+4+4+4+1+2+1+4+12+12+4 = 56, the size the parser reads.
        byte[] newByte = new byte[primev1.length + primev2.length + 4 + primev7.length + 1
                + primev9.length + 1 + primev11.length + primev12.length + primev13.length
                + primev14.length + primev15.length + primev16.length + primev17.length + primev18.length];
        // 拷贝各部分数据到同一新数组里
        System.arraycopy(primev1, 0, newByte, 0, primev1.length);
        System.arraycopy(primev2, 0, newByte, primev1.length, primev2.length);
        // Each write offset is the running total of the lengths before it. Field order here must
        // stay matched to the fixed offsets in setDeviceStatusData, or a round trip swaps fields.
        newByte[primev1.length + primev2.length] = status;
        newByte[primev1.length + primev2.length + 1] = dev_type;
        newByte[primev1.length + primev2.length + 2] = sub_type;
        newByte[primev1.length + primev2.length + 3] = defence_state;
        System.arraycopy(primev7, 0, newByte, primev1.length + primev2.length + 4, primev7.length);
        newByte[primev1.length + primev2.length + 4 + primev7.length] = status_info;
        System.arraycopy(primev9, 0, newByte, primev1.length + primev2.length + 4 + primev7.length + 1, primev9.length);
        newByte[primev1.length + primev2.length + 4 + primev7.length + 1 + primev9.length] = mcuVersion;
        System.arraycopy(primev11, 0, newByte, primev1.length + primev2.length + 4 + primev7.length + 1 + primev9.length + 1, primev11.length);
        System.arraycopy(primev12, 0, newByte, primev1.length + primev2.length + 4 + primev7.length + 1 + primev9.length + 1 + primev11.length, primev12.length);
        System.arraycopy(primev13, 0, newByte, primev1.length + primev2.length + 4 + primev7.length + 1 + primev9.length + 1 + primev11.length + primev12.length, primev13.length);
        System.arraycopy(primev14, 0, newByte, primev1.length + primev2.length + 4 + primev7.length + 1 + primev9.length + 1 + primev11.length + primev12.length + primev13.length, primev14.length);
        System.arraycopy(primev15, 0, newByte, primev1.length + primev2.length + 4 + primev7.length + 1 + primev9.length + 1 + primev11.length + primev12.length + primev13.length + primev14.length, primev15.length);
        System.arraycopy(primev16, 0, newByte, primev1.length + primev2.length + 4 + primev7.length + 1 + primev9.length + 1 + primev11.length + primev12.length + primev13.length + primev14.length + primev15.length, primev16.length);
        System.arraycopy(primev17, 0, newByte, primev1.length + primev2.length + 4 + primev7.length + 1 + primev9.length + 1 + primev11.length + primev12.length + primev13.length + primev14.length + primev15.length + primev16.length, primev17.length);
        System.arraycopy(primev18, 0, newByte, primev1.length + primev2.length + 4 + primev7.length + 1 + primev9.length + 1 + primev11.length + primev12.length + primev13.length + primev14.length + primev15.length + primev16.length + primev17.length, primev18.length);

        return newByte;
    }

    // 将字节数据转化为结构体成员
    public void setDeviceStatusData(byte[] primev) {
        // Reads offsets 0 to 55 whatever primev.length is. A shorter array throws
        // IndexOutOfBoundsException partway through, and the fields read before the failure are
        // already overwritten. Bytes past 55 are ignored.
        byte[] b1 = new byte[8];
        System.arraycopy(primev, 0, b1, 0, 8);
        term_id = Utils.bytesTolong(b1, 0);

        byte[] b2 = new byte[4];
        System.arraycopy(primev, 8, b2, 0, 4);
        utc_upgd = Utils.bytesToInt(b2, 0);

        status = primev[12];
        dev_type = primev[13];
        sub_type = primev[14];
        defence_state = primev[15];

        byte[] b7 = new byte[4];
        System.arraycopy(primev, 16, b7, 0, 4);
        defence_revison = Utils.bytesToInt(b7, 0);

        status_info = primev[20];

        byte[] b9 = new byte[2];
        System.arraycopy(primev, 21, b9, 0, 2);
        p2pLibVersion = Utils.byte2ToShort(b9, 0);

        mcuVersion = primev[23];

        byte[] b11 = new byte[4];
        System.arraycopy(primev, 24, b11, 0, 4);
        swVer = Utils.bytesToInt(b11, 0);

        byte[] b12 = new byte[4];
        System.arraycopy(primev, 28, b12, 0, 4);
        // Writes into the existing dev_cfg array instead of allocating one. Any array handed in
        // through setDev_cfg, or taken from getDev_cfg, therefore sees the new values.
        dev_cfg[0] = Utils.bytesToInt(b12, 0);

        byte[] b13 = new byte[4];
        System.arraycopy(primev, 32, b13, 0, 4);
        dev_cfg[1] = Utils.bytesToInt(b13, 0);

        byte[] b14 = new byte[4];
        System.arraycopy(primev, 36, b14, 0, 4);
        dev_cfg[2] = Utils.bytesToInt(b14, 0);

        byte[] b15 = new byte[4];
        System.arraycopy(primev, 40, b15, 0, 4);
        // This word is the one the charging-info classes unpack into battery level and power
        // state.
        chgd_info[0] = Utils.bytesToInt(b15, 0);

        byte[] b16 = new byte[4];
        System.arraycopy(primev, 44, b16, 0, 4);
        chgd_info[1] = Utils.bytesToInt(b16, 0);

        byte[] b17 = new byte[4];
        System.arraycopy(primev, 48, b17, 0, 4);
        chgd_info[2] = Utils.bytesToInt(b17, 0);

        byte[] b18 = new byte[4];
        System.arraycopy(primev, 52, b18, 0, 4);
        auth_info = Utils.bytesToInt(b18, 0);
    }
}
