// Stand-in for the closed P2P SDK (com.p2p.core): YUV frames of a multi-monitor stream, set with
// MediaPlayer.setMultiMonitorListener. The device stand-in sends no frames.
package com.p2p.core.P2PInterface;

public interface IMultiMonitorListener {
    void vPostVideoYUVData(byte[] y, int yStride, byte[] u, int uStride, byte[] v, int vStride, int width, int height, int type);
}
