package com.peldelia.doorbell;

import com.p2p.core.P2PHandler;
import com.peldelia.plugin.remote.hostmonitor.GwCallPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part that Robolectric leaves out, for the plug-in's own call player (GwCallPlayer: the HiLink host's
 * live view and each multi-screen cell): on a phone its native methods are the SDK's media player library, which
 * hangs up the player's call when the player stops. com.peldelia.plugin.remote.hostmonitor is instrumented, so those
 * natives come here and the call ends at the device stand-in (com.p2p.core.P2PHandler). The natives not named here
 * keep Robolectric's defaults.
 */
@Implements(value = GwCallPlayer.class, isInAndroidSdk = false)
public class CallPlayerNatives {
    private int callId = -1;

    @Implementation
    protected void nSetCallId(long nativeObj, int callId) {
        this.callId = callId;
    }

    @Implementation
    protected void nStopPlayer(long nativeObj, long devId) {
        if (callId >= 0) {
            P2PHandler.getInstance().finish(callId);
            callId = -1;
        }
    }
}
