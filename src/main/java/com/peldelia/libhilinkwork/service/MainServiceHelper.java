/*
 * Implements P2PHelper by starting MainService. A failed start shows the short error toast, and
 * the disconnect type in PluginManager is reset to 0 whether or not the start succeeded.
 */
package com.peldelia.libhilinkwork.service;

import android.content.Context;
import android.content.Intent;

import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.P2PHelper;

public class MainServiceHelper implements P2PHelper {

    private static final String TAG = "MainServiceHelper";

    @Override
    public void startMainService(Context mContext) {
        LogUtils.i(TAG, "startMainService");
        try {
            mContext.startService(new Intent(mContext, MainService.class));
        } catch (Exception ex) {
            T.showShort(mContext, "30403001");
        }
        // Runs after the try, so the reset also happens when startService threw.
        PluginManager.P2PDisconnectType = 0;
    }

    @Override
    public void starReapte(Context mContext) {

    }

    @Override
    public void stopReapte(Context mContext) {

    }
}
