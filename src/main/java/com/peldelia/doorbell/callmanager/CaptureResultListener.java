/*
 * Receives a call's screenshot result code from CallManager.
 */
package com.peldelia.doorbell.callmanager;

/**
 * 截图监听回调
 */
public interface CaptureResultListener {

    void captureResult(Call call, int result);
}
