// Stand-in for the closed P2P SDK (com.p2p.core.P2PSpecial.P2PSpecial): connects to the P2P server
// with the filled-in P2PConnectInfo (through P2PHandler.p2pConnect) and tells the listeners the
// outcome, asynchronously on the main looper.
package com.p2p.core.P2PSpecial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.p2p.core.P2PHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one shared instance with the connect parameters and the listeners. connectP2P passes those
 * parameters to P2PHandler.p2pConnect, parsing each auth code as a long cut to int, or 0 when it
 * is not numeric. It then, on the main looper, calls onConnected or onConnectError(1, ...) on a
 * copy of the listener list.
 */
public class P2PSpecial {
    // 0 not connected, 2 connected
    private static final int STATUS_CONNECTED = 2;
    private static final P2PSpecial INSTANCE = new P2PSpecial();

    private final P2PConnectInfo connectInfo = new P2PConnectInfo();
    private final List<P2PConnectListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public static P2PSpecial getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setP2PHostList(String hostList) {
        connectInfo.setP2pHostList(hostList);
    }

    public void setP2PHostList(String hostList, int port) {
        connectInfo.setP2pHostList(hostList);
        connectInfo.setP2pPort(port);
    }

    public P2PConnectInfo getConnectInfo() {
        return connectInfo;
    }

    public int getP2PConnectStatus() {
        return P2PHandler.getInstance().getP2PLinkOK() == 1 ? STATUS_CONNECTED : 0;
    }

    public synchronized void addP2PConnectListener(P2PConnectListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(String uuid) {
        for (Iterator<P2PConnectListener> it = listeners.iterator(); it.hasNext(); ) {
            if (uuid != null && uuid.equals(it.next().getListenerUuid())) {
                it.remove();
            }
        }
    }

    private static int code(String authCode) {
        try {
            return (int) Long.parseLong(authCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void connectP2P() {
        final boolean ok = P2PHandler.getInstance().p2pConnect(connectInfo.getTerminalId(), 0, 0,
                code(connectInfo.getAuthCode1()), code(connectInfo.getAuthCode2()),
                connectInfo.getLastReceiveP2PSingleMsgId(), connectInfo.getAppVersion(), connectInfo.getP2pPort());
        mainHandler.post(() -> {
            List<P2PConnectListener> copy;
            synchronized (P2PSpecial.this) {
                copy = new ArrayList<>(listeners);
            }
            for (P2PConnectListener listener : copy) {
                if (ok) {
                    listener.onConnected();
                } else {
                    listener.onConnectError(1, "p2p not initialised");
                }
            }
        });
    }
}
