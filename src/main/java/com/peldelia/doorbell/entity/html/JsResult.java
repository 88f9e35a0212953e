/*
 * Stores the latest string that page script passes to postMsgData and forwards it to an optional
 * listener.
 */
package com.peldelia.doorbell.entity.html;

import android.webkit.JavascriptInterface;

public class JsResult {

    private String msgData;

    public interface JsResultListener {
        void onResultDataBack(String result);
    }

    private JsResultListener jsResultListener;

    /**
     * This runs on the WebView bridge thread, so the listener is called there too and has to
     * switch threads before touching views. With no listener set, the message is still kept for
     * getMsgData.
     */
    @JavascriptInterface
    public void postMsgData(String msg) {
        msgData = msg;
        if (null != jsResultListener) {
            jsResultListener.onResultDataBack(msg);
        }
    }

    public String getMsgData() {
        return msgData;
    }

    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }

    public JsResultListener getJsResultListener() {
        return jsResultListener;
    }

    public void setJsResultListener(JsResultListener jsResultListener) {
        this.jsResultListener = jsResultListener;
    }
}
