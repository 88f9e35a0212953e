/*
 * Parses a raw notification frame: byte 0 is the command, byte 1 the option, a two-byte length
 * sits at offset 2, and the payload from offset 4 is copied into msg. getMsgJson then decodes that
 * payload as JSON into a RecvNotifyMsgJson. The second constructor builds the same state from
 * values that are already split.
 */
package com.peldelia.libhilinkwork.message.p2p.notify;

import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * ClassName: RecvNotifyMsgSub 通知消息体
 */
public class RecvNotifyMsgSub implements Serializable {
    private RecvNotifyMsgJson msgJson;
    /**消息命令号**/
    private byte cmd;
    /**操作功能**/
    private byte option;
    /**消息长度**/
    private short msgLen;
    /**消息**/
    private byte[] msg;

    /**
     * On null input, or on any exception while parsing, the fields keep whatever was set so far.
     * For example, a 5-byte frame that declares length 3 sets cmd, option and msgLen, allocates a
     * zeroed 3-byte msg, then fails in arraycopy because 4 + 3 > 5.
     */
    public RecvNotifyMsgSub(byte[] msgAll){
        if (msgAll != null) {
            try {
                cmd = msgAll[0];
                option = msgAll[1];
                // msgLen is a short, so a negative length makes the array allocation throw; that
                // is caught below and msg stays null.
                msgLen = Utils.byte2ToShort(msgAll, 2);
                msg = new byte[msgLen];
                System.arraycopy(msgAll, 4, msg, 0, msgLen);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("RecvNotifyMsgSub","RecvNotifyMsgSub transfer error by msg:"
                        + Arrays.toString(msgAll));
            }
        } else {
            LogUtils.e("RecvNotifyMsgSub","RecvNotifyMsgSub msgAll is null");
        }
        LogUtils.e("dxsTest","cmd:"+cmd+"msgLen:"+msgLen);
    }

    /**
     * Fields are taken as given; msgLen is not checked against msg.length.
     */
    public RecvNotifyMsgSub(byte cmd, byte option, short msgLen, byte[] msg) {
        this.cmd = cmd;
        this.option = option;
        this.msgLen = msgLen;
        this.msg = msg;
    }

    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public byte getOption() {
        return option;
    }

    public void setOption(byte option) {
        this.option = option;
    }

    public short getMsgLen() {
        return msgLen;
    }

    public void setMsgLen(short msgLen) {
        this.msgLen = msgLen;
    }

    public byte[] getMsg() {
        return msg;
    }

    public void setMsg(byte[] msg) {
        this.msg = msg;
    }

    /**
     * msg must be non-null, because new String(null) throws. The bytes are decoded with the
     * platform default charset, and the parser's result is returned without a null check.
     */
    public RecvNotifyMsgJson getMsgJson(){
        RecvNotifyMsgJson result = Utils.JsonToEntity(new String(msg),RecvNotifyMsgJson.class);
        return result;
    }
}
