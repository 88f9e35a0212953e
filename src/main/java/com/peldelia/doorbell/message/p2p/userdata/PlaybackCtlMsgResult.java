/*
 * Holds a playback-control reply: the cmd and option bytes, plus an error code taken from the
 * first reply value. The error code stays 0 when the array is null or empty.
 */
package com.peldelia.doorbell.message.p2p.userdata;

public class PlaybackCtlMsgResult {

    private byte cmd;
    private byte option;
    int error;

    public PlaybackCtlMsgResult(byte cmd, byte option, int[] value) {
        this.cmd = cmd;
        this.option = option;
        // Keeps only the low 12 bits, so 0x1234 becomes 0x234.
        if(value != null && value.length >= 1) error = 0x0FFF & value[0];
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

    @Override
    public String toString() {
        return "PlaybackCtlMsgResult{" +
                "cmd=" + cmd +
                ", option=" + option +
                ", error=" + error +
                '}';
    }
}
