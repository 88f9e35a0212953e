/*
 * Singleton with no fields or operations beyond getInstance; the nested holder class creates the
 * one instance on the first getInstance call.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

public class P2PCallMsgManager {



    private P2PCallMsgManager() {

    }


    public static P2PCallMsgManager getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final P2PCallMsgManager INSTANCE = new P2PCallMsgManager();
    }
}
