/*
 * Logs the outcome of a plugin BI event report, success or failure, with its code, message,
 * response text and whether the event carried a duration, under the HwBIEventManager log tag.
 */
package com.peldelia.libhilinkwork.utils;

import com.peldelia.liblog.LogUtils;

class BIEventCallback implements IPluginAIDLResultCallback {
    final HwBIEventManager manager;
    /**
     * True when the reported event included a duration; it is only echoed into the log lines.
     */
    final boolean isTimeConsumingEvent;

    BIEventCallback(final HwBIEventManager manager, final boolean isTimeConsumingEvent) {
        this.manager = manager;
        this.isTimeConsumingEvent = isTimeConsumingEvent;
    }

    @Override
    public void onSuccess(int code, String msg, String res) {
        LogUtils.i(HwBIEventManager.TAG, "pluginBIEvent onSuccess, code:" + code
                + "; msg:" + msg + "; response:" + res + "; isTimeConsumingEvent:" + isTimeConsumingEvent);
    }

    @Override
    public void onFailure(int errcode, String errMsg, String rspJsonStr){
        LogUtils.i(HwBIEventManager.TAG, "pluginBIEvent onFailure, errcode:" + errcode
                + "; errMsg:" + errMsg + "; response:" + rspJsonStr+ "; isTimeConsumingEvent:" + isTimeConsumingEvent);
    }
}
