/*
 * Animation that transforms nothing itself; each frame it turns progress into an integer step
 * between startValue and endValue and passes that step to a MeshProgressListener. With reverse
 * set, the steps run from endValue back to startValue.
 */
package com.selsatix.tomato.mesh;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

public class MeshAnimation extends Animation {
    private int endValue;
    private MeshProgressListener listener;
    private boolean reverse;
    private int startValue;

    public MeshAnimation(int startValue, int endValue, boolean reverse, MeshProgressListener listener) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.reverse = reverse;
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Interpolator interpolator = getInterpolator();
        if (interpolator != null) {
            interpolatedTime = interpolator.getInterpolation(interpolatedTime);
        }
        // The cast truncates: from 0 to 41 at t 0.5 the value 20.5 becomes step 20. The end value
        // appears only at t 1.0, or the start value when reversed.
        int value = (int) (this.startValue + (this.endValue - this.startValue) * (this.reverse ? 1.0f - interpolatedTime : interpolatedTime));
        if (this.listener != null) {
            this.listener.onProgress(value);
        }
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        return super.getTransformation(currentTime, outTransformation);
    }
}
