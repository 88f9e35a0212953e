/*
 * Encodes and decodes a media-by-URL message body. The parser reads a 2-byte mediaType, then
 * format at byte 2 and option at byte 3, a 4-byte fileSize, a 2-byte duration and a 2-byte
 * urlStrLen, then the URL bytes, with the remainder kept as data. setUrlMediaMsgData also splits
 * option into the res, optWithExtInfo and optRes bit fields, while getUrlMediaMsgData writes
 * option back unchanged. The nested UrlMsgExtInfoData decodes a separate fixed 16-byte block of
 * time and session fields.
 */
package com.peldelia.doorbell.message.group;

import com.peldelia.doorbell.utils.Utils;

public class UrlMediaMsgData {
    private short  mediaType;    ///< 0：图片 1：音频 2：视频
    private byte   format;
    private byte   option;		  //分配空间	  b0:0-文件长度默认单位为Byte,1-文件长度默认单位为KByte
    /**
     * Set by parsing to bit 0 of option, so it is 0 or 1.
     */
    private int res;    		  //分配空间
    /**
     * Set by parsing to bit 1 of option.
     */
    private int optWithExtInfo;  //是否携带扩展 0-不携带扩展信息 1-携带扩展信息
    /**
     * Set by parsing to bits 2 to 7 of option, a value from 0 to 63.
     */
    private int optRes;      //分配空间
    private int fileSize;             //文件长度(图片)
    private short duration;   //多媒体数据时间长度(时长，单位：秒)
    /**
     * setUrl keeps this equal to url.length. After parsing, it holds the declared length from the
     * buffer, which can exceed url.length when the buffer ends early.
     */
    private short urlStrLen;
    private byte[] url;
    /**
     * All bytes after the URL up to the end of the buffer; there is no length field of its own.
     */
    private byte[] data;
    
    public UrlMediaMsgData() {

    }
    public UrlMediaMsgData(byte[] urlMediaMsgData) {
       setUrlMediaMsgData(urlMediaMsgData);
    }
    
    public short getMediaType() {
        return mediaType;
    }
    public void setMediaType(short mediaType) {
        this.mediaType = mediaType;
    }
    public byte getFormat() {
        return format;
    }
    public void setFormat(byte format) {
        this.format = format;
    }
    public byte getOption() {
        return option;
    }
    public void setOption(byte option) {
        this.option = option;
    }
 
