/*
 * Animates a view's height by writing the interpolated value into its layout params on every frame
 * and requesting a new layout.
 */
package com.selsatix.tomato.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {

    private View view = null;
    private int startHeight = 0;
    private int heightDelta = 0;

    public HeightAnimation(View view) {
        this.view = view;
    }

    /**
     * Only the start and the difference are kept. Without a call, both stay 0 and every frame sets
     * the height to 0.
     */
    public void setHeightRange(int from, int to) {
        this.startHeight=from;
        this.heightDelta=to-startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // From 100 to 300 at time 0.5 gives 100+200*0.5=200. The cast to int truncates any
        // fraction.
        int targetPos = (int)(startHeight + heightDelta * interpolatedTime);
        view.getLayoutParams().height = targetPos;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
