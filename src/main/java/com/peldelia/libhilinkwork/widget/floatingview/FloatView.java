/*
 * Floating view whose content is inflated from a layout resource and attached directly as its
 * children.
 */
package com.peldelia.libhilinkwork.widget.floatingview;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * 以布局资源为内容的悬浮控件
 */
public class FloatView extends FloatRootView {

    public FloatView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }
}
