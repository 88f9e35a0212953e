/*
 * Plain WebView subclass that only passes the code and XML constructors through to WebView.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 插件页面内嵌的WebView（悬浮运营位）
 */
public class PluginWebView extends WebView {

    public PluginWebView(Context context) {
        super(context);
    }

    public PluginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
