/*
 * Receives a player's state as a bare int code; the codes are not defined here.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

public interface IPlayerStateListener {

    void onStateChange(int state);
}
