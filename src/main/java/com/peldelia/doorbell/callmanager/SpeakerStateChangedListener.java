/*
 * Told by CallManager after a call has updated its speaker state.
 */
package com.peldelia.doorbell.callmanager;

/**
 * 对讲
 *
 */
public interface SpeakerStateChangedListener {

    void deviceSpeakerStateChanged(Call call);
}
