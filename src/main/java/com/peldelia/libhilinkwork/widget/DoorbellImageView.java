/*
 * Image view that shows pressed and disabled states by changing the alpha of its image.
 * onTouchEvent lets the superclass handle the event first and dims the image only when that call
 * consumed it. setEnabled uses the same half alpha for the disabled state, so pressed and disabled
 * look alike. An optional flag makes each down on a disabled view call Utils.isShareUserClick.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.peldelia.libhilinkwork.utils.Utils;

/**
 * 定制的ImageView
 * 1.内部控制alpha值
 * 用不同的透明度状态表示按下或禁用
 */
public class DoorbellImageView extends AppCompatImageView {
    
    /**
     * When true, a down on the disabled view calls Utils.isShareUserClick, whose result is ignored
     * here.
     */
    private boolean isNeedHintOnDisenableClick = false;
    
    public DoorbellImageView(Context context) {
        super(context);
    }
    
    public DoorbellImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs first so normal click handling happens; its result gates the alpha changes and is
        // returned unchanged.
        boolean isValidTouch = super.onTouchEvent(event);
        if (!isEnabled()) {
            if (isNeedHintOnDisenableClick) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    Utils.isShareUserClick();
                }
            }
            return isValidTouch;
        }
    
        int action = event.getAction();
        switch (action) {
            // 0x7F is about half of the full opacity 0xFF. Up and cancel restore full opacity, so
            // an aborted press does not stay dimmed.
            case MotionEvent.ACTION_DOWN:
                if (isValidTouch)
                    setImageAlpha(0x7F);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isValidTouch)
                    setImageAlpha(0xFF);
                break;
        }
    
        return isValidTouch;
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // setImageAlpha changes only the image drawable; the background keeps its opacity.
        if (enabled) {
            setImageAlpha(0xFF);
        } else {
            setImageAlpha(0x7F);
        }
    }
    
    public void setNeedHintOnDisenableClick(boolean needHintOnDisenableClick) {
        isNeedHintOnDisenableClick = needHintOnDisenableClick;
    }
}