    public int getRes() {
		return res;
	}
	public void setRes(int res) {
		this.res = res;
	}
	public int getOptWithExtInfo() {
		return optWithExtInfo;
	}
	public void setOptWithExtInfo(int optWithExtInfo) {
		this.optWithExtInfo = optWithExtInfo;
	}
	public int getOptRes() {
		return optRes;
	}
	public void setOptRes(int optRes) {
		this.optRes = optRes;
	}
	public int getFileSize() {
        return fileSize;
    }
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
    public short getDuration() {
        return duration;
    }
    public void setDuration(short duration) {
        this.duration = duration;
    }
    public short getUrlStrLen() {
        return urlStrLen;
    }
    public byte[] getUrl() {
        return url;
    }
    /**
     * Null becomes an empty array with length 0, so after this call url is non-null for the
     * serializer.
     */
    public void setUrl(byte[] url) {
    	if(url==null){
    		this.url=new byte[0];
    		this.urlStrLen=0;
    	}else{
    		this.url = url;
    		this.urlStrLen = (short)url.length;
    	}
    }
    public byte[] getData() {
        return data;
    }
    /**
     * Stored as given. Unlike setUrl, a null is kept here, and getUrlMediaMsgData then fails when
     * it reads data.length.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Fields are written in the order mediaType, format, option, fileSize, duration, urlStrLen,
     * url, data. Header widths come from the Utils arrays, but format and option go to fixed
     * indexes 2 and 3, which line up with the parser only when mediaType encodes to two bytes. url
     * must have been set and data must be non-null. Changes made through setRes, setOptWithExtInfo
     * or setOptRes do not reach the output, because only option is written.
     */
    public  byte[] getUrlMediaMsgData(){
        byte mediaTypeBytes[]=Utils.shortToByte2(mediaType);
        byte fileSizeBytes[]=Utils.intToBytes(fileSize);
        byte durationBytes[]=Utils.shortToByte2(duration);
        byte urlStrLenBytes[]=Utils.shortToByte2(urlStrLen);
        byte[] buffer=new byte[mediaTypeBytes.length+2+fileSizeBytes.length+durationBytes.length+urlStrLenBytes.length+url.length+data.length];
        System.arraycopy(mediaTypeBytes, 0, buffer, 0, mediaTypeBytes.length);

        buffer[2]=format;
        buffer[3]=option;

        System.arraycopy(fileSizeBytes, 0, buffer, 2+mediaTypeBytes.length, fileSizeBytes.length);
        System.arraycopy(durationBytes, 0, buffer, 2+mediaTypeBytes.length+fileSizeBytes.length, durationBytes.length);
        System.arraycopy(urlStrLenBytes, 0, buffer, 2+mediaTypeBytes.length+fileSizeBytes.length+durationBytes.length, urlStrLenBytes.length);
        System.arraycopy(url, 0, buffer, 2+mediaTypeBytes.length+fileSizeBytes.length+durationBytes.length+urlStrLenBytes.length, url.length);
        System.arraycopy(data, 0, buffer, 2+mediaTypeBytes.length+fileSizeBytes.length+durationBytes.length+urlStrLenBytes.length+url.length, data.length);
        return buffer;
    }
    /**
     * The fixed header takes 12 bytes, so a shorter buffer throws from one of the arraycopy calls
     * before the URL is reached.
     */
    public  void setUrlMediaMsgData(byte[] buffer){
        byte[] mediaTypeBytes=new byte[2];
        System.arraycopy(buffer, 0, mediaTypeBytes,0, mediaTypeBytes.length);
        mediaType = Utils.byte2ToShort(mediaTypeBytes, 0);
        format=buffer[2];
        option = buffer[3];
		// Example: option 0x06 gives res 0, optWithExtInfo 1 and optRes 1.
		res = option & 0x0001;
        optWithExtInfo = ( option & 0x0002)>>1;
        // option is a signed byte and is sign-extended when widened to int, but the 0xFC mask
        // keeps only bits 2 to 7, so the result stays between 0 and 63.
        optRes = (option & 0x00FC)>>2;
        byte[] fileSizeBytes=new byte[4];
        System.arraycopy(buffer, 2+mediaTypeBytes.length, fileSizeBytes,0, fileSizeBytes.length);
        fileSize = Utils.bytesToInt(fileSizeBytes, 0);
        byte[] durationBytes=new byte[2];
        System.arraycopy(buffer, 2+mediaTypeBytes.length+fileSizeBytes.length, durationBytes,0, durationBytes.length);
        duration = Utils.byte2ToShort(durationBytes, 0);
        byte[] urlStrLenBytes=new byte[2];
        System.arraycopy(buffer, 2+mediaTypeBytes.length+fileSizeBytes.length+durationBytes.length, urlStrLenBytes,0, urlStrLenBytes.length);
        urlStrLen = Utils.byte2ToShort(urlStrLenBytes, 0);
        int urlOffset = 2+mediaTypeBytes.length+fileSizeBytes.length+durationBytes.length+urlStrLenBytes.length;
        // Clamps the URL length to the bytes actually present. A negative urlStrLen (a declared
        // length above 32767 read as a short) gives 0. Example: with a 20-byte buffer, urlOffset
        // is 12, so urlStrLen 10 yields an 8-byte url and empty data, while urlStrLen 5 yields a
        // 5-byte url and 3 bytes of data.
        int urlLen = Math.max(0, Math.min(urlStrLen, buffer.length - urlOffset));
        url=new byte[urlLen];
        System.arraycopy(buffer, 2+mediaTypeBytes.length+fileSizeBytes.length+durationBytes.length+urlStrLenBytes.length, url,0, url.length);
        // data takes every byte after the copied URL, so its size follows from the clamped url
        // length rather than from any field.
        data=new byte[buffer.length-(2+mediaTypeBytes.length+fileSizeBytes.length+durationBytes.length+urlStrLenBytes.length+url.length)];
        System.arraycopy(buffer, 2+mediaTypeBytes.length+fileSizeBytes.length+durationBytes.length+urlStrLenBytes.length+url.length, data,0, data.length);

    }

