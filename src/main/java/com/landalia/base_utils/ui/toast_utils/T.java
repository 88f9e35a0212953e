/*
 * Shows text in a toast built from a layout id the caller supplies. Each show method follows the
 * same steps: it logs the message, passes the text to the ToastCallbackManager listeners, then
 * either builds a new toast through ToastCompat.makeText or cancels and updates the existing one,
 * and finally wraps the toast's internal handler by reflection before calling show. The reflection
 * fields are resolved once in the static initializer and used by hook. toastCompat and mResId are
 * plain static fields shared by all the show methods.
 */
package com.landalia.base_utils.ui.toast_utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.raltara.loglibs.RaltaraLogUtils;

import java.lang.reflect.Field;

/**
 * Keeps one shared toast: each show with the same layout cancels the one on screen and reuses it,
 * so messages replace each other rather than queue.
 */
public class T {
    /**
     * The single toast shared by every show method; it is replaced whenever a call asks for a
     * different layout id.
     */
    private static Toast toastCompat;
    /**
     * The layout id the shared toast was inflated from; each call compares its resId with this to
     * choose between reuse and rebuild.
     */
    private static int mResId;
    private static final String TAG = "T";
    /**
     * Toast's private mTN field and that object's mHandler field. Both stay null if the static
     * lookup fails.
     */
    private static Field sFieldTN;
    private static Field sFieldTNHandler;

    /**
     * Stands in for the toast's internal handler: messages still reach the original handler, but
     * any Exception thrown while dispatching is caught and printed instead of reaching the looper.
     */
    private static class SafelyHandlerWrapper extends Handler {
        private Handler impl;

