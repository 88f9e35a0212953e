/*
 * Callback passing a call and its new speaker state as an int.
 */
package com.peldelia.libhilinkwork.callmanager.CallListener;

import com.peldelia.libhilinkwork.callmanager.Call;

public interface SpeakerStateChangedListener {
    void onSpeakerStateChanged(Call call, int speakerState);
}
