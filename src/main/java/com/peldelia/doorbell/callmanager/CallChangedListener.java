/*
 * Notified by CallManager after a Call's connection state or video size changes.
 */
package com.peldelia.doorbell.callmanager;

/**
 * Call状态监听
 *
 */
public interface CallChangedListener {

    void statusChanged(Call call);

    void videoSizeChanged(Call call);
}
