package com.peldelia.doorbell;

import com.p2p.core.P2PStream;
import com.peldelia.plugin.remote.hostmonitor.SurfaceRender;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part that Robolectric leaves out, for the HiLink plug-in's live view drawn on the host's Surface: on a
 * phone SurfaceRender's native methods are the SDK's renderer library. com.peldelia.plugin.remote.hostmonitor is
 * instrumented, so its natives come here and go to that library's stand-in, the device stand-in's renderer
 * (com.p2p.core.P2PStream): a frame is decoded when the call it renders has sent one since. The natives not named
 * here keep Robolectric's defaults.
 */
@Implements(value = SurfaceRender.class, isInAndroidSdk = false)
public class HostSurfaceNatives {
    private static final Map<Long, int[]> calls = new HashMap<>(); // renderer -> {call id, last timestamp drawn}

    @Implementation
    protected long nCreatedSurfaceRender() {
        long id = P2PStream.createRenderer(null);
        synchronized (calls) {
            calls.put(id, new int[]{-1, -1});
        }
        return id;
    }

    @Implementation
    public void nReleaseRender(long address) {
        P2PStream.destroyRenderer(address);
        synchronized (calls) {
            calls.remove(address);
        }
    }

    @Implementation
    protected void nSetCallId(long address, int callId) {
        synchronized (calls) {
            int[] c = calls.get(address);
            if (c != null) {
                c[0] = callId;
            }
        }
    }

    @Implementation
    protected void nSurfaceViewSizeChange(long address, int width, int height, int isFullscreen) {
        P2PStream.surfaceChanged(address, width, height);
    }

    /** Whether a new frame of the renderer's call was decoded since the last update. */
    @Implementation
    public boolean nUpdateFrame(long address) {
        synchronized (calls) {
            int[] c = calls.get(address);
            if (c == null || c[0] < 0) {
                return false;
            }
            int pts = P2PStream.drawFrame(address, c[0]);
            boolean fresh = pts >= 0 && pts != c[1];
            c[1] = pts;
            return fresh;
        }
    }
}
