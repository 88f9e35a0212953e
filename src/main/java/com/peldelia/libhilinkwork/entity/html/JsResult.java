/*
 * Receives messages that script in a WebView posts to the app: postMsgData stores the latest text
 * and forwards it to the listener if one is set.
 */
package com.peldelia.libhilinkwork.entity.html;

import android.webkit.JavascriptInterface;

/**
 * description：javascript 调用 Android 函数
 */

public class JsResult {

    /**
     * Reachable from JavaScript only because of this annotation, once the object is added with
     * addJavascriptInterface. The WebView calls it on its own background thread, so the listener
     * also runs off the main thread.
     */
    @JavascriptInterface
    public void postMsgData(String msg) {
        this.msgData = msg;
        if (null != jsResultListener) {
            jsResultListener.onResultDataBack(msg);
        }
    }

    public interface JsResultListener{
        void onResultDataBack(String msg);
    }

    private String msgData;

    private JsResultListener jsResultListener;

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
