/*
 * Holds one remote message exchanged with a device and converts it between a flat byte array and
 * typed fields. setSettingData, also run by the byte-array constructor, reads a fixed header of
 * cmd, option, message ID, return code, four reserve bytes and a length, then the payload, and
 * splits the return code into four error parts. getSettingData builds the outgoing array from cmd,
 * option, message ID, reserve, length and payload, with no return-code slot. writeToParcel and the
 * Parcel constructor move the fields through an Android Parcel and must read fields in the order
 * they were written.
 */
package com.peldelia.libhilinkwork.message.p2p;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldelia.libhilinkwork.utils.Utils;

import java.util.Arrays;

public class RemoteMsgData implements Parcelable {
    /**
     * 命令类型
     */
    private int cmd;

    /**
     * 操作提示, 由发送者设置，设置给PC服务器和门铃的命令都为0x00000000
     */
    private int option;

    /**
     * 此命令下的子命令
     */
    private int mesgId;

    /**
     * The return code is read from byte offset 12 of an incoming message, and setSettingData
     * derives the four error fields from it. setRetCode changes only this value and leaves the
     * error fields as they were.
     */
    private int retCode;

    /**
     * Parsing always makes this 4 bytes, but getSettingData uses its actual length. A reserve of
     * another length set through setReserve therefore shifts the length field and the payload in
     * the output.
     */
    private byte[] reserve;

    /**
     * 实际传输的数据的长度
     */
    private int dataLen;

    /**
     * setSettingData leaves the payload untouched when the length field does not fit the message.
     */
    private byte[] data;

    /**
     * 门铃错误码，由 retCode 拆分
     */
    private int errorPlatform;   //4位,平台定义的错误码
    private int errorProduct; //8位,产品自定义错误码
    private int errorModule; //8位,模块错误码
    private int errorCode;   //12位,错误码

    /**
     * The device ID lives only on this object: it is not part of either byte layout, the parcel or
     * toString.
     */
    private String mDeviceId;


    /**
     * All ints start at 0, and reserve and data stay null until they are set or getSettingData
     * fills them.
     */
    public RemoteMsgData() {
    }