    /**
     * Extension block at fixed offsets: trigger at byte 0, option at byte 1, dst at bytes 2 to 3,
     * timeZone at 4 to 7, utcTime at 8 to 11 and sessionID at 12 to 15, for 16 bytes in total.
     */
    public static class UrlMsgExtInfoData {
        private byte trigger;
        private byte option;
        private short   dst;      ///< 时区偏移 * 60s
        private int    timeZone;        ///< 时区的信息
        private int    utcTime;         ///< utc秒格式时间
        private int    sessionID; 		//callID

        public UrlMsgExtInfoData() {

        }
        /**
         * Parses the given buffer immediately, so it must hold at least 16 bytes or an arraycopy
         * throws.
         */
        public UrlMsgExtInfoData(byte[] UrlMsgExtInfoData) {
            setUrlMsgExtInfoData(UrlMsgExtInfoData);
        }

        public byte getTrigger() {
            return trigger;
        }

        public void setTrigger(byte trigger) {
            this.trigger = trigger;
        }

        public byte getOption() {
            return option;
        }

        public void setOption(byte option) {
            this.option = option;
        }

        public short getDst() {
            return dst;
        }

        public void setDst(short dst) {
            this.dst = dst;
        }

        public int getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(int timeZone) {
            this.timeZone = timeZone;
        }

        public int getUtcTime() {
            return utcTime;
        }

        public void setUtcTime(int utcTime) {
            this.utcTime = utcTime;
        }

        public int getSessionID() {
            return sessionID;
        }

        public void setSessionID(int sessionID) {
            this.sessionID = sessionID;
        }

        private  byte[] getUrlMsgExtInfoData(){
            byte dstBytes[]=Utils.shortToByte2(dst);
            byte timezoneBytes[]=Utils.intToBytes(timeZone);
            byte timeBytes[]=Utils.intToBytes(utcTime);
            byte sessionIDBytes[]=Utils.intToBytes(sessionID);
            byte[] buffer=new byte[dstBytes.length+2+timezoneBytes.length+timeBytes.length+sessionIDBytes.length];

            buffer[0]=trigger;
            buffer[1]=option;

            System.arraycopy(dstBytes, 0, buffer, 2, dstBytes.length);
            System.arraycopy(timezoneBytes, 0, buffer, 2+dstBytes.length, timezoneBytes.length);
            System.arraycopy(timeBytes, 0, buffer, 2+dstBytes.length+timezoneBytes.length, timeBytes.length);
            System.arraycopy(sessionIDBytes, 0, buffer, 2+dstBytes.length+timezoneBytes.length+timeBytes.length, sessionIDBytes.length);
            return buffer;
        }

        /**
         * Offsets are hard-coded rather than taken from the Utils array sizes, so this decoding
         * expects 2-byte shorts and 4-byte ints.
         */
        private  void setUrlMsgExtInfoData(byte[] buffer){

            trigger=buffer[0];
            option=buffer[1];

            byte[] dstBytes=new byte[2];
            System.arraycopy(buffer, 2, dstBytes,0, dstBytes.length);
            dst = Utils.byte2ToShort(dstBytes, 0);

            byte[] timeZoneBytes=new byte[4];
            System.arraycopy(buffer, 4, timeZoneBytes,0, timeZoneBytes.length);
            timeZone = Utils.bytesToInt(timeZoneBytes, 0);

            byte[] utcTimeBytes=new byte[4];
            System.arraycopy(buffer, 8, utcTimeBytes,0, utcTimeBytes.length);
            utcTime = Utils.bytesToInt(utcTimeBytes, 0);

            byte[] sessionIDBytes=new byte[4];
            System.arraycopy(buffer, 12, sessionIDBytes,0, sessionIDBytes.length);
            sessionID = Utils.bytesToInt(sessionIDBytes, 0);

        }

    }
}
