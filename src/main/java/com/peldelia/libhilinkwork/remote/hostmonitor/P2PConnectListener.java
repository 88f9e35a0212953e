/*
 * Notified when a P2P connection is established and when it is lost.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

public interface P2PConnectListener {

    void onConnected();

    void onDisConnected();
}
