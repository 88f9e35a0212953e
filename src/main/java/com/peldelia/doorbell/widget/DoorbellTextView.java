/*
 * A text view that halves the alpha of the whole view while pressed or disabled and restores it on
 * release or when re-enabled.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class DoorbellTextView extends AppCompatTextView {

    public DoorbellTextView(Context context) {
        super(context);
    }

    public DoorbellTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The alpha follows super's result, so only a view that handles the touch fades.
        boolean tag = super.onTouchEvent(event);
        // Skipping here keeps an UP event from resetting the 0.5 alpha set by setEnabled(false).
        if(!isEnabled()) {
            return tag;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (tag) {
                    setAlpha(0.5f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tag) {
                    setAlpha(1f);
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
            setAlpha(1f);
        }else{
            setAlpha(0.5f);
        }
    }
}
