/*
 * Immutable event carrying one success flag set in the constructor.
 */
package com.peldelia.libhilinkwork.eventbus.action;

/**
 * 预鉴权结果
 */
public class PreAuthEvent {

    private boolean isSuccessful;

    public PreAuthEvent(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }
}
