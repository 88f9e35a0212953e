/*
 * Button-styled text view that behaves as DoorbellTextView does: both constructors pass straight
 * to it and it overrides nothing.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DoorbellRadiusButton extends DoorbellTextView {
    
    public DoorbellRadiusButton(Context context) {
        super(context);
    }
    
    public DoorbellRadiusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }
    
    private void initView(AttributeSet attrs) {
    }
    
}
