/*
 * Reports whether P2P initialization succeeded; the flag is false unless setInitSuccessful(true)
 * is called.
 */
package com.peldelia.libhilinkwork.eventbus.action;

public class P2PInitResult {
    private boolean isInitSuccessful = false;

    public boolean isInitSuccessful() {
        return isInitSuccessful;
    }

    public void setInitSuccessful(boolean initSuccessful) {
        this.isInitSuccessful = initSuccessful;
    }
}
