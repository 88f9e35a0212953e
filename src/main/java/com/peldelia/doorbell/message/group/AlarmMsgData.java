/*
 * Holds one alarm payload: a type byte, an option byte, a two-byte length, then the data bytes.
 * The byte-array constructor parses a buffer through setAlarmMsgData. setData keeps len equal to
 * the data length and never leaves data null.
 */
package com.peldelia.doorbell.message.group;

import com.peldelia.doorbell.utils.Utils;

public class AlarmMsgData {
    //消息类型
    private byte alarmType;
    private byte option;		  //为占位符
    private short len;            //消息数据长度
    private byte[] data;
    
    public AlarmMsgData() {

    }
    public AlarmMsgData(byte[] alarmMsgData) {
        setAlarmMsgData(alarmMsgData);
    }
    
    public byte getAlarmType() {
        return alarmType;
    }
    public void setAlarmType(byte alarmType) {
        this.alarmType = alarmType;
    }
    public byte getOption() {
        return option;
    }
    public void setOption(byte option) {
        this.option = option;
    }
    public short getLen() {
        return len;
    }
    public void setLen(short len) {
        this.len = len;
    }
    public byte[] getData() {
        return data;
    }
    /**
     * A null argument becomes an empty array with len 0. Otherwise len is the array length cast to
     * short, so arrays longer than 32767 bytes give a wrapped negative len.
     */
    public void setData(byte[] data) {
    	if(data==null){
    		this.len=0;
    		this.data=new byte[0];
    	}else{
    		this.len = (short)data.length;
    		this.data = data;
    	}
    }
    public  void getAlarmMsgData(){
		 byte lenBytes[]=Utils.shortToByte2(len);
		 byte[] buffer=new byte[2+lenBytes.length+data.length];
		 buffer[0] = alarmType;
		 buffer[1] = option;
		 System.arraycopy(lenBytes, 0, buffer, 2, lenBytes.length);
		 System.arraycopy(data, 0, buffer, 2+lenBytes.length, data.length);
	 }
	 /**
	  * The buffer needs at least two bytes. With exactly two, only alarmType and option are set,
	  * and len and data keep their previous values (data stays null on a fresh object). With three
	  * bytes, the two-byte length copy runs past the end and throws. Example: {3,0,a,b,7,8} gives
	  * alarmType 3, option 0, len decoded from a and b, and data {7,8}.
	  */
	 public  void setAlarmMsgData(byte[] buffer){
		 
		 alarmType = buffer[0];
		 option    = buffer[1];
		 if(buffer.length>2){
			 byte[] len2=new byte[2];
			 System.arraycopy(buffer, 2, len2, 0, len2.length);
			 len = Utils.byte2ToShort(len2, 0);
			 // The data size comes from the buffer length minus the four header bytes, not from
			 // the decoded len, so the two can disagree.
			 data=new byte[buffer.length-4];
			 System.arraycopy(buffer, 4, data, 0, data.length);
		 }
	 }
}
