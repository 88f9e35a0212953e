/*
 * Runs a frame animation held as the view's background only while the view is visible: it starts
 * on VISIBLE and stops on INVISIBLE or GONE.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimImageView extends AppCompatImageView{

    /**
     * Captured once at construction and stays null when no background exists then, which turns
     * setVisibility into a plain visibility change.
     */
    private AnimationDrawable animationDrawable;

    public AnimImageView(Context context) {
        super(context);
        animationDrawable = (AnimationDrawable) getBackground();
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationDrawable = (AnimationDrawable) getBackground();
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        if (animationDrawable == null) {
            return;
        }
        if (v == VISIBLE) {
            animationDrawable.start();
        } else {//gone  invisible的时候
            animationDrawable.stop();
        }
    }
}
