/*
 * Callbacks for connect, disconnect and error events, each listener identified by a uuid string.
 */
package com.p2p.core.P2PSpecial;

public interface P2PConnectListener {

    void onConnected();

    void onDisConnected();

    void  onConnectError(int connectType,String msg);

    String getListenerUuid();
}
