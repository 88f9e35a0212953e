/*
 * Holds one peer-to-peer message as integer header fields plus a variable payload, converts it to
 * and from a flat byte array, and lets Android pass it between components as a Parcelable.
 * getSettingData builds outgoing bytes as cmd, option, mesgId, reserve, dataLen, then data.
 * setSettingData reads incoming bytes that carry retCode after mesgId, and it splits retCode into
 * four error fields. The Parcel constructor and writeToParcel must handle the eleven fields in the
 * same order.
 */
package com.peldelia.doorbell.message.p2p;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.Arrays;

public class RemoteMsgData implements Parcelable {

    private static final String TAG = "RemoteMsgData";
    
    private int cmd;
    private int option;
    private int mesgId;
    private int retCode;
    private byte[] reserve;
    /**
     * dataLen is sent as stored. setData keeps it equal to data.length, but setDataLen can set it
     * to any value.
     */
    private int dataLen;
    private byte[] data;
    
    /**
     * The four error fields are filled only by setSettingData, from retCode; setRetCode leaves
     * them unchanged.
     */
    private int errorPlatform;      /* 哪个平台的错误 */
    private int errorProduct;       /* 哪个产品线的错误 */
    private int errorModule;        /* 哪个错误模块的错误 */
    private int errorCode;          /* 具体的错误Code值 */

    public RemoteMsgData() {
    }

    /**
     * Parses immediately, so the same length rules and exceptions as setSettingData apply.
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
     * A null array leaves dataLen at its previous value rather than resetting it to 0.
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
        // Null and empty arrays both print as an empty string, so the two cases look the same in
        // logs.
        return "RemoteMsgData{" +
                "cmd=" + cmd +
                ", option=" + option +
                ", mesgId=" + mesgId +
                ", retCode=" + retCode +
                ", reserve=" + ((null == reserve || reserve.length == 0) ? "" : Arrays.toString(reserve)) +
                ", dataLen=" + dataLen +
                ", data=" + ((null == data || data.length == 0) ? "" : Arrays.toString(data)) +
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

    /**
     * Layout with 4-byte ints: cmd at 0, option at 4, mesgId at 8, reserve at 12, dataLen at 16,
     * payload from 20. With the default 4-byte reserve and a 3-byte payload, the result is 23
     * bytes. retCode is not written.
     */
    public byte[] getSettingData() {
        
        byte[] cmdBuffer = Utils.intToBytes(cmd);
        byte[] optBuffer = Utils.intToBytes(option);
        byte[] mesgIdBuffer = Utils.intToBytes(mesgId);
        
        // Null reserve and data are replaced in the fields themselves, so this method changes the
        // object. A reserve set through setReserve is written at its own length, which shifts
        // every later offset.
        if (null == reserve) {
            reserve = new byte[4];
        }
        byte[] reserveBuffer = reserve;
        
        byte[] dataLenBuffer = Utils.intToBytes(dataLen);
        
        if (null == data) {
            data = new byte[0];
        }
        byte[] dataBuffer = data;

        byte[] all = new byte[cmdBuffer.length + optBuffer.length + mesgIdBuffer.length + reserveBuffer.length + dataLenBuffer.length + dataBuffer.length];
        System.arraycopy(cmdBuffer, 0, all, 0, cmdBuffer.length);
        System.arraycopy(optBuffer,0, all, cmdBuffer.length,optBuffer.length);
        System.arraycopy(mesgIdBuffer,0, all, cmdBuffer.length+optBuffer.length,mesgIdBuffer.length);
        System.arraycopy(reserveBuffer,0, all, cmdBuffer.length+optBuffer.length+mesgIdBuffer.length,reserveBuffer.length);
        System.arraycopy(dataLenBuffer,0, all, cmdBuffer.length+optBuffer.length+mesgIdBuffer.length+reserveBuffer.length,dataLenBuffer.length);
        System.arraycopy(dataBuffer,0, all, cmdBuffer.length+optBuffer.length+mesgIdBuffer.length+reserveBuffer.length+dataLenBuffer.length,dataBuffer.length);
        
        return all;
    }

