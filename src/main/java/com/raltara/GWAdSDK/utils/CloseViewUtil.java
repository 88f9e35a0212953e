/*
 * Declares a close-view helper for an ad container and the callback interface that reports a
 * close.
 */
package com.raltara.GWAdSDK.utils;

import android.content.Context;
import android.view.ViewGroup;

public class CloseViewUtil {

    public static void showCloseView(Context context, ViewGroup container, OnCloseClickListener listener) {

    }

    public interface OnCloseClickListener {
        void onClose();
    }
}
