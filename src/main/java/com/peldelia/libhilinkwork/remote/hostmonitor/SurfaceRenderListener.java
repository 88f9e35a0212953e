/*
 * Notified when rendering to a surface starts and when it stops.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

public interface SurfaceRenderListener {

    void onStartRender();

    void onStopRender();
}
