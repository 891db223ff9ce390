/*
 * Only invalidates its RippleView, so posting it schedules one redraw of that view.
 */
package com.selsatix.tomato.otherSelfView;

class RippleRefreshTask implements Runnable {

    final RippleView rippleView;

    RippleRefreshTask(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void run() {
        rippleView.invalidate();
    }
}
