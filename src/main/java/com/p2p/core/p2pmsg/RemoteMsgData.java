/*
 * Holds one remote protocol message and converts it between a flat byte array and its fields, and
 * between the object and an Android Parcel. setSettingData decodes a received buffer at fixed
 * offsets and splits the return code into platform, product, module and error parts.
 * getSettingData concatenates the fields back into one buffer, and setData keeps dataLen in step
 * with the payload. writeToParcel and the Parcel constructor carry every field, including the
 * decoded error parts, so a copy needs no re-decoding.
 */
package com.p2p.core.p2pmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.p2p.core.utils.ByteUtils;
import com.peldelia.liblog.LogUtils;

import java.util.Arrays;

public class RemoteMsgData implements Parcelable {
    private static final String TAG = "RemoteMsgData";
    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the same order
     * writeToParcel writes them.
     */
    public static final Creator<RemoteMsgData> CREATOR = new Creator<RemoteMsgData>() {
        public RemoteMsgData createFromParcel(Parcel source) {
            return new RemoteMsgData(source);
        }

        public RemoteMsgData[] newArray(int size) {
            return new RemoteMsgData[size];
        }
    };
    /**
     * 指定的KEY
     */
    private int cmd;
    /**
     * 指令
     */
    private int option;
    /**
     * 消息ID
     */
    private int mesgId;
    /**
     * 返回错误码
     */
    private int retCode;
    /**
     * 预留参数
     */
    private byte[] reserve;
    /**
     * 数据大小
     */
    private int dataLen;
    /**
     * 携带数据
     */
    private byte[] data;
    /**
     * 错误信息的平台
     */
    private int errorPlatform;
    /**
     * 错误信息的产品号
     */
    private int errorProduct;
    /**
     * 模块码
     */
    private int errorModule;
    /**
     * 错误码
     */
    private int errorCode;

    public RemoteMsgData() {
    }

