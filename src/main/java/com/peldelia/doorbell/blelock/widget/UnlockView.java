/*
 * A simpler unlock control that is itself the animation view. A touch down notifies the optional
 * DownListener and then loads and loops lock_circle.json from assets. Up or cancel calls
 * clearAnimation. The load callback sets and plays the composition without checking the touch
 * state.
 */
package com.peldelia.doorbell.blelock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

public class UnlockView extends LottieAnimationView {


    private int state = 0;

    /**
     * Only the attribute-set constructor is declared, so the view is meant to be inflated from a
     * layout.
     */
    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN: {
                // The listener is told about the press before the animation load begins.
                if(downListener != null) {
                    downListener.onDown(this);
                }
                playCircleAnimation();
            }break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                stopAnimation();
            }break;
        }
        return super.onTouchEvent(event);
    }

    private void playCircleAnimation(){
        LottieComposition.Factory.fromAssetFileName(getContext(), "lock_circle.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                setComposition(composition);
                setRepeatCount(-1);
                playAnimation();
            }
        });
    }

    private void stopAnimation(){
        (this).clearAnimation();
    }

    /**
     * The pressed view is passed in, so one listener can serve several UnlockViews.
     */
    public interface DownListener{
        void onDown(UnlockView view);
    }

    public void setOnDownListner(DownListener downListener) {
        this.downListener = downListener;
    }

    private DownListener downListener;
}
