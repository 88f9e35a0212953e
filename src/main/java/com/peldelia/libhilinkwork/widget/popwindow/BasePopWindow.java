/*
 * Shows a popup across the full width with a transparent background, animated with popdown_up,
 * which closes on an outside touch and takes focus so the soft keyboard can resize the layout.
 * Both overridden show methods dim the host window before showing, and the dismiss listener set in
 * initPop restores it. The context is cast to Activity on every dim and restore, so it must be an
 * Activity. The listener field is only stored and returned here, for subclasses or callers to
 * invoke.
 */
package com.peldelia.libhilinkwork.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.peldelia.libhilinkwork.R;

/**
 * 继承自PopupWindow 的基础PopWindow
 */
public class BasePopWindow extends PopupWindow {

    /**
     * Click callback kept for subclasses; nothing in this class calls it.
     */
    private onBasePopWindowListner listner;
    private Context context;
    private int height;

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

    /**
     * Shared setup run by every constructor, so all three behave the same apart from height; the
     * one-argument constructor uses WRAP_CONTENT.
     */
    private void initPop(int height) {
        /*设置弹窗的高度*/
        this.setHeight(height);
        /*设置弹窗的宽度*/
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        /*点击外部弹窗隐藏*/
        this.setOutsideTouchable(true);
        /*弹窗可获取焦点*/
        this.setFocusable(true);
        /*设置弹窗动画*/
        this.setAnimationStyle(R.style.popdown_up);
        /*设置弹窗背景为透明*/
        this.setBackgroundDrawable(new PaintDrawable(0));
        /*解决输入法被弹窗挡住*/
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        /*输入法弹出时调整布局大小*/
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The host activity is dimmed to alpha 0.4 each time the popup is shown.
        // Only the dismiss listener below sets it back to 1.
        // A later setOnDismissListener call replaces this listener, and the activity's alpha is
        // then no longer restored on dismiss.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                /*重置窗口透明度*/
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * Throws ClassCastException if the constructor was given a context that is not an Activity.
     */
    private void dimBackground() {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        /*设置窗口透明度*/
        lp.alpha = 0.4f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * The dim is applied before the popup appears, so the window is already darkened when the
     * animation starts.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dimBackground();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Same order as showAtLocation: dim first, then show under the anchor with the given offsets.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        dimBackground();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public onBasePopWindowListner getListner() {
        return listner;
    }

    public void setListner(onBasePopWindowListner listner) {
        this.listner = listner;
    }

    /**
     * Reports a click inside the popup as the clicked view and a position index.
     */
    public interface onBasePopWindowListner {
        void onViewClick(View v, int position);
    }


}
