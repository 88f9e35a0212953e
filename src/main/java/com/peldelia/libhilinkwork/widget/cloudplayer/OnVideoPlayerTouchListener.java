/*
 * Two touch callbacks: one maps a long progress value to a String, and the other receives a final
 * long value.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

public interface OnVideoPlayerTouchListener {
    /**
     * onPlayerMoving
     */
    String onPlayerMoving(long progress);

    /**
     * onPlayerMoveFinished
     */
    void onPlayerMoveFinished(long seekToTicket);
}
