/*
 * Operations taking an Android Context, reached through PluginFlavorsManager.getP2PHelper from the
 * registered factory.
 */
package com.peldelia.xthilinkapi;

import android.content.Context;

public interface P2PHelper {
    void starReapte(Context context);

    void stopReapte(Context context);

    void startMainService(Context context);

}
