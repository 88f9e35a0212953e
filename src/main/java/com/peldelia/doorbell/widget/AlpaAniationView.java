/*
 * Fades only the children of this FrameLayout: setChildAlpa gives each direct child the same
 * alpha, and the container's own background stays fully drawn.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 设备页顶部的容器：面板上拉时随进度淡出其中的子控件，背景色不受影响。
 */
public class AlpaAniationView extends FrameLayout {

    public AlpaAniationView(Context context) {
        this(context, null);
    }

    public AlpaAniationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildAlpa(float alpha) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(alpha);
        }
    }
}
