/*
 * Runs an empty Android animation whose only effect is to pass each frame's interpolated progress
 * to a listener, so callers can drive their own drawing from the animation's timing and
 * interpolator.
 */
package com.peldelia.doorbell.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ArcAnimal extends Animation {
    public void setArcAnimalListener(ArcAnimalListener arcAnimalListener) {
        this.arcAnimalListener = arcAnimalListener;
    }

    private ArcAnimalListener arcAnimalListener;


    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Called once per frame with the interpolated fraction; the listener must be set before
        // the animation starts.
        arcAnimalListener.transformation(interpolatedTime);
    }

    public interface ArcAnimalListener {
        void transformation(float interpolatedTime);
    }
}
