package com.peldelia.doorbell;

import com.p2p.core.P2PStream;
import com.peldelia.plugin.remote.hostmonitor.SurfaceRender;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part that Robolectric leaves out, for the HiLink plug-in's live view drawn on the host's Surface: on a
 * phone SurfaceRender's native methods are the SDK's renderer library. com.peldelia.plugin.remote.hostmonitor is
 * instrumented, so its natives come here and go to that library's stand-in, the device stand-in's renderer
 * (com.p2p.core.P2PStream): a frame is decoded when the call it renders has sent one since. The natives not named
 * here keep Robolectric's defaults.
 */
@Implements(value = SurfaceRender.class, isInAndroidSdk = false)
public class HostSurfaceNatives {
    private volatile int callId = -1; // the call this renderer draws, set on the player's thread
    private int drawn = -1;           // the timestamp last drawn, on the render thread

    @Implementation
    protected long nCreatedSurfaceRender() {
        return P2PStream.createRenderer(null);
    }

    @Implementation
    public void nReleaseRender(long address) {
        P2PStream.destroyRenderer(address);
    }

    @Implementation
    protected void nSetCallId(long address, int callId) {
        this.callId = callId;
    }

    @Implementation
    protected void nSurfaceViewSizeChange(long address, int width, int height, int isFullscreen) {
        P2PStream.surfaceChanged(address, width, height);
    }

    /** Whether a new frame of the renderer's call was decoded since the last update (none once it is released). */
    @Implementation
    public boolean nUpdateFrame(long address) {
        int call = callId;
        if (call < 0) {
            return false;
        }
        int pts = P2PStream.drawFrame(address, call);
        boolean fresh = pts >= 0 && pts != drawn;
        drawn = pts;
        return fresh;
    }
}
