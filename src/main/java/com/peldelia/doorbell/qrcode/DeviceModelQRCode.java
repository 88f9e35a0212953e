/*
 * Models a device QR code whose bytes start with a three-byte tag, followed by function id,
 * command, length and device id. It can be built from fields or parsed from raw bytes via
 * setDeviceModelQRCodeData, which turns the bytes after the header into a numeric device id
 * string.
 */
package com.peldelia.doorbell.qrcode;

import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

/**
 * 设备二维码模型
 */

public class DeviceModelQRCode {

	private static final String DATA_HEAD = "DPH";
	private char functionID;  // 功能选择指令
	private char cmd;         // 指令
	private char length;      // 长度
	private String deviceID = "";      // 设备ID


	/**
	 * @param deviceID 设备ID
	 */
	public DeviceModelQRCode(char functionID, char cmd, String deviceID) {
		this.functionID = functionID;
		this.cmd = cmd;
		// length counts the characters of deviceID, so a null deviceID throws here.
		this.length = (char) deviceID.length();
		this.deviceID = deviceID;
	}

	public DeviceModelQRCode(byte[] data) {
		setDeviceModelQRCodeData(data);
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public char getFunctionID() {
		return functionID;
	}

	public void setFunctionID(char functionID) {
		this.functionID = functionID;
	}

	public char getCmd() {
		return cmd;
	}

	public void setCmd(char cmd) {
		this.cmd = cmd;
	}

	@Override
	public String toString() {
		// The superclass is Object, so the prefix is the class name and identity hash.
		String sb = super.toString() + "," +
				"DeviceModelQRCode{" +
				"functionID='" + functionID + '\'' +
				"cmd='" + cmd + '\'' +
				"length='" + length + '\'' +
				"deviceID='" + deviceID + '\'' +
				'}';
		return sb;
	}

	/*
		二维码数据结构

		第一字节：  D
		第二字节：  P
		第三字节：  H
		第四字节：  功能选择指令
		第五字节：  CMD
		第六字节：  length
		第七字节开始：  设备ID
	 */
	public void setDeviceModelQRCodeData(byte[] brqData) {

		// Copying into a fixed 1024-byte buffer lets short or null input read as zeros instead of
		// running out of range. Input longer than 1024 bytes throws on the copy.
		byte[] data = new byte[1024];
		if (null != brqData) {
			System.arraycopy(brqData, 0, data, 0, brqData.length);
		}

		// The three header bytes are skipped, not compared with DATA_HEAD.
		int index = 3;

		this.functionID = (char) data[index++];
		this.cmd = (char) data[index++];
		this.length = (char) data[index++];

		try {
			// The device id is the long read from offset 6, written as decimal text, and the
			// length byte does not limit it. If the read throws, deviceID keeps its earlier value,
			// which is empty when built from bytes.
			this.deviceID = String.valueOf(Utils.bytesTolong(data, index));
		} catch (Exception e) {
			LogUtils.e("DeviceModelQRCode", e);
		}
	}
}
