/*
 * A PopupWindow with a caller-chosen height that takes focus, closes on outside touches and
 * resizes for the soft keyboard. It sets its Activity's window alpha to 1 both when built and when
 * dismissed, so the context must be an Activity.
 */
package com.peldelia.libhilinkwork.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopWindow extends PopupWindow {

    private Context context;
    private int height;
    /**
     * Stored for callers and subclasses; nothing in this class invokes it.
     */
    private onBasePopWindowListener listener;
    public BasePopWindow(Context context, int height) {
        super(context);
        this.context = context;
        initPop(height);
    }

    public BasePopWindow(Context context, AttributeSet attrs, int height) {
        super(context, attrs);
        this.context = context;
        initPop(height);
    }

    /**
     * The height defaults to WRAP_CONTENT.
     */
    public BasePopWindow(Context context) {
        super(context);
        this.context = context;
        initPop(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initPop(int height) {
        setHeight(height);
        // 设置背景，主要是为了获取焦点（必须要有背景色，否则点击外围不会dismiss）
        setBackgroundDrawable(new PaintDrawable(0));
        // 设置可获取焦点
        setFocusable(true);
        // 设置点击外部可以dismiss
        setOutsideTouchable(true);
        // 解决遮挡
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // A context that is not an Activity throws ClassCastException here.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
        // On dismiss, the activity window's alpha goes back to 1, whatever it was set to while the
        // popup showed.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = ((Activity) context).getWindow().getAttributes();
            lp1.alpha = 1.0f;
            ((Activity) context).getWindow().setAttributes(lp1);
        });

    }

    public onBasePopWindowListener getListener() {
        return listener;
    }

    public void setListener(onBasePopWindowListener listener) {
        this.listener = listener;
    }

    public interface onBasePopWindowListener {
        /**
         * position is whatever value the caller reports with the click.
         */
        void onViewClick(View v, int position);
    }
}
