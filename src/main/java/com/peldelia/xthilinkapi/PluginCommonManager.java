/*
 * Process-wide singleton that forwards a user id and a Context to the PluginCommonListener
 * registered last, and silently drops calls made while none is set.
 */
package com.peldelia.xthilinkapi;

import android.content.Context;

import com.peldelia.xthilinkapi.imp.PluginCommonListener;

/**
 * @description
 * 用于返回 插件 宿主通用的 参数
 */
public class PluginCommonManager {
    private PluginCommonListener mPluginCommonListener;

    /**
     * Holder idiom: the JVM creates the instance lazily, and thread-safely, on the first
     * getInstance call.
     */
    private static final class PluginCommonManagerHolder {
        static final PluginCommonManager pluginCommonManager = new PluginCommonManager();
    }

    public static PluginCommonManager getInstance() {
        return PluginCommonManager.PluginCommonManagerHolder.pluginCommonManager;
    }

    public void setOnCommonListener(PluginCommonListener pluginCommonListener) {
        mPluginCommonListener = pluginCommonListener;
    }

    public void setUser(String userId) {
        // Values passed before a listener is registered are not stored, so setOnCommonListener
        // must come first.
        if (mPluginCommonListener == null)
            return;
        mPluginCommonListener.setUserId(userId);
    }

    public void setContext(Context context) {
        if (mPluginCommonListener == null)
            return;
        mPluginCommonListener.setContext(context);
    }

}
