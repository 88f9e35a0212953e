/*
 * Callback that receives the user id and Context forwarded by PluginCommonManager.
 */
package com.peldelia.xthilinkapi.imp;

import android.content.Context;

public interface PluginCommonListener {

    void setUserId(String user);

    void setContext(Context pContext);
}
