/*
 * Splits a received notification frame into a one-byte cmd, a one-byte option, a two-byte length
 * read at offsets 2 and 3, and that many payload bytes starting at offset 4. A null or malformed
 * frame is logged instead of thrown, so a caller may get an object whose fields keep their zero or
 * null defaults. getMsgJson parses the payload again on every call.
 */
package com.peldelia.doorbell.message.p2p.notify;

import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.Serializable;
import java.util.Arrays;

public class RecvNotifyMsgSub implements Serializable {
    private static final String TAG = "RecvNotifyMsgSub";
    private byte cmd;
    private byte option;
    private short msgLen;
    private byte[] msg;
    private RecvNotifyMsgJson msgJson;

    /**
     *  解析收到的下行数据
     * @param buff
     * -----------------------------
     * 0       1       2       3
     * cmd  option     msglen
     *
     */
    public RecvNotifyMsgSub(byte buff[]) {
        if(buff != null) {
            try {
                cmd = buff[0];
                option = buff[1];
                msgLen = Utils.byte2ToShort(buff, 2);
                // A negative decoded length makes this allocation throw, and a length running past
                // the end of buff makes the copy throw; both go to the catch below. For example, a
                // 6-byte frame declaring 10 fails on the copy, and msg keeps a zeroed array of 10
                // bytes.
                msg = new byte[msgLen];
                System.arraycopy(buff, 4, msg, 0, msgLen);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "RecvNotifyMsgSub: RecvNotifyMsgSub transfer error by msg = " + Arrays.toString(buff));
            }
        } else {
            LogUtils.e(TAG, "RecvNotifyMsgSub: msgAll is null");
        }
        LogUtils.e(TAG, "RecvNotifyMsgSub: dxsTest, cmd:" + cmd + "msgLen:" + msgLen);
    }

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

    public RecvNotifyMsgJson getMsgJson() {
        // Decodes the payload with the platform default charset before JSON parsing, so each call
        // returns a new object.
        return Utils.JsonToEntity(new String(msg), RecvNotifyMsgJson.class);
    }
}