    /**
     * Decodes the buffer at once, so it takes the same preconditions as setSettingData.
     */
    public RemoteMsgData(byte[] settingData) {
        setSettingData(settingData);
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
     * A null payload leaves dataLen at its previous value; a non-null one sets dataLen to its
     * length, so setDataLen should follow setData only on purpose.
     */
    public void setData(byte[] data) {
        this.data = data;
        if (null != data) {
            setDataLen(data.length);
        }
    }

    public int getErrorPlatform() {
        return errorPlatform;
    }

    public void setErrorPlatform(int errorPlatform) {
        this.errorPlatform = errorPlatform;
    }

    public int getErrorProduct() {
        return errorProduct;
    }

    public void setErrorProduct(int errorProduct) {
        this.errorProduct = errorProduct;
    }

    public int getErrorModule() {
        return errorModule;
    }

    public void setErrorModule(int errorModule) {
        this.errorModule = errorModule;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // Empty or null byte arrays print as nothing rather than as "[]" or "null".
        return "RemoteMsgData{" +
                "cmd=" + cmd +
                ", option=" + option +
                ", mesgId=" + mesgId +
                ", retCode=" + retCode +
                ", reserve=" + ((reserve == null || reserve.length == 0) ? "" : Arrays.toString(reserve)) +
                ", dataLen=" + dataLen +
                ", data=" + ((data == null || data.length == 0) ? "" : Arrays.toString(data)) +
                ", errorPlatform=" + errorPlatform +
                ", errorProduct=" + errorProduct +
                ", errorModule=" + errorModule +
                ", errorCode=" + errorCode +
                '}';
    }

    /**
     * Prints only the return code and its four decoded parts, for error logging.
     */
    public String errorCodeToString() {
        return "retCode=" + retCode +
                ", errorPlatform=" + errorPlatform +
                ", errorProduct=" + errorProduct +
                ", errorModule=" + errorModule +
                ", errorCode=" + errorCode;
    }

    /**
     * Writes cmd, option, mesgId, reserve, dataLen and data in that order, with no retCode field;
     * dataLen is written as stored, not recomputed from data.
     */
    public byte[] getSettingData() {
        byte[] cmdByte = ByteUtils.intToBytes(cmd);
        byte[] optionByte = ByteUtils.intToBytes(option);
        byte[] mesgIdByte = ByteUtils.intToBytes(mesgId);
        // A null reserve or data is replaced in the field itself, by four zero bytes or an empty
        // array, so the object changes after the call.
        if (reserve == null) {
            reserve = new byte[4];
        }
        byte[] dataLenByte = ByteUtils.intToBytes(dataLen);
        if (data == null) {
            data = new byte[0];
        }
        int position = 0;
        byte[] mesg = new byte[cmdByte.length + optionByte.length + mesgIdByte.length + reserve.length + dataLenByte.length + data.length];
        System.arraycopy(cmdByte, 0, mesg, position, cmdByte.length);
        position += cmdByte.length;
        System.arraycopy(optionByte, 0, mesg, position, optionByte.length);
        position += optionByte.length;
        System.arraycopy(mesgIdByte, 0, mesg, position, mesgIdByte.length);
        position += mesgIdByte.length;
        System.arraycopy(reserve, 0, mesg, position, reserve.length);
        position += reserve.length;
        System.arraycopy(dataLenByte, 0, mesg, position, dataLenByte.length);
        position += dataLenByte.length;
        System.arraycopy(data, 0, mesg, position, data.length);
        return mesg;
    }

    /**
     * Expects cmd, option, mesgId and retCode as four 4-byte slices at offsets 0, 4, 8 and 12; a
     * buffer under 16 bytes makes arraycopy throw ArrayIndexOutOfBoundsException before any check
     * runs.
     */
    public void setSettingData(byte[] settingData) {
        byte[] cmdByte = new byte[4];
        System.arraycopy(settingData, 0, cmdByte, 0, cmdByte.length);
        cmd = ByteUtils.bytesToInt(cmdByte, 0);
        byte[] optionByte = new byte[4];
        System.arraycopy(settingData, 4, optionByte, 0, optionByte.length);
        option = ByteUtils.bytesToInt(optionByte, 0);
        byte[] mesgIdByte = new byte[4];
        System.arraycopy(settingData, 8, mesgIdByte, 0, mesgIdByte.length);
        mesgId = ByteUtils.bytesToInt(mesgIdByte, 0);
        byte[] retCodeByte = new byte[4];
        System.arraycopy(settingData, 12, retCodeByte, 0, retCodeByte.length);
        retCode = ByteUtils.bytesToInt(retCodeByte, 0);
        // For retCode 0x12345678 this yields errorPlatform 0x1, errorProduct 0x23, errorModule
        // 0x45 and errorCode 0x678; the masks also keep a negative retCode's sign bits out of
        // errorPlatform.
        errorPlatform = (retCode >> 28) & 0xf;//获取第28-31位的值
        errorProduct = (retCode >> 20) & 0xff;//获取第20-27位的值
        errorModule = (retCode >> 12) & 0xff;//获取第12-19位的值
        errorCode = (retCode & 0xfff);//获取第0-11位的值
        // Reserve is reset to zeros before the length check, so a short buffer leaves zeros there
        // rather than an older value.
        reserve = new byte[4];
        // On each early return the fields decoded so far stay set while dataLen and data keep
        // their previous values.
        if (16 + reserve.length > settingData.length) {
            LogUtils.e(TAG,"setSettingData: RemoteMsgData, reserve length error");
            return;
        }
        System.arraycopy(settingData, 16, reserve, 0, reserve.length);
        byte[] dataLenByte = new byte[4];
        if ((20 + reserve.length) > settingData.length) {
            LogUtils.e(TAG,"setSettingData: RemoteMsgData, dataLen length error");
            return;
        }
        System.arraycopy(settingData, 16 + reserve.length, dataLenByte, 0, dataLenByte.length);
        dataLen = ByteUtils.bytesToInt(dataLenByte, 0);
        // The payload starts at byte 24, so a 30-byte buffer accepts dataLen up to 6 and rejects
        // 7; any bytes past dataLen are ignored.
        if (dataLen < 0 || dataLen > settingData.length - (20 + reserve.length)) {
            LogUtils.e(TAG,"setSettingData: RemoteMsgData, data length error");
            return;
        }
        data = new byte[dataLen];
        System.arraycopy(settingData, 20 + reserve.length, data, 0, data.length);
    }

    /**
     * Returns 0 because the object carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire contract for the Parcel constructor; reordering either side
     * corrupts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cmd);
        dest.writeInt(this.option);
        dest.writeInt(this.mesgId);
        dest.writeInt(this.retCode);
        // Android writes a null array as length -1, so createByteArray gives back null for reserve
        // or data that were never set.
        dest.writeByteArray(this.reserve);
        dest.writeInt(this.dataLen);
        dest.writeByteArray(this.data);
        dest.writeInt(this.errorPlatform);
        dest.writeInt(this.errorProduct);
        dest.writeInt(this.errorModule);
        dest.writeInt(this.errorCode);
    }

    /**
     * Reads fields without re-deriving the error parts from retCode, relying on writeToParcel
     * having sent them.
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
}
