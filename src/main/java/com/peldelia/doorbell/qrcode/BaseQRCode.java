/*
 * Holds the shared header of share-type QR payloads: a four-character tag followed by a two-byte
 * command word. setBaseQRCodeData reads that header from a byte array and returns the offset where
 * subclass fields begin. getBaseQrCodeData writes the same six bytes back out for subclasses to
 * append their own fields.
 */
package com.peldelia.doorbell.qrcode;

import com.peldelia.doorbell.utils.Utils;

public class BaseQRCode {

	private static final String DATA_HEAD = "XTQR";
	private char head1;
	private char head2;
	private char head3;
	private char head4;
	private short cmd;

	public BaseQRCode() {

	}

	/**
	 * Command words stored in cmd after the header.
	 */
	public static class QRCodeCmd{
		public static final short NONE = 0x0000;
		public static final short DEVICE_MATCH_NET = 0x0001;
		public static final short DEVICE_SHARE = 0x0002;
	}

	public short getCmd() {
		return cmd;
	}

	public void setCmd(short cmd) {
		this.cmd = cmd;
	}

	/**
	 * Compares the four header bytes with fixed values and requires more than five bytes. It
	 * returns only the single byte at offset 4 as the command, or -1 when the check fails.
	 */
	public static int getCmd(byte[] bytes) {
		if(bytes.length > 5 && bytes[0] == 0X58 && bytes[1] == 0X54 && bytes[2] == 0X51 && bytes[3] == 0X52) {
			return bytes[4];
		}

		return -1;
	}

	public boolean isDataHead() {
		return DATA_HEAD.equals("" + head1
				+ head2
				+ head3
				+ head4);
	}

	@Override
	public String toString() {
		return "BaseQRCode{" +
				"head1=" + head1 +
				", head2=" + head2 +
				", head3=" + head3 +
				", head4=" + head4 +
				", isDataHead=" + isDataHead()+
				", cmd=" + cmd +
				'}';
	}

	/**
	 * Reads four header characters, then a two-byte command at offset 4, and returns 6. The caller
	 * must supply at least six bytes. The header is stored as read and only checked later through
	 * isDataHead.
	 */
	protected int setBaseQRCodeData(byte[] brqData) {
		int index = 0;
		this.head1 = (char) brqData[index++];
		this.head2 = (char) brqData[index++];
		this.head3 = (char) brqData[index++];
		this.head4 = (char) brqData[index++];

		this.cmd = Utils.byte2ToShort(brqData, index);
		index += 2;
		return index;
	}

	protected byte[] getBaseQrCodeData() {
		// Always writes DATA_HEAD rather than the head fields read by setBaseQRCodeData, so an
		// object parsed from a bad header serialises with the expected one.
		byte[] data = Utils.shortToByte2(this.cmd);
		byte[] tmp = new byte[4 + data.length];
		int index = 0;
		tmp[index++] = (byte) DATA_HEAD.charAt(0);
		tmp[index++] = (byte) DATA_HEAD.charAt(1);
		tmp[index++] = (byte) DATA_HEAD.charAt(2);
		tmp[index++] = (byte) DATA_HEAD.charAt(3);

		System.arraycopy(data, 0, tmp, index, data.length);
		return tmp;
	}
}
