/*
 * Text view that fades the whole view to half opacity while it is pressed or disabled.
 * onTouchEvent lets the superclass handle the event, calls Utils.isShareUserClick on a down while
 * disabled if the flag is set, then sets alpha 0.5 on a consumed down and back to 1 on up or
 * cancel. ignorePressEffect turns off only the press fading; setEnabled still sets 0.5 or 1.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.peldelia.libhilinkwork.utils.Utils;

public class DoorbellTextView extends AppCompatTextView {
    
    /**
     * Once ignorePressEffect sets it, nothing here clears it.
     */
    private boolean ignorePressEffect;
    private boolean isNeedHintOnDisenableClick = false;
    public DoorbellTextView(Context context) {
        super(context);
    }
    
    public DoorbellTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isValidTouch = super.onTouchEvent(event);
        
        int action = event.getAction();
        // Checked before the disabled early return, so the hint call still fires even though no
        // press effect runs.
        if (isNeedHintOnDisenableClick && !isEnabled() && action == MotionEvent.ACTION_DOWN) {
            Utils.isShareUserClick();
        }
        
        if (!isEnabled() || ignorePressEffect) {
            return isValidTouch;
        }
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // setAlpha fades the whole view, text and background together.
                if (isValidTouch) {
                    setAlpha(0.5f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isValidTouch) {
                    setAlpha(1f);
                }
                break;
        }
    
        return isValidTouch;
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.5f);
        }
    }
    
    public void ignorePressEffect() {
        ignorePressEffect = true;
    }
    
    public void setNeedHintOnDisenableClick(boolean needHintOnDisenableClick) {
        isNeedHintOnDisenableClick = needHintOnDisenableClick;
    }
}
