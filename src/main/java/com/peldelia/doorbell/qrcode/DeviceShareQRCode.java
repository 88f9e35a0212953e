/*
 * Adds an eight-byte share id after the BaseQRCode header. Parsing copies the input into a padded
 * buffer, lets the base class read the header, then reads the id from the returned offset.
 * getDeviceShareQRCodeData concatenates the base header bytes with the id bytes.
 */
package com.peldelia.doorbell.qrcode;

import com.peldelia.doorbell.utils.Utils;

/**
 * 设备分享二维码
 */

public class DeviceShareQRCode extends BaseQRCode {

	private long shareID;


	public DeviceShareQRCode(byte[] brqData) {
		setDeviceShareQRCodeData(brqData);
	}

	public DeviceShareQRCode(short cmd, long shareID) {
		setCmd(cmd);
		this.shareID = shareID;
	}


	public long getShareID() {
		return shareID;
	}

	public void setShareID(long shareID) {
		this.shareID = shareID;
	}

	@Override
	public String toString() {
		String sb = super.toString() + "," +
				"DeviceShareQRCode{" +
				"shareID='" + shareID + '\'' +
				'}';
		return sb;
	}

	/*
		二维码数据结构

		第一字节：  X
		第二字节：  T
		第三字节：  Q
		第四字节：  R
		第五字节-第六字节：  命令字      长度2字节
		第七字节-第十四字节：  分享ID     长度8字节
	 */
	public void setDeviceShareQRCodeData(byte[] brqData) {

		// Padding to 1024 bytes makes truncated or null input decode as zeros, while input over
		// 1024 bytes throws.
		byte[] data = new byte[1024];
		if (null != brqData) {
			System.arraycopy(brqData, 0, data, 0, brqData.length);
		}

		int index = super.setBaseQRCodeData(data);

		// Takes eight bytes starting at offset 6, the value returned by setBaseQRCodeData.
		byte[] idData = new byte[8];
		System.arraycopy(data, index, idData, 0, 8);
		this.shareID = Utils.bytesTolong(idData, 0);
	}

	public byte[] getDeviceShareQRCodeData() {
		byte[] baseData = super.getBaseQrCodeData();

		// The id's byte order comes from Utils.longToBytes and must match Utils.bytesTolong used
		// when parsing.
		byte[] shareIDBuffer = Utils.longToBytes(shareID);

		byte[] tmp = new byte[baseData.length + shareIDBuffer.length];

		System.arraycopy(baseData, 0, tmp, 0, baseData.length);
		System.arraycopy(shareIDBuffer, 0, tmp, baseData.length, shareIDBuffer.length);

		return tmp;
	}
}
