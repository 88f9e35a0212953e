/*
 * An image view that drops its drawable's alpha to 127 while pressed or disabled and restores it
 * to 255 on release or when re-enabled.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class DoorbellImageView extends AppCompatImageView {

    public DoorbellImageView(Context context) {
        super(context);
    }

    public DoorbellImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The dimming follows super's result, so a view that does not handle the touch never dims
        // on touch.
        boolean tag = super.onTouchEvent(event);
        // Returning early keeps an UP event from undoing the 127 alpha set by setEnabled(false).
        if(!isEnabled()){
            return tag;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (tag) {
                    setImageAlpha(127);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tag) {
                    setImageAlpha(255);
                }
                break;
            default:
        }
        return tag;
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
       if(enabled){
           setImageAlpha(255);
       }else{
           setImageAlpha(127);
       }
    }
}
