/*
 * Obscures text by XOR-ing its bytes with a repeating key and writing the result as lowercase hex.
 * Decoding parses the hex and applies the same XOR, which restores the bytes because XOR with the
 * same key byte twice cancels out. Text and key bytes use the platform default charset.
 */
package com.obdero.http.utils;

import android.text.TextUtils;

import com.peldelia.liblog.LogUtils;

/**
 * 异或加解密算法工具类
 */
public class XORCrypto {
	private final String TAG = "XORCrypto";
	//保存密钥bytes数组
	private byte[] keyBytes;
	//保存密钥的长度
	private int keyLength;

	/**
	 * Instances made by this constructor need setKey before encoding or decoding, because keyBytes
	 * is unset.
	 */
	public XORCrypto() {
	}

	public XORCrypto(String key) {
		if (TextUtils.isEmpty(key)) {
			LogUtils.e(TAG, "XORCrypto invalid key");
		}

		this.keyBytes = key.getBytes();
		this.keyLength = keyBytes.length;
	}

	public void setKey(String key) {
		if (TextUtils.isEmpty(key)) {
			LogUtils.e(TAG, "setKey :XORCrypto invalid key");
		}

		this.keyBytes = key.getBytes();
		this.keyLength = keyBytes.length;
	}

	private byte[] coding(String str) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}

		byte[] strBytes = str.getBytes();
		byte[] newBytes = new byte[strBytes.length];
		int strLength = strBytes.length;
		for (int i = 0; i < strLength; i++) {
			// The key repeats by index: with a 3-byte key, byte 4 of the text uses key byte 1 (4 %
			// 3).
			newBytes[i] = (byte) (strBytes[i] ^ keyBytes[i % keyLength]);
		}
		return newBytes;
	}

	private String coding(byte[] strBytes) {
		if (null == strBytes) {
			return null;
		}

		byte[] newBytes = new byte[strBytes.length];
		int strLength = strBytes.length;
		for (int i = 0; i < strLength; i++) {
			newBytes[i] = (byte) (strBytes[i] ^ keyBytes[i % keyLength]);
		}
		return new String(newBytes);
	}

	//字节转十六进制
	private String bytesToHex(byte[] bytes) {
		StringBuilder md5str = new StringBuilder();
		//把数组每一字节换成16进制连成字符串
		int digital;
		for (byte aByte : bytes) {
			digital = aByte;

			// Bytes are signed, so -1 becomes 255 and prints as ff; values below 16 get a leading
			// 0, so 5 prints as 05.
			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}
		return md5str.toString();
	}

	//十六进制字符串转字节数组
	private byte[] hexToBytes(String hexStr) {
		// An odd-length string gets a leading 0, so abc is read as 0a bc.
		if (hexStr.length() % 2 != 0) {
			hexStr = "0" + hexStr;
		}

		int intLen = hexStr.length() / 2;
		byte[] byteArr = new byte[intLen];
		for (int i = 0; i < intLen; i++) {
			int digital = Integer.parseInt(hexStr.substring(2*i, 2*i+2), 16);
			byteArr[i] = (byte) digital;
		}
		return byteArr;
	}

	public String encoding(String str) {
		byte[] bytes = coding(str);
		if (null == bytes) {
			return null;
		}

		return bytesToHex(bytes);
	}

	public String decoding(String str) {
		// Empty input is returned as it is, and input that is not valid hex is logged and returned
		// unchanged instead of throwing.
		if (TextUtils.isEmpty(str)) {
			return str;
		}

		try {
			byte[] bytes = hexToBytes(str);
			return coding(bytes);
		}catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "cipherText:" + str + "; crash msg:" + e.getMessage());
			return str;
		}
	}
}
