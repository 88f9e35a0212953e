/*
 * Popup window with full parent width and a caller-given height (wrap content by default) that is
 * focusable, is dismissed by outside touches, and darkens the host window while shown. The two
 * overridden show methods set the host window alpha to 0.4 before showing, and the dismiss
 * listener registered in initPop sets it back to 1. The context must be an Activity, because both
 * steps cast it to reach its window.
 */
package com.peldelia.doorbell.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.peldelia.doorbell.R;

/**
 * Full-width popup with a popdown_up animation. It dims the host activity window while it is shown.
 */
public class BasePopWindow extends PopupWindow {
    private Context context;
    private int height;
    /**
     * Held for callers; getListner returns the last value set, or null if none was set.
     */
    private onBasePopWindowListner listner;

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

    public BasePopWindow(Context context) {
        super(context);
        this.context = context;
        initPop(ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void initPop(int height) {
        this.setHeight(height);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.popdown_up);
        // A fully transparent drawable gives the popup a background, which PopupWindow uses for
        // outside-touch dismissal, without drawing anything visible.
        PaintDrawable dw = new PaintDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The input method may show alongside the popup, and the popup resizes to make room for
        // it.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Each show dims the host to 0.4. Only the dismiss listener restores it.
        //Set background light when exit
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Changing params.alpha alone has no effect until setAttributes applies it to the window.
     */
    private void dim() {
        //Set dark after pop
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.4f;
        ((Activity) context).getWindow().setAttributes(params);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dim();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        dim();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public onBasePopWindowListner getListner() {
        return listner;
    }

    public void setListner(onBasePopWindowListner listner) {
        this.listner = listner;
    }

    public interface onBasePopWindowListner {
        public void onViewClick(View view, int type);
    }
}
