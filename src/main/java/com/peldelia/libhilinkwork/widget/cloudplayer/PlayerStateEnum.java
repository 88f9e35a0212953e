package com.peldelia.libhilinkwork.widget.cloudplayer;

/**
 * Player state machine
 */
public enum PlayerStateEnum {
    /**
     * No init state
     */
    PLAY_STATE_NO_INIT(-1),
    /**
     * Prepared state
     */
    PLAY_STATE_PREPARED(0),
    /**
     * Playing state
     */
    PLAY_STATE_PLAYING(1),
    /**
     * Pause State
     */
    PLAY_STATE_PAUSE(2),
    /**
     * finished state
     */
    PLAY_STATE_FINISHED(3),
    /**
     * error state
     */
    PLAY_STATE_ERROR(4);

    /**
     * Numeric code for each state: -1 before init, then 0 to 4 in declaration order.
     */
    public int state;

    PlayerStateEnum(int state) {
        this.state = state;
    }
}
