/*
 * Receives a start notice on each frame-size change and the connection states forwarded by
 * GLFrameRenderer.
 */
package com.peldelia.libhilinkwork.widget.glviews;

public interface ISimplePlayer {
    void onPlayStart();
    void onReceiveState(int connectStatus);
}
