/*
 * Holds a static, process-wide list of listeners that T notifies with each toast's text before
 * showing it.
 */
package com.landalia.base_utils.ui.toast_utils;

import com.raltara.loglibs.RaltaraLogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class ToastCallbackManager {

    private static final String TAG = "ToastCallbackManager";
    /**
     * Because the list is copy-on-write, call iterates over a snapshot, so a callback can
     * unregister itself while being notified.
     */
    private static CopyOnWriteArrayList<ToastCallback> mToastCallbackList = new CopyOnWriteArrayList<>();

    public interface ToastCallback {

        void onToastShow(String message);
    }

    public static boolean registerToastCallback(ToastCallback toastCallback) {
        RaltaraLogUtils.i(TAG, "registerToastCallback(..), toastCallback = " + toastCallback);
        // Duplicates are not checked: a callback added twice is notified twice, and each remove
        // drops one copy.
        return mToastCallbackList.add(toastCallback);
    }

    public static boolean unregisterToastCallback(ToastCallback toastCallback) {
        RaltaraLogUtils.i(TAG, "unregisterToastCallback(..), toastCallback = " + toastCallback);
        return mToastCallbackList.remove(toastCallback);
    }

    public static void call(String message) {
        for (ToastCallback toastCallback : mToastCallbackList) {
            toastCallback.onToastShow(message);
        }
    }

}
