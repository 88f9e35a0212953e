/*
 * Holds one device's status record and converts it to and from a flat byte array.
 * setDeviceStatusData, also run by the byte-array constructor, reads every field from a fixed
 * offset in a 56-byte layout and decodes multi-byte fields through Utils. getDeviceStatusData
 * writes the same fields in the same order, placing each one after the lengths Utils returned for
 * the fields before it. getMcuStr and getSwVerStr turn the packed version numbers into dotted
 * strings; the other members are plain getters and setters.
 */
package com.peldelia.doorbell.message.p2p.devstatus;

import com.peldelia.doorbell.utils.Utils;

import java.util.Arrays;

public class DeviceStatus {
    /**
     * Takes the first 8 bytes of the byte form, offsets 0 to 7.
     */
    private long term_id;
    private int utc_upgd;           ///< UTC时间
    private byte status;            ///< 网络状态
    private byte dev_type;          ///< 设备型号
    private byte sub_type;          ///< 子型号
    private byte defence_state;     ///< 布防状态
    private int defence_revison;    ///< 布防版本号
    private byte status_info;       ///< 联网状态
    private short p2pLibVersion;    ///< 版本号
    private byte mcuVersion;        ///< MCU版本
    private int swVer;              ///< 软件版本
    /**
     * Needs at least 3 elements: both conversion methods use indices 0 to 2, and
     * setDeviceStatusData writes into this array in place rather than replacing it.
     */
    private int[] dev_cfg = new int[3];     ///< 设备配置
    /**
     * Same length rule as dev_cfg; takes offsets 40 to 51 of the byte form.
     */
    private int[] chgd_info = new int[3];   ///< 充电信息，电量、充电、满电
    private int auth_info;          ///< 权限值


