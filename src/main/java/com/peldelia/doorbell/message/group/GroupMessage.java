/*
 * Frames a group message as a cmd byte, a reserve byte, a two-byte dataLen and then the payload.
 * getGroupMessage writes the fields into a new array and setGroupMessage parses such an array
 * back. dataLen is written from the field itself: setData keeps it in step with the payload, but
 * setDataLen can set it to any value.
 */
package com.peldelia.doorbell.message.group;

import com.peldelia.doorbell.utils.Utils;

import java.util.Arrays;

public class GroupMessage {
	 byte cmd;
	 byte reserve;	 //保留
	 short dataLen; 
	 byte[] data;
	 
	public byte getCmd() {
		return cmd;
	}
	public void setCmd(byte cmd) {
		this.cmd = cmd;
	}
	public byte getReserve() {
		return reserve;
	}
	public void setReserve(byte reserve) {
		this.reserve = reserve;
	}
	public short getDataLen() {
		return dataLen;
	}
	public void setDataLen(short dataLen) {
		this.dataLen = dataLen;
	}
	public byte[] getData() {
		return data;
	}
	/**
	 * With a null argument, data becomes null but dataLen keeps its previous value.
	 */
	public void setData(byte[] data) {
		this.data = data;
		if(this.data!=null){
			this.dataLen=(short) data.length;
		}
	}
	 
	@Override
	public String toString() {
		return "GroupMessage{" +
				"cmd=" + cmd +
				", reserve=" + reserve +
				", dataLen=" + dataLen +
				", data=" + (data==null?"":Arrays.toString(data)) +
				'}';
	}
	
	/**
	 * A null data is replaced by an empty array before sizing, so the object's data field is
	 * non-null afterwards. Example: cmd 1, reserve 0, data {9} gives cmd, reserve, the encoded
	 * dataLen bytes, then 9.
	 */
	public byte[] getGroupMessage(){
		 byte len[]=Utils.shortToByte2(dataLen);
		 if(data==null){
			 data=new byte[0];
		 }
		 byte[] buffer=new byte[2+len.length+data.length];
		 buffer[0] = cmd;
		 buffer[1] = reserve;
		 System.arraycopy(len, 0, buffer, 2, len.length);
		 System.arraycopy(data, 0, buffer, 2+len.length, data.length);
		 return buffer;
	 }
	/**
	 * Reads the length from offset 2 and the payload from offset 4, so it assumes a two-byte
	 * length field and needs at least four bytes. The payload is everything after byte 3, sized by
	 * the buffer, while dataLen is stored as read even if it differs.
	 */
	public void  setGroupMessage(byte[] buffer){
		 cmd = buffer[0];
		 reserve    = buffer[1];
		 dataLen = Utils.byte2ToShort(buffer, 2);
		 data=new byte[buffer.length-4];
		 System.arraycopy(buffer, 4, data, 0, data.length);
	 }
}
