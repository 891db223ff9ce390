/*
 * Runs one 10 ms step of the thumb's return animation on the layout's handler, easing touchX from
 * originX back by travelDistance over about 200 ms and reposting itself until then.
 */
package com.selsatix.tomato.lockWinView;

class SliderRunnable implements Runnable {

    final SliderRelativeLayout layout;

    SliderRunnable(SliderRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.animElapsed += 10;
        layout.touchX = (int)(layout.originX - layout.travelDistance * layout.interpolator
                .getInterpolation(layout.animElapsed / 200f));

        if (layout.animElapsed <= 200) {
            layout.handler.postDelayed(layout.animRunnable, 10);
            layout.invalidate();
        }
    }
}
