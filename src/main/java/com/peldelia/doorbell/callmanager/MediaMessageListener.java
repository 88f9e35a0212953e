/*
 * Receives URL and cloud message payloads for a call, forwarded unchanged by CallManager.
 */
package com.peldelia.doorbell.callmanager;

/**
 * 媒体消息监听
 *
 */
public interface MediaMessageListener {

    void urlMessageArrived(Call call, String msg, long time);

    void cloudMessageArrived(Call call, String jsonParam, String msg, int length, int msgType, long time);
}