    /**
     * Parses at once, so the array must meet the length rule given in setSettingData.
     */
    public RemoteMsgData(byte[] data) {
        setSettingData(data);
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getMesgId() {
        return mesgId;
    }

    public void setMesgId(int mesgId) {
        this.mesgId = mesgId;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public void setReserve(byte[] reserve) {
        this.reserve = reserve;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Keeps dataLen equal to the array length. A null array leaves dataLen at its last value, and
     * getSettingData writes dataLen as stored rather than the payload length.
     */
    public void setData(byte[] data) {
        this.data = data;
        if (data != null) {
            setDataLen(data.length);
        }
    }

    public int getErrorPlatform() {
        return errorPlatform;
    }

    /**
     * The error-part setters change only their own field; retCode is not rebuilt from them.
     */
    public void setErrorPlatform(int platform) {
        this.errorPlatform = platform;
    }

    public int getErrorProduct() {
        return errorProduct;
    }

    public void setErrorProduct(int product) {
        this.errorProduct = product;
    }

    public int getErrorModule() {
        return errorModule;
    }

    public void setErrorModule(int module) {
        this.errorModule = module;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    @Override
    public String toString() {
        // Null or empty arrays print as nothing, and the device ID is not printed.
        return "RemoteMsgData{" +
                "cmd=" + cmd +
                ", option=" + option +
                ", mesgId=" + mesgId +
                ", retCode=" + retCode +
                ", reserve=" + (reserve != null && reserve.length != 0 ? Arrays.toString(reserve) : "") +
                ", dataLen=" + dataLen +
                ", data=" + (data != null && data.length != 0 ? Arrays.toString(data) : "") +
                ", errorPlatform=" + errorPlatform +
                ", errorProduct=" + errorProduct +
                ", errorModule=" + errorModule +
                ", errorCode=" + errorCode +
                '}';
    }

    public String errorCodeToString() {
        return "retCode=" + retCode +
                ", errorPlatform=" + errorPlatform +
                ", errorProduct=" + errorProduct +
                ", errorModule=" + errorModule +
                ", errorCode=" + errorCode;
    }

    //=========================================
    //功能：获取设置数据
    //=========================================
    public byte[] getSettingData() {
        // Each int is converted by Utils.intToBytes, and every offset is the sum of the lengths
        // actually returned. With four-byte ints and the default reserve, the payload starts at
        // byte 20, so a 3-byte payload gives a 23-byte array.
        byte[] tmpCmd = Utils.intToBytes(cmd);
        byte[] tmpOption = Utils.intToBytes(option);
        byte[] tmpMsgID = Utils.intToBytes(mesgId);
        // A null reserve or payload is replaced on this object itself, with four zero bytes or an
        // empty array. Later getReserve and getData calls see these replacements.
        if (reserve == null) {
            reserve = new byte[4];
        }
        byte[] tmpDataLen = Utils.intToBytes(dataLen);
        if (data == null) {
            data = new byte[0];
        }

        // The array size is the sum of all parts, so the header and payload are copied back to
        // back with no padding.
        byte tmpData[] = new byte[(tmpCmd.length + tmpOption.length + tmpMsgID.length + reserve.length + tmpDataLen.length + data.length)];

        System.arraycopy(tmpCmd, 0, tmpData, 0, tmpCmd.length);
        System.arraycopy(tmpOption, 0, tmpData, tmpCmd.length, tmpOption.length);
        System.arraycopy(tmpMsgID, 0, tmpData, tmpCmd.length + tmpOption.length, tmpMsgID.length);
        System.arraycopy(reserve, 0, tmpData, tmpCmd.length + tmpOption.length + tmpMsgID.length, reserve.length);
        System.arraycopy(tmpDataLen, 0, tmpData, tmpCmd.length + tmpOption.length + tmpMsgID.length + reserve.length, tmpDataLen.length);
        System.arraycopy(data, 0, tmpData, tmpCmd.length + tmpOption.length + tmpMsgID.length + reserve.length + tmpDataLen.length, data.length);

        return tmpData;
    }

    //=========================================
    //功能：解析设置数据
    //=========================================
    public void setSettingData(byte[] pMsgData)
    {
        // The message needs at least 24 bytes. System.arraycopy throws IndexOutOfBoundsException
        // on a shorter array, and a null array throws NullPointerException. Fields sit at offsets
        // 0, 4, 8, 12, 16 (reserve) and 20 (length), four bytes more than getSettingData writes,
        // since its output has no return code.
        byte tmp[] = new byte[4];
        System.arraycopy(pMsgData, 0, tmp, 0, 4);   //提取类型
        cmd = Utils.bytesToInt(tmp, 0);

        byte tmpOption[] = new byte[4];
        System.arraycopy(pMsgData, 4, tmpOption, 0, 4);   //提取option
        option = Utils.bytesToInt(tmpOption, 0);
        byte tmpMsgID[] = new byte[4];
        System.arraycopy(pMsgData, 8, tmpMsgID, 0, 4);   //提取ID
        mesgId = Utils.bytesToInt(tmpMsgID, 0);

        byte tmpRetCode[] = new byte[4];
        System.arraycopy(pMsgData, 12, tmpRetCode, 0, 4);   //提取返回值
        retCode = Utils.bytesToInt(tmpRetCode, 0);

        // retCode splits into bits 31–28 (platform), 27–20 (product), 19–12 (module) and 11–0
        // (code). Masking after each arithmetic shift keeps a negative retCode from sign-extending
        // into the parts. For example, 0x1020300A gives platform 1, product 0x02, module 0x03 and
        // code 0x00A.
        errorPlatform = (retCode >> 28) & 0xF;
        errorProduct = (retCode >> 20) & 0xFF;
        errorModule = (retCode >> 12) & 0xFF;
        errorCode = retCode & 0xFFF;

        reserve = new byte[4];
        System.arraycopy(pMsgData, 16, reserve, 0, reserve.length);  //提取备用域的内容

        byte tmpDataLen[] = new byte[4];
        System.arraycopy(pMsgData, 16 + reserve.length, tmpDataLen, 0, 4);   //提取 data len
        dataLen = Utils.bytesToInt(tmpDataLen, 0);

        // Rejects a negative length or one larger than the bytes after the 24-byte header. For a
        // 30-byte message, a length of 6 is accepted and 7 returns early. On early return, dataLen
        // keeps the value read but data stays as it was, which is null on a fresh object.
        if (dataLen < 0 || dataLen > pMsgData.length - 20 - reserve.length) {
            return;
        }
        data = new byte[dataLen];
        System.arraycopy(pMsgData, 20 + reserve.length, data, 0, data.length);   //提取数据
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field. A null array written here
     * comes back as null from createByteArray.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cmd);
        dest.writeInt(this.option);
        dest.writeInt(this.mesgId);
        dest.writeInt(this.retCode);
        dest.writeByteArray(this.reserve);
        dest.writeInt(this.dataLen);
        dest.writeByteArray(this.data);
        dest.writeInt(this.errorPlatform);
        dest.writeInt(this.errorProduct);
        dest.writeInt(this.errorModule);
        dest.writeInt(this.errorCode);
    }

    /**
     * mDeviceId is neither written nor read, so an instance rebuilt from a parcel has a null
     * device ID.
     */
    protected RemoteMsgData(Parcel in) {
        this.cmd = in.readInt();
        this.option = in.readInt();
        this.mesgId = in.readInt();
        this.retCode = in.readInt();
        this.reserve = in.createByteArray();
        this.dataLen = in.readInt();
        this.data = in.createByteArray();
        this.errorPlatform = in.readInt();
        this.errorProduct = in.readInt();
        this.errorModule = in.readInt();
        this.errorCode = in.readInt();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<RemoteMsgData> CREATOR = new Parcelable.Creator<RemoteMsgData>() {
        public RemoteMsgData createFromParcel(Parcel source) {
            return new RemoteMsgData(source);
        }

        public RemoteMsgData[] newArray(int size) {
            return new RemoteMsgData[size];
        }
    };
}
