/*
 * Holds a user command: a one-byte command type, a one-byte option and an int array payload, with
 * the payload's element count kept alongside. It implements Serializable, so it can travel as a
 * serialized object. Both the constructor and setData recompute dataLen, keeping it equal to
 * data.length, or 0 when data is null.
 */
package com.peldelia.libhilinkwork.message.p2p;

import java.io.Serializable;
import java.util.Arrays;

public class UserCmdData implements Serializable {

    /**
     * 命令类型
     */
    private byte cmd;
    /**
     * 操作提示, 由发送者设置，设置给PC服务器和门铃的命令都为0x00000000
     */
    private byte option;

    /**
     * Counts array elements, not bytes. No getter exposes it, and only the constructor and setData
     * set it.
     */
    private int dataLen;
    private int[] data;

    /**
     * The caller's array is stored by reference, so later changes to its contents show through
     * getData.
     */
    public UserCmdData(byte cmd, byte option, int[] data) {
        this.cmd = cmd;
        this.option = option;
        this.data = data;
        if(data!=null)
            this.dataLen = data.length;
        else
            this.dataLen =0;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public byte getCmd() {
        return cmd;
    }

    public void setOption(byte option) {
        this.option = option;
    }

    public byte getOption() {
        return option;
    }

    public void setData(int[] data) {
        this.data = data;
        if(data!=null)
            this.dataLen = data.length;
        else
            this.dataLen =0;
    }


    public int[] getData() {
        return data;
    }


    @Override
    public String toString() {
        // Null or empty data prints as nothing, and dataLen is not printed.
        return "UserCmdData{" +
                "cmd='" + cmd + '\'' +
                ", option=" + option +
                ", data=" + (data != null && data.length != 0 ? Arrays.toString(data) : "") +
                '}';
    }
}
