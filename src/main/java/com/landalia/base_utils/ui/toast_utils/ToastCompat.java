/*
 * Builds a Toast around a caller-supplied view, writing the text into that view's message TextView
 * before attaching the view.
 */
package com.landalia.base_utils.ui.toast_utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 使用自定义布局的 Toast，文字显示在布局中 id 为 android:id/message 的 TextView 上
 */
public class ToastCompat extends Toast {

    /**
     * Private, so instances come only from the makeText factories.
     */
    private ToastCompat(Context context) {
        super(context);
    }

    public static ToastCompat makeText(Context context, View view, CharSequence text, int duration) {
        ToastCompat toast = new ToastCompat(context);
        TextView messageView = view.findViewById(android.R.id.message);
        // Without such a TextView the text is not shown and the view appears unchanged.
        if (messageView != null) {
            messageView.setText(text);
        }
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    public static ToastCompat makeText(Context context, View view, int resId, int duration) {
        return makeText(context, view, context.getResources().getText(resId), duration);
    }
}
