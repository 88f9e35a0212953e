/*
 * Holds the command, option and status code of a playback-control reply. The constructor keeps
 * only the low 12 bits of the first error code and leaves error at 0 when the array is null or
 * empty.
 */
package com.peldelia.libhilinkwork.message.p2p.userdata;

/**
 * ClassName: PlaybackCtlMsgResult 回放控制消息结果
 */
public class PlaybackCtlMsgResult {
    /**消息命令号**/
    private byte cmd;
    /**操作功能**/
    private byte option;
    /**状态码**/
    int error;

    public PlaybackCtlMsgResult(byte cmd, byte option, int[] errorCodes) {
        this.cmd = cmd;
        this.option = option;
        if (errorCodes != null && errorCodes.length >= 1) {
            // For example, 0x1234 becomes 0x234 (564); further codes in the array are ignored.
            this.error = errorCodes[0] & 0x00000FFF;
        }
    }

    public int getError() {
        return error;
    }

    public byte getCmd() {
        return cmd;
    }

    public byte getOption() {
        return option;
    }
}
