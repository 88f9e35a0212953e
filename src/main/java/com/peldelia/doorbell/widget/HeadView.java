/*
 * A RoundImageView subclass that adds no behaviour; its shorter constructors chain to the
 * three-argument one with a null attribute set and default style 0.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.peldelia.libhilinkwork.widget.RoundImageView;

public class HeadView extends RoundImageView {

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
