/*
 * Decodes a raw device-information payload into seven strings: manufacturer, MAC, serial number,
 * model, firmware, hardware and SDK versions. PluginFlavorsManager chooses the layout. The XT
 * flavor uses a count byte followed by length-prefixed entries. The HiLink flavor uses a fixed
 * 448-byte record of fixed-width slots. Decoding runs once, from the constructor. Later calls to
 * the setters, including setData, change fields without parsing again. When neither flavor
 * applies, or the buffer fails a length check, the string fields stay null.
 */
package com.peldelia.libhilinkwork.entity;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.io.Serializable;

/**
 * @Description: 设备信息
 */
public class RemoteMsgDeviceInfo implements Serializable {

    private String manufacturer;//生产厂家
    private String deviceMac;   //设备Mac地址
    private String serialNum;    //设备SN号
    private String deviceType;  //设备型号
    private String firmwareVer; //固件版本号
    private String hardwareVer; //硬件版本号
    private String sdkVer;      //SDK版本号
    /**
     * The raw payload passed to the constructor, kept as the same array reference.
     */
    private byte[] data;

    public RemoteMsgDeviceInfo(byte[] buff) {
        data = buff;
        // The fields are filled here, so they are ready as soon as construction returns.
        parseData();
    }

    private void parseData() {
        // The XT check comes first, so when both flavors report true, only the XT layout is used.
        if (PluginFlavorsManager.getInstance().isXT()) {
            // Needs at least the count byte and one length byte.
            if (data == null || data.length < 2) {
                return;
            }
            /* 首字节为条目数，之后每项为长度加内容 */
            byte num = data[0];
            // In this layout the manufacturer comes from the app's string resources, not from the
            // payload.
            manufacturer = PluginManager.getInstance().getAppContext().getString(R.string.manufacturer) ;
            byte[] value;
            // Starts after the count byte. Each entry is one length byte followed by that many
            // content bytes. For example, [2, 3, a, b, c, 2, x, y] puts bytes 2 to 4 into
            // deviceMac and bytes 6 to 7 into serialNum.
            int offset = 1;
            byte lenth;
            try {
                for (int i = 0; i < num; i++) {
                    // The length is a signed byte, so a value above 127 becomes negative.
                    // Allocating the array then throws, and the catch below ends parsing.
                    lenth = data[offset++];

                    // The entry position selects the target field. Positions from 6 onward match
                    // no case and set nothing.
                    switch (i) {
                        case 0:
                            value = new byte[lenth];
                            System.arraycopy(data, offset, value, 0, lenth);
                            offset+=lenth;
                            deviceMac = Utils.byteToString(value);
                            break;
                        case 1:
                            value = new byte[lenth];
                            System.arraycopy(data, offset, value, 0, lenth);
                            offset+=lenth;
                            serialNum = Utils.byteToString(value);
                            break;
                        case 2:
                            value = new byte[lenth];
                            System.arraycopy(data, offset, value, 0, lenth);
                            offset+=lenth;
                            deviceType = Utils.byteToString(value);
                            break;
                        case 3:
                            value = new byte[lenth];
                            System.arraycopy(data, offset, value, 0, lenth);
                            offset+=lenth;
                            firmwareVer = Utils.byteToString(value);
                            break;
                        case 4:
                            value = new byte[lenth];
                            System.arraycopy(data, offset, value, 0, lenth);
                            offset+=lenth;
                            hardwareVer = Utils.byteToString(value);
                            break;
                        case 5:
                            value = new byte[lenth];
                            System.arraycopy(data, offset, value, 0, lenth);
                            // The offset is not advanced because sdkVer is the last entry that is
                            // mapped.
                            sdkVer = Utils.byteToString(value);
                            break;
                    }
                }
            } catch (Exception e) {
                // A short buffer or bad length stops parsing here. Fields decoded before the
                // failure keep their values, and the rest stay null.
                e.printStackTrace();
            }
        } else if (PluginFlavorsManager.getInstance().isHiLink()) {
            if (data == null || data.length == 0) {
                return;
            }
            // 448 is the sum of the slot widths, 64 + 32 + 128 + 128 + 32 + 32 + 32. Any other
            // length leaves every field null.
            if(448 != data.length){
                return;
            }
            byte[] b_manufacturer = new byte[64];//商家名称
            byte[] b_deviceMac = new byte[32];//设备MAC
            byte[] b_serialNum = new byte[128];//设备SN
            byte[] b_deviceType = new byte[128];//设备型号
            byte[] b_firmwareVer = new byte[32];//固件版本
            byte[] b_hardwareVer = new byte[32];//硬件版本
            byte[] b_sdkVer = new byte[32];//SDK版本
            // Slot offsets are running sums of those widths: 0, 64, 96, 224, 352, 384 and 416.
            System.arraycopy(data, 0, b_manufacturer, 0, 64);
            System.arraycopy(data, 64, b_deviceMac, 0, 32);
            System.arraycopy(data, 96, b_serialNum, 0, 128);
            System.arraycopy(data, 224, b_deviceType, 0, 128);
            System.arraycopy(data, 352, b_firmwareVer, 0, 32);
            System.arraycopy(data, 384, b_hardwareVer, 0, 32);
            System.arraycopy(data, 416, b_sdkVer, 0, 32);
            try {
                manufacturer = Utils.byteToString(b_manufacturer);
                deviceMac = Utils.byteToString(b_deviceMac);
                serialNum = Utils.byteToString(b_serialNum);
                deviceType = Utils.byteToString(b_deviceType);
                firmwareVer = Utils.byteToString(b_firmwareVer);
                hardwareVer = Utils.byteToString(b_hardwareVer);
                sdkVer = Utils.byteToString(b_sdkVer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public String getHardwareVer() {
        return hardwareVer;
    }

    public void setHardwareVer(String hardwareVer) {
        this.hardwareVer = hardwareVer;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }


    public byte[] getData() {
        return data;
    }

    /**
     * Replaces the stored buffer only; the string fields keep their earlier values.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RemoteMsgDeviceInfo{" +
                "manufacturer='" + manufacturer + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", serialNum='" + serialNum + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", firmwareVer='" + firmwareVer + '\'' +
                ", hardwareVer='" + hardwareVer + '\'' +
                ", sdkVer='" + sdkVer + '\'' +
                '}';
    }
}
