/*
 * Contract for starting, pausing and seeking playback to a position.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

public interface IPlaybackControl {
    void playbackStart();

    void playbackPause();

    void playbackSeek(int seekPosition);
}
