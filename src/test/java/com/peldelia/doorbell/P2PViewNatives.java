package com.peldelia.doorbell;

import com.p2p.core.P2PStream;
import com.p2p.core.P2PView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * The host's part that Robolectric leaves out: on a phone P2PView's native methods are the SDK's GL renderer library.
 * com.p2p.core is instrumented, so its natives come here and go to that library's stand-in, the device stand-in's
 * renderer (com.p2p.core.P2PStream); the ones not named here keep Robolectric's defaults (0).
 */
@Implements(value = P2PView.class, isInAndroidSdk = false)
public class P2PViewNatives extends ShadowGLSurfaceView {
    @RealObject
    private P2PView view;

    @Implementation
    protected long nCreateNativeRender() {
        return P2PStream.createRenderer(view);
    }

    @Implementation
    protected void nDestroyNativeRender(long nativeRender) {
        P2PStream.destroyRenderer(nativeRender);
    }

    @Implementation
    protected void nSurfaceChanged(long nativeRender, int width, int height, int fullScreen) {
        P2PStream.surfaceChanged(nativeRender, width, height);
    }

    @Implementation
    protected int nDrawFrame(long nativeRender, int callId, boolean forceRefresh) {
        return P2PStream.drawFrame(nativeRender, callId);
    }

    @Implementation
    protected int nShotScreen(long nativeRender, String path) {
        return P2PStream.shotScreen(nativeRender, path);
    }

    @Implementation
    protected int[] nVideoAreaBorder(long nativeRender) {
        return new int[4];
    }
}
