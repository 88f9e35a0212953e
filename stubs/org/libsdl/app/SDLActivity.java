// Stand-in for SDL's org.libsdl.app.SDLActivity (not served by Maven): only the static surface hook
// the conversation screen calls. It keeps the view the native SDL renderer would draw into.
package org.libsdl.app;

import android.view.SurfaceView;

public class SDLActivity {
    private static SurfaceView surfaceView;

    public static void setSurfaceView(SurfaceView view) {
        surfaceView = view;
    }
}
