/*
 * Process-wide singleton, created on the first getInstance call through its holder class, that
 * stores a P2PConnectListener and offers connectP2P and disconnectP2P.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

public class P2PLibManager {

    private static final String TAG = "P2PInitManager";

    private P2PConnectListener mP2PConnectListener;


    /**
     * Replaces any previous listener; passing null clears it.
     */
    public void setP2PConnectListener(P2PConnectListener mListener) {
        this.mP2PConnectListener = mListener;
    }

    /**
     * 连接
     */
    public void connectP2P() {

    }

    /**
     * 断开连接
     */
    public void disconnectP2P() {

    }

    private P2PLibManager() {

    }

    public static P2PLibManager getInstance() {
        return P2PLibManager.Holder.HOLDER_INSTANCE;
    }

    private static class Holder {
        private static final P2PLibManager HOLDER_INSTANCE = new P2PLibManager();
    }
}
