// Stand-in for the closed P2P SDK's LAN device search (com.p2p.shake.ShakeManager). The stand-in
// devices live in memory (com.p2p.core.P2PHandler), not on the local network, so a search finds
// none: after the search time the handler gets what=17 (search finished), as the caller expects.
package com.p2p.shake;

import android.os.Handler;

import java.net.InetAddress;

public class ShakeManager {
    private static final int MSG_SEARCH_FINISHED = 17;
    private static final ShakeManager INSTANCE = new ShakeManager();

    private int searchTime;
    private InetAddress inetAddress;
    private Handler handler;

    public static ShakeManager getInstance() {
        return INSTANCE;
    }

    public void setSearchTime(int searchTime) {
        this.searchTime = searchTime;
    }

    public void setInetAddress(InetAddress inetAddress) {
        this.inetAddress = inetAddress;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void shaking() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_SEARCH_FINISHED, searchTime);
        }
    }
}