    /**
     * Leaves every scalar at zero and both arrays as three zeros, which getDeviceStatusData can
     * still encode.
     */
    public DeviceStatus(){}
    /**
     * Needs at least 56 bytes; a shorter array makes setDeviceStatusData throw
     * ArrayIndexOutOfBoundsException partway through, and null throws NullPointerException.
     */
    public DeviceStatus(byte[] bytes)
    {
        setDeviceStatusData(bytes);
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

    /**
     * Reads the byte as two decimal digits, so 23 gives major 2 and minor 3, "2.3"; zero counts as
     * no version and yields an empty string.
     */
    public String getMcuStr() {
        String str = "";
        if (this.mcuVersion != 0) {
            int major = this.mcuVersion / 10;
            int minor = this.mcuVersion % 10;
            str = major + "." + minor;
        }
        return str;
    }

    public int getSwVer() {
        return swVer;
    }

    public String getSwVerStr() {
        String s = "";
        int b1 = (this.swVer >> 24) & 0xff;
        int b2 = (this.swVer >> 16) & 0xff;
        int b3 = (this.swVer >> 8) & 0xff;
        int b4 = this.swVer & 0xff;
        if(b1 > 0)
        {
            s = b1 + "." + b2 + "." + b3 + "." + b4;
        }
        else
        {
            s = b2 + "." + b3 + "." + b4 + ".0";
        }
        return s;
    }

    public void setSwVer(int swVer) {
        this.swVer = swVer;
    }

    /**
     * Returns the internal array itself, so changes the caller makes show up in this object and in
     * the next encoding.
     */
    public int[] getDev_cfg() {
        return dev_cfg;
    }

    /**
     * Stores the given reference as is; an array shorter than 3 makes both conversion methods
     * throw ArrayIndexOutOfBoundsException, and null makes them throw NullPointerException.
     */
    public void setDev_cfg(int[] dev_cfg) {
        this.dev_cfg = dev_cfg;
    }

    public int[] getChgd_info() {
        return chgd_info;
    }

    /**
     * Same reference and length rules as setDev_cfg.
     */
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
    /**
     * Each offset below is the running sum of the lengths before it. The literal 4 stands for the
     * single bytes status, dev_type, sub_type and defence_state, and each literal 1 stands for
     * status_info or mcuVersion. With 8, 4 and 2 byte results from Utils the total is
     * 8+4+4+4+1+2+1+4+12+12+4 = 56, which matches the offsets setDeviceStatusData reads.
     */
    public byte[] getDeviceStatusData(){
        byte[] term_idBytes = Utils.longToBytes(this.term_id);
        byte[] utc_upgdBytes = Utils.intToBytes(this.utc_upgd);
        byte[] defence_revisonBytes = Utils.intToBytes(this.defence_revison);
        byte[] p2pLibVersionBytes = Utils.shortToByte2(this.p2pLibVersion);
        byte[] swVerBytes = Utils.intToBytes(this.swVer);
        byte[] dev_cfgBytes0 = Utils.intToBytes(this.dev_cfg[0]);
        byte[] dev_cfgBytes1 = Utils.intToBytes(this.dev_cfg[1]);
        byte[] dev_cfgBytes2 = Utils.intToBytes(this.dev_cfg[2]);
        byte[] chgd_infoBytes0 = Utils.intToBytes(this.chgd_info[0]);
        byte[] chgd_infoBytes1 = Utils.intToBytes(this.chgd_info[1]);
        byte[] chgd_infoBytes2 = Utils.intToBytes(this.chgd_info[2]);
        byte[] auth_infoBytes = Utils.intToBytes(this.auth_info);

        // Allocated once at full size so every later copy lands inside it; a new field needs its
        // length added here and to every offset after it.
        byte[] bytes = new byte[term_idBytes.length + utc_upgdBytes.length
                + 4 + defence_revisonBytes.length
                + 1 + p2pLibVersionBytes.length + 1 + swVerBytes.length
                + dev_cfgBytes0.length + dev_cfgBytes1.length + dev_cfgBytes2.length
                + chgd_infoBytes0.length + chgd_infoBytes1.length + chgd_infoBytes2.length
                + auth_infoBytes.length];
        System.arraycopy(term_idBytes, 0, bytes, 0, term_idBytes.length);
        System.arraycopy(utc_upgdBytes, 0, bytes, term_idBytes.length, utc_upgdBytes.length);
        // The four single-byte fields follow term_id and utc_upgd directly, at offsets 12 to 15 in
        // the 56-byte layout.
        bytes[term_idBytes.length + utc_upgdBytes.length] = this.status;
        bytes[term_idBytes.length + utc_upgdBytes.length + 1] = this.dev_type;
        bytes[term_idBytes.length + utc_upgdBytes.length + 2] = this.sub_type;
        bytes[term_idBytes.length + utc_upgdBytes.length + 3] = this.defence_state;
        System.arraycopy(defence_revisonBytes, 0, bytes, term_idBytes.length + utc_upgdBytes.length + 4, defence_revisonBytes.length);
        // status_info sits right after defence_revison, so each offset below adds this one byte.
        bytes[term_idBytes.length + utc_upgdBytes.length + 4 + defence_revisonBytes.length] = this.status_info;
        System.arraycopy(p2pLibVersionBytes, 0,
                bytes, term_idBytes.length + utc_upgdBytes.length + 4 + defence_revisonBytes.length + 1,
                p2pLibVersionBytes.length);
        // mcuVersion is the second single byte, which is why later offsets carry the extra +1
        // after p2pLibVersionBytes.length.
        bytes[term_idBytes.length + utc_upgdBytes.length + 4 + defence_revisonBytes.length + 1 + p2pLibVersionBytes.length] = this.mcuVersion;
        System.arraycopy(swVerBytes, 0,
                bytes, term_idBytes.length + utc_upgdBytes.length + 4 + defence_revisonBytes.length + 1 + p2pLibVersionBytes.length+1,
                swVerBytes.length);
        // The three dev_cfg ints and then the three chgd_info ints follow back to back in index
        // order.
        System.arraycopy(dev_cfgBytes0, 0,
                bytes, term_idBytes.length + utc_upgdBytes.length + 4 + defence_revisonBytes.length + 1 + p2pLibVersionBytes.length+1+swVerBytes.length,
                dev_cfgBytes0.length);
        System.arraycopy(dev_cfgBytes1, 0,
                bytes, term_idBytes.length + utc_upgdBytes.length + 4 + defence_revisonBytes.length + 1 + p2pLibVersionBytes.length+1+swVerBytes.length+dev_cfgBytes0.length,
                dev_cfgBytes1.length);
        System.arraycopy(dev_cfgBytes2, 0,
                bytes, term_idBytes.length + utc_upgdBytes.length + 4 + defence_revisonBytes.length + 1 + p2pLibVersionBytes.length+1+swVerBytes.length+dev_cfgBytes0.length+dev_cfgBytes1.length,
                dev_cfgBytes2.length);
        System.arraycopy(chgd_infoBytes0, 0,
                bytes, term_idBytes.length + utc_upgdBytes.length + 4 + defence_revisonBytes.length + 1 + p2pLibVersionBytes.length+1+swVerBytes.length+dev_cfgBytes0.length+dev_cfgBytes1.length+dev_cfgBytes2.length,
                chgd_infoBytes0.length);
        System.arraycopy(chgd_infoBytes1, 0,
                bytes, term_idBytes.length + utc_upgdBytes.length + 4 + defence_revisonBytes.length + 1 + p2pLibVersionBytes.length+1+swVerBytes.length+dev_cfgBytes0.length+dev_cfgBytes1.length+dev_cfgBytes2.length+chgd_infoBytes0.length,
                chgd_infoBytes1.length);
        System.arraycopy(chgd_infoBytes2, 0,
                bytes, term_idBytes.length + utc_upgdBytes.length + 4 + defence_revisonBytes.length + 1 + p2pLibVersionBytes.length+1+swVerBytes.length+dev_cfgBytes0.length+dev_cfgBytes1.length+dev_cfgBytes2.length+chgd_infoBytes0.length+chgd_infoBytes1.length,
                chgd_infoBytes2.length);
        System.arraycopy(auth_infoBytes, 0,
                bytes, term_idBytes.length + utc_upgdBytes.length + 4 + defence_revisonBytes.length + 1 + p2pLibVersionBytes.length+1+swVerBytes.length+dev_cfgBytes0.length+dev_cfgBytes1.length+dev_cfgBytes2.length+chgd_infoBytes0.length+chgd_infoBytes1.length+chgd_infoBytes2.length,
                auth_infoBytes.length);
        return bytes;
    }

    /**
     * Reads fixed offsets without checking the length, so the input must hold at least 56 bytes,
     * and bytes past offset 55 are ignored. Fields are assigned as they are read, so with a short
     * array the earlier fields are already updated when the exception is thrown. Each multi-byte
     * field is copied into its own buffer and decoded from index 0.
     */
    public void setDeviceStatusData(byte[] bytes) {
        byte[] term_idBytes = new byte[8];
        System.arraycopy(bytes, 0, term_idBytes, 0, 8);
        this.term_id = Utils.bytesTolong(term_idBytes, 0);

        byte[] utc_upgdBytes = new byte[4];
        System.arraycopy(bytes, 8, utc_upgdBytes, 0, 4);
        this.utc_upgd = Utils.bytesToInt(utc_upgdBytes, 0);

        this.status = bytes[12];
        this.dev_type = bytes[13];
        this.sub_type = bytes[14];
        this.defence_state = bytes[15];

        byte[] defence_revisonBytes = new byte[4];
        System.arraycopy(bytes, 16, defence_revisonBytes, 0, 4);
        this.defence_revison = Utils.bytesToInt(defence_revisonBytes, 0);

        this.status_info = bytes[20];

        byte[] p2pLibVersionBytes = new byte[2];
        System.arraycopy(bytes, 21, p2pLibVersionBytes, 0, 2);
        // Offsets 21 and 22; mcuVersion then fills 23, so swVer starts at 24.
        this.p2pLibVersion = Utils.byte2ToShort(p2pLibVersionBytes, 0);

        this.mcuVersion = bytes[23];

        byte[] swVerBytes = new byte[4];
        System.arraycopy(bytes, 24, swVerBytes, 0, 4);
        this.swVer = Utils.bytesToInt(swVerBytes, 0);

        // dev_cfg takes offsets 28 to 39 and chgd_info 40 to 51, four bytes per element.
        byte[] dev_cfgBytes0 = new byte[4];
        System.arraycopy(bytes, 28, dev_cfgBytes0, 0, 4);
        this.dev_cfg[0] = Utils.bytesToInt(dev_cfgBytes0, 0);

        byte[] dev_cfgBytes1 = new byte[4];
        System.arraycopy(bytes, 32, dev_cfgBytes1, 0, 4);
        this.dev_cfg[1] = Utils.bytesToInt(dev_cfgBytes1, 0);

        byte[] dev_cfgBytes2 = new byte[4];
        System.arraycopy(bytes, 36, dev_cfgBytes2, 0, 4);
        this.dev_cfg[2] = Utils.bytesToInt(dev_cfgBytes2, 0);

        byte[] chgd_infoBytes0 = new byte[4];
        System.arraycopy(bytes, 40, chgd_infoBytes0, 0, 4);
        this.chgd_info[0] = Utils.bytesToInt(chgd_infoBytes0, 0);

        byte[] chgd_infoBytes1 = new byte[4];
        System.arraycopy(bytes, 44, chgd_infoBytes1, 0, 4);
        this.chgd_info[1] = Utils.bytesToInt(chgd_infoBytes1, 0);

        byte[] chgd_infoBytes2 = new byte[4];
        System.arraycopy(bytes, 48, chgd_infoBytes2, 0, 4);
        this.chgd_info[2] = Utils.bytesToInt(chgd_infoBytes2, 0);

        // The last field, offsets 52 to 55, which sets the 56-byte minimum.
        byte[] auth_infoBytes = new byte[4];
        System.arraycopy(bytes, 52, auth_infoBytes, 0, 4);
        this.auth_info = Utils.bytesToInt(auth_infoBytes, 0);
    }
}
