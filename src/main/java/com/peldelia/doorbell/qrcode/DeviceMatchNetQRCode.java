/*
 * Builds the byte payload of a QR code used for matching a device to a network. The constructor
 * stores Wi-Fi settings, user id, match id and region, then immediately encodes them, together
 * with the app language, into qrCodeContent. The encoding is a tag-length-value list after a
 * three-byte head. getQrCodeContent returns that cached array, so changed values need a new
 * object.
 */
package com.peldelia.doorbell.qrcode;

import android.text.TextUtils;

import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.Utils;

public class DeviceMatchNetQRCode {
	private byte wifiEncodeType;  	// WIFI 加密类型
	private String wifiSSID;		// WIFI SSID
	private String wifiPassword;	// WIFI 密码
	private long appUserId;			// 手机的 appUserId
	private int netMatchId;			// 配网匹配ID
	private short appRegion;			// 手机地区

	private byte[] qrCodeContent;
	private static final byte DEFAULT_WIFI_ENCODE_TYPE = 2;	//默认WIFI加密方式

	public DeviceMatchNetQRCode(byte wifiEncodeType, String wifiSSID, String wifiPassword, long appUserId, int netMatchId, short appRegion) {
		this.wifiEncodeType = wifiEncodeType;
		this.wifiSSID = wifiSSID;
		this.wifiPassword = wifiPassword;
		this.appUserId = appUserId;
		this.netMatchId = netMatchId;
		this.appRegion = appRegion;

		setQrCodeContent();
	}

	/**
	 * A null or empty SSID or password is left out of the payload entirely rather than written
	 * with length zero.
	 */
	private void setQrCodeContent() {
		byte[] wssid = null;

		if (!TextUtils.isEmpty(wifiSSID)) {
			// getBytes() uses the platform default charset, so the byte count can exceed the
			// character count for non-ASCII names.
			wssid = wifiSSID.getBytes();
		}

		byte[] wpassword = null;
		if (!TextUtils.isEmpty(wifiPassword)) {
			wpassword = wifiPassword.getBytes();
		}

		// appUserId
		byte[] buserId = Utils.longToBytes(appUserId);

		// netMatchId
		byte[] bmatchId = Utils.intToBytes(netMatchId);

		// appRegion
		byte[] bregion = Utils.shortToByte2(appRegion);

		// Add language mode
		byte language_id = (byte) Utils.getLanguageIndex(MyApp.app);
		byte[] language = new byte[1];
		language[0] = language_id;


		// Qr code content
		int length = 8 + (null == wssid ? 0 : wssid.length)
				+ 2 + (null == wpassword ? 0 : wpassword.length)
				+ 2 + buserId.length
				+ 2 + bmatchId.length
				+ 2 + bregion.length
				+ 2 + language.length;
		qrCodeContent = new byte[length];

		// head
		int index = 0;
		qrCodeContent[index++] = 0x01;	// 编码器
		qrCodeContent[index++] = 0x01;

		// 校验码，稍后填入
		qrCodeContent[index++] = 0x00;

		// encode type
		if (DEFAULT_WIFI_ENCODE_TYPE != wifiEncodeType) {
			// Tag 2 is written only when the encode type differs from the default of 2, so the
			// default is implied by its absence.
			qrCodeContent[index++] = 0x02;
			qrCodeContent[index++] = 0x01;
			qrCodeContent[index++] = wifiEncodeType;
		}

		// wssid
		if (null != wssid) {
			qrCodeContent[index++] = 0x03;
			qrCodeContent[index++] = (byte) wssid.length;
			System.arraycopy(wssid, 0, qrCodeContent, index, wssid.length);
			index = index + wssid.length;
		}

		// wpassword
		if (null != wpassword) {
			qrCodeContent[index++] = 0x04;
			qrCodeContent[index++] = (byte) wpassword.length;
			System.arraycopy(wpassword, 0, qrCodeContent, index, wpassword.length);
			index = index + wpassword.length;
		}

		// buserId
		qrCodeContent[index++] = 0x05;
		// The user id, match id, region and language fields (tags 5, 6, 7 and 9) are always
		// written, unlike the optional Wi-Fi fields above.
		qrCodeContent[index++] = (byte)buserId.length;
		System.arraycopy(buserId, 0, qrCodeContent, index, buserId.length);
		index = index + buserId.length;

		// netMatchId
		qrCodeContent[index++] = 0x06;
		qrCodeContent[index++] = (byte)bmatchId.length;
		System.arraycopy(bmatchId, 0, qrCodeContent, index, bmatchId.length);
		index = index + bmatchId.length;

		// bregion
		qrCodeContent[index++] = 0x07;
		qrCodeContent[index++] = (byte)bregion.length;
		System.arraycopy(bregion, 0, qrCodeContent, index, bregion.length);
		index = index + bregion.length;

		// language
		qrCodeContent[index++] = 0x09;
		qrCodeContent[index++] = (byte)language.length;
		System.arraycopy(language, 0, qrCodeContent, index, language.length);
		index = index + language.length;

		//校验
		byte xorCode = 0x5A;
		// The checksum starts at 0x5A and XORs every written byte, including the zero placeholder
		// at offset 2, then replaces that placeholder. For example, the head bytes 01 01 00 alone
		// give 5A^01^01^00 = 5A before the remaining fields are folded in. Tail bytes beyond index
		// are not included.
		for (int i = 0; i < index; i++) {
			xorCode ^= qrCodeContent[i];
		}

		// A reader can check the payload by zeroing offset 2 and XORing 0x5A with all written
		// bytes.
		qrCodeContent[2] = xorCode;
	}

	public byte[] getQrCodeContent() {
		return qrCodeContent;
	}
}