    /**
     * Incoming layout: cmd at 0, option at 4, mesgId at 8, retCode at 12, reserve at 16, dataLen
     * at 20, payload from 24. The first sixteen bytes are not length-checked, so shorter input
     * makes arraycopy throw, and a null array throws too.
     */
    public void setSettingData(byte[] data) {
        
        // int - 4byte
        int startIndex = 0;
        
        // cmd
        byte[] mCmd = new byte[4];
        System.arraycopy(data, startIndex, mCmd, 0, mCmd.length);
        cmd = Utils.bytesToInt(mCmd, 0);

        // option
        startIndex += mCmd.length;
        byte[] mOption = new byte[4];
        System.arraycopy(data, startIndex, mOption, 0, mOption.length);
        option = Utils.bytesToInt(mOption, 0);
        
        // mesgId
        startIndex += mOption.length;
        byte[] mMesgId = new byte[4];
        System.arraycopy(data, startIndex, mMesgId, 0, mMesgId.length);
        mesgId = Utils.bytesToInt(mMesgId, 0);
        
        // retCode
        startIndex += mMesgId.length;
        byte[] mRetCode = new byte[4];
        System.arraycopy(data, startIndex, mRetCode, 0, mRetCode.length);
        // retCode packs platform in bits 28-31, product in 20-27, module in 12-19 and code in
        // 0-11. For example, 0x12345678 gives platform 0x1, product 0x23, module 0x45 and code
        // 0x678. Masking after each shift drops the sign bits of a negative retCode.
        retCode = Utils.bytesToInt(mRetCode, 0);

        /* Get the detailed params from retCode */
        errorPlatform = (retCode >> (16 + 12)) & 0xf;
        errorProduct = (retCode >> 20) & 0xff;
        errorModule = (retCode >> 12) & 0xff;
        errorCode = retCode & 0xfff;
        
        // reserve
        startIndex += mRetCode.length;
        // reserve is reset to four zero bytes before the length check. On a short buffer it ends
        // up zeroed, while dataLen and data keep their earlier values.
        reserve = new byte[4];
        if (startIndex + reserve.length > data.length) {
            LogUtils.e(TAG, "setSettingData: RemoteMsgData, reserve length error");
            return;
        }
        System.arraycopy(data, startIndex, reserve, 0, reserve.length);
        
        // dataLen
        startIndex += reserve.length;
        byte[] mDataLen = new byte[4];
        if (startIndex + mDataLen.length > data.length) {
            LogUtils.e(TAG, "setSettingData: RemoteMsgData, dataLen length error");
            return;
        }
        System.arraycopy(data, startIndex, mDataLen, 0, mDataLen.length);
        dataLen = Utils.bytesToInt(mDataLen, 0);
        
        // data
        startIndex += mDataLen.length;
        // Comparing against the remaining byte count, instead of adding dataLen to startIndex,
        // avoids int overflow for huge dataLen values. Bytes after the payload are ignored.
        if (dataLen < 0 || dataLen > data.length - startIndex) {
            LogUtils.e(TAG, "setSettingData: RemoteMsgData, data length error");
            return;
        }
        this.data = new byte[dataLen];
        System.arraycopy(data, startIndex, this.data, 0, this.data.length);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, because Parcel values carry no
        // field names.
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

    protected RemoteMsgData(Parcel in) {
        this.cmd = in.readInt();
        this.option = in.readInt();
        this.mesgId = in.readInt();
        this.retCode = in.readInt();
        // createByteArray returns null when writeByteArray was given null, so null arrays survive
        // the round trip.
        this.reserve = in.createByteArray();
        this.dataLen = in.readInt();
        this.data = in.createByteArray();
        this.errorPlatform = in.readInt();
        this.errorProduct = in.readInt();
        this.errorModule = in.readInt();
        this.errorCode = in.readInt();
    }

    public static final Creator<RemoteMsgData> CREATOR = new Creator<RemoteMsgData>() {
        @Override
        public RemoteMsgData createFromParcel(Parcel source) {
            return new RemoteMsgData(source);
        }

        @Override
        public RemoteMsgData[] newArray(int size) {
            return new RemoteMsgData[size];
        }
    };
}
