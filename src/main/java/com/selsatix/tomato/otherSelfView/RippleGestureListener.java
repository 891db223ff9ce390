/*
 * Gesture handling for RippleView: single taps are consumed and do nothing, while a long press
 * passes the event to startRipple and then calls dispatchClick with true.
 */
package com.selsatix.tomato.otherSelfView;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {

    final RippleView rippleView;

    RippleGestureListener(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);

        rippleView.startRipple(event);
        rippleView.dispatchClick(true);
    }
}