        SafelyHandlerWrapper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Handler.dispatchMessage runs a message's Runnable callback directly when it has
                // one, and otherwise calls handleMessage, which forwards the message to impl.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg); // 需委托给原Handler执行
        }
    }

    static {
        // Runs once when T is loaded. On failure the fields stay null, hook's call then throws
        // inside its own catch, and toasts are shown without the wrapper.
        try {
            sFieldTN = Toast.class.getDeclaredField("mTN");
            sFieldTN.setAccessible(true);
            sFieldTNHandler = sFieldTN.getType().getDeclaredField("mHandler");
            sFieldTNHandler.setAccessible(true);
        } catch (Exception e) {
            RaltaraLogUtils.e(TAG, "<clinit>, hook failed", e);
            e.printStackTrace();
        }
    }

    private static void hook(Toast toast) {
        try {
            Object tn = sFieldTN.get(toast);
            Handler preHandler = (Handler) sFieldTNHandler.get(tn);
            // Without this check, a reused toast would get a new wrapper around the previous
            // wrapper on every show.
            if (!(preHandler instanceof SafelyHandlerWrapper)) {
                sFieldTNHandler.set(tn, new SafelyHandlerWrapper(preHandler));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * inflate custom toast view
     */
    private static View getToastView(Context context, int resId) {
        // A null parent means the root's XML layout params are not resolved against any container.
        return LayoutInflater.from(context).inflate(resId, null);
    }

    /**
     * show Toast view for a short period
     *
     * @param context the Context from which to get the LayoutInflater.
     */
    public static void showShort(Context context, int resId, CharSequence text) {
        try {
            RaltaraLogUtils.i(TAG, "showShort(..), message = " + text);
            // Null text skips the listeners but is still passed to the toast.
            if (text != null) {
                ToastCallbackManager.call(text.toString());
            }
            // Example: showShort(ctx, A, "x") followed by showShort(ctx, A, "y") reuses the toast
            // and cancels "x"; a later call with layout B inflates B and replaces the shared
            // toast. The first call always builds, because toastCompat starts null.
            if (toastCompat == null || resId != mResId) {
                toastCompat = ToastCompat.makeText(context, getToastView(context, resId), text, Toast.LENGTH_SHORT);
                mResId = resId;
            } else {
                // Cancelling hides the toast that is currently up, so the updated text appears in
                // its place.
                toastCompat.cancel();
                toastCompat.setText(text);
                toastCompat.setDuration(Toast.LENGTH_SHORT);
            }
            // The hook runs after both a build and a reuse; on reuse it finds its wrapper already
            // installed.
            hook(toastCompat);
            toastCompat.show();
        } catch (Exception e) {
            // Any failure, including inflation or a bad context, is only logged: nothing is shown
            // and the caller is not told.
            RaltaraLogUtils.e(TAG, "show short error:" + e.getMessage());
        }
    }


    /**
     * show Toast view for a short period
     *
     * @param context the Context from which to get the LayoutInflater.
     */
    public static void showShort(Context context, int resId, int text) {
        try {
            // An unknown string id throws Resources.NotFoundException here and is caught below,
            // before any listener is notified.
            String toastMessage = context.getString(text);
            RaltaraLogUtils.i(TAG, "showShort(..), message = " + text + "(string: " + toastMessage + ")");
            ToastCallbackManager.call(toastMessage);
            // The shared toast is built again for another layout; otherwise only its text and
            // duration change.
            if (toastCompat == null || resId != mResId) {
                // The toast gets the raw resource id, while the log and the listeners get the
                // resolved string.
                toastCompat = ToastCompat.makeText(context, getToastView(context, resId), text, Toast.LENGTH_SHORT);
                mResId = resId;
            } else {
                toastCompat.cancel();
                // Toast.setText(int) looks up the string resource itself.
                toastCompat.setText(text);
                toastCompat.setDuration(Toast.LENGTH_SHORT);
            }
            hook(toastCompat);
            toastCompat.show();
        } catch (Exception e) {
            RaltaraLogUtils.e(TAG, "show short error msg:" + e.getMessage());
        }
    }

    /**
     * show Toast view for a long period
     *
     * @param context the Context from which to get the LayoutInflater.
     */
    public static void showLong(Context context, int resId, CharSequence text) {
        try {
            RaltaraLogUtils.i(TAG, "showLong(..), message = " + text);
            if (text != null) {
                ToastCallbackManager.call(text.toString());
            }
            if (toastCompat == null || resId != mResId) {
                toastCompat = ToastCompat.makeText(context, getToastView(context, resId), text, Toast.LENGTH_LONG);
                mResId = resId;
            } else {
                toastCompat.cancel();
                toastCompat.setText(text);
                toastCompat.setDuration(Toast.LENGTH_LONG);
            }
            hook(toastCompat);
            toastCompat.show();
        } catch (Exception e) {
            RaltaraLogUtils.e(TAG, "show long error msg:" + e.getMessage());
        }
    }

    /**
     * This is the same flow as the CharSequence version with LENGTH_LONG: the id is resolved for
     * the log and the listeners first.
     */
    public static void showLong(Context context, int resId, int text) {
        try {
            String toastMessage = context.getString(text);
            RaltaraLogUtils.i(TAG, "showLong(..), message = " + text + "(string: " + toastMessage + ")");
            ToastCallbackManager.call(toastMessage);
            if (toastCompat == null || resId != mResId) {
                toastCompat = ToastCompat.makeText(context, getToastView(context, resId), text, Toast.LENGTH_LONG);
                mResId = resId;
            } else {
                toastCompat.cancel();
                toastCompat.setText(text);
                toastCompat.setDuration(Toast.LENGTH_LONG);
            }
            hook(toastCompat);
            toastCompat.show();
        } catch (Exception e) {
            RaltaraLogUtils.e(TAG, "show long error:" + e.getMessage());
        }
    }

    /**
     * The caller supplies the duration instead of a fixed one; the steps are otherwise the same as
     * in showShort.
     */
    public static void show(Context context, int resId, CharSequence text, int duration) {
        try {
            RaltaraLogUtils.i(TAG, "show(..), message = " + text + ", duration = " + duration);
            if (text != null) {
                ToastCallbackManager.call(text.toString());
            }
            if (toastCompat == null || resId != mResId) {
                toastCompat = ToastCompat.makeText(context, getToastView(context, resId), text, duration);
                mResId = resId;
            } else {
                toastCompat.cancel();
                toastCompat.setText(text);
                toastCompat.setDuration(duration);
            }
            hook(toastCompat);
            toastCompat.show();
        } catch (Exception e) {
            RaltaraLogUtils.e(TAG, "show error msg:" + e.getMessage());
        }
    }

    /**
     * The resource-id variant with a caller-chosen duration; the string is resolved only for the
     * log and the listeners.
     */
    public static void show(Context context, int resId, int text, int duration) {
        try {
            String toastMessage = context.getString(text);
            RaltaraLogUtils.i(TAG, "show(..), message = " + text + "(string: " + toastMessage + "), duration = " + duration);
            ToastCallbackManager.call(toastMessage);
            if (toastCompat == null || resId != mResId) {
                toastCompat = ToastCompat.makeText(context, getToastView(context, resId), text, duration);
                mResId = resId;
            } else {
                toastCompat.cancel();
                toastCompat.setText(text);
                toastCompat.setDuration(duration);
            }
            hook(toastCompat);
            toastCompat.show();
        } catch (Exception e) {
            RaltaraLogUtils.e(TAG, "show error:" + e.getMessage());
        }
    }

}
